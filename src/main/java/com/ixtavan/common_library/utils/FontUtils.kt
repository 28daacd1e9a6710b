/*
 * Supplies shared Typeface values: two are loaded from bundled font assets when the object is
 * first initialized, and the other two are set to the platform default typeface.
 */
package com.ixtavan.common_library.utils

import android.content.res.AssetManager
import android.graphics.Typeface

import com.ixtavan.common_library.app.AppConfig

object FontUtils {

    /**
     * Read through the application's resources on every access; yields null if the resources are
     * unavailable.
     */
    private val assets: AssetManager?
        get() {
            val resources = AppConfig.application.resources
            return resources?.assets
        }


    val FANG_ZHENG_KAI_TI_JIAN: Typeface =
        Typeface.createFromAsset(assets, "font/FANG_ZHENG_KAI_TI_JIAN.TTF")

    val FANG_ZHENG_KAI_TI_JIAN_SOUND: Typeface =
        Typeface.createFromAsset(assets, "font/FANG_ZHENG_KAI_TI_JIAN_SOUND.TTF")

    val HYZHENGYUAN: Typeface = Typeface.DEFAULT

    val FZY3JW: Typeface = Typeface.DEFAULT

}
