/*
 * Builds the OkHttpClient used for authenticated calls. get() resolves all seven providers and
 * starts from a default OkHttpClient's builder. It installs the TokenRefreshInterceptor as the
 * authenticator, adds five application interceptors, and applies one timeout from an integer
 * resource to connect, read and write. create() is a static alternative to the constructor and
 * takes the same providers in the same order; each get() builds a new client.
 */
package app.di.factory;

import android.content.Context;

import app.resources2.IntegerResources;

import auth.TokenRefreshInterceptor;

import app.network.interceptor.ResourceIdInterceptor;

import app.network.interceptor.ResponseErrorInterceptor;

import app.network.interceptor.ServerTimeInterceptor;

import app.network.interceptor.UserAgentInterceptor;

import app.util.GallevoUtil;

import dagger.internal.Factory;

import okhttp3.logging.HttpLoggingInterceptor;

import okhttp3.OkHttpClient;
import javax.inject.Provider;

import java.util.concurrent.TimeUnit;


public final class AuthenticatedHttpClientFactory implements Factory {
  public final Provider<Context> contextProvider;

  /**
   * This interceptor is installed with builder.authenticator, so OkHttp hands it responses that
   * challenge for authentication instead of running it on every request.
   */
  public final Provider<TokenRefreshInterceptor> authenticatorProvider;

  public final Provider<ResponseErrorInterceptor> interceptorProvider;

  public final Provider<ResourceIdInterceptor> cacheProvider;

  public final Provider<ServerTimeInterceptor> helperProvider;

  public final Provider<HttpLoggingInterceptor> loggerProvider;

  public final Provider<UserAgentInterceptor> permissionsProvider;

  public AuthenticatedHttpClientFactory(Provider<Context> contextProvider,
      Provider<TokenRefreshInterceptor> authenticatorProvider,
      Provider<ResponseErrorInterceptor> interceptorProvider,
      Provider<ResourceIdInterceptor> cacheProvider,
      Provider<ServerTimeInterceptor> helperProvider, Provider<HttpLoggingInterceptor> loggerProvider,
      Provider<UserAgentInterceptor> permissionsProvider) {
    this.contextProvider = contextProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.interceptorProvider = interceptorProvider;
    this.cacheProvider = cacheProvider;
    this.helperProvider = helperProvider;
    this.loggerProvider = loggerProvider;
    this.permissionsProvider = permissionsProvider;
  }

  public static AuthenticatedHttpClientFactory create(Provider<Context> contextProvider,
      Provider<TokenRefreshInterceptor> authenticatorProvider,
      Provider<ResponseErrorInterceptor> interceptorProvider,
      Provider<ResourceIdInterceptor> cacheProvider,
      Provider<ServerTimeInterceptor> helperProvider, Provider<HttpLoggingInterceptor> loggerProvider,
      Provider<UserAgentInterceptor> permissionsProvider) {
    return new AuthenticatedHttpClientFactory(contextProvider, authenticatorProvider, interceptorProvider, cacheProvider, helperProvider, loggerProvider, permissionsProvider);
  }

  @Override
  public Object get() {
    // Field names do not follow the types they supply: cacheProvider yields the
    // ResourceIdInterceptor, helperProvider the ServerTimeInterceptor and permissionsProvider the
    // UserAgentInterceptor.
    Context context = contextProvider.get();
    TokenRefreshInterceptor authenticator = authenticatorProvider.get();
    ResponseErrorInterceptor errorInterceptor = interceptorProvider.get();
    ResourceIdInterceptor resourceIdInterceptor = cacheProvider.get();
    ServerTimeInterceptor serverTimeInterceptor = helperProvider.get();
    HttpLoggingInterceptor loggingInterceptor = loggerProvider.get();
    UserAgentInterceptor userAgentInterceptor = permissionsProvider.get();
    OkHttpClient baseClient = new OkHttpClient();
    OkHttpClient.Builder builder = baseClient.newBuilder();
    // authenticator
    builder.authenticator(authenticator);
    // Application interceptors run in the order they are added. The error interceptor is therefore
    // outermost, and the logging interceptor, added last, sees each request after the other four
    // have changed it.
    builder.addInterceptor(errorInterceptor);
    builder.addInterceptor(resourceIdInterceptor);
    builder.addInterceptor(serverTimeInterceptor);
    builder.addInterceptor(userAgentInterceptor);
    builder.addInterceptor(loggingInterceptor);
    // The int resource widens to long and is read as seconds. The same value feeds all three
    // timeouts: a resource of 30 gives a 30-second limit to connect, to each read and to each
    // write.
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
