package app.family.repository;

import l.d.e_2;
import l.d.z.g_2;

public final class EmptyOnErrorHandler implements g_2 {
    public static final EmptyOnErrorHandler $instance = new EmptyOnErrorHandler();

    private EmptyOnErrorHandler() {
    }

    @Override
    public final Object apply(Object obj) {
        return e_2.g();
    }
}
