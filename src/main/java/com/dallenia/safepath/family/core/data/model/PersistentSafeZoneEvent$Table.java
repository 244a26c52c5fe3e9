package com.dallenia.safepath.family.core.data.model;

import android.content.ContentValues;

import i.r.a.a.b.c;
import i.r.a.a.f.f.f_2;
import i.r.a.a.f.f.k_2;
import i.r.a.a.f.f.l_2;
import i.r.a.a.f.f.m_2;
import i.r.a.a.f.f.n_2;
import i.r.a.a.f.f.o_2;
import i.r.a.a.f.f.p_2;
import i.r.a.a.f.f.q.a;
import i.r.a.a.f.f.q.b;
import i.r.a.a.g.e_2;
import i.r.a.a.g.j.d;
import i.r.a.a.g.j.g_2;
import i.r.a.a.g.j.h_2;
import i.r.a.a.g.j.i_2;

public final class PersistentSafeZoneEvent$Table extends e_2<PersistentSafeZoneEvent> {

    public static final b<Long> _id = new b<>(PersistentSafeZoneEvent.class, "_id");

    public static final b<String> safeZoneEventJson = new b<>(PersistentSafeZoneEvent.class, "safeZoneEventJson");

    public static final a[] ALL_COLUMN_PROPERTIES = new a[] { _id, safeZoneEventJson };

    public PersistentSafeZoneEvent$Table(c db) {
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

    public final b getProperty(String str) {
        String columnName = i.r.a.a.f.c.b(str);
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

    public final void updateAutoIncrement(PersistentSafeZoneEvent persistentSafeZoneEvent, Number number) {
        persistentSafeZoneEvent.id = number.longValue();
    }

    public final Number getAutoIncrementingId(PersistentSafeZoneEvent persistentSafeZoneEvent) {
        return Long.valueOf(persistentSafeZoneEvent.id);
    }

    public final a[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final void bindToInsertStatement(g_2 statement, PersistentSafeZoneEvent persistentSafeZoneEvent, int i) {
        ((d) statement).a(i + 1, persistentSafeZoneEvent.safeZoneEventJson);
    }

    public final void bindToUpdateStatement(g_2 statement, PersistentSafeZoneEvent persistentSafeZoneEvent) {
        statement.bindLong(1, persistentSafeZoneEvent.id);
        ((d) statement).a(2, persistentSafeZoneEvent.safeZoneEventJson);
        statement.bindLong(3, persistentSafeZoneEvent.id);
    }

    public final void bindToInsertValues(ContentValues contentValues, PersistentSafeZoneEvent persistentSafeZoneEvent) {
        contentValues.put("`safeZoneEventJson`", persistentSafeZoneEvent.safeZoneEventJson);
    }

    public final void bindToStatement(g_2 statement, PersistentSafeZoneEvent persistentSafeZoneEvent) {
        statement.bindLong(1, persistentSafeZoneEvent.id);
        bindToInsertStatement(statement, persistentSafeZoneEvent, 1);
    }

    public final void bindToContentValues(ContentValues contentValues, PersistentSafeZoneEvent persistentSafeZoneEvent) {
        contentValues.put("`_id`", Long.valueOf(persistentSafeZoneEvent.id));
        bindToInsertValues(contentValues, persistentSafeZoneEvent);
    }

    public final void bindToDeleteStatement(g_2 statement, PersistentSafeZoneEvent persistentSafeZoneEvent) {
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

    public final m_2 getPrimaryConditionClause(PersistentSafeZoneEvent persistentSafeZoneEvent) {
        m_2 clause = new m_2();
        b<Long> property = _id;
        Long id = Long.valueOf(persistentSafeZoneEvent.id);
        k_2 nameAlias = property.a();
        i.r.a.a.f.f.b operator = new l_2<>(nameAlias);
        operator.a_5 = "=";
        operator.b_3 = id;
        operator.e = true;
        clause.a(operator);
        return clause;
    }

    public final void loadFromCursor(i_2 cursor, PersistentSafeZoneEvent persistentSafeZoneEvent) {
        int columnIndex = cursor.a.getColumnIndex("_id");
        persistentSafeZoneEvent.id = (columnIndex == -1 || cursor.a.isNull(columnIndex)) ? 0 : cursor.a.getLong(columnIndex);
        persistentSafeZoneEvent.safeZoneEventJson = cursor.b("safeZoneEventJson");
    }

    public final Class<PersistentSafeZoneEvent> getModelClass() {
        return PersistentSafeZoneEvent.class;
    }

    public final i.r.a.a.f.i.c<PersistentSafeZoneEvent> createSingleModelSaver() {
        return new i.r.a.a.f.i.a<>();
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `PersistentSafeZoneEvent`(`_id`,`safeZoneEventJson`) VALUES (?,?)";
    }

    public final boolean exists(PersistentSafeZoneEvent persistentSafeZoneEvent, h_2 wrapper) {
        if (persistentSafeZoneEvent.id > 0) {
            o_2 select = i.k.a.b.d.r.g_2.a(new a[0]);
            f_2 from = new f_2<>(select, PersistentSafeZoneEvent.class);
            n_2[] conditions = { getPrimaryConditionClause(persistentSafeZoneEvent) };
            return new p_2(from, conditions).a(wrapper) > 0L;
        }
        return false;
    }
}
