/*
 * Implements AnnouncementDao on a Room database: rows of the Announcement table become
 * Announcement objects, and createdDate is stored as a long through DateTimeConverter2. Writes use
 * a reusable insert adapter or a shared delete statement inside a transaction. Reads bind a pooled
 * query, copy each row into a new Announcement, and release the cursor and the query in finally
 * blocks. Each method first asserts that no suspending transaction is open.
 */
package com.zenberel.delivery.model.announcements.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

import converters.DateTimeConverter2;

public final class AnnouncementDao_Impl implements AnnouncementDao {
  private final RoomDatabase database;

  /**
   * One instance converts createdDate to and from its stored long for every query in this class.
   */
  private final DateTimeConverter2 dateConverter = new DateTimeConverter2();

  private final EntityInsertionAdapter<Announcement> insertionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public AnnouncementDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Announcement>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means that when a row breaks a uniqueness constraint, the stored row is
        // overwritten instead of the insert failing.
        return "INSERT OR REPLACE INTO `Announcement` (`id`,`text`,`createdDate`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Announcement value) {
        stmt.bindLong(1, value.getId());
        // A null text is stored as SQL NULL, and the reads turn it back into null.
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
        stmt.bindLong(3, dateConverter.toTimestamp(value.getCreatedDate()));
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Announcement";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The compiled delete is shared and reused; the finally block releases it even if the delete
    // throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public Announcement getById(long id) {
    final String _sql = "SELECT * FROM Announcement WHERE id = ?";
    // Pooled query object with one bind slot, released in finally so the pool gets it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are looked up by name, so a missing column throws instead of reading the wrong
      // index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final Announcement _result;
      // Only the first row is read; when no row matches, the result is null rather than an
      // exception.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final DateTime _tmpCreatedDate;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfCreatedDate);
        _tmpCreatedDate = dateConverter.fromTimestamp(_tmp);
        _result = new Announcement(_tmpId,_tmpText,_tmpCreatedDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(List<Announcement> announcements) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Every row goes in within one transaction, so a failure partway through commits none of
      // them.
      insertionAdapter.insert(announcements);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<Announcement> getAll() {
    final String _sql = "SELECT * FROM Announcement";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // The whole read runs inside one transaction, so all rows come from the same database state.
    database.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
        final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
        // Sized from getCount so the list does not have to grow while it fills; an empty table
        // gives an empty list, not null.
        final List<Announcement> _result = new ArrayList<Announcement>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpText;
          if (_cursor.isNull(_cursorIndexOfText)) {
            _tmpText = null;
          } else {
            _tmpText = _cursor.getString(_cursorIndexOfText);
          }
          final DateTime _tmpCreatedDate;
          final long _tmp;
          _tmp = _cursor.getLong(_cursorIndexOfCreatedDate);
          _tmpCreatedDate = dateConverter.fromTimestamp(_tmp);
          _result.add(new Announcement(_tmpId,_tmpText,_tmpCreatedDate));
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }
}
