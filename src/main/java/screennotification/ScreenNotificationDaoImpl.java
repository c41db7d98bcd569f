/*
 * Stores and reads screen notifications through Room. save writes one row inside a transaction;
 * findById and findNextNotification both pass their bound query to querySingle, which maps the
 * first result row back into a ScreenNotification. removeDisplayed and deleteOlderThan prune rows
 * through statements compiled once per DAO instance. Every entry point first asserts it is not
 * inside a suspending transaction.
 */
package screennotification;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenberel.delivery.notifications.action_push.local.ExecutionType;
import com.zenberel.delivery.notifications.action_push.local.ProcessingPriority;
import com.zenberel.delivery.notifications.action_push.local.ScreenType;

import java.util.Collections;
import java.util.List;

import notification.ScreenNotification;
import notification.ScreenNotificationDao;

import org.joda.time.DateTime;

/**
 * Room DAO over table ScreenNotification. The received time is stored as epoch milliseconds and
 * the three enums by name.
 */
public final class ScreenNotificationDaoImpl implements ScreenNotificationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ScreenNotification> __insertionAdapterOfScreenNotification;

  private final SharedSQLiteStatement __preparedStmtOfRemoveDisplayed;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

  public ScreenNotificationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScreenNotification = new EntityInsertionAdapter<ScreenNotification>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an unsaved object is not stored under key 0. OR
        // REPLACE overwrites a conflicting row instead of failing the insert.
        return "INSERT OR REPLACE INTO `ScreenNotification` (`id`,`received`,`displayed`,`screen`,`execution`,`priority`,`parametersString`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScreenNotification value) {
        // Indexes 1 to 7 follow the column order of the INSERT above, so reordering one side
        // without the other puts values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getReceived().getMillis());
        // Stored as 1 or 0; querySingle reads any nonzero value as true.
        stmt.bindLong(3, value.getDisplayed() ? 1 : 0);
        // Enums are stored by name and read back with valueOf, so renaming a constant makes older
        // rows fail with IllegalArgumentException when they are read.
        stmt.bindString(4, value.getScreen().name());
        stmt.bindString(5, value.getExecution().name());
        stmt.bindString(6, value.getPriority().name());
        stmt.bindString(7, value.getParametersString());
      }
    };
    this.__preparedStmtOfRemoveDisplayed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM ScreenNotification WHERE displayed = 1";
      }
    };
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM ScreenNotification WHERE received < ?";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long save(ScreenNotification notification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row's id. endTransaction below commits only because
      // setTransactionSuccessful ran; if an exception skips that call, the insert is rolled back.
      long _result = __insertionAdapterOfScreenNotification.insertAndReturnId(notification);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ScreenNotification findById(long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ScreenNotification WHERE id = ?", 1);
    _statement.bindLong(1, id);
    return querySingle(_statement);
  }

  @Override
  public ScreenNotification findNextNotification() {
    // Only rows not yet displayed are considered: FORCE ranks 0, PREFERRED 1 and everything else
    // 2, then the oldest received comes first. Example: a PREFERRED row from an hour ago and a
    // FORCE row from a minute ago return the FORCE row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ScreenNotification WHERE displayed = 0 ORDER BY CASE priority WHEN ? THEN 0 WHEN ? THEN 1 ELSE 2 END, received LIMIT 1", 2);
    _statement.bindString(1, ProcessingPriority.FORCE.name());
    _statement.bindString(2, ProcessingPriority.PREFERRED.name());
    return querySingle(_statement);
  }

  @Override
  public void removeDisplayed() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it goes back for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveDisplayed.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveDisplayed.release(_stmt);
    }
  }

  @Override
  public void deleteOlderThan(DateTime time) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
    // The comparison is strictly less than, so a row received at exactly this millisecond is kept.
    _stmt.bindLong(1, time.getMillis());
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOlderThan.release(_stmt);
    }
  }

  // Reads the first row, or null when there is none.
  private ScreenNotification querySingle(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      // Columns are found by name, so the column order of SELECT * does not matter, but a missing
      // column throws.
      return new ScreenNotification(
          _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
          new DateTime(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "received"))),
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "displayed")) != 0,
          ScreenType.valueOf(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "screen"))),
          ExecutionType.valueOf(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "execution"))),
          ProcessingPriority.valueOf(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "priority"))),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "parametersString")));
    } finally {
      _cursor.close();
      // Releasing returns the query object to Room's pool, so it must not be used after
      // querySingle returns.
      _statement.release();
    }
  }
}
