/*
 * Builds a stem view for poem-reading questions by inflating its layout into itself and passing
 * calls through to the word text view, the voice animation view and the image. Callers load text
 * with inputContent, mark words with updateContent and setMarkWordColor, and clear the text and
 * animation with reset. setTheme and the margin setters rearrange the children by rewriting their
 * ConstraintLayout parameters.
 */
package com.ixtavan.commonview.question.stemview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.widget.commonview.R
import com.ixtavan.widget.commonview.databinding.ReadpoemStemLayoutBinding

class ReadPoemStemView : AbstractQuestionStemView {
    private var needChangeTheme = false
    /**
     * Resolves to the same view as binding.voiceStemImg. Because it is lazy, the lookup runs on
     * first access, after the constructor has inflated the layout.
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
     * Inflating with attachToParent true makes the layout a child of this view. The apply block
     * then prepares the word view and passes the animation view to bindVoiceView with 1, where
     * VoiceStemView passes 2.
     */
    private val binding = ReadpoemStemLayoutBinding.inflate(LayoutInflater.from(context), this, true).apply {
        voiceStemWordsTv.justOnlyOneWords()
        bindVoiceView(voiceStemLottieView, 1)
    }

    /**
     * Only true changes anything. Passing false records the flag and returns, but it does not undo
     * margins or the background set by an earlier call with true.
     */
    fun setTheme(needChangeTheme: Boolean) {
        this.needChangeTheme = needChangeTheme
        if (!needChangeTheme) return
        binding.apply {
            voiceStemBgImg.setImageResource(R.drawable.voice_stem_bg_feed_back)
            // The cast expects a ConstraintLayout parent and throws ClassCastException for any
            // other parent. Assigning the params back is what makes the view request a new layout.
            val param = voiceStemWordsTv.layoutParams as ConstraintLayout.LayoutParams
            param.topMargin = context.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_4)
            param.leftMargin = context.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_8)
            voiceStemWordsTv.layoutParams = param
            val param2 = voiceStemLottieView.layoutParams as ConstraintLayout.LayoutParams
            param2.width = context.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_25)
            param2.height = context.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_25)
            param2.topMargin = context.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_3)
            voiceStemLottieView.layoutParams = param2
            setVoiceImageBottomMargin(context.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_43))
        }
    }

    fun setVoiceWordText(size: Float) {
        binding.voiceStemWordsTv.setCurrentText(size)
    }

    fun setVoiceWordTextTopMargin(value: Int) {
        val param = binding.voiceStemWordsTv.layoutParams as ConstraintLayout.LayoutParams
        param.topMargin = value
        binding.voiceStemWordsTv.layoutParams = param
    }

    /**
     * Every call also resets the image's top margin to dp_13, which overwrites any top margin set
     * elsewhere.
     */
    fun setVoiceImageBottomMargin(value: Int) {
        val param = binding.voiceStemImg.layoutParams as ConstraintLayout.LayoutParams
        param.topMargin = context.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_13)
        param.bottomMargin = value
        binding.voiceStemImg.layoutParams = param
    }

    fun inputContent(content: String) {
        binding.voiceStemWordsTv.inputContent(content)
    }

    fun updateContent(indexList: List<Int>?) {
        binding.voiceStemWordsTv.updateData(indexList)
    }

    fun updateContent(indexList: List<Int>?, showStart: Int, showEnd: Int) {
        binding.voiceStemWordsTv.updateData(indexList, showStart, showEnd)
    }

    fun setLottieClickListener(listener: View.OnClickListener) {
        binding.voiceStemLottieView.setOnClickListener(listener)
    }

    fun getLottieVoiceView(): CommonVoiceLottieView {
        return binding.voiceStemLottieView
    }

    fun alphaLottieView(alpha: Float) {
        binding.voiceStemLottieView.alpha = alpha
    }

    fun setMarkWordColor(color: Int) {
        binding.voiceStemWordsTv.setMarkWordColor(color)
    }

    fun setPoemImage(bitmap: Bitmap) {
        binding.voiceStemImg.setImageBitmap(bitmap)
    }

    fun setPoemImage(drawable: Drawable) {
        binding.voiceStemImg.setImageDrawable(drawable)
    }

    /**
     * The image, the margins and the theme flag are left as they are.
     */
    fun reset() {
        binding.voiceStemWordsTv.resetContent()
        binding.voiceStemLottieView.canncelAnim()
    }

}
