/*
 * Three-level setting with an int code for each constant; fromCode maps 0, 1 and 2 back to the
 * constants and returns null for any other code, so callers must handle null.
 */
package com.gallevo.sdk.detection;

import app.sensor.ValueProvider;

public enum BackgroundLocationMode implements ValueProvider {
    Never(0),
    SpecialCase(1),
    Always(2);

    public final int code;
    BackgroundLocationMode(int code) {
        this.code = code;
    }

    @Override
    public int getValue() {
        return code;
    }

    public static BackgroundLocationMode fromCode(int code) {
        switch (code) {
            case 0:  return Never;
            case 1:  return SpecialCase;
            case 2:  return Always;
            default: return null;
        }
    }
}
