/*
 * Handles the server reply to a request for a code tied to a phone number. The code object is
 * built from the number at construction, and a 2xx reply hands that object's code to the listener.
 * Failures are split by status: 403 goes to onForbidden, 409 to onConflict, and anything else is
 * mapped to an error kind for onError. Every callback is skipped when the listener is null.
 */
package app.net.account;

import android.content.Context;

import com.dallenia.safepath.family.core.data.model.MsisdnCodeObject;

import app.di.factory.AppHelper;
import app.net.request.base.CallbackRequest;
import app.net.request.base.RequestCallback;

import retrofit2.Response;
import retrofit2.Call;

public class MsisdnCodeRequest extends CallbackRequest<Void>
{
    public final MsisdnCodeObject codeObject;
    public final Listener listener;
    public String msisdn;
    
    public MsisdnCodeRequest(final Context context, final String msisdn, final Listener listener) {
        super(context, listener);
        // Built once here, so the code reported on success comes from this object and not from the
        // reply, whose body type is Void.
        this.codeObject = new MsisdnCodeObject(msisdn);
        this.listener = listener;
        this.msisdn = msisdn;
    }
    
    @Override
    public void onResponse(final Call<Void> d, final Response<Void> b0) {
        if (b0.isSuccessful()) {
            if (null != this.listener) {
                this.listener.onCode(this.codeObject.getCode());
            }
        }
        else {
            final int e = b0.code();
            if (e == 403) {
                if (null != this.listener) {
                    this.listener.onForbidden();
                }
            }
            else if (e == 409) {
                if (null != this.listener) {
                    this.listener.onConflict();
                }
            }
            else if (null != this.listener) {
                this.listener.onError(AppHelper.mapHttpErrorToType(b0));
            }
        }
    }
    
    public interface Listener extends RequestCallback
    {
        void onCode(final String p0);
        
        void onConflict();
        
        void onForbidden();
    }
}
