package auth;

import j.b.d;

public final class TokenRefreshInterceptorFactory implements d {
    public static final class Holder {
        public static final TokenRefreshInterceptorFactory INSTANCE = new TokenRefreshInterceptorFactory();
    }

    @Override
    public Object get() {
        return new TokenRefreshInterceptor();
    }
}
