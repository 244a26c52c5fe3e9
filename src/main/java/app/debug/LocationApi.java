/*
 * Declares the remote location call that MockLocationModule builds a client for.
 */
package app.debug;

import android.location.Location;

import io.reactivex.Flowable;

import retrofit2.http.GET;

public interface LocationApi {

  @GET("v1/location/get")
  Flowable<Location> getLocation();
}
