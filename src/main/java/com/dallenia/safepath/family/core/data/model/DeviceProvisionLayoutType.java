/*
 * Layouts a provisioning node may use, with Unknown for missing or unrecognised layout names.
 */
package com.dallenia.safepath.family.core.data.model;

public enum DeviceProvisionLayoutType {
    List,
    Grid,
    Phone,
    Unknown
}
