/*
 * Static helpers for stored safe zone events, built the same way as the app sync manager. The
 * single-model create, update and delete call the model's save or delete. The list versions run
 * one ProcessModelTransaction on the PersistentSafeZoneEventDatabase definition, with a per-model
 * save, delete or update action. Incoming SafeZoneEvent objects are wrapped in a
 * PersistentSafeZoneEvent before saving. count and getAll query the whole table, and reset empties
 * it.
 */
package com.dallenia.safepath.family.core.data.database;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.dallenia.safepath.family.core.data.model.PersistentSafeZoneEvent;
import com.dallenia.safepath.family.core.data.model.notification.SafeZoneEvent;

import app.sync.action.SafeZoneEventDeleteAction;
import app.sync.action.SafeZoneEventSaveAction;
import app.sync.action.SafeZoneEventUpdateAction;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.BaseQueriable;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.List;

public class PersistentSafeZoneEventDatabaseManager {

    public static void create(final PersistentSafeZoneEvent model) {
        model.save();
    }

    /**
     * Wraps the event in a new PersistentSafeZoneEvent and saves it through the overload above.
     */
    public static void create(final SafeZoneEvent model) {
        create(new PersistentSafeZoneEvent(model));
    }

    public static void delete(final PersistentSafeZoneEvent model) {
        model.delete();
    }

    /**
     * An empty property array selects all columns, so every stored event is returned.
     */
    public static List<PersistentSafeZoneEvent> getAll() {
        return
                new From<>(
                        new Select(new IProperty[0]),
                        PersistentSafeZoneEvent.class).queryList();
    }

    /**
     * Counts the rows of the table, using the same select-all query as getAll.
     */
    public static long count() {
        Select select = SQLite.select(new IProperty[0]);
        BaseQueriable queriable = new From<>(select, PersistentSafeZoneEvent.class);
        // The count runs on the writable database that DBFlow resolves for the queriable's table.
        return queriable.count(FlowManager.getWritableDatabaseForTable(queriable.getTable()));
    }

    /**
     * Clears all stored safe zone events.
     */
    public static void reset() {
        u.a.a.d.e("reset");
        // Removes every row of the PersistentSafeZoneEvent table; the table itself stays.
        Delete.table(PersistentSafeZoneEvent.class);
    }

    /**
     * Identical to the single-model create; both call save.
     */
    public static void update(final PersistentSafeZoneEvent model) {
        model.save();
    }

    /**
     * SafeZoneEventSaveAction.INSTANCE is applied to each model, all inside one transaction on the
     * PersistentSafeZoneEventDatabase definition.
     */
    public static void create(final List<PersistentSafeZoneEvent> models) {
        DatabaseDefinition databaseDefinition = FlowManager.getDatabase(PersistentSafeZoneEventDatabase.class);
        ProcessModelTransaction.Builder builder = new ProcessModelTransaction.Builder<>(SafeZoneEventSaveAction.INSTANCE);
        builder.addAll(models);
        ProcessModelTransaction processModelTransaction = new ProcessModelTransaction<>(builder);
        // execute hands the transaction to DBFlow; an empty list produces a transaction with
        // nothing to process.
        new Transaction(new Transaction.Builder(processModelTransaction, databaseDefinition)).execute();
    }

    /**
     * Same structure as the batch create, with SafeZoneEventDeleteAction for each model.
     */
    public static void delete(final List<PersistentSafeZoneEvent> models) {
        DatabaseDefinition databaseDefinition = FlowManager.getDatabase(PersistentSafeZoneEventDatabase.class);
        ProcessModelTransaction.Builder builder = new ProcessModelTransaction.Builder<>(SafeZoneEventDeleteAction.INSTANCE);
        builder.addAll(models);
        ProcessModelTransaction processModelTransaction = new ProcessModelTransaction<>(builder);
        new Transaction(new Transaction.Builder(processModelTransaction, databaseDefinition)).execute();
    }

    /**
     * Same structure, with SafeZoneEventUpdateAction, while the single-model update uses save.
     */
    public static void update(final List<PersistentSafeZoneEvent> models) {
        DatabaseDefinition databaseDefinition = FlowManager.getDatabase(PersistentSafeZoneEventDatabase.class);
        ProcessModelTransaction.Builder builder = new ProcessModelTransaction.Builder<>(SafeZoneEventUpdateAction.INSTANCE);
        builder.addAll(models);
        ProcessModelTransaction processModelTransaction = new ProcessModelTransaction<>(builder);
        new Transaction(new Transaction.Builder(processModelTransaction, databaseDefinition)).execute();
    }
}
