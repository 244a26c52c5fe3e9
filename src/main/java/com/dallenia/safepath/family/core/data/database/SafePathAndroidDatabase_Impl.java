/*
 * A Room database with a single Trip table. createOpenHelper builds a RoomOpenHelper whose
 * delegate creates, drops and validates the Trip schema, and on open stores the database handle,
 * starts the invalidation tracker and notifies registered callbacks. An identity hash kept in
 * room_master_table lets Room check, on open, that the stored schema matches this code.
 * clearAllTables deletes every trip inside a transaction and then compacts the file. tripDao
 * creates one TripDao_Impl lazily and reuses it.
 */
package com.dallenia.safepath.family.core.data.database;

import com.dallenia.safepath.family.core.data.database.dao.TripDao;
import com.dallenia.safepath.family.core.data.database.dao.TripDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class SafePathAndroidDatabase_Impl extends SafePathAndroidDatabase {
    /**
     * volatile lets tripDao read the DAO without locking once another thread has published it.
     */
    public volatile TripDao _tripDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to the delegate is the schema version this helper opens or migrates to.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // score, maxSpeedKmph and path are the only nullable columns, and id is the text
                // primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Trip` (`id` TEXT NOT NULL, `startLocation` TEXT NOT NULL, `endLocation` TEXT NOT NULL, `startedAt` INTEGER NOT NULL, `endedAt` INTEGER NOT NULL, `score` REAL, `distance` REAL NOT NULL, `maxSpeedKmph` REAL, `hardBrakes` INTEGER NOT NULL, `hardAccelerations` INTEGER NOT NULL, `hardTurns` INTEGER NOT NULL, `phoneUsages` INTEGER NOT NULL, `path` TEXT, `events` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // room_master_table holds a single row, id 42, with the identity hash that Room
                // compares against the hash passed at 524.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '51ff41f5bd31099a762bc976701f3043')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Called when Room recreates the schema from scratch; only Trip is dropped, not
                // room_master_table.
                _db.execSQL("DROP TABLE IF EXISTS `Trip`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored before the tracker is initialized, and registered callbacks
                // get onOpen only after both.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes full-text-search sync triggers before any migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsTrip = new HashMap<String, TableInfo.Column>(14);
                _columnsTrip.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsTrip.put("startLocation", new TableInfo.Column("startLocation", "TEXT", true, 0, null, 1));
                _columnsTrip.put("endLocation", new TableInfo.Column("endLocation", "TEXT", true, 0, null, 1));
                _columnsTrip.put("startedAt", new TableInfo.Column("startedAt", "INTEGER", true, 0, null, 1));
                _columnsTrip.put("endedAt", new TableInfo.Column("endedAt", "INTEGER", true, 0, null, 1));
                _columnsTrip.put("score", new TableInfo.Column("score", "REAL", false, 0, null, 1));
                _columnsTrip.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, 1));
                _columnsTrip.put("maxSpeedKmph", new TableInfo.Column("maxSpeedKmph", "REAL", false, 0, null, 1));
                _columnsTrip.put("hardBrakes", new TableInfo.Column("hardBrakes", "INTEGER", true, 0, null, 1));
                _columnsTrip.put("hardAccelerations", new TableInfo.Column("hardAccelerations", "INTEGER", true, 0, null, 1));
                _columnsTrip.put("hardTurns", new TableInfo.Column("hardTurns", "INTEGER", true, 0, null, 1));
                _columnsTrip.put("phoneUsages", new TableInfo.Column("phoneUsages", "INTEGER", true, 0, null, 1));
                _columnsTrip.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
                _columnsTrip.put("events", new TableInfo.Column("events", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTrip = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTrip = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTrip = new TableInfo("Trip", _columnsTrip, _foreignKeysTrip, _indicesTrip);
                final TableInfo _existingTrip = TableInfo.read(_db, "Trip");
                // Any difference in columns, foreign keys or indices fails validation, and the
                // message lists both the expected and the found description.
                if (!_infoTrip.equals(_existingTrip)) {
                    return new RoomOpenHelper.ValidationResult(false, "Trip(com.dallenia.safepath.family.core.data.model.notification.Trip).\n"
                            + " Expected:\n" + _infoTrip + "\n"
                            + " Found:\n" + _existingTrip);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "51ff41f5bd31099a762bc976701f3043", "d7d4f79ade8865627b7951577da13701");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The actual SQLite helper comes from the factory in the configuration, with the open
        // callback above attached.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // There are no shadow or view tables, so the tracker only watches Trip for changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Trip");
    }

    @Override
    public void clearAllTables() {
        // Clearing runs blocking SQL, so it is asserted to be off the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // All trips are deleted inside one transaction, so a failure leaves the table
            // unchanged.
            _db.execSQL("DELETE FROM `Trip`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full WAL checkpoint writes pending log pages into the main file, and VACUUM runs
            // only when no outer transaction is open, since SQLite cannot vacuum inside a
            // transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public TripDao tripDao() {
        // The fast path skips the lock; the check is repeated inside the lock so that only one
        // TripDao_Impl is ever created.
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
