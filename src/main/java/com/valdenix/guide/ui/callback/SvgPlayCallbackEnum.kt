/*
 * Events SvgaPlayCallbackImpl sends: a bottom cue and playback end.
 */
package com.valdenix.guide.ui.callback

enum class SvgPlayCallbackEnum {
    /**
     * 底部
     */
    SHOW_BOTTOM,
    /**
     * 播放完成
     */
    FINISH
}
