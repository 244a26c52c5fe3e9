package app.family.repository;

import com.dallenia.safepath.family.core.data.model.AvatarGroup;
import com.dallenia.safepath.family.core.data.model.Avatars;

import app.data.cache.Repository;
import app.di.values.ValueHolder;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;

import l.d.b;

import r.c.a.c;

public class AvatarRepositoryImpl implements AvatarRepository {

    public Repository<Object, Avatars> cache;
    public c eventBus;

    public AvatarRepositoryImpl(Repository<Object, Avatars> cache,
                                c eventBus) {
        this.cache = cache;
        this.eventBus = eventBus;
        avatars.setGroups(Collections.emptyList());
    }

    @Override
    public List<AvatarGroup> get() {
        try {
            Avatars avatars = cache.get(null).e(EmptyOnErrorTransform.INSTANCE).c();
            return avatars.getGroups();
        } catch (NoSuchElementException e) {
            u.a.a.d.d(e);
            return avatars.getGroups();
        }
    }

    @Override
    public b refreshAvatars(boolean force) {
        u.a.a.d.a("Refresh force=%s", force);
        Date revisionBefore = getRevisionDate();

        return cache.clear().a(() -> {
            Date revisionAfter = getRevisionDate();

            if (force || revisionAfter.after(revisionBefore)) {
                eventBus.b(new ValueHolder("AVATARS_REFRESHED"));
            }
        });
    }

    public final Date getRevisionDate() {
        try {
            List<Avatars> avatarsList = cache.getAll().e(EmptyOnErrorHandler.INSTANCE).c();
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
