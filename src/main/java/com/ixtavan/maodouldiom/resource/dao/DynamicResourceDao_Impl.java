/*
 * Stores DynamicResource rows in SQLite through Room. Three statement adapters, built once in the
 * constructor, carry the insert, delete and update. Each write runs in its own transaction, which
 * commits only if the adapter call returns without throwing. Each query takes a pooled statement,
 * binds its one argument, maps rows through read, and closes the cursor and the statement in
 * finally. bindAll fixes the parameter order 1 to 11 used by both the INSERT and the UPDATE, so a
 * new column must be added to both column lists, to bindAll and to read.
 */
package com.ixtavan.maodouldiom.resource.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixtavan.maodouldiom.resource.bean.DynamicResource;

import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of DynamicResourceDao (what its annotation processor makes from the DAO's annotations),
 * over the table DynamicResource that ResourceDatabase_Impl creates.
 */
public final class DynamicResourceDao_Impl implements DynamicResourceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DynamicResource> __insertionAdapterOfDynamicResource;

  private final EntityDeletionOrUpdateAdapter<DynamicResource> __deletionAdapterOfDynamicResource;

  private final EntityDeletionOrUpdateAdapter<DynamicResource> __updateAdapterOfDynamicResource;

  public DynamicResourceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDynamicResource = new EntityInsertionAdapter<DynamicResource>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row that clashes on a unique key such as id. nullif(?, 0)
        // binds an id of 0 as NULL, leaving the id for SQLite to assign.
        return "INSERT OR REPLACE INTO `DynamicResource` (`id`,`uid`,`resource`,`version`,`url`,`typeName`,`time`,`md5`,`uploadType`,`upgradeTitle`,`upgradeContent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DynamicResource value) {
        bindAll(stmt, value);
      }
    };
    this.__deletionAdapterOfDynamicResource = new EntityDeletionOrUpdateAdapter<DynamicResource>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id only; the item's other fields are ignored, and an id with no row deletes
        // nothing.
        return "DELETE FROM `DynamicResource` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DynamicResource value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDynamicResource = new EntityDeletionOrUpdateAdapter<DynamicResource>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops this statement on a constraint failure. The row is matched by the id
        // bound as parameter 12.
        return "UPDATE OR ABORT `DynamicResource` SET `id` = ?,`uid` = ?,`resource` = ?,`version` = ?,`url` = ?,`typeName` = ?,`time` = ?,`md5` = ?,`uploadType` = ?,`upgradeTitle` = ?,`upgradeContent` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DynamicResource value) {
        bindAll(stmt, value);
        // bindAll has filled 1 to 11, including SET id with this same value, so the id itself
        // stays unchanged.
        stmt.bindLong(12, value.getId());
      }
    };
  }

  /**
   * bindString takes no null, so a null value is bound as SQL NULL instead.
   */
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  private static void bindAll(SupportSQLiteStatement stmt, DynamicResource value) {
    // id and uploadType are bound as integers; the other columns are bound as text or NULL.
    stmt.bindLong(1, value.getId());
    bindText(stmt, 2, value.getUid());
    bindText(stmt, 3, value.getResource());
    bindText(stmt, 4, value.getVersion());
    bindText(stmt, 5, value.getUrl());
    bindText(stmt, 6, value.getTypeName());
    bindText(stmt, 7, value.getTime());
    bindText(stmt, 8, value.getMd5());
    stmt.bindLong(9, value.getUploadType());
    bindText(stmt, 10, value.getUpgradeTitle());
    bindText(stmt, 11, value.getUpgradeContent());
  }

  @Override
  public void insert(final DynamicResource dynamicResources) {
    __db.assertNotSuspendingTransaction();
    // endTransaction in finally closes the transaction on every path, so a failing insert is
    // rolled back and never left open.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDynamicResource.insert(dynamicResources);
      // This is reached only if the insert did not throw; without it, endTransaction rolls the
      // work back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DynamicResource dynamicResources) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDynamicResource.handle(dynamicResources);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DynamicResource dynamicResources) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDynamicResource.handle(dynamicResources);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reads the cursor's current row by column name, so the column order of the result does not
   * matter. getColumnIndexOrThrow fails if a column is missing.
   */
  private static DynamicResource read(Cursor cursor) {
    DynamicResource item = new DynamicResource();
    item.setId(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")));
    item.setUid(readText(cursor, "uid"));
    item.setResource(readText(cursor, "resource"));
    item.setVersion(readText(cursor, "version"));
    item.setUrl(readText(cursor, "url"));
    item.setTypeName(readText(cursor, "typeName"));
    item.setTime(readText(cursor, "time"));
    item.setMd5(readText(cursor, "md5"));
    item.setUploadType(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "uploadType")));
    item.setUpgradeTitle(readText(cursor, "upgradeTitle"));
    item.setUpgradeContent(readText(cursor, "upgradeContent"));
    return item;
  }

  private static String readText(Cursor cursor, String column) {
    int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    // isNull is checked first so a NULL column reads back as null.
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  @Override
  public DynamicResource[] loadResourceByUid(final String uid) {
    // The statement comes from Room's pool with one argument slot and is released in finally so it
    // can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM dynamicresource WHERE uid = ?", 1);
    // A null uid binds NULL, and uid = NULL is never true in SQL, so the result is then an empty
    // array.
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The array is sized from the row count, so each row fills one slot; no rows gives an empty
      // array, not null.
      final DynamicResource[] _result = new DynamicResource[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        _result[_index++] = read(_cursor);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DynamicResource loadResourceByTypeName(final String typeName) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM dynamicresource WHERE typeName = ?", 1);
    if (typeName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, typeName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first matching row is returned, in whatever order SQLite yields them. No match,
      // or a null typeName, gives null.
      return _cursor.moveToFirst() ? read(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty: this DAO uses no type converters.
    return Collections.emptyList();
  }
}
