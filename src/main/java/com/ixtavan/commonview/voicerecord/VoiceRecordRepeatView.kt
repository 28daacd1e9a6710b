/*
 * Shows voice playback with two Lottie animations inflated from a layout. playWithJumpState makes
 * this view and both animations visible and starts them, and initState hides the two animations
 * again.
 */
package com.ixtavan.commonview.voicerecord

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.widget.commonview.R

class VoiceRecordRepeatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {



    val syrabexView: LottieAnimationView

    private var onRecordStateListener: OnRecordStateListener? = null

    val voicePlay: LottieAnimationView

    init {
        //加载布局
        LayoutInflater.from(context).inflate(
            R.layout.layout_voice_record_repeat_view,
            this
        )

        syrabexView = findViewById(R.id.syrabex_view)

        // voicePlay repeats without end once it is started; syrabexView keeps whatever repeat
        // count it already has.
        voicePlay = findViewById<LottieAnimationView>(R.id.voice_play).apply {
            repeatCount = LottieDrawable.INFINITE
        }

    }
    private fun initState() {
        XLog.d("VoiceRecordView", "initState")
        syrabexView.visibility = INVISIBLE
        voicePlay.visibility = INVISIBLE
    }
    fun playWithJumpState() {
        XLog.d("VoiceRecordView", "jumpState")
        // The container is made visible too, because children inside an invisible parent would
        // stay hidden.
        this.visibility = VISIBLE
        voicePlay.visibility = VISIBLE
        syrabexView.visibility = VISIBLE
        voicePlay.playAnimWithoutSystemScaleValue()
        syrabexView.playAnimWithoutSystemScaleValue()
    }

    fun setOnRecordStateListener(listener: OnRecordStateListener) {
        onRecordStateListener = listener
    }

}
