// Stand-in for DBFlow (Raizlabs): a quoted column name.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public final class NameAlias {
    private final String name;

    public NameAlias(String name) {
        this.name = name;
    }

    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(name);
    }
}
