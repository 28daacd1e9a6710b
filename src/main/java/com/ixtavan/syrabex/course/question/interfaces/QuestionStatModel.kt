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
    var knowledgePoint: String,
    /**
     * 获得的魔法石数
     */
    var stoneVal: Int = 0,
    /**
     * 题目内容, 随题型不同
     */
    var content: ContentModel? = null
) {
    /**
     * Starts a fresh content model of the kind the question type records (recorded video for the
     * courseware/recording types, the scene dialogue for AI talk, the evaluated turns for the
     * interactive follow-read), keeps it as [content] and returns it; other types have none.
     */
    fun newContent(qTypeId: Int): ContentModel? {
        content = when (qTypeId) {
            527 -> ContentModel.InteractSpeak(mutableListOf())
            537 -> ContentModel.AITalk(mutableListOf(), mutableListOf(), mutableListOf(), mutableListOf())
            532, 533, 534, 536, 538 -> ContentModel.Record()
            else -> null
        }
        return content
    }
}
