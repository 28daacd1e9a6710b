/*
 * Keeps static, process-wide resource overrides supplied through set(); each getter returns the
 * override when it looks usable and otherwise falls back to a bundled default.
 */
package com.valravia.android.zenberix_basesdk.flavor;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.valravia.android.zenberix_basesdk.R;

public class ResFlavorManager {

    private static String sResLoadingSVG;

    private static int sResPPTBackground;

    private static int sResTeacherAvatarLogo;

    public static void set(String resLoadingSVG, @DrawableRes int resPPTBackground, @DrawableRes int resTeacherAvatarLogo) {
        sResLoadingSVG = resLoadingSVG;
        sResPPTBackground = resPPTBackground;
        sResTeacherAvatarLogo = resTeacherAvatarLogo;
    }

    public static String getLoadingSVGRes() {
        // A null or empty name counts as unset, so the default SVGA asset name is returned.
        if (TextUtils.isEmpty(sResLoadingSVG)) {
            return "live_fragment_loading.svga";
        } else {
            return sResLoadingSVG;
        }
    }

    public static int getPPTBackground() {
        // Fields stay 0 until set() runs, so 0 or a negative id means no override.
        return sResPPTBackground <= 0 ? R.drawable.live_background_left_image : sResPPTBackground;
    }

    public static int getLiveVideoLogo() {
        return sResTeacherAvatarLogo <= 0 ? R.drawable.live_video_new_log_top : sResTeacherAvatarLogo;
    }
}
