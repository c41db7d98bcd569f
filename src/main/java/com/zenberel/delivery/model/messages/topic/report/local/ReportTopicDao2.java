/*
 * Keeps report topics, each an id and a nullable name, in the ReportTopic table for
 * ReportTopicDao. One insert adapter and one shared delete statement are built in the constructor
 * and reused by insert and clear. getAll, insert and clear each open and end their own transaction
 * on the database. Inserting an id that is already stored replaces the old row, because the insert
 * uses INSERT OR REPLACE.
 */
package com.zenberel.delivery.model.messages.topic.report.local;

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

public final class ReportTopicDao2 implements ReportTopicDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<ReportTopicEntity> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public ReportTopicDao2(RoomDatabase database) {
        db = database;
        // Placeholder 1 takes the id and placeholder 2 takes the name, or SQL NULL when the name
        // is null, in the column order of createQuery.
        insertionAdapter = new EntityInsertionAdapter<ReportTopicEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ReportTopicEntity entity) {
                statement.bindLong(1, entity.getTopicId());
                if (entity.getTopicName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTopicName());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ReportTopic` (`id`,`name`) VALUES (?,?)";
            }
        };
        // Shared, lazily compiled statement; clear acquires it and gives it back once done.
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM ReportTopic";
            }
        };
    }

    /**
     * Returns an empty list, so no type converters are declared for this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<ReportTopicEntity> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ReportTopic", 0);
        db.assertNotSuspendingTransaction();
        // The query runs in a transaction that is marked successful only after all rows are
        // mapped.
        db.beginTransaction();
        List<ReportTopicEntity> entities;
        try {
            Cursor cursor = DBUtil.query(db, query, false, null);
            try {
                // The indexes are found by column name and throw if a column is absent, so the
                // mapping does not depend on column order.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                entities = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(idIndex);
                    // A NULL name stays null rather than becoming an empty string.
                    String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                    entities.add(new ReportTopicEntity(id, name));
                }
                db.setTransactionSuccessful();
            } finally {
                // Closing the cursor and releasing the pooled query happen even when mapping
                // fails; the query must not be used after release.
                cursor.close();
                query.release();
            }
        } finally {
            db.endTransaction();
        }
        return entities;
    }

    @Override
    public void insert(List<ReportTopicEntity> entities) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // All entities are written in one transaction, so a failure partway through leaves
            // none of them committed.
            insertionAdapter.insert(entities);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void clear() {
        db.assertNotSuspendingTransaction();
        // Acquired outside the transaction and released in finally after endTransaction, so the
        // shared statement is returned on every path.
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
