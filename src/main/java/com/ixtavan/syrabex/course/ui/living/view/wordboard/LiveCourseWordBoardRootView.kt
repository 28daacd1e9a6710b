/*
 * Hosts a live-course word board as a FrameLayout. It inflates a pad or phone layout, starts
 * hidden, and drives a header, a content view and a Lottie countdown from listener callbacks.
 * Every callback is ignored unless onResume has run with no onPause since. update shows the board
 * first if it is hidden, then passes the status to the header, sets the countdown's visibility and
 * refreshes the content. show runs paired show or dismiss animators, and volume samples are
 * forwarded to the processor, which is given the header's mic view during init.
 */
package com.ixtavan.syrabex.course.ui.living.view.wordboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.ui.living.view.wordboard.animator.LiveCourseRealStudentWordBoardDismissAnimator
import com.ixtavan.syrabex.course.ui.living.view.wordboard.animator.LiveCourseRealStudentWordBoardShowAnimator
import com.ixtavan.syrabex.course.ui.living.view.wordboard.content.LiveCourseRealStudentWordBoardContentView
import com.ixtavan.syrabex.course.ui.living.view.wordboard.header.LiveCourseWordBoardHeaderContainerDismissAnimator
import com.ixtavan.syrabex.course.ui.living.view.wordboard.header.LiveCourseWordBoardHeaderContainerShowAnimator
import com.ixtavan.syrabex.course.ui.living.view.wordboard.header.LiveCourseWordBoardHeaderView
import com.growingio.android.sdk.autoburry.VdsAgent

open class LiveCourseWordBoardRootView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), ILiveCourseRealStudentWordBoardListener {

    /**
     * Log tag for every XLog call in this class; its text differs from the class name.
     */
    private val TAG = "LiveCourseRealStudentWordBoardView"

    private var mHeaderView: LiveCourseWordBoardHeaderView
    private val mContentView: LiveCourseRealStudentWordBoardContentView
    private val mCountDownView: LottieAnimationView

    private val mHeaderShowAnimator = LiveCourseWordBoardHeaderContainerShowAnimator()
    private val mHeaderDismissAnimator = LiveCourseWordBoardHeaderContainerDismissAnimator()
    private val mShowAnimator = LiveCourseRealStudentWordBoardShowAnimator()
    private val mDismissAnimator = LiveCourseRealStudentWordBoardDismissAnimator()

    /**
     * Public, so callers can reach it; its mic view is wired in init, so it depends on the header
     * being inflated first.
     */
    val processor = LiveCourseRealStudentWorkBoardMicProcessor()

    /**
     * Visibility the board was last asked to have; it is set before the animations finish, so it
     * can read false while a dismiss animation is still running.
     */
    private var shown = false
    /**
     * Starts false, so nothing is shown or updated until onResume is called.
     */
    private var resumed = false

    init {
        val layoutId = getLayoutId()
        LayoutInflater.from(context).inflate(layoutId, this)
        mHeaderView = findViewById(R.id.word_board_header_view)
        mContentView = findViewById(R.id.content_view)
        mCountDownView = findViewById(R.id.count_down_view)
        // The board starts hidden and is only made visible through show.
        visibility = View.GONE
        VdsAgent.onSetViewVisibility(this, View.GONE)

        processor.mMicView = mHeaderView.mMicView
    }

    /**
     * Subclasses may return another layout, but it must contain the three ids looked up in init,
     * or findViewById fails.
     */
    protected open fun getLayoutId(): Int {
        return if (RouterPath.IS_PAD == 1) {
            R.layout.layout_live_course_real_student_word_board_v2_pad
        } else {
            R.layout.layout_live_course_real_student_word_board
        }
    }

    /**
     * Acts only on a change of state, so repeated updates with the same flag neither restart nor
     * cancel a running countdown animation.
     */
    private fun showHide(view: LottieAnimationView, isShow: Boolean) {
        if (isShow) {
            if (view.visibility != VISIBLE) {
                view.visibility = VISIBLE
                view.playAnimWithoutSystemScaleValue()
            }
        } else {
            if (view.visibility == VISIBLE) {
                view.cancelAnimation()
                view.visibility = GONE
            }
        }
    }

    override fun update(
        status: Int,
        type: Int,
        language: Int,
        content: String?,
        correctContent: String,
        showCountDown: Boolean?
    ) {
        XLog.d(
            TAG, "update, resumed: $resumed " +
                "status: $status type: $type " +
                "language: $language content $content " +
                "correctContent: $correctContent " +
                "showCountDown: $showCountDown"
        )

        // Updates that arrive while paused are dropped, not queued, so the board can show stale
        // data after resume until the next update.
        if (!resumed) return

        if (!shown) {
            // updateToReady is false here, so the board appears with the data from this update
            // rather than a reset state.
            show(true, false)
        }

        mHeaderView.update(status)
        when (status) {
            0 -> showHide(mCountDownView, false)
            // Status 1 is the only case that can show the countdown; a null showCountDown leaves
            // its current visibility as it is, and every other status hides it.
            1 -> showCountDown?.let {
                showHide(mCountDownView, it)
            }
            2 -> showHide(mCountDownView, false)
            3 -> showHide(mCountDownView, false)
            4 -> showHide(mCountDownView, false)
            6 -> showHide(mCountDownView, false)
            else -> showHide(mCountDownView, false)
        }
        mContentView.refresh(status, type, language, content, correctContent)
    }

    override fun show(needShow: Boolean, updateToReady: Boolean?) {
        XLog.d(TAG, "show -> needShow=$needShow,shown=$shown updateToReady: $updateToReady resumed: $resumed")
        if (!resumed) return
        if (needShow == shown) return
        // Set before the optional update below, so that update sees shown as true and does not
        // call show again recursively.
        shown = needShow
        if (needShow) {
            // Resets the header, countdown and content to status 0 with empty text before the
            // board becomes visible.
            if (updateToReady == true) {
                update(
                    0,
                    0,
                    0,
                    "",
                    "",
                    false
                )
            }
            visibility = VISIBLE
            VdsAgent.onSetViewVisibility(this, VISIBLE)
            mShowAnimator.showAnime(mContentView) {

            }
            mHeaderShowAnimator.showAnime(mHeaderView) {

            }
        } else {
            // The root becomes GONE only in the content animator's end callback; the header
            // dismiss callback does nothing.
            mDismissAnimator.showAnime(mContentView) {
                visibility = GONE
                VdsAgent.onSetViewVisibility(this@LiveCourseWordBoardRootView, GONE)
            }
            mHeaderDismissAnimator.showAnime(mHeaderView) {

            }
        }
    }

    override fun onVolumeChanged(volume: Int, data: ByteArray) {
        XLog.d(TAG, "onVolumeChanged -> volume = $volume resumed: $resumed")
        if (!resumed) return
        // Like update, volume samples are dropped while paused.
        processor.onVolumeChanged(volume, data)
    }

    /**
     * Pausing does not hide the board; it only stops later callbacks from taking effect.
     */
    override fun onPause() {
        resumed = false
    }

    override fun onResume() {
        resumed = true
    }


}
