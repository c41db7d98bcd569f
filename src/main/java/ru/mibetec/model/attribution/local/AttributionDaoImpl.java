/*
 * Implements AttributionDao with SQL statements run through a Room database on the single
 * Attribution table. The constructor builds an insertion adapter that binds entity fields to an
 * INSERT OR REPLACE statement. getAll and findBySource run SELECT queries and map each cursor row
 * back to an Attribution. AttributionSource is stored as text through AttributionSourceConverter,
 * and install time is stored as a long through DateTimeConverter. Both converters are held as
 * fields and shared by the read and write paths, so each write mapping must be the exact reverse
 * of its read mapping.
 */
package ru.mibetec.model.attribution.local;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import converters.DateTimeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

@SuppressWarnings("unchecked")
public final class AttributionDaoImpl implements AttributionDao {
  private final RoomDatabase __db;

  /**
   * Reused for every insert. It binds parameters in the column order of its INSERT text.
   */
  private final EntityInsertionAdapter<Attribution> __insertionAdapterOfAttribution;

  private final AttributionSourceConverter __attributionSourceConverter = new AttributionSourceConverter();

  private final DateTimeConverter __dateTimeConverter = new DateTimeConverter();

  public AttributionDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttribution = new EntityInsertionAdapter<Attribution>(__db) {
      @Override
      public String createQuery() {
        // The table's primary key is attributionSource, so OR REPLACE makes an insert with an
        // existing source replace that row instead of failing. The table therefore keeps at most
        // one row per source.
        return "INSERT OR REPLACE INTO `Attribution` (`attributionSource`,`mediaSource`,`campaign`,`installTime`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Attribution entity) {
        // Parameter indexes are 1-based and follow the column list in createQuery: 1 is the
        // source, 2 is mediaSource, 3 is campaign and 4 is installTime. A null source converts to
        // null and is bound as SQL NULL.
        final String _tmp = __attributionSourceConverter.toDbString(entity.getAttributionSource());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        if (entity.getMediaSource() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMediaSource());
        }
        if (entity.getCampaign() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCampaign());
        }
        // The converter turns the DateTime into the long stored in the INTEGER column, and
        // fromLong reverses this on read.
        statement.bindLong(4, __dateTimeConverter.toLong(entity.getInstallTime()));
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Attribution";
        return _query;
      }
    };
  }

  @Override
  public List<Attribution> getAll() {
    // Returns every row in cursor order. An empty table yields an empty list, not null.
    final String _sql = "SELECT * FROM Attribution";
    // Takes a pooled statement with zero bind arguments, which must be handed back with release()
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the mapping does not depend on the column order of
      // SELECT *. A missing column throws.
      final int _cursorIndexOfAttributionSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attributionSource");
      final int _cursorIndexOfMediaSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mediaSource");
      final int _cursorIndexOfCampaign = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "campaign");
      final int _cursorIndexOfInstallTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "installTime");
      // Sized in advance to the cursor's row count.
      final List<Attribution> _result = new ArrayList<Attribution>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Attribution _item;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAttributionSource)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAttributionSource);
        }
        // Null or unrecognised text becomes a null source, following fromDbString.
        final AttributionSource _tmpAttributionSource = __attributionSourceConverter.fromDbString(_tmp);
        final String _tmpMediaSource;
        if (_cursor.isNull(_cursorIndexOfMediaSource)) {
          _tmpMediaSource = null;
        } else {
          _tmpMediaSource = _cursor.getString(_cursorIndexOfMediaSource);
        }
        final String _tmpCampaign;
        if (_cursor.isNull(_cursorIndexOfCampaign)) {
          _tmpCampaign = null;
        } else {
          _tmpCampaign = _cursor.getString(_cursorIndexOfCampaign);
        }
        final long _tmpInstallTimeMillis;
        _tmpInstallTimeMillis = _cursor.getLong(_cursorIndexOfInstallTime);
        final DateTime _tmpInstallTime = __dateTimeConverter.fromLong(_tmpInstallTimeMillis);
        _item = new Attribution(_tmpAttributionSource,_tmpMediaSource,_tmpCampaign,_tmpInstallTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final Attribution attribution) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful marks the transaction for commit. endTransaction in finally then
    // commits it, or rolls it back if insert threw before the mark.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAttribution.insert(attribution);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Attribution findBySource(final AttributionSource source) {
    // Returns the row for the given source, or null when none matches. Because attributionSource
    // is the primary key, at most one row can match.
    final String _sql = "SELECT * FROM Attribution WHERE attributionSource = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = __attributionSourceConverter.toDbString(source);
    // A null source is bound as NULL. Since `= NULL` is never true in SQL, such a call finds no
    // row and returns null.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAttributionSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attributionSource");
      final int _cursorIndexOfMediaSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mediaSource");
      final int _cursorIndexOfCampaign = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "campaign");
      final int _cursorIndexOfInstallTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "installTime");
      final Attribution _result;
      // Only the first row is read. When moveToFirst returns false, the result is empty and the
      // method returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpSourceString;
        if (_cursor.isNull(_cursorIndexOfAttributionSource)) {
          _tmpSourceString = null;
        } else {
          _tmpSourceString = _cursor.getString(_cursorIndexOfAttributionSource);
        }
        final AttributionSource _tmpAttributionSource = __attributionSourceConverter.fromDbString(_tmpSourceString);
        final String _tmpMediaSource;
        if (_cursor.isNull(_cursorIndexOfMediaSource)) {
          _tmpMediaSource = null;
        } else {
          _tmpMediaSource = _cursor.getString(_cursorIndexOfMediaSource);
        }
        final String _tmpCampaign;
        if (_cursor.isNull(_cursorIndexOfCampaign)) {
          _tmpCampaign = null;
        } else {
          _tmpCampaign = _cursor.getString(_cursorIndexOfCampaign);
        }
        final long _tmpInstallTimeMillis;
        _tmpInstallTimeMillis = _cursor.getLong(_cursorIndexOfInstallTime);
        final DateTime _tmpInstallTime = __dateTimeConverter.fromLong(_tmpInstallTimeMillis);
        _result = new Attribution(_tmpAttributionSource,_tmpMediaSource,_tmpCampaign,_tmpInstallTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No converter classes have to be supplied from outside, because both converters are created
   * directly in this class's fields.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
