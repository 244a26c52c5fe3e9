package com.dallenia.safepath.family.core.data.database;

import com.dallenia.safepath.family.core.data.model.App;
import com.dallenia.safepath.family.core.data.model.App$Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The generated definition of {@link AppSyncDatabase}: the App table and its version 2 migration.
 */
public final class AppSyncDatabase_Database extends DatabaseDefinition {
    public AppSyncDatabase_Database(DatabaseHolder holder) {
        addMigration(2, new AppSyncDatabaseV2Migration(App.class));
        addModelAdapter(new App$Table(this), holder);
    }

    @Override
    public Class<?> getAssociatedDatabaseClassFile() {
        return AppSyncDatabase.class;
    }

    @Override
    public String getDatabaseName() {
        return AppSyncDatabase.NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return AppSyncDatabase.VERSION;
    }
}
