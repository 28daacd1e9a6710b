/*
 * Plays a one-shot thumbs-up overlay: bindData starts the animation view, sound and congratulation
 * text, and schedules a fallback removal three seconds later. When the animation ends, the overlay
 * either shows a coin and detaches at once, or shrinks the animation toward
 * stageViewModel.thumbStreamLocationRect with a ChangeBounds transition and detaches when it
 * finishes. allThumb, gainCoin and coinUserId are written in bindData and read later by the
 * animation and transition listeners, so bindData must run before either listener fires. All three
 * view models are looked up on the hosting FragmentActivity, so the view's context must be one.
 */
package com.callaria.superclass.praise.flow

import android.animation.Animator
import android.content.Context
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StageViewModel
import com.baijiahulian.live.ui.logic.tracker.reportThumbAppear
import com.baijiahulian.live.ui.study.util.MediaPlayerHelper
import com.valravia.android.zenberix_basesdk.extensions.getDP
import com.valravia.android.zenberix_basesdk.util.InteractiveType.THUMB
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.live.databinding.LayoutThumbViewBinding
import com.callaria.superclass.live.utils.checkPageSafe
import com.callaria.superclass.praise.api.bean.ThumbData
import java.lang.ref.WeakReference

/**
 * what value of the only message CheckHandler acts on; any other message is ignored.
 */
private const val MSG_WHAT_CHECK_THUMB = 2341

class ThumbView4Flow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Fixed final size of the animation view at the end of the shrink transition; half of each
         * value is subtracted from the stream centre so the view ends up centred on it.
         */
        private val END_WIDTH = 200.getDP()
        private val END_HEIGHT = 160.getDP()
    }

    /**
     * Declared before init, so the binding already exists when init calls justPPTSize.
     */
    private val binding = LayoutThumbViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * True only when thumbType is 1; selects the coin-and-detach path instead of the shrink
     * transition.
     */
    private var allThumb = false
    private var gainCoin = 0
    /**
     * Only bindData sets this, and only for thumbType 2 with exactly one user that has a userId; a
     * blank value skips stageCoin when the transition ends.
     */
    private var coinUserId = ""
    /**
     * Created lazily by bindData and dropped in onDetachedFromWindow, so a later bindData builds a
     * fresh one.
     */
    private var checkHandler: CheckHandler? = null
    /**
     * Set by the transition listener's start callback and cleared on end or cancel;
     * cancelTransitionAnimation only acts while it is true.
     */
    private var isTransitionRunning = false

    /**
     * The cast fails at first access when the context is not a FragmentActivity, and init reaches
     * this during construction.
     */
    private val liveRoomViewModel by lazy { ViewModelProviders.of(context as FragmentActivity)[LiveRoomViewModel::class.java] }
    private val stageViewModel by lazy { ViewModelProviders.of(context as FragmentActivity)[StageViewModel::class.java] }
    private val interactiveViewBinder by lazy {
        ViewModelProviders.of(
            context as FragmentActivity
        )[InteractiveViewBinder::class.java]
    }

    /**
     * endTransitions jumps the running ChangeBounds to its end state, so onTransitionEnd can still
     * detach the thumb.
     */
    private fun cancelTransitionAnimation() {
        if (isTransitionRunning) {
            TransitionManager.endTransitions(this@ThumbView4Flow)
            isTransitionRunning = false
        }
    }

    init {
        justPPTSize()
    }

    /**
     * 避免出现边界情况，难以控制时，让动画走到最后，保证点赞本身能顺利移除
     */
    class CheckHandler(private val viewRef: WeakReference<ThumbView4Flow?>) :
        Handler(Looper.getMainLooper()) {
        /**
         * Ignores every message except MSG_WHAT_CHECK_THUMB and does nothing once the view has
         * been collected, because the view is held only weakly.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_WHAT_CHECK_THUMB) {
                viewRef.get()?.removeThumb()
            }
        }
    }

    /**
     * Moves the four guidelines to the edges of the shared PPT rect; a rect with zero width leaves
     * the layout's own guideline positions in place.
     */
    private fun justPPTSize() {
        val rect = liveRoomViewModel.pptRect
        if (rect.width() == 0) {
            return
        }

        ConstraintSet().apply {
            clone(this@ThumbView4Flow)
            clear(binding.pptTop.id, END)
            setGuidelineBegin(binding.pptTop.id, rect.top)
            setGuidelineBegin(binding.pptBottom.id, rect.bottom)
            setGuidelineBegin(binding.pptLeft.id, rect.left)
            setGuidelineBegin(binding.pptRight.id, rect.right)
            applyTo(this@ThumbView4Flow)
        }
    }

    /**
     * Fallback removal triggered by CheckHandler; returns without detaching when checkPageSafe
     * rejects the context.
     */
    private fun removeThumb() {
        if (!checkPageSafe(context)) {
            return
        }
        interactiveViewBinder.detachFull(THUMB)
        trackD("延时兜底移除点赞")
    }

    private fun startAnimIfStreamExit() {
        val endRect = stageViewModel.thumbStreamLocationRect
        // An empty rect means no stream location has been set since bindData reset it, so the
        // thumb is detached without the shrink transition.
        if (endRect.width() == 0f) {// 没有流位置，直接移除点赞
            ViewModelProviders.of(context as FragmentActivity)[InteractiveViewBinder::class.java].detachFull(
                THUMB
            )
            return
        }
        try {
            // Centre minus half the end size gives the top-left margin: for a stream spanning x
            // 100 to 300 and an END_WIDTH of 120, the centre is 200 and the left margin is 140.
            val endMarginLeft = (endRect.left + endRect.right) / 2f - END_WIDTH / 2

            val endMarginTop = (endRect.top + endRect.bottom) / 2f - END_HEIGHT / 2
            // The listener detaches the thumb after 800 ms and only then awards coins, and it
            // keeps isTransitionRunning in step for cancelTransitionAnimation.
            val changeBounds = ChangeBounds().apply {
                duration = 800
                addListener(object : TransitionListenerAdapter() {
                    override fun onTransitionEnd(transition: Transition) {
                        // 移除点赞
                        ViewModelProviders.of(context as FragmentActivity)[InteractiveViewBinder::class.java].detachFull(
                            THUMB
                        )
                        if (coinUserId.isNotBlank()) {
                            stageViewModel.stageCoin(coinUserId, gainCoin)
                        }
                        isTransitionRunning = false
                    }

                    override fun onTransitionCancel(transition: Transition) {
                        super.onTransitionCancel(transition)
                        isTransitionRunning = false
                    }

                    override fun onTransitionStart(transition: Transition) {
                        super.onTransitionStart(transition)
                        isTransitionRunning = true
                    }
                })
            }
            // All four sides are cleared and only START and TOP are reconnected, so the view's
            // position comes purely from the two margins measured from the parent's top-left
            // corner.
            ConstraintSet().apply {
                clone(this@ThumbView4Flow)
                clear(binding.thumbAnimView.id, START)
                clear(binding.thumbAnimView.id, END)
                clear(binding.thumbAnimView.id, TOP)
                clear(binding.thumbAnimView.id, BOTTOM)
                constrainWidth(binding.thumbAnimView.id, END_WIDTH)
                constrainHeight(binding.thumbAnimView.id, END_HEIGHT)
                connect(
                    binding.thumbAnimView.id,
                    START,
                    PARENT_ID,
                    START,
                    endMarginLeft.toInt()
                )
                connect(
                    binding.thumbAnimView.id,
                    TOP,
                    PARENT_ID,
                    TOP,
                    endMarginTop.toInt()
                )
                // Must come before applyTo, so ChangeBounds records the current bounds and
                // animates to the new constraints.
                TransitionManager.beginDelayedTransition(this@ThumbView4Flow, changeBounds)
                this.applyTo(this@ThumbView4Flow)
            }
        } catch (e: Exception) {
            // Any failure while building the transition still detaches the thumb, so it cannot
            // stay on screen.
            trackD("点赞动画执行异常-${e}")
            interactiveViewBinder.detachFull(THUMB)
        }
    }

    fun bindData(data: ThumbData) {
        // Clears any stream location left from an earlier thumb; only a rect set again before the
        // animation ends enables the shrink transition.
        stageViewModel.thumbStreamLocationRect = RectF()
        gainCoin = data.gainCoin ?: 0
        binding.thumbAnimView.setAnimation("flow_thumb.json")
        binding.thumbAnimView.playAnimation()
        allThumb = data.thumbType == 1
        when (data.thumbType) {
            2 -> {
                // Only type 2 with exactly one non-null user names that user; type 2 with no users
                // or several users falls to the generic text below.
                if (data.userList != null && data.userList.size == 1 && data.userList[0] != null) {
                    binding.thumbTv.visibility = VISIBLE

                    data.userList[0]!!.run {
                        binding.thumbTv.text = "祝贺${this.userName ?: ""}获得一个大大的赞！"
                        userId?.apply {
                            gainCoin = data.gainCoin ?: 0
                            coinUserId = userId!!
                            stageViewModel.thumbUser(userId!!)
                        }
                        var coinEntrance = false
                        // When the named user is the signed-in user, the coin count is refreshed
                        // and the report is sent with coinEntrance true.
                        if (this.userId == SignInUser.getInstance().userId) {
                            trackD("自己被点赞了")
                            liveRoomViewModel.updateCoinCount()
                            coinEntrance = true
                        }
                        reportThumbAppear(coinEntrance)
                    }
                } else {
                    binding.thumbTv.visibility = VISIBLE
                    binding.thumbTv.text = "祝贺所有学员获得一个大大赞！"
                    liveRoomViewModel.updateCoinCount()
                }
            }
            else -> {
                // Every thumbType other than 2, including type 1, shows the all-students text and
                // refreshes the coin count.
                binding.thumbTv.visibility = VISIBLE
                binding.thumbTv.text = "祝贺所有学员获得一个大大赞！"
                liveRoomViewModel.updateCoinCount()
            }
        }

        binding.thumbAnimView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {

                // Type 1 shows one coin and detaches at once; every other type goes through
                // startAnimIfStreamExit, which may animate or detach directly.
                if (allThumb) {
                    InteractiveViewBinder.Coins(1).also {
                        interactiveViewBinder.showCoin(it)
                    }
                    interactiveViewBinder.detachFull(THUMB)
                } else {
                    startAnimIfStreamExit()
                }
                // The background and text are hidden on both paths, so only the animation view is
                // left visible during the shrink transition.
                binding.bgView.visibility = GONE
                binding.thumbTv.visibility = INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        MediaPlayerHelper.play(context, "flow_thumb_audio.MP3")
        // Reuses the existing handler, so repeated binds schedule several fallback messages on the
        // same handler.
        if (checkHandler == null) {
            checkHandler = CheckHandler(WeakReference(this))
        }
        // If neither the animation listener nor the transition has removed the thumb within 3000
        // ms, removeThumb detaches it.
        checkHandler?.sendEmptyMessageDelayed(MSG_WHAT_CHECK_THUMB, 3000)
    }

    /**
     * Stops the animation view, ends any running transition, and drops pending fallback messages
     * so nothing acts on a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.thumbAnimView.apply {
            if (isAnimating) {
                cancelAnimation()
            }
        }
        cancelTransitionAnimation()
        // A null token removes every pending message and callback on this handler, including all
        // scheduled fallback removals.
        checkHandler?.removeCallbacksAndMessages(null)
        checkHandler = null
    }
}
