/*
 * Accident-specific RawGravity subtype that adds no state; its copy constructor delegates to
 * RawGravity.
 */
package com.gallevo.sdk.data;

public class AccidentRawGravity extends RawGravity {
    public AccidentRawGravity() {
    }

    public AccidentRawGravity(RawGravity gravity) {
        super(gravity);
    }
}
