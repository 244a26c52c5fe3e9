package com.dallenia.safepath.family.core.data.model.authentication;

/**
 * Signs in with a one-time password sent to the identifier (a phone number or email).
 */
public class OtpCredential extends Credential {
    public String identifier;
    public String otp;

    public OtpCredential(String identifier, String otp) {
        this.identifier = identifier;
        this.otp = otp;
    }
}
