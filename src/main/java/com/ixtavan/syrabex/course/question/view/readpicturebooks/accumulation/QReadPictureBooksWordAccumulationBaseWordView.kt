/*
 * Takes an audio URL from a character or word and plays a one-time reveal sequence for this view:
 * a big animation, then the audio, then a small animation, and then a completion callback runs.
 * syncShow is the entry point. It stores the caller's coroutine scope, calls show, and suspends
 * until the callback fires. If the view is not visible, has already played, or has no URL, the
 * callback runs at once and nothing animates.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.accumulation

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.common_library.utils.MediaSyncPlayer
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.ChineseCharacter
import com.ixtavan.syrabex.course.data.Word
import com.ixtavan.syrabex.course.question.view.readpicturebooks.accumulation.anime.QReadPictureBooksWordAccumulationWordsDuangBigAnimator
import com.ixtavan.syrabex.course.question.view.readpicturebooks.accumulation.anime.QReadPictureBooksWordAccumulationWordsDuangSmallAnimator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

open class QReadPictureBooksWordAccumulationBaseWordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Assigned only in syncShow. A call to show that launches the sequence before any syncShow
     * reads this lateinit while it is unassigned, and that throws.
     */
    private lateinit var mCoroutineScope: CoroutineScope
    var mAudioUrl: String? = null
    private var mListener: (() -> Unit) = {}

    /**
     * Set to true only after the whole sequence finishes, so any later show goes straight to the
     * callback. A second show during a running sequence still launches it again.
     */
    private var isPlayed = false

    open fun bindData(data: ChineseCharacter) {
        mAudioUrl = data.amassAudioUrl
    }

    open fun bindData(data: Word) {
        mAudioUrl = data.amassAudioUrl
    }

    fun show(function: () -> Unit) {
        mListener = function
        if (visibility == View.VISIBLE && !isPlayed) {
            if (!TextUtils.isEmpty(mAudioUrl)) {
                val coroutineScope = mCoroutineScope
                coroutineScope.launch {
                    QReadPictureBooksWordAccumulationWordsDuangBigAnimator().syncShowDuangAnime(
                        this@QReadPictureBooksWordAccumulationBaseWordView,
                        this
                    )
                    // The audio plays on the IO dispatcher, and the coroutine waits for playback
                    // to return before the small animation starts.
                    withContext(Dispatchers.IO) {
                        // 播放音频
                        MediaSyncPlayer().syncPlay(mAudioUrl!!, 0, 5000)
                    }
                    QReadPictureBooksWordAccumulationWordsDuangSmallAnimator().syncShowDuangAnime(
                        this@QReadPictureBooksWordAccumulationBaseWordView,
                        this
                    )
                    isPlayed = true
                    mListener()
                }
            } else {
                mListener()
            }
        } else {
            mListener()
        }
    }

    /**
     * Always resumes with true. Each call replaces the stored scope and the pending callback.
     */
    suspend fun syncShow(coroutineScope: CoroutineScope): Boolean {
        return suspendCoroutine { continuation ->
            mCoroutineScope = coroutineScope
            XLog.d(
                TAG, "animator -> ${rootView.javaClass.simpleName} : sync show anime"
            )
            show {
                continuation.resume(true)
            }
        }
    }

    companion object {
        private const val TAG = "QReadPictureBooksWordAccumulationBaseWordView"
    }
}
