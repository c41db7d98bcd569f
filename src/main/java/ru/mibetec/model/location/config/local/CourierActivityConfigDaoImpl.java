/*
 * Room-backed implementation of CourierActivityConfigDao. The constructor prepares two reusable
 * statements: an insertion adapter whose INSERT OR REPLACE writes all seven config columns, and a
 * shared DELETE statement. saveConfig and deleteAll run their write inside a transaction marked
 * successful only after the write, and getConfig reads inside a transaction too and maps at most
 * the first row back into a CourierActivityConfig. Each public method first calls
 * assertNotSuspendingTransaction, and every acquired cursor or statement is released in a finally
 * block.
 */
package ru.mibetec.model.location.config.local;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.Collections;
import java.util.List;

public final class CourierActivityConfigDaoImpl implements CourierActivityConfigDao {
    /**
     * Database that owns the connection and transactions; both prepared statements are bound to
     * it.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<CourierActivityConfig> __insertionAdapterOfCourierActivityConfig;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public CourierActivityConfigDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE replaces a row that conflicts on a primary or unique key instead of
        // failing, so saving again with the same localId overwrites the stored config.
        this.__insertionAdapterOfCourierActivityConfig = new EntityInsertionAdapter<CourierActivityConfig>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `CourierActivityConfig` (`localId`,`paramsVersion`,`maxAllowedLocationAccuracyMeters`,`maxAllowedLocationAgeSeconds`,`locationTrackingIntervalSeconds`,`minLocationTrackingIntervalSeconds`,`sendCourierActivityIntervalSeconds`) VALUES (?,?,?,?,?,?,?)";
            }

            // Placeholders are 1-based and follow the column list order in the query; localId is a
            // nullable Long, so null is bound as SQL NULL rather than unboxed, while the other six
            // values go straight to bindLong.
            @Override
            public void bind(SupportSQLiteStatement stmt, CourierActivityConfig value) {
                if (value.getLocalId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getLocalId());
                }
                stmt.bindLong(2, value.getParamsVersion());
                stmt.bindLong(3, value.getMaxAllowedLocationAccuracyMeters());
                stmt.bindLong(4, value.getMaxAllowedLocationAgeSeconds());
                stmt.bindLong(5, value.getLocationTrackingIntervalSeconds());
                stmt.bindLong(6, value.getMinLocationTrackingIntervalSeconds());
                stmt.bindLong(7, value.getSendCourierActivityIntervalSeconds());
            }
        };
        // One statement object reused across calls; deleteAll acquires it and hands it back with
        // release.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM CourierActivityConfig";
            }
        };
    }

    @Override
    public void saveConfig(CourierActivityConfig config) {
        // Room's guard against running this blocking call from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCourierActivityConfig.insert(config);
            // Reached only if insert did not throw; otherwise endTransaction in the finally block
            // rolls the insert back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction starts and released only after endTransaction in the
        // finally block, so the shared statement is returned even when the delete throws.
        SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public CourierActivityConfig getConfig() {
        final String _sql = "SELECT * FROM CourierActivityConfig";
        // The query has no parameters, hence zero bind slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The cursor is opened inside the transaction begun above and closed, with the query
            // released, in the inner finally before endTransaction runs.
            final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
            try {
                // Column indexes are looked up by name once; getColumnIndexOrThrow throws if any
                // of these seven columns is missing from the result.
                final int _cursorIndexOfLocalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
                final int _cursorIndexOfParamsVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "paramsVersion");
                final int _cursorIndexOfMaxAllowedLocationAccuracyMeters = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "maxAllowedLocationAccuracyMeters");
                final int _cursorIndexOfMaxAllowedLocationAgeSeconds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "maxAllowedLocationAgeSeconds");
                final int _cursorIndexOfLocationTrackingIntervalSeconds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "locationTrackingIntervalSeconds");
                final int _cursorIndexOfMinLocationTrackingIntervalSeconds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "minLocationTrackingIntervalSeconds");
                final int _cursorIndexOfSendCourierActivityIntervalSeconds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sendCourierActivityIntervalSeconds");
                final CourierActivityConfig _result;
                // Only the first row is mapped and any further rows are ignored; an empty table
                // makes the method return null.
                if (_cursor.moveToFirst()) {
                    final Long _tmpLocalId;
                    // localId may be NULL in the table and is kept as a null Long; the remaining
                    // columns are read as plain longs.
                    if (_cursor.isNull(_cursorIndexOfLocalId)) {
                        _tmpLocalId = null;
                    } else {
                        _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                    }
                    final long _tmpParamsVersion;
                    _tmpParamsVersion = _cursor.getLong(_cursorIndexOfParamsVersion);
                    final long _tmpMaxAllowedLocationAccuracyMeters;
                    _tmpMaxAllowedLocationAccuracyMeters = _cursor.getLong(_cursorIndexOfMaxAllowedLocationAccuracyMeters);
                    final long _tmpMaxAllowedLocationAgeSeconds;
                    _tmpMaxAllowedLocationAgeSeconds = _cursor.getLong(_cursorIndexOfMaxAllowedLocationAgeSeconds);
                    final long _tmpLocationTrackingIntervalSeconds;
                    _tmpLocationTrackingIntervalSeconds = _cursor.getLong(_cursorIndexOfLocationTrackingIntervalSeconds);
                    final long _tmpMinLocationTrackingIntervalSeconds;
                    _tmpMinLocationTrackingIntervalSeconds = _cursor.getLong(_cursorIndexOfMinLocationTrackingIntervalSeconds);
                    final long _tmpSendCourierActivityIntervalSeconds;
                    _tmpSendCourierActivityIntervalSeconds = _cursor.getLong(_cursorIndexOfSendCourierActivityIntervalSeconds);
                    _result = new CourierActivityConfig(_tmpLocalId,_tmpParamsVersion,_tmpMaxAllowedLocationAccuracyMeters,_tmpMaxAllowedLocationAgeSeconds,_tmpLocationTrackingIntervalSeconds,_tmpMinLocationTrackingIntervalSeconds,_tmpSendCourierActivityIntervalSeconds);
                } else {
                    _result = null;
                }
                // The read-only transaction is still marked successful so that endTransaction
                // commits rather than rolls back before the result is returned.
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

    /**
     * Empty list: every column maps to an integer type, so no TypeConverters are required.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
