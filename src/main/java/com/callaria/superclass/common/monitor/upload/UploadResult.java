/*
 * Result of a white-screen file upload, giving the stored file's path, its name and its MD5
 * digest, parsed by Gson from the upload response.
 */
package com.callaria.superclass.common.monitor.upload;

import com.google.gson.annotations.SerializedName;

public class UploadResult {
    /**
     * 文件路径
     */
    @SerializedName("path")
    private String path;

    /**
     * 文件名
     */
    @SerializedName("name")
    private String name;

    /**
     * 文件md5
     */
    @SerializedName("md5")
    private String md5;

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
