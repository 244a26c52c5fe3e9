/*
 * Declares the server's HTTP endpoints as a Retrofit interface; ApiClient turns it into a proxy
 * whose calls run against the configured full URL.
 */
package api;

import com.dallenia.safepath.family.core.data.model.PricePlanUpgradeInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Body;

public interface SafePathApi {

    // Localization

    @GET("api/localization/{locale}")
    Call<Map<String, String>> getLocalization(@Path("locale") String locale);


    // Devices API

    @PUT("api/device/{udid}/phonenumber/{phonenumber}")
    Call<Void> changePhoneNumber(@Path("udid") String udid, @Path("phonenumber") String phoneNumber);

    /**
     * The relative paths have no leading slash, so Retrofit resolves them under the base URL's
     * path; udid and otp fill the two path segments.
     */
    @PUT("api/device/{udid}/phonenumber/confirm/{otp}")
    Call<Void> verifyPhoneNumber(@Path("udid") String udid, @Path("otp") String otp);

    // Subscription API

    @POST("api/subscription/upgradePopup")
    Call<Void> upgradePopup(@Body PricePlanUpgradeInfo pricePlanUpgradeInfo);

    // MDM API

    @POST("api/mdm/enroll/{udid}/start")
    Call<Void> sendEnrollmentRequest(@Path("udid") String udid);
}
