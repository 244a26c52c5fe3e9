/*
 * Turns the reply to a phone number change into listener calls: status 200 means verified, 202
 * means pending, and a non-2xx status is mapped to an error kind. Nothing happens at all when the
 * listener is null.
 */
package app.net.phone;

import android.content.Context;

import app.di.factory.AppHelper;
import app.net.request.base.CallbackRequest;
import app.net.request.base.RequestCallback;

import retrofit2.Response;
import retrofit2.Call;

public class ChangePhoneRequest extends CallbackRequest<Void>
{
    public Listener listener;
    public String number;
    public String code;
    
    public ChangePhoneRequest(final Context context, final String number, final String code, final Listener listener) {
        super(context, listener);
        this.number = number;
        this.code = code;
        this.listener = listener;
    }
    
    @Override
    public void onResponse(final Call<Void> d, final Response<Void> b0) {
        if (null != this.listener) {
            if (b0.isSuccessful()) {
                // Only 200 and 202 are told apart among successes; another 2xx status such as 204
                // reaches neither branch, and the listener hears nothing.
                final int e = b0.code();
                if (e == 200) {
                    this.listener.onVerified();
                }
                else if (e == 202) {
                    this.listener.onPending();
                }
            }
            else {
                this.listener.onError(AppHelper.mapHttpErrorToType(b0));
            }
        }
    }
    
    public interface Listener extends RequestCallback
    {
        void onVerified();
        
        void onPending();
    }
}
