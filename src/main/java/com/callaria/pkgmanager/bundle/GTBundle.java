/*
 * Holds one bundle record that Gson maps to and from JSON through the @SerializedName keys, with
 * sign, icon URL and disable flag kept in a nested ext object. Getters for those three return null
 * while ext is absent, and their setters create ext on first write, so callers never touch ext
 * directly. Flags are strings compared with equals, where "1" means set.
 */
package com.callaria.pkgmanager.bundle;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class GTBundle {
    /**
     * "1" is the set value for both flags, so a bundle's uninstall and disable states are read by
     * string comparison against "1".
     */
    public static final String UNINSTALL = "1";
    public static final String DISABLE = "1";
    public static final String NOT_DISABLE = "0";

    @SerializedName("package_name")
    String packageName;

    @SerializedName("name")
    String name;

    @SerializedName("download_url")
    String downloadUrl;

    @SerializedName("version")
    String version;

    @SerializedName("update_v")
    String updateV;

    @SerializedName("host_min_version")
    String hostMinVersion;

    @SerializedName("host_max_version")
    String hostMaxVersion;

    @SerializedName("md5")
    String md5;

    @SerializedName("entry_url")
    String entryUrl;

    @SerializedName("filePath")
    String filePath;

    @SerializedName("ext")
    BundleExt ext;

    String uninstall = NOT_DISABLE;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getEntryUrl() {
        return entryUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getHostMaxVersion() {
        return hostMaxVersion;
    }

    public String getHostMinVersion() {
        return hostMinVersion;
    }

    /**
     * Null when ext was never created, for example when the JSON had no "ext" object and no setter
     * ran.
     */
    public String getIconUrl() {
        return ext != null ? ext.iconUrl : null;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSign() {
        return ext != null ? ext.sign : null;
    }

    public String getUninstall() {
        return uninstall;
    }

    public String getUpdateV() {
        return updateV;
    }

    public String getVersion() {
        return version;
    }

    /**
     * True only when ext exists and its flag is exactly "1"; null, "0" or any other string counts
     * as not disabled.
     */
    public boolean isDisable() {
        return ext != null && DISABLE.equals(ext.disableFlag);
    }

    /**
     * The string is stored unchecked, so isDisable reports true afterwards only if it was "1".
     */
    public void setDisable(String disable) {
        if (ext == null) {
            ext = new BundleExt();
        }

        ext.disableFlag = disable;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setEntryUrl(String entryUrl) {
        this.entryUrl = entryUrl;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setHostMaxVersion(String hostMaxVersion) {
        this.hostMaxVersion = hostMaxVersion;
    }

    public void setHostMinVersion(String hostMinVersion) {
        this.hostMinVersion = hostMinVersion;
    }

    public void setIconUrl(String iconUrl) {
        if (ext == null) {
            ext = new BundleExt();
        }

        ext.iconUrl = iconUrl;
    }

    public void setMd5(String md5) {
        // Null or empty input is ignored and the previous value kept; on a fresh bundle a null md5
        // column therefore leaves md5 null.
        if (!TextUtils.isEmpty(md5)) {
            this.md5 = md5;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSign(String sign) {
        if (ext == null) {
            ext = new BundleExt();
        }

        ext.sign = sign;
    }

    public void setUninstall(String uninstall) {
        this.uninstall = uninstall;
    }

    public void setUpdateV(String updateV) {
        this.updateV = updateV;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Inner class serialized as the "ext" object of a bundle's JSON.
     */
    class BundleExt {
        @SerializedName("sign")
        String sign;

        @SerializedName("icon_url")
        String iconUrl;

        @SerializedName("disable")
        String disableFlag;
    }
}
