/*
 * Acts as a lazily created singleton MediaDataSource that opens the Room database, takes its DAO
 * and forwards every shown override to a delegate data source obtained from GalleryDataHolder.
 * Suspend operations switch to Dispatchers.IO before forwarding, while onDataChanged and hasMore
 * run on the caller's thread. When an older on-disk database is first opened, Room runs the five
 * chained migrations in order, taking schema version 1 up to 6. Sync requests raised by the
 * delegate reach the rest of the app as a SyncRequestEvent on the default EventBus. Callers must
 * go through obtainInstance, because the constructor is private.
 */
package com.fenvaro.photos.gallery.simple.data

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.fenvaro.photos.gallery.data.DetailListener
import com.fenvaro.photos.gallery.data.GalleryTaskListener
import com.fenvaro.photos.gallery.data.MediaDataSource
import com.fenvaro.photos.gallery.data.SyncListener
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.db.AppMediaDatabase

import events.SyncRequestEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

import store.SelectionStore

import common.GalleryInitializer
import common.GalleryScope
import utils.Logger

/**
 * The context given here is kept and reused for the Room builder, the content resolver,
 * GalleryDataHolder and GalleryInitializer.
 */
class MediaDataRepository private constructor(private val applicationContext: Context) :
    MediaDataSource {

    companion object {
        /**
         * Holds the shared singleton and is only written inside the synchronized block of
         * obtainInstance.
         */
        private var instance: MediaDataRepository? = null
        /**
         * Uses double-checked creation. The outer check skips the lock once an instance exists,
         * and the inner check stops two racing callers from each building a repository and its
         * Room database. The work runs on IO because construction builds the database, the DAO and
         * the delegate. Only the context from the first successful call is used, and contexts
         * passed on later calls are ignored.
         */
        suspend fun obtainInstance(applicationContext: Context) = withContext(Dispatchers.IO) {
            if (instance == null) {
                synchronized(MediaDataRepository::class.java) {
                    if (instance == null) {
                        instance = MediaDataRepository(applicationContext)
                    }
                }
            }
            // Cannot be null at this point, because this call or an earlier one assigned it and
            // nothing shown resets it.
            instance!!
        }

        /**
         * Each migration object is created once with the companion and shared by the builder
         * below.
         */
        private val MIGRATION_1_2: Migration = Migration1To2()
        private val MIGRATION_2_3: Migration = Migration2To3()
        private val MIGRATION_3_4: Migration = Migration3To4()
        private val MIGRATION_4_5: Migration = Migration4To5()
        private val MIGRATION_5_6: Migration = Migration5To6()
    }

    private val contentResolver: ContentResolver = applicationContext.contentResolver
    /**
     * Room chains the registered migrations, so a stored version 3 database runs 3→4, then 4→5,
     * then 5→6. Room's default is to throw when no path exists from the stored version, because no
     * destructive fallback is configured here.
     */
    private val database =
        Room.databaseBuilder(
            applicationContext,
            AppMediaDatabase::class.java,
            "cgallery-db"
        )
            .addMigrations(MIGRATION_1_2)
            .addMigrations(MIGRATION_2_3)
            .addMigrations(MIGRATION_3_4)
            .addMigrations(MIGRATION_4_5)
            .addMigrations(MIGRATION_5_6)
            .build()
    /**
     * Construction fails with a NullPointerException if the DAO accessor returns null.
     */
    private val mediaDao = database.mediaItemDao()!!
    private val syncListener: SyncListener = DataSyncListener()

    /**
     * Kotlin initializes properties in declaration order, so contentResolver, mediaDao and
     * syncListener must stay above this line. Moving this line higher would hand uninitialized
     * values to GalleryDataHolder.
     */
    private val delegate: MediaDataSource =
        GalleryDataHolder.getOrCreate(applicationContext, contentResolver, mediaDao, syncListener).dataSource

    /**
     * Runs after every property initializer above, so the database and the delegate already exist
     * when the initializer is called.
     */
    init {
        GalleryInitializer.initialize(applicationContext, null)
    }

    /**
     * Runs the interface's default release first, then releases the delegate in a new
     * GalleryScope. The method returns before the delegate finishes releasing. The singleton is
     * not cleared, so later obtainInstance calls return this released object.
     */
    override fun onRelease() {
        super.onRelease()
        GalleryScope().launch {
            delegate.onRelease()
        }
    }

    override fun onDataChanged(mediaList: List<MediaItem>) {
        delegate.onDataChanged(mediaList)
    }

    /**
     * Returns the delegate's flag unchanged and logs it under the tag DataSourceSync.
     */
    override fun hasMore(): Boolean {
        val flag = delegate.hasMore()
        Logger.log("DataSourceSync", "dataPreloading: $flag")
        return flag
    }

    /**
     * The delegate's result and any exception it throws pass straight through to the caller, and
     * the same holds for the other IO-wrapped methods below.
     */
    override suspend fun queryMediaCount(mediaType: Int): Int = withContext(Dispatchers.IO) {
        delegate.queryMediaCount(mediaType)
    }

    override suspend fun removeMediaItems(mediaList: List<MediaItem>) =
        withContext(Dispatchers.IO) {
            delegate.removeMediaItems(mediaList)
        }

    override suspend fun loadAlbumMedia(
        albumPath: String, 
        mediaType: Int, 
        fileSourceType: Int
    ) = withContext(Dispatchers.IO) {
        delegate.loadAlbumMedia(albumPath, mediaType, fileSourceType)
    }

    override suspend fun queryMediaByUri(uri: Uri, albumPath: String?) =
        withContext(Dispatchers.IO) {
            delegate.queryMediaByUri(uri, albumPath)
        }

    /**
     * The listener may be null and is forwarded as is, so any null handling happens in the
     * delegate.
     */
    override suspend fun updateMediaItemsWithProgress(
        mUpdatedMediaItems: List<MediaItem>,
        onProgressUpdateListener: GalleryTaskListener?
    ) = withContext(Dispatchers.IO) {
        delegate.updateMediaItemsWithProgress(mUpdatedMediaItems, onProgressUpdateListener)
    }

    override suspend fun exportMediaItem(
        mediaItem: MediaItem,
        savePath: String?,
        callback: DetailListener?
    ) = withContext(Dispatchers.IO) {
        delegate.exportMediaItem(mediaItem, savePath, callback)
    }

    override suspend fun loadAlbumItem(albumItem: AlbumItem?, mediaType: Int) =
        withContext(Dispatchers.IO) {
            delegate.loadAlbumItem(albumItem, mediaType)
        }

    override suspend fun checkItems(data: List<MediaItem>) = withContext(Dispatchers.IO) {
        delegate.checkItems(data)
    }

    override suspend fun renameMediaItem(mediaItem: MediaItem, newName: String, newPath: String) = withContext(Dispatchers.IO) {
        delegate.renameMediaItem(mediaItem, newName, newPath)
    }

    /**
     * Adds the location and clickTimes columns to both media tables. SQLite can only add a NOT
     * NULL column to a table that already has rows when the column has a default, which is why
     * clickTimes gets DEFAULT 0. Existing rows get NULL for the text columns.
     */
    private class Migration1To2 : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE ImageItem ADD COLUMN address TEXT")
            database.execSQL("ALTER TABLE ImageItem ADD COLUMN admin TEXT")
            database.execSQL("ALTER TABLE ImageItem ADD COLUMN locality TEXT")
            database.execSQL("ALTER TABLE ImageItem ADD COLUMN thoroughfare TEXT")
            database.execSQL("ALTER TABLE ImageItem ADD COLUMN countryName TEXT")
            database.execSQL("ALTER TABLE ImageItem ADD COLUMN clickTimes INTEGER NOT NULL DEFAULT 0")

            database.execSQL("ALTER TABLE VideoItem ADD COLUMN address TEXT")
            database.execSQL("ALTER TABLE VideoItem ADD COLUMN admin TEXT")
            database.execSQL("ALTER TABLE VideoItem ADD COLUMN locality TEXT")
            database.execSQL("ALTER TABLE VideoItem ADD COLUMN thoroughfare TEXT")
            database.execSQL("ALTER TABLE VideoItem ADD COLUMN countryName TEXT")
            database.execSQL("ALTER TABLE VideoItem ADD COLUMN clickTimes INTEGER NOT NULL DEFAULT 0")

            // IF NOT EXISTS keeps a repeated run harmless. After migrating, Room checks each table
            // against its entity schema, so these column names, types and NOT NULL flags must
            // match the entity definitions exactly.
            database.execSQL("CREATE TABLE IF NOT EXISTS 'FeaturedImageItem' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,'datetaken' INTEGER NOT NULL,'date_added' INTEGER NOT NULL,'date_modified' INTEGER NOT NULL,'title' TEXT,'_display_name' TEXT,'mime_type' TEXT,'width' INTEGER NOT NULL,'height' INTEGER NOT NULL,'_size' INTEGER NOT NULL,'_data' TEXT,'bucket_id' INTEGER NOT NULL,'bucket_display_name' TEXT,'latitude' REAL NOT NULL,'longitude' REAL NOT NULL,'favorite' INTEGER NOT NULL,'private' INTEGER NOT NULL,'privatePath' TEXT,'recycled' INTEGER NOT NULL,'recycledDate' INTEGER NOT NULL,'recycleBinPath' TEXT,'address' TEXT,'admin' TEXT,'locality' TEXT,'thoroughfare' TEXT,'countryName' TEXT,'clickTimes' INTEGER NOT NULL,'orientation' INTEGER NOT NULL,'featuredYear' TEXT)")
            database.execSQL("CREATE TABLE IF NOT EXISTS 'FeaturedVideoItem' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,'datetaken' INTEGER NOT NULL,'date_added' INTEGER NOT NULL,'date_modified' INTEGER NOT NULL,'title' TEXT,'_display_name' TEXT,'mime_type' TEXT,'width' INTEGER NOT NULL,'height' INTEGER NOT NULL,'_size' INTEGER NOT NULL,'_data' TEXT,'bucket_id' INTEGER NOT NULL,'bucket_display_name' TEXT,'latitude' REAL NOT NULL,'longitude' REAL NOT NULL,'favorite' INTEGER NOT NULL,'private' INTEGER NOT NULL,'privatePath' TEXT,'recycled' INTEGER NOT NULL,'recycledDate' INTEGER NOT NULL,'recycleBinPath' TEXT,'address' TEXT,'admin' TEXT,'locality' TEXT,'thoroughfare' TEXT,'countryName' TEXT,'clickTimes' INTEGER NOT NULL,'duration' INTEGER NOT NULL,'resolution' TEXT,'featuredYear' TEXT)")
            // Takes effect only if the singleton has already been assigned. If the database is
            // opened while the constructor is still running, instance is still null and the store
            // flag is left unchanged.
            instance?.apply {
                SelectionStore.getDefaultStore(applicationContext).enabled = true
            }
        }
    }

    /**
     * The featured tables can be altered here only because 1→2 created them, and Room runs the
     * migrations in version order.
     */
    private class Migration2To3 : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE ImageItem ADD COLUMN label TEXT")
            database.execSQL("ALTER TABLE VideoItem ADD COLUMN label TEXT")
            database.execSQL("ALTER TABLE FeaturedImageItem ADD COLUMN label TEXT")
            database.execSQL("ALTER TABLE FeaturedVideoItem ADD COLUMN label TEXT")
        }
    }

    /**
     * The cache tables are created with the label column already present, so later migrations do
     * not need to add label to them.
     */
    private class Migration3To4 : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS 'CacheImageItem' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,'datetaken' INTEGER NOT NULL,'date_added' INTEGER NOT NULL,'date_modified' INTEGER NOT NULL,'title' TEXT,'_display_name' TEXT,'mime_type' TEXT,'width' INTEGER NOT NULL,'height' INTEGER NOT NULL,'_size' INTEGER NOT NULL,'_data' TEXT,'bucket_id' INTEGER NOT NULL,'bucket_display_name' TEXT,'latitude' REAL NOT NULL,'longitude' REAL NOT NULL,'favorite' INTEGER NOT NULL,'private' INTEGER NOT NULL,'privatePath' TEXT,'recycled' INTEGER NOT NULL,'recycledDate' INTEGER NOT NULL,'recycleBinPath' TEXT,'address' TEXT,'admin' TEXT,'locality' TEXT,'thoroughfare' TEXT,'countryName' TEXT,'clickTimes' INTEGER NOT NULL,'orientation' INTEGER NOT NULL,'label' TEXT)")
            database.execSQL("CREATE TABLE IF NOT EXISTS 'CacheVideoItem' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,'datetaken' INTEGER NOT NULL,'date_added' INTEGER NOT NULL,'date_modified' INTEGER NOT NULL,'title' TEXT,'_display_name' TEXT,'mime_type' TEXT,'width' INTEGER NOT NULL,'height' INTEGER NOT NULL,'_size' INTEGER NOT NULL,'_data' TEXT,'bucket_id' INTEGER NOT NULL,'bucket_display_name' TEXT,'latitude' REAL NOT NULL,'longitude' REAL NOT NULL,'favorite' INTEGER NOT NULL,'private' INTEGER NOT NULL,'privatePath' TEXT,'recycled' INTEGER NOT NULL,'recycledDate' INTEGER NOT NULL,'recycleBinPath' TEXT,'address' TEXT,'admin' TEXT,'locality' TEXT,'thoroughfare' TEXT,'countryName' TEXT,'clickTimes' INTEGER NOT NULL,'duration' INTEGER NOT NULL,'resolution' TEXT,'label' TEXT)")
        }
    }

    /**
     * Adds four nullable date text columns to all six media tables, so existing rows hold NULL
     * until they are rewritten. The cache tables touched here exist because 3→4 created them.
     */
    private class Migration4To5 : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE ImageItem ADD COLUMN mediaYear TEXT")
            database.execSQL("ALTER TABLE ImageItem ADD COLUMN mediaMonth TEXT")
            database.execSQL("ALTER TABLE ImageItem ADD COLUMN mediaDay TEXT")
            database.execSQL("ALTER TABLE ImageItem ADD COLUMN mediaTimelineMonth TEXT")

            database.execSQL("ALTER TABLE VideoItem ADD COLUMN mediaYear TEXT")
            database.execSQL("ALTER TABLE VideoItem ADD COLUMN mediaMonth TEXT")
            database.execSQL("ALTER TABLE VideoItem ADD COLUMN mediaDay TEXT")
            database.execSQL("ALTER TABLE VideoItem ADD COLUMN mediaTimelineMonth TEXT")

            database.execSQL("ALTER TABLE FeaturedImageItem ADD COLUMN mediaYear TEXT")
            database.execSQL("ALTER TABLE FeaturedImageItem ADD COLUMN mediaMonth TEXT")
            database.execSQL("ALTER TABLE FeaturedImageItem ADD COLUMN mediaDay TEXT")
            database.execSQL("ALTER TABLE FeaturedImageItem ADD COLUMN mediaTimelineMonth TEXT")

            database.execSQL("ALTER TABLE FeaturedVideoItem ADD COLUMN mediaYear TEXT")
            database.execSQL("ALTER TABLE FeaturedVideoItem ADD COLUMN mediaMonth TEXT")
            database.execSQL("ALTER TABLE FeaturedVideoItem ADD COLUMN mediaDay TEXT")
            database.execSQL("ALTER TABLE FeaturedVideoItem ADD COLUMN mediaTimelineMonth TEXT")

            database.execSQL("ALTER TABLE CacheImageItem ADD COLUMN mediaYear TEXT")
            database.execSQL("ALTER TABLE CacheImageItem ADD COLUMN mediaMonth TEXT")
            database.execSQL("ALTER TABLE CacheImageItem ADD COLUMN mediaDay TEXT")
            database.execSQL("ALTER TABLE CacheImageItem ADD COLUMN mediaTimelineMonth TEXT")

            database.execSQL("ALTER TABLE CacheVideoItem ADD COLUMN mediaYear TEXT")
            database.execSQL("ALTER TABLE CacheVideoItem ADD COLUMN mediaMonth TEXT")
            database.execSQL("ALTER TABLE CacheVideoItem ADD COLUMN mediaDay TEXT")
            database.execSQL("ALTER TABLE CacheVideoItem ADD COLUMN mediaTimelineMonth TEXT")
        }
    }

    private class Migration5To6 : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Keyed by bucket_id, so each bucket can appear at most once in this table.
            database.execSQL("CREATE TABLE IF NOT EXISTS 'TopAlbum' ('bucket_id' INTEGER PRIMARY KEY NOT NULL DEFAULT 0,'_data' TEXT,'add_time' INTEGER NOT NULL DEFAULT 0)")
        }
    }

    /**
     * Passed to the delegate through GalleryDataHolder, and the repository reaches its callers
     * only through this bridge to EventBus.
     */
    private class DataSyncListener : SyncListener {

        override fun onSyncRequested() {
            // Posts a fresh event on each request, so repeated requests are delivered as separate
            // events rather than merged into one.
            EventBus.getDefault().post(SyncRequestEvent())

        }

    }

}
