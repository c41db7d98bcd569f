package ru.mibetec.model.region.local;

import a2.b_2;
import a2.c_2;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import b2.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the Region table. Every public method runs in its own transaction, so each call
 * either fully applies or leaves the table unchanged.
 */
public final class RegionDaoImpl implements RegionDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Region> __insertionAdapterOfRegion;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public RegionDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfRegion = new EntityInsertionAdapter<Region>(roomDatabase) {
            @Override
            public void bind(k_2 statement, Region region) {
                // Bind positions are 1-based and follow the column order in the INSERT text below.
                // Reordering one without the other stores values in the wrong columns.
                statement.R0(1, region.getId());
                // A null name is bound as SQL NULL. getAll reads it back as null.
                if (region.getName() == null) {
                    statement.l1(2);
                } else {
                    statement.E0(2, region.getName());
                }
                statement.A(3, region.getLat());
                statement.A(4, region.getLon());
                statement.R0(5, region.getTimezoneOffsetSeconds());
                if (region.getTimezoneName() == null) {
                    statement.l1(6);
                } else {
                    statement.E0(6, region.getTimezoneName());
                }
            }

            @Override
            public String d() {
                // OR REPLACE overwrites a row that has the same id, so inserting the same regions
                // again leaves one row per id.
                return "INSERT OR REPLACE INTO `Region` (`id`,`name`,`lat`,`lon`,`timezoneOffsetSeconds`,`timezoneName`) VALUES (?,?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String d() {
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
        k_2 statement = this.__preparedStmtOfDeleteAll.a();
        this.__db.beginTransaction();
        try {
            statement.v();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The shared statement is released in finally, after the transaction ends, so it is
            // returned even when the delete throws.
            this.__preparedStmtOfDeleteAll.release(statement);
        }
    }

    @Override
    public List<Region> getAll() {
        // The read runs inside a transaction so all rows come from one consistent state of the
        // table.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Region", 0);
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            Cursor cursor = c_2.b(this.__db, query, false, null);
            try {
                int idIndex = b_2.e(cursor, "id");
                int nameIndex = b_2.e(cursor, "name");
                int latIndex = b_2.e(cursor, "lat");
                int lonIndex = b_2.e(cursor, "lon");
                int timezoneOffsetIndex = b_2.e(cursor, "timezoneOffsetSeconds");
                int timezoneNameIndex = b_2.e(cursor, "timezoneName");
                // An empty table yields an empty list, never null.
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    arrayList.add(new Region(cursor.getInt(idIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.getDouble(latIndex), cursor.getDouble(lonIndex), cursor.getInt(timezoneOffsetIndex), cursor.isNull(timezoneNameIndex) ? null : cursor.getString(timezoneNameIndex)));
                }
                this.__db.setTransactionSuccessful();
                return arrayList;
            } finally {
                cursor.close();
                query.i();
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
            // The whole list is written in one transaction. A failure on any row rolls back every
            // row of this call.
            this.__insertionAdapterOfRegion.h(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
