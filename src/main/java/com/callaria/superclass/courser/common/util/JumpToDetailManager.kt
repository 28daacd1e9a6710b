/*
 * Routes a user from a course entry to the place where the course opens. jumpToDetail asks the
 * server how the course should open, then goes to a native detail page, a web page or a video
 * course page. appendSource tags the target URL with the caller's source before it is opened.
 * openWebPage hands URLs to the web service that ARouter resolves. Only the video path also
 * depends on a local toggle, and it falls back to the web page when the toggle is off.
 */
package com.callaria.superclass.courser.common.util

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.coursecard.util.showVideoCardSyncToggle
import com.callaria.superclass.common.account.getLocalGradeId
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.courser.common.network.api.CourseApiService
import com.callaria.superclass.courser.common.network.bean.JumpCourseDetailData
import com.callaria.superclass.courser.homepage.util.CourseCheckUtil
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver
import com.callaria.superclass.router.service.WebService
import com.callaria.superclass.statistic.requestStartByVideoDetail
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.utils.VideoCourseFmpManager
import com.google.gson.JsonObject

class JumpToDetailManager {

    companion object {

        /**
         * 给 URL 增加来源
         * @param uri   链接地址
         * @param appendSource 来源标识
         */
        fun appendSource(uri: String, appendSource: String) : String{
            var url = uri
            if (url.startsWith("http")) {
                // An http URL that already contains "&source=" keeps its existing value. A blank
                // source adds nothing, so in both cases the URL comes back unchanged.
                if (!uri.contains("&source=") && !appendSource.isBlank()) {
                    url += (if (url.contains("?")) "&" else "?") + "source=$appendSource"
                }
            } else {
                // For non-http URIs, CommonDataUtils sets the source parameter, but only when the
                // new source is non-empty.
                if (!TextUtils.isEmpty(appendSource)) {
                    url = CommonDataUtils.replaceUriParameter(url, "source", appendSource)
                }
            }
            return url
        }

        @JvmStatic
        fun openWebPage(context: Context, url: String) {
            // Blank URLs are ignored. If the "/web/provider" route does not resolve to a
            // WebService, the safe cast yields null and nothing opens.
            if (url.isNotBlank()) {
                ((
                            ARouter.getInstance().build("/web/provider")
                                .navigation(context) as? WebService)?.openWeb(
                        context, url,
                        WebService.ControlParams("", true), null
                    ))
            }
        }

        @JvmStatic
        fun jumpToDetail(
                context: Context,
                clazzId: String,
                courseType: Int,
                source: String?,
                pageSource: String?,
                videoPageType: Int,
                h5FirstSubjectId: String? = null,
                extraParams: HashMap<String, String>? = null
        ) {
            requestStartByVideoDetail()
            VideoCourseFmpManager.startTime()
            // The request asks for the course's jump action, and needNativePage is always sent as
            // true.
            val params = HashMap<String, Any>()
            params["course_id"] = clazzId
            params["course_type"] = courseType
            params["needNativePage"] = true
            // Nothing opens until the server responds. Success goes to onSuccess below, and
            // failures are left to FlatResultObserver.
            APIFactory.getApiService(CourseApiService::class.java).getJumpData(params)
                    .compose(TransformHelper.observableIO2Main(context))
                    .subscribe(object :
                            FlatResultObserver<JumpCourseDetailData, JsonObject>() {
                        override fun onSuccess(data: JumpCourseDetailData) {
                            super.onSuccess(data)
                            // A null action does nothing. The tagged URL is built before the
                            // branch is chosen, although the native branch (type 1) does not use
                            // it.
                            data?.action?.let { action ->
                                val url = appendSource(action.url ?: "", source ?: "")
                                // Type 1 opens the native detail, type 2 opens the URL as a web
                                // page, type 3 opens the video course page or the web page, and
                                // any other type is ignored.
                                when (action.type) {
                                    //native页面跳转
                                    1 -> CourseCheckUtil.jumpCourseDetail(context, clazzId, courseType, getLocalGradeId(), "", false, null, extraParams, source)

                                    //h5跳转
                                    2 -> openWebPage(context, url)

                                    //视频卡片跳转
                                    3 -> {
                                        // When the toggle is on, the video detail route gets the
                                        // caller's arguments plus the server's productType and the
                                        // tagged URL as defaultH5Url.
                                        if (showVideoCardSyncToggle()) {
                                            ARouter.getInstance().build("/courseV2/videoCourseDetail")
                                                    .withInt("productType", action.productType)
                                                    .withInt("pageType", videoPageType)
                                                    .withString("source", source)
                                                    .withString("pageSource", pageSource)
                                                    .withString("clazzId", clazzId)
                                                    .withString("h5FirstSubjectId", h5FirstSubjectId)
                                                    .withString("defaultH5Url", url)
                                                    .withInt("courseType", courseType)
                                                    .navigation(context)
                                        } else {
                                            openWebPage(context, url)
                                        }
                                    }
                                    else -> {}
                                }
                            }
                        }
                    })
        }
    }
}
