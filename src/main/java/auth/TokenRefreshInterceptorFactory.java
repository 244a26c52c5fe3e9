/*
 * Supplies a new TokenRefreshInterceptor on each get; Holder keeps one factory instance, and every
 * interceptor shares the static lock.
 */
package auth;

import dagger.internal.Factory;

public final class TokenRefreshInterceptorFactory implements Factory {
    public static final class Holder {
        public static final TokenRefreshInterceptorFactory INSTANCE = new TokenRefreshInterceptorFactory();
    }

    @Override
    public Object get() {
        return new TokenRefreshInterceptor();
    }
}
