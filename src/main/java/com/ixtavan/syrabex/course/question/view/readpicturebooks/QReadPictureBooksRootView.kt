/*
 * Hosts a picture-book question as a FrameLayout with two full-size children, a page turner and a
 * word package, both hidden at construction. onViewCreated loads the regulation and the session's
 * characters and words into one shared data wrapper and binds it to both children. Lifecycle hooks
 * (onAdd, cloudExitAnimEnd, permission result and activity resume) all funnel into startQuestion,
 * which acts on mCurrentStatus. In page status it rebinds fresh data and shows the pager; in
 * package status it re-shows the word package until studyOver is called. toWordAccumulationPage
 * moves the status from page to package and hides the pager.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.color
import com.ixtavan.commonview.turning.fold.HorizontalITurningPageFoldView
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.syrabex.course.question.view.readpicturebooks.QReadPictureBooksConstants.READ_PICTURE_BOOKS_STATUS_PAGE
import com.ixtavan.syrabex.course.question.view.readpicturebooks.QReadPictureBooksConstants.READ_PICTURE_BOOKS_STATUS_WORD_PACKAGE
import com.ixtavan.syrabex.course.question.view.readpicturebooks.accumulation.QReadPictureBooksWordAccumulation
import com.ixtavan.syrabex.course.question.view.readpicturebooks.dto.QReadPictureBookDataWrapper
import com.ixtavan.syrabex.course.question.view.readpicturebooks.viewpager.QReadPictureBooksViewPager
import com.google.gson.Gson

class QReadPictureBooksRootView : BaseQuestionView {

    companion object {
        const val TAG = "QReadPictureBooksRootView"
    }

    // 记忆单词包
    private val mWordAccumulation: QReadPictureBooksWordAccumulation
    // 绘本翻页
    private val mViewPager: QReadPictureBooksViewPager
    private val mDataWrapper: QReadPictureBookDataWrapper
    /**
     * Picks the branch startQuestion takes; starts at page and is moved to package only by
     * toWordAccumulationPage.
     */
    private var mCurrentStatus: String = READ_PICTURE_BOOKS_STATUS_PAGE
    private val mVoiceInfoList: MutableList<VoiceInfoForReport> = mutableListOf()
    /**
     * Set by studyOver; once true, startQuestion no longer re-shows the word package on later
     * entries.
     */
    private var mStudyOver: Boolean = false

    override fun getType(): Int {
        return 506
    }

    /**
     * The word package is added before the pager, so in this FrameLayout the pager draws on top of
     * it; all four constructors repeat the same setup.
     */
    constructor(context: Context) : super(context) {
        setBackgroundColor(color(R.color.white))
        mDataWrapper = QReadPictureBookDataWrapper()

        mWordAccumulation = QReadPictureBooksWordAccumulation(this.context)
        addView(mWordAccumulation, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        mWordAccumulation.visibility = View.GONE

        mViewPager = QReadPictureBooksViewPager(this.context)
        mViewPager.setAnimationClass(HorizontalITurningPageFoldView::class.java)
        addView(mViewPager, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        mViewPager.visibility = View.GONE
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundColor(color(R.color.white))
        mDataWrapper = QReadPictureBookDataWrapper()

        mWordAccumulation = QReadPictureBooksWordAccumulation(this.context)
        addView(mWordAccumulation, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        mWordAccumulation.visibility = View.GONE

        mViewPager = QReadPictureBooksViewPager(this.context)
        mViewPager.setAnimationClass(HorizontalITurningPageFoldView::class.java)
        addView(mViewPager, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        mViewPager.visibility = View.GONE
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setBackgroundColor(color(R.color.white))
        mDataWrapper = QReadPictureBookDataWrapper()

        mWordAccumulation = QReadPictureBooksWordAccumulation(this.context)
        addView(mWordAccumulation, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        mWordAccumulation.visibility = View.GONE

        mViewPager = QReadPictureBooksViewPager(this.context)
        mViewPager.setAnimationClass(HorizontalITurningPageFoldView::class.java)
        addView(mViewPager, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        mViewPager.visibility = View.GONE
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        setBackgroundColor(color(R.color.white))
        mDataWrapper = QReadPictureBookDataWrapper()

        mWordAccumulation = QReadPictureBooksWordAccumulation(this.context)
        addView(mWordAccumulation, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        mWordAccumulation.visibility = View.GONE

        mViewPager = QReadPictureBooksViewPager(this.context)
        mViewPager.setAnimationClass(HorizontalITurningPageFoldView::class.java)
        addView(mViewPager, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        mViewPager.visibility = View.GONE
    }

    override fun onViewCreated(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onViewCreated(qPosition, sPosition, delayTime)
        // The cast throws if the regulation is not RReadPictureBooks; toMutableList gives the
        // wrapper its own new lists rather than the session's.
        mDataWrapper.mData = getQuestionRegulation() as BaseRegulation.RReadPictureBooks
        mDataWrapper.chineseCharacters = sessionV3.sessionBody.chineseCharacters.toMutableList()
        mDataWrapper.words = sessionV3.sessionBody.words.toMutableList()
        // Serialises the whole wrapper to JSON on every call, only for the debug log.
        XLog.d(TAG, "onViewCreated -> dataWrapper=${Gson().toJson(mDataWrapper)}")
        mViewPager.bindData(mDataWrapper)
        mWordAccumulation.bindData(mDataWrapper)
    }

    /**
     * Writes false for every word and character under the current question id, so getContainWords
     * and getContainChars return them again.
     */
    private fun clearWordRecord(mDataWrapper: QReadPictureBookDataWrapper) {
        mDataWrapper.words.forEach {
            QReadPictureBooksHelper.setWordShown(it, mDataWrapper.mData.questionId, false)
        }
        mDataWrapper.chineseCharacters.forEach {
            QReadPictureBooksHelper.setCharShown(it, mDataWrapper.mData.questionId, false)
        }
    }

    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        // At position (0, 0) nothing starts here; the start is left to the other hooks such as
        // cloudExitAnimEnd.
        if (qPosition != 0 || sPosition != 0) {
            startQuestion()
        }
    }

    override fun cloudExitAnimEnd() {
        super.cloudExitAnimEnd()
        startQuestion()
    }

    /**
     * Can run several times from different hooks; the page branch reloads the regulation and
     * copies fresh lists into the wrapper before rebinding and resuming the pager.
     */
    private fun startQuestion() {
        if (mCurrentStatus == READ_PICTURE_BOOKS_STATUS_PAGE) {
            mDataWrapper.mData = getQuestionRegulation() as BaseRegulation.RReadPictureBooks
            mDataWrapper.chineseCharacters = sessionV3.sessionBody.chineseCharacters.toMutableList()
            mDataWrapper.words = sessionV3.sessionBody.words.toMutableList()
            mViewPager.bindData(mDataWrapper)
            mViewPager.onResume()
            mViewPager.visibility = View.VISIBLE
        } else if (mCurrentStatus == READ_PICTURE_BOOKS_STATUS_WORD_PACKAGE && !mStudyOver) {
            // Until the study is over, the started flag is cleared before startShow on every entry,
            // including each resume, so the package is shown again after returning.
            mWordAccumulation.visibility = View.VISIBLE
            mWordAccumulation.isStartShown = false
            mWordAccumulation.startShow()
        }
    }

    /**
     * 学习结束，展示魔法石动画
     */
    fun studyOver() {
        // Set before the listener call, so a resume during the animation will not restart the word
        // package.
        mStudyOver = true
        // The whole call is skipped when qListener is null; mVoiceInfoList is passed as it stands.
        qListener?.showMagicStoneLottie(
            3,
            "",
            "",
            "",
            3,
            0L,
            false,
            true,
            mVoiceInfoList
        )
    }

    override fun requestPermissionFinished(state: Int) {
        XLog.d(TAG, "requestPermissionFinished : state = $state ")
        // State 0 starts the question; any other state posts message 10011, which is skipped if
        // questionHandler is null.
        if (state == 0) {
            startQuestion()
        } else {
            questionHandler?.sendEmptyMessage(10011)
        }
    }

    override fun onActivityResume() {
        super.onActivityResume()
        // Resuming re-enters startQuestion, so page status rebinds data and package status
        // restarts the show.
        startQuestion()
    }

    override fun onActivityPause() {
        super.onActivityPause()
        // Only the pager is paused; nothing is paused on the word package here.
        mViewPager.onPause()
    }

    fun toWordAccumulationPage() {
        // After this, every startQuestion call takes the package branch; unlike that branch,
        // isStartShown is not reset here before startShow.
        mCurrentStatus = READ_PICTURE_BOOKS_STATUS_WORD_PACKAGE
        mViewPager.visibility = View.GONE
        mWordAccumulation.visibility = View.VISIBLE
        mWordAccumulation.startShow()
    }
}
