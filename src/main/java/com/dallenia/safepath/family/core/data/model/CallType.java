/*
 * Direction of a call, as held in Call.type.
 */
package com.dallenia.safepath.family.core.data.model;

public enum CallType {
    Incoming,
    Outgoing
}
