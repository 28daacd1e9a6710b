/*
 * Shows a badge animation at a configured playback position in a review-live question, then
 * reports the question as finished. Once course info is set, a Timer polls the video position
 * every 30 ms. When the position enters the rule's show window, or the rule's show time is -1, the
 * tick that wins claimTimer stops polling and launches the animation on the main thread. onAdd,
 * showQuestion, activity resume and scrub stop all restart polling. Pause and release cancel it,
 * and release also cancels a running animation.
 */
package com.ixtavan.syrabex.course.question.view.live.badge

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.interfaces.ILiveInterface
import com.ixtavan.syrabex.course.question.interfaces.IVideoScurbListener
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QReviewLiveBadgeQuestionView : BaseQuestionView, IVideoScurbListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    private var mViewHolder: QReviewLiveBadgeQuestionViewHolder

    /**
     * onAdd replaces this by casting the base regulation, and the cast throws ClassCastException
     * for any other rule type; the init value only covers the time before that.
     */
    private var rule: BaseRegulation.RReviewLiveBadge

    /**
     * Volatile because it is written on the main thread and read afterwards in the timer's
     * coroutine.
     */
    @Volatile
    private var currentPosition: Long = 0

    /**
     * The current poller, or null when none is running; claimTimer compares ticks against it by
     * identity.
     */
    private var timer: Timer? = null

    private var badgeJob: Job? = null

    private var mCourseInfoDto: CourseInfoDto? = null
    var liveListener: ILiveInterface? = null


    init {
        LayoutInflater.from(getContext()).inflate(R.layout.q_review_live_badge_layout, this)
        mViewHolder = QReviewLiveBadgeQuestionViewHolder(this)
        rule = BaseRegulation.RReviewLiveBadge()
    }

    /**
     * The rule must be taken from the regulation before polling, so ticks compare against this
     * question's show time.
     */
    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        XLog.d(TAG, "onAdd")
        visibility = View.VISIBLE
        rule = regulation as BaseRegulation.RReviewLiveBadge
        startTimer()

    }

    override fun onActivityResume() {
        super.onActivityResume()
        startTimer()
    }

    override fun onActivityPause() {
        super.onActivityPause()
        cancelTimer()
    }

    override fun releaseQuestion() {
        super.releaseQuestion()
        cancelTimer()
        badgeJob?.cancel()
        badgeJob = null
    }

    override fun showQuestion() {
        super.showQuestion()
        startTimer()
    }

    /**
     * Does nothing until setCourseInfoDto has been called. Each call cancels the previous timer
     * first, so repeated resume or scrub calls leave only one poller.
     */
    private fun startTimer() {
        XLog.d(TAG, "startTimer() called")
        mCourseInfoDto?.let {
            timer?.cancel()
            timer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        // Each tick launches its own coroutine, so several can be in flight at
                        // once; with no lifecycleScope the tick does nothing.
                        lifecycleScope?.launch {
                            withContext(Dispatchers.Main) {
                                currentPosition = videoListener?.getCurrentPosition() ?: 0
                            }
                            XLog.d(
                                TAG,
                                "currentPosition=$currentPosition showTimeStamp=${rule.showTimeStamp}"
                            )

                            // Show the badge once playback is within 100 ms of the show timestamp
                            if ((rule.showTimeStamp == -1L || ((currentPosition > rule.showTimeStamp - 100) && (currentPosition < rule.showTimeStamp + 100))) && claimTimer(this@apply)) {
                                // Example: showTimeStamp 5000 matches positions 4901 through 5099.
                                // claimTimer lets only one tick, and only from the current timer,
                                // reach this point.
                                this@apply.cancel()
                                // Uses its own Main scope, kept in badgeJob so releaseQuestion can
                                // cancel it. If the animation throws, the handler still reports
                                // the question finished; cancellation does not reach the handler.
                                badgeJob = CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                                    XLog.d(TAG, "error : ${throwable.message}")
                                    qListener?.onQuestionFinished(rule.questionId, rule.qTypeId, 0, "")
                                }).launch {
                                    // The !! holds because polling only starts when course info is
                                    // non-null, and it can only be set to non-null. The count
                                    // falls back to 0 without a live listener.
                                    mViewHolder.showAnimation(
                                        liveListener?.getLiveRightAnsCount() ?: 0,
                                        mCourseInfoDto!!,
                                        this
                                    )
                                    // Runs only after showAnimation returns.
                                    qListener?.onQuestionFinished(rule.questionId, rule.qTypeId, 0, "")
                                }
                            }
                        }
                    }
                }, 0, 30)
            }
        }

    }

    /**
     * Synchronized so the check and the clear happen together. Returns true once, for the timer
     * that is still current, and false for a stale or already claimed timer.
     */
    @Synchronized
    private fun claimTimer(owner: Timer): Boolean {
        if (timer !== owner) return false
        timer = null
        return true
    }

    /**
     * Stops polling only; an animation that is already launched keeps running.
     */
    private fun cancelTimer() {
        XLog.d(TAG, "cancelTimer() called")
        timer?.cancel()
        timer = null
    }

    fun setCourseInfoDto(courseInfoDto: CourseInfoDto) {
        mCourseInfoDto = courseInfoDto
    }

    override fun getType(): Int = 513

    override fun onScrubStart(position: Int) {
    }

    /**
     * Restarts polling after a seek so the new position is checked; scrub start and move leave the
     * timer as it is.
     */
    override fun onScrubStop(position: Int) {
        startTimer()
    }

    override fun onScrubMove(position: Int) {
    }

    companion object {
        const val TAG = "QReviewLiveBadgeQuestionView"
    }
}
