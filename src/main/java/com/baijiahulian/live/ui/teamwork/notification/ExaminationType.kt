package com.baijiahulian.live.ui.teamwork.notification

/**
 * type is the numeric code for each kind, 0 to 4.
 */
enum class ExaminationType(val type: Int) {
    Survey(0),              //问卷
    TestSurvey(1),          //测试卷
    OptionCard(2),          //选项卡
    VoiceEvaluation(3),     //语音评测
    InteractQuiz(4)         //互动抢答
}
