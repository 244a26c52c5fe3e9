/*
 * Retrofit endpoints for linked accounts: creating one from an untyped body, reading or deleting
 * one by id, and linking a device.
 */
package app.api;

import com.dallenia.safepath.family.core.data.model.LinkedAccountDetails;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Path;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface LinkedAccountApi {
    @POST("api/account/linked")
    Single<Response<String>> createLinkedAccount(@Body Object body);

    @GET("api/account/linked/{id}")
    Single<Response<LinkedAccountDetails>> getLinkedAccount(@Path("id") String accountId);

    @DELETE("api/account/linked/{id}")
    Single<Response<Void>> unlinkAccount(@Path("id") String accountId);

    /**
     * The accountId argument fills the id segment of this device path. Both this call and creation
     * read the response body as a String.
     */
    @POST("api/device/{id}/linked")
    Single<Response<String>> linkDeviceToAccount(@Path("id") String accountId);
}
