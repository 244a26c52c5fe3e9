/*
 * Event severity levels with int codes 0 to 2, where NOT_AVAILABLE takes code 0.
 */
package com.gallevo.sdk;

public enum GallevoEventSeverity {
    NOT_AVAILABLE(0),
    LOW(1),
    HIGH(2);

    public final int value;

    private GallevoEventSeverity(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
