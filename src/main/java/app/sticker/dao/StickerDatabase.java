package app.sticker.dao;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The sticker-store database: groups and items of the sticker, free background, poster,
 * splicing, cutout, mosaic and font shops. One instance per process, opened on first use.
 */
public abstract class StickerDatabase extends RoomDatabase {

    /**
     * Schema version of the tables below. DownLoadConfigFileWorker compares a config's
     * "sqlLiteVersionCode" with it before installing the config.
     */
    public static int databaseVersion = 1;

    private static volatile StickerDatabase instance;

    public static StickerDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (StickerDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), StickerDatabase.class, "sticker-db").build();
                }
            }
        }
        return instance;
    }

    public abstract Dao getDao();
}
