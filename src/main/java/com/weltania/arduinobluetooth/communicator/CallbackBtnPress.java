/*
 * Callback for opening a fragment chosen by name, with an init string.
 */
package com.weltania.arduinobluetooth.communicator;

public interface CallbackBtnPress {

    public void openFragment(String fragName, String init);
}
