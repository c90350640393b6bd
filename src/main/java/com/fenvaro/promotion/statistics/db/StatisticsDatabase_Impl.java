/*
 * Supplies the concrete schema behind StatisticsDatabase: how Room creates, drops, opens and
 * validates the user and event_record tables at schema version 1, which tables invalidation
 * tracking watches, and how to empty them. The open helper built here runs createAllTables before
 * the onCreate callbacks that StatisticsDatabase registers, so its insert of the user row finds
 * the user table already there. The DAO is created on first request and shared after that. No type
 * converters, auto migrations or migration specs are declared.
 */
package com.fenvaro.promotion.statistics.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StatisticsDatabase_Impl extends StatisticsDatabase {
    /**
     * Volatile so that the double-checked creation in statisticsDao publishes a fully built DAO to
     * other threads.
     */
    private volatile StatisticsDao _statisticsDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // When an existing file opens, RoomOpenHelper compares version 1 and the two hashes at the
        // end with the values stored in room_master_table; the first hash must equal the one
        // written in createAllTables.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `event_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_name` TEXT NOT NULL, `user_uuid` TEXT NOT NULL)");
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                // The row with id 42 holds the identity hash that later opens check against, and
                // INSERT OR REPLACE keeps exactly one such row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d1b2f6c2b1e4f0f9d5a3c7e8b4a1f20')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `user`");
                db.execSQL("DROP TABLE IF EXISTS `event_record`");
                // mCallbacks holds the callbacks added on the builder, such as the one in
                // StatisticsDatabase; it is checked for null before use.
                final List<? extends Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                // For a new file this runs after createAllTables, so callbacks can write to the
                // fresh tables, as the user row with a random uuid does.
                final List<? extends Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // mDatabase is set and the invalidation tracker bound before the callbacks run, so
                // a callback that queries or writes sees a working database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(2);
                // The column arguments are name, type, not-null, primary-key position and default
                // value. id is the first and only key column (1), and uuid is not part of the key
                // (0); a table read from the file equals this only if every column matches.
                _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoUser = new TableInfo("user", _columnsUser, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingUser = TableInfo.read(db, "user");
                // A mismatch returns a failed result carrying both descriptions, and
                // RoomOpenHelper then refuses the open instead of letting the DAO read a table of
                // another shape.
                if (!_infoUser.equals(_existingUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "user(entity.User).\n"
                            + " Expected:\n" + _infoUser + "\n"
                            + " Found:\n" + _existingUser);
                }
                final HashMap<String, TableInfo.Column> _columnsEventRecord = new HashMap<String, TableInfo.Column>(3);
                _columnsEventRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEventRecord.put("event_name", new TableInfo.Column("event_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEventRecord.put("user_uuid", new TableInfo.Column("user_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoEventRecord = new TableInfo("event_record", _columnsEventRecord, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingEventRecord = TableInfo.read(db, "event_record");
                if (!_infoEventRecord.equals(_existingEventRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, "event_record(entity.EventRecord).\n"
                            + " Expected:\n" + _infoEventRecord + "\n"
                            + " Found:\n" + _existingEventRecord);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "6d1b2f6c2b1e4f0f9d5a3c7e8b4a1f20", "0b9c4e7a1d2f3e5c6a7b8d9e0f1a2b3c");
        // config.name is the file name given to the builder, statistics.db for StatisticsDatabase.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only these two tables are observed; there are no FTS shadow tables or views to map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user", "event_record");
    }

    @Override
    public void clearAllTables() {
        // The deletes and VACUUM block, so this may not run on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // This also deletes the row written by the onCreate callback, which does not run again
            // for an existing file, so queryUsers returns an empty list afterwards until a user
            // row is inserted again.
            _db.execSQL("DELETE FROM `user`");
            _db.execSQL("DELETE FROM `event_record`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The WAL checkpoint writes logged pages back into the main file, and VACUUM then
            // shrinks it. SQLite cannot VACUUM inside a transaction, so it is skipped while an
            // outer transaction is still open on this connection.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Maps the DAO type to the converters its implementation needs; here the list is empty.
        _typeConvertersMap.put(StatisticsDao.class, StatisticsDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public StatisticsDao statisticsDao() {
        if (_statisticsDao != null) {
            return _statisticsDao;
        } else {
            // Checks again under the lock so that two threads racing past the first check still
            // share one DAO.
            synchronized (this) {
                if (_statisticsDao == null) {
                    _statisticsDao = new StatisticsDao_Impl(this);
                }
                return _statisticsDao;
            }
        }
    }
}
