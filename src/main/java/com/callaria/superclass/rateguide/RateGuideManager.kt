/*
 * Asks the server whether the app-rating guide dialog may be shown at launch or on leaving the
 * classroom. It checks only on devices whose manufacturer is in a fixed set. A check can cache the
 * returned RateGuideData. showDialog reads the cached appCommentInfo by default, so a check with
 * cacheData true should run before showDialog is called without explicit data.
 */
package com.callaria.superclass.rateguide

import androidx.fragment.app.FragmentManager
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.rateguide.api.RateGuideApiService
import com.callaria.superclass.rateguide.data.AppCommentInfo
import com.callaria.superclass.rateguide.data.RateGuideData
import com.callaria.superclass.rateguide.view.RateGuideDialogFragment
import java.util.Locale

class RateGuideManager {

    companion object {
        /**
         * Compared against the manufacturer after it is upper-cased.
         */
        val targetManufacturers = setOf("OPPO", "VIVO", "HUAWEI", "HONOR", "XIAOMI")
    }

    private val api: RateGuideApiService by lazy {
        APIFactory.getMoshiApiService(RateGuideApiService::class.java)
    }

    /**
     * Written only by checks that succeed with cacheData true. Other checks leave the earlier
     * value in place.
     */
    private var rateGuideData: RateGuideData? = null

    private fun isTargetManufacturer(): Boolean {
        // Upper-cases the name with the default locale, so "Xiaomi" becomes "XIAOMI" and matches.
        return DeviceUtils.getManufacturer().uppercase(Locale.getDefault()) in targetManufacturers
    }

    // 检查启动流程-评分弹窗，返回是否可以展示
    // cacheData为true时会缓存rateGuideData，弹窗展示时使用；cacheData为false时，用完后不做缓存处理
    suspend fun checkRateGuideForLaunch(cacheData: Boolean = true): Boolean {
        if (!isTargetManufacturer()) {
            return false
        }

        val result = fetchRateGuideDataForLaunch()
        // Any non-Success result logs and returns false without touching the cache.
        if (result !is Success) {
            Tracker.d("启动流程-评分弹窗接口请求失败")
            return false
        }

        if (cacheData) {
            rateGuideData = result.data
        }

        // The server's allow flag decides the outcome, even when the data was not cached.
        return result.data.allow
    }

    // 检查退出教室流程-评分弹窗
    // cacheData为true时会缓存rateGuideData，弹窗展示时使用；cacheData为false时，用完后不做缓存处理
    suspend fun checkRateGuideForQuitClazzRoom(cacheData: Boolean = true): Boolean {
        if (!isTargetManufacturer()) {
            return false
        }

        val result = fetchRateGuideDataForQuitClazzRoom()
        if (result !is Success) {
            Tracker.d("退出教室-评分弹窗接口请求失败")
            return false
        }

        if (cacheData) {
            rateGuideData = result.data
        }

        return result.data.allow
    }

    suspend fun fetchRateGuideDataForLaunch(): ApiResult<RateGuideData> {
        return apiCall {
            api.checkRateGuideForLaunch()
        }
    }

    suspend fun fetchRateGuideDataForQuitClazzRoom(): ApiResult<RateGuideData> {
        return apiCall {
            api.checkRateGuideForQuitClazzRoom()
        }
    }

    /**
     * The default data is read at call time, so it reflects the most recent cached check.
     */
    fun showDialog(
        supportFragmentManager: FragmentManager,
        data: AppCommentInfo? = rateGuideData?.appCommentInfo,
        page: String
    ): Boolean {
        // With no data, no dialog is created and the method returns false.
        data ?: run {
            Tracker.d("应用评分引导弹窗 data = null")
            return false
        }

        RateGuideDialogFragment.newInstance(data, page)
            .show(supportFragmentManager, "RateGuideDialog")

        return true
    }

}
