/*
 * Stores hotfix patch records in the patches table of a local SQLite database and reads them back
 * as HotfixPatch objects. The constructor opens the writable database at once, which runs onCreate
 * on first use, and the handle in db is then shared by the other methods. saveBundle inserts a new
 * row, while updatePatches and deletePatches find existing rows by package name and version. The
 * two query methods split rows on the uninstall column, and each turns its cursor into a list
 * through parseFromCursor.
 */
package com.callaria.hotfix.patch.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callaria.hotfix.patch.HotfixPatch;
import com.callaria.hotfix.patch.HotfixPatchManager;
import com.callaria.hotfix.patch.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PatchSQLiteHelper extends SQLiteOpenHelper {

    private static final String TAG = PatchSQLiteHelper.class.getSimpleName();

    private static final int CUR_VERSION = DbConstants.VERSION_V1;

    private Context context;

    /**
     * Stays null if opening the database failed in the constructor. deletePatches, updatePatches
     * and both query methods then return without touching the database.
     */
    private SQLiteDatabase db = null;

    private static final String CURRENT_CREATE_SQL = DbConstants.TABLE_CREATE_SQL_V1;

    /**
     * getWritableDatabase creates the file and calls onCreate when the file does not exist yet.
     * Any exception is swallowed and only printed in debug mode, which leaves db null.
     */
    public PatchSQLiteHelper(Context context) {
        super(context, DbConstants.DB_NAME, null, CUR_VERSION);
        this.context = context;

        try {
            this.db = getWritableDatabase();
        } catch (Exception e) {
            if (HotfixPatchManager.DEBUG) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Maps every row to a HotfixPatch by column name, so the column order in the table does not
     * matter. It returns null, not an empty list, both for a null cursor and for a query with no
     * rows. The caller keeps ownership of the cursor and closes it.
     */
    private List<HotfixPatch> parseFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        cursor.moveToFirst();
        List<HotfixPatch> dataList = null;
        if (cursor.moveToFirst()) {
            dataList = new ArrayList<>();
            do {
                HotfixPatch data = new HotfixPatch();
                data.setIconUrl(cursor.getString(cursor.getColumnIndex(DbConstants.TableEntry.COLUMN_ICON_URL)));
                // The description column holds the patch name, because saveBundle and
                // updatePatches write getName() into it.
                data.setName(cursor.getString(cursor.getColumnIndex(DbConstants.TableEntry.COLUMN_NAME_DESCRIPTION)));
                // disable comes back as the stored text "1" or "0" that saveBundle and
                // updatePatches wrote.
                data.setDisable(cursor.getString(cursor.getColumnIndex(DbConstants.TableEntry.COLUMN_NAME_DISABLE)));
                data.setDownloadUrl(cursor.getString(cursor.getColumnIndex(DbConstants.TableEntry.COLUMN_NAME_DOWNLOAD_URL)));
                data.setEntryUrl(cursor.getString(cursor.getColumnIndex(DbConstants.TableEntry.COLUMN_NAME_ENTRY_URL)));
                data.setFilePath(cursor.getString(cursor.getColumnIndex(DbConstants.TableEntry.COLUMN_NAME_FILE_PATH)));
                data.setHostMinVersion(cursor.getString(cursor.getColumnIndex(DbConstants.TableEntry.COLUMN_NAME_HOST_MIN_VERSION)));
                data.setHostMaxVersion(cursor.getString(cursor.getColumnIndex(DbConstants.TableEntry.COLUMN_NAME_HOST_MAX_VERSION)));
                data.setMd5(cursor.getString(cursor.getColumnIndex(DbConstants.TableEntry.COLUMN_NAME_MD5)));
                data.setSign(cursor.getString(cursor.getColumnIndex(DbConstants.TableEntry.COLUMN_NAME_SIGN)));
                data.setPackageName(cursor.getString(cursor.getColumnIndex(DbConstants.TableEntry.COLUMN_NAME_PKG_NAME)));
                data.setVersion(cursor.getString(cursor.getColumnIndex(DbConstants.TableEntry.COLUMN_NAME_VERSION)));
                data.setUninstall(cursor.getString(cursor.getColumnIndex(DbConstants.TableEntry.COLUMN_UNINSTALL)));
                data.setUpdateV(cursor.getString(cursor.getColumnIndex(DbConstants.TableEntry.COLUMN_NAME_UPDATE_V)));
                dataList.add(data);
            } while (cursor.moveToNext());
        }
        return dataList;
    }

    /**
     * For each patch, deletes all rows whose package name and version match. Because the match
     * uses LIKE, ASCII case is ignored and any % or _ in the values acts as a wildcard. Null or
     * empty input and a missing database are no-ops.
     */
    public void deletePatches(List<HotfixPatch> patches) {
        if (db == null) {
            return;
        }
        if (patches == null || patches.isEmpty()) {
            return;
        }

        for (HotfixPatch patch : patches) {
            db.delete(DbConstants.TableEntry.TABLE_NAME, DbConstants.TableEntry.COLUMN_NAME_PKG_NAME
                            + " LIKE ? AND " + DbConstants.TableEntry.COLUMN_NAME_VERSION + " LIKE ?",
                    new String[]{patch.getPackageName(), patch.getVersion()});
        }
    }

    /**
     * Returns rows whose uninstall value is not 1, or null when there are none or the database is
     * unavailable. In SQL, NULL != 1 is not true, so a row saved with a null uninstall value is
     * returned by neither this method nor getAllUninstallPatches.
     */
    public List<HotfixPatch> getAllAvailablePatches() {
        if (db != null) {
            Cursor cursor = db.rawQuery("SELECT * FROM " + DbConstants.TableEntry.TABLE_NAME
                    + " WHERE " + DbConstants.TableEntry.COLUMN_UNINSTALL + "!=" + "1", null);
            try {
                return parseFromCursor(cursor);
            } finally {
                // Closing in finally releases the cursor even if mapping a row throws. By this
                // point parseFromCursor has already copied every value into plain objects.
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns rows whose uninstall value is 1, or null when there are none or the database is
     * unavailable.
     */
    public List<HotfixPatch> getAllUninstallPatches() {
        if (db != null) {
            Cursor cursor = db.rawQuery("SELECT * FROM " + DbConstants.TableEntry.TABLE_NAME
                    + " WHERE " + DbConstants.TableEntry.COLUMN_UNINSTALL + "=" + "1", null);
            try {
                return parseFromCursor(cursor);
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Runs inside getWritableDatabase while the constructor is still waiting for its result, so db
     * is filled in here first. The constructor then assigns the returned handle.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Logger.d(TAG, "db create");
        sqLiteDatabase.execSQL(CURRENT_CREATE_SQL);
        if (db == null) {
            db = sqLiteDatabase;
        }
    }

    /**
     * Only one schema version exists, so no migration runs and an existing table is left as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // do nothing
    }

    /**
     * Inserts a new row on every call without checking for an existing package and version. Saving
     * the same patch twice therefore leaves two rows, and later updates and deletes match both. A
     * null patch is ignored, and insert's -1 failure result is only logged.
     */
    public void saveBundle(HotfixPatch patch) {
        if (patch != null) {
            ContentValues values = new ContentValues();
            values.put(DbConstants.TableEntry.COLUMN_NAME_PKG_NAME, patch.getPackageName());
            values.put(DbConstants.TableEntry.COLUMN_NAME_DESCRIPTION, patch.getName());
            values.put(DbConstants.TableEntry.COLUMN_NAME_VERSION, patch.getVersion());
            values.put(DbConstants.TableEntry.COLUMN_NAME_UPDATE_V, patch.getUpdateV());
            values.put(DbConstants.TableEntry.COLUMN_NAME_HOST_MIN_VERSION, patch.getHostMinVersion());
            values.put(DbConstants.TableEntry.COLUMN_NAME_HOST_MAX_VERSION, patch.getHostMaxVersion());
            values.put(DbConstants.TableEntry.COLUMN_NAME_MD5, patch.getMd5());
            values.put(DbConstants.TableEntry.COLUMN_NAME_DOWNLOAD_URL, patch.getDownloadUrl());
            values.put(DbConstants.TableEntry.COLUMN_NAME_ENTRY_URL, patch.getEntryUrl());
            values.put(DbConstants.TableEntry.COLUMN_NAME_FILE_PATH, patch.getFilePath());
            values.put(DbConstants.TableEntry.COLUMN_NAME_SIGN, patch.getSign());
            values.put(DbConstants.TableEntry.COLUMN_NAME_DISABLE, patch.isDisable() ? "1" : "0");
            values.put(DbConstants.TableEntry.COLUMN_ICON_URL, patch.getIconUrl());
            values.put(DbConstants.TableEntry.COLUMN_UNINSTALL, patch.getUninstall());
            long id = db.insert(DbConstants.TableEntry.TABLE_NAME, null, values);
            Logger.d(TAG, "insert new patch " + patch.getPackageName() + "; id:" + id);
        }
    }


    /**
     * Single-patch form of updatePatches, with the same matching rules.
     */
    public void updateBundle(HotfixPatch newPatch) {
        updatePatches(Collections.singletonList(newPatch));
    }

    /**
     * Rewrites every stored field except package name and version, which serve as the lookup key
     * and cannot be changed this way. A patch with no matching row changes nothing, and no row is
     * inserted for it.
     */
    public void updatePatches(List<HotfixPatch> patches) {
        if (db == null) {
            return;
        }
        if (patches == null || patches.isEmpty()) {
            return;
        }

        for (HotfixPatch newPatch : patches) {
            ContentValues values = new ContentValues();
            values.put(DbConstants.TableEntry.COLUMN_NAME_DESCRIPTION, newPatch.getName());
            values.put(DbConstants.TableEntry.COLUMN_NAME_UPDATE_V, newPatch.getUpdateV());
            values.put(DbConstants.TableEntry.COLUMN_NAME_HOST_MIN_VERSION, newPatch.getHostMinVersion());
            values.put(DbConstants.TableEntry.COLUMN_NAME_HOST_MAX_VERSION, newPatch.getHostMaxVersion());
            values.put(DbConstants.TableEntry.COLUMN_NAME_MD5, newPatch.getMd5());
            values.put(DbConstants.TableEntry.COLUMN_NAME_DOWNLOAD_URL, newPatch.getDownloadUrl());
            values.put(DbConstants.TableEntry.COLUMN_NAME_ENTRY_URL, newPatch.getEntryUrl());
            values.put(DbConstants.TableEntry.COLUMN_NAME_FILE_PATH, newPatch.getFilePath());
            values.put(DbConstants.TableEntry.COLUMN_NAME_SIGN, newPatch.getSign());
            values.put(DbConstants.TableEntry.COLUMN_NAME_DISABLE, newPatch.isDisable() ? "1" : "0");
            values.put(DbConstants.TableEntry.COLUMN_ICON_URL, newPatch.getIconUrl());
            values.put(DbConstants.TableEntry.COLUMN_UNINSTALL, newPatch.getUninstall());
            Logger.d(TAG, "update patch " + newPatch.getPackageName() + " :" + newPatch.getVersion());
            String[] whereArgs = new String[]{newPatch.getPackageName(), newPatch.getVersion()};
            db.update(DbConstants.TableEntry.TABLE_NAME, values,
                    DbConstants.TableEntry.COLUMN_NAME_PKG_NAME + " LIKE ? AND " + DbConstants.TableEntry.COLUMN_NAME_VERSION + " LIKE ?",
                    whereArgs);
        }
    }
}
