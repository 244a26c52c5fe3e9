package com.dallenia.safepath.family.core.data.model;

public enum LightSensorState {
    Bright,
    Dark
}
