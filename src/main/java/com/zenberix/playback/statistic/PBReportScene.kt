/*
 * Names log report scenes by the string sent for each; it currently holds a single scene.
 */
package com.zenberix.playback.statistic

/**
 * description: 日志通报场景表
 */
enum class PBReportScene(val scene: String) {
    EnterPB("enterPB"),
}
