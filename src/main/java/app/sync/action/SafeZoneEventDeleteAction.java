package app.sync.action;

import com.dallenia.safepath.family.core.data.model.PersistentSafeZoneEvent;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;

public final class SafeZoneEventDeleteAction implements ProcessModelTransaction.ProcessModel {
    public static final SafeZoneEventDeleteAction INSTANCE = new SafeZoneEventDeleteAction();

    @Override
    public final void processModel(Object obj, DatabaseWrapper databaseWrapper) {
        ((PersistentSafeZoneEvent) obj).delete();
    }

    private SafeZoneEventDeleteAction() {
    }
}
