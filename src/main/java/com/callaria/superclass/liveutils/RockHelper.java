/*
 * Holds static switches for live features. Pre-quiz preloading is always enabled, there is a
 * mutable flag for adding live public params, and the connect-change report interval is zero. The
 * OPPO toast hook depends on the device and a remote toggle.
 */
package com.callaria.superclass.liveutils;

import android.os.Build;

import com.callaria.superclass.base.rock.RockToggleName;
import com.callaria.superclass.common.manufacturer.ManufacturerEnum;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.quiz.resource.PreQuizCacheHelper;

public class RockHelper {

    /**
     * Public, mutable and true by default; any caller can change it.
     */
    public static boolean isOpenAddLivePublicParams = true;

    public static void initLiveRockSwitches() {
        //答题预加载
        initPreloadPrequizSwitch();
    }

    public static void initPreloadPrequizSwitch() {
        PreQuizCacheHelper.setAllowPreload(true);
    }

    public static long getConnectChangeReportInterval() {
        // Always returns 0.
        return 0;
    }

    /**
     * $CommonParams.oppoHookToast  true hook， false 不hook
     *
     * @return 是否hook
     */
    public static boolean isOPPOHookToast() {
        //Android 12 及以上版本并且为oppo系统的手机
        ManufacturerEnum manufacturerEnum = ManufacturerEnum.MANUFACTURER_OPPO;
        // True only when the manufacturer matches OPPO and the API level is 31 (S) or higher;
        // every other device returns false without reading the toggle.
        boolean isHasBug = manufacturerEnum.matchName() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;

        if (!isHasBug) return false;

        //使用线上的开关包裹
        return CommonRockHelper.isToggleParam(RockToggleName.CommonParams, "oppoHookToast", true);
    }
}
