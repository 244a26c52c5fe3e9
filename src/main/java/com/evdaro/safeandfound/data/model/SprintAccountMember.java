package com.evdaro.safeandfound.data.model;

/**
 * A line of the carrier account: its phone number and the name shown for it.
 */
public class SprintAccountMember {

    public String phoneNumber;
    public String displayName;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDisplayName() {
        return displayName;
    }
}
