package com.dallenia.safepath.family.core.data.database;

import com.dallenia.safepath.family.core.data.model.App;
import com.dallenia.safepath.family.core.jobintentservices.parentalcontrols.ParentalControlsJobIntentService;

import app.resources2.SafeApp;
import app.access.LogoutHelper;

import i.r.a.a.f.d;
import i.r.a.a.f.g.a;

public class AppSyncDatabaseV2Migration extends a<App> {

    public AppSyncDatabaseV2Migration(Class<App> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        super.onPreMigrate();
        addColumn(d.TEXT, "category");
        u.a.a.d.c("migration to v2 - onPreMigrate success");
    }

    @Override
    public void onPostMigrate() {
        super.onPostMigrate();
        if (LogoutHelper.INSTANCE.isLoggedIn()) {
            ParentalControlsJobIntentService.startSync(SafeApp.instance);
        }
        u.a.a.d.c("migration to v2 - onPostMigrate success");
    }
}
