/*
 * Five named actions, from Reboot to Locate, as enum constants.
 */
package com.dallenia.safepath.family.core.data.model;

public enum CapabilityAction {
    Reboot,
    Wipe,
    ResetErrorCode,
    ResetMinMaxMeasuredValues,
    Locate,
}
