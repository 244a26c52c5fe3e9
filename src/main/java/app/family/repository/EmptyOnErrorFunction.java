package app.family.repository;

import l.d.e_2;
import l.d.z.g_2;

public final class EmptyOnErrorFunction implements g_2 {
    public static final EmptyOnErrorFunction $instance = new EmptyOnErrorFunction();

    private EmptyOnErrorFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        return e_2.g();
    }
}
