package com.dallenia.safepath.family.core.data.database;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.dallenia.safepath.family.core.data.model.PersistentSafeZoneEvent;
import com.dallenia.safepath.family.core.data.model.notification.SafeZoneEvent;

import app.sync.action.SafeZoneEventDeleteAction;
import app.sync.action.SafeZoneEventSaveAction;
import app.sync.action.SafeZoneEventUpdateAction;

import i.k.a.b.d.r.g_2;
import i.r.a.a.f.f.c;
import i.r.a.a.f.f.e_2;
import i.r.a.a.f.f.f_2;
import i.r.a.a.f.f.o_2;
import i.r.a.a.f.f.q.a;
import i.r.a.a.g.j.l.h_2;

import java.util.List;

public class PersistentSafeZoneEventDatabaseManager {

    public static void create(final PersistentSafeZoneEvent model) {
        model.save();
    }

    public static void create(final SafeZoneEvent model) {
        create(new PersistentSafeZoneEvent(model));
    }

    public static void delete(final PersistentSafeZoneEvent model) {
        model.delete();
    }

    public static List<PersistentSafeZoneEvent> getAll() {
        return
                new f_2<>(
                        new o_2(new a[0]),
                        PersistentSafeZoneEvent.class).b();
    }

    public static long count() {
        o_2 select = g_2.a(new a[0]);
        c queriable = new f_2<>(select, PersistentSafeZoneEvent.class);
        return queriable.a(FlowManager.h(queriable.a_5));
    }

    /**
     * Clears all stored safe zone events.
     */
    public static void reset() {
        u.a.a.d.e("reset");
        e_2.a(PersistentSafeZoneEvent.class);
    }

    public static void update(final PersistentSafeZoneEvent model) {
        model.save();
    }

    public static void create(final List<PersistentSafeZoneEvent> models) {
        i.r.a.a.b.c databaseDefinition = FlowManager.a(PersistentSafeZoneEventDatabase.class);
        i.r.a.a.g.j.l.e_2.b builder = new i.r.a.a.g.j.l.e_2.b<>(SafeZoneEventSaveAction.INSTANCE);
        builder.a(models);
        i.r.a.a.g.j.l.e_2 processModelTransaction = new i.r.a.a.g.j.l.e_2<>(builder);
        new h_2(new h_2.a(processModelTransaction, databaseDefinition)).a();
    }

    public static void delete(final List<PersistentSafeZoneEvent> models) {
        i.r.a.a.b.c databaseDefinition = FlowManager.a(PersistentSafeZoneEventDatabase.class);
        i.r.a.a.g.j.l.e_2.b builder = new i.r.a.a.g.j.l.e_2.b<>(SafeZoneEventDeleteAction.INSTANCE);
        builder.a(models);
        i.r.a.a.g.j.l.e_2 processModelTransaction = new i.r.a.a.g.j.l.e_2<>(builder);
        new h_2(new h_2.a(processModelTransaction, databaseDefinition)).a();
    }

    public static void update(final List<PersistentSafeZoneEvent> models) {
        i.r.a.a.b.c databaseDefinition = FlowManager.a(PersistentSafeZoneEventDatabase.class);
        i.r.a.a.g.j.l.e_2.b builder = new i.r.a.a.g.j.l.e_2.b<>(SafeZoneEventUpdateAction.INSTANCE);
        builder.a(models);
        i.r.a.a.g.j.l.e_2 processModelTransaction = new i.r.a.a.g.j.l.e_2<>(builder);
        new h_2(new h_2.a(processModelTransaction, databaseDefinition)).a();
    }
}
