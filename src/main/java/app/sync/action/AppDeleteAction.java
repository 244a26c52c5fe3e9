package app.sync.action;

import com.dallenia.safepath.family.core.data.model.App;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;

public final class AppDeleteAction implements ProcessModelTransaction.ProcessModel {
    public static final AppDeleteAction INSTANCE = new AppDeleteAction();

    @Override
    public final void processModel(Object obj, DatabaseWrapper databaseWrapper) {
        ((App) obj).delete();
    }

    private AppDeleteAction() {
    }
}
