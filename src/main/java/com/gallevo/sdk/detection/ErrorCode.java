/*
 * Maps the two SDK error conditions to fixed integer codes exposed through getValue, with fromCode
 * turning a code back into its constant.
 */
package com.gallevo.sdk.detection;

import app.sensor.ValueProvider;

public enum ErrorCode implements ValueProvider {
    UserDeprovisioned(100),
    RegionUnsupported(101);
    
    public final int code;

    /**
     * Any code other than 100 or 101 yields null, so callers must check the result.
     */
    public static ErrorCode fromCode(int code) {
        if (code == 100) {
            return UserDeprovisioned;
        }
        if (code != 101) {
            return null;
        }
        return RegionUnsupported;
    }

    private ErrorCode(int code) {
        this.code = code;
    }

    @Override // app.sensor.ValueProvider
    public int getValue() {
        return this.code;
    }
}
