package app.family.repository;

import l.d.e_2;
import l.d.z.g_2;

public final class EmptyOnErrorMapper2 implements g_2 {
    public static final EmptyOnErrorMapper2 INSTANCE = new EmptyOnErrorMapper2();

    private EmptyOnErrorMapper2() {
    }

    @Override
    public final Object apply(Object error) {
        return e_2.g();
    }
}
