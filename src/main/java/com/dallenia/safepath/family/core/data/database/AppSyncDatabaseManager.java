/*
 * Static helpers for stored App rows. The single-model create, update and delete call the model's
 * own save or delete. The list versions wrap every model in one DBFlow ProcessModelTransaction on
 * the AppSyncDatabase definition, with a per-model save, delete or update action, and execute it.
 * getAllApps reads every row and reset empties the table.
 */
package com.dallenia.safepath.family.core.data.database;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.dallenia.safepath.family.core.data.model.App;

import app.sync.action.AppDeleteAction;
import app.sync.action.AppSaveAction;
import app.sync.action.AppUpdateAction;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.List;

public class AppSyncDatabaseManager {

    /**
     * create and update with a single model are identical; both call save.
     */
    public static void create(final App model) {
        model.save();
    }

    public static void delete(final App model) {
        model.delete();
    }

    /**
     * An empty property array selects all columns, and with no where clause every App row is
     * returned.
     */
    public static List<App> getAllApps() {
        return
                new From<>(
                        new Select(new IProperty[0]),
                        App.class).queryList();
    }

    /**
     * Clears all stored apps.
     */
    public static void reset() {
        u.a.a.d.e("reset");
        // Removes every row of the App table; the table itself stays.
        Delete.table(App.class);
    }

    public static void update(final App model) {
        model.save();
    }

    /**
     * AppSaveAction.INSTANCE is applied to each model in the list, all inside one transaction on
     * the AppSyncDatabase definition.
     */
    public static void create(final List<App> models) {
        DatabaseDefinition databaseDefinition = FlowManager.getDatabase(AppSyncDatabase.class);
        ProcessModelTransaction.Builder builder = new ProcessModelTransaction.Builder<>(AppSaveAction.INSTANCE);
        builder.addAll(models);
        ProcessModelTransaction processModelTransaction = new ProcessModelTransaction<>(builder);
        // The built transaction is handed to DBFlow by execute; an empty list gives a transaction
        // with nothing to process.
        new Transaction(new Transaction.Builder(processModelTransaction, databaseDefinition)).execute();
    }

    /**
     * Same structure as the batch create, but with AppDeleteAction for each model.
     */
    public static void delete(final List<App> models) {
        DatabaseDefinition databaseDefinition = FlowManager.getDatabase(AppSyncDatabase.class);
        ProcessModelTransaction.Builder builder = new ProcessModelTransaction.Builder<>(AppDeleteAction.INSTANCE);
        builder.addAll(models);
        ProcessModelTransaction processModelTransaction = new ProcessModelTransaction<>(builder);
        new Transaction(new Transaction.Builder(processModelTransaction, databaseDefinition)).execute();
    }

    /**
     * Same structure again, with AppUpdateAction, while the single-model update uses save.
     */
    public static void update(final List<App> models) {
        DatabaseDefinition databaseDefinition = FlowManager.getDatabase(AppSyncDatabase.class);
        ProcessModelTransaction.Builder builder = new ProcessModelTransaction.Builder<>(AppUpdateAction.INSTANCE);
        builder.addAll(models);
        ProcessModelTransaction processModelTransaction = new ProcessModelTransaction<>(builder);
        new Transaction(new Transaction.Builder(processModelTransaction, databaseDefinition)).execute();
    }
}
