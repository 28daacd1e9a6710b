/*
 * Holds the string event ids for the learning-planner guide flow, the AI assistant dialog, the
 * learning-plan dialog and the quick-skip dialog as compile-time constants. GuideHubbleUtil passes
 * them as the event id to Tracker.track or UploadHubble.commitClick.
 */
package com.valdenix.guide.statistic

/**
 * Because these are const val members of an object, each value is copied into the calling code at
 * compile time, so a changed id only reaches callers once they are recompiled; the ids are sent
 * as-is and the code relies on no structure inside them.
 */
object GuideHubbleStatical {
    /** 学习规划师引导流程 */

    const val GUIDE_SVG_START_SHOW = "8804647932946432"

    //欢迎页面退出
    const val GUIDE_SVG_START_DESTROY = "8804796348524544"


    //习题 show
    const val GUIDE_OPTION_START_SHOW = "8804653439281152"

    //习题-确认按钮点击
    const val GUIDE_OPTION_BUTTON_CLICK = "8804778707544064"

    //习题-进入下一题跳转
    const val GUIDE_OPTION_JUMP_CLICK = "8804786623440896"

    //习题选择页面退出
    const val GUIDE_OPTION_START_DESTROY = "8804789937793024"


    //结束动画 show
    const val GUIDE_SVG_FINISH_SHOW = "8804801275848704"

    //结束动画退出
   const val GUIDE_SVG_FINISH_DESTROY = "8804806663235584"


    //课程推荐弹窗 show
   const val GUIDE_DIALOG_SHOW = "8804809134401536"

    //课程推荐弹窗-放弃领取点击
    const val GUIDE_DIALOG_ABANDON_CLICK = "8804814896326656"

    //课程推荐弹窗-点击领取课程
   const val GUIDE_DIALOG_CONFIRM_CLICK = "8804811774519296"


    //课程推荐弹窗退出
   const val GUIDE_DIALOG_DESTROY = "8804817258833920"

    /** AI助教 弹窗 */
    //AI助教-弹窗
    const val AI_ASSISTENT_DIALOG_SHOW = "13638385131481088"

    //AI助教-直接进入
    const val AI_ASSISTENT_DIALOG_ENTER = "13638397948422144"

    //AI助教-跳过
    const val AI_ASSISTENT_DIALOG_SKIP = "13638395646011392"

    //AI助教-关闭
    const val AI_ASSISTENT_DIALOG_CLOSE = "13638399512242176"


    /** 学习计划弹窗 */

    //学习计划弹窗 show
    const val LEARN_PLAN_DIALOG_SHOW = "11209855168899072"

    //学习计划弹窗-点击取消
    const val LEARN_PLAN_DIALOG_CANCEL = "11209861227505664"

    //学习计划弹窗-点击试听
    const val LEARN_PLAN_DIALOG_TRY = "11209864613357568"

    /** 普通快速跳过弹窗 */
    //跳过弹窗-点击确认
    const val GUIDE_BACK_DIALOG_OK = "9238729843501056"

    //跳过弹窗-点击取消
    const val GUIDE_BACK_DIALOG_CANCEL = "9238734972086272"

    //跳过弹窗 show
    const val GUIDE_BACK_DIALOG_SHOW = "10106019018729472"


}
