/*
 * Declares one Retrofit GET that fetches the client configuration, wrapped in a Response so
 * callers can inspect the HTTP status.
 */
package app.api;

import com.dallenia.safepath.family.core.data.model.ClientConfiguration;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;

public interface ClientConfigurationApi {

    @GET("api/clientconfiguration")
    Single<Response<ClientConfiguration>> getClientConfiguration();
}
