/*
 * Shows a single pushed course as a card that grows from and shrinks toward its bottom-left
 * corner. updateView fills in the card and reports an exposure. Taps on the card or the buy button
 * pass the course url to onJumpCourseDetailListener with type 3 or 4 and send their own reports.
 * The close button hides the card, ignoring repeated taps. Only one show or hide animation is held
 * at a time, because each one releases the previous animation before it starts. The SVGA indicator
 * is loaded on attach and stopped on detach.
 */
package com.zenberix.live_sale.course

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.callaria.superclass.ad.api.model.InEndLiveAdData
import com.callaria.superclass.common.logic.recommendedProductCardClick
import com.callaria.superclass.common.logic.recommendedProductCardExposure
import com.zenberix.live_lesson_sale.R
import com.zenberix.live_lesson_sale.databinding.LayoutLiveLessonCoursePushBinding
import com.zenberix.live_sale.BaseView
import com.zenberix.live_sale.model.CourseMode
import com.zenberix.live_sale.util.HubbleManager
import com.zenberix.live_sale.util.ImageUtil

class CoursePushView(context: Context, attrs: AttributeSet) :
        BaseView(context, attrs, true) {
    private val binding = LayoutLiveLessonCoursePushBinding.inflate(LayoutInflater.from(context), this, true)
    private var courseDetail: CourseMode? = null
    var onJumpCourseDetailListener: ((url: String, type: Int) -> Unit)? = null

    private var inEndLiveAdData: InEndLiveAdData? = null

    /**
     * Listeners are removed before cancel because cancelling an AnimatorSet also calls
     * onAnimationEnd. Without that, a cancelled hide would set the view to GONE just after a show
     * has started.
     */
    var animatorSet: AnimatorSet? = null
    private fun releaseAnimator() {
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        animatorSet = null
    }

    init {
        // The jump happens only when the url is non-null, but the click report is sent on every
        // tap, even when the title and url are null.
        binding.coursePushContainer.setOnClickListener {
            courseDetail?.url?.let { url ->
                onJumpCourseDetailListener?.invoke(url, 3)
            }
            recommendedProductCardClick(courseDetail?.title, courseDetail?.url, inEndLiveAdData)
        }
        binding.coursePushBuyTv.setOnClickListener {
            // The jump with type 4 and the purchase report with 0 are both skipped when the url is
            // null.
            courseDetail?.url?.let { url -> onJumpCourseDetailListener?.invoke(url, 4) }
            courseDetail?.url?.let { url ->
                HubbleManager.clickToBuyCourseReport(context, 0, url)
            }
        }

        // Ignores repeated clicks within 600 ms
        binding.ivCourseClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The view tag holds the time of the last accepted click, and a missing tag counts
                // as 0. For example, if a click at 10000 ms is accepted, a click at 10400 gives
                // 400, which is ignored, and a click at 10700 gives 700, which is accepted and
                // becomes the new stamp. Ignored clicks do not move the stamp.
                val nowTime = SystemClock.elapsedRealtime()
                if (nowTime - (v.getTag(com.callaria.superclass.ktx.R.id.fastClickKey)
                            as Long? ?: 0L) > 600
                ) {
                    hidePushView()
                    v.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        })
    }

    fun setInEndLiveAdData(inEndLiveAdData: InEndLiveAdData?) {
        this.inEndLiveAdData = inEndLiveAdData
    }

    @SuppressLint("SetTextI18n")
    fun updateView(courseMode: CourseMode) {
        if (context == null) {
            return
        }

        courseDetail = courseMode
        // An exposure is reported on every call, including repeated calls with the same course.
        recommendedProductCardExposure(courseDetail?.title, courseDetail?.url, inEndLiveAdData)
        ImageUtil.loadImage(context, courseMode.img, binding.coursePushCoverIv, 20)
        // An empty left part shows only the right part; otherwise the two are joined with two
        // spaces, so "A" and "B" give "A  B".
        val subTitle = if (courseMode.subTitleLeft.isEmpty()) {
            courseMode.subTitleRight
        } else {
            courseMode.subTitleLeft + "  " + courseMode.subTitleRight
        }
        binding.coursePushSubtitleTv.text = subTitle
        binding.coursePushTitleTv.text = courseMode.title

        // Type 0 shows the icon next to the price view, and every other type shows the price
        // string in the separate text view instead.
        if (courseMode.priceType == 0) {
            binding.coursePushPriceIcon.visibility = View.VISIBLE
            binding.coursePushPriceTv.visibility = View.VISIBLE
            binding.coursePushPriceTvText.visibility = View.GONE
            binding.coursePushPriceTv.text = courseMode.price
        } else {
            binding.coursePushPriceIcon.visibility = View.GONE
            binding.coursePushPriceTv.visibility = View.GONE
            binding.coursePushPriceTvText.visibility = View.VISIBLE
            binding.coursePushPriceTvText.text = courseMode.price
        }
        binding.coursePushPriceTv.text = courseMode.price


    }

    //隐藏
    fun hidePushView() {
        // Putting the pivot at the bottom-left makes the shrink collapse toward that corner.
        // measuredHeight comes from the most recent measure pass.
        pivotX = 0f
        pivotY = measuredHeight.toFloat()

        releaseAnimator()
        val animatorSet = AnimatorSet()
        this.animatorSet = animatorSet
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })

        // Both axes scale from 1 to 0 together over 300 ms, and the properties are found through
        // the view's setScaleX and setScaleY.
        animatorSet.play(ObjectAnimator.ofFloat(this, "ScaleX", 1f, 0f))
            .with(ObjectAnimator.ofFloat(this, "ScaleY", 1f, 0f))
        animatorSet.duration = 300
        animatorSet.start()
    }

    override fun onAttachedToWindow() {
        val svgName = resources.getString(R.string.live_lesson_course_current_iv)
        ImageUtil.loadSVGA(context, svgName, binding.coursePushCurIv)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        if (binding.coursePushCurIv.isAnimating) {
            binding.coursePushCurIv.stopAnimation()
        }
        super.onDetachedFromWindow()
    }


    //出现
    fun showPushView() {
        visibility = View.VISIBLE
        // Measuring with two 0 specs, which are UNSPECIFIED, gives a measuredHeight for the pivot
        // even while the view was GONE and has not been laid out.
        measure(0, 0)
        pivotX = 0f
        pivotY = measuredHeight.toFloat()

        releaseAnimator()
        val animatorSet = AnimatorSet()
        this.animatorSet = animatorSet
        // This set has no listener, so nothing happens when it ends; a later hidePushView cancels
        // it through releaseAnimator.
        animatorSet.playTogether(ObjectAnimator.ofFloat(this, "ScaleX", 0f, 1f), ObjectAnimator.ofFloat(this, "ScaleY", 0f, 1f))
        animatorSet.duration = 300
        animatorSet.start()
    }
}
