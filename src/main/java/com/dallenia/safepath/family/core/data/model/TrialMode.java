/*
 * Three constants naming the trial states a value can take.
 */
package com.dallenia.safepath.family.core.data.model;

public enum TrialMode {
    OPT_IN,
    OPT_OUT,
    COMPLETED
}
