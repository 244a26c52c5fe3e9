/*
 * Handles the registration reply. On a 2xx status it reads the authorization, refresh-token,
 * account-status and resource-id headers, saves both tokens to device settings and then reports
 * the account with the other three values. 409 goes to onConflict, 412 to onPreconditionFailed and
 * any other status to onError with a mapped kind; transport failures reach onError through the
 * base class.
 */
package app.net.account;

import android.content.Context;

import com.dallenia.safepath.family.core.data.model.Account;

import app.di.factory.AppHelper;
import app.net.request.base.CallbackRequest;
import app.net.request.base.RequestCallback;
import app.settings.DeviceSettings;

import retrofit2.Response;
import retrofit2.Call;

public class RegistrationRequest extends CallbackRequest<Void>
{
    public final Account account;
    public final Listener listener;
    
    public RegistrationRequest(final Context context, final Account account, final Listener listener) {
        super(context, listener);
        this.account = account;
        this.listener = listener;
    }
    
    @Override
    public void onResponse(final Call<Void> d, final Response<Void> b0) {
        if (b0.isSuccessful()) {
            u.a.a.d.c("successfully registered new user", new Object[0]);
            // A header missing from the reply reads as null, and that null is passed on as is to
            // the settings and the listener.
            final String authorization = b0.headers().get("Authorization");
            final String refreshToken = b0.headers().get("X-SafePath-Refresh-Token");
            final String accountStatus = b0.headers().get("X-SafePath-Account-Status");
            final String resourceId = b0.headers().get("X-Resource-Id");
            // Store the tokens returned by the registration response.
            DeviceSettings.setToken(authorization);
            DeviceSettings.setRefreshToken(refreshToken);
            // The tokens are saved before the listener runs, so code in onRegistered already finds
            // them in settings.
            if (null != this.listener) {
                this.listener.onRegistered(this.account, authorization, accountStatus, resourceId);
            }
        }
        else {
            final int e = b0.code();
            if (e == 409) {
                if (null != this.listener) {
                    this.listener.onConflict();
                }
            }
            else if (e == 412) {
                if (null != this.listener) {
                    this.listener.onPreconditionFailed();
                }
            }
            else if (null != this.listener) {
                this.listener.onError(AppHelper.mapHttpErrorToType(b0));
            }
        }
    }
    
    public interface Listener extends RequestCallback
    {
        /**
         * Arguments arrive in the order account, authorization header, account-status header,
         * resource-id header.
         */
        void onRegistered(final Account p0, final String p1, final String p2, final String p3);
        
        void onPreconditionFailed();
        
        void onConflict();
    }
}
