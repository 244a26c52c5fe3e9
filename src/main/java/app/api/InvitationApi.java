package app.api;

import com.dallenia.safepath.family.core.data.model.InvitationRequest;
import com.dallenia.safepath.family.core.data.model.InvitationResponse;
import com.dallenia.safepath.family.core.data.model.InvitationResult;

import java.util.List;

import l.d.s_2;

import p.j0;

import t.b0;
import t.j0.r_2;

public interface InvitationApi {

    @t.j0.n_2("api/invite/remove/{udid}")
    s_2<b0<Void>> removeInvitation(@r_2("udid") String deviceUdid);

    @t.j0.n_2("api/invite/resend/{udid}")
    s_2<b0<InvitationResponse>> resendInvitation(@r_2("udid") String deviceUdid);

    @t.j0.n_2("api/invite/create")
    s_2<b0<InvitationResult>> createInvitations(@t.j0.a List<InvitationRequest> invitationRequests);

    @t.j0.k_2
    @t.j0.n_2("api/invite/image/{udid}")
    s_2<b0<Void>> uploadInvitationImage(
            @r_2("udid") String deviceUdid,
            @t.j0.p_2("picture") j0 file
    );
}
