package ru.mibetec.model.attribution.local;

import androidx.room.o_2;
import androidx.room.s0_2;
import androidx.room.w_2;

import b2.g_2;
import b2.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AttributionDatabase_Impl extends AttributionDatabase {
  private volatile AttributionDao _attributionDao;

  @Override
  protected h_2 createOpenHelper(final o_2 config) {
    final s0_2 _openCallback = new s0_2(config, new s0_2.a_2(1) {
      @Override
      public void a(final g_2 _db) {
        // Columns, nullability and the single-column primary key here must match the expected
        // table built in g() below, or validation fails on open.
        _db.q("CREATE TABLE IF NOT EXISTS `Attribution` (`attributionSource` TEXT NOT NULL, `mediaSource` TEXT NOT NULL, `campaign` TEXT, `installTime` INTEGER NOT NULL, PRIMARY KEY(`attributionSource`))");
        _db.q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the schema identity hash; it must equal the first hash passed to the open
        // callback, and both change whenever this schema changes.
        _db.q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '688c408f6b5ea2a2b063de4092d2e328')");
      }

      @Override
      public void b(final g_2 _db) {
        // Destructive recreation drops all attribution rows first, then lets registered callbacks
        // react to the empty schema.
        _db.q("DROP TABLE IF EXISTS `Attribution`");
        if (AttributionDatabase_Impl.this.g != null) {
          final int _size = AttributionDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            AttributionDatabase_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(final g_2 _db) {
        if (AttributionDatabase_Impl.this.g != null) {
          final int _size = AttributionDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            AttributionDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(final g_2 _db) {
        // The opened database is stored before the invalidation tracker is initialised, and both
        // happen before callbacks' c() so they see a usable instance.
        AttributionDatabase_Impl.this.a = _db;
        AttributionDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AttributionDatabase_Impl.this.g != null) {
          final int _size = AttributionDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            AttributionDatabase_Impl.this.g.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(final g_2 _db) {
      }

      @Override
      public void f(final g_2 _db) {
        a2.c_2.a(_db);
      }

      @Override
      protected s0_2.b_2 g(final g_2 _db) {
        final HashMap<String, a2.g_2.a_2> _columnsAttribution = new HashMap<String, a2.g_2.a_2>(4);
        _columnsAttribution.put("attributionSource", new a2.g_2.a_2("attributionSource", "TEXT", true, 1, null, 1));
        _columnsAttribution.put("mediaSource", new a2.g_2.a_2("mediaSource", "TEXT", true, 0, null, 1));
        _columnsAttribution.put("campaign", new a2.g_2.a_2("campaign", "TEXT", false, 0, null, 1));
        _columnsAttribution.put("installTime", new a2.g_2.a_2("installTime", "INTEGER", true, 0, null, 1));
        final HashSet<a2.g_2.b_2> _foreignKeysAttribution = new HashSet<a2.g_2.b_2>(0);
        final HashSet<a2.g_2.d_2> _indicesAttribution = new HashSet<a2.g_2.d_2>(0);
        final a2.g_2 _infoAttribution = new a2.g_2("Attribution", _columnsAttribution, _foreignKeysAttribution, _indicesAttribution);
        final a2.g_2 _existingAttribution = a2.g_2.a(_db, "Attribution");
        // Any difference in column type, nullability or primary-key position, such as campaign
        // becoming NOT NULL, makes the open fail with both descriptions in the message.
        if (!_infoAttribution.equals(_existingAttribution)) {
          return new s0_2.b_2(false, "Attribution(ru.mibetec.model.attribution.local.Attribution).\n"
                  + " Expected:\n" + _infoAttribution + "\n"
                  + " Found:\n" + _existingAttribution);
        }
        return new s0_2.b_2(true, null);
      }
    }, "688c408f6b5ea2a2b063de4092d2e328", "ac7086fb0777c24d911e32ea28d2e816");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
    final h_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected w_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the Attribution table is tracked; there are no shadow tables or views to map.
    return new w_2(this, _shadowTablesMap, _viewTables, "Attribution");
  }

  @Override
  public void clearAllTables() {
    // Runs blocking SQL, so calls from the main thread are refused.
    super.assertNotMainThread();
    final g_2 _db = super.getOpenHelper().Z0();
    try {
      super.beginTransaction();
      _db.q("DELETE FROM `Attribution`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends, even when the delete failed, so the WAL is
      // flushed into the main file before any VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.p1()) {
        _db.q("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AttributionDao.class, AttributionDaoImpl.f());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends z1.a_2>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends z1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends z1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<z1.b_2> getAutoMigrations(
      final Map<Class<? extends z1.a_2>, z1.a_2> autoMigrationSpecs) {
    final List<z1.b_2> _autoMigrations = Arrays.asList(new z1.b_2[0]);
    return _autoMigrations;
  }

  @Override
  public AttributionDao attributionDao() {
    // Double-checked locking: the volatile field lets the unlocked read return a fully built DAO,
    // and the locked recheck creates at most one instance.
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
