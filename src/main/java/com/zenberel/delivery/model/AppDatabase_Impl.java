package com.zenberel.delivery.model;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import b2.g_2;
import b2.h_2;

import app.courier.LocationDao;
import app.courier.LocationDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  private volatile LocationDao userLocationDao;

  @Override
  protected h_2 createOpenHelper(DatabaseConfiguration config) {
    // Schema version 7. The first hash is written into room_master_table and must change together
    // with the table definition and version.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      @Override
      public void a(g_2 _db) {
        // Columns and NOT NULL constraints here must match the expectations built in g();
        // activeSsid is the only nullable column.
        _db.q("CREATE TABLE IF NOT EXISTS `user_locations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `alt` REAL NOT NULL, `accuracy` REAL NOT NULL, `activeSsid` TEXT, `time` INTEGER NOT NULL)");
        _db.q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id keeps room_master_table at a single row, and INSERT OR REPLACE
        // overwrites it on each run.
        _db.q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2ca1a852acb795d6ad66e978bba579ad')");
      }

      @Override
      public void b(g_2 _db) {
        // Drops user_locations, so every stored location is lost, then runs b() on each registered
        // callback.
        _db.q("DROP TABLE IF EXISTS `user_locations`");
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(g_2 _db) {
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(g_2 _db) {
        // The connection is stored and the invalidation tracker set up before any callback's c()
        // runs.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(g_2 _db) {
      }

      @Override
      public void f(g_2 _db) {
        a2.c_2.a(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult g(g_2 _db) {
        // Expected shape of user_locations. It must mirror the CREATE TABLE above: id is the only
        // entry with 1 in the fourth argument, and the boolean is false only for activeSsid.
        final HashMap<String, a2.g_2.a_2> _columnsUserLocations = new HashMap<String, a2.g_2.a_2>(7);
        _columnsUserLocations.put("id", new a2.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsUserLocations.put("lat", new a2.g_2.a_2("lat", "REAL", true, 0, null, 1));
        _columnsUserLocations.put("lon", new a2.g_2.a_2("lon", "REAL", true, 0, null, 1));
        _columnsUserLocations.put("alt", new a2.g_2.a_2("alt", "REAL", true, 0, null, 1));
        _columnsUserLocations.put("accuracy", new a2.g_2.a_2("accuracy", "REAL", true, 0, null, 1));
        _columnsUserLocations.put("activeSsid", new a2.g_2.a_2("activeSsid", "TEXT", false, 0, null, 1));
        _columnsUserLocations.put("time", new a2.g_2.a_2("time", "INTEGER", true, 0, null, 1));
        final HashSet<a2.g_2.b_2> _foreignKeysUserLocations = new HashSet<a2.g_2.b_2>(0);
        final HashSet<a2.g_2.d_2> _indicesUserLocations = new HashSet<a2.g_2.d_2>(0);
        final a2.g_2 _infoUserLocations = new a2.g_2("user_locations", _columnsUserLocations, _foreignKeysUserLocations, _indicesUserLocations);
        final a2.g_2 _existingUserLocations = a2.g_2.a(_db, "user_locations");
        // Any difference from the table found on disk fails validation with a message showing both
        // shapes.
        if (! _infoUserLocations.equals(_existingUserLocations)) {
          return new RoomOpenHelper.ValidationResult(false, "user_locations(com.zenberel.delivery.model.location.UserLocation).\n"
                  + " Expected:\n" + _infoUserLocations + "\n"
                  + " Found:\n" + _existingUserLocations);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2ca1a852acb795d6ad66e978bba579ad", "16e202041d81bb0be52c7f36bd43dab5");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.b)
        .c(config.c)
        .b(_openCallback)
        .a();
    final h_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only user_locations is tracked; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_locations");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final g_2 _db = super.getOpenHelper().Z0();
    try {
      // The delete runs in a transaction. The checkpoint and VACUUM run in finally, after the
      // transaction has ended, because SQLite does not allow VACUUM inside a transaction.
      super.beginTransaction();
      _db.q("DELETE FROM `user_locations`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file before the optional
      // VACUUM; VACUUM is skipped when p1() is true.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.p1()) {
        _db.q("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LocationDao.class, LocationDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends z1.a_2>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends z1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends z1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<z1.b_2> getAutoMigrations(
      Map<Class<? extends z1.a_2>, z1.a_2> autoMigrationSpecsMap) {
    // No automatic migrations are declared.
    return Arrays.asList();
  }

  @Override
  public LocationDao getUserLocationDao() {
    // Double-checked creation: the volatile field publishes the DAO, and the second check under
    // the lock stops two threads from each creating one.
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
