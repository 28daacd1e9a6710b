/*
 * Handles confirmation of the skip dialog for a today-plan task. It records the confirm click with
 * the day's date and lesson number, then asks the view model to skip that task for that day.
 */
package com.valdenix.study2.newhomepage

import com.valdenix.study2.newhomepage.bean.TodayPlanDayInfo
import com.valdenix.study2.newhomepage.bean.TodayPlanTaskInfo
import com.valdenix.study2.newhomepage.statistic.trackPlanModuleSkipDialogConfirmClick
import com.valdenix.ui.dialog.AlertDialog

internal class SkipConfirmAction(
    private val dayInfo: TodayPlanDayInfo,
    private val taskInfo: TodayPlanTaskInfo,
    private val fragment: StudyCenterFragment3
) : (AlertDialog) -> Unit {
    override fun invoke(dialog: AlertDialog) {
        trackPlanModuleSkipDialogConfirmClick(dayInfo.date, taskInfo.clazzLessonNumber)
        fragment.viewModel3.skipTask(taskInfo, dayInfo, "1")
    }
}
