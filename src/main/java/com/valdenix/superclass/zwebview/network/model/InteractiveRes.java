/*
 * Gson-bound response describing an interactive lesson's downloadable resource package. Each
 * per-resource getter reads only the first ResInfo in resInfos and falls back to an empty string
 * when the list is null or empty, so callers never index the list themselves. The nested ResInfo
 * exposes its fields through package-private static accessors that these getters call, while
 * backup hosts and the resource version are read from top-level fields.
 */
package com.valdenix.superclass.zwebview.network.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 互动课堂资源返回
 */
public class InteractiveRes {

    //资源详情
    @SerializedName("resInfos")
    @NonNull
    private ArrayList<ResInfo> resInfos;

    //兜底服务地址
    @SerializedName("hosts")
    private ArrayList<String> hosts;

    //Cocos资源版本
    @SerializedName("resourceVersion")
    private String cocosMoudleVersion;


    /**
     * True only when the first entry's state equals "1". A null list, an empty list or a null
     * state all give false, since the constant is the receiver of equals.
     */
    public boolean canBeUpdated() {
        return resInfos != null && resInfos.size() != 0 && "1".equals(ResInfo.getState(resInfos.get(0)));
    }

    /**
     * Returns the list as held, which is null when hosts is absent from the response.
     */
    public ArrayList<String> getBackupHosts() {
        return hosts;
    }

    /**
     * An empty list gives an empty string, but a present entry with no cocosFileId gives null, so
     * callers can see either value; the other list-based getters behave the same way.
     */
    public String getCocosFileId() {
        return resInfos != null && resInfos.size() != 0 ? ResInfo.getCocosFileId2(resInfos.get(0)) : "";
    }


    /**
     * Reads pkgMD5 of the first entry, the checksum that pairs with getGZipUrl, not with getUrl.
     */
    public String getGZipMD5() {
        return resInfos != null && resInfos.size() != 0 ? ResInfo.getGZipMD52(resInfos.get(0)) : "";
    }

    public String getGZipUrl() {
        return resInfos != null && resInfos.size() != 0 ? ResInfo.getPkg(resInfos.get(0)) : "";
    }


    /**
     * Reads packageMD5, the checksum that pairs with getUrl.
     */
    public String getMD5() {
        return resInfos != null && resInfos.size() != 0 ? ResInfo.getPackageMD5(resInfos.get(0)) : "";
    }

    //Cocos资源版本
    public String getResourceVersion() {
        // Unlike the list-based getters, this one maps null to an empty string, so it never
        // returns null.
        return cocosMoudleVersion == null ? "" : cocosMoudleVersion;
    }

    public String getUrl() {
        return resInfos != null && resInfos.size() != 0 ? ResInfo.getUrl2(resInfos.get(0)) : "";
    }

    /**
     * Version of the first entry, separate from getResourceVersion, which reads the top-level
     * resourceVersion.
     */
    public String getVersion() {
        return resInfos != null && resInfos.size() != 0 ? ResInfo.getVersion2(resInfos.get(0)) : "";
    }


    @Override
    @NonNull
    public String toString() {
        // Each ResInfo is printed through its own toString, which leaves out both MD5 values.
        return "InteractiveRes{"
                + "resInfos="
                + resInfos
                + ", cocosVersion='"
                + cocosMoudleVersion
                + '\''
                + ", backHosts="
                + hosts
                + '\''
                + '}';
    }


    /**
     * One downloadable resource entry whose fields are set only by Gson; a state of "1" is what
     * canBeUpdated checks for on the first entry.
     */
    public static class ResInfo {
        //版本号
        @SerializedName("version")
        private String mVersion;

        //下载地址
        @SerializedName("packageUrl")
        private String mUrl;

        //资源MD5
        @SerializedName("packageMD5")
        private String packageMD5;

        //离线包
        @SerializedName("pkg")
        private String pkg;


        //离线包MD5
        @SerializedName("pkgMD5")
        private String pkgGzipMD5;

        //1 表示此版本资源可更新
        @SerializedName("state")
        private String state;

        //资源id
        @SerializedName("cocosFileId")
        private String cocosFileId;


        /**
         * Each static accessor takes the entry as an argument and returns the raw field, null
         * included; the outer class supplies the empty-list fallback.
         */
        static String getCocosFileId2(InteractiveRes.ResInfo res) {
            return res.cocosFileId;
        }

        static String getUrl2(InteractiveRes.ResInfo res) {
            return res.mUrl;
        }

        static String getVersion2(InteractiveRes.ResInfo res) {
            return res.mVersion;
        }

        static String getPackageMD5(InteractiveRes.ResInfo res) {
            return res.packageMD5;
        }

        static String getPkg(InteractiveRes.ResInfo res) {
            return res.pkg;
        }

        static String getGZipMD52(InteractiveRes.ResInfo res) {
            return res.pkgGzipMD5;
        }

        static String getState(InteractiveRes.ResInfo res) {
            return res.state;
        }

        @Override
        @NonNull
        public String toString() {
            // The pkg field is printed under the gzipUrl label.
            return "ResInfo{"
                    + "mVersion='"
                    + mVersion
                    + '\''
                    + ", mUrl='"
                    + mUrl
                    + '\''
                    + ", state='"
                    + state
                    + "', "
                    + "cocosFileId="
                    + "'"
                    + cocosFileId
                    + "'"
                    + ", gzipUrl="
                    + pkg
                    + '\''
                    + '}';
        }
    }

}
