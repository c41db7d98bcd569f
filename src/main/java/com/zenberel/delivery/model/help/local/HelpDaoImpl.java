/*
 * Implements HelpDao on a RoomDatabase. Inserts go through two insertion adapters and deletes
 * through two shared statements, all built once in the constructor and reused on every call. Reads
 * bind one type argument, run the query and map each cursor row into a HelpInstruction or
 * HelpSection. One HelpTypeConverter turns HelpType into the text kept in the type column and
 * back, so writes, filters and reads all use the same form. Each write runs in its own
 * transaction.
 */
package com.zenberel.delivery.model.help.local;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class HelpDaoImpl implements HelpDao {
  // Database that every query, transaction and reusable statement here is bound to.
  private final RoomDatabase __db;

  // Reused for every instruction insert; its column list and bind positions must stay in step with
  // each other.
  private final EntityInsertionAdapter<HelpInstruction> __insertionAdapterOfHelpInstruction;

  private final EntityInsertionAdapter<HelpSection> __insertionAdapterOfHelpSection;

  // Compiled once and shared; each delete call acquires it and releases it again in a finally
  // block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteInstruction;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSection;

  // Used both to bind the type argument and to read the type column back; if toName gives null the
  // argument binds SQL NULL, and since `type == NULL` is never true in SQL such a filter matches
  // no rows.
  private final HelpTypeConverter __converters = new HelpTypeConverter();

  public HelpDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE deletes any existing row that conflicts on a key and writes the new one,
    // which gives the REPLACE strategy declared in HelpDao.
    this.__insertionAdapterOfHelpInstruction = new EntityInsertionAdapter<HelpInstruction>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `HelpInstruction` (`id`,`sectionId`,`name`,`url`,`sortOrder`,`type`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HelpInstruction value) {
        // Placeholders are 1-based and follow the column list: 1 id, 2 sectionId, 3 name, 4 url, 5
        // sortOrder, 6 type.
        stmt.bindLong(1, value.getId());
        // sectionId is a boxed Long, so null is bound as NULL instead of being unboxed, which
        // would throw.
        if (value.getSectionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSectionId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        stmt.bindLong(5, value.getSortOrder());
        final String _tmp;
        // The type is stored as the converter's text; a null result is bound as NULL.
        _tmp = __converters.toName(value.getType());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
      }
    };
    // Same pattern for sections, with four columns: 1 id, 2 name, 3 sortOrder, 4 type.
    this.__insertionAdapterOfHelpSection = new EntityInsertionAdapter<HelpSection>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `HelpSection` (`id`,`name`,`sortOrder`,`type`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HelpSection value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getSortOrder());
        final String _tmp;
        _tmp = __converters.toName(value.getType());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    // Delete statements take the type text as their only argument, at position 1.
    this.__preparedStmtOfDeleteInstruction = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HelpInstruction WHERE type == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSection = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HelpSection WHERE type == ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteInstructions(HelpType type) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // acquire hands out the reusable statement; release in the finally block returns it even when
    // the delete throws, so later calls can use it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInstruction.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.toName(type);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    // setTransactionSuccessful is reached only if the delete does not throw; otherwise
    // endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteInstruction.release(_stmt);
    }
  }

  @Override
  public List<HelpInstruction> getInstructions(HelpType type) {
    final String _sql = "SELECT * FROM HelpInstruction WHERE type == ?";
    // Pooled query object with one argument slot; it goes back to the pool through release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.toName(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query and throw if a column is missing, so
      // renaming a column breaks this read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Sized from the row count; no matching rows gives an empty list, never null.
      final List<HelpInstruction> _result = new ArrayList<HelpInstruction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HelpInstruction _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpSectionId;
        // Nullable columns are tested with isNull so SQL NULL becomes null instead of the zero
        // getLong would return.
        if (_cursor.isNull(_cursorIndexOfSectionId)) {
          _tmpSectionId = null;
        } else {
          _tmpSectionId = _cursor.getLong(_cursorIndexOfSectionId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final int _tmpSortOrder;
        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        final HelpType _tmpType;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfType);
        }
        // The stored type text goes back through the converter, and a NULL column passes null to
        // fromName.
        _tmpType = __converters.fromName(_tmp_1);
        // Constructor arguments are in the order id, sectionId, name, url, sortOrder, type.
        _item = new HelpInstruction(_tmpId,_tmpSectionId,_tmpName,_tmpUrl,_tmpSortOrder,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are freed even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HelpSection> getSections(HelpType type) {
    final String _sql = "SELECT * FROM HelpSection WHERE type == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.toName(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same mapping as for instructions, over the four section columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<HelpSection> _result = new ArrayList<HelpSection>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HelpSection _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpSortOrder;
        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        final HelpType _tmpType;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfType);
        }
        _tmpType = __converters.fromName(_tmp_1);
        // Constructor arguments are in the order id, name, sortOrder, type.
        _item = new HelpSection(_tmpId,_tmpName,_tmpSortOrder,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The whole list is written in one transaction, so if one row fails none are kept; an empty list
  // commits with no rows.
  @Override
  public void insertInstructions(List<HelpInstruction> objs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHelpInstruction.insert(objs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same flow as deleteInstructions, but on HelpSection with its own shared statement.
  @Override
  public void deleteSections(HelpType type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSection.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = __converters.toName(type);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSection.release(_stmt);
    }
  }

  // The whole list is written in one transaction, so either all sections are stored or none are.
  @Override
  public void insertSections(List<HelpSection> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHelpSection.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
