/*
 * Reports SVG playback progress as one-shot events: nothing below a quarter, TO_TOP once from
 * 0.25, TO_BOTTOM once from 0.8, and FINISH when playback ends.
 */
package com.valdenix.guide.ui.callback

import com.valdenix.guide.logic.callback.SvgCallBackImpl

class MySvgCallBackStartImpl(val listener:(SvgCallbackEnum)->Unit): SvgCallBackImpl() {
    /**
     * 是否上报到顶部
     */
    private var topReported:Boolean=true
    /**
     * 是否上报到底部
     */
    private var bottomReported:Boolean=true
    override fun onFinished() {
        listener(SvgCallbackEnum.FINISH)
    }

    override fun onStep(frame: Int, percentage: Double) {
        super.onStep(frame, percentage)
        // Ranges are tried in order, so exactly 0.25 falls into the empty branch and exactly 0.8
        // reports TO_TOP. The flags are never reset, so a second pass stays silent.
        when(percentage){
            in 0.0..0.25->{

            }
            in 0.25..0.8->{
                if(topReported){
                    topReported=false
                    listener(SvgCallbackEnum.TO_TOP)
                }
            }
            in 0.8..1.0->{
                if(bottomReported){
                    bottomReported=false
                    listener(SvgCallbackEnum.TO_BOTTOM)
                }
            }

        }
    }
}
