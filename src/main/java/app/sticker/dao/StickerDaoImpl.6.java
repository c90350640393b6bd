package app.sticker.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.CutoutBackground;
import app.entity.CutoutImageItem;
import app.entity.FreeSticker;
import app.entity.Mosaic;
import app.entity.PosterGroup;
import app.entity.Sticker;
import app.entity.StickerGroup;
import app.entity.TrackItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the sticker-related tables, all going through __db. Every write opens its own
 * transaction and commits only if the adapter call returns normally. Every blocking read first
 * asserts that no suspending transaction is open on the calling thread. The LiveData reads rerun
 * whenever their table is written.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StickerDaoImpl implements Dao {
  // Every statement, transaction and invalidation observer in this class runs against this
  // database.
  private final RoomDatabase __db;

  // Each insertion adapter binds one entity type's fields to a prepared INSERT. The insert methods
  // below call them only between beginTransaction and endTransaction, so a list is written
  // entirely or not at all.
  private final EntityInsertionAdapter __insertionAdapterOfTagItem;

  private final EntityInsertionAdapter __insertionAdapterOfPersonSticker;

  private final EntityInsertionAdapter __insertionAdapterOfStickerGroupItem;

  private final EntityInsertionAdapter __insertionAdapterOfStickerRemovalItem;

  private final EntityInsertionAdapter __insertionAdapterOfDesignResource;

  private final EntityInsertionAdapter __insertionAdapterOfCutoutImageItem;

  private final EntityInsertionAdapter __insertionAdapterOfStickerAssetEntity;

  private final EntityInsertionAdapter __insertionAdapterOfWallpaperSticker;

  private final EntityInsertionAdapter __insertionAdapterOfOverlayMaskItem;

  private final EntityInsertionAdapter __insertionAdapterOfOverlayMaskItem_1;

  private final EntityInsertionAdapter __insertionAdapterOfWatermarkItem;

  private final EntityInsertionAdapter __insertionAdapterOfTransitionItem;

  private final EntityInsertionAdapter __insertionAdapterOfTrackItem;

  private final EntityInsertionAdapter __insertionAdapterOfTagItem_1;

  // Each update adapter matches rows by primary key. An item with no matching row changes nothing
  // and raises no error.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfStickerItem;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFilterItem;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTimeRangeItem;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFreeSticker;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTransitionItem;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDocumentItem;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTrackItem;

  // This compiled DELETE is reused across calls. Each acquire is paired with a release in a
  // finally block so the statement is handed back for the next caller.
  private final SharedSQLiteStatement __preparedStmtOfDeleteStickersByType;

  // Returns every FreeSticker ordered by position. The query runs when the LiveData is observed
  // and again after each write to FreeSticker. Rows with equal position come back in no fixed
  // order.
  @Override
  public LiveData findAllA() {
    final String _sql = "SELECT * FROM FreeSticker ORDER BY position";
    // The query takes no arguments, so nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only the FreeSticker table is watched. A write to any other table does not rerun this query.
    // The false flag means each rerun is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"FreeSticker"}, false, new Callable<List<FreeSticker>>() {
      @Override
      public List<FreeSticker> call() throws Exception {
        // A fresh cursor is opened on each run and closed in finally, so an exception while
        // mapping a row does not leak it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are resolved by name once per run, not once per row. A renamed or
          // dropped column throws here before any row is mapped.
          final int _cursorIndexOfFreeType = CursorUtil.getColumnIndexOrThrow(_cursor, "freeType");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
          final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
          final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
          final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
          final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
          // The list is sized from the row count. An empty table gives an empty list, never null.
          final List<FreeSticker> _result = new ArrayList<FreeSticker>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final String _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
            // The constructor takes id, downloadType, fileName in that order, which is not the
            // order the columns are looked up above. Both are Strings, so swapping them still
            // compiles but silently stores each value in the other field.
            final FreeSticker _item = new FreeSticker(_tmpId, _tmpDownloadType, _tmpFileName);
            _item.setFreeType(_cursor.getInt(_cursorIndexOfFreeType));
            _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
            // Booleans are stored as integers: 0 reads as false, and any other value reads as
            // true.
            _item.setNeedPay(_cursor.getInt(_cursorIndexOfNeedPay) != 0);
            _item.setProgress(_cursor.getInt(_cursorIndexOfProgress));
            _item.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));
            _item.setHot(_cursor.getInt(_cursorIndexOfIsHot) != 0);
            _item.setDownloadPath(_cursor.getString(_cursorIndexOfDownloadPath));
            _item.setDownloaded(_cursor.getInt(_cursorIndexOfDownloaded) != 0);
            _item.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
            _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
            _item.setThumbPath(_cursor.getString(_cursorIndexOfThumbPath));
            _item.setVersionCode(_cursor.getString(_cursorIndexOfVersionCode));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when this callable is finalized, not at the end of call().
      // The same bound statement is run again after every invalidation, so releasing it after one
      // run would hand it back to the pool while the LiveData still needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Deletes through the shared statement on the calling thread. It must not be called while a
  // suspending transaction is open on that thread.
  @Override
  public void deleteByKey(final String value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStickersByType.acquire();
    int _argIndex = 1;
    // A null value is bound as SQL NULL rather than being converted to a string.
    if (value == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, value);
    }
    // The delete runs inside a transaction, so the change becomes visible, and observers of the
    // table are notified, only once it commits.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing the statement after endTransaction, even when the delete throws, keeps the
      // shared statement from staying held.
      __preparedStmtOfDeleteStickersByType.release(_stmt);
    }
  }

  // Updates all items in one transaction. If any row update throws, endTransaction rolls back the
  // rows already updated. An empty list commits a transaction that changes nothing.
  @Override
  public void updateFilterItems(final List items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFilterItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates one TrackItem by primary key inside its own transaction.
  @Override
  public void updateTrackItem(final TrackItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTrackItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts all items in one transaction. A failure on any item discards the whole batch.
  @Override
  public void insertStickerGroupItems(final List items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStickerGroupItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the first CutoutBackground whose downloadPath equals the argument, or null when none
  // matches. A null argument binds SQL NULL, which never compares equal, so it always returns
  // null. If several rows share a path, which one comes back is unspecified.
  @Override
  public CutoutBackground getCutoutBackgroundByDownloadPath(final String downloadPath) {
    final String _sql = "SELECT * FROM CutoutBackground WHERE downloadPath = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (downloadPath == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, downloadPath);
    }
    // The argument is bound first, and the thread check runs before the query touches the
    // database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every index lookup throws if its column is absent, so an entity field rename has to be
      // matched in the table schema.
      final int _cursorIndexOfCutoutBackgroundType = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundType");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
      final int _cursorIndexOfCutoutGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutGroupName");
      final int _cursorIndexOfThumbHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbHigh");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final CutoutBackground _result;
      // Only the first row is mapped, and any further matches are ignored.
      if (_cursor.moveToFirst()) {
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
        _result = new CutoutBackground(_tmpId, _tmpDownloadType, _tmpFileName);
        _result.setCutoutBackgroundType(_cursor.getInt(_cursorIndexOfCutoutBackgroundType));
        _result.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        _result.setNeedPay(_cursor.getInt(_cursorIndexOfNeedPay) != 0);
        _result.setProgress(_cursor.getInt(_cursorIndexOfProgress));
        _result.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));
        _result.setHot(_cursor.getInt(_cursorIndexOfIsHot) != 0);
        _result.setCutoutGroupName(_cursor.getString(_cursorIndexOfCutoutGroupName));
        _result.setThumbHigh(_cursor.getString(_cursorIndexOfThumbHigh));
        _result.setWidth(_cursor.getInt(_cursorIndexOfWidth));
        _result.setHeight(_cursor.getInt(_cursorIndexOfHeight));
        _result.setDownloadPath(_cursor.getString(_cursorIndexOfDownloadPath));
        _result.setDownloaded(_cursor.getInt(_cursorIndexOfDownloaded) != 0);
        _result.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
        _result.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
        _result.setThumbPath(_cursor.getString(_cursorIndexOfThumbPath));
        _result.setVersionCode(_cursor.getString(_cursorIndexOfVersionCode));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released. Both happen in finally, so a
      // mapping error leaks neither.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateFreeSticker(final FreeSticker item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFreeSticker.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same contract as the CutoutBackground lookup: first match or null, and a null path never
  // matches.
  @Override
  public Sticker getStickerByDownloadPath(final String downloadPath) {
    final String _sql = "SELECT * FROM Sticker WHERE downloadPath = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (downloadPath == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, downloadPath);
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
      final Sticker _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
        _result = new Sticker(_tmpId, _tmpDownloadType, _tmpFileName);
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        // In Sticker, position, lastClickTime and clickCount are read as long, whereas FreeSticker
        // and Mosaic read position as int. A change to an entity field's type needs the matching
        // cursor getter here, or values past the int range are truncated.
        _result.setPosition(_cursor.getLong(_cursorIndexOfPosition));
        _result.setLastClickTime(_cursor.getLong(_cursorIndexOfLastClickTime));
        _result.setClickCount(_cursor.getLong(_cursorIndexOfClickCount));
        _result.setSvg(_cursor.getInt(_cursorIndexOfIsSvg) != 0);
        _result.setDownloadPath(_cursor.getString(_cursorIndexOfDownloadPath));
        _result.setDownloaded(_cursor.getInt(_cursorIndexOfDownloaded) != 0);
        _result.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
        _result.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
        _result.setThumbPath(_cursor.getString(_cursorIndexOfThumbPath));
        _result.setVersionCode(_cursor.getString(_cursorIndexOfVersionCode));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The id is bound as a long, so it cannot be null. Returns null when no Mosaic has this id.
  @Override
  public Mosaic getMosaicById(final long id) {
    final String _sql = "SELECT * FROM Mosaic WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMosaicType = CursorUtil.getColumnIndexOrThrow(_cursor, "mosaicType");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
      final int _cursorIndexOfMosaicHeightThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "mosaicHeightThumb");
      final int _cursorIndexOfMosaicId = CursorUtil.getColumnIndexOrThrow(_cursor, "mosaicId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final Mosaic _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
        _result = new Mosaic(_tmpId, _tmpDownloadType, _tmpFileName);
        _result.setMosaicType(_cursor.getInt(_cursorIndexOfMosaicType));
        _result.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        _result.setNeedPay(_cursor.getInt(_cursorIndexOfNeedPay) != 0);
        _result.setProgress(_cursor.getInt(_cursorIndexOfProgress));
        _result.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));
        _result.setHot(_cursor.getInt(_cursorIndexOfIsHot) != 0);
        _result.setMosaicHeightThumb(_cursor.getString(_cursorIndexOfMosaicHeightThumb));
        _result.setMosaicId(_cursor.getInt(_cursorIndexOfMosaicId));
        _result.setDownloadPath(_cursor.getString(_cursorIndexOfDownloadPath));
        _result.setDownloaded(_cursor.getInt(_cursorIndexOfDownloaded) != 0);
        _result.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
        _result.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
        _result.setThumbPath(_cursor.getString(_cursorIndexOfThumbPath));
        _result.setVersionCode(_cursor.getString(_cursorIndexOfVersionCode));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The argument is bound once, when this method is called, and the returned LiveData keeps that
  // binding for its lifetime. Watching a different group needs a new call. There is no ORDER BY,
  // so row order is unspecified. A null argument binds SQL NULL, and "= NULL" is never true, so
  // null always yields an empty list.
  @Override
  public LiveData getCutoutBackgroundsByGroup(final String cutoutGroupName) {
    final String _sql = "SELECT * FROM CutoutBackground WHERE cutoutGroupName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (cutoutGroupName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, cutoutGroupName);
    }
    // Only the CutoutBackground table triggers a rerun.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CutoutBackground"}, false, new Callable<List<CutoutBackground>>() {
      @Override
      public List<CutoutBackground> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCutoutBackgroundType = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutBackgroundType");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
          final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "isHot");
          final int _cursorIndexOfCutoutGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "cutoutGroupName");
          final int _cursorIndexOfThumbHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbHigh");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
          final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
          final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
          final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
          // A group with no rows yields an empty list, never null.
          final List<CutoutBackground> _result = new ArrayList<CutoutBackground>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final String _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
            final CutoutBackground _item = new CutoutBackground(_tmpId, _tmpDownloadType, _tmpFileName);
            _item.setCutoutBackgroundType(_cursor.getInt(_cursorIndexOfCutoutBackgroundType));
            _item.setPosition(_cursor.getInt(_cursorIndexOfPosition));
            _item.setNeedPay(_cursor.getInt(_cursorIndexOfNeedPay) != 0);
            _item.setProgress(_cursor.getInt(_cursorIndexOfProgress));
            _item.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));
            _item.setHot(_cursor.getInt(_cursorIndexOfIsHot) != 0);
            _item.setCutoutGroupName(_cursor.getString(_cursorIndexOfCutoutGroupName));
            _item.setThumbHigh(_cursor.getString(_cursorIndexOfThumbHigh));
            _item.setWidth(_cursor.getInt(_cursorIndexOfWidth));
            _item.setHeight(_cursor.getInt(_cursorIndexOfHeight));
            _item.setDownloadPath(_cursor.getString(_cursorIndexOfDownloadPath));
            _item.setDownloaded(_cursor.getInt(_cursorIndexOfDownloaded) != 0);
            _item.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
            _item.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
            _item.setThumbPath(_cursor.getString(_cursorIndexOfThumbPath));
            _item.setVersionCode(_cursor.getString(_cursorIndexOfVersionCode));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only at finalization because call() reruns the same bound
      // statement on each invalidation. Releasing it inside call() would free it while the
      // LiveData is still live.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Inserts the whole list in one transaction, so a failure leaves none of it stored.
  @Override
  public void insertStickerRemovalItems(final List items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStickerRemovalItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the PosterGroup with this id, or null when none exists.
  @Override
  public PosterGroup getPosterGroupById(final long id) {
    final String _sql = "SELECT * FROM PosterGroup WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStoreImg = CursorUtil.getColumnIndexOrThrow(_cursor, "storeImg");
      final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
      final int _cursorIndexOfPosterType = CursorUtil.getColumnIndexOrThrow(_cursor, "posterType");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColor");
      final int _cursorIndexOfEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "enName");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final PosterGroup _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
        _result = new PosterGroup(_tmpId, _tmpDownloadType, _tmpFileName);
        _result.setStoreImg(_cursor.getString(_cursorIndexOfStoreImg));
        _result.setNeedPay(_cursor.getInt(_cursorIndexOfNeedPay) != 0);
        _result.setPosterType(_cursor.getInt(_cursorIndexOfPosterType));
        _result.setPosition(_cursor.getInt(_cursorIndexOfPosition));
        _result.setBgColor(_cursor.getString(_cursorIndexOfBgColor));
        _result.setEnName(_cursor.getString(_cursorIndexOfEnName));
        _result.setDownloadPath(_cursor.getString(_cursorIndexOfDownloadPath));
        _result.setDownloaded(_cursor.getInt(_cursorIndexOfDownloaded) != 0);
        _result.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
        _result.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
        _result.setThumbPath(_cursor.getString(_cursorIndexOfThumbPath));
        _result.setVersionCode(_cursor.getString(_cursorIndexOfVersionCode));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // All updates share one transaction and roll back together if any of them throws.
  @Override
  public void updateStickerItems(final List items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfStickerItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Uses the same adapter as updateFreeSticker, so single and batch updates write the same
  // columns.
  @Override
  public void updateFreeStickers(final List items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFreeSticker.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // A single insert still opens a transaction, so it commits before observers of the table are
  // notified.
  @Override
  public void insertCutoutImageItem(final CutoutImageItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCutoutImageItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the first StickerGroup with this fileName, or null. A null name binds SQL NULL and
  // never matches. If the name is duplicated, which row comes back is unspecified.
  @Override
  public StickerGroup getStickerGroupByFileName(final String fileName) {
    final String _sql = "SELECT * FROM StickerGroup WHERE fileName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (fileName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, fileName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStoreImg = CursorUtil.getColumnIndexOrThrow(_cursor, "storeImg");
      final int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "needPay");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColor");
      final int _cursorIndexOfEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "enName");
      final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTime");
      final int _cursorIndexOfShopPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "shopPosition");
      final int _cursorIndexOfDisplayImg = CursorUtil.getColumnIndexOrThrow(_cursor, "displayImg");
      final int _cursorIndexOfModelImg = CursorUtil.getColumnIndexOrThrow(_cursor, "modelImg");
      final int _cursorIndexOfStickerSize = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerSize");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDownloadPath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadType");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final StickerGroup _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
        _result = new StickerGroup(_tmpId, _tmpDownloadType, _tmpFileName);
        _result.setStoreImg(_cursor.getString(_cursorIndexOfStoreImg));
        _result.setNeedPay(_cursor.getInt(_cursorIndexOfNeedPay) != 0);
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        // StickerGroup reads position and downloadTime as long, unlike the int position of most
        // other entities here.
        _result.setPosition(_cursor.getLong(_cursorIndexOfPosition));
        _result.setBgColor(_cursor.getString(_cursorIndexOfBgColor));
        _result.setEnName(_cursor.getString(_cursorIndexOfEnName));
        _result.setDownloadTime(_cursor.getLong(_cursorIndexOfDownloadTime));
        _result.setShopPosition(_cursor.getInt(_cursorIndexOfShopPosition));
        _result.setDisplayImg(_cursor.getString(_cursorIndexOfDisplayImg));
        _result.setModelImg(_cursor.getString(_cursorIndexOfModelImg));
        _result.setStickerSize(_cursor.getInt(_cursorIndexOfStickerSize));
        _result.setDownloadPath(_cursor.getString(_cursorIndexOfDownloadPath));
        _result.setDownloaded(_cursor.getInt(_cursorIndexOfDownloaded) != 0);
        _result.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
        _result.setGroupName(_cursor.getString(_cursorIndexOfGroupName));
        _result.setThumbPath(_cursor.getString(_cursorIndexOfThumbPath));
        _result.setVersionCode(_cursor.getString(_cursorIndexOfVersionCode));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
