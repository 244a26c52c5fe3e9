package com.dallenia.safepath.family.core.data.database;

import com.dallenia.safepath.family.core.data.model.PersistentSafeZoneEvent$Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The generated definition of {@link PersistentSafeZoneEventDatabase}: the PersistentSafeZoneEvent table.
 */
public final class PersistentSafeZoneEventDatabase_Database extends DatabaseDefinition {
    public PersistentSafeZoneEventDatabase_Database(DatabaseHolder holder) {
        addModelAdapter(new PersistentSafeZoneEvent$Table(this), holder);
    }

    @Override
    public Class<?> getAssociatedDatabaseClassFile() {
        return PersistentSafeZoneEventDatabase.class;
    }

    @Override
    public String getDatabaseName() {
        return PersistentSafeZoneEventDatabase.NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return PersistentSafeZoneEventDatabase.VERSION;
    }
}
