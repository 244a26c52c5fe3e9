/*
 * Six binding modes as constants, with ordinals following declaration order.
 */
package com.dallenia.safepath.family.core.data.model;

/**
 * Device binding modes.
 */
public enum BindingMode {
    U,

    UQ,

    S,

    SQ,

    US,

    UQS,

}
