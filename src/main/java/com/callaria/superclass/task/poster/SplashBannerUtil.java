/*
 * Stores and reads the launch poster's banner as JSON in CommonPrefHelper, one entry per grade,
 * and builds the cached file path for a poster name. The methods that touch the stored entry are
 * synchronized on the class, so a save and a read never interleave.
 */
package com.callaria.superclass.task.poster;

import android.content.Context;

import com.callaria.superclass.account.AccountUtils;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.common.banner.bean.ValdenixBannerMaterial;
import com.callaria.superclass.common.util.CommonDataUtils;

import java.io.File;

public class SplashBannerUtil {

    static synchronized void saveLaunchPoster(Context context, String posterName, ValdeNixBanner banner) {
        // Banners without material extra are not stored, so the previous entry stays.
        if (banner == null || banner.material == null || banner.material.extra == null) {
            return;
        }
        CommonPrefHelper.getInstance(context).setLaunchScreenPoster(posterName, CommonDataUtils.getJsonStringByObject(banner), AccountUtils.getGradeId(context));
    }

    public static synchronized ValdeNixBanner getDisplayPoster(Context context) {
        // Starts from an empty banner so callers get an object even when nothing is stored or the
        // JSON fails to parse.
        ValdeNixBanner currentBanner = new ValdeNixBanner();
        String posterJsonStr = CommonPrefHelper.getInstance(context).getLaunchScreenPoster(AccountUtils.getGradeId(context));
        Object o = CommonDataUtils.getObjectByJsonString(posterJsonStr, ValdeNixBanner.class);
        if (o instanceof ValdeNixBanner) {
            currentBanner = (ValdeNixBanner) o;
        }
        ValdenixBannerMaterial material = currentBanner.material;
        if (material != null
                && material.icon != null) {
            String posterName = material.icon;
            // name is overwritten from the icon, e.g. icon "a/b/p1.jpg" gives "p1.jpg", matching
            // the downloaded file's name.
            int left = posterName.lastIndexOf("/") + 1;
            currentBanner.name = posterName.substring(left);
        }

        return currentBanner;
    }

    public static File getLastPosterFile(Context context, String posterName) {
        String posterDirPath = DownloadImageService.getPosterPath(context);
        return new File(posterDirPath + posterName);
    }
}
