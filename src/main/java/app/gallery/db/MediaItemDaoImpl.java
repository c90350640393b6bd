/*
 * Stores and reads gallery media rows in SQLite through Room: images, videos, featured images,
 * featured videos, cached images, cached videos, and a small table keyed by bucket_id. The
 * constructor builds one statement adapter for each table and each operation that table supports.
 * Each adapter pairs a SQL string with a bind method that fills its ? slots in column order. The
 * public write methods wrap those adapters in a transaction on the shared RoomDatabase. The read
 * methods take a pooled query, map every cursor row onto a new entity through setters, and in a
 * finally block close the cursor and release the query.
 */
package app.gallery.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import album.TopAlbum;

import com.fenvaro.photos.gallery.data.bean.CacheImageItem;
import com.fenvaro.photos.gallery.data.bean.CacheVideoItem;
import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem;
import com.fenvaro.photos.gallery.data.bean.FeaturedVideoItem;
import com.fenvaro.photos.gallery.data.bean.ImageItem;
import com.fenvaro.photos.gallery.data.bean.VideoItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements MediaItemDao. The adapters and shared statements are final fields created once in the
 * constructor, so every call reuses the same SQL text and only rebinds values. All methods are
 * synchronous: each runs on the calling thread and returns only after the database work has
 * finished or thrown. Nothing is cached between calls; every read goes back to the tables.
 */
public final class MediaItemDaoImpl implements MediaItemDao {
    /**
     * The single database that every adapter, shared statement and query in this class is bound
     * to. A transaction begun on it is what makes a list insert, list update or list delete
     * all-or-nothing, because every statement in the call runs between its begin and end.
     */
    private final RoomDatabase __db;

    /**
     * Writes ImageItem rows with INSERT OR REPLACE. Inserting an item that clashes with an
     * existing row's key therefore removes the old row and stores the new one instead of failing.
     * Both insertImageItem and insertImageItems use this adapter, so they share one compiled
     * statement.
     */
    private final EntityInsertionAdapter<ImageItem> __insertionAdapterOfImageItem;

    /**
     * VideoItem counterpart of the image insertion adapter, also INSERT OR REPLACE. Two extra
     * leading columns, duration and resolution, push every shared field's ? slot one place further
     * right than in the image layout.
     */
    private final EntityInsertionAdapter<VideoItem> __insertionAdapterOfVideoItem;

    /**
     * Inserts FeaturedImageItem rows with INSERT OR REPLACE. Its first slot fills the featuredYear
     * column, so the fields shared with ImageItem start at slot 2 rather than 1 and the statement
     * has 34 slots.
     */
    private final EntityInsertionAdapter<FeaturedImageItem> __insertionAdapterOfFeaturedImageItem;

    /**
     * Inserts FeaturedVideoItem rows with INSERT OR REPLACE. featuredYear, duration and resolution
     * come first, so the id lands in slot 4 and the last field in slot 35.
     */
    private final EntityInsertionAdapter<FeaturedVideoItem> __insertionAdapterOfFeaturedVideoItem;

    /**
     * Inserts or replaces TopAlbum rows using three columns only: bucket_id, _data and add_time.
     * It is the only insertion adapter that does not carry the long media column list.
     */
    private final EntityInsertionAdapter<TopAlbum> __insertionAdapterOfTopAlbum;

    /**
     * Inserts CacheImageItem rows with INSERT OR ABORT, unlike the other media tables. A row that
     * clashes with an existing key makes the statement throw instead of overwriting. The enclosing
     * transaction is then never marked successful, so the whole batch is discarded.
     */
    private final EntityInsertionAdapter<CacheImageItem> __insertionAdapterOfCacheImageItem;

    /**
     * CacheVideoItem insertion, also INSERT OR ABORT. Re-inserting a cached video whose key is
     * already present throws rather than replacing the stored row.
     */
    private final EntityInsertionAdapter<CacheVideoItem> __insertionAdapterOfCacheVideoItem;

    /**
     * Deletes one ImageItem row per entity, matching only on _id. Every other field of the passed
     * object is ignored, so an object built with just the right id is enough to delete the stored
     * row.
     */
    private final EntityDeletionOrUpdateAdapter<ImageItem> __deletionAdapterOfImageItem;

    /**
     * Deletes VideoItem rows by _id alone. It serves both deleteVideoItem and removeVideos.
     */
    private final EntityDeletionOrUpdateAdapter<VideoItem> __deletionAdapterOfVideoItem;

    /**
     * Deletes FeaturedImageItem rows by _id. The featured path and all other fields play no part
     * in the match.
     */
    private final EntityDeletionOrUpdateAdapter<FeaturedImageItem> __deletionAdapterOfFeaturedImageItem;

    /**
     * Deletes FeaturedVideoItem rows by _id only. It serves the single-item and list delete
     * methods for featured videos.
     */
    private final EntityDeletionOrUpdateAdapter<FeaturedVideoItem> __deletionAdapterOfFeaturedVideoItem;

    /**
     * Deletes TopAlbum rows by bucket_id, the same value bound first on insert. Two TopAlbum
     * objects with equal bucket ids therefore delete the same rows, whatever their data or add
     * time.
     */
    private final EntityDeletionOrUpdateAdapter<TopAlbum> __deletionAdapterOfTopAlbum;

    /**
     * Deletes CacheImageItem rows by _id. Only deleteCacheImageItems uses it; there is no
     * single-item cache delete.
     */
    private final EntityDeletionOrUpdateAdapter<CacheImageItem> __deletionAdapterOfCacheImageItem;

    /**
     * Deletes CacheVideoItem rows by _id. Only deleteCacheVideoItems uses it.
     */
    private final EntityDeletionOrUpdateAdapter<CacheVideoItem> __deletionAdapterOfCacheVideoItem;

    /**
     * Rewrites every column of an existing ImageItem row, found by _id, using UPDATE OR ABORT. An
     * entity whose id has no row changes nothing and, unlike the insert adapter, never creates a
     * row.
     */
    private final EntityDeletionOrUpdateAdapter<ImageItem> __updateAdapterOfImageItem;

    /**
     * Full-row update for VideoItem, matched on _id. The WHERE slot is 35 because of the two extra
     * video columns at the front.
     */
    private final EntityDeletionOrUpdateAdapter<VideoItem> __updateAdapterOfVideoItem;

    /**
     * Full-row update for FeaturedImageItem, including the featuredYear column, matched on _id
     * bound in slot 35.
     */
    private final EntityDeletionOrUpdateAdapter<FeaturedImageItem> __updateAdapterOfFeaturedImageItem;

    /**
     * Full-row update for FeaturedVideoItem. featuredYear, duration and resolution push the WHERE
     * id out to slot 36.
     */
    private final EntityDeletionOrUpdateAdapter<FeaturedVideoItem> __updateAdapterOfFeaturedVideoItem;

    /**
     * Shared compiled statement that sets clickTimes to 0 on every ImageItem row. It has no
     * placeholders, so nothing is bound before it runs.
     */
    private final SharedSQLiteStatement __preparedStmtOfResetImageClickTimes;

    /**
     * Shared compiled statement that sets clickTimes to 0 on every VideoItem row, with no
     * placeholders.
     */
    private final SharedSQLiteStatement __preparedStmtOfResetVideoClickTimes;

    /**
     * Shared statement that sets favorite to 1 for the ImageItem row whose _id is bound into its
     * single slot.
     */
    private final SharedSQLiteStatement __preparedStmtOfSetImageFavorite;

    /**
     * Shared statement that sets favorite to 0 for one ImageItem row chosen by _id.
     */
    private final SharedSQLiteStatement __preparedStmtOfUnsetImageFavorite;

    /**
     * Shared statement that sets favorite to 1 for one VideoItem row chosen by _id.
     */
    private final SharedSQLiteStatement __preparedStmtOfSetVideoFavorite;

    /**
     * Shared statement that sets favorite to 0 for one VideoItem row chosen by _id.
     */
    private final SharedSQLiteStatement __preparedStmtOfUnsetVideoFavorite;

    /**
     * Builds every adapter and shared statement against the given database. No SQL runs here. Each
     * createQuery string is compiled only when its adapter or statement is first acquired, so a
     * wrong column name in a query shows up on first use of that method, not at construction.
     */
    public MediaItemDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // Bind order must match the column list in createQuery one for one. Slot n receives the
        // value for the nth named column, and this statement has exactly 33 slots. Moving a bind
        // call without moving its column name would silently store a value in the wrong column.
        this.__insertionAdapterOfImageItem = new EntityInsertionAdapter<ImageItem>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final ImageItem value) {
                // Slot 1 is orientation and slot 2 the id. bindLong widens an int getter to long,
                // so an orientation of 90 is stored as the integer 90.
                statement.bindLong(1, value.getOrientation());
                statement.bindLong(2, value.getId());
                // Null strings go through bindNull instead of bindString, which stores SQL NULL.
                // The readers test isNull and hand back null, so a null title survives a write and
                // a read unchanged.
                if (value.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    // bindString is reached only for a non-null title; title takes slot 3 because
                    // orientation and id come first.
                    statement.bindString(3, value.getTitle());
                }
                if (value.getDisplayName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getDisplayName());
                }
                // mime_type is nullable text in slot 5; a null type is kept as NULL, not replaced
                // by any default.
                if (value.getMimeType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getMimeType());
                }
                // Width, height and size are bound as integers with no null check because their
                // getters return primitives. Size goes through bindLong, so a file size larger
                // than the int range is kept intact.
                statement.bindLong(6, value.getWidth());
                statement.bindLong(7, value.getHeight());
                statement.bindLong(8, value.getSize());
                // The value of getPath is written to the _data column in slot 9. Every reader maps
                // _data back through setPath, so path and _data are one field under two names.
                if (value.getPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getPath());
                }
                // bucket_id sits at slot 10, between _data and bucket_display_name.
                // getCacheImageItemsByBucket filters its own table on a column of this same name.
                statement.bindLong(10, value.getBucketId());
                // bucket_display_name is nullable text; a null name is stored as NULL.
                if (value.getBucketDisplayName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getBucketDisplayName());
                }
                // Latitude and longitude are stored as REAL values. The location queries treat 0.0
                // in either one as no location, so a photo at latitude 0.0, longitude 12.5 is left
                // out of them.
                statement.bindDouble(12, value.getLatitude());
                statement.bindDouble(13, value.getLongitude());
                // SQLite has no boolean type, so each flag is written as 1 or 0. The readers turn
                // any non-zero value back into true, so a stored 1 reads as true and a stored 0 as
                // false.
                final int _tmp = value.isFavorite() ? 1 : 0;
                statement.bindLong(14, _tmp);
                // The private flag is written next to favorite as 1 or 0; the public-item queries
                // require it to be 0.
                final int _tmp_1 = value.isPrivate() ? 1 : 0;
                statement.bindLong(15, _tmp_1);
                // privatePath is nullable text stored beside the private flag. The two are written
                // independently, so nothing here ties a set flag to a non-null path.
                if (value.getPrivatePath() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getPrivatePath());
                }
                // The recycled flag and recycledDate are separate columns. queryImageIds picks
                // rows where this flag is non-zero and recycledDate is at or below a cut-off given
                // by the caller.
                final int _tmp_2 = value.isRecycled() ? 1 : 0;
                statement.bindLong(17, _tmp_2);
                // recycledDate is bound as a long with no null check, so an item that was never
                // recycled still stores whatever number its getter returns.
                statement.bindLong(18, value.getRecycledDate());
                // recycleBinPath is nullable text in slot 19, written whether or not the recycled
                // flag is set.
                if (value.getRecycleBinPath() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getRecycleBinPath());
                }
                // The five place-name fields that follow, address, admin, locality, thoroughfare
                // and countryName, are each nullable. getImagesWithoutAddress looks for rows whose
                // address is still NULL.
                if (value.getAddress() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getAddress());
                }
                // admin fills slot 21 and, like the other place names, keeps NULL when the getter
                // returns null.
                if (value.getAdmin() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getAdmin());
                }
                // locality fills slot 22.
                if (value.getLocality() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getLocality());
                }
                // thoroughfare fills slot 23.
                if (value.getThoroughfare() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getThoroughfare());
                }
                // countryName fills slot 24, the last of the place-name slots.
                if (value.getCountryName() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getCountryName());
                }
                // clickTimes is written exactly as given. resetImageClickTimes later sets it to 0
                // for every row at once.
                statement.bindLong(25, value.getClickTimes());
                // label is nullable text in slot 26.
                if (value.getLabel() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.getLabel());
                }
                // The three date fields are bound as longs in slots 27 to 29, matching datetaken,
                // date_added and date_modified in the column list.
                statement.bindLong(27, value.getDateTaken());
                statement.bindLong(28, value.getDateAdded());
                statement.bindLong(29, value.getDateModified());
                // The four media date-part fields are strings, not numbers, and each may be NULL.
                if (value.getMediaYear() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, value.getMediaYear());
                }
                // mediaMonth fills slot 31 as text.
                if (value.getMediaMonth() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, value.getMediaMonth());
                }
                // mediaDay fills slot 32 as text.
                if (value.getMediaDay() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, value.getMediaDay());
                }
                // mediaTimelineMonth fills slot 33, the last one. Adding a column means adding
                // both a name in createQuery and a bind call here at the matching position.
                if (value.getMediaTimelineMonth() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, value.getMediaTimelineMonth());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes a clashing row be deleted and the new one stored. Calling
                // insertImageItem twice with the same item leaves one row holding the second
                // call's values.
                return "INSERT OR REPLACE INTO `ImageItem` (`orientation`,`_id`,`title`,`_display_name`,`mime_type`,`width`,`height`,`_size`,`_data`,`bucket_id`,`bucket_display_name`,`latitude`,`longitude`,`favorite`,`private`,`privatePath`,`recycled`,`recycledDate`,`recycleBinPath`,`address`,`admin`,`locality`,`thoroughfare`,`countryName`,`clickTimes`,`label`,`datetaken`,`date_added`,`date_modified`,`mediaYear`,`mediaMonth`,`mediaDay`,`mediaTimelineMonth`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Same pattern as the ImageItem adapter with duration and resolution put in front, giving
        // 34 slots in total.
        this.__insertionAdapterOfVideoItem = new EntityInsertionAdapter<VideoItem>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final VideoItem value) {
                // Duration is bound first as a long. Resolution is nullable text in slot 2.
                statement.bindLong(1, value.getDuration());
                if (value.getResolution() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getResolution());
                }
                // Because of the two video-only columns, the id is slot 3 here instead of 2. Every
                // shared field below sits one slot higher than in the image adapter.
                statement.bindLong(3, value.getId());
                if (value.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getTitle());
                }
                if (value.getDisplayName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getDisplayName());
                }
                if (value.getMimeType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getMimeType());
                }
                statement.bindLong(7, value.getWidth());
                statement.bindLong(8, value.getHeight());
                statement.bindLong(9, value.getSize());
                // getPath again goes into the _data column, here at slot 10.
                if (value.getPath() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getPath());
                }
                statement.bindLong(11, value.getBucketId());
                if (value.getBucketDisplayName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getBucketDisplayName());
                }
                statement.bindDouble(13, value.getLatitude());
                statement.bindDouble(14, value.getLongitude());
                // Favorite, private and recycled land in slots 15, 16 and 18 for videos, each
                // stored as 1 or 0.
                final int _tmp = value.isFavorite() ? 1 : 0;
                statement.bindLong(15, _tmp);
                final int _tmp_1 = value.isPrivate() ? 1 : 0;
                statement.bindLong(16, _tmp_1);
                if (value.getPrivatePath() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getPrivatePath());
                }
                final int _tmp_2 = value.isRecycled() ? 1 : 0;
                statement.bindLong(18, _tmp_2);
                // recycledDate is slot 19 for videos, one above its image position.
                statement.bindLong(19, value.getRecycledDate());
                if (value.getRecycleBinPath() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getRecycleBinPath());
                }
                if (value.getAddress() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getAddress());
                }
                if (value.getAdmin() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getAdmin());
                }
                if (value.getLocality() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getLocality());
                }
                if (value.getThoroughfare() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getThoroughfare());
                }
                if (value.getCountryName() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.getCountryName());
                }
                // clickTimes for videos is slot 26, the column that resetVideoClickTimes later
                // sets to 0.
                statement.bindLong(26, value.getClickTimes());
                if (value.getLabel() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, value.getLabel());
                }
                // The three dates fill slots 28 to 30 for videos.
                statement.bindLong(28, value.getDateTaken());
                statement.bindLong(29, value.getDateAdded());
                statement.bindLong(30, value.getDateModified());
                if (value.getMediaYear() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, value.getMediaYear());
                }
                if (value.getMediaMonth() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, value.getMediaMonth());
                }
                if (value.getMediaDay() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, value.getMediaDay());
                }
                // Slot 34 closes the video column list; the insert statement has exactly that many
                // placeholders.
                if (value.getMediaTimelineMonth() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, value.getMediaTimelineMonth());
                }
            }

            @Override
            public String createQuery() {
                // INSERT OR REPLACE into VideoItem. A list insert reuses this one compiled
                // statement and rebinds it for each element.
                return "INSERT OR REPLACE INTO `VideoItem` (`duration`,`resolution`,`_id`,`title`,`_display_name`,`mime_type`,`width`,`height`,`_size`,`_data`,`bucket_id`,`bucket_display_name`,`latitude`,`longitude`,`favorite`,`private`,`privatePath`,`recycled`,`recycledDate`,`recycleBinPath`,`address`,`admin`,`locality`,`thoroughfare`,`countryName`,`clickTimes`,`label`,`datetaken`,`date_added`,`date_modified`,`mediaYear`,`mediaMonth`,`mediaDay`,`mediaTimelineMonth`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__insertionAdapterOfFeaturedImageItem = new EntityInsertionAdapter<FeaturedImageItem>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement,
                             final FeaturedImageItem value) {
                // The value of getFeaturedPath is written to the column named featuredYear.
                // queryFeaturedImageItem reads that same column back into setFeaturedPath, so both
                // ends must change together.
                if (value.getFeaturedPath() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getFeaturedPath());
                }
                // Orientation and id follow the leading featuredYear slot, at 2 and 3.
                statement.bindLong(2, value.getOrientation());
                statement.bindLong(3, value.getId());
                if (value.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getTitle());
                }
                if (value.getDisplayName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getDisplayName());
                }
                if (value.getMimeType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getMimeType());
                }
                statement.bindLong(7, value.getWidth());
                statement.bindLong(8, value.getHeight());
                statement.bindLong(9, value.getSize());
                // For featured images getPath fills _data at slot 10, one higher than for plain
                // images.
                if (value.getPath() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getPath());
                }
                statement.bindLong(11, value.getBucketId());
                if (value.getBucketDisplayName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getBucketDisplayName());
                }
                statement.bindDouble(13, value.getLatitude());
                statement.bindDouble(14, value.getLongitude());
                // The three flags for featured images use slots 15, 16 and 18, as 1 or 0.
                final int _tmp = value.isFavorite() ? 1 : 0;
                statement.bindLong(15, _tmp);
                final int _tmp_1 = value.isPrivate() ? 1 : 0;
                statement.bindLong(16, _tmp_1);
                if (value.getPrivatePath() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getPrivatePath());
                }
                final int _tmp_2 = value.isRecycled() ? 1 : 0;
                statement.bindLong(18, _tmp_2);
                statement.bindLong(19, value.getRecycledDate());
                if (value.getRecycleBinPath() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getRecycleBinPath());
                }
                if (value.getAddress() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getAddress());
                }
                if (value.getAdmin() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getAdmin());
                }
                if (value.getLocality() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getLocality());
                }
                if (value.getThoroughfare() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getThoroughfare());
                }
                if (value.getCountryName() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.getCountryName());
                }
                statement.bindLong(26, value.getClickTimes());
                if (value.getLabel() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, value.getLabel());
                }
                statement.bindLong(28, value.getDateTaken());
                statement.bindLong(29, value.getDateAdded());
                statement.bindLong(30, value.getDateModified());
                if (value.getMediaYear() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, value.getMediaYear());
                }
                if (value.getMediaMonth() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, value.getMediaMonth());
                }
                if (value.getMediaDay() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, value.getMediaDay());
                }
                // mediaTimelineMonth closes the featured image list at slot 34.
                if (value.getMediaTimelineMonth() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, value.getMediaTimelineMonth());
                }
            }

            @Override
            public String createQuery() {
                // The leading featuredYear column is the only difference from the ImageItem column
                // list. Both tables are written with INSERT OR REPLACE.
                return "INSERT OR REPLACE INTO `FeaturedImageItem` (`featuredYear`,`orientation`,`_id`,`title`,`_display_name`,`mime_type`,`width`,`height`,`_size`,`_data`,`bucket_id`,`bucket_display_name`,`latitude`,`longitude`,`favorite`,`private`,`privatePath`,`recycled`,`recycledDate`,`recycleBinPath`,`address`,`admin`,`locality`,`thoroughfare`,`countryName`,`clickTimes`,`label`,`datetaken`,`date_added`,`date_modified`,`mediaYear`,`mediaMonth`,`mediaDay`,`mediaTimelineMonth`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Same layout as the VideoItem adapter with one extra leading column, for 35 slots.
        this.__insertionAdapterOfFeaturedVideoItem = new EntityInsertionAdapter<FeaturedVideoItem>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement,
                             final FeaturedVideoItem value) {
                // As with featured images, the value of getFeaturedPath goes into the featuredYear
                // column, and queryFeaturedVideoItem reads that column back into setFeaturedPath.
                if (value.getFeaturedPath() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getFeaturedPath());
                }
                // Duration, resolution and id follow in slots 2, 3 and 4, one slot later than in
                // the plain video layout.
                statement.bindLong(2, value.getDuration());
                if (value.getResolution() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getResolution());
                }
                statement.bindLong(4, value.getId());
                if (value.getTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getTitle());
                }
                if (value.getDisplayName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getDisplayName());
                }
                if (value.getMimeType() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getMimeType());
                }
                statement.bindLong(8, value.getWidth());
                statement.bindLong(9, value.getHeight());
                statement.bindLong(10, value.getSize());
                // _data is slot 11 in the featured video layout.
                if (value.getPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getPath());
                }
                statement.bindLong(12, value.getBucketId());
                if (value.getBucketDisplayName() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getBucketDisplayName());
                }
                statement.bindDouble(14, value.getLatitude());
                statement.bindDouble(15, value.getLongitude());
                // Flags go into slots 16, 17 and 19 here.
                final int _tmp = value.isFavorite() ? 1 : 0;
                statement.bindLong(16, _tmp);
                final int _tmp_1 = value.isPrivate() ? 1 : 0;
                statement.bindLong(17, _tmp_1);
                if (value.getPrivatePath() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getPrivatePath());
                }
                final int _tmp_2 = value.isRecycled() ? 1 : 0;
                statement.bindLong(19, _tmp_2);
                statement.bindLong(20, value.getRecycledDate());
                if (value.getRecycleBinPath() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getRecycleBinPath());
                }
                if (value.getAddress() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getAddress());
                }
                if (value.getAdmin() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getAdmin());
                }
                if (value.getLocality() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getLocality());
                }
                if (value.getThoroughfare() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.getThoroughfare());
                }
                if (value.getCountryName() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.getCountryName());
                }
                statement.bindLong(27, value.getClickTimes());
                if (value.getLabel() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, value.getLabel());
                }
                statement.bindLong(29, value.getDateTaken());
                statement.bindLong(30, value.getDateAdded());
                statement.bindLong(31, value.getDateModified());
                if (value.getMediaYear() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, value.getMediaYear());
                }
                if (value.getMediaMonth() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, value.getMediaMonth());
                }
                if (value.getMediaDay() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, value.getMediaDay());
                }
                if (value.getMediaTimelineMonth() == null) {
                    // Slot 35 is the last of the featured video columns.
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, value.getMediaTimelineMonth());
                }
            }

            @Override
            public String createQuery() {
                // INSERT OR REPLACE into FeaturedVideoItem with 35 placeholders, matching the 35
                // bind calls above.
                return "INSERT OR REPLACE INTO `FeaturedVideoItem` (`featuredYear`,`duration`,`resolution`,`_id`,`title`,`_display_name`,`mime_type`,`width`,`height`,`_size`,`_data`,`bucket_id`,`bucket_display_name`,`latitude`,`longitude`,`favorite`,`private`,`privatePath`,`recycled`,`recycledDate`,`recycleBinPath`,`address`,`admin`,`locality`,`thoroughfare`,`countryName`,`clickTimes`,`label`,`datetaken`,`date_added`,`date_modified`,`mediaYear`,`mediaMonth`,`mediaDay`,`mediaTimelineMonth`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Three-column adapter: bucket_id, the nullable _data string and add_time.
        this.__insertionAdapterOfTopAlbum = new EntityInsertionAdapter<TopAlbum>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final TopAlbum value) {
                // bucket_id is bound first and is also the only value the deletion adapter for
                // this table matches on.
                statement.bindLong(1, value.getBucketId());
                // A null data string is stored as SQL NULL rather than skipped.
                if (value.getData() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getData());
                }
                // add_time is bound as a long with no null check.
                statement.bindLong(3, value.getAddTime());
            }

            @Override
            public String createQuery() {
                // With OR REPLACE, inserting a TopAlbum that clashes with an existing row's key
                // replaces that row rather than failing.
                return "INSERT OR REPLACE INTO `TopAlbum` (`bucket_id`,`_data`,`add_time`) VALUES (?,?,?)";
            }
        };
        // Binds the same 33 fields in the same order as the ImageItem adapter. Only the table name
        // and the conflict rule in createQuery differ.
        this.__insertionAdapterOfCacheImageItem = new EntityInsertionAdapter<CacheImageItem>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final CacheImageItem value) {
                // Orientation and id take slots 1 and 2, as for ImageItem.
                statement.bindLong(1, value.getOrientation());
                statement.bindLong(2, value.getId());
                if (value.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTitle());
                }
                if (value.getDisplayName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getDisplayName());
                }
                if (value.getMimeType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getMimeType());
                }
                statement.bindLong(6, value.getWidth());
                statement.bindLong(7, value.getHeight());
                statement.bindLong(8, value.getSize());
                // _data is slot 9, as in the ImageItem layout.
                if (value.getPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getPath());
                }
                statement.bindLong(10, value.getBucketId());
                if (value.getBucketDisplayName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getBucketDisplayName());
                }
                statement.bindDouble(12, value.getLatitude());
                statement.bindDouble(13, value.getLongitude());
                // The flags go into slots 14, 15 and 17 as 1 or 0.
                final int _tmp = value.isFavorite() ? 1 : 0;
                statement.bindLong(14, _tmp);
                final int _tmp_1 = value.isPrivate() ? 1 : 0;
                statement.bindLong(15, _tmp_1);
                if (value.getPrivatePath() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getPrivatePath());
                }
                final int _tmp_2 = value.isRecycled() ? 1 : 0;
                statement.bindLong(17, _tmp_2);
                statement.bindLong(18, value.getRecycledDate());
                if (value.getRecycleBinPath() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getRecycleBinPath());
                }
                if (value.getAddress() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getAddress());
                }
                if (value.getAdmin() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getAdmin());
                }
                if (value.getLocality() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getLocality());
                }
                if (value.getThoroughfare() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getThoroughfare());
                }
                if (value.getCountryName() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getCountryName());
                }
                statement.bindLong(25, value.getClickTimes());
                if (value.getLabel() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.getLabel());
                }
                statement.bindLong(27, value.getDateTaken());
                statement.bindLong(28, value.getDateAdded());
                statement.bindLong(29, value.getDateModified());
                if (value.getMediaYear() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, value.getMediaYear());
                }
                if (value.getMediaMonth() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, value.getMediaMonth());
                }
                if (value.getMediaDay() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, value.getMediaDay());
                }
                // Slot 33 is the last cache image column.
                if (value.getMediaTimelineMonth() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, value.getMediaTimelineMonth());
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT: if one row in a batch clashes with an existing key, SQLite throws and
                // insertCacheImageItems never marks its transaction successful. Every row inserted
                // earlier in that call is then rolled back.
                return "INSERT OR ABORT INTO `CacheImageItem` (`orientation`,`_id`,`title`,`_display_name`,`mime_type`,`width`,`height`,`_size`,`_data`,`bucket_id`,`bucket_display_name`,`latitude`,`longitude`,`favorite`,`private`,`privatePath`,`recycled`,`recycledDate`,`recycleBinPath`,`address`,`admin`,`locality`,`thoroughfare`,`countryName`,`clickTimes`,`label`,`datetaken`,`date_added`,`date_modified`,`mediaYear`,`mediaMonth`,`mediaDay`,`mediaTimelineMonth`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Same 34-slot layout as the VideoItem adapter, writing to CacheVideoItem.
        this.__insertionAdapterOfCacheVideoItem = new EntityInsertionAdapter<CacheVideoItem>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final CacheVideoItem value) {
                // Duration in slot 1, resolution in slot 2, id in slot 3.
                statement.bindLong(1, value.getDuration());
                if (value.getResolution() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getResolution());
                }
                statement.bindLong(3, value.getId());
                if (value.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getTitle());
                }
                if (value.getDisplayName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getDisplayName());
                }
                if (value.getMimeType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getMimeType());
                }
                statement.bindLong(7, value.getWidth());
                statement.bindLong(8, value.getHeight());
                statement.bindLong(9, value.getSize());
                // _data is slot 10 for cached videos, as for videos.
                if (value.getPath() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getPath());
                }
                statement.bindLong(11, value.getBucketId());
                if (value.getBucketDisplayName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getBucketDisplayName());
                }
                statement.bindDouble(13, value.getLatitude());
                statement.bindDouble(14, value.getLongitude());
                final int _tmp = value.isFavorite() ? 1 : 0;
                statement.bindLong(15, _tmp);
                final int _tmp_1 = value.isPrivate() ? 1 : 0;
                statement.bindLong(16, _tmp_1);
                if (value.getPrivatePath() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getPrivatePath());
                }
                final int _tmp_2 = value.isRecycled() ? 1 : 0;
                statement.bindLong(18, _tmp_2);
                statement.bindLong(19, value.getRecycledDate());
                if (value.getRecycleBinPath() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getRecycleBinPath());
                }
                if (value.getAddress() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getAddress());
                }
                if (value.getAdmin() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getAdmin());
                }
                if (value.getLocality() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getLocality());
                }
                if (value.getThoroughfare() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getThoroughfare());
                }
                if (value.getCountryName() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.getCountryName());
                }
                statement.bindLong(26, value.getClickTimes());
                if (value.getLabel() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, value.getLabel());
                }
                statement.bindLong(28, value.getDateTaken());
                statement.bindLong(29, value.getDateAdded());
                statement.bindLong(30, value.getDateModified());
                if (value.getMediaYear() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, value.getMediaYear());
                }
                if (value.getMediaMonth() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, value.getMediaMonth());
                }
                if (value.getMediaDay() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, value.getMediaDay());
                }
                // Slot 34 ends the cached video column list.
                if (value.getMediaTimelineMonth() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, value.getMediaTimelineMonth());
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT again, so a duplicate cached video within one list, or one already
                // stored, fails the whole list.
                return "INSERT OR ABORT INTO `CacheVideoItem` (`duration`,`resolution`,`_id`,`title`,`_display_name`,`mime_type`,`width`,`height`,`_size`,`_data`,`bucket_id`,`bucket_display_name`,`latitude`,`longitude`,`favorite`,`private`,`privatePath`,`recycled`,`recycledDate`,`recycleBinPath`,`address`,`admin`,`locality`,`thoroughfare`,`countryName`,`clickTimes`,`label`,`datetaken`,`date_added`,`date_modified`,`mediaYear`,`mediaMonth`,`mediaDay`,`mediaTimelineMonth`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Deletion adapters bind only the key. handle runs the DELETE once and returns the number
        // of rows removed, which every caller in this class discards.
        this.__deletionAdapterOfImageItem = new EntityDeletionOrUpdateAdapter<ImageItem>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final ImageItem value) {
                // Only the id is read from the entity. An id with no matching row deletes nothing
                // and raises no error.
                statement.bindLong(1, value.getId());
            }

            @Override
            public String createQuery() {
                // Deleting by _id removes every row that has that id; when _id is unique that is
                // one row.
                return "DELETE FROM `ImageItem` WHERE `_id` = ?";
            }
        };
        // VideoItem deletion keyed on _id.
        this.__deletionAdapterOfVideoItem = new EntityDeletionOrUpdateAdapter<VideoItem>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final VideoItem value) {
                // The id is the only value bound, taken from the entity's getter.
                statement.bindLong(1, value.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `VideoItem` WHERE `_id` = ?";
            }
        };
        // FeaturedImageItem deletion by _id. The DELETE names only this table, so removing a
        // featured row leaves any ImageItem row with the same id in place.
        this.__deletionAdapterOfFeaturedImageItem = new EntityDeletionOrUpdateAdapter<FeaturedImageItem>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement,
                             final FeaturedImageItem value) {
                statement.bindLong(1, value.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `FeaturedImageItem` WHERE `_id` = ?";
            }
        };
        // FeaturedVideoItem deletion by _id. The VideoItem table is not touched.
        this.__deletionAdapterOfFeaturedVideoItem = new EntityDeletionOrUpdateAdapter<FeaturedVideoItem>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement,
                             final FeaturedVideoItem value) {
                statement.bindLong(1, value.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `FeaturedVideoItem` WHERE `_id` = ?";
            }
        };
        // TopAlbum deletion keyed on bucket_id rather than _id.
        this.__deletionAdapterOfTopAlbum = new EntityDeletionOrUpdateAdapter<TopAlbum>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final TopAlbum value) {
                // Binding bucketId here means the passed object only needs its bucket id set; its
                // data and add time are ignored.
                statement.bindLong(1, value.getBucketId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `TopAlbum` WHERE `bucket_id` = ?";
            }
        };
        // CacheImageItem deletion by _id, independent of the ImageItem table.
        this.__deletionAdapterOfCacheImageItem = new EntityDeletionOrUpdateAdapter<CacheImageItem>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final CacheImageItem value) {
                statement.bindLong(1, value.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `CacheImageItem` WHERE `_id` = ?";
            }
        };
        // CacheVideoItem deletion by _id, independent of the VideoItem table.
        this.__deletionAdapterOfCacheVideoItem = new EntityDeletionOrUpdateAdapter<CacheVideoItem>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final CacheVideoItem value) {
                statement.bindLong(1, value.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `CacheVideoItem` WHERE `_id` = ?";
            }
        };
        // Update adapter: slots 1 to 33 set every column in the same order as the insert, then
        // slot 34 selects the row to change.
        this.__updateAdapterOfImageItem = new EntityDeletionOrUpdateAdapter<ImageItem>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final ImageItem value) {
                // Orientation comes first, as in the insert bind, so the SET list and the bind
                // calls stay aligned slot for slot.
                statement.bindLong(1, value.getOrientation());
                // The id is written into the _id column as well as used in the WHERE. Both come
                // from the same getter, so for an item with id 42 the row with _id 42 is rewritten
                // and keeps _id 42.
                statement.bindLong(2, value.getId());
                if (value.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTitle());
                }
                if (value.getDisplayName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getDisplayName());
                }
                if (value.getMimeType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getMimeType());
                }
                statement.bindLong(6, value.getWidth());
                statement.bindLong(7, value.getHeight());
                statement.bindLong(8, value.getSize());
                if (value.getPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getPath());
                }
                statement.bindLong(10, value.getBucketId());
                if (value.getBucketDisplayName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getBucketDisplayName());
                }
                // Coordinates are rewritten as REAL values; setting them to 0.0 takes the image
                // out of both location queries.
                statement.bindDouble(12, value.getLatitude());
                statement.bindDouble(13, value.getLongitude());
                // Flags are rewritten as 1 or 0 on every update, so an update can clear the
                // favorite flag set by setImageFavorite if the entity still holds false.
                final int _tmp = value.isFavorite() ? 1 : 0;
                statement.bindLong(14, _tmp);
                final int _tmp_1 = value.isPrivate() ? 1 : 0;
                statement.bindLong(15, _tmp_1);
                if (value.getPrivatePath() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getPrivatePath());
                }
                final int _tmp_2 = value.isRecycled() ? 1 : 0;
                statement.bindLong(17, _tmp_2);
                statement.bindLong(18, value.getRecycledDate());
                if (value.getRecycleBinPath() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getRecycleBinPath());
                }
                if (value.getAddress() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getAddress());
                }
                if (value.getAdmin() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getAdmin());
                }
                if (value.getLocality() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getLocality());
                }
                if (value.getThoroughfare() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getThoroughfare());
                }
                if (value.getCountryName() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getCountryName());
                }
                // An update also overwrites clickTimes with the entity's current count.
                statement.bindLong(25, value.getClickTimes());
                if (value.getLabel() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.getLabel());
                }
                statement.bindLong(27, value.getDateTaken());
                statement.bindLong(28, value.getDateAdded());
                statement.bindLong(29, value.getDateModified());
                if (value.getMediaYear() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, value.getMediaYear());
                }
                if (value.getMediaMonth() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, value.getMediaMonth());
                }
                if (value.getMediaDay() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, value.getMediaDay());
                }
                if (value.getMediaTimelineMonth() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, value.getMediaTimelineMonth());
                }
                // Slot 34 is the WHERE _id = ? placeholder. It must be bound on every call,
                // otherwise the WHERE clause would not match this item's id.
                statement.bindLong(34, value.getId());
            }

            @Override
            public String createQuery() {
                // UPDATE OR ABORT: if the new values break a constraint, the statement throws and
                // the transaction around it rolls back. A missing row is never created.
                return "UPDATE OR ABORT `ImageItem` SET `orientation` = ?,`_id` = ?,`title` = ?,`_display_name` = ?,`mime_type` = ?,`width` = ?,`height` = ?,`_size` = ?,`_data` = ?,`bucket_id` = ?,`bucket_display_name` = ?,`latitude` = ?,`longitude` = ?,`favorite` = ?,`private` = ?,`privatePath` = ?,`recycled` = ?,`recycledDate` = ?,`recycleBinPath` = ?,`address` = ?,`admin` = ?,`locality` = ?,`thoroughfare` = ?,`countryName` = ?,`clickTimes` = ?,`label` = ?,`datetaken` = ?,`date_added` = ?,`date_modified` = ?,`mediaYear` = ?,`mediaMonth` = ?,`mediaDay` = ?,`mediaTimelineMonth` = ? WHERE `_id` = ?";
            }
        };
        // VideoItem update with the two video columns first: 34 SET slots plus the WHERE slot.
        this.__updateAdapterOfVideoItem = new EntityDeletionOrUpdateAdapter<VideoItem>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final VideoItem value) {
                // Duration and resolution lead, then the id in slot 3.
                statement.bindLong(1, value.getDuration());
                if (value.getResolution() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getResolution());
                }
                statement.bindLong(3, value.getId());
                if (value.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getTitle());
                }
                if (value.getDisplayName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getDisplayName());
                }
                if (value.getMimeType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getMimeType());
                }
                statement.bindLong(7, value.getWidth());
                statement.bindLong(8, value.getHeight());
                statement.bindLong(9, value.getSize());
                if (value.getPath() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getPath());
                }
                statement.bindLong(11, value.getBucketId());
                if (value.getBucketDisplayName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getBucketDisplayName());
                }
                statement.bindDouble(13, value.getLatitude());
                statement.bindDouble(14, value.getLongitude());
                // Video flags are rewritten in slots 15, 16 and 18.
                final int _tmp = value.isFavorite() ? 1 : 0;
                statement.bindLong(15, _tmp);
                final int _tmp_1 = value.isPrivate() ? 1 : 0;
                statement.bindLong(16, _tmp_1);
                if (value.getPrivatePath() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getPrivatePath());
                }
                final int _tmp_2 = value.isRecycled() ? 1 : 0;
                statement.bindLong(18, _tmp_2);
                statement.bindLong(19, value.getRecycledDate());
                if (value.getRecycleBinPath() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getRecycleBinPath());
                }
                if (value.getAddress() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getAddress());
                }
                if (value.getAdmin() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getAdmin());
                }
                if (value.getLocality() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getLocality());
                }
                if (value.getThoroughfare() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getThoroughfare());
                }
                if (value.getCountryName() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.getCountryName());
                }
                statement.bindLong(26, value.getClickTimes());
                if (value.getLabel() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, value.getLabel());
                }
                statement.bindLong(28, value.getDateTaken());
                statement.bindLong(29, value.getDateAdded());
                statement.bindLong(30, value.getDateModified());
                if (value.getMediaYear() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, value.getMediaYear());
                }
                if (value.getMediaMonth() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, value.getMediaMonth());
                }
                if (value.getMediaDay() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, value.getMediaDay());
                }
                if (value.getMediaTimelineMonth() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, value.getMediaTimelineMonth());
                }
                // Slot 35 carries the id for the WHERE clause.
                statement.bindLong(35, value.getId());
            }

            @Override
            public String createQuery() {
                // UPDATE OR ABORT on VideoItem, matched by _id.
                return "UPDATE OR ABORT `VideoItem` SET `duration` = ?,`resolution` = ?,`_id` = ?,`title` = ?,`_display_name` = ?,`mime_type` = ?,`width` = ?,`height` = ?,`_size` = ?,`_data` = ?,`bucket_id` = ?,`bucket_display_name` = ?,`latitude` = ?,`longitude` = ?,`favorite` = ?,`private` = ?,`privatePath` = ?,`recycled` = ?,`recycledDate` = ?,`recycleBinPath` = ?,`address` = ?,`admin` = ?,`locality` = ?,`thoroughfare` = ?,`countryName` = ?,`clickTimes` = ?,`label` = ?,`datetaken` = ?,`date_added` = ?,`date_modified` = ?,`mediaYear` = ?,`mediaMonth` = ?,`mediaDay` = ?,`mediaTimelineMonth` = ? WHERE `_id` = ?";
            }
        };
        // FeaturedImageItem update. Slot 1 refills featuredYear from getFeaturedPath, the same
        // mapping its insert uses.
        this.__updateAdapterOfFeaturedImageItem = new EntityDeletionOrUpdateAdapter<FeaturedImageItem>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement,
                             final FeaturedImageItem value) {
                // A null featured path writes NULL into featuredYear on update, replacing any
                // earlier value.
                if (value.getFeaturedPath() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getFeaturedPath());
                }
                // Orientation and id in slots 2 and 3, as in the featured insert.
                statement.bindLong(2, value.getOrientation());
                statement.bindLong(3, value.getId());
                if (value.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getTitle());
                }
                if (value.getDisplayName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getDisplayName());
                }
                if (value.getMimeType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getMimeType());
                }
                statement.bindLong(7, value.getWidth());
                statement.bindLong(8, value.getHeight());
                statement.bindLong(9, value.getSize());
                if (value.getPath() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getPath());
                }
                statement.bindLong(11, value.getBucketId());
                if (value.getBucketDisplayName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getBucketDisplayName());
                }
                statement.bindDouble(13, value.getLatitude());
                statement.bindDouble(14, value.getLongitude());
                final int _tmp = value.isFavorite() ? 1 : 0;
                statement.bindLong(15, _tmp);
                final int _tmp_1 = value.isPrivate() ? 1 : 0;
                statement.bindLong(16, _tmp_1);
                if (value.getPrivatePath() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getPrivatePath());
                }
                final int _tmp_2 = value.isRecycled() ? 1 : 0;
                statement.bindLong(18, _tmp_2);
                statement.bindLong(19, value.getRecycledDate());
                if (value.getRecycleBinPath() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getRecycleBinPath());
                }
                if (value.getAddress() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getAddress());
                }
                if (value.getAdmin() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getAdmin());
                }
                if (value.getLocality() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getLocality());
                }
                if (value.getThoroughfare() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getThoroughfare());
                }
                if (value.getCountryName() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.getCountryName());
                }
                statement.bindLong(26, value.getClickTimes());
                if (value.getLabel() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, value.getLabel());
                }
                statement.bindLong(28, value.getDateTaken());
                statement.bindLong(29, value.getDateAdded());
                statement.bindLong(30, value.getDateModified());
                if (value.getMediaYear() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, value.getMediaYear());
                }
                if (value.getMediaMonth() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, value.getMediaMonth());
                }
                if (value.getMediaDay() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, value.getMediaDay());
                }
                if (value.getMediaTimelineMonth() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, value.getMediaTimelineMonth());
                }
                // Slot 35 is the WHERE id for the featured image row.
                statement.bindLong(35, value.getId());
            }

            @Override
            public String createQuery() {
                // Rewrites all 34 featured image columns of the row whose _id matches.
                return "UPDATE OR ABORT `FeaturedImageItem` SET `featuredYear` = ?,`orientation` = ?,`_id` = ?,`title` = ?,`_display_name` = ?,`mime_type` = ?,`width` = ?,`height` = ?,`_size` = ?,`_data` = ?,`bucket_id` = ?,`bucket_display_name` = ?,`latitude` = ?,`longitude` = ?,`favorite` = ?,`private` = ?,`privatePath` = ?,`recycled` = ?,`recycledDate` = ?,`recycleBinPath` = ?,`address` = ?,`admin` = ?,`locality` = ?,`thoroughfare` = ?,`countryName` = ?,`clickTimes` = ?,`label` = ?,`datetaken` = ?,`date_added` = ?,`date_modified` = ?,`mediaYear` = ?,`mediaMonth` = ?,`mediaDay` = ?,`mediaTimelineMonth` = ? WHERE `_id` = ?";
            }
        };
        // FeaturedVideoItem update: 35 SET slots and the WHERE id in slot 36.
        this.__updateAdapterOfFeaturedVideoItem = new EntityDeletionOrUpdateAdapter<FeaturedVideoItem>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement,
                             final FeaturedVideoItem value) {
                // featuredYear again receives the value of getFeaturedPath.
                if (value.getFeaturedPath() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getFeaturedPath());
                }
                // Duration and resolution take slots 2 and 3, and the id slot 4.
                statement.bindLong(2, value.getDuration());
                if (value.getResolution() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getResolution());
                }
                statement.bindLong(4, value.getId());
                if (value.getTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getTitle());
                }
                if (value.getDisplayName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getDisplayName());
                }
                if (value.getMimeType() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getMimeType());
                }
                statement.bindLong(8, value.getWidth());
                statement.bindLong(9, value.getHeight());
                statement.bindLong(10, value.getSize());
                if (value.getPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getPath());
                }
                statement.bindLong(12, value.getBucketId());
                if (value.getBucketDisplayName() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getBucketDisplayName());
                }
                statement.bindDouble(14, value.getLatitude());
                statement.bindDouble(15, value.getLongitude());
                final int _tmp = value.isFavorite() ? 1 : 0;
                statement.bindLong(16, _tmp);
                final int _tmp_1 = value.isPrivate() ? 1 : 0;
                statement.bindLong(17, _tmp_1);
                if (value.getPrivatePath() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getPrivatePath());
                }
                final int _tmp_2 = value.isRecycled() ? 1 : 0;
                statement.bindLong(19, _tmp_2);
                statement.bindLong(20, value.getRecycledDate());
                if (value.getRecycleBinPath() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getRecycleBinPath());
                }
                if (value.getAddress() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getAddress());
                }
                if (value.getAdmin() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getAdmin());
                }
                if (value.getLocality() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getLocality());
                }
                if (value.getThoroughfare() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.getThoroughfare());
                }
                if (value.getCountryName() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.getCountryName());
                }
                statement.bindLong(27, value.getClickTimes());
                if (value.getLabel() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, value.getLabel());
                }
                statement.bindLong(29, value.getDateTaken());
                statement.bindLong(30, value.getDateAdded());
                statement.bindLong(31, value.getDateModified());
                if (value.getMediaYear() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, value.getMediaYear());
                }
                if (value.getMediaMonth() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, value.getMediaMonth());
                }
                if (value.getMediaDay() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, value.getMediaDay());
                }
                if (value.getMediaTimelineMonth() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, value.getMediaTimelineMonth());
                }
                // Slot 36, the last, selects the row by id.
                statement.bindLong(36, value.getId());
            }

            @Override
            public String createQuery() {
                // UPDATE OR ABORT on FeaturedVideoItem. A broken constraint throws, and nothing
                // done in the enclosing transaction is kept.
                return "UPDATE OR ABORT `FeaturedVideoItem` SET `featuredYear` = ?,`duration` = ?,`resolution` = ?,`_id` = ?,`title` = ?,`_display_name` = ?,`mime_type` = ?,`width` = ?,`height` = ?,`_size` = ?,`_data` = ?,`bucket_id` = ?,`bucket_display_name` = ?,`latitude` = ?,`longitude` = ?,`favorite` = ?,`private` = ?,`privatePath` = ?,`recycled` = ?,`recycledDate` = ?,`recycleBinPath` = ?,`address` = ?,`admin` = ?,`locality` = ?,`thoroughfare` = ?,`countryName` = ?,`clickTimes` = ?,`label` = ?,`datetaken` = ?,`date_added` = ?,`date_modified` = ?,`mediaYear` = ?,`mediaMonth` = ?,`mediaDay` = ?,`mediaTimelineMonth` = ? WHERE `_id` = ?";
            }
        };
        // Statement with no parameters, reused across calls to resetImageClickTimes.
        this.__preparedStmtOfResetImageClickTimes = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every ImageItem row gets clickTimes 0, including
                // private and recycled ones. On an empty table it changes nothing and does not
                // fail.
                final String _query = "UPDATE ImageItem SET clickTimes = 0";
                return _query;
            }
        };
        // Video counterpart, reused by resetVideoClickTimes.
        this.__preparedStmtOfResetVideoClickTimes = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Every VideoItem row is reset, with no filter.
                final String _query = "UPDATE VideoItem SET clickTimes = 0";
                return _query;
            }
        };
        // Used by setImageFavorite, which binds the id into the one slot.
        this.__preparedStmtOfSetImageFavorite = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Sets favorite to 1 only for the given id. An id that matches no row updates
                // nothing.
                final String _query = "UPDATE ImageItem SET favorite = 1 WHERE _id =?";
                return _query;
            }
        };
        // Used by unsetImageFavorite.
        this.__preparedStmtOfUnsetImageFavorite = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Sets favorite to 0 for one id. The other columns, including clickTimes, are left
                // as they are.
                final String _query = "UPDATE ImageItem SET favorite = 0 WHERE _id=? ";
                return _query;
            }
        };
        // Used by setVideoFavorite.
        this.__preparedStmtOfSetVideoFavorite = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only the favorite column of the matching VideoItem row changes.
                final String _query = "UPDATE VideoItem SET favorite = 1 WHERE _id =?";
                return _query;
            }
        };
        // Used by unsetVideoFavorite.
        this.__preparedStmtOfUnsetVideoFavorite = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Clears favorite for one VideoItem row. On a row already at 0 it simply writes 0
                // again.
                final String _query = "UPDATE VideoItem SET favorite = 0 WHERE _id=?";
                return _query;
            }
        };
    }

    /**
     * Writes one image in its own transaction. The order is begin, insert, mark successful, then
     * end in finally. If insert throws, the success mark is never set and endTransaction rolls the
     * work back.
     */
    @Override
    public void insertImageItem(final ImageItem imageItem) {
        // Room's check that this blocking call is not made while a suspending Room transaction is
        // in progress. It throws in that case and passes straight through otherwise.
        __db.assertNotSuspendingTransaction();
        // If the caller already has a transaction open, this one nests inside it, and nothing is
        // committed until the outermost transaction ends successfully.
        __db.beginTransaction();
        try {
            // The adapter acquires its shared compiled statement, binds the 33 fields, executes
            // the insert and then releases the statement.
            __insertionAdapterOfImageItem.insert(imageItem);
            // Reached only when the insert returned normally; this mark is what lets
            // endTransaction commit.
            __db.setTransactionSuccessful();
        } finally {
            // Always runs. It commits if the transaction was marked successful and rolls back
            // otherwise.
            __db.endTransaction();
        }
    }

    /**
     * Deletes one image row by id inside a transaction. An absent id leaves the table unchanged
     * and raises no error.
     */
    @Override
    public void deleteImageItem(final ImageItem imageItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of deleted rows. It is discarded, so callers cannot tell
            // whether anything was removed.
            __deletionAdapterOfImageItem.handle(imageItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Rewrites the stored image row that has this item's id with every field of the item.
     */
    @Override
    public void updateImageItem(final ImageItem imageItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The changed-row count is dropped. An item that was never inserted changes 0 rows and
            // throws nothing.
            __updateAdapterOfImageItem.handle(imageItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Single video insert that replaces any row it clashes with on key, committed in its own
     * transaction.
     */
    @Override
    public void insertVideoItem(final VideoItem videoItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Binds the 34 video fields in the order set up in the constructor.
            __insertionAdapterOfVideoItem.insert(videoItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes one video row by id in its own transaction.
     */
    @Override
    public void deleteVideoItem(final VideoItem videoItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Only the video's id is used by the DELETE.
            __deletionAdapterOfVideoItem.handle(videoItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Full-row update of one video, matched on id.
     */
    @Override
    public void updateVideoItem(final VideoItem videoItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A video with no stored row leads to no change and no exception.
            __updateAdapterOfVideoItem.handle(videoItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts a whole list in one transaction, so either every item is stored or, if any insert
     * throws, none of them is. An empty list opens and commits a transaction that writes nothing.
     */
    @Override
    public void insertImageItems(final List<ImageItem> imageItemList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The list overload reuses one compiled statement and rebinds it for each element in
            // list order. With OR REPLACE, two entries that clash on the key leave the later one
            // stored.
            __insertionAdapterOfImageItem.insert(imageItemList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * List insert for videos, all-or-nothing within one transaction.
     */
    @Override
    public void insertVideoItems(final List<VideoItem> videoItemList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // As with images, a later entry that clashes with an earlier one in the same list
            // overwrites it.
            __insertionAdapterOfVideoItem.insert(videoItemList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts featured images as one unit. Only the FeaturedImageItem table is written; ImageItem
     * rows are untouched.
     */
    @Override
    public void insertFeaturedImageItems(final List<FeaturedImageItem> imageItemList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each element is bound into the 34-slot featured image statement in turn.
            __insertionAdapterOfFeaturedImageItem.insert(imageItemList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts featured videos as one unit into the FeaturedVideoItem table only.
     */
    @Override
    public void insertFeaturedVideoItems(final List<FeaturedVideoItem> videoItemList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each element fills the 35-slot featured video statement in turn.
            __insertionAdapterOfFeaturedVideoItem.insert(videoItemList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes each image in the list by id, all in one transaction. Ids with no row are passed
     * over without error.
     */
    @Override
    public void removeImages(final List<ImageItem> imageItemList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the DELETE once per element and sums the affected counts; the
            // total is discarded.
            __deletionAdapterOfImageItem.handleMultiple(imageItemList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Video counterpart of removeImages, deleting by id in one transaction.
     */
    @Override
    public void removeVideos(final List<VideoItem> videoItemList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One DELETE per list element, in list order.
            __deletionAdapterOfVideoItem.handleMultiple(videoItemList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes one featured image row by id. A matching ImageItem row, if any, stays.
     */
    @Override
    public void deleteFeaturedImageItem(final FeaturedImageItem featuredImageItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfFeaturedImageItem.handle(featuredImageItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes one featured video row by id, leaving the VideoItem table alone.
     */
    @Override
    public void deleteFeaturedVideoItem(final FeaturedVideoItem featuredVideoItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfFeaturedVideoItem.handle(featuredVideoItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * List form of featured image deletion, committed together.
     */
    @Override
    public void deleteFeaturedImageItems(final List<FeaturedImageItem> imageItemList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Every element's id is deleted before the single commit.
            __deletionAdapterOfFeaturedImageItem.handleMultiple(imageItemList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * List form of featured video deletion, committed together.
     */
    @Override
    public void deleteFeaturedVideoItems(final List<FeaturedVideoItem> videoItemList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfFeaturedVideoItem.handleMultiple(videoItemList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes cached image rows by id in one transaction; other tables are untouched.
     */
    @Override
    public void deleteCacheImageItems(final List<CacheImageItem> cacheImageItemList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // An empty list runs no DELETE and the transaction commits with no change.
            __deletionAdapterOfCacheImageItem.handleMultiple(cacheImageItemList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes cached video rows by id in one transaction.
     */
    @Override
    public void deleteCacheVideoItems(final List<CacheVideoItem> cacheVideoItemList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfCacheVideoItem.handleMultiple(cacheVideoItemList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates each image in the list by id within one transaction. If one update aborts on a
     * constraint, the earlier updates in the same call are rolled back too.
     */
    @Override
    public void updateImageItems(final List<ImageItem> imageItemList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One UPDATE per element, executed in list order; later elements with the same id
            // overwrite what earlier ones wrote.
            __updateAdapterOfImageItem.handleMultiple(imageItemList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * List update for videos, all-or-nothing.
     */
    @Override
    public void updateVideoItems(final List<VideoItem> videoItemList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same per-element UPDATE pattern as updateImageItems.
            __updateAdapterOfVideoItem.handleMultiple(videoItemList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Rewrites one featured image row, matched by id.
     */
    @Override
    public void updateFeaturedImageItem(final FeaturedImageItem featuredImageItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfFeaturedImageItem.handle(featuredImageItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Rewrites one featured video row, matched by id.
     */
    @Override
    public void updateFeaturedVideoItem(final FeaturedVideoItem featuredVideoItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfFeaturedVideoItem.handle(featuredVideoItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates a list of featured images in one transaction.
     */
    @Override
    public void updateFeaturedImageItems(final List<FeaturedImageItem> imageItemList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfFeaturedImageItem.handleMultiple(imageItemList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates a list of featured videos in one transaction.
     */
    @Override
    public void updateFeaturedVideoItems(final List<FeaturedVideoItem> videoItemList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfFeaturedVideoItem.handleMultiple(videoItemList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns every image that is neither private nor recycled, highest id first. The result is
     * never null: no match gives an empty list.
     */
    @Override
    public List<ImageItem> getPublicImageItems() {
        // Example: rows with (_id, private, recycled) of (5,0,0), (9,0,1) and (7,0,0) return ids 7
        // then 5. Row 9 is dropped because it is recycled.
        final String _sql = "SELECT * FROM ImageItem WHERE private == 0 AND recycled == 0 ORDER BY _id DESC";
        // Takes a query object from Room's pool, sized for zero arguments. It must be released
        // once the cursor is done, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Same suspending-transaction guard as the write methods, checked before the query runs.
        __db.assertNotSuspendingTransaction();
        // false asks Room not to copy the cursor into memory first, and null means the query
        // cannot be cancelled. The live cursor is read row by row below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. A missing column
            // throws IllegalArgumentException here instead of returning wrong data, so renaming a
            // column in the table breaks these reads.
            final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDatetaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfMediaYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMediaMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfMediaDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfMediaTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
            // Presized to the row count so the list need not grow while it fills.
            final List<ImageItem> _result = new ArrayList<ImageItem>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext on an empty result ends the
            // loop at once and the empty list is returned.
            while (_cursor.moveToNext()) {
                final ImageItem _item;
                final int _tmpOrientation;
                // Orientation is read before the object exists because the entity is constructed
                // from the id first.
                _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                // Construction takes the id; every other field arrives through a setter below. The
                // id is read with getInt, so it is held as an int.
                _item = new ImageItem(_tmpId);
                _item.setOrientation(_tmpOrientation);
                final String _tmpTitle;
                // Each text column is checked with isNull and mapped to Java null explicitly
                // before the setter is called.
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _item.setDisplayName(_tmpDisplayName);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _item.setMimeType(_tmpMimeType);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _item.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _item.setHeight(_tmpHeight);
                final long _tmpSize;
                // Size is read with getLong, matching the long it was bound as, so values above
                // the int range are kept.
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                // The _data column is what setPath receives, mirroring slot 9 of the insert bind.
                _item.setPath(_tmpData);
                final int _tmpBucketId;
                _tmpBucketId = _cursor.getInt(_cursorIndexOfBucketId);
                _item.setBucketId(_tmpBucketId);
                final String _tmpBucketDisplayName;
                if (_cursor.isNull(_cursorIndexOfBucketDisplayName)) {
                    _tmpBucketDisplayName = null;
                } else {
                    _tmpBucketDisplayName = _cursor.getString(_cursorIndexOfBucketDisplayName);
                }
                _item.setBucketDisplayName(_tmpBucketDisplayName);
                final double _tmpLatitude;
                // Coordinates are read back as doubles, so a stored 0.0 comes back as 0.0.
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final boolean _tmpFavorite;
                final int _tmp;
                // Flags are stored as integers, and any non-zero value reads as true. Here private
                // and recycled are always 0 because of the WHERE clause, while favorite can be
                // either.
                _tmp = _cursor.getInt(_cursorIndexOfFavorite);
                _tmpFavorite = _tmp != 0;
                _item.setFavorite(_tmpFavorite);
                final boolean _tmpPrivate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPrivate);
                _tmpPrivate = _tmp_1 != 0;
                _item.setPrivate(_tmpPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _item.setPrivatePath(_tmpPrivatePath);
                final boolean _tmpRecycled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRecycled);
                _tmpRecycled = _tmp_2 != 0;
                _item.setRecycled(_tmpRecycled);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _item.setRecycledDate(_tmpRecycledDate);
                final String _tmpRecycleBinPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycleBinPath = null;
                } else {
                    _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _item.setRecycleBinPath(_tmpRecycleBinPath);
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                _item.setAddress(_tmpAddress);
                final String _tmpAdmin;
                if (_cursor.isNull(_cursorIndexOfAdmin)) {
                    _tmpAdmin = null;
                } else {
                    _tmpAdmin = _cursor.getString(_cursorIndexOfAdmin);
                }
                _item.setAdmin(_tmpAdmin);
                final String _tmpLocality;
                if (_cursor.isNull(_cursorIndexOfLocality)) {
                    _tmpLocality = null;
                } else {
                    _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
                }
                _item.setLocality(_tmpLocality);
                final String _tmpThoroughfare;
                if (_cursor.isNull(_cursorIndexOfThoroughfare)) {
                    _tmpThoroughfare = null;
                } else {
                    _tmpThoroughfare = _cursor.getString(_cursorIndexOfThoroughfare);
                }
                _item.setThoroughfare(_tmpThoroughfare);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _item.setCountryName(_tmpCountryName);
                final int _tmpClickTimes;
                // clickTimes is copied as stored; the rows are not sorted by it.
                _tmpClickTimes = _cursor.getInt(_cursorIndexOfClickTimes);
                _item.setClickTimes(_tmpClickTimes);
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setLabel(_tmpLabel);
                final long _tmpDatetaken;
                // Dates come back as longs through the same three columns they were bound to.
                _tmpDatetaken = _cursor.getLong(_cursorIndexOfDatetaken);
                _item.setDateTaken(_tmpDatetaken);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _item.setDateAdded(_tmpDateAdded);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                _item.setDateModified(_tmpDateModified);
                final String _tmpMediaYear;
                if (_cursor.isNull(_cursorIndexOfMediaYear)) {
                    _tmpMediaYear = null;
                } else {
                    _tmpMediaYear = _cursor.getString(_cursorIndexOfMediaYear);
                }
                _item.setMediaYear(_tmpMediaYear);
                final String _tmpMediaMonth;
                if (_cursor.isNull(_cursorIndexOfMediaMonth)) {
                    _tmpMediaMonth = null;
                } else {
                    _tmpMediaMonth = _cursor.getString(_cursorIndexOfMediaMonth);
                }
                _item.setMediaMonth(_tmpMediaMonth);
                final String _tmpMediaDay;
                if (_cursor.isNull(_cursorIndexOfMediaDay)) {
                    _tmpMediaDay = null;
                } else {
                    _tmpMediaDay = _cursor.getString(_cursorIndexOfMediaDay);
                }
                _item.setMediaDay(_tmpMediaDay);
                final String _tmpMediaTimelineMonth;
                if (_cursor.isNull(_cursorIndexOfMediaTimelineMonth)) {
                    _tmpMediaTimelineMonth = null;
                } else {
                    _tmpMediaTimelineMonth = _cursor.getString(_cursorIndexOfMediaTimelineMonth);
                }
                _item.setMediaTimelineMonth(_tmpMediaTimelineMonth);
                // Rows are appended in cursor order, so the list keeps the ORDER BY _id DESC
                // order.
                _result.add(_item);
            }
            // The list is returned before the finally block closes the cursor; every value has
            // already been copied out of it.
            return _result;
        } finally {
            // Closing the cursor frees its window; this also happens when a column lookup throws.
            _cursor.close();
            // Returns the query object to the pool after the cursor is closed. This method does
            // not touch it again.
            _statement.release();
        }
    }

    /**
     * Video counterpart of getPublicImageItems: videos that are neither private nor recycled,
     * ordered by _id descending, or an empty list.
     */
    @Override
    public List<VideoItem> getPublicVideoItems() {
        // Same filter and order as for images, so ids 12, 4 and 8 with both flags 0 come back as
        // 12, 8, 4.
        final String _sql = "SELECT * FROM VideoItem WHERE private == 0 AND recycled == 0 ORDER BY _id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDatetaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfMediaYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMediaMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfMediaDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfMediaTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
            final List<VideoItem> _result = new ArrayList<VideoItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final VideoItem _item;
                final long _tmpDuration;
                // Duration is read ahead of the id because the VideoItem is constructed from the
                // id before any setter runs.
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                // A new VideoItem is built for each row, so changing one entry in the list does
                // not affect another.
                _item = new VideoItem(_tmpId);
                _item.setDuration(_tmpDuration);
                final String _tmpResolution;
                if (_cursor.isNull(_cursorIndexOfResolution)) {
                    _tmpResolution = null;
                } else {
                    // Resolution is the one text field only videos carry; NULL becomes null.
                    _tmpResolution = _cursor.getString(_cursorIndexOfResolution);
                }
                _item.setResolution(_tmpResolution);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _item.setDisplayName(_tmpDisplayName);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _item.setMimeType(_tmpMimeType);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _item.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _item.setHeight(_tmpHeight);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                _item.setPath(_tmpData);
                final int _tmpBucketId;
                _tmpBucketId = _cursor.getInt(_cursorIndexOfBucketId);
                _item.setBucketId(_tmpBucketId);
                final String _tmpBucketDisplayName;
                if (_cursor.isNull(_cursorIndexOfBucketDisplayName)) {
                    _tmpBucketDisplayName = null;
                } else {
                    _tmpBucketDisplayName = _cursor.getString(_cursorIndexOfBucketDisplayName);
                }
                _item.setBucketDisplayName(_tmpBucketDisplayName);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final boolean _tmpFavorite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFavorite);
                _tmpFavorite = _tmp != 0;
                _item.setFavorite(_tmpFavorite);
                final boolean _tmpPrivate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPrivate);
                _tmpPrivate = _tmp_1 != 0;
                _item.setPrivate(_tmpPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _item.setPrivatePath(_tmpPrivatePath);
                final boolean _tmpRecycled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRecycled);
                _tmpRecycled = _tmp_2 != 0;
                _item.setRecycled(_tmpRecycled);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _item.setRecycledDate(_tmpRecycledDate);
                final String _tmpRecycleBinPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycleBinPath = null;
                } else {
                    _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _item.setRecycleBinPath(_tmpRecycleBinPath);
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                _item.setAddress(_tmpAddress);
                final String _tmpAdmin;
                if (_cursor.isNull(_cursorIndexOfAdmin)) {
                    _tmpAdmin = null;
                } else {
                    _tmpAdmin = _cursor.getString(_cursorIndexOfAdmin);
                }
                _item.setAdmin(_tmpAdmin);
                final String _tmpLocality;
                if (_cursor.isNull(_cursorIndexOfLocality)) {
                    _tmpLocality = null;
                } else {
                    _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
                }
                _item.setLocality(_tmpLocality);
                final String _tmpThoroughfare;
                if (_cursor.isNull(_cursorIndexOfThoroughfare)) {
                    _tmpThoroughfare = null;
                } else {
                    _tmpThoroughfare = _cursor.getString(_cursorIndexOfThoroughfare);
                }
                _item.setThoroughfare(_tmpThoroughfare);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _item.setCountryName(_tmpCountryName);
                final int _tmpClickTimes;
                _tmpClickTimes = _cursor.getInt(_cursorIndexOfClickTimes);
                _item.setClickTimes(_tmpClickTimes);
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setLabel(_tmpLabel);
                final long _tmpDatetaken;
                _tmpDatetaken = _cursor.getLong(_cursorIndexOfDatetaken);
                _item.setDateTaken(_tmpDatetaken);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _item.setDateAdded(_tmpDateAdded);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                _item.setDateModified(_tmpDateModified);
                final String _tmpMediaYear;
                if (_cursor.isNull(_cursorIndexOfMediaYear)) {
                    _tmpMediaYear = null;
                } else {
                    _tmpMediaYear = _cursor.getString(_cursorIndexOfMediaYear);
                }
                _item.setMediaYear(_tmpMediaYear);
                final String _tmpMediaMonth;
                if (_cursor.isNull(_cursorIndexOfMediaMonth)) {
                    _tmpMediaMonth = null;
                } else {
                    _tmpMediaMonth = _cursor.getString(_cursorIndexOfMediaMonth);
                }
                _item.setMediaMonth(_tmpMediaMonth);
                final String _tmpMediaDay;
                if (_cursor.isNull(_cursorIndexOfMediaDay)) {
                    _tmpMediaDay = null;
                } else {
                    _tmpMediaDay = _cursor.getString(_cursorIndexOfMediaDay);
                }
                _item.setMediaDay(_tmpMediaDay);
                final String _tmpMediaTimelineMonth;
                if (_cursor.isNull(_cursorIndexOfMediaTimelineMonth)) {
                    _tmpMediaTimelineMonth = null;
                } else {
                    _tmpMediaTimelineMonth = _cursor.getString(_cursorIndexOfMediaTimelineMonth);
                }
                _item.setMediaTimelineMonth(_tmpMediaTimelineMonth);
                _result.add(_item);
            }
            // Empty when no video qualifies; never null.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists images that have a non-zero latitude and longitude but no address yet. There is no
     * ordering and no filter on private or recycled state.
     */
    @Override
    public List<ImageItem> getImagesWithoutAddress() {
        // Example: (lat 48.1, lon 11.6, address NULL) is returned. (0.0, 11.6, NULL) is not, since
        // both coordinates must differ from 0.0. (48.1, 11.6, non-null address) is not, since the
        // address must be NULL.
        final String _sql = "SELECT * FROM ImageItem WHERE latitude != 0.0 AND longitude !=0.0 AND address IS NULL";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDatetaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfMediaYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMediaMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfMediaDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfMediaTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
            // Sized from the cursor count; with no qualifying rows the list stays empty.
            final List<ImageItem> _result = new ArrayList<ImageItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ImageItem _item;
                final int _tmpOrientation;
                _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item = new ImageItem(_tmpId);
                _item.setOrientation(_tmpOrientation);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _item.setDisplayName(_tmpDisplayName);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _item.setMimeType(_tmpMimeType);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _item.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _item.setHeight(_tmpHeight);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                _item.setPath(_tmpData);
                final int _tmpBucketId;
                _tmpBucketId = _cursor.getInt(_cursorIndexOfBucketId);
                _item.setBucketId(_tmpBucketId);
                final String _tmpBucketDisplayName;
                if (_cursor.isNull(_cursorIndexOfBucketDisplayName)) {
                    _tmpBucketDisplayName = null;
                } else {
                    _tmpBucketDisplayName = _cursor.getString(_cursorIndexOfBucketDisplayName);
                }
                _item.setBucketDisplayName(_tmpBucketDisplayName);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final boolean _tmpFavorite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFavorite);
                _tmpFavorite = _tmp != 0;
                _item.setFavorite(_tmpFavorite);
                final boolean _tmpPrivate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPrivate);
                _tmpPrivate = _tmp_1 != 0;
                _item.setPrivate(_tmpPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _item.setPrivatePath(_tmpPrivatePath);
                final boolean _tmpRecycled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRecycled);
                _tmpRecycled = _tmp_2 != 0;
                _item.setRecycled(_tmpRecycled);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _item.setRecycledDate(_tmpRecycledDate);
                final String _tmpRecycleBinPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycleBinPath = null;
                } else {
                    _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _item.setRecycleBinPath(_tmpRecycleBinPath);
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                // The query keeps only rows whose address IS NULL, so this setter receives null
                // for every row returned here.
                _item.setAddress(_tmpAddress);
                final String _tmpAdmin;
                if (_cursor.isNull(_cursorIndexOfAdmin)) {
                    _tmpAdmin = null;
                } else {
                    _tmpAdmin = _cursor.getString(_cursorIndexOfAdmin);
                }
                _item.setAdmin(_tmpAdmin);
                final String _tmpLocality;
                if (_cursor.isNull(_cursorIndexOfLocality)) {
                    _tmpLocality = null;
                } else {
                    _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
                }
                _item.setLocality(_tmpLocality);
                final String _tmpThoroughfare;
                if (_cursor.isNull(_cursorIndexOfThoroughfare)) {
                    _tmpThoroughfare = null;
                } else {
                    _tmpThoroughfare = _cursor.getString(_cursorIndexOfThoroughfare);
                }
                _item.setThoroughfare(_tmpThoroughfare);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _item.setCountryName(_tmpCountryName);
                final int _tmpClickTimes;
                _tmpClickTimes = _cursor.getInt(_cursorIndexOfClickTimes);
                _item.setClickTimes(_tmpClickTimes);
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setLabel(_tmpLabel);
                final long _tmpDatetaken;
                _tmpDatetaken = _cursor.getLong(_cursorIndexOfDatetaken);
                _item.setDateTaken(_tmpDatetaken);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _item.setDateAdded(_tmpDateAdded);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                _item.setDateModified(_tmpDateModified);
                final String _tmpMediaYear;
                if (_cursor.isNull(_cursorIndexOfMediaYear)) {
                    _tmpMediaYear = null;
                } else {
                    _tmpMediaYear = _cursor.getString(_cursorIndexOfMediaYear);
                }
                _item.setMediaYear(_tmpMediaYear);
                final String _tmpMediaMonth;
                if (_cursor.isNull(_cursorIndexOfMediaMonth)) {
                    _tmpMediaMonth = null;
                } else {
                    _tmpMediaMonth = _cursor.getString(_cursorIndexOfMediaMonth);
                }
                _item.setMediaMonth(_tmpMediaMonth);
                final String _tmpMediaDay;
                if (_cursor.isNull(_cursorIndexOfMediaDay)) {
                    _tmpMediaDay = null;
                } else {
                    _tmpMediaDay = _cursor.getString(_cursorIndexOfMediaDay);
                }
                _item.setMediaDay(_tmpMediaDay);
                final String _tmpMediaTimelineMonth;
                if (_cursor.isNull(_cursorIndexOfMediaTimelineMonth)) {
                    _tmpMediaTimelineMonth = null;
                } else {
                    _tmpMediaTimelineMonth = _cursor.getString(_cursorIndexOfMediaTimelineMonth);
                }
                _item.setMediaTimelineMonth(_tmpMediaTimelineMonth);
                _result.add(_item);
            }
            // Returned unordered; callers that need a stable order must sort it.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Video counterpart of getImagesWithoutAddress.
     */
    @Override
    public List<VideoItem> getVideosWithoutAddress() {
        // Same rule: both coordinates non-zero and address NULL. Private and recycled videos are
        // included.
        final String _sql = "SELECT * FROM VideoItem WHERE latitude != 0.0 AND longitude !=0.0 AND address IS NULL";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDatetaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfMediaYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMediaMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfMediaDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfMediaTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
            final List<VideoItem> _result = new ArrayList<VideoItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final VideoItem _item;
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item = new VideoItem(_tmpId);
                _item.setDuration(_tmpDuration);
                final String _tmpResolution;
                if (_cursor.isNull(_cursorIndexOfResolution)) {
                    _tmpResolution = null;
                } else {
                    _tmpResolution = _cursor.getString(_cursorIndexOfResolution);
                }
                _item.setResolution(_tmpResolution);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _item.setDisplayName(_tmpDisplayName);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _item.setMimeType(_tmpMimeType);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _item.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _item.setHeight(_tmpHeight);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                _item.setPath(_tmpData);
                final int _tmpBucketId;
                _tmpBucketId = _cursor.getInt(_cursorIndexOfBucketId);
                _item.setBucketId(_tmpBucketId);
                final String _tmpBucketDisplayName;
                if (_cursor.isNull(_cursorIndexOfBucketDisplayName)) {
                    _tmpBucketDisplayName = null;
                } else {
                    _tmpBucketDisplayName = _cursor.getString(_cursorIndexOfBucketDisplayName);
                }
                _item.setBucketDisplayName(_tmpBucketDisplayName);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final boolean _tmpFavorite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFavorite);
                _tmpFavorite = _tmp != 0;
                _item.setFavorite(_tmpFavorite);
                final boolean _tmpPrivate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPrivate);
                _tmpPrivate = _tmp_1 != 0;
                _item.setPrivate(_tmpPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _item.setPrivatePath(_tmpPrivatePath);
                final boolean _tmpRecycled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRecycled);
                _tmpRecycled = _tmp_2 != 0;
                _item.setRecycled(_tmpRecycled);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _item.setRecycledDate(_tmpRecycledDate);
                final String _tmpRecycleBinPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycleBinPath = null;
                } else {
                    _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _item.setRecycleBinPath(_tmpRecycleBinPath);
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                // Always null here, given the IS NULL filter.
                _item.setAddress(_tmpAddress);
                final String _tmpAdmin;
                if (_cursor.isNull(_cursorIndexOfAdmin)) {
                    _tmpAdmin = null;
                } else {
                    _tmpAdmin = _cursor.getString(_cursorIndexOfAdmin);
                }
                _item.setAdmin(_tmpAdmin);
                final String _tmpLocality;
                if (_cursor.isNull(_cursorIndexOfLocality)) {
                    _tmpLocality = null;
                } else {
                    _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
                }
                _item.setLocality(_tmpLocality);
                final String _tmpThoroughfare;
                if (_cursor.isNull(_cursorIndexOfThoroughfare)) {
                    _tmpThoroughfare = null;
                } else {
                    _tmpThoroughfare = _cursor.getString(_cursorIndexOfThoroughfare);
                }
                _item.setThoroughfare(_tmpThoroughfare);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _item.setCountryName(_tmpCountryName);
                final int _tmpClickTimes;
                _tmpClickTimes = _cursor.getInt(_cursorIndexOfClickTimes);
                _item.setClickTimes(_tmpClickTimes);
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setLabel(_tmpLabel);
                final long _tmpDatetaken;
                _tmpDatetaken = _cursor.getLong(_cursorIndexOfDatetaken);
                _item.setDateTaken(_tmpDatetaken);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _item.setDateAdded(_tmpDateAdded);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                _item.setDateModified(_tmpDateModified);
                final String _tmpMediaYear;
                if (_cursor.isNull(_cursorIndexOfMediaYear)) {
                    _tmpMediaYear = null;
                } else {
                    _tmpMediaYear = _cursor.getString(_cursorIndexOfMediaYear);
                }
                _item.setMediaYear(_tmpMediaYear);
                final String _tmpMediaMonth;
                if (_cursor.isNull(_cursorIndexOfMediaMonth)) {
                    _tmpMediaMonth = null;
                } else {
                    _tmpMediaMonth = _cursor.getString(_cursorIndexOfMediaMonth);
                }
                _item.setMediaMonth(_tmpMediaMonth);
                final String _tmpMediaDay;
                if (_cursor.isNull(_cursorIndexOfMediaDay)) {
                    _tmpMediaDay = null;
                } else {
                    _tmpMediaDay = _cursor.getString(_cursorIndexOfMediaDay);
                }
                _item.setMediaDay(_tmpMediaDay);
                final String _tmpMediaTimelineMonth;
                if (_cursor.isNull(_cursorIndexOfMediaTimelineMonth)) {
                    _tmpMediaTimelineMonth = null;
                } else {
                    _tmpMediaTimelineMonth = _cursor.getString(_cursorIndexOfMediaTimelineMonth);
                }
                _item.setMediaTimelineMonth(_tmpMediaTimelineMonth);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns complete ImageItem objects, not bare ids, for recycled images whose recycledDate is
     * at or before the given value.
     */
    @Override
    public List<ImageItem> queryImageIds(final long recycledDate) {
        // Example with cut-off 1000: recycled rows dated 900 and 1000 are returned, one dated 1001
        // is not, and a row that is not recycled is skipped whatever its date. Ties in datetaken
        // are broken by the higher _id first.
        final String _sql = "SELECT * FROM ImageItem WHERE recycled != 0 AND recycledDate <= ? ORDER BY datetaken DESC, _id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The cut-off is the only argument, bound to slot 1 before the query runs. Its unit must
        // match whatever was stored in recycledDate.
        _statement.bindLong(1, recycledDate);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDatetaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfMediaYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMediaMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfMediaDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfMediaTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
            // One entry per qualifying row, in datetaken-then-id descending order.
            final List<ImageItem> _result = new ArrayList<ImageItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ImageItem _item;
                final int _tmpOrientation;
                _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item = new ImageItem(_tmpId);
                _item.setOrientation(_tmpOrientation);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _item.setDisplayName(_tmpDisplayName);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _item.setMimeType(_tmpMimeType);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _item.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _item.setHeight(_tmpHeight);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                _item.setPath(_tmpData);
                final int _tmpBucketId;
                _tmpBucketId = _cursor.getInt(_cursorIndexOfBucketId);
                _item.setBucketId(_tmpBucketId);
                final String _tmpBucketDisplayName;
                if (_cursor.isNull(_cursorIndexOfBucketDisplayName)) {
                    _tmpBucketDisplayName = null;
                } else {
                    _tmpBucketDisplayName = _cursor.getString(_cursorIndexOfBucketDisplayName);
                }
                _item.setBucketDisplayName(_tmpBucketDisplayName);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final boolean _tmpFavorite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFavorite);
                _tmpFavorite = _tmp != 0;
                _item.setFavorite(_tmpFavorite);
                final boolean _tmpPrivate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPrivate);
                _tmpPrivate = _tmp_1 != 0;
                _item.setPrivate(_tmpPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _item.setPrivatePath(_tmpPrivatePath);
                final boolean _tmpRecycled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRecycled);
                _tmpRecycled = _tmp_2 != 0;
                _item.setRecycled(_tmpRecycled);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _item.setRecycledDate(_tmpRecycledDate);
                final String _tmpRecycleBinPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycleBinPath = null;
                } else {
                    _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _item.setRecycleBinPath(_tmpRecycleBinPath);
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                _item.setAddress(_tmpAddress);
                final String _tmpAdmin;
                if (_cursor.isNull(_cursorIndexOfAdmin)) {
                    _tmpAdmin = null;
                } else {
                    _tmpAdmin = _cursor.getString(_cursorIndexOfAdmin);
                }
                _item.setAdmin(_tmpAdmin);
                final String _tmpLocality;
                if (_cursor.isNull(_cursorIndexOfLocality)) {
                    _tmpLocality = null;
                } else {
                    _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
                }
                _item.setLocality(_tmpLocality);
                final String _tmpThoroughfare;
                if (_cursor.isNull(_cursorIndexOfThoroughfare)) {
                    _tmpThoroughfare = null;
                } else {
                    _tmpThoroughfare = _cursor.getString(_cursorIndexOfThoroughfare);
                }
                _item.setThoroughfare(_tmpThoroughfare);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _item.setCountryName(_tmpCountryName);
                final int _tmpClickTimes;
                _tmpClickTimes = _cursor.getInt(_cursorIndexOfClickTimes);
                _item.setClickTimes(_tmpClickTimes);
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setLabel(_tmpLabel);
                final long _tmpDatetaken;
                _tmpDatetaken = _cursor.getLong(_cursorIndexOfDatetaken);
                _item.setDateTaken(_tmpDatetaken);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _item.setDateAdded(_tmpDateAdded);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                _item.setDateModified(_tmpDateModified);
                final String _tmpMediaYear;
                if (_cursor.isNull(_cursorIndexOfMediaYear)) {
                    _tmpMediaYear = null;
                } else {
                    _tmpMediaYear = _cursor.getString(_cursorIndexOfMediaYear);
                }
                _item.setMediaYear(_tmpMediaYear);
                final String _tmpMediaMonth;
                if (_cursor.isNull(_cursorIndexOfMediaMonth)) {
                    _tmpMediaMonth = null;
                } else {
                    _tmpMediaMonth = _cursor.getString(_cursorIndexOfMediaMonth);
                }
                _item.setMediaMonth(_tmpMediaMonth);
                final String _tmpMediaDay;
                if (_cursor.isNull(_cursorIndexOfMediaDay)) {
                    _tmpMediaDay = null;
                } else {
                    _tmpMediaDay = _cursor.getString(_cursorIndexOfMediaDay);
                }
                _item.setMediaDay(_tmpMediaDay);
                final String _tmpMediaTimelineMonth;
                if (_cursor.isNull(_cursorIndexOfMediaTimelineMonth)) {
                    _tmpMediaTimelineMonth = null;
                } else {
                    _tmpMediaTimelineMonth = _cursor.getString(_cursorIndexOfMediaTimelineMonth);
                }
                _item.setMediaTimelineMonth(_tmpMediaTimelineMonth);
                _result.add(_item);
            }
            // An empty list means nothing recycled is old enough under the given cut-off.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Video version of queryImageIds: full VideoItem rows that are recycled and have recycledDate
     * at or below the cut-off.
     */
    @Override
    public List<VideoItem> queryVideoIds(final long recycledDate) {
        // Sorted by datetaken descending, then _id descending. Two videos both taken at 500 with
        // ids 3 and 11 appear as 11, then 3.
        final String _sql = "SELECT * FROM VideoItem WHERE recycled != 0 AND recycledDate <= ? ORDER BY datetaken DESC, _id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Binds the cut-off as a long. A cut-off of 0 returns only recycled rows whose date is 0
        // or below.
        _statement.bindLong(1, recycledDate);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDatetaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfMediaYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMediaMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfMediaDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfMediaTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
            final List<VideoItem> _result = new ArrayList<VideoItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final VideoItem _item;
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item = new VideoItem(_tmpId);
                _item.setDuration(_tmpDuration);
                final String _tmpResolution;
                if (_cursor.isNull(_cursorIndexOfResolution)) {
                    _tmpResolution = null;
                } else {
                    _tmpResolution = _cursor.getString(_cursorIndexOfResolution);
                }
                _item.setResolution(_tmpResolution);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _item.setDisplayName(_tmpDisplayName);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _item.setMimeType(_tmpMimeType);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _item.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _item.setHeight(_tmpHeight);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                _item.setPath(_tmpData);
                final int _tmpBucketId;
                _tmpBucketId = _cursor.getInt(_cursorIndexOfBucketId);
                _item.setBucketId(_tmpBucketId);
                final String _tmpBucketDisplayName;
                if (_cursor.isNull(_cursorIndexOfBucketDisplayName)) {
                    _tmpBucketDisplayName = null;
                } else {
                    _tmpBucketDisplayName = _cursor.getString(_cursorIndexOfBucketDisplayName);
                }
                _item.setBucketDisplayName(_tmpBucketDisplayName);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final boolean _tmpFavorite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFavorite);
                _tmpFavorite = _tmp != 0;
                _item.setFavorite(_tmpFavorite);
                final boolean _tmpPrivate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPrivate);
                _tmpPrivate = _tmp_1 != 0;
                _item.setPrivate(_tmpPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _item.setPrivatePath(_tmpPrivatePath);
                final boolean _tmpRecycled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRecycled);
                _tmpRecycled = _tmp_2 != 0;
                _item.setRecycled(_tmpRecycled);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _item.setRecycledDate(_tmpRecycledDate);
                final String _tmpRecycleBinPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycleBinPath = null;
                } else {
                    _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _item.setRecycleBinPath(_tmpRecycleBinPath);
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                _item.setAddress(_tmpAddress);
                final String _tmpAdmin;
                if (_cursor.isNull(_cursorIndexOfAdmin)) {
                    _tmpAdmin = null;
                } else {
                    _tmpAdmin = _cursor.getString(_cursorIndexOfAdmin);
                }
                _item.setAdmin(_tmpAdmin);
                final String _tmpLocality;
                if (_cursor.isNull(_cursorIndexOfLocality)) {
                    _tmpLocality = null;
                } else {
                    _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
                }
                _item.setLocality(_tmpLocality);
                final String _tmpThoroughfare;
                if (_cursor.isNull(_cursorIndexOfThoroughfare)) {
                    _tmpThoroughfare = null;
                } else {
                    _tmpThoroughfare = _cursor.getString(_cursorIndexOfThoroughfare);
                }
                _item.setThoroughfare(_tmpThoroughfare);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _item.setCountryName(_tmpCountryName);
                final int _tmpClickTimes;
                _tmpClickTimes = _cursor.getInt(_cursorIndexOfClickTimes);
                _item.setClickTimes(_tmpClickTimes);
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setLabel(_tmpLabel);
                final long _tmpDatetaken;
                _tmpDatetaken = _cursor.getLong(_cursorIndexOfDatetaken);
                _item.setDateTaken(_tmpDatetaken);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _item.setDateAdded(_tmpDateAdded);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                _item.setDateModified(_tmpDateModified);
                final String _tmpMediaYear;
                if (_cursor.isNull(_cursorIndexOfMediaYear)) {
                    _tmpMediaYear = null;
                } else {
                    _tmpMediaYear = _cursor.getString(_cursorIndexOfMediaYear);
                }
                _item.setMediaYear(_tmpMediaYear);
                final String _tmpMediaMonth;
                if (_cursor.isNull(_cursorIndexOfMediaMonth)) {
                    _tmpMediaMonth = null;
                } else {
                    _tmpMediaMonth = _cursor.getString(_cursorIndexOfMediaMonth);
                }
                _item.setMediaMonth(_tmpMediaMonth);
                final String _tmpMediaDay;
                if (_cursor.isNull(_cursorIndexOfMediaDay)) {
                    _tmpMediaDay = null;
                } else {
                    _tmpMediaDay = _cursor.getString(_cursorIndexOfMediaDay);
                }
                _item.setMediaDay(_tmpMediaDay);
                final String _tmpMediaTimelineMonth;
                if (_cursor.isNull(_cursorIndexOfMediaTimelineMonth)) {
                    _tmpMediaTimelineMonth = null;
                } else {
                    _tmpMediaTimelineMonth = _cursor.getString(_cursorIndexOfMediaTimelineMonth);
                }
                _item.setMediaTimelineMonth(_tmpMediaTimelineMonth);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Images with both coordinates non-zero, regardless of address, private or recycled state, in
     * whatever order SQLite yields.
     */
    @Override
    public List<ImageItem> getImagesWithLocation() {
        // Unlike getImagesWithoutAddress there is no address condition, so rows with and without
        // an address are both returned.
        final String _sql = "SELECT * FROM ImageItem WHERE latitude != 0.0 AND longitude !=0.0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDatetaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfMediaYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMediaMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfMediaDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfMediaTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
            // The list holds one ImageItem per located row.
            final List<ImageItem> _result = new ArrayList<ImageItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ImageItem _item;
                final int _tmpOrientation;
                _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item = new ImageItem(_tmpId);
                _item.setOrientation(_tmpOrientation);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _item.setDisplayName(_tmpDisplayName);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _item.setMimeType(_tmpMimeType);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _item.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _item.setHeight(_tmpHeight);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                _item.setPath(_tmpData);
                final int _tmpBucketId;
                _tmpBucketId = _cursor.getInt(_cursorIndexOfBucketId);
                _item.setBucketId(_tmpBucketId);
                final String _tmpBucketDisplayName;
                if (_cursor.isNull(_cursorIndexOfBucketDisplayName)) {
                    _tmpBucketDisplayName = null;
                } else {
                    _tmpBucketDisplayName = _cursor.getString(_cursorIndexOfBucketDisplayName);
                }
                _item.setBucketDisplayName(_tmpBucketDisplayName);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final boolean _tmpFavorite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFavorite);
                _tmpFavorite = _tmp != 0;
                _item.setFavorite(_tmpFavorite);
                final boolean _tmpPrivate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPrivate);
                _tmpPrivate = _tmp_1 != 0;
                _item.setPrivate(_tmpPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _item.setPrivatePath(_tmpPrivatePath);
                final boolean _tmpRecycled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRecycled);
                _tmpRecycled = _tmp_2 != 0;
                _item.setRecycled(_tmpRecycled);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _item.setRecycledDate(_tmpRecycledDate);
                final String _tmpRecycleBinPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycleBinPath = null;
                } else {
                    _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _item.setRecycleBinPath(_tmpRecycleBinPath);
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                _item.setAddress(_tmpAddress);
                final String _tmpAdmin;
                if (_cursor.isNull(_cursorIndexOfAdmin)) {
                    _tmpAdmin = null;
                } else {
                    _tmpAdmin = _cursor.getString(_cursorIndexOfAdmin);
                }
                _item.setAdmin(_tmpAdmin);
                final String _tmpLocality;
                if (_cursor.isNull(_cursorIndexOfLocality)) {
                    _tmpLocality = null;
                } else {
                    _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
                }
                _item.setLocality(_tmpLocality);
                final String _tmpThoroughfare;
                if (_cursor.isNull(_cursorIndexOfThoroughfare)) {
                    _tmpThoroughfare = null;
                } else {
                    _tmpThoroughfare = _cursor.getString(_cursorIndexOfThoroughfare);
                }
                _item.setThoroughfare(_tmpThoroughfare);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _item.setCountryName(_tmpCountryName);
                final int _tmpClickTimes;
                _tmpClickTimes = _cursor.getInt(_cursorIndexOfClickTimes);
                _item.setClickTimes(_tmpClickTimes);
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setLabel(_tmpLabel);
                final long _tmpDatetaken;
                _tmpDatetaken = _cursor.getLong(_cursorIndexOfDatetaken);
                _item.setDateTaken(_tmpDatetaken);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _item.setDateAdded(_tmpDateAdded);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                _item.setDateModified(_tmpDateModified);
                final String _tmpMediaYear;
                if (_cursor.isNull(_cursorIndexOfMediaYear)) {
                    _tmpMediaYear = null;
                } else {
                    _tmpMediaYear = _cursor.getString(_cursorIndexOfMediaYear);
                }
                _item.setMediaYear(_tmpMediaYear);
                final String _tmpMediaMonth;
                if (_cursor.isNull(_cursorIndexOfMediaMonth)) {
                    _tmpMediaMonth = null;
                } else {
                    _tmpMediaMonth = _cursor.getString(_cursorIndexOfMediaMonth);
                }
                _item.setMediaMonth(_tmpMediaMonth);
                final String _tmpMediaDay;
                if (_cursor.isNull(_cursorIndexOfMediaDay)) {
                    _tmpMediaDay = null;
                } else {
                    _tmpMediaDay = _cursor.getString(_cursorIndexOfMediaDay);
                }
                _item.setMediaDay(_tmpMediaDay);
                final String _tmpMediaTimelineMonth;
                if (_cursor.isNull(_cursorIndexOfMediaTimelineMonth)) {
                    _tmpMediaTimelineMonth = null;
                } else {
                    _tmpMediaTimelineMonth = _cursor.getString(_cursorIndexOfMediaTimelineMonth);
                }
                _item.setMediaTimelineMonth(_tmpMediaTimelineMonth);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Videos with both coordinates non-zero, with no other filter and no ordering.
     */
    @Override
    public List<VideoItem> getVideosWithLocation() {
        // A video with either coordinate equal to 0.0 is excluded; (0.0, 0.0) is excluded as well.
        final String _sql = "SELECT * FROM VideoItem WHERE latitude != 0.0 AND longitude !=0.0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDatetaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfMediaYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMediaMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfMediaDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfMediaTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
            final List<VideoItem> _result = new ArrayList<VideoItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final VideoItem _item;
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item = new VideoItem(_tmpId);
                _item.setDuration(_tmpDuration);
                final String _tmpResolution;
                if (_cursor.isNull(_cursorIndexOfResolution)) {
                    _tmpResolution = null;
                } else {
                    _tmpResolution = _cursor.getString(_cursorIndexOfResolution);
                }
                _item.setResolution(_tmpResolution);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _item.setDisplayName(_tmpDisplayName);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _item.setMimeType(_tmpMimeType);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _item.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _item.setHeight(_tmpHeight);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                _item.setPath(_tmpData);
                final int _tmpBucketId;
                _tmpBucketId = _cursor.getInt(_cursorIndexOfBucketId);
                _item.setBucketId(_tmpBucketId);
                final String _tmpBucketDisplayName;
                if (_cursor.isNull(_cursorIndexOfBucketDisplayName)) {
                    _tmpBucketDisplayName = null;
                } else {
                    _tmpBucketDisplayName = _cursor.getString(_cursorIndexOfBucketDisplayName);
                }
                _item.setBucketDisplayName(_tmpBucketDisplayName);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final boolean _tmpFavorite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFavorite);
                _tmpFavorite = _tmp != 0;
                _item.setFavorite(_tmpFavorite);
                final boolean _tmpPrivate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPrivate);
                _tmpPrivate = _tmp_1 != 0;
                _item.setPrivate(_tmpPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _item.setPrivatePath(_tmpPrivatePath);
                final boolean _tmpRecycled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRecycled);
                _tmpRecycled = _tmp_2 != 0;
                _item.setRecycled(_tmpRecycled);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _item.setRecycledDate(_tmpRecycledDate);
                final String _tmpRecycleBinPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycleBinPath = null;
                } else {
                    _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _item.setRecycleBinPath(_tmpRecycleBinPath);
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                _item.setAddress(_tmpAddress);
                final String _tmpAdmin;
                if (_cursor.isNull(_cursorIndexOfAdmin)) {
                    _tmpAdmin = null;
                } else {
                    _tmpAdmin = _cursor.getString(_cursorIndexOfAdmin);
                }
                _item.setAdmin(_tmpAdmin);
                final String _tmpLocality;
                if (_cursor.isNull(_cursorIndexOfLocality)) {
                    _tmpLocality = null;
                } else {
                    _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
                }
                _item.setLocality(_tmpLocality);
                final String _tmpThoroughfare;
                if (_cursor.isNull(_cursorIndexOfThoroughfare)) {
                    _tmpThoroughfare = null;
                } else {
                    _tmpThoroughfare = _cursor.getString(_cursorIndexOfThoroughfare);
                }
                _item.setThoroughfare(_tmpThoroughfare);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _item.setCountryName(_tmpCountryName);
                final int _tmpClickTimes;
                _tmpClickTimes = _cursor.getInt(_cursorIndexOfClickTimes);
                _item.setClickTimes(_tmpClickTimes);
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setLabel(_tmpLabel);
                final long _tmpDatetaken;
                _tmpDatetaken = _cursor.getLong(_cursorIndexOfDatetaken);
                _item.setDateTaken(_tmpDatetaken);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _item.setDateAdded(_tmpDateAdded);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                _item.setDateModified(_tmpDateModified);
                final String _tmpMediaYear;
                if (_cursor.isNull(_cursorIndexOfMediaYear)) {
                    _tmpMediaYear = null;
                } else {
                    _tmpMediaYear = _cursor.getString(_cursorIndexOfMediaYear);
                }
                _item.setMediaYear(_tmpMediaYear);
                final String _tmpMediaMonth;
                if (_cursor.isNull(_cursorIndexOfMediaMonth)) {
                    _tmpMediaMonth = null;
                } else {
                    _tmpMediaMonth = _cursor.getString(_cursorIndexOfMediaMonth);
                }
                _item.setMediaMonth(_tmpMediaMonth);
                final String _tmpMediaDay;
                if (_cursor.isNull(_cursorIndexOfMediaDay)) {
                    _tmpMediaDay = null;
                } else {
                    _tmpMediaDay = _cursor.getString(_cursorIndexOfMediaDay);
                }
                _item.setMediaDay(_tmpMediaDay);
                final String _tmpMediaTimelineMonth;
                if (_cursor.isNull(_cursorIndexOfMediaTimelineMonth)) {
                    _tmpMediaTimelineMonth = null;
                } else {
                    _tmpMediaTimelineMonth = _cursor.getString(_cursorIndexOfMediaTimelineMonth);
                }
                _item.setMediaTimelineMonth(_tmpMediaTimelineMonth);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Cached images in one bucket that are neither private nor recycled. There is no ORDER BY, so
     * the order is whatever SQLite yields.
     */
    @Override
    public List<CacheImageItem> getCacheImageItemsByBucket(final int bucketId) {
        // Example: in bucket 7, a cached row with private 0 and recycled 0 is returned and one
        // with private 1 and recycled 0 is not. Rows from other buckets never appear.
        final String _sql = "SELECT * FROM CacheImageItem WHERE bucket_id = ? AND private == 0 AND recycled == 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The int bucket id is widened to long for binding into the single slot.
        _statement.bindLong(1, bucketId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDatetaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfMediaYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMediaMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfMediaDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfMediaTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
            final List<CacheImageItem> _result = new ArrayList<CacheImageItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CacheImageItem _item;
                final int _tmpOrientation;
                _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                // Builds CacheImageItem objects from the cache table. The same field set as
                // ImageItem is copied through the same setters.
                _item = new CacheImageItem(_tmpId);
                _item.setOrientation(_tmpOrientation);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _item.setDisplayName(_tmpDisplayName);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _item.setMimeType(_tmpMimeType);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _item.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _item.setHeight(_tmpHeight);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                _item.setPath(_tmpData);
                final int _tmpBucketId;
                _tmpBucketId = _cursor.getInt(_cursorIndexOfBucketId);
                _item.setBucketId(_tmpBucketId);
                final String _tmpBucketDisplayName;
                if (_cursor.isNull(_cursorIndexOfBucketDisplayName)) {
                    _tmpBucketDisplayName = null;
                } else {
                    _tmpBucketDisplayName = _cursor.getString(_cursorIndexOfBucketDisplayName);
                }
                _item.setBucketDisplayName(_tmpBucketDisplayName);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final boolean _tmpFavorite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFavorite);
                _tmpFavorite = _tmp != 0;
                _item.setFavorite(_tmpFavorite);
                final boolean _tmpPrivate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPrivate);
                _tmpPrivate = _tmp_1 != 0;
                _item.setPrivate(_tmpPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _item.setPrivatePath(_tmpPrivatePath);
                final boolean _tmpRecycled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRecycled);
                _tmpRecycled = _tmp_2 != 0;
                _item.setRecycled(_tmpRecycled);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _item.setRecycledDate(_tmpRecycledDate);
                final String _tmpRecycleBinPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycleBinPath = null;
                } else {
                    _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _item.setRecycleBinPath(_tmpRecycleBinPath);
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                _item.setAddress(_tmpAddress);
                final String _tmpAdmin;
                if (_cursor.isNull(_cursorIndexOfAdmin)) {
                    _tmpAdmin = null;
                } else {
                    _tmpAdmin = _cursor.getString(_cursorIndexOfAdmin);
                }
                _item.setAdmin(_tmpAdmin);
                final String _tmpLocality;
                if (_cursor.isNull(_cursorIndexOfLocality)) {
                    _tmpLocality = null;
                } else {
                    _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
                }
                _item.setLocality(_tmpLocality);
                final String _tmpThoroughfare;
                if (_cursor.isNull(_cursorIndexOfThoroughfare)) {
                    _tmpThoroughfare = null;
                } else {
                    _tmpThoroughfare = _cursor.getString(_cursorIndexOfThoroughfare);
                }
                _item.setThoroughfare(_tmpThoroughfare);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _item.setCountryName(_tmpCountryName);
                final int _tmpClickTimes;
                _tmpClickTimes = _cursor.getInt(_cursorIndexOfClickTimes);
                _item.setClickTimes(_tmpClickTimes);
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setLabel(_tmpLabel);
                final long _tmpDatetaken;
                _tmpDatetaken = _cursor.getLong(_cursorIndexOfDatetaken);
                _item.setDateTaken(_tmpDatetaken);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _item.setDateAdded(_tmpDateAdded);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                _item.setDateModified(_tmpDateModified);
                final String _tmpMediaYear;
                if (_cursor.isNull(_cursorIndexOfMediaYear)) {
                    _tmpMediaYear = null;
                } else {
                    _tmpMediaYear = _cursor.getString(_cursorIndexOfMediaYear);
                }
                _item.setMediaYear(_tmpMediaYear);
                final String _tmpMediaMonth;
                if (_cursor.isNull(_cursorIndexOfMediaMonth)) {
                    _tmpMediaMonth = null;
                } else {
                    _tmpMediaMonth = _cursor.getString(_cursorIndexOfMediaMonth);
                }
                _item.setMediaMonth(_tmpMediaMonth);
                final String _tmpMediaDay;
                if (_cursor.isNull(_cursorIndexOfMediaDay)) {
                    _tmpMediaDay = null;
                } else {
                    _tmpMediaDay = _cursor.getString(_cursorIndexOfMediaDay);
                }
                _item.setMediaDay(_tmpMediaDay);
                final String _tmpMediaTimelineMonth;
                if (_cursor.isNull(_cursorIndexOfMediaTimelineMonth)) {
                    _tmpMediaTimelineMonth = null;
                } else {
                    _tmpMediaTimelineMonth = _cursor.getString(_cursorIndexOfMediaTimelineMonth);
                }
                _item.setMediaTimelineMonth(_tmpMediaTimelineMonth);
                _result.add(_item);
            }
            // Empty for an unknown bucket or one whose cached rows are all private or recycled.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Video version of getCacheImageItemsByBucket, reading the CacheVideoItem table.
     */
    @Override
    public List<CacheVideoItem> getCacheVideoItemsByBucket(final int bucketId) {
        // Filters on bucket_id plus both flags at 0; an unknown bucket gives an empty list.
        final String _sql = "SELECT * FROM CacheVideoItem WHERE bucket_id = ? AND private == 0 AND recycled == 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, bucketId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDatetaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfMediaYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMediaMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfMediaDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfMediaTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
            final List<CacheVideoItem> _result = new ArrayList<CacheVideoItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CacheVideoItem _item;
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                // Each row becomes a CacheVideoItem built from its id, then filled by setters.
                _item = new CacheVideoItem(_tmpId);
                _item.setDuration(_tmpDuration);
                final String _tmpResolution;
                if (_cursor.isNull(_cursorIndexOfResolution)) {
                    _tmpResolution = null;
                } else {
                    _tmpResolution = _cursor.getString(_cursorIndexOfResolution);
                }
                _item.setResolution(_tmpResolution);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _item.setDisplayName(_tmpDisplayName);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _item.setMimeType(_tmpMimeType);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _item.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _item.setHeight(_tmpHeight);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                _item.setPath(_tmpData);
                final int _tmpBucketId;
                _tmpBucketId = _cursor.getInt(_cursorIndexOfBucketId);
                _item.setBucketId(_tmpBucketId);
                final String _tmpBucketDisplayName;
                if (_cursor.isNull(_cursorIndexOfBucketDisplayName)) {
                    _tmpBucketDisplayName = null;
                } else {
                    _tmpBucketDisplayName = _cursor.getString(_cursorIndexOfBucketDisplayName);
                }
                _item.setBucketDisplayName(_tmpBucketDisplayName);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final boolean _tmpFavorite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFavorite);
                _tmpFavorite = _tmp != 0;
                _item.setFavorite(_tmpFavorite);
                final boolean _tmpPrivate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPrivate);
                _tmpPrivate = _tmp_1 != 0;
                _item.setPrivate(_tmpPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _item.setPrivatePath(_tmpPrivatePath);
                final boolean _tmpRecycled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRecycled);
                _tmpRecycled = _tmp_2 != 0;
                _item.setRecycled(_tmpRecycled);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _item.setRecycledDate(_tmpRecycledDate);
                final String _tmpRecycleBinPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycleBinPath = null;
                } else {
                    _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _item.setRecycleBinPath(_tmpRecycleBinPath);
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                _item.setAddress(_tmpAddress);
                final String _tmpAdmin;
                if (_cursor.isNull(_cursorIndexOfAdmin)) {
                    _tmpAdmin = null;
                } else {
                    _tmpAdmin = _cursor.getString(_cursorIndexOfAdmin);
                }
                _item.setAdmin(_tmpAdmin);
                final String _tmpLocality;
                if (_cursor.isNull(_cursorIndexOfLocality)) {
                    _tmpLocality = null;
                } else {
                    _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
                }
                _item.setLocality(_tmpLocality);
                final String _tmpThoroughfare;
                if (_cursor.isNull(_cursorIndexOfThoroughfare)) {
                    _tmpThoroughfare = null;
                } else {
                    _tmpThoroughfare = _cursor.getString(_cursorIndexOfThoroughfare);
                }
                _item.setThoroughfare(_tmpThoroughfare);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _item.setCountryName(_tmpCountryName);
                final int _tmpClickTimes;
                _tmpClickTimes = _cursor.getInt(_cursorIndexOfClickTimes);
                _item.setClickTimes(_tmpClickTimes);
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setLabel(_tmpLabel);
                final long _tmpDatetaken;
                _tmpDatetaken = _cursor.getLong(_cursorIndexOfDatetaken);
                _item.setDateTaken(_tmpDatetaken);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _item.setDateAdded(_tmpDateAdded);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                _item.setDateModified(_tmpDateModified);
                final String _tmpMediaYear;
                if (_cursor.isNull(_cursorIndexOfMediaYear)) {
                    _tmpMediaYear = null;
                } else {
                    _tmpMediaYear = _cursor.getString(_cursorIndexOfMediaYear);
                }
                _item.setMediaYear(_tmpMediaYear);
                final String _tmpMediaMonth;
                if (_cursor.isNull(_cursorIndexOfMediaMonth)) {
                    _tmpMediaMonth = null;
                } else {
                    _tmpMediaMonth = _cursor.getString(_cursorIndexOfMediaMonth);
                }
                _item.setMediaMonth(_tmpMediaMonth);
                final String _tmpMediaDay;
                if (_cursor.isNull(_cursorIndexOfMediaDay)) {
                    _tmpMediaDay = null;
                } else {
                    _tmpMediaDay = _cursor.getString(_cursorIndexOfMediaDay);
                }
                _item.setMediaDay(_tmpMediaDay);
                final String _tmpMediaTimelineMonth;
                if (_cursor.isNull(_cursorIndexOfMediaTimelineMonth)) {
                    _tmpMediaTimelineMonth = null;
                } else {
                    _tmpMediaTimelineMonth = _cursor.getString(_cursorIndexOfMediaTimelineMonth);
                }
                _item.setMediaTimelineMonth(_tmpMediaTimelineMonth);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one featured image by id and returns null when there is no row.
     */
    @Override
    public FeaturedImageItem queryFeaturedImageItem(final int id) {
        // There is no ORDER BY. If more than one row had this id, only the first one the cursor
        // yields would be read.
        final String _sql = "SELECT * FROM FeaturedImageItem WHERE _id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The lookup by name fails fast if the featuredYear column is missing from this table.
            final int _cursorIndexOfFeaturedYear = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredYear");
            final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDatetaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfMediaYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMediaMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfMediaDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfMediaTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
            // Single-entity reads use moveToFirst instead of a loop, so any rows after the first
            // are ignored.
            final FeaturedImageItem _result;
            // false here means zero rows, which leads to the null result below.
            if (_cursor.moveToFirst()) {
                // The object is again created from the id and then filled, with the featured field
                // set before the shared fields.
                _result = new FeaturedImageItem(_cursor.getInt(_cursorIndexOfId));
                _result.setFeaturedPath(_cursor.isNull(_cursorIndexOfFeaturedYear) ? null : _cursor.getString(_cursorIndexOfFeaturedYear));
                _result.setOrientation(_cursor.getInt(_cursorIndexOfOrientation));
                _result.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _result.setDisplayName(_cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName));
                _result.setMimeType(_cursor.isNull(_cursorIndexOfMimeType) ? null : _cursor.getString(_cursorIndexOfMimeType));
                _result.setWidth(_cursor.getInt(_cursorIndexOfWidth));
                _result.setHeight(_cursor.getInt(_cursorIndexOfHeight));
                _result.setSize(_cursor.getLong(_cursorIndexOfSize));
                _result.setPath(_cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData));
                _result.setBucketId(_cursor.getInt(_cursorIndexOfBucketId));
                _result.setBucketDisplayName(_cursor.isNull(_cursorIndexOfBucketDisplayName) ? null : _cursor.getString(_cursorIndexOfBucketDisplayName));
                _result.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                _result.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                // Flags become true for any non-zero stored integer.
                _result.setFavorite(_cursor.getInt(_cursorIndexOfFavorite) != 0);
                _result.setPrivate(_cursor.getInt(_cursorIndexOfPrivate) != 0);
                _result.setPrivatePath(_cursor.isNull(_cursorIndexOfPrivatePath) ? null : _cursor.getString(_cursorIndexOfPrivatePath));
                _result.setRecycled(_cursor.getInt(_cursorIndexOfRecycled) != 0);
                _result.setRecycledDate(_cursor.getLong(_cursorIndexOfRecycledDate));
                _result.setRecycleBinPath(_cursor.isNull(_cursorIndexOfRecycleBinPath) ? null : _cursor.getString(_cursorIndexOfRecycleBinPath));
                _result.setAddress(_cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress));
                _result.setAdmin(_cursor.isNull(_cursorIndexOfAdmin) ? null : _cursor.getString(_cursorIndexOfAdmin));
                _result.setLocality(_cursor.isNull(_cursorIndexOfLocality) ? null : _cursor.getString(_cursorIndexOfLocality));
                _result.setThoroughfare(_cursor.isNull(_cursorIndexOfThoroughfare) ? null : _cursor.getString(_cursorIndexOfThoroughfare));
                _result.setCountryName(_cursor.isNull(_cursorIndexOfCountryName) ? null : _cursor.getString(_cursorIndexOfCountryName));
                _result.setClickTimes(_cursor.getInt(_cursorIndexOfClickTimes));
                _result.setLabel(_cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel));
                _result.setDateTaken(_cursor.getLong(_cursorIndexOfDatetaken));
                _result.setDateAdded(_cursor.getLong(_cursorIndexOfDateAdded));
                _result.setDateModified(_cursor.getLong(_cursorIndexOfDateModified));
                _result.setMediaYear(_cursor.isNull(_cursorIndexOfMediaYear) ? null : _cursor.getString(_cursorIndexOfMediaYear));
                _result.setMediaMonth(_cursor.isNull(_cursorIndexOfMediaMonth) ? null : _cursor.getString(_cursorIndexOfMediaMonth));
                _result.setMediaDay(_cursor.isNull(_cursorIndexOfMediaDay) ? null : _cursor.getString(_cursorIndexOfMediaDay));
                _result.setMediaTimelineMonth(_cursor.isNull(_cursorIndexOfMediaTimelineMonth) ? null : _cursor.getString(_cursorIndexOfMediaTimelineMonth));
            } else {
                // Callers must handle null for a missing id; no exception is thrown.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one featured video by id, or returns null.
     */
    @Override
    public FeaturedVideoItem queryFeaturedVideoItem(final int id) {
        final String _sql = "SELECT * FROM FeaturedVideoItem WHERE _id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The featuredYear index is needed for the setFeaturedPath call below.
            final int _cursorIndexOfFeaturedYear = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredYear");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDatetaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfMediaYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMediaMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfMediaDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfMediaTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
            final FeaturedVideoItem _result;
            // Only the first row is read.
            if (_cursor.moveToFirst()) {
                _result = new FeaturedVideoItem(_cursor.getInt(_cursorIndexOfId));
                // The featuredYear column's text goes to setFeaturedPath, the reverse of the
                // insert bind.
                _result.setFeaturedPath(_cursor.isNull(_cursorIndexOfFeaturedYear) ? null : _cursor.getString(_cursorIndexOfFeaturedYear));
                // Duration and resolution are set right after the featured field, then the shared
                // media fields.
                _result.setDuration(_cursor.getLong(_cursorIndexOfDuration));
                _result.setResolution(_cursor.isNull(_cursorIndexOfResolution) ? null : _cursor.getString(_cursorIndexOfResolution));
                _result.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _result.setDisplayName(_cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName));
                _result.setMimeType(_cursor.isNull(_cursorIndexOfMimeType) ? null : _cursor.getString(_cursorIndexOfMimeType));
                _result.setWidth(_cursor.getInt(_cursorIndexOfWidth));
                _result.setHeight(_cursor.getInt(_cursorIndexOfHeight));
                _result.setSize(_cursor.getLong(_cursorIndexOfSize));
                _result.setPath(_cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData));
                _result.setBucketId(_cursor.getInt(_cursorIndexOfBucketId));
                _result.setBucketDisplayName(_cursor.isNull(_cursorIndexOfBucketDisplayName) ? null : _cursor.getString(_cursorIndexOfBucketDisplayName));
                _result.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                _result.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                _result.setFavorite(_cursor.getInt(_cursorIndexOfFavorite) != 0);
                _result.setPrivate(_cursor.getInt(_cursorIndexOfPrivate) != 0);
                _result.setPrivatePath(_cursor.isNull(_cursorIndexOfPrivatePath) ? null : _cursor.getString(_cursorIndexOfPrivatePath));
                _result.setRecycled(_cursor.getInt(_cursorIndexOfRecycled) != 0);
                _result.setRecycledDate(_cursor.getLong(_cursorIndexOfRecycledDate));
                _result.setRecycleBinPath(_cursor.isNull(_cursorIndexOfRecycleBinPath) ? null : _cursor.getString(_cursorIndexOfRecycleBinPath));
                _result.setAddress(_cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress));
                _result.setAdmin(_cursor.isNull(_cursorIndexOfAdmin) ? null : _cursor.getString(_cursorIndexOfAdmin));
                _result.setLocality(_cursor.isNull(_cursorIndexOfLocality) ? null : _cursor.getString(_cursorIndexOfLocality));
                _result.setThoroughfare(_cursor.isNull(_cursorIndexOfThoroughfare) ? null : _cursor.getString(_cursorIndexOfThoroughfare));
                _result.setCountryName(_cursor.isNull(_cursorIndexOfCountryName) ? null : _cursor.getString(_cursorIndexOfCountryName));
                _result.setClickTimes(_cursor.getInt(_cursorIndexOfClickTimes));
                _result.setLabel(_cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel));
                _result.setDateTaken(_cursor.getLong(_cursorIndexOfDatetaken));
                _result.setDateAdded(_cursor.getLong(_cursorIndexOfDateAdded));
                _result.setDateModified(_cursor.getLong(_cursorIndexOfDateModified));
                _result.setMediaYear(_cursor.isNull(_cursorIndexOfMediaYear) ? null : _cursor.getString(_cursorIndexOfMediaYear));
                _result.setMediaMonth(_cursor.isNull(_cursorIndexOfMediaMonth) ? null : _cursor.getString(_cursorIndexOfMediaMonth));
                _result.setMediaDay(_cursor.isNull(_cursorIndexOfMediaDay) ? null : _cursor.getString(_cursorIndexOfMediaDay));
                _result.setMediaTimelineMonth(_cursor.isNull(_cursorIndexOfMediaTimelineMonth) ? null : _cursor.getString(_cursorIndexOfMediaTimelineMonth));
            } else {
                // No row gives null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Fetches one image by int id through readImageItem; returns null when absent.
     */
    @Override
    public ImageItem queryImageItem(final int id) {
        // The ORDER BY decides which row moveToFirst sees if several rows share the id: the latest
        // datetaken, then the highest _id.
        final String _sql = "SELECT * FROM ImageItem WHERE _id = ? ORDER BY datetaken DESC, _id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The int id is widened to long for binding.
        _statement.bindLong(1, id);
        // readImageItem takes over the statement and releases it in its finally block, so this
        // method must not release it again.
        return readImageItem(_statement);
    }

    /**
     * Same lookup as queryImageItem, for callers that hold the id as a long.
     */
    @Override
    public ImageItem getImageItemByLongId(final long id) {
        // Same SQL text as queryImageItem, so both lookups go through one query shape and one
        // reader.
        final String _sql = "SELECT * FROM ImageItem WHERE _id = ? ORDER BY datetaken DESC, _id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The long is bound unchanged, so no narrowing happens on the way in.
        _statement.bindLong(1, id);
        return readImageItem(_statement);
    }

    // Runs a bound single-row ImageItem query and releases the statement.
    private ImageItem readImageItem(final RoomSQLiteQuery _statement) {
        // Shared by queryImageItem and getImageItemByLongId. The caller has already acquired and
        // bound the query, and from here on this method owns it.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDatetaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfMediaYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMediaMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfMediaDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfMediaTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
            // Stays null unless the cursor has at least one row.
            final ImageItem _result;
            // Reads the first row only; an empty cursor yields null.
            if (_cursor.moveToFirst()) {
                // The id is read through getInt, then the remaining fields through setters in
                // column order.
                _result = new ImageItem(_cursor.getInt(_cursorIndexOfId));
                _result.setOrientation(_cursor.getInt(_cursorIndexOfOrientation));
                _result.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _result.setDisplayName(_cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName));
                _result.setMimeType(_cursor.isNull(_cursorIndexOfMimeType) ? null : _cursor.getString(_cursorIndexOfMimeType));
                _result.setWidth(_cursor.getInt(_cursorIndexOfWidth));
                _result.setHeight(_cursor.getInt(_cursorIndexOfHeight));
                _result.setSize(_cursor.getLong(_cursorIndexOfSize));
                _result.setPath(_cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData));
                _result.setBucketId(_cursor.getInt(_cursorIndexOfBucketId));
                _result.setBucketDisplayName(_cursor.isNull(_cursorIndexOfBucketDisplayName) ? null : _cursor.getString(_cursorIndexOfBucketDisplayName));
                _result.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                _result.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                _result.setFavorite(_cursor.getInt(_cursorIndexOfFavorite) != 0);
                _result.setPrivate(_cursor.getInt(_cursorIndexOfPrivate) != 0);
                _result.setPrivatePath(_cursor.isNull(_cursorIndexOfPrivatePath) ? null : _cursor.getString(_cursorIndexOfPrivatePath));
                _result.setRecycled(_cursor.getInt(_cursorIndexOfRecycled) != 0);
                _result.setRecycledDate(_cursor.getLong(_cursorIndexOfRecycledDate));
                _result.setRecycleBinPath(_cursor.isNull(_cursorIndexOfRecycleBinPath) ? null : _cursor.getString(_cursorIndexOfRecycleBinPath));
                _result.setAddress(_cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress));
                _result.setAdmin(_cursor.isNull(_cursorIndexOfAdmin) ? null : _cursor.getString(_cursorIndexOfAdmin));
                _result.setLocality(_cursor.isNull(_cursorIndexOfLocality) ? null : _cursor.getString(_cursorIndexOfLocality));
                _result.setThoroughfare(_cursor.isNull(_cursorIndexOfThoroughfare) ? null : _cursor.getString(_cursorIndexOfThoroughfare));
                _result.setCountryName(_cursor.isNull(_cursorIndexOfCountryName) ? null : _cursor.getString(_cursorIndexOfCountryName));
                _result.setClickTimes(_cursor.getInt(_cursorIndexOfClickTimes));
                _result.setLabel(_cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel));
                _result.setDateTaken(_cursor.getLong(_cursorIndexOfDatetaken));
                _result.setDateAdded(_cursor.getLong(_cursorIndexOfDateAdded));
                _result.setDateModified(_cursor.getLong(_cursorIndexOfDateModified));
                _result.setMediaYear(_cursor.isNull(_cursorIndexOfMediaYear) ? null : _cursor.getString(_cursorIndexOfMediaYear));
                _result.setMediaMonth(_cursor.isNull(_cursorIndexOfMediaMonth) ? null : _cursor.getString(_cursorIndexOfMediaMonth));
                _result.setMediaDay(_cursor.isNull(_cursorIndexOfMediaDay) ? null : _cursor.getString(_cursorIndexOfMediaDay));
                _result.setMediaTimelineMonth(_cursor.isNull(_cursorIndexOfMediaTimelineMonth) ? null : _cursor.getString(_cursorIndexOfMediaTimelineMonth));
            } else {
                // Null result for a missing id.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The release happens here rather than in the two callers, once per query.
            _statement.release();
        }
    }

    /**
     * Fetches one video by int id through readVideoItem.
     */
    @Override
    public VideoItem queryVideoItem(final int id) {
        // The ORDER BY picks the latest datetaken, then the highest _id, if several rows share the
        // id.
        final String _sql = "SELECT * FROM VideoItem WHERE _id = ? ORDER BY datetaken DESC, _id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        // Ownership of the bound statement passes to readVideoItem.
        return readVideoItem(_statement);
    }

    /**
     * Same lookup as queryVideoItem, with the id held as a long.
     */
    @Override
    public VideoItem getVideoItemByLongId(final long id) {
        // Identical query to queryVideoItem, differing only in the Java type of the id.
        final String _sql = "SELECT * FROM VideoItem WHERE _id = ? ORDER BY datetaken DESC, _id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        // readVideoItem releases the statement.
        return readVideoItem(_statement);
    }

    // Runs a bound single-row VideoItem query and releases the statement.
    private VideoItem readVideoItem(final RoomSQLiteQuery _statement) {
        // Shared reader for both video lookups. It receives an already bound query and must
        // release it.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDatetaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfMediaYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMediaMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfMediaDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfMediaTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
            final VideoItem _result;
            // Only the first row is mapped.
            if (_cursor.moveToFirst()) {
                // Duration and resolution are set first, then the shared media fields.
                _result = new VideoItem(_cursor.getInt(_cursorIndexOfId));
                _result.setDuration(_cursor.getLong(_cursorIndexOfDuration));
                _result.setResolution(_cursor.isNull(_cursorIndexOfResolution) ? null : _cursor.getString(_cursorIndexOfResolution));
                _result.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _result.setDisplayName(_cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName));
                _result.setMimeType(_cursor.isNull(_cursorIndexOfMimeType) ? null : _cursor.getString(_cursorIndexOfMimeType));
                _result.setWidth(_cursor.getInt(_cursorIndexOfWidth));
                _result.setHeight(_cursor.getInt(_cursorIndexOfHeight));
                _result.setSize(_cursor.getLong(_cursorIndexOfSize));
                _result.setPath(_cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData));
                _result.setBucketId(_cursor.getInt(_cursorIndexOfBucketId));
                _result.setBucketDisplayName(_cursor.isNull(_cursorIndexOfBucketDisplayName) ? null : _cursor.getString(_cursorIndexOfBucketDisplayName));
                _result.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                _result.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                _result.setFavorite(_cursor.getInt(_cursorIndexOfFavorite) != 0);
                _result.setPrivate(_cursor.getInt(_cursorIndexOfPrivate) != 0);
                _result.setPrivatePath(_cursor.isNull(_cursorIndexOfPrivatePath) ? null : _cursor.getString(_cursorIndexOfPrivatePath));
                _result.setRecycled(_cursor.getInt(_cursorIndexOfRecycled) != 0);
                _result.setRecycledDate(_cursor.getLong(_cursorIndexOfRecycledDate));
                _result.setRecycleBinPath(_cursor.isNull(_cursorIndexOfRecycleBinPath) ? null : _cursor.getString(_cursorIndexOfRecycleBinPath));
                _result.setAddress(_cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress));
                _result.setAdmin(_cursor.isNull(_cursorIndexOfAdmin) ? null : _cursor.getString(_cursorIndexOfAdmin));
                _result.setLocality(_cursor.isNull(_cursorIndexOfLocality) ? null : _cursor.getString(_cursorIndexOfLocality));
                _result.setThoroughfare(_cursor.isNull(_cursorIndexOfThoroughfare) ? null : _cursor.getString(_cursorIndexOfThoroughfare));
                _result.setCountryName(_cursor.isNull(_cursorIndexOfCountryName) ? null : _cursor.getString(_cursorIndexOfCountryName));
                _result.setClickTimes(_cursor.getInt(_cursorIndexOfClickTimes));
                _result.setLabel(_cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel));
                _result.setDateTaken(_cursor.getLong(_cursorIndexOfDatetaken));
                _result.setDateAdded(_cursor.getLong(_cursorIndexOfDateAdded));
                _result.setDateModified(_cursor.getLong(_cursorIndexOfDateModified));
                _result.setMediaYear(_cursor.isNull(_cursorIndexOfMediaYear) ? null : _cursor.getString(_cursorIndexOfMediaYear));
                _result.setMediaMonth(_cursor.isNull(_cursorIndexOfMediaMonth) ? null : _cursor.getString(_cursorIndexOfMediaMonth));
                _result.setMediaDay(_cursor.isNull(_cursorIndexOfMediaDay) ? null : _cursor.getString(_cursorIndexOfMediaDay));
                _result.setMediaTimelineMonth(_cursor.isNull(_cursorIndexOfMediaTimelineMonth) ? null : _cursor.getString(_cursorIndexOfMediaTimelineMonth));
            } else {
                // Null when no row has the id.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Click counts, favourites, pinned albums and cache rows.

    @Override
    public void resetImageClickTimes() {
        // The guard runs before the shared statement is acquired, so a failed guard leaves nothing
        // to release.
        __db.assertNotSuspendingTransaction();
        // Takes the shared compiled statement. If another caller holds it, a fresh one is compiled
        // instead, so concurrent calls never share bound state.
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetImageClickTimes.acquire();
        __db.beginTransaction();
        try {
            // Runs the UPDATE. The changed-row count it returns is ignored.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The release comes after endTransaction and runs even on failure, handing the
            // statement back for the next call.
            __preparedStmtOfResetImageClickTimes.release(_stmt);
        }
    }

    /**
     * Sets clickTimes to 0 on every video row in one transaction.
     */
    @Override
    public void resetVideoClickTimes() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetVideoClickTimes.acquire();
        __db.beginTransaction();
        try {
            // Affects every row; an empty table changes nothing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfResetVideoClickTimes.release(_stmt);
        }
    }

    /**
     * Marks one image as favorite by id. A missing id changes nothing and reports nothing.
     */
    @Override
    public void setImageFavorite(final int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetImageFavorite.acquire();
        // The id is bound before the transaction begins; binding does not touch the database.
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
            // Executes the update inside the transaction.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetImageFavorite.release(_stmt);
        }
    }

    /**
     * Clears the favorite flag on one image.
     */
    @Override
    public void unsetImageFavorite(final int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUnsetImageFavorite.acquire();
        // Same bind-then-begin order as setImageFavorite.
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUnsetImageFavorite.release(_stmt);
        }
    }

    /**
     * Marks one video as favorite by id.
     */
    @Override
    public void setVideoFavorite(final int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetVideoFavorite.acquire();
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetVideoFavorite.release(_stmt);
        }
    }

    /**
     * Clears the favorite flag on one video.
     */
    @Override
    public void unsetVideoFavorite(final int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUnsetVideoFavorite.acquire();
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUnsetVideoFavorite.release(_stmt);
        }
    }

    /**
     * Inserts or replaces one TopAlbum row in its own transaction.
     */
    @Override
    public void insertTopAlbum(final TopAlbum topAlbum) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Binds bucket_id, _data and add_time in that order.
            __insertionAdapterOfTopAlbum.insert(topAlbum);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes the TopAlbum rows that match the object's bucket id.
     */
    @Override
    public void deleteTopAlbum(final TopAlbum topAlbum) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The deleted-row count is discarded.
            __deletionAdapterOfTopAlbum.handle(topAlbum);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Adds cached image rows as a unit. Because this table uses OR ABORT, a clash on key fails the
     * whole call and none of the list is kept.
     */
    @Override
    public void insertCacheImageItems(final List<CacheImageItem> cacheImageItemList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Example: in a list of three where the second clashes with an existing row, the
            // insert throws on the second, and the first is rolled back with the transaction.
            __insertionAdapterOfCacheImageItem.insert(cacheImageItemList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Adds cached video rows as a unit and fails entirely on a key clash.
     */
    @Override
    public void insertCacheVideoItems(final List<CacheVideoItem> cacheVideoItemList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Rows are inserted in list order until one aborts.
            __insertionAdapterOfCacheVideoItem.insert(cacheVideoItemList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns Collections.emptyList(), one shared immutable empty list; calling add on it throws
     * UnsupportedOperationException. The raw List type leaves the element type unchecked for
     * callers.
     */
    public static List getEmptyList() {
        return Collections.emptyList();
    }
}
