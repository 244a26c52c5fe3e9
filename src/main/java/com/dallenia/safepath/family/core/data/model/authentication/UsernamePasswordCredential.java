package com.dallenia.safepath.family.core.data.model.authentication;

/**
 * Signs in with a username and password.
 */
public class UsernamePasswordCredential extends Credential {
    public String username;
    public String password;

    public UsernamePasswordCredential(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
