/*
 * Records one call: a phone number, a CallType direction and a nullable duration. equals and
 * hashCode agree on all three fields, and the number is compared through its own equals.
 */
package com.dallenia.safepath.family.core.data.model;

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.Objects;

public class Call {
    public PhoneNumber phoneNumber;
    public CallType type;
    public Long duration;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Call call = (Call) o;
        // A type or duration that is null on both sides counts as equal.
        return Objects.equals(phoneNumber, call.phoneNumber) &&
                Objects.equals(type, call.type) &&
                Objects.equals(duration, call.duration);
    }

    public Long getDuration() {
        return duration;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public CallType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(phoneNumber, type, duration);
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setType(CallType type) {
        this.type = type;
    }
}
