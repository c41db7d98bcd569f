/*
 * Stores paid-waiting interruptions, each an id string and a DateTime, in the
 * PaidWaitingInterruption table. Timestamps pass through a single DateTimeConverter in both
 * directions: to a string when bound for insert, and back to a DateTime when read.
 * insertInterruptions and clearInterruptions each run their own transaction. saveInterruptions
 * wraps the PaidWaitingDao default implementation in one outer transaction. getInterruptions reads
 * without opening a transaction.
 */
package com.zenberel.delivery.model.order.waiting;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

import dateconverter.DateTimeConverter;

public final class PaidWaitingInterruptionDao implements PaidWaitingDao {

    /**
     * A single converter instance serves both the insert binding and the read mapping.
     */
    private final DateTimeConverter converter = new DateTimeConverter();
    private final RoomDatabase db;
    private final EntityInsertionAdapter<PaidWaitingInterruption> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public PaidWaitingInterruptionDao(RoomDatabase database) {
        db = database;
        insertionAdapter = new EntityInsertionAdapter<PaidWaitingInterruption>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, PaidWaitingInterruption interruption) {
                // The id is a nullable string here, unlike the numeric ids of the topic tables,
                // and a null id is bound as SQL NULL.
                if (interruption.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, interruption.getId());
                }
                // The DateTime is stored as the converter's string, and a null result is bound as
                // SQL NULL. Reads go back through fromStoredValue on the same converter, so both
                // directions must stay in step.
                String timestamp = converter.toStoredValue(interruption.getTimestamp());
                if (timestamp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, timestamp);
                }
            }

            @Override
            public String createQuery() {
                // INSERT OR REPLACE means an interruption whose id is already stored overwrites
                // that row.
                return "INSERT OR REPLACE INTO `PaidWaitingInterruption` (`id`,`timestamp`) VALUES (?,?)";
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE from PaidWaitingInterruption";
            }
        };
    }

    /**
     * Returns an empty list; the DAO converts DateTime itself through its own converter field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<PaidWaitingInterruption> getInterruptions() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from PaidWaitingInterruption", 0);
        db.assertNotSuspendingTransaction();
        // No transaction is opened here, so the cursor is read directly.
        Cursor cursor = DBUtil.query(db, query, false, null);
        List<PaidWaitingInterruption> interruptions;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            interruptions = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                // A NULL timestamp column is passed to the converter as null, so the DateTime
                // stored in the result depends on how fromStoredValue handles null.
                String timestamp = cursor.isNull(timestampIndex) ? null : cursor.getString(timestampIndex);
                DateTime time = converter.fromStoredValue(timestamp);
                interruptions.add(new PaidWaitingInterruption(id, time));
            }
        } finally {
            // The cursor is closed and the query returned to its pool even if mapping throws.
            cursor.close();
            query.release();
        }
        return interruptions;
    }

    @Override
    public void saveInterruptions(List<PaidWaitingInterruption> interruptions) {
        // Unlike the other methods, this one does not call assertNotSuspendingTransaction before
        // it begins.
        db.beginTransaction();
        try {
            // Runs the interface's default implementation inside one transaction.
            PaidWaitingDao.DefaultImpls.saveInterruptions(this, interruptions);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void insertInterruptions(List<PaidWaitingInterruption> interruptions) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Every item in the list is inserted under one transaction, so they commit together or
            // not at all.
            insertionAdapter.insert(interruptions);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void clearInterruptions() {
        db.assertNotSuspendingTransaction();
        // The delete statement is acquired before the transaction and released in finally after it
        // ends.
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

}
