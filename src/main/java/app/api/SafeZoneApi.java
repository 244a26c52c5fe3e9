/*
 * Declares the Retrofit endpoints for creating, updating, deleting and reading safe zones and for
 * posting geofencing events for a device udid. Each method returns a Single of Response, so HTTP
 * error statuses arrive as a Response value that callers must check with isSuccessful, while
 * transport failures arrive as Single errors.
 */
package app.api;

import com.dallenia.safepath.family.core.data.model.SafeZone;
import com.dallenia.safepath.family.core.data.model.notification.SafeZoneEvent;

import java.util.List;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface SafeZoneApi {

    @POST("api/safezone")
    Single<Response<List<SafeZone>>> addSafeZones(@Body SafeZone safeZone);

    @PUT("api/safezone")
    Single<Response<SafeZone>> updateSafeZone(@Body SafeZone safeZone);

    @POST("api/safezone/delete/{safeZoneId}")
    Single<Response<List<SafeZone>>> deleteSafeZone(@Path("safeZoneId") String safeZoneId);

    @GET("api/safezone/{safeZoneId}")
    Single<Response<SafeZone>> getSafeZone(@Path("safeZoneId") String safeZoneId);

    @POST("api/geofencing/{udid}/event/create")
    Single<Response<Void>> createSafeZoneEvents(@Path("udid") String childUdid, @Body List<SafeZoneEvent> safeZoneEvents);

}
