/*
 * Room implementation of AppDatabase for schema version 7, whose only table is user_locations.
 * createOpenHelper() gives Room a delegate that creates, drops, validates and opens that table and
 * forwards lifecycle events to the registered callbacks. createInvalidationTracker() watches the
 * same table, and getUserLocationDao() hands out one shared LocationDaoImpl. clearAllTables()
 * empties the table inside a transaction and then compacts the file.
 */
package com.zenberel.delivery.model;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.courier.LocationDao;
import app.courier.LocationDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the double-checked locking in getUserLocationDao() publishes a fully built
   * DAO to other threads.
   */
  private volatile LocationDao userLocationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 7 is the schema version; when the stored file has another version and no migration exists,
    // the destructive fallback set in AppDatabase runs dropAllTables() and then createAllTables().
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns and NOT NULL constraints here must match the expectations built in onValidateSchema();
        // activeSsid is the only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_locations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `alt` REAL NOT NULL, `accuracy` REAL NOT NULL, `activeSsid` TEXT, `time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 of room_master_table stores the hash that Room compares on each open with the
        // hashes passed after this delegate; a mismatch stops the database from opening.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2ca1a852acb795d6ad66e978bba579ad')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops user_locations, so every stored location is lost, then runs onDestructiveMigration() on each registered
        // callback.
        _db.execSQL("DROP TABLE IF EXISTS `user_locations`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only when the file is first created, after createAllTables(), so the callbacks see
        // the finished schema.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and the invalidation tracker set up before any callback's onOpen()
        // runs.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // After a migration, removes any FTS synchronization triggers left in the file.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, type affinity, NOT NULL flag, primary key position (1 for id
        // only, 0 elsewhere), default value and creation source; the map size of 7 matches the
        // seven columns.
        final HashMap<String, TableInfo.Column> _columnsUserLocations = new HashMap<String, TableInfo.Column>(7);
        _columnsUserLocations.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUserLocations.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
        _columnsUserLocations.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, 1));
        _columnsUserLocations.put("alt", new TableInfo.Column("alt", "REAL", true, 0, null, 1));
        _columnsUserLocations.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, 1));
        _columnsUserLocations.put("activeSsid", new TableInfo.Column("activeSsid", "TEXT", false, 0, null, 1));
        _columnsUserLocations.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are expected, so an index present on the stored table makes
        // validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserLocations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserLocations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserLocations = new TableInfo("user_locations", _columnsUserLocations, _foreignKeysUserLocations, _indicesUserLocations);
        final TableInfo _existingUserLocations = TableInfo.read(_db, "user_locations");
        // TableInfo.equals compares columns, foreign keys and indices; on a mismatch the message
        // lists the expected and found definitions, and Room refuses to open the database.
        if (! _infoUserLocations.equals(_existingUserLocations)) {
          return new RoomOpenHelper.ValidationResult(false, "user_locations(com.zenberel.delivery.model.location.UserLocation).\n"
                  + " Expected:\n" + _infoUserLocations + "\n"
                  + " Found:\n" + _existingUserLocations);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2ca1a852acb795d6ad66e978bba579ad", "16e202041d81bb0be52c7f36bd43dab5");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory chosen in the Room configuration decides which SQLite helper backs the database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only user_locations is tracked, with no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_locations");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete, the checkpoint and VACUUM all
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs in a transaction that endTransaction() in the finally block always closes,
      // even when the statement throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_locations`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file before the optional
      // VACUUM; VACUUM is skipped when inTransaction() is true.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // LocationDao is the only type that needs converters, and LocationDaoImpl reports which ones.
    _typeConvertersMap.put(LocationDao.class, LocationDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(
      Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are declared, which matches the empty spec set above.
    return Arrays.asList();
  }

  @Override
  public LocationDao getUserLocationDao() {
    // The fast path reads the volatile field without locking; the synchronized block checks it
    // again so that two threads cannot create two DAOs.
    if (userLocationDao != null) {
      return userLocationDao;
    } else {
      synchronized(this) {
        if(userLocationDao == null) {
          userLocationDao = new LocationDaoImpl(this);
        }
        return userLocationDao;
      }
    }
  }
}
