package app.sticker.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.e0_2;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.entity.DocumentItem;
import app.entity.EffectItem;
import app.entity.FrameItem;
import app.entity.TimeRangeItem;
import app.entity.TransitionItem;
import app.entity.VideoItem2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// Room data access implementation for the sticker tables.
public final class StickerDaoImpl implements Dao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter posterStickerInserter;

    private final EntityInsertionAdapter splicingStickerInsertAdapter;

    private final EntityInsertionAdapter scrollStickerInserter;

    private final EntityInsertionAdapter freeStickerInserter2;

    private final EntityInsertionAdapter stickerInserter;

    private final EntityInsertionAdapter stickerGroupInsertAdapter;

    private final EntityInsertionAdapter stencilInsertionAdapter;

    private final EntityInsertionAdapter cutoutInserter;

    private final EntityDeletionOrUpdateAdapter freeStickerUpdateAdapter;

    private final EntityDeletionOrUpdateAdapter scrollStickerDeletionAdapter;

    private final EntityDeletionOrUpdateAdapter splicingStickerDeleter;

    private final EntityDeletionOrUpdateAdapter splicingStickerUpdater;

    private final EntityDeletionOrUpdateAdapter posterInsertionAdapter;

    private final EntityDeletionOrUpdateAdapter stickerDeleteAdapter;

    private final EntityDeletionOrUpdateAdapter posterStickerUpdater;

    private final EntityDeletionOrUpdateAdapter scrollStickerUpdateAdapter;

    private final EntityDeletionOrUpdateAdapter stickerGroupDeleter;

    private final EntityDeletionOrUpdateAdapter stickerGroupInserter;

    private final EntityDeletionOrUpdateAdapter stencilUpdateAdapter;

    private final EntityDeletionOrUpdateAdapter stickerGroupUpdater;

    private final EntityDeletionOrUpdateAdapter freeStickerInserter;

    private final EntityDeletionOrUpdateAdapter posterStickerDeleter;

    private final e0_2 clearStickerStatement;

    @Override
    public LiveData observeGroupsByShopPosition() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM StickerGroup ORDER BY shopPosition", 0);
        // The callable reruns each time the StickerGroup table is invalidated, so this one query
        // object is executed many times over the LiveData's life and cannot be released after a
        // single run.
        return this.database.getInvalidationTracker().createLiveData(new String[] { "StickerGroup" }, false, new Callable<List<DocumentItem>>() {
            // The query goes back to the pool once the LiveData source is collected.
            @Override
            protected void finalize() {
                // Release belongs here, not in call(), because call() runs again on every change
                // and still needs the bound query.
                query.release();
            }

            @Override
            public List<DocumentItem> call() {
                Cursor cursor = DBUtil.query(StickerDaoImpl.this.database, query, false, null);
                try {
                    int storeImgIndex = CursorUtil.e(cursor, "storeImg");
                    int needPayIndex = CursorUtil.e(cursor, "needPay");
                    int typeIndex = CursorUtil.e(cursor, "type");
                    int positionIndex = CursorUtil.e(cursor, "position");
                    int bgColorIndex = CursorUtil.e(cursor, "bgColor");
                    int enNameIndex = CursorUtil.e(cursor, "enName");
                    int downloadTimeIndex = CursorUtil.e(cursor, "downloadTime");
                    int shopPositionIndex = CursorUtil.e(cursor, "shopPosition");
                    int displayImgIndex = CursorUtil.e(cursor, "displayImg");
                    int modelImgIndex = CursorUtil.e(cursor, "modelImg");
                    int stickerSizeIndex = CursorUtil.e(cursor, "stickerSize");
                    int idIndex = CursorUtil.e(cursor, "id");
                    int fileNameIndex = CursorUtil.e(cursor, "fileName");
                    int downloadPathIndex = CursorUtil.e(cursor, "downloadPath");
                    int downloadedIndex = CursorUtil.e(cursor, "downloaded");
                    int localPathIndex = CursorUtil.e(cursor, "localPath");
                    int groupNameIndex = CursorUtil.e(cursor, "groupName");
                    int downloadTypeIndex = CursorUtil.e(cursor, "downloadType");
                    int thumbPathIndex = CursorUtil.e(cursor, "thumbPath");
                    int versionCodeIndex = CursorUtil.e(cursor, "versionCode");
                    // Capacity comes from the row count, so the list never grows while filling; an
                    // empty table yields an empty list, never null.
                    final List<DocumentItem> list = new ArrayList<DocumentItem>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // The constructor takes id, downloadType and fileName in that order; every
                        // other column goes through a setter.
                        final DocumentItem group = new DocumentItem(cursor.getLong(idIndex), cursor.getString(downloadTypeIndex), cursor.getString(fileNameIndex));
                        group.setHeadline(cursor.getString(storeImgIndex));
                        // Boolean columns hold integers: 0 reads as false, any nonzero value as
                        // true.
                        group.setPublished(cursor.getInt(needPayIndex) != 0);
                        group.setRevision(cursor.getInt(typeIndex));
                        // position is read as a long here, so values past the int range survive.
                        group.setTimestamp(cursor.getLong(positionIndex));
                        group.setAuthor(cursor.getString(bgColorIndex));
                        group.setPublisher(cursor.getString(enNameIndex));
                        group.setExpiresAt(cursor.getLong(downloadTimeIndex));
                        group.setPageCount(cursor.getInt(shopPositionIndex));
                        group.setSummary(cursor.getString(displayImgIndex));
                        group.setNote(cursor.getString(modelImgIndex));
                        group.setRating(cursor.getInt(stickerSizeIndex));
                        group.setTitle(cursor.getString(downloadPathIndex));
                        group.setLocked(cursor.getInt(downloadedIndex) != 0);
                        group.setCover(cursor.getString(localPathIndex));
                        group.setThumbnail(cursor.getString(groupNameIndex));
                        group.setCategory(cursor.getString(thumbPathIndex));
                        group.setExtra(cursor.getString(versionCodeIndex));
                        list.add(group);
                    }
                    // Rows come back in ascending shopPosition as the SQL orders them; rows with
                    // equal shopPosition have no fixed order.
                    return list;
                } finally {
                    // Only the cursor is closed; the query stays open for the next rerun.
                    cursor.close();
                }
            }
        });
    }

    @Override
    public void insertBatchS(final List list) {
        // The assertion runs before the transaction opens, so calling from inside a suspending
        // transaction fails without writing anything.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Every element of the list is written inside one transaction; an empty list writes
            // nothing and commits an empty transaction.
            this.posterInsertionAdapter.handleMultiple(list);
            // Marked successful only after the adapter returns; if it throws, endTransaction rolls
            // back and none of the list is kept.
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction runs on every path, so the database is never left with an open
            // transaction.
            this.database.endTransaction();
        }
    }

    @Override
    public void updateItemS(final EffectItem scrollStickerGroup) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // A single entity goes through the adapter, still inside its own transaction so a
            // failure rolls back.
            this.scrollStickerUpdateAdapter.handle(scrollStickerGroup);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertBatchT(final List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.freeStickerInserter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateEntryT0(final TransitionItem freeStickerGroup) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // One entity passed to insert, committed only if the call returns normally.
            this.freeStickerInserter2.insert(freeStickerGroup);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public TransitionItem loadEntryByIdU(final long id) {
        // One argument slot; SQLite binding indices start at 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM FreeSticker WHERE id = ?", 1);
        query.bindLong(1, id);
        // Checked after binding but before the query runs, so a call from a suspending transaction
        // never touches the database.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int freeTypeIndex = CursorUtil.e(cursor, "freeType");
            int positionIndex = CursorUtil.e(cursor, "position");
            int needPayIndex = CursorUtil.e(cursor, "needPay");
            int progressIndex = CursorUtil.e(cursor, "progress");
            int downloadStateIndex = CursorUtil.e(cursor, "downloadState");
            int isHotIndex = CursorUtil.e(cursor, "isHot");
            int idIndex = CursorUtil.e(cursor, "id");
            int fileNameIndex = CursorUtil.e(cursor, "fileName");
            int downloadPathIndex = CursorUtil.e(cursor, "downloadPath");
            int downloadedIndex = CursorUtil.e(cursor, "downloaded");
            int localPathIndex = CursorUtil.e(cursor, "localPath");
            int groupNameIndex = CursorUtil.e(cursor, "groupName");
            int downloadTypeIndex = CursorUtil.e(cursor, "downloadType");
            int thumbPathIndex = CursorUtil.e(cursor, "thumbPath");
            int versionCodeIndex = CursorUtil.e(cursor, "versionCode");
            TransitionItem entry = null;
            // Only the first row is read; with no matching id the method returns null.
            if (cursor.moveToFirst()) {
                entry = new TransitionItem(cursor.getLong(idIndex), cursor.getString(downloadTypeIndex), cursor.getString(fileNameIndex));
                entry.setZoom(cursor.getInt(freeTypeIndex));
                entry.setPitch(cursor.getInt(positionIndex));
                entry.setLooping(cursor.getInt(needPayIndex) != 0);
                entry.setStartFrame(cursor.getInt(progressIndex));
                entry.setEndFrame(cursor.getInt(downloadStateIndex));
                entry.setAutoPlay(cursor.getInt(isHotIndex) != 0);
                entry.setTitle(cursor.getString(downloadPathIndex));
                entry.setLocked(cursor.getInt(downloadedIndex) != 0);
                entry.setCover(cursor.getString(localPathIndex));
                entry.setThumbnail(cursor.getString(groupNameIndex));
                entry.setCategory(cursor.getString(thumbPathIndex));
                entry.setExtra(cursor.getString(versionCodeIndex));
            }
            return entry;
        } finally {
            cursor.close();
            // Released in finally after the cursor closes, so the pooled query returns even when
            // reading a column throws.
            query.release();
        }
    }

    @Override
    public void deleteBatchU(final List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All entities are handled in one transaction, so either every row changes or none
            // does.
            this.freeStickerUpdateAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertBatchV0(final List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list is applied as one unit; a failure on any element rolls back the
            // earlier ones.
            this.stickerGroupInserter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteBatchV(final List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Same all-or-nothing rule for the whole list.
            this.stickerGroupDeleter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public DocumentItem loadRecordByIdW(final long id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM StickerGroup WHERE id = ?", 1);
        query.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int storeImgIndex = CursorUtil.e(cursor, "storeImg");
            int needPayIndex = CursorUtil.e(cursor, "needPay");
            int typeIndex = CursorUtil.e(cursor, "type");
            int positionIndex = CursorUtil.e(cursor, "position");
            int bgColorIndex = CursorUtil.e(cursor, "bgColor");
            int enNameIndex = CursorUtil.e(cursor, "enName");
            int downloadTimeIndex = CursorUtil.e(cursor, "downloadTime");
            int shopPositionIndex = CursorUtil.e(cursor, "shopPosition");
            int displayImgIndex = CursorUtil.e(cursor, "displayImg");
            int modelImgIndex = CursorUtil.e(cursor, "modelImg");
            int stickerSizeIndex = CursorUtil.e(cursor, "stickerSize");
            int idIndex = CursorUtil.e(cursor, "id");
            int fileNameIndex = CursorUtil.e(cursor, "fileName");
            int downloadPathIndex = CursorUtil.e(cursor, "downloadPath");
            int downloadedIndex = CursorUtil.e(cursor, "downloaded");
            int localPathIndex = CursorUtil.e(cursor, "localPath");
            int groupNameIndex = CursorUtil.e(cursor, "groupName");
            int downloadTypeIndex = CursorUtil.e(cursor, "downloadType");
            int thumbPathIndex = CursorUtil.e(cursor, "thumbPath");
            int versionCodeIndex = CursorUtil.e(cursor, "versionCode");
            DocumentItem group = null;
            // A missing id leaves group null, and null is what the caller receives.
            if (cursor.moveToFirst()) {
                group = new DocumentItem(cursor.getLong(idIndex), cursor.getString(downloadTypeIndex), cursor.getString(fileNameIndex));
                group.setHeadline(cursor.getString(storeImgIndex));
                group.setPublished(cursor.getInt(needPayIndex) != 0);
                group.setRevision(cursor.getInt(typeIndex));
                group.setTimestamp(cursor.getLong(positionIndex));
                group.setAuthor(cursor.getString(bgColorIndex));
                group.setPublisher(cursor.getString(enNameIndex));
                group.setExpiresAt(cursor.getLong(downloadTimeIndex));
                group.setPageCount(cursor.getInt(shopPositionIndex));
                group.setSummary(cursor.getString(displayImgIndex));
                group.setNote(cursor.getString(modelImgIndex));
                group.setRating(cursor.getInt(stickerSizeIndex));
                group.setTitle(cursor.getString(downloadPathIndex));
                // Only a stored 0 gives false; 1, 2 or any other nonzero value gives true.
                boolean locked = true;
                if (cursor.getInt(downloadedIndex) == 0) {
                    locked = false;
                }
                group.setLocked(locked);
                group.setCover(cursor.getString(localPathIndex));
                group.setThumbnail(cursor.getString(groupNameIndex));
                group.setCategory(cursor.getString(thumbPathIndex));
                group.setExtra(cursor.getString(versionCodeIndex));
            }
            return group;
        } finally {
            cursor.close();
            // The query goes back to the pool on every path, including exceptions thrown while
            // reading.
            query.release();
        }
    }

    @Override
    public FrameItem findTagByName(final String str) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM SplicingSticker WHERE downloadPath = ?", 1);
        // A null argument binds SQL NULL, and "downloadPath = NULL" is never true in SQLite, so a
        // null name always ends with this method returning null.
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int splicingTypeIndex = CursorUtil.e(cursor, "splicingType");
            int positionIndex = CursorUtil.e(cursor, "position");
            int needPayIndex = CursorUtil.e(cursor, "needPay");
            int progressIndex = CursorUtil.e(cursor, "progress");
            int downloadStateIndex = CursorUtil.e(cursor, "downloadState");
            int isHotIndex = CursorUtil.e(cursor, "isHot");
            int isSvgIndex = CursorUtil.e(cursor, "isSvg");
            int idIndex = CursorUtil.e(cursor, "id");
            int fileNameIndex = CursorUtil.e(cursor, "fileName");
            int downloadPathIndex = CursorUtil.e(cursor, "downloadPath");
            int downloadedIndex = CursorUtil.e(cursor, "downloaded");
            int localPathIndex = CursorUtil.e(cursor, "localPath");
            int groupNameIndex = CursorUtil.e(cursor, "groupName");
            int downloadTypeIndex = CursorUtil.e(cursor, "downloadType");
            int thumbPathIndex = CursorUtil.e(cursor, "thumbPath");
            int versionCodeIndex = CursorUtil.e(cursor, "versionCode");
            FrameItem splicingSticker = null;
            // Only the first matching row is read; further rows with the same downloadPath are
            // ignored.
            if (cursor.moveToFirst()) {
                splicingSticker = new FrameItem(cursor.getLong(idIndex), cursor.getString(downloadTypeIndex), cursor.getString(fileNameIndex));
                splicingSticker.setPriority(cursor.getInt(splicingTypeIndex));
                splicingSticker.setWeight(cursor.getInt(positionIndex));
                splicingSticker.setExported(cursor.getInt(needPayIndex) != 0);
                splicingSticker.setPosition(cursor.getInt(progressIndex));
                splicingSticker.setLineCount(cursor.getInt(downloadStateIndex));
                splicingSticker.setBookmarked(cursor.getInt(isHotIndex) != 0);
                splicingSticker.setPinned(cursor.getInt(isSvgIndex) != 0);
                splicingSticker.setTitle(cursor.getString(downloadPathIndex));
                splicingSticker.setLocked(cursor.getInt(downloadedIndex) != 0);
                splicingSticker.setCover(cursor.getString(localPathIndex));
                splicingSticker.setThumbnail(cursor.getString(groupNameIndex));
                splicingSticker.setCategory(cursor.getString(thumbPathIndex));
                splicingSticker.setExtra(cursor.getString(versionCodeIndex));
            }
            // Null when no row matches or when the argument was null.
            return splicingSticker;
        } finally {
            cursor.close();
            // Released after the cursor closes, whether or not reading succeeded.
            query.release();
        }
    }

    @Override
    public LiveData observeByKeyX(final String pValue) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Sticker WHERE groupName = ?", 1);
        // A null groupName binds SQL NULL, which matches no row, so the LiveData then always
        // delivers an empty list.
        if (pValue == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, pValue);
        }
        // Only changes to the Sticker table trigger a rerun; the bound groupName value stays the
        // same for every rerun of this LiveData.
        return this.database.getInvalidationTracker().createLiveData(new String[] { "Sticker" }, false, new Callable<List<TimeRangeItem>>() {
            // The query goes back to the pool once the LiveData source is collected.
            @Override
            protected void finalize() {
                // Released when the callable is collected, since every invalidation reruns call()
                // with this query.
                query.release();
            }

            @Override
            public List<TimeRangeItem> call() {
                Cursor cursor = DBUtil.query(StickerDaoImpl.this.database, query, false, null);
                try {
                    int typeIndex = CursorUtil.e(cursor, "type");
                    int positionIndex = CursorUtil.e(cursor, "position");
                    int lastClickTimeIndex = CursorUtil.e(cursor, "lastClickTime");
                    int clickCountIndex = CursorUtil.e(cursor, "clickCount");
                    int isSvgIndex = CursorUtil.e(cursor, "isSvg");
                    int idIndex = CursorUtil.e(cursor, "id");
                    int fileNameIndex = CursorUtil.e(cursor, "fileName");
                    int downloadPathIndex = CursorUtil.e(cursor, "downloadPath");
                    int downloadedIndex = CursorUtil.e(cursor, "downloaded");
                    int localPathIndex = CursorUtil.e(cursor, "localPath");
                    int groupNameIndex = CursorUtil.e(cursor, "groupName");
                    int downloadTypeIndex = CursorUtil.e(cursor, "downloadType");
                    int thumbPathIndex = CursorUtil.e(cursor, "thumbPath");
                    int versionCodeIndex = CursorUtil.e(cursor, "versionCode");
                    // Sized from the row count; a group with no stickers yields an empty list.
                    final List<TimeRangeItem> list = new ArrayList<TimeRangeItem>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final TimeRangeItem sticker = new TimeRangeItem(cursor.getLong(idIndex), cursor.getString(downloadTypeIndex), cursor.getString(fileNameIndex));
                        sticker.setChannel(cursor.getInt(typeIndex));
                        // Both time columns are read as longs, which keeps values past the int
                        // range.
                        sticker.setStartTime(cursor.getLong(positionIndex));
                        sticker.setEndTime(cursor.getLong(lastClickTimeIndex));
                        sticker.setDurationMs(cursor.getLong(clickCountIndex));
                        // This flag starts true and turns false only when the downloaded column is
                        // 0; it feeds setLocked, while setLoaded reads isSvg on its own.
                        boolean loaded = true;
                        sticker.setLoaded(cursor.getInt(isSvgIndex) != 0);
                        sticker.setTitle(cursor.getString(downloadPathIndex));
                        if (cursor.getInt(downloadedIndex) == 0) {
                            loaded = false;
                        }
                        sticker.setLocked(loaded);
                        sticker.setCover(cursor.getString(localPathIndex));
                        sticker.setThumbnail(cursor.getString(groupNameIndex));
                        sticker.setCategory(cursor.getString(thumbPathIndex));
                        sticker.setExtra(cursor.getString(versionCodeIndex));
                        list.add(sticker);
                    }
                    return list;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public void deleteBatchX(final List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list is applied inside one transaction and rolled back together on
            // failure.
            this.stickerGroupUpdater.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData observeByKeyY(final String pValue) {
        // Results follow ascending position within the group.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PosterSticker WHERE groupName = ? ORDER BY position", 1);
        // A null groupName binds SQL NULL, which matches no row, so every emission is an empty
        // list.
        if (pValue == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, pValue);
        }
        // Reruns follow the PosterSticker table only, with the same bound groupName each time.
        return this.database.getInvalidationTracker().createLiveData(new String[] { "PosterSticker" }, false, new Callable<List<EffectItem>>() {
            // The query goes back to the pool once the LiveData source is collected.
            @Override
            protected void finalize() {
                // Released when the callable is collected, since every invalidation reruns call()
                // with this query.
                query.release();
            }

            @Override
            public List<EffectItem> call() {
                Cursor cursor = DBUtil.query(StickerDaoImpl.this.database, query, false, null);
                try {
                    int posterTypeIndex = CursorUtil.e(cursor, "posterType");
                    int positionIndex = CursorUtil.e(cursor, "position");
                    int needPayIndex = CursorUtil.e(cursor, "needPay");
                    int progressIndex = CursorUtil.e(cursor, "progress");
                    int downloadStateIndex = CursorUtil.e(cursor, "downloadState");
                    int isHotIndex = CursorUtil.e(cursor, "isHot");
                    int idIndex = CursorUtil.e(cursor, "id");
                    int fileNameIndex = CursorUtil.e(cursor, "fileName");
                    int downloadPathIndex = CursorUtil.e(cursor, "downloadPath");
                    int downloadedIndex = CursorUtil.e(cursor, "downloaded");
                    int localPathIndex = CursorUtil.e(cursor, "localPath");
                    int groupNameIndex = CursorUtil.e(cursor, "groupName");
                    int downloadTypeIndex = CursorUtil.e(cursor, "downloadType");
                    int thumbPathIndex = CursorUtil.e(cursor, "thumbPath");
                    int versionCodeIndex = CursorUtil.e(cursor, "versionCode");
                    // Sized from the row count; no matching rows gives an empty list.
                    final List<EffectItem> list = new ArrayList<EffectItem>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final EffectItem poster = new EffectItem(cursor.getLong(idIndex), cursor.getString(downloadTypeIndex), cursor.getString(fileNameIndex));
                        poster.setHue(cursor.getInt(posterTypeIndex));
                        poster.setSaturation(cursor.getInt(positionIndex));
                        // needPay is stored as an integer; 0 gives false and any other value, such
                        // as 1 or 2, gives true.
                        boolean inverted = true;
                        if (cursor.getInt(needPayIndex) == 0) {
                            inverted = false;
                        }
                        poster.setInverted(inverted);
                        poster.setPosition(cursor.getInt(progressIndex));
                        poster.setLineCount(cursor.getInt(downloadStateIndex));
                        poster.setBlurred(cursor.getInt(isHotIndex) != 0);
                        poster.setTitle(cursor.getString(downloadPathIndex));
                        // Same rule for downloaded: only 0 reads as false.
                        boolean locked = true;
                        if (cursor.getInt(downloadedIndex) == 0) {
                            locked = false;
                        }
                        poster.setLocked(locked);
                        poster.setCover(cursor.getString(localPathIndex));
                        poster.setThumbnail(cursor.getString(groupNameIndex));
                        poster.setCategory(cursor.getString(thumbPathIndex));
                        poster.setExtra(cursor.getString(versionCodeIndex));
                        list.add(poster);
                    }
                    // The list keeps the SQL order, ascending by position.
                    return list;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public void updateItemY(final VideoItem2 posterStickerGroup) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // One entity handled inside a transaction; an exception leaves the table unchanged.
            this.posterStickerDeleter.handle(posterStickerGroup);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertBatchZ(final List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Each element is handled in one transaction, so a failure partway leaves no element
            // changed.
            this.scrollStickerUpdateAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteBatchZ0(final List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list goes to insert in a single call, and it is committed only if that
            // call returns.
            this.posterStickerInserter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

}
