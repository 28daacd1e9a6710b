/*
 * A horizontal row, aligned to the end and centred vertically, that inflates its own layout
 * holding an animation, a lock icon and a status text. bindData hides all three and then shows
 * only the lock when the value is 0.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.review

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.syrabex.confucianism.R

class CourseReviewLivingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null):
    LinearLayout(context, attrs) {

    private val mLivingLottieAnimationView: LottieAnimationView

    private val mLockView: AppCompatImageView

    private val mLiveStatusView: AppCompatTextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.END or Gravity.CENTER_VERTICAL
        // Inflating with this view as the root attaches the layout's children directly, so the
        // findViewById calls below must come after it.
        LayoutInflater.from(context).inflate(R.layout.layout_card_course_review_live_status_view, this)
        mLivingLottieAnimationView = findViewById(R.id.living_anime)
        mLockView = findViewById(R.id.image_lock)
        mLiveStatusView = findViewById(R.id.live_status)
    }

    /**
     * Any value other than 0, negatives included, leaves every child hidden. So the animation and
     * the status text are never made visible here.
     */
    fun bindData(isOpen: Int) {
        mLivingLottieAnimationView.visibility = GONE
        mLockView.visibility = GONE
        mLiveStatusView.visibility = GONE
        if (isOpen == 0) {
            mLockView.visibility = VISIBLE
        }
    }

}
