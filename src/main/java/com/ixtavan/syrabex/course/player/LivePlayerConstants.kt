package com.ixtavan.syrabex.course.player

/**
 * The three timeouts below are each 15 s (15 * 1000 ms).
 */
object LivePlayerConstants {
    // 回答老师的播放器 key 一般用于埋点
    const val LIVE_PLAYER_INTERACT = "live_player_interact"

    // 点名的播放器 key 一般用于埋点
    const val LIVE_PLAYER_ROLL_CALL = "live_player_roll_call"

    // AI 的播放器 key 一般用于埋点
    const val LIVE_PLAYER_AI_STREAM = "LIVE_PLAYER_AI_STREAM"

    // 播放器 prepare 超时时间
    const val LIVE_PLAYER_PREPARE_TIME_LONG = 15 * 1000L
    // 播放器 start 超时时间
    const val LIVE_PLAYER_START_TIME_LONG = 15 * 1000L
    // 播放器 playing 超时时间
    const val LIVE_PLAYER_PLAYING_TIME_LONG = 15 * 1000L


    /**
     * These type strings describe the same cases as the codes in PlayerErrorCode, matched by the
     * comment beside each.
     */
    object PlayerErrorType {
        // url 为空的时候,标志
        const val LIVE_PLAYER_ERROR_TYPE_URL_IS_EMPTY = "live_player_error_type_url_is_empty"

        // 达到指定时长后销毁标志
        const val LIVE_PLAYER_ERROR_TYPE_TIME_OVER = "live_player_error_type_time_over"

        // 播放器 prepare 超时
        const val LIVE_PLAYER_ERROR_TYPE_PREPARE_TIME_OUT = "live_player_error_type_prepare_time_out"
        // 播放器 start 超时
        const val LIVE_PLAYER_START_TYPE_START_TIME_OUT = "live_player_start_type_playing_time_out"
        // 播放器 playing 超时
        const val LIVE_PLAYER_ERROR_TYPE_PLAYING_TIME_OUT = "live_player_error_type_playing_time_out"
    }

    /**
     * The codes run from -12305 to -12309, one value per case. A new code needs a value not
     * already used here, or two errors would share one code.
     */
    object PlayerErrorCode {
        // url 为空的时候,标志
        const val LIVE_PLAYER_ERROR_CODE_URL_IS_EMPTY = -12305

        // 播放器 prepare 超时
        const val LIVE_PLAYER_ERROR_CODE_PREPARE_TIME_OUT = -12306

        // 播放器 start 超时
        const val LIVE_PLAYER_ERROR_CODE_START_TIME_OUT = -12307

        // 播放器 playing 超时
        const val LIVE_PLAYER_ERROR_CODE_PLAYING_TIME_OUT = -12308

        // 达到指定时长后销毁标志
        const val LIVE_PLAYER_ERROR_CODE_DURATION_TIME_OVER = -12309
    }
}
