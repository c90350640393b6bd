/*
 * Declares a Room database base class that exposes the media item DAO.
 */
package com.fenvaro.photos.gallery.data.db

import androidx.room.RoomDatabase
import app.gallery.db.MediaItemDao

abstract class AppMediaDatabase : RoomDatabase() {
    abstract fun mediaItemDao(): MediaItemDao
}
