/*
 * Stores and loads Trip objects in the SQLite `Trip` table through Room, mapping each Trip field
 * to a column and back again. The constructor builds three statement adapters (insert, delete by
 * id and update by id), and they share one order of bind positions. Locations, dates and event
 * lists go through the two converter instances on both the write and read paths. Each write method
 * returns a Completable that runs its adapter inside a transaction, and getAll returns a Single
 * that rebuilds one Trip per row. No database work happens until the returned Completable or
 * Single is subscribed.
 */
package com.dallenia.safepath.family.core.data.database.dao;

import android.database.Cursor;
import android.location.Location;

import com.dallenia.safepath.family.core.data.database.converter.Converters;
import com.dallenia.safepath.family.core.data.database.converter.TripConverters;
import com.dallenia.safepath.family.core.data.model.notification.Trip;
import com.dallenia.safepath.family.core.data.model.notification.TripEvent;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Single;

public final class TripDao_Impl implements TripDao {
  /**
   * Database handle shared by all three adapters and by getAll; transactions begin and end on this
   * object.
   */
  public final RoomDatabase __db;

  /**
   * Converts Location to and from String and Date to and from Long; the write and read paths use
   * the same instance, so the stored form matches on both sides.
   */
  public final Converters __converters = new Converters();

  /**
   * Turns the trip's event list into the single string stored in the `events` column, and back.
   */
  public final TripConverters __tripConverters = new TripConverters();

  public final EntityInsertionAdapter<Trip> __insertionAdapterOfTrip;

  public final EntityDeletionOrUpdateAdapter<Trip> __deletionAdapterOfTrip;

  public final EntityDeletionOrUpdateAdapter<Trip> __updateAdapterOfTrip;

  public TripDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Bind positions follow the column order in the INSERT text, from 1 for id to 14 for events;
    // changing the column list or one index alone shifts every later value into the wrong column.
    this.__insertionAdapterOfTrip = new EntityInsertionAdapter<Trip>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a duplicate id fail with a constraint error instead of replacing the row;
        // in insert() that error skips the commit and rolls back the whole batch.
        return "INSERT OR ABORT INTO `Trip` (`id`,`startLocation`,`endLocation`,`startedAt`,`endedAt`,`score`,`distance`,`maxSpeedKmph`,`hardBrakes`,`hardAccelerations`,`hardTurns`,`phoneUsages`,`path`,`events`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Trip value) {
        // A null id is bound as SQL NULL explicitly, because bindString does not take a null
        // value.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        // Any null the converter returns is stored as SQL NULL, and locationFromString receives
        // that null again on read.
        final String _tmp = __converters.locationToString(value.getStartLocation());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = __converters.locationToString(value.getEndLocation());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        // Dates are stored as the Long the converter produces; a null result becomes SQL NULL.
        final Long _tmp_2 = __converters.dateToTimestamp(value.getStartedAt());
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_2);
        }
        final Long _tmp_3 = __converters.dateToTimestamp(value.getEndedAt());
        if (_tmp_3 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_3);
        }
        if (value.getScore() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, value.getScore());
        }
        // Distance is bound with no null check, which matches the read side that loads it into a
        // primitive double.
        statement.bindDouble(7, value.getDistance());
        if (value.getMaxSpeedKmph() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, value.getMaxSpeedKmph());
        }
        // The four event counters are written as longs and read back with getInt.
        statement.bindLong(9, value.getHardBrakes());
        statement.bindLong(10, value.getHardAccelerations());
        statement.bindLong(11, value.getHardTurns());
        statement.bindLong(12, value.getPhoneUsages());
        if (value.getPath() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getPath());
        }
        // The whole event list is written to one TEXT column as a single string.
        final String _tmp_4 = __tripConverters.tripEventsListToString(value.getEvents());
        if (_tmp_4 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_4);
        }
      }
    };
    // Delete binds only the id, so a row is matched by id alone and the other Trip fields are
    // ignored; a null id binds NULL, and `id = NULL` matches no row in SQL.
    this.__deletionAdapterOfTrip = new EntityDeletionOrUpdateAdapter<Trip>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Trip` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Trip value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
      }
    };
    // Update rewrites all 14 columns. The id is used twice: as the new value at position 1 and as
    // the WHERE key at position 15. Both come from getId, so the id itself stays the same.
    this.__updateAdapterOfTrip = new EntityDeletionOrUpdateAdapter<Trip>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Trip` SET `id` = ?,`startLocation` = ?,`endLocation` = ?,`startedAt` = ?,`endedAt` = ?,`score` = ?,`distance` = ?,`maxSpeedKmph` = ?,`hardBrakes` = ?,`hardAccelerations` = ?,`hardTurns` = ?,`phoneUsages` = ?,`path` = ?,`events` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Trip value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        final String _tmp = __converters.locationToString(value.getStartLocation());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = __converters.locationToString(value.getEndLocation());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        final Long _tmp_2 = __converters.dateToTimestamp(value.getStartedAt());
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_2);
        }
        final Long _tmp_3 = __converters.dateToTimestamp(value.getEndedAt());
        if (_tmp_3 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_3);
        }
        if (value.getScore() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, value.getScore());
        }
        statement.bindDouble(7, value.getDistance());
        if (value.getMaxSpeedKmph() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, value.getMaxSpeedKmph());
        }
        statement.bindLong(9, value.getHardBrakes());
        statement.bindLong(10, value.getHardAccelerations());
        statement.bindLong(11, value.getHardTurns());
        statement.bindLong(12, value.getPhoneUsages());
        if (value.getPath() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getPath());
        }
        final String _tmp_4 = __tripConverters.tripEventsListToString(value.getEvents());
        if (_tmp_4 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_4);
        }
        // Position 15 fills the WHERE clause and picks which row the other 14 values overwrite.
        if (value.getId() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getId());
        }
      }
    };
  }

  @Override
  public Completable insert(final Trip... trips) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        // One transaction covers every trip in the varargs. If any single insert fails, none of
        // them are kept.
        __db.beginTransaction();
        try {
          __insertionAdapterOfTrip.insert(trips);
          // Success is marked only after every statement has run. endTransaction in finally
          // commits when the transaction is marked and rolls back otherwise.
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        // Completable ignores the callable's value, so returning null is enough.
        return null;
      }
    });
  }

  @Override
  public Completable delete(final Trip... trips) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        __db.beginTransaction();
        try {
          // handleMultiple runs the delete once per trip. Its affected-row count is discarded, so
          // a trip with no matching row does not cause an error.
          __deletionAdapterOfTrip.handleMultiple(trips);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public Completable update(final Trip... trips) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        __db.beginTransaction();
        try {
          // A trip whose id has no row updates nothing and raises no error.
          __updateAdapterOfTrip.handleMultiple(trips);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public Single<List<Trip>> getAll() {
    // The query has zero bind arguments and is acquired once when getAll is called, not once per
    // subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM trip", 0);
    final Callable<List<Trip>> _callable = new Callable<List<Trip>>() {
      @Override
      public List<Trip> call() {
        // The false argument means the result is not copied into a separate cursor first; rows are
        // read straight from the query cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop. A missing column throws
          // here, before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "startLocation");
          final int _cursorIndexOfEndLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "endLocation");
          final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
          final int _cursorIndexOfEndedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "endedAt");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfMaxSpeedKmph = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeedKmph");
          final int _cursorIndexOfHardBrakes = CursorUtil.getColumnIndexOrThrow(_cursor, "hardBrakes");
          final int _cursorIndexOfHardAccelerations = CursorUtil.getColumnIndexOrThrow(_cursor, "hardAccelerations");
          final int _cursorIndexOfHardTurns = CursorUtil.getColumnIndexOrThrow(_cursor, "hardTurns");
          final int _cursorIndexOfPhoneUsages = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneUsages");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "events");
          // The list is sized to the row count. An empty table gives an empty list, not an error.
          final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStartLocation);
            final Location _tmpStartLocation;
            // A NULL column reaches the converter as a null String; the Location it returns for
            // that goes into the Trip as is.
            _tmpStartLocation = __converters.locationFromString(_tmp);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfEndLocation);
            final Location _tmpEndLocation;
            _tmpEndLocation = __converters.locationFromString(_tmp_1);
            final Date _tmpStartedAt;
            final Long _tmp_2;
            // The isNull check is needed because getLong cannot report NULL, and without it an
            // unset timestamp would read back as a number.
            if (_cursor.isNull(_cursorIndexOfStartedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfStartedAt);
            }
            _tmpStartedAt = __converters.dateFromTimestamp(_tmp_2);
            final Date _tmpEndedAt;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfEndedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfEndedAt);
            }
            _tmpEndedAt = __converters.dateFromTimestamp(_tmp_3);
            final Double _tmpScore;
            // Score and max speed are nullable Doubles and follow the same isNull pattern as the
            // timestamps.
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
            }
            final double _tmpDistance;
            // Distance has no null branch; it is read straight into a primitive double.
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            final Double _tmpMaxSpeedKmph;
            if (_cursor.isNull(_cursorIndexOfMaxSpeedKmph)) {
              _tmpMaxSpeedKmph = null;
            } else {
              _tmpMaxSpeedKmph = _cursor.getDouble(_cursorIndexOfMaxSpeedKmph);
            }
            final int _tmpHardBrakes;
            // The counters are read as int, while bind wrote them with bindLong.
            _tmpHardBrakes = _cursor.getInt(_cursorIndexOfHardBrakes);
            final int _tmpHardAccelerations;
            _tmpHardAccelerations = _cursor.getInt(_cursorIndexOfHardAccelerations);
            final int _tmpHardTurns;
            _tmpHardTurns = _cursor.getInt(_cursorIndexOfHardTurns);
            final int _tmpPhoneUsages;
            _tmpPhoneUsages = _cursor.getInt(_cursorIndexOfPhoneUsages);
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            final List<TripEvent> _tmpEvents;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfEvents);
            // The event string is parsed back into a list by the same converter instance that
            // wrote it.
            _tmpEvents = __tripConverters.tripEventsListFromString(_tmp_4);
            final Trip _item;
            // The constructor takes every column except id, so the id is set afterwards through
            // setId. Leaving that call out would return trips with no id, and delete and update
            // could not match them.
            _item = new Trip(_tmpStartLocation,_tmpEndLocation,_tmpStartedAt,_tmpEndedAt,_tmpScore,_tmpDistance,_tmpMaxSpeedKmph,_tmpHardBrakes,_tmpHardAccelerations,_tmpHardTurns,_tmpPhoneUsages,_tmpPath,_tmpEvents);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so it is released even when a converter throws
          // partway through the rows.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled query is released when this callable object is finalized, not after each run,
        // because later subscriptions reuse it.
        _statement.release();
      }
    };
    // Single.fromCallable delays the read until subscription, and each subscription runs the query
    // again on the current table contents.
    return Single.fromCallable(_callable);
  }
}
