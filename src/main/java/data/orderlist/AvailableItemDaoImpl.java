/*
 * Room-backed AvailableItemDao over two tables: AvailableItemRecord (id, type, sortOrder) and
 * AvailableItemListInfo (id, hiddenReason, debt, refreshId). The type, hidden reason and debt
 * fields cross the database as strings through the three converter fields, and null becomes SQL
 * NULL in both directions. Clearing and inserting are separate calls, each in its own transaction.
 * A caller that wants to replace a table's contents calls clear and then insert, and a failure
 * between the two leaves that table empty. Reads build new objects from a cursor and release it in
 * a finally block.
 */
package data.orderlist;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import itemtypes.OrderListItemTypeConverter;

import parcel.HiddenReasonConverter;

import converters.BigDecimalConverter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.mibetec.model.order.local.OrdersHiddenReason;
import ru.mibetec.model.shared.order_list.OrderListItemType;

public final class AvailableItemDaoImpl implements AvailableItemDao {
  private final RoomDatabase database;

  /**
   * Insert statement for the info table. Because it is INSERT OR REPLACE, an info record that
   * conflicts with a stored row on a uniqueness constraint overwrites it.
   */
  private final EntityInsertionAdapter<AvailableItemListInfo> infoInsertionAdapter;

  private final HiddenReasonConverter hiddenReasonConverter = new HiddenReasonConverter();

  /**
   * Debt passes through this converter both ways: toDb when binding and fromDb when reading back.
   */
  private final BigDecimalConverter debtConverter = new BigDecimalConverter();

  /**
   * Insert statement for the item table; the sortOrder written here is the value getItems later
   * orders by.
   */
  private final EntityInsertionAdapter<AvailableItemRecord> itemInsertionAdapter;

  private final OrderListItemTypeConverter typeConverter = new OrderListItemTypeConverter();

  private final SharedSQLiteStatement clearItemsQuery;

  private final SharedSQLiteStatement clearInfoQuery;

  public AvailableItemDaoImpl(RoomDatabase database) {
    this.database = database;
    this.infoInsertionAdapter = new EntityInsertionAdapter<AvailableItemListInfo>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AvailableItemListInfo` (`id`,`hiddenReason`,`debt`,`refreshId`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AvailableItemListInfo entity) {
        statement.bindLong(1, entity.getId());
        String _tmp;
        _tmp = hiddenReasonConverter.fromHiddenReason(entity.getHiddenReason());
        // bindString does not accept null, so a null converted reason is bound as SQL NULL.
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        String _tmp_1;
        _tmp_1 = debtConverter.toDb(entity.getDebt());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        // refreshId is already a String, so it needs only the null check and no converter.
        if (entity.getRefreshId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRefreshId());
        }
      }
    };
    this.itemInsertionAdapter = new EntityInsertionAdapter<AvailableItemRecord>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AvailableItemRecord` (`id`,`type`,`sortOrder`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AvailableItemRecord entity) {
        statement.bindLong(1, entity.getId());
        String _tmp;
        _tmp = typeConverter.fromOrderListItemType(entity.getType());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        // sortOrder is bound with no null branch, unlike the string columns.
        statement.bindLong(3, entity.getSortOrder());
      }
    };
    // Both clear statements have no WHERE clause, so each one deletes every row of its table.
    this.clearItemsQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM AvailableItemRecord";
      }
    };
    this.clearInfoQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM AvailableItemListInfo";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<AvailableItemRecord> getItems() {
    // ORDER BY sortOrder returns items in their stored order. Rows with equal sortOrder come back
    // in whatever order SQLite produces, which is not guaranteed.
    final String _sql = "SELECT * FROM AvailableItemRecord ORDER BY sortOrder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      // The list is presized from the cursor count. An empty table gives an empty list, not null.
      final List<AvailableItemRecord> _result = new ArrayList<AvailableItemRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AvailableItemRecord _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final OrderListItemType _tmpType;
        final String _tmp;
        // A NULL type column reaches toOrderListItemType as null; that converter decides the
        // result.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfType);
        }
        _tmpType = typeConverter.toOrderListItemType(_tmp);
        final int _tmpSortOrder;
        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        _item = new AvailableItemRecord(_tmpId,_tmpType,_tmpSortOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clearItems() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = clearItemsQuery.acquire();
    // The delete runs in its own transaction. If executeUpdateDelete throws, the transaction rolls
    // back and the rows stay.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      clearItemsQuery.release(_stmt);
    }
  }

  @Override
  public void insertItems(List<AvailableItemRecord> items) {
    database.assertNotSuspendingTransaction();
    // All items are written in one transaction, so a throw on any element rolls back the whole
    // batch.
    database.beginTransaction();
    try {
      itemInsertionAdapter.insert(items);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void clearInfo() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = clearInfoQuery.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      clearInfoQuery.release(_stmt);
    }
  }

  @Override
  public void insertInfo(AvailableItemListInfo info) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // A single info object is written inside its own transaction.
      infoInsertionAdapter.insert(info);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public AvailableItemListInfo getInfo() {
    // The query has no WHERE or ORDER BY. If the table holds several info rows, only the first one
    // the cursor returns is read.
    final String _sql = "SELECT * FROM AvailableItemListInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHiddenReason = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenReason");
      final int _cursorIndexOfDebt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "debt");
      final int _cursorIndexOfRefreshId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "refreshId");
      final AvailableItemListInfo _result;
      // An empty table gives null instead of throwing, for example right after clearInfo. Callers
      // must handle a missing info record.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final OrdersHiddenReason _tmpHiddenReason;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfHiddenReason)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfHiddenReason);
        }
        _tmpHiddenReason = hiddenReasonConverter.toHiddenReason(_tmp);
        final BigDecimal _tmpDebt;
        final String _tmp_1;
        // A NULL debt column reaches fromDb as null, so the converter decides what debt becomes.
        if (_cursor.isNull(_cursorIndexOfDebt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDebt);
        }
        _tmpDebt = debtConverter.fromDb(_tmp_1);
        final String _tmpRefreshId;
        // refreshId is read directly, keeping NULL as a Java null.
        if (_cursor.isNull(_cursorIndexOfRefreshId)) {
          _tmpRefreshId = null;
        } else {
          _tmpRefreshId = _cursor.getString(_cursorIndexOfRefreshId);
        }
        _result = new AvailableItemListInfo(_tmpId,_tmpHiddenReason,_tmpDebt,_tmpRefreshId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both resources are released on every path, including when the table is empty.
      _cursor.close();
      _statement.release();
    }
  }
}
