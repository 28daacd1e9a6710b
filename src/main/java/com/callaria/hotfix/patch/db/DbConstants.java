/*
 * Holds the database file name, the schema version and the CREATE TABLE statement for the single
 * patches table. It also holds the column-name constants that PatchSQLiteHelper uses both to build
 * that statement and to read and write rows. Every column except _id is declared TEXT.
 */
package com.callaria.hotfix.patch.db;

import android.provider.BaseColumns;

public class DbConstants {

    /**
     * Schema version handed to SQLiteOpenHelper. Raising it makes the helper call onUpgrade on
     * existing databases.
     */
    static final int VERSION_V1 = 1;

    /**
     * File name of the database in the app's database directory. Changing it starts a new empty
     * database instead of reusing the old file.
     */
    static final String DB_NAME = "hotfix.db";

    /**
     * Built by joining TableEntry constants, so renaming a constant changes both this schema and
     * every query that uses it. The statement only runs when the database file is first created.
     */
    static final String TABLE_CREATE_SQL_V1 = "CREATE TABLE "
            + TableEntry.TABLE_NAME + " ("
            + TableEntry._ID + " INTEGER_PRIMARY_KEY_AUTOINCREMENT,"
            + TableEntry.COLUMN_ICON_URL + " TEXT,"
            + TableEntry.COLUMN_NAME_DESCRIPTION + " TEXT,"
            + TableEntry.COLUMN_NAME_DISABLE + " TEXT,"
            + TableEntry.COLUMN_NAME_DOWNLOAD_URL + " TEXT,"
            + TableEntry.COLUMN_NAME_ENTRY_URL + " TEXT,"
            + TableEntry.COLUMN_NAME_FILE_PATH + " TEXT,"
            + TableEntry.COLUMN_NAME_HOST_MIN_VERSION + " TEXT,"
            + TableEntry.COLUMN_NAME_HOST_MAX_VERSION + " TEXT,"
            + TableEntry.COLUMN_NAME_MD5 + " TEXT,"
            + TableEntry.COLUMN_NAME_SIGN + " TEXT,"
            + TableEntry.COLUMN_NAME_PKG_NAME + " TEXT,"
            + TableEntry.COLUMN_NAME_VERSION + " TEXT,"
            + TableEntry.COLUMN_UNINSTALL + " TEXT,"
            + TableEntry.COLUMN_NAME_UPDATE_V + " TEXT)";

    /* Inner class that defines the table contents */
    public static class TableEntry implements BaseColumns {
        static final String TABLE_NAME = "patches";
        /**
         * Same value as the inherited BaseColumns._ID. This declaration hides the inherited one
         * with package-only access.
         */
        static final String _ID = "_id";
        static final String COLUMN_ICON_URL = "icon_url";
        static final String COLUMN_NAME_DESCRIPTION = "description";
        /**
         * Written as the text "1" or "0" from a boolean by the helper.
         */
        static final String COLUMN_NAME_DISABLE = "disable";
        static final String COLUMN_NAME_DOWNLOAD_URL = "download_url";
        static final String COLUMN_NAME_ENTRY_URL = "entry_url";
        static final String COLUMN_NAME_FILE_PATH = "file_path";
        static final String COLUMN_NAME_HOST_MIN_VERSION = "host_min_version";
        static final String COLUMN_NAME_HOST_MAX_VERSION = "host_max_version";
        static final String COLUMN_NAME_MD5 = "md5";
        static final String COLUMN_NAME_SIGN = "sign";
        /**
         * Together with version, this is the key by which the helper finds rows to update or
         * delete.
         */
        static final String COLUMN_NAME_PKG_NAME = "package_name";
        static final String COLUMN_NAME_VERSION = "version";
        static final String COLUMN_NAME_UPDATE_V = "update_v";
        /**
         * Queries split rows by comparing this column with 1: equal means marked for uninstall,
         * not equal means available.
         */
        static final String COLUMN_UNINSTALL = "uninstall";
    }
}
