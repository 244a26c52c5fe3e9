package app.di.factory;

import android.content.Context;
import android.text.TextUtils;

import app.resources2.ResourceIds3;
import app.util.GallevoUtil;

import j.b.d;

public final class RetrofitLoggingInterceptorProvider implements d {
    public final m.a.a<Context> contextProvider;

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        p.q0.a.a_2 level = p.q0.a.a_2.NONE;
        String string = context.getString(ResourceIds3.retrofit_logging_level_default);
        final p.q0.a interceptor = new p.q0.a(LogPrinter::log);
        if (!TextUtils.isEmpty(string)) {
            level = p.q0.a.a_2.valueOf(string);
        }
        interceptor.a(level);
        return (p.q0.a) GallevoUtil.requireNonNull(interceptor, "Cannot return null from a non-@Nullable @Provides method");
    }

    public RetrofitLoggingInterceptorProvider(m.a.a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }
}
