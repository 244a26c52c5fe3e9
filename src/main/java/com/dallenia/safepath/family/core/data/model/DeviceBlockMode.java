/*
 * Fixed set of blocking modes, from allowing all to blocking all.
 */
package com.dallenia.safepath.family.core.data.model;

public enum DeviceBlockMode {
    ALLOW_ALL,
    BLOCK_ALL,
    BLOCK_ALL_PERIODICALLY,
    CUSTOM,
    BLOCK_RATE_17,
    BLOCK_RATE_12,
    BLOCK_RATE_9,
    BLOCK_RATE_4
}
