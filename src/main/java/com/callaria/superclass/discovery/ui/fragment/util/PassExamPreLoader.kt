/*
 * Holds one fixed exam-training URL and asks the hybrid service to prefetch its server-rendered
 * page.
 */
package com.callaria.superclass.discovery.ui.fragment.util

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.router.IHybridService
import com.callaria.superclass.setting.AppConfig

object PassExamPreLoader {
    private const val logTag = "PassExamPreLoader"

    /**
     * Built once when the object is first initialised, from the configured mobile server base.
     */
    private val passExamUrl =
        AppConfig.BASE_SERVER_M + "exam-training/pass-exam?firstCategoryIdList=56,58&showStatusBar=0&showNavigationBar=0&noah=1&hy_offline=1"

    fun getPassExamUrl(): String {
        return passExamUrl
    }

    /**
     * Same flow as the discovery preloader: wrap the single URL in a list, resolve the service by
     * route, and prefetch only if the service is non-null.
     */
    fun preLoadPassExamSSR(context: Context) {
        val urlList = arrayListOf<String>().apply {
            add(getPassExamUrl())
        }
        val hybridService = ARouter.getInstance().build("/hybrid/hybrid_service")
            .navigation(context) as IHybridService?
        hybridService?.prefetchSSR(urlList)

        MyLogger.d(logTag, "preLoadPassExamSSR: $urlList")
    }
}
