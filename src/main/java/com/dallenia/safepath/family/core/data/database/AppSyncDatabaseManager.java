package com.dallenia.safepath.family.core.data.database;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.dallenia.safepath.family.core.data.model.App;

import app.sync.action.AppDeleteAction;
import app.sync.action.AppSaveAction;
import app.sync.action.AppUpdateAction;

import i.r.a.a.b.c;
import i.r.a.a.f.f.e_2;
import i.r.a.a.f.f.f_2;
import i.r.a.a.f.f.o_2;
import i.r.a.a.f.f.q.a;
import i.r.a.a.g.j.l.h_2;

import java.util.List;

public class AppSyncDatabaseManager {

    public static void create(final App model) {
        model.save();
    }

    public static void delete(final App model) {
        model.delete();
    }

    public static List<App> getAllApps() {
        return
                new f_2<>(
                        new o_2(new a[0]),
                        App.class).b();
    }

    /**
     * Clears all stored apps.
     */
    public static void reset() {
        u.a.a.d.e("reset");
        e_2.a(App.class);
    }

    public static void update(final App model) {
        model.save();
    }

    public static void create(final List<App> models) {
        c databaseDefinition = FlowManager.a(AppSyncDatabase.class);
        i.r.a.a.g.j.l.e_2.b builder = new i.r.a.a.g.j.l.e_2.b<>(AppSaveAction.INSTANCE);
        builder.a(models);
        i.r.a.a.g.j.l.e_2 processModelTransaction = new i.r.a.a.g.j.l.e_2<>(builder);
        new h_2(new h_2.a(processModelTransaction, databaseDefinition)).a();
    }

    public static void delete(final List<App> models) {
        c databaseDefinition = FlowManager.a(AppSyncDatabase.class);
        i.r.a.a.g.j.l.e_2.b builder = new i.r.a.a.g.j.l.e_2.b<>(AppDeleteAction.INSTANCE);
        builder.a(models);
        i.r.a.a.g.j.l.e_2 processModelTransaction = new i.r.a.a.g.j.l.e_2<>(builder);
        new h_2(new h_2.a(processModelTransaction, databaseDefinition)).a();
    }

    public static void update(final List<App> models) {
        c databaseDefinition = FlowManager.a(AppSyncDatabase.class);
        i.r.a.a.g.j.l.e_2.b builder = new i.r.a.a.g.j.l.e_2.b<>(AppUpdateAction.INSTANCE);
        builder.a(models);
        i.r.a.a.g.j.l.e_2 processModelTransaction = new i.r.a.a.g.j.l.e_2<>(builder);
        new h_2(new h_2.a(processModelTransaction, databaseDefinition)).a();
    }
}
