/*
 * Reads playback progress reporting settings from an optional string map. When the map is null,
 * each getter falls back to a built-in constant. When the map is present, the numeric getters also
 * fall back when their key is absent.
 */
package com.callaria.superclass.live.playback.report

/**
 * 获取回放进度上报参数
 */
object PBProgressReporterParamsGetter {

    private const val IS_SKIP = false

    //是否保存所有PB进度信息
    private const val SAVE_ALL_PB_PROGRESSINFO = false

    private const val CAN_SKIP_COUNTS = 1

    const val DEFAULT_DELAY_CHECK_TIMEOUT = 4000L

    /**
     * Flags are true only when the value parses to 1. Once a map is present, a missing key gives
     * false rather than the constant.
     */
    fun getSaveAllPBProgressInfo(params: HashMap<String, String>?): Boolean {
        return if (params == null) {
            SAVE_ALL_PB_PROGRESSINFO
        } else {
            params["saveAllPBProgressInfo"]?.toInt() == 1
        }
    }

    fun getDelayCheckTime(params: HashMap<String, String>?): Long {
        return if (params == null) {
            DEFAULT_DELAY_CHECK_TIMEOUT
        } else {
            // A missing key falls back to 4000 ms, and a non-numeric value makes toLong throw.
            params["delayCheckTime"]?.toLong() ?: DEFAULT_DELAY_CHECK_TIMEOUT
        }
    }

    fun getIsSkip(params: HashMap<String, String>?): Boolean {
        return if (params == null) {
            IS_SKIP
        } else {
            params["isSkip"]?.toInt() == 1
        }
    }

    fun getCanSkipCounts(params: HashMap<String, String>?): Int {
        return if (params == null) {
            CAN_SKIP_COUNTS
        } else {
            params["canSkipCounts"]?.toInt() ?: CAN_SKIP_COUNTS
        }
    }

    fun getSupportPBProgressLocalStrategy(params: HashMap<String, String>?): Boolean {
        return if (params == null) {
            false
        } else {
            params["support_local_strategy"]?.toInt() == 1
        }
    }
}
