/*
 * Lists the states an Account's status field can hold.
 */
package com.dallenia.safepath.family.core.data.model;

public enum AccountStatus {
    ACTIVE, EXPIRED, PENDING_CANCELATION, PENDING_REGISTRATION, WAITING_CONFIRMATION
}
