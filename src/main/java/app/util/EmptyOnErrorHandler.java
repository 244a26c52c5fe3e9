package app.util;

import l.d.e_2;
import l.d.z.g_2;

public final class EmptyOnErrorHandler implements g_2 {
    public static final EmptyOnErrorHandler INSTANCE = new EmptyOnErrorHandler();

    private EmptyOnErrorHandler() {
    }

    @Override
    public final Object apply(Object error) {
        return e_2.g();
    }
}
