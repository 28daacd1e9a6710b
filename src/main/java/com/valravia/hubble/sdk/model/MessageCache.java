/*
 * Holds one cached event record as a greenDAO active entity that can also be passed through
 * Android Parcels. Values come in through the full-argument constructor, through the setters, or
 * through the Parcel constructor, which reads fields back in exactly the order writeToParcel
 * writes them. Once __setDaoSession has attached a session, delete, refresh and update forward to
 * the session's MessageCacheDao. Before that, or after a Parcel round trip, they throw
 * DaoException, because the session fields are transient and are never parceled.
 */
package com.valravia.hubble.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valravia.hubble.sdk.greendao.gen.DaoSession;
import com.valravia.hubble.sdk.greendao.gen.MessageCacheDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

public class MessageCache implements Parcelable {

    /**
     * The type codes are Strings, so comparing one against a type value needs equals rather than
     * ==.
     */
    public final static String TYPE_ORDINARY = "0";
    public final static String TYPE_PERFORMANCE = "1";
    public final static String TYPE_LIVE = "2";
    public final static String TYPE_REAL_TIME = "3";

    /**
     * Android looks up this public static CREATOR field to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array whose slots are
     * all null.
     */
    public static final Creator<MessageCache> CREATOR = new Creator<MessageCache>() {
        @Override
        public MessageCache createFromParcel(Parcel in) {
            return new MessageCache(in);
        }

        @Override
        public MessageCache[] newArray(int size) {
            return new MessageCache[size];
        }
    };

    /**
     * Boxed key that may be null. It is the only field parceled with a presence flag, so a missing
     * id survives the round trip as null instead of turning into 0.
     */
    private Long id;
    private long time;
    private long hubbleTime;
    private String eventType;
    private String customParam;
    private String appVersion;
    private String appChannel;
    private String userId;
    private String userCityId;
    private String userLongitude;
    private String userLatitude;
    private String userRole;
    private String appType;
    private String devicePlatform;
    private String environment;
    private int retry;
    private String extraParam;
    /**
     * idx is declared before type, but both Parcel methods handle type first and idx second. Only
     * the order shared by writeToParcel and the Parcel constructor matters, not the declaration
     * order.
     */
    private long idx;
    private String type;
    private String eventId;
    private String bizName; // 业务线名称

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MessageCacheDao myDao;

    public MessageCache() {
    }

    protected MessageCache(Parcel in) {
        // Reads the presence byte written by writeToParcel. A 0 means no id follows; any other
        // value means a long id comes next.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        // Every read from here on must match the writes in writeToParcel in both order and type.
        // Adding or moving a field on one side only shifts every later value into the wrong field.
        time = in.readLong();
        hubbleTime = in.readLong();
        eventType = in.readString();
        customParam = in.readString();
        appVersion = in.readString();
        appChannel = in.readString();
        userId = in.readString();
        userCityId = in.readString();
        userLongitude = in.readString();
        userLatitude = in.readString();
        userRole = in.readString();
        appType = in.readString();
        devicePlatform = in.readString();
        environment = in.readString();
        retry = in.readInt();
        extraParam = in.readString();
        type = in.readString();
        idx = in.readLong();
        eventId = in.readString();
        bizName = in.readString();
    }

    /**
     * Assigns every persistent field in one call and leaves the entity detached, since daoSession
     * and myDao stay null.
     */
    public MessageCache(Long id, long time, long hubbleTime, String eventType, String customParam, String appVersion, String appChannel, String userId, String userCityId, String userLongitude, String userLatitude, String userRole, String appType, String devicePlatform, String environment, int retry, String extraParam, long idx, String type, String eventId, String bizName) {
        this.id = id;
        this.time = time;
        this.hubbleTime = hubbleTime;
        this.eventType = eventType;
        this.customParam = customParam;
        this.appVersion = appVersion;
        this.appChannel = appChannel;
        this.userId = userId;
        this.userCityId = userCityId;
        this.userLongitude = userLongitude;
        this.userLatitude = userLatitude;
        this.userRole = userRole;
        this.appType = appType;
        this.devicePlatform = devicePlatform;
        this.environment = environment;
        this.retry = retry;
        this.extraParam = extraParam;
        this.idx = idx;
        this.type = type;
        this.eventId = eventId;
        this.bizName = bizName;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Caches the entity's DAO from the session. Passing null detaches the entity, so delete,
        // refresh and update throw again.
        myDao = daoSession != null ? daoSession.getMessageCacheDao() : null;
    }

    public void delete() {
        // Copies the field into a local once, so the null check and the delete call use the same
        // DAO even if __setDaoSession replaces the field in between.
        AbstractDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field carries a file descriptor.
        return 0;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public String getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBizName() {
        return bizName;
    }

    public String getCustomParam() {
        return customParam;
    }

    public String getDevicePlatform() {
        return devicePlatform;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventType() {
        return eventType;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public long getHubbleTime() {
        return hubbleTime;
    }

    public Long getId() {
        return id;
    }

    public long getIdx() {
        return idx;
    }

    public int getRetry() {
        return retry;
    }

    public long getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getUserCityId() {
        return userCityId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserLatitude() {
        return userLatitude;
    }

    public String getUserLongitude() {
        return userLongitude;
    }

    public String getUserRole() {
        return userRole;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
    Entity must attached to an entity context.
    */
    public void refresh() {
        // Same detached check as delete. Refresh reloads this object's fields from its stored row
        // through the DAO.
        AbstractDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setCustomParam(String customParam) {
        this.customParam = customParam;
    }

    public void setDevicePlatform(String devicePlatform) {
        this.devicePlatform = devicePlatform;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public void setHubbleTime(long hubbleTime) {
        this.hubbleTime = hubbleTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdx(long idx) {
        this.idx = idx;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserCityId(String userCityId) {
        this.userCityId = userCityId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserLatitude(String userLatitude) {
        this.userLatitude = userLatitude;
    }

    public void setUserLongitude(String userLongitude) {
        this.userLongitude = userLongitude;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
    Entity must attached to an entity context.
    */
    public void update() {
        // Same detached check. Update writes the current field values back to the stored row, and
        // a detached entity, including one rebuilt from a Parcel, throws before anything is
        // written.
        AbstractDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: an id of 42 writes byte 1 and then long 42, while a null id writes only byte 0.
        // The reader must therefore check the flag before reading a long.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        // String fields may be null. Parcel.writeString records the null and readString returns
        // it, so unset strings come back null rather than empty.
        dest.writeLong(time);
        dest.writeLong(hubbleTime);
        dest.writeString(eventType);
        dest.writeString(customParam);
        dest.writeString(appVersion);
        dest.writeString(appChannel);
        dest.writeString(userId);
        dest.writeString(userCityId);
        dest.writeString(userLongitude);
        dest.writeString(userLatitude);
        dest.writeString(userRole);
        dest.writeString(appType);
        dest.writeString(devicePlatform);
        dest.writeString(environment);
        dest.writeInt(retry);
        dest.writeString(extraParam);
        dest.writeString(type);
        dest.writeLong(idx);
        dest.writeString(eventId);
        dest.writeString(bizName);
    }
}
