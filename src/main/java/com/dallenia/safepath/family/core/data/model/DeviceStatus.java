/*
 * Three registration or confirmation states a device can be in.
 */
package com.dallenia.safepath.family.core.data.model;

public enum DeviceStatus
{
    CONFIRMED,
    WAITING_CONFIRMATION,
    PENDING_REGISTRATION
}
