package com.valravia.hubble.sdk.shunt.performance;

import android.os.Parcel;
import android.os.Parcelable;

import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.greendao.gen.DaoSession;
import com.valravia.hubble.sdk.greendao.gen.PerformanceMsgDao;
import com.valravia.hubble.sdk.mananger.UuidManager;
import com.valravia.hubble.sdk.model.AppInfo;
import com.valravia.hubble.sdk.model.SystemInfo;
import com.valravia.hubble.sdk.utils.AESUtil;
import com.valravia.hubble.sdk.utils.BuglyUtil;
import com.valravia.hubble.sdk.utils.GsonUtil;
import com.valravia.hubble.sdk.utils.NetworkUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity
public class PerformanceMsg implements Parcelable {
    @Id(autoincrement = true)
    private Long id;
    private long time;//事件时间
    @Property
    private String eventType;//事件名称
    @Property
    private String customParam;//事件自定义参数
    @Property
    private long hubbleTime;//漏斗sdk处理的时间戳
    @Property
    private String appVersion;
    @Property
    private String appChannel;
    @Property
    private String userId;
    @Property
    private String userCityId;
    @Property
    private String userLongitude;
    @Property
    private String userLatitude;
    @Property
    private String userRole;
    @Property
    private String appType;
    @Property
    private String devicePlatform;
    @Property
    private String environment;
    @Property
    private int retry;
    @Property
    private String extraParam;
    @Property
    private long idx;
    @Property
    private String trace;
    @Property
    private String eventId;
    @Property
    private String bizName;

    protected PerformanceMsg(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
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
        idx = in.readLong();
        trace = in.readString();
        eventId = in.readString();
        bizName = in.readString();
    }

    public static final Creator<PerformanceMsg> CREATOR = new Creator<PerformanceMsg>() {
        @Override
        public PerformanceMsg createFromParcel(Parcel in) {
            return new PerformanceMsg(in);
        }

        @Override
        public PerformanceMsg[] newArray(int size) {
            return new PerformanceMsg[size];
        }
    };

    public void addTrace(String tag) {
        tag = tag == null ? "" : tag;
        if (this.trace == null) {
            this.trace = tag + ":" + System.currentTimeMillis();
        } else {
            this.trace += "-" + tag + ":" + System.currentTimeMillis();
        }
    }

    public String aesString() throws Exception {
        SystemInfo systemInfo = HubbleStatisticsSDK.getSystemInfo();
        StringBuilder builder = new StringBuilder();
        builder.append("{");//{
        append("event_type", eventType, builder);
        append("event_time", String.valueOf(time), builder);
        append("habo_time", String.valueOf(hubbleTime), builder);
        appendCustom(customParam, builder);
        append("device_id", (systemInfo != null ? systemInfo.deviceId : ""), builder);
        append("device_os", "Android" + (systemInfo != null ? systemInfo.version : ""), builder);
        append("device_platform", devicePlatform, builder);
        append("device_model", (systemInfo != null ? systemInfo.deviceModel : ""), builder);
        append("resolution", (systemInfo != null ? systemInfo.resolution : ""), builder);
        append("density", systemInfo != null ? String.valueOf(systemInfo.density) : "0", builder);
        append("root", systemInfo != null ? String.valueOf(systemInfo.root) : "false", builder);
        append("cpu_abi", systemInfo != null ? systemInfo.cpu_abi : "", builder);
        append("cpu_abi2", systemInfo != null ? systemInfo.cpu_abi2 : "", builder);
        append("language", systemInfo != null ? systemInfo.language : "", builder);
        append("app_size", systemInfo != null ? systemInfo.app_size : "", builder);
        append("net_status", NetworkUtil.getCurrentNetwork(), builder);
        append("app_type", appType, builder);
        append("app_terminal", "Android", builder);
        append("app_version", (appVersion), builder);
        append("app_channel", appChannel, builder);
        append("app_test", environment, builder);
        append("user_role", userRole, builder);
        append("user_id", userId, builder);
        append("user_city_id", userCityId, builder);
        append("user_longitude", userLongitude, builder);
        append("user_latitude", userLatitude, builder);
        append("retry", String.valueOf(retry), builder);
        append("aid", (systemInfo != null ? systemInfo.aid : ""), builder);
        append("did", (systemInfo != null ? systemInfo.did : ""), builder);
        append("oaid", (systemInfo != null ? systemInfo.oaid : ""), builder);
        append("imei", (systemInfo != null ? systemInfo.imei : ""), builder);
        append("uuid", (systemInfo != null ? systemInfo.uuid : ""), builder);
        append("trace", trace, builder);
        append("eventId",eventId, builder);
        append("name", bizName, builder);
        append("habo_install_id", UuidManager.getInstance().getHubbleUUID(), builder);
        if (extraParam != null) {
            HashMap<String, Object> extras = null;
            try {
                Type type = new TypeToken<HashMap<String, Object>>() {
                }.getType();
                extras = GsonUtil.getGson().fromJson(extraParam, type);
                if (extraParam != null && extras.size() > 0) {
                    Iterator<Map.Entry<String, Object>> iterator = extras.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> entry = iterator.next();
                        builder.append(GsonUtil.getGson().toJson(entry.getKey()));
                        builder.append(":");
                        builder.append(GsonUtil.getGson().toJson(entry.getValue()));
                        builder.append(",");
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                BuglyUtil.postExceptionReport(ex);
            }
        }
        builder.deleteCharAt(builder.length() - 1);
        builder.append("}"); //}
        return AESUtil.encode("YOUR_AES_KEY_16B", builder.toString());
    }


    private void append(String key, String value, StringBuilder builder) {
        builder.append("\"");
        builder.append(key);
        builder.append("\"");
        builder.append(":");
        builder.append(GsonUtil.getGson().toJson(value == null ? "" : value));
        builder.append(",");
    }

    private void appendCustom(String customValue, StringBuilder builder) {
        builder.append("\"");
        builder.append("event_attr");
        builder.append("\"");
        builder.append(":");
        builder.append(customValue == null ? "" : customValue);
        builder.append(",");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PerformanceMsg msg = (PerformanceMsg) o;

        return id != null && id.equals(msg.id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : -1;
    }

    public String simpleString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PerformanceMsg(");
        builder.append("idx=").append(idx);
        builder.append(", event_id=").append(eventId);
        builder.append(", time=").append(time);
        builder.append(")");
        return builder.toString();
    }


    @Override
    public String toString() {
        return "PerformanceMsg{" +
                "id=" + id +
                ", params='" + customParam + '\'' +
                ", mTime=" + time +
                ", mHaboTime=" + hubbleTime +
                ", mExtraParam='" + extraParam + '\'' +
                ", mIdx=" + idx +
                ", trace='" + trace + '\'' +
                ", eventId='" + eventId + '\'' +
                '}';
    }


    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated(hash = 1395572737)
    private transient PerformanceMsgDao myDao;

    @Generated(hash = 1419012182)
    public PerformanceMsg(Long id, long time, long hubbleTime, String eventType,
                          String customParam, String appVersion, String appChannel,
                          String userId, String userCityId, String userLongitude,
                          String userLatitude, String userRole, String appType,
                          String devicePlatform, String environment, int retry,
                          String extraParam, long idx, String trace, String eventId,
                          String bizName) {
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
        this.trace = trace;
        this.eventId = eventId;
        this.bizName = bizName;
    }

    @Generated(hash = 1833255988)
    public PerformanceMsg() {
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public String getAppVersion() {
        return this.appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppType() {
        return this.appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getUserCityId() {
        return this.userCityId;
    }

    public void setUserCityId(String userCityId) {
        this.userCityId = userCityId;
    }

    public String getUserLongitude() {
        return this.userLongitude;
    }

    public void setUserLongitude(String userLongitude) {
        this.userLongitude = userLongitude;
    }

    public String getUserLatitude() {
        return this.userLatitude;
    }

    public void setUserLatitude(String userLatitude) {
        this.userLatitude = userLatitude;
    }

    public String getDevicePlatform() {
        return this.devicePlatform;
    }

    public void setDevicePlatform(String devicePlatform) {
        this.devicePlatform = devicePlatform;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public int getRetry() {
        return retry;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }


    public long getIdx() {
        return idx;
    }

    public void setIdx(long idx) {
        this.idx = idx;
    }


    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }


    public String getUserRole() {
        return this.userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getCustomParam() {
        return customParam;
    }

    public void setCustomParam(String customParam) {
        this.customParam = customParam;
    }

    public long getHubbleTime() {
        return hubbleTime;
    }

    public void setHubbleTime(long hubbleTime) {
        this.hubbleTime = hubbleTime;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public String getTrace() {
        return trace;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public String getBizName() {
        return bizName;
    }

    public void setAppInfo(AppInfo appInfo) {
        if (appInfo != null) {
            this.appVersion = appInfo.version;
            this.appChannel = appInfo.channel;
            this.userId = appInfo.userId;
            this.userCityId = appInfo.cityId;
            this.userLongitude = appInfo.longitude;
            this.userLatitude = appInfo.latitude;
            this.userRole = appInfo.userRole;
            this.appType = appInfo.type;
            this.environment = String.valueOf(appInfo.environment);
            this.devicePlatform = (appInfo.devicePlatform != null ? appInfo.devicePlatform.getValue() : null);
            this.bizName = appInfo.bizName;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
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
        dest.writeLong(idx);
        dest.writeString(trace);
        dest.writeString(eventId);
        dest.writeString(bizName);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 803333354)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPerformanceMsgDao() : null;
    }
}
