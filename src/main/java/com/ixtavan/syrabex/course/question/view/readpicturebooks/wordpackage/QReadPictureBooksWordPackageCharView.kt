/*
 * Shows one Chinese character card, with its sound text, the character and two more strings, above
 * a voice Lottie view. The animation starts only when the view is both visible and attached to a
 * window. Both setVisibility and onAttachedToWindow check this. It is cancelled on hiding, on
 * detach or through stopAnime, so playback follows whether the card is on screen.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.wordpackage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import com.ixtavan.commonview.question.stemview.CommonVoiceLottieView
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.ChineseCharacter

class QReadPictureBooksWordPackageCharView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val mPhoneticSymbols: AppCompatTextView
    private val mWord: AppCompatTextView

    private val mFirstDesc: AppCompatTextView
    private val mSecondDesc: AppCompatTextView

    private val voiceStemLottieView: CommonVoiceLottieView

    /**
     * Inflating with this as root attaches the layout's children to this FrameLayout, so the
     * findViewById lookups below must come after it.
     */
    init {
        LayoutInflater.from(context).inflate(
            R.layout.layout_question_read_picture_books_word_package_char,
            this
        )

        mPhoneticSymbols = findViewById(R.id.phonetic_symbols)
        mWord = findViewById(R.id.word)

        mFirstDesc = findViewById(R.id.first_desc)
        mSecondDesc = findViewById(R.id.second_desc)

        voiceStemLottieView = findViewById(R.id.voice_stem_lottie_view)

    }

    /**
     * Only the texts change here; the animation is not touched.
     */
    fun bindData(word: ChineseCharacter) {
        mPhoneticSymbols.text = word.soundText
        mWord.text = word.text

        mFirstDesc.text = word.word1
        mSecondDesc.text = word.word2

    }

    /**
     * INVISIBLE and GONE both count as not VISIBLE and cancel the animation.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            checkAndShowLottieAnime()
        } else {
            voiceStemLottieView.canncelAnim()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        checkAndShowLottieAnime()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        voiceStemLottieView.canncelAnim()
    }

    /**
     * Both checks are needed because the dialog can set visibility before attach, and attach can
     * happen while the card is hidden. Whichever of the two comes last starts playback.
     */
    private fun checkAndShowLottieAnime() {
        if (visibility == VISIBLE && isAttachedToWindow) {
            voiceStemLottieView.selectStyle(1)
            voiceStemLottieView.playLottieVoice(null)
        }
    }

    fun stopAnime() {
        voiceStemLottieView.canncelAnim()
    }
}
