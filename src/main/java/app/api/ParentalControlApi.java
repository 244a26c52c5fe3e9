/*
 * Retrofit endpoints for the version 2 parental control service, each addressing a device by a
 * udid path segment. They cover app sync, URL filter validation and switching, permission
 * requests, whitelist settings and block time periods, and on-demand authorisation. They also set
 * the block mode and toggle blocking of new apps and in-app purchases. Several settings updates
 * return the resulting ParentalControlStatus, so callers can refresh their state from the reply.
 */
package app.api;

import com.dallenia.safepath.family.core.data.model.AuthorizationResponse;
import com.dallenia.safepath.family.core.data.model.OnDemandAuthRequest;
import com.dallenia.safepath.family.core.data.model.OnDemandAuthResponse;
import com.dallenia.safepath.family.core.data.model.ParentalControlStatus;
import com.dallenia.safepath.family.core.data.model.UrlFilterResponse;
import com.dallenia.safepath.family.core.data.model.UrlFilterValidateRequest;
import com.dallenia.safepath.family.core.data.model.WhiteListAppSettingsUpdate;
import com.dallenia.safepath.family.core.data.model.WhiteListApps;
import com.dallenia.safepath.family.core.data.model.WhiteListPeriod;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Path;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ParentalControlApi {
  /**
   * App data is sent as a raw RequestBody, so the caller decides its format.
   */
  @POST("api/v2/parentalcontrol/devices/{udid}/apps/sync")
  Single<Response<Void>> syncApps(
      @Path("udid") String udid, @Body RequestBody body);

  @POST("api/v2/parentalcontrol/devices/{udid}/urlfilter/validate")
  Single<Response<UrlFilterResponse>> validateUrlFilter(
      @Path("udid") String udid, @Body UrlFilterValidateRequest body);

  /**
   * Form-encoded: the permission type is a plain string field named type. In this path the udid
   * follows parentalcontrol directly, with no devices segment before it.
   */
  @POST("api/v2/parentalcontrol/{udid}/permission/request")
  @FormUrlEncoded
  Single<Response<Void>> requestPermission(
      @Path("udid") String udid, @Field("type") String type);

  @POST("api/v2/parentalcontrol/devices/{udid}/apps/whitelist/settings/update")
  Single<Response<ParentalControlStatus>> updateWhiteListAppSettings(
      @Path("udid") String udid,
      @Body WhiteListAppSettingsUpdate body);

  /**
   * Both the udid and the numeric periodId go in the path, and the new period goes in the body.
   */
  @POST("api/v2/parentalcontrol/devices/{udid}/apps/whitelist/blocktime/periods/update/{periodId}")
  Single<Response<Void>> updateWhiteListPeriod(
      @Path("udid") String udid,
      @Path("periodId") long periodId,
      @Body WhiteListPeriod body);

  @GET("api/v2/parentalcontrol/devices/{udid}/apps/whitelist/list")
  Single<Response<WhiteListApps>> getWhiteListApps(@Path("udid") String udid);

  /**
   * Create returns an AuthorizationResponse, while update sends an OnDemandAuthResponse back and
   * expects no response body.
   */
  @POST("api/v2/parentalcontrol/devices/{udid}/ondemand/create")
  Single<Response<AuthorizationResponse>> createOnDemandAuth(
      @Path("udid") String udid, @Body OnDemandAuthRequest body);

  @POST("api/v2/parentalcontrol/devices/{udid}/ondemand/update")
  Single<Response<Void>> updateOnDemandAuth(
      @Path("udid") String udid, @Body OnDemandAuthResponse body);

  /**
   * Boolean form fields are sent in their text form, true or false.
   */
  @FormUrlEncoded
  @POST("api/v2/parentalcontrol/devices/{udid}/urlfilter/status/update")
  Single<Response<Void>> setUrlFilterStatus(
      @Path("udid") String udid, @Field("enabled") boolean enable);

  /**
   * The mode is sent as a free string, and nothing in this interface restricts its values.
   */
  @FormUrlEncoded
  @POST("api/v2/parentalcontrol/devices/{udid}/apps/whitelist/blockmode/update")
  Single<Response<ParentalControlStatus>> setBlockMode(
      @Path("udid") String udid, @Field("mode") String mode);

  @FormUrlEncoded
  @POST("api/v2/parentalcontrol/devices/{udid}/apps/whitelist/blocknewapps/update")
  Single<Response<ParentalControlStatus>> setBlockNewApps(
      @Path("udid") String udid, @Field("enabled") boolean enabled);

  @FormUrlEncoded
  @POST("api/v2/parentalcontrol/devices/{udid}/apps/whitelist/blockinapppurchases/update")
  Single<Response<ParentalControlStatus>> setBlockInAppPurchases(
      @Path("udid") String udid, @Field("enabled") boolean enabled);
}
