package com.raizlabs.android.dbflow.config;

import com.dallenia.safepath.family.core.data.database.AppSyncDatabase_Database;
import com.dallenia.safepath.family.core.data.database.PersistentSafeZoneEventDatabase_Database;

/**
 * The database holder that DBFlow's processor generates for the app's two databases.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        new AppSyncDatabase_Database(this);
        new PersistentSafeZoneEventDatabase_Database(this);
    }
}
