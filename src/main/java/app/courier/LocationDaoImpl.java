/*
 * Keeps device location fixes in the user_locations table so they can be read back in bulk and
 * deleted by id. The constructor builds two adapters once: one inserts a single UserLocation, the
 * other deletes rows by id. insert and delete each wrap their adapter in a transaction.
 * getAllLocations returns an RxJava Single whose Callable runs the query on every subscription and
 * maps each row to a UserLocation.
 */
package app.courier;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDaoImpl implements LocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserLocation> __insertionAdapterOfUserLocation;

  private final EntityDeletionOrUpdateAdapter<UserLocation> __deletionAdapterOfUserLocation;

  public LocationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserLocation = new EntityInsertionAdapter<UserLocation>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a location built with id 0 is inserted
        // without an explicit id. OR ABORT makes a clash with an existing row fail the statement
        // with an exception.
        return "INSERT OR ABORT INTO `user_locations` (`id`,`lat`,`lon`,`alt`,`accuracy`,`activeSsid`,`time`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserLocation value) {
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getLat());
        stmt.bindDouble(3, value.getLon());
        stmt.bindDouble(4, value.getAlt());
        stmt.bindDouble(5, value.getAccuracy());
        if (value.getActiveSsid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getActiveSsid());
        }
        // time is bound as the long held in the object; no unit conversion happens here.
        stmt.bindLong(7, value.getTime());
      }
    };
    this.__deletionAdapterOfUserLocation = new EntityDeletionOrUpdateAdapter<UserLocation>(__db) {
      @Override
      public String createQuery() {
        // Only the id takes part in deletion; the other fields of each passed location are
        // ignored.
        return "DELETE FROM `user_locations` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserLocation value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(final UserLocation location) {
    __db.assertNotSuspendingTransaction();
    // A failed insert skips setTransactionSuccessful, so endTransaction rolls the transaction back
    // and the exception propagates to the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserLocation.insert(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<UserLocation> locations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every location in the list is deleted inside one transaction, so if any delete throws,
      // none of them commit. An id with no matching row deletes nothing, and an empty list runs no
      // delete.
      __deletionAdapterOfUserLocation.handleMultiple(locations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<UserLocation>> getAllLocations() {
    final String _sql = "SELECT * FROM user_locations";
    // The query is acquired once, when the Single is built, and is reused by every subscription;
    // it has no arguments to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<UserLocation>>() {
      @Override
      public List<UserLocation> call() throws Exception {
        // Runs on each subscription, so the list reflects the table at that moment. Row order is
        // whatever SQLite returns, because the query has no ORDER BY.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "alt");
          final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
          final int _cursorIndexOfActiveSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "activeSsid");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          // The list is presized to the row count. An empty table yields an empty list, not an
          // error.
          final List<UserLocation> _result = new ArrayList<UserLocation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserLocation _item;
            final long _tmpLocationId;
            _tmpLocationId = _cursor.getLong(_cursorIndexOfId);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final double _tmpAltitude;
            _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
            final float _tmpAccuracy;
            // accuracy is read as a float, while lat, lon and alt are read as doubles, matching
            // the argument types the UserLocation constructor receives.
            _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
            final String _tmpActiveSsid;
            if (_cursor.isNull(_cursorIndexOfActiveSsid)) {
              _tmpActiveSsid = null;
            } else {
              _tmpActiveSsid = _cursor.getString(_cursorIndexOfActiveSsid);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item = new UserLocation(_tmpLocationId,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpAccuracy,_tmpActiveSsid,_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this Callable is finalized, not after each run,
        // because later subscriptions still execute it.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
