/*
 * Builds a voice stem view that inflates its own layout and passes calls through to its image and
 * its voice animation view. Unlike ReadPoemStemView it has no word text view, so reset only
 * cancels the animation.
 */
package com.ixtavan.commonview.question.stemview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.widget.commonview.R
import com.ixtavan.widget.commonview.databinding.VoiceStemLayoutBinding

class VoiceStemView : AbstractQuestionStemView {

    /**
     * Refers to the same view as binding.voiceStemImg. Being lazy, the lookup runs after
     * inflation.
     */
    val stemImageView: ImageView by lazy {
        findViewById(R.id.voiceStemImg)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * The binding is public, so callers can reach the children directly. The animation view goes
     * to bindVoiceView with 2.
     */
    val binding = VoiceStemLayoutBinding.inflate(LayoutInflater.from(context), this, true).apply {
        bindVoiceView(voiceStemLottieView, 2)
    }

    fun setPoemImage(bitmap: Bitmap) {
        binding.voiceStemImg.setImageBitmap(bitmap)
    }

    fun setPoemImage(drawable: Drawable) {
        binding.voiceStemImg.setImageDrawable(drawable)
    }

    fun setLottieClickListener(listener: View.OnClickListener) {
        // This uses the setOnClickListenerWithoutEffect extension, where ReadPoemStemView uses the
        // plain setOnClickListener.
        binding.voiceStemLottieView.setOnClickListenerWithoutEffect(listener)
    }

    fun getVoiceLottieView(): CommonVoiceLottieView {
        return binding.voiceStemLottieView
    }

    fun reset() {
        binding.voiceStemLottieView.canncelAnim()
    }

}
