/*
 * Reads the resourcetype table through a RoomDatabase. One query returns every typeName, and three
 * look up a row by typeName, returning its zipPath, its fileName or the whole row as a
 * ResourceType. Each public method goes through query, which acquires a pooled RoomSQLiteQuery and
 * opens a cursor, then passes the statement back through a one-slot array so the caller's finally
 * block can close the cursor and release the statement. A lookup that matches no row returns null.
 */
package com.ixtavan.maodouldiom.resource.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ixtavan.maodouldiom.resource.bean.ResourceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of ResourceTypeDao (what its annotation processor makes from the DAO's annotations),
 * over the table ResourceType that ResourceDatabase_Impl creates.
 */
public final class ResourceTypeDao_Impl implements ResourceTypeDao {
  /**
   * Every query in this class runs against this database.
   */
  private final RoomDatabase __db;

  public ResourceTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  private Cursor query(String sql, String typeName, RoomSQLiteQuery[] holder) {
    // The statement gets one argument slot when a name is given and none otherwise, so
    // loadTypeNames, which passes null, binds nothing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, typeName == null ? 0 : 1);
    if (typeName != null) {
      _statement.bindString(1, typeName);
    }
    // The statement is handed out before the query runs so the caller can release it in its
    // finally block, even if the query throws.
    holder[0] = _statement;
    __db.assertNotSuspendingTransaction();
    // false and null: the cursor is not copied, and no cancellation signal is passed.
    return DBUtil.query(__db, _statement, false, null);
  }

  @Override
  public List<String> loadTypeNames() {
    final RoomSQLiteQuery[] _statement = new RoomSQLiteQuery[1];
    final Cursor _cursor = query("SELECT typeName FROM resourcetype", null, _statement);
    try {
      // The list is sized by the row count up front. A NULL typeName becomes a null entry, so the
      // list can hold nulls.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement[0].release();
    }
  }

  private String loadText(String sql, String typeName) {
    final RoomSQLiteQuery[] _statement = new RoomSQLiteQuery[1];
    final Cursor _cursor = query(sql, typeName, _statement);
    try {
      // Only the first column of the first row is read. No row and a NULL value both give null.
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
    } finally {
      _cursor.close();
      _statement[0].release();
    }
  }

  @Override
  public String loadResourcePath(final String typeName) {
    return loadText("SELECT zipPath FROM resourcetype WHERE typeName = ?", typeName);
  }

  @Override
  public String loadResourceFileName(final String typeName) {
    return loadText("SELECT fileName FROM resourcetype WHERE typeName = ?", typeName);
  }

  @Override
  public ResourceType loadResourceTypeInfo(final String typeName) {
    final RoomSQLiteQuery[] _statement = new RoomSQLiteQuery[1];
    final Cursor _cursor = query("SELECT * FROM resourcetype WHERE typeName = ?", typeName, _statement);
    try {
      // No matching row gives null. When several rows share the name, only the first is read.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final ResourceType _item = new ResourceType();
      // Columns are found by name because SELECT * fixes no order. getColumnIndexOrThrow throws
      // when a column is absent.
      _item.setTypeId(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "typeId")));
      _item.setTypeName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "typeName")));
      _item.setZipPath(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "zipPath")));
      final int _fileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      // A NULL fileName is stored as null.
      _item.setFileName(_cursor.isNull(_fileName) ? null : _cursor.getString(_fileName));
      return _item;
    } finally {
      _cursor.close();
      _statement[0].release();
    }
  }

  /**
   * Returns an empty list because this DAO declares no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
