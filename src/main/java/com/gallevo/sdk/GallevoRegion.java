/*
 * Service regions with int codes, plus a reverse lookup from a code back to its constant.
 */
package com.gallevo.sdk;

public enum GallevoRegion {
    US(0),
    EU(1);

    public final int value;

    private GallevoRegion(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * For example, 1 maps to EU.
     */
    public static GallevoRegion findByValue(int value) {
        switch (value) {
            case 0:
                return US;
            case 1:
                return EU;
            // Any code other than 0 or 1 gives null rather than an exception, so callers must
            // check the result.
            default:
                return null;
        }
    }
}
