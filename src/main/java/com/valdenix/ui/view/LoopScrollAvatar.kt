/*
 * Shows a horizontal row of overlapping circular avatars that cycles through a list of image URLs.
 * Every cycle, a new avatar slides and fades in at the left, the others shift right, and the
 * rightmost one fades out. setAvatar loads the URLs, builds the first visibleCount views, marks
 * the view as started and starts the loop. Each LoopHandler message runs shiftAvatars and posts
 * the next message. A removed avatar goes into recycledViews, and addNextAvatar takes views from
 * there before it creates new ones.
 */
package com.valdenix.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.render.ImageLoader
import com.callaria.superclass.ui.widget.CircleImageView
import java.lang.ref.WeakReference

class LoopScrollAvatar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {

    private var started = false
    private var looping = false
    private val animDuration = 1000L
    /**
     * scheduleNextStep waits intervalDelay + animDuration, 1500 ms, so each shift starts 500 ms
     * after the previous animation finishes.
     */
    private val intervalDelay = 500L
    private val targetScale = 1.0f
    private val avatarSize = 19.getDp()
    private val avatarOverlap = avatarSize / 2
    /**
     * This is the distance one step moves an avatar. For example, with avatarSize 38 px, the
     * overlap is 19 px and moveDistance is 19 px.
     */
    private val moveDistance = (avatarSize - avatarOverlap).toFloat()
    private val visibleCount = 3
    private val avatarUrls = mutableListOf<String>()
    private val recycledViews = mutableListOf<CircleImageView>()
    /**
     * This is the position in avatarUrls of the next URL to show; it wraps modulo the list size.
     */
    private var currentIndex = 0
    /**
     * The handler holds this view only through a WeakReference, so pending messages do not keep it
     * alive.
     */
    private val loopHandler by lazy { LoopHandler(this) }

    init {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
    }

    /**
     * Inserts the next URL's avatar at child 0, the leftmost position. It needs a non-empty
     * avatarUrls because it takes currentIndex modulo the size; setAvatar guarantees at least
     * visibleCount URLs.
     */
    private fun addNextAvatar() {
        val imageview: CircleImageView
        if (recycledViews.size > 0) {
            imageview = recycledViews.removeAt(0)
        } else {
            imageview = createAvatarView()
        }

        ImageLoader.getInstance().load(context, avatarUrls[currentIndex], imageview, R.drawable.defaultavatar_default, null)
        currentIndex = (currentIndex + 1) % avatarUrls.size
        val layoutParams = LayoutParams(avatarSize, avatarSize)
        // The negative end margin makes each avatar overlap the next one by avatarOverlap.
        layoutParams.marginEnd = -avatarOverlap
        imageview.layoutParams = layoutParams
        // A recycled view may still have a parent, and addView would reject it, so it is detached
        // first.
        imageview.parent?.let {
            (it as? ViewGroup)?.removeView(imageview)
        }
        addView(imageview, 0)

        val childCount = childCount
        for (i in 0 until childCount) {
            (getChildAt(i) as? CircleImageView)?.let {
                // Elevation falls from left to right, so the leftmost avatar draws on top. With 3
                // children the elevations are 3, 2 and 1.
                it.elevation = (childCount - i).toFloat()

                // The last child gets margin 0, so the row does not overhang its right edge.
                if (i == childCount - 1) {
                    val lp = LayoutParams(avatarSize, avatarSize)
                    lp.marginEnd = 0
                    it.layoutParams = lp
                }
            }
        }
    }

    private fun createAvatarView(): CircleImageView {
        return CircleImageView(context).also {
            it.setBorderWidth(1.getDp())
            it.setBorderColor(Color.WHITE)
        }
    }

    /**
     * Puts a view back in its resting place after an animation. The layout margin takes over the
     * offset that translationX held during the animation.
     */
    private fun resetAvatarLayout(imageview: View, marginEnd: Int) {
        val layoutParams = LayoutParams(avatarSize, avatarSize)
        layoutParams.marginEnd = -marginEnd
        imageview.layoutParams = layoutParams
        imageview.translationX = 0f
    }

    private fun scheduleNextStep() {
        loopHandler.sendEmptyMessageDelayed(0, intervalDelay + animDuration)
    }

    /**
     * In steady state there are visibleCount + 1 = 4 children after addNextAvatar. Child 0 enters,
     * child 1 shifts, child 2 becomes the new last and child 3 leaves.
     */
    private fun shiftAvatars() {

        //1.添加一个头像
        addNextAvatar()

        //2.从左侧移入最新的头像
        getChildAt(0)?.let { newAvatarView ->
            newAvatarView.alpha = 0f
            newAvatarView.scaleX = targetScale
            newAvatarView.scaleY = targetScale
            // The new avatar starts one step to the left and transparent, then animates into
            // place.
            newAvatarView.translationX = -moveDistance
            val layoutParams = LayoutParams(avatarSize, avatarSize)
            // A margin of -avatarSize gives the new view no net width during the animation, so the
            // existing children do not jump when it is added.
            layoutParams.marginEnd = -avatarSize
            newAvatarView.layoutParams = layoutParams
            newAvatarView.animate()
                .translationXBy(moveDistance)
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(animDuration)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)

                        resetAvatarLayout(newAvatarView, avatarOverlap)
                    }
                }).start()
        }

        //3.右移其他的头像
        val childCount = childCount
        // This covers the middle avatars; with 4 children the range is only index 1.
        for (i in 1..childCount - 3) {
            getChildAt(i)?.let {
                it.animate()
                    .translationXBy(moveDistance)
                    .setDuration(animDuration)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)

                            resetAvatarLayout(it, avatarOverlap)
                        }
                    }).start()
            }
        }

        //4.右移次底

        getChildAt(childCount - 2)?.let {
            // The avatar that is next to last becomes the last one, so its animation ends with
            // margin 0.
            it.animate()
                .translationXBy(moveDistance)
                .setDuration(animDuration)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)

                        resetAvatarLayout(it, 0)
                    }
                }).start()
        }

        //5.移除最底部的头像
        getChildAt(childCount - 1)?.let {
            // The rightmost avatar fades out while it shifts. After the animation it is reset,
            // removed and pooled for addNextAvatar.
            it.animate()
                .translationXBy(moveDistance)
                .alpha(0f)
                .scaleX(targetScale)
                .scaleY(targetScale)
                .setDuration(animDuration)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)

                        it.animate().setListener(null)
                        it.clearAnimation()
                        it.translationX = 0f
                        it.scaleX = 1f
                        it.scaleY = 1f
                        it.alpha = 1f
                        removeView(it)
                        recycledViews.add(it as CircleImageView)
                    }
                }).start()
        }
    }

    override fun onAttachedToWindow() {
        // startLoop returns at once until setAvatar has set started, so attaching before data
        // arrives starts nothing.
        if (isShown) {
            if (!looping) {
                startLoop();
            }
        }
        super.onAttachedToWindow()

    }

    override fun onDetachedFromWindow() {
        stopLoop()
        super.onDetachedFromWindow()
    }

    fun setAvatar(avatars: List<String>) {
        // With fewer URLs than visibleCount the view is hidden and the method returns before it
        // touches the list or the loop.
        if (avatars.size < visibleCount) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        // The loop is stopped first because startLoop throws while looping is already true.
        stopLoop()
        avatarUrls.clear()
        avatarUrls.addAll(avatars)
        currentIndex = 0
        removeAllViews()
        for (i in 1..visibleCount) {
            addNextAvatar()
        }
        started = true
        startLoop()
    }

    fun startLoop() {
        if (!started) {
            return
        }

        if (looping) {
            throw Exception("startLoop cannot be called twice");
        }
        looping = true
        scheduleNextStep()
    }

    fun stopLoop() {
        looping = false
        // Clearing all messages cancels the pending step. Animations that are already running
        // still finish.
        loopHandler.removeCallbacksAndMessages(null)
    }

    class LoopHandler() : Handler(Looper.getMainLooper()) {
        private var avatarRef: WeakReference<LoopScrollAvatar>? = null

        constructor(view: LoopScrollAvatar) : this() {
            avatarRef = WeakReference(view)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            avatarRef?.get()?.let {
                val context = it.context
                // If the context is not an Activity, or the Activity is destroyed, the handler
                // returns without rescheduling. This ends the loop until startLoop is called
                // again.
                if (context !is Activity || context.isDestroyed) {
                    return
                }
                it.shiftAvatars()
                it.scheduleNextStep()
            }
        }

    }
}
