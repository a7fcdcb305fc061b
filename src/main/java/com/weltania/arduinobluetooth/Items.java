/*
 * Plain holder for one list row: name, MAC address and display label.
 */
package com.weltania.arduinobluetooth;

public class Items {
    String deviceName;
    String deviceAddress;
    String counterNum;

}
