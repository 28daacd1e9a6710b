/*
 * Opens the settings screen through the React Native host route and sends a tracking event before
 * navigating.
 */
package com.callaria.superclass.interceptor

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.base.statistical.Tracker

fun intent2Set(context: Context, bundle: Bundle) {
    openSettingTrack()
    // RNInterceptor also matches this path and may redirect it to the landscape route.
    ARouter.getInstance().build("/react_native/mainActivity")
        .with(bundle).withString("targetName", "Setting")
        .navigation(context)
}

private fun openSettingTrack() {
    // rn_switch takes the "setting" param of the ReactNativeSwitch toggle, or "0" when the toggle,
    // its params or that key is absent.
    Tracker.detail("打开设置页").withString("rn_switch", RockUtils.getSyncToggle(RockToggleName.ReactNativeSwitch)?.params?.get("setting")
        ?: "0")
        .track("6182011583293440")
}
