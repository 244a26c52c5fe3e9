/*
 * Persists SDK callback events in an SQLite table keyed by trip timestamp and event type, storing
 * the type as its enum name and the payload as text. Saving the same timestamp and type again
 * replaces the earlier row, and delete removes rows by that same pair. Every operation first
 * checks that the database is open and otherwise does nothing; reads then return an empty list.
 * Save and delete report failures only through verbose logging and return nothing.
 */
package app.sensor;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import app.sdk.data.TimedCallbackEvent;
import app.sdk.data.TripEventType2;
import app.util.SdkUtils;

public class SdkCallbackDataStore {
    public final SQLiteDatabase database;

    public final String timestampColumn;

    public final String typeColumn;

    public final String dataColumn;

    /**
     * The composite primary key on (tripTimestamp, type) allows at most one row per trip and event
     * type.
     */
    public final String createTableSql;

    /**
     * Rows are ordered by trip timestamp only, so rows sharing a timestamp come back in no order
     * this query sets.
     */
    public final String selectAllSql;

    public final String tableName;

    public SdkCallbackDataStore(SQLiteDatabase database) {
        this.database = database;
        this.tableName = "SdkCallback";
        this.timestampColumn = "tripTimestamp";
        this.typeColumn = "type";
        this.dataColumn = "data";
        this.createTableSql = new StringBuilder().append("CREATE TABLE ").append(this.tableName).append(" (").append(this.timestampColumn).append(" INTEGER, ").append(this.typeColumn).append(" TEXT, ").append(this.dataColumn).append(" TEXT, PRIMARY KEY (").append(this.timestampColumn).append(", ").append(this.typeColumn).append("))").toString();
        this.selectAllSql = new StringBuilder().append("SELECT * FROM ").append(this.tableName).append(" ORDER BY ").append(this.timestampColumn).append("").toString();
    }

    public void saveCallback(TimedCallbackEvent callbackEvent) {
        // A null event is ignored, but its type must be non-null because name() is called on it.
        if (this.database.isOpen() && callbackEvent != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(this.timestampColumn, Long.valueOf(callbackEvent.timestamp));
            // The enum name is stored so that fetchPendingCallbacks can turn it back into a
            // constant with valueOf.
            contentValues.put(this.typeColumn, callbackEvent.type.name());
            contentValues.put(this.dataColumn, callbackEvent.payload);
            StringBuilder sb = new StringBuilder();
            sb.append("Saving callback with tripTimestamp: ");
            sb.append(callbackEvent.timestamp);
            sb.append(", type: ");
            sb.append(callbackEvent.type.name());
            logMessage("saveCallback", sb.toString());
            // 5 = SQLiteDatabase.CONFLICT_REPLACE
            if (this.database.insertWithOnConflict(this.tableName, null, contentValues, 5) == -1) {
                logMessage("saveCallback", "Failed saving callback");
            }
        }
    }

    public void deleteCallback(long timestamp, TripEventType2 type) {
        if (this.database.isOpen() && type != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("deleting callback with tripTimestamp: ");
            sb.append(timestamp);
            sb.append(", type: ");
            sb.append(type);
            logMessage("deleteCallback", sb.toString());
            // Both values are bound as strings. Zero deleted rows is logged as a failure, which
            // includes the case where no row matched.
            if (this.database.delete(this.tableName, new StringBuilder().append(this.timestampColumn).append("=? AND ").append(this.typeColumn).append("=?").toString(), new String[]{String.valueOf(timestamp), type.name()}) == 0) {
                logMessage("deleteCallback", "Failed deleting callback");
            }
        }
    }

    /** Every stored callback, oldest trip first; empty when the database is closed. */
    public java.util.List<TimedCallbackEvent> fetchPendingCallbacks() {
        java.util.List<TimedCallbackEvent> callbacks = new java.util.ArrayList<>();
        if (!this.database.isOpen()) {
            return callbacks;
        }
        // try-with-resources closes the cursor even when a column lookup throws.
        try (android.database.Cursor cursor = this.database.rawQuery(this.selectAllSql, null)) {
            while (cursor.moveToNext()) {
                long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(this.timestampColumn));
                String type = cursor.getString(cursor.getColumnIndexOrThrow(this.typeColumn));
                String data = cursor.getString(cursor.getColumnIndexOrThrow(this.dataColumn));
                try {
                    // A stored type name with no matching TripEventType2 constant is logged and
                    // skipped, but its row stays in the table.
                    callbacks.add(new TimedCallbackEvent(timestamp, data, TripEventType2.valueOf(type)));
                } catch (IllegalArgumentException e) {
                    logMessage("fetchPendingCallbacks", "Unknown callback type: " + type);
                }
            }
        }
        return callbacks;
    }

    public final void logMessage(String methodName, String message) {
        SdkUtils.logVerbose("SdkCallbackDataStore", methodName, message, new Object[0]);
    }
}
