/*
 * Persists BalanceTransaction entities in a Room table of the same name, selected by the
 * balanceType column. Writes go through an INSERT OR REPLACE adapter and a shared DELETE
 * statement, both built once in the constructor. Reads run a SELECT and rebuild each entity column
 * by column. Amount, created date and contract summary pass through BigDecimalConverter,
 * DateTimeConverter2 and ContractSummaryConverter in both directions, so binding and reading must
 * use the same pair. Each of the three DAO methods runs in its own transaction and refuses to run
 * inside a suspending transaction.
 */
package com.zenberel.delivery.model.balance.local;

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

import org.joda.time.DateTime;

import ru.mibetec.model.shared.contracts.ContractSummary;

import converters.BigDecimalConverter;
import converters.DateTimeConverter2;

public final class BalanceTransactionDaoImpl implements BalanceTransactionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BalanceTransaction> __insertionAdapterOfBalanceTransaction;

  /**
   * Converter instances are created once per DAO and reused for every row bound or read.
   */
  private final BigDecimalConverter __bigDecimalConverter = new BigDecimalConverter();

  private final DateTimeConverter2 __dateTimeConverter = new DateTimeConverter2();

  private final ContractSummaryConverter __contractSummaryConverter = new ContractSummaryConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteByBalanceType;

  public BalanceTransactionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Built once and reused: insert(list) binds each element into the same compiled statement and
    // executes it.
    this.__insertionAdapterOfBalanceTransaction = new EntityInsertionAdapter<BalanceTransaction>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row whose key conflicts replace the stored one instead of failing.
        // nullif turns a localId of 0 into NULL, so such an entity is inserted with a NULL key
        // rather than key 0.
        return "INSERT OR REPLACE INTO `BalanceTransaction` (`localId`,`transactionId`,`balanceType`,`orderId`,`amount`,`isPoints`,`description`,`createdDate`,`associatedContractSummary`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BalanceTransaction value) {
        // Bind indexes 1 to 9 follow the column list above in order. Nullable fields bind NULL
        // explicitly because bindString rejects null and unboxing a null Long would throw.
        stmt.bindLong(1, value.getLocalId());
        stmt.bindLong(2, value.getTransactionId());
        if (value.getBalanceType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBalanceType());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getOrderId());
        }
        final String _tmp = __bigDecimalConverter.toDb(value.getAmount());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // The boolean is stored as an integer: true becomes 1 and false becomes 0.
        final int _tmp_1 = value.isPointsCurrency() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        // The created date is always bound as a long from DateTimeConverter2. Unlike the other
        // object columns, it has no NULL branch.
        stmt.bindLong(8, __dateTimeConverter.toTimestamp(value.getCreatedDate()));
        // The contract summary is stored as JSON text, and a null summary stores NULL.
        final String _tmp_2 = __contractSummaryConverter.toJson(value.getContractSummary());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
      }
    };
    // One compiled DELETE shared across calls. Every acquire must be paired with a release so the
    // statement can be reused.
    this.__preparedStmtOfDeleteByBalanceType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BalanceTransaction WHERE balanceType=?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list; the converters used here are fields instantiated directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteByBalanceType(final String balanceType) {
    // Throws if the caller is inside a suspending Room transaction, where this blocking call must
    // not run.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBalanceType.acquire();
    int _argIndex = 1;
    // A null balanceType binds NULL. Because balanceType = NULL is never true in SQL, nothing is
    // deleted.
    if (balanceType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, balanceType);
    }
    __db.beginTransaction();
    try {
      // Deletes every row of the given type; zero matching rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Both steps sit in finally, so the transaction ends and the statement returns for reuse
      // even if the delete throws. Without setTransactionSuccessful, the end rolls back.
      __db.endTransaction();
      __preparedStmtOfDeleteByBalanceType.release(_stmt);
    }
  }

  @Override
  public void insertAll(final List<BalanceTransaction> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction. If any insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back the rows already written, so a list is stored fully
      // or not at all.
      __insertionAdapterOfBalanceTransaction.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BalanceTransaction> getByBalanceType(final String balanceType) {
    final String _sql = "SELECT * FROM BalanceTransaction WHERE balanceType=?";
    // Borrows a pooled query object with one argument slot; release() in the finally block returns
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with the delete, a null type matches no rows and yields an empty list.
    if (balanceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, balanceType);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // false tells DBUtil not to copy the cursor into memory, and null means no cancellation
      // signal.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column positions are looked up by name once before the loop. A missing column throws
        // instead of reading the wrong field.
        final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
        final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
        final int _cursorIndexOfBalanceType = CursorUtil.getColumnIndexOrThrow(_cursor, "balanceType");
        final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
        final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
        final int _cursorIndexOfPointsCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "isPoints");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
        final int _cursorIndexOfContractSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "associatedContractSummary");
        // The list is presized to the row count, and no rows gives an empty list, never null.
        final List<BalanceTransaction> _result = new ArrayList<BalanceTransaction>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final BalanceTransaction _item;
          final long _tmpLocalId;
          _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
          final long _tmpTransactionId;
          _tmpTransactionId = _cursor.getLong(_cursorIndexOfTransactionId);
          final String _tmpBalanceType;
          if (_cursor.isNull(_cursorIndexOfBalanceType)) {
            _tmpBalanceType = null;
          } else {
            _tmpBalanceType = _cursor.getString(_cursorIndexOfBalanceType);
          }
          // orderId is read into a boxed Long behind an isNull check, so a missing order stays
          // null instead of reading as 0.
          final Long _tmpOrderId;
          if (_cursor.isNull(_cursorIndexOfOrderId)) {
            _tmpOrderId = null;
          } else {
            _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
          }
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfAmount)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfAmount);
          }
          final BigDecimal _tmpAmount;
          // The amount text goes back through the same BigDecimalConverter used when binding.
          _tmpAmount = __bigDecimalConverter.fromDb(_tmp);
          final boolean _tmpPointsCurrency;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfPointsCurrency);
          // Any non-zero stored value reads as true: 1 gives true, 0 gives false.
          _tmpPointsCurrency = _tmp_1 != 0;
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final DateTime _tmpCreatedDate;
          final long _tmp_2;
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedDate);
          _tmpCreatedDate = __dateTimeConverter.fromTimestamp(_tmp_2);
          final ContractSummary _tmpContractSummary;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfContractSummary)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfContractSummary);
          }
          // A NULL column gives a null summary; otherwise the JSON is parsed back to a
          // ContractSummary.
          _tmpContractSummary = __contractSummaryConverter.fromJson(_tmp_3);
          _item = new BalanceTransaction(_tmpLocalId,_tmpTransactionId,_tmpBalanceType,_tmpOrderId,_tmpAmount,_tmpPointsCurrency,_tmpDescription,_tmpCreatedDate,_tmpContractSummary);
          _result.add(_item);
        }
        // The transaction is marked successful only after every row is read. The inner finally
        // closes the cursor before the outer finally ends the transaction.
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
}
