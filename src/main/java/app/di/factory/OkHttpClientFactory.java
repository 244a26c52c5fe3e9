/*
 * Builds a plain OkHttpClient that has only a logging interceptor and, unlike
 * AuthenticatedHttpClientFactory, no authenticator. Each get() starts from a default client's
 * builder, adds the HttpLoggingInterceptor, and applies the http_timeout_in_seconds resource to
 * connect, read and write timeouts.
 */
package app.di.factory;

import android.content.Context;

import app.resources2.IntegerResources;

import app.util.GallevoUtil;

import dagger.internal.Factory;

import okhttp3.logging.HttpLoggingInterceptor;

import okhttp3.OkHttpClient;
import javax.inject.Provider;

import java.util.concurrent.TimeUnit;


public final class OkHttpClientFactory implements Factory {
  public final Provider<Context> contextProvider;

  public final Provider<HttpLoggingInterceptor> interceptorProvider;

  public OkHttpClientFactory(Provider<Context> contextProvider,
      Provider<HttpLoggingInterceptor> interceptorProvider) {
    this.contextProvider = contextProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public Object get() {
    Context context = contextProvider.get();
    HttpLoggingInterceptor loggingInterceptor = interceptorProvider.get();
    OkHttpClient baseClient = new OkHttpClient();
    OkHttpClient.Builder builder = baseClient.newBuilder();
    builder.addInterceptor(loggingInterceptor);
    // The resource int widens to long and is read as seconds: a value of 20 gives 20-second
    // connect, read and write limits.
    long timeout = context.getResources().getInteger(IntegerResources.http_timeout_in_seconds);
    builder.connectTimeout(timeout, TimeUnit.SECONDS);
    builder.readTimeout(timeout, TimeUnit.SECONDS);
    // call timeout
    builder.writeTimeout(timeout, TimeUnit.SECONDS);
    OkHttpClient client = builder.build();
    GallevoUtil.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}
