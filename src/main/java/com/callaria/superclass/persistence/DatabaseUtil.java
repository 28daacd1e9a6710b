package com.callaria.superclass.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Upgrades an entity's table to the entity's present fields while keeping its rows: the old table
 * is renamed, the new one made from the entity, the rows copied over, the old one dropped.
 */
public class DatabaseUtil {

    public enum OPERATION_TYPE {
        /** The entity gained columns: every old column is copied, the new ones take their defaults. */
        ADD,
        /** The entity lost columns: only the columns the new table has are copied. */
        DELETE
    }

    public static <T> void upgradeTable(SQLiteDatabase db, ConnectionSource connectionSource, Class<T> clazz,
                                        OPERATION_TYPE type) throws SQLException {
        String table = DatabaseTableConfig.extractTableName(connectionSource.getDatabaseType(), clazz);
        if (columnsOf(db, table).isEmpty()) {
            // no old table: nothing to keep
            TableUtils.createTableIfNotExists(connectionSource, clazz);
            return;
        }
        String temp = table + "_temp";
        db.beginTransaction();
        try {
            db.execSQL("ALTER TABLE " + quote(table) + " RENAME TO " + quote(temp));
            TableUtils.createTable(connectionSource, clazz);
            List<String> columns = type == OPERATION_TYPE.ADD ? columnsOf(db, temp) : columnsOf(db, table);
            if (type == OPERATION_TYPE.ADD) {
                columns.retainAll(columnsOf(db, table));
            }
            StringBuilder names = new StringBuilder();
            for (String column : columns) {
                names.append(names.length() == 0 ? "" : ", ").append(quote(column));
            }
            if (names.length() > 0) {
                db.execSQL("INSERT INTO " + quote(table) + " (" + names + ") SELECT " + names + " FROM " + quote(temp));
            }
            db.execSQL("DROP TABLE " + quote(temp));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static List<String> columnsOf(SQLiteDatabase db, String table) {
        List<String> columns = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null)) {
            int name = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(name));
            }
        }
        return columns;
    }

    private static String quote(String identifier) {
        return "`" + identifier.replace("`", "``") + "`";
    }
}
