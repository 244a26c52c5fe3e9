/*
 * Turn direction with int codes: LEFT is 0 and RIGHT is 1.
 */
package com.gallevo.sdk;

public enum GallevoTurnDirection {
    LEFT(0),
    RIGHT(1);

    public final int value;

    private GallevoTurnDirection(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
