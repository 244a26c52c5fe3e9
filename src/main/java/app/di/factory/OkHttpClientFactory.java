package app.di.factory;

import android.content.Context;

import app.resources2.IntegerResources;

import app.util.GallevoUtil;

import j.b.d;

import java.util.concurrent.TimeUnit;

import p.p0.c;

public final class OkHttpClientFactory implements d {
  public final m.a.a<Context> contextProvider;

  public final m.a.a<p.q0.a> interceptorProvider;

  public OkHttpClientFactory(m.a.a<Context> contextProvider,
      m.a.a<p.q0.a> interceptorProvider) {
    this.contextProvider = contextProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public Object get() {
    Context context = contextProvider.get();
    p.q0.a loggingInterceptor = interceptorProvider.get();
    p.e0 baseClient = new p.e0();
    p.e0.a builder = new p.e0.a(baseClient);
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
