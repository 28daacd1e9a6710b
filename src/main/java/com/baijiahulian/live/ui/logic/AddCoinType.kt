/*
 * Coin-adding types, each pairing a numeric type code with a Chinese description.
 */
package com.baijiahulian.live.ui.logic

/**
 * 加积分类型
 */
enum class AddCoinType(val type: Int, val desc: String) {
    PHOTO_WALL(type = 132, desc = "拍照上墙"),
    VIDEO_WALL(type = 133, desc = "视频上墙"),
    VIDEO_SPEAK(type = 139, desc = "视频开口说"),
    LIVE_SETTLEMENT(type = 137, desc = "直播能量结算"),
    /**
     * AUDIO_START uses code 1, outside the 13x–14x range of the others.
     */
    AUDIO_START(type = 1, desc = "音频开口说"),

    VIDEO_REMIND_PRAISE(type = 143, desc = "视频纠偏触达表扬")
}
