/*
 * Shows a three-step, full-width image guide for the study plan, advancing one step per tap and
 * removing itself after the third. The first step appears once the root is laid out. Each call to
 * showCurrentStep renders the step that currentStep names and then increments it, so the fourth
 * call detaches the view and runs the listener given to setOnCompletedListener. Attaching to a
 * window stores the shown flag under SP_KEY_STUDY_CENTER_PLAN_GUIDE.
 */
package com.valdenix.study2.newhomepage.view

import android.content.Context
import android.content.res.Configuration
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.screenHeight
import com.callaria.superclass.base.extensions.screenWidth
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.ViewStudyCenterGuideBinding
import com.callaria.superclass.ktx.R as KtxR

class StudyCenterPlanGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {

        /**
         * key: 是否显示过引导
         */
        const val SP_KEY_STUDY_CENTER_PLAN_GUIDE = "sp_key_study_center_guide"
    }

    /**
     * Inflated without attaching so that init can add the root itself.
     */
    private val binding = ViewStudyCenterGuideBinding.inflate(LayoutInflater.from(context), this, false)

    /**
     * 1-based index of the step the next showCurrentStep call renders.
     */
    private var currentStep = 1

    private var totalSteps = 3

    private val isTablet = DisplayUtils.isTablet(context)

    private var onCompleted: (() -> Unit)? = null

    init {
        addView(binding.root)

        // Posted so that measuredWidth is set before the step text margin is computed.
        binding.root.post {
            showCurrentStep()
            binding.flGuideStepClick.setOnClickListener(object : View.OnClickListener {

                // 距上次点击超过600ms才执行
                private inline fun Long.isFastClick(click: () -> Unit) {
                    // The last click time comes from the view tag, 0L before any click, so the
                    // first tap passes; a tap within 600ms of the last accepted one is ignored.
                    if ((SystemClock.elapsedRealtime() - this) > 600) {
                        click.invoke()
                    }
                }

                override fun onClick(v: View) {
                    KtxR.id.fastClickKey.let {
                        ((v.getTag(it) ?: 0L) as Long)
                            .isFastClick {
                                showCurrentStep()
                                // The time is stored only for accepted taps, so the 600ms window
                                // runs from the last step change.
                                v.setTag(it, SystemClock.elapsedRealtime())
                            }
                    }
                }
            })
            if (!isTablet) {
                // Phones scale the margin to 135/375 of the measured root width: a 1080px width
                // gives 388.
                binding.tvGuideStep.updateMargin(binding.root.measuredWidth * 135 / 375)
            } else {
                // Tablets scale by 472/834 of the screen width in portrait and of the screen
                // height in landscape; 1668px gives 944.
                if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    binding.tvGuideStep.updateMargin(screenWidth * 472 / 834)
                } else {
                    binding.tvGuideStep.updateMargin(screenHeight * 472 / 834)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Set on attach, so the guide counts as shown even if the user never finishes the steps.
        Storage.commonMMKV.putBoolean(SP_KEY_STUDY_CENTER_PLAN_GUIDE, true)
    }

    fun setOnCompletedListener(onCompleted: () -> Unit) {
        this.onCompleted = onCompleted
    }

    private fun showCurrentStep() {
        // Shows progress such as 1/3; step 3 replaces it with the complete text.
        binding.tvGuideStep.text = context.getString(R.string.study_next_step_s, "$currentStep/$totalSteps")
        when (currentStep) {
            1 -> {
                // The image's second margin argument moves to 88, 222 and 432 dp over the three
                // steps.
                binding.ivGuideContent1.updateMargin(null, 88.getDp())
                setImageMatchWidth(
                    if (!isTablet) {
                        R.drawable.study_center_phone_guide_1
                    } else {
                        R.drawable.study_center_pad_guide_1
                    }
                )
            }

            2 -> {
                binding.ivGuideContent1.updateMargin(null, 222.getDp())
                setImageMatchWidth(
                    if (!isTablet) {
                        R.drawable.study_center_phone_guide_2
                    } else {
                        R.drawable.study_center_pad_guide_2
                    }
                )
            }

            3 -> {
                binding.ivGuideContent1.updateMargin(null, 432.getDp())
                setImageMatchWidth(
                    if (!isTablet) {
                        R.drawable.study_center_phone_guide_3
                    } else {
                        R.drawable.study_center_pad_guide_3
                    }
                )
                binding.tvGuideStep.text = context.getString(R.string.complete)

            }

            else -> {
                (parent as? ViewGroup)?.removeView(this@StudyCenterPlanGuideView)
                // Past step 3 the view is removed from its parent before the completion listener
                // runs.
                onCompleted?.invoke()
            }
        }
        // Runs after every branch, including the removal branch.
        currentStep++
    }

    private fun setImageMatchWidth(@DrawableRes id: Int = R.drawable.study_center_phone_guide_1) {
        // Leaves the image unchanged when the drawable can't be loaded.
        val drawable = ContextCompat.getDrawable(context, id) ?: return
        // Width over height of the drawable's intrinsic size.
        val imageAspectRatio = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight
        binding.ivGuideContent1.layoutParams = binding.ivGuideContent1.layoutParams.apply {
            width = screenWidth
            // Keeps that ratio at full screen width: a 750 by 1500 drawable on a 1080px-wide
            // screen gets a height of 2160.
            height = (screenWidth / imageAspectRatio).toInt()
        }
        binding.ivGuideContent1.setImageResource(id)
    }
}
