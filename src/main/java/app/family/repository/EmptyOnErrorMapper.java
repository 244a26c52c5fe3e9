package app.family.repository;

import l.d.e_2;
import l.d.z.g_2;

public final class EmptyOnErrorMapper implements g_2 {
    public static final EmptyOnErrorMapper $instance = new EmptyOnErrorMapper();

    private EmptyOnErrorMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return e_2.g();
    }
}
