// Stand-in for DBFlow (Raizlabs): one comparison of a column with a value, bound as a parameter.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public final class Operator<T> implements SQLOperator {
    private final NameAlias nameAlias;
    private String operation;
    private Object value;

    private Operator(NameAlias nameAlias) {
        this.nameAlias = nameAlias;
    }

    public static <T> Operator<T> op(NameAlias nameAlias) {
        return new Operator<>(nameAlias);
    }

    public Operator<T> eq(T value) {
        operation = "=";
        this.value = value;
        return this;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(nameAlias.getQuery());
        if (value == null) {
            query.append(" IS NULL");
        } else {
            query.append(operation).append('?');
            args.add(value);
        }
    }
}
