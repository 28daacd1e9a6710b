/*
 * SQLite helper for a database of uploaded files, where each row ties a local path to a remote URL
 * and a question id. onCreate makes one table with an autoincrementing id and a unique remoteUrl
 * column, so no two rows can share a remote URL. The public constants give the table and column
 * names used in that schema.
 */
package com.callaria.superclass.homework.common.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FileUploadDatabaseHelper extends SQLiteOpenHelper {

    private static SQLiteDatabase.CursorFactory mFactory = null;
    private static final int mVersion = 1;
    private static final String mDatabaseName = "fileuploader.db";
    public static final String FILE_TABLE_NAME = "uploadfileinfo";
    public static final String COLUMN_ID = "id";
    public static final String LOCAL_URL = "localUrl";
    public static final String REMOTE_URL = "remoteUrl";
    public static final String QUESTION_ID = "questionId";

    public FileUploadDatabaseHelper(Context context) {
        super(context, mDatabaseName, mFactory, mVersion);
    }

    /**
     * Lets callers choose the file name, cursor factory and version; onCreate still builds the
     * same table in that file.
     */
    public FileUploadDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes a repeated run harmless. SQLite assigns the id, and an insert that
        // repeats a remoteUrl breaks the UNIQUE constraint.
        String sql = "CREATE TABLE IF NOT EXISTS " + FILE_TABLE_NAME + " (" +
                COLUMN_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , " + LOCAL_URL +
                " TEXT " + ", " + REMOTE_URL + " TEXT Unique," + QUESTION_ID  + " TEXT )";

        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }
}
