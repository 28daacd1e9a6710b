/*
 * Text-based question stem. Each constructor inflates the layout, binds the voice animation in the
 * yellow-background style and gives it an empty click handler. setStemTitle fills in the stem
 * text. getVoiceLottieView exposes the bound animation view so callers can attach listeners or
 * drive it directly; play and stop otherwise go through the inherited methods.
 */
package com.ixtavan.commonview.question.stemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.ixtavan.widget.commonview.databinding.ChoiceWordStemLayoutBinding

class ChoiceWordStemView : AbstractQuestionStemView {
    private lateinit var choiceWordStemViewBinding: ChoiceWordStemLayoutBinding

    constructor(context: Context) : super(context) {
        choiceWordStemViewBinding =
            ChoiceWordStemLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        bindVoiceView(choiceWordStemViewBinding.choiceWordStemLottie, CommonVoiceLottieView.STYLE_YELLOW_BACKGROUND)
        // The no-op handler makes the voice view clickable, so it takes taps until the base
        // class's setVoiceClickListener installs a real listener.
        choiceWordStemViewBinding.choiceWordStemLottie.setOnClickListener {  }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        choiceWordStemViewBinding =
            ChoiceWordStemLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        bindVoiceView(choiceWordStemViewBinding.choiceWordStemLottie, CommonVoiceLottieView.STYLE_YELLOW_BACKGROUND)
        choiceWordStemViewBinding.choiceWordStemLottie.setOnClickListener {  }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        choiceWordStemViewBinding =
            ChoiceWordStemLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        bindVoiceView(choiceWordStemViewBinding.choiceWordStemLottie, CommonVoiceLottieView.STYLE_YELLOW_BACKGROUND)
        choiceWordStemViewBinding.choiceWordStemLottie.setOnClickListener {  }
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        choiceWordStemViewBinding =
            ChoiceWordStemLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        bindVoiceView(choiceWordStemViewBinding.choiceWordStemLottie, CommonVoiceLottieView.STYLE_YELLOW_BACKGROUND)
        choiceWordStemViewBinding.choiceWordStemLottie.setOnClickListener {  }
    }

    //题干
    fun setStemTitle(title: String) {
        // Replaces the whole stem text each time it is called.
        choiceWordStemViewBinding.choiceWordStemTv.setText(title)
    }

    fun getVoiceLottieView(): CommonVoiceLottieView {
        return choiceWordStemViewBinding.choiceWordStemLottie
    }
}
