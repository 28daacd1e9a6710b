/*
 * Decides what a tap on a course card does. A locked course plays the card animation, may show a
 * toast, and stops there. An open course may first need microphone and camera permission when
 * BackendEnv.ISSH is 0. Then week-report courses open their URL in a web view, and every other
 * course opens the course screen by route, with an optional shared-element transition. Entering a
 * live course also posts a study-page event on EventBus.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.regular

import android.Manifest
import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.svideo.common.utils.DateTimeUtils
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.app_resource.dto.event.StudyChildFragmentViewModelEvent
import com.ixtavan.common_library.app.BackendEnv
import com.ixtavan.common_library.utils.BrandUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.showToast
import com.ixtavan.syrabex.confucianism.view.animator.CardDuangAnimator
import com.ixtavan.syrabex.course.ui.living.listener.LiveCoursePermissionCallBack
import com.ixtavan.syrabex.course.ui.living.view.LiveCoursePermissionRequestV2
import com.ixtavan.syrabex.course.webview.CommonWebViewActivityJumpHelper
import org.greenrobot.eventbus.EventBus

object CourseCardJumpHelper {

    const val TAG = "CourseCardJumpHelper"

    /**
     * This course type is checked both in the locked branch and when choosing the route.
     */
    private const val WEEK_REPORT_COURSE_TYPE = 45

    fun onJump(context: Context, courseInfo: CourseInfoDto, view: View?, cardView: View?) {
        //如果支持动画
        val compat = if (view == null || !BrandUtils.isSupportSceneTransitionAnimation()) {
            null
        } else {
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                context as Activity,
                view,
                "courseTitleImg"
            )
        }
        // 首先判断是否允许跳转
        if (courseInfo.isOpen != 1) {
            // 锁定时播放卡片动画
            CardDuangAnimator().showDuangAnime(cardView) {
            }
            // 如果是周报课程且开放时间不晚于今天，提示正在生成周报
            if (courseInfo.courseType == WEEK_REPORT_COURSE_TYPE &&
                DateTimeUtils.isOrEarlierThanToday(courseInfo.openTime)
            ) {
                showToast("正在为您生成周度报告")
            }
            // A locked course returns before any permission request or navigation.
            return
        }

        if (BackendEnv.ISSH == 0) {
            val fullCallback = LiveCoursePermissionCallBack(context)
            // When this reports the permissions as not granted, onJump returns without navigating
            // and does not retry after the user answers.
            val granted = LiveCoursePermissionRequestV2().requestPermissionForQuestion(
                context, fullCallback,
                arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA,
                ),
                "毛豆爱学想访问您的麦克风、相机权限，用于直播课中的语音和视频"
            )
            if (!granted) {
                return
            }
        }

        // 如果没有锁，正常跳转
        jumpCourseActivity(courseInfo, compat, context)
    }

    /**
     * A week-report course with a blank URL does nothing, and the transition options are used only
     * on the course-screen route.
     */
    private fun jumpCourseActivity(
        courseInfo: CourseInfoDto,
        compat: ActivityOptionsCompat?,
        context: Context
    ) {
        if (courseInfo.courseType == WEEK_REPORT_COURSE_TYPE) {
            // 特殊路由
            val url = courseInfo.weekReportUrl.takeIf { it.isNotBlank() } ?: return
            CommonWebViewActivityJumpHelper.jumpWeekReport(url)
        } else {
            // The course travels as the parcelable "course_info" extra.
            ARouter.getInstance().build("/ui/CourseActivity")
                .withParcelable("course_info", courseInfo)
                .withOptionsCompat(compat)
                .navigation(context)
            // The event, with type 4 and the course, is posted right after navigation starts, and
            // only for live courses.
            if (courseInfo.isLive) {
                XLog.d(
                    "StudyPageRefresh",
                    "NotifiedRefreshFromLive: notified. cause: enter course activity"
                )
                EventBus.getDefault().post(
                    StudyChildFragmentViewModelEvent().also { event ->
                        event.eventType = 4
                        event.courseInfoDto = courseInfo
                    }
                )
            }
        }
    }
}
