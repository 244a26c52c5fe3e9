package app.family.repository;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public final class EmptyOnErrorTransform implements Function {
    public static final EmptyOnErrorTransform INSTANCE = new EmptyOnErrorTransform();

    private EmptyOnErrorTransform() {
    }

    @Override
    public final Object apply(Object obj) {
        return Flowable.empty();
    }
}
