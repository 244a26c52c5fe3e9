/*
 * Retrofit endpoints for setting up a feature phone: provisioning it from a request object,
 * resending a confirmation code, and confirming the device with that code.
 */
package app.api;

import com.dallenia.safepath.family.core.data.model.FeaturePhoneProvision;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Path;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FeaturePhoneApi {
    @POST("api/featurePhone/provision")
    Single<Response<Void>> provision(@Body FeaturePhoneProvision action);

    @POST("api/featurePhone/resendConfirmationCode/{udid}")
    Single<Response<Void>> resendConfirmationCode(@Path("udid") String udid);

    /**
     * The udid travels in the path and the code travels as a form field named code.
     */
    @FormUrlEncoded
    @POST("api/featurePhone/confirm/{udid}")
    Single<Response<Void>> confirmFeaturePhone(
            @Path("udid") String udid,
            @Field("code") String code
    );
}
