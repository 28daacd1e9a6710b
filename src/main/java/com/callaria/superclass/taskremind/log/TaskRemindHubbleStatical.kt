/*
 * Event identifiers for capsule and dialog show, button-click and dismiss events, which the
 * tracking functions in this package pass to track; each comment names its event.
 */
package com.callaria.superclass.taskremind.log

object TaskRemindHubbleStatical {

    /**
     * 任务提醒胶囊点击按钮
     */
    const val CAPSULE_BUTTON_CLICK = "11101745853720576"

    /**
     * 任务提醒胶囊点击关闭
     */
    const val CAPSULE_DISMISS_CLICK = "10898440550377472"

    /**
     * 任务提醒胶囊显示
     */
    const val CAPSULE_SHOW = "11101743114315776"

    /**
     * 任务提醒弹窗点击按钮
     */
    const val DIALOG_BUTTON_CLICK = "11101753555052544"

    /**
     * 任务提醒弹窗点击关闭
     */
    const val DIALOG_DISMISS_CLICK = "10898455771506688"

    /**
     * 任务提醒弹窗展示
     */
    const val DIALOG_SHOW = "11101749685348352"
}
