/*
 * Where the phone sits in the vehicle, if that is known: UNKNOWN is code 0 and MOUNT is code 1.
 */
package com.gallevo.sdk;

/**
 * Type of possible phone positions.
 */
public enum PhonePosition {
    UNKNOWN(0),
    MOUNT(1);

    public final int value;

    private PhonePosition(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
