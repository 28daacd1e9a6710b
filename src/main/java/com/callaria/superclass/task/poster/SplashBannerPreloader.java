/*
 * Caches one stored splash banner ahead of time so the presenter can skip a preferences read;
 * getPreloadBanner hands it over once and clears it.
 */
package com.callaria.superclass.task.poster;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;

public final class SplashBannerPreloader {
    private static ValdeNixBanner preloadedBanner;

    public static ValdeNixBanner getPreloadBanner() {
        ValdeNixBanner tempBanner = preloadedBanner;
        preloadedBanner = null;
        return tempBanner;
    }

    public static void preload() {
        preloadedBanner = SplashBannerUtil.getDisplayPoster(Env.getApplicationContext());
    }
}
