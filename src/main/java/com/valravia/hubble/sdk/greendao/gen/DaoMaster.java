/*
 * Ties together the greenDAO schema for five entity DAOs at schema version 14. Static helpers
 * create or drop each table, and the constructor registers each DAO class so its config lands in
 * daoConfigMap. newSession then hands that map to a DaoSession. OpenHelper creates every table
 * when the database is first created, while DevOpenHelper handles any version change by dropping
 * and recreating all tables, which discards stored rows. newDevSession combines the two, opening a
 * writable database through DevOpenHelper.
 */
package com.valravia.hubble.sdk.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

@SuppressWarnings("all")
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers; a higher value than the one stored in an existing database
     * triggers onUpgrade.
     */
    public static final int SCHEMA_VERSION = 14;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The ifNotExists flag is forwarded to every table, letting the create skip tables that
        // already exist.
        InstantMessageDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        MessageCacheDao.createTable(db, ifNotExists);
        RealTimeMessageDao.createTable(db, ifNotExists);
        PerformanceMsgDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        InstantMessageDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        MessageCacheDao.dropTable(db, ifExists);
        RealTimeMessageDao.dropTable(db, ifExists);
        PerformanceMsgDao.dropTable(db, ifExists);
    }

    /**
     * Each call builds a new helper, database handle and session.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android SQLiteDatabase in greenDAO's StandardDatabase so the rest of the class
        // works against the Database interface.
        this(new StandardDatabase(db));
    }

    /**
     * Registration fills daoConfigMap. DaoSession looks up and clones an entry for each of these
     * classes, so a class missing here would leave a null there.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(InstantMessageDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(MessageCacheDao.class);
        registerDaoClass(RealTimeMessageDao.class);
        registerDaoClass(PerformanceMsgDao.class);
    }

    /**
     * Uses a session-scoped identity cache, so one row loaded twice in this session yields the
     * same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience class for dev sqdb setup (Session scoped).
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so that tables absent in the old schema do not make the drop fail.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Creates all tables in onCreate.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only on a database with no tables yet.
            createAllTables(db, false);
        }
    }

}
