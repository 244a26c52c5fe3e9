/*
 * Node kinds in a provisioning tree: Group, Device, and Unknown for names that cannot be parsed.
 */
package com.dallenia.safepath.family.core.data.model;

public enum DeviceProvisionGroupType {
    Group,
    Device,
    Unknown
}
