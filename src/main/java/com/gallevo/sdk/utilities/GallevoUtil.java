package com.gallevo.sdk.utilities;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.microsoft.thrifty.protocol.Protocol;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK's shared helpers: logging, files, reflection over data points, SQLite schema steps. */
public final class GallevoUtil {
  private static final String TAG = "Gallevo";
  private static final double EARTH_RADIUS_METERS = 6371008.8;
  private static final ConcurrentHashMap<Class<?>, Field[]> FIELDS = new ConcurrentHashMap<>();
  private static volatile int logThreshold = Log.VERBOSE;

  private GallevoUtil() {
  }

  // ---- logging ----

  private static void log(int priority, String cls, String method, String format, Object... args) {
    if (priority < logThreshold) {
      return;
    }
    String message = format;
    if (format != null && args != null && args.length > 0) {
      try {
        message = String.format(Locale.US, format, args);
      } catch (RuntimeException e) {
        message = format;
      }
    }
    Log.println(priority, TAG, cls + "." + method + ": " + message);
  }

  public static void logVerbose(String cls, String method, String format, Object... args) {
    log(Log.VERBOSE, cls, method, format, args);
  }

  public static void verbose(String cls, String method, String format, Object... args) {
    log(Log.VERBOSE, cls, method, format, args);
  }

  public static void logDebug(String cls, String method, String format, Object... args) {
    log(Log.DEBUG, cls, method, format, args);
  }

  public static void logInfo(String cls, String method, String format, Object... args) {
    log(Log.INFO, cls, method, format, args);
  }

  public static void logWarning(String cls, String method, String format, Object... args) {
    log(Log.WARN, cls, method, format, args);
  }

  public static void logError(String cls, String method, String format, Object... args) {
    log(Log.ERROR, cls, method, format, args);
  }

  public static void logException(String cls, String method, Throwable e, String format,
      Object... args) {
    log(Log.ERROR, cls, method, format + ": " + e, args);
  }

  public static void logException(String cls, String method, String format, Object... args) {
    log(Log.ERROR, cls, method, format, args);
  }

  public static void loge(String cls, String method, Throwable e, String format, Object... args) {
    logException(cls, method, e, format, args);
  }

  public static void logTrace(String message) {
    log(Log.VERBOSE, "Trace", "trace", message);
  }

  public static void flushAllLogs() {
  }

  public static StringBuilder newStringBuilder(String start) {
    return new StringBuilder(start);
  }

  public static StringBuilder newBuilder(String start) {
    return new StringBuilder(start);
  }

  // ---- checks and small values ----

  public static void checkOnMainThread() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      logWarning("GallevoUtil", "checkOnMainThread", "Not on the main thread");
    }
  }

  public static void checkOnLooper(Looper looper) {
    if (Looper.myLooper() != looper) {
      logWarning("GallevoUtil", "checkOnLooper", "Not on the expected looper");
    }
  }

  public static void assertNotOnLooper(Looper looper) {
    if (looper != null && Looper.myLooper() == looper) {
      logWarning("GallevoUtil", "assertNotOnLooper", "Blocking call on looper");
    }
  }

  public static <T> T checkNotNull(T value) {
    if (value == null) {
      throw new NullPointerException();
    }
    return value;
  }

  public static void checkArgument(boolean condition, String format, Object[] args) {
    if (!condition) {
      throw new IllegalArgumentException(String.format(Locale.US, format, args));
    }
  }

  public static String nullIfEmpty(String value) {
    return value == null || value.isEmpty() ? null : value;
  }

  public static boolean isValidValue(String value) {
    return value != null && !value.trim().isEmpty() && value.length() <= 64;
  }

  public static String concatPath(String first, String second) {
    return first + second;
  }

  public static Double averageOf(Collection<? extends Number> values) {
    if (values == null || values.isEmpty()) {
      return null;
    }
    double sum = 0;
    for (Number value : values) {
      sum += value.doubleValue();
    }
    return sum / values.size();
  }

  public static double haversineDistance(double lat1, double lon1, double lat2, double lon2) {
    double dLat = Math.toRadians(lat2 - lat1);
    double dLon = Math.toRadians(lon2 - lon1);
    double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
        + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
        * Math.sin(dLon / 2) * Math.sin(dLon / 2);
    return 2 * EARTH_RADIUS_METERS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
  }

  public static boolean isHuaweiDevice() {
    return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
  }

  public static Handler getMainHandler() {
    Looper looper = Looper.myLooper();
    return new Handler(looper != null ? looper : Looper.getMainLooper());
  }

  // ---- Thrift fields ----

  public static void writeBooleanFlag(Boolean value, Protocol protocol) throws IOException {
    protocol.writeBool(value);
  }

  // ---- reflection over data points ----

  /** The instance fields of the class and its superclasses, accessible, in declaration order. */
  public static Field[] getDataPointFields(Class<?> type) {
    Field[] cached = FIELDS.get(type);
    if (cached != null) {
      return cached.clone();
    }
    List<Field> fields = new ArrayList<>();
    for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        int mod = field.getModifiers();
        if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
          continue;
        }
        field.setAccessible(true);
        fields.add(field);
      }
    }
    Field[] result = fields.toArray(new Field[0]);
    FIELDS.put(type, result);
    return result.clone();
  }

  // ---- streams and files ----

  public static byte[] readAllBytes(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    int n;
    try {
      while ((n = in.read(buffer)) != -1) {
        out.write(buffer, 0, n);
      }
    } finally {
      in.close();
    }
    return out.toByteArray();
  }

  public static String readStreamAsString(InputStream in) throws IOException {
    return new String(readAllBytes(in), StandardCharsets.UTF_8);
  }

  public static String readStream(InputStream in) throws IOException {
    return readStreamAsString(in);
  }

  public static void writeBytesToFile(File file, byte[] data, boolean append) throws IOException {
    File parent = file.getParentFile();
    if (parent != null && !parent.exists()) {
      parent.mkdirs();
    }
    FileOutputStream out = new FileOutputStream(file, append);
    try {
      out.write(data);
    } finally {
      out.close();
    }
  }

  public static File getSdkDirectory(Context context) {
    File dir = new File(context.getFilesDir(), "com.gallevo.sdk");
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return dir;
  }

  public static void writeSdkFile(Context context, String name, byte[] data) throws IOException {
    writeBytesToFile(new File(getSdkDirectory(context), name), data, false);
  }

  /** The JSON object in the SDK file of that name, or null when it is missing or unreadable. */
  public static JSONObject readJsonFile(Context context, String name) {
    File file = new File(getSdkDirectory(context), name);
    if (!file.exists()) {
      return null;
    }
    try {
      return new JSONObject(readStreamAsString(new FileInputStream(file)));
    } catch (IOException | JSONException e) {
      logWarning("GallevoUtil", "readJsonFile", "Unable to read %s: %s", name, e.getMessage());
      return null;
    }
  }

  /** Moves a file that older versions kept in the files directory into the SDK directory. */
  public static void migrateFile(Context context, String name) {
    File old = new File(context.getFilesDir(), name);
    if (old.exists()) {
      File target = new File(getSdkDirectory(context), name);
      if (!target.exists() && !old.renameTo(target)) {
        logWarning("GallevoUtil", "migrateFile", "Unable to move %s", name);
      }
    }
  }

  public static boolean deleteRecursively(File file) {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        deleteRecursively(child);
      }
    }
    return file.delete() || !file.exists();
  }

  public static void deleteFilesWithPrefix(File dir, String prefix) {
    File[] children = dir.listFiles();
    if (children != null) {
      for (File child : children) {
        if (child.getName().startsWith(prefix)) {
          deleteRecursively(child);
        }
      }
    }
  }

  public static long getDirectorySize(File file) {
    if (file == null || !file.exists()) {
      return 0;
    }
    if (file.isFile()) {
      return file.length();
    }
    long size = 0;
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        size += getDirectorySize(child);
      }
    }
    return size;
  }

  public static boolean deleteFile(Context context, String name) {
    return context.deleteFile(name);
  }

  // ---- device state ----

  public static boolean isNetworkConnected(Context context) {
    ConnectivityManager cm =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
    return info != null && info.isConnected();
  }

  public static boolean isNetworkAvailable(Context context) {
    return isNetworkConnected(context);
  }

  public static boolean isLocationEnabled(Context context) {
    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
  }

  // ---- SQLite schema steps ----

  public static boolean columnExists(SQLiteDatabase database, String table, String column) {
    Cursor cursor = database.rawQuery("PRAGMA table_info(" + table + ")", null);
    try {
      while (cursor.moveToNext()) {
        if (column.equals(cursor.getString(cursor.getColumnIndex("name")))) {
          return true;
        }
      }
      return false;
    } finally {
      cursor.close();
    }
  }

  public static void addColumnIfNotExists(SQLiteDatabase database, String table, String column,
      String type) {
    if (!columnExists(database, table, column)) {
      database.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + type);
    }
  }

  /** Adds the column if needed and sets it to the quoted constant value in every row. */
  public static void updateQuotedColumn(SQLiteDatabase database, String table, String column,
      String type, String value) {
    addColumnIfNotExists(database, table, column, type);
    database.execSQL("UPDATE " + table + " SET " + column + " = ?", new Object[] {value});
  }

  /** Adds the column if needed and sets it to the SQL expression in every row. */
  public static void updateColumnValue(SQLiteDatabase database, String table, String column,
      String type, String expression) {
    addColumnIfNotExists(database, table, column, type);
    database.execSQL("UPDATE " + table + " SET " + column + " = " + expression);
  }

  public static void dropTable(SQLiteDatabase database, String table) {
    database.execSQL("DROP TABLE IF EXISTS " + table);
  }
}
