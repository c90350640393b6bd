package com.fenvaro.promotion.statistics.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.UUID;

/**
 * Room database of the usage statistics: the install's user and the events waiting for upload.
 * The user row, with a random uuid, is written when the database file is created.
 */
public abstract class StatisticsDatabase extends RoomDatabase {
    private static volatile StatisticsDatabase instance;

    public abstract StatisticsDao statisticsDao();

    public static StatisticsDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                                    StatisticsDatabase.class, "statistics.db")
                            .addCallback(new Callback() {
                                @Override
                                public void onCreate(@NonNull SupportSQLiteDatabase db) {
                                    db.execSQL("INSERT INTO `user` (`uuid`) VALUES (?)",
                                            new Object[]{UUID.randomUUID().toString()});
                                }
                            })
                            .build();
                }
            }
        }
        return instance;
    }
}
