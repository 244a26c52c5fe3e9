// Stand-in for DBFlow (Raizlabs): a query on one table that can be counted or read as models.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQueriable<T> {
    private final Class<T> table;

    BaseQueriable(Class<T> table) {
        this.table = table;
    }

    public Class<T> getTable() {
        return table;
    }

    abstract void appendQuery(StringBuilder query, List<Object> args);

    /** The number of rows this query selects. */
    public long count(DatabaseWrapper wrapper) {
        StringBuilder query = new StringBuilder("SELECT COUNT(*) FROM (");
        List<Object> args = new ArrayList<>();
        appendQuery(query, args);
        DatabaseStatement statement = wrapper.compileStatement(query.append(')').toString());
        try {
            for (int i = 0; i < args.size(); i++) {
                statement.bindObject(i + 1, args.get(i));
            }
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    public long count() {
        return count(FlowManager.getWritableDatabaseForTable(table));
    }

    public List<T> queryList() {
        StringBuilder query = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendQuery(query, args);
        String[] selectionArgs = new String[args.size()];
        for (int i = 0; i < selectionArgs.length; i++) {
            selectionArgs[i] = String.valueOf(args.get(i));
        }
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> models = new ArrayList<>();
        FlowCursor cursor = FlowManager.getWritableDatabaseForTable(table).rawQuery(query.toString(), selectionArgs);
        try {
            while (cursor.moveToNext()) {
                models.add(adapter.loadFromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return models;
    }
}
