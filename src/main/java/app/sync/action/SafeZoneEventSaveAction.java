package app.sync.action;

import com.dallenia.safepath.family.core.data.model.PersistentSafeZoneEvent;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;

public final class SafeZoneEventSaveAction implements ProcessModelTransaction.ProcessModel {
    public static final SafeZoneEventSaveAction INSTANCE = new SafeZoneEventSaveAction();

    @Override
    public final void processModel(Object obj, DatabaseWrapper databaseWrapper) {
        ((PersistentSafeZoneEvent) obj).save();
    }

    private SafeZoneEventSaveAction() {
    }
}
