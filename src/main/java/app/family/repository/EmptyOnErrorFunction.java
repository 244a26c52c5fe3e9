package app.family.repository;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public final class EmptyOnErrorFunction implements Function {
    public static final EmptyOnErrorFunction INSTANCE = new EmptyOnErrorFunction();

    private EmptyOnErrorFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        return Flowable.empty();
    }
}
