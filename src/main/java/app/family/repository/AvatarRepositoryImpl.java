/*
 * Reads avatar groups from a cache repository, with an empty-groups fallback when nothing is
 * cached, and refreshes by clearing that cache. The revision date is read before and after the
 * clear; a forced refresh or a newer revision posts an AVATARS_REFRESHED event on the EventBus.
 */
package app.family.repository;

import io.reactivex.Flowable;

import io.reactivex.functions.Function;


import com.dallenia.safepath.family.core.data.model.AvatarGroup;
import com.dallenia.safepath.family.core.data.model.Avatars;

import app.data.cache.Repository;
import app.di.values.ValueHolder;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;

import io.reactivex.Completable;

import org.greenrobot.eventbus.EventBus;

public class AvatarRepositoryImpl implements AvatarRepository {

    public Repository<Object, Avatars> cache;
    public EventBus eventBus;

    public AvatarRepositoryImpl(Repository<Object, Avatars> cache,
                                EventBus eventBus) {
        this.cache = cache;
        this.eventBus = eventBus;
        // Field initializers run before this body, so the fallback already exists here; the empty
        // list makes get return no groups when the cache is empty.
        avatars.setGroups(Collections.emptyList());
    }

    @Override
    public List<AvatarGroup> get() {
        try {
            Avatars avatars = cache.get(null).onErrorResumeNext((Function<Throwable, Flowable<Avatars>>) (Function) EmptyOnErrorTransform.INSTANCE).blockingFirst();
            return avatars.getGroups();
        } catch (NoSuchElementException e) {
            u.a.a.d.d(e);
            return avatars.getGroups();
        }
    }

    @Override
    public Completable refreshAvatars(boolean force) {
        u.a.a.d.a("Refresh force=%s", force);
        // Captured when refreshAvatars is called, before the clear, so it holds the revision being
        // replaced.
        Date revisionBefore = getRevisionDate();

        return cache.clear().doOnComplete(() -> {
            Date revisionAfter = getRevisionDate();

            // Without force, the event fires only when the revision after the clear is strictly
            // later than the one before.
            if (force || revisionAfter.after(revisionBefore)) {
                eventBus.post(new ValueHolder("AVATARS_REFRESHED"));
            }
        });
    }

    public final Date getRevisionDate() {
        try {
            List<Avatars> avatarsList = cache.getAll().onErrorResumeNext((Function<Throwable, Flowable<List<Avatars>>>) (Function) EmptyOnErrorHandler.INSTANCE).blockingFirst();
            Avatars avatars = avatarsList.get(0);

            return avatars.getRevision();
        } catch (NoSuchElementException e) {
            u.a.a.d.d(e);
            return this.avatars.getRevision();
        }
    }

    // Fallback returned when nothing is cached
    public Avatars avatars = new Avatars();
}
