/*
 * Fills two inflated rows, one with single characters and one with words from a data wrapper, then
 * reveals them in a timed sequence. startShow launches a main-thread coroutine that waits, plays
 * an opening clip off the main thread, calls syncShow on each child of the character row and then
 * of the word row, and finally calls studyOver on a QReadPictureBooksRootView parent. Detaching
 * cancels that coroutine.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.accumulation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ixtavan.common_library.utils.MediaSyncPlayer
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.question.view.readpicturebooks.QReadPictureBooksRootView
import com.ixtavan.syrabex.course.question.view.readpicturebooks.dto.QReadPictureBookDataWrapper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QReadPictureBooksWordAccumulation @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        private const val TAG = "QReadPictureBooksWordAccumulation"
    }

    private val charsLinearLayout: QReadPictureBooksWordAccumulationWordsLinearLayout
    private val wordsLinearLayout: QReadPictureBooksWordAccumulationWordsLinearLayout

    init {
        LayoutInflater.from(context).inflate(
            R.layout.layout_question_read_picture_books_word_accumulation_page,
            this
        )
        charsLinearLayout = findViewById(R.id.single_word_layout)
        wordsLinearLayout = findViewById(R.id.words_layout)
        clipToPadding = false
        clipChildren = false
    }

    /**
     * Call this before startShow; if both rows are still empty, the reveal loops run zero times
     * and studyOver is still reached.
     */
    fun bindData(mDataWrapper: QReadPictureBookDataWrapper) {
        charsLinearLayout.bindChar(mDataWrapper.chineseCharacters)
        wordsLinearLayout.bindWord(mDataWrapper.words)
    }

    private var mJob: Job? = null
    var isStartShown = false

    fun startShow() {
        // The flag is set even when the view is not shown, so later calls return early until
        // onDetachedFromWindow clears it.
        if (isStartShown) return
        XLog.d(TAG, Throwable().stackTraceToString())
        isStartShown = true
        if (isShown) {
            XLog.d(TAG, "startShow -> visibility = VISIBLE")
            mJob?.cancel()
            // The scope is not tied to any lifecycle, so mJob.cancel is the only way to stop it;
            // the handler logs failures instead of rethrowing them.
            mJob = CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, error ->
                XLog.d(TAG, "-> error = ${error.message}")
            }).launch {
                delay(500)
                // Children are revealed only after syncPlay returns, and running it on the IO
                // dispatcher keeps that wait off the main thread.
                withContext(Dispatchers.IO) {
                    XLog.d(TAG, "startShow -> syncPlay start")
                    MediaSyncPlayer().syncPlay(
                        "voice/question/read_picture_books/word_accumulation_open.mp3",
                        1, 20000
                    )
                    XLog.d(TAG, "startShow -> syncPlay end")
                }
                delay(500)
                // Children that are not QReadPictureBooksWordAccumulationBaseWordView are skipped
                // by the safe cast; characters come before words.
                repeat(charsLinearLayout.childCount) { index ->
                    (charsLinearLayout.getChildAt(index) as? QReadPictureBooksWordAccumulationBaseWordView)?.syncShow(
                        this
                    )
                }
                repeat(wordsLinearLayout.childCount) { index ->
                    (wordsLinearLayout.getChildAt(index) as? QReadPictureBooksWordAccumulationBaseWordView)?.syncShow(
                        this
                    )
                }
                (parent as? QReadPictureBooksRootView)?.studyOver()
            }
        } else {
            XLog.d(TAG, "startShow -> visible = GONE")
            mJob?.cancel()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // An unfinished sequence is stopped here and may be started again later.
        if (mJob?.isActive == true) isStartShown = false
        mJob?.cancel()
    }
}
