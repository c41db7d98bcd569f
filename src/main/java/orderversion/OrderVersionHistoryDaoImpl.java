/*
 * Reads and writes order version records through Room statement helpers on the database it is
 * given. Inserts bind a record into a reusable INSERT OR REPLACE, with the date turned into text
 * and the order into serialized bytes. Reads run a fresh query and rebuild each record through the
 * same two converters. The three deletes share executeDelete, which runs a prepared statement in a
 * transaction and returns it for reuse.
 */
package orderversion;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dateconverter.DateTimeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

import orderconverter.OrderConverter;

import versionhistory.OrderVersionRecord;

/**
 * Room DAO over table OrderVersionHistoryRecord. The record date and the order go through the same
 * converters as OrderRecord's.
 */
public final class OrderVersionHistoryDaoImpl implements OrderVersionDao {
  private final RoomDatabase __db;

  /**
   * Created once per DAO, so the compiled insert statement is reused across calls.
   */
  private final EntityInsertionAdapter<OrderVersionRecord> __insertionAdapterOfOrderVersionRecord;

  /**
   * The DAO makes its own converter instances and uses them directly in bind and getAll.
   */
  private final DateTimeConverter dateTimeConverter = new DateTimeConverter();

  private final OrderConverter orderConverter = new OrderConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteByOrderId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public OrderVersionHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderVersionRecord = new EntityInsertionAdapter<OrderVersionRecord>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a unique or primary key replaces the existing row
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `OrderVersionHistoryRecord` (`orderId`,`orderVersion`,`recordDate`,`order`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderVersionRecord value) {
        // Placeholders 1 to 4 follow the query's column order; bindString and bindBlob reject
        // null, so every field must be non-null.
        stmt.bindString(1, value.getOrderId());
        stmt.bindLong(2, value.getOrderVersion());
        // deleteOlderThan compares these stored strings, so its result follows the text order of
        // the converter's output.
        stmt.bindString(3, dateTimeConverter.toStoredValue(value.getRecordDate()));
        stmt.bindBlob(4, orderConverter.toBytes(value.getOrder()));
      }
    };
    this.__preparedStmtOfDeleteByOrderId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM OrderVersionHistoryRecord WHERE orderId = ?";
      }
    };
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM OrderVersionHistoryRecord WHERE recordDate < ?";
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM OrderVersionHistoryRecord";
      }
    };
  }

  /**
   * Returns an empty list: Room has no converter class to supply, because the DAO makes its own.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(OrderVersionRecord record) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // transaction back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrderVersionRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<OrderVersionRecord> getAll() {
    // The query takes no bind arguments; rows are sorted by orderId, then orderVersion, so each
    // order's versions are adjacent and ascending.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM OrderVersionHistoryRecord ORDER BY orderId, orderVersion", 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied into memory first, and the query cannot be cancelled (no signal).
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once; a missing column throws.
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfOrderVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "orderVersion");
      final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDate");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      // Sized to the row count; an empty table gives an empty list.
      final List<OrderVersionRecord> _result = new ArrayList<OrderVersionRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new OrderVersionRecord(
            _cursor.getString(_cursorIndexOfOrderId),
            _cursor.getInt(_cursorIndexOfOrderVersion),
            dateTimeConverter.fromStoredValue(_cursor.getString(_cursorIndexOfRecordDate)),
            orderConverter.fromBytes(_cursor.getBlob(_cursorIndexOfOrder))));
      }
      return _result;
    } finally {
      // The cursor and query are released even when a converter throws partway through a row.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByOrderId(String orderId) {
    // The shared statement is acquired and bound here; executeDelete releases it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOrderId.acquire();
    _stmt.bindString(1, orderId);
    executeDelete(__preparedStmtOfDeleteByOrderId, _stmt);
  }

  @Override
  public void deleteOlderThan(DateTime time) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
    // The cutoff goes through the same converter as stored dates.
    _stmt.bindString(1, dateTimeConverter.toStoredValue(time));
    executeDelete(__preparedStmtOfDeleteOlderThan, _stmt);
  }

  @Override
  public void clearAll() {
    // Nothing is bound, so every row is deleted.
    executeDelete(__preparedStmtOfClearAll, __preparedStmtOfClearAll.acquire());
  }

  /**
   * The caller passes a statement it acquired from shared. The statement is released in finally,
   * after the transaction ends, whether or not the delete threw.
   */
  private void executeDelete(SharedSQLiteStatement shared, SupportSQLiteStatement _stmt) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of affected rows is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      shared.release(_stmt);
    }
  }
}
