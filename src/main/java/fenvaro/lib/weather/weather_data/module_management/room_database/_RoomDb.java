/*
 * Defines the abstract Room database type for the city table, along with the migrations that bring
 * an existing table up to schema version 3.
 */
package fenvaro.lib.weather.weather_data.module_management.room_database;

import androidx.room.RoomDatabase;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class _RoomDb extends RoomDatabase {

    /**
     * Adds the column as nullable TEXT, so rows that are already stored get NULL for it.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `_CityDataEntity` add `timezoneGmtId` TEXT");
        }
    };

    /**
     * Follows the same pattern for countryId; when both migrations are registered, Room runs this
     * one after MIGRATION_1_2 to upgrade a version 1 database.
     */
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `_CityDataEntity` add `countryId` TEXT");
        }
    };
}
