package app.net.request.base;

import android.content.Context;

import app.di.factory.AppHelper;

import t.d;
import t.f_2;

public abstract class CallbackRequest<T> implements f_2<T>
{
    public final RequestCallback callback;
    
    public CallbackRequest(final Context context, final RequestCallback callback) {
        context.getApplicationContext();
        this.callback = callback;
    }
    
    @Override
    public void a(final d<T> d, final Throwable t) {
        if (null != this.callback) {
            this.callback.onError(AppHelper.mapErrorToType(t));
        }
    }
}
