/*
 * Room database base class exposing one Dao through getDownLoadDao.
 */
package com.fenvaro.lib.photos.download.data;

import androidx.room.RoomDatabase;

import app.sticker.dao.Dao;

public abstract class DownLoadDatabase extends RoomDatabase {
    public abstract Dao getDownLoadDao();
}
