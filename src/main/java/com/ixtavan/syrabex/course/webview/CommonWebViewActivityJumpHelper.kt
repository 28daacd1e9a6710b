/*
 * Opens the shared web-view screen through ARouter for reports, orders and course reservations.
 * Each method builds or receives a URL and passes it under "common_webview_url_key", together with
 * extras for the screen's top-bar style and back-button behaviour. Report and order URLs are built
 * from BackendEnv's apiUrl plus a path and query. Reservation URLs are either passed in or built
 * from course ids.
 */
package com.ixtavan.syrabex.course.webview

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.app.BackendEnv
import com.ixtavan.common_library.base.view.BackType
import com.ixtavan.common_library.base.view.TopType
import com.ixtavan.user.UserConstants

object CommonWebViewActivityJumpHelper {

    /**
     * 跳转营地报告
     */
    fun jumpCampReport(context: Context, courseInfoDto: CourseInfoDto) {
        // Both branches build the same URL. It carries the logged-in user's uid and the course
        // table id, for example ".../studyReport/campReport?uid=5&cTableId=12".
        val url = if (AppConfig.isDebug()) {
            BackendEnv.instance.apiUrl + "/studyReport/campReport?uid=${UserConstants.userInfo.uid}&cTableId=${courseInfoDto.courseTableId}"
        } else {
            BackendEnv.instance.apiUrl + "/studyReport/campReport?uid=${UserConstants.userInfo.uid}&cTableId=${courseInfoDto.courseTableId}"
        }
        ARouter.getInstance().build("/ui/CommonWebViewActivity")
            .withString("common_webview_url_key", url)
            .withString("activity_top_type", TopType.IMMERSIVE.name)
            .withString(
                "activity_web_view_back_button_extra_type",
                "value_activity_web_view_back_button_extra_type_x_v_2"
            )
            .withParcelable("course_info", courseInfoDto)
            .navigation(context)
    }

    /**
     * 跳转周报
     */
    fun jumpWeekReport(url: String) {
        ARouter.getInstance().build("/ui/CommonWebViewActivity")
            .withString("common_webview_url_key", url)
            .withString("activity_top_type", TopType.BELOW_ACTION_BAR.name)
            .withString("activity_back_button_type", BackType.TYPE_ICON_ARROW.name)
            .navigation(null)
    }

    /**
     * 跳转测评报告
     */
    fun jumpEvaluationReport(url: String) {
        ARouter.getInstance().build("/ui/CommonWebViewActivity")
            .withString("common_webview_url_key", url)
            .withString("activity_top_type", TopType.BELOW_ACTION_BAR.name)
            .withString("activity_back_button_type", BackType.TYPE_ICON_ARROW.name)
            .navigation(null)
    }

    fun jumpReservation(context: Context?, url: String) {
        // A blank URL opens nothing and returns silently.
        if (url.isBlank()) {
            return
        }
        ARouter.getInstance().build("/ui/CommonWebViewActivity")
            .withString("common_webview_url_key", url)
            .withString("activity_top_type", TopType.BELOW_ACTION_BAR.name)
            .withBoolean("common_webview_go_back_if_could", true)
            .navigation(context)
    }

    /**
     * 跳转我的订单
     */
    fun jumpMyOrder(context: Context) {
        val url = BackendEnv.instance.apiUrl + "/order?tab=1"

        ARouter.getInstance().build("/ui/CommonWebViewActivity")
            .withString("common_webview_url_key", url)
            .withString("activity_top_type", TopType.BELOW_ACTION_BAR.name)
            .withString("activity_back_button_type", BackType.TYPE_ICON_ARROW.name)
            .navigation(context)
    }

    /**
     * 跳转预约：重新预约
     */
    fun jumpReservationForCourse(context: Context, courseId: Int, cTableId: Int) {
        // Builds a URL such as ".../camp/reserveAgain?courseId=3&courseTableId=7" from the two
        // ids.
        val url =
            BackendEnv.instance.apiUrl + "/camp/reserveAgain" + "?courseId=" + courseId + "&courseTableId=" + cTableId
        ARouter.getInstance().build("/ui/CommonWebViewActivity")
            .withString("common_webview_url_key", url)
            .withString("activity_top_type", TopType.BELOW_ACTION_BAR.name)
            .withBoolean("common_webview_go_back_if_could", true)
            .navigation(context)
    }

}
