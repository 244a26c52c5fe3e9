/*
 * Fixed set of two device roles, ADULT and CHILD.
 */
package com.dallenia.safepath.family.core.data.model;

public enum DeviceRole
{
    ADULT,
    CHILD
}
