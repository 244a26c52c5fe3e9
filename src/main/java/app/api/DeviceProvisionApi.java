/*
 * Retrofit declares one GET call that fetches a DeviceProvisionGroup and delivers it once through
 * an RxJava Single.
 */
package app.api;

import com.dallenia.safepath.family.core.data.model.DeviceProvisionGroup;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;

public interface DeviceProvisionApi {
    /**
     * Wrapping in Response keeps the HTTP status, so callers must check isSuccessful before
     * reading the body.
     */
    @GET("api/deviceprovision")
    Single<Response<DeviceProvisionGroup>> getDeviceProvision();
}
