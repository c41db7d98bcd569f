/*
 * Room data access for the Translation table, whose rows hold code and value text. insertAll
 * writes a whole list inside one transaction, and getAll reads every row back into
 * TranslationEntry objects, also inside a transaction. Both methods first assert that no
 * suspending transaction is running on the calling thread. The insertion adapter built in the
 * constructor is reused for every insert.
 */
package ru.mibetec.base.translations.local;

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

public final class TranslationDaoImpl implements TranslationDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<TranslationEntry> __insertionAdapterOfTranslationEntry;

    public TranslationDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE makes an entry that clashes with a stored row on a unique key
        // overwrite that row instead of failing.
        this.__insertionAdapterOfTranslationEntry = new EntityInsertionAdapter<TranslationEntry>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Translation` (`code`,`value`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TranslationEntry value) {
                // Placeholders are 1-based and follow the column list, 1 for code and 2 for value;
                // null fields are bound as SQL NULL.
                if (value.getCode() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCode());
                }
                if (value.getValue() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getValue());
                }
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Translation";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(List<TranslationEntry> entries) {
        // If any row fails, the exception skips setTransactionSuccessful, endTransaction rolls
        // back and no row of the list is kept.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfTranslationEntry.insert(entries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<TranslationEntry> getAll() {
        final String _sql = "SELECT * FROM Translation";
        // No bound arguments, hence the 0; the pooled statement is released in the inner finally
        // block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // Columns are found by name, so SELECT * keeps working if column order changes; a
                // missing column throws IllegalArgumentException.
                final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                final List<TranslationEntry> _result = new ArrayList<TranslationEntry>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final TranslationEntry _item;
                    final String _tmpCode;
                    // Null columns stay null in the entry instead of being read as text.
                    if (_cursor.isNull(_cursorIndexOfCode)) {
                        _tmpCode = null;
                    } else {
                        _tmpCode = _cursor.getString(_cursorIndexOfCode);
                    }
                    final String _tmpValue;
                    if (_cursor.isNull(_cursorIndexOfValue)) {
                        _tmpValue = null;
                    } else {
                        _tmpValue = _cursor.getString(_cursorIndexOfValue);
                    }
                    _item = new TranslationEntry(_tmpCode,_tmpValue);
                    _result.add(_item);
                }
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

    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }
}
