// Stand-in for DBFlow (Raizlabs): the FROM part of a SELECT.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

public final class From<T> extends BaseQueriable<T> {
    private final Select select;

    public From(Select select, Class<T> table) {
        super(table);
        this.select = select;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    @Override
    void appendQuery(StringBuilder query, List<Object> args) {
        query.append(select.getQuery()).append(" FROM ").append(FlowManager.getTableName(getTable()));
    }
}
