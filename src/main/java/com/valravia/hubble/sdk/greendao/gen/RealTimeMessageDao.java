/*
 * Maps RealTimeMessage objects to rows of the SQLite table realtime_message and back, as a
 * greenDAO DAO. createTable and dropTable manage the table schema. The two bindValues overloads
 * copy an entity's fields into insert or update statement parameters 1 to 21. readKey and the two
 * readEntity methods rebuild entities from cursor columns offset+0 to offset+20. Properties
 * describes the same columns for queries. One column order is shared by the CREATE TABLE text, the
 * 1-based bind indexes, the 0-based cursor offsets and the Property ordinals, so adding or moving
 * a column means editing all four together.
 */
package com.valravia.hubble.sdk.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valravia.hubble.sdk.realtime.RealTimeMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Entities are keyed by a nullable Long id; a null id means the entity has no row yet.
 */
public class RealTimeMessageDao extends AbstractDao<RealTimeMessage, Long> {

    /**
     * The same table name is repeated as a literal in createTable and dropTable, so a rename must
     * change all three places.
     */
    public static final String TABLENAME = "realtime_message";

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands null to
     * each entity it attaches.
     */
    private DaoSession daoSession;

    public RealTimeMessageDao(DaoConfig config) {
        super(config);
    }

    public RealTimeMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * The order of the columns here sets each column's position, and every other method in this
     * class relies on that order. The four primitive fields (mTime, mHaboTime, mRetry, mIdx) are
     * NOT NULL because bindValues always binds them. The text columns allow NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "realtime_message", so calling it again on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"realtime_message\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"M_TIME\" INTEGER NOT NULL ," + // 1: mTime
                "\"M_HABO_TIME\" INTEGER NOT NULL ," + // 2: mHaboTime
                "\"M_EVENT_TYPE\" TEXT," + // 3: mEventType
                "\"M_CUSTOM_PARAM\" TEXT," + // 4: mCustomParam
                "\"M_APP_VERSION\" TEXT," + // 5: mAppVersion
                "\"M_APP_CHANNEL\" TEXT," + // 6: mAppChannel
                "\"M_USEER_ID\" TEXT," + // 7: mUseerId
                "\"M_USER_CITY_ID\" TEXT," + // 8: mUserCityId
                "\"M_USER_LONGITUDE\" TEXT," + // 9: mUserLongitude
                "\"M_USER_LATITUDE\" TEXT," + // 10: mUserLatitude
                "\"M_USER_ROLE\" TEXT," + // 11: mUserRole
                "\"M_APP_TYPE\" TEXT," + // 12: mAppType
                "\"M_DEVICE_PLATFORM\" TEXT," + // 13: mDevicePlatform
                "\"M_ENVIRONMENT\" TEXT," + // 14: mEnvironment
                "\"M_RETRY\" INTEGER NOT NULL ," + // 15: mRetry
                "\"M_EXTRA_PARAM\" TEXT," + // 16: mExtraParam
                "\"M_IDX\" INTEGER NOT NULL ," + // 17: mIdx
                "\"TRACE\" TEXT," + // 18: trace
                "\"EVENT_ID\" TEXT," + // 19: eventId
                "\"BIZ_NAME\" TEXT);"); // 20: bizName
    }

    /**
     * Drops the table and every stored message in it. With ifExists false, SQLite reports an error
     * if the table is absent.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"realtime_message\"";
        db.execSQL(sql);
    }

    /**
     * Parameter index is the column position plus one; for example bizName sits at position 20 in
     * the table, so it binds to index 21.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RealTimeMessage entity) {
        // Statements may be reused across entities, and null fields below are skipped rather than
        // bound. Clearing first makes each skipped parameter NULL instead of leaving a value from
        // the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next id to the INTEGER PRIMARY
        // KEY AUTOINCREMENT column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive getters cannot return null, so these fields are bound without a check,
        // matching their NOT NULL columns.
        stmt.bindLong(2, entity.getMTime());
        stmt.bindLong(3, entity.getMHaboTime());

        String mEventType = entity.getMEventType();
        if (mEventType != null) {
            stmt.bindString(4, mEventType);
        }

        String mCustomParam = entity.getMCustomParam();
        if (mCustomParam != null) {
            stmt.bindString(5, mCustomParam);
        }

        String mAppVersion = entity.getMAppVersion();
        if (mAppVersion != null) {
            stmt.bindString(6, mAppVersion);
        }

        String mAppChannel = entity.getMAppChannel();
        if (mAppChannel != null) {
            stmt.bindString(7, mAppChannel);
        }

        String mUseerId = entity.getMUseerId();
        if (mUseerId != null) {
            stmt.bindString(8, mUseerId);
        }

        String mUserCityId = entity.getMUserCityId();
        if (mUserCityId != null) {
            stmt.bindString(9, mUserCityId);
        }

        String mUserLongitude = entity.getMUserLongitude();
        if (mUserLongitude != null) {
            stmt.bindString(10, mUserLongitude);
        }

        String mUserLatitude = entity.getMUserLatitude();
        if (mUserLatitude != null) {
            stmt.bindString(11, mUserLatitude);
        }

        String mUserRole = entity.getMUserRole();
        if (mUserRole != null) {
            stmt.bindString(12, mUserRole);
        }

        String mAppType = entity.getMAppType();
        if (mAppType != null) {
            stmt.bindString(13, mAppType);
        }

        String mDevicePlatform = entity.getMDevicePlatform();
        if (mDevicePlatform != null) {
            stmt.bindString(14, mDevicePlatform);
        }

        String mEnvironment = entity.getMEnvironment();
        if (mEnvironment != null) {
            stmt.bindString(15, mEnvironment);
        }
        // The int retry count is widened to long for bindLong; readEntity reads it back with
        // getInt.
        stmt.bindLong(16, entity.getMRetry());

        String mExtraParam = entity.getMExtraParam();
        if (mExtraParam != null) {
            stmt.bindString(17, mExtraParam);
        }
        stmt.bindLong(18, entity.getMIdx());

        String trace = entity.getTrace();
        if (trace != null) {
            stmt.bindString(19, trace);
        }

        String eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindString(20, eventId);
        }

        String bizName = entity.getBizName();
        if (bizName != null) {
            stmt.bindString(21, bizName);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement. The
     * two overloads must keep identical index-to-field pairs.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RealTimeMessage entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMTime());
        stmt.bindLong(3, entity.getMHaboTime());

        String mEventType = entity.getMEventType();
        if (mEventType != null) {
            stmt.bindString(4, mEventType);
        }

        String mCustomParam = entity.getMCustomParam();
        if (mCustomParam != null) {
            stmt.bindString(5, mCustomParam);
        }

        String mAppVersion = entity.getMAppVersion();
        if (mAppVersion != null) {
            stmt.bindString(6, mAppVersion);
        }

        String mAppChannel = entity.getMAppChannel();
        if (mAppChannel != null) {
            stmt.bindString(7, mAppChannel);
        }

        String mUseerId = entity.getMUseerId();
        if (mUseerId != null) {
            stmt.bindString(8, mUseerId);
        }

        String mUserCityId = entity.getMUserCityId();
        if (mUserCityId != null) {
            stmt.bindString(9, mUserCityId);
        }

        String mUserLongitude = entity.getMUserLongitude();
        if (mUserLongitude != null) {
            stmt.bindString(10, mUserLongitude);
        }

        String mUserLatitude = entity.getMUserLatitude();
        if (mUserLatitude != null) {
            stmt.bindString(11, mUserLatitude);
        }

        String mUserRole = entity.getMUserRole();
        if (mUserRole != null) {
            stmt.bindString(12, mUserRole);
        }

        String mAppType = entity.getMAppType();
        if (mAppType != null) {
            stmt.bindString(13, mAppType);
        }

        String mDevicePlatform = entity.getMDevicePlatform();
        if (mDevicePlatform != null) {
            stmt.bindString(14, mDevicePlatform);
        }

        String mEnvironment = entity.getMEnvironment();
        if (mEnvironment != null) {
            stmt.bindString(15, mEnvironment);
        }
        stmt.bindLong(16, entity.getMRetry());

        String mExtraParam = entity.getMExtraParam();
        if (mExtraParam != null) {
            stmt.bindString(17, mExtraParam);
        }
        stmt.bindLong(18, entity.getMIdx());

        String trace = entity.getTrace();
        if (trace != null) {
            stmt.bindString(19, trace);
        }

        String eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindString(20, eventId);
        }

        String bizName = entity.getBizName();
        if (bizName != null) {
            stmt.bindString(21, bizName);
        }
    }

    /**
     * offset is the index of this entity's first column in the cursor; for example it is non-zero
     * when the cursor also holds other tables' columns ahead of these.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check is needed because getLong on a NULL column returns 0 rather than null,
        // which would look like a real key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds the entity through its all-fields constructor, so the argument order here must match
     * that constructor's parameter order. With offset 5, for example, mTime is read from column 6
     * and bizName from column 25.
     */
    @Override
    public RealTimeMessage readEntity(Cursor cursor, int offset) {
        // The NOT NULL columns are read with getLong or getInt without an isNull check. Nullable
        // columns map NULL to a Java null.
        RealTimeMessage entity = new RealTimeMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // mTime
                cursor.getLong(offset + 2), // mHaboTime
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mEventType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mCustomParam
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mAppVersion
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mAppChannel
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mUseerId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mUserCityId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // mUserLongitude
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // mUserLatitude
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mUserRole
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // mAppType
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // mDevicePlatform
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // mEnvironment
                cursor.getInt(offset + 15), // mRetry
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // mExtraParam
                cursor.getLong(offset + 17), // mIdx
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // trace
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // eventId
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // bizName
        );
        return entity;
    }

    /**
     * Refreshes an existing instance in place, overwriting every field, including id, from the
     * cursor row.
     */
    @Override
    public void readEntity(Cursor cursor, RealTimeMessage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMTime(cursor.getLong(offset + 1));
        entity.setMHaboTime(cursor.getLong(offset + 2));
        entity.setMEventType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMCustomParam(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMAppVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMAppChannel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMUseerId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMUserCityId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMUserLongitude(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMUserLatitude(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMUserRole(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMAppType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMDevicePlatform(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMEnvironment(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // M_RETRY is read with getInt, so a stored value beyond the int range would not come back
        // intact.
        entity.setMRetry(cursor.getInt(offset + 15));
        entity.setMExtraParam(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMIdx(cursor.getLong(offset + 17));
        entity.setTrace(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setEventId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setBizName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    /**
     * After an insert, rowId is the new row's _id, because an INTEGER PRIMARY KEY column aliases
     * SQLite's rowid. For example, an insert that returns rowId 42 sets the entity's id to 42, so
     * later updates and deletes find that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(RealTimeMessage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for an entity that has not been inserted yet.
     */
    @Override
    public Long getKey(RealTimeMessage entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity directly, so callers must pass a non-null entity.
     */
    @Override
    public boolean hasKey(RealTimeMessage entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true marks these entities as updatable in place rather than insert-only.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * The base class attaches the entity first; the entity then receives the session held by this
     * DAO, which is null when the one-argument constructor was used.
     */
    @Override
    protected final void attachEntity(RealTimeMessage entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Each Property gives the column's ordinal, Java type, field name, primary-key flag and column
     * name. Query conditions are built from these, and the ordinals equal the cursor offsets used
     * in readEntity.
     */
    public static class Properties {

        /**
         * Id is the only property flagged as primary key; it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MTime = new Property(1, long.class, "mTime", false, "M_TIME");
        public final static Property MHaboTime = new Property(2, long.class, "mHaboTime", false, "M_HABO_TIME");
        public final static Property MEventType = new Property(3, String.class, "mEventType", false, "M_EVENT_TYPE");
        public final static Property MCustomParam = new Property(4, String.class, "mCustomParam", false, "M_CUSTOM_PARAM");
        public final static Property MAppVersion = new Property(5, String.class, "mAppVersion", false, "M_APP_VERSION");
        public final static Property MAppChannel = new Property(6, String.class, "mAppChannel", false, "M_APP_CHANNEL");
        public final static Property MUseerId = new Property(7, String.class, "mUseerId", false, "M_USEER_ID");
        public final static Property MUserCityId = new Property(8, String.class, "mUserCityId", false, "M_USER_CITY_ID");
        public final static Property MUserLongitude = new Property(9, String.class, "mUserLongitude", false, "M_USER_LONGITUDE");
        public final static Property MUserLatitude = new Property(10, String.class, "mUserLatitude", false, "M_USER_LATITUDE");
        public final static Property MUserRole = new Property(11, String.class, "mUserRole", false, "M_USER_ROLE");
        public final static Property MAppType = new Property(12, String.class, "mAppType", false, "M_APP_TYPE");
        public final static Property MDevicePlatform = new Property(13, String.class, "mDevicePlatform", false, "M_DEVICE_PLATFORM");
        public final static Property MEnvironment = new Property(14, String.class, "mEnvironment", false, "M_ENVIRONMENT");
        public final static Property MRetry = new Property(15, int.class, "mRetry", false, "M_RETRY");
        public final static Property MExtraParam = new Property(16, String.class, "mExtraParam", false, "M_EXTRA_PARAM");
        public final static Property MIdx = new Property(17, long.class, "mIdx", false, "M_IDX");
        public final static Property Trace = new Property(18, String.class, "trace", false, "TRACE");
        public final static Property EventId = new Property(19, String.class, "eventId", false, "EVENT_ID");
        public final static Property BizName = new Property(20, String.class, "bizName", false, "BIZ_NAME");
    }

}
