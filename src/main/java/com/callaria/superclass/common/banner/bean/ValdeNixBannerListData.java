/*
 * Gson model of a banner response whose ads object is read into AdvertisementMap, where each
 * banner slot arrives either under a named key or under one of several numeric keys. Times parse
 * as long and default to 0 when absent. The outer class's fields never refer to Advertisement,
 * Material or Extra; Material and Extra are reached only through Advertisement.material and
 * Material.extra.
 */
package com.callaria.superclass.common.banner.bean;

import com.google.gson.annotations.SerializedName;

public class ValdeNixBannerListData {

    @SerializedName(value = "userId")
    public String userId;

    @SerializedName(value = "requestTime")
    public long requestTime;

    @SerializedName(value = "responseTime")
    public long responseTime;

    @SerializedName(value = "grade")
    public String grade;

    @SerializedName(value = "ads")
    public AdvertisementMap ads;


    @SerializedName(value = "requestId")
    public String requestId;

    public static class AdvertisementMap {
        /**
         * Gson fills singleBanner from MY_PAGE_SINGLE_BANNER or from any listed alternate, so a
         * key of 41726 lands here too. If several of these keys appear in one object, the last one
         * read wins, and serialization writes only the MY_PAGE_SINGLE_BANNER name.
         */
        @SerializedName(value = "MY_PAGE_SINGLE_BANNER", alternate = {"416", "41726", "418", "41728", "419", "41729" , "417", "41727"})
        public ValdeNixBanner[] singleBanner;

        /**
         * Follows the same rule as singleBanner for the double-banner keys. The two alternate
         * lists share no key, so one JSON key fills at most one of the two fields.
         */
        @SerializedName(value = "MY_PAGE_DOUBLE_BANNER", alternate = {"408", "41718", "410", "41720", "411", "41721" , "409", "41719"})
        public ValdeNixBanner[] doubleBanner;

        /**
         * adsenseId is a String at this level but an int in Advertisement.
         */
        @SerializedName("adsenseId")
        public String adsenseId;
    }

    /**
     * Ids and type are ints here but Strings in ValdeNixBanner, so a non-numeric id fails parsing.
     * Missing numbers stay 0.
     */
    public static class Advertisement {
        @SerializedName("adId")
        public int adId;

        @SerializedName("adsenseId")
        public int adsenseId;

        @SerializedName("adExtensionId")
        public int adExtensionId;
        @SerializedName("materialId")
        public int materialId;

        @SerializedName("type")
        public int type;

        @SerializedName("name")
        public String name;

        @SerializedName("grade")
        public String grade;

        @SerializedName(value = "material")
        public Material material;

        @SerializedName("endTime")
        public long endTime;

        @SerializedName("startTime")
        public long startTime;

        /**
         * callBackUrl has no matching field in ValdeNixBanner.
         */
        @SerializedName("callBackUrl")
        public String callBackUrl;

        @SerializedName("extendType")
        public int extendType;

        @SerializedName("priorityLevel")
        public int priorityLevel;
    }

    /**
     * noTargetPeriod is int here but a nullable Long in ValdeNixBanner.
     */
    public static class Material {
        @SerializedName("name")
        public String name;

        @SerializedName("icon")
        public String icon;

        @SerializedName("extendIcon")
        public String extendIcon;

        @SerializedName("jumpType")
        public int jumpType;

        @SerializedName("noTargetPeriod")
        public int noTargetPeriod;

        @SerializedName("source")
        public String source;

        @SerializedName("labelSize")
        public int labelSize;

        /**
         * liveAdsenseType and displayable sit on Material here, while ValdeNixBanner reads both at
         * banner level.
         */
        @SerializedName("liveAdsenseType")
        public int liveAdsenseType;

        @SerializedName("displayable")
        public boolean displayable;

        @SerializedName("adRecommendSwitch")
        public boolean adRecommendSwitch;

        /**
         * An array here, but a List in ValdenixBannerMaterial.
         */
        @SerializedName("materialTitle")
        public String[] materialTitle;

        @SerializedName("extra")
        public Extra extra;

        @SerializedName("index")
        public int index;
    }

    /**
     * startTime is a String here but a long in ValdenixBannerMaterial.ExtraData.
     */
    public static class Extra {
        @SerializedName("subject")
        public String subject;

        @SerializedName("icon")
        public String icon;

        @SerializedName("subheading")
        public String subheading;

        @SerializedName("streamer")
        public String streamer;

        @SerializedName("source")
        public String source;

        @SerializedName("url")
        public String url;

        @SerializedName("contextId")
        public String contextId;

        @SerializedName("administrator")
        public String administrator;

        @SerializedName("startTime")
        public String startTime;

        /**
         * userOrderStatus is the only int in Extra and reads as 0 when missing.
         */
        @SerializedName("userOrderStatus")
        public int userOrderStatus;

        @SerializedName("appId")
        public String appId;

        @SerializedName("miniAppName")
        public String miniAppName;

        @SerializedName("miniAppId")
        public String miniAppId;

        @SerializedName("roomId")
        public String roomId;
    }

}
