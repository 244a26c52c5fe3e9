/*
 * Four units, from MINUTE to MONTH, for sizing a billing period.
 */
package com.dallenia.safepath.family.core.data.model;

public enum BillingPeriodUnit {
    MINUTE,
    HOUR,
    DAY,
    MONTH;
}
