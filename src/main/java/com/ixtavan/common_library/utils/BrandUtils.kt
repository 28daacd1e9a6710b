/*
 * Reports the device brand from Build.BRAND and decides from it whether scene transition
 * animations are used.
 */
package com.ixtavan.common_library.utils

import android.os.Build
import java.util.Locale

object BrandUtils {
    private const val TAG = "BrandUtils"

    /**
     * 获取手机厂商
     * @return  手机厂商
     */
    fun getBrand(): String {
        return Build.BRAND
    }

    /**
     * 是否支持转场动画
     */
    fun isSupportSceneTransitionAnimation(): Boolean {

        XLog.d(TAG, "Brand = ${BrandUtils.getBrand()}")
        // The brand is lowercased before comparing, so "XiaoDu" also returns false, and every
        // other brand returns true.
        return getBrand().lowercase(Locale.getDefault()) != BRAND_XIAODU && getBrand().lowercase(Locale.getDefault()) != BRAND_SEEWO
    }

    private const val BRAND_XIAODU = "xiaodu"
    private const val BRAND_SEEWO = "seewo"
}
