/*
 * Decides whether interactive dialog filtering is on by combining a device manufacturer/brand
 * check with remote toggles.
 */
package com.callaria.superclass.interactive.utils

import android.os.Build
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.common.rock.CommonRockHelper

fun filterInteractiveDialogVis() : Boolean {
    val state = CommonRockHelper.isToggleParam(RockToggleName.CommonParams,
        "closeFilterInteractive", false)
    // On a matching device filtering is on unless the "closeFilterInteractive" param is true;
    // otherwise the FilterInteractiveDialogVis toggle decides.
    return if (isIFlytekDevice() && !state) {
        true
    } else{
        CommonRockHelper.isToggleAllow(RockToggleName.FilterInteractiveDialogVis)
    }
}

fun isIFlytekDevice(): Boolean {
    // Lowercasing makes the match case-insensitive, and a match in either field is enough.
    val manufacturer = Build.MANUFACTURER.lowercase()
    val brand = Build.BRAND.lowercase()
    return manufacturer.contains("iflytek") || brand.contains("iflytek")
}
