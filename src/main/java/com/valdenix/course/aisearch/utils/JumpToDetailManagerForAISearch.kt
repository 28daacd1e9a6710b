/*
 * Opens a course detail page for AI search results. After a network check, it asks the course API
 * where the course should go, with the request flagged to prefer a native page. On success it
 * either shows the server's toast, opens a web page through the routed WebService, or navigates to
 * a native course or video course page. The companion exposes jumpToDetail as the static entry
 * point; openWeb and appendSource are helpers used inside the response handler.
 */
package com.valdenix.course.aisearch.utils

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.coursecard.util.showVideoCardSyncToggle
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.common.account.getLocalGradeId
import com.callaria.superclass.courser.common.network.api.CourseApiService
import com.callaria.superclass.courser.common.network.bean.JumpCourseDetailData
import com.callaria.superclass.courser.common.util.JumpToDetailManager
import com.callaria.superclass.courser.homepage.util.CourseCheckUtil
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver
import com.callaria.superclass.router.service.WebService
import com.callaria.superclass.statistic.requestStartByVideoDetail
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.utils.VideoCourseFmpManager
import com.google.gson.JsonObject

class JumpToDetailManagerForAISearch {

    companion object {

        /**
         * Delegates to JumpToDetailManager.appendSource; used to build defaultH5Url from the
         * server URL and the caller's source.
         */
        internal fun appendSource(url: String, source: String): String =
            JumpToDetailManager.appendSource(url, source)

        /**
         * 打开web页面
         */
        @JvmStatic
        private fun openWeb(context: Context, url: String) {
            // Blank URLs are dropped silently, and the router result is used only when it is a
            // WebService; otherwise nothing opens.
            if (url.isBlank()) return
            ARouter.getInstance().build("/web/provider").navigation(context).let {
                if (it is WebService) {
                    it.openWeb(context, url, WebService.ControlParams("", true), null)
                }
            }
        }

        /**
         * 跳转到详情页
         * @param clazzId 商品id
         * @param courseType 商品类型
         * @param source 来源
         * @param pageSource 页面来源
         * @param videoPageType 课程详情页类型
         */
        @JvmStatic
        fun jumpToDetail(
            context: Context,
            clazzId: String,
            courseType: Int,
            source: String?,
            pageSource: String?,
            videoPageType: Int,
            h5FirstSubjectId: String? = null,
            extraParams: HashMap<String, String>?= null,
        ) {
            // Offline calls stop here with a toast, before the statistics calls run or any request
            // is sent.
            if (!NetworkUtils.isNetWorkEnabled(context)) {
                ToastManager.getInstance().showToastCenter(context, "网络异常，请检查网络设置")
                return
            }
            requestStartByVideoDetail()
            VideoCourseFmpManager.startTime()
            val api = APIFactory.getApiService(CourseApiService::class.java)
            val params = hashMapOf<String, Any>(
                Pair("course_id", clazzId),
                Pair("course_type", courseType),
                //AI 请求直接跳转原生，不需要H5
                Pair("needNativePage", true)
            )
            api.getJumpData(params).compose(TransformHelper.observableIO2Main(context))
                .subscribe(
                    object : FlatResultObserver<JumpCourseDetailData?, JsonObject>() {
                        override fun onSuccess(data: JumpCourseDetailData?) {
                            super.onSuccess(data)
                            // A null body or null action ends handling without any feedback.
                            val action = data?.action ?: return
                            // A non-empty toast message takes precedence over the jump type: the
                            // message is shown and no page is opened.
                            if (action.toastMessage != null && action.toastMessage.isNotEmpty()) {
                                ToastManager.getInstance().showToastCenter(context, action.toastMessage)
                                return
                            }
                            // defaultH5Url is computed for every type. It is the web target for
                            // type 2, and for type 3 it is both a route extra and the web
                            // fallback; type 1 ignores it.
                            val targetUrl = action.url ?: ""
                            val defaultH5Url = appendSource(targetUrl, source.orEmpty())
                            // Types other than 1, 2 and 3 match no branch, so nothing opens.
                            when (action.type) {
                                // H5 跳转
                                2 -> {
                                    openWeb(context, defaultH5Url)
                                }

                                // 原生课程详情页
                                1 -> {
                                    // Native course detail uses clazzId, courseType, the caller's
                                    // source and extraParams; pageSource, videoPageType and
                                    // h5FirstSubjectId only matter for type 3.
                                    CourseCheckUtil.jumpCourseDetail(
                                        context,
                                        clazzId,
                                        courseType,
                                        getLocalGradeId(),
                                        "",
                                        false,
                                        null,
                                        extraParams,
                                        source
                                    )
                                }

                                // 原生视频课详情页
                                3 -> {
                                    // When the video card toggle is off, the same type 3 response
                                    // opens the web page instead of the native video detail route.
                                    if (showVideoCardSyncToggle()) {
                                        ARouter.getInstance()
                                            .build("/courseV2/videoCourseDetail")
                                            .withInt("productType", action.productType)
                                            .withInt("pageType", videoPageType)
                                            .withString("source", source)
                                            .withString("pageSource", pageSource)
                                            .withString("clazzId", clazzId)
                                            .withString("h5FirstSubjectId", h5FirstSubjectId)
                                            .withString("defaultH5Url", defaultH5Url)
                                            .withInt("courseType", courseType)
                                            .navigation(context)
                                    } else {
                                        openWeb(context, defaultH5Url)
                                    }
                                }
                            }
                        }
                    }
                )
        }
    }


}
