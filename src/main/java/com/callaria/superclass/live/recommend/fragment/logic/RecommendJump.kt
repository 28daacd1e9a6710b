/*
 * Opens the course detail screen for a recommended course. jumpToCourseDetail looks up the course
 * router service through ARouter and serializes the course's ids, type and detail URL into a JSON
 * string. It logs that string and passes it, together with the seller id and a recommend source,
 * to jumpCourseDetailActivity.
 */
package com.callaria.superclass.live.recommend.fragment.logic

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.live.recommend.fragment.data.CourseDetailData
import com.callaria.superclass.router.service.CourserRouterService
import org.json.JSONObject

private fun generateCourseData(courseInfo: CourseDetailData): String {
    val obj = JSONObject()
    obj.put("course_id", courseInfo.clazzInfo.courseId)
    obj.put("course_type", courseInfo.clazzInfo.courseType)
    obj.put("counselor_id", courseInfo.counselorId)
    // sellerId is stored as a string, matching the string form passed to jumpCourseDetailActivity.
    obj.put("seller_id", courseInfo.sellerId.toString())
    obj.put("realCourseDetailUrl", courseInfo.clazzUrl)
    return obj.toString()
}

private fun getRecommendSource(
    courseInfo: CourseDetailData?
): String {
    // Uses the course's own source when it is non-null and non-empty; a null course, a null source
    // or "" all fall back to the same fixed string.
    return if (null != courseInfo) {
        courseInfo.source?.takeIf {
            it.isNotEmpty()
        }?.let { it } ?: "tj163694346350119936z"
    } else {
        "tj163694346350119936z"
    }
}

fun jumpToCourseDetail(
    context: Context,
    courseInfo: CourseDetailData?
) {
    // A null course is only logged, and no navigation happens.
    if (null == courseInfo) {
        Tracker.d("courseInfo is null").trackToBizTable()
        return
    }
    // If the path does not resolve to a CourserRouterService, nothing happens and nothing is
    // logged.
    when (val r = ARouter.getInstance().build("/courser/provider").navigation(context)) {
        is CourserRouterService ->{
            val source = generateCourseData(courseInfo)
            Tracker.d(
                source
            ).trackToBizTable()
            r.jumpCourseDetailActivity(context, null, -1, 0, courseInfo.sellerId.toString(), false, source, null, getRecommendSource(courseInfo))
        }
        else -> {}
    }
}
