/*
 * Builds and wires the Room database that holds the Attribution table. createOpenHelper supplies
 * the SQLite open helper; its delegate creates, drops and validates the version-1 schema and
 * forwards lifecycle events to registered callbacks. createInvalidationTracker watches the same
 * table. attributionDao lazily creates one AttributionDaoImpl bound to this instance, and
 * clearAllTables empties the table and compacts the file. The CREATE TABLE text, the expected
 * TableInfo in onValidateSchema and the column names used by AttributionDaoImpl all describe the
 * same four columns and must change together.
 */
package ru.mibetec.model.attribution.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AttributionDatabase_Impl extends AttributionDatabase {
  // Volatile, so a DAO published under the lock in attributionDao() is seen fully built by threads
  // that read the field without the lock.
  private volatile AttributionDao _attributionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The delegate's argument 1 is the schema version. The first hash string passed after the
    // delegate is the same one that createAllTables writes into room_master_table, and
    // RoomOpenHelper compares the stored value with it on open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // Columns, nullability and the single-column primary key here must match the expected
        // table built in onValidateSchema() below, or validation fails on open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Attribution` (`attributionSource` TEXT NOT NULL, `mediaSource` TEXT NOT NULL, `campaign` TEXT, `installTime` INTEGER NOT NULL, PRIMARY KEY(`attributionSource`))");
        // Room's bookkeeping table, which holds the schema identity hash checked on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '688c408f6b5ea2a2b063de4092d2e328')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Drops the data table, then reports the destructive migration to each callback. A null
        // callback list means no callbacks are registered.
        _db.execSQL("DROP TABLE IF EXISTS `Attribution`");
        if (AttributionDatabase_Impl.this.mCallbacks != null) {
          final int _size = AttributionDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AttributionDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(final SupportSQLiteDatabase _db) {
        // Passes first-time creation to every registered callback, in list order.
        if (AttributionDatabase_Impl.this.mCallbacks != null) {
          final int _size = AttributionDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AttributionDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // The opened database is stored before the invalidation tracker is initialised, and both
        // happen before callbacks' onOpen() so they see a usable instance.
        AttributionDatabase_Impl.this.mDatabase = _db;
        AttributionDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AttributionDatabase_Impl.this.mCallbacks != null) {
          final int _size = AttributionDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AttributionDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        // Lets Room remove its FTS sync triggers before any migration runs.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // Expected shape of the Attribution table. Each column's arguments are its name, its SQL
        // type, a not-null flag, its position in the primary key and its default value. The key
        // position is 1 for attributionSource and 0 for the other columns, and no column has a
        // default.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsAttribution = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
        _columnsAttribution.put("attributionSource", new androidx.room.util.TableInfo.Column("attributionSource", "TEXT", true, 1, null, 1));
        _columnsAttribution.put("mediaSource", new androidx.room.util.TableInfo.Column("mediaSource", "TEXT", true, 0, null, 1));
        _columnsAttribution.put("campaign", new androidx.room.util.TableInfo.Column("campaign", "TEXT", false, 0, null, 1));
        _columnsAttribution.put("installTime", new androidx.room.util.TableInfo.Column("installTime", "INTEGER", true, 0, null, 1));
        // Both sets are empty: the table is expected to have no foreign keys and no indices.
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysAttribution = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesAttribution = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoAttribution = new androidx.room.util.TableInfo("Attribution", _columnsAttribution, _foreignKeysAttribution, _indicesAttribution);
        // Reads the actual table definition from the opened file.
        final androidx.room.util.TableInfo _existingAttribution = androidx.room.util.TableInfo.read(_db, "Attribution");
        // Any difference produces a failed result whose message shows both the expected and the
        // found shape. RoomOpenHelper treats false as a schema mismatch.
        if (!_infoAttribution.equals(_existingAttribution)) {
          return new RoomOpenHelper.ValidationResult(false, "Attribution(ru.mibetec.model.attribution.local.Attribution).\n"
                  + " Expected:\n" + _infoAttribution + "\n"
                  + " Found:\n" + _existingAttribution);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "688c408f6b5ea2a2b063de4092d2e328", "ac7086fb0777c24d911e32ea28d2e816");
    // The configured factory builds the helper with the config's name and this callback, so the
    // delegate above runs whenever the file is opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so the tracker watches only the Attribution
    // table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Attribution");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Rows are deleted inside a transaction, so the delete either completes fully or is rolled
      // back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Attribution`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes logged changes into the main
      // file. VACUUM then shrinks the file, but it is skipped while an outer transaction is still
      // open, because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the DAO with the list of converter classes it needs from outside, which is empty.
    _typeConvertersMap.put(AttributionDao.class, AttributionDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty set: no auto-migration specs are required.
    final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(
      final Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
    // Empty list: no automatic migrations are declared.
    final List<androidx.room.migration.Migration> _autoMigrations = Arrays.asList(new androidx.room.migration.Migration[0]);
    return _autoMigrations;
  }

  @Override
  public AttributionDao attributionDao() {
    // Double-checked locking. The unlocked read serves the common case, and the second null check
    // under the lock stops two threads that both saw null from creating two DAOs.
    if (_attributionDao != null) {
      return _attributionDao;
    } else {
      synchronized(this) {
        if(_attributionDao == null) {
          _attributionDao = new AttributionDaoImpl(this);
        }
        return _attributionDao;
      }
    }
  }
}
