/*
 * Upgrades the App table for schema version 2. Before migrating, it queues a TEXT column named
 * "category". After migrating, it starts the parental controls sync, but only when LogoutHelper
 * reports a logged-in user.
 */
package com.dallenia.safepath.family.core.data.database;

import com.dallenia.safepath.family.core.data.model.App;
import com.dallenia.safepath.family.core.jobintentservices.parentalcontrols.ParentalControlsJobIntentService;

import app.resources2.SafeApp;
import app.access.LogoutHelper;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class AppSyncDatabaseV2Migration extends AlterTableMigration<App> {

    public AppSyncDatabaseV2Migration(Class<App> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        super.onPreMigrate();
        // The superclass hook runs first, and then the ALTER TABLE adding the nullable TEXT column
        // "category" is queued for DBFlow to run during migration.
        addColumn(SQLiteType.TEXT, "category");
        u.a.a.d.c("migration to v2 - onPreMigrate success");
    }

    @Override
    public void onPostMigrate() {
        super.onPostMigrate();
        // Without a logged-in user no sync is started, and the migration still completes.
        if (LogoutHelper.INSTANCE.isLoggedIn()) {
            ParentalControlsJobIntentService.startSync(SafeApp.instance);
        }
        u.a.a.d.c("migration to v2 - onPostMigrate success");
    }
}
