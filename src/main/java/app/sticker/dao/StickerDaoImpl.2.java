package app.sticker.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import dbutil.CursorColumnIndex;
import dbutil.CursorQueryHelper;
import app.entity.AudioItem;
import app.entity.DocumentItem;
import app.entity.FontItem;
import app.entity.ImageItem2;
import app.entity.ShapeItem;
import app.entity.TextItem;
import app.entity.TimeRangeItem;
import app.entity.TrackItem;
import app.entity.TransitionItem;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO over the sticker-related tables. Every lookup reads at most one row and returns null when
 * nothing matches. Every write runs exactly one adapter call inside its own transaction on __db.
 */
public final class StickerDaoImpl implements StickerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFont;

  private final EntityInsertionAdapter __insertionAdapterOfSticker;

  private final EntityInsertionAdapter __insertionAdapterOfCutout;

  private final EntityInsertionAdapter __insertionAdapterOfCutoutStencil;

  private final EntityInsertionAdapter __insertionAdapterOfCutoutBackground;

  private final EntityInsertionAdapter __insertionAdapterOfSplicing;

  private final EntityInsertionAdapter __insertionAdapterOfTrackItem;

  private final EntityInsertionAdapter __insertionAdapterOfMosaic;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSplicing;

  private final EntityDeletionOrUpdateAdapter __deletionOrUpdateAdapterOfTimeRangeItem;

  private final EntityDeletionOrUpdateAdapter __deletionOrUpdateAdapterOfDocumentItem;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSticker;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSplicing;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFont;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSticker;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCutout;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCutout;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCutoutStencil;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCutoutBackground;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSplicing_1;

  private final EntityDeletionOrUpdateAdapter __deletionOrUpdateAdapterOfTrackItem;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFont_1;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSticker_1;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfClearMedia;

  /**
   * Loads the CutoutStencilGroup row with this id as a ShapeItem, or returns null if no row has
   * that id. This is a blocking read on the calling thread.
   */
  @Override
  public ShapeItem loadItemById(final long id) {
    final String _sql = "SELECT * FROM CutoutStencilGroup WHERE id = ?";
    // The statement comes from a shared pool and has one argument slot. It must be released
    // exactly once, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQLite argument indexes start at 1, not 0.
    _statement.bindLong(_argIndex, id);
    // This throws if the thread is inside a suspending (coroutine) transaction, because a blocking
    // query here could not join that transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = CursorQueryHelper.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read, so the column order
      // that SELECT * returns does not matter.
      final int _cursorIndexOfStoreImg = CursorColumnIndex.getColumnIndex(_cursor, "storeImg");
      final int _cursorIndexOfNeedPay = CursorColumnIndex.getColumnIndex(_cursor, "needPay");
      final int _cursorIndexOfCutoutStencilType = CursorColumnIndex.getColumnIndex(_cursor, "cutoutStencilType");
      final int _cursorIndexOfPosition = CursorColumnIndex.getColumnIndex(_cursor, "position");
      final int _cursorIndexOfBgColor = CursorColumnIndex.getColumnIndex(_cursor, "bgColor");
      final int _cursorIndexOfEnName = CursorColumnIndex.getColumnIndex(_cursor, "enName");
      final int _cursorIndexOfId = CursorColumnIndex.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfFileName = CursorColumnIndex.getColumnIndex(_cursor, "fileName");
      final int _cursorIndexOfDownloadPath = CursorColumnIndex.getColumnIndex(_cursor, "downloadPath");
      final int _cursorIndexOfDownloaded = CursorColumnIndex.getColumnIndex(_cursor, "downloaded");
      final int _cursorIndexOfLocalPath = CursorColumnIndex.getColumnIndex(_cursor, "localPath");
      final int _cursorIndexOfGroupName = CursorColumnIndex.getColumnIndex(_cursor, "groupName");
      final int _cursorIndexOfDownloadType = CursorColumnIndex.getColumnIndex(_cursor, "downloadType");
      final int _cursorIndexOfThumbPath = CursorColumnIndex.getColumnIndex(_cursor, "thumbPath");
      final int _cursorIndexOfVersionCode = CursorColumnIndex.getColumnIndex(_cursor, "versionCode");
      final ShapeItem _result;
      // moveToFirst is false for an empty result, which leads to the null return below. Callers
      // must handle null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpDownloadType;
        _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
        // The constructor argument order is (id, downloadType, fileName); the remaining columns
        // are applied through setters afterwards.
        _result = new ShapeItem(_tmpId,_tmpDownloadType,_tmpFileName);
        final String _tmpStoreImg;
        _tmpStoreImg = _cursor.getString(_cursorIndexOfStoreImg);
        _result.setStoreImg(_tmpStoreImg);
        final boolean _tmpNeedPay;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
        // needPay is stored as an integer, and any non-zero value reads as true.
        _tmpNeedPay = _tmp != 0;
        _result.setNeedPay(_tmpNeedPay);
        final int _tmpCutoutStencilType;
        _tmpCutoutStencilType = _cursor.getInt(_cursorIndexOfCutoutStencilType);
        _result.setCutoutStencilType(_tmpCutoutStencilType);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final String _tmpBgColor;
        _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
        _result.setBgColor(_tmpBgColor);
        final String _tmpEnName;
        _tmpEnName = _cursor.getString(_cursorIndexOfEnName);
        _result.setEnName(_tmpEnName);
        final String _tmpDownloadPath;
        _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
        _result.setDownloadPath(_tmpDownloadPath);
        final boolean _tmpDownloaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp_1 != 0;
        _result.setDownloaded(_tmpDownloaded);
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _result.setLocalPath(_tmpLocalPath);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.setGroupName(_tmpGroupName);
        final String _tmpThumbPath;
        _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
        _result.setThumbPath(_tmpThumbPath);
        final String _tmpVersionCode;
        _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
        _result.setVersionCode(_tmpVersionCode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The finally block runs on both return and exception, so the cursor is always closed and
      // the pooled statement always goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Passes a single TimeRangeItem to the TimeRangeItem delete-or-update adapter inside its own
   * transaction.
   */
  @Override
  public void insertStateRecord(final TimeRangeItem timeRange) {
    __db.assertNotSuspendingTransaction();
    // Begin, mark successful, end: if the adapter throws, setTransactionSuccessful is skipped and
    // endTransaction rolls the work back.
    __db.beginTransaction();
    try {
      __deletionOrUpdateAdapterOfTimeRangeItem.handle(timeRange);
      // This must stay the last statement in the try block, because anything that fails after it
      // would still be committed.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Passes every element of list to the Cutout deletion adapter in one transaction. The list is
   * raw, so element types are not checked at compile time.
   */
  @Override
  public void deleteBatchA(final List list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one transaction: if one item fails, none of the batch is kept.
      __deletionAdapterOfCutout.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Passes every element of list to the TrackItem delete-or-update adapter in one transaction, all
   * or nothing.
   */
  @Override
  public void deleteBatchB(final List list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionOrUpdateAdapterOfTrackItem.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Loads the SplicingGroup row with this id as a FontItem, or returns null when it is absent. The
   * shape is the same as loadItemById, but with splicingType in place of cutoutStencilType.
   */
  @Override
  public FontItem loadRecordById(final long id) {
    final String _sql = "SELECT * FROM SplicingGroup WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = CursorQueryHelper.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStoreImg = CursorColumnIndex.getColumnIndex(_cursor, "storeImg");
      final int _cursorIndexOfNeedPay = CursorColumnIndex.getColumnIndex(_cursor, "needPay");
      final int _cursorIndexOfSplicingType = CursorColumnIndex.getColumnIndex(_cursor, "splicingType");
      final int _cursorIndexOfPosition = CursorColumnIndex.getColumnIndex(_cursor, "position");
      final int _cursorIndexOfBgColor = CursorColumnIndex.getColumnIndex(_cursor, "bgColor");
      final int _cursorIndexOfEnName = CursorColumnIndex.getColumnIndex(_cursor, "enName");
      final int _cursorIndexOfId = CursorColumnIndex.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfFileName = CursorColumnIndex.getColumnIndex(_cursor, "fileName");
      final int _cursorIndexOfDownloadPath = CursorColumnIndex.getColumnIndex(_cursor, "downloadPath");
      final int _cursorIndexOfDownloaded = CursorColumnIndex.getColumnIndex(_cursor, "downloaded");
      final int _cursorIndexOfLocalPath = CursorColumnIndex.getColumnIndex(_cursor, "localPath");
      final int _cursorIndexOfGroupName = CursorColumnIndex.getColumnIndex(_cursor, "groupName");
      final int _cursorIndexOfDownloadType = CursorColumnIndex.getColumnIndex(_cursor, "downloadType");
      final int _cursorIndexOfThumbPath = CursorColumnIndex.getColumnIndex(_cursor, "thumbPath");
      final int _cursorIndexOfVersionCode = CursorColumnIndex.getColumnIndex(_cursor, "versionCode");
      final FontItem _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpDownloadType;
        _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
        // Constructor argument order is (id, downloadType, fileName).
        _result = new FontItem(_tmpId,_tmpDownloadType,_tmpFileName);
        final String _tmpStoreImg;
        _tmpStoreImg = _cursor.getString(_cursorIndexOfStoreImg);
        _result.setStoreImg(_tmpStoreImg);
        final boolean _tmpNeedPay;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
        // needPay is an integer flag; non-zero means true.
        _tmpNeedPay = _tmp != 0;
        _result.setNeedPay(_tmpNeedPay);
        final int _tmpSplicingType;
        _tmpSplicingType = _cursor.getInt(_cursorIndexOfSplicingType);
        _result.setSplicingType(_tmpSplicingType);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final String _tmpBgColor;
        _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
        _result.setBgColor(_tmpBgColor);
        final String _tmpEnName;
        _tmpEnName = _cursor.getString(_cursorIndexOfEnName);
        _result.setEnName(_tmpEnName);
        final String _tmpDownloadPath;
        _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
        _result.setDownloadPath(_tmpDownloadPath);
        final boolean _tmpDownloaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp_1 != 0;
        _result.setDownloaded(_tmpDownloaded);
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _result.setLocalPath(_tmpLocalPath);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.setGroupName(_tmpGroupName);
        final String _tmpThumbPath;
        _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
        _result.setThumbPath(_tmpThumbPath);
        final String _tmpVersionCode;
        _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
        _result.setVersionCode(_tmpVersionCode);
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
   * Observes the StickerGroup row with the given fileName as a DocumentItem. The query runs when
   * the LiveData is observed, not when this method returns.
   */
  @Override
  public LiveData observeByKeyA(final String fileName) {
    final String _sql = "SELECT * FROM StickerGroup WHERE fileName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null fileName is bound as SQL NULL. Since "fileName = NULL" is never true in SQL, a null
    // argument matches no row and the LiveData emits null; it does not find rows whose fileName is
    // NULL.
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    // The LiveData reruns call() whenever StickerGroup changes while it is observed, and all runs
    // share the one bound statement. The table array must list every table the query reads, or
    // changes there would not refresh observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"StickerGroup"}, false, new Callable<DocumentItem>() {
      @Override
      public DocumentItem call() {
        final Cursor _cursor = CursorQueryHelper.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStoreImg = CursorColumnIndex.getColumnIndex(_cursor, "storeImg");
          final int _cursorIndexOfNeedPay = CursorColumnIndex.getColumnIndex(_cursor, "needPay");
          final int _cursorIndexOfType = CursorColumnIndex.getColumnIndex(_cursor, "type");
          final int _cursorIndexOfPosition = CursorColumnIndex.getColumnIndex(_cursor, "position");
          final int _cursorIndexOfBgColor = CursorColumnIndex.getColumnIndex(_cursor, "bgColor");
          final int _cursorIndexOfEnName = CursorColumnIndex.getColumnIndex(_cursor, "enName");
          final int _cursorIndexOfDownloadTime = CursorColumnIndex.getColumnIndex(_cursor, "downloadTime");
          final int _cursorIndexOfShopPosition = CursorColumnIndex.getColumnIndex(_cursor, "shopPosition");
          final int _cursorIndexOfDisplayImg = CursorColumnIndex.getColumnIndex(_cursor, "displayImg");
          final int _cursorIndexOfModelImg = CursorColumnIndex.getColumnIndex(_cursor, "modelImg");
          final int _cursorIndexOfStickerSize = CursorColumnIndex.getColumnIndex(_cursor, "stickerSize");
          final int _cursorIndexOfId = CursorColumnIndex.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfFileName = CursorColumnIndex.getColumnIndex(_cursor, "fileName");
          final int _cursorIndexOfDownloadPath = CursorColumnIndex.getColumnIndex(_cursor, "downloadPath");
          final int _cursorIndexOfDownloaded = CursorColumnIndex.getColumnIndex(_cursor, "downloaded");
          final int _cursorIndexOfLocalPath = CursorColumnIndex.getColumnIndex(_cursor, "localPath");
          final int _cursorIndexOfGroupName = CursorColumnIndex.getColumnIndex(_cursor, "groupName");
          final int _cursorIndexOfDownloadType = CursorColumnIndex.getColumnIndex(_cursor, "downloadType");
          final int _cursorIndexOfThumbPath = CursorColumnIndex.getColumnIndex(_cursor, "thumbPath");
          final int _cursorIndexOfVersionCode = CursorColumnIndex.getColumnIndex(_cursor, "versionCode");
          final DocumentItem _result;
          // Only the first row is mapped. Without an ORDER BY, if several rows share this
          // fileName, SQL does not say which one comes first.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final String _tmpDownloadType;
            _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
            // The constructor takes (id, downloadType, fileName), in that order, which is not the
            // order the columns are read in. Swapping the two strings compiles but stores each in
            // the other's field.
            _result = new DocumentItem(_tmpId,_tmpDownloadType,_tmpFileName);
            final String _tmpStoreImg;
            _tmpStoreImg = _cursor.getString(_cursorIndexOfStoreImg);
            _result.setStoreImg(_tmpStoreImg);
            final boolean _tmpNeedPay;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
            _tmpNeedPay = _tmp != 0;
            _result.setNeedPay(_tmpNeedPay);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result.setType(_tmpType);
            // StickerGroup's position is read as a long, unlike the int position read for the
            // other groups. Keep this in step with the type of DocumentItem.setPosition.
            final long _tmpPosition;
            _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
            _result.setPosition(_tmpPosition);
            final String _tmpBgColor;
            _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
            _result.setBgColor(_tmpBgColor);
            final String _tmpEnName;
            _tmpEnName = _cursor.getString(_cursorIndexOfEnName);
            _result.setEnName(_tmpEnName);
            final long _tmpDownLoadTime;
            _tmpDownLoadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
            _result.setDownloadTime(_tmpDownLoadTime);
            final int _tmpShopPosition;
            _tmpShopPosition = _cursor.getInt(_cursorIndexOfShopPosition);
            _result.setShopPosition(_tmpShopPosition);
            final String _tmpDisplayImg;
            _tmpDisplayImg = _cursor.getString(_cursorIndexOfDisplayImg);
            _result.setDisplayImg(_tmpDisplayImg);
            final String _tmpModelImg;
            _tmpModelImg = _cursor.getString(_cursorIndexOfModelImg);
            _result.setModelImg(_tmpModelImg);
            final int _tmpStickerSize;
            _tmpStickerSize = _cursor.getInt(_cursorIndexOfStickerSize);
            _result.setStickerSize(_tmpStickerSize);
            final String _tmpDownloadPath;
            _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
            _result.setDownloadPath(_tmpDownloadPath);
            final boolean _tmpDownloaded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
            _tmpDownloaded = _tmp_1 != 0;
            _result.setDownloaded(_tmpDownloaded);
            final String _tmpLocalPath;
            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
            _result.setLocalPath(_tmpLocalPath);
            final String _tmpGroupName;
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            _result.setGroupName(_tmpGroupName);
            final String _tmpThumbPath;
            _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
            _result.setThumbPath(_tmpThumbPath);
            final String _tmpVersionCode;
            _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
            _result.setVersionCode(_tmpVersionCode);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. The statement must stay acquired because the next
          // invalidation reruns call() with it.
          _cursor.close();
        }
      }

      // The query stays bound for the LiveData's lifetime and is released once this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Passes one TrackItem to the TrackItem delete-or-update adapter inside its own transaction.
   */
  @Override
  public void updateEntryK(final TrackItem trackItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The same adapter also backs deleteBatchB, so a single item and a list are handled alike.
      __deletionOrUpdateAdapterOfTrackItem.handle(trackItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Loads the FreeGroup row with this id as an AudioItem, or returns null when it is absent. It
   * has a freeType column where the other groups have their own type column.
   */
  @Override
  public AudioItem loadEntryById(final long id) {
    final String _sql = "SELECT * FROM FreeGroup WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = CursorQueryHelper.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStoreImg = CursorColumnIndex.getColumnIndex(_cursor, "storeImg");
      final int _cursorIndexOfNeedPay = CursorColumnIndex.getColumnIndex(_cursor, "needPay");
      final int _cursorIndexOfFreeType = CursorColumnIndex.getColumnIndex(_cursor, "freeType");
      final int _cursorIndexOfPosition = CursorColumnIndex.getColumnIndex(_cursor, "position");
      final int _cursorIndexOfBgColor = CursorColumnIndex.getColumnIndex(_cursor, "bgColor");
      final int _cursorIndexOfEnName = CursorColumnIndex.getColumnIndex(_cursor, "enName");
      final int _cursorIndexOfId = CursorColumnIndex.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfFileName = CursorColumnIndex.getColumnIndex(_cursor, "fileName");
      final int _cursorIndexOfDownloadPath = CursorColumnIndex.getColumnIndex(_cursor, "downloadPath");
      final int _cursorIndexOfDownloaded = CursorColumnIndex.getColumnIndex(_cursor, "downloaded");
      final int _cursorIndexOfLocalPath = CursorColumnIndex.getColumnIndex(_cursor, "localPath");
      final int _cursorIndexOfGroupName = CursorColumnIndex.getColumnIndex(_cursor, "groupName");
      final int _cursorIndexOfDownloadType = CursorColumnIndex.getColumnIndex(_cursor, "downloadType");
      final int _cursorIndexOfThumbPath = CursorColumnIndex.getColumnIndex(_cursor, "thumbPath");
      final int _cursorIndexOfVersionCode = CursorColumnIndex.getColumnIndex(_cursor, "versionCode");
      final AudioItem _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpDownloadType;
        _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
        // Constructor argument order is (id, downloadType, fileName).
        _result = new AudioItem(_tmpId,_tmpDownloadType,_tmpFileName);
        final String _tmpStoreImg;
        _tmpStoreImg = _cursor.getString(_cursorIndexOfStoreImg);
        _result.setStoreImg(_tmpStoreImg);
        final boolean _tmpNeedPay;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
        _tmpNeedPay = _tmp != 0;
        _result.setNeedPay(_tmpNeedPay);
        final int _tmpFreeType;
        _tmpFreeType = _cursor.getInt(_cursorIndexOfFreeType);
        _result.setFreeType(_tmpFreeType);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final String _tmpBgColor;
        _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
        _result.setBgColor(_tmpBgColor);
        final String _tmpEnName;
        _tmpEnName = _cursor.getString(_cursorIndexOfEnName);
        _result.setEnName(_tmpEnName);
        final String _tmpDownloadPath;
        _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
        _result.setDownloadPath(_tmpDownloadPath);
        final boolean _tmpDownloaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp_1 != 0;
        _result.setDownloaded(_tmpDownloaded);
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _result.setLocalPath(_tmpLocalPath);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.setGroupName(_tmpGroupName);
        final String _tmpThumbPath;
        _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
        _result.setThumbPath(_tmpThumbPath);
        final String _tmpVersionCode;
        _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
        _result.setVersionCode(_tmpVersionCode);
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
   * Inserts the given TrackItem through the TrackItem insertion adapter, in its own transaction.
   */
  @Override
  public void deleteEntryK(final TrackItem trackItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, the transaction is rolled back and the exception reaches the caller.
      __insertionAdapterOfTrackItem.insert(trackItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Loads the MosaicGroup row with this id as an ImageItem2, or returns null when it is absent.
   * The shape is the same as the other group lookups, with mosaicType as the extra column.
   */
  @Override
  public ImageItem2 loadLinkById(final long id) {
    final String _sql = "SELECT * FROM MosaicGroup WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = CursorQueryHelper.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStoreImg = CursorColumnIndex.getColumnIndex(_cursor, "storeImg");
      final int _cursorIndexOfNeedPay = CursorColumnIndex.getColumnIndex(_cursor, "needPay");
      final int _cursorIndexOfMosaicType = CursorColumnIndex.getColumnIndex(_cursor, "mosaicType");
      final int _cursorIndexOfPosition = CursorColumnIndex.getColumnIndex(_cursor, "position");
      final int _cursorIndexOfBgColor = CursorColumnIndex.getColumnIndex(_cursor, "bgColor");
      final int _cursorIndexOfEnName = CursorColumnIndex.getColumnIndex(_cursor, "enName");
      final int _cursorIndexOfId = CursorColumnIndex.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfFileName = CursorColumnIndex.getColumnIndex(_cursor, "fileName");
      final int _cursorIndexOfDownloadPath = CursorColumnIndex.getColumnIndex(_cursor, "downloadPath");
      final int _cursorIndexOfDownloaded = CursorColumnIndex.getColumnIndex(_cursor, "downloaded");
      final int _cursorIndexOfLocalPath = CursorColumnIndex.getColumnIndex(_cursor, "localPath");
      final int _cursorIndexOfGroupName = CursorColumnIndex.getColumnIndex(_cursor, "groupName");
      final int _cursorIndexOfDownloadType = CursorColumnIndex.getColumnIndex(_cursor, "downloadType");
      final int _cursorIndexOfThumbPath = CursorColumnIndex.getColumnIndex(_cursor, "thumbPath");
      final int _cursorIndexOfVersionCode = CursorColumnIndex.getColumnIndex(_cursor, "versionCode");
      final ImageItem2 _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpDownloadType;
        _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
        // Constructor argument order is (id, downloadType, fileName).
        _result = new ImageItem2(_tmpId,_tmpDownloadType,_tmpFileName);
        final String _tmpStoreImg;
        _tmpStoreImg = _cursor.getString(_cursorIndexOfStoreImg);
        _result.setStoreImg(_tmpStoreImg);
        final boolean _tmpNeedPay;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
        _tmpNeedPay = _tmp != 0;
        _result.setNeedPay(_tmpNeedPay);
        final int _tmpMosaicType;
        _tmpMosaicType = _cursor.getInt(_cursorIndexOfMosaicType);
        _result.setMosaicType(_tmpMosaicType);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final String _tmpBgColor;
        _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
        _result.setBgColor(_tmpBgColor);
        final String _tmpEnName;
        _tmpEnName = _cursor.getString(_cursorIndexOfEnName);
        _result.setEnName(_tmpEnName);
        final String _tmpDownloadPath;
        _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
        _result.setDownloadPath(_tmpDownloadPath);
        final boolean _tmpDownloaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp_1 != 0;
        _result.setDownloaded(_tmpDownloaded);
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _result.setLocalPath(_tmpLocalPath);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.setGroupName(_tmpGroupName);
        final String _tmpThumbPath;
        _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
        _result.setThumbPath(_tmpThumbPath);
        final String _tmpVersionCode;
        _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
        _result.setVersionCode(_tmpVersionCode);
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
   * Reads the first FreeSticker row with the given downloadPath as a TransitionItem, or returns
   * null when none matches. Unlike the group tables, this one has progress, downloadState and
   * isHot columns, and no storeImg, bgColor or enName.
   */
  @Override
  public TransitionItem findLinkByName(final String downloadPath) {
    final String _sql = "SELECT * FROM FreeSticker WHERE downloadPath = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null downloadPath binds SQL NULL, which "downloadPath = ?" never matches, so null input
    // always returns null.
    if (downloadPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, downloadPath);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = CursorQueryHelper.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFreeType = CursorColumnIndex.getColumnIndex(_cursor, "freeType");
      final int _cursorIndexOfPosition = CursorColumnIndex.getColumnIndex(_cursor, "position");
      final int _cursorIndexOfNeedPay = CursorColumnIndex.getColumnIndex(_cursor, "needPay");
      final int _cursorIndexOfProgress = CursorColumnIndex.getColumnIndex(_cursor, "progress");
      final int _cursorIndexOfDownloadState = CursorColumnIndex.getColumnIndex(_cursor, "downloadState");
      final int _cursorIndexOfIsHot = CursorColumnIndex.getColumnIndex(_cursor, "isHot");
      final int _cursorIndexOfId = CursorColumnIndex.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfFileName = CursorColumnIndex.getColumnIndex(_cursor, "fileName");
      final int _cursorIndexOfDownloadPath = CursorColumnIndex.getColumnIndex(_cursor, "downloadPath");
      final int _cursorIndexOfDownloaded = CursorColumnIndex.getColumnIndex(_cursor, "downloaded");
      final int _cursorIndexOfLocalPath = CursorColumnIndex.getColumnIndex(_cursor, "localPath");
      final int _cursorIndexOfGroupName = CursorColumnIndex.getColumnIndex(_cursor, "groupName");
      final int _cursorIndexOfDownloadType = CursorColumnIndex.getColumnIndex(_cursor, "downloadType");
      final int _cursorIndexOfThumbPath = CursorColumnIndex.getColumnIndex(_cursor, "thumbPath");
      final int _cursorIndexOfVersionCode = CursorColumnIndex.getColumnIndex(_cursor, "versionCode");
      final TransitionItem _result;
      // downloadPath is not shown to be unique and there is no ORDER BY, so with duplicates, which
      // row is returned is unspecified.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpDownloadType;
        _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
        // Constructor argument order is (id, downloadType, fileName).
        _result = new TransitionItem(_tmpId,_tmpDownloadType,_tmpFileName);
        final int _tmpFreeType;
        _tmpFreeType = _cursor.getInt(_cursorIndexOfFreeType);
        _result.setFreeType(_tmpFreeType);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final boolean _tmpNeedPay;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
        _tmpNeedPay = _tmp != 0;
        _result.setNeedPay(_tmpNeedPay);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _result.setProgress(_tmpProgress);
        final int _tmpDownloadState;
        _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
        _result.setDownloadState(_tmpDownloadState);
        final boolean _tmpIsHot;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
        // Flags are stored as integers, and any non-zero value counts as true; for example, 2
        // reads as true and 0 reads as false.
        _tmpIsHot = _tmp_1 != 0;
        _result.setHot(_tmpIsHot);
        final String _tmpDownloadPath;
        _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
        _result.setDownloadPath(_tmpDownloadPath);
        final boolean _tmpDownloaded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp_2 != 0;
        _result.setDownloaded(_tmpDownloaded);
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _result.setLocalPath(_tmpLocalPath);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.setGroupName(_tmpGroupName);
        final String _tmpThumbPath;
        _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
        _result.setThumbPath(_tmpThumbPath);
        final String _tmpVersionCode;
        _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
        _result.setVersionCode(_tmpVersionCode);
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
   * Loads the CutoutBackgroundGroup row with this id as a TextItem, or returns null when it is
   * absent. It has cutoutBackgroundType as the extra column.
   */
  @Override
  public TextItem loadCountById(final long id) {
    final String _sql = "SELECT * FROM CutoutBackgroundGroup WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = CursorQueryHelper.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStoreImg = CursorColumnIndex.getColumnIndex(_cursor, "storeImg");
      final int _cursorIndexOfNeedPay = CursorColumnIndex.getColumnIndex(_cursor, "needPay");
      final int _cursorIndexOfCutoutBackgroundType = CursorColumnIndex.getColumnIndex(_cursor, "cutoutBackgroundType");
      final int _cursorIndexOfPosition = CursorColumnIndex.getColumnIndex(_cursor, "position");
      final int _cursorIndexOfBgColor = CursorColumnIndex.getColumnIndex(_cursor, "bgColor");
      final int _cursorIndexOfEnName = CursorColumnIndex.getColumnIndex(_cursor, "enName");
      final int _cursorIndexOfId = CursorColumnIndex.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfFileName = CursorColumnIndex.getColumnIndex(_cursor, "fileName");
      final int _cursorIndexOfDownloadPath = CursorColumnIndex.getColumnIndex(_cursor, "downloadPath");
      final int _cursorIndexOfDownloaded = CursorColumnIndex.getColumnIndex(_cursor, "downloaded");
      final int _cursorIndexOfLocalPath = CursorColumnIndex.getColumnIndex(_cursor, "localPath");
      final int _cursorIndexOfGroupName = CursorColumnIndex.getColumnIndex(_cursor, "groupName");
      final int _cursorIndexOfDownloadType = CursorColumnIndex.getColumnIndex(_cursor, "downloadType");
      final int _cursorIndexOfThumbPath = CursorColumnIndex.getColumnIndex(_cursor, "thumbPath");
      final int _cursorIndexOfVersionCode = CursorColumnIndex.getColumnIndex(_cursor, "versionCode");
      final TextItem _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpDownloadType;
        _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
        // Constructor argument order is (id, downloadType, fileName).
        _result = new TextItem(_tmpId,_tmpDownloadType,_tmpFileName);
        final String _tmpStoreImg;
        _tmpStoreImg = _cursor.getString(_cursorIndexOfStoreImg);
        _result.setStoreImg(_tmpStoreImg);
        final boolean _tmpNeedPay;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
        _tmpNeedPay = _tmp != 0;
        _result.setNeedPay(_tmpNeedPay);
        final int _tmpCutoutBackgroundType;
        _tmpCutoutBackgroundType = _cursor.getInt(_cursorIndexOfCutoutBackgroundType);
        _result.setCutoutBackgroundType(_tmpCutoutBackgroundType);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final String _tmpBgColor;
        _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
        _result.setBgColor(_tmpBgColor);
        final String _tmpEnName;
        _tmpEnName = _cursor.getString(_cursorIndexOfEnName);
        _result.setEnName(_tmpEnName);
        final String _tmpDownloadPath;
        _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
        _result.setDownloadPath(_tmpDownloadPath);
        final boolean _tmpDownloaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp_1 != 0;
        _result.setDownloaded(_tmpDownloaded);
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _result.setLocalPath(_tmpLocalPath);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.setGroupName(_tmpGroupName);
        final String _tmpThumbPath;
        _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
        _result.setThumbPath(_tmpThumbPath);
        final String _tmpVersionCode;
        _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
        _result.setVersionCode(_tmpVersionCode);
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
   * Passes one DocumentItem to the DocumentItem delete-or-update adapter inside its own
   * transaction.
   */
  @Override
  public void updateRecordR(final DocumentItem documentItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionOrUpdateAdapterOfDocumentItem.handle(documentItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Passes every element of list to the TimeRangeItem delete-or-update adapter in one transaction,
   * so a failure on any element rolls back the whole batch.
   */
  @Override
  public void insertBatchL(final List list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionOrUpdateAdapterOfTimeRangeItem.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Observes the StickerGroup row with the given fileName, mapped to DocumentItem in the same way
   * as observeByKeyA.
   */
  @Override
  public LiveData observeByKeyB(final String fileName) {
    final String _sql = "SELECT * FROM StickerGroup WHERE fileName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null fileName binds SQL NULL, which matches no row, so this LiveData then emits null.
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"StickerGroup"}, false, new Callable<DocumentItem>() {
      @Override
      public DocumentItem call() {
        final Cursor _cursor = CursorQueryHelper.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStoreImg = CursorColumnIndex.getColumnIndex(_cursor, "storeImg");
          final int _cursorIndexOfNeedPay = CursorColumnIndex.getColumnIndex(_cursor, "needPay");
          final int _cursorIndexOfType = CursorColumnIndex.getColumnIndex(_cursor, "type");
          final int _cursorIndexOfPosition = CursorColumnIndex.getColumnIndex(_cursor, "position");
          final int _cursorIndexOfBgColor = CursorColumnIndex.getColumnIndex(_cursor, "bgColor");
          final int _cursorIndexOfEnName = CursorColumnIndex.getColumnIndex(_cursor, "enName");
          final int _cursorIndexOfDownloadTime = CursorColumnIndex.getColumnIndex(_cursor, "downloadTime");
          final int _cursorIndexOfShopPosition = CursorColumnIndex.getColumnIndex(_cursor, "shopPosition");
          final int _cursorIndexOfDisplayImg = CursorColumnIndex.getColumnIndex(_cursor, "displayImg");
          final int _cursorIndexOfModelImg = CursorColumnIndex.getColumnIndex(_cursor, "modelImg");
          final int _cursorIndexOfStickerSize = CursorColumnIndex.getColumnIndex(_cursor, "stickerSize");
          final int _cursorIndexOfId = CursorColumnIndex.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfFileName = CursorColumnIndex.getColumnIndex(_cursor, "fileName");
          final int _cursorIndexOfDownloadPath = CursorColumnIndex.getColumnIndex(_cursor, "downloadPath");
          final int _cursorIndexOfDownloaded = CursorColumnIndex.getColumnIndex(_cursor, "downloaded");
          final int _cursorIndexOfLocalPath = CursorColumnIndex.getColumnIndex(_cursor, "localPath");
          final int _cursorIndexOfGroupName = CursorColumnIndex.getColumnIndex(_cursor, "groupName");
          final int _cursorIndexOfDownloadType = CursorColumnIndex.getColumnIndex(_cursor, "downloadType");
          final int _cursorIndexOfThumbPath = CursorColumnIndex.getColumnIndex(_cursor, "thumbPath");
          final int _cursorIndexOfVersionCode = CursorColumnIndex.getColumnIndex(_cursor, "versionCode");
          final DocumentItem _result;
          // Only the first matching row is mapped; with duplicate fileNames and no ORDER BY, which
          // row that is is unspecified.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final String _tmpDownloadType;
            _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
            // Constructor argument order is (id, downloadType, fileName).
            _result = new DocumentItem(_tmpId,_tmpDownloadType,_tmpFileName);
            final String _tmpStoreImg;
            _tmpStoreImg = _cursor.getString(_cursorIndexOfStoreImg);
            _result.setStoreImg(_tmpStoreImg);
            final boolean _tmpNeedPay;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNeedPay);
            _tmpNeedPay = _tmp != 0;
            _result.setNeedPay(_tmpNeedPay);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result.setType(_tmpType);
            // position is read as a long for StickerGroup, matching observeByKeyA.
            final long _tmpPosition;
            _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
            _result.setPosition(_tmpPosition);
            final String _tmpBgColor;
            _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
            _result.setBgColor(_tmpBgColor);
            final String _tmpEnName;
            _tmpEnName = _cursor.getString(_cursorIndexOfEnName);
            _result.setEnName(_tmpEnName);
            final long _tmpDownLoadTime;
            _tmpDownLoadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
            _result.setDownloadTime(_tmpDownLoadTime);
            final int _tmpShopPosition;
            _tmpShopPosition = _cursor.getInt(_cursorIndexOfShopPosition);
            _result.setShopPosition(_tmpShopPosition);
            final String _tmpDisplayImg;
            _tmpDisplayImg = _cursor.getString(_cursorIndexOfDisplayImg);
            _result.setDisplayImg(_tmpDisplayImg);
            final String _tmpModelImg;
            _tmpModelImg = _cursor.getString(_cursorIndexOfModelImg);
            _result.setModelImg(_tmpModelImg);
            final int _tmpStickerSize;
            _tmpStickerSize = _cursor.getInt(_cursorIndexOfStickerSize);
            _result.setStickerSize(_tmpStickerSize);
            final String _tmpDownloadPath;
            _tmpDownloadPath = _cursor.getString(_cursorIndexOfDownloadPath);
            _result.setDownloadPath(_tmpDownloadPath);
            final boolean _tmpDownloaded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
            _tmpDownloaded = _tmp_1 != 0;
            _result.setDownloaded(_tmpDownloaded);
            final String _tmpLocalPath;
            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
            _result.setLocalPath(_tmpLocalPath);
            final String _tmpGroupName;
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            _result.setGroupName(_tmpGroupName);
            final String _tmpThumbPath;
            _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
            _result.setThumbPath(_tmpThumbPath);
            final String _tmpVersionCode;
            _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
            _result.setVersionCode(_tmpVersionCode);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The statement is not released here because later invalidations rerun call() with it.
          _cursor.close();
        }
      }

      // The query stays bound for the LiveData's lifetime and is released once this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
