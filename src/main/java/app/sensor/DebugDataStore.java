/*
 * Keeps debug entries in the SQLite table debugData, one row per entry with a type, a timestamp,
 * and key and value JSON text. save rejects oversized values, inserts the row stamped with the
 * current clock time, bumps entryCount and then calls pruneIfNeeded. loadItems reads every row
 * oldest first and hands the cursor to readItems, which turns rows back into DebugItem objects.
 * pruneIfNeeded and deleteBefore use loadItems to find a cut-off timestamp and remove older rows,
 * keeping entryCount in step.
 */
package app.sensor;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;

import app.core.ErrorLogger;
import com.gallevo.sdk.utilities.ExceptionMessages;
import app.util.SdkUtil;
import com.gallevo.sdk.utilities.Clocks;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugDataStore {
    public static final String CREATE_TABLE_SQL = String.format(Locale.US, "CREATE TABLE %s (%s TEXT, %s INTEGER, %s TEXT, %s TEXT)",
            "debugData", "type", "timestamp", "key", "value");
    public static final String SELECT_ALL_SQL = String.format(Locale.US, "SELECT %s, %s, %s, %s FROM %s ORDER BY %s ASC", "type",
            "key", "value", "timestamp", "debugData", "timestamp");
    /**
     * Selects type, timestamp and value length for rows whose value is longer than 900000, the
     * same figure save uses as its byte limit. SQLite's length() counts characters for text, so
     * this is not a byte count.
     */
    public static final String SELECT_LARGE_SQL = String.format(Locale.US,
            "SELECT %s, %s, length(%s) AS %s FROM %s WHERE length(%s) > %d ORDER BY %s ASC", "type", "timestamp",
            "value", "value_length", "debugData", "value", Integer.valueOf(900000), "timestamp");
    public final SQLiteDatabase database;
    /**
     * Starts at zero for each instance and is never read from the table, so it counts rows
     * inserted minus rows deleted through this instance only.
     */
    public int entryCount;

    public static class DebugItem {
        public JSONObject key;
        public String type;
        /**
         * Stays -1 for items built with the public constructor; save ignores it and stamps the row
         * with the clock instead.
         */
        public long timestamp = -1;
        public JSONObject value;

        /**
         * Used by readItems so a loaded item carries the timestamp stored in its row.
         */
        private DebugItem(String type, JSONObject key, JSONObject value, long timestamp) {
            this.type = type;
            this.key = key;
            this.value = value;
            this.timestamp = timestamp;
        }

        public DebugItem(String type, JSONObject key, JSONObject value) {
            this.type = type;
            this.key = key;
            this.value = value;
        }

        public String getValue() {
            return this.value.toString();
        }
    }

    public DebugDataStore(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * A null cursor gives an empty list. A row whose key or value is not valid JSON is logged and
     * skipped. SQLiteBlobTooBigException ends the read and returns the rows gathered so far. The
     * cursor is not closed here; loadItems closes it.
     */
    public final List<DebugItem> readItems(Cursor cursor) {
        List<DebugItem> items = new ArrayList<>(0);
        if (cursor != null) {
            try {
                items = new ArrayList<>(cursor.getCount());
                // moveToFirst returns false on an empty cursor, so the loop body never runs.
                for (boolean moveToFirst = cursor.moveToFirst(); moveToFirst; moveToFirst = cursor.moveToNext()) {
                    String keyJson = cursor.getString(cursor.getColumnIndex("key"));
                    String valueJson = cursor.getString(cursor.getColumnIndex("value"));
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    DebugItem item;
                    try {
                        item = new DebugItem(type, new JSONObject(keyJson), new JSONObject(valueJson), timestamp);
                    } catch (JSONException e) {
                        SdkUtil.logVerbose("DebugDataStore", "getItemsFromCursor", "Unable to parse entry from debug database: %s", new Object[]{e.getMessage()});
                        ErrorLogger.onError();
                        continue;
                    }
                    items.add(item);
                }
            } catch (SQLiteBlobTooBigException e2) {
                SdkUtil.logException("DebugDataStore", "getItemsFromCursor", e2, "Unable to read entry from debug data store", new Object[0]);
            }
        }
        return items;
    }

    // Once 400 entries have been added, everything up to the 200th oldest entry is deleted.
    public final void pruneIfNeeded() {
        // Example: with 400 rows, index 199 of the oldest-first list is the 200th oldest.
        // deleteBefore then removes that row, all older rows and any later rows with the same
        // timestamp, so usually 200 rows go. If fewer than 200 rows parse, nothing is deleted and
        // the check runs again on every later save.
        if (this.entryCount >= 400) {
            List<DebugItem> loadItems = this.loadItems();
            if (loadItems.size() >= 200) {
                deleteBefore(loadItems.get(199).timestamp);
            }
        }
    }

    public List<DebugItem> loadItems() {
        try (Cursor cursor = this.database.rawQuery(SELECT_ALL_SQL, null)) {
            return readItems(cursor);
        }
    }

    public void deleteBefore(long timestamp) {
        // delete returns the number of rows removed. Subtracting it keeps the counter matched to
        // the table. Because the test is <=, rows that share the boundary timestamp are deleted
        // too.
        this.entryCount -= this.database.delete("debugData", ExceptionMessages.concat("timestamp <= ", timestamp), null);
    }

    public void save(DebugItem debugItem) {
        boolean z = false;
        // The limit is measured in UTF-8 bytes, not characters, and a value of exactly 900000
        // bytes is rejected. For example, 300000 three-byte characters is 900000 bytes and is
        // skipped.
        if (debugItem.getValue().getBytes(StandardCharsets.UTF_8).length >= 900000) {
            z = true;
        }
        if (z) {
            SdkUtil.logVerbose("DebugDataStore", "save",
                    String.format(Locale.US, "Value JSON of Item type %s is too big, skipping save", debugItem.type),
                    new Object[0]);
            return;
        }
        // The row is stamped with the save time, not the item's timestamp, so the ascending order
        // used by loadItems is save order.
        long now = Clocks.now();
        ContentValues contentValues = new ContentValues();
        contentValues.put("type", debugItem.type);
        contentValues.put("timestamp", Long.valueOf(now));
        contentValues.put("key", debugItem.key.toString());
        contentValues.put("value", debugItem.getValue());
        this.database.insert("debugData", null, contentValues);
        this.entryCount++;
        // Pruning runs after the insert and increment, so the new row counts toward the threshold.
        pruneIfNeeded();
    }
}
