package app.family.repository;

import l.d.e_2;
import l.d.z.Function;

public final class EmptyCompletableMapper implements Function {
    public static final EmptyCompletableMapper instance = new EmptyCompletableMapper();

    private EmptyCompletableMapper() {}

    @Override
    public final Object apply(Object error) {
        return e_2.g();
    }
}
