/*
 * Persists PendingCodPayment entities in the Room table FinishingCardPayment, keyed by
 * codPaymentId. Each record holds order and address IDs, a JSONObject payload stored as text
 * through JsonObjectConverter, and a DateTime stored as text through DateTimeConverter. Inserts go
 * through a reusable INSERT OR REPLACE adapter and removals through a shared DELETE statement,
 * each wrapped in a transaction. The two reads run their SELECT directly, with no transaction, and
 * rebuild entities column by column. Every public method refuses to run inside a suspending
 * transaction.
 */
package com.zenberel.delivery.model.cod;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONObject;

import dateconverter.DateTimeConverter;
import converters.JsonObjectConverter;

public final class CodPaymentDaoImpl implements CodPaymentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PendingCodPayment> __insertionAdapterOfPendingCodPayment;

  /**
   * The same payload converter writes in bind() and reads in both queries, so the stored text and
   * its parsing stay in one format.
   */
  private final JsonObjectConverter __jsonObjectConverter = new JsonObjectConverter();

  /**
   * Unlike the balance DAO, timestamps here are stored as text through toStoredValue, not as a
   * number.
   */
  private final DateTimeConverter __dateTimeConverter = new DateTimeConverter();

  private final SharedSQLiteStatement __preparedStmtOfRemove;

  public CodPaymentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPendingCodPayment = new EntityInsertionAdapter<PendingCodPayment>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a payment whose key conflicts overwrites the stored one, so re-saving a
        // changed payment keeps one row.
        return "INSERT OR REPLACE INTO `FinishingCardPayment` (`codPaymentId`,`orderId`,`addressId`,`data`,`timestamp`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PendingCodPayment value) {
        // Column 1 takes getPaymentId(), which is stored under the column name codPaymentId; both
        // reads map it back from that column.
        stmt.bindLong(1, value.getPaymentId());
        if (value.getOrderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrderId());
        }
        if (value.getAddressId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddressId());
        }
        // The JSON payload is written as a string, or NULL when the converter returns null.
        final String _tmp = __jsonObjectConverter.toDb(value.getData());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        // The timestamp is stored as text, or NULL when the converter returns null.
        final String _tmp_1 = __dateTimeConverter.toStoredValue(value.getTimestamp());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FinishingCardPayment WHERE codPaymentId = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<PendingCodPayment> getAll() {
    // Returns every stored payment in no particular order; an empty table yields an empty list.
    final String _sql = "SELECT * FROM FinishingCardPayment";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No transaction wraps this read, unlike insert and remove. The finally block still closes the
    // cursor and releases the pooled query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once. A missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfCodPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "codPaymentId");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "addressId");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final List<PendingCodPayment> _result = new ArrayList<PendingCodPayment>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PendingCodPayment _item;
        final int _tmpPaymentId;
        // codPaymentId is read as a primitive int, so it gets no null check.
        _tmpPaymentId = _cursor.getInt(_cursorIndexOfCodPaymentId);
        final String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        final String _tmpAddressId;
        if (_cursor.isNull(_cursorIndexOfAddressId)) {
          _tmpAddressId = null;
        } else {
          _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId);
        }
        final JSONObject _tmpData;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfData);
        }
        // The payload text is parsed back into a JSONObject by the converter used in bind(); a
        // NULL column passes null to it.
        _tmpData = __jsonObjectConverter.fromDb(_tmp);
        final DateTime _tmpTimestamp;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTimestamp);
        }
        // The timestamp text is likewise turned back into a DateTime by the same
        // DateTimeConverter.
        _tmpTimestamp = __dateTimeConverter.fromStoredValue(_tmp_1);
        _item = new PendingCodPayment(_tmpPaymentId,_tmpOrderId,_tmpAddressId,_tmpData,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PendingCodPayment getByOrderAndAddress(final String orderId, final String addressId) {
    // Both IDs must match exactly. A null argument makes the comparison = NULL, which SQL never
    // treats as true, so no row is found and null is returned.
    final String _sql = "SELECT * FROM FinishingCardPayment WHERE orderId = ? AND addressId = ?";
    // Pooled query with two argument slots, filled at indexes 1 and 2 in SQL order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    _argIndex = 2;
    if (addressId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, addressId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCodPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "codPaymentId");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "addressId");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final PendingCodPayment _result;
      // Only the first matching row is used. If several payments share the order and address, the
      // rest are ignored, and which row comes first is not fixed by the query.
      if (_cursor.moveToFirst()) {
        final int _tmpPaymentId;
        _tmpPaymentId = _cursor.getInt(_cursorIndexOfCodPaymentId);
        final String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        final String _tmpAddressId;
        if (_cursor.isNull(_cursorIndexOfAddressId)) {
          _tmpAddressId = null;
        } else {
          _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId);
        }
        final JSONObject _tmpData;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfData);
        }
        _tmpData = __jsonObjectConverter.fromDb(_tmp);
        final DateTime _tmpTimestamp;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTimestamp);
        }
        _tmpTimestamp = __dateTimeConverter.fromStoredValue(_tmp_1);
        _result = new PendingCodPayment(_tmpPaymentId,_tmpOrderId,_tmpAddressId,_tmpData,_tmpTimestamp);
      } else {
        // No match returns null rather than throwing.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final PendingCodPayment pendingCodPayment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Single-row insert, committed only if the adapter does not throw.
      __insertionAdapterOfPendingCodPayment.insert(pendingCodPayment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(final int codPaymentId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemove.acquire();
    int _argIndex = 1;
    // The id is bound as a long. Removing an id that is not stored deletes nothing and is not an
    // error.
    _stmt.bindLong(_argIndex, codPaymentId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is ended first, then the shared statement is released; both happen even
      // when the delete throws.
      __db.endTransaction();
      __preparedStmtOfRemove.release(_stmt);
    }
  }
}
