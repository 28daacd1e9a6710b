/*
 * Gson model of a file-upload response. It carries a status code, request id, timestamp and
 * message, plus counts of total, succeeded and failed files and details for each file.
 * SUCCESS_CODE holds 0 for comparing against mCode.
 */
package com.callaria.superclass.praise;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 文件上传结果
 */
public class GxsUploadResult {
    public static final int SUCCESS_CODE = 0;

    @SerializedName("code")
    public int mCode;

    @SerializedName("rid")
    public String mRid;

    @SerializedName("timestamp")
    public String mTimestamp;

    @SerializedName("message")
    public String mMsg;

    @SerializedName("data")
    public Data mData;

    /**
     * Holds processing totals and the per-file list; it is null when the response has no data
     * object.
     */
    public static class Data {
        @SerializedName("total")
        public int mTotal;     //处理总数

        @SerializedName("ok")
        public int mSuccessCount; //成功数

        @SerializedName("fail")
        public int mFailCount;    //失败数

        @SerializedName("files")
        public List<FileInfo> mFiles;
    }

    public static class FileInfo {
        @SerializedName("fid")
        public String mFid;

        @SerializedName("sn")
        public String mSn;

        @SerializedName("url")
        public String mUrl;

        @SerializedName("fext")
        public String mFormat;

        /**
         * A long, so file sizes above the int range still fit.
         */
        @SerializedName("size")
        public long mSize;

        /**
         * Kept as the string received; it is not parsed into a number.
         */
        @SerializedName("duration")
        public String mDuration;

        @SerializedName("width")
        public int mWidth;

        @SerializedName("height")
        public int mHeight;

        @SerializedName("key")
        public String mKey;
    }
}
