/*
 * Maps PersistentSafeZoneEvent objects to the PersistentSafeZoneEvent SQLite table for DBFlow,
 * where each row has an auto-incrementing _id and one TEXT column of JSON. DBFlow asks this
 * adapter for SQL strings, binds model fields into the matching placeholders, and reads rows back
 * with loadFromCursor. Inserts leave _id out so SQLite assigns it, and the AutoIncrementModelSaver
 * then stores the new key in the model through updateAutoIncrement. Each bind method's placeholder
 * positions must match the query string it is paired with.
 */
package com.dallenia.safepath.family.core.data.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class PersistentSafeZoneEvent$Table extends ModelAdapter<PersistentSafeZoneEvent> {

    /**
     * Column properties used to build DBFlow conditions, for example _id.eq(id) in
     * getPrimaryConditionClause.
     */
    public static final Property<Long> _id = new Property<>(PersistentSafeZoneEvent.class, "_id");

    public static final Property<String> safeZoneEventJson = new Property<>(PersistentSafeZoneEvent.class, "safeZoneEventJson");

    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] { _id, safeZoneEventJson };

    public PersistentSafeZoneEvent$Table(DatabaseDefinition db) {
        super(db);
    }

    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `PersistentSafeZoneEvent`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `safeZoneEventJson` TEXT)";
    }

    public final String getTableName() {
        return "`PersistentSafeZoneEvent`";
    }

    public final String getAutoIncrementingColumnName() {
        return "_id";
    }

    /**
     * Accepts a column name with or without backticks, since quoteIfNeeded turns it into the
     * quoted form before matching. The hash check picks a candidate and equals confirms it; an
     * unknown name leaves column at a value matching neither case and falls through to the
     * exception.
     */
    public final Property getProperty(String str) {
        String columnName = QueryBuilder.quoteIfNeeded(str);
        char column = 65535;
        int hashCode = columnName.hashCode();
        if (hashCode != -517492713) {
            if (hashCode == 91592262 && columnName.equals("`_id`")) {
                column = 0;
            }
        } else if (columnName.equals("`safeZoneEventJson`")) {
            column = 1;
        }
        if (column == 0) {
            return _id;
        }
        if (column == 1) {
            return safeZoneEventJson;
        }
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    /**
     * Copies the key assigned by the database into the model's id field after an insert.
     */
    public final void updateAutoIncrement(PersistentSafeZoneEvent persistentSafeZoneEvent, Number number) {
        persistentSafeZoneEvent.id = number.longValue();
    }

    public final Number getAutoIncrementingId(PersistentSafeZoneEvent persistentSafeZoneEvent) {
        return Long.valueOf(persistentSafeZoneEvent.id);
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * The offset i shifts the JSON value to placeholder i + 1: offset 0 fills the single
     * placeholder of the insert query, while bindToStatement passes 1 so the JSON lands at
     * position 2 after the id.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, PersistentSafeZoneEvent persistentSafeZoneEvent, int i) {
        statement.bindStringOrNull(i + 1, persistentSafeZoneEvent.safeZoneEventJson);
    }

    /**
     * Fills the three placeholders of the update query in order, the new _id, the JSON, then the
     * _id for the WHERE clause, so the row is matched and rewritten under its existing key.
     */
    public final void bindToUpdateStatement(DatabaseStatement statement, PersistentSafeZoneEvent persistentSafeZoneEvent) {
        statement.bindLong(1, persistentSafeZoneEvent.id);
        statement.bindStringOrNull(2, persistentSafeZoneEvent.safeZoneEventJson);
        statement.bindLong(3, persistentSafeZoneEvent.id);
    }

    /**
     * Leaves _id out so that a ContentValues insert lets SQLite choose the key.
     */
    public final void bindToInsertValues(ContentValues contentValues, PersistentSafeZoneEvent persistentSafeZoneEvent) {
        contentValues.put("`safeZoneEventJson`", persistentSafeZoneEvent.safeZoneEventJson);
    }

    /**
     * Pairs with getCompiledStatementQuery, whose placeholders are _id first and JSON second.
     */
    public final void bindToStatement(DatabaseStatement statement, PersistentSafeZoneEvent persistentSafeZoneEvent) {
        statement.bindLong(1, persistentSafeZoneEvent.id);
        bindToInsertStatement(statement, persistentSafeZoneEvent, 1);
    }

    public final void bindToContentValues(ContentValues contentValues, PersistentSafeZoneEvent persistentSafeZoneEvent) {
        contentValues.put("`_id`", Long.valueOf(persistentSafeZoneEvent.id));
        bindToInsertValues(contentValues, persistentSafeZoneEvent);
    }

    public final void bindToDeleteStatement(DatabaseStatement statement, PersistentSafeZoneEvent persistentSafeZoneEvent) {
        statement.bindLong(1, persistentSafeZoneEvent.id);
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `PersistentSafeZoneEvent`(`safeZoneEventJson`) VALUES (?)";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `PersistentSafeZoneEvent` SET `_id`=?,`safeZoneEventJson`=? WHERE `_id`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `PersistentSafeZoneEvent` WHERE `_id`=?";
    }

    public final PersistentSafeZoneEvent newInstance() {
        return new PersistentSafeZoneEvent();
    }

    public final OperatorGroup getPrimaryConditionClause(PersistentSafeZoneEvent persistentSafeZoneEvent) {
        return OperatorGroup.clause().and(_id.eq(persistentSafeZoneEvent.id));
    }

    /**
     * Missing or null columns fall back to the cursor's default values instead of throwing.
     */
    public final void loadFromCursor(FlowCursor cursor, PersistentSafeZoneEvent persistentSafeZoneEvent) {
        persistentSafeZoneEvent.id = cursor.getLongOrDefault("_id");
        persistentSafeZoneEvent.safeZoneEventJson = cursor.getStringOrDefault("safeZoneEventJson");
    }

    public final Class<PersistentSafeZoneEvent> getModelClass() {
        return PersistentSafeZoneEvent.class;
    }

    public final ModelSaver<PersistentSafeZoneEvent> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `PersistentSafeZoneEvent`(`_id`,`safeZoneEventJson`) VALUES (?,?)";
    }

    /**
     * An id of 0 or less, as on a fresh unsaved instance, counts as absent without touching the
     * database; otherwise one COUNT query on the primary key decides.
     */
    public final boolean exists(PersistentSafeZoneEvent persistentSafeZoneEvent, DatabaseWrapper wrapper) {
        if (persistentSafeZoneEvent.id > 0) {
            return SQLite.select().from(PersistentSafeZoneEvent.class).where(getPrimaryConditionClause(persistentSafeZoneEvent)).count(wrapper) > 0L;
        }
        return false;
    }
}
