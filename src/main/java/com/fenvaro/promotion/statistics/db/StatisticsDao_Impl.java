/*
 * Stores and reads the statistics tables through the Room database passed to the constructor. One
 * insertion adapter and one deletion adapter write event_record rows, and two cursor queries read
 * users and events back. Each write runs in its own transaction on __db, so if the call fails, all
 * of its work rolls back. Each read acquires a pooled query, walks a cursor ordered by id, and
 * closes the cursor and releases the query in a finally block, even when mapping throws.
 * StatisticsDatabase_Impl creates one instance on first request and shares it.
 */
package com.fenvaro.promotion.statistics.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import entity.EventRecord;
import entity.User;

public final class StatisticsDao_Impl implements StatisticsDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<EventRecord> __insertionAdapterOfEventRecord;

    private final EntityDeletionOrUpdateAdapter<EventRecord> __deletionAdapterOfEventRecord;

    public StatisticsDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEventRecord = new EntityInsertionAdapter<EventRecord>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // nullif turns an id of 0 into NULL, so a record built with id 0 gets the next
                // AUTOINCREMENT id from SQLite, while a non-zero id is stored as given. OR ABORT
                // makes a clash on an existing id throw instead of replacing the row.
                return "INSERT OR ABORT INTO `event_record` (`id`,`event_name`,`user_uuid`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final EventRecord entity) {
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getEventName());
                statement.bindString(3, entity.getUserUuid());
            }
        };
        this.__deletionAdapterOfEventRecord = new EntityDeletionOrUpdateAdapter<EventRecord>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "DELETE FROM `event_record` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final EventRecord entity) {
                // Only the id picks the row to delete; name and uuid are ignored, so a record
                // whose id is 0 or not in the table deletes nothing.
                statement.bindLong(1, entity.getId());
            }
        };
    }

    @Override
    public void insertEvent(final EventRecord eventRecord) {
        // Without setTransactionSuccessful, endTransaction rolls back, so an exception from the
        // insert leaves the table unchanged.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfEventRecord.insert(eventRecord);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteEvents(final List<EventRecord> events) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the DELETE once per element inside this single transaction, so
            // either all listed rows go or, if one statement throws, none do; an empty list
            // commits nothing.
            __deletionAdapterOfEventRecord.handleMultiple(events);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<User> queryUsers() {
        final String _sql = "SELECT * FROM `user` ORDER BY `id`";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name, so SELECT * keeps working if the column order changes; a
            // missing column throws IllegalArgumentException.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final List<User> _result = new ArrayList<User>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final User _item = new User(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfUuid));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Map<String, List<EventRecord>> queryEventGroups() {
        final String _sql = "SELECT * FROM `event_record` ORDER BY `id`";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_name");
            final int _cursorIndexOfUserUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_uuid");
            // LinkedHashMap keeps groups in the order their first event appears by id: rows (1,
            // open), (2, share), (3, open) give {open=[1, 3], share=[2]}, and each list stays in
            // id order. An empty table gives an empty map.
            final Map<String, List<EventRecord>> _result = new LinkedHashMap<String, List<EventRecord>>();
            while (_cursor.moveToNext()) {
                final String _key = _cursor.getString(_cursorIndexOfEventName);
                List<EventRecord> _values = _result.get(_key);
                if (_values == null) {
                    _values = new ArrayList<EventRecord>();
                    _result.put(_key, _values);
                }
                _values.add(new EventRecord(_cursor.getLong(_cursorIndexOfId), _key, _cursor.getString(_cursorIndexOfUserUuid)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed; StatisticsDatabase_Impl registers this empty list under
        // StatisticsDao.
        return Collections.emptyList();
    }
}
