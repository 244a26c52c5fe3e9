package com.dallenia.safepath.family.core.data.model;

/**
 * Provisions a device by the username and password of its maker's account.
 */
public class UsernamePasswordProvision extends Provision {
    public String username;
    public String password;

    public UsernamePasswordProvision(String username, String password) {
        this.type = ProvisionType.UsernamePasswordProvision;
        this.username = username;
        this.password = password;
    }
}
