/*
 * Shows a dialog for each character, then each word, that appears in a page's text and has not yet
 * been marked shown for the current question, and then calls a completion callback. init must run
 * before bindData, and bindData before start or isEmpty, because both read the lateinit fields set
 * there. start runs one main-thread coroutine that shows the items in order and marks each one
 * shown through QReadPictureBooksHelper under the question id. onPause clears isResume and cancels
 * that coroutine, so the loop stops and the callback is skipped.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.wordpackage

import android.view.ViewGroup
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.ChineseCharacter
import com.ixtavan.syrabex.course.data.Word
import com.ixtavan.syrabex.course.question.view.readpicturebooks.QReadPictureBooksHelper
import com.ixtavan.syrabex.course.question.view.readpicturebooks.dto.QReadPictureBookDataWrapper
import com.ixtavan.syrabex.course.question.view.readpicturebooks.dto.ReadPictureBooksContentPageDto
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class QReadPictureBooksWordPackageDialogManager {
    private lateinit var mDataWrapper: QReadPictureBookDataWrapper
    private lateinit var mData: ReadPictureBooksContentPageDto
    private lateinit var mDialog: QReadPictureBooksWordPackageDialog
    private lateinit var mRootView: ViewGroup
    private val mChars = mutableListOf<ChineseCharacter>()
    private val mWords = mutableListOf<Word>()
    private var mListener: () -> Unit = {}
    /**
     * Checked before each item and before the callback, so a pause between items stops the
     * sequence without firing mListener.
     */
    private var isResume = false
    private var mJob: Job? = null

    fun init(rootView: ViewGroup) {
        mRootView = rootView
        mDialog = QReadPictureBooksWordPackageDialog(rootView.context)
    }

    fun bindData(data: ReadPictureBooksContentPageDto, dataWrapper: QReadPictureBookDataWrapper) {
        mData = data
        mDataWrapper = dataWrapper
        mWords.clear()
        // Both lists are rebuilt from scratch on every bind, so items from a previous page never
        // carry over.
        mWords.addAll(QReadPictureBooksHelper.getContainWords(mData.pageText, mDataWrapper.words,mDataWrapper.mData.questionId))
        mChars.clear()
        mChars.addAll(QReadPictureBooksHelper.getContainChars(mData.pageText, mDataWrapper.chineseCharacters,mDataWrapper.mData.questionId))
    }

    fun start(function: () -> Unit) {
        isResume = true
        mListener = function
        // Cancelling any earlier job first keeps only one show sequence running at a time.
        mJob?.cancel()
        mJob = CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            XLog.d("ReadPictureBooks", "dialog manager error : " + throwable.message)
        }).launch {
            // Starts at 1500 ms and drops to 0 once any item is shown. With nothing new to show,
            // the callback fires after 1.5 s; otherwise it fires right after the last dialog.
            var delayTime = 1500L
            for (i in 0 until mChars.size) {
                if (!isResume) {
                    return@launch
                }
                if (!QReadPictureBooksHelper.isCharShown(mChars[i], mDataWrapper.mData.questionId)) {
                    delayTime = 0L
                    mDialog.bindData(mChars[i], mDataWrapper.mData.questionId)
                    mDialog.syncShow(mRootView,this)
                    // An item is marked shown only after syncShow returns, so an item interrupted
                    // during its own dialog is not recorded.
                    QReadPictureBooksHelper.setCharShown(mChars[i], mDataWrapper.mData.questionId)
                }
            }
            for (i in 0 until mWords.size) {
                if (!isResume) {
                    return@launch
                }
                if (!QReadPictureBooksHelper.isWordShown(mWords[i], mDataWrapper.mData.questionId)) {
                    delayTime = 0L
                    mDialog.bindData(mWords[i], mDataWrapper.mData.questionId)
                    mDialog.syncShow(mRootView,this)
                    QReadPictureBooksHelper.setWordShown(mWords[i], mDataWrapper.mData.questionId)
                }
            }
            // Dismissed unconditionally, including when no item was shown during this run.
            mDialog.dismiss()
            if(isResume) {
                delay(delayTime)
                mListener.invoke()
            }
        }

    }

    fun onPause() {
        isResume = false
        mJob?.cancel()
        mDialog.dismiss()
    }

    /**
     * Returns true only when every bound word and character is already marked shown, which
     * includes the case where both lists are empty.
     */
    fun isEmpty(): Boolean {
        for (i in 0 until mWords.size) {
            if (!QReadPictureBooksHelper.isWordShown(mWords[i], mDataWrapper.mData.questionId)) {
                return false
            }
        }
        for (i in 0 until mChars.size) {
            if (!QReadPictureBooksHelper.isCharShown(mChars[i], mDataWrapper.mData.questionId)) {
                return false
            }
        }
        return true
    }

}
