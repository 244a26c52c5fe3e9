/*
 * Retrofit endpoints for login, logout and password handling. Every call returns a Single of a
 * bodiless Response, so callers can read only the status and headers.
 */
package app.api;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Path;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AuthApi {
    @POST("api/auth/login")
    Single<Response<Void>> login(@Body Object body);

    /**
     * Logout sends the caller-supplied string unchanged as the Authorization header.
     */
    @GET("api/auth/logout")
    Single<Response<Void>> logout(@Header("Authorization") String authorization);

    /**
     * Form-encoded: the old and new passwords go out as the form fields oldPassword and
     * newPassword, not as a serialised body.
     */
    @FormUrlEncoded
    @POST("api/auth/changePassword")
    Single<Response<Void>> changePassword(
            @Field("oldPassword") String oldPass,
            @Field("newPassword") String password);

    @FormUrlEncoded
    @POST("api/auth/forgotPassword")
    Single<Response<Void>> forgotPassword(@Field("username") String username);

    /**
     * The reset token goes in the URL path, and only the new password goes in the form body.
     */
    @FormUrlEncoded
    @POST("api/auth/forgotPassword/{resetToken}/changePassword")
    Single<Response<Void>> resetPassword(
            @Path("resetToken") String code,
            @Field("newPassword") String password);

    @FormUrlEncoded
    @POST("api/auth/checkPassword")
    Single<Response<Void>> checkPassword(@Field("password") String password);

    @FormUrlEncoded
    @POST("api/auth/renewAccessToken")
    Single<Response<Void>> renewAccessToken(@Field("refreshToken") String refreshToken);
}
