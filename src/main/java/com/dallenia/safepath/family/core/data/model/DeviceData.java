package com.dallenia.safepath.family.core.data.model;

/**
 * <p>
 * Object to hold data specific to a particular connected device
 * </p><p>
 * Subclasses of DeviceData hold the details of a particular device type.
 * </p>
 */
public class DeviceData {
}
