/*
 * Maps PerformanceMsg objects to rows of the SQLite table "performance_message" through greenDAO's
 * AbstractDao, with a Long primary key. The Properties ordinals, the column order in createTable,
 * the 1-based bind indexes in both bindValues overloads and the cursor offsets in readKey and
 * readEntity all describe the same 21-column layout, so they have to change together. Writes go
 * entity → bindValues → statement, and after an insert the new row id comes back through
 * updateKeyAfterInsert. Reads go cursor → readEntity → attachEntity, which hands the stored
 * DaoSession to each loaded entity.
 */
package com.valravia.hubble.sdk.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valravia.hubble.sdk.shunt.performance.PerformanceMsg;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "performance_message".
*/
public class PerformanceMsgDao extends AbstractDao<PerformanceMsg, Long> {

    /**
     * Table name for this DAO; createTable and dropTable spell the same name as literals, so a
     * rename has to touch all three.
     */
    public static final String TABLENAME = "performance_message";

    /**
     * Properties of entity PerformanceMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal used by readEntity (cursor offset + ordinal)
         * and by bindValues (ordinal + 1). Id is the only primary-key property and maps to the
         * "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Properties typed with a primitive class (long.class, int.class) are created as NOT NULL
         * columns and are always bound. String properties map to nullable TEXT columns.
         */
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property HubbleTime = new Property(2, long.class, "hubbleTime", false, "HUBBLE_TIME");
        public final static Property EventType = new Property(3, String.class, "eventType", false, "EVENT_TYPE");
        public final static Property CustomParam = new Property(4, String.class, "customParam", false, "CUSTOM_PARAM");
        public final static Property AppVersion = new Property(5, String.class, "appVersion", false, "APP_VERSION");
        public final static Property AppChannel = new Property(6, String.class, "appChannel", false, "APP_CHANNEL");
        public final static Property UserId = new Property(7, String.class, "userId", false, "USER_ID");
        public final static Property UserCityId = new Property(8, String.class, "userCityId", false, "USER_CITY_ID");
        public final static Property UserLongitude = new Property(9, String.class, "userLongitude", false, "USER_LONGITUDE");
        public final static Property UserLatitude = new Property(10, String.class, "userLatitude", false, "USER_LATITUDE");
        public final static Property UserRole = new Property(11, String.class, "userRole", false, "USER_ROLE");
        public final static Property AppType = new Property(12, String.class, "appType", false, "APP_TYPE");
        public final static Property DevicePlatform = new Property(13, String.class, "devicePlatform", false, "DEVICE_PLATFORM");
        public final static Property Environment = new Property(14, String.class, "environment", false, "ENVIRONMENT");
        /**
         * Retry is a primitive int, so it is stored as INTEGER NOT NULL and bound through bindLong
         * after widening.
         */
        public final static Property Retry = new Property(15, int.class, "retry", false, "RETRY");
        public final static Property ExtraParam = new Property(16, String.class, "extraParam", false, "EXTRA_PARAM");
        /**
         * Idx is a primitive long like Time and HubbleTime, so it is always written and read
         * without a null check.
         */
        public final static Property Idx = new Property(17, long.class, "idx", false, "IDX");
        public final static Property Trace = new Property(18, String.class, "trace", false, "TRACE");
        public final static Property EventId = new Property(19, String.class, "eventId", false, "EVENT_ID");
        public final static Property BizName = new Property(20, String.class, "bizName", false, "BIZ_NAME");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * each entity.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session; entities attached by this instance get a null session.
     */
    public PerformanceMsgDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so attachEntity can give it to every entity this DAO loads or inserts.
     */
    public PerformanceMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ..."; with
        // false, running it against an existing table makes SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in Properties ordinal order, 0 through 20. "_id" is INTEGER PRIMARY
        // KEY AUTOINCREMENT, so an insert that leaves it NULL gets a new row id that is never
        // reused. The four primitive fields are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"performance_message\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" INTEGER NOT NULL ," + // 1: time
                "\"HUBBLE_TIME\" INTEGER NOT NULL ," + // 2: hubbleTime
                "\"EVENT_TYPE\" TEXT," + // 3: eventType
                "\"CUSTOM_PARAM\" TEXT," + // 4: customParam
                "\"APP_VERSION\" TEXT," + // 5: appVersion
                "\"APP_CHANNEL\" TEXT," + // 6: appChannel
                "\"USER_ID\" TEXT," + // 7: userId
                "\"USER_CITY_ID\" TEXT," + // 8: userCityId
                "\"USER_LONGITUDE\" TEXT," + // 9: userLongitude
                "\"USER_LATITUDE\" TEXT," + // 10: userLatitude
                "\"USER_ROLE\" TEXT," + // 11: userRole
                "\"APP_TYPE\" TEXT," + // 12: appType
                "\"DEVICE_PLATFORM\" TEXT," + // 13: devicePlatform
                "\"ENVIRONMENT\" TEXT," + // 14: environment
                "\"RETRY\" INTEGER NOT NULL ," + // 15: retry
                "\"EXTRA_PARAM\" TEXT," + // 16: extraParam
                "\"IDX\" INTEGER NOT NULL ," + // 17: idx
                "\"TRACE\" TEXT," + // 18: trace
                "\"EVENT_ID\" TEXT," + // 19: eventId
                "\"BIZ_NAME\" TEXT);"); // 20: bizName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The IF EXISTS clause is added only when ifExists is true; otherwise dropping a missing
        // table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"performance_message\"";
        db.execSQL(sql);
    }

    /**
     * Returning true lets the base class run update statements for this entity through bindValues.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Bind indexes are 1-based, one more than the Properties ordinal: eventType has ordinal 3 and
     * is bound at 4. clearBindings runs first because a reused statement keeps earlier values.
     * Without it, a null field skipped here would still hold the previous entity's value instead
     * of NULL.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PerformanceMsg entity) {
        stmt.clearBindings();
 
        // A null id is left unbound, so "_id" is written as NULL and SQLite assigns the row id on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields have no null case and are bound unconditionally.
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getHubbleTime());
 
        // Each String field follows the same pattern: bound only when non-null, otherwise left
        // NULL after clearBindings.
        String eventType = entity.getEventType();
        if (eventType != null) {
            stmt.bindString(4, eventType);
        }
 
        String customParam = entity.getCustomParam();
        if (customParam != null) {
            stmt.bindString(5, customParam);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(6, appVersion);
        }
 
        String appChannel = entity.getAppChannel();
        if (appChannel != null) {
            stmt.bindString(7, appChannel);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }
 
        String userCityId = entity.getUserCityId();
        if (userCityId != null) {
            stmt.bindString(9, userCityId);
        }
 
        String userLongitude = entity.getUserLongitude();
        if (userLongitude != null) {
            stmt.bindString(10, userLongitude);
        }
 
        String userLatitude = entity.getUserLatitude();
        if (userLatitude != null) {
            stmt.bindString(11, userLatitude);
        }
 
        String userRole = entity.getUserRole();
        if (userRole != null) {
            stmt.bindString(12, userRole);
        }
 
        String appType = entity.getAppType();
        if (appType != null) {
            stmt.bindString(13, appType);
        }
 
        String devicePlatform = entity.getDevicePlatform();
        if (devicePlatform != null) {
            stmt.bindString(14, devicePlatform);
        }
 
        String environment = entity.getEnvironment();
        if (environment != null) {
            stmt.bindString(15, environment);
        }
        // The int retry count is widened to long for bindLong.
        stmt.bindLong(16, entity.getRetry());
 
        String extraParam = entity.getExtraParam();
        if (extraParam != null) {
            stmt.bindString(17, extraParam);
        }
        // Idx is primitive and always bound at index 18, ordinal 17 + 1.
        stmt.bindLong(18, entity.getIdx());
 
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
            // bizName is the last column, ordinal 20, bound at 21.
            stmt.bindString(21, bizName);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, through greenDAO's Database abstraction. Any
     * change to one overload must be repeated in the other, or the two write paths will store
     * different rows.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PerformanceMsg entity) {
        // Clears earlier bindings so skipped null fields become NULL rather than keeping old
        // values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getHubbleTime());
 
        String eventType = entity.getEventType();
        if (eventType != null) {
            stmt.bindString(4, eventType);
        }
 
        String customParam = entity.getCustomParam();
        if (customParam != null) {
            stmt.bindString(5, customParam);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(6, appVersion);
        }
 
        String appChannel = entity.getAppChannel();
        if (appChannel != null) {
            stmt.bindString(7, appChannel);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }
 
        String userCityId = entity.getUserCityId();
        if (userCityId != null) {
            stmt.bindString(9, userCityId);
        }
 
        String userLongitude = entity.getUserLongitude();
        if (userLongitude != null) {
            stmt.bindString(10, userLongitude);
        }
 
        String userLatitude = entity.getUserLatitude();
        if (userLatitude != null) {
            stmt.bindString(11, userLatitude);
        }
 
        String userRole = entity.getUserRole();
        if (userRole != null) {
            stmt.bindString(12, userRole);
        }
 
        String appType = entity.getAppType();
        if (appType != null) {
            stmt.bindString(13, appType);
        }
 
        String devicePlatform = entity.getDevicePlatform();
        if (devicePlatform != null) {
            stmt.bindString(14, devicePlatform);
        }
 
        String environment = entity.getEnvironment();
        if (environment != null) {
            stmt.bindString(15, environment);
        }
        // Retry is widened to long for bindLong.
        stmt.bindLong(16, entity.getRetry());
 
        String extraParam = entity.getExtraParam();
        if (extraParam != null) {
            stmt.bindString(17, extraParam);
        }
        stmt.bindLong(18, entity.getIdx());
 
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
     * Runs the base class attach step, then stores this DAO's session on the entity.
     */
    @Override
    protected final void attachEntity(PerformanceMsg entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Null-safe: a null entity gives a null key rather than an exception.
     */
    @Override
    public Long getKey(PerformanceMsg entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls getId directly and expects a non-null entity. It is true once an
     * id is set, either by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(PerformanceMsg entity) {
        return entity.getId() != null;
    }

    /**
     * The row id from the insert becomes the entity's id. Because "_id" is INTEGER PRIMARY KEY, it
     * equals SQLite's rowid: an insert returning 42 leaves entity.getId() at 42 and makes this
     * method return 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(PerformanceMsg entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so it is read at offset + 0. A NULL
        // there yields null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public PerformanceMsg readEntity(Cursor cursor, int offset) {
        // offset is where this entity's 21 columns start in the cursor row. With offset 5, time is
        // read from column 6 and bizName from column 25. The constructor arguments follow
        // Properties ordinal order. Nullable columns are checked with isNull first so NULL becomes
        // a null field, while primitive columns are read directly because the schema declares them
        // NOT NULL.
        PerformanceMsg entity = new PerformanceMsg(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // time
            cursor.getLong(offset + 2), // hubbleTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // eventType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // customParam
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // appVersion
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // appChannel
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userCityId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userLongitude
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userLatitude
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // userRole
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // appType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // devicePlatform
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // environment
            cursor.getInt(offset + 15), // retry
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // extraParam
            cursor.getLong(offset + 17), // idx
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // trace
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // eventId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // bizName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PerformanceMsg entity, int offset) {
        // Overwrites every field of an existing entity from the cursor row, using the same offsets
        // and null handling as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setHubbleTime(cursor.getLong(offset + 2));
        entity.setEventType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCustomParam(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAppVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAppChannel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserCityId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserLongitude(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserLatitude(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserRole(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAppType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDevicePlatform(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setEnvironment(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Retry and idx are primitives, read without an isNull check, matching their NOT NULL
        // columns.
        entity.setRetry(cursor.getInt(offset + 15));
        entity.setExtraParam(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIdx(cursor.getLong(offset + 17));
        entity.setTrace(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setEventId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // bizName at offset + 20 is the last column; adding a column means extending this method,
        // the constructor call, both bindValues overloads and createTable.
        entity.setBizName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
}
