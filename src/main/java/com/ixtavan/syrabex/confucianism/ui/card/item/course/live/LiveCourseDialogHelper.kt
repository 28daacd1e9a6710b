/*
 * Shows the title-image CommonDialog variants used for live courses: booking needed, not started,
 * playback generating, ended, and coming soon. It also opens a WeChat mini program for contacting
 * a teacher. Only showBookDialog and showReserveDialog attach actions to their positive buttons.
 * Booking leads to jumpToBook, which runs on an IO coroutine, builds a mini program path from the
 * image URL and the current user, picks the target by build type, and reports whether the jump
 * succeeded. Reserving opens the course reservation web page.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.drawable
import com.ixtavan.common_library.widget.dialog.CommonDialog
import com.ixtavan.common_library.widget.dialog.Listener
import com.ixtavan.common_library.widget.dialog.UIType
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.course.webview.CommonWebViewActivityJumpHelper
import com.ixtavan.report.ReportConstants
import com.ixtavan.share.common_share.wxapi.WXConstants
import com.ixtavan.share.common_share.wxapi.WXSkip
import com.ixtavan.user.UserConstants
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap

object LiveCourseDialogHelper {

    /**
     * This tag is used for the failure log in jumpToBook.
     */
    private val TAG = LiveCourseDialogHelper::class.java.simpleName

    var teacherQRCodeUrl = ""

    /**
     * The positive button passes imgUrl on to jumpToBook, and the negative button carries no
     * listener.
     */
    fun showBookDialog(context: Context, imgUrl: String) {
        CommonDialog.Builder(context)
                .setType(UIType.WITH_TITLE_IMAGE)
                .setHeaderDrawable(drawable(R.mipmap.dialog_header_course_reservation))
                .setTitle("提示")
                .setMessage("请联系老师进行小班课预约，否则无法上课")
                .setPositiveButton("去联系", object : Listener {
                    override fun onClick() {
                        jumpToBook(context, imgUrl)
                    }
                })
                .setNegativeButton("暂不预约", null)
                .show()
    }

    /**
     * This has the same message as showBookDialog, but its single button carries no listener, so
     * the mini program is never opened from here.
     */
    fun showVipBookDialog(context: Context, imgUrl: String) {
        CommonDialog.Builder(context)
            .setType(UIType.WITH_TITLE_IMAGE)
            .setHeaderDrawable(drawable(R.mipmap.dialog_header_course_reservation))
            .setTitle("提示")
            .setMessage("请联系老师进行小班课预约，否则无法上课")
            .setPositiveButton("知道了", null)
            .show()
    }

    /**
     * This is the only dialog that uses the reservation-cancel header image.
     */
    fun showUnStartDialog(context: Context) {
        CommonDialog.Builder(context)
            .setType(UIType.WITH_TITLE_IMAGE)
            .setHeaderDrawable(drawable(R.mipmap.dialog_header_course_reservation_cancel))
            .setTitle("提示")
            .setMessage("还未开课哦，请耐心等待～")
            .setPositiveButton("知道了", null)
            .show()
    }

    /**
     * This shares its header with showReserveDialog and showGeneratingPlaybackOKDialog and differs
     * only in its message.
     */
    fun showGeneratingPlaybackDialog(context: Context) {
        CommonDialog.Builder(context)
                .setType(UIType.WITH_TITLE_IMAGE)
                .setHeaderDrawable(drawable(R.mipmap.dialog_header_add_teacher_welfare))
                .setTitle("提示")
                .setMessage("回放生成中，请稍后查看")
                .setPositiveButton("知道了", null)
                .show()
    }

    /**
     * courseId and cTableId are forwarded unchanged to the reservation page when the user taps the
     * button.
     */
    fun showReserveDialog(context: Context, courseId: Int, cTableId: Int) {
        CommonDialog.Builder(context)
                .setType(UIType.WITH_TITLE_IMAGE)
                .setHeaderDrawable(drawable(R.mipmap.dialog_header_add_teacher_welfare))
                .setTitle("提示")
                .setMessage("课程已结束，若您想重新上课，需再次预约哦")
                .setPositiveButton("重新预约", object : Listener {
                    override fun onClick() {
                        CommonWebViewActivityJumpHelper.jumpReservationForCourse(context, courseId, cTableId)
                    }
                })
                .show()
    }

    /**
     * Only the message differs from showGeneratingPlaybackDialog.
     */
    fun showGeneratingPlaybackOKDialog(context: Context) {
        CommonDialog.Builder(context)
                .setType(UIType.WITH_TITLE_IMAGE)
                .setHeaderDrawable(drawable(R.mipmap.dialog_header_add_teacher_welfare))
                .setTitle("提示")
                .setMessage("敬请期待")
                .setPositiveButton("知道了", null)
                .show()
    }

    /**
     * 跳转微信小程序
     */
    fun jumpToBook(context: Context, imgUrl: String) {
        // A new scope is created on each call and no reference is kept to it. Any exception thrown
        // inside the block, including a failed cast of context, is logged by this handler instead
        // of being propagated.
        CoroutineScope(Dispatchers.IO + object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
                CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                XLog.d(TAG, "jumpToBook -> failed : error.message = ${exception.message}")
            }
        }).launch {
            // User info is read at launch time, so uid and phone reflect the user logged in when
            // the button is tapped. For example, imgUrl "q.png" and uid 7 give
            // "...&url=q.png&uid=7&...".
            val path = "pages/gxentry/gxentry?to=addFriend&customerServiceId=&url=$imgUrl&uid=${UserConstants.getUserInfo().uid}&phone=${UserConstants.getUserInfo().phone}&appType=5"
            // The pair is destructured: debug builds target one mini program id with type 2, and
            // release builds target another with type 0.
            val (originId, type) = if (AppConfig.isDebug) {
                WXConstants.WX_MINI_Feihuafang_ID to 2
            } else {
                WXConstants.WX_MINI_PROGRAM_ORIGINAL_ID to 0
            }
            // The boolean result of the WeChat jump decides which of the two report events is
            // sent.
            if (WXSkip.skipToWeChatMiniProgram(path, type, originId, context as FragmentActivity)) {
                ReportConstants.report("gx_learn_page_experience_goto_wechat_success")
            } else {
                HashMap<String, String>().put("condition", "您还未安装微信客户端")
                // This failure event is sent whenever skipToWeChatMiniProgram returns false.
                ReportConstants.report("gx_learn_page_experience_goto_wechat_failure")
            }
        }
    }
}
