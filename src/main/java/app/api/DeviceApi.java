/*
 * Retrofit endpoints for devices. Every call except listing and registration addresses one device
 * by a udid path segment. They cover reading, patching and deleting a device, getting and putting
 * its URL filter, sending commands and uploading a multipart picture.
 */
package app.api;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceUrlFilter;
import com.dallenia.safepath.family.core.data.model.Registration;

import java.util.List;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Path;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;

public interface DeviceApi {

    @GET("api/device")
    Single<Response<List<Device>>> getAll();

    @GET("api/device/{udid}")
    Single<Response<Device>> getDevice(@Path("udid") String udid);

    /**
     * The patch body is a raw RequestBody, so the caller builds and serialises the partial update
     * itself.
     */
    @PATCH("api/device/{udid}")
    Single<Response<Device>> updateDevice(@Path("udid") String udid, @Body RequestBody body);

    @POST("api/registerDevice")
    Single<Response<Void>> registerDevice(@Body Registration registration);

    @PUT("api/device/{udid}/urlfilter")
    Single<Response<Void>> updateUrlFilter(@Path("udid") String udid, @Body DeviceUrlFilter body);

    @GET("api/device/{udid}/urlfilter")
    Single<Response<DeviceUrlFilter>> getUrlFilter(@Path("udid") String udid);

    /**
     * Commands go as an untyped Object body, so the configured converter serialises whatever
     * object the caller passes.
     */
    @POST("api/device/{udid}/command")
    Single<Response<Void>> sendCommand(@Path("udid") String udid, @Body Object body);

    @DELETE("api/device/{udid}")
    Single<Response<Void>> deleteDevice(@Path("udid") String udid);

    /**
     * Multipart upload: the part named picture carries the caller's RequestBody, and the caller
     * also sets its media type.
     */
    @Multipart
    @POST("api/device/image/{udid}")
    Single<Response<Void>> uploadImage(
            @Path("udid") String udid,
            @Part("picture") RequestBody file
    );
}
