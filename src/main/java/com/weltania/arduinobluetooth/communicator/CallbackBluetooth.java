package com.weltania.arduinobluetooth.communicator;

public interface CallbackBluetooth {

    /**
     * state is a status code. LedControllerF handles 2, 4, 6 and 8.
     */
    public void bluetoothReaderF(int state);

}
