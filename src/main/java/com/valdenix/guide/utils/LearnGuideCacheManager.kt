/*
 * Persists a one-time flag in the shared MMKV store: showStageChoose reads true until
 * setShowStageChoose stores false, and it stays false after that.
 */
package com.valdenix.guide.utils

import com.callaria.superclass.base.storage.v2.Storage

object LearnGuideCacheManager {

    // 是否显示学段选择的缓存 key
    private const val SHOW_GUIDE_CHOOSE_KEY = "key_show_guide_choose"

    val showStageChoose: Boolean get() = Storage.commonMMKV.getBoolean(SHOW_GUIDE_CHOOSE_KEY, true)

    fun setShowStageChoose() {
        Storage.commonMMKV.putBoolean(SHOW_GUIDE_CHOOSE_KEY, false)
    }

}
