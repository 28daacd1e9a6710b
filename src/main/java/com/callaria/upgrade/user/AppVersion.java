/*
 * Gson model of a version record; each field is filled from the JSON key named in its
 * SerializedName and is exposed read-only through getters.
 */
package com.callaria.upgrade.user;

import com.callaria.superclass.common.manufacturer.HuaWeiKt;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppVersion implements Serializable {
    @SerializedName("app_version")
    private String mAppVersion; // 最新的App版本号
    @SerializedName("publish_time")
    private long mPublishTime; // 发布时间
    @SerializedName("download_url")
    private String mUrl; //下载最新版本的Url
    @SerializedName("title")
    private String mTitle; //标题
    @SerializedName("description")
    private String mDesc;  //APP更新的内容
    @SerializedName("file_name")
    private String mFileName; //文件名
    /**
     * Stays true when the JSON omits is_prompt, because Gson builds the object through its
     * no-argument constructor and keeps field initializers.
     */
    @SerializedName("is_prompt")
    private boolean isPrompt = true; //是否提示用户进行更新
    @SerializedName("force_update")
    private boolean isEnForcedUpdate; //强制升级
    /**
     * The same default rule as isPrompt applies, and the getter below also requires the
     * manufacturer check.
     */
    @SerializedName("huawei_jump_switch")
    private boolean huaweiJumpSwitch = true; // 华为机型是否切换跳转

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getFileName() {
        return mFileName;
    }

    public long getPublishTime() {
        return mPublishTime;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isEnForcedUpdate() {
        return isEnForcedUpdate;
    }

    public boolean isPrompt() {
        return isPrompt;
    }

    /**
     * Returns true only when the server switch is on and HuaWeiKt.isHuaWeiManufacturer() returns
     * true; both values are logged on each call.
     */
    public boolean isHuaweiJumpSwitch() {
        UpGradeLogger.Companion.d("huaweiJumpSwitch = " + huaweiJumpSwitch + ", HuaWeiKt.isHuaWeiManufacturer() = " + HuaWeiKt.isHuaWeiManufacturer());
        return huaweiJumpSwitch && HuaWeiKt.isHuaWeiManufacturer();
    }
}
