/*
 * Caches per-grid-cell blobs in a SQLite table plus one file per cell. Subclasses supply the table
 * name, file prefix and point factory. Rows are keyed by cell and store fetch and last-visit
 * times, while the blob lives in a file named from the prefix and coordinates. queryPoint rebuilds
 * a point from its row and file. insertPoint first prunes stale and least-recently-visited rows,
 * then writes the file before the row.
 */
package app.sensor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.gallevo.sdk.utilities.GallevoUtil;
import com.gallevo.sdk.data.BaseGrid;
import com.gallevo.sdk.utilities.Clocks;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public abstract class BaseGridDataStore {
    /**
     * Entries whose fetchTimestamp is older than this are treated as missing by touchPoint and
     * deleted by insertPoint.
     */
    public static final long MAX_AGE_MILLIS = TimeUnit.DAYS.toMillis(60);

    public Context context;
    public SQLiteDatabase database;

    public abstract BaseGrid createPoint(long grid_lat, long grid_long);
    public abstract String getFilePrefix();
    public abstract String getTableName();

    /**
     * Supplies the two ? placeholders of the cell selection as strings, latitude first.
     */
    public static String [] gridKeyArgs(BaseGrid point) {
        return new String[]{String.valueOf(point.gridLatitude), String.valueOf(point.gridLongitude)};
    }
    public BaseGridDataStore(Context context, SQLiteDatabase database) {
        this.context = context;
        this.database = database;
    }

    /**
     * The composite primary key on gridLat and gridLong allows at most one row per cell.
     */
    public void createTable() {
        StringBuilder sql = GallevoUtil.newStringBuilder("CREATE TABLE ");
        sql.append(this.getTableName());
        sql.append("(");
        sql.append("gridLat");
        sql.append(" INTEGER, ");
        sql.append("gridLong");
        sql.append(" INTEGER, ");
        sql.append("fetchTimestamp");
        sql.append(" INTEGER, ");
        sql.append("lastVisitTimestamp");
        sql.append(" INTEGER, ");
        sql.append("PRIMARY KEY (");
        sql.append("gridLat");
        sql.append(", ");
        sql.append("gridLong");
        sql.append("))");
        this.database.execSQL(sql.toString());
    }

    public File getStorageDirectory() {
        return GallevoUtil.getSdkDirectory(this.context);
    }

    /**
     * Returns null both when no row exists and when the row was fetched more than 60 days ago.
     * Otherwise it records a visit by writing the stored point's createdTime into
     * lastVisitTimestamp, then returns the stored point with its blob.
     */
    public BaseGrid touchPoint(BaseGrid point) {
        BaseGrid storedPoint = this.queryPoint(point);
        if (storedPoint == null) {
            return null;
        } else if (storedPoint.fetchedTime < Clocks.now() - MAX_AGE_MILLIS) {
            return null;
        } else {
            ContentValues values = new ContentValues();
            values.put("lastVisitTimestamp", storedPoint.createdTime);
            database.update(this.getTableName(),
                    values,
                    "gridLat = ? AND gridLong = ?",
                    gridKeyArgs(point));
            return storedPoint;
        }
    }

    /**
     * Rebuilds the schema by dropping the table and running createTable again.
     */
    public void recreateTable() {
        GallevoUtil.dropTable(this.database, this.getTableName());
        this.createTable();
    }

    /**
     * Reads only the first row. The point is returned only if its blob file could be read in full;
     * a failed read is logged and yields null.
     */
    private BaseGrid instantiatePoint(Cursor cursor) {
        if (cursor != null && cursor.getCount() != 0) {
            if (!cursor.moveToNext()) {
                return null;
            } else {
                BaseGrid point = this.createPoint(cursor.getLong(cursor.getColumnIndex("gridLat")),
                        cursor.getLong(cursor.getColumnIndex("gridLong")));
                point.fetchedTime = cursor.getLong(cursor.getColumnIndex("fetchTimestamp"));
                String fileName = buildFileName(point, this.getFilePrefix());
                IOException exception;
                try (FileInputStream inputStream = new FileInputStream(new File(this.getStorageDirectory(), fileName))) {
                    point.data = GallevoUtil.readAllBytes(inputStream);
                    return point;
                } catch (IOException e) {
                    exception = e;
                }
                GallevoUtil.logVerbose("BaseGridDataStore", "instantiatePoint",
                        GallevoUtil.newStringBuilder("Failed reading the blob file: ")
                                .append(exception.getMessage()).toString(),
                        new Object[0]);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * A cell with no row gets a placeholder holding the point's default blob, with a fetch time 59
     * days back. It therefore counts as fresh for one more day before touchPoint treats it as
     * expired and insertPoint prunes it. An existing row instead has its fetch time refreshed to
     * now and is rewritten.
     */
    public void maybeSaveWithDefaultBlob(BaseGrid point) {
        BaseGrid queryResult = queryPoint(point);
        if (queryResult == null) {
            // Entry doesn't exist.  Save entry with default blob
            long timeStamp = Clocks.now() - TimeUnit.DAYS.toMillis(59L);
            queryResult = createPoint(point.gridLatitude, point.gridLongitude);
            queryResult.fetchedTime = timeStamp;
            queryResult.data = point.getDefaultBlob();
            boolean saved = this.insertPoint(queryResult);
            if (!saved) {
                GallevoUtil.logVerbose("BaseGridDataStore",
                        "maybeSaveGridWithDefaultBlob",
                        GallevoUtil.newStringBuilder("Error saving dummy blob for grid: ")
                                .append(point.toString()).toString(),
                        new Object[0]);
            }
        } else {
            queryResult.fetchedTime = Clocks.now();
            insertPoint(queryResult);
        }
    }

    /**
     * The cursor is closed on every path once instantiatePoint has read from it.
     */
    private BaseGrid queryPoint(BaseGrid point) {
        Cursor c = database.query(this.getTableName(),
                null,
                "gridLat = ? AND gridLong = ?",
                gridKeyArgs(point),
                null,
                null,
                null);

        if (c == null) {
            if (c != null) {
                c.close();
            }
            return null;
        }
        else try {
            return instantiatePoint(c);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public boolean insertPoint(BaseGrid point) {
        // Removes rows fetched more than 60 days ago, with their files, before the visit-based
        // trim.
        int removed = this.deletePoints("fetchTimestamp < ?", String.valueOf(Clocks.now() - MAX_AGE_MILLIS));
        Cursor cursor = this.database.query(this.getTableName(),
                new String[]{"lastVisitTimestamp"},
                "",
                null,
                null,
                null,
                "lastVisitTimestamp DESC",
                String.valueOf(6));
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
        } else {
            try {
                // With six rows back, the last holds the oldest of the six latest visit times, and
                // every row visited before it is removed; rows tied with that time survive
                // alongside the six.
                if (cursor.getCount() == 6 && cursor.moveToLast()) {
                    long oldestVisitMillis = cursor.getLong(0);
                    removed += this.deletePoints("lastVisitTimestamp < ?", String.valueOf(oldestVisitMillis));
                }
            } finally {
                cursor.close();
            }
        }
        GallevoUtil.logVerbose("BaseGridDataStore",
                "insert",
                "Removed %d points",
                new Object[]{removed});
        GallevoUtil.logVerbose(
                "BaseGridDataStore",
                "insert",
                "Saving point: (%d, %d) lastVisitTimestamp:%d",
                new Object[]{point.gridLatitude,
                        point.gridLongitude,
                        point.createdTime});
        String fileName = buildFileName(point, this.getFilePrefix());

        // The blob file is written before the row, so an IOException returns false with no row
        // touched.
        File outputFile;
        try {
            outputFile = new File(this.getStorageDirectory(), fileName);
            GallevoUtil.writeBytesToFile(outputFile, point.data, false);
        } catch (IOException e) {
            return false;
        }

        SQLiteDatabase db = this.database;
        String tableName = this.getTableName();
        ContentValues values = new ContentValues();
        values.put("gridLat", point.gridLatitude);
        values.put("gridLong", point.gridLongitude);
        values.put("fetchTimestamp", point.fetchedTime);
        values.put("lastVisitTimestamp", point.createdTime);
        db.insertWithOnConflict(tableName, null, values, 5);
        // The insert's result is not checked; true means the file write succeeded.
        return true;
    }

    /**
     * Deletes the file named for every row matching the selection, then the rows themselves,
     * returning the number of rows the database removed.
     */
    public int deletePoints(String selection, String... selectionArgs) {
        Cursor c = this.database.query(this.getTableName(),
                new String[]{"gridLat", "gridLong"},
                selection,
                selectionArgs,
                null,
                null,
                null);
        if (c == null) {
            if (c != null) {
                c.close();
            }
            return 0;
        }

        try {
            while(c.moveToNext()) {
                BaseGrid point = this.createPoint(c.getLong(0), c.getLong(1));
                point.data = null;
                point.fetchedTime = 0L;
                this.context.deleteFile(buildFileName(point, this.getFilePrefix()));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return this.database.delete(this.getTableName(), selection, selectionArgs);
    }

    /**
     * For prefix p, latitude 12 and longitude -5 the name is p12_-5.json.
     */
    public static String buildFileName(BaseGrid point, String prefix) {
        StringBuilder fileName = GallevoUtil.newStringBuilder(prefix);
        fileName.append(point.gridLatitude);
        fileName.append('_');
        fileName.append(point.gridLongitude);
        fileName.append(".json");
        return fileName.toString();
    }
}
