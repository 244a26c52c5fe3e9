package app.di.factory;

import android.content.Context;

import app.resources2.IntegerResources;

import auth.TokenRefreshInterceptor;

import app.network.interceptor.ResourceIdInterceptor;

import app.network.interceptor.ResponseErrorInterceptor;

import app.network.interceptor.ServerTimeInterceptor;

import app.network.interceptor.UserAgentInterceptor;

import app.util.GallevoUtil;

import j.b.d;

import java.util.concurrent.TimeUnit;

import p.p0.c;

public final class AuthenticatedHttpClientFactory implements d {
  public final m.a.a<Context> contextProvider;

  public final m.a.a<TokenRefreshInterceptor> authenticatorProvider;

  public final m.a.a<ResponseErrorInterceptor> interceptorProvider;

  public final m.a.a<ResourceIdInterceptor> cacheProvider;

  public final m.a.a<ServerTimeInterceptor> helperProvider;

  public final m.a.a<p.q0.a> loggerProvider;

  public final m.a.a<UserAgentInterceptor> permissionsProvider;

  public AuthenticatedHttpClientFactory(m.a.a<Context> contextProvider,
      m.a.a<TokenRefreshInterceptor> authenticatorProvider,
      m.a.a<ResponseErrorInterceptor> interceptorProvider,
      m.a.a<ResourceIdInterceptor> cacheProvider,
      m.a.a<ServerTimeInterceptor> helperProvider, m.a.a<p.q0.a> loggerProvider,
      m.a.a<UserAgentInterceptor> permissionsProvider) {
    this.contextProvider = contextProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.interceptorProvider = interceptorProvider;
    this.cacheProvider = cacheProvider;
    this.helperProvider = helperProvider;
    this.loggerProvider = loggerProvider;
    this.permissionsProvider = permissionsProvider;
  }

  public static AuthenticatedHttpClientFactory create(m.a.a<Context> contextProvider,
      m.a.a<TokenRefreshInterceptor> authenticatorProvider,
      m.a.a<ResponseErrorInterceptor> interceptorProvider,
      m.a.a<ResourceIdInterceptor> cacheProvider,
      m.a.a<ServerTimeInterceptor> helperProvider, m.a.a<p.q0.a> loggerProvider,
      m.a.a<UserAgentInterceptor> permissionsProvider) {
    return new AuthenticatedHttpClientFactory(contextProvider, authenticatorProvider, interceptorProvider, cacheProvider, helperProvider, loggerProvider, permissionsProvider);
  }

  @Override
  public Object get() {
    Context context = contextProvider.get();
    TokenRefreshInterceptor authenticator = authenticatorProvider.get();
    ResponseErrorInterceptor errorInterceptor = interceptorProvider.get();
    ResourceIdInterceptor resourceIdInterceptor = cacheProvider.get();
    ServerTimeInterceptor serverTimeInterceptor = helperProvider.get();
    p.q0.a loggingInterceptor = loggerProvider.get();
    UserAgentInterceptor userAgentInterceptor = permissionsProvider.get();
    p.e0 baseClient = new p.e0();
    p.e0.a builder = new p.e0.a(baseClient);
    // authenticator
    builder.g = authenticator;
    builder.a(errorInterceptor);
    builder.a(resourceIdInterceptor);
    builder.a(serverTimeInterceptor);
    builder.a(userAgentInterceptor);
    builder.a(loggingInterceptor);
    long timeout = context.getResources().getInteger(IntegerResources.http_timeout_in_seconds);
    builder.a(timeout, TimeUnit.SECONDS);
    builder.b(timeout, TimeUnit.SECONDS);
    // call timeout
    builder.A = c.a("timeout", timeout, TimeUnit.SECONDS);
    p.e0 client = new p.e0(builder);
    GallevoUtil.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}
