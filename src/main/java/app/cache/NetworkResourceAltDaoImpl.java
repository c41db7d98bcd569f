/*
 * Stores and looks up one RoomNetworkResource row per owner class name and owner id, each row
 * holding the time of that owner's last successful update. The constructor builds an insertion
 * adapter tied to the given database. save runs that adapter inside a transaction. findByOwner
 * binds both keys into a SELECT and maps the first row back to a RoomNetworkResourceDataRecord.
 * The lastSuccessfulUpdate DateTime passes through the DateTimeConverter2 field in both directions
 * and is stored as an integer column value.
 */
package app.cache;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import converters.DateTimeConverter2;

import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NetworkResourceAltDaoImpl implements NetworkResourceDao {
  private final RoomDatabase __db;

  // Holds the prepared INSERT OR REPLACE statement. A saved record that collides with an existing
  // row on a unique or primary key replaces that row instead of failing.
  private final EntityInsertionAdapter<RoomNetworkResourceDataRecord> __insertionAdapterOfNetworkResource;

  private final DateTimeConverter2 __dateTimeConverter = new DateTimeConverter2();

  public NetworkResourceAltDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNetworkResource = new EntityInsertionAdapter<RoomNetworkResourceDataRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RoomNetworkResource` (`ownerClassName`,`ownerId`,`lastSuccessfulUpdate`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomNetworkResourceDataRecord value) {
        if (value.getOwnerClassName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOwnerClassName());
        }
        if (value.getOwnerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOwnerId());
        }
        // The converter turns the DateTime into a long before binding, so the column holds a
        // number; findByOwner reverses this with fromTimestamp.
        stmt.bindLong(3, __dateTimeConverter.toTimestamp(value.getLastSuccessfulUpdate()));
      }
    };
  }

  @Override
  public void save(final RoomNetworkResourceDataRecord resource) {
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. If it throws, setTransactionSuccessful is skipped,
    // endTransaction rolls the change back and the exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNetworkResource.insert(resource);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public RoomNetworkResourceDataRecord findByOwner(final String ownerClass, final String ownerId) {
    final String _sql = "SELECT * FROM RoomNetworkResource WHERE RoomNetworkResource.ownerClassName = ? AND RoomNetworkResource.ownerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null argument is bound as SQL NULL. Because ownerClassName = NULL is never true in SQL,
    // such a lookup finds no row and returns null.
    if (ownerClass == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, ownerClass);
    }
    if (ownerId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, ownerId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so a table missing any of these three columns throws here
      // rather than reading the wrong column.
      final int _cursorIndexOfOwnerClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerClassName");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfLastSuccessfulUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSuccessfulUpdate");
      final RoomNetworkResourceDataRecord _result;
      // Only the first matching row is mapped; with no match the method returns null, not an
      // exception.
      if(_cursor.moveToFirst()) {
        final String _tmpOwnerClassName;
        if (_cursor.isNull(_cursorIndexOfOwnerClassName)) {
          _tmpOwnerClassName = null;
        } else {
          _tmpOwnerClassName = _cursor.getString(_cursorIndexOfOwnerClassName);
        }
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        final DateTime _tmpLastSuccessfulUpdate;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfLastSuccessfulUpdate);
        _tmpLastSuccessfulUpdate = __dateTimeConverter.fromTimestamp(_tmp);
        _result = new RoomNetworkResourceDataRecord(_tmpOwnerClassName,_tmpOwnerId,_tmpLastSuccessfulUpdate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, so no converter classes are declared as required for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
