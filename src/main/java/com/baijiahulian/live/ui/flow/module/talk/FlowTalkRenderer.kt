/*
 * Draws a voice-level indicator of 16 rounded vertical bars from a 16-bit PCM byte buffer.
 * onRender splits the buffer into 16 equal segments and turns each into a volume with
 * calculateVolume. It maps that volume to a half-height clamped between dp-based limits and writes
 * the bar's endpoints into the inherited mFFTPoints array before drawing it. When dependSize is
 * positive, the first eight bars sit left of a centred gap of that width and the last eight sit
 * right of it. hasVolume and hasEverDetectedVolume carry state between renders.
 */
package com.baijiahulian.live.ui.flow.module.talk

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.baijiahulian.live.ui.startalk.Renderer

class FlowTalkRenderer(paintColor: Int= Color.parseColor("#FF7272"), val dependSize: Int = 0) : Renderer() {
    companion object {
        // 最小音量过滤噪音
        private const val MIN_VOLUME_RESTRICTION = 3
        //区分前8个前半部和后8个
        private const val LINE_NUMBER = 16
        // 振幅参数
        private const val AMPLITUDE_RATIO = 0.25f
        //水平点之间的间隔
        private const val SPACE_DEPEND = 2F
        //线宽
        private const val LINE_WIDTH = 2F
        //最小长度的高度
        private const val HALF_MIN_HEIGHT = 2F
        //封闭矩形的线宽度
        private const val LINE_RECT_WIDTH = 6F
        //最大长度 的高度
        private const val HALF_MAX_HEIGHT = 11F
        private const val DEFAULT_HEIGHT = 8F
    }

    /**
     * 控制静音第一个小线段的处理
     */
    private var hasEverDetectedVolume = false

    private val paint: Paint by lazy {
        Paint().apply {
            strokeWidth =getDp(LINE_WIDTH)
            isAntiAlias = true
            color = paintColor
        }
    }
    /**
     * Each onRender rewrites this flag: it is true when at least one bar reached
     * MIN_VOLUME_RESTRICTION.
     */
    var hasVolume = false

    // 平均振幅（总和除以采样数）
    private fun calculateVolume(bytes: ByteArray, count: Int, len: Int): Double {
        var v = 0.0
        // Reads bytes count*len up to count*len+len as little-endian 16-bit samples, two bytes at
        // a time; e.g. count 2 with len 64 reads bytes 128..191.
        var i = count * len
        while (i < (count * len) + len) {
            var curSample = bytes[i].toInt() and 0xFF
            curSample += (bytes[i + 1].toInt() and 0xFF) shl 8
            // Values with the high bit set are folded to a magnitude: 0xFFFE becomes 0xFFFF-0xFFFE
            // = 1.
            if (curSample >= 0x8000) {
                curSample = 0xFFFF - curSample
            }
            v += Math.abs(curSample)
            i += 2
        }
        // The sum is divided by the whole buffer's byte count, then by 2; e.g. a sum of 3200 with
        // a 1600-byte buffer gives 1.0.
        return (v / bytes.size) / 2
    }

    private val rectF = RectF()

    override fun onRender(canvas: Canvas?, data: ByteArray?, rect: Rect?) {
        if (canvas == null || data == null || rect == null) {
            return
        }

        // Each bar gets len bytes; any remainder, when the size is not a multiple of 16, is never
        // read.
        val len = data.size / LINE_NUMBER

        // Bars are centred on half the rect height; e.g. a 40 px rect gives 20.
        val baseValue = rect.height() shr 1

        // The largest half-height is 11dp but never more than half the rect, so bars fit
        // vertically.
        val maxAmp: Float =  if(getDp( HALF_MAX_HEIGHT)>baseValue.toFloat()){
                    baseValue.toFloat()}else{
                    getDp(HALF_MAX_HEIGHT)
        }

        val minAmp = getDp(HALF_MIN_HEIGHT)

        val firstMinAmp = getDp(4F)
        //封闭矩形每个竖线宽度
        val linerectWidth = getDp(LINE_RECT_WIDTH)
        var realVolune=0
        hasVolume = false
        for (i in 0 until LINE_NUMBER) {
            // Each bar uses four slots: x at i*4, the lower y at i*4+1, the same x at i*4+2 and
            // the upper y at i*4+3.
            var amp = i * 4
            val x1 = amp + 2
            var y1 = amp + 1
            var y2 = amp + 3
            val volume = calculateVolume(data, i, len)
            // Bars step 6dp from the left, so bar 3 starts at 18dp before any offset.
            mFFTPoints[amp] = i * linerectWidth
            mFFTPoints[x1] = mFFTPoints[amp]
            if (volume < MIN_VOLUME_RESTRICTION) {
                val minVolumeRestriction = if(!hasEverDetectedVolume){
                    firstMinAmp
                }else{
                    minAmp
                }
                mFFTPoints[y1] = baseValue + minVolumeRestriction
                mFFTPoints[y2] = baseValue - minVolumeRestriction
            } else {
                realVolune++
                hasEverDetectedVolume = true

                // E.g. a volume of 20 gives 5 px, which is then clamped between minAmp and maxAmp.
                var calsVaue= (volume.toFloat() * AMPLITUDE_RATIO)
                if (calsVaue >= maxAmp) {
                    calsVaue = maxAmp //控制高低
                }
                if(calsVaue<minAmp){
                    calsVaue = minAmp
                }
                mFFTPoints[y1] = baseValue+ calsVaue
                mFFTPoints[y2] = baseValue - calsVaue
            }
            var depend=0F
            if(dependSize>0){
               val spaceDpend= getDp(SPACE_DEPEND)

                if (i < 8) {
                    // Bar 7 then starts at (width-dependSize)/2 minus two spacings, which places
                    // the left group just before the centred gap.
                    depend = (rect.width()-dependSize)/2-((7f*linerectWidth+spaceDpend+spaceDpend))
                } else {
                    // Bar 8 then starts one spacing after the gap, because its own 8*linerectWidth
                    // is subtracted back out.
                    depend = (rect.width()+dependSize)/2+spaceDpend-(8f * linerectWidth)
                }

                // When the rect is too narrow, a negative offset is clamped to 0, so the bars
                // start at the left edge.
                if(depend<0){
                    depend=0F
                }
            }
            rectF.left = mFFTPoints[amp]+depend
            rectF.right = mFFTPoints[x1] + paint.strokeWidth+depend
            var bottomAmp=mFFTPoints[y1]
            //控制线条不会超出bottom
            rectF.bottom = if(bottomAmp>rect.height()){
                 (rect.height()-1).toFloat()
            }else {
                mFFTPoints[y1]
            }
            var topSpace=mFFTPoints[y2]
            // The top is kept 1 px inside the rect when the bar would overflow upward.
            rectF.top =if(topSpace<0){
                 1F
            }else {
                mFFTPoints[y2]
            }
            // A corner radius of half the stroke width gives the bars rounded ends.
            canvas.drawRoundRect(rectF,paint.strokeWidth/2, paint.strokeWidth/2, paint)
        }

        if(realVolune==0) hasVolume=false else hasVolume=true

    }
}
