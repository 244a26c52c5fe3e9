/*
 * Eight kinds of driving event, coded 0 to 7. Each code is given explicitly, so reordering the
 * constants does not change any code.
 */
package com.gallevo.sdk;

/**
 * Type of possible DrivingEvents.
 */
public enum GallevoEventType {
    HARD_BRAKE(0),
    AGGRESSIVE_ACCELERATION(1),
    PHONE_HANDLING(2),
    SPEEDING(3),
    COLLISION(4),
    HARD_TURN(5),
    PHONE_SCREEN_INTERACTION(6),
    STOP_SIGN_VIOLATION(7);

    public final int value;

    private GallevoEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
