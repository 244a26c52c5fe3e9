/*
 * Declares Retrofit endpoints for the account resource: fetching one account by numeric id,
 * creating an account, and requesting and then submitting a confirmation code.
 */
package app.api;

import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.MsisdnCodeObject;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Path;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AccountApi {
    @GET("api/account/{id}")
    Single<Response<Account>> getAccount(@Path("id") Long id);

    @POST("api/account")
    retrofit2.Call<Void> createAccount(@Body Account account);

    @POST("api/account/confirmationcode")
    retrofit2.Call<Void> sendConfirmationCode();

    /**
     * The code goes in the URL path and the MsisdnCodeObject goes in the request body, so both are
     * sent together.
     */
    @POST("api/account/confirmationcode/{code}")
    retrofit2.Call<Void> confirmMsisdnCode(@Path("code") String code, @Body MsisdnCodeObject body);
}
