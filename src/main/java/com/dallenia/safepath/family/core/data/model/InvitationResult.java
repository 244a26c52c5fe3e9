package com.dallenia.safepath.family.core.data.model;

import java.util.List;

/**
 * The invitations that the server accepted and those it rejected.
 */
public class InvitationResult {
    public List<InvitationResponse> accepted;
    public List<InvitationResponse> rejected;

    public List<InvitationResponse> getAccepted() {
        return accepted;
    }

    public List<InvitationResponse> getRejected() {
        return rejected;
    }
}
