/*
 * Models a version record with the new version, its texts, download URL, force and prompt flags
 * and package type, on top of the status fields of ContractBase.
 */
package com.callaria.upgrade.user;

import com.callaria.superclass.common.manufacturer.HuaWeiKt;
import com.callaria.superclass.network.model.ContractBase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 版本信息的 model
 */
public class VersionInfo extends ContractBase {

    /**
     * Source-only constants for the values of apk_type.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ApkType {
        int DEFAULT = 0;//默认
        int SIGN = 1;//带签名
        int NO_SIGN = 2;//不带签名
    }

    public String title;
    public String app_version;
    public String description;
    public boolean force_update;
    public long publish_time;
    public String download_url;
    public boolean is_prompt = true;
    public int apk_type;//安装包类型

    private boolean huawei_jump_switch = true;//是否开启华为跳转开关

    public boolean isHuaweiJumpSwitch() {
        UpGradeLogger.Companion.d("huaweiJumpSwitch = " + huawei_jump_switch + ", HuaWeiKt.isHuaWeiManufacturer() = " + HuaWeiKt.isHuaWeiManufacturer());
        // True only when the switch is on and the device maker is Huawei; both inputs are logged
        // first.
        return huawei_jump_switch && HuaWeiKt.isHuaWeiManufacturer();
    }

    @Override
    public String toString() {
        // Omits description, is_prompt and the Huawei switch.
        return "VersionInfo [status=" + status + ", error_info=" + error_info + ", title=" +
                title + ", app_version=" + app_version + ", force_update=" + force_update +
                ", publish_time=" + publish_time + ", download_url=" + download_url + ", apkType=" + apk_type + "]";
    }
}
