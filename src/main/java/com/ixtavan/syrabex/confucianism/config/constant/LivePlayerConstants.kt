/*
 * Names the live player streams and describes how they fail, with five string error types, a run
 * of integer error codes from -12305 to -12309, and three timeout thresholds. The prepare, start
 * and playing thresholds are separate Long constants that all hold 10000, so each can be changed
 * on its own.
 */
package com.ixtavan.syrabex.confucianism.config.constant

object LivePlayerConstants {

    /**
     * Each type is a lowercase string, and the integer codes for related failures sit in
     * PlayerErrorCode.
     */
    object PlayerErrorType {

        // 拉取Url为空了
        const val LIVE_PLAYER_ERROR_TYPE_URL_IS_EMPTY: String =
            "live_player_error_type_url_is_empty"

        // 超过了直播时长
        const val LIVE_PLAYER_ERROR_TYPE_TIME_OVER: String = "live_player_error_type_time_over"

        // 播放准备时间过长
        const val LIVE_PLAYER_ERROR_TYPE_PREPARE_TIME_OUT: String =
            "live_player_error_type_prepare_time_out"

        // 播放开始时间过长
        const val LIVE_PLAYER_START_TYPE_START_TIME_OUT: String =
            "live_player_start_type_playing_time_out"

        // 播放渲染时间过长
        const val LIVE_PLAYER_ERROR_TYPE_PLAYING_TIME_OUT: String =
            "live_player_error_type_playing_time_out"
    }

    // 播放器错误信息
    object PlayerErrorCode {

        // 拉取Url为空
        const val LIVE_PLAYER_ERROR_CODE_URL_IS_EMPTY: Int = -12305


        // 播放准备时间过长
        const val LIVE_PLAYER_ERROR_CODE_PREPARE_TIME_OUT: Int = -12306

        // 播放开始时间过长
        const val LIVE_PLAYER_ERROR_CODE_START_TIME_OUT: Int = -12307

        // 播放卡顿时间过长
        const val LIVE_PLAYER_ERROR_CODE_PLAYING_TIME_OUT: Int = -12308

        // 播放时间超长
        const val LIVE_PLAYER_ERROR_CODE_DURATION_TIME_OVER = -12309

    }

    // 播放准备时间过长阈值
    const val LIVE_PLAYER_PREPARE_TIME_LONG: Long = 10000

    // 播放开始时间过长阈值
    const val LIVE_PLAYER_START_TIME_LONG: Long = 10000

    // 播放卡顿时间过长阈值
    const val LIVE_PLAYER_PLAYING_TIME_LONG: Long = 10000

    // 主讲流
    const val LIVE_PLAYER_MAIN: String = "LIVE_PLAYER_MAIN"

    /**
     * Its string value differs from its constant name, so code that looks this stream up by key
     * sees LISTEN_LIVE_PLAYER.
     */
    const val LIVE_PLAYER_TRANSFER: String = "LISTEN_LIVE_PLAYER"

    // 回答问题流
    const val LIVE_PLAYER_INTERACT: String = "INTERACT_LIVE_PLAYER"

    // 课堂专注度流
    const val LIVE_PLAYER_REACTION: String = "REACTION_LIVE_PLAYER"

    // 跟读流
    const val LIVE_PLAYER_ROLL_CALL: String = "ROLLCALL_LIVE_PLAYER"

    // AI互动流
    const val LIVE_PLAYER_AI_STREAM: String = "LIVE_PLAYER_AI_STREAM"
}
