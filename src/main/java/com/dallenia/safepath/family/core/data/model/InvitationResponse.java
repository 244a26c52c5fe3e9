package com.dallenia.safepath.family.core.data.model;

/**
 * The server's answer to one invitation: the invited device, its code, and how it was sent or
 * why it was rejected.
 */
public class InvitationResponse {
    public String udid;
    public String invitationCode;
    public String reason;
    public boolean emailEnabled;
    public boolean smsEnabled;
    public InvitationRequest invitationRequest;

    public String getUdid() {
        return udid;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getReason() {
        return reason;
    }

    public boolean isEmailEnabled() {
        return emailEnabled;
    }

    public boolean isSmsEnabled() {
        return smsEnabled;
    }

    public InvitationRequest getInvitationRequest() {
        return invitationRequest;
    }
}
