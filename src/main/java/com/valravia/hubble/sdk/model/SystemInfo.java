/*
 * Collects device and system details in public string, number and boolean fields and carries them
 * as a Parcelable. Callers fill the fields directly. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, and toString joins them into one slash-separated line.
 */
package com.valravia.hubble.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SystemInfo implements Parcelable {

    /**
     * String fields start empty rather than null, so a new instance prints and parcels no null
     * values unless a caller assigns one.
     */
    public String version = "";//系统版本
    public String deviceId = "";//设备ID
    public String deviceModel = "";//设备型号
    public String deviceWidth = "";//像素H*W
    public String deviceHeight = "";//像素H*W
    public String Operator = "";//运营商
    public String resolution = "";//分辨率
    public double density = 0; //px=dp * (dpi/160)
    public boolean root = false; // 是否已获取root权限
    public String cpu_abi =""; // 设备支持cpu指令集
    public String cpu_abi2 =""; // 设备支持cpu指令集
    public String language ="";
    public String app_size ="";
    public String aid = "";
    public String did = "";
    public String oaid = "";
    public String imei = "";
    public String uuid = "";

    public SystemInfo(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Prefixes the identity hash in hex, so two instances with equal field values can still be
        // told apart in the printed text.
        return Integer.toHexString(hashCode())+"{version="+version
                +"/deviceId="+deviceId
                +"/deviceModel="+deviceModel
                +"/deviceWidth="+deviceWidth
                +"/deviceHeight="+deviceHeight
                +"/Operator="+Operator
                +"/resolution="+resolution
                +"/density="+density
                +"/root="+root
                +"/cpu_abi="+cpu_abi
                +"/cpu_abi2="+cpu_abi2
                +"/language="+language
                +"/app_size="+app_size
                +"/aid="+aid
                +"/did="+did
                +"/oaid="+oaid
                +"/imei="+imei
                +"/uuid="+uuid
                +"}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout. The Parcel constructor reads the same fields in the
        // same sequence, with density as a double and root as a single byte.
        dest.writeString(version);
        dest.writeString(deviceId);
        dest.writeString(deviceModel);
        dest.writeString(deviceWidth);
        dest.writeString(deviceHeight);
        dest.writeString(Operator);
        dest.writeString(resolution);
        dest.writeDouble(density);
        dest.writeByte((byte) (root ? 1 : 0));     //if myBoolean == true, byte == 1
        dest.writeString(cpu_abi);
        dest.writeString(cpu_abi2);
        dest.writeString(language);
        dest.writeString(app_size);
        dest.writeString(aid);
        dest.writeString(did);
        dest.writeString(oaid);
        dest.writeString(imei);
        dest.writeString(uuid);
    }

    /**
     * Parcelable requires this public static CREATOR. It rebuilds an instance through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<SystemInfo> CREATOR = new Parcelable.Creator<SystemInfo>() {
        @Override
        public SystemInfo createFromParcel(Parcel source) {
            return new SystemInfo(source);
        }

        @Override
        public SystemInfo[] newArray(int size) {
            return new SystemInfo[size];
        }
    };

    /**
     * Overwrites the empty defaults with whatever was written, including null strings if the
     * sender had assigned null.
     */
    protected SystemInfo(Parcel in) {
        version = in.readString();
        deviceId = in.readString();
        deviceModel = in.readString();
        deviceWidth = in.readString();
        deviceHeight = in.readString();
        Operator = in.readString();
        resolution = in.readString();
        density = in.readDouble();
        root = in.readByte() != 0;     //myBoolean == true if byte != 0
        cpu_abi = in.readString();
        cpu_abi2 = in.readString();
        language = in.readString();
        app_size = in.readString();
        aid = in.readString();
        did = in.readString();
        oaid = in.readString();
        imei = in.readString();
        uuid = in.readString();
    }

}
