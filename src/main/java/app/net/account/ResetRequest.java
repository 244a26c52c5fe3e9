/*
 * Maps the reply of a reset call to listener callbacks: any 2xx status calls onSuccess, 409 calls
 * onConflict, 412 calls onPreconditionFailed, and every other status is turned into an error kind
 * for onError. Each callback is skipped when the listener is null, and network failures are
 * handled by the base class onFailure.
 */
package app.net.account;

import android.content.Context;

import app.di.factory.AppHelper;
import app.net.request.base.CallbackRequest;
import app.net.request.base.RequestCallback;

import retrofit2.Response;
import retrofit2.Call;

public class ResetRequest extends CallbackRequest<Void>
{
    public final Listener listener;
    
    public ResetRequest(final Context context, final Listener listener) {
        super(context, listener);
        this.listener = listener;
    }
    
    @Override
    public void onResponse(final Call<Void> d, final Response<Void> b0) {
        if (b0.isSuccessful()) {
            if (null != this.listener) {
                this.listener.onSuccess();
            }
        }
        else {
            // Only the status code picks the branch; for example, 500 falls through to the mapped
            // onError.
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
        void onConflict();
        
        void onPreconditionFailed();
        
        void onSuccess();
    }
}
