/*
 * Persists Region rows in a Room database: a list of regions is written through a reusable INSERT
 * OR REPLACE statement, the whole table can be cleared with a shared DELETE statement, and all
 * rows are read back into Region objects. Each public instance method first asserts it is not
 * inside a suspending transaction, then opens its own transaction and ends it in a finally block,
 * so a failure rolls back instead of leaving partial work behind.
 */
package ru.mibetec.model.region.local;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RegionDaoImpl implements RegionDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Region> __insertionAdapterOfRegion;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public RegionDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // Parameter positions 1 to 6 follow the column order of the INSERT text below; a null name
        // or timezoneName is bound as SQL NULL instead of being passed to bindString.
        this.__insertionAdapterOfRegion = new EntityInsertionAdapter<Region>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, Region region) {
                statement.bindLong(1, region.getId());
                if (region.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, region.getName());
                }
                statement.bindDouble(3, region.getLat());
                statement.bindDouble(4, region.getLon());
                statement.bindLong(5, region.getTimezoneOffsetSeconds());
                if (region.getTimezoneName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, region.getTimezoneName());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE means a region whose id already exists overwrites the stored row, so
                // inserting the same id twice keeps the later values.
                return "INSERT OR REPLACE INTO `Region` (`id`,`name`,`lat`,`lon`,`timezoneOffsetSeconds`,`timezoneName`) VALUES (?,?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM Region";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in the finally
        // block after the transaction ends, so it goes back for reuse even when the delete throws.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(statement);
        }
    }

    @Override
    public List<Region> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Region", 0);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(this.__db, query, false, null);
            try {
                // Columns are located by name; if one is missing, getColumnIndexOrThrow throws
                // rather than letting the mapping read the wrong position.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int latIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lat");
                int lonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lon");
                int timezoneOffsetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timezoneOffsetSeconds");
                int timezoneNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timezoneName");
                // Sized from the row count; an empty table yields an empty list, never null.
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    arrayList.add(new Region(cursor.getInt(idIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.getDouble(latIndex), cursor.getDouble(lonIndex), cursor.getInt(timezoneOffsetIndex), cursor.isNull(timezoneNameIndex) ? null : cursor.getString(timezoneNameIndex)));
                }
                // Reached only after every row is mapped, so an exception while mapping skips it
                // and endTransaction rolls the transaction back.
                this.__db.setTransactionSuccessful();
                return arrayList;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<Region> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All regions go in one transaction, so if one insert fails none of the list is kept;
            // an empty list commits nothing.
            this.__insertionAdapterOfRegion.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
