/*
 * Stores OrderBatch and AvailableOrderBatchListInfo rows in SQLite through Room. Each object field
 * becomes a column value through the converter fields, and the paired converter method turns it
 * back on reading. Writes use insertion adapters and shared delete statements that the constructor
 * builds once and the methods reuse; each write runs in its own transaction on the database field.
 * Reads acquire a one-off query and open a cursor. They look up each column index by name and
 * rebuild objects row by row, then close the cursor and release the query in a finally block.
 */
package ru.mibetec.model.order_batch.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

import app.order.batch.AvailableOrderBatchListInfo;
import converters.BigDecimalConverter;
import dateconverter.DateTimeConverter;
import parcel.AddressPointParcelConverter;
import parcel.DetailItemParcelConverter;
import parcel.HiddenReasonConverter;
import parcel.OrderListConverter;
import parcel.OrderStatusConverter;
import ru.mibetec.base.model.templates.local.DetailItem;
import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order.local.OrdersHiddenReason;
import ru.mibetec.model.order_batch.local.OrderBatch.Status;

public final class OrderBatchDao_Impl implements OrderBatchDao {
  /**
   * Room database that every adapter and statement is compiled against and every transaction is
   * opened on.
   */
  private final RoomDatabase database;

  /**
   * Converts Status to stored text and back. The same instance binds the status filter in
   * getByStatus and deleteByStatus, so filter values match what insert wrote.
   */
  private final OrderStatusConverter statusConverter = new OrderStatusConverter();

  /**
   * Holds BigDecimal amounts as text; paymentAmount, abandonFee and debt all go through it in both
   * directions.
   */
  private final BigDecimalConverter moneyConverter = new BigDecimalConverter();

  /**
   * Stores startDate, endDate and nextDate as text and parses them back on read.
   */
  private final DateTimeConverter dateTimeConverter = new DateTimeConverter();

  /**
   * Serializes both the short and the full detail lists to blobs.
   */
  private final DetailItemParcelConverter detailItemsConverter = new DetailItemParcelConverter();

  private final AddressPointParcelConverter addressPointsConverter = new AddressPointParcelConverter();

  /**
   * Packs the orders list into a blob with fromOrders and unpacks it with toOrders.
   */
  private final OrderListConverter ordersConverter = new OrderListConverter();

  /**
   * Writes a whole OrderBatch as one row across its 14 columns.
   */
  private final EntityInsertionAdapter<OrderBatch> orderBatchInsertionAdapter;

  private final HiddenReasonConverter hiddenReasonConverter = new HiddenReasonConverter();

  /**
   * Writes the single AvailableOrderBatchListInfo row across four columns.
   */
  private final EntityInsertionAdapter<AvailableOrderBatchListInfo> availableInfoInsertionAdapter;

  /**
   * Shared statements are handed out by acquire and must go back through release, which the delete
   * methods do in their finally blocks, so the compiled statement can be reused.
   */
  private final SharedSQLiteStatement deleteAllBatchesStatement;

  private final SharedSQLiteStatement deleteBatchesByStatusStatement;

  private final SharedSQLiteStatement deleteAvailableInfoStatement;

  /**
   * Creates each adapter and shared statement up front against the given database; none of them
   * runs SQL until a DAO method uses it.
   */
  public OrderBatchDao_Impl(RoomDatabase database) {
    this.database = database;
    this.orderBatchInsertionAdapter = new EntityInsertionAdapter<OrderBatch>(database) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that clashes with an existing one on a unique or primary
        // key replaces it instead of failing. The column order here fixes bind indexes 1 to 14
        // used in bind.
        return "INSERT OR REPLACE INTO `OrderBatch` (`id`,`status`,`vehicleTypeId`,`paymentAmount`,`startDate`,`endDate`,`nextDate`,`shortDetails`,`fullDetails`,`addressPoints`,`orders`,`abandonFee`,`isAbandonAvailable`,`sortOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OrderBatch value) {
        // id and vehicleTypeId are bound straight from the getters with no null check, unlike the
        // converted columns.
        statement.bindLong(1, value.getId());
        String _tmp = statusConverter.fromStatus(value.getStatus());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        statement.bindLong(3, value.getVehicleTypeId());
        String _tmp_1 = moneyConverter.toDb(value.getPaymentAmount());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        String _tmp_2 = dateTimeConverter.toStoredValue(value.getStartDate());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_2);
        }
        String _tmp_3 = dateTimeConverter.toStoredValue(value.getEndDate());
        if (_tmp_3 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_3);
        }
        String _tmp_4 = dateTimeConverter.toStoredValue(value.getNextDate());
        if (_tmp_4 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_4);
        }
        // Detail lists are stored as blobs, not text, because the converter produces bytes.
        byte[] _tmp_5 = detailItemsConverter.serialize(value.getShortDetails());
        if (_tmp_5 == null) {
          statement.bindNull(8);
        } else {
          statement.bindBlob(8, _tmp_5);
        }
        byte[] _tmp_6 = detailItemsConverter.serialize(value.getFullDetails());
        if (_tmp_6 == null) {
          statement.bindNull(9);
        } else {
          statement.bindBlob(9, _tmp_6);
        }
        byte[] _tmp_7 = addressPointsConverter.serialize(value.getAddressPoints());
        if (_tmp_7 == null) {
          statement.bindNull(10);
        } else {
          statement.bindBlob(10, _tmp_7);
        }
        byte[] _tmp_8 = ordersConverter.fromOrders(value.getOrders());
        if (_tmp_8 == null) {
          statement.bindNull(11);
        } else {
          statement.bindBlob(11, _tmp_8);
        }
        String _tmp_9 = moneyConverter.toDb(value.getAbandonFee());
        if (_tmp_9 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_9);
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
        final int _tmp_10 = value.isAbandonAvailable() ? 1 : 0;
        statement.bindLong(13, _tmp_10);
        // sortOrder is a nullable Integer. It is checked before bindLong, because unboxing a null
        // would throw a NullPointerException.
        if (value.getSortOrder() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, value.getSortOrder());
        }
      }
    };
    this.availableInfoInsertionAdapter = new EntityInsertionAdapter<AvailableOrderBatchListInfo>(database) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, writing info whose key matches a stored row overwrites that row.
        return "INSERT OR REPLACE INTO `AvailableOrderBatchListInfo` (`id`,`hiddenReason`,`debt`,`refreshId`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AvailableOrderBatchListInfo value) {
        statement.bindLong(1, value.getId());
        String _tmp = hiddenReasonConverter.fromHiddenReason(value.getHiddenReason());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        String _tmp_1 = moneyConverter.toDb(value.getDebt());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        // refreshId is plain text with no converter, so it is only checked for null.
        if (value.getRefreshId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getRefreshId());
        }
      }
    };
    // Removes every batch whatever its status; the info row is left alone.
    this.deleteAllBatchesStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM OrderBatch";
      }
    };
    // The status placeholder is bound on each call in deleteByStatus through statusConverter.
    this.deleteBatchesByStatusStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM OrderBatch WHERE status = ?";
      }
    };
    // Removes all info rows; batches are untouched.
    this.deleteAvailableInfoStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM AvailableOrderBatchListInfo";
      }
    };
  }

  /**
   * Returns an empty list because this class creates each converter itself, so none has to be
   * supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<OrderBatch> getByStatus(Status status) {
    // ORDER BY sortOrder sets the list order. SQLite sorts NULL sortOrder values before any number
    // in ascending order, and rows with equal values come back in no fixed order.
    final String _sql = "SELECT * FROM OrderBatch WHERE status = ? ORDER BY sortOrder";
    // Takes a pooled query sized for one bind argument; it is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // If the converter yields null for the given status, NULL is bound. status = NULL matches no
    // row in SQL, so the result is then an empty list.
    final String _tmp = statusConverter.fromStatus(status);
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _tmp);
    }
    // Room check that this blocking call is not made inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    // false asks for the live cursor rather than a copied one; null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Indexes are resolved by name once before the loop. getColumnIndexOrThrow throws if the
      // table lacks a column, for example when the schema and this mapping disagree.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfVehicleTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleTypeId");
      final int _cursorIndexOfPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentAmount");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfNextDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDate");
      final int _cursorIndexOfShortDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDetails");
      final int _cursorIndexOfFullDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "fullDetails");
      final int _cursorIndexOfAddressPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "addressPoints");
      final int _cursorIndexOfOrders = CursorUtil.getColumnIndexOrThrow(_cursor, "orders");
      final int _cursorIndexOfAbandonFee = CursorUtil.getColumnIndexOrThrow(_cursor, "abandonFee");
      final int _cursorIndexOfIsAbandonAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbandonAvailable");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      // Sized to the row count; with no matching rows the method returns an empty list, never
      // null.
      final List<OrderBatch> _result = new ArrayList<OrderBatch>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OrderBatch _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Status _tmpStatus;
        final String _tmp_1;
        // Each nullable column is tested with isNull first, so a stored NULL reaches the converter
        // as null instead of being read as a value.
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
        }
        _tmpStatus = statusConverter.toStatus(_tmp_1);
        final int _tmpVehicleTypeId;
        _tmpVehicleTypeId = _cursor.getInt(_cursorIndexOfVehicleTypeId);
        final BigDecimal _tmpPaymentAmount;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPaymentAmount)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPaymentAmount);
        }
        _tmpPaymentAmount = moneyConverter.fromDb(_tmp_2);
        final DateTime _tmpStartDate;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfStartDate);
        }
        _tmpStartDate = dateTimeConverter.fromStoredValue(_tmp_3);
        final DateTime _tmpEndDate;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfEndDate);
        }
        _tmpEndDate = dateTimeConverter.fromStoredValue(_tmp_4);
        final DateTime _tmpNextDate;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfNextDate)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfNextDate);
        }
        _tmpNextDate = dateTimeConverter.fromStoredValue(_tmp_5);
        final List<DetailItem> _tmpShortDetails;
        final byte[] _tmp_6;
        if (_cursor.isNull(_cursorIndexOfShortDetails)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getBlob(_cursorIndexOfShortDetails);
        }
        _tmpShortDetails = detailItemsConverter.deserialize(_tmp_6);
        final List<DetailItem> _tmpFullDetails;
        final byte[] _tmp_7;
        if (_cursor.isNull(_cursorIndexOfFullDetails)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getBlob(_cursorIndexOfFullDetails);
        }
        _tmpFullDetails = detailItemsConverter.deserialize(_tmp_7);
        final List<AddressPoint> _tmpAddressPoints;
        final byte[] _tmp_8;
        if (_cursor.isNull(_cursorIndexOfAddressPoints)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getBlob(_cursorIndexOfAddressPoints);
        }
        _tmpAddressPoints = addressPointsConverter.deserialize(_tmp_8);
        final List<Order> _tmpOrders;
        final byte[] _tmp_9;
        if (_cursor.isNull(_cursorIndexOfOrders)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getBlob(_cursorIndexOfOrders);
        }
        _tmpOrders = ordersConverter.toOrders(_tmp_9);
        final BigDecimal _tmpAbandonFee;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfAbandonFee)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfAbandonFee);
        }
        _tmpAbandonFee = moneyConverter.fromDb(_tmp_10);
        final boolean _tmpIsAbandonAvailable;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsAbandonAvailable);
        // Any nonzero stored value reads as true: 1 gives true, 0 gives false.
        _tmpIsAbandonAvailable = _tmp_11 != 0;
        final Integer _tmpSortOrder;
        // A NULL sortOrder stays null instead of being read through getInt.
        if (_cursor.isNull(_cursorIndexOfSortOrder)) {
          _tmpSortOrder = null;
        } else {
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        }
        // Arguments follow the insert's column order, so a new column must be added to the insert
        // query, bind, each read method and this constructor call.
        _item = new OrderBatch(_tmpId,_tmpStatus,_tmpVehicleTypeId,_tmpPaymentAmount,_tmpStartDate,_tmpEndDate,_tmpNextDate,_tmpShortDetails,_tmpFullDetails,_tmpAddressPoints,_tmpOrders,_tmpAbandonFee,_tmpIsAbandonAvailable,_tmpSortOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally also runs when a converter throws
      // partway through the rows.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OrderBatch> getByIds(List<Long> ids) {
    // Builds one placeholder per id. With three ids the SQL becomes SELECT * FROM OrderBatch WHERE
    // id IN (?,?,?) and _argCount is 3. An empty list gives IN (), which SQLite accepts and which
    // matches nothing.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM OrderBatch WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound from index 1 in list order; a null entry binds NULL, which matches no row.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    database.assertNotSuspendingTransaction();
    // There is no ORDER BY, so rows come back in no set order, not in the order of ids, and
    // duplicate ids still yield each row once.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfVehicleTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleTypeId");
      final int _cursorIndexOfPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentAmount");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfNextDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDate");
      final int _cursorIndexOfShortDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDetails");
      final int _cursorIndexOfFullDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "fullDetails");
      final int _cursorIndexOfAddressPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "addressPoints");
      final int _cursorIndexOfOrders = CursorUtil.getColumnIndexOrThrow(_cursor, "orders");
      final int _cursorIndexOfAbandonFee = CursorUtil.getColumnIndexOrThrow(_cursor, "abandonFee");
      final int _cursorIndexOfIsAbandonAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbandonAvailable");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final List<OrderBatch> _result = new ArrayList<OrderBatch>(_cursor.getCount());
      // Rows are mapped exactly as in getByStatus.
      while(_cursor.moveToNext()) {
        final OrderBatch _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Status _tmpStatus;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStatus);
        }
        _tmpStatus = statusConverter.toStatus(_tmp);
        final int _tmpVehicleTypeId;
        _tmpVehicleTypeId = _cursor.getInt(_cursorIndexOfVehicleTypeId);
        final BigDecimal _tmpPaymentAmount;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPaymentAmount)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPaymentAmount);
        }
        _tmpPaymentAmount = moneyConverter.fromDb(_tmp_1);
        final DateTime _tmpStartDate;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfStartDate);
        }
        _tmpStartDate = dateTimeConverter.fromStoredValue(_tmp_2);
        final DateTime _tmpEndDate;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfEndDate);
        }
        _tmpEndDate = dateTimeConverter.fromStoredValue(_tmp_3);
        final DateTime _tmpNextDate;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfNextDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfNextDate);
        }
        _tmpNextDate = dateTimeConverter.fromStoredValue(_tmp_4);
        final List<DetailItem> _tmpShortDetails;
        final byte[] _tmp_5;
        if (_cursor.isNull(_cursorIndexOfShortDetails)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getBlob(_cursorIndexOfShortDetails);
        }
        _tmpShortDetails = detailItemsConverter.deserialize(_tmp_5);
        final List<DetailItem> _tmpFullDetails;
        final byte[] _tmp_6;
        if (_cursor.isNull(_cursorIndexOfFullDetails)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getBlob(_cursorIndexOfFullDetails);
        }
        _tmpFullDetails = detailItemsConverter.deserialize(_tmp_6);
        final List<AddressPoint> _tmpAddressPoints;
        final byte[] _tmp_7;
        if (_cursor.isNull(_cursorIndexOfAddressPoints)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getBlob(_cursorIndexOfAddressPoints);
        }
        _tmpAddressPoints = addressPointsConverter.deserialize(_tmp_7);
        final List<Order> _tmpOrders;
        final byte[] _tmp_8;
        if (_cursor.isNull(_cursorIndexOfOrders)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getBlob(_cursorIndexOfOrders);
        }
        _tmpOrders = ordersConverter.toOrders(_tmp_8);
        final BigDecimal _tmpAbandonFee;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfAbandonFee)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfAbandonFee);
        }
        _tmpAbandonFee = moneyConverter.fromDb(_tmp_9);
        final boolean _tmpIsAbandonAvailable;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsAbandonAvailable);
        _tmpIsAbandonAvailable = _tmp_10 != 0;
        final Integer _tmpSortOrder;
        if (_cursor.isNull(_cursorIndexOfSortOrder)) {
          _tmpSortOrder = null;
        } else {
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        }
        _item_1 = new OrderBatch(_tmpId,_tmpStatus,_tmpVehicleTypeId,_tmpPaymentAmount,_tmpStartDate,_tmpEndDate,_tmpNextDate,_tmpShortDetails,_tmpFullDetails,_tmpAddressPoints,_tmpOrders,_tmpAbandonFee,_tmpIsAbandonAvailable,_tmpSortOrder);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertBatches(List<OrderBatch> batches) {
    // All rows go in inside one transaction, so either all are committed or none are.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      orderBatchInsertionAdapter.insert(batches);
      // Reached only if every insert succeeded; if insert throws, endTransaction runs without this
      // mark and the transaction is rolled back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByStatus(Status status) {
    database.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction opens, and released only after
    // endTransaction in finally.
    final SupportSQLiteStatement _stmt = deleteBatchesByStatusStatement.acquire();
    final String _tmp = statusConverter.fromStatus(status);
    // A null converted status binds NULL; status = NULL matches nothing, so no row is deleted.
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmp);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteBatchesByStatusStatement.release(_stmt);
    }
  }

  @Override
  public void insertAvailableInfo(AvailableOrderBatchListInfo info) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Writes a single info row in its own transaction; a failed insert is rolled back.
      availableInfoInsertionAdapter.insert(info);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public OrderBatch getById(long id) {
    // Returns at most one batch: only the first cursor row is read.
    final String _sql = "SELECT * FROM OrderBatch WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfVehicleTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleTypeId");
      final int _cursorIndexOfPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentAmount");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfNextDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDate");
      final int _cursorIndexOfShortDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDetails");
      final int _cursorIndexOfFullDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "fullDetails");
      final int _cursorIndexOfAddressPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "addressPoints");
      final int _cursorIndexOfOrders = CursorUtil.getColumnIndexOrThrow(_cursor, "orders");
      final int _cursorIndexOfAbandonFee = CursorUtil.getColumnIndexOrThrow(_cursor, "abandonFee");
      final int _cursorIndexOfIsAbandonAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAbandonAvailable");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final OrderBatch _result;
      // moveToFirst is false when no batch has this id, and the method then returns null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Status _tmpStatus;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStatus);
        }
        _tmpStatus = statusConverter.toStatus(_tmp);
        final int _tmpVehicleTypeId;
        _tmpVehicleTypeId = _cursor.getInt(_cursorIndexOfVehicleTypeId);
        final BigDecimal _tmpPaymentAmount;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPaymentAmount)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPaymentAmount);
        }
        _tmpPaymentAmount = moneyConverter.fromDb(_tmp_1);
        final DateTime _tmpStartDate;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfStartDate);
        }
        _tmpStartDate = dateTimeConverter.fromStoredValue(_tmp_2);
        final DateTime _tmpEndDate;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfEndDate);
        }
        _tmpEndDate = dateTimeConverter.fromStoredValue(_tmp_3);
        final DateTime _tmpNextDate;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfNextDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfNextDate);
        }
        _tmpNextDate = dateTimeConverter.fromStoredValue(_tmp_4);
        final List<DetailItem> _tmpShortDetails;
        final byte[] _tmp_5;
        if (_cursor.isNull(_cursorIndexOfShortDetails)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getBlob(_cursorIndexOfShortDetails);
        }
        _tmpShortDetails = detailItemsConverter.deserialize(_tmp_5);
        final List<DetailItem> _tmpFullDetails;
        final byte[] _tmp_6;
        if (_cursor.isNull(_cursorIndexOfFullDetails)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getBlob(_cursorIndexOfFullDetails);
        }
        _tmpFullDetails = detailItemsConverter.deserialize(_tmp_6);
        final List<AddressPoint> _tmpAddressPoints;
        final byte[] _tmp_7;
        if (_cursor.isNull(_cursorIndexOfAddressPoints)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getBlob(_cursorIndexOfAddressPoints);
        }
        _tmpAddressPoints = addressPointsConverter.deserialize(_tmp_7);
        final List<Order> _tmpOrders;
        final byte[] _tmp_8;
        if (_cursor.isNull(_cursorIndexOfOrders)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getBlob(_cursorIndexOfOrders);
        }
        _tmpOrders = ordersConverter.toOrders(_tmp_8);
        final BigDecimal _tmpAbandonFee;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfAbandonFee)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfAbandonFee);
        }
        _tmpAbandonFee = moneyConverter.fromDb(_tmp_9);
        final boolean _tmpIsAbandonAvailable;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsAbandonAvailable);
        _tmpIsAbandonAvailable = _tmp_10 != 0;
        final Integer _tmpSortOrder;
        if (_cursor.isNull(_cursorIndexOfSortOrder)) {
          _tmpSortOrder = null;
        } else {
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        }
        _result = new OrderBatch(_tmpId,_tmpStatus,_tmpVehicleTypeId,_tmpPaymentAmount,_tmpStartDate,_tmpEndDate,_tmpNextDate,_tmpShortDetails,_tmpFullDetails,_tmpAddressPoints,_tmpOrders,_tmpAbandonFee,_tmpIsAbandonAvailable,_tmpSortOrder);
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
  public void deleteAll() {
    // Clears batches only; the info row needs a separate deleteAvailableInfo call.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllBatchesStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllBatchesStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAvailableInfo() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAvailableInfoStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAvailableInfoStatement.release(_stmt);
    }
  }

  @Override
  public AvailableOrderBatchListInfo getAvailableInfo() {
    // The query has no WHERE or ORDER BY. Only the first row the cursor yields is mapped, so with
    // several stored rows which one is returned is not fixed; with none the result is null.
    final String _sql = "SELECT * FROM AvailableOrderBatchListInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHiddenReason = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenReason");
      final int _cursorIndexOfDebt = CursorUtil.getColumnIndexOrThrow(_cursor, "debt");
      final int _cursorIndexOfRefreshId = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshId");
      final AvailableOrderBatchListInfo _result;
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
        // The hidden reason is stored as text and turned back into OrdersHiddenReason by the
        // converter paired with fromHiddenReason on insert.
        _tmpHiddenReason = hiddenReasonConverter.toHiddenReason(_tmp);
        final BigDecimal _tmpDebt;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDebt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDebt);
        }
        // Debt uses the same money converter as the batch amounts, so its text form matches
        // theirs.
        _tmpDebt = moneyConverter.fromDb(_tmp_1);
        final String _tmpRefreshId;
        if (_cursor.isNull(_cursorIndexOfRefreshId)) {
          _tmpRefreshId = null;
        } else {
          _tmpRefreshId = _cursor.getString(_cursorIndexOfRefreshId);
        }
        _result = new AvailableOrderBatchListInfo(_tmpId,_tmpHiddenReason,_tmpDebt,_tmpRefreshId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
