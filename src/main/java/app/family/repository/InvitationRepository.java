/*
 * Contract for sending invitations in bulk, fetching one by id and uploading an image for it as
 * raw bytes.
 */
package app.family.repository;

import com.dallenia.safepath.family.core.data.model.InvitationRequest;
import com.dallenia.safepath.family.core.data.model.InvitationResponse;
import com.dallenia.safepath.family.core.data.model.InvitationResult;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface InvitationRepository {

    Single<InvitationResult> sendInvitations(List<InvitationRequest> invitationRequests);

    Single<InvitationResponse> getInvitation(String invitationId);

    Completable uploadInvitationImage(String invitationId, byte[] image);

    /**
     * Forwards the device UDID unchanged to getInvitation, which receives it as the invitation id.
     */
    default Single<InvitationResponse> resendInvite(String deviceUdid) {
        return getInvitation(deviceUdid);
    }
}
