/*
 * Two accident confidence levels, each with a fixed int code: HIGH is 0 and LOW is 1.
 */
package com.gallevo.sdk;

/**
 * Confidence of the accident
 */
public enum GallevoAccidentConfidence {
    HIGH(0),
    LOW(1);

    public final int value;

    private GallevoAccidentConfidence(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
