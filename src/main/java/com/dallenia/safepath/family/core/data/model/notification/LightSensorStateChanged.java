package com.dallenia.safepath.family.core.data.model.notification;

import com.dallenia.safepath.family.core.data.model.LightSensorState;

/**
 * A change of a tracker's ambient light state.
 */
public class LightSensorStateChanged {
    public LightSensorState state;

    public LightSensorState getState() {
        return state;
    }
}
