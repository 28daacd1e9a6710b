/*
 * Holds one patch's description as Gson reads it from the server's JSON, with each serialized name
 * mapping a snake_case key onto a field, and the same object is stored in and read back from the
 * local database. The icon URL, disable flag and signature sit in a nested ext object, which the
 * setters create on first use. The manager fills filePath and md5 itself after a download, and it
 * marks a replaced patch for removal through the uninstall flag.
 */
package com.callaria.hotfix.patch;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class HotfixPatch {

    /**
     * Flag values are compared as strings against ext.disable because the server sends them as
     * strings, not booleans.
     */
    public static final String DISABLE = "1";
    public static final String NOT_DISABLE = "0";

    /**
     * This value of uninstall marks a patch whose files are deleted on the next start; the default
     * is NOT_DISABLE, so "0" also serves as the not-uninstalled value.
     */
    public static final String UNINSTALL = "1";

    /**
     * Maps the nested "ext" JSON object; the key may be absent, so ext can still be null after
     * parsing.
     */
    class extProp {
        @SerializedName("icon_url")
        String iconUrl;
        @SerializedName("disable")
        String disable;
        @SerializedName("sign")
        String sign;
    }

    @SerializedName("name")
    String name;

    @SerializedName("download_url")
    String downloadUrl;

    /**
     * Unlike the other keys, this name is camelCase; the manager fills it with the patch's
     * directory path after the file is written.
     */
    @SerializedName("filePath")
    String filePath;

    @SerializedName("md5")
    String md5;

    @SerializedName("package_name")
    String packageName;

    @SerializedName("version")
    String version;

    @SerializedName("host_max_version")
    String hostMaxVersion;

    @SerializedName("host_min_version")
    String hostMinVersion;

    @SerializedName("entry_url")
    String entryUrl;

    /**
     * The manager checks this value only for equality, so any change to it for an already current
     * version counts as a metadata update.
     */
    @SerializedName("update_v")
    String updateV;

    /**
     * This field has no SerializedName, so Gson matches the JSON key "uninstall" directly; when
     * the key is missing, the field keeps this initial "0".
     */
    String uninstall = NOT_DISABLE;

    @SerializedName("ext")
    extProp ext;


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
     * Returns null when ext is absent rather than creating it.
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
        return ext.sign;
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
     * True only when ext.disable is exactly "1"; any other value, including null, counts as
     * enabled.
     */
    public boolean isDisable() {
      return DISABLE.equals(ext.disable);
    }

    public void setDisable(String disable) {
      if (ext == null) {
          ext = new extProp();
      }
        ext.disable = disable;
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
            ext = new extProp();
        }
        ext.iconUrl = iconUrl;
    }

    /**
     * Null or empty values are ignored, so a computed hash is never cleared by an empty string.
     */
    public void setMd5(String md5) {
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
            ext = new extProp();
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
}
