/*
 * Renders one daily-goal card: a title, a numeric value that counts up toward its new figure, a
 * subtitle, a completion icon and colored backgrounds built from hex strings. bind is the only
 * entry point, and it reads the value currently on screen as the counter's start, so rebinding
 * with a larger number animates from the old figure rather than from zero. The counting and the
 * one-shot completion GIF both run in the host's lifecycle scope, supplied through
 * TodayGoalModuleInterface, and only while that scope is resumed. The shared job field holds the
 * running counter so that a later count or detaching the view can cancel it.
 */
package com.valdenix.study2.newhomepage.view.todaygoal

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.valdenix.study2.newhomepage.bean.TodayGoalCardModel
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.LayoutTodayGoalCardBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlin.math.pow

class TodayGoalCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this card
     * itself.
     */
    private val binding =
        LayoutTodayGoalCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The counter coroutine in flight, cancelled before each new count starts and when the view
     * detaches.
     */
    var job: Job? = null

    @SuppressLint("SetTextI18n")
    private fun animateMainTitle(
        startValue: Int,
        targetValue: Int,
        goalInterface: TodayGoalModuleInterface?
    ) {
        // Counts from startValue up to targetValue in steps of repunits sized to the remaining
        // gap, one step every 80 ms. For example, going from 0 to 250, gaps of 250 and 139 each
        // add 111, giving 111 and 222. Gaps of 28 and 17 each add 11, giving 233 and 244. Six
        // steps of 1 then reach 250. Counting never goes down: a target at or below the start is
        // shown at once.
        var current = startValue
        binding.mainTitle.text = current.toString()
        if (current >= targetValue) {
            job?.cancel()
            binding.mainTitle.text = targetValue.toString()
            return
        }
        job?.cancel()
        // With no interface, job becomes null and the title keeps showing startValue.
        job = goalInterface?.getFragmentLifecycleScope()?.launchWhenResumed {
            // Checked again here because the block may only start later, once the host resumes.
            if (current >= targetValue) {
                return@launchWhenResumed
            }
            delay(80L)
            do {
                val orderOfMagnitude = getOrderOfMagnitude(targetValue - current)
                current += buildOnes(orderOfMagnitude)
                val base = 10.0.pow(orderOfMagnitude.toDouble()).toInt()
                val diff = targetValue - current
                // If the step overshoots, current is set to targetValue - 10^m + 1. At m = 0 each
                // step adds 1, so the loop ends exactly on targetValue.
                if (diff < 0) {
                    current = targetValue - base + 1
                }
                binding.mainTitle.text = current.toString()
                if (current >= targetValue) {
                    return@launchWhenResumed
                }
                delay(80L)
            } while (true)
        }
    }

    private fun bindGoalSuccessPic(
        cardModel: TodayGoalCardModel,
        cardStatus: ImageView,
        goalInterface: TodayGoalModuleInterface?
    ) {
        // Only the "finished" status shows the icon; any other status hides it.
        if (cardModel.status == "finished") {
            // On first display, the GIF plays once and is then replaced by the static finish icon
            // when its animation ends.
            if (cardStatus.visibility != VISIBLE) {
                goalInterface?.getFragmentLifecycleScope()?.launchWhenResumed {
                    cardStatus.visible()
                    Glide.with(cardStatus)
                        .asGif()
                        .load(R.drawable.study_center_goal_pounding)
                        .listener(object : RequestListener<GifDrawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<GifDrawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }

                            override fun onResourceReady(
                                resource: GifDrawable,
                                model: Any,
                                target: Target<GifDrawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                resource?.setLoopCount(1)
                                resource?.registerAnimationCallback(object :
                                    Animatable2Compat.AnimationCallback() {
                                    override fun onAnimationEnd(drawable: Drawable) {
                                        super.onAnimationEnd(drawable)
                                        cardStatus.setImageResource(R.drawable.today_goal_finish_icon)
                                    }
                                })
                                // Returning false lets Glide still place the GIF into the view.
                                return false
                            }
                        })
                        .into(cardStatus)
                }
            } else if (cardStatus.drawable !is GifDrawable || !(cardStatus.drawable as GifDrawable).isRunning) {
                cardStatus.setImageResource(R.drawable.today_goal_finish_icon)
            }
        } else {
            cardStatus.gone()
        }
    }

    /**
     * Returns count + 1 ones as a number, so 2 gives 111.
     */
    private fun buildOnes(count: Int): Int {
        val result = StringBuilder()
        for (i in (0..count)) {
            result.append("1")
        }
        return result.toString().toInt()
    }

    /**
     * Returns the digit count minus one, so 250 gives 2; anything below 10, including zero or a
     * negative number, gives 0.
     */
    private fun getOrderOfMagnitude(number: Int): Int {
        var orderOfMagnitude = 0
        var mutableNumber = number
        while (mutableNumber >= 10) {
            mutableNumber /= 10
            orderOfMagnitude++
        }
        return orderOfMagnitude
    }

    fun bind(cardModel: TodayGoalCardModel, goalInterface: TodayGoalModuleInterface?) {
        binding.cardTitle.text = cardModel.title
        // If the on-screen text or mainData is not numeric, the animation is skipped and mainData
        // is shown as it is.
        try {
            animateMainTitle(
                binding.mainTitle.text.toString()
                    .ifEmpty { "0" }.toInt(), cardModel.mainData.toInt(), goalInterface
            )
        } catch (e: Exception) {
            binding.mainTitle.text = cardModel.mainData
        }
        binding.subTitle.text = cardModel.subData
        val cardStatus = binding.cardStatus
        bindGoalSuccessPic(cardModel, cardStatus, goalInterface)
        if (!TextUtils.isEmpty(cardModel.labelIconColor)) {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            // The pairs run top-left, top-right, bottom-right and bottom-left, so only the
            // right-hand corners are rounded, by 3dp.
            drawable.cornerRadii =
                floatArrayOf(
                    0f,
                    0f,
                    3.dp.toFloat(),
                    3.dp.toFloat(),
                    3.dp.toFloat(),
                    3.dp.toFloat(),
                    0f,
                    0f
                )
            drawable.setColor(Color.parseColor(cardModel.labelIconColor))
            binding.goalTag.background = drawable
        }
        if (!TextUtils.isEmpty(cardModel.bgIconColor)) {
            val drawable = GradientDrawable()
            // Fades from bgIconColor at the top to a partly transparent white at the bottom.
            drawable.colors =
                intArrayOf(
                    Color.parseColor(cardModel.bgIconColor),
                    Color.parseColor("#B2FFFFFF")
                )
            drawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.cornerRadius = 12.dp.toFloat()
            drawable.setStroke(1.dp, Color.WHITE)
            binding.root.background = drawable
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the counter so it does not keep writing to a detached view.
        job?.cancel()
    }
}
