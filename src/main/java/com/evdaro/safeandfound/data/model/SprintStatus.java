package com.evdaro.safeandfound.data.model;

/**
 * Whether a carrier number or e-mail address already has an account, and the account's name.
 */
public class SprintStatus {

    public enum Status {
        USER_NOT_REGISTERED, USER_REGISTERED
    }

    public Status status;
    public String name;

    public Status getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }
}
