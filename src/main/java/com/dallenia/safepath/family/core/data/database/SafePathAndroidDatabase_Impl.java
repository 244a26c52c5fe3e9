package com.dallenia.safepath.family.core.data.database;

import android.content.Context;

import com.dallenia.safepath.family.core.data.database.dao.TripDao;
import com.dallenia.safepath.family.core.data.database.dao.TripDao_Impl;

import g.w.f_2;
import g.w.i_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class SafePathAndroidDatabase_Impl extends SafePathAndroidDatabase {
    public volatile TripDao _tripDao;

    @Override
    public g.y.a.c createOpenHelper(g.w.a configuration) {
        i_2 _openCallback = new i_2(configuration, new i_2.a(1) {
            @Override
            public void a(g.y.a.b _db) {
                ((g.y.a.g.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `Trip` (`id` TEXT NOT NULL, `startLocation` TEXT NOT NULL, `endLocation` TEXT NOT NULL, `startedAt` INTEGER NOT NULL, `endedAt` INTEGER NOT NULL, `score` REAL, `distance` REAL NOT NULL, `maxSpeedKmph` REAL, `hardBrakes` INTEGER NOT NULL, `hardAccelerations` INTEGER NOT NULL, `hardTurns` INTEGER NOT NULL, `phoneUsages` INTEGER NOT NULL, `path` TEXT, `events` TEXT NOT NULL, PRIMARY KEY(`id`))");
                ((g.y.a.g.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((g.y.a.g.a) _db).a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '51ff41f5bd31099a762bc976701f3043')");
            }

            @Override
            public void b(g.y.a.b _db) {
                ((g.y.a.g.a) _db).a.execSQL("DROP TABLE IF EXISTS `Trip`");
            }

            @Override
            public void c(g.y.a.b _db) {
            }

            @Override
            public void d(g.y.a.b _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void e(g.y.a.b _db) {
            }

            @Override
            public void f(g.y.a.b _db) {
                g.w.p.b.a(_db);
            }

            @Override
            public i_2.b g(g.y.a.b _db) {
                final HashMap<String, g.w.p.d.a> _columnsTrip = new HashMap<String, g.w.p.d.a>(14);
                _columnsTrip.put("id", new g.w.p.d.a("id", "TEXT", true, 1, null, 1));
                _columnsTrip.put("startLocation", new g.w.p.d.a("startLocation", "TEXT", true, 0, null, 1));
                _columnsTrip.put("endLocation", new g.w.p.d.a("endLocation", "TEXT", true, 0, null, 1));
                _columnsTrip.put("startedAt", new g.w.p.d.a("startedAt", "INTEGER", true, 0, null, 1));
                _columnsTrip.put("endedAt", new g.w.p.d.a("endedAt", "INTEGER", true, 0, null, 1));
                _columnsTrip.put("score", new g.w.p.d.a("score", "REAL", false, 0, null, 1));
                _columnsTrip.put("distance", new g.w.p.d.a("distance", "REAL", true, 0, null, 1));
                _columnsTrip.put("maxSpeedKmph", new g.w.p.d.a("maxSpeedKmph", "REAL", false, 0, null, 1));
                _columnsTrip.put("hardBrakes", new g.w.p.d.a("hardBrakes", "INTEGER", true, 0, null, 1));
                _columnsTrip.put("hardAccelerations", new g.w.p.d.a("hardAccelerations", "INTEGER", true, 0, null, 1));
                _columnsTrip.put("hardTurns", new g.w.p.d.a("hardTurns", "INTEGER", true, 0, null, 1));
                _columnsTrip.put("phoneUsages", new g.w.p.d.a("phoneUsages", "INTEGER", true, 0, null, 1));
                _columnsTrip.put("path", new g.w.p.d.a("path", "TEXT", false, 0, null, 1));
                _columnsTrip.put("events", new g.w.p.d.a("events", "TEXT", true, 0, null, 1));
                final HashSet<g.w.p.d.b> _foreignKeysTrip = new HashSet<g.w.p.d.b>(0);
                final HashSet<g.w.p.d.d_2> _indicesTrip = new HashSet<g.w.p.d.d_2>(0);
                final g.w.p.d _infoTrip = new g.w.p.d("Trip", _columnsTrip, _foreignKeysTrip, _indicesTrip);
                final g.w.p.d _existingTrip = g.w.p.d.a(_db, "Trip");
                if (!_infoTrip.equals(_existingTrip)) {
                    return new i_2.b(false, "Trip(com.dallenia.safepath.family.core.data.model.notification.Trip).\n"
                            + " Expected:\n" + _infoTrip + "\n"
                            + " Found:\n" + _existingTrip);
                }
                return new i_2.b(true, null);
            }
        }, "51ff41f5bd31099a762bc976701f3043", "d7d4f79ade8865627b7951577da13701");
        final Context _context = configuration.b;
        final String _name = configuration.c;
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final g.y.a.c.b _sqliteConfig = new g.y.a.c.b(_context, _name, _openCallback, false);
        final g.y.a.c _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public f_2 createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new f_2(this, _shadowTablesMap, _viewTables, "Trip");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final g.y.a.b _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            ((g.y.a.g.a) _db).a.execSQL("DELETE FROM `Trip`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            final g.y.a.g.a _frameworkDb = (g.y.a.g.a) _db;
            _frameworkDb.b("PRAGMA wal_checkpoint(FULL)").close();
            if (!_frameworkDb.b()) {
                _frameworkDb.a.execSQL("VACUUM");
            }
        }
    }

    @Override
    public TripDao tripDao() {
        if (_tripDao != null) {
            return _tripDao;
        } else {
            synchronized (this) {
                if(_tripDao == null) {
                    _tripDao = new TripDao_Impl(this);
                }
                return _tripDao;
            }
        }
    }
}
