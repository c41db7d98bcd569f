package ru.mibetec.model.appconfig.client.local;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.r_2;
import androidx.room.t0_2;
import androidx.room.x0_2;

import b2.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppClientConfigDaoImpl implements AppClientConfigDao {
  private final RoomDatabase __db;

  private final r_2<AppClientConfigEntry> __insertionAdapterOfAppClientConfigEntry;

  private final x0_2 __deleteAdapter;

  public AppClientConfigDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppClientConfigEntry = new r_2<AppClientConfigEntry>(__db) {
      @Override
      public String d() {
        // On a uniqueness conflict the existing row is replaced instead of the insert failing.
        return "INSERT OR REPLACE INTO `AppClientConfigEntry` (`key`,`value`) VALUES (?,?)";
      }

      @Override
      public void g(final k_2 statement,
          final AppClientConfigEntry entity) {
        // Parameter 1 is key and 2 is value, matching the column order in the SQL.
        if (entity.getKey() == null) {
          statement.l1(1);
        } else {
          statement.E0(1, entity.getKey());
        }
        if (entity.getValue() == null) {
          statement.l1(2);
        } else {
          statement.E0(2, entity.getValue());
        }
      }
    };
    this.__deleteAdapter = new x0_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM AppClientConfigEntry";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    // Room rejects this blocking call when it runs inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final k_2 _stmt = __deleteAdapter.a();
    __db.beginTransaction();
    try {
      _stmt.v();
      __db.setTransactionSuccessful();
    } finally {
      // Ending without setTransactionSuccessful rolls the delete back, and the statement is
      // released even on failure.
      __db.endTransaction();
      __deleteAdapter.f(_stmt);
    }
  }

  @Override
  public void insert(final List<AppClientConfigEntry> items) {
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction, so a failure partway leaves no rows inserted.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppClientConfigEntry.h(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AppClientConfigEntry> getAll() {
    final String _sql = "SELECT * FROM AppClientConfigEntry";
    final t0_2 _statement = t0_2.f(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = a2.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = a2.b_2.e(_cursor, "key");
      final int _cursorIndexOfValue = a2.b_2.e(_cursor, "value");
      // Presized to the row count; an empty table gives an empty list, not null.
      final List<AppClientConfigEntry> _result = new ArrayList<AppClientConfigEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppClientConfigEntry _item;
        final String _tmpKey;
        // Null columns stay null rather than turning into empty strings.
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
      // The cursor is closed in finally so it does not leak when reading throws.
      _cursor.close();
      _statement.i();
    }
  }
}
