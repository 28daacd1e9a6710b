/*
 * Shows a dialog telling the user when a locked course will unlock.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.review

import android.content.Context
import com.aliyun.svideo.common.utils.DateTimeUtils
import com.ixtavan.common_library.utils.drawable
import com.ixtavan.common_library.utils.format00
import com.ixtavan.common_library.widget.dialog.CommonDialog
import com.ixtavan.common_library.widget.dialog.UIType
import com.ixtavan.syrabex.confucianism.R

object CourseReviewHelper {

    fun showUnlockDialog(
        liveUnlockTime: Long,
        context: Context
    ) {
        // The date parts come from DateTimeUtils in year, month, day, hour, minute order. Only the
        // minute goes through format00; the hour is inserted exactly as returned.
        val unlockReminder = "课程将在" +
                "${DateTimeUtils.getYearOfDate(liveUnlockTime)}年" +
                "${DateTimeUtils.getMonthOfDate(liveUnlockTime)}月" +
                "${DateTimeUtils.getDayOfMonth(liveUnlockTime)}日 " +
                "${DateTimeUtils.getHourOfDay(liveUnlockTime)}:" +
                "${format00(DateTimeUtils.getMINUTE(liveUnlockTime))}解锁，" +
                "请耐心等待。"

        // Builds a dialog with a header image, a fixed title and one positive button that is
        // passed a null listener.
        CommonDialog.Builder(context)
            .setType(UIType.WITH_TITLE_IMAGE)
            .setHeaderDrawable(drawable(R.mipmap.dialog_header_course_unlock))
            .setTitle("提示")
            .setMessage(unlockReminder)
            .setPositiveButton("知道了", null)
            .show()


    }

}
