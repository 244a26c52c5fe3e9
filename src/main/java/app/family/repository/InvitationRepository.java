package app.family.repository;

import com.dallenia.safepath.family.core.data.model.InvitationRequest;
import com.dallenia.safepath.family.core.data.model.InvitationResponse;
import com.dallenia.safepath.family.core.data.model.InvitationResult;

import java.util.List;

import l.d.b;
import l.d.s_2;

public interface InvitationRepository {

    s_2<InvitationResult> sendInvitations(List<InvitationRequest> invitationRequests);

    s_2<InvitationResponse> getInvitation(String invitationId);

    b uploadInvitationImage(String invitationId, byte[] image);
}
