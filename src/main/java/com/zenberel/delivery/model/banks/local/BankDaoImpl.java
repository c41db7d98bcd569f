/*
 * Stores Bank rows (id, local name, courier withdrawal fee) in a Room table. deleteAll clears the
 * table, insertAll upserts a list, and getAll reads every row back. The fee is a BigDecimal kept
 * as text through BigDecimalConverter. The insert adapter and the DELETE statement are built once
 * in the constructor and reused. Each of the three methods runs in its own transaction and refuses
 * to run inside a suspending transaction.
 */
package com.zenberel.delivery.model.banks.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import converters.BigDecimalConverter;

public final class BankDaoImpl implements BankDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Bank> __insertionAdapterOfBank;

  private final BigDecimalConverter __bigDecimalConverter = new BigDecimalConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BankDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBank = new EntityInsertionAdapter<Bank>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting a bank whose id already exists overwrites that row instead of
        // failing, leaving one row per id.
        return "INSERT OR REPLACE INTO `Bank` (`id`,`localName`,`courierWithdrawalFee`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bank value) {
        // The caller's id is bound directly as the key. The nullable name and fee bind NULL
        // explicitly.
        stmt.bindLong(1, value.getId());
        if (value.getLocalName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalName());
        }
        // The fee is written in the converter's text form, or NULL when the converter returns
        // null.
        final String _tmp = __bigDecimalConverter.toDb(value.getCourierWithdrawalFee());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Bank";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Reuses the shared compiled DELETE. It is released in finally, so it stays available after a
    // failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes all banks; an already empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Bank> getAll() {
    final String _sql = "SELECT * FROM Bank";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The read runs in a transaction that is marked successful after the loop. The outer finally
    // ends it once the cursor is closed.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfLocalName = CursorUtil.getColumnIndexOrThrow(_cursor, "localName");
        final int _cursorIndexOfCourierWithdrawalFee = CursorUtil.getColumnIndexOrThrow(_cursor, "courierWithdrawalFee");
        final List<Bank> _result = new ArrayList<Bank>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Bank _item;
          final int _tmpId;
          // id is read as a primitive int with no null check, matching the primitive binding in
          // bind().
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpLocalName;
          if (_cursor.isNull(_cursorIndexOfLocalName)) {
            _tmpLocalName = null;
          } else {
            _tmpLocalName = _cursor.getString(_cursorIndexOfLocalName);
          }
          final BigDecimal _tmpCourierWithdrawalFee;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfCourierWithdrawalFee)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfCourierWithdrawalFee);
          }
          // The fee text goes back through the same BigDecimalConverter used in bind().
          _tmpCourierWithdrawalFee = __bigDecimalConverter.fromDb(_tmp);
          _item = new Bank(_tmpId,_tmpLocalName,_tmpCourierWithdrawalFee);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Bank> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list uses one transaction, so a failure on any element rolls back every element
      // inserted before it.
      __insertionAdapterOfBank.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
