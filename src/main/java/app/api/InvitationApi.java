/*
 * Retrofit endpoints for invitations keyed by device udid. They remove or resend an invitation,
 * create several invitations at once from a list of requests, and upload an invitation picture.
 */
package app.api;

import com.dallenia.safepath.family.core.data.model.InvitationRequest;
import com.dallenia.safepath.family.core.data.model.InvitationResponse;
import com.dallenia.safepath.family.core.data.model.InvitationResult;

import java.util.List;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Path;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface InvitationApi {

    @POST("api/invite/remove/{udid}")
    Single<Response<Void>> removeInvitation(@Path("udid") String deviceUdid);

    @POST("api/invite/resend/{udid}")
    Single<Response<InvitationResponse>> resendInvitation(@Path("udid") String deviceUdid);

    /**
     * One call sends the whole list of requests as the body and gets back a single
     * InvitationResult.
     */
    @POST("api/invite/create")
    Single<Response<InvitationResult>> createInvitations(@Body List<InvitationRequest> invitationRequests);

    /**
     * Same multipart shape as the device picture upload: a part named picture that carries the
     * caller's RequestBody.
     */
    @Multipart
    @POST("api/invite/image/{udid}")
    Single<Response<Void>> uploadInvitationImage(
            @Path("udid") String deviceUdid,
            @Part("picture") RequestBody file
    );
}
