/*
 * Platforms a device may run, with Unknown for any other.
 */
package com.dallenia.safepath.family.core.data.model;

public enum DevicePlatform {
    Android,
    iOS,
    Unknown
}
