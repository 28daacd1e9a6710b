/*
 * Builds the prompts for the live classroom screen: a custom-layout choice between continuing and
 * restarting, and CommonDialogV2 prompts for a lost connection, an expired course, a failed join,
 * leaving, lag, a debug URL error and an RTC exit. Some methods show their dialog at once; others
 * return it created but unshown, so the caller decides when. Buttons that leave the classroom
 * write a code to LiveCourseActivity.exitSrc before finishing the activity, and that static field
 * is the state these methods share. Two methods find their activity through
 * ActivityLifecycleManager and do nothing when the current activity is not a FragmentActivity.
 */
package com.ixtavan.syrabex.course.ui.living.helper

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.ixtavan.common_library.lifecycle.ActivityLifecycleManager
import com.ixtavan.common_library.widget.dialog.CommonDialogV2
import com.ixtavan.common_library.widget.dialog.Listener
import com.ixtavan.common_library.widget.dialog.UIType
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity

object LiveCourseDialogHelper {
    /**
     * Both callbacks default to no-ops, so a caller can pass only the one it needs.
     */
    fun getContinueDialog(context: Context, restartLive: () -> Unit = {}, continueLive: () -> Unit = {}): AlertDialog {
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_live_course_continue, null)
        val dialog = AlertDialog.Builder(context).setView(inflate).create().apply {
            // The dialog cannot be dismissed with Back or an outside touch, so the user must
            // choose continue or restart.
            setCancelable(false)
            // A transparent window background lets the inflated layout's own shape show instead of
            // the default dialog frame.
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
        val continueButton: TextView = inflate.findViewById(R.id.continue_study)
        continueButton.setOnClickListener {
            // Each button dismisses the dialog before running its callback, so the callback never
            // runs with this dialog still on screen.
            dialog.dismiss()
            continueLive()
        }
        val restartButton: TextView = inflate.findViewById(R.id.restart)
        restartButton.setOnClickListener {
            dialog.dismiss()
            restartLive()
        }
        return dialog
    }

    fun getLoadFailedDialog(context: FragmentActivity): CommonDialogV2 {
        return CommonDialogV2.Builder(context)
                .setTitle("提示")
                .setCancelable(false)
                .setMessage("当前网络连接异常，正在重连，是否退出教室重进？")
                .setPositiveButton("继续等待", null)
                .setNegativeButton("退出", object : Listener {
                    override fun onClick() {
                        // The exit code is written before finish(), so it is already set when the
                        // screen closes; this method and the join-failure dialog both use 3.
                        LiveCourseActivity.exitSrc = 3
                        context.finish()
                    }
                })
                .create()
    }

    /**
     * Shown at once. Its only button finishes the screen without writing exitSrc.
     */
    fun showCourseTimeOverDialog(context: FragmentActivity) {
        CommonDialogV2.Builder(context)
                .setTitle("提示")
                .setCancelable(false)
                .setMessage("这节课已过期，请您重新预约上课时间")
                .setNegativeButton("好的", object : Listener {
                    override fun onClick() {
                        context.finish()
                    }
                })
                .show()
    }

    fun showJoinChannelFailedDialog(context: FragmentActivity) {
        CommonDialogV2.Builder(context)
                .setTitle("提示")
                .setCancelable(false)
                .setMessage("加入教室失败")
                .setNegativeButton("退出", object : Listener {
                    override fun onClick() {
                        LiveCourseActivity.exitSrc = 3
                        context.finish()
                    }
                }).show()
    }

    /**
     * Returned unshown; the caller keeps it and shows it on each Back press.
     */
    fun showLiveCourseBackDialog(context: FragmentActivity): CommonDialogV2 {
        return CommonDialogV2
                .Builder(context)
                .setType(UIType.DEFAULT)
                .setTitle("提示")
                .setMessage("课程进行中，退出将错过精彩内容哦！")
                .setPositiveButton("退出", object : Listener {
                    override fun onClick() {
                        // Leaving from the Back prompt records 1, unlike the other exit paths.
                        LiveCourseActivity.exitSrc = 1
                        context.finish()
                    }
                }).setNegativeButton("取消", null)
                .create()
    }

    fun showLiveCourseLagDialog(context: Context, refresh: () -> Unit): CommonDialogV2 {
        // The cast throws ClassCastException if the context is not a FragmentActivity.
        return CommonDialogV2.Builder(context as FragmentActivity)
                .setTitle("提示")
                .setMessage("网络连接失败，请检查网络后重试")
                .setPositiveButton("刷新", object : Listener {
                    override fun onClick() {
                        refresh()
                    }
                })
                .setNegativeButton("取消", object : Listener {
                    override fun onClick() {
                        // Cancelling here closes the classroom with code 2; refreshing keeps it
                        // open and only runs the callback.
                        LiveCourseActivity.exitSrc = 2
                        context.finish()
                    }
                })
                .setCancelable(false)
                .create()
    }

    /**
     * If there is no current activity, or it is not a FragmentActivity, no dialog appears and
     * function is never run.
     */
    fun showLiveCoursePlayerDebugErrorDialog(function: () -> Unit) {
        (ActivityLifecycleManager.getCurrentActivity() as? FragmentActivity)?.let { activity ->
            CommonDialogV2.Builder(activity)
                    .setTitle("DEBUG提示")
                    .setMessage("URL为空，请检查URL配置或者生成。")
                    .setPositiveButton("继续流程", object : Listener {
                        override fun onClick() {
                            function()
                        }
                    })
                    .setNegativeButton("关闭页面", object : Listener {
                        override fun onClick() {
                            activity.finish()
                        }
                    }).setCancelable(false)
                    .show()
        }
    }

    /** A dialog built for one screen, shown on that screen by show(). */
    class ScreenDialog(private val activity: FragmentActivity, val dialog: CommonDialogV2) {
        /**
         * The dialog is shown on the screen it was built for, not on whatever activity is current
         * at that moment.
         */
        fun show() = dialog.show(activity)
    }

    /**
     * Built for the given screen and returned unshown; the caller shows it.
     */
    fun showLiveCoursePlayerDebugErrorDialog(context: Context, function: () -> Unit): ScreenDialog {
        // Throws ClassCastException for a context that is not a FragmentActivity, before any
        // dialog is built.
        val activity = context as FragmentActivity
        return ScreenDialog(activity, CommonDialogV2.Builder(activity)
                .setTitle("DEBUG提示")
                .setMessage("URL为空，请检查URL配置或者生成。")
                .setPositiveButton("继续流程", object : Listener {
                    override fun onClick() {
                        function()
                    }
                })
                .setNegativeButton("关闭页面", object : Listener {
                    override fun onClick() {
                        activity.finish()
                    }
                }).setCancelable(false)
                .create())
    }

    /**
     * Shows the given reason on the current FragmentActivity, if there is one; its only button has
     * a null listener, and the screen is not finished.
     */
    fun showLiveCourseRTCExitDialog(reason : String){
        (ActivityLifecycleManager.getCurrentActivity() as? FragmentActivity)?.let { activity ->
            CommonDialogV2.Builder(activity)
                    .setCancelable(false)
                    .setTitle("提示")
                    .setMessage(reason)
                    .setPositiveButton("确定",null)
                    .show()
        }
    }
}
