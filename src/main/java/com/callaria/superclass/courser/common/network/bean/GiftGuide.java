/*
 * Carries gift-guide settings from the server: one time value and three GiftGuideInfo blocks, for
 * the floating button, the exclusive tip and the popup opened on tap. Every field is private and
 * has only a getter, so nothing here changes the object after Gson fills it. getTriggerGiftTime
 * turns a missing time into 0, so callers always get a non-null Long.
 */
package com.callaria.superclass.courser.common.network.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.persistence.entity.Banner;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftGuide implements Serializable {

    @Nullable
    @SerializedName("noTargetPeriod")
    private Long mTriggerGiftTime;
    /**
     * 悬浮按钮
     */
    @SerializedName("fixedEntranceConfig")
    private GiftGuideInfo floatingTips;
    /**
     * 独占tips
     */
    @SerializedName("tipsConfig")
    private GiftGuideInfo overtTips;
    /**
     * 点击引导弹窗
     */
    @SerializedName("popupConfig")
    private GiftGuideInfo popupConfig;

    public GiftGuideInfo getFloatingTips() {
        return floatingTips;
    }

    public GiftGuideInfo getOvertTips() {
        return overtTips;
    }

    public GiftGuideInfo getPopupConfig() {
        return popupConfig;
    }

    @NonNull
    public Long getTriggerGiftTime() {
        // Only the non-null branch unboxes the field, so a null value does not throw; the
        // conditional's type is long, and null yields 0L.
        return mTriggerGiftTime == null ? 0 : mTriggerGiftTime;
    }

    /**
     * Display data for one entry point; isShow reads the displayable key, and url and targetUrl
     * come from two separate keys, activityUrl and targetUrl.
     */
    public static class GiftGuideInfo implements Serializable {
        @SerializedName("displayable")
        private boolean show;

        @SerializedName("name")
        private String name;
        /**
         * 图片链接
         */
        @SerializedName("imgUrl")
        private String image;


        @SerializedName("activityUrl")
        private String url;

        @SerializedName("targetUrl")
        private String targetUrl;

        @SerializedName("number")
        private String number;

        @SerializedName("jumpWechatData")
        private Banner.JumpWechatData jumpWechatData;

        @SerializedName("jumpType")
        private int jumpType;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }

        public boolean isShow() {
            return show;
        }

        public String getNumber() {
            return number;
        }

        public Banner.JumpWechatData getJumpWechatData() {
            return jumpWechatData;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getTargetUrl() {
            return targetUrl;
        }
    }
}
