package com.weltania.arduinobluetooth.obj;

/**
 * The game pad's settings: a press (P) and a release (R) value for each of its ten controls. By
 * default each control sends its own letter on press and every release sends "0".
 */
public class ArrowObj {
    public String arrowLeftP = "l", arrowRightP = "r", arrowUpP = "u", arrowDownP = "d";
    public String buttonAP = "A", buttonBP = "B", buttonCP = "C", buttonDP = "D";
    public String buttonStartP = "S", buttonStopP = "T";

    public String arrowLeftR = "0", arrowRightR = "0", arrowUpR = "0", arrowDownR = "0";
    public String buttonAR = "0", buttonBR = "0", buttonCR = "0", buttonDR = "0";
    public String buttonStartR = "0", buttonStopR = "0";
}
