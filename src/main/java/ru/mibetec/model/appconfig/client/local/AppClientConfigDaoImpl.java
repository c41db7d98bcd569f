/*
 * Room DAO over the AppClientConfigEntry table, which holds nullable string key and value columns.
 * Writes run in their own transaction: insert adds a whole list with INSERT OR REPLACE, so rows
 * that conflict on a table constraint are replaced, and deleteAll clears the table with one shared
 * statement. getAll reads every row back into a new list. Each call checks first that no
 * suspending transaction is active.
 */
package ru.mibetec.model.appconfig.client.local;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppClientConfigDaoImpl implements AppClientConfigDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppClientConfigEntry> __insertionAdapterOfAppClientConfigEntry;

  private final SharedSQLiteStatement __deleteAdapter;

  public AppClientConfigDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppClientConfigEntry = new EntityInsertionAdapter<AppClientConfigEntry>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a conflicting insert overwrite the existing row instead of failing.
        return "INSERT OR REPLACE INTO `AppClientConfigEntry` (`key`,`value`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final AppClientConfigEntry entity) {
        // A null key or value is bound as SQL NULL rather than passed to bindString.
        if (entity.getKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getKey());
        }
        if (entity.getValue() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getValue());
        }
      }
    };
    // Shared statement compiled once and reused; each deleteAll acquires it and must release it.
    this.__deleteAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AppClientConfigEntry";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed because both columns are plain strings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    // Room check that rejects this blocking call while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAdapter.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement returns to reuse even when the delete throws.
      __deleteAdapter.release(_stmt);
    }
  }

  @Override
  public void insert(final List<AppClientConfigEntry> items) {
    __db.assertNotSuspendingTransaction();
    // The whole list goes into one transaction; if any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of the list.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppClientConfigEntry.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AppClientConfigEntry> getAll() {
    final String _sql = "SELECT * FROM AppClientConfigEntry";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once before the loop; a missing column throws instead of
      // reading a wrong index.
      final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      // Sized to the row count, so an empty table yields an empty list, never null.
      final List<AppClientConfigEntry> _result = new ArrayList<AppClientConfigEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppClientConfigEntry _item;
        final String _tmpKey;
        // A NULL column stays null in the entry instead of being turned into a string.
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        _item = new AppClientConfigEntry(_tmpKey,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees them even if reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
