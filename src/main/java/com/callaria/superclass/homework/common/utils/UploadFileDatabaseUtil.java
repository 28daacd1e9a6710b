/*
 * Keeps a local SQLite record of upload files in the uploadfileinfo table, where each row ties a
 * local URL and a remote URL to a question ID. Each public method opens a connection from the
 * helper into the shared db field, runs one query, insert or delete, and closes the connection in
 * its finally block, so no connection stays open between calls. Exceptions are logged, reported
 * through BuglyUtil and swallowed, so callers get an empty list or a silent no-op instead of an
 * error.
 */
package com.callaria.superclass.homework.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.homework.common.bean.UploadFileInfo;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class UploadFileDatabaseUtil {
    public static final String TAG = "UploadFileDatabaseUtil.java";
    private FileUploadDatabaseHelper databaseHelper;
    /**
     * Holds the connection for the call in progress. Each method reassigns it and closes it before
     * returning, so between calls it is only null or closed.
     */
    private SQLiteDatabase db = null;

    public UploadFileDatabaseUtil(Context context) {
        databaseHelper = new FileUploadDatabaseHelper(context);
    }

    /**
     * 获取指定题目ID下的上传文件
     */
    public List<UploadFileInfo> queryQuestionFiles(String questionId) {
        List<UploadFileInfo> resultList = new ArrayList<>();
        Cursor cursor = null;
        try {
            GTHomeworkLog.INSTANCE.log(TAG, "获取指定题目ID下的上传文件，questionID：" + questionId);
            db = databaseHelper.getReadableDatabase();
            // an unbound parameter compares as NULL, so a null id matches nothing
            String[] selectionArgs = questionId == null ? null : new String[]{questionId};
            // Passing null for the columns returns every column of the table, and the where clause
            // matches rows by exact questionId.
            cursor = db.query("uploadfileinfo", null, "questionId = ?", selectionArgs, null, null, null);
            // Each row becomes one UploadFileInfo, read by column name. The result keeps the
            // cursor's row order and is empty when no row matches or the query fails.
            while (cursor.moveToNext()) {
                UploadFileInfo uploadFileInfo = new UploadFileInfo(cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("localUrl")),
                        cursor.getString(cursor.getColumnIndex("remoteUrl")),
                        cursor.getString(cursor.getColumnIndex("questionId")));
                resultList.add(uploadFileInfo);
                GTHomeworkLog.INSTANCE.log(TAG, "获取指定题目ID下的上传文件" + new Gson().toJson(uploadFileInfo));
            }
        } catch (Exception e) {
            GTHomeworkLog.INSTANCE.log(TAG, "获取指定题目ID下的上传文件异常");
            BuglyUtil.postError(e);
            e.printStackTrace();
        } finally {
            GTHomeworkLog.INSTANCE.log(TAG, "获取指定题目ID下的上传文件成功");
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return resultList;
    }


    /**
     * 添加上传文件记录
     */
    public void insertUploadFile(String localUrl, String questionId, String remoteUrl) {
        try {
            // A row needs a question ID and at least one of the two URLs. For example, localUrl
            // set with remoteUrl null passes this check and stores NULL in remoteUrl.
            if ((localUrl == null && remoteUrl == null) || questionId == null) {
                GTHomeworkLog.INSTANCE.log(TAG, "添加上传文件参数异常");
                return;
            }
            GTHomeworkLog.INSTANCE.log(TAG, "添加上传文件，本地URL：" + localUrl);
            db = databaseHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("localUrl", localUrl);
            values.put("questionId", questionId);
            values.put("remoteUrl", remoteUrl);
            db.insert("uploadfileinfo", null, values);
        } catch (Exception e) {
            GTHomeworkLog.INSTANCE.log(TAG, "添加上传文件异常");
            BuglyUtil.postError(e);
            e.printStackTrace();
        } finally {
            GTHomeworkLog.INSTANCE.log(TAG, "添加上传文件成功");
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }


    public void deleteFiles(String path) {
        try {
            GTHomeworkLog.INSTANCE.log(TAG, "删除数据库中文件" + path);
            db = databaseHelper.getWritableDatabase();
            // The same path is bound to both placeholders, so every row whose local or remote URL
            // equals it is removed, whichever column it was stored under.
            db.delete("uploadfileinfo", "localUrl = ? OR remoteUrl = ?", new String[]{path, path});
        } catch (Exception e) {
            GTHomeworkLog.INSTANCE.log(TAG, "删除数据库中文件异常");
            BuglyUtil.postError(e);
            e.printStackTrace();
        } finally {
            GTHomeworkLog.INSTANCE.log(TAG, "删除数据库中文件成功");
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }
}
