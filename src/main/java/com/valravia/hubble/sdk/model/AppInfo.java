/*
 * Holds the app's and user's details and carries them into the hubble process as a Parcelable.
 * Message.setAppInfo copies these fields into each message. Reading back depends on the parcel
 * constructor taking fields in exactly the order writeToParcel writes them. A new field must
 * therefore be added at the same place in both.
 */
package com.valravia.hubble.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the app tells the SDK about itself and its user; copied into every message and handed to
 * the hubble process.
 */
public class AppInfo implements Parcelable {
    /** app key of the app (app_type) */
    public String type;
    public String version;
    public String channel;
    /** 0 release, any other value test */
    public int environment;
    public DevicePlatform devicePlatform;
    public String deviceId;
    public String userId;
    public String userRole;
    public String cityId;
    public String longitude;
    public String latitude;
    /** 业务线名称 */
    public String bizName;

    public AppInfo() {
    }

    /**
     * Order here must match writeToParcel field for field; one field out of place shifts every
     * later value.
     */
    protected AppInfo(Parcel in) {
        type = in.readString();
        version = in.readString();
        channel = in.readString();
        environment = in.readInt();
        String platform = in.readString();
        // The platform travels as its constant name and comes back through valueOf; null is
        // written as a null string and read back as null. A string matching no constant makes
        // valueOf throw IllegalArgumentException.
        devicePlatform = platform == null ? null : DevicePlatform.valueOf(platform);
        deviceId = in.readString();
        userId = in.readString();
        userRole = in.readString();
        cityId = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        bizName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(version);
        dest.writeString(channel);
        dest.writeInt(environment);
        // Writes name(), such as AndroidPhone, not getValue(), because the reading side resolves
        // it with valueOf.
        dest.writeString(devicePlatform == null ? null : devicePlatform.name());
        dest.writeString(deviceId);
        dest.writeString(userId);
        dest.writeString(userRole);
        dest.writeString(cityId);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(bizName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}
