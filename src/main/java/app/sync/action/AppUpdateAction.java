package app.sync.action;

import com.dallenia.safepath.family.core.data.model.App;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;

public final class AppUpdateAction implements ProcessModelTransaction.ProcessModel {
    public static final AppUpdateAction INSTANCE = new AppUpdateAction();

    @Override
    public final void processModel(Object obj, DatabaseWrapper databaseWrapper) {
        ((App) obj).update();
    }

    private AppUpdateAction() {
    }
}
