/*
 * Reports SVG playback progress as one-shot events: TO_TOP once in the first half, TO_BOTTOM once
 * in the second half, and FINISH when playback ends.
 */
package com.valdenix.guide.ui.callback

import com.valdenix.guide.logic.callback.SvgCallBackImpl

class MySvgCallBackEndImpl(val listener:(SvgCallbackEnum)->Unit):SvgCallBackImpl() {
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
        // Ranges are checked in order, so exactly 0.5 gives TO_TOP. Values outside 0..1 report
        // nothing, and the cleared flags are never reset.
        when(percentage){
            in 0.0..0.5->{
                if(topReported){
                    topReported=false
                    listener(SvgCallbackEnum.TO_TOP)
                }
            }
            in 0.5..1.0->{
                if(bottomReported){
                    bottomReported=false
                    listener(SvgCallbackEnum.TO_BOTTOM)
                }
            }
        }

    }
}
