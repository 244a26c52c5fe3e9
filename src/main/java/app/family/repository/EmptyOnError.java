package app.family.repository;

import l.d.e_2;
import l.d.z.g_2;

public final class EmptyOnError implements g_2<Throwable, e_2<?>> {
    public static final EmptyOnError INSTANCE = new EmptyOnError();

    private EmptyOnError() {
    }

    @Override
    public e_2<?> apply(Throwable throwable) {
        return e_2.g();
    }
}
