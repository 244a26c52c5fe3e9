package app.net.request.simple;

import android.content.Context;

import app.di.factory.AppHelper;
import app.net.request.base.CallbackRequest;
import app.net.request.base.RequestCallback;

import t.b0;
import t.d;

public class ValueRequest extends CallbackRequest<Void>
{
    public final String value;
    
    public ValueRequest(final Context context, final String value, final RequestCallback requestCallback) {
        super(context, requestCallback);
        this.value = value;
    }
    
    @Override
    public void a(final d<Void> d, final b0<Void> b0) {
        if (!b0.a()) {
            this.callback.onError(AppHelper.mapHttpErrorToType(b0));
        }
    }
}
