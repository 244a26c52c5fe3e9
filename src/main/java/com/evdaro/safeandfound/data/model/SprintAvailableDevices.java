package com.evdaro.safeandfound.data.model;

/**
 * How many more devices of a type the carrier plan allows.
 */
public class SprintAvailableDevices {

    public int value;

    public int getValue() {
        return value;
    }
}
