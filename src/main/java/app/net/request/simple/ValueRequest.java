/*
 * Keeps a string value and a callback, and on reply reports only failures. A non-2xx status is
 * mapped and passed to onError, while a success produces no callback. The callback is called
 * without a null check, so it must be non-null whenever a status can fail.
 */
package app.net.request.simple;

import android.content.Context;

import app.di.factory.AppHelper;
import app.net.request.base.CallbackRequest;
import app.net.request.base.RequestCallback;

import retrofit2.Response;
import retrofit2.Call;

public class ValueRequest extends CallbackRequest<Void>
{
    public final String value;
    
    public ValueRequest(final Context context, final String value, final RequestCallback requestCallback) {
        super(context, requestCallback);
        this.value = value;
    }
    
    @Override
    public void onResponse(final Call<Void> d, final Response<Void> b0) {
        if (!b0.isSuccessful()) {
            this.callback.onError(AppHelper.mapHttpErrorToType(b0));
        }
    }
}
