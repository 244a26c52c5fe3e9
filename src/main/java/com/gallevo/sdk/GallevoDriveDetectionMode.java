/*
 * Three drive detection modes with fixed int codes 0 to 2, readable through the public field or
 * the getter.
 */
package com.gallevo.sdk;

/**
 * Various modes of drive detection
 */
public enum GallevoDriveDetectionMode {

    AUTO_ON(0),
    AUTO_OFF(1),

    INSURANCE(2);

    public final int value;

    private GallevoDriveDetectionMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
