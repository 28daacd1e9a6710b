package com.baijiahulian.live.ui.flow.module.teamwork

/**
 * 课堂场景
 * @param scene 场景值
 * @param desc 描述
 * @param delayDuration 延迟时间(秒)
 */
enum class TeamScreenshotScene(val scene: Int, val desc: String, val delayDuration: Int = 0) {
    /**
     * 连麦举手
     */
    CONNECTION_RAISE_HAND(1, "连麦举手"),

    /**
     * 连麦成功
     */
    CONNECTION_SUCCESS(2, "连麦成功", 5),

    /**
     * 连麦点赞
     */
    CONNECTION_APPRECIATION(3, "连麦点赞"),

    /**
     * 文字互动
     */
    TEXT_INTERACTION(4, "文字互动"),

    /**
     * 互动卡
     */
    INTERACTIVE_CARD(5, "互动卡"),

    /**
     * 选项卡
     */
    OPTION_CARD(6, "选项卡"),

    /**
     * 互动题
     */
    COURSEWARE(7, "互动题"),

    /**
     * 测试卷
     */
    TEST_PAPER(8, "测试卷"),

    /**
     * 随堂测
     */
    FOLLOW_TEST(9, "随堂测"),

    /**
     * 语音评测
     */
    VOICE_EVALUATION(10, "语音评测", 2),

    /**
     * 开口说
     */
    SAY(11, "开口说", 5),

    /**
     * 趣味红包
     */
    FUN_RED_ENVELOPE(12, "趣味红包", 9),

    /**
     * 普通红包
     */
    ORDINARY_RED_ENVELOPE(13, "普通红包", 2),

    /**
     * 表扬
     */
    PRAISE(14, "表扬", 2),

    /**
     * 视频开口说
     */
    VIDEO_SAY(15, "视频开口说", 5)
}
