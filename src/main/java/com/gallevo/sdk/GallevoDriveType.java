/*
 * Drive classification with int codes: INVALID is 0, NON_DRIVING is 1 and DRIVE is 2.
 */
package com.gallevo.sdk;

/**
 * Type of a drive
 */
public enum GallevoDriveType {

    INVALID(0),
    NON_DRIVING(1),

    DRIVE(2);

    public final int value;

    private GallevoDriveType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
