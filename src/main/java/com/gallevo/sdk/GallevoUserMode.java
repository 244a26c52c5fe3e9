/*
 * Whether the user is the driver (code 0) or a passenger (code 1).
 */
package com.gallevo.sdk;

public enum GallevoUserMode {
    DRIVER(0),
    PASSENGER(1);

    public final int value;

    private GallevoUserMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
