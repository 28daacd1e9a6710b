/*
 * Stores bundles in a SQLite table through SQLiteOpenHelper, with package name plus version
 * identifying a bundle's rows. The constructor opens the writable database at once; on a new file
 * onCreate builds the table and moves any JSON list kept in shared preferences under "bundles"
 * into rows, then drops that entry. Each public method returns early or returns null when the
 * database failed to open. Reads split rows by the uninstall column, and updates and deletes match
 * rows with LIKE on package name and version.
 */
package com.callaria.pkgmanager.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.callaria.pkgmanager.GTPkgManager;
import com.callaria.pkgmanager.bundle.GTBundle;
import com.callaria.pkgmanager.bundle.GTBundleInfo;
import com.callaria.pkgmanager.db.DbConstants.TableEntry;
import com.callaria.pkgmanager.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BundleSQLiteHelper extends SQLiteOpenHelper {
    /**
     * Passed to SQLiteOpenHelper; opening a file at version 1 triggers onUpgrade with i equal to
     * 1.
     */
    private static final int DB_VERSION = 2;
    private static final String TAG = "PkgManagerSQL";

    private Context context;
    /**
     * Set by the constructor or, during first creation, by onCreate; stays null if opening failed.
     */
    private SQLiteDatabase database = null;

    /**
     * Same columns as DbConstants.CREATE_TABLE_V2, including host_max_version.
     */
    private static final String CREATE_TABLE_SQL =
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

    public BundleSQLiteHelper(Context context) {
        super(context, DbConstants.DB_NAME, null, DB_VERSION);
        this.context = context;
        try {
            // Opening here runs onCreate or onUpgrade as needed; a failure is only printed in
            // debug builds and leaves database null.
            this.database = this.getWritableDatabase();
        } catch (Exception e) {
            if (GTPkgManager.DEBUG) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Runs only from onCreate, so the preferences list is imported once, when the table is first
     * built.
     */
    private void firstLoadFromPrefs() {
        SharedPreferences pm = context.getSharedPreferences("pkg_manager", Context.MODE_PRIVATE);
        String bundleJSON = pm.getString("bundles", null);
        if (!TextUtils.isEmpty(bundleJSON)) {
            GTBundleInfo info = GTBundleInfo.fromJSON(bundleJSON);
            if (info != null) {
                // Inserts go through saveBundles, which needs the database field already set.
                saveBundles(info.bundles());
            }
        }

        // Removed whether or not parsing succeeded, so an unreadable entry is dropped and not
        // retried.
        pm.edit().remove("bundles").apply();
    }

    private List<GTBundle> cursorToBundles(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        GTBundle bundle = null;
        cursor.moveToFirst();
        // An empty result returns null, not an empty list.
        if (cursor.moveToFirst()) {
            List<GTBundle> list = new ArrayList<>();
            do {
                bundle = new GTBundle();
                // The icon, disable and sign setters create ext, so every bundle read here has
                // one.
                bundle.setIconUrl(cursor.getString(cursor.getColumnIndex(TableEntry.COLUMN_ICON_URL)));
                // The description column holds the bundle's name.
                bundle.setName(cursor.getString(cursor.getColumnIndex(TableEntry.COLUMN_DESCRIPTION)));

                bundle.setDisable(cursor.getString(cursor.getColumnIndex(TableEntry.COLUMN_DISABLE)));
                bundle.setDownloadUrl(cursor.getString(cursor.getColumnIndex(TableEntry.COLUMN_DOWNLOAD_URL)));
                bundle.setEntryUrl(cursor.getString(cursor.getColumnIndex(TableEntry.COLUMN_ENTRY_URL)));
                bundle.setFilePath(cursor.getString(cursor.getColumnIndex(TableEntry.COLUMN_FILE_PATH)));
                bundle.setHostMinVersion(cursor.getString(cursor.getColumnIndex(TableEntry.COLUMN_HOST_MIN_VERSION)));
                bundle.setHostMaxVersion(cursor.getString(cursor.getColumnIndex(TableEntry.COLUMN_HOST_MAX_VERSION)));
                // setMd5 skips null or empty values, so an empty column leaves md5 null.
                bundle.setMd5(cursor.getString(cursor.getColumnIndex(TableEntry.COLUMN_MD5)));
                bundle.setSign(cursor.getString(cursor.getColumnIndex(TableEntry.COLUMN_SIGN)));
                bundle.setPackageName(cursor.getString(cursor.getColumnIndex(TableEntry.COLUMN_PACKAGE_NAME)));
                bundle.setVersion(cursor.getString(cursor.getColumnIndex(TableEntry.COLUMN_VERSION)));

                bundle.setUninstall(cursor.getString(cursor.getColumnIndex(TableEntry.COLUMN_UNINSTALL)));
                bundle.setUpdateV(cursor.getString(cursor.getColumnIndex(TableEntry.COLUMN_UPDATE_V)));

                list.add(bundle);
            } while (cursor.moveToNext());

            return list;
        }

        return null;
    }

    public void deleteBundles(List<GTBundle> bundles) {
        if (database == null || bundles == null || bundles.isEmpty()) {
            return;
        }

        for (GTBundle bundle : bundles) {
            // LIKE treats % and _ in the values as wildcards and is case-insensitive for ASCII in
            // SQLite, so one call can remove more than the exact package/version rows.
            database.delete(TableEntry.TABLE_NAME, TableEntry.COLUMN_PACKAGE_NAME + " LIKE ? AND "
                            + TableEntry.COLUMN_VERSION + " LIKE ?",
                    new String[]{bundle.getPackageName(), bundle.getVersion()});
        }
    }

    public List<GTBundle> getAllAvailableBundles() {
        if (database == null) {
            return null;
        }
        // The TEXT column is compared as text with 1, so "0" rows match; rows whose uninstall is
        // NULL satisfy neither this query nor the one in getAllUninstallBundles.
        Cursor cursor =
                database.rawQuery("SELECT * FROM " + TableEntry.TABLE_NAME +
                        " WHERE " + TableEntry.COLUMN_UNINSTALL + "!=1", null);
        try {
            return cursorToBundles(cursor);
        } finally {
            // The cursor is closed only after every row was copied into GTBundle objects.
            cursor.close();
        }
    }

    public List<GTBundle> getAllUninstallBundles() {
        if (database != null) {
            Cursor cursor =
                    database.rawQuery("SELECT * FROM " + TableEntry.TABLE_NAME +
                            " WHERE " + TableEntry.COLUMN_UNINSTALL + "=1", null);
            try {
                return cursorToBundles(cursor);
            } finally {
                cursor.close();
            }
        }

        return null;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Logger.d(TAG, "db create");
        sqLiteDatabase.execSQL(CREATE_TABLE_SQL);
        // During the constructor's getWritableDatabase call the field is still null, so it must be
        // set here before firstLoadFromPrefs, or saveBundles would return without inserting.
        if (this.database == null) {
            this.database = sqLiteDatabase;
        }

        firstLoadFromPrefs();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // A version 1 table lacks host_max_version; this adds it at the end of the table.
        if (i < 2) {
            //host_max_version
            db.execSQL(DbConstants.ALTER_ADD_HOST_MAX_VERSION);
        }
    }

    public void saveBundle(GTBundle bundle) {
        if (bundle == null) {
            return;
        }
        saveBundles(Collections.singletonList(bundle));
    }

    /**
     * Always inserts; it does not look for an existing row, so saving the same package and version
     * twice leaves two rows that later updates and deletes both hit.
     */
    public void saveBundles(List<GTBundle> bundles) {
        if (database == null) {
            return;
        }
        long id;
        for (GTBundle bundle : bundles) {
            ContentValues values = new ContentValues();
            values.put(TableEntry.COLUMN_PACKAGE_NAME, bundle.getPackageName());
            values.put(TableEntry.COLUMN_DESCRIPTION, bundle.getName());
            values.put(TableEntry.COLUMN_VERSION, bundle.getVersion());
            values.put(TableEntry.COLUMN_UPDATE_V, bundle.getUpdateV());
            values.put(TableEntry.COLUMN_HOST_MIN_VERSION, bundle.getHostMinVersion());
            values.put(TableEntry.COLUMN_HOST_MAX_VERSION, bundle.getHostMaxVersion());
            values.put(TableEntry.COLUMN_MD5, bundle.getMd5());
            values.put(TableEntry.COLUMN_DOWNLOAD_URL, bundle.getDownloadUrl());
            values.put(TableEntry.COLUMN_ENTRY_URL, bundle.getEntryUrl());
            values.put(TableEntry.COLUMN_FILE_PATH, bundle.getFilePath());
            values.put(TableEntry.COLUMN_SIGN, bundle.getSign());
            // Normalized from isDisable, so any flag other than "1" is stored as "0".
            values.put(TableEntry.COLUMN_DISABLE, bundle.isDisable() ? "1" : "0");
            values.put(TableEntry.COLUMN_ICON_URL, bundle.getIconUrl());
            values.put(TableEntry.COLUMN_UNINSTALL, bundle.getUninstall());

            // SQLiteDatabase.insert returns -1 on failure; that id is only logged.
            id = database.insert(TableEntry.TABLE_NAME, null, values);
            Logger.d(TAG, "insert new bundle " + bundle.getPackageName() + "; id:" + id);
        }
    }

    public void updateBundle(GTBundle bundle) {
        updateBundles(Collections.singletonList(bundle));
    }

    public void updateBundles(List<GTBundle> bundles) {
        if (database == null || bundles == null || bundles.isEmpty()) {
            return;
        }

        for (GTBundle bundle : bundles) {
            ContentValues values = new ContentValues();
            // Package name and version are left out because they form the WHERE key below.
            values.put(TableEntry.COLUMN_DESCRIPTION, bundle.getName());
            values.put(TableEntry.COLUMN_UPDATE_V, bundle.getUpdateV());
            values.put(TableEntry.COLUMN_HOST_MIN_VERSION, bundle.getHostMinVersion());
            values.put(TableEntry.COLUMN_HOST_MAX_VERSION, bundle.getHostMaxVersion());
            values.put(TableEntry.COLUMN_MD5, bundle.getMd5());
            values.put(TableEntry.COLUMN_DOWNLOAD_URL, bundle.getDownloadUrl());
            values.put(TableEntry.COLUMN_ENTRY_URL, bundle.getEntryUrl());
            values.put(TableEntry.COLUMN_FILE_PATH, bundle.getFilePath());
            values.put(TableEntry.COLUMN_SIGN, bundle.getSign());
            values.put(TableEntry.COLUMN_DISABLE, bundle.isDisable() ? "1" : "0");
            values.put(TableEntry.COLUMN_ICON_URL, bundle.getIconUrl());
            values.put(TableEntry.COLUMN_UNINSTALL, bundle.getUninstall());

            Logger.d(TAG, "update bundle " + bundle.getPackageName() + " :" + bundle.getVersion());
            String selections[] = new String[]{bundle.getPackageName(), bundle.getVersion()};
            // Every row matching both LIKE patterns gets these values; no matching row means
            // nothing changes and nothing is inserted.
            database.update(TableEntry.TABLE_NAME, values,
                    TableEntry.COLUMN_PACKAGE_NAME + " LIKE ? AND " + TableEntry.COLUMN_VERSION + " LIKE ?",
                    selections);
        }
    }
}
