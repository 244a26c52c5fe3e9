package com.dallenia.safepath.family.core.data.model;

import java.util.List;

/**
 * The invitations of one send, with the server's result, or one invited device to resend to.
 */
public class Invite {
    public String udid;
    public List<InvitationRequest> invitationRequest;
    public InvitationResponse invitationResponse;
    public InvitationResult invitationResult;

    public String getUdid() {
        return udid;
    }

    public List<InvitationRequest> getInvitationRequest() {
        return invitationRequest;
    }

    public InvitationResponse getInvitationResponse() {
        return invitationResponse;
    }

    public InvitationResult getInvitationResult() {
        return invitationResult;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setInvitationRequest(List<InvitationRequest> invitationRequest) {
        this.invitationRequest = invitationRequest;
    }

    public void setInvitationResponse(InvitationResponse invitationResponse) {
        this.invitationResponse = invitationResponse;
    }

    public void setInvitationResult(InvitationResult invitationResult) {
        this.invitationResult = invitationResult;
    }
}
