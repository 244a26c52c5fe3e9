package com.dallenia.safepath.family.core.data.database.dao;

import android.database.Cursor;
import android.location.Location;

import com.dallenia.safepath.family.core.data.database.converter.Converters;
import com.dallenia.safepath.family.core.data.database.converter.TripConverters;
import com.dallenia.safepath.family.core.data.model.notification.Trip;
import com.dallenia.safepath.family.core.data.model.notification.TripEvent;

import g.w.b;
import g.w.c;
import g.w.h_2;
import g.w.j_2;
import g.w.k_2;
import g.y.a.f_2;
import g.y.a.g.e_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import l.d.a0.e.f.a;
import l.d.s_2;

public final class TripDao_Impl implements TripDao {
  public final h_2 __db;

  public final Converters __converters = new Converters();

  public final TripConverters __tripConverters = new TripConverters();

  public final c<Trip> __insertionAdapterOfTrip;

  public final b<Trip> __deletionAdapterOfTrip;

  public final b<Trip> __updateAdapterOfTrip;

  public TripDao_Impl(final h_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrip = new c<Trip>(__db) {
      @Override
      public String b() {
        return "INSERT OR ABORT INTO `Trip` (`id`,`startLocation`,`endLocation`,`startedAt`,`endedAt`,`score`,`distance`,`maxSpeedKmph`,`hardBrakes`,`hardAccelerations`,`hardTurns`,`phoneUsages`,`path`,`events`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void a(f_2 statement, Trip value) {
        if (value.getId() == null) {
          ((e_2) statement).a.bindNull(1);
        } else {
          ((e_2) statement).a.bindString(1, value.getId());
        }
        final String _tmp = __converters.locationToString(value.getStartLocation());
        if (_tmp == null) {
          ((e_2) statement).a.bindNull(2);
        } else {
          ((e_2) statement).a.bindString(2, _tmp);
        }
        final String _tmp_1 = __converters.locationToString(value.getEndLocation());
        if (_tmp_1 == null) {
          ((e_2) statement).a.bindNull(3);
        } else {
          ((e_2) statement).a.bindString(3, _tmp_1);
        }
        final Long _tmp_2 = __converters.dateToTimestamp(value.getStartedAt());
        if (_tmp_2 == null) {
          ((e_2) statement).a.bindNull(4);
        } else {
          ((e_2) statement).a.bindLong(4, _tmp_2);
        }
        final Long _tmp_3 = __converters.dateToTimestamp(value.getEndedAt());
        if (_tmp_3 == null) {
          ((e_2) statement).a.bindNull(5);
        } else {
          ((e_2) statement).a.bindLong(5, _tmp_3);
        }
        if (value.getScore() == null) {
          ((e_2) statement).a.bindNull(6);
        } else {
          ((e_2) statement).a.bindDouble(6, value.getScore());
        }
        ((e_2) statement).a.bindDouble(7, value.getDistance());
        if (value.getMaxSpeedKmph() == null) {
          ((e_2) statement).a.bindNull(8);
        } else {
          ((e_2) statement).a.bindDouble(8, value.getMaxSpeedKmph());
        }
        ((e_2) statement).a.bindLong(9, value.getHardBrakes());
        ((e_2) statement).a.bindLong(10, value.getHardAccelerations());
        ((e_2) statement).a.bindLong(11, value.getHardTurns());
        ((e_2) statement).a.bindLong(12, value.getPhoneUsages());
        if (value.getPath() == null) {
          ((e_2) statement).a.bindNull(13);
        } else {
          ((e_2) statement).a.bindString(13, value.getPath());
        }
        final String _tmp_4 = __tripConverters.tripEventsListToString(value.getEvents());
        if (_tmp_4 == null) {
          ((e_2) statement).a.bindNull(14);
        } else {
          ((e_2) statement).a.bindString(14, _tmp_4);
        }
      }
    };
    this.__deletionAdapterOfTrip = new b<Trip>(__db) {
      @Override
      public String b() {
        return "DELETE FROM `Trip` WHERE `id` = ?";
      }

      @Override
      public void a(f_2 statement, Trip value) {
        if (value.getId() == null) {
          ((e_2) statement).a.bindNull(1);
        } else {
          ((e_2) statement).a.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfTrip = new b<Trip>(__db) {
      @Override
      public String b() {
        return "UPDATE OR ABORT `Trip` SET `id` = ?,`startLocation` = ?,`endLocation` = ?,`startedAt` = ?,`endedAt` = ?,`score` = ?,`distance` = ?,`maxSpeedKmph` = ?,`hardBrakes` = ?,`hardAccelerations` = ?,`hardTurns` = ?,`phoneUsages` = ?,`path` = ?,`events` = ? WHERE `id` = ?";
      }

      @Override
      public void a(f_2 statement, Trip value) {
        if (value.getId() == null) {
          ((e_2) statement).a.bindNull(1);
        } else {
          ((e_2) statement).a.bindString(1, value.getId());
        }
        final String _tmp = __converters.locationToString(value.getStartLocation());
        if (_tmp == null) {
          ((e_2) statement).a.bindNull(2);
        } else {
          ((e_2) statement).a.bindString(2, _tmp);
        }
        final String _tmp_1 = __converters.locationToString(value.getEndLocation());
        if (_tmp_1 == null) {
          ((e_2) statement).a.bindNull(3);
        } else {
          ((e_2) statement).a.bindString(3, _tmp_1);
        }
        final Long _tmp_2 = __converters.dateToTimestamp(value.getStartedAt());
        if (_tmp_2 == null) {
          ((e_2) statement).a.bindNull(4);
        } else {
          ((e_2) statement).a.bindLong(4, _tmp_2);
        }
        final Long _tmp_3 = __converters.dateToTimestamp(value.getEndedAt());
        if (_tmp_3 == null) {
          ((e_2) statement).a.bindNull(5);
        } else {
          ((e_2) statement).a.bindLong(5, _tmp_3);
        }
        if (value.getScore() == null) {
          ((e_2) statement).a.bindNull(6);
        } else {
          ((e_2) statement).a.bindDouble(6, value.getScore());
        }
        ((e_2) statement).a.bindDouble(7, value.getDistance());
        if (value.getMaxSpeedKmph() == null) {
          ((e_2) statement).a.bindNull(8);
        } else {
          ((e_2) statement).a.bindDouble(8, value.getMaxSpeedKmph());
        }
        ((e_2) statement).a.bindLong(9, value.getHardBrakes());
        ((e_2) statement).a.bindLong(10, value.getHardAccelerations());
        ((e_2) statement).a.bindLong(11, value.getHardTurns());
        ((e_2) statement).a.bindLong(12, value.getPhoneUsages());
        if (value.getPath() == null) {
          ((e_2) statement).a.bindNull(13);
        } else {
          ((e_2) statement).a.bindString(13, value.getPath());
        }
        final String _tmp_4 = __tripConverters.tripEventsListToString(value.getEvents());
        if (_tmp_4 == null) {
          ((e_2) statement).a.bindNull(14);
        } else {
          ((e_2) statement).a.bindString(14, _tmp_4);
        }
        if (value.getId() == null) {
          ((e_2) statement).a.bindNull(15);
        } else {
          ((e_2) statement).a.bindString(15, value.getId());
        }
      }
    };
  }

  @Override
  public l.d.b insert(final Trip... trips) {
    return l.d.b.a(new Callable<Void>() {
      @Override
      public Void call() {
        __db.beginTransaction();
        try {
          final c<Trip> adapter = __insertionAdapterOfTrip;
          // One shared statement is bound and executed for every trip, then released
          final f_2 statement = adapter.a();
          try {
            for (Trip trip : trips) {
              adapter.a(statement, trip);
              ((g.y.a.g.f_2) statement).b.executeInsert();
            }
          } finally {
            adapter.a(statement);
          }
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public l.d.b delete(final Trip... trips) {
    return l.d.b.a(new Callable<Void>() {
      @Override
      public Void call() {
        __db.beginTransaction();
        try {
          __deletionAdapterOfTrip.a((Object[])trips);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public l.d.b update(final Trip... trips) {
    return l.d.b.a(new Callable<Void>() {
      @Override
      public Void call() {
        __db.beginTransaction();
        try {
          __updateAdapterOfTrip.a((Object[])trips);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public s_2<List<Trip>> getAll() {
    final j_2 _statement = j_2.a("SELECT * FROM trip", 0);
    final Callable<List<Trip>> _callable = new Callable<List<Trip>>() {
      @Override
      public List<Trip> call() {
        final Cursor _cursor = g.w.p.b.a(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = f.a.a.a.a.b(_cursor, "id");
          final int _cursorIndexOfStartLocation = f.a.a.a.a.b(_cursor, "startLocation");
          final int _cursorIndexOfEndLocation = f.a.a.a.a.b(_cursor, "endLocation");
          final int _cursorIndexOfStartedAt = f.a.a.a.a.b(_cursor, "startedAt");
          final int _cursorIndexOfEndedAt = f.a.a.a.a.b(_cursor, "endedAt");
          final int _cursorIndexOfScore = f.a.a.a.a.b(_cursor, "score");
          final int _cursorIndexOfDistance = f.a.a.a.a.b(_cursor, "distance");
          final int _cursorIndexOfMaxSpeedKmph = f.a.a.a.a.b(_cursor, "maxSpeedKmph");
          final int _cursorIndexOfHardBrakes = f.a.a.a.a.b(_cursor, "hardBrakes");
          final int _cursorIndexOfHardAccelerations = f.a.a.a.a.b(_cursor, "hardAccelerations");
          final int _cursorIndexOfHardTurns = f.a.a.a.a.b(_cursor, "hardTurns");
          final int _cursorIndexOfPhoneUsages = f.a.a.a.a.b(_cursor, "phoneUsages");
          final int _cursorIndexOfPath = f.a.a.a.a.b(_cursor, "path");
          final int _cursorIndexOfEvents = f.a.a.a.a.b(_cursor, "events");
          final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfStartLocation);
            final Location _tmpStartLocation;
            _tmpStartLocation = __converters.locationFromString(_tmp);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfEndLocation);
            final Location _tmpEndLocation;
            _tmpEndLocation = __converters.locationFromString(_tmp_1);
            final Date _tmpStartedAt;
            final Long _tmp_2;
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
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
            }
            final double _tmpDistance;
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            final Double _tmpMaxSpeedKmph;
            if (_cursor.isNull(_cursorIndexOfMaxSpeedKmph)) {
              _tmpMaxSpeedKmph = null;
            } else {
              _tmpMaxSpeedKmph = _cursor.getDouble(_cursorIndexOfMaxSpeedKmph);
            }
            final int _tmpHardBrakes;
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
            _tmpEvents = __tripConverters.tripEventsListFromString(_tmp_4);
            final Trip _item;
            _item = new Trip(_tmpStartLocation,_tmpEndLocation,_tmpStartedAt,_tmpEndedAt,_tmpScore,_tmpDistance,_tmpMaxSpeedKmph,_tmpHardBrakes,_tmpHardAccelerations,_tmpHardTurns,_tmpPhoneUsages,_tmpPath,_tmpEvents);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.b();
      }
    };
    final k_2 _onSubscribe = new k_2(_callable);
    l.d.a0.b.b.a(_onSubscribe, "source is null");
    return new a<>(_onSubscribe);
  }
}
