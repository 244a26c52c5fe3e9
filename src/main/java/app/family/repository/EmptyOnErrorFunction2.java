package app.family.repository;

import l.d.e_2;
import l.d.z.g_2;

public final class EmptyOnErrorFunction2 implements g_2 {
    public static final EmptyOnErrorFunction2 INSTANCE = new EmptyOnErrorFunction2();

    private EmptyOnErrorFunction2() {
    }

    @Override
    public final Object apply(Object error) {
        return e_2.g();
    }
}
