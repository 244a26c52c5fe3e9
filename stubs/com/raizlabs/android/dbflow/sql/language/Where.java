// Stand-in for DBFlow (Raizlabs): a SELECT with its WHERE conditions joined with AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public final class Where<T> extends BaseQueriable<T> {
    private final From<T> from;
    private final SQLOperator[] conditions;

    Where(From<T> from, SQLOperator... conditions) {
        super(from.getTable());
        this.from = from;
        this.conditions = conditions;
    }

    @Override
    void appendQuery(StringBuilder query, List<Object> args) {
        from.appendQuery(query, args);
        for (int i = 0; i < conditions.length; i++) {
            query.append(i == 0 ? " WHERE " : " AND ");
            conditions[i].appendConditionToQuery(query, args);
        }
    }
}
