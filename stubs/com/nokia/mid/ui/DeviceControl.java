package com.nokia.mid.ui;

/**
 * Stand-in for the Nokia UI API's device control, which no registry serves. The emulated phone
 * has no lights or vibrator to drive, so each call does nothing.
 */
public class DeviceControl {

    private DeviceControl() {
    }

    public static void flashLights(long duration) {
    }

    public static void startVibra(int frequency, long duration) {
    }

    public static void stopVibra() {
    }
}
