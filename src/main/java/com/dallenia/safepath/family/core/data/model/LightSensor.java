package com.dallenia.safepath.family.core.data.model;

/**
 * A tracker part the server reports; the app keeps it as it comes.
 */
public class LightSensor {
}
