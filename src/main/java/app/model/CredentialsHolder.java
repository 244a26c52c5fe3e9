package app.model;

import app.network.error.ErrorKind;

public class CredentialsHolder {
    public final String name;
    public final ErrorKind credentials;

    public CredentialsHolder(String name, ErrorKind credentials) {
        this.name = name;
        this.credentials = credentials;
    }
}
