package app.model;

import app.network.error.ErrorKind;

public class CredentialsHolder {
    /** The error kind under the name RegisterDeviceActivity reads (the same value as credentials). */
    public final ErrorKind errorKind;
    public final String name;
    public final ErrorKind credentials;
    /** The name of the step the credentials belong to, as MasterPasswordActivity reads it. */
    public final String event;

    public CredentialsHolder(String name, ErrorKind credentials) {
        this.name = name;
        this.event = name;
        this.credentials = credentials;
        this.errorKind = credentials;
    }
}
