package com.ixtavan.syrabex.course.ui.living.data.record

import com.google.gson.annotations.SerializedName

/**
 * desc的类：问答等交互题目记录 基类
 */
open class LiveCourseQuestionBaseRecordDto(
        /**
         * 组件开始时间
         */
        @SerializedName("questionStartTime")
        var questionStartTime: Long = 0L
)
