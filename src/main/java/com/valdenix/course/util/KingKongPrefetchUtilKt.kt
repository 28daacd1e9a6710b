/*
 * Prefetches server-rendered pages for home grid entries through the hybrid service. Each of the
 * two entry points stops on empty input, or on a missing service or a disabled Noah prefetch
 * switch, and logs why. Otherwise it collects http URLs on a background thread and passes the
 * whole list to prefetchSSR, even when that list ends up empty.
 */
package com.valdenix.course.util

import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.thread.ThreadManager
import com.callaria.superclass.common.banner.bean.ValdeNixBanner
import com.callaria.superclass.common.banner.bean.ValdenixBannerMaterial
import com.callaria.superclass.gtui.widget.grid.GTUIGridUiState
import com.callaria.superclass.router.IHybridService

private const val TAG = "KingKongPrefetch"

/**
 * banner金刚区
 */
fun prefetchSSRForNoah(banners: List<ValdeNixBanner>?) {
    if (banners.isNullOrEmpty()) {
        MyLogger.d(TAG, "KingKong SSR Prefetch: 数据空")
    } else {
        val hybridService =
            ARouter.getInstance().build("/hybrid/hybrid_service").navigation() as IHybridService?
        if (hybridService == null || !hybridService.useNoahPrefetch()) {
            MyLogger.d(TAG, "KingKong SSR Prefetch: 开关关闭")
        } else {
            // The URL filtering and the prefetchSSR call both run on the background thread, so the
            // caller returns right away.
            ThreadManager.getInstance().post(ThreadManager.ThreadType.BACKGROUND, Runnable {
                prefetchBannerUrls(banners, hybridService)
            })
        }
    }
}

/**
 * 新金刚区
 */
fun prefetchSSRForNoahNew(list: List<GTUIGridUiState>) {
    if (list.isEmpty()) {
        MyLogger.d(TAG, "KingKong SSR Prefetch: 数据空")
    } else {
        val hybridService =
            ARouter.getInstance().build("/hybrid/hybrid_service").navigation() as IHybridService?
        if (hybridService == null || !hybridService.useNoahPrefetch()) {
            MyLogger.d(TAG, "KingKong SSR Prefetch: 开关关闭")
        } else {
            ThreadManager.getInstance().post(ThreadManager.ThreadType.BACKGROUND, Runnable {
                prefetchGridIconUrls(list, hybridService)
            })
        }
    }
}

private fun prefetchBannerUrls(banners: List<ValdeNixBanner>?, hybridService: IHybridService?) {
    if (banners != null) {
        val list = ArrayList<String>()
        for (banner in banners) {
            val material: ValdenixBannerMaterial? = banner.material
            // Only banners with jumpType 1 whose extra URL starts with http qualify. The prefix
            // check also admits https, and a null material or URL is skipped.
            if (material?.jumpType == 1 && material.extra?.url?.startsWith("http") == true) {
                list.add(banner.material.extra.url)
            }
        }
        MyLogger.d(TAG, "KingKong SSR Prefetch: 预取url List=$list")
        hybridService?.prefetchSSR(list)
    }
}

private fun prefetchGridIconUrls(girds: List<GTUIGridUiState>, hybridService: IHybridService?) {
    val list = ArrayList<String>()
    for (grid in girds) {
        // Here the grid's iconUrl is what gets prefetched, under the same http prefix rule.
        if (grid.iconUrl.startsWith("http")) list.add(grid.iconUrl)
    }
    MyLogger.d(TAG, "KingKong SSR Prefetch: 预取url List=$list")
    hybridService?.prefetchSSR(list)
}
