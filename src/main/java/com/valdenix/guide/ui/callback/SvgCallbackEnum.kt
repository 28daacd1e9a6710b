/*
 * Progress events that the SVG playback callbacks send to their listener.
 */
package com.valdenix.guide.ui.callback

enum class SvgCallbackEnum {
    /**
     * 播放完成
     */
    FINISH,

    /**
     * 播放到一大段
     */
    TO_TOP,
    /**
     * 播放到低部分段
     */
    TO_BOTTOM,
}
