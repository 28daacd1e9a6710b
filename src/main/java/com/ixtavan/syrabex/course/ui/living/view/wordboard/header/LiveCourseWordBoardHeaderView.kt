/*
 * Switches a word-board header between status visuals by animating out whichever child views are
 * visible and animating in the views for the new status. update compares the status with
 * mLastStatus, collects the currently visible views to dismiss, takes the target views out of that
 * list and passes both lists to showElement. showElement numbers each call with mShowToken so that
 * only the newest call's callback starts the show animations. The layout is chosen by
 * RouterPath.IS_PAD before the views are looked up, and the class inherits the breathing motion of
 * BreatheFrameLayout.
 */
package com.ixtavan.syrabex.course.ui.living.view.wordboard.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.ui.living.view.wordboard.LiveCourseRealStudentWordBoardMicView
import com.ixtavan.syrabex.course.ui.living.view.wordboard.view.BreatheFrameLayout

class LiveCourseWordBoardHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BreatheFrameLayout(context, attrs) {
    private val TAG: String = "LiveCourseWordBoardHeaderView"

    private val mDefaultView: LottieAnimationView
    private val mListeningBgView: LottieAnimationView
    val mMicView: LiveCourseRealStudentWordBoardMicView
    private val mThinkingView: LottieAnimationView
    private val mGoodView: LottieAnimationView
    private val mCorrectView: LottieAnimationView

    init {
        // Both layouts must define every id looked up below, because each result is stored in a
        // non-null property and a missing id throws during construction.
        if (RouterPath.IS_PAD == 1) {
            LayoutInflater.from(context).inflate(R.layout.layout_live_course_word_board_header_pad, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_live_course_word_board_header, this)
        }

        mDefaultView = findViewById(R.id.default_view)
        mListeningBgView = findViewById(R.id.listening_bg_view)
        mMicView = findViewById(R.id.mic_view)
        mThinkingView = findViewById(R.id.thinking_view)
        mGoodView = findViewById(R.id.good_view)
        mCorrectView = findViewById(R.id.correct_view)
    }

    /**
     * Starting at 6 means a first update(6) returns at once without touching the views, while any
     * other first status goes through the switch.
     */
    private var mLastStatus = 6

    /**
     * Sequence number of the latest showElement call; an older dismiss callback no longer shows
     * its views.
     */
    private var mShowToken = 0

    fun update(status: Int) {
        XLog.d(TAG, "update -> status: $status")
        // Repeated statuses are dropped, so replaying the same visuals needs a different status in
        // between.
        if (mLastStatus == status) return
        mLastStatus = status

        // Only views visible right now are queued for dismissal, so hidden views are not animated
        // again.
        val viewHide = mutableListOf<View>()
        if (mDefaultView.isVisible) viewHide.add(mDefaultView)
        if (mListeningBgView.isVisible) viewHide.add(mListeningBgView)
        if (mMicView.isVisible) viewHide.add(mMicView)
        if (mThinkingView.isVisible) viewHide.add(mThinkingView)
        if (mGoodView.isVisible) viewHide.add(mGoodView)
        if (mCorrectView.isVisible) viewHide.add(mCorrectView)

        val viewShow = mutableListOf<View>()
        // Statuses 0, 6 and every unlisted value, including 5, all show the default view.
        when (status) {
            0 -> {
                // Removing the target from the hide list keeps an already visible target from
                // being dismissed and shown again; for example, status 1 while the default view is
                // visible gives hide [default] and show [mic, listening bg].
                viewHide.apply {
                    remove(mDefaultView)
                }
                viewShow.apply {
                    add(mDefaultView)
                }
                showElement(viewShow, viewHide)
            }
            // 收音中
            1 -> {
                viewHide.apply {
                    remove(mMicView)
                    remove(mListeningBgView)
                }
                viewShow.apply {
                    add(mMicView)
                    add(mListeningBgView)
                }
                showElement(viewShow, viewHide)
            }
            // 思考中
            2 -> {
                viewHide.apply {
                    remove(mThinkingView)
                }
                viewShow.apply {
                    add(mThinkingView)
                }
                showElement(viewShow, viewHide)
            }
            // Status 3 shows the correct view and status 4 shows the good view.
            3 -> {
                viewHide.apply {
                    remove(mCorrectView)
                }
                viewShow.apply {
                    add(mCorrectView)
                }
                showElement(viewShow, viewHide)
            }
            4 -> {
                viewHide.apply {
                    remove(mGoodView)
                }
                viewShow.apply {
                    add(mGoodView)
                }
                showElement(viewShow, viewHide)
            }
            6 -> {
                viewHide.apply {
                    remove(mDefaultView)
                }
                viewShow.apply {
                    add(mDefaultView)
                }
                showElement(viewShow, viewHide)
            }
            else -> {
                viewHide.apply {
                    remove(mDefaultView)
                }
                viewShow.apply {
                    add(mDefaultView)
                }
                showElement(viewShow, viewHide)
            }
        }
    }

    /**
     * 显示元素：先隐藏 dismissViews，第一个隐藏动画结束后再显示 showViews
     */
    private fun showElement(showViews: List<View>, dismissViews: List<View>) {
        // The token is bumped before any animator starts, so a callback captured by an earlier
        // call sees a larger mShowToken.
        val token = ++mShowToken
        dismissViews.forEachIndexed { index, view ->
            if (index == 0) {
                // Only the first dismissed view's callback shows the new views, and the callbacks
                // of the other dismiss animators do nothing.
                LiveCourseWordBoardHeaderElementDismissAnimator().showDuangAnime(view) {
                    // For example, update(1) followed by update(2) before the first callback runs
                    // gives tokens 1 and 2, so the token-1 callback returns and does not show the
                    // mic views.
                    if (token != mShowToken) return@showDuangAnime
                    showViews.forEach {
                        LiveCourseWordBoardHeaderElementShowAnimator().showDuangAnime(it) {}
                    }
                }
            } else {
                LiveCourseWordBoardHeaderElementDismissAnimator().showDuangAnime(view) {

                }
            }
        }
    }
}
