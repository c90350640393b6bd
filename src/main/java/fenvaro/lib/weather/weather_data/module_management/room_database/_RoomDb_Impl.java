/*
 * Provides the concrete Room database for the single city table. createOpenHelper wraps a version
 * 3 delegate in a RoomOpenHelper, and that helper creates, drops, migrates and validates the table
 * as Room opens the file. The delegate also forwards lifecycle events to any registered callbacks.
 * The invalidation tracker watches only the city table, clearAllTables empties it, and
 * getRequiredTypeConverters declares which converter classes the database expects to receive.
 */
package fenvaro.lib.weather.weather_data.module_management.room_database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.TypeConverterProvider;
import dao.TypeKey;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class _RoomDb_Impl extends _RoomDb {
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 3 matches the target of MIGRATION_2_3. The first hash passed at the end of this
        // call equals the value written into room_master_table, which lets Room detect a schema
        // mismatch when it opens the database.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // This column list must match the one in onValidateSchema exactly. cityId is the
                // primary key, and only cityId, sort, isLocatedCity, timezoneGmtOffset, latitude
                // and longitude are NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `_CityDataEntity` (`cityId` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `cityName` TEXT, `isLocatedCity` INTEGER NOT NULL, `timezoneGmtOffset` REAL NOT NULL, `timezoneGmtId` TEXT, `adminName` TEXT, `countryName` TEXT, `countryId` TEXT, `regionName` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `cityKey` TEXT, `Accu_CityKey` TEXT, `WorldWeatherOnline_CityKey` TEXT, `WeatherBit_CityKey` TEXT, `settingsBytes` BLOB, PRIMARY KEY(`cityId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps one row holding the identity hash,
                // even if table creation runs again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '22cf74a77d8878cad04f4831d39b89f6')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs on a destructive migration: it drops the table and then notifies each
                // registered callback. The null check covers the case where no callbacks were
                // added.
                _db.execSQL("DROP TABLE IF EXISTS `_CityDataEntity`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored and the invalidation tracker is initialised before the
                // callbacks run, so callbacks already see a usable database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before migrations and removes any FTS sync triggers so they do not
                // interfere with the migration SQL.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The capacity of 17 equals the number of columns put below.
                final HashMap<String, TableInfo.Column> _columns = new HashMap<>(17);
                // The arguments are the name, the type, whether the column is NOT NULL, its
                // position in the primary key (1 here, 0 for every other column), and the expected
                // default value (none).
                _columns.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 1, null, 1));
                _columns.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
                _columns.put("cityName", new TableInfo.Column("cityName", "TEXT", false, 0, null, 1));
                _columns.put("isLocatedCity", new TableInfo.Column("isLocatedCity", "INTEGER", true, 0, null, 1));
                _columns.put("timezoneGmtOffset", new TableInfo.Column("timezoneGmtOffset", "REAL", true, 0, null, 1));
                _columns.put("timezoneGmtId", new TableInfo.Column("timezoneGmtId", "TEXT", false, 0, null, 1));
                _columns.put("adminName", new TableInfo.Column("adminName", "TEXT", false, 0, null, 1));
                _columns.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, 1));
                _columns.put("countryId", new TableInfo.Column("countryId", "TEXT", false, 0, null, 1));
                _columns.put("regionName", new TableInfo.Column("regionName", "TEXT", false, 0, null, 1));
                _columns.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
                _columns.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
                _columns.put("cityKey", new TableInfo.Column("cityKey", "TEXT", false, 0, null, 1));
                _columns.put("Accu_CityKey", new TableInfo.Column("Accu_CityKey", "TEXT", false, 0, null, 1));
                _columns.put("WorldWeatherOnline_CityKey", new TableInfo.Column("WorldWeatherOnline_CityKey", "TEXT", false, 0, null, 1));
                _columns.put("WeatherBit_CityKey", new TableInfo.Column("WeatherBit_CityKey", "TEXT", false, 0, null, 1));
                _columns.put("settingsBytes", new TableInfo.Column("settingsBytes", "BLOB", false, 0, null, 1));
                // The table is expected to have no foreign keys and no indices.
                final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indices = new HashSet<>(0);
                final TableInfo _info = new TableInfo("_CityDataEntity", _columns, _foreignKeys, _indices);
                // Reads the table's actual shape from the open database so it can be compared with
                // the expected description.
                final TableInfo _existing = TableInfo.read(_db, "_CityDataEntity");
                // On any difference, Room refuses to open the database and reports both shapes.
                // For example, if a version 2 database were opened without running MIGRATION_2_3,
                // countryId would be missing from the existing table and this check would fail.
                if (!_info.equals(_existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "_CityDataEntity(fenvaro.lib.weather.weather_data.module_management.room_database._CityDataEntity).\n"
                            + " Expected:\n" + _info + "\n"
                            + " Found:\n" + _existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "22cf74a77d8878cad04f4831d39b89f6", "a89a1b7a2121f0440a37bff79b17a404");
        // Only the name and the callback are set, so the open helper factory supplied in config
        // decides how SQLite is actually opened.
        final SupportSQLiteOpenHelper.Configuration _sqliteBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        return config.sqliteOpenHelperFactory.create(_sqliteBuilder);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so observers are notified only when _CityDataEntity
        // changes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "_CityDataEntity");
    }

    @Override
    public void clearAllTables() {
        // The caller must be off the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The DELETE runs inside a transaction, and setTransactionSuccessful is reached only
            // if it does not throw, so a failed delete is rolled back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `_CityDataEntity`");
            super.setTransactionSuccessful();
        } finally {
            // Ending the transaction in finally commits or rolls it back in every case. The full
            // WAL checkpoint then moves logged pages into the main file, and its cursor is closed
            // at once. VACUUM is skipped while any outer transaction is open because SQLite cannot
            // vacuum inside one.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Declares that TypeKey needs the converter classes returned by
        // TypeConverterProvider.get(), so Room can check that they were supplied.
        _typeConvertersMap.put(TypeKey.class, TypeConverterProvider.get());
        return _typeConvertersMap;
    }
}
