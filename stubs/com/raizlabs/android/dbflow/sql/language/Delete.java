// Stand-in for DBFlow (Raizlabs): DELETE of a table's rows.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

public final class Delete {
    private Delete() {
    }

    /** Deletes every row of the model's table. */
    public static <T> void table(Class<T> table) {
        FlowManager.getWritableDatabaseForTable(table).execSQL("DELETE FROM " + FlowManager.getTableName(table));
    }
}
