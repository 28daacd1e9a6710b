package com.ixtavan.syrabex.course.question.interfaces

/**
 * 评测统计实体
 */
data class QuestionStatModel(
    /**
     * 计算后的分数
     */
    var calculateScore: Int,
    /**
     * 错误单词数,非语音评测题不传
     */
    var mistakeCount: Int,
    /**
     * 能力类型
     */
    var capabilityType: String,
    /**
     * 评测方法
     */
    var evaluationMethod: String,
    /**
     * 知识点
     */
    var knowledgePoint: String
)
