package app.family.repository;

import l.d.e_2;
import l.d.z.g_2;

public final class EmptyOnErrorConverter implements g_2 {
    public static final EmptyOnErrorConverter $instance = new EmptyOnErrorConverter();

    private EmptyOnErrorConverter() {
    }

    @Override
    public final Object apply(Object obj) {
        return e_2.g();
    }
}
