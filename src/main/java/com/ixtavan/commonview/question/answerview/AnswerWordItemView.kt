/*
 * Text answer option: refresh writes the word into the text view, choosing size and alignment from
 * the word's length, and turns both the ASCII bar and the full-width 丨 character into line breaks.
 * The two-argument refresh picks one of three dimension sizes, while the three-argument one
 * applies the caller's tvSize to every length and only varies gravity. A right answer bounces the
 * text layout and its bottom background and plays the ChoiceRightView animation; a wrong answer
 * shakes the whole item sideways.
 */
package com.ixtavan.commonview.question.answerview

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.core.view.animation.PathInterpolatorCompat
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.widget.FontTextView
import com.ixtavan.widget.commonview.R
import java.io.File

/**
* 描述：文字选项
 */
class AnswerWordItemView(itemView: View) : BaseAnswerItemView(itemView) {
    /**
     * tvSize is applied as a raw pixel size for every length; only gravity differs, centered for 1
     * to 3 characters and left-aligned otherwise.
     */
    override fun refresh(word: String?, path: File?, tvSize: Int) {
        super.refresh(word, path, tvSize)
        val wordSelectionText = itemView.findViewById<FontTextView>(R.id.wordSelectionText)
        // The length counts separators too, so "ab|cd" is 5 and gets left-aligned even though it
        // shows as two 2-character lines. A null word gives a null length and falls to the last
        // branch.
        val length = word?.length
        if (length == 1 || length == 2 || length == 3
        ) {
            wordSelectionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize.toFloat())
            wordSelectionText.gravity = Gravity.CENTER
        } else if (length == 4 || length == 5) {
            wordSelectionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize.toFloat())
            wordSelectionText.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        } else {
            wordSelectionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize.toFloat())
            wordSelectionText.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT

        }
        // A null word sets null text, which leaves the view empty.
        wordSelectionText.text = word?.replace("|", "\n")?.replace("丨", "\n")
    }


    override fun refresh(word: String?, path: File?) {
        super.refresh(word, path)
        val wordSelectionText = itemView.findViewById<FontTextView>(R.id.wordSelectionText)
        val length = word?.length
        // 字数越多，字号越小
        if (length == 1 || length == 2 || length == 3) {
            // Sizes are dp resources from the application context turned into whole pixels: 1 to 3
            // characters use dp_27, 4 or 5 use dp_21, and any other length, including 0 or a null
            // word, uses dp_17.
            wordSelectionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppConfig.getApplication().resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_27).toFloat())
            wordSelectionText.gravity = Gravity.CENTER
        } else if (length == 4 || length == 5) {
            wordSelectionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppConfig.getApplication().resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_21).toFloat())
            wordSelectionText.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        } else {
            wordSelectionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppConfig.getApplication().resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_17).toFloat())
            wordSelectionText.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT

        }
        wordSelectionText.text = word?.replace("|", "\n")?.replace("丨", "\n")
    }

    /**
     * Both views bounce at once with separate animator sets; the function returns true straight
     * away without waiting for either animation.
     */
    override suspend fun playRightAnim(): Boolean {
        super.playRightAnim()
        val choiceRightView = itemView.findViewById<ChoiceRightView>(R.id.choiceRightView)
            val wordSelectionTvLayout = itemView.findViewById<View>(R.id.wordSelectionTvLayout)
            val optionBottomBg = itemView.findViewById<View>(R.id.optionBottomBg)
            playSelfRightAnim(wordSelectionTvLayout)
            playSelfRightAnim(optionBottomBg)

        choiceRightView.playAnim()

        return true
    }


    /**
     * Same 400 ms bounce as the picture option, but here the interpolator is set on each child
     * animator rather than on the set.
     */
    private fun playSelfRightAnim(view: View) {
        val scaleAnimSetX: AnimatorSet = AnimatorSet()
        val scaleAnimX: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 0.95f, 1.025f, 1f)
        scaleAnimX.setDuration(400)
        scaleAnimX.interpolator = PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f)

        val scaleAnimY: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 0.95f, 1.025f, 1f)
        scaleAnimY.setDuration(400)
        scaleAnimY.interpolator = PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f)

        scaleAnimSetX.play(scaleAnimX).with(scaleAnimY)
        scaleAnimSetX.start()
    }

    override fun playErrorAnim() {
        super.playErrorAnim()
        // Same shake as the picture option: with a shakeDis of 10 px, 20, -40, 30, -20, 10, 0 px.
        val shakeDis: Int = itemView.context.resources.getDimensionPixelOffset(com.ixtavan.common_library.R.dimen.dp_5)
        ObjectAnimator.ofFloat(itemView, "translationX", shakeDis * 2f
                , -shakeDis * 4f
                , shakeDis * 3f
                , -shakeDis * 2f
                , shakeDis * 1f
                , 0f).apply {
            setDuration(500)
            interpolator = PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f)
            start()
        }
    }

    companion object {
        private const val TAG = "AnswerWordItemView"
    }
}
