/*
 * Returns an empty Flowable for any input, so as an onErrorResumeNext handler it turns any error
 * into quiet completion; one shared instance has two names.
 */
package app.family.repository;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public final class EmptyOnErrorFunction implements Function {
    public static final EmptyOnErrorFunction $instance = new EmptyOnErrorFunction();
    public static final EmptyOnErrorFunction INSTANCE = $instance;

    private EmptyOnErrorFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        return Flowable.empty();
    }
}
