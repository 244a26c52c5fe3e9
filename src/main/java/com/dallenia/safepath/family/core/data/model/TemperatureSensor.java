/*
 * A Sensor subtype that adds no fields or methods of its own.
 */
package com.dallenia.safepath.family.core.data.model;

public class TemperatureSensor extends Sensor {
}
