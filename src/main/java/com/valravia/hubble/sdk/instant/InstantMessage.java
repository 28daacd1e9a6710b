/*
 * Holds one instant analytics event, both as a greenDAO entity for the instant_message table and
 * as a Parcelable. Fields are filled by the full constructor, by the setters, or from a Parcel.
 * parser2JSONObject turns them, together with the SDK's SystemInfo and the current network, into
 * the JSON upload record. addTrace appends timed steps to the trace string as the message is
 * handled. delete, update and refresh need a session attached through __setDaoSession, and equals
 * and hashCode rest only on the database id.
 */
package com.valravia.hubble.sdk.instant;

import android.os.Parcel;
import android.os.Parcelable;

import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.greendao.gen.DaoSession;
import com.valravia.hubble.sdk.greendao.gen.InstantMessageDao;
import com.valravia.hubble.sdk.mananger.UuidManager;
import com.valravia.hubble.sdk.model.SystemInfo;
import com.valravia.hubble.sdk.utils.BuglyUtil;
import com.valravia.hubble.sdk.utils.GsonUtil;
import com.valravia.hubble.sdk.utils.NetworkUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.DaoException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc:Entity mapped to table "INSTANT_MESSAGE".
 */
public class InstantMessage implements Parcelable {

    /**
     * Nullable database key. A null id crosses a Parcel through a flag byte, makes hashCode return
     * -1, and makes equals false against any other instance.
     */
    private Long id;
    /** 打点时间 */
    private long time;
    /**
     * Sent as habo_time next to event_time in the upload JSON.
     */
    private long hubbleTime;
    private String eventType;
    /** event_attr 取此字段的值 */
    private String customParam;
    private String appVersion;
    private String appChannel;
    /** 用户信息 */
    private String userId;
    private String userCityId;
    private String userLongitude;
    private String userLatitude;
    private String userRole;
    private String appType;
    private String devicePlatform;
    private String environment;

    /** 重试次数 */
    private int retry;

    /** 扩展参数 */
    private String extraParam;

    /** 消息挨号 */
    private long idx;

    /** 发送日志时间链 */
    private String trace;

    /**
     * Sent under the key eventId, and handed to InstantMessageHandler as the message's event id.
     */
    private String eventId;

    /** bizName */
    private String bizName;

    /**
     * Transient, so it is neither persisted nor written to a Parcel; an unparcelled copy starts
     * with no session.
     */
    private transient DaoSession daoSession;

    /**
     * The DAO that delete, update and refresh call; null means the entity is detached.
     */
    private transient InstantMessageDao myDao;


    /**
     * Sets every stored field at once, in the same order the Parcel uses. The DAO session is not
     * among them and must be attached separately.
     */
    public InstantMessage(Long id, long time, long hubbleTime, String eventType, String customParam, String appVersion, String appChannel, String userId, String userCityId, String userLongitude, String userLatitude, String userRole, String appType, String devicePlatform, String environment, int retry, String extraParam, long idx, String trace, String eventId, String bizName) {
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

    /**
     * Leaves id and all strings null and all numbers 0.
     */
    public InstantMessage() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone shifts
     * every later read. The leading byte is 0 for a null id and 1 when a long follows.
     */
    protected InstantMessage(Parcel in) {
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

    /**
     * Required by the Parcelable contract; Android reads this static field to rebuild instances
     * and arrays.
     */
    public static final Creator<InstantMessage> CREATOR = new Creator<InstantMessage>() {
        @Override
        public InstantMessage createFromParcel(Parcel in) {
            return new InstantMessage(in);
        }

        @Override
        public InstantMessage[] newArray(int size) {
            return new InstantMessage[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getCustomParam() {
        return customParam;
    }

    public void setCustomParam(String customParam) {
        this.customParam = customParam;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserCityId() {
        return userCityId;
    }

    public void setUserCityId(String userCityId) {
        this.userCityId = userCityId;
    }

    public String getUserLongitude() {
        return userLongitude;
    }

    public void setUserLongitude(String userLongitude) {
        this.userLongitude = userLongitude;
    }

    public String getUserLatitude() {
        return userLatitude;
    }

    public void setUserLatitude(String userLatitude) {
        this.userLatitude = userLatitude;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getDevicePlatform() {
        return devicePlatform;
    }

    public void setDevicePlatform(String devicePlatform) {
        this.devicePlatform = devicePlatform;
    }

    public long getHubbleTime() {
        return hubbleTime;
    }

    public void setHubbleTime(long hubbleTime) {
        this.hubbleTime = hubbleTime;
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

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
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

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public JSONObject parser2JSONObject() {
        // systemInfo may be null; each device field then falls back to "", so device_os becomes
        // just "Android".
        SystemInfo systemInfo = HubbleStatisticsSDK.getSystemInfo();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event_time", String.valueOf(time));
            jsonObject.put("habo_time", String.valueOf(hubbleTime));
            jsonObject.put("device_id", systemInfo != null ? systemInfo.deviceId : "");
            jsonObject.put("device_os", "Android" + (systemInfo != null ? systemInfo.version : ""));
            // org.json's put with a null value removes the key. A null devicePlatform, appVersion,
            // trace, eventId or bizName therefore leaves that key out instead of sending null.
            jsonObject.put("device_platform", devicePlatform);
            jsonObject.put("device_model", systemInfo != null ? systemInfo.deviceModel : "");
            jsonObject.put("net_status", NetworkUtil.getCurrentNetwork());
            jsonObject.put("app_terminal", "Android");
            jsonObject.put("app_version", appVersion);
            jsonObject.put("retry", String.valueOf(retry));
            // retry and idx go out as decimal strings; an idx of 42 becomes "42".
            jsonObject.put("req_idx", String.valueOf(idx));
            jsonObject.put("did", systemInfo != null ? systemInfo.did : "");
            jsonObject.put("trace", trace);
            jsonObject.put("eventId", eventId);
            jsonObject.put("name", bizName);
            jsonObject.put("habo_install_id", UuidManager.getInstance().getHubbleUUID());

            // One Gson type token serves both parses below, each into a string-to-object map. Gson
            // maps JSON numbers in such a map to Double, so {"n":3} yields 3.0.
            Type type = new TypeToken<HashMap<String, Object>>() {
            }.getType();
            // extraParam entries are merged at the top level after the fixed keys, so an entry
            // with a fixed key's name, such as "trace", replaces that value.
            if (extraParam != null) {
                HashMap<String, Object> extraMap = GsonUtil.getGson().fromJson(extraParam, type);
                if (extraMap != null && extraMap.size() > 0) {
                    for (Map.Entry<String, Object> objectEntry : extraMap.entrySet()) {
                        jsonObject.put(objectEntry.getKey(), objectEntry.getValue());
                    }
                }
            }

            // customParam is nested under event_attr. A customParam that parses to an empty map or
            // to JSON null still gives an empty event_attr object, while a null customParam omits
            // the key. Text Gson cannot parse raises Gson's unchecked syntax exception, which the
            // JSONException catch does not handle.
            if (customParam != null) {
                JSONObject param = new JSONObject();
                HashMap<String, Object> customMap = GsonUtil.getGson().fromJson(customParam, type);
                if (customMap != null && customMap.size() > 0) {
                    for (Map.Entry<String, Object> objectEntry : customMap.entrySet()) {
                        param.put(objectEntry.getKey(), objectEntry.getValue());
                    }
                }
                jsonObject.put("event_attr", param);
            }

        } catch (JSONException e) {
            // A JSONException is reported, and the partly built object is still returned.
            BuglyUtil.postExceptionReport(e);
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * adds trace
     * @param trace
     */
    public void addTrace(String trace) {
        // Each step appends "name:millis", joined by "-". addTrace("db") at 1000 then
        // addTrace("send") at 1250 gives "db:1000-send:1250"; a null name records ":1000".
        if (trace == null) {
            trace = "";
        }
        if (this.trace == null) {
            this.trace = trace + ":" + System.currentTimeMillis();
        } else {
            this.trace += "-" + trace + ":" + System.currentTimeMillis();
        }
    }

    @Override
    public String toString() {
        // Longer debug text that includes the raw custom and extra parameter strings.
        return "InstantMessage{" +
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

    /** simple string */
    public String simpleString() {
        // Short form with only idx, eventId and time, which InstantMessageHandler returns from
        // getMessageSimpleString.
        return "InstantMessage(idx=" + idx + ", event_id=" + eventId + ", time=" + time + ")";
    }

    @Override
    public int hashCode() {
        // Every instance without an id hashes to -1, which stays consistent with equals, since
        // equals never matches two distinct id-less instances.
        return this.id != null ? this.id.hashCode() : -1;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only through __setDaoSession, so an instance built by a constructor or from
        // a Parcel fails here until it is attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        InstantMessage that = (InstantMessage) o;

        // Two distinct instances are equal only when both carry the same non-null id. Other fields
        // are ignored, so an edited copy of a stored message still equals the original.
        if ((id != null) && (id.equals(that.id))) {
            return true;
        }
        return false;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which delete, update and refresh throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getInstantMessageDao() : null;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A flag byte comes before id so a null Long survives the round trip. The remaining writes
        // must keep the order the Parcel constructor reads.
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
}
