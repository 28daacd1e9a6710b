package com.callaria.superclass.homework.newexercise.utils

/**
 * 新版作业-埋点
 */
object NewExerciseStatisticalUtils {
    // 课程ID上传字段
    const val UPLOAD_KEY_CLAZZ_LESSON_ID = "id_clazz_lesson_number"

    /*做新版作业相关埋点开始*/
    // 作业-纠错描述按钮点击
    const val KEY_NEW_EXERCISE_CORRECT_BUTTON_CLICK = "6221711394170880"

    // 进入报告页面埋点
    const val KEY_NEW_EXERCISE_REPORT_ENTER_PAGE = "6221695634204672"

    // 报告查看大家的作业按钮点击
    const val KEY_NEW_EXERCISE_LOOK_EXCELLENT_EXERCISE_CLICK = "6221715423127552"

    // 报告页评价点击
    const val KEY_NEW_EXERCISE_EVALUATE_CLICK = "6221727462287360"

    // 报告页某部分查看详情接口统计
    const val KEY_DO_NEW_EXERCISE_LOOK_DETAIL = "6221730022713344"

    //loading展示
    const val KEY_DO_NEW_EXERCISE_LOADING_SHOW = "6854900409526272"

    //异常情况下loading消失统计
    const val KEY_DO_NEW_EXERCISE_CLOSE_LOADING = "6854906603333632"

    //loading出现停留时长
    const val KEY_DO_NEW_EXERCISE_LOADING_STAY_TIME = "6854905202894848"

    //作业上传失败
    const val KEY_DO_NEW_EXERCISE_UPLOAD_FAIL = "6854907342907392"

}
