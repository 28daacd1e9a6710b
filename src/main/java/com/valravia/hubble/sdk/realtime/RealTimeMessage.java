/*
 * Holds one real-time event both as a greenDAO row of realtime_message and as a Parcelable. Fields
 * come from the constructors, the setters, or setAppInfo and the param setters, and addTrace
 * stamps each step the message passes. aesString writes the upload JSON by hand from these fields,
 * device data from HubbleStatisticsSDK.getSystemInfo and the extras map, then AES-encodes it.
 * Equality rests on the database id alone, and delete, update and refresh need a DAO session
 * attached through __setDaoSession first.
 */
package com.valravia.hubble.sdk.realtime;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.greendao.gen.DaoSession;
import com.valravia.hubble.sdk.greendao.gen.RealTimeMessageDao;
import com.valravia.hubble.sdk.mananger.UuidManager;
import com.valravia.hubble.sdk.model.AppInfo;
import com.valravia.hubble.sdk.model.SystemInfo;
import com.valravia.hubble.sdk.utils.AESUtil;
import com.valravia.hubble.sdk.utils.BuglyUtil;
import com.valravia.hubble.sdk.utils.GsonUtil;
import com.valravia.hubble.sdk.utils.NetworkUtil;

import org.greenrobot.greendao.DaoException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * An event of the real-time channel; entity of table "realtime_message".
 */
public class RealTimeMessage implements Parcelable {
    /**
     * Row key; null means no key yet, and equals then matches only the same object.
     */
    private Long id;
    /**
     * Sent as event_time.
     */
    private long mTime;
    /**
     * Sent as habo_time.
     */
    private long mHaboTime;
    /**
     * Sent as event_type.
     */
    private String mEventType;
    /**
     * JSON text written unquoted as event_attr, so it must hold a valid JSON value or the whole
     * upload body is malformed.
     */
    private String mCustomParam;
    private String mAppVersion;
    private String mAppChannel;
    private String mUseerId;
    private String mUserCityId;
    private String mUserLongitude;
    private String mUserLatitude;
    private String mUserRole;
    private String mAppType;
    private String mDevicePlatform;
    /**
     * Sent as app_test.
     */
    private String mEnvironment;
    /**
     * Sent as retry.
     */
    private int mRetry;
    /**
     * JSON of a map; aesString spreads its entries as top-level keys of the upload body.
     */
    private String mExtraParam;
    /**
     * Sent as req_idx.
     */
    private long mIdx;
    /**
     * Chain of "tag:millis" steps joined by "-", built by addTrace.
     */
    private String trace;
    /**
     * Sent as eventId.
     */
    private String eventId;
    /**
     * Sent as name.
     */
    private String bizName;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RealTimeMessageDao myDao;

    public RealTimeMessage() {
    }

    /**
     * Sets every field, id included, in the same order that the Parcel uses.
     */
    public RealTimeMessage(Long id, long mTime, long mHaboTime, String mEventType, String mCustomParam, String mAppVersion, String mAppChannel, String mUseerId, String mUserCityId, String mUserLongitude, String mUserLatitude, String mUserRole, String mAppType, String mDevicePlatform, String mEnvironment, int mRetry, String mExtraParam, long mIdx, String trace, String eventId, String bizName) {
        this.id = id;
        this.mTime = mTime;
        this.mHaboTime = mHaboTime;
        this.mEventType = mEventType;
        this.mCustomParam = mCustomParam;
        this.mAppVersion = mAppVersion;
        this.mAppChannel = mAppChannel;
        this.mUseerId = mUseerId;
        this.mUserCityId = mUserCityId;
        this.mUserLongitude = mUserLongitude;
        this.mUserLatitude = mUserLatitude;
        this.mUserRole = mUserRole;
        this.mAppType = mAppType;
        this.mDevicePlatform = mDevicePlatform;
        this.mEnvironment = mEnvironment;
        this.mRetry = mRetry;
        this.mExtraParam = mExtraParam;
        this.mIdx = mIdx;
        this.trace = trace;
        this.eventId = eventId;
        this.bizName = bizName;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field needs
     * the same change on both sides, or every later field is read out of place.
     */
    protected RealTimeMessage(Parcel in) {
        // A presence byte comes first, because writeLong can't carry a null Long.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        mTime = in.readLong();
        mHaboTime = in.readLong();
        mEventType = in.readString();
        mCustomParam = in.readString();
        mAppVersion = in.readString();
        mAppChannel = in.readString();
        mUseerId = in.readString();
        mUserCityId = in.readString();
        mUserLongitude = in.readString();
        mUserLatitude = in.readString();
        mUserRole = in.readString();
        mAppType = in.readString();
        mDevicePlatform = in.readString();
        mEnvironment = in.readString();
        mRetry = in.readInt();
        mExtraParam = in.readString();
        mIdx = in.readLong();
        trace = in.readString();
        eventId = in.readString();
        bizName = in.readString();
    }

    /**
     * Lets Parcel rebuild messages through the protected Parcel constructor.
     */
    public static final Creator<RealTimeMessage> CREATOR = new Creator<RealTimeMessage>() {
        @Override
        public RealTimeMessage createFromParcel(Parcel in) {
            return new RealTimeMessage(in);
        }

        @Override
        public RealTimeMessage[] newArray(int size) {
            return new RealTimeMessage[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getMTime() {
        return mTime;
    }

    public void setMTime(long mTime) {
        this.mTime = mTime;
    }

    public long getMHaboTime() {
        return mHaboTime;
    }

    public void setMHaboTime(long mHaboTime) {
        this.mHaboTime = mHaboTime;
    }

    public String getMEventType() {
        return mEventType;
    }

    public void setMEventType(String mEventType) {
        this.mEventType = mEventType;
    }

    public String getMCustomParam() {
        return mCustomParam;
    }

    public void setMCustomParam(String mCustomParam) {
        this.mCustomParam = mCustomParam;
    }

    public String getMAppVersion() {
        return mAppVersion;
    }

    public void setMAppVersion(String mAppVersion) {
        this.mAppVersion = mAppVersion;
    }

    public String getMAppChannel() {
        return mAppChannel;
    }

    public void setMAppChannel(String mAppChannel) {
        this.mAppChannel = mAppChannel;
    }

    public String getMUseerId() {
        return mUseerId;
    }

    public void setMUseerId(String mUseerId) {
        this.mUseerId = mUseerId;
    }

    public String getMUserCityId() {
        return mUserCityId;
    }

    public void setMUserCityId(String mUserCityId) {
        this.mUserCityId = mUserCityId;
    }

    public String getMUserLongitude() {
        return mUserLongitude;
    }

    public void setMUserLongitude(String mUserLongitude) {
        this.mUserLongitude = mUserLongitude;
    }

    public String getMUserLatitude() {
        return mUserLatitude;
    }

    public void setMUserLatitude(String mUserLatitude) {
        this.mUserLatitude = mUserLatitude;
    }

    public String getMUserRole() {
        return mUserRole;
    }

    public void setMUserRole(String mUserRole) {
        this.mUserRole = mUserRole;
    }

    public String getMAppType() {
        return mAppType;
    }

    public void setMAppType(String mAppType) {
        this.mAppType = mAppType;
    }

    public String getMDevicePlatform() {
        return mDevicePlatform;
    }

    public void setMDevicePlatform(String mDevicePlatform) {
        this.mDevicePlatform = mDevicePlatform;
    }

    public String getMEnvironment() {
        return mEnvironment;
    }

    public void setMEnvironment(String mEnvironment) {
        this.mEnvironment = mEnvironment;
    }

    public int getMRetry() {
        return mRetry;
    }

    public void setMRetry(int mRetry) {
        this.mRetry = mRetry;
    }

    public String getMExtraParam() {
        return mExtraParam;
    }

    public void setMExtraParam(String mExtraParam) {
        this.mExtraParam = mExtraParam;
    }

    public long getMIdx() {
        return mIdx;
    }

    public void setMIdx(long mIdx) {
        this.mIdx = mIdx;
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

    /**
     * Same effect as setMEventType.
     */
    public void setEventType(String eventType) {
        this.mEventType = eventType;
    }

    /**
     * Copies the app and user fields of the app info; a null info leaves them as they are.
     */
    public void setAppInfo(AppInfo appInfo) {
        if (appInfo != null) {
            this.mAppVersion = appInfo.version;
            this.mAppChannel = appInfo.channel;
            this.mUseerId = appInfo.userId;
            this.mUserCityId = appInfo.cityId;
            this.mUserLongitude = appInfo.longitude;
            this.mUserLatitude = appInfo.latitude;
            this.mUserRole = appInfo.userRole;
            this.mAppType = appInfo.type;
            // environment is turned into text with String.valueOf.
            this.mEnvironment = String.valueOf(appInfo.environment);
            // A null platform leaves the field null, which aesString sends as an empty string.
            this.mDevicePlatform = (appInfo.devicePlatform != null ? appInfo.devicePlatform.getValue() : null);
            this.bizName = appInfo.bizName;
        }
    }

    /** The custom params (event_attr) as JSON. */
    public void setParam(HashMap<String, String> params) {
        // A null map clears the field, and aesString then sends event_attr as {}.
        this.mCustomParam = params == null ? null : GsonUtil.getGson().toJson(params);
    }

    public void setJsonCustomParam(JSONObject params) {
        // The JSON object's text is stored as is; null clears the field.
        this.mCustomParam = params == null ? null : params.toString();
    }

    public void setExtraParam(HashMap<String, String> extraParams) {
        // Stored as JSON text. aesString parses it back into a map when it builds the body.
        this.mExtraParam = extraParams == null ? null : GsonUtil.getGson().toJson(extraParams);
    }

    public void addTrace(String tag) {
        // A null tag becomes empty, giving a step such as ":1000".
        tag = tag == null ? "" : tag;
        // The first step has no separator. For example, addTrace("db") and then addTrace("send")
        // at 1000 and 1050 ms give "db:1000-send:1050".
        if (this.trace == null) {
            this.trace = tag + ":" + System.currentTimeMillis();
        } else {
            this.trace += "-" + tag + ":" + System.currentTimeMillis();
        }
    }

    /**
     * Full body, with event_attr included.
     */
    public String aesString() throws Exception {
        return aesString(false);
    }

    /**
     * The message as the upload JSON, AES-encoded. When the batch is over size, event_attr is left
     * out.
     */
    public String aesString(boolean withoutCustomParam) throws Exception {
        // If the SDK has no system info, each device key falls back to "", except density, which
        // falls back to "0", and root, which falls back to "false".
        SystemInfo systemInfo = HubbleStatisticsSDK.getSystemInfo();
        StringBuilder builder = new StringBuilder();
        // The object is built by hand. Each append adds "key":value followed by a comma, so the
        // last comma is removed before the closing brace.
        builder.append("{");
        append("event_type", mEventType, builder);
        append("event_time", String.valueOf(mTime), builder);
        append("habo_time", String.valueOf(mHaboTime), builder);
        if (!withoutCustomParam) {
            // When withoutCustomParam is true, the event_attr key is left out entirely, which
            // makes the body smaller.
            appendCustom(mCustomParam, builder);
        }
        append("device_id", (systemInfo != null ? systemInfo.deviceId : ""), builder);
        append("device_os", "Android" + (systemInfo != null ? systemInfo.version : ""), builder);
        append("device_platform", mDevicePlatform, builder);
        append("device_model", (systemInfo != null ? systemInfo.deviceModel : ""), builder);
        append("resolution", (systemInfo != null ? systemInfo.resolution : ""), builder);
        append("density", systemInfo != null ? String.valueOf(systemInfo.density) : "0", builder);
        append("root", systemInfo != null ? String.valueOf(systemInfo.root) : "false", builder);
        append("cpu_abi", systemInfo != null ? systemInfo.cpu_abi : "", builder);
        append("cpu_abi2", systemInfo != null ? systemInfo.cpu_abi2 : "", builder);
        append("language", systemInfo != null ? systemInfo.language : "", builder);
        append("app_size", systemInfo != null ? systemInfo.app_size : "", builder);
        // The network state is read at encoding time, not at the event's time.
        append("net_status", NetworkUtil.getCurrentNetwork(), builder);
        append("app_type", mAppType, builder);
        append("app_terminal", "Android", builder);
        append("app_version", mAppVersion, builder);
        append("app_channel", mAppChannel, builder);
        append("app_test", mEnvironment, builder);
        append("user_role", mUserRole, builder);
        append("user_id", mUseerId, builder);
        append("user_city_id", mUserCityId, builder);
        append("user_longitude", mUserLongitude, builder);
        append("user_latitude", mUserLatitude, builder);
        append("retry", String.valueOf(mRetry), builder);
        append("req_idx", String.valueOf(mIdx), builder);
        append("aid", (systemInfo != null ? systemInfo.aid : ""), builder);
        append("did", (systemInfo != null ? systemInfo.did : ""), builder);
        append("oaid", (systemInfo != null ? systemInfo.oaid : ""), builder);
        append("imei", (systemInfo != null ? systemInfo.imei : ""), builder);
        append("uuid", (systemInfo != null ? systemInfo.uuid : ""), builder);
        append("trace", trace, builder);
        append("eventId", eventId, builder);
        append("name", bizName, builder);
        // The install id comes from UuidManager each time the body is built.
        append("habo_install_id", UuidManager.getInstance().getHubbleUUID(), builder);
        // Extras become top-level keys after all the fixed keys.
        if (mExtraParam != null) {
            try {
                // Object values let Gson keep numbers, booleans and nested maps in their parsed
                // form, rather than forcing them to strings.
                Type type = new TypeToken<HashMap<String, Object>>() {
                }.getType();
                HashMap<String, Object> extras = GsonUtil.getGson().fromJson(mExtraParam, type);
                if (extras != null) {
                    for (Map.Entry<String, Object> entry : extras.entrySet()) {
                        // Gson's toJson of the key gives a quoted, escaped JSON string, so keys
                        // with quotes stay valid.
                        builder.append(GsonUtil.getGson().toJson(entry.getKey()));
                        builder.append(":");
                        builder.append(GsonUtil.getGson().toJson(entry.getValue()));
                        builder.append(",");
                    }
                }
            } catch (Exception ex) {
                // If the extras fail to parse, they are skipped and the error is reported; the
                // fixed keys are still sent.
                ex.printStackTrace();
                BuglyUtil.postExceptionReport(ex);
            }
        }
        // There is always a trailing comma here, since every append ends with one. For example,
        // {"event_type":"click", becomes {"event_type":"click".
        builder.deleteCharAt(builder.length() - 1);
        builder.append("}");
        // The finished JSON text is encoded with AESUtil under a fixed key.
        return AESUtil.encode("YOUR_AES_KEY_16B", builder.toString());
    }

    /**
     * Writes "key":"value", plus a comma, and sends null as an empty string.
     */
    private void append(String key, String value, StringBuilder builder) {
        builder.append("\"").append(key).append("\"").append(":");
        // JSONObject.quote adds the quotes and escapes the value. For example, a"b is written as
        // "a\"b".
        builder.append(JSONObject.quote(value == null ? "" : value)).append(",");
    }

    /**
     * Unlike append, the value is inserted raw, because it is already JSON.
     */
    private void appendCustom(String customValue, StringBuilder builder) {
        builder.append("\"event_attr\"").append(":");
        // A null value becomes {}, so event_attr is always an object or the stored JSON.
        builder.append(customValue == null ? "{}" : customValue).append(",");
    }

    /**
     * Short form for logs: index, event id and time only.
     */
    public String simpleString() {
        return "RealTimeMessage(idx=" + mIdx + ", event_id=" + eventId + ", time=" + mTime + ")";
    }

    @Override
    public String toString() {
        return "RealTimeMessage{" +
                "id=" + id +
                ", params='" + mCustomParam + '\'' +
                ", mTime=" + mTime +
                ", mHaboTime=" + mHaboTime +
                ", mExtraParam='" + mExtraParam + '\'' +
                ", mIdx=" + mIdx +
                ", trace='" + trace + '\'' +
                ", eventId='" + eventId + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RealTimeMessage that = (RealTimeMessage) o;
        // Two messages with a null id are never equal unless they are the same object.
        return id != null && id.equals(that.id);
    }

    @Override
    public int hashCode() {
        // -1 stands for no id, which agrees with equals, since id-less messages only equal
        // themselves.
        return id != null ? id.hashCode() : -1;
    }

    /**
     * Needs __setDaoSession with a non-null session first; otherwise a DaoException is thrown.
     * update and refresh follow the same rule.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session detaches the entity again, and the DAO calls then throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getRealTimeMessageDao() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence byte lets the reader restore a null id.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeLong(mTime);
        dest.writeLong(mHaboTime);
        dest.writeString(mEventType);
        dest.writeString(mCustomParam);
        dest.writeString(mAppVersion);
        dest.writeString(mAppChannel);
        dest.writeString(mUseerId);
        dest.writeString(mUserCityId);
        dest.writeString(mUserLongitude);
        dest.writeString(mUserLatitude);
        dest.writeString(mUserRole);
        dest.writeString(mAppType);
        dest.writeString(mDevicePlatform);
        dest.writeString(mEnvironment);
        dest.writeInt(mRetry);
        dest.writeString(mExtraParam);
        dest.writeLong(mIdx);
        dest.writeString(trace);
        dest.writeString(eventId);
        dest.writeString(bizName);
    }
}
