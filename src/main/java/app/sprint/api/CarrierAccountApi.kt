package app.sprint.api

import com.evdaro.safeandfound.data.model.SprintAccountMember
import com.evdaro.safeandfound.data.model.SprintAvailableDevices
import com.evdaro.safeandfound.data.model.SprintStatus

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface CarrierAccountApi {

    /**
     * Check the eligibility of the account for [mdn].
     */
    @GET("external/api/account/{mdn}/eligibility")
    fun checkEligibility(
        @Path("mdn") mdn: String
    ): Single<Response<Void>>

    /**
     * Update the username.
     */
    @POST("external/api/account/{mdn}/username")
    fun updateUsername(
        @Header("X-SafePath-OTP") otp: String,
        @Path("mdn") mdn: String
    ): Single<Response<Void>>

    /**
     * Update the account for [mdn].
     */
    @PUT("external/api/account/{mdn}")
    fun updateAccount(
        @Header("X-SafePath-OTP") otp: String,
        @Header("Accept-Language") locale: String,
        @Path("mdn") mdn: String
    ): Single<Response<Void>>

    /**
     * Register the account under [username].
     */
    @PUT("external/api/account/{username}/register")
    fun registerAccount(
        @Header("X-SafePath-Udid") udid: String,
        @Header("Accept-Language") locale: String,
        @Header("X-SafePath-OTP") otp: String,
        @Path("username") username: String
    ): Single<Response<Void>>

    /**
     * Upgrade the account.
     */
    @PUT("external/api/account/upgrade")
    fun upgradeAccount(): Single<Response<Void>>

    /**
     * Fetch the member information.
     */
    @GET("external/api/member")
    fun fetchMembers(): Single<Response<List<SprintAccountMember>>>

    /**
     * Fetch the device count for a specific [deviceType].
     */
    @GET("external/api/device/{deviceType}/count")
    fun fetchDeviceCount(
        @Path("deviceType") deviceType: String
    ): Single<Response<SprintAvailableDevices>>

    /**
     * Fetch the status of the account for [mdn].
     */
    @GET("external/api/account/{mdn}/status")
    fun fetchStatus(
        @Header("Accept-Language") locale: String,
        @Path("mdn") mdn: String
    ): Single<Response<SprintStatus>>

}
