package com.dallenia.safepath.family.core.data.model.authentication;

public class OtpCredential extends Credential {
}
