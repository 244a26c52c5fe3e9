/*
 * Builds an OkHttp logging interceptor that hands each log line to LogPrinter.logOkHttp, at a
 * level read from a string resource.
 */
package app.di.factory;

import android.content.Context;
import android.text.TextUtils;

import app.resources2.ResourceIds3;
import app.util.GallevoUtil;

import dagger.internal.Factory;

import okhttp3.logging.HttpLoggingInterceptor;
import javax.inject.Provider;

public final class RetrofitLoggingInterceptorProvider implements Factory {
    public final Provider<Context> contextProvider;

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
        String string = context.getString(ResourceIds3.retrofit_logging_level_default);
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(LogPrinter::logOkHttp);
        // An empty resource keeps Level.NONE; otherwise the text must name a Level constant
        // exactly, so "BODY" gives Level.BODY while any other text makes valueOf throw
        // IllegalArgumentException.
        if (!TextUtils.isEmpty(string)) {
            level = HttpLoggingInterceptor.Level.valueOf(string);
        }
        interceptor.setLevel(level);
        return (HttpLoggingInterceptor) GallevoUtil.requireNonNull(interceptor, "Cannot return null from a non-@Nullable @Provides method");
    }

    public RetrofitLoggingInterceptorProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }
}
