package ru.mibetec.model.location.config.local;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.r_2;
import androidx.room.t0_2;
import androidx.room.x0_2;

import b2.k_2;

import java.util.Collections;
import java.util.List;

/**
 * DAO over the CourierActivityConfig table. Each method runs in its own transaction and blocks the
 * calling thread. The asserts reject calls made while this thread holds a suspending transaction.
 */
public final class CourierActivityConfigDaoImpl implements CourierActivityConfigDao {
    private final RoomDatabase __db;

    private final r_2<CourierActivityConfig> __insertionAdapterOfCourierActivityConfig;

    private final x0_2 __preparedStmtOfDeleteAll;

    public CourierActivityConfigDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCourierActivityConfig = new r_2<CourierActivityConfig>(__db) {
            @Override
            public String d() {
                // On a unique-key conflict, INSERT OR REPLACE overwrites the existing row instead
                // of failing. Saving the same localId twice therefore leaves one row.
                return "INSERT OR REPLACE INTO `CourierActivityConfig` (`localId`,`paramsVersion`,`maxAllowedLocationAccuracyMeters`,`maxAllowedLocationAgeSeconds`,`locationTrackingIntervalSeconds`,`minLocationTrackingIntervalSeconds`,`sendCourierActivityIntervalSeconds`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void g(k_2 stmt, CourierActivityConfig value) {
                // Bind indexes start at 1 and must follow the column order of the INSERT above.
                // localId is the only value checked for null.
                if (value.getLocalId() == null) {
                    stmt.l1(1);
                } else {
                    stmt.R0(1, value.getLocalId());
                }
                stmt.R0(2, value.getParamsVersion());
                stmt.R0(3, value.getMaxAllowedLocationAccuracyMeters());
                stmt.R0(4, value.getMaxAllowedLocationAgeSeconds());
                stmt.R0(5, value.getLocationTrackingIntervalSeconds());
                stmt.R0(6, value.getMinLocationTrackingIntervalSeconds());
                stmt.R0(7, value.getSendCourierActivityIntervalSeconds());
            }
        };
        this.__preparedStmtOfDeleteAll = new x0_2(__db) {
            @Override
            public String d() {
                return "DELETE FROM CourierActivityConfig";
            }
        };
    }

    @Override
    public void saveConfig(CourierActivityConfig config) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The insert and the success mark share one transaction, so a failing insert rolls
            // back and endTransaction still runs.
            __insertionAdapterOfCourierActivityConfig.i(config);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in the finally block, so
        // it goes back to the pool even when the delete throws.
        k_2 _stmt = __preparedStmtOfDeleteAll.a();
        __db.beginTransaction();
        try {
            _stmt.v();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.f(_stmt);
        }
    }

    @Override
    public CourierActivityConfig getConfig() {
        // Only the first row the cursor yields is mapped. The query has no ORDER BY, so with
        // several rows stored the choice follows table scan order.
        final String _sql = "SELECT * FROM CourierActivityConfig";
        final t0_2 _statement = t0_2.f(_sql, 0);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Cursor and statement are released in the inner finally, before the outer finally
            // ends the transaction.
            final Cursor _cursor = a2.c_2.b(__db, _statement, false, null);
            try {
                // Columns are found by name, so the column order of SELECT * does not matter.
                final int _cursorIndexOfLocalId = a2.b_2.e(_cursor, "localId");
                final int _cursorIndexOfParamsVersion = a2.b_2.e(_cursor, "paramsVersion");
                final int _cursorIndexOfMaxAllowedLocationAccuracyMeters = a2.b_2.e(_cursor, "maxAllowedLocationAccuracyMeters");
                final int _cursorIndexOfMaxAllowedLocationAgeSeconds = a2.b_2.e(_cursor, "maxAllowedLocationAgeSeconds");
                final int _cursorIndexOfLocationTrackingIntervalSeconds = a2.b_2.e(_cursor, "locationTrackingIntervalSeconds");
                final int _cursorIndexOfMinLocationTrackingIntervalSeconds = a2.b_2.e(_cursor, "minLocationTrackingIntervalSeconds");
                final int _cursorIndexOfSendCourierActivityIntervalSeconds = a2.b_2.e(_cursor, "sendCourierActivityIntervalSeconds");
                final CourierActivityConfig _result;
                if (_cursor.moveToFirst()) {
                    final Long _tmpLocalId;
                    // localId is the only column read with a null check. The other six are read
                    // straight into primitive longs.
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
                    // An empty table yields null rather than an exception.
                    _result = null;
                }
                // The transaction is marked successful only after the row is mapped. If mapping
                // throws, the transaction ends without it.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.i();
            }
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The entity needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
