/*
 * Implements GovernmentSubsidyDao on a Room database through SQL on the GovernmentSubsidy table
 * with columns id, title and isActive. The insertion adapter and the shared delete statement are
 * built once in the constructor and reused. Each public method runs inside its own transaction, so
 * a failure before setTransactionSuccessful rolls the change back.
 */
package com.zenberel.delivery.model.subsidies.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class GovernmentSubsidyDaoImpl implements GovernmentSubsidyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GovernmentSubsidy> __insertionAdapterOfGovernmentSubsidy;

  /**
   * Delete statement compiled once and reused across deleteAll calls through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GovernmentSubsidyDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGovernmentSubsidy = new EntityInsertionAdapter<GovernmentSubsidy>(__db) {
      // Binds the three placeholders in column order: id, then title (SQL NULL when the title is
      // null), then isActive stored as 1 or 0.
      @Override
      public void bind(SupportSQLiteStatement statement, GovernmentSubsidy entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        final int _tmp;
        _tmp = entity.isActive() ? 1 : 0;
        statement.bindLong(3, _tmp);
      }

      @Override
      public String createQuery() {
        // OR REPLACE makes a row whose id already exists overwrite the stored one, so a duplicate
        // id replaces the row instead of failing.
        return "INSERT OR REPLACE INTO `GovernmentSubsidy` (`id`,`title`,`isActive`) VALUES (?,?,?)";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
            final String _query = "DELETE FROM GovernmentSubsidy";
            return _query;
        }
    };
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared pool and released in finally, so it is returned even
    // when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Inserts the whole list in one transaction, so either every subsidy is stored or, on failure,
   * none is; an empty list stores nothing.
   */
  @Override
  public void insertAll(final List<GovernmentSubsidy> contractInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGovernmentSubsidy.insert(contractInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<GovernmentSubsidy> getAll() {
    final String _sql = "SELECT * FROM GovernmentSubsidy";
    // The query has no placeholders, so it is acquired with zero bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Columns are found by name, so their order in the SELECT * result does not matter; a
        // missing column throws.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
        // Sized to the row count; an empty table yields an empty list.
        final List<GovernmentSubsidy> _result = new ArrayList<GovernmentSubsidy>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final GovernmentSubsidy _item;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpTitle;
          // A NULL title is kept as null.
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final boolean _tmpIsActive;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsActive);
          // Any nonzero stored value reads as active, so 1 gives true and 0 gives false.
          _tmpIsActive = _tmp != 0;
          _item = new GovernmentSubsidy(_tmpId,_tmpTitle,_tmpIsActive);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and the query object are released even if mapping a row throws.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * No type converters are needed, because the boolean and string columns are mapped directly
   * above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
