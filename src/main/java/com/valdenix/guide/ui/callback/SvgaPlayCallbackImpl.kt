/*
 * Forwards playback end as FINISH and sends SHOW_BOTTOM on each step whose frame is exactly 60; a
 * run that skips frame 60 sends none.
 */
package com.valdenix.guide.ui.callback

import com.valdenix.guide.logic.callback.SvgCallBackImpl

class SvgaPlayCallbackImpl(val listener:(SvgPlayCallbackEnum)->Unit):SvgCallBackImpl() {
    override fun onFinished() {
        listener(SvgPlayCallbackEnum.FINISH)
    }

    override fun onStep(frame: Int, percentage: Double) {
        super.onStep(frame, percentage)
        if(frame==60){
            listener(SvgPlayCallbackEnum.SHOW_BOTTOM)
        }
    }

}
