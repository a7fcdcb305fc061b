/*
 * Holds the app's C2D_MESSAGE permission name as a constant in a nested permission class.
 */
package com.weltania.arduinobluetooth;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.weltania.arduinobluetooth.permission.C2D_MESSAGE";
    }
}
