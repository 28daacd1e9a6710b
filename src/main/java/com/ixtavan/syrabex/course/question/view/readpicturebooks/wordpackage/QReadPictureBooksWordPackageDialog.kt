/*
 * A full-screen overlay that shows either a character card or a word card, plays that item's audio
 * and closes on a tap. bindData picks which card is visible and stores the audio URL, so it should
 * run before show. show re-adds the overlay to the given root in a coroutine, makes it visible and
 * starts the audio. dismiss stops the player, runs the stored listener and removes the overlay.
 * syncShow wraps show in a suspend call that returns true once dismiss has run.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.wordpackage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.color
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.ChineseCharacter
import com.ixtavan.syrabex.course.data.Word

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class QReadPictureBooksWordPackageDialog @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Created lazily by show, or taken from syncShow, then reused on later shows.
     */
    private var mCoroutineScope: CoroutineScope? = null
    private var mRootView: ViewGroup? = null

    /**
     * Reset to a no-op after each dismiss, so a second dismiss cannot resume syncShow's
     * continuation twice, which would throw.
     */
    private var mListener: () -> Unit = {}

    private var mAudioUrl: String = ""

    private val wordPackageView: QReadPictureBooksWordPackageCharView
    private val wordsPackageView: QReadPictureBooksWordPackageWordView

    init {
        LayoutInflater.from(context).inflate(
            R.layout.layout_question_read_picture_books_word_package_root,
            this,
            true
        )

        setBackgroundColor(color(com.aliyun.svideo.common.R.color.alivc_common_bg_black_alpha_70))

        wordsPackageView = findViewById(R.id.words_package_view)
        wordPackageView = findViewById(R.id.word_package_view)


        // A tap anywhere on the dimmed overlay closes it.
        setOnClickListener {
            dismiss()
        }
    }

    /**
     * Making the character card VISIBLE also runs that card's own animation check.
     */
    fun bindData(char: ChineseCharacter, questionId: Int) {
        wordsPackageView.visibility = View.GONE
        wordPackageView.visibility = View.VISIBLE

        mAudioUrl = char.audioUrl

        wordPackageView.bindData(char)
    }

    fun bindData(words: Word, questionId: Int) {
        wordsPackageView.visibility = View.VISIBLE
        wordPackageView.visibility = View.GONE

        mAudioUrl = words.audioUrl

        wordsPackageView.bindData(words)
    }


    fun show(rootView: ViewGroup, function: () -> Unit) {
        mListener = function
        mRootView = rootView

        // An existing scope is kept, so a scope passed in by syncShow is used instead of a new
        // MainScope.
        mCoroutineScope = mCoroutineScope ?: MainScope()
        mCoroutineScope?.launch {
            // Removing first lets show run again while the overlay is still in this root;
            // otherwise addView would throw because the child already has a parent.
            mRootView?.removeView(this@QReadPictureBooksWordPackageDialog)
            mRootView?.addView(
                this@QReadPictureBooksWordPackageDialog,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )

            // Needed because dismiss leaves the overlay GONE.
            this@QReadPictureBooksWordPackageDialog.visibility = View.VISIBLE

            this@QReadPictureBooksWordPackageDialog.requestLayout()

            startPlayAudio()

        }

    }

    suspend fun syncShow(rootView: ViewGroup, coroutineScope: CoroutineScope): Boolean {
        this.mRootView = rootView
        this.mCoroutineScope = coroutineScope
        XLog.d(
            "ReadPictureBooks",
            "${rootView.javaClass.simpleName}syncShow ->  : sync show anime"
        )
        // Resumes once the dialog is dismissed
        return suspendCoroutine {
            // The listener that dismiss runs resumes the suspended caller with true.
            show(rootView) { it.resume(true) }
        }
    }

    private fun startPlayAudio() {
        // A fresh IO scope on each call, not mCoroutineScope, so cancelling that scope does not
        // stop this job.
        CoroutineScope(Dispatchers.IO).launch {

            MediaUtil.playMp3(mAudioUrl, 0)

            // Both cards are stopped because either one may be the one showing.
            MediaUtil.mediaPlayer?.setOnCompletionListener {
                wordsPackageView.stopAnime()
                wordPackageView.stopAnime()
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            MediaUtil.mediaPlayer?.setOnErrorListener { mp, i, i2 ->
                //播放错误时消费
                true
            }
        }
    }

    /**
     * The listener runs before the overlay is removed; it is then cleared so that it fires only
     * once per show.
     */
    fun dismiss() {
        MediaUtil.mediaPlayer?.stop()
        mListener()
        mListener = {}

        // Detaching here also cancels the character card's animation through its
        // onDetachedFromWindow.
        mRootView?.removeView(this)
        visibility = View.GONE
    }
}
