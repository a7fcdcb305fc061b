package com.weltania.arduinobluetooth.obj;

/**
 * The buttons screen's settings: for each of the ten toggles a press (P) value sent when it is
 * checked, a release (R) value sent when it is unchecked, and a label (L). By default toggle n
 * sends the n-th small letter when checked and the capital one when unchecked.
 */
public class ButtonObj {
    public String buttonP1 = "a", buttonP2 = "b", buttonP3 = "c", buttonP4 = "d", buttonP5 = "e";
    public String buttonP6 = "f", buttonP7 = "g", buttonP8 = "h", buttonP9 = "i", buttonP10 = "j";

    public String buttonR1 = "A", buttonR2 = "B", buttonR3 = "C", buttonR4 = "D", buttonR5 = "E";
    public String buttonR6 = "F", buttonR7 = "G", buttonR8 = "H", buttonR9 = "I", buttonR10 = "J";

    public String buttonL1 = "Button 1", buttonL2 = "Button 2", buttonL3 = "Button 3";
    public String buttonL4 = "Button 4", buttonL5 = "Button 5", buttonL6 = "Button 6";
    public String buttonL7 = "Button 7", buttonL8 = "Button 8", buttonL9 = "Button 9";
    public String buttonL10 = "Button 10";
}
