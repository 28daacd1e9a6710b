/*
 * Renders a homepage section for the first limited-time offer, with a live countdown, a
 * click-through and show and click events. The constructor inflates and styles the layout, and
 * `initView` stores `subjectId` and registers exposure tracking, which updates `exposed`. `bind`
 * stores the module and refreshes the title and content, so `initView` should run first for events
 * to carry the right subject. The countdown keeps an absolute end time so that reattaching resumes
 * it. When it runs out, it restarts at just under 24 hours.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.SpecialRecommendSectionLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.eventAdViewClick
import com.valdenix.course.statistic.eventAdViewShow
import com.valdenix.course.util.SchemeUtil
import com.valdenix.coursedata.api.model.Source
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import com.callaria.superclass.ui.utils.ImageRender
import java.util.concurrent.TimeUnit

class LimitedTimeOfferSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), HomepageViewProxy {
    /**
     * Assigned by `init()` from the `init` block, so it is ready before any `bind`.
     */
    private lateinit var binding: SpecialRecommendSectionLayoutBinding
    private var subjectId = 0
    /**
     * Read lazily by the exposure logic's supplier, so it always reflects the latest `bind`.
     */
    private var idx = 0
    /**
     * Stays null until the first `startCountDown`, and `onAttachedToWindow` only resumes when it
     * is non-null.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * An end point on the `elapsedRealtime` clock, which lets a reattach compute how much time is
     * left.
     */
    private var countDownEnd = 0L
    /**
     * Set by the exposure callback and passed unchanged to both the show and click events.
     */
    private var exposed = false

    private var moduleInfo = HomeModuleInfo()
    private var source: Source = Source()

    private val tickInterval = 1000L

    /**
     * This is 86,399,000 ms, so a restarted cycle starts from 23:59:59.
     */
    private val maxCountDown = 24 * 60 * 60 * 1000 - 1000L

    init {
        init()
    }

    /**
     * Only the first offer is used. With an empty list, nothing here runs, so the previous click
     * listener, texts and timer stay as they were.
     */
    private fun configContent() {
        moduleInfo.moduleData.limitedTimeOffers.getOrNull(0)?.let { data ->
            startCountDown(data.leftTime * 1000)
            // The listener covers the whole section and is replaced on each bind, so it always
            // jumps to the latest offer.
            setOnClickListener {
                // Ignore clicks within 600 ms of the previous one
                if (SystemClock.elapsedRealtime() - (it.getTag(com.callaria.superclass.ktx.R.id.fastClickKey)
                        ?: 0L) as Long > 600
                ) {
                    SchemeUtil.jump(context, data.material.extra.jumpUrl)
                    eventAdViewClick(
                        subjectId,
                        data.adId.toString(),
                        data.adsenseId.toString(),
                        data.name,
                        data.source,
                        exposed
                    )
                    // The timestamp is stored only after an accepted click, so rejected taps do
                    // not extend the blocking window.
                    it.setTag(
                        com.callaria.superclass.ktx.R.id.fastClickKey,
                        SystemClock.elapsedRealtime()
                    )
                }
            }
            // Title slots are read by position 0 to 5, and any missing slot shows as empty text.
            binding.advIconTip.text = data.material.materialTitle.getOrNull(0) ?: ""
            binding.tipTitle.text = data.material.materialTitle.getOrNull(1) ?: ""
            binding.advTitle.text = data.material.materialTitle.getOrNull(2) ?: ""
            binding.advSubTitle.text = data.material.materialTitle.getOrNull(3) ?: ""
            binding.advPrice.text = data.material.materialTitle.getOrNull(4) ?: ""
            binding.advButton.text = data.material.materialTitle.getOrNull(5) ?: ""
            ImageRender.getInstance().setImage(
                binding.advIcon,
                data.material.icon,
                R.color.transparent,
                R.color.transparent
            )
            // Fires on every bind that has an offer, with whatever exposure state is current at
            // that moment.
            eventAdViewShow(
                subjectId,
                data.adId.toString(),
                data.adsenseId.toString(),
                data.name,
                data.source,
                exposed
            )
        }
    }

    private fun updateTitle() {
        // A title made only of whitespace, such as "   ", is shown as an empty string.
        binding.sectionTitle.text = moduleInfo.moduleConfig.title.run {
            if (isBlank())
                ""
            else
                this
        }
    }

    /**
     * Hours are not wrapped, so 90,000,000 ms shows as 25:00:00. For 3,723,000 ms, the result is 1
     * hour, 62 % 60 = 2 minutes and 3723 % 60 = 3 seconds, giving "01:02:03".
     */
    private fun formatTime(leftTime: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(leftTime)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(leftTime) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(leftTime) % 60
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    /**
     * Every background is built in code from dp sizes, so this layout's drawables do not come from
     * XML apart from the section container's.
     */
    private fun init() {
        val pRadius = 14.dp.toFloat()
        val picRadius = 8.dp.toFloat()
        val pCardPadding = 12.dp

        binding =
            SpecialRecommendSectionLayoutBinding.inflate(LayoutInflater.from(context), this)

        binding.sectionTitle.fakeBold(700)
        binding.tipTitle.fakeBold(500)

        val gradientColors = intArrayOf(
            Color.parseColor("#FF8D24"),
            Color.parseColor("#FF5E3B"),
        )

        // The fourth corner radius argument is 4dp, while the other three are 14dp.
        binding.tipTitle.background = ColorDrawableUtils.ShapeDrawableBuilder()
            .setGradientColors(gradientColors)
            .setCornerRadii(
                pRadius,
                pRadius,
                pRadius,
                4.dp.toFloat()
            )
            .setGradientOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
            .build()

        binding.advIconTip.fakeBold(500)
        binding.advTitle.fakeBold(500)
        binding.advPricePre.fakeBold(500)

        binding.advButton.background = ColorDrawableUtils.ShapeDrawableBuilder()
            .setCorner(pRadius.toInt())
            .setSolidColor(Color.parseColor("#8277FB"))
            .build()

        binding.advIconTip.background = ColorDrawableUtils.ShapeDrawableBuilder()
            .setCornerRadii(
                0f,
                0f, picRadius, picRadius
            )
            .setSolidColor(Color.parseColor("#57000000"))
            .build()

        binding.advContainer.background = ColorDrawableUtils.ShapeDrawableBuilder()
            .setCorner(
                picRadius.toInt()
            )
            .setSolidColor(Color.parseColor("#FFFFFF"))
            .build()

        binding.sectionContainer.background = AppCompatResources.getDrawable(
            context,
            R.drawable.limited_time_offer_bg
        )
        binding.sectionContainer.setPadding(
            pCardPadding,
            pCardPadding,
            pCardPadding,
            pCardPadding
        )

    }

    /**
     * Stores the module state before updating the UI, since `configContent` reads `moduleInfo`.
     */
    override fun bind(homeModuleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        this.moduleInfo = homeModuleInfo
        this.source = homeModuleInfo.source
        this.idx = homeModuleInfo.idx
        updateTitle()
        configContent()
    }

    override fun initView(subjectId: Int, moduleCode: String) {
        this.subjectId = subjectId
        // The idx lambda lets the exposure logic read the position at the time it checks, not at
        // registration.
        HomePageExposeLogic(
            this,
            subjectId,
            { idx },
            moduleCode,
            exposeCallback = {
                exposed = it
            }
        )
    }

    /**
     * The old timer is cancelled first so that two timers never write to `advTime` at once. The
     * end time is recorded before starting so that a detach and reattach can resume from it.
     */
    fun startCountDown(totalTime: Long) {
        countDownTimer?.cancel()
        countDownEnd = SystemClock.elapsedRealtime() + totalTime
        countDownTimer = object : CountDownTimer(totalTime, tickInterval) {
            override fun onTick(millisUntilFinished: Long) {
                binding.advTime.text = formatTime(millisUntilFinished)
            }

            // Restarting from `onFinish` makes the countdown loop indefinitely. An offer with
            // `leftTime` 0 goes straight into 24-hour cycles.
            override fun onFinish() {
                startCountDown(maxCountDown)
            }

        }
        countDownTimer?.start()
    }

    /**
     * For example, if the end was 5000 ms ahead and the view was detached for 2000 ms, the
     * countdown resumes at 3000. A past end clamps to 0, which triggers the restart cycle.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (countDownTimer != null) {
            startCountDown((countDownEnd - SystemClock.elapsedRealtime()).coerceAtLeast(0L))
        }
    }

    /**
     * Only cancels the timer; the timer and `countDownEnd` are kept so a later attach can resume.
     */
    override fun onDetachedFromWindow() {
        countDownTimer?.cancel()
        super.onDetachedFromWindow()
    }
}
