/*
 * Maps any input to an empty Flowable. LegalDocumentRepositoryImpl.hasDocument uses it so that an
 * erroring store reads as having no items.
 */
package app.family.repository;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public final class EmptyOnErrorMapper implements Function {
    public static final EmptyOnErrorMapper $instance = new EmptyOnErrorMapper();

    private EmptyOnErrorMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return Flowable.empty();
    }
}
