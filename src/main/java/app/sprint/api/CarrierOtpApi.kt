/*
 * Declares one Retrofit endpoint whose Single emits the raw Response once the request completes.
 */
package app.sprint.api

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/**
 * Requests a one-time password for a username.
 */
interface CarrierOtpApi {
    /**
     * Only username goes in the path; the Void body means callers judge the result by the Response
     * status alone.
     */
    @GET("external/api/otp/{username}")
    fun requestOtp(
        @Header("Accept-Language") locale: String,
        @Header("X-SafePath-Password") authToken: String,
        @Path("username") username: String,
        @Header("X-SafePath-Plan") planType: String
    ): Single<Response<Void>>

}
