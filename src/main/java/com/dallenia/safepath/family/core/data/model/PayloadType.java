/*
 * Defines the two payload kinds a value can take: text or voice.
 */
package com.dallenia.safepath.family.core.data.model;

public enum PayloadType {
    Text,
    Voice;
}
