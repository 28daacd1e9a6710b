/*
 * Shows the tutor-mode dialogs through GTUIDialog and forwards button taps to the caller's
 * DialogCallback or lambda, logging a statistics event when some dialogs appear and when their
 * buttons are tapped. Left buttons call onLeftClick, while right buttons and single buttons call
 * onRightClick. maxUseTime supplies the minute figure for the daily-limit message from
 * RtcConfigHolder's config.
 */
package com.valdenix.course.aisearch.tutor.utils

import androidx.fragment.app.FragmentManager
import com.valdenix.course.aisearch.statistic.eventExitTutorModelDialogClick
import com.valdenix.course.aisearch.statistic.eventExitTutorModelDialogShow
import com.valdenix.course.aisearch.statistic.eventQuitUnexpectedlyDialogClick
import com.valdenix.course.aisearch.statistic.eventQuitUnexpectedlyDialogShow
import com.valdenix.course.aisearch.tutor.aiconversation.shengwang.RtcConfigHolder
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog

 /**
  * Converts userDailyTime to whole minutes by integer division, treating a missing config or a
  * negative value as 0; for example 5,400,000 becomes 5,400 then 90, and 119,999 truncates to 1.
  */
 fun maxUseTime(): Long {
    return (RtcConfigHolder.rtcMainConfig?.userDailyTime?.takeIf { it >= 0 } ?: 0L) / 1000 / 60
}

 fun showAudioPermissionNotGrantedDialog(fragmentManager: FragmentManager, dialogCallback: DialogCallback) {
    GTUIDialog.showDoubleAction(
        fragmentManager,
        "语音聊天需要麦克风权限。请授予权限以继续",
        null,
        null,
        "取消",
        onLeftClick = {
            dialogCallback.onLeftClick()
        }, rightText = "前往开启", onRightClick = {
            dialogCallback.onRightClick()
        })
}

 fun showQuitUnexpectedlyDialog(fragmentManager: FragmentManager, dialogCallback: DialogCallback) {
    eventQuitUnexpectedlyDialogShow()
    // setCancelable(false) is applied to the value showDoubleAction returns, so the choice between
    // restarting (left) and continuing (right) is meant to go through the buttons; each tap is
    // logged with its label before the callback runs.
    GTUIDialog.showDoubleAction(fragmentManager, "是否继续上次的学习记录？", "想继续上次的学习吗？进度还在哦",
        null,
        "重新开始",
        {
            eventQuitUnexpectedlyDialogClick("重新开始")
            dialogCallback.onLeftClick()
        },
        "继续学习",
        {
            eventQuitUnexpectedlyDialogClick("继续学习")
            dialogCallback.onRightClick()
        }
    ).setCancelable(false)
}

 fun showRetainDialog(fragmentManager: FragmentManager, exitTutorModeCallback: () -> Unit) {
    eventExitTutorModelDialogShow()
    GTUIDialog.showDoubleAction(
        fragmentManager,
        "是否退出课后辅导模式？",
        "退出后，本次学习计时将终止",
        null,
        "取消",
        {
            // Cancel only logs the tap; the exit callback runs only from the right button.
            eventExitTutorModelDialogClick("取消")
        },
        "退出",
        {
            eventExitTutorModelDialogClick("退出")
            exitTutorModeCallback.invoke()
        }
    )
}

 fun showUseConflictDialog(fragmentManager: FragmentManager, message: String, dialogCallback: DialogCallback) {
    GTUIDialog.showSingleAction(
        fragmentManager,
        "设备冲突",
        message,
        "确认",
        false, false,
        {
            dialogCallback.onRightClick()
        }
    )

}

 fun showUseTimeLimitDialog(fragmentManager: FragmentManager, dialogCallback: DialogCallback) {
    GTUIDialog.showSingleAction(
        fragmentManager,
        "已达当日使用时长限制",
        "每天最多使用${maxUseTime()}分钟哦，明天再来吧",
        "退出",
        false, false,
        {
            dialogCallback.onRightClick()
        }
    )
}
