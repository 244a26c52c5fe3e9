// Stand-in for DBFlow (Raizlabs): quoting of names in the SQL that the adapters and queries write.
package com.raizlabs.android.dbflow.sql;

public final class QueryBuilder {
    private QueryBuilder() {
    }

    public static String quoteIfNeeded(String name) {
        if (name == null || (name.startsWith("`") && name.endsWith("`") && name.length() > 1)) {
            return name;
        }
        return "`" + name.replace(".", "`.`") + "`";
    }
}
