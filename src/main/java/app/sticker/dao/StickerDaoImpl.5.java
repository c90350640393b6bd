package app.sticker.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.entity.EffectItem;
import app.entity.FrameItem;
import app.entity.StickerItem;
import app.entity.TrackItem;
import app.entity.WatermarkItem;

import dbutil.CursorColumnIndex;
import dbutil.CursorQueryHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO over the Mosaic, SplicingSticker, PosterSticker, CutoutBackground and CutoutStencil tables.
 * The load and insert methods block the calling thread, and each one owns its statement and cursor
 * until it returns. The observe methods return LiveData that re-queries whenever its table
 * changes.
 */
public final class StickerDaoImpl implements Dao {
  /**
   * Every transaction and query in this class goes through this one instance, so the writes of a
   * single call share one transaction.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter cutoutBackgroundInserter;

  private final EntityInsertionAdapter cutoutBackgroundListInserter;

  private final EntityInsertionAdapter posterStickerInserter;

  private final EntityInsertionAdapter mosaicInserter;

  private final EntityInsertionAdapter splicingStickerInserter;

  private final EntityInsertionAdapter posterGroupInserter;

  private final EntityInsertionAdapter fontInsertionAdapter;

  private final EntityInsertionAdapter cutoutInserter;

  private final EntityInsertionAdapter cutoutBackgroundGroupInserter;

  private final EntityInsertionAdapter stickerGroupInserter;

  private final EntityInsertionAdapter fontInserter;

  private final EntityInsertionAdapter cutoutStencilInserter;

  private final EntityInsertionAdapter fontListInsertionAdapter;

  private final EntityDeletionOrUpdateAdapter cutoutBackgroundUpdateAdapter;

  private final EntityDeletionOrUpdateAdapter stickerDeletionAdapter;

  private final EntityDeletionOrUpdateAdapter cutoutDeletionAdapter;

  private final EntityDeletionOrUpdateAdapter deleteSplicingStickerStatement;

  private final EntityDeletionOrUpdateAdapter splicingStickerUpdateAdapter;

  private final EntityDeletionOrUpdateAdapter cutoutBackgroundDeletionAdapter;

  private final EntityDeletionOrUpdateAdapter stickerClearAdapter;

  /**
   * Inserts a single item in its own transaction. A failure leaves the table unchanged.
   */
  @Override
  public void insertCutoutStencil(WatermarkItem item) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // transaction back, so nothing from this call is kept.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      cutoutStencilInserter.insert(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Inserts the list as one unit. Either every group is stored or, if any insert throws, none is.
   */
  @Override
  public void insertCutoutBackgroundGroups(List list) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Every element is written inside the same transaction, so a failure on any element also
      // discards the ones already inserted. An empty list commits nothing.
      cutoutBackgroundGroupInserter.insert(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Looks up one Mosaic row by its downloadPath and copies it onto a TrackItem. Returns null when
   * no row matches.
   */
  @Override
  public TrackItem findEntryByKey(String key) {
    // The second argument to acquire is the number of ? placeholders and must match the SQL. The
    // statement comes from a shared pool and is released exactly once, in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Mosaic WHERE downloadPath = ?", 1);
    // SQLite bind positions start at 1, not 0.
    int _argIndex = 1;
    // With a null key the WHERE clause compares against NULL, which matches no row, so the method
    // returns null. Null cannot be used to find rows whose downloadPath is NULL.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // This throws if the calling thread is inside a suspending transaction. The blocking query
    // below must run outside one, so the check comes before the cursor is opened.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = CursorQueryHelper.query(database, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read. The table's physical
      // column order therefore does not matter, and the per-row reads below use plain integer
      // positions.
      final int _cursorIndexOfMosaicType = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "mosaicType");
      final int _cursorIndexOfPosition = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfNeedPay = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "needPay");
      final int _cursorIndexOfProgress = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfDownloadState = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfIsHot = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "isHot");
      final int _cursorIndexOfMosaicHeightThumb = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "mosaicHeightThumb");
      final int _cursorIndexOfMosaicId = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "mosaicId");
      final int _cursorIndexOfId = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadPath = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "downloadPath");
      final int _cursorIndexOfDownloaded = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLocalPath = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfGroupName = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfDownloadType = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "downloadType");
      final int _cursorIndexOfThumbPath = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "thumbPath");
      final int _cursorIndexOfVersionCode = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "versionCode");
      final TrackItem _result;
      // Only the first matching row is read. Nothing here makes downloadPath unique, so if several
      // rows share it the rest are ignored, and with no ORDER BY the row that comes first is not
      // fixed. No matching row gives null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpDownloadType;
        _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
        // The constructor takes (id, downloadType, fileName) in that order. Both later arguments
        // are Strings, so swapping them would still compile and quietly store each value in the
        // other field.
        _result = new TrackItem(_tmpId,_tmpDownloadType,_tmpFileName);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfMosaicType);
        _result.setOrder(_tmpOrder);
        final int _tmpDepth;
        _tmpDepth = _cursor.getInt(_cursorIndexOfPosition);
        _result.setDepth(_tmpDepth);
        final boolean _tmpHidden;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
        // Any nonzero stored value reads as true, not only 1.
        _tmpHidden = _tmp != 0;
        _result.setHidden(_tmpHidden);
        final int _tmpMode;
        _tmpMode = _cursor.getInt(_cursorIndexOfProgress);
        _result.setMode(_tmpMode);
        final int _tmpSpeed;
        _tmpSpeed = _cursor.getInt(_cursorIndexOfDownloadState);
        _result.setSpeed(_tmpSpeed);
        final boolean _tmpSelected;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
        // Same rule as above: any nonzero value is true.
        _tmpSelected = _tmp_1 != 0;
        _result.setSelected(_tmpSelected);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfMosaicHeightThumb);
        _result.setTag(_tmpTag);
        final int _tmpSelectedIndex;
        _tmpSelectedIndex = _cursor.getInt(_cursorIndexOfMosaicId);
        _result.setSelectedIndex(_tmpSelectedIndex);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfDownloadPath);
        _result.setTitle(_tmpTitle);
        final boolean _tmpLocked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpLocked = _tmp_2 != 0;
        _result.setLocked(_tmpLocked);
        final String _tmpCover;
        _tmpCover = _cursor.getString(_cursorIndexOfLocalPath);
        _result.setCover(_tmpCover);
        final String _tmpThumbnail;
        _tmpThumbnail = _cursor.getString(_cursorIndexOfGroupName);
        _result.setThumbnail(_tmpThumbnail);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfThumbPath);
        _result.setCategory(_tmpCategory);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfVersionCode);
        _result.setExtra(_tmpExtra);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. Both happen in finally,
      // so an exception while reading the row leaks neither.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads one SplicingSticker row by id, or returns null when no row has that id.
   */
  @Override
  public FrameItem loadTagById(long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SplicingSticker WHERE id = ?", 1);
    int _argIndex = 1;
    // The id binds as a 64-bit integer. No null case is needed, because the parameter is a
    // primitive long.
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = CursorQueryHelper.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfSplicingType = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "splicingType");
      final int _cursorIndexOfPosition = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfNeedPay = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "needPay");
      final int _cursorIndexOfProgress = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfDownloadState = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfIsHot = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "isHot");
      final int _cursorIndexOfIsSvg = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "isSvg");
      final int _cursorIndexOfId = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadPath = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "downloadPath");
      final int _cursorIndexOfDownloaded = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLocalPath = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfGroupName = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfDownloadType = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "downloadType");
      final int _cursorIndexOfThumbPath = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "thumbPath");
      final int _cursorIndexOfVersionCode = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "versionCode");
      final FrameItem _result;
      // At most one row can match here only if id is unique in the table. In any case, only the
      // first row returned is read.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpDownloadType;
        _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
        // The constructor takes the same (id, downloadType, fileName) order as in findEntryByKey.
        _result = new FrameItem(_tmpId,_tmpDownloadType,_tmpFileName);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfSplicingType);
        _result.setPriority(_tmpPriority);
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfPosition);
        _result.setWeight(_tmpWeight);
        final boolean _tmpExported;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
        _tmpExported = _tmp != 0;
        _result.setExported(_tmpExported);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfProgress);
        _result.setPosition(_tmpPosition);
        final int _tmpLineCount;
        _tmpLineCount = _cursor.getInt(_cursorIndexOfDownloadState);
        _result.setLineCount(_tmpLineCount);
        final boolean _tmpBookmarked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
        _tmpBookmarked = _tmp_1 != 0;
        _result.setBookmarked(_tmpBookmarked);
        final boolean _tmpPinned;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSvg);
        _tmpPinned = _tmp_2 != 0;
        _result.setPinned(_tmpPinned);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfDownloadPath);
        _result.setTitle(_tmpTitle);
        final boolean _tmpLocked;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpLocked = _tmp_3 != 0;
        _result.setLocked(_tmpLocked);
        final String _tmpCover;
        _tmpCover = _cursor.getString(_cursorIndexOfLocalPath);
        _result.setCover(_tmpCover);
        final String _tmpThumbnail;
        _tmpThumbnail = _cursor.getString(_cursorIndexOfGroupName);
        _result.setThumbnail(_tmpThumbnail);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfThumbPath);
        _result.setCategory(_tmpCategory);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfVersionCode);
        _result.setExtra(_tmpExtra);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a live list of CutoutStencil rows whose isHot equals index, ordered by position. Rows
   * with equal position have no fixed order between them.
   */
  @Override
  public LiveData observeByIndex(Integer index) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CutoutStencil WHERE isHot = ? ORDER BY position", 1);
    int _argIndex = 1;
    // A null index binds SQL NULL. "isHot = NULL" is never true in SQL, so a null argument gives
    // an empty list, not the rows whose isHot is NULL.
    if (index == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The Integer is unboxed only after the null check, so a null argument never reaches
      // intValue().
      _statement.bindLong(_argIndex, index.intValue());
    }
    // The table list decides when this query reruns: any write to CutoutStencil invalidates it and
    // call() runs again. If the query is changed to read another table, that table must be added
    // here, or the LiveData keeps the old rows. The false argument means call() is not wrapped in
    // a transaction.
    return database.getInvalidationTracker().createLiveData(new String[] {"CutoutStencil"}, false, new Callable<List<WatermarkItem>>() {
      @Override
      public List<WatermarkItem> call() {
        // This runs each time the LiveData refreshes, so a new cursor is opened and closed on
        // every run while the bound statement is reused.
        final Cursor _cursor = CursorQueryHelper.query(database, _statement, false, null);
        try {
          // Every column read in the loop must be resolved here by name first. A read with an
          // index taken for a different column would silently put that column's value into the
          // wrong field.
          final int _cursorIndexOfCutoutStencilType = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "cutoutStencilType");
          final int _cursorIndexOfPosition = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfNeedPay = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "needPay");
          final int _cursorIndexOfProgress = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfDownloadState = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "downloadState");
          final int _cursorIndexOfIsHot = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "isHot");
          final int _cursorIndexOfCutoutGroupName = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "cutoutGroupName");
          final int _cursorIndexOfCutoutThumbPath = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "cutoutThumbPath");
          final int _cursorIndexOfCutoutThumbHigh = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "cutoutThumbHigh");
          final int _cursorIndexOfCutoutCoverPath = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "cutoutCoverPath");
          final int _cursorIndexOfCutoutBackgroundPath = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "cutoutBackgroundPath");
          final int _cursorIndexOfCutoutX = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "cutoutX");
          final int _cursorIndexOfCutoutY = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "cutoutY");
          final int _cursorIndexOfIsCutoutTransparent = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "isCutoutTransparent");
          final int _cursorIndexOfIsBackgroundColor = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "isBackgroundColor");
          final int _cursorIndexOfCutoutBackgroundColor = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "cutoutBackgroundColor");
          final int _cursorIndexOfCutoutWidth = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "cutoutWidth");
          final int _cursorIndexOfCutoutHeight = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "cutoutHeight");
          final int _cursorIndexOfCutoutScale = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "cutoutScale");
          final int _cursorIndexOfCutoutFilterName = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "cutoutFilterName");
          final int _cursorIndexOfCutoutStrokePosition = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "cutoutStrokePosition");
          final int _cursorIndexOfCutoutCoverLocalPath = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "cutoutCoverLocalPath");
          final int _cursorIndexOfCutoutBackgroundLocalPath = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "cutoutBackgroundLocalPath");
          final int _cursorIndexOfCutoutCoverName = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "cutoutCoverName");
          final int _cursorIndexOfCutoutBackgroundName = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "cutoutBackgroundName");
          final int _cursorIndexOfCutoutThumbName = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "cutoutThumbName");
          final int _cursorIndexOfCutoutThumbLocalPath = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "cutoutThumbLocalPath");
          final int _cursorIndexOfIsCutoutCenter = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "isCutoutCenter");
          final int _cursorIndexOfCutoutStrokeColorPosition = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "cutoutStrokeColorPosition");
          final int _cursorIndexOfCutoutStrokeColor = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "cutoutStrokeColor");
          final int _cursorIndexOfCutoutRotate = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "cutoutRotate");
          final int _cursorIndexOfIsCutoutShow = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "isCutoutShow");
          final int _cursorIndexOfId = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfDownloadPath = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "downloadPath");
          final int _cursorIndexOfDownloaded = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "downloaded");
          final int _cursorIndexOfLocalPath = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "localPath");
          final int _cursorIndexOfGroupName = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfDownloadType = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "downloadType");
          final int _cursorIndexOfThumbPath = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "thumbPath");
          final int _cursorIndexOfVersionCode = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "versionCode");
          // Sizing the list from getCount() avoids regrowth while filling it. When no rows match,
          // observers receive an empty list, never null.
          final List<WatermarkItem> _result = new ArrayList<WatermarkItem>(_cursor.getCount());
          // A fresh cursor starts before the first row, so moveToNext visits every row exactly
          // once.
          while (_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final String _tmpDownloadType;
            _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
            // Same (id, downloadType, fileName) constructor order as in findEntryByKey. The two
            // Strings must not be swapped.
            final WatermarkItem _item = new WatermarkItem(_tmpId,_tmpDownloadType,_tmpFileName);
            final int _tmpLayer;
            _tmpLayer = _cursor.getInt(_cursorIndexOfCutoutStencilType);
            _item.setLayer(_tmpLayer);
            final int _tmpZIndex;
            _tmpZIndex = _cursor.getInt(_cursorIndexOfPosition);
            _item.setZIndex(_tmpZIndex);
            final boolean _tmpShown;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
            _tmpShown = _tmp != 0;
            _item.setShown(_tmpShown);
            final int _tmpDelay;
            _tmpDelay = _cursor.getInt(_cursorIndexOfProgress);
            _item.setDelay(_tmpDelay);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDownloadState);
            _item.setDuration(_tmpDuration);
            final boolean _tmpAnimated;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
            _tmpAnimated = _tmp_1 != 0;
            _item.setAnimated(_tmpAnimated);
            final String _tmpFontPath;
            _tmpFontPath = _cursor.getString(_cursorIndexOfCutoutGroupName);
            _item.setFontPath(_tmpFontPath);
            final String _tmpSourceUri;
            _tmpSourceUri = _cursor.getString(_cursorIndexOfCutoutThumbPath);
            _item.setSourceUri(_tmpSourceUri);
            final String _tmpMaskPath;
            _tmpMaskPath = _cursor.getString(_cursorIndexOfCutoutThumbHigh);
            _item.setMaskPath(_tmpMaskPath);
            final String _tmpOutline;
            _tmpOutline = _cursor.getString(_cursorIndexOfCutoutCoverPath);
            _item.setOutline(_tmpOutline);
            final String _tmpFontName;
            _tmpFontName = _cursor.getString(_cursorIndexOfCutoutBackgroundPath);
            _item.setFontName(_tmpFontName);
            final int _tmpStartX;
            _tmpStartX = _cursor.getInt(_cursorIndexOfCutoutX);
            _item.setStartX(_tmpStartX);
            final int _tmpStartY;
            _tmpStartY = _cursor.getInt(_cursorIndexOfCutoutY);
            _item.setStartY(_tmpStartY);
            final boolean _tmpBold;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsCutoutTransparent);
            _tmpBold = _tmp_2 != 0;
            _item.setBold(_tmpBold);
            final boolean _tmpItalic;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsBackgroundColor);
            _tmpItalic = _tmp_3 != 0;
            _item.setItalic(_tmpItalic);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfCutoutBackgroundColor);
            _item.setText(_tmpText);
            final int _tmpTextSize;
            _tmpTextSize = _cursor.getInt(_cursorIndexOfCutoutWidth);
            _item.setTextSize(_tmpTextSize);
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfCutoutHeight);
            _item.setWidth(_tmpWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfCutoutScale);
            _item.setHeight(_tmpHeight);
            final String _tmpColorHex;
            _tmpColorHex = _cursor.getString(_cursorIndexOfCutoutFilterName);
            _item.setColorHex(_tmpColorHex);
            final int _tmpOpacity;
            _tmpOpacity = _cursor.getInt(_cursorIndexOfCutoutStrokePosition);
            _item.setOpacity(_tmpOpacity);
            final String _tmpStrokeColor;
            _tmpStrokeColor = _cursor.getString(_cursorIndexOfCutoutCoverLocalPath);
            _item.setStrokeColor(_tmpStrokeColor);
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfCutoutBackgroundLocalPath);
            _item.setPrefix(_tmpPrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfCutoutCoverName);
            _item.setSuffix(_tmpSuffix);
            final String _tmpFormat;
            _tmpFormat = _cursor.getString(_cursorIndexOfCutoutBackgroundName);
            _item.setFormat(_tmpFormat);
            final String _tmpDateFormat;
            _tmpDateFormat = _cursor.getString(_cursorIndexOfCutoutThumbName);
            _item.setDateFormat(_tmpDateFormat);
            final String _tmpTimeFormat;
            _tmpTimeFormat = _cursor.getString(_cursorIndexOfCutoutThumbLocalPath);
            _item.setTimeFormat(_tmpTimeFormat);
            final boolean _tmpMirrored;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsCutoutCenter);
            _tmpMirrored = _tmp_4 != 0;
            _item.setMirrored(_tmpMirrored);
            final int _tmpRotation;
            _tmpRotation = _cursor.getInt(_cursorIndexOfCutoutStrokeColorPosition);
            _item.setRotation(_tmpRotation);
            final String _tmpAlign;
            _tmpAlign = _cursor.getString(_cursorIndexOfCutoutStrokeColor);
            _item.setAlign(_tmpAlign);
            final int _tmpSpacing;
            _tmpSpacing = _cursor.getInt(_cursorIndexOfCutoutRotate);
            _item.setSpacing(_tmpSpacing);
            final boolean _tmpFlipped;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsCutoutShow);
            _tmpFlipped = _tmp_5 != 0;
            _item.setFlipped(_tmpFlipped);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfDownloadPath);
            _item.setTitle(_tmpTitle);
            final boolean _tmpLocked;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfDownloaded);
            _tmpLocked = _tmp_6 != 0;
            _item.setLocked(_tmpLocked);
            final String _tmpCover;
            _tmpCover = _cursor.getString(_cursorIndexOfLocalPath);
            _item.setCover(_tmpCover);
            final String _tmpThumbnail;
            _tmpThumbnail = _cursor.getString(_cursorIndexOfGroupName);
            _item.setThumbnail(_tmpThumbnail);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfThumbPath);
            _item.setCategory(_tmpCategory);
            final String _tmpExtra;
            _tmpExtra = _cursor.getString(_cursorIndexOfVersionCode);
            _item.setExtra(_tmpExtra);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays bound for the next refresh and is
          // released in finalize().
          _cursor.close();
        }
      }

      // The query is released once the observer is garbage collected.
      @Override
      protected void finalize() {
        // Releasing in call() instead would break later refreshes, because call() reruns after
        // every change and reuses this bound statement. Once released, the pooled statement can be
        // handed to another query.
        _statement.release();
      }
    });
  }

  /**
   * Returns a live list of SplicingSticker rows whose groupName equals key. A null key matches no
   * row, for the same reason as in findEntryByKey.
   */
  @Override
  public LiveData observeSplicingStickersByGroup(String key) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SplicingSticker WHERE groupName = ?", 1);
    int _argIndex = 1;
    // Binding NULL here makes "groupName = NULL", which SQL never treats as true, so a null key
    // gives an empty list.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    return database.getInvalidationTracker().createLiveData(new String[] {"SplicingSticker"}, false, new Callable<List<FrameItem>>() {
      @Override
      public List<FrameItem> call() {
        final Cursor _cursor = CursorQueryHelper.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfSplicingType = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "splicingType");
          final int _cursorIndexOfPosition = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfNeedPay = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "needPay");
          final int _cursorIndexOfProgress = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfDownloadState = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "downloadState");
          final int _cursorIndexOfIsHot = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "isHot");
          final int _cursorIndexOfIsSvg = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "isSvg");
          final int _cursorIndexOfId = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfDownloadPath = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "downloadPath");
          final int _cursorIndexOfDownloaded = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "downloaded");
          final int _cursorIndexOfLocalPath = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "localPath");
          final int _cursorIndexOfGroupName = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfDownloadType = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "downloadType");
          final int _cursorIndexOfThumbPath = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "thumbPath");
          final int _cursorIndexOfVersionCode = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "versionCode");
          // There is no ORDER BY in this query, so SQLite may return the rows in any order.
          // Callers that need a stable order must sort. An empty group gives an empty list, not
          // null.
          final List<FrameItem> _result = new ArrayList<FrameItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final String _tmpDownloadType;
            _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
            // Same (id, downloadType, fileName) constructor order as in loadTagById.
            final FrameItem _item = new FrameItem(_tmpId,_tmpDownloadType,_tmpFileName);
            final int _tmpPriority;
            _tmpPriority = _cursor.getInt(_cursorIndexOfSplicingType);
            _item.setPriority(_tmpPriority);
            final int _tmpWeight;
            _tmpWeight = _cursor.getInt(_cursorIndexOfPosition);
            _item.setWeight(_tmpWeight);
            final boolean _tmpExported;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
            _tmpExported = _tmp != 0;
            _item.setExported(_tmpExported);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfProgress);
            _item.setPosition(_tmpPosition);
            final int _tmpLineCount;
            _tmpLineCount = _cursor.getInt(_cursorIndexOfDownloadState);
            _item.setLineCount(_tmpLineCount);
            final boolean _tmpBookmarked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
            _tmpBookmarked = _tmp_1 != 0;
            _item.setBookmarked(_tmpBookmarked);
            final boolean _tmpPinned;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSvg);
            _tmpPinned = _tmp_2 != 0;
            _item.setPinned(_tmpPinned);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfDownloadPath);
            _item.setTitle(_tmpTitle);
            final boolean _tmpLocked;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfDownloaded);
            _tmpLocked = _tmp_3 != 0;
            _item.setLocked(_tmpLocked);
            final String _tmpCover;
            _tmpCover = _cursor.getString(_cursorIndexOfLocalPath);
            _item.setCover(_tmpCover);
            final String _tmpThumbnail;
            _tmpThumbnail = _cursor.getString(_cursorIndexOfGroupName);
            _item.setThumbnail(_tmpThumbnail);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfThumbPath);
            _item.setCategory(_tmpCategory);
            final String _tmpExtra;
            _tmpExtra = _cursor.getString(_cursorIndexOfVersionCode);
            _item.setExtra(_tmpExtra);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released once the observer is garbage collected.
      @Override
      protected void finalize() {
        // The statement must outlive every refresh of the LiveData, so it is released here rather
        // than in call().
        _statement.release();
      }
    });
  }

  /**
   * Loads one PosterSticker row by id as an EffectItem, or returns null when no row has that id.
   */
  @Override
  public EffectItem loadPosterStickerById(long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PosterSticker WHERE id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = CursorQueryHelper.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfPosterType = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "posterType");
      final int _cursorIndexOfPosition = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfNeedPay = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "needPay");
      final int _cursorIndexOfProgress = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfDownloadState = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfIsHot = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "isHot");
      final int _cursorIndexOfId = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadPath = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "downloadPath");
      final int _cursorIndexOfDownloaded = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLocalPath = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfGroupName = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfDownloadType = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "downloadType");
      final int _cursorIndexOfThumbPath = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "thumbPath");
      final int _cursorIndexOfVersionCode = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "versionCode");
      final EffectItem _result;
      // Only the first row is read. When nothing matches, the method returns null rather than
      // throwing.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpDownloadType;
        _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
        // Same (id, downloadType, fileName) constructor order as in the other loaders.
        _result = new EffectItem(_tmpId,_tmpDownloadType,_tmpFileName);
        final int _tmpHue;
        _tmpHue = _cursor.getInt(_cursorIndexOfPosterType);
        _result.setHue(_tmpHue);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final boolean _tmpInverted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
        _tmpInverted = _tmp != 0;
        _result.setInverted(_tmpInverted);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _result.setProgress(_tmpProgress);
        final int _tmpLineCount;
        _tmpLineCount = _cursor.getInt(_cursorIndexOfDownloadState);
        _result.setLineCount(_tmpLineCount);
        final boolean _tmpBlurred;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
        _tmpBlurred = _tmp_1 != 0;
        _result.setBlurred(_tmpBlurred);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfDownloadPath);
        _result.setTitle(_tmpTitle);
        final boolean _tmpLocked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpLocked = _tmp_2 != 0;
        _result.setLocked(_tmpLocked);
        final String _tmpCover;
        _tmpCover = _cursor.getString(_cursorIndexOfLocalPath);
        _result.setCover(_tmpCover);
        final String _tmpThumbnail;
        _tmpThumbnail = _cursor.getString(_cursorIndexOfGroupName);
        _result.setThumbnail(_tmpThumbnail);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfThumbPath);
        _result.setCategory(_tmpCategory);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfVersionCode);
        _result.setExtra(_tmpExtra);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released only after the cursor is closed, because the pooled statement
      // must not be reused while its cursor is still open.
      _statement.release();
    }
  }

  /**
   * Inserts the whole list in one transaction through fontInsertionAdapter. insertFonts does the
   * same through fontInserter, so the two can behave differently if those adapters differ.
   */
  @Override
  public void insertFontList(List list) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      fontInsertionAdapter.insert(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Deletes the given rows by primary key as one unit. An empty list changes nothing.
   */
  @Override
  public void deleteStickers(List list) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Rows are matched by the entity's primary key inside one transaction, so either all listed
      // rows go or none do. An element whose key has no row is passed over without an error.
      deleteSplicingStickerStatement.handleMultiple(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction through fontInserter. A failure on any element rolls
   * back the entire list.
   */
  @Override
  public void insertFonts(List list) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      fontInserter.insert(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Writes the frame's fields over the row with the same primary key, inside its own transaction.
   */
  @Override
  public void updateSplicingSticker(FrameItem frame) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The row is matched by primary key. If no row matches, nothing changes and no error is
      // raised, so this cannot be used to add a frame.
      splicingStickerUpdateAdapter.handle(frame);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Loads one CutoutBackground row by id as a StickerItem, or returns null when no row has that
   * id.
   */
  @Override
  public StickerItem loadCutoutBackgroundById(long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CutoutBackground WHERE id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = CursorQueryHelper.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfCutoutBackgroundType = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "cutoutBackgroundType");
      final int _cursorIndexOfPosition = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfNeedPay = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "needPay");
      final int _cursorIndexOfProgress = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfDownloadState = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfIsHot = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "isHot");
      final int _cursorIndexOfCutoutGroupName = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "cutoutGroupName");
      final int _cursorIndexOfThumbHigh = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "thumbHigh");
      final int _cursorIndexOfWidth = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfId = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadPath = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "downloadPath");
      final int _cursorIndexOfDownloaded = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLocalPath = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfGroupName = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfDownloadType = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "downloadType");
      final int _cursorIndexOfThumbPath = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "thumbPath");
      final int _cursorIndexOfVersionCode = CursorColumnIndex.getColumnIndexOrThrow(_cursor, "versionCode");
      final StickerItem _result;
      // Only the first row is read. An id with no row returns null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpDownloadType;
        _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
        // Same (id, downloadType, fileName) constructor order as in the other loaders. The two
        // String arguments must not be swapped.
        _result = new StickerItem(_tmpId,_tmpDownloadType,_tmpFileName);
        final int _tmpBackgroundType;
        _tmpBackgroundType = _cursor.getInt(_cursorIndexOfCutoutBackgroundType);
        _result.setBackgroundType(_tmpBackgroundType);
        final int _tmpOffset;
        _tmpOffset = _cursor.getInt(_cursorIndexOfPosition);
        _result.setOffset(_tmpOffset);
        final boolean _tmpVisible;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNeedPay);
        _tmpVisible = _tmp_1 != 0;
        _result.setVisible(_tmpVisible);
        final int _tmpFlags;
        _tmpFlags = _cursor.getInt(_cursorIndexOfProgress);
        _result.setFlags(_tmpFlags);
        final int _tmpRotation;
        _tmpRotation = _cursor.getInt(_cursorIndexOfDownloadState);
        _result.setRotation(_tmpRotation);
        final boolean _tmpEnabled;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHot);
        _tmpEnabled = _tmp_2 != 0;
        _result.setEnabled(_tmpEnabled);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfCutoutGroupName);
        _result.setLabel(_tmpLabel);
        final String _tmpCaption;
        _tmpCaption = _cursor.getString(_cursorIndexOfThumbHigh);
        _result.setCaption(_tmpCaption);
        final int _tmpColumns;
        _tmpColumns = _cursor.getInt(_cursorIndexOfWidth);
        _result.setColumns(_tmpColumns);
        final int _tmpAlpha;
        _tmpAlpha = _cursor.getInt(_cursorIndexOfHeight);
        _result.setAlpha(_tmpAlpha);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfDownloadPath);
        _result.setTitle(_tmpTitle);
        final boolean _tmpLocked;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpLocked = _tmp_3 != 0;
        _result.setLocked(_tmpLocked);
        final String _tmpCover;
        _tmpCover = _cursor.getString(_cursorIndexOfLocalPath);
        _result.setCover(_tmpCover);
        final String _tmpThumbnail;
        _tmpThumbnail = _cursor.getString(_cursorIndexOfGroupName);
        _result.setThumbnail(_tmpThumbnail);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfThumbPath);
        _result.setCategory(_tmpCategory);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfVersionCode);
        _result.setExtra(_tmpExtra);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed first and then the statement is returned to the pool. Both happen in
      // finally, so an exception while reading the row leaks neither.
      _statement.release();
    }
  }

}
