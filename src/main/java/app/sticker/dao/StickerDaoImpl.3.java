package app.sticker.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.entity.DocumentItem;
import app.entity.EffectItem;
import app.entity.StickerItem;
import app.entity.TrackItem;
import app.entity.WatermarkItem;

import roomutil.CursorColumnIndex;
import roomutil.CursorQueryHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO over one RoomDatabase. The observe methods return LiveData that re-runs its query whenever a
 * watched table changes. The other methods block the calling thread until the work is done, and
 * each write runs in its own transaction.
 */
public final class StickerDaoImpl implements StickerDao {
    /**
     * Every query and transaction goes through this database, which also tracks the table changes
     * that drive the LiveData results.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfMosaicStickerItem;

    private final EntityInsertionAdapter __insertionAdapterOfTrackItem;

    private final EntityInsertionAdapter __insertionAdapterOfEffectItem_1;

    private final EntityInsertionAdapter __insertionAdapterOfDocumentItem;

    private final EntityInsertionAdapter __insertionAdapterOfStickerItem;

    private final EntityInsertionAdapter __insertionAdapterOfWatermarkItem_2;

    private final EntityInsertionAdapter __insertionAdapterOfPngItem;

    private final EntityInsertionAdapter __insertionAdapterOfMiddleItem;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfPosterSticker;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfStickerGroup;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfCutoutGroup;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfSplicingGroup;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfWatermarkStencil;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfStickerItem;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfCutoutItem_1;

    /**
     * Emits every Mosaic row as a TrackItem and re-queries whenever Mosaic is invalidated. There
     * is no ORDER BY, so list order is whatever SQLite returns and may differ between emissions.
     */
    @Override
    public LiveData<List<TrackItem>> observeAllN() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Mosaic ", 0);
        // Only Mosaic is watched, so changes to other tables never trigger a re-query. The false
        // flag means the callable is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"Mosaic"}, false, new Callable<List<TrackItem>>() {
            @Override
            public List<TrackItem> call() throws Exception {
                // This runs on each invalidation while the LiveData is active, not on the thread
                // that called observeAllN.
                final Cursor _cursor = CursorQueryHelper.query(__db, _statement, false, null);
                try {
                    // Indices are looked up by column name once, before the loop, so the physical
                    // column order of SELECT * does not matter. Each name feeds the setter paired
                    // with it below: mosaicType into setOrder, position into setDepth, needPay
                    // into setHidden, progress into setMode, downloadState into setSpeed, isHot
                    // into setSelected, mosaicHeightThumb into setTag, and mosaicId into
                    // setSelectedIndex. Keep each string and its setter paired when editing.
                    final int _cursorIndexOfOrder = CursorColumnIndex.indexOf(_cursor, "mosaicType");
                    final int _cursorIndexOfDepth = CursorColumnIndex.indexOf(_cursor, "position");
                    final int _cursorIndexOfHidden = CursorColumnIndex.indexOf(_cursor, "needPay");
                    final int _cursorIndexOfMode = CursorColumnIndex.indexOf(_cursor, "progress");
                    final int _cursorIndexOfSpeed = CursorColumnIndex.indexOf(_cursor, "downloadState");
                    final int _cursorIndexOfSelected = CursorColumnIndex.indexOf(_cursor, "isHot");
                    final int _cursorIndexOfTag = CursorColumnIndex.indexOf(_cursor, "mosaicHeightThumb");
                    final int _cursorIndexOfSelectedIndex = CursorColumnIndex.indexOf(_cursor, "mosaicId");
                    // These nine columns are read in every entity query in this class and are
                    // mapped the same way each time. id, fileName and downloadType go to the
                    // constructor, and the rest go to setters.
                    final int _cursorIndexOfId = CursorColumnIndex.indexOf(_cursor, "id");
                    final int _cursorIndexOfName = CursorColumnIndex.indexOf(_cursor, "fileName");
                    final int _cursorIndexOfTitle = CursorColumnIndex.indexOf(_cursor, "downloadPath");
                    final int _cursorIndexOfLocked = CursorColumnIndex.indexOf(_cursor, "downloaded");
                    final int _cursorIndexOfCover = CursorColumnIndex.indexOf(_cursor, "localPath");
                    final int _cursorIndexOfThumbnail = CursorColumnIndex.indexOf(_cursor, "groupName");
                    final int _cursorIndexOfCategory = CursorColumnIndex.indexOf(_cursor, "downloadType");
                    final int _cursorIndexOfType = CursorColumnIndex.indexOf(_cursor, "thumbPath");
                    final int _cursorIndexOfExtra = CursorColumnIndex.indexOf(_cursor, "versionCode");
                    // The list is presized to the row count. An empty table yields an empty list,
                    // never null.
                    final List<TrackItem> _result = new ArrayList<TrackItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final TrackItem _item;
                        final long _cursorId = _cursor.getLong(_cursorIndexOfId);
                        final String _cursorUrl = _cursor.getString(_cursorIndexOfName);
                        final String _cursorType = _cursor.getString(_cursorIndexOfCategory);
                        // Argument order is id, then the downloadType value, then the fileName
                        // value. Both strings have the same type, so swapping them would still
                        // compile and store each value in the other's field.
                        _item = new TrackItem(_cursorId,_cursorType,_cursorUrl);
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        _item.setOrder(_tmpOrder);
                        final int _tmpDepth;
                        _tmpDepth = _cursor.getInt(_cursorIndexOfDepth);
                        _item.setDepth(_tmpDepth);
                        final boolean _tmpHidden;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfHidden);
                        // SQLite has no boolean type, so flags are stored as integers, and any
                        // nonzero value, such as 1 or 2, reads as true.
                        _tmpHidden = _tmp != 0;
                        _item.setHidden(_tmpHidden);
                        final int _tmpMode;
                        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                        _item.setMode(_tmpMode);
                        final int _tmpSpeed;
                        _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
                        _item.setSpeed(_tmpSpeed);
                        final boolean _tmpSelected;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSelected);
                        _tmpSelected = _tmp_1 != 0;
                        _item.setSelected(_tmpSelected);
                        final String _tmpTag;
                        _tmpTag = _cursor.getString(_cursorIndexOfTag);
                        _item.setTag(_tmpTag);
                        final int _tmpSelectedIndex;
                        _tmpSelectedIndex = _cursor.getInt(_cursorIndexOfSelectedIndex);
                        _item.setSelectedIndex(_tmpSelectedIndex);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _item.setTitle(_tmpTitle);
                        final boolean _tmpLocked;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
                        _tmpLocked = _tmp_2 != 0;
                        _item.setLocked(_tmpLocked);
                        final String _tmpCover;
                        _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        _item.setCover(_tmpCover);
                        final String _tmpThumbnail;
                        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                        _item.setThumbnail(_tmpThumbnail);
                        final String _tmpCategory;
                        // setCategory receives the thumbPath column, while the downloadType value
                        // has already gone into the constructor.
                        _tmpCategory = _cursor.getString(_cursorIndexOfType);
                        _item.setCategory(_tmpCategory);
                        final String _tmpExtra;
                        // versionCode is read as a string. A stored integer such as 12 comes back
                        // as the text "12".
                        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                        _item.setExtra(_tmpExtra);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed on both the normal and the exception path so a failed
                    // mapping does not leak it. The statement stays acquired for the next re-run.
                    _cursor.close();
                }
            }

            // The statement is released here and not in the finally above because call() runs
            // again on every invalidation and needs the same acquired, already-bound statement
            // each time.
            @Override
            protected void finalize() {
                // the query is held until the observing callable is collected
                _statement.release();
            }
        });
    }

    /**
     * Emits StickerGroup rows as DocumentItems. Only rows whose downloaded column equals exactly 1
     * pass, so a row holding 2 or NULL is left out, even though the flag mapping below would read
     * 2 as true.
     */
    @Override
    public LiveData<List<DocumentItem>> observeAllO() {
        // DESC binds only to downloadTime. Rows sort by type ascending, then by position
        // ascending, and only rows tied on both come newest downloadTime first. For example, (type
        // 0, position 1, time 50) precedes (type 0, position 1, time 40), and both precede (type
        // 1, position 0, any time).
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM StickerGroup WHERE downloaded = 1 ORDER BY type , position, downloadTime DESC", 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"StickerGroup"}, false, new Callable<List<DocumentItem>>() {
            @Override
            public List<DocumentItem> call() throws Exception {
                final Cursor _cursor = CursorQueryHelper.query(__db, _statement, false, null);
                try {
                    // Indices are mapped by name as in the other queries: storeImg into
                    // setHeadline, needPay into setPublished, type into setRevision, position into
                    // setTimestamp, downloadTime into setExpiresAt, shopPosition into
                    // setPageCount, and stickerSize into setRating.
                    final int _cursorIndexOfHeadline = CursorColumnIndex.indexOf(_cursor, "storeImg");
                    final int _cursorIndexOfPublished = CursorColumnIndex.indexOf(_cursor, "needPay");
                    final int _cursorIndexOfRevision = CursorColumnIndex.indexOf(_cursor, "type");
                    final int _cursorIndexOfTimestamp = CursorColumnIndex.indexOf(_cursor, "position");
                    final int _cursorIndexOfAuthor = CursorColumnIndex.indexOf(_cursor, "bgColor");
                    final int _cursorIndexOfPublisher = CursorColumnIndex.indexOf(_cursor, "enName");
                    final int _cursorIndexOfExpiresAt = CursorColumnIndex.indexOf(_cursor, "downloadTime");
                    final int _cursorIndexOfPageCount = CursorColumnIndex.indexOf(_cursor, "shopPosition");
                    final int _cursorIndexOfSummary = CursorColumnIndex.indexOf(_cursor, "displayImg");
                    final int _cursorIndexOfNote = CursorColumnIndex.indexOf(_cursor, "modelImg");
                    final int _cursorIndexOfRating = CursorColumnIndex.indexOf(_cursor, "stickerSize");
                    final int _cursorIndexOfId = CursorColumnIndex.indexOf(_cursor, "id");
                    final int _cursorIndexOfName = CursorColumnIndex.indexOf(_cursor, "fileName");
                    final int _cursorIndexOfTitle = CursorColumnIndex.indexOf(_cursor, "downloadPath");
                    final int _cursorIndexOfLocked = CursorColumnIndex.indexOf(_cursor, "downloaded");
                    final int _cursorIndexOfCover = CursorColumnIndex.indexOf(_cursor, "localPath");
                    final int _cursorIndexOfThumbnail = CursorColumnIndex.indexOf(_cursor, "groupName");
                    final int _cursorIndexOfCategory = CursorColumnIndex.indexOf(_cursor, "downloadType");
                    final int _cursorIndexOfType = CursorColumnIndex.indexOf(_cursor, "thumbPath");
                    final int _cursorIndexOfExtra = CursorColumnIndex.indexOf(_cursor, "versionCode");
                    final List<DocumentItem> _result = new ArrayList<DocumentItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final DocumentItem _item;
                        final long _cursorId = _cursor.getLong(_cursorIndexOfId);
                        final String _cursorUrl = _cursor.getString(_cursorIndexOfName);
                        final String _cursorType = _cursor.getString(_cursorIndexOfCategory);
                        _item = new DocumentItem(_cursorId,_cursorType,_cursorUrl);
                        final String _tmpHeadline;
                        _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
                        _item.setHeadline(_tmpHeadline);
                        final boolean _tmpPublished;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfPublished);
                        _tmpPublished = _tmp != 0;
                        _item.setPublished(_tmpPublished);
                        final int _tmpRevision;
                        _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
                        _item.setRevision(_tmpRevision);
                        final long _tmpTimestamp;
                        // position is read with getLong here, so values outside the int range
                        // survive. Other entities read the same column name with getInt.
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        _item.setTimestamp(_tmpTimestamp);
                        final String _tmpAuthor;
                        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                        _item.setAuthor(_tmpAuthor);
                        final String _tmpPublisher;
                        _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
                        _item.setPublisher(_tmpPublisher);
                        final long _tmpExpiresAt;
                        _tmpExpiresAt = _cursor.getLong(_cursorIndexOfExpiresAt);
                        _item.setExpiresAt(_tmpExpiresAt);
                        final int _tmpPageCount;
                        _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
                        _item.setPageCount(_tmpPageCount);
                        final String _tmpSummary;
                        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
                        _item.setSummary(_tmpSummary);
                        final String _tmpNote;
                        _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        _item.setNote(_tmpNote);
                        final int _tmpRating;
                        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
                        _item.setRating(_tmpRating);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _item.setTitle(_tmpTitle);
                        final boolean _tmpLocked;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfLocked);
                        _tmpLocked = _tmp_1 != 0;
                        _item.setLocked(_tmpLocked);
                        final String _tmpCover;
                        _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        _item.setCover(_tmpCover);
                        final String _tmpThumbnail;
                        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                        _item.setThumbnail(_tmpThumbnail);
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfType);
                        _item.setCategory(_tmpCategory);
                        final String _tmpExtra;
                        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                        _item.setExtra(_tmpExtra);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits all PosterSticker rows as EffectItems, ordered by position ascending. Rows with equal
     * positions come back in unspecified relative order.
     */
    @Override
    public LiveData<List<EffectItem>> observeAllP() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PosterSticker ORDER BY position", 0);
        // Any change to PosterSticker re-runs the full query and emits a new list.
        return __db.getInvalidationTracker().createLiveData(new String[]{"PosterSticker"}, false, new Callable<List<EffectItem>>() {
            @Override
            public List<EffectItem> call() throws Exception {
                final Cursor _cursor = CursorQueryHelper.query(__db, _statement, false, null);
                try {
                    // posterType feeds setHue, position feeds setSaturation, needPay feeds
                    // setInverted, progress feeds setPosition, downloadState feeds setLineCount,
                    // and isHot feeds setBlurred. The names on each side differ, so edit both
                    // together.
                    final int _cursorIndexOfHue = CursorColumnIndex.indexOf(_cursor, "posterType");
                    final int _cursorIndexOfSaturation = CursorColumnIndex.indexOf(_cursor, "position");
                    final int _cursorIndexOfInverted = CursorColumnIndex.indexOf(_cursor, "needPay");
                    final int _cursorIndexOfPosition = CursorColumnIndex.indexOf(_cursor, "progress");
                    final int _cursorIndexOfLineCount = CursorColumnIndex.indexOf(_cursor, "downloadState");
                    final int _cursorIndexOfBlurred = CursorColumnIndex.indexOf(_cursor, "isHot");
                    final int _cursorIndexOfId = CursorColumnIndex.indexOf(_cursor, "id");
                    final int _cursorIndexOfName = CursorColumnIndex.indexOf(_cursor, "fileName");
                    final int _cursorIndexOfTitle = CursorColumnIndex.indexOf(_cursor, "downloadPath");
                    final int _cursorIndexOfLocked = CursorColumnIndex.indexOf(_cursor, "downloaded");
                    final int _cursorIndexOfCover = CursorColumnIndex.indexOf(_cursor, "localPath");
                    final int _cursorIndexOfThumbnail = CursorColumnIndex.indexOf(_cursor, "groupName");
                    final int _cursorIndexOfCategory = CursorColumnIndex.indexOf(_cursor, "downloadType");
                    final int _cursorIndexOfType = CursorColumnIndex.indexOf(_cursor, "thumbPath");
                    final int _cursorIndexOfExtra = CursorColumnIndex.indexOf(_cursor, "versionCode");
                    final List<EffectItem> _result = new ArrayList<EffectItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final EffectItem _item;
                        final long _cursorId = _cursor.getLong(_cursorIndexOfId);
                        final String _cursorUrl = _cursor.getString(_cursorIndexOfName);
                        final String _cursorType = _cursor.getString(_cursorIndexOfCategory);
                        _item = new EffectItem(_cursorId,_cursorType,_cursorUrl);
                        final int _tmpHue;
                        _tmpHue = _cursor.getInt(_cursorIndexOfHue);
                        _item.setHue(_tmpHue);
                        final int _tmpSaturation;
                        _tmpSaturation = _cursor.getInt(_cursorIndexOfSaturation);
                        _item.setSaturation(_tmpSaturation);
                        final boolean _tmpInverted;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfInverted);
                        _tmpInverted = _tmp != 0;
                        _item.setInverted(_tmpInverted);
                        final int _tmpPosition;
                        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                        _item.setPosition(_tmpPosition);
                        final int _tmpLineCount;
                        _tmpLineCount = _cursor.getInt(_cursorIndexOfLineCount);
                        _item.setLineCount(_tmpLineCount);
                        final boolean _tmpBlurred;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfBlurred);
                        _tmpBlurred = _tmp_1 != 0;
                        _item.setBlurred(_tmpBlurred);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _item.setTitle(_tmpTitle);
                        final boolean _tmpLocked;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
                        _tmpLocked = _tmp_2 != 0;
                        _item.setLocked(_tmpLocked);
                        final String _tmpCover;
                        _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        _item.setCover(_tmpCover);
                        final String _tmpThumbnail;
                        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                        _item.setThumbnail(_tmpThumbnail);
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfType);
                        _item.setCategory(_tmpCategory);
                        final String _tmpExtra;
                        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                        _item.setExtra(_tmpExtra);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Inserts every element of pngItems through the PngItem insertion adapter inside one
     * transaction. The list is a raw type, so element types are not checked at compile time.
     */
    @Override
    public void deleteBatchQ(List pngItems) {
        // Fails fast when called from inside a suspending transaction, because this method blocks
        // on a transaction of its own.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back every row already written from this list, so the batch lands all or nothing.
            __insertionAdapterOfPngItem.insert(pngItems);
            __db.setTransactionSuccessful();
        } finally {
            // This always runs, so the transaction never stays open on this thread, whether or not
            // the insert succeeded.
            __db.endTransaction();
        }
    }

    /**
     * Emits the CutoutStencil rows of one cutoutGroupName as WatermarkItems, ordered by position.
     */
    @Override
    public LiveData<List<WatermarkItem>> observeByGroupR(String group) {
        // The group is bound once, here. Every later re-run of the callable reuses this value, so
        // observing a different group needs a new call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CutoutStencil WHERE cutoutGroupName = ? ORDER BY position", 1);
        int _argIndex = 1;
        // A null group binds SQL NULL, and cutoutGroupName = NULL is never true. The LiveData then
        // emits an empty list, not the rows whose group is NULL.
        if (group == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, group);
        }
        return __db.getInvalidationTracker().createLiveData(new String[]{"CutoutStencil"}, false, new Callable<List<WatermarkItem>>() {
            @Override
            public List<WatermarkItem> call() throws Exception {
                final Cursor _cursor = CursorQueryHelper.query(__db, _statement, false, null);
                try {
                    // Indices are mapped by name, and many cutout columns land in setters with
                    // unrelated names. For example, cutoutGroupName goes into setFontPath,
                    // cutoutWidth into setTextSize, cutoutHeight into setWidth, cutoutScale into
                    // setHeight, and cutoutRotate into setSpacing. Change a string and its setter
                    // together.
                    final int _cursorIndexOfLayer = CursorColumnIndex.indexOf(_cursor, "cutoutStencilType");
                    final int _cursorIndexOfZIndex = CursorColumnIndex.indexOf(_cursor, "position");
                    final int _cursorIndexOfShown = CursorColumnIndex.indexOf(_cursor, "needPay");
                    final int _cursorIndexOfDelay = CursorColumnIndex.indexOf(_cursor, "progress");
                    final int _cursorIndexOfDuration = CursorColumnIndex.indexOf(_cursor, "downloadState");
                    final int _cursorIndexOfAnimated = CursorColumnIndex.indexOf(_cursor, "isHot");
                    final int _cursorIndexOfFontPath = CursorColumnIndex.indexOf(_cursor, "cutoutGroupName");
                    final int _cursorIndexOfSourceUri = CursorColumnIndex.indexOf(_cursor, "cutoutThumbPath");
                    final int _cursorIndexOfMaskPath = CursorColumnIndex.indexOf(_cursor, "cutoutThumbHigh");
                    final int _cursorIndexOfOutline = CursorColumnIndex.indexOf(_cursor, "cutoutCoverPath");
                    final int _cursorIndexOfFontName = CursorColumnIndex.indexOf(_cursor, "cutoutBackgroundPath");
                    final int _cursorIndexOfStartX = CursorColumnIndex.indexOf(_cursor, "cutoutX");
                    final int _cursorIndexOfStartY = CursorColumnIndex.indexOf(_cursor, "cutoutY");
                    final int _cursorIndexOfBold = CursorColumnIndex.indexOf(_cursor, "isCutoutTransparent");
                    final int _cursorIndexOfItalic = CursorColumnIndex.indexOf(_cursor, "isBackgroundColor");
                    final int _cursorIndexOfText = CursorColumnIndex.indexOf(_cursor, "cutoutBackgroundColor");
                    final int _cursorIndexOfTextSize = CursorColumnIndex.indexOf(_cursor, "cutoutWidth");
                    final int _cursorIndexOfWidth = CursorColumnIndex.indexOf(_cursor, "cutoutHeight");
                    final int _cursorIndexOfHeight = CursorColumnIndex.indexOf(_cursor, "cutoutScale");
                    final int _cursorIndexOfColorHex = CursorColumnIndex.indexOf(_cursor, "cutoutFilterName");
                    final int _cursorIndexOfOpacity = CursorColumnIndex.indexOf(_cursor, "cutoutStrokePosition");
                    final int _cursorIndexOfStrokeColor = CursorColumnIndex.indexOf(_cursor, "cutoutCoverLocalPath");
                    final int _cursorIndexOfPrefix = CursorColumnIndex.indexOf(_cursor, "cutoutBackgroundLocalPath");
                    final int _cursorIndexOfSuffix = CursorColumnIndex.indexOf(_cursor, "cutoutCoverName");
                    final int _cursorIndexOfFormat = CursorColumnIndex.indexOf(_cursor, "cutoutBackgroundName");
                    final int _cursorIndexOfDateFormat = CursorColumnIndex.indexOf(_cursor, "cutoutThumbName");
                    final int _cursorIndexOfTimeFormat = CursorColumnIndex.indexOf(_cursor, "cutoutThumbLocalPath");
                    final int _cursorIndexOfMirrored = CursorColumnIndex.indexOf(_cursor, "isCutoutCenter");
                    final int _cursorIndexOfRotation = CursorColumnIndex.indexOf(_cursor, "cutoutStrokeColorPosition");
                    final int _cursorIndexOfAlign = CursorColumnIndex.indexOf(_cursor, "cutoutStrokeColor");
                    final int _cursorIndexOfSpacing = CursorColumnIndex.indexOf(_cursor, "cutoutRotate");
                    final int _cursorIndexOfFlipped = CursorColumnIndex.indexOf(_cursor, "isCutoutShow");
                    final int _cursorIndexOfId = CursorColumnIndex.indexOf(_cursor, "id");
                    final int _cursorIndexOfName = CursorColumnIndex.indexOf(_cursor, "fileName");
                    final int _cursorIndexOfTitle = CursorColumnIndex.indexOf(_cursor, "downloadPath");
                    final int _cursorIndexOfLocked = CursorColumnIndex.indexOf(_cursor, "downloaded");
                    final int _cursorIndexOfCover = CursorColumnIndex.indexOf(_cursor, "localPath");
                    final int _cursorIndexOfThumbnail = CursorColumnIndex.indexOf(_cursor, "groupName");
                    final int _cursorIndexOfCategory = CursorColumnIndex.indexOf(_cursor, "downloadType");
                    final int _cursorIndexOfType = CursorColumnIndex.indexOf(_cursor, "thumbPath");
                    final int _cursorIndexOfExtra = CursorColumnIndex.indexOf(_cursor, "versionCode");
                    final List<WatermarkItem> _result = new ArrayList<WatermarkItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final WatermarkItem _item;
                        final long _cursorId = _cursor.getLong(_cursorIndexOfId);
                        final String _cursorUrl = _cursor.getString(_cursorIndexOfName);
                        final String _cursorType = _cursor.getString(_cursorIndexOfCategory);
                        // Same constructor argument order as the other entities: id, then the
                        // downloadType value, then the fileName value.
                        _item = new WatermarkItem(_cursorId,_cursorType,_cursorUrl);
                        final int _tmpLayer;
                        _tmpLayer = _cursor.getInt(_cursorIndexOfLayer);
                        _item.setLayer(_tmpLayer);
                        final int _tmpZIndex;
                        _tmpZIndex = _cursor.getInt(_cursorIndexOfZIndex);
                        _item.setZIndex(_tmpZIndex);
                        final boolean _tmpShown;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfShown);
                        _tmpShown = _tmp != 0;
                        _item.setShown(_tmpShown);
                        final int _tmpDelay;
                        _tmpDelay = _cursor.getInt(_cursorIndexOfDelay);
                        _item.setDelay(_tmpDelay);
                        final int _tmpDuration;
                        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                        _item.setDuration(_tmpDuration);
                        final boolean _tmpAnimated;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfAnimated);
                        _tmpAnimated = _tmp_1 != 0;
                        _item.setAnimated(_tmpAnimated);
                        final String _tmpFontPath;
                        _tmpFontPath = _cursor.getString(_cursorIndexOfFontPath);
                        _item.setFontPath(_tmpFontPath);
                        final String _tmpSourceUri;
                        _tmpSourceUri = _cursor.getString(_cursorIndexOfSourceUri);
                        _item.setSourceUri(_tmpSourceUri);
                        final String _tmpMaskPath;
                        _tmpMaskPath = _cursor.getString(_cursorIndexOfMaskPath);
                        _item.setMaskPath(_tmpMaskPath);
                        final String _tmpOutline;
                        _tmpOutline = _cursor.getString(_cursorIndexOfOutline);
                        _item.setOutline(_tmpOutline);
                        final String _tmpFontName;
                        _tmpFontName = _cursor.getString(_cursorIndexOfFontName);
                        _item.setFontName(_tmpFontName);
                        final int _tmpStartX;
                        _tmpStartX = _cursor.getInt(_cursorIndexOfStartX);
                        _item.setStartX(_tmpStartX);
                        final int _tmpStartY;
                        _tmpStartY = _cursor.getInt(_cursorIndexOfStartY);
                        _item.setStartY(_tmpStartY);
                        final boolean _tmpBold;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfBold);
                        _tmpBold = _tmp_2 != 0;
                        _item.setBold(_tmpBold);
                        final boolean _tmpItalic;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfItalic);
                        _tmpItalic = _tmp_3 != 0;
                        _item.setItalic(_tmpItalic);
                        final String _tmpText;
                        _tmpText = _cursor.getString(_cursorIndexOfText);
                        _item.setText(_tmpText);
                        final int _tmpTextSize;
                        _tmpTextSize = _cursor.getInt(_cursorIndexOfTextSize);
                        _item.setTextSize(_tmpTextSize);
                        final int _tmpWidth;
                        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                        _item.setWidth(_tmpWidth);
                        final int _tmpHeight;
                        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                        _item.setHeight(_tmpHeight);
                        final String _tmpColorHex;
                        _tmpColorHex = _cursor.getString(_cursorIndexOfColorHex);
                        _item.setColorHex(_tmpColorHex);
                        final int _tmpOpacity;
                        _tmpOpacity = _cursor.getInt(_cursorIndexOfOpacity);
                        _item.setOpacity(_tmpOpacity);
                        final String _tmpStrokeColor;
                        _tmpStrokeColor = _cursor.getString(_cursorIndexOfStrokeColor);
                        _item.setStrokeColor(_tmpStrokeColor);
                        final String _tmpPrefix;
                        _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
                        _item.setPrefix(_tmpPrefix);
                        final String _tmpSuffix;
                        _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
                        _item.setSuffix(_tmpSuffix);
                        final String _tmpFormat;
                        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
                        _item.setFormat(_tmpFormat);
                        final String _tmpDateFormat;
                        _tmpDateFormat = _cursor.getString(_cursorIndexOfDateFormat);
                        _item.setDateFormat(_tmpDateFormat);
                        final String _tmpTimeFormat;
                        _tmpTimeFormat = _cursor.getString(_cursorIndexOfTimeFormat);
                        _item.setTimeFormat(_tmpTimeFormat);
                        final boolean _tmpMirrored;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfMirrored);
                        _tmpMirrored = _tmp_4 != 0;
                        _item.setMirrored(_tmpMirrored);
                        final int _tmpRotation;
                        _tmpRotation = _cursor.getInt(_cursorIndexOfRotation);
                        _item.setRotation(_tmpRotation);
                        final String _tmpAlign;
                        _tmpAlign = _cursor.getString(_cursorIndexOfAlign);
                        _item.setAlign(_tmpAlign);
                        final int _tmpSpacing;
                        _tmpSpacing = _cursor.getInt(_cursorIndexOfSpacing);
                        _item.setSpacing(_tmpSpacing);
                        final boolean _tmpFlipped;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfFlipped);
                        _tmpFlipped = _tmp_5 != 0;
                        _item.setFlipped(_tmpFlipped);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _item.setTitle(_tmpTitle);
                        final boolean _tmpLocked;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfLocked);
                        _tmpLocked = _tmp_6 != 0;
                        _item.setLocked(_tmpLocked);
                        final String _tmpCover;
                        _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        _item.setCover(_tmpCover);
                        final String _tmpThumbnail;
                        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                        _item.setThumbnail(_tmpThumbnail);
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfType);
                        _item.setCategory(_tmpCategory);
                        final String _tmpExtra;
                        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                        _item.setExtra(_tmpExtra);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits the PosterSticker row whose fileName equals key, or null when none matches. If several
     * rows share the fileName, only the first one returned is used, and with no ORDER BY it is
     * unspecified which row that is.
     */
    @Override
    public LiveData<EffectItem> observeByKeyD(String key) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PosterSticker WHERE fileName = ?", 1);
        int _argIndex = 1;
        // A null key binds NULL, which matches no row, so the LiveData emits null.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        // The whole PosterSticker table is watched, so a change to any row, even one with another
        // fileName, re-runs this lookup and re-emits.
        return __db.getInvalidationTracker().createLiveData(new String[]{"PosterSticker"}, false, new Callable<EffectItem>() {
            @Override
            public EffectItem call() throws Exception {
                final Cursor _cursor = CursorQueryHelper.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfHue = CursorColumnIndex.indexOf(_cursor, "posterType");
                    final int _cursorIndexOfSaturation = CursorColumnIndex.indexOf(_cursor, "position");
                    final int _cursorIndexOfInverted = CursorColumnIndex.indexOf(_cursor, "needPay");
                    final int _cursorIndexOfPosition = CursorColumnIndex.indexOf(_cursor, "progress");
                    final int _cursorIndexOfLineCount = CursorColumnIndex.indexOf(_cursor, "downloadState");
                    final int _cursorIndexOfBlurred = CursorColumnIndex.indexOf(_cursor, "isHot");
                    final int _cursorIndexOfId = CursorColumnIndex.indexOf(_cursor, "id");
                    final int _cursorIndexOfName = CursorColumnIndex.indexOf(_cursor, "fileName");
                    final int _cursorIndexOfTitle = CursorColumnIndex.indexOf(_cursor, "downloadPath");
                    final int _cursorIndexOfLocked = CursorColumnIndex.indexOf(_cursor, "downloaded");
                    final int _cursorIndexOfCover = CursorColumnIndex.indexOf(_cursor, "localPath");
                    final int _cursorIndexOfThumbnail = CursorColumnIndex.indexOf(_cursor, "groupName");
                    final int _cursorIndexOfCategory = CursorColumnIndex.indexOf(_cursor, "downloadType");
                    final int _cursorIndexOfType = CursorColumnIndex.indexOf(_cursor, "thumbPath");
                    final int _cursorIndexOfExtra = CursorColumnIndex.indexOf(_cursor, "versionCode");
                    final EffectItem _result;
                    // moveToFirst is false on an empty result, and rows after the first are never
                    // read.
                    if (_cursor.moveToFirst()) {
                        final long _cursorId = _cursor.getLong(_cursorIndexOfId);
                        final String _cursorUrl = _cursor.getString(_cursorIndexOfName);
                        final String _cursorType = _cursor.getString(_cursorIndexOfCategory);
                        _result = new EffectItem(_cursorId,_cursorType,_cursorUrl);
                        final int _tmpHue;
                        _tmpHue = _cursor.getInt(_cursorIndexOfHue);
                        _result.setHue(_tmpHue);
                        final int _tmpSaturation;
                        _tmpSaturation = _cursor.getInt(_cursorIndexOfSaturation);
                        _result.setSaturation(_tmpSaturation);
                        final boolean _tmpInverted;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfInverted);
                        _tmpInverted = _tmp != 0;
                        _result.setInverted(_tmpInverted);
                        final int _tmpPosition;
                        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                        _result.setPosition(_tmpPosition);
                        final int _tmpLineCount;
                        _tmpLineCount = _cursor.getInt(_cursorIndexOfLineCount);
                        _result.setLineCount(_tmpLineCount);
                        final boolean _tmpBlurred;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfBlurred);
                        _tmpBlurred = _tmp_1 != 0;
                        _result.setBlurred(_tmpBlurred);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _result.setTitle(_tmpTitle);
                        final boolean _tmpLocked;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
                        _tmpLocked = _tmp_2 != 0;
                        _result.setLocked(_tmpLocked);
                        final String _tmpCover;
                        _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        _result.setCover(_tmpCover);
                        final String _tmpThumbnail;
                        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                        _result.setThumbnail(_tmpThumbnail);
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfType);
                        _result.setCategory(_tmpCategory);
                        final String _tmpExtra;
                        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                        _result.setExtra(_tmpExtra);
                    } else {
                        // Null is emitted as an ordinary value, so observers receive it and must
                        // handle it.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Inserts stickerItem through the StickerItem insertion adapter in its own transaction. What
     * happens on a key conflict is decided by that adapter.
     */
    @Override
    public void updateEntryT(StickerItem stickerItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfStickerItem.insert(stickerItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * One-shot lookup on the calling thread. It matches name against the downloadPath column, not
     * fileName, and returns the first matching PosterSticker row, or null when none matches.
     */
    @Override
    public EffectItem findItemByName(String name) {
        final String _sql = "SELECT * FROM PosterSticker WHERE downloadPath = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null name binds NULL, which never equals downloadPath, so the method returns null.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        // This check comes before the query so that a blocking read is not issued from inside a
        // suspending transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = CursorQueryHelper.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfHue = CursorColumnIndex.indexOf(_cursor, "posterType");
            final int _cursorIndexOfSaturation = CursorColumnIndex.indexOf(_cursor, "position");
            final int _cursorIndexOfInverted = CursorColumnIndex.indexOf(_cursor, "needPay");
            final int _cursorIndexOfPosition = CursorColumnIndex.indexOf(_cursor, "progress");
            final int _cursorIndexOfLineCount = CursorColumnIndex.indexOf(_cursor, "downloadState");
            final int _cursorIndexOfBlurred = CursorColumnIndex.indexOf(_cursor, "isHot");
            final int _cursorIndexOfId = CursorColumnIndex.indexOf(_cursor, "id");
            final int _cursorIndexOfName = CursorColumnIndex.indexOf(_cursor, "fileName");
            final int _cursorIndexOfTitle = CursorColumnIndex.indexOf(_cursor, "downloadPath");
            final int _cursorIndexOfLocked = CursorColumnIndex.indexOf(_cursor, "downloaded");
            final int _cursorIndexOfCover = CursorColumnIndex.indexOf(_cursor, "localPath");
            final int _cursorIndexOfThumbnail = CursorColumnIndex.indexOf(_cursor, "groupName");
            final int _cursorIndexOfCategory = CursorColumnIndex.indexOf(_cursor, "downloadType");
            final int _cursorIndexOfType = CursorColumnIndex.indexOf(_cursor, "thumbPath");
            final int _cursorIndexOfExtra = CursorColumnIndex.indexOf(_cursor, "versionCode");
            final EffectItem _result;
            if (_cursor.moveToFirst()) {
                final long _cursorId = _cursor.getLong(_cursorIndexOfId);
                final String _cursorUrl = _cursor.getString(_cursorIndexOfName);
                final String _cursorType = _cursor.getString(_cursorIndexOfCategory);
                _result = new EffectItem(_cursorId,_cursorType,_cursorUrl);
                final int _tmpHue;
                _tmpHue = _cursor.getInt(_cursorIndexOfHue);
                _result.setHue(_tmpHue);
                final int _tmpSaturation;
                _tmpSaturation = _cursor.getInt(_cursorIndexOfSaturation);
                _result.setSaturation(_tmpSaturation);
                final boolean _tmpInverted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfInverted);
                _tmpInverted = _tmp != 0;
                _result.setInverted(_tmpInverted);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                _result.setPosition(_tmpPosition);
                final int _tmpLineCount;
                _tmpLineCount = _cursor.getInt(_cursorIndexOfLineCount);
                _result.setLineCount(_tmpLineCount);
                final boolean _tmpBlurred;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfBlurred);
                _tmpBlurred = _tmp_1 != 0;
                _result.setBlurred(_tmpBlurred);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmpTitle);
                final boolean _tmpLocked;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
                _tmpLocked = _tmp_2 != 0;
                _result.setLocked(_tmpLocked);
                final String _tmpCover;
                _tmpCover = _cursor.getString(_cursorIndexOfCover);
                _result.setCover(_tmpCover);
                final String _tmpThumbnail;
                _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                _result.setThumbnail(_tmpThumbnail);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfType);
                _result.setCategory(_tmpCategory);
                final String _tmpExtra;
                _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                _result.setExtra(_tmpExtra);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // This statement serves a single read, so it is released together with the cursor,
            // unlike the statements held by the LiveData queries. _statement must not be used
            // after this point.
            _statement.release();
        }
    }

    /**
     * Runs the CutoutItem update adapter's statement once per element of cutoutItems in one
     * transaction. The affected-row count is discarded, and a failure on any element rolls back
     * the earlier ones.
     */
    @Override
    public void insertBatchV(List cutoutItems) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfCutoutItem_1.handleMultiple(cutoutItems);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the StickerItem update adapter's statement for stickerItem in its own transaction. The
     * affected-row count is discarded, so a call that matches no row looks the same as one that
     * does.
     */
    @Override
    public void deleteEntryW(StickerItem stickerItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfStickerItem.handle(stickerItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
