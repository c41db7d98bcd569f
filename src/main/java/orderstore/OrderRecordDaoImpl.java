/*
 * Stores OrderRecord rows in an SQLite table named OrderRecord through Room, mapping each record
 * to four columns. orderId is kept as text, orderType and lastUpdate as text produced by their
 * converters, and order as a blob. The constructor prepares one insert adapter and three reusable
 * delete statements; each write method acquires its statement, binds its arguments, runs it inside
 * a transaction and releases it. Read methods build a pooled query, run it through DBUtil, find
 * the columns by name and rebuild OrderRecord objects through the same converters in reverse.
 */
package orderstore;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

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

import ru.mibetec.model.order.local.Order;

import orderconverter.OrderConverter;
import orderconverter.OrderTypeConverter;

import dateconverter.DateTimeConverter;

public final class OrderRecordDaoImpl implements OrderRecordDao {
  /**
   * Database every statement and query here runs against; all transactions begin and end on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OrderRecord> __insertionAdapterOfOrderRecord;

  /**
   * The three converters are held as fields and shared by the insert adapter, the delete
   * statements and the readers, so a value is read back by the same converter object that wrote
   * it.
   */
  private final OrderTypeConverter orderTypeConverter = new OrderTypeConverter();

  private final DateTimeConverter dateTimeConverter = new DateTimeConverter();

  private final OrderConverter orderConverter = new OrderConverter();

  /**
   * Compiled delete statements reused across calls. Each must be acquired before binding and
   * released afterwards so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

  public OrderRecordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderRecord = new EntityInsertionAdapter<OrderRecord>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a row conflicting on a unique or primary key of the table is
        // overwritten instead of making the insert fail.
        return "INSERT OR REPLACE INTO `OrderRecord` (`orderId`,`orderType`,`lastUpdate`,`order`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderRecord value) {
        // Parameters 1 to 4 follow the column order in the INSERT text. A value that is null,
        // either raw or after conversion, is bound with bindNull, because bindString rejects null.
        if (value.getOrderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrderId());
        }
        final String _tmp = orderTypeConverter.toStoredValue(value.getOrderType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1 = dateTimeConverter.toStoredValue(value.getLastUpdate());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        // The whole Order is stored as one blob from OrderConverter, so its inner fields cannot be
        // filtered or sorted in SQL.
        final byte[] _tmp_2 = orderConverter.toBytes(value.getOrder());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, _tmp_2);
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OrderRecord";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OrderRecord WHERE orderType = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OrderRecord WHERE lastUpdate < ?";
        return _query;
      }
    };
  }

  /**
   * Reports no converter classes to be supplied from outside, since the three converters are
   * constructed here as fields.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(List<OrderRecord> orderRecords) {
    // Room's guard that throws if this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // All records are inserted in one transaction. If any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back the whole batch, so no record from the list is
    // kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrderRecord.insert(orderRecords);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void deleteByType(Order.Type type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
    int _argIndex = 1;
    // A type the converter maps to null is bound as NULL. Since orderType = NULL is never true in
    // SQL, that call deletes nothing.
    final String _tmp = orderTypeConverter.toStoredValue(type);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByType.release(_stmt);
    }
  }

  @Override
  public void deleteBefore(DateTime time) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBefore.acquire();
    int _argIndex = 1;
    // The comparison is done on the stored text, so it follows time order only if
    // DateTimeConverter writes strings that sort chronologically. A null time binds NULL and
    // deletes nothing.
    final String _tmp = dateTimeConverter.toStoredValue(time);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBefore.release(_stmt);
    }
  }

  @Override
  public OrderRecord findById(String orderId) {
    final String _sql = "SELECT * FROM OrderRecord WHERE orderId = ?";
    // Pooled query with one argument slot; it is released in finally together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which no row equals, so findById(null) returns null.
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query. A missing column throws
      // IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final OrderRecord _result;
      // Only the first row is read. An unknown id leaves the cursor empty and gives null instead
      // of an exception.
      if(_cursor.moveToFirst()) {
        final String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        final Order.Type _tmpOrderType;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfOrderType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfOrderType);
        }
        _tmpOrderType = orderTypeConverter.fromStoredValue(_tmp);
        final DateTime _tmpLastUpdate;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfLastUpdate);
        }
        _tmpLastUpdate = dateTimeConverter.fromStoredValue(_tmp_1);
        final Order _tmpOrder;
        final byte[] _tmp_2;
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getBlob(_cursorIndexOfOrder);
        }
        // Each nullable column is read as null or as its raw value, then passed to its converter,
        // which decides the final field value.
        _tmpOrder = orderConverter.fromBytes(_tmp_2);
        _result = new OrderRecord(_tmpOrderId,_tmpOrderType,_tmpLastUpdate,_tmpOrder);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed even when a converter or column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OrderRecord> findByIds(List<String> orderId) {
    // Builds one placeholder per id. For example, ids a, b, c give "SELECT * FROM OrderRecord
    // WHERE orderId IN (?,?,?)" with _argCount 3, and a is bound at 1, b at 2 and c at 3.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM OrderRecord WHERE orderId IN (");
    // A null list throws NullPointerException here, before any query runs.
    final int _inputSize = orderId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments are bound in list order starting at 1. Null entries bind NULL and match no row. A
    // repeated id still returns its row once, because IN only tests membership.
    for (String _item : orderId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      // The capacity comes from the row count. The list order is whatever SQLite returns, since
      // the query has no ORDER BY, and it need not follow the order of the ids.
      final List<OrderRecord> _result = new ArrayList<OrderRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrderRecord _item_1;
        final String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        final Order.Type _tmpOrderType;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfOrderType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfOrderType);
        }
        _tmpOrderType = orderTypeConverter.fromStoredValue(_tmp);
        final DateTime _tmpLastUpdate;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfLastUpdate);
        }
        _tmpLastUpdate = dateTimeConverter.fromStoredValue(_tmp_1);
        final Order _tmpOrder;
        final byte[] _tmp_2;
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getBlob(_cursorIndexOfOrder);
        }
        _tmpOrder = orderConverter.fromBytes(_tmp_2);
        _item_1 = new OrderRecord(_tmpOrderId,_tmpOrderType,_tmpLastUpdate,_tmpOrder);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OrderRecord> findByType(Order.Type type) {
    final String _sql = "SELECT * FROM OrderRecord WHERE orderType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The type is converted exactly as insertAll stored it, so the match is on the same text. A
    // type that converts to null binds NULL and yields an empty list.
    final String _tmp = orderTypeConverter.toStoredValue(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final List<OrderRecord> _result = new ArrayList<OrderRecord>(_cursor.getCount());
      // Each row is rebuilt with the same null checks and converters as findById. No matching rows
      // give an empty list, never null.
      while(_cursor.moveToNext()) {
        final OrderRecord _item;
        final String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        final Order.Type _tmpOrderType;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfOrderType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfOrderType);
        }
        _tmpOrderType = orderTypeConverter.fromStoredValue(_tmp_1);
        final DateTime _tmpLastUpdate;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfLastUpdate);
        }
        _tmpLastUpdate = dateTimeConverter.fromStoredValue(_tmp_2);
        final Order _tmpOrder;
        final byte[] _tmp_3;
        if (_cursor.isNull(_cursorIndexOfOrder)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getBlob(_cursorIndexOfOrder);
        }
        _tmpOrder = orderConverter.fromBytes(_tmp_3);
        _item = new OrderRecord(_tmpOrderId,_tmpOrderType,_tmpLastUpdate,_tmpOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
