/*
 * Inflates a word card and fills it with a rounded-corner picture loaded by Glide plus a Word
 * handed to the character layout. A voice Lottie animation plays only while the view is both
 * visible and attached to a window. setVisibility and onAttachedToWindow both go through the same
 * check, so the animation starts in whichever call completes the pair. Hiding, detaching or
 * stopAnime cancel it.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.wordpackage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView

import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.commonview.question.stemview.CommonVoiceLottieView
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.Word
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.growingio.android.sdk.autoburry.VdsAgent

class QReadPictureBooksWordPackageWordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_question_read_picture_books_word_package_word, this)
    }

    /**
     * These lookups must stay below the init block: Kotlin runs initializers in declaration order,
     * so placed earlier, findViewById would run before inflation and return null into non-null
     * fields.
     */
    private val mImage: AppCompatImageView = findViewById(R.id.image)
    private val mWords: QReadPictureBooksWordPackageWordCharLayout = findViewById(R.id.words)
    private val voiceStemLottieView: CommonVoiceLottieView = findViewById(R.id.voice_stem_lottie_view)

    fun bindData(words: Word) {
        // Rounds all four corners with the dp_8 dimension converted to pixels. A new transform and
        // options object are built on every bind.
        val transform = CornerTransform(context, dimenPx(com.ixtavan.common_library.R.dimen.dp_8).toFloat()).apply {
            setNeedCorner(true, true, true, true)
        }
        val options: RequestOptions = RequestOptions().apply {
            transform(transform)
        }

        // The Word's imageText is the source Glide loads into the picture view.
        Glide.with(context).load(words.imageText).apply(options).into(mImage)

        mWords.bindData(words)
    }


    /**
     * Visibility is passed to VdsAgent after super, then the animation is started or cancelled to
     * match the new state.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        VdsAgent.onSetViewVisibility(this, visibility)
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
     * Requiring both conditions makes calls from setVisibility before attachment, or from
     * attachment while hidden, do nothing.
     */
    private fun checkAndShowLottieAnime() {
        if (visibility == VISIBLE && isAttachedToWindow) {
            voiceStemLottieView.selectStyle(1)
            voiceStemLottieView.playLottieVoice(null)
        }
    }

    /**
     * Lets a caller stop the voice animation without hiding or detaching the view.
     */
    fun stopAnime() {
        voiceStemLottieView.canncelAnim()
    }

}
