package com.baijiahulian.live.ui.microphone;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.utils.LPAnimHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Helpers of the speakers' panels: short names, the sub-classes by number, and the hint's slide animations. */
public class MicHelper {

    private static final int MAX_NAME_LENGTH = 6;

    private MicHelper() {
    }

    /** A name longer than six characters is cut to six and ends with "...". */
    public static String dealWithLengthName(String name) {
        if (name == null) return "";
        return name.length() > MAX_NAME_LENGTH ? name.substring(0, MAX_NAME_LENGTH) + "..." : name;
    }

    /** The sub-classes keyed by their number. */
    public static Map<String, LiveSDKWithUI.LPSubClassInfo> dealWithSubClassData(List<LiveSDKWithUI.LPSubClassInfo> infos) {
        Map<String, LiveSDKWithUI.LPSubClassInfo> map = new HashMap<>();
        if (infos == null) return map;
        for (LiveSDKWithUI.LPSubClassInfo info : infos) {
            if (info != null && info.subClassNumber != null) map.put(info.subClassNumber, info);
        }
        return map;
    }

    public static void leftEnterAnim(Context context, View view) {
        LPAnimHelper.leftEnterAnim(context, view);
    }

    public static void leftExitAnim(Context context, View view) {
        LPAnimHelper.leftExitAnim(context, view);
    }

    /** Slides the view out to the right, then runs onEnd. */
    public static void rightExitAnim(Context context, View view, Runnable onEnd) {
        if (context == null || view == null) return;
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_to_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (onEnd != null) onEnd.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}
