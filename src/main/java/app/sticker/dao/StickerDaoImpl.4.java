package app.sticker.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.entity.EffectItem;
import app.entity.FrameItem;
import app.entity.TimeRangeItem;
import app.entity.VideoItem2;
import app.entity.WatermarkItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for the Sticker, CutoutStencil, Font and SplicingSticker tables. Every read
 * selects all columns and finds each one by name, so the column order in a table does not matter.
 * A column that is missing from a table makes the read throw instead of returning partial data.
 */
public final class StickerDaoImpl implements Dao {
  /**
   * Every query and transaction in this class runs through this database, so all of them share its
   * connection handling and transaction state.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertAdapterOfFontListEntity2;

  private final EntityInsertionAdapter __insertAdapterOfStateEntity;

  private final EntityInsertionAdapter __insertAdapterOfCutoutStencilEntity;

  private final EntityInsertionAdapter __insertAdapterOfCutoutStencilEntity_1;

  private final EntityInsertionAdapter __insertAdapterOfSplicingStickerEntity;

  private final EntityInsertionAdapter __insertAdapterOfSplicingStickerEntity_1;

  private final EntityInsertionAdapter __insertAdapterOfFontEntity;

  private final EntityInsertionAdapter __insertAdapterOfFontEntity_1;

  private final EntityInsertionAdapter __insertionAdapterOfStateEntity_1;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfStateEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfStateEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFontEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFontEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCutoutStencilEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCutoutStencilEntity;

  /**
   * Loads one Sticker row by id into a TimeRangeItem, or returns null when no row has that id.
   */
  @Override
  public TimeRangeItem loadStateById(final long id) {
    // SELECT * keeps this read working when columns are added to Sticker. Removing or renaming any
    // column used below makes the lookup that follows throw.
    final String _sql = "SELECT * FROM Sticker WHERE id = ?";
    // The statement comes from a shared pool and is sized for exactly one placeholder. It must be
    // released exactly once, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite placeholders are numbered from 1, not 0.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // This is a blocking read. The assertion stops it from running inside a suspending
    // transaction, where it could wait on the connection that transaction holds.
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so once the query starts it runs until the cursor is
    // returned.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once, before any row is read. A name that is missing from the result
      // throws an IllegalArgumentException here, before a partly filled object is built.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfLastClickTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClickTime");
      final int _cursorIndexOfClickCount = CursorUtil.getColumnIndexOrThrow(_cursor, "clickCount");
      final int _cursorIndexOfIsSvg = CursorUtil.getColumnIndexOrThrow(_cursor, "isSvg");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final TimeRangeItem _result;
      // Only the first row is mapped. If several rows matched, the rest are ignored without any
      // error.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpDownloadType;
        _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
        // The constructor takes id, then downloadType, then fileName. Both strings are the same
        // type, so swapping them would still compile but would store each value in the other
        // field.
        _result = new TimeRangeItem(_tmpId, _tmpDownloadType, _tmpFileName);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setChannel(_tmpType);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfPosition);
        _result.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfLastClickTime);
        _result.setEndTime(_tmpEndTime);
        final long _tmpDurationMs;
        _tmpDurationMs = _cursor.getLong(_cursorIndexOfClickCount);
        _result.setDurationMs(_tmpDurationMs);
        final boolean _tmpLoaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSvg);
        // Booleans are stored as integers. Any non-zero value reads as true, so 1, 2 and -1 all
        // map to true and only 0 maps to false.
        _tmpLoaded = _tmp != 0;
        _result.setLoaded(_tmpLoaded);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfDownloadPath);
        _result.setTitle(_tmpTitle);
        final boolean _tmpLocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpLocked = _tmp_1 != 0;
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
        // An empty result gives null rather than an exception, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. After release, the
      // statement must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every Sticker row whose groupName matches. The result is an empty list, never null,
   * when nothing matches.
   */
  @Override
  public List findAllByName(final String name) {
    final String _sql = "SELECT * FROM Sticker WHERE groupName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name is bound as SQL NULL. In SQLite, "= NULL" is never true, so a null name always
    // returns an empty list rather than the rows whose groupName is NULL.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfLastClickTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastClickTime");
      final int _cursorIndexOfClickCount = CursorUtil.getColumnIndexOrThrow(_cursor, "clickCount");
      final int _cursorIndexOfIsSvg = CursorUtil.getColumnIndexOrThrow(_cursor, "isSvg");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      // The list is sized to the row count up front, so adding rows never forces it to grow. A
      // count of 0 gives an empty list.
      final List _result = new ArrayList(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances and checks that a row
      // exists. Every row is visited exactly once, in the order the query returns them.
      while (_cursor.moveToNext()) {
        final TimeRangeItem _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpDownloadType;
        _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
        _item = new TimeRangeItem(_tmpId, _tmpDownloadType, _tmpFileName);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setChannel(_tmpType);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfPosition);
        _item.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfLastClickTime);
        _item.setEndTime(_tmpEndTime);
        final long _tmpDurationMs;
        _tmpDurationMs = _cursor.getLong(_cursorIndexOfClickCount);
        _item.setDurationMs(_tmpDurationMs);
        final boolean _tmpLoaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSvg);
        _tmpLoaded = _tmp != 0;
        _item.setLoaded(_tmpLoaded);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfDownloadPath);
        _item.setTitle(_tmpTitle);
        final boolean _tmpLocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpLocked = _tmp_1 != 0;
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
        // A new item is built for each row, so no mapped object is shared between list entries.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes every entity in the list as one all-or-nothing unit. An empty list commits a
   * transaction that changes nothing.
   */
  @Override
  public void deleteBatchZ(final List list) {
    __db.assertNotSuspendingTransaction();
    // All deletes in the batch share one transaction. If one of them throws, none of them are
    // kept.
    __db.beginTransaction();
    try {
      // Each element is deleted in turn, matched through the font-entity deletion adapter.
      __deletionAdapterOfFontEntity.handleMultiple(list);
      // The transaction is marked successful only after every delete has returned. If this line is
      // skipped, endTransaction rolls back everything.
      __db.setTransactionSuccessful();
    } finally {
      // This runs on both success and failure, so the transaction is always closed. It commits
      // only if the successful flag was set.
      __db.endTransaction();
    }
  }

  /**
   * Inserts all items through the cutout-stencil insertion adapter inside one transaction. Either
   * every row lands or none do.
   */
  @Override
  public void insertBatchA(final List items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any single insert throws, control skips the success flag and the whole batch is rolled
      // back.
      __insertAdapterOfCutoutStencilEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up a CutoutStencil row by its downloadPath and maps it into a WatermarkItem. Returns
   * null when nothing matches.
   */
  @Override
  public WatermarkItem findFirstByName(final String name) {
    final String _sql = "SELECT * FROM CutoutStencil WHERE downloadPath = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding null makes the comparison "downloadPath = NULL", which is never true in SQLite, so a
    // null name always yields null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // CutoutStencil has many columns beyond the common set. Each one is looked up here by name,
      // and any missing column throws before mapping starts.
      final int _cursorIndexOfCutoutStencilType = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutStencilType");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
      final int _cursorIndexOfCutoutGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutGroupName");
      final int _cursorIndexOfCutoutThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutThumbPath");
      final int _cursorIndexOfCutoutThumbHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutThumbHigh");
      final int _cursorIndexOfCutoutCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutCoverPath");
      final int _cursorIndexOfCutoutBackgroundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundPath");
      final int _cursorIndexOfCutoutX = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutX");
      final int _cursorIndexOfCutoutY = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutY");
      final int _cursorIndexOfIsCutoutTransparent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCutoutTransparent");
      final int _cursorIndexOfIsBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackgroundColor");
      final int _cursorIndexOfCutoutBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundColor");
      final int _cursorIndexOfCutoutWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutWidth");
      final int _cursorIndexOfCutoutHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutHeight");
      final int _cursorIndexOfCutoutScale = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutScale");
      final int _cursorIndexOfCutoutFilterName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutFilterName");
      final int _cursorIndexOfCutoutStrokePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutStrokePosition");
      final int _cursorIndexOfCutoutCoverLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutCoverLocalPath");
      final int _cursorIndexOfCutoutBackgroundLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundLocalPath");
      final int _cursorIndexOfCutoutCoverName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutCoverName");
      final int _cursorIndexOfCutoutBackgroundName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundName");
      final int _cursorIndexOfCutoutThumbName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutThumbName");
      final int _cursorIndexOfCutoutThumbLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutThumbLocalPath");
      final int _cursorIndexOfIsCutoutCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "isCutoutCenter");
      final int _cursorIndexOfCutoutStrokeColorPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutStrokeColorPosition");
      final int _cursorIndexOfCutoutStrokeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutStrokeColor");
      final int _cursorIndexOfCutoutRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutRotate");
      final int _cursorIndexOfIsCutoutShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isCutoutShow");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final WatermarkItem _result;
      // downloadPath is not enforced as unique by this query. When several rows share it, only the
      // first one returned is used.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpDownloadType;
        _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
        // The same argument order applies here: id, then downloadType, then fileName.
        _result = new WatermarkItem(_tmpId, _tmpDownloadType, _tmpFileName);
        final int _tmpLayer;
        _tmpLayer = _cursor.getInt(_cursorIndexOfCutoutStencilType);
        _result.setLayer(_tmpLayer);
        final int _tmpZIndex;
        _tmpZIndex = _cursor.getInt(_cursorIndexOfPosition);
        _result.setZIndex(_tmpZIndex);
        final boolean _tmpShown;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
        // Like every boolean column in this class, any non-zero stored value reads as true.
        _tmpShown = _tmp != 0;
        _result.setShown(_tmpShown);
        final int _tmpDelay;
        _tmpDelay = _cursor.getInt(_cursorIndexOfProgress);
        _result.setDelay(_tmpDelay);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDownloadState);
        _result.setDuration(_tmpDuration);
        final boolean _tmpAnimated;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
        _tmpAnimated = _tmp_1 != 0;
        _result.setAnimated(_tmpAnimated);
        final String _tmpFontPath;
        _tmpFontPath = _cursor.getString(_cursorIndexOfCutoutGroupName);
        _result.setFontPath(_tmpFontPath);
        final String _tmpSourceUri;
        _tmpSourceUri = _cursor.getString(_cursorIndexOfCutoutThumbPath);
        _result.setSourceUri(_tmpSourceUri);
        final String _tmpMaskPath;
        _tmpMaskPath = _cursor.getString(_cursorIndexOfCutoutThumbHigh);
        _result.setMaskPath(_tmpMaskPath);
        final String _tmpOutline;
        _tmpOutline = _cursor.getString(_cursorIndexOfCutoutCoverPath);
        _result.setOutline(_tmpOutline);
        final String _tmpFontName;
        _tmpFontName = _cursor.getString(_cursorIndexOfCutoutBackgroundPath);
        _result.setFontName(_tmpFontName);
        final int _tmpStartX;
        _tmpStartX = _cursor.getInt(_cursorIndexOfCutoutX);
        _result.setStartX(_tmpStartX);
        final int _tmpStartY;
        _tmpStartY = _cursor.getInt(_cursorIndexOfCutoutY);
        _result.setStartY(_tmpStartY);
        final boolean _tmpBold;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCutoutTransparent);
        _tmpBold = _tmp_2 != 0;
        _result.setBold(_tmpBold);
        final boolean _tmpItalic;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsBackgroundColor);
        _tmpItalic = _tmp_3 != 0;
        _result.setItalic(_tmpItalic);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfCutoutBackgroundColor);
        _result.setText(_tmpText);
        final int _tmpTextSize;
        _tmpTextSize = _cursor.getInt(_cursorIndexOfCutoutWidth);
        _result.setTextSize(_tmpTextSize);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfCutoutHeight);
        _result.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfCutoutScale);
        _result.setHeight(_tmpHeight);
        final String _tmpColorHex;
        _tmpColorHex = _cursor.getString(_cursorIndexOfCutoutFilterName);
        _result.setColorHex(_tmpColorHex);
        final int _tmpOpacity;
        _tmpOpacity = _cursor.getInt(_cursorIndexOfCutoutStrokePosition);
        _result.setOpacity(_tmpOpacity);
        final String _tmpStrokeColor;
        _tmpStrokeColor = _cursor.getString(_cursorIndexOfCutoutCoverLocalPath);
        _result.setStrokeColor(_tmpStrokeColor);
        final String _tmpPrefix;
        _tmpPrefix = _cursor.getString(_cursorIndexOfCutoutBackgroundLocalPath);
        _result.setPrefix(_tmpPrefix);
        final String _tmpSuffix;
        _tmpSuffix = _cursor.getString(_cursorIndexOfCutoutCoverName);
        _result.setSuffix(_tmpSuffix);
        final String _tmpFormat;
        _tmpFormat = _cursor.getString(_cursorIndexOfCutoutBackgroundName);
        _result.setFormat(_tmpFormat);
        final String _tmpDateFormat;
        _tmpDateFormat = _cursor.getString(_cursorIndexOfCutoutThumbName);
        _result.setDateFormat(_tmpDateFormat);
        final String _tmpTimeFormat;
        _tmpTimeFormat = _cursor.getString(_cursorIndexOfCutoutThumbLocalPath);
        _result.setTimeFormat(_tmpTimeFormat);
        final boolean _tmpMirrored;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsCutoutCenter);
        _tmpMirrored = _tmp_4 != 0;
        _result.setMirrored(_tmpMirrored);
        final int _tmpRotation;
        _tmpRotation = _cursor.getInt(_cursorIndexOfCutoutStrokeColorPosition);
        _result.setRotation(_tmpRotation);
        final String _tmpAlign;
        _tmpAlign = _cursor.getString(_cursorIndexOfCutoutStrokeColor);
        _result.setAlign(_tmpAlign);
        final int _tmpSpacing;
        _tmpSpacing = _cursor.getInt(_cursorIndexOfCutoutRotate);
        _result.setSpacing(_tmpSpacing);
        final boolean _tmpFlipped;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsCutoutShow);
        _tmpFlipped = _tmp_5 != 0;
        _result.setFlipped(_tmpFlipped);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfDownloadPath);
        _result.setTitle(_tmpTitle);
        final boolean _tmpLocked;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpLocked = _tmp_6 != 0;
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
        // When no row has the given downloadPath, the result is null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Writes the item through the insertion adapter for FontListEntity2, inside a transaction of its
   * own.
   */
  @Override
  public void updateItemB(final EffectItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert runs inside the transaction, so a failure leaves the table exactly as it was
      // before the call.
      __insertAdapterOfFontListEntity2.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Loads one CutoutStencil row by id. The column mapping matches findFirstByName, and the result
   * is null when nothing matches.
   */
  @Override
  public WatermarkItem loadFirstById(final long id) {
    final String _sql = "SELECT * FROM CutoutStencil WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A long id is bound directly and can never be null, so this query always carries a real
    // value.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCutoutStencilType = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutStencilType");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
      final int _cursorIndexOfCutoutGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutGroupName");
      final int _cursorIndexOfCutoutThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutThumbPath");
      final int _cursorIndexOfCutoutThumbHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutThumbHigh");
      final int _cursorIndexOfCutoutCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutCoverPath");
      final int _cursorIndexOfCutoutBackgroundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundPath");
      final int _cursorIndexOfCutoutX = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutX");
      final int _cursorIndexOfCutoutY = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutY");
      final int _cursorIndexOfIsCutoutTransparent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCutoutTransparent");
      final int _cursorIndexOfIsBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "isBackgroundColor");
      final int _cursorIndexOfCutoutBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundColor");
      final int _cursorIndexOfCutoutWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutWidth");
      final int _cursorIndexOfCutoutHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutHeight");
      final int _cursorIndexOfCutoutScale = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutScale");
      final int _cursorIndexOfCutoutFilterName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutFilterName");
      final int _cursorIndexOfCutoutStrokePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutStrokePosition");
      final int _cursorIndexOfCutoutCoverLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutCoverLocalPath");
      final int _cursorIndexOfCutoutBackgroundLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundLocalPath");
      final int _cursorIndexOfCutoutCoverName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutCoverName");
      final int _cursorIndexOfCutoutBackgroundName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundName");
      final int _cursorIndexOfCutoutThumbName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutThumbName");
      final int _cursorIndexOfCutoutThumbLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutThumbLocalPath");
      final int _cursorIndexOfIsCutoutCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "isCutoutCenter");
      final int _cursorIndexOfCutoutStrokeColorPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutStrokeColorPosition");
      final int _cursorIndexOfCutoutStrokeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutStrokeColor");
      final int _cursorIndexOfCutoutRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutRotate");
      final int _cursorIndexOfIsCutoutShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isCutoutShow");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final WatermarkItem _result;
      // Only the first matching row is read. Any further rows with the same id are ignored.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpDownloadType;
        _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
        _result = new WatermarkItem(_tmpId, _tmpDownloadType, _tmpFileName);
        final int _tmpLayer;
        _tmpLayer = _cursor.getInt(_cursorIndexOfCutoutStencilType);
        _result.setLayer(_tmpLayer);
        final int _tmpZIndex;
        _tmpZIndex = _cursor.getInt(_cursorIndexOfPosition);
        _result.setZIndex(_tmpZIndex);
        final boolean _tmpShown;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
        _tmpShown = _tmp != 0;
        _result.setShown(_tmpShown);
        final int _tmpDelay;
        _tmpDelay = _cursor.getInt(_cursorIndexOfProgress);
        _result.setDelay(_tmpDelay);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDownloadState);
        _result.setDuration(_tmpDuration);
        final boolean _tmpAnimated;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
        _tmpAnimated = _tmp_1 != 0;
        _result.setAnimated(_tmpAnimated);
        final String _tmpFontPath;
        _tmpFontPath = _cursor.getString(_cursorIndexOfCutoutGroupName);
        _result.setFontPath(_tmpFontPath);
        final String _tmpSourceUri;
        _tmpSourceUri = _cursor.getString(_cursorIndexOfCutoutThumbPath);
        _result.setSourceUri(_tmpSourceUri);
        final String _tmpMaskPath;
        _tmpMaskPath = _cursor.getString(_cursorIndexOfCutoutThumbHigh);
        _result.setMaskPath(_tmpMaskPath);
        final String _tmpOutline;
        _tmpOutline = _cursor.getString(_cursorIndexOfCutoutCoverPath);
        _result.setOutline(_tmpOutline);
        final String _tmpFontName;
        _tmpFontName = _cursor.getString(_cursorIndexOfCutoutBackgroundPath);
        _result.setFontName(_tmpFontName);
        final int _tmpStartX;
        _tmpStartX = _cursor.getInt(_cursorIndexOfCutoutX);
        _result.setStartX(_tmpStartX);
        final int _tmpStartY;
        _tmpStartY = _cursor.getInt(_cursorIndexOfCutoutY);
        _result.setStartY(_tmpStartY);
        final boolean _tmpBold;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCutoutTransparent);
        _tmpBold = _tmp_2 != 0;
        _result.setBold(_tmpBold);
        final boolean _tmpItalic;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsBackgroundColor);
        _tmpItalic = _tmp_3 != 0;
        _result.setItalic(_tmpItalic);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfCutoutBackgroundColor);
        _result.setText(_tmpText);
        final int _tmpTextSize;
        _tmpTextSize = _cursor.getInt(_cursorIndexOfCutoutWidth);
        _result.setTextSize(_tmpTextSize);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfCutoutHeight);
        _result.setWidth(_tmpWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfCutoutScale);
        _result.setHeight(_tmpHeight);
        final String _tmpColorHex;
        _tmpColorHex = _cursor.getString(_cursorIndexOfCutoutFilterName);
        _result.setColorHex(_tmpColorHex);
        final int _tmpOpacity;
        _tmpOpacity = _cursor.getInt(_cursorIndexOfCutoutStrokePosition);
        _result.setOpacity(_tmpOpacity);
        final String _tmpStrokeColor;
        _tmpStrokeColor = _cursor.getString(_cursorIndexOfCutoutCoverLocalPath);
        _result.setStrokeColor(_tmpStrokeColor);
        final String _tmpPrefix;
        _tmpPrefix = _cursor.getString(_cursorIndexOfCutoutBackgroundLocalPath);
        _result.setPrefix(_tmpPrefix);
        final String _tmpSuffix;
        _tmpSuffix = _cursor.getString(_cursorIndexOfCutoutCoverName);
        _result.setSuffix(_tmpSuffix);
        final String _tmpFormat;
        _tmpFormat = _cursor.getString(_cursorIndexOfCutoutBackgroundName);
        _result.setFormat(_tmpFormat);
        final String _tmpDateFormat;
        _tmpDateFormat = _cursor.getString(_cursorIndexOfCutoutThumbName);
        _result.setDateFormat(_tmpDateFormat);
        final String _tmpTimeFormat;
        _tmpTimeFormat = _cursor.getString(_cursorIndexOfCutoutThumbLocalPath);
        _result.setTimeFormat(_tmpTimeFormat);
        final boolean _tmpMirrored;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsCutoutCenter);
        _tmpMirrored = _tmp_4 != 0;
        _result.setMirrored(_tmpMirrored);
        final int _tmpRotation;
        _tmpRotation = _cursor.getInt(_cursorIndexOfCutoutStrokeColorPosition);
        _result.setRotation(_tmpRotation);
        final String _tmpAlign;
        _tmpAlign = _cursor.getString(_cursorIndexOfCutoutStrokeColor);
        _result.setAlign(_tmpAlign);
        final int _tmpSpacing;
        _tmpSpacing = _cursor.getInt(_cursorIndexOfCutoutRotate);
        _result.setSpacing(_tmpSpacing);
        final boolean _tmpFlipped;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsCutoutShow);
        _tmpFlipped = _tmp_5 != 0;
        _result.setFlipped(_tmpFlipped);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfDownloadPath);
        _result.setTitle(_tmpTitle);
        final boolean _tmpLocked;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpLocked = _tmp_6 != 0;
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
   * Looks up a Font row by downloadPath and maps it into a VideoItem2. Returns null when nothing
   * matches.
   */
  @Override
  public VideoItem2 findItemByKey(final String name) {
    final String _sql = "SELECT * FROM Font WHERE downloadPath = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds SQL NULL, which never equals anything, so the lookup returns null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFontType = CursorUtil.getColumnIndexOrThrow(_cursor, "fontType");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
      final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "fontName");
      final int _cursorIndexOfShopPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "shopPosition");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final VideoItem2 _result;
      // If several Font rows share the downloadPath, only the first one returned is mapped.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpDownloadType;
        _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
        // The constructor arguments go in the order id, downloadType, fileName, the same as the
        // other entity types.
        _result = new VideoItem2(_tmpId, _tmpDownloadType, _tmpFileName);
        final int _tmpScale;
        _tmpScale = _cursor.getInt(_cursorIndexOfFontType);
        _result.setScale(_tmpScale);
        final int _tmpQuality;
        _tmpQuality = _cursor.getInt(_cursorIndexOfPosition);
        _result.setQuality(_tmpQuality);
        final boolean _tmpReversed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
        _tmpReversed = _tmp != 0;
        _result.setReversed(_tmpReversed);
        final int _tmpFrames;
        _tmpFrames = _cursor.getInt(_cursorIndexOfProgress);
        _result.setFrames(_tmpFrames);
        final int _tmpFps;
        _tmpFps = _cursor.getInt(_cursorIndexOfDownloadState);
        _result.setFps(_tmpFps);
        final boolean _tmpMuted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
        _tmpMuted = _tmp_1 != 0;
        _result.setMuted(_tmpMuted);
        final String _tmpCodec;
        _tmpCodec = _cursor.getString(_cursorIndexOfFontName);
        _result.setCodec(_tmpCodec);
        final int _tmpBitrate;
        _tmpBitrate = _cursor.getInt(_cursorIndexOfShopPosition);
        _result.setBitrate(_tmpBitrate);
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
        // No match gives null, so callers must handle the missing case.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Writes the item through the second state-entity insertion adapter, inside its own transaction.
   */
  @Override
  public void updateStateC(final TimeRangeItem state) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A throw here skips the success flag, so endTransaction rolls back the insert.
      __insertionAdapterOfStateEntity_1.insert(state);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Watches the SplicingSticker row with the given fileName. The LiveData re-queries whenever that
   * table changes and emits null while no row matches.
   */
  @Override
  public LiveData observeByKeyE(final String fileName) {
    final String _sql = "SELECT * FROM SplicingSticker WHERE fileName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null fileName binds SQL NULL, so the LiveData only ever emits null.
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    // Only changes to the SplicingSticker table trigger a re-run. The false flag means each re-run
    // is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"SplicingSticker"}, false, new Callable<FrameItem>() {
      // The query is reused on every re-run, so it is released only when this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }

      // Room calls this on its own executor the first time an observer is active, and again after
      // each invalidation of SplicingSticker. It therefore has to build a fresh result every time.
      @Override
      public FrameItem call() {
        // The same bound statement is run again on every call, so the argument bound above applies
        // to every emission.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSplicingType = CursorUtil.getColumnIndexOrThrow(_cursor, "splicingType");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
          final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
          final int _cursorIndexOfIsSvg = CursorUtil.getColumnIndexOrThrow(_cursor, "isSvg");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
          final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
          final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
          final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
          final FrameItem _result;
          // Only the first matching row is emitted. Any other rows with the same fileName are
          // ignored.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final String _tmpDownloadType;
            _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
            // The constructor arguments go in the order id, downloadType, fileName, as in the
            // other readers.
            _result = new FrameItem(_tmpId, _tmpDownloadType, _tmpFileName);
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
            // Emitting null here tells observers that the row is absent. It is not an error.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run. The statement must stay valid for the next
          // invalidation.
          _cursor.close();
        }
      }
    });
  }
}
