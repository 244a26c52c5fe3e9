/*
 * Rx Function for a map step: it passes each event to FamilyEventRepository2.attachAddress and
 * returns that same event instance, so any change made there is seen downstream.
 */
package app.data.cache;

import com.dallenia.safepath.family.core.data.model.FamilyEvent;

import io.reactivex.functions.Function;

public final class FamilyEventHandler implements Function<FamilyEvent<?>, FamilyEvent<?>> {
    private final FamilyEventRepository2 repository;

    public FamilyEventHandler(FamilyEventRepository2 familyEventRepository2) {
        this.repository = familyEventRepository2;
    }

    @Override
    public final FamilyEvent<?> apply(FamilyEvent<?> t) {
        this.repository.attachAddress(t);
        return t;
    }
}
