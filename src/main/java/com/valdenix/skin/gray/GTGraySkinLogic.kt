/*
 * Single shared entry point for gray-skin decisions, backed by a config read once from local
 * storage through GrayApiHelper. initConfig hands the stored config to GraySkinManager and then
 * starts a network refresh that only rewrites storage. So a config already cached in this object
 * stays in use, and a null result is not cached and is re-read on each call.
 */
package com.valdenix.skin.gray

import android.app.Application
import android.content.Context
import android.view.View
import com.valdenix.skin.data.GraySkinConfig
import com.valdenix.ui.grayskin.GraySkinManager

object GTGraySkinLogic {
    private var cachedConfig: GraySkinConfig? = null
    private val apiHelper = GrayApiHelper()

    private fun getConfig() = cachedConfig ?: apiHelper.getStorageCmsConfig().also { cachedConfig = it }

    fun initActivityLifecycle(application: Application) {
        application.registerActivityLifecycleCallbacks(GraySkinActivityLifecycleCallbacks())
    }

    fun initConfig(context: Context) {
        getConfig()?.let { config ->
            GraySkinManager.initConfig(config.applyAllGraySkin, config.graySkinPathList)
        }
        apiHelper.requestCmsConfigApi(context)
    }

    /**
     * Any configured path that is a substring of any tab title marks a match; e.g. path "Home"
     * matches title "Home Page". applyAllGraySkin grays the view regardless of titles.
     */
    fun trySetGraySkin2TabLayout(view: View, tabList: List<String>) {
        var matchedGrayTab = false
        getConfig()?.graySkinPathList?.forEach {
            tabList.forEach { title ->
                if (title.contains(it)) {
                    matchedGrayTab = true
                }
            }
        }
        if (getConfig()?.applyAllGraySkin == true || matchedGrayTab) {
            GraySkinManager.setGraySkin(view)
        }
    }
}
