// Stand-in for DBFlow (Raizlabs): a compiled statement with bound values.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {
    void bindLong(int index, long value);

    void bindStringOrNull(int index, String value);

    void bindObject(int index, Object value);

    long executeInsert();

    long executeUpdateDelete();

    long simpleQueryForLong();

    void close();
}
