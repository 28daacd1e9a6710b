/*
 * Gson and Serializable model of a banner's material, with a nested ExtraData that holds jump
 * details. Both classes define equality over a chosen subset of their fields through a null-safe
 * helper. ValdeNixBanner.equals relies on this equality through its material field, so changing
 * the compared fields here changes when two banners count as equal.
 */
package com.callaria.superclass.common.banner.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 广告位占位符
 */
public class ValdenixBannerMaterial implements Serializable {
    /**
     * 挂件名称
     */
    @SerializedName("name")
    public String name;

    /**
     * 挂件icon
     */
    @SerializedName("icon")
    public String icon;

    /**
     * 挂件右下角icon
     */
    @SerializedName("extendIcon")
    public String extendIcon;


    /**
     * 挂件里面的文字
     */
    @SerializedName("materialTitle")
    public List<String> materialTitleList;
    /**
     * 跳转类型
     */
    @SerializedName("jumpType")
    public int jumpType;


    @SerializedName("extra")
    public ExtraData extra;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ValdenixBannerMaterial o = (ValdenixBannerMaterial) obj;
        return jumpType == o.jumpType &&
                isEquals(extra, o.extra) &&
                isEquals(icon, o.icon) &&
                isEquals(name, o.name) &&
                isEquals(materialTitleList, o.materialTitleList);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, with jumpType boxed, so equal materials
        // get equal hashes.
        return Arrays.hashCode(new Object[]{jumpType, extra, icon, name, materialTitleList});
    }

    private boolean isEquals(Object o1, Object o2){
        if (o1 == null && o2 == null) {
            return true;
        }
        if (o1 == null || o2 == null) {
            return false;
        }
        return o1.equals(o2);
    }

    /**
     * The JUMP constants are declared here rather than beside the outer jumpType field, and they
     * take the values 0 to 3, with JUMP_NULL as 0.
     */
    public static class ExtraData implements Serializable{
        /**
         * 跳转h5
         */
        public static final int JUMP_TYPE_H5 = 1;
        /**
         * 跳转小程序
         */
        public static final int JUMP_TYPE_MINI_PROGRAM = 2;
        /**
         * 跳转客服
         */
        public static final int JUMP_TYPE_CUSTOMER_SERVICE = 3;
        public static final int JUMP_NULL = 0;

        @SerializedName("icon")
        public String icon;

        @SerializedName("miniAppName")
        public String miniAppName;

        @SerializedName("url")
        public String url;

        @SerializedName("contextId")
        public String contextId;

        @SerializedName("id")
        public String id;

        @SerializedName("source")
        public String source;

        @SerializedName("appId")
        public String appId;

        @SerializedName("subject")
        public String subject;

        @SerializedName("streamer")
        public String streamer;

        @SerializedName("roomId")
        public String roomId;

        /**
         * Defaults to 0 when the key is absent, and is not part of equality.
         */
        @SerializedName("startTime")
        public long startTime;

        @SerializedName("subheading")
        public String subheading;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ExtraData o = (ExtraData) obj;
            return  isEquals(icon, o.icon) &&
                    isEquals(miniAppName, o.miniAppName) &&
                    isEquals(url, o.url) &&
                    isEquals(contextId, o.contextId) &&
                    isEquals(appId, o.appId);
        }

        @Override
        public int hashCode() {
            // Covers the same five fields that equals uses.
            return Arrays.hashCode(new Object[]{icon, miniAppName, url, contextId, appId});
        }

        /**
         * Applies the same null-safe rule as the outer class's isEquals, kept as a separate copy
         * in this static nested class.
         */
        private boolean isEquals(Object o1, Object o2){
            if (o1 == null && o2 == null) {
                return true;
            }
            if (o1 == null || o2 == null) {
                return false;
            }
            return o1.equals(o2);
        }
    }
}
