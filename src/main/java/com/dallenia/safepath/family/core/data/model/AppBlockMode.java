/*
 * Lists whether an app is allowed, blocked, or blocked periodically.
 */
package com.dallenia.safepath.family.core.data.model;

public enum AppBlockMode {
    ALLOW,
    BLOCK,
    BLOCK_PERIODICALLY
}
