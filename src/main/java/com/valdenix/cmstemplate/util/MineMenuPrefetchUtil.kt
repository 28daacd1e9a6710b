/*
 * Collects the H5 jump URLs from the mine menu cards and passes them to the hybrid service's SSR
 * prefetch on a background thread. This only happens when the list is non-empty, the service
 * resolves through ARouter, and its useNoahPrefetch switch returns true.
 */
package com.valdenix.cmstemplate.util

import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.api.model.MineCard
import com.callaria.superclass.ad.logic.ExternalLinkJumpType
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.thread.ThreadManager
import com.callaria.superclass.base.utils.WebUtils
import com.callaria.superclass.router.IHybridService

const val TAG = "ExtraMenuPrefetch"

fun prefetchSSRForNoah(menuDataList: List<MineCard>?) {
    if (menuDataList.isNullOrEmpty()) {
        MyLogger.d(TAG, "Extra Menu SSR Prefetch: 数据空")
        return
    }
    val iHybridService =
        ARouter.getInstance().build("/hybrid/hybrid_service")
            .navigation() as IHybridService?
    if (iHybridService?.useNoahPrefetch() != true) {
        MyLogger.d(TAG, "Extra Menu SSR Prefetch: 开关关闭")
        return
    }

    // URL extraction and the prefetch call run off the calling thread.
    ThreadManager.getInstance().post(ThreadManager.ThreadType.BACKGROUND) {
        prefetchSSRUrls(menuDataList, iHybridService)
    }
}

private fun prefetchSSRUrls(menuDataList: List<MineCard>?, iHybridService: IHybridService?) {
    menuDataList ?: return
    val urlList = ArrayList<String>()
    menuDataList.forEach {
        // Only cards whose jump type is H5 give a URL. Any other type is skipped.
        if (it.moreJumpModuleBO.jumpType == ExternalLinkJumpType.H5) {
            val urlFromUriString = WebUtils.getUrlFromUriString(it.moreJumpModuleBO.realJumpUrl)
            // Cards for which WebUtils returns no URL are dropped, so the list can reach the
            // service empty.
            if (urlFromUriString != null) {
                urlList.add(urlFromUriString)
            }
        }
    }

    MyLogger.d(TAG, "Extra Menu SSR Prefetch: 预取url List=$urlList")
    iHybridService?.prefetchSSR(urlList)
}
