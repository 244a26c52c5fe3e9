/*
 * Base for asynchronous Retrofit callbacks: subclasses supply onResponse, while a transport
 * failure, such as no connection, is mapped to an error kind and passed to the stored callback. A
 * null callback drops that failure.
 */
package app.net.request.base;

import android.content.Context;

import app.di.factory.AppHelper;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class CallbackRequest<T> implements Callback<T>
{
    public final RequestCallback callback;
    
    public CallbackRequest(final Context context, final RequestCallback callback) {
        context.getApplicationContext();
        this.callback = callback;
    }
    
    @Override
    public void onFailure(final Call<T> d, final Throwable t) {
        if (null != this.callback) {
            this.callback.onError(AppHelper.mapErrorToType(t));
        }
    }
}
