/*
 * Lists quiz kinds, each with an integer type, a label and an iframe key; only ANSWER_SHEET sets a
 * second key, and the rest leave it empty.
 */
package com.baijiahulian.live.ui.logic.model

enum class QuizType(val type: Int, val desc: String,val iframeKey: String,val iframeKeySecond:String="") {
    TEST_PAPER(1, "测试卷","iframe_operation_preClassQuiz"),
    CLASS_TEST(2, "随堂测","iframe_operation_survey"),
    ANSWER_SHEET(3, "答题卡","iframe_operation_selectionCard","iframe_operation_cardCollection"),
    COURSE_WARE(4, "互动题","iframe_operation_interactiveQuiz"),
    VOICE(5, "语音评测","iframe_operation_voiceQuiz");
}
