package com.weltania.arduinobluetooth.obj;

/**
 * The LED screen's settings. The defaults are the codes that the board answers with: "1" on, "0"
 * off.
 */
public class LedObj {
    public String ledOn = "1";
    public String ledOff = "0";
}
