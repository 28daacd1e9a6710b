/*
 * Lists the analytics events for playback. Each constant pairs the event id that reportPB tracks
 * with the label it passes to Tracker.d.
 */
package com.zenberix.playback.statistic

/**
 * description: 通报信息
 */
enum class PBReportInfo (val eventId: String, val desc: String) {
    /**
     * Sent by reportSwitchDefinition with a resolution_type parameter.
     */
    SwitchDefinition("15150052414285824", "切换清晰度"),
    DefinitionBufferAppear("15150055443752960", "异常情况下切换清晰度提示曝光"),
    DefinitionBufferSwitch("15150057231116288", "异常情况下切换清晰度"),
    /**
     * Sent by reportSubtitleSwitch, whose subtitle_type is "1" for on and "2" for off.
     */
    SubtitleSwitch("15223835324999680", "点击字幕开关"),
    /**
     * This constant and the next are sent by firstFrameStatistics.
     */
    SubtitleStatistics("15547776732063744", "统计字幕使用率"),
    DefinitionStatistics("15547779528222720", "统计视频清晰度使用情况"),

    AiNoteClick("16029564014782464", "点击“AI总结”按钮"),
    AiNoteCloseClick("16029564737775616", "点击“关闭AI总结页面”"),
    /**
     * Sent by reportAiNoteAppearStatistic with the preview time in seconds.
     */
    AiNoteAppearStatistic("16029569927178240", "“AI总结页面“预览时长"),
    AiNoteSeek("16029570460772352", "点击”AI总结页时间戳”"),
    AiNoteImgPreview("16029571143067648", "点击“AI总结页”图片预览"),

}
