/*
 * Maps InstantMessage objects to rows of the SQLite table instant_message and back, as a greenDAO
 * AbstractDao keyed by a Long id. Properties gives each of the 21 columns an ordinal, a Java type
 * and a column name; createTable declares the columns in that same order; bindValues fills
 * statement parameters at ordinal plus one; and both readEntity methods read cursor columns at
 * offset plus ordinal. These four places must stay aligned, because a column moved in only one of
 * them puts values into the wrong field without any error. After an insert, updateKeyAfterInsert
 * copies the new row id into the entity, and attachEntity links each attached entity to the
 * session held here.
 */
package com.valravia.hubble.sdk.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valravia.hubble.sdk.instant.InstantMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The second type argument is the key type, so keys are handled as a nullable Long, where null
 * stands for an entity that has no row yet.
 */
public class InstantMessageDao extends AbstractDao<InstantMessage, Long> {

    /**
     * Must match the name quoted in createTable and dropTable, since those build their SQL from
     * literals rather than from this constant.
     */
    public static final String TABLENAME = "instant_message";

    /**
     * Properties of entity InstantMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal (first argument) is the cursor column position relative to the read offset,
         * and the true flag marks this as the primary key stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Fields with primitive types (time, hubbleTime, retry, idx) map to NOT NULL columns and
         * are bound and read without any null check.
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
         * Retry is the only int field and is read back with getInt; the others with primitive
         * types are long.
         */
        public final static Property Retry = new Property(15, int.class, "retry", false, "RETRY");
        public final static Property ExtraParam = new Property(16, String.class, "extraParam", false, "EXTRA_PARAM");
        public final static Property Idx = new Property(17, long.class, "idx", false, "IDX");
        public final static Property Trace = new Property(18, String.class, "trace", false, "TRACE");
        public final static Property EventId = new Property(19, String.class, "eventId", false, "EVENT_ID");
        public final static Property BizName = new Property(20, String.class, "bizName", false, "BIZ_NAME");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands that null
     * to the entity.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session, so entities it attaches receive no session reference.
     */
    public InstantMessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session both in the base class and in this field, which attachEntity uses.
     */
    public InstantMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the clause becomes CREATE TABLE IF NOT EXISTS, so calling it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id lets SQLite assign ids when the id parameter is NULL, and TEXT
        // columns allow NULL because their fields are bound only when non-null.
        db.execSQL("CREATE TABLE " + constraint + "\"instant_message\" (" +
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
        // With ifExists false, dropping a table that is missing makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"instant_message\"";
        db.execSQL(sql);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type can be changed in place,
        // as updateKeyAfterInsert and the three-argument readEntity do.
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InstantMessage entity) {
        // The statement is reused across entities, so without clearing, a null field would keep
        // the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so on insert SQLite picks the next _id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameters are 1-based while ordinals start at 0, so time (ordinal 1) goes to parameter
        // 2 and hubbleTime (ordinal 2) to parameter 3.
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getHubbleTime());
 
        // A null string is skipped, leaving the cleared parameter NULL in the nullable TEXT
        // column.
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
        // Retry has ordinal 15 and so takes parameter 16; it is always bound because the column is
        // NOT NULL.
        stmt.bindLong(16, entity.getRetry());
 
        String extraParam = entity.getExtraParam();
        if (extraParam != null) {
            stmt.bindString(17, extraParam);
        }
        // Idx, ordinal 17, binds to parameter 18 and is always set.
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
            // BizName, ordinal 20, fills parameter 21, the last of the 21 placeholders.
            stmt.bindString(21, bizName);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InstantMessage entity) {
        // Same binding sequence as the SQLiteStatement overload, through the DatabaseStatement
        // wrapper, so any column change must be made in both methods.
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

    @Override
    protected final void attachEntity(InstantMessage entity) {
        super.attachEntity(entity);
        // Passes this DAO's session to the entity, null if the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long getKey(InstantMessage entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(InstantMessage entity) {
        // Unlike getKey, this does not check the entity for null, so a null argument raises
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final Long updateKeyAfterInsert(InstantMessage entity, long rowId) {
        // The row id from the insert is the _id value, since an INTEGER PRIMARY KEY column is the
        // SQLite rowid; writing it back lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset lets the key be read from a cursor whose columns for this table start later, for
        // example offset 5 reads the id from column 5; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public InstantMessage readEntity(Cursor cursor, int offset) {
        // Arguments are passed in ordinal order to the entity's full constructor, so the
        // constructor's parameter order must match Properties; nullable columns are checked with
        // isNull while NOT NULL ones are read directly.
        InstantMessage entity = new InstantMessage(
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
    public void readEntity(Cursor cursor, InstantMessage entity, int offset) {
        // Overwrites every field of an existing entity from the same columns and offsets as the
        // overload above, so a refresh leaves nothing from the entity's earlier state.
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
        // Retry is read with getInt to match its int field; the other columns with primitive types
        // use getLong.
        entity.setRetry(cursor.getInt(offset + 15));
        entity.setExtraParam(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIdx(cursor.getLong(offset + 17));
        entity.setTrace(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setEventId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // BizName is read from offset plus 20, the last of the 21 columns, so a cursor passed in
        // must hold at least offset plus 21 columns.
        entity.setBizName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }
    

}
