package com.ixtavan.syrabex.course.question.interfaces

import android.view.View

/**
 * Every field has a default, so an instance can be built with no arguments and filled in later.
 */
data class QuestionThemeItem<T : View>(

    /*如果是qbId和QBResource就是资源信息*/
    var resFrom: Int = 0,
    var imgFilePath: List<String> = emptyList(),
    var imgResourceId: List<Int> = emptyList(),

    var viewId: Int = 0,
    var bgOrRes: Boolean = false,

    /* idle 分显示微笑，闭嘴，张嘴和眨眼
     * begin 张开嘴
     * listen 侧重于闭嘴录制音频时
     * talking 强调张合嘴
     * sing tts，声音模拟数值变化
     */
    var sessionType: Int = 0
)
