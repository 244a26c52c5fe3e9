package app.sync.action;

import com.dallenia.safepath.family.core.data.model.PersistentSafeZoneEvent;

import i.r.a.a.g.j.h_2;

public final class SafeZoneEventDeleteAction implements i.r.a.a.g.j.l.e_2.d {
    public static final SafeZoneEventDeleteAction INSTANCE = new SafeZoneEventDeleteAction();

    @Override
    public final void a(Object obj, h_2 databaseWrapper) {
        ((PersistentSafeZoneEvent) obj).delete();
    }

    private SafeZoneEventDeleteAction() {
    }
}
