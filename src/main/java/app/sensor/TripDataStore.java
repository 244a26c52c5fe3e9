/*
 * Persists one driver's data points in a SQLite database whose file name ends in that driver's id.
 * Each DataPoint class gets a table named after its simple class name, with one column per field
 * found by reflection. Writes wait in pendingDataPoints and are written in one transaction through
 * insert statements that onOpen compiles per class. Every read first forces a flush, so it also
 * sees queued points. The constructor opens the database, so SQLiteOpenHelper runs onCreate,
 * onUpgrade or onDowngrade and then onOpen, which sets database and insertStatements before any
 * read or flush. Reads and flushes act only on the SDK thread reported by SdkUtil.isOnSdkThread;
 * elsewhere points stay queued and reads return empty lists.
 */
package app.sensor;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.util.Log;

import com.gallevo.sdk.data.AccidentMotion;
import com.gallevo.sdk.data.AccidentRawAccelerometer;
import com.gallevo.sdk.data.AccidentRawGravity;
import com.gallevo.sdk.data.Barometer;
import com.gallevo.sdk.data.ClientSnapshot;
import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.data.DetectorInfo;
import com.gallevo.sdk.data.Driver;
import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.GPSDerivedFeature;
import com.gallevo.sdk.data.GeofenceBreach;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.InsurancePeriodEvent;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.PartialTrip;
import com.gallevo.sdk.data.PhoneScreenTap;
import com.gallevo.sdk.data.RawAccelerometer;
import com.gallevo.sdk.data.RawGravity;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.data.SdkLog;
import com.gallevo.sdk.data.SpeedLimitDataPoint;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.data.TripAdditionalInfo;
import com.gallevo.sdk.data.TripInsight;
import com.gallevo.sdk.data.TripTrail;
import com.gallevo.sdk.data.feedback.EventFeedback;
import com.gallevo.sdk.data.feedback.TripFeedback;
import com.gallevo.sdk.detection.DriveEventType;
import com.gallevo.sdk.detection.StopSignGenerator;
import com.gallevo.sdk.detection.TransitGridStore;
import com.gallevo.sdk.utilities.Clocks;
import app.core.DataTypeRegistry;
import app.core.ErrorLogger;
import app.sdk.data.ModelBuilder;
import app.util.SdkUtil;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import com.gallevo.sdk.utilities.GallevoUtil;

/**
 * Extends SQLiteOpenHelper so the platform calls the schema hooks below with the version held in
 * VERSION.
 */
public class TripDataStore extends SQLiteOpenHelper {
  private static final String LOG_TAG = "CentralDataStore";

  /**
   * Always the application context, taken in the constructor; it is used for broadcasts, the
   * country code and the helper stores.
   */
  public Context context;

  public String driverId;

  /**
   * The object getInstance hands out when its driverId matches the one asked for.
   */
  public static TripDataStore instance;

  /**
   * Orders reflected fields by name. The insert statements built in onOpen and the bindings made
   * in flushDataPoints both sort with it, so placeholder n and bound field n always name the same
   * column. Changing the order in only one of those places would write values into the wrong
   * columns.
   */
  public static class FieldNameComparator implements Comparator {
    @Override
    public int compare(Object f1, Object f2) {
      Field field1 = (Field) f1;
      Field field2 = (Field) f2;
      return field1.getName().compareTo(field2.getName());
    }
  }

  public static Comparator<Field> fieldComparator = new FieldNameComparator();

  /**
   * The helper stores are created lazily against the database given to the open-helper hooks.
   * resetDatabase sets them back to null so onCreate rebuilds them.
   */
  public StopSignGenerator tripStore;
  public DebugDataStore debugStore;
  public TransitGridStore tableStore;
  public SdkCallbackDataStore schemaCreator;
  /**
   * Points waiting to be written. takePendingDataPoints swaps in a new list instead of clearing
   * this one, so the caller owns the old list while new points collect in the fresh one.
   */
  public List<DataPoint> pendingDataPoints = Collections.synchronizedList(new ArrayList<>());
  /**
   * Set by onOpen; every query, flush and update goes through this handle rather than asking the
   * helper again.
   */
  public SQLiteDatabase database;
  /**
   * Null until the first onOpen, which fills it with one compiled INSERT per class in
   * DataTypeRegistry.dataClasses. flushDataPoints looks up the statement by the point's runtime
   * class.
   */
  public Map<Class<? extends DataPoint>, SQLiteStatement> insertStatements = null;
  /**
   * When false, saveGps still broadcasts GPS points but no longer queues them for storage.
   */
  public boolean saveGps = true;

  /**
   * Schema version given to SQLiteOpenHelper. onUpgrade needs a step for every older version whose
   * data should survive, falling through to this one.
   */
  private static final int VERSION = 47;

  private static final String DB_PREFIX = "com.gallevo.sdk.db.";

  /**
   * The file name is the fixed prefix plus the driver id, so each driver gets its own file;
   * driverIdFromDatabaseName reverses this.
   */
  public static String databaseNameFor(String driverId) {
    return DB_PREFIX + driverId;
  }

  /**
   * Returns the text after the prefix only when it is exactly 12 characters; any other name gives
   * an empty string. For example, the prefix followed by abcdef123456 yields abcdef123456, while
   * the prefix followed by abc yields "".
   */
  public static String driverIdFromDatabaseName(String databaseName) {
    if (!databaseName.startsWith(DB_PREFIX)) {
      return "";
    }

    String uuid = databaseName.substring(DB_PREFIX.length());
    // only 12 character driver ids are accepted
    if (12 != uuid.length()) {
      return "";
    }

    return uuid;
  }

  public enum SortOrder {
    ASC, DESC
  }

  /**
   * Returns the held instance only if it belongs to the same driver. A different driver gets null
   * and a verbose log, and null also comes back when no instance is held.
   */
  public static TripDataStore getInstance(String driverId) {
    if(instance != null && !instance.driverId.equals(driverId)) {
      SdkUtil.logVerbose(LOG_TAG, "getInstance",
          "data store already created with different driver id. Old driverId: " + instance.driverId
              + ", new driverId: " + driverId);
      return null;
    }
    return instance;
  }

  /**
   * Builds a new store on the driver's own database file; it does not set instance.
   */
  public static TripDataStore create(Context context, String driverId) {
    String databaseName = databaseNameFor(driverId);
    return new TripDataStore(context, driverId, databaseName);
  }

  /**
   * Calling getWritableDatabase here makes SQLiteOpenHelper create, upgrade or downgrade the
   * schema and then run onOpen, so database and insertStatements are ready when the constructor
   * returns.
   */
  public TripDataStore(Context context, String driverId, String database) {
    super(context.getApplicationContext(), database, null, VERSION);
    this.context = context.getApplicationContext();
    this.driverId = driverId;
    getWritableDatabase();
  }

  /**
   * Fetch the trip data points from the database based on the arguments given.
   *
   * @param startTime start timestamp, inclusive
   * @param endTime   end timestamp, inclusive
   * @param limit     upper limit of the result set
   * @return fetched data points
   * @see TripDataStore#fetchDataPoints(Class, long, long, int)
   */
  public ArrayList<Trip> getTrips(long startTime, long endTime, int limit) {
    return fetchDataPoints(Trip.class, startTime, endTime, limit);
  }

  /**
   * Fetch the GPS data points from the database based on the arguments given.
   *
   * @param startTime start timestamp, inclusive
   * @param endTime   end timestamp, inclusive
   * @param limit     upper limit of the result set
   * @return fetched data points
   * @see TripDataStore#fetchDataPoints(Class, long, long, int)
   */
  public ArrayList<GPS> getGpsPoints(long startTime, long endTime, int limit) {
    return fetchDataPoints(GPS.class, startTime, endTime, limit);
  }

  /**
   * Fetch the GPS data points whose horizontal accuracy is at most the given value. A negative
   * value returns all points.
   */
  public ArrayList<GPS> getGpsPoints(long startTime, long endTime, int limit,
      int maxHorizontalAccuracy) {
    // The limit applies to the query before filtering, so fewer than limit points can come back.
    // With limit 10, maxHorizontalAccuracy 20 and four of the ten points at accuracy 35, six are
    // returned. A point exactly at the maximum is kept.
    ArrayList<GPS> gpsPoints = getGpsPoints(startTime, endTime, limit);
    if (maxHorizontalAccuracy < 0) {
      return gpsPoints;
    }
    ArrayList<GPS> accuratePoints = new ArrayList<>();
    for (GPS gps : gpsPoints) {
      if (gps.horizontalAccuracy <= maxHorizontalAccuracy) {
        accuratePoints.add(gps);
      }
    }
    return accuratePoints;
  }

  /**
   * Fetch the Event data points from the database based on the arguments given.
   *
   * @param startTime start timestamp, inclusive
   * @param endTime   end timestamp, inclusive
   * @param limit     upper limit of the result set
   * @param prodOnly  whether to request prod events only. If passed false, prod and non prod
   *                  events both are returned.
   * @return fetched data points
   * @see TripDataStore#fetchDataPoints(Class, long, long, int)
   */
  public ArrayList<Event> getEvents(long startTime, long endTime, int limit, boolean prodOnly) {
    // As with GPS, the limit is applied before the prod filter. With prodOnly set, the result can
    // be shorter than limit even when more prod events exist later in the range.
    ArrayList<Event> events = fetchDataPoints(Event.class, startTime, endTime, limit);
    if (!prodOnly) {
      return events;
    }
    ArrayList<Event> eventsToReturn = new ArrayList<>(events.size());
    for (Event event : events) {
      if (event.prod) {
        eventsToReturn.add(event);
      }
    }
    return eventsToReturn;
  }

  public ArrayList<Event> getEventsOfType(long startTime, long endTime, DriveEventType eventType,
      int limit) {
    // The enum name is matched against the eventType column, which flushDataPoints fills with
    // Enum.name(). fetchDataPointsFiltered ANDs this clause with the time range.
    String where = String.format("eventType = \"%s\"", eventType.name());
    return fetchDataPointsFiltered(Event.class, startTime, endTime, limit, SortOrder.ASC, where);
  }

  public void updateEvent(Event event) {
    SdkUtil.logVerbose(LOG_TAG, "updateEventInEventTable",
        "Updating event in db of type: " + event.eventType.name());
    // buildUpdateQuery leaves out null fields, so those columns keep their stored values. The
    // WHERE matches on timestamp alone, so every Event row sharing that timestamp is overwritten.
    String updateQuery = buildUpdateQuery(event) + " WHERE timestamp = " + event.timestamp;
    database.execSQL(updateQuery);
  }

  public void updateTrip(Trip trip) {
    // Same pattern as updateEvent: every Trip row with this timestamp takes the trip's non-null
    // field values.
    String updateQuery = buildUpdateQuery(trip) + " WHERE timestamp = " + trip.timestamp;
    database.execSQL(updateQuery);
  }

  public synchronized <T extends DataPoint> ArrayList<T> fetchDataPoints(Class<T> type,
      long startTime, long endTime, int limit) {
    // Ascending by timestamp, with no extra filter.
    return fetchDataPointsSorted(type, startTime, endTime, limit, SortOrder.ASC);
  }

  /**
   * @param type      type of data points to fetch
   * @param startTime from this timestamp
   * @param endTime   until this timestamp
   * @param limit     upper limit of the result set
   * @param order     order to sort
   * @param <T>       type to fetch
   * @return fetched data points. It is guaranteed to be non-null.
   */
  public synchronized <T extends DataPoint> ArrayList<T> fetchDataPointsSorted(Class<T> type,
      long startTime, long endTime, int limit, SortOrder order) {
    return fetchDataPointsFiltered(type, startTime, endTime, limit, order, null);
  }

  /**
   * @param type        type of data points to fetch
   * @param startTime   from this timestamp
   * @param endTime     until this timestamp
   * @param limit       upper limit of the result set
   * @param order       order to sort
   * @param whereClause where clause passed as a string.
   * @param <T>         type to fetch
   * @return fetched data points. It is guaranteed to be non-null.
   */
  public final synchronized <T extends DataPoint> ArrayList<T> fetchDataPointsFiltered(Class<T> type,
      long startTime, long endTime, int limit, SortOrder order, String whereClause) {
    // Reads are served only on the SDK thread. On any other thread an error is reported and an
    // empty list is returned without touching the database or the queue.
    if (!SdkUtil.isOnSdkThread()) {
      new AssertionError("Read db called on unexpected thread: " + Thread.currentThread().getName());
      ErrorLogger.reportError();
      return new ArrayList<>(0);
    }

    // Forcing a flush first writes points that are queued but below the size threshold, so they
    // show up in this read.
    if (!pendingDataPoints.isEmpty()) {
      flush(true);
    }
    ArrayList<T> dataPoints;
    SQLiteDatabase database = this.database;
    // A closed database also yields an empty list, so callers never get null.
    if (!database.isOpen()) {
      new IllegalStateException("DB is not open. GetDataPoints fails");
      ErrorLogger.reportError();
      SdkUtil.logVerbose(LOG_TAG, "getDataPoints",
          "DB is not open. GetDataPoints returns.");
      return new ArrayList<>(0);
    }

    String tableName = type.getSimpleName();
    // Both ends are inclusive because of BETWEEN. With startTime 100, endTime 200 and a where
    // clause of eventType = "X", the selection becomes eventType = "X" AND ( timestamp BETWEEN 100
    // AND 200 ).
    String timeBasedWhere = " timestamp BETWEEN " + startTime + " AND " + endTime + " ";
    String sql;
    if (whereClause == null || whereClause.isEmpty()) {
      sql = timeBasedWhere;
    } else {
      sql = whereClause + " AND (" + timeBasedWhere + ")";
    }
    // Only timestamp is sorted, so rows sharing a timestamp come back in whatever order SQLite
    // chooses.
    String orderByClause =
        order == SortOrder.ASC ? " timestamp ASC " : " timestamp DESC ";

    // Passing null as count parameter if we don't want to put a limit
    try (Cursor cursor = database
        .query(tableName, null, sql, null, null, null, orderByClause, limit < 0 ? null : String.valueOf(limit))) {
      dataPoints = readCursor(type, cursor);
    }
    return dataPoints;
  }

  /**
   * Builds one object per row. If the type declares a static getBuilderClass, each row is bound
   * into a fresh builder's fields and build() produces the point. Otherwise the point is made with
   * its no-arg constructor and its own fields are set. Any exception stops the loop and is
   * reported and logged; the rows read so far are still returned.
   */
  public final <T extends DataPoint> ArrayList<T> readCursor(Class<T> type, Cursor cursor) {
    ArrayList<T> list = new ArrayList<>();
    try {
      Class<?> modelBuilderClass = null;
      Field[] fields;
      try {
        // getDeclaredMethod finds only a method declared on type itself, not an inherited one;
        // NoSuchMethodException selects the direct path. Other reflection failures here reach the
        // outer catch and yield an empty list.
        modelBuilderClass = (Class<?>) type.getDeclaredMethod("getBuilderClass").invoke(null);
        fields = SdkUtil.getDataPointFields(modelBuilderClass);
      } catch (NoSuchMethodException e) {
        fields = SdkUtil.getDataPointFields(type);
      }
      // Also handles an empty cursor: moveToFirst fails, isAfterLast is true and no row is read.
      for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
        T instance;
        if (modelBuilderClass == null) {
          // Needs a no-arg constructor declared on the class itself.
          instance = type.getDeclaredConstructor().newInstance();
          bindCursorRow(cursor, fields, instance);
        } else {
          ModelBuilder modelBuilder =
              (ModelBuilder) modelBuilderClass.getDeclaredConstructor().newInstance();
          bindCursorRow(cursor, fields, modelBuilder);
          //noinspection unchecked
          instance = (T) modelBuilder.build();
        }
        list.add(instance);
      }
    } catch (Exception e) {
      ErrorLogger.reportError();
      SdkUtil.logVerbose(LOG_TAG, "getDataPointListFromCursor",
          Log.getStackTraceString(e));
      SdkUtil.logError(LOG_TAG, "getDataPointListFromCursor",
          e.getMessage());
    }
    return list;
  }

  /**
   * Columns are found by field name, so each table column must carry exactly the field's name.
   * Fields of types not listed here, such as byte[] or short, are not set and keep whatever the
   * constructor gave them.
   */
  public final void bindCursorRow(Cursor cursor, Field[] declaredFields, Object instance)
      throws IllegalAccessException {
    for (Field field : declaredFields) {
      Class<?> fieldClass = field.getType();
      final String fieldName = field.getName();
      if (String.class.isAssignableFrom(fieldClass)) {
        field.set(instance, cursor.getString(cursor.getColumnIndex(fieldName)));
      } else if (fieldClass == int.class) {
        field.set(instance, cursor.getInt(cursor.getColumnIndex(fieldName)));
      } else if (fieldClass == long.class) {
        field.set(instance, cursor.getLong(cursor.getColumnIndex(fieldName)));
      } else if (fieldClass == boolean.class) {
        // Booleans are stored as integers, so any nonzero value reads as true.
        field.set(instance, cursor.getInt(cursor.getColumnIndex(fieldName)) != 0);
      } else if (fieldClass == double.class) {
        field.set(instance, cursor.getDouble(cursor.getColumnIndex(fieldName)));
      } else if (fieldClass == float.class) {
        field.set(instance, cursor.getFloat(cursor.getColumnIndex(fieldName)));
      } else if (fieldClass.isEnum()) {
        String stringValue = cursor.getString(cursor.getColumnIndex(fieldName));
        // A NULL column gives a null enum. A stored name the enum no longer has makes Enum.valueOf
        // throw, which ends readCursor's loop through its catch.
        field.set(instance,
            stringValue != null ? Enum
                .valueOf((Class) field.getType(), stringValue)
                : null);
      }
    }
  }

  /**
   * Synchronized like flush and queueDataPoint, so those methods cannot add to the old list once
   * it has been handed out.
   */
  public final synchronized List<DataPoint> takePendingDataPoints() {
    List<DataPoint> pendingPoints = pendingDataPoints;
    pendingDataPoints = Collections.synchronizedList(new ArrayList<>());
    return pendingPoints;
  }

  /**
   * Writes every point in one transaction using the statements compiled in onOpen, so
   * insertStatements must already be set. Fields are sorted by name and bound by position starting
   * at 1, matching the sorted column list of the INSERT. An exception anywhere leaves the
   * transaction unmarked, so endTransaction rolls back the whole batch. The error is reported and
   * the points are not queued again.
   */
  public final synchronized <T extends DataPoint> void flushDataPoints(List<T> points) {
    // An empty list returns before any transaction opens.
    if (points.size() == 0) {
      return;
    }
    if (!database.isOpen()) {
      new IllegalStateException("DB is not open. Data is dropped.");
      ErrorLogger.reportError();
      SdkUtil.logVerbose(LOG_TAG, "flushDataPoints",
          "DB is not open. flushDataPoints drops data.");
    }
    try {
      try {
        database.beginTransaction();
        for (DataPoint point : points) {
          Class<? extends DataPoint> dataPointClass = point.getClass();
          // Every point of one class reuses the same compiled statement, which is why its bindings
          // are cleared after each insert.
          SQLiteStatement statement = insertStatements.get(dataPointClass);
          Field[] fields = SdkUtil.getDataPointFields(dataPointClass);
          Arrays.sort(fields, fieldComparator);
          int index = 0;
          for (Field field : fields) {
            index++;
            field.setAccessible(true);
            Class<?> fieldType = field.getType();
            // The null check comes first, so a null String, enum or array binds NULL instead of
            // being cast and dereferenced.
            if (field.get(point) == null) {
              statement.bindNull(index);
            } else if (String.class.isAssignableFrom(fieldType)) {
              statement.bindString(index, (String) field.get(point));
            } else if (fieldType == int.class) {
              statement.bindLong(index, field.getInt(point));
            } else if (fieldType == long.class) {
              statement.bindLong(index, field.getLong(point));
            } else if (fieldType == boolean.class) {
              // Booleans go in as 1 or 0, the form bindCursorRow reads back with != 0.
              statement.bindLong(index, field.getBoolean(point) ? 1 : 0);
            } else if (fieldType == double.class) {
              statement.bindDouble(index, field.getDouble(point));
            } else if (fieldType == float.class) {
              statement.bindDouble(index, field.getFloat(point));
            } else if (fieldType.isEnum()) {
              // Enums are stored by constant name; renaming a constant makes older rows fail to
              // read.
              statement.bindString(index, ((Enum) field.get(point)).name());
            } else if (fieldType == byte[].class) {
              statement.bindBlob(index, ((byte[]) field.get(point)));
            } else if (fieldType == short.class) {
              statement.bindLong(index, field.getShort(point));
            }
          }
          statement.executeInsert();
          // Clearing keeps a value from this point from carrying over to the next point if one of
          // that point's fields goes unbound.
          statement.clearBindings();
        }
        // The batch is marked for commit only after every insert has run.
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } catch (Exception ex) {
      ErrorLogger.reportError();
      SdkUtil.logVerbose(LOG_TAG, "flushDataPoints",
          Log.getStackTraceString(ex));
      SdkUtil.logError(LOG_TAG, "flushDataPoints", ex.getMessage());
    }
  }

  /**
   * Adds the point and calls flush(false), which writes only once more than 180 points are
   * waiting. Smaller queues wait for a forced flush or a read.
   */
  public synchronized void queueDataPoint(DataPoint point) {
    pendingDataPoints.add(point);
    flush(false);
  }

  /**
   * Sends the point as a Parcelable extra under DATA_POINT_EXTRA_KEY on an intent with the given
   * action, through LocalBroadcastHelper.
   */
  public final <T extends DataPoint> void broadcastDataPoint(T dataPoint, String broadcastIntentName) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("DATA_POINT_EXTRA_KEY", dataPoint);
    Intent newIntent = new Intent(broadcastIntentName).putExtras(bundle);
    LocalBroadcastHelper.getInstance(context).sendBroadcast(newIntent);
  }

  /**
   * Storage and broadcast are independent: with saveGps false and broadcast true, the point is
   * only broadcast under the GPS action.
   */
  public void saveGps(GPS gps, boolean broadcast) {
    if(saveGps) {
      queueDataPoint(gps);
    }
    if(broadcast) {
      broadcastDataPoint(gps, "com.gallevo.sdk.GPS");
    }
  }

  public void saveEvent(Event event) {
    // The size is the UTF-8 byte length, not the character count. A string of 400000 three-byte
    // characters (1,200,000 bytes) is replaced even though it has fewer than 900000 characters.
    // The copy made through Event.Builder keeps the other fields, so the event row is still stored
    // with placeholder data.
    if (event.data != null && event.data.getBytes(StandardCharsets.UTF_8).length >= 900000) {
      Event dataDropped = new Event.Builder(event).setData("data dropped due to large size").build();
      queueDataPoint(dataDropped);
    } else {
      queueDataPoint(event);
    }
  }

  /**
   * Deletes rows in [startTime, endTime] in batches of at most limit, each batch in its own
   * transaction, until a pass removes nothing. With limit 500 and 1200 matching rows, the passes
   * remove 500, 500, 200 and then 0, and the method returns. A negative limit drops the LIMIT, so
   * the first pass removes everything and the second finds none.
   */
  public void deleteDataPoints(Class<?> type, long startTime, long endTime, int limit) {
    SQLiteDatabase database = this.database;
    String tableName = type.getSimpleName();
    String limitClause = "";
    if (limit >= 0) {
      limitClause = "LIMIT " + limit;
    }
    // Rows are matched by timestamp through IN, so every row whose timestamp the subquery picked
    // is deleted. If several rows share a timestamp, one batch can remove more than limit rows.
    String sql = String
            .format(Locale.US, "DELETE FROM %s WHERE timestamp IN (SELECT timestamp FROM %s where timestamp between %d AND %d ORDER BY timestamp %s)",
                    tableName, tableName, startTime, endTime, limitClause);

    // A limit of 0 gives LIMIT 0: the subquery selects nothing, the first pass affects no rows and
    // the loop returns at once.
    try {
      // keep deleting batches until no more rows are affected
      while (true) {
        database.beginTransaction();
        database.execSQL(sql);
        long rowAffected;
        try {
          // changes() reports the rows changed by the most recent statement on this connection,
          // here the DELETE just run in the same transaction.
          try (Cursor cursor = database.rawQuery("SELECT changes() AS affected_row_count", null)) {
            cursor.moveToFirst();
            rowAffected = cursor.getLong(cursor.getColumnIndex("affected_row_count"));
            database.setTransactionSuccessful();
          }
        } finally {
          database.endTransaction();
        }

        if (rowAffected != 0) {
          SdkUtil.logVerbose(LOG_TAG, "deleteDataPoints",
              "Number of rows deleted from " + tableName + ":" + rowAffected);
        }
        // Reaching zero is what stops the loop. An SQLException from a later batch also ends it,
        // with earlier batches already committed.
        if (rowAffected <= 0) {
          return;
        }
      }
    } catch (SQLException ex) {
      SdkUtil.logError(LOG_TAG, "deleteDataPoints", ex.getMessage());
    }
  }

  public void setSaveGps(boolean mSaveGps) {
    SdkUtil.logVerbose(LOG_TAG, "setSaveGps", "Setting saveGps: " + mSaveGps);
    this.saveGps = mSaveGps;
  }

  /**
   * Queries only the window [timestamp, timestamp + 1] in ascending order with limit 1. It returns
   * the earliest point stamped timestamp or timestamp + 1, or null when none exists there or the
   * read was refused.
   */
  public <T extends DataPoint> T getLatestDataPoint(Class<T> dataPointClass, long timestamp) {
    List<T> tList = fetchDataPoints(dataPointClass, timestamp, timestamp + 1, 1);
    if (tList.isEmpty()) {
      return null;
    }
    return tList.get(0);
  }

  /**
   * Does nothing off the SDK thread. A forced flush (alarmFlush) also flushes the logs and writes
   * any waiting points. Otherwise points are written only once the queue is over the threshold.
   */
  public synchronized void flush(boolean alarmFlush) {
    if (!SdkUtil.isOnSdkThread()) {
      return;
    }
    if (alarmFlush) {
      SdkUtil.flushAllLogs();
    }
    if (pendingDataPoints.isEmpty()) {
      return;
    }
    // With a threshold of 180, the 181st waiting point starts a write even without alarmFlush.
    if (alarmFlush || pendingDataPoints.size() > 180) {
      List<DataPoint> pendingPoints = takePendingDataPoints();
      flushDataPoints(pendingPoints);
    }
  }

  /**
   * Reads every ClientSnapshot up to now in ascending order and returns the last one, which has
   * the highest timestamp. When none exists, a new snapshot stamped now is queued, a forced flush
   * writes it, and that same object is returned.
   */
  public synchronized ClientSnapshot getClientSnapshot() {
    ArrayList<ClientSnapshot> clientSnapshots =
        fetchDataPoints(ClientSnapshot.class, 0, Clocks.now(), -1);
    if (clientSnapshots.size() == 0) {
      ClientSnapshot clientSnapshot = new ClientSnapshot();
      clientSnapshot.timestamp = Clocks.now();
      queueDataPoint(clientSnapshot);
      flush(true);
      return clientSnapshot;
    }
    return clientSnapshots.get(clientSnapshots.size() - 1);
  }

  /**
   * Builds "UPDATE <simple class name> SET col = value, ..." without a WHERE; callers append one.
   * Null fields and fields of unhandled types are skipped, so they never overwrite stored values.
   * For an Event with eventType X and severity 2, this gives UPDATE Event SET eventType = 'X',
   * severity = 2, in field order. A reflection error stops the loop, and the query built so far is
   * returned.
   */
  public final String buildUpdateQuery(DataPoint dataPoint) {
    Class<? extends DataPoint> type = dataPoint.getClass();
    Field[] declaredFields = SdkUtil.getDataPointFields(type);
    StringBuilder updateTableQuery = new StringBuilder();
    String tableName = type.getSimpleName();
    updateTableQuery.append("UPDATE ").append(tableName);
    updateTableQuery.append(" SET ");
    try {
      boolean firstField = true;
      for (Field field : declaredFields) {
        if (field.get(dataPoint) == null) {
          // Ignore this field
          continue;
        }
        String type_str = null;
        Class<?> fieldClass = field.getType();
        if (String.class.isAssignableFrom(fieldClass)) {
          // sqlEscapeString wraps the value in single quotes and doubles any inside it, so O'Neil
          // becomes 'O''Neil'.
          type_str = DatabaseUtils.sqlEscapeString(String.valueOf(field.get(dataPoint)));
        } else if (fieldClass == int.class) {
          type_str = String.valueOf(field.getInt(dataPoint));
        } else if (fieldClass == long.class) {
          type_str = String.valueOf(field.getLong(dataPoint));
        } else if (fieldClass == boolean.class) {
          // Booleans are written as 1 or 0 to match how flushDataPoints stores them.
          type_str = String.valueOf(field.getBoolean(dataPoint) ? 1 : 0);
        } else if (fieldClass == double.class) {
          type_str = String.valueOf(field.getDouble(dataPoint));
        } else if (fieldClass == float.class) {
          type_str = String.valueOf(field.getFloat(dataPoint));
        } else if (fieldClass.isEnum()) {
          // Enum constant names are Java identifiers and cannot contain quotes, so plain quoting
          // is enough here.
          type_str = "'" + ((Enum) field.get(dataPoint)).name() + "'";
        }
        if (type_str == null) {
          SdkUtil.logVerbose(LOG_TAG, "updateTableQueryFromClass",
              "Unknown field type found: " + type.getName() + "." + field.getName());
          continue;
        }
        if (!firstField) {
          updateTableQuery.append(", ");
        } else {
          firstField = false;
        }
        updateTableQuery.append(field.getName()).append(" = ").append(type_str);
      }
    } catch (IllegalAccessException e) {
      SdkUtil
          .logVerbose(LOG_TAG, "updateTableQueryFromClass", "Error: " + e.getMessage());
    } catch (IllegalArgumentException e) {
      SdkUtil
          .logVerbose(LOG_TAG, "updateTableQueryFromClass", "Error: " + e.getMessage());
    }
    return updateTableQuery.toString();
  }

  /**
   * Produces CREATE TABLE with one column per field, in the order SdkUtil.getDataPointFields
   * returns them. For fields a (String) and b (long), the result is CREATE TABLE Name (a TEXT, b
   * INTEGER);. This order need not match the sorted order of the insert statements, because those
   * name their columns.
   */
  public final String createTableQuery(Class<? extends DataPoint> type) {
    final String dataTypeText = "TEXT";
    final String dataTypeInt = "INTEGER";
    final String dataTypeDouble = "DOUBLE";
    Field[] declaredFields = SdkUtil.getDataPointFields(type);
    StringBuilder createTableQuery = new StringBuilder(256);
    boolean firstField = true;
    String tableName = type.getSimpleName();
    createTableQuery.append("CREATE TABLE ").append(tableName).append(" (");

    for (Field field : declaredFields) {
      if (!firstField) {
        createTableQuery.append(", ");
      }
      Class<?> fieldClass = field.getType();
      // The name is written before the type check, so a field of an unhandled type still gets a
      // column, just with no declared type.
      createTableQuery.append(field.getName()).append(' ');

      if (String.class.isAssignableFrom(fieldClass)) {
        createTableQuery.append(dataTypeText);
      } else if (fieldClass == int.class || fieldClass == long.class
          || fieldClass == boolean.class) {
        createTableQuery.append(dataTypeInt);
      } else if (fieldClass == double.class || fieldClass == float.class) {
        createTableQuery.append(dataTypeDouble);
      } else if (fieldClass.isEnum()) {
        createTableQuery.append(dataTypeText);
      } else {
        SdkUtil.logVerbose(LOG_TAG, "createTableQueryFromClass",
            "Unknown field type found in Class " + type);
      }
      firstField = false;
    }
    createTableQuery.append(");");
    return createTableQuery.toString();
  }

  /**
   * Creates a table for each registered DataPoint class. Each is in its own try, so one failure
   * does not stop the rest. Then it creates the helper stores' tables, making the stores against
   * this database if they don't exist yet.
   */
  @Override
  public void onCreate(SQLiteDatabase database) {
    for (Class<? extends DataPoint> dataPointClass : DataTypeRegistry.dataClasses) {
      try {
        database.execSQL(createTableQuery(dataPointClass));
      } catch (Exception ex) {
        ErrorLogger.reportError();
        SdkUtil.logVerbose(LOG_TAG, "onCreate",
            Log.getStackTraceString(ex));
      }
    }

    try {
      getTableStore(database).createTable();

      if (debugStore == null) {
        debugStore = new DebugDataStore(database);
      }
      // debugStore may already exist, so its table is created through the store's own database
      // handle.
      debugStore.database.execSQL(DebugDataStore.CREATE_TABLE_SQL);

      if (schemaCreator == null) {
        schemaCreator = new SdkCallbackDataStore(database);
      }
      SdkCallbackDataStore eventJsonSchemaStore = schemaCreator;
      eventJsonSchemaStore.database.execSQL(eventJsonSchemaStore.createTableSql);

      getTripStore(database).createTable();
    } catch (Exception ex) {
      ErrorLogger.reportError();
      SdkUtil.logVerbose(LOG_TAG, "onCreate",
              Log.getStackTraceString(ex));
    }
  }

  /**
   * Created once and bound to the first database passed in; later calls return the same object
   * whatever database they pass.
   */
  public final StopSignGenerator getTripStore(SQLiteDatabase database) {
    if (tripStore == null) {
      tripStore = new StopSignGenerator(this.context, database, driverId);
    }
    return tripStore;
  }

  /**
   * Runs on every open, after any create or upgrade. It sets database, prepares the helper stores,
   * removes oversized debug rows and compiles the insert statements, so it must finish before any
   * read or flush.
   */
  @Override
  public void onOpen(SQLiteDatabase database) {
    SdkUtil.logVerbose(LOG_TAG, "onOpen", "DB is now open for " + driverId);
    this.database = database;
    tableStore = getTableStore(database);

    if (debugStore == null) {
      debugStore = new DebugDataStore(database);
    }
    DebugDataStore debugDataStore = debugStore;
    // The row count is cached in the debug store's entryCount and then lowered by the number of
    // rows deleted below.
    Cursor countCursor = debugDataStore.database.rawQuery("SELECT COUNT(*) FROM debugData", null);
    int entryCount;
    if (countCursor != null) {
      countCursor.moveToFirst();
      entryCount = countCursor.getInt(0);
      countCursor.close();
    } else {
      entryCount = 0;
    }
    debugDataStore.entryCount = entryCount;
    try (Cursor bigValueCursor =
        debugDataStore.database.rawQuery(DebugDataStore.SELECT_LARGE_SQL, null)) {
      boolean hasRow = bigValueCursor.moveToFirst();
      int count = bigValueCursor.getCount();
      SdkUtil.logVerbose("DebugDataStore", "logAndDeleteBigValueEntries",
          String.format(Locale.US, "%d entries with big value JSON found, deleting them.", count));
      // Starting from moveToFirst's result means an empty result logs only the count of 0.
      // Otherwise each oversized entry is logged with its type, timestamp and value length before
      // the delete.
      for (; hasRow; hasRow = bigValueCursor.moveToNext()) {
        SdkUtil.logVerbose("DebugDataStore", "logAndDeleteBigValueEntries", "%s=%s, %s=%d, %s=%d",
            "type", bigValueCursor.getString(bigValueCursor.getColumnIndex("type")),
            "timestamp", bigValueCursor.getLong(bigValueCursor.getColumnIndex("timestamp")),
            "value_length", bigValueCursor.getInt(bigValueCursor.getColumnIndex("value_length")));
      }
    }
    // remove debug entries whose value is longer than 900000 characters
    debugDataStore.entryCount = entryCount - debugDataStore.database.delete("debugData",
        String.format(Locale.US, "length(%s) > %d", "value", 900000), null);
    // Runs after the oversized rows are gone and entryCount has been adjusted.
    debugDataStore.pruneIfNeeded();

    if (schemaCreator == null) {
      schemaCreator = new SdkCallbackDataStore(database);
    }
    tripStore = getTripStore(database);

    // Built once per store object, and later opens reuse the compiled statements. Fields are
    // sorted with fieldComparator, the same order flushDataPoints binds in, and the two builders
    // are reset for each class. For fields b and a, the statement is INSERT INTO Name(a, b) VALUES
    // (?, ?);.
    if (insertStatements == null) {
      insertStatements = new HashMap<>();
      ArrayList<Class<? extends DataPoint>> dataClasses = DataTypeRegistry.dataClasses;
      StringBuilder insertTableQuery = new StringBuilder(160);
      StringBuilder sqlPlaceholders = new StringBuilder(80);
      for (Class<? extends DataPoint> dataClass : dataClasses) {
        Field[] declaredFields = SdkUtil.getDataPointFields(dataClass);
        Arrays.sort(declaredFields, fieldComparator);

        boolean firstField = true;
        String tableName = dataClass.getSimpleName();
        insertTableQuery.setLength(0);
        sqlPlaceholders.setLength(0);
        insertTableQuery.append("INSERT INTO ").append(tableName).append("(");
        sqlPlaceholders.append(" VALUES (");

        for (Field field : declaredFields) {
          if (!firstField) {
            insertTableQuery.append(", ");
            sqlPlaceholders.append(", ");
          }
          insertTableQuery.append(field.getName());
          sqlPlaceholders.append("?");
          firstField = false;
        }

        insertTableQuery.append(")");
        sqlPlaceholders.append(");");
        insertTableQuery.append(sqlPlaceholders);

        // Compiling checks the SQL against the current schema, so every registered class needs its
        // table before onOpen reaches this point.
        SQLiteStatement statement = this.database.compileStatement(insertTableQuery.toString());
        insertStatements.put(dataClass, statement);
      }
    }
  }

  /**
   * Closes through SQLiteOpenHelper.close, under the same lock as reads and flushes.
   */
  public synchronized void release() {
    close();
  }

  /**
   * Any downgrade drops every table and recreates the current schema, so all stored rows are lost.
   */
  @Override
  public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    resetDatabase(database);
  }

  /**
   * Used by the 13 step of onUpgrade. It adds the four raw sensor tables and, on ClientSnapshot, a
   * watermark column and a max-saved-timestamp column for each.
   */
  public final void addRawSensorTables(SQLiteDatabase database) {
    SdkUtil.logVerbose(LOG_TAG, "upgradeDatabaseFrom13To14", "Upgrading DB from 13 to 14");
    database.execSQL(createTableQuery(RawAccelerometer.class));
    database.execSQL(createTableQuery(AccidentRawAccelerometer.class));
    database.execSQL(createTableQuery(RawGravity.class));
    database.execSQL(createTableQuery(AccidentRawGravity.class));
    String tableName = ClientSnapshot.class.getSimpleName();
    SdkUtil.addColumnIfNotExists(database, tableName, "rawGravityWatermark", "INTEGER");
    SdkUtil.addColumnIfNotExists(database, tableName, "rawGravityMaxSavedTimestamp", "INTEGER");
    SdkUtil.addColumnIfNotExists(database, tableName, "accidentRawGravityWatermark", "INTEGER");
    SdkUtil.addColumnIfNotExists(database, tableName, "accidentRawGravityMaxSavedTimestamp", "INTEGER");
    SdkUtil.addColumnIfNotExists(database, tableName, "rawAccelerometerWatermark", "INTEGER");
    SdkUtil.addColumnIfNotExists(database, tableName, "rawAccelerometerMaxSavedTimestamp", "INTEGER");
    SdkUtil.addColumnIfNotExists(database, tableName, "accidentRawAccelerometerWatermark", "INTEGER");
    SdkUtil.addColumnIfNotExists(database, tableName, "accidentRawAccelerometerMaxSavedTimestamp", "INTEGER");
  }

  public final void migrateAutoStartColumn(SQLiteDatabase database, Class<? extends DataPoint> type) {
    String tripStartReasonColumn = "tripStartReason";
    String oldColumn = "autoStart";
    // autoStart 0 becomes "c" and 1 becomes "d". The CASE has no ELSE, so any other value,
    // including NULL, becomes NULL.
    String migrationFormat = "CASE WHEN " + oldColumn + "=0 THEN \"" +
        "c" + '"' +
        " WHEN " + oldColumn + "=1 THEN \"" +
        "d" + '"' +
        " END";

    final String table = type.getSimpleName();
    if (!database.isOpen()) {
      String message = "DB is not open. Cannot upgrade " + table + ": rename " +
          oldColumn + " to " + tripStartReasonColumn;
      new IllegalStateException(message);
      ErrorLogger.reportError();
      SdkUtil.logVerbose(LOG_TAG, "migrateColumn", message);
      return;
    }
    StringBuilder backUpColumnsBuilder = new StringBuilder();
    StringBuilder backUpStatementBuilder = new StringBuilder();
    backUpStatementBuilder.append("CREATE TABLE ").append(table).append(" (");

    boolean requiredColumnMissing = true;
    Cursor cursor = database.rawQuery("PRAGMA table_info(" + table + ")", null);

    try {
      for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
        String currentColumn = cursor.getString(1);
        if (tripStartReasonColumn.equals(currentColumn)) {
          requiredColumnMissing = false;
          break;
        } else if (oldColumn.equals(currentColumn)) {
          continue;
        } else {
          String typeForCurrentColumn = cursor.getString(2);
          // Each kept column is followed by a comma, so tripStartReason can be appended straight
          // after the list in both the CREATE and the INSERT. With columns timestamp INTEGER,
          // autoStart INTEGER and distance DOUBLE, the copy becomes INSERT INTO Trip
          // (timestamp,distance,tripStartReason) SELECT timestamp,distance,CASE ... END AS
          // tripStartReason FROM tmpTrip.
          backUpColumnsBuilder.append(currentColumn).append(',');
          backUpStatementBuilder.append(currentColumn).append(' ')
              .append(typeForCurrentColumn).append(',');
        }
      }
    } catch (Throwable t) {
      if (cursor != null) {
        try {
          cursor.close();
        } catch (Throwable t2) {
          t.addSuppressed(t2);
        }
      }
      throw t;
    }
    cursor.close();

    if (!requiredColumnMissing) {
      return;
    }

    backUpStatementBuilder.append(tripStartReasonColumn).append(' ').append("TEXT")
        .append(");");
    String backUpColumns = backUpColumnsBuilder.toString();
    String backUpTable = "tmp" + table;
    // A tmp table left by an earlier run is dropped first, so the rename cannot collide with it.
    SdkUtil.dropTable(database, backUpTable);
    database.execSQL("ALTER TABLE " + table + " RENAME TO " + backUpTable);
    database.execSQL(backUpStatementBuilder.toString());
    database.execSQL("INSERT INTO " + table + " (" + backUpColumns +
            tripStartReasonColumn + ") SELECT " + backUpColumns +
            migrationFormat + " AS " +
            tripStartReasonColumn + " FROM " + backUpTable);
    SdkUtil.dropTable(database, backUpTable);
  }

  /**
   * Used by the 38 step of onUpgrade. The turn-count columns of Trip and PartialTrip and
   * hardTurnScore of TripInsight go through SdkUtil.updateQuotedColumn with -1.
   */
  public final void addTurnColumns(SQLiteDatabase database) {
    SdkUtil.updateQuotedColumn(
        database, Trip.class.getSimpleName(), "numLeftTurns", "INTEGER", "-1");

    SdkUtil.updateQuotedColumn(
        database, Trip.class.getSimpleName(), "numRightTurns", "INTEGER", "-1");

    SdkUtil.updateQuotedColumn(
        database, PartialTrip.class.getSimpleName(), "numLeftTurns", "INTEGER", "-1");

    SdkUtil.updateQuotedColumn(
        database, PartialTrip.class.getSimpleName(), "numRightTurns", "INTEGER", "-1");

    SdkUtil.updateQuotedColumn(
        database, TripInsight.class.getSimpleName(), "hardTurnScore", "DOUBLE", "-1");
  }

  /**
   * Lists every table in sqlite_master and drops all of them except android_metadata, which the
   * platform keeps for the database locale. Then onCreate recreates the full current schema, so
   * every stored row is lost.
   */
  public final void resetDatabase(SQLiteDatabase database) {
    List<String> tables = new ArrayList<>();

    Cursor cursor = database
            .rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
    while (cursor.moveToNext()) {
      tables.add(cursor.getString(0));
    }
    cursor.close();

    for (String tableName : tables) {
      // skip internal android tables
      if (tableName.equals("android_metadata"))
        continue;

      database.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    // Clearing the stores makes onCreate build new ones tied to the database it is given instead
    // of reusing objects bound to an earlier handle.
    this.tableStore = null;
    this.tripStore = null;
    this.schemaCreator = null;
    this.debugStore = null;
    onCreate(database);
  }

  /**
   * Used by the 43 step. The five rating columns of TripInsight get NA through
   * SdkUtil.updateQuotedColumn, and the TripAdditionalInfo and DetectorInfo tables are created.
   */
  public final void upgradeFrom43To44(SQLiteDatabase sqLiteDatabase) {
    SdkUtil.logVerbose(LOG_TAG, "upgradeDatabaseFrom43To44", "Upgrading db from 43 to 44");
    String tripInsightTable = TripInsight.class.getSimpleName();
    SdkUtil.updateQuotedColumn(sqLiteDatabase, tripInsightTable, "rapidAccelerationRating", "TEXT", "NA");
    SdkUtil.updateQuotedColumn(sqLiteDatabase, tripInsightTable, "hardBrakeRating", "TEXT", "NA");
    SdkUtil.updateQuotedColumn(sqLiteDatabase, tripInsightTable, "hardTurnRating", "TEXT", "NA");
    SdkUtil.updateQuotedColumn(sqLiteDatabase, tripInsightTable, "phoneUseRating", "TEXT", "NA");
    SdkUtil.updateQuotedColumn(sqLiteDatabase, tripInsightTable, "overSpeedingRating", "TEXT", "NA");
    sqLiteDatabase.execSQL(createTableQuery(TripAdditionalInfo.class));
    sqLiteDatabase.execSQL(createTableQuery(DetectorInfo.class));
  }

  /**
   * Used by the 32 step. It rebuilds TripInsight with a fixed column list, copies only timestamp
   * and the first score column from the old table, and sets the four new scores to -1 on every
   * row. It then fills nonIdleTimeMillis on Trip from timestampEnd - timestamp. Trip and
   * PartialTrip get the device country code and a version.
   */
  public final void addTripInsightColumns(SQLiteDatabase database) {
    database.execSQL(createTableQuery(SpeedLimitDataPoint.class));

    String tripInsightTable = TripInsight.class.getSimpleName();
    String backupTable = "tmp" + tripInsightTable;
    // Dropping a leftover tmp table first lets the rename succeed even if an earlier run stopped
    // partway.
    SdkUtil.dropTable(database, backupTable);
    database.execSQL("ALTER TABLE " + tripInsightTable + " RENAME TO " + backupTable);
    {
      String newTable = TripInsight.class.getSimpleName();
      StringBuilder sb = new StringBuilder();
      sb.append("CREATE TABLE ").append(newTable).append(" (")
          .append("timestamp INTEGER, ")
          .append("gallevoScore DOUBLE, ")
          .append("overSpeedingScore DOUBLE, ")
          .append("hardBrakeScore DOUBLE, ")
          .append("phoneUseScore DOUBLE, ")
          .append("rapidAccelerationScore DOUBLE);");
      database.execSQL(sb.toString());
    }

    // Move data into new table
    {
      String newTable = TripInsight.class.getSimpleName();
      String sb = "INSERT INTO " + newTable + " " +
          "(timestamp, gallevoScore) " +
          "SELECT " +
          "timestamp,gallevoScore from " + backupTable;
      database.execSQL(sb);
    }

    // Set the rest to default
    {
      String newTable = TripInsight.class.getSimpleName();
      String update =
          "UPDATE " + newTable + " " +
              "SET " +
              "overSpeedingScore = -1, " +
              "hardBrakeScore = -1, " +
              "phoneUseScore = -1, " +
              "rapidAccelerationScore = -1";
      database.execSQL(update);
    }

    SdkUtil.dropTable(database, backupTable);

    SdkUtil.updateColumnValue(
        database, Trip.class.getSimpleName(), "nonIdleTimeMillis", "INTEGER",
        "timestampEnd - timestamp");

    SdkUtil.addColumnIfNotExists(
        database, PartialTrip.class.getSimpleName(), "nonIdleTimeMillis", "INTEGER");

    // update country code
    {
      // The country code comes from the device at upgrade time, so every existing trip gets the
      // current value.
      String countryCode = SdkUtil.getCountryCode(this.context);
      SdkUtil
          .updateQuotedColumn(database, Trip.class.getSimpleName(), "countryCode", "TEXT",
              countryCode);

      SdkUtil
          .updateQuotedColumn(database, PartialTrip.class.getSimpleName(), "countryCode", "TEXT",
              countryCode);
    }

    // update trip version
    {
      // A Trip whose state is 'b' gets version 0 and every other Trip 1, while every PartialTrip
      // gets 1.
      SdkUtil.updateColumnValue(
          database, Trip.class.getSimpleName(), "version", "INTEGER",
          "(CASE WHEN state = '" + "b" + "' THEN 0 ELSE 1 END)");
      SdkUtil.updateQuotedColumn(
          database, PartialTrip.class.getSimpleName(), "version", "INTEGER", "1");
    }
  }

  /**
   * Like getTripStore, created once and bound to the first database passed in.
   */
  public final TransitGridStore getTableStore(SQLiteDatabase database) {
    if (tableStore == null) {
      tableStore = new TransitGridStore(context, database);
    }
    return tableStore;
  }

  /**
   * Used by the 46 step. It replaces the Geofence table with a GeofenceBreach table and gives the
   * receivedAtTimestamp column of six sensor tables -1 through SdkUtil.updateQuotedColumn.
   */
  public final void upgradeFrom46To47(SQLiteDatabase database) {
    SdkUtil.logVerbose(LOG_TAG, "upgradeDatabaseFrom46to47", "Upgrading db from 46 to 47");
    String tableName = "Geofence";
    SdkUtil.dropTable(database, tableName);
    database.execSQL(createTableQuery(GeofenceBreach.class));
    SdkUtil.updateQuotedColumn(database,
                                    GPS.class.getSimpleName(),
                                    "receivedAtTimestamp", "INTEGER", String.valueOf(-1));
    SdkUtil.updateQuotedColumn(database,
                                    HighFreqGps.class.getSimpleName(),
                                    "receivedAtTimestamp", "INTEGER", String.valueOf(-1));
    SdkUtil.updateQuotedColumn(database,
                                    Motion.class.getSimpleName(),
                                    "receivedAtTimestamp", "INTEGER", String.valueOf(-1));
    SdkUtil.updateQuotedColumn(database,
                                    AccidentMotion.class.getSimpleName(),
                                    "receivedAtTimestamp", "INTEGER", String.valueOf(-1));
    SdkUtil.updateQuotedColumn(database, AccidentRawAccelerometer.class.getSimpleName(),
                                    "receivedAtTimestamp", "INTEGER", String.valueOf(-1));
    SdkUtil.updateQuotedColumn(database,
                                    Barometer.class.getSimpleName(),
                                    "receivedAtTimestamp", "INTEGER", String.valueOf(-1));
  }

  /**
   * Moves the schema forward from oldVersion. The cases have no break, so every step from
   * oldVersion onward runs in order down to default, which returns. From version 44, for example,
   * the 44, 45 and 46 steps run. A version with no case, such as one below 9, goes straight to
   * default and changes nothing. Any exception from any step is reported and the whole database is
   * reset, so a failed upgrade loses all rows instead of keeping a half-migrated schema.
   */
  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    try {
      // each step falls through to the next one, so every migration from oldVersion on runs
      switch (oldVersion) {
        case 9:
          SdkUtil.addColumnIfNotExists(database, GPS.class.getSimpleName(),
              "course", "INTEGER");

        case 10: {
          SdkUtil.logVerbose(LOG_TAG, "upgradeDatabaseFrom10To11",
              "Upgrading DB from 10 to 11");
          database.execSQL(createTableQuery(AccidentMotion.class));
          String tableName = ClientSnapshot.class.getSimpleName();
          SdkUtil.addColumnIfNotExists(
              database, tableName, "accidentMotionMaxSavedTimestamp", "INTEGER");
          SdkUtil.addColumnIfNotExists(database, tableName, "accidentMotionWatermark",
              "INTEGER");
        }

        case 11: {
          String tableName = Driver.class.getSimpleName();
          SdkUtil.addColumnIfNotExists(database, tableName, "deviceInfo", "TEXT");
        }

        case 12: {
          SdkUtil.logVerbose(LOG_TAG, "upgradeDatabaseFrom12To13",
              "Upgrading DB from 12 to 13");
          String motionTable = Motion.class.getSimpleName();
          String accidentMotionTable = AccidentMotion.class.getSimpleName();
          SdkUtil.addColumnIfNotExists(database, motionTable, "proximity", "INTEGER");
          SdkUtil.addColumnIfNotExists(database, accidentMotionTable, "proximity", "INTEGER");
        }

        case 13: {
          addRawSensorTables(database);
        }

        case 14: {
          SdkUtil.logVerbose(LOG_TAG, "upgradeDatabaseFrom14To15",
              "Upgrading DB from 14 to 15");
          String tripTable = Trip.class.getSimpleName();
          SdkUtil.addColumnIfNotExists(database, tripTable, "tripEndReason", "TEXT");
          SdkUtil.addColumnIfNotExists(database, PartialTrip.class.getSimpleName(), "tripEndReason",
              "TEXT");
        }

        case 15: {
          SdkUtil.logVerbose(LOG_TAG, "upgradeDatabaseFrom15To16",
              "Upgrading DB from 15 to 16");
          database.execSQL(createTableQuery(SdkLog.class));
          String tableName = ClientSnapshot.class.getSimpleName();
          SdkUtil.addColumnIfNotExists(database, tableName, "sdkLogWatermark", "INTEGER");
          SdkUtil.addColumnIfNotExists(database, tableName, "sdkLogMaxSavedTimestamp", "INTEGER");
        }

        case 16: {
          SdkUtil.logVerbose(LOG_TAG, "upgradeDatabaseFrom16To17",
              "Upgrading DB from 16 to 17");
          SdkUtil.addColumnIfNotExists(database, Trip.class.getSimpleName(), "maxSpeed", "DOUBLE");
          SdkUtil.addColumnIfNotExists(database, PartialTrip.class.getSimpleName(), "maxSpeed",
              "DOUBLE");
        }

        case 17: {
          SdkUtil.logVerbose(LOG_TAG, "upgradeDatabaseFrom17To18",
              "Upgrading DB from 17 to 18");
          // event table
          {
            String eventTable = Event.class.getSimpleName();
            SdkUtil.addColumnIfNotExists(database, eventTable, "severity", "INTEGER");
            SdkUtil.addColumnIfNotExists(database, eventTable, "eventDetectorId", "TEXT");
            SdkUtil.addColumnIfNotExists(database, eventTable, "latitudeStart", "DOUBLE");
            SdkUtil.addColumnIfNotExists(database, eventTable, "longitudeStart", "DOUBLE");
            SdkUtil.addColumnIfNotExists(database, eventTable, "latitudeEnd", "DOUBLE");
            SdkUtil.addColumnIfNotExists(database, eventTable, "longitudeEnd", "DOUBLE");
          }

          // trip trail
          database.execSQL(createTableQuery(TripTrail.class));
        }

        case 18: {
          SdkUtil.logVerbose(LOG_TAG, "upgradeDatabaseFrom18To19",
              "Upgrading DB from 18 to 19");
          // Motion table
          {
            String motionTable = Motion.class.getSimpleName();
            SdkUtil.addColumnIfNotExists(database, motionTable, "quaternionX", "DOUBLE");
            SdkUtil.addColumnIfNotExists(database, motionTable, "quaternionY", "DOUBLE");
            SdkUtil.addColumnIfNotExists(database, motionTable, "quaternionZ", "DOUBLE");
            SdkUtil.addColumnIfNotExists(database, motionTable, "quaternionW", "DOUBLE");
          }

          // Accident Motion table
          {
            String accidentMotionTable = AccidentMotion.class.getSimpleName();
            SdkUtil.addColumnIfNotExists(database, accidentMotionTable, "quaternionX", "DOUBLE");
            SdkUtil.addColumnIfNotExists(database, accidentMotionTable, "quaternionY", "DOUBLE");
            SdkUtil.addColumnIfNotExists(database, accidentMotionTable, "quaternionZ", "DOUBLE");
            SdkUtil.addColumnIfNotExists(database, accidentMotionTable, "quaternionW", "DOUBLE");
          }
        }

        case 19: {
          SdkUtil.logVerbose(LOG_TAG, "upgradeDatabaseFrom19To20",
              "Upgrading DB from 19 to 20");
          String tripTable = Trip.class.getSimpleName();
          String partialTripTable = PartialTrip.class.getSimpleName();
          SdkUtil.addColumnIfNotExists(database, tripTable, "isValid", "INTEGER");
          SdkUtil.addColumnIfNotExists(database, partialTripTable, "isValid", "INTEGER");
        }

        case 20: {

          database.execSQL(createTableQuery(GPSDerivedFeature.class));
          String tableName = ClientSnapshot.class.getSimpleName();

          SdkUtil.addColumnIfNotExists(database, tableName, "speedBandWatermark", "INTEGER");
          SdkUtil.addColumnIfNotExists(database, tableName, "speedBandMaxSavedTimestamp",
              "INTEGER");

          String tripTrailTable = TripTrail.class.getSimpleName();
          String isSpeedLimitPointColumn = "isSpeedLimitPoint";
          SdkUtil.addColumnIfNotExists(database, tripTrailTable, isSpeedLimitPointColumn,
              "INTEGER");
        }

        case 21: {
          // Creates the TransitGridStore table through the lazily built store before GPS gets its
          // smoothing columns.
          TransitGridStore transitGridStore = getTableStore(database);
          transitGridStore.createTable();
          String gpsTableName = GPS.class.getSimpleName();
          String smoothSpeedColumnName = "estimatedSpeed";
          String smoothLatColumnName = "smoothedLatitude";
          String smoothLngColumnName = "smoothedLongitude";
          SdkUtil.addColumnIfNotExists(database, gpsTableName, smoothSpeedColumnName, "DOUBLE");
          SdkUtil.addColumnIfNotExists(database, gpsTableName, smoothLatColumnName, "DOUBLE");
          SdkUtil.addColumnIfNotExists(database, gpsTableName, smoothLngColumnName, "DOUBLE");
        }

        case 22: {
          addFeedbackColumns(database);
        }

        case 23: {
          database.execSQL(createTableQuery(TripInsight.class));
        }

        case 24: {
          // The store is reset before the autoStart migration of Trip and PartialTrip. The 25 step
          // resets it again, so a database coming from 24 is reset twice.
          getTableStore(database).recreateTable();
          migrateAutoStartColumn(database, Trip.class);
          migrateAutoStartColumn(database, PartialTrip.class);
        }

        case 25: {
          getTableStore(database).recreateTable();
        }

        case 26: {
          String tripTable = Trip.class.getSimpleName();
          // Trip rows get b in state through updateQuotedColumn, while PartialTrip only gains the
          // column.
          SdkUtil.updateQuotedColumn(
              database, tripTable, "state", "TEXT", "b");
          SdkUtil
              .addColumnIfNotExists(database, PartialTrip.class.getSimpleName(), "state", "TEXT");
        }

        case 27: {
          // debugStore may not exist yet during an upgrade, because onOpen runs only after
          // onUpgrade.
          if (debugStore == null) {
            debugStore = new DebugDataStore(database);
          }
          debugStore.database.execSQL(DebugDataStore.CREATE_TABLE_SQL);
        }

        case 28: {
          SdkUtil.addColumnIfNotExists(
              database, RecognizedActivity.class.getSimpleName(), "generatedAtTimestamp",
              "INTEGER");
        }

        case 29: {
          String insurancePeriod = "insurancePeriod";
          SdkUtil.addColumnIfNotExists(
              database, com.gallevo.sdk.data.Trip.class.getSimpleName(),
              insurancePeriod, "TEXT");
          SdkUtil.addColumnIfNotExists(
              database, com.gallevo.sdk.data.PartialTrip.class.getSimpleName(),
              insurancePeriod, "TEXT");
        }

        case 30: {
          database.execSQL(createTableQuery(InsurancePeriodEvent.class));
          String clientSnapshotTable = ClientSnapshot.class.getSimpleName();
          SdkUtil.addColumnIfNotExists(database, clientSnapshotTable,
              "insurancePeriodEventWatermark", "INTEGER");
          SdkUtil.addColumnIfNotExists(database, clientSnapshotTable,
              "insurancePeriodEventMaxSavedTimestamp", "INTEGER");
        }

        case 31: {
          SdkUtil.addColumnIfNotExists(
              database, Event.class.getSimpleName(), "prod", "INTEGER");
        }

        case 32: {
          addTripInsightColumns(database);
        }

        case 33: {
          SdkUtil.addColumnIfNotExists(
              database, Trip.class.getSimpleName(), "playServicesVersion", "INTEGER");
          SdkUtil.addColumnIfNotExists(
              database, PartialTrip.class.getSimpleName(), "playServicesVersion", "INTEGER");
        }

        case 34: {
          // Empties the TransitGridStore table and deletes its file before resetting the store.
          TransitGridStore transitGridStore = getTableStore(database);
          transitGridStore.database.delete(transitGridStore.getTableName(), null, null);
          GallevoUtil.deleteFile(transitGridStore.context, transitGridStore.getFilePrefix());
          getTableStore(database).recreateTable();
        }

        case 35: {
          SdkUtil.dropTable(database, "SpeedBand");
          SdkUtil.dropTable(database, "Battery");
        }

        case 36: {
          database.execSQL(createTableQuery(PhoneScreenTap.class));
          String clientSnapshotTable = ClientSnapshot.class.getSimpleName();
          SdkUtil.addColumnIfNotExists(database, clientSnapshotTable,
              "phoneScreenTapMaxSavedTimestamp", "INTEGER");
          SdkUtil.addColumnIfNotExists(database, clientSnapshotTable,
              "phoneScreenTapWatermark", "INTEGER");
        }

        case 37: {
          String phoneScreenTapTable = PhoneScreenTap.class.getSimpleName();
          // The PhoneScreenTap table is rebuilt only when it still has an action column, and its
          // rows are dropped with it.
          if (SdkUtil.columnExists(database, phoneScreenTapTable, "action")) {
            SdkUtil.dropTable(database, phoneScreenTapTable);
            database.execSQL(createTableQuery(PhoneScreenTap.class));
          }
        }

        case 38:
          addTurnColumns(database);

        case 39:

          database.execSQL(createTableQuery(HighFreqGps.class));
          SdkUtil
              .addColumnIfNotExists(database, ClientSnapshot.class.getSimpleName(), "eventDataWatermarkJSON",
                  "TEXT");

          SdkUtil
              .updateQuotedColumn(database, Trip.class.getSimpleName(),
                  "pgrDistance", "DOUBLE", String.valueOf(-1));

          SdkUtil
              .updateQuotedColumn(database, PartialTrip.class.getSimpleName(),
                  "pgrDistance", "DOUBLE", String.valueOf(-1));

        case 40: {
          SdkUtil.logVerbose(LOG_TAG, "upgradeDatabaseFrom40To41",
              "Upgrading DB from 40 to 41");
          database.execSQL(createTableQuery(Barometer.class));
          String clientSnapshotTableName = ClientSnapshot.class.getSimpleName();
          SdkUtil.addColumnIfNotExists(database, clientSnapshotTableName, "barometerWatermark", "INTEGER");
          SdkUtil.addColumnIfNotExists(database, clientSnapshotTableName, "barometerMaxSavedTimestamp", "INTEGER");
        }

        case 41: {
          SdkUtil.logVerbose(LOG_TAG, "upgradeDatabaseFrom41To42",
              "Upgrading db from 41 to 42");
          SdkUtil.updateQuotedColumn(database,
              Trip.class.getSimpleName(), "mountFraction", "DOUBLE", String.valueOf(-1));
          SdkUtil.updateQuotedColumn(database,
              PartialTrip.class.getSimpleName(), "mountFraction", "DOUBLE", String.valueOf(-1));
        }

        case 42: {
          SdkUtil.logVerbose(LOG_TAG, "upgradeDatabaseFrom42To43",
              "Upgrading db from 42 to 43");
          SdkUtil.updateQuotedColumn(database,
              Trip.class.getSimpleName(), "phonePosition", "TEXT", "Unknown");
          SdkUtil.updateQuotedColumn(database,
              PartialTrip.class.getSimpleName(), "phonePosition", "TEXT", "Unknown");
        }

        case 43: {
          upgradeFrom43To44(database);
        }

        case 44: {
          SdkUtil.logVerbose(LOG_TAG, "upgradeDatabaseFrom44To45",
              "Upgrading db from 44 to 45");

          // Same setup as the end of onCreate: the callback schema table and the trip store tables
          // are created, building both stores on this database if needed.
          if (schemaCreator == null) {
            schemaCreator = new SdkCallbackDataStore(database);
          }
          SdkCallbackDataStore eventJsonSchemaStore = schemaCreator;
          eventJsonSchemaStore.database.execSQL(eventJsonSchemaStore.createTableSql);
          getTripStore(database).createTable();
        }

        case 45: {
          SdkUtil.logVerbose(LOG_TAG, "upgradeDatabaseFrom45to46",
              "Upgrading db from 45 to 46");
          // Add region to Driver and tripEndDecisionTimestamp to Trip tables
          String driverTable = Driver.class.getSimpleName();
          String tripTable = Trip.class.getSimpleName();
          String partialTripTable = PartialTrip.class.getSimpleName();

          SdkUtil.addColumnIfNotExists(database, driverTable, "region", "TEXT");
          SdkUtil.updateQuotedColumn(database, tripTable, "tripEndDecisionTimestamp", "INTEGER", String.valueOf(-1));
          SdkUtil.updateQuotedColumn(database, partialTripTable, "tripEndDecisionTimestamp", "INTEGER", String.valueOf(-1));
        }

        case 46: {
          upgradeFrom46To47(database);
        }

        // Reached after the last step, or directly for a version with no case; it only returns.
        default: {
          return;
        }
      }
    } catch (Exception e) {
      ErrorLogger.reportError();
      SdkUtil.logVerbose(LOG_TAG, "onUpgrade", Log.getStackTraceString(e));
      resetDatabase(database);
    }
  }

  /**
   * Used by the 22 step. It creates the TripFeedback and EventFeedback tables, their watermark and
   * max-saved-timestamp columns on ClientSnapshot, and tripTypeV2 on Trip and PartialTrip.
   */
  public final void addFeedbackColumns(SQLiteDatabase database) {
    database.execSQL(createTableQuery(TripFeedback.class));
    database.execSQL(createTableQuery(EventFeedback.class));
    String tableName = ClientSnapshot.class.getSimpleName();
    SdkUtil.addColumnIfNotExists(database, tableName, "tripFeedbackWatermark", "INTEGER");
    SdkUtil.addColumnIfNotExists(
      database, tableName, "tripFeedbackMaxSavedTimestamp", "INTEGER");

    SdkUtil.addColumnIfNotExists(database, tableName, "eventFeedbackWatermark", "INTEGER");
    SdkUtil.addColumnIfNotExists(
        database, tableName, "eventFeedbackMaxSavedTimestamp", "INTEGER");
    {
      String tripTypeV2 = "tripTypeV2";
      SdkUtil.addColumnIfNotExists(database, Trip.class.getSimpleName(), tripTypeV2, "TEXT");
      SdkUtil.addColumnIfNotExists(
          database, PartialTrip.class.getSimpleName(), tripTypeV2, "TEXT");
    }
  }
}
