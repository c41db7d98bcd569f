/*
 * Keeps message topics in the MessageTopic table and reads them back for MessageTopicStore. The
 * constructor builds one insert adapter and one shared delete statement, and getAll, insert and
 * clear reuse them, each inside its own transaction on the same database. Rows are written with
 * INSERT OR REPLACE keyed on id, so saving a topic whose id already exists overwrites that row
 * instead of failing. The enabled flag is stored as an integer 0 or 1, and the name column may
 * hold NULL.
 */
package com.zenberel.delivery.model.messages.topic.message.local;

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

public final class MessageTopicDao implements MessageTopicStore {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<MessageTopic> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public MessageTopicDao(RoomDatabase database) {
        db = database;
        // bind fills the three placeholders in the column order of createQuery, so a topic with id
        // 7, enabled true and a null name is written as (7, 1, NULL).
        insertionAdapter = new EntityInsertionAdapter<MessageTopic>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, MessageTopic topic) {
                statement.bindLong(1, topic.getTopicId());
                statement.bindLong(2, topic.getEnabled() ? 1 : 0);
                if (topic.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, topic.getName());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `MessageTopic` (`id`,`isOrderRelated`,`name`) VALUES (?,?,?)";
            }
        };
        // The delete statement is compiled once and shared, so clear must acquire it and always
        // release it afterwards.
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM MessageTopic";
            }
        };
    }

    /**
     * Returns an empty list, so this DAO declares no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<MessageTopic> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM MessageTopic", 0);
        // Fails at once if the call comes from inside a suspending transaction, where this
        // blocking call is not allowed.
        db.assertNotSuspendingTransaction();
        // setTransactionSuccessful is reached only after every row is mapped, so an exception
        // while reading ends the transaction without marking it successful.
        db.beginTransaction();
        List<MessageTopic> topics;
        try {
            Cursor cursor = DBUtil.query(db, query, false, null);
            try {
                // Each index is looked up by column name, and a missing column throws, so the
                // column order of SELECT * does not matter.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int orderRelatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isOrderRelated");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                topics = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(idIndex);
                    // Any non-zero value reads as true, which matches the 1 or 0 that bind writes.
                    boolean orderRelated = cursor.getInt(orderRelatedIndex) != 0;
                    String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                    topics.add(new MessageTopic(id, orderRelated, name));
                }
                db.setTransactionSuccessful();
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            db.endTransaction();
        }
        return topics;
    }

    @Override
    public void insert(List<MessageTopic> topics) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // The whole list goes in under one transaction, so either every row is committed or
            // none is; an empty list commits nothing.
            insertionAdapter.insert(topics);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void clear() {
        db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released in finally, so it
        // goes back to the shared pool even when the delete throws.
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
