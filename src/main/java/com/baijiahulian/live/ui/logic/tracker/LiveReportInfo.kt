/*
 * Pairs each tracked live-room interaction with a fixed event id string and a readable
 * description, so callers can refer to a named constant rather than a raw id.
 */
package com.baijiahulian.live.ui.logic.tracker

/**
 * Each constant carries its own eventId; desc is only a label, and nothing in this enum reads
 * either value.
 */
enum class LiveReportInfo(val eventId: String, val desc: String) {
    ThumbAppear("15093729371121664", "点赞效果曝光"),
    RandomPick("15093731810568192", "随机选人弹窗曝光"),
    LinkLike("15342493985433600", "连麦点赞"),
    LinkActionAudio("15342520507459584", "连麦开关音频"),
    LinkActionVideo("15342521702115328", "连麦开关视频"),
    VideoStartTalk("15540780250589184", "开启视频开口说"),
    CameraWallLike("15655086209329152", "点赞上墙照片"),
    EnergySettlementAppear("15829768114628608", "能量结算弹窗曝光"),
    EnergySettlementAccept("15829769037441024", "点击“收下学币”"),
    ClazzReportAppear("15829769691228160", "报告页曝光"),
    ClazzReportSave("15829770419005440", "点击“保存战绩”"),
    ClazzReportClose("15829771358398464", "点击关闭报告页"),
    SettlementFlag("16265956582647808", "挑战结果页曝光"),
    CameraWallSubmit("14682140081809408", "学员提交照片"),
    CameraWallSubmitSuccess("14682141168068608", "学员提交照片成功"),
    CameraWallReTake("14682142178043904", "拍照上墙-学生点击重拍按钮"),

    OpenQuizList("16542723930417152", "点击课堂测验入口"),
    ToAnswerQuiz("16542736159959040", "点击去作答"),
    QuizAppearSuccess("16542730412648448", "课堂测验题目渲染成功"),
}
