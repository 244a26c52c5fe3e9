/*
 * Returns an empty Flowable whatever it receives, so in onErrorResumeNext it replaces any error
 * with completion; both static fields hold the same instance.
 */
package app.family.repository;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public final class EmptyOnErrorTransform implements Function {
    public static final EmptyOnErrorTransform $instance = new EmptyOnErrorTransform();
    public static final EmptyOnErrorTransform INSTANCE = $instance;

    private EmptyOnErrorTransform() {
    }

    @Override
    public final Object apply(Object obj) {
        return Flowable.empty();
    }
}
