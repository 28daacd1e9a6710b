/*
 * Names the database file, the bundles table and its columns, and holds the schema SQL for
 * versions 1 and 2 plus the ALTER statement that moves a version 1 table to version 2.
 * BundleSQLiteHelper uses these column names as ContentValues keys and as cursor column lookups.
 * Cursor reads look columns up by name, so the column order that differs between a new and an
 * upgraded table does not affect them.
 */
package com.callaria.pkgmanager.db;

import android.provider.BaseColumns;

public class DbConstants {
    /**
     * File name passed to SQLiteOpenHelper.
     */
    static final String DB_NAME = "GTBundles.db";

    /**
     * The helper's current version is 2, and its onUpgrade handles any older version below 2.
     */
    static final int DB_VERSION_1 = 1;
    static final int DB_VERSION_2 = 2;

    /**
     * Version 1 layout: the same columns as version 2 without host_max_version.
     */
    static final String CREATE_TABLE_V1 =
            "CREATE TABLE " + TableEntry.TABLE_NAME + " (" +
                    TableEntry.COLUMN_ID + " " + "INTEGER_PRIMARY_KEY_AUTOINCREMENT" + "," +
                    TableEntry.COLUMN_ICON_URL + " " + "TEXT" + "," +
                    TableEntry.COLUMN_DESCRIPTION + " " + "TEXT" + "," +
                    TableEntry.COLUMN_DISABLE + " " + "TEXT" + "," +
                    TableEntry.COLUMN_DOWNLOAD_URL + " " + "TEXT" + "," +
                    TableEntry.COLUMN_ENTRY_URL + " " + "TEXT" + "," +
                    TableEntry.COLUMN_FILE_PATH + " " + "TEXT" + "," +
                    TableEntry.COLUMN_HOST_MIN_VERSION + " " + "TEXT" + "," +
                    TableEntry.COLUMN_MD5 + " " + "TEXT" + "," +
                    TableEntry.COLUMN_SIGN + " " + "TEXT" + "," +
                    TableEntry.COLUMN_PACKAGE_NAME + " " + "TEXT" + "," +
                    TableEntry.COLUMN_VERSION + " " + "TEXT" + "," +
                    TableEntry.COLUMN_UNINSTALL + " " + "TEXT" + "," +
                    TableEntry.COLUMN_UPDATE_V + " " + "TEXT" + ")";

    /**
     * Version 2 layout, with host_max_version right after host_min_version; same columns as the
     * helper's own create statement.
     */
    static final String CREATE_TABLE_V2 =
            "CREATE TABLE " + TableEntry.TABLE_NAME + " (" +
                    TableEntry.COLUMN_ID + " " + "INTEGER_PRIMARY_KEY_AUTOINCREMENT" + "," +
                    TableEntry.COLUMN_ICON_URL + " " + "TEXT" + "," +
                    TableEntry.COLUMN_DESCRIPTION + " " + "TEXT" + "," +
                    TableEntry.COLUMN_DISABLE + " " + "TEXT" + "," +
                    TableEntry.COLUMN_DOWNLOAD_URL + " " + "TEXT" + "," +
                    TableEntry.COLUMN_ENTRY_URL + " " + "TEXT" + "," +
                    TableEntry.COLUMN_FILE_PATH + " " + "TEXT" + "," +
                    TableEntry.COLUMN_HOST_MIN_VERSION + " " + "TEXT" + "," +
                    TableEntry.COLUMN_HOST_MAX_VERSION + " " + "TEXT" + "," +
                    TableEntry.COLUMN_MD5 + " " + "TEXT" + "," +
                    TableEntry.COLUMN_SIGN + " " + "TEXT" + "," +
                    TableEntry.COLUMN_PACKAGE_NAME + " " + "TEXT" + "," +
                    TableEntry.COLUMN_VERSION + " " + "TEXT" + "," +
                    TableEntry.COLUMN_UNINSTALL + " " + "TEXT" + "," +
                    TableEntry.COLUMN_UPDATE_V + " " + "TEXT" + ")";

    /**
     * ALTER TABLE ADD COLUMN appends, so an upgraded table has host_max_version last, unlike a new
     * version 2 table; existing rows get NULL in it.
     */
    static final String ALTER_ADD_HOST_MAX_VERSION = "ALTER TABLE " + TableEntry.TABLE_NAME + " ADD COLUMN " + TableEntry.COLUMN_HOST_MAX_VERSION + " TEXT";

    /**
     * Implementing BaseColumns brings the "_id" name used for COLUMN_ID.
     */
    public static class TableEntry implements BaseColumns {
        static final String TABLE_NAME = "bundles";

        static final String COLUMN_ID = BaseColumns._ID;
        final static String COLUMN_PACKAGE_NAME = "package_name";
        /**
         * Holds the bundle's name, which the helper reads and writes through getName and setName.
         */
        final static String COLUMN_DESCRIPTION = "description";
        final static String COLUMN_VERSION = "version";
        final static String COLUMN_UPDATE_V = "update_v";
        final static String COLUMN_HOST_MIN_VERSION = "host_min_version";
        final static String COLUMN_HOST_MAX_VERSION = "host_max_version";
        final static String COLUMN_MD5 = "md5";
        final static String COLUMN_DOWNLOAD_URL = "download_url";
        final static String COLUMN_ENTRY_URL = "entry_url";
        /**
         * The column is "file_path" while the bundle's JSON key is "filePath"; the helper maps
         * between them explicitly.
         */
        final static String COLUMN_FILE_PATH = "file_path";
        final static String COLUMN_SIGN = "sign";
        /**
         * The helper writes only "1" or "0" here, from isDisable.
         */
        final static String COLUMN_DISABLE = "disable";
        final static String COLUMN_ICON_URL = "icon_url";
        /**
         * Rows with "1" are returned by getAllUninstallBundles; the value is stored exactly as the
         * bundle held it.
         */
        final static String COLUMN_UNINSTALL = "uninstall";
    }
}
