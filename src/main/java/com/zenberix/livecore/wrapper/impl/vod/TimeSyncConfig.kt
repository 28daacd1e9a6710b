/*
 * Holds immutable defaults for playback time sync: a drift threshold below which calibration is
 * delayed, one above which playback seeks, slow-down and speed-up rates, a rate step and a
 * slow-down toggle.
 */
package com.zenberix.livecore.wrapper.impl.vod

data class TimeSyncConfig(
        /**
         * 小于该时间戳差异的话，延时校准。
         */
        val thresholdIgnore: Int = 2,
        /**
         * 大于该时间戳差异的话，seek到同步位置校准。
         */
        val thresholdSeek: Int = 10,
        /**
         * 减速率。
         */
        val slowDownRate: Float = 0.8f,
        /**
         * 加速率。
         */
        val speedUpRate: Float = 1.2f,
        /**
         * 间隔步进式加速
         */
        val playRateStep: Float = 0.2f,
        /**
         * 是否使用降速策略
         */
        val enableSlowdown: Boolean = true,
)
