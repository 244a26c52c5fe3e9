package app.family.repository;

import l.d.e_2;
import l.d.z.g_2;

public final class EmptyOnErrorTransform implements g_2 {
    public static final EmptyOnErrorTransform $instance = new EmptyOnErrorTransform();

    private EmptyOnErrorTransform() {
    }

    @Override
    public final Object apply(Object obj) {
        return e_2.g();
    }
}
