/*
 * Upgrades the SQLite schema behind the greenDAO-generated DAOs when the database on disk is older
 * than the current schema. Android's SQLiteOpenHelper calls onUpgrade with the stored and current
 * versions. The switch on the stored version picks one block, which creates the tables that
 * version lacked and adds its missing columns with ALTER TABLE. Some blocks are shared through
 * fall-through, and the real-time table gets extra handling after the switch. Stored versions
 * below 2 or above 13 match no case and change nothing.
 */
package com.valravia.hubble.sdk.greendao.helper;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.valravia.hubble.sdk.greendao.gen.DaoMaster;
import com.valravia.hubble.sdk.greendao.gen.InstantMessageDao;
import com.valravia.hubble.sdk.greendao.gen.MessageCacheDao;
import com.valravia.hubble.sdk.greendao.gen.MessageDao;
import com.valravia.hubble.sdk.greendao.gen.PerformanceMsgDao;
import com.valravia.hubble.sdk.greendao.gen.RealTimeMessageDao;
import com.valravia.hubble.sdk.utils.Logger;

import org.greenrobot.greendao.database.StandardDatabase;

/**
 * @desc:数据库升级类
 */
public class HubbleDatabaseOpenHelper extends DaoMaster.OpenHelper {
    /**
     * Log tag for the version trace and for the ALTER failures caught below.
     */
    private static final String TAG = "DbHelper";

    public HubbleDatabaseOpenHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * Lets callers supply a CursorFactory for this database, handed as given to the parent helper.
     */
    public HubbleDatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logging both versions first means a failed upgrade still leaves a record of which path
        // it started on.
        Logger.d(TAG, "oldVersion=" + String.valueOf(oldVersion) + "  newVersion=" + String.valueOf(newVersion));
        // Each case brings a database at that stored version up to the current schema by itself.
        // Cases 2 to 11 end in break and get the real-time table after the switch. 12 runs on into 13.
        switch (oldVersion){
            case 2:
                // Passing true to createTable asks greenDAO for the if-not-exists form, so a table
                // that is already there is kept rather than failing the upgrade. Each call wraps
                // the raw SQLiteDatabase in a new StandardDatabase because the generated DAO
                // methods take greenDAO's Database type.
                MessageDao.createTable(new StandardDatabase(db), true);
                PerformanceMsgDao.createTable(new StandardDatabase(db), true);
                MessageCacheDao.createTable(new StandardDatabase(db), true);
                InstantMessageDao.createTable(new StandardDatabase(db), true);
                break;
            case 3:
                PerformanceMsgDao.createTable(new StandardDatabase(db), true);
                MessageCacheDao.createTable(new StandardDatabase(db), true);
                InstantMessageDao.createTable(new StandardDatabase(db), true);
                // Each ALTER TABLE adds one column with no default, so rows written before the
                // upgrade hold NULL in it. SQLite rejects adding a column that already exists, and
                // outside a try block that exception leaves onUpgrade. Android runs onUpgrade
                // inside a transaction, so such a failure rolls back the whole upgrade and the
                // stored version stays unchanged.
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"M_HABO_TIME"+"\"" +" INTEGER");
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"M_EXTRA_PARAM"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"M_RETRY"+"\"" +" INTEGER");
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"M_IDX"+"\"" +" INTEGER");
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"TRACE"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"EVENT_ID"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"BIZ_NAME"+"\"" +" TEXT");
                break;
            case 4:
                // Unlike case 3, this case adds neither M_HABO_TIME nor M_EXTRA_PARAM, so a
                // version-4 database must already have both.
                PerformanceMsgDao.createTable(new StandardDatabase(db), true);
                MessageCacheDao.createTable(new StandardDatabase(db), true);
                InstantMessageDao.createTable(new StandardDatabase(db), true);
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"M_RETRY"+"\"" +" INTEGER");
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"M_IDX"+"\"" +" INTEGER");
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"TRACE"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"EVENT_ID"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"BIZ_NAME"+"\"" +" TEXT");
                break;
            case 5:
                PerformanceMsgDao.createTable(new StandardDatabase(db), true);
                MessageCacheDao.createTable(new StandardDatabase(db), true);
                InstantMessageDao.createTable(new StandardDatabase(db), true);
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"M_IDX"+"\"" +" INTEGER");
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"TRACE"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"EVENT_ID"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"BIZ_NAME"+"\"" +" TEXT");
                break;
            case 6:
                // performance_message is not created here but altered, gaining IDX, TRACE,
                // EVENT_ID and BIZ_NAME. The order between tables does not matter because each
                // statement touches one column of one table.
                MessageCacheDao.createTable(new StandardDatabase(db), true);
                InstantMessageDao.createTable(new StandardDatabase(db), true);
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"M_IDX"+"\"" +" INTEGER");
                db.execSQL("ALTER TABLE performance_message ADD COLUMN "+ "\""+"IDX"+"\"" +" INTEGER");
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"TRACE"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE performance_message ADD COLUMN "+ "\""+"TRACE"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"EVENT_ID"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE performance_message ADD COLUMN "+ "\""+"EVENT_ID"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"BIZ_NAME"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE performance_message ADD COLUMN "+ "\""+"BIZ_NAME"+"\"" +" TEXT");
                break;
            case 7:
                // cache_message is treated as existing and gets IDX, EVENT_ID and BIZ_NAME. No
                // TRACE column is added to it in this case or any later one.
                InstantMessageDao.createTable(new StandardDatabase(db), true);
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"M_IDX"+"\"" +" INTEGER");
                db.execSQL("ALTER TABLE cache_message ADD COLUMN "+ "\""+"IDX"+"\"" +" INTEGER");
                db.execSQL("ALTER TABLE performance_message ADD COLUMN "+ "\""+"IDX"+"\"" +" INTEGER");
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"TRACE"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE performance_message ADD COLUMN "+ "\""+"TRACE"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"EVENT_ID"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE cache_message ADD COLUMN "+ "\""+"EVENT_ID"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE performance_message ADD COLUMN "+ "\""+"EVENT_ID"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"BIZ_NAME"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE cache_message ADD COLUMN "+ "\""+"BIZ_NAME"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE performance_message ADD COLUMN "+ "\""+"BIZ_NAME"+"\"" +" TEXT");
                break;
            case 8:
            // Versions 8 and 9 share one path, since case 8 has no statements of its own.
            case 9:
                // If one TRACE addition fails, for example because the column exists, the error is
                // logged and the upgrade goes on. The statements after it inside the try are
                // skipped, so when new_message already has TRACE, neither performance_message nor
                // instant_message gets it here.
                try {
                    db.execSQL("ALTER TABLE new_message ADD COLUMN " + "\"" + "TRACE" + "\"" + " TEXT");
                    db.execSQL("ALTER TABLE performance_message ADD COLUMN " + "\"" + "TRACE" + "\"" + " TEXT");
                    db.execSQL("ALTER TABLE instant_message ADD COLUMN " + "\"" + "TRACE" + "\"" + " TEXT");
                } catch (SQLException e) {
                    e.printStackTrace();
                    Logger.e(TAG, "9 -> 10 error: " + e.getMessage());
                }
                // These statements sit outside the guard, so a failure here propagates and aborts
                // the upgrade.
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"EVENT_ID"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE cache_message ADD COLUMN "+ "\""+"EVENT_ID"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE performance_message ADD COLUMN "+ "\""+"EVENT_ID"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE instant_message ADD COLUMN "+ "\""+"EVENT_ID"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"BIZ_NAME"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE cache_message ADD COLUMN "+ "\""+"BIZ_NAME"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE performance_message ADD COLUMN "+ "\""+"BIZ_NAME"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE instant_message ADD COLUMN "+ "\""+"BIZ_NAME"+"\"" +" TEXT");
                break;
            case 10:
            case 11:
                // Same pattern one step later: the EVENT_ID additions are guarded and the BIZ_NAME
                // ones are not.
                try {
                    db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"EVENT_ID"+"\"" +" TEXT");
                    db.execSQL("ALTER TABLE cache_message ADD COLUMN "+ "\""+"EVENT_ID"+"\"" +" TEXT");
                    db.execSQL("ALTER TABLE performance_message ADD COLUMN "+ "\""+"EVENT_ID"+"\"" +" TEXT");
                    db.execSQL("ALTER TABLE instant_message ADD COLUMN "+ "\""+"EVENT_ID"+"\"" +" TEXT");
                } catch (SQLException e) {
                    e.printStackTrace();
                    Logger.e(TAG, "11 -> 12 error: " + e.getMessage());
                }
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"BIZ_NAME"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE cache_message ADD COLUMN "+ "\""+"BIZ_NAME"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE performance_message ADD COLUMN "+ "\""+"BIZ_NAME"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE instant_message ADD COLUMN "+ "\""+"BIZ_NAME"+"\"" +" TEXT");
                break;
            // There is no break, so after adding BIZ_NAME this case falls into case 13 and creates
            // the real-time table there.
            case 12:
                db.execSQL("ALTER TABLE new_message ADD COLUMN "+ "\""+"BIZ_NAME"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE cache_message ADD COLUMN "+ "\""+"BIZ_NAME"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE performance_message ADD COLUMN "+ "\""+"BIZ_NAME"+"\"" +" TEXT");
                db.execSQL("ALTER TABLE instant_message ADD COLUMN "+ "\""+"BIZ_NAME"+"\"" +" TEXT");
            case 13:
                // Reached by stored version 13 directly and by 12 through fall-through; default
                // then ends the switch.
                RealTimeMessageDao.createTable(new StandardDatabase(db), true);
            default:
                break;
        }
        // The range matches exactly the cases that break before case 13, so each stored version
        // from 2 to 13 reaches createTable once.
        if (oldVersion >= 2 && oldVersion <= 11) {
            RealTimeMessageDao.createTable(new StandardDatabase(db), true);
        }
    }
}
