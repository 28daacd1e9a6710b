/*
 * Room database implementation with two tables, DynamicResource and ResourceType, at schema
 * version 1. createOpenHelper builds a RoomOpenHelper whose delegate creates the tables and passes
 * lifecycle events to the registered callbacks. On open, the delegate also checks that the columns
 * on disk match the expected ones. An InvalidationTracker watches both tables. Each DAO
 * implementation receives this database, is created lazily on first request and is then reused.
 * clearAllTables empties both tables in one transaction and then compacts the file.
 */
package com.ixtavan.maodouldiom.resource.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixtavan.maodouldiom.resource.dao.DynamicResourceDao;
import com.ixtavan.maodouldiom.resource.dao.DynamicResourceDao_Impl;
import com.ixtavan.maodouldiom.resource.dao.ResourceTypeDao;
import com.ixtavan.maodouldiom.resource.dao.ResourceTypeDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ResourceDatabase_Impl extends ResourceDatabase {
  // Cached DAO. It is volatile so the unsynchronized read in dynamicResourceDao sees an instance
  // that was fully published under the lock.
  private volatile DynamicResourceDao _dynamicResourceDao;

  private volatile ResourceTypeDao _resourceTypeDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) declares schema version 1. The two strings after the delegate are the identity
    // hash and the legacy hash. The identity hash must equal the value that createAllTables writes
    // into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // The columns declared NOT NULL here (id, version, url, typeName, uploadType) must appear
        // with notNull=true in onValidateSchema, or a freshly created database fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DynamicResource` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `resource` TEXT, `version` TEXT NOT NULL, `url` TEXT NOT NULL, `typeName` TEXT NOT NULL, `time` TEXT, `md5` TEXT, `uploadType` INTEGER NOT NULL, `upgradeTitle` TEXT, `upgradeContent` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ResourceType` (`typeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `typeName` TEXT NOT NULL, `zipPath` TEXT NOT NULL, `fileName` TEXT)");
        // room_master_table holds one row, with id 42. Room compares the identity hash in that row
        // on later opens to detect a schema that does not match this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6cd8738ea3863718d8caf78023a54977')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // Drops only the two data tables, then tells every registered callback that a destructive
        // migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `DynamicResource`");
        _db.execSQL("DROP TABLE IF EXISTS `ResourceType`");
        // mCallbacks is null when no callbacks were registered, so each callback loop checks for
        // it.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker is initialized before the user
        // callbacks run. A callback's onOpen can therefore already query through this database and
        // have its changes tracked.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before a migration changes the tables; this schema
        // declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase _db) {
        // Expected schema for DynamicResource. The Column arguments are name, SQL type, notNull,
        // primary-key position (0 means not in the key) and default value. For example, id is
        // INTEGER, not null, first key column, with no default.
        final HashMap<String, TableInfo.Column> _columnsDynamicResource = new HashMap<String, TableInfo.Column>(11);
        _columnsDynamicResource.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicResource.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicResource.put("resource", new TableInfo.Column("resource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicResource.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicResource.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicResource.put("typeName", new TableInfo.Column("typeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicResource.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicResource.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicResource.put("uploadType", new TableInfo.Column("uploadType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicResource.put("upgradeTitle", new TableInfo.Column("upgradeTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDynamicResource.put("upgradeContent", new TableInfo.Column("upgradeContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDynamicResource = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDynamicResource = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDynamicResource = new TableInfo("DynamicResource", _columnsDynamicResource, _foreignKeysDynamicResource, _indicesDynamicResource);
        // TableInfo.read inspects the table as it exists on disk. Any difference in columns,
        // types, nullability, keys, foreign keys or indices makes equals return false.
        final TableInfo _existingDynamicResource = TableInfo.read(_db, "DynamicResource");
        if (!_infoDynamicResource.equals(_existingDynamicResource)) {
          // An invalid result makes Room fail the open, and the message shows the expected and
          // found layouts.
          return new RoomOpenHelper.ValidationResult(false, "DynamicResource(com.ixtavan.maodouldiom.resource.bean.DynamicResource).\n"
                  + " Expected:\n" + _infoDynamicResource + "\n"
                  + " Found:\n" + _existingDynamicResource);
        }
        final HashMap<String, TableInfo.Column> _columnsResourceType = new HashMap<String, TableInfo.Column>(4);
        _columnsResourceType.put("typeId", new TableInfo.Column("typeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceType.put("typeName", new TableInfo.Column("typeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceType.put("zipPath", new TableInfo.Column("zipPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceType.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResourceType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResourceType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResourceType = new TableInfo("ResourceType", _columnsResourceType, _foreignKeysResourceType, _indicesResourceType);
        // Same check for ResourceType. It runs only after DynamicResource has matched, so a
        // failure report names only the first mismatching table.
        final TableInfo _existingResourceType = TableInfo.read(_db, "ResourceType");
        if (!_infoResourceType.equals(_existingResourceType)) {
          return new RoomOpenHelper.ValidationResult(false, "ResourceType(com.ixtavan.maodouldiom.resource.bean.ResourceType).\n"
                  + " Expected:\n" + _infoResourceType + "\n"
                  + " Found:\n" + _existingResourceType);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6cd8738ea3863718d8caf78023a54977", "cc482e24af0431c491908ff8864b2577");
    // A null config.name gives an in-memory database. Otherwise the named file is opened with the
    // RoomOpenHelper callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both tables are observed for changes; there are no FTS shadow tables and no views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DynamicResource","ResourceType");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread, because the deletes and the VACUUM below block on disk
    // I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DynamicResource`");
      _db.execSQL("DELETE FROM `ResourceType`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even if a DELETE throws, and it rolls back when
      // setTransactionSuccessful was not reached.
      super.endTransaction();
      // A full WAL checkpoint writes the deletions into the main file before VACUUM shrinks it.
      // VACUUM is skipped while an outer transaction is still open, because SQLite cannot vacuum
      // inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converter classes its implementation needs. Room checks
    // these against the converters supplied when the database is built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DynamicResourceDao.class, DynamicResourceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ResourceTypeDao.class, ResourceTypeDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so both the spec set and the migration list are empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public DynamicResourceDao dynamicResourceDao() {
    // Double-checked locking. The fast path skips the lock once the DAO exists. The null check is
    // repeated under the lock, so two threads racing here still create only one instance.
    if (_dynamicResourceDao != null) {
      return _dynamicResourceDao;
    } else {
      synchronized(this) {
        if(_dynamicResourceDao == null) {
          _dynamicResourceDao = new DynamicResourceDao_Impl(this);
        }
        return _dynamicResourceDao;
      }
    }
  }

  @Override
  public ResourceTypeDao ResourceTypeDao() {
    // Same lazy, locked creation as dynamicResourceDao, here for the ResourceType DAO.
    if (_resourceTypeDao != null) {
      return _resourceTypeDao;
    } else {
      synchronized(this) {
        if(_resourceTypeDao == null) {
          _resourceTypeDao = new ResourceTypeDao_Impl(this);
        }
        return _resourceTypeDao;
      }
    }
  }
}
