/*
 * Six top-level functions each build one tracking record. Each starts it with a readable label
 * through Tracker.d, attaches the task type and lesson number as string fields, and sends it under
 * the matching TaskRemindHubbleStatical identifier. The functions share no state and may be called
 * in any order.
 */
package com.callaria.superclass.taskremind.log

import com.callaria.superclass.base.statistical.Tracker

fun trackCapsuleButtonClick(
    taskType: String,
    clazzLessonNumber: String,
) {
    // The keys kc_task_type and clazz_lesson_number are spelled the same in all six functions, so
    // renaming a key means editing every one of them.
    Tracker.d("任务提醒胶囊点击按钮")
        .withString("kc_task_type", taskType)
        .withString("clazz_lesson_number", clazzLessonNumber)
        .track(TaskRemindHubbleStatical.CAPSULE_BUTTON_CLICK)
}

fun trackCapsuleDismissClick(
    taskType: String,
    clazzLessonNumber: String,
) {
    Tracker.d("任务提醒胶囊点击关闭")
        .withString("kc_task_type", taskType)
        .withString("clazz_lesson_number", clazzLessonNumber)
        .track(TaskRemindHubbleStatical.CAPSULE_DISMISS_CLICK)
}

fun trackCapsuleShow(
    taskType: String,
    clazzLessonNumber: String,
) {
    Tracker.d("任务提醒胶囊显示")
        .withString("kc_task_type", taskType)
        .withString("clazz_lesson_number", clazzLessonNumber)
        .track(TaskRemindHubbleStatical.CAPSULE_SHOW)
}

fun trackDialogButtonClick(
    taskType: String,
    clazzLessonNumber: String,
) {
    Tracker.d("任务提醒弹窗点击按钮")
        .withString("kc_task_type", taskType)
        .withString("clazz_lesson_number", clazzLessonNumber)
        .track(TaskRemindHubbleStatical.DIALOG_BUTTON_CLICK)
}

fun trackDialogDismissClick(
    taskType: String,
    clazzLessonNumber: String,
) {
    Tracker.d("任务提醒弹窗点击关闭")
        .withString("kc_task_type", taskType)
        .withString("clazz_lesson_number", clazzLessonNumber)
        .track(TaskRemindHubbleStatical.DIALOG_DISMISS_CLICK)
}

fun trackDialogShow(
    taskType: String,
    clazzLessonNumber: String,
) {
    Tracker.d("任务提醒弹窗显示")
        .withString("kc_task_type", taskType)
        .withString("clazz_lesson_number", clazzLessonNumber)
        .track(TaskRemindHubbleStatical.DIALOG_SHOW)
}
