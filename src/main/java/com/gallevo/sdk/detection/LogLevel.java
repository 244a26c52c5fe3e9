/*
 * Log levels from Error (code 0) through Verbose (code 4), each exposing its int code through
 * getValue.
 */
package com.gallevo.sdk.detection;

import app.sensor.ValueProvider;

/**
 * Various log level options
 */
public enum LogLevel implements ValueProvider {
    Error(0),
    Warn(1),
    Info(2),
    Debug(3),
    Verbose(4);

    public final int code;
    LogLevel(int code) {
        this.code = code;
    }

    @Override
    public int getValue() {
        return code;
    }

    /**
     * Maps codes 0 to 4 back to their levels and returns null for any other code.
     */
    public static LogLevel fromCode(int code) {
        switch (code) {
            case 0: return Error;
            case 1: return Warn;
            case 2: return Info;
            case 3: return Debug;
            case 4: return Verbose;
            default: return null;
        }
    }
}
