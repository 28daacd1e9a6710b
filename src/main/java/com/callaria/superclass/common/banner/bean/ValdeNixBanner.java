/*
 * Banner entry parsed by Gson, holding ad identifiers, a ValdenixBannerMaterial and a display
 * window in epoch milliseconds. setDrawable starts an asynchronous image load of material.icon,
 * and the callback stores the result through setIconDrawable, so getDrawable stays null until that
 * load finishes. isShowTime combines the time window with a same-day check keyed by adId. equals
 * and hashCode define banner identity over most parsed fields, reaching into the material's own
 * equality.
 */
package com.callaria.superclass.common.banner.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.callaria.superclass.common.banner.utils.SplashBannerJumpManager;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class ValdeNixBanner implements Serializable {

    @SerializedName("type")
    public Integer type;

    @SerializedName("adId")
    public String adId;

    @SerializedName("adsenseId")
    public String adsenseId;

    @SerializedName("adsenseName")
    public String adsenseName;

    @SerializedName("name")
    public String name;

    @SerializedName("grade")
    public String grade;

    @SerializedName("material")
    public ValdenixBannerMaterial material;

    @SerializedName("endTime")
    public Long endTime;

    @SerializedName("startTime")
    public Long startTime;

    @SerializedName("extendType")
    public String extendType;

    @SerializedName("materialId")
    public String materialId;

    @SerializedName("adExtensionId")
    public String adExtensionId;

    public String posterName;

    public boolean isFree;

    public boolean isBought;

    @SerializedName("displayable")
    private boolean displayable;

    @SerializedName("liveAdsenseType")
    private int liveAdsenseType;

    @SerializedName("noTargetPeriod")
    private Long noTargetPeriod;

    public int courseType = 1;

    /**
     * Transient, so neither Java serialization nor Gson carries it; a deserialized banner needs
     * setDrawable again.
     */
    private transient Drawable iconDrawable;



    /**
     * Called by the callback in setDrawable to write the loaded drawable onto the banner that
     * started the load.
     */
    static void setIconDrawable(ValdeNixBanner valdeNixBanner, Drawable iconDrawable) {
        valdeNixBanner.iconDrawable = iconDrawable;
    }

    public void setDrawable(Context context) {
        // Returns without loading when the context or material is missing. An empty icon URL also
        // skips the load, which leaves any earlier drawable in place.
        if (context == null || material == null) {
            return;
        }
        if (!TextUtils.isEmpty(material.icon)) {
            CommonDataUtils.getLoadImageDrawable(context, material.icon, new CommonDataUtils.GlideLoadDrawableCallback() {
                @Override
                public void getDrawableCallback(Drawable drawable) {
                    setIconDrawable(ValdeNixBanner.this, drawable);
                }
            });
        }
    }

    public Drawable getDrawable() {
        return iconDrawable;
    }

    /**
     * 是否展示运营挂件
     */
    public boolean isShow() {
        return displayable;
    }

    /**
     * Both times are unboxed here, so startTime and endTime must be set. The bounds are inclusive:
     * with startTime 1000, endTime 5000 and now 5000 the window passes, and the result is then
     * true only if isSameDay(adId) is false.
     */
    public boolean isShowTime() {
        return startTime <= System.currentTimeMillis() && endTime >= System.currentTimeMillis() && !SplashBannerJumpManager.INSTANCE.isSameDay(adId);
    }

    public int getLiveAdsenseType() {
        return liveAdsenseType;
    }

    /**
     * A missing noTargetPeriod reads as 0 rather than null.
     */
    public Long getTriggerGiftTime() {
        Long noTargetPeriod = this.noTargetPeriod;
        return noTargetPeriod == null ? 0 : noTargetPeriod;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ValdeNixBanner o = (ValdeNixBanner) obj;
        return displayable == o.displayable &&
                isEquals(adExtensionId, o.adExtensionId) &&
                isEquals(adsenseId, o.adsenseId) &&
                isEquals(adsenseName, o.adsenseName) &&
                isEquals(material, o.material) &&
                isEquals(materialId, o.materialId) &&
                isEquals(name, o.name) &&
                isEquals(type, o.type) &&
                isEquals(adId, o.adId) &&
                isEquals(startTime, o.startTime) &&
                isEquals(endTime, o.endTime) &&
                isEquals(posterName, o.posterName) &&
                isEquals(grade, o.grade) &&
                isEquals(noTargetPeriod, o.noTargetPeriod);
    }

    /**
     * Uses a subset of the fields compared in equals, so equal banners share a hash.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{displayable, adExtensionId, adsenseId, adsenseName,
                materialId, name, type, adId, startTime, endTime, posterName, grade, noTargetPeriod});
    }

    /**
     * Null-safe equality: two nulls match, a single null never matches, and otherwise the first
     * value's equals decides.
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
