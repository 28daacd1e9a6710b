/*
 * Shows a video course page's bottom bar, with an enroll button and an online-consult entry. bind
 * stores the page info and bottom data, logs a one-time show event, then sets the button text and
 * enabled state. The enroll click passes both stored objects to EnrollManager, so it does nothing
 * until bind has run. Both click paths drop taps that come within 600 ms of the last accepted one,
 * keeping that time in the view's tag. After the first bind, later show events come from the
 * exposure callback, and the view listens on EventBus for sign-in while it is attached.
 */
package com.valdenix.course.ui.view.video

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.valdenix.course.data.VideoDetailExtBottom
import com.valdenix.course.data.VideoPageInfo
import com.valdenix.course.databinding.VideoDetailBottomButtonLayoutBinding
import com.valdenix.course.statistic.videoCourseDetailCardEnrollButtonClick
import com.valdenix.course.statistic.videoCourseDetailConsultButtonClick
import com.valdenix.course.util.enroll.EnrollManager
import com.valdenix.course.util.repeatSignInEvent
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.common.util.NavigationUtils
import com.callaria.superclass.gtui.widget.button.setText
import com.callaria.superclass.gtui.widget.button.text
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.event.SignInEvent
import com.callaria.superclass.statistic.videoCourseButtonShow
import com.callaria.superclass.ui.expose.ExposeLogic
import com.callaria.superclass.utils.VideoCourseFmpManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoCourseBottomButtonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = VideoDetailBottomButtonLayoutBinding.inflate(LayoutInflater.from(context), this)
    private var signInPending = false
    /**
     * Stays true until a bind whose pageInfo is null or has a courseType other than -1. Until
     * then, the exposure callback skips tracking.
     */
    private var firstBind = true
    private var pageInfo: VideoPageInfo? = null
    private var detailBottom: VideoDetailExtBottom? = null

    init {
        setBackgroundColor(ContextCompat.getColor(context, com.valdenix.course.R.color.gtui_color_white))
        setPadding(0, getDp(10), 0, getDp(10))

        binding.btnEnroll.setOnClickListener {
            // The tag holds the elapsedRealtime of the last accepted click. With no tag, 0 is
            // used, so the first tap passes. A tap 400 ms after an accepted one is ignored, while
            // one 700 ms later is handled.
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                val pageInfo = this.pageInfo
                val detailBottom = this.detailBottom
                // If bind has not supplied both values, the tap does nothing, but it still resets
                // the debounce timestamp below.
                if (pageInfo != null && detailBottom != null) {
                    videoCourseDetailCardEnrollButtonClick(
                        pageInfo.pageSource,
                        pageInfo.clazzId,
                        detailBottom.bottomInfo.coreButton.courseType,
                        binding.btnEnroll.text
                    )
                    EnrollManager.enrollBtnClick(context, pageInfo, detailBottom)
                }
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        // 在线咨询
        listOf<View>(
            binding.ivConsultIcon, binding.tvConsult,
        ).forEach {
            // Each view keeps its own tag, so the icon and the label are debounced apart from each
            // other.
            it.setOnClickListener { view ->
                val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                    openCustomService()
                    view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }

        // Show events triggered by exposure are sent only after bind has already made the first
        // report.
        ExposeLogic(
            view = this,
            exposeCallback = {
                if (!firstBind) {
                    trackButtonShow()
                }
            }
        )
    }

    /**
     * The consult statistic is sent only when pageInfo is set, with -1 as the courseType when no
     * bottom data exists. Navigation runs in either case, and it gets a null Activity if the
     * context is not one.
     */
    internal fun openCustomService() {
        if (pageInfo != null) {
            videoCourseDetailConsultButtonClick(
                pageInfo!!.pageSource,
                pageInfo!!.clazzId,
                detailBottom?.bottomInfo?.coreButton?.courseType ?: -1
            )
        }
        NavigationUtils.navigateToCustomService(
            context as? Activity, IAppContext.get().getDefaultCustomServiceSource()
        )
    }

    private fun trackButtonShow() {
        val pageInfo = pageInfo
        // A courseType of -1 means the page info is not ready, so nothing is logged and no end
        // time is recorded.
        if (pageInfo != null && pageInfo.courseType != -1) {
            MyLogger.d("video_pageInfo", "button show , courseType = ${pageInfo.courseType}")
            videoCourseButtonShow(
                pageInfo.pageSource,
                pageInfo.clazzId,
                pageInfo.courseType,
                pageInfo.buttonName
            )
            VideoCourseFmpManager.endTime(
                pageInfo.pageSource,
                pageInfo.clazzId,
                pageInfo.courseType
            )
        }
    }

    private fun updateEnrollButton() {
        // The button is re-enabled first so that a disable from an earlier bind does not stick.
        // Only a signed-in user with status 3 or 7 ends up with a disabled button.
        binding.btnEnroll.setEnable(true)
        val signInUser = SignInUser.getInstance()
        if (signInUser.isSignIn()) {
            when (detailBottom?.bottomInfo?.coreButton?.status) {
                3,
                7 -> {
                    MyLogger.d("video_button_status", "cannotBuy()")
                    binding.btnEnroll.setEnable(false)
                }

                else -> {
                    MyLogger.d("video_button_status", "status is ${detailBottom?.bottomInfo?.coreButton?.status}")
                }
            }
        }
    }

    private fun refreshButton(detailBottom: VideoDetailExtBottom) {
        binding.btnEnroll.setText(detailBottom.buttonDesc)
        updateEnrollButton()
    }

    fun bind(videoDetailExtBottom: VideoDetailExtBottom, pageInfo: VideoPageInfo?) {
        this.pageInfo = pageInfo
        this.detailBottom = videoDetailExtBottom
        MyLogger.d("video_pageInfo", "button bind , courseType = ${pageInfo?.courseType}")

        // Example: if the first bind has courseType -1, firstBind stays true and nothing is
        // tracked. If a later bind has courseType 2, it is tracked once. A null pageInfo clears
        // firstBind, but trackButtonShow then logs nothing.
        if (firstBind && !(pageInfo != null && pageInfo.courseType == -1)) {
            firstBind = false
            trackButtonShow()
        }
        refreshButton(videoDetailExtBottom)
    }

    override fun onAttachedToWindow() {
        // Registering here and unregistering on detach keeps the subscription tied to the window
        // lifetime.
        EventBus.getDefault().register(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignInEvent) {
        // The pending flag is cleared only for a sign-in that repeatSignInEvent does not reject.
        if (SignInUser.getInstance().isSignIn() && signInPending && !repeatSignInEvent()) {
            signInPending = false
        }
    }
}
