/*
 * Room-backed ArchiveItemDao that keeps HiddenOrder objects in the ArchiveItemRecord table, with
 * columns id, type and addedToArchive. Writes turn type and the archive time into strings through
 * the two converter fields, and reads turn them back, so both directions must go through the same
 * converters. The insert adapter and the prune statement are built once in the constructor and
 * reused by every call. Each public method checks that it is not running inside a suspending
 * transaction before it touches the database.
 */
package data.orderlist;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import itemtypes.OrderListItemTypeConverter;

import dateconverter.DateTimeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

import ru.mibetec.model.shared.order_list.OrderListItemType;

public final class ArchiveItemDaoImpl implements ArchiveItemDao {
   private final RoomDatabase database;

   /**
    * Reused insert statement. Because it is INSERT OR REPLACE, a record that conflicts with a
    * uniqueness constraint replaces the stored row instead of raising an error.
    */
   private final EntityInsertionAdapter<HiddenOrder> insertionAdapter;

   private final OrderListItemTypeConverter typeConverter = new OrderListItemTypeConverter();

   private final DateTimeConverter dateTimeConverter = new DateTimeConverter();

   private final SharedSQLiteStatement deleteAddedBeforeQuery;

  public ArchiveItemDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<HiddenOrder>(database) {
       @Override
       public String createQuery() {
         return "INSERT OR REPLACE INTO `ArchiveItemRecord` (`id`,`type`,`addedToArchive`) VALUES (?,?,?)";
       }

       @Override
       public void bind(SupportSQLiteStatement statement, HiddenOrder entity) {
         statement.bindLong(1, entity.getId());
         String _tmp;
         _tmp = typeConverter.fromOrderListItemType(entity.getType());
         // bindString does not accept null, so a null converter result is bound as SQL NULL
         // instead.
         if (_tmp == null) {
           statement.bindNull(2);
         } else {
           statement.bindString(2, _tmp);
         }
         String _tmp_1;
         _tmp_1 = dateTimeConverter.toStoredValue(entity.getAddedToArchive());
         if (_tmp_1 == null) {
           statement.bindNull(3);
         } else {
           statement.bindString(3, _tmp_1);
         }
       }
     };
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM ArchiveItemRecord";
      }
    };
    this.deleteAddedBeforeQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // SQLite compares the stored values, so the cut-off follows the format that
        // DateTimeConverter.toStoredValue writes. A row whose value equals the bound date is kept,
        // because the test is strictly less-than.
        return "DELETE FROM ArchiveItemRecord WHERE addedToArchive < ?";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<HiddenOrder> getAll() {
    final String _sql = "SELECT * FROM ArchiveItemRecord";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Rejects a call made inside a suspending transaction, since this method runs a blocking query
    // on the caller's thread.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAddedToArchive = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "addedToArchive");
      // The list is presized from the cursor count. An empty table yields an empty list, never
      // null.
      final List<HiddenOrder> _result = new ArrayList<HiddenOrder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HiddenOrder _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final OrderListItemType _tmpType;
        final String _tmp;
        // A NULL type column reaches the converter as null, so toOrderListItemType decides what
        // such a row holds.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfType);
        }
        _tmpType = typeConverter.toOrderListItemType(_tmp);
        final DateTime _tmpAddedToArchive;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAddedToArchive)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAddedToArchive);
        }
        _tmpAddedToArchive = dateTimeConverter.fromStoredValue(_tmp_1);
        _item = new HiddenOrder(_tmpId,_tmpType,_tmpAddedToArchive);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(List<HiddenOrder> records) {
    database.assertNotSuspendingTransaction();
    // The whole list is written in one transaction. If any insert throws, setTransactionSuccessful
    // is skipped and none of the records are kept.
    database.beginTransaction();
    try {
      insertionAdapter.insert(records);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAddedBefore(DateTime date) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAddedBeforeQuery.acquire();
    final String _tmp;
    _tmp = dateTimeConverter.toStoredValue(date);
    // A null date binds NULL. In SQL, any comparison with NULL is never true, so this call then
    // deletes nothing.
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
      // The statement goes back to its shared slot only after the transaction has ended, so the
      // next call can acquire it again.
      deleteAddedBeforeQuery.release(_stmt);
    }
  }
}
