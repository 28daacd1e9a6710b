/*
 * Shows one record chip: the text "打卡 #tag N天", a background chosen by row and index parity, and
 * an 18dp avatar icon. On click it opens the record's jump URL, throttled to one accepted click
 * per 600 ms. bindData sets record and jumpUrl on each adapter bind, and the click listener reads
 * them.
 */
package com.valdenix.course.ui.view.bff.clockIn

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.api.model.ClockInRecordCard
import com.valdenix.course.databinding.LayoutClockInItemViewBinding
import com.valdenix.course.statistic.myCardItemClick
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.gtui.utils.loadImageDrawable
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.Router

class ClockInItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutClockInItemViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Also used as an identity check, so a late avatar result is applied only if it belongs to the
     * record that is currently bound.
     */
    private var record: ClockInRecordCard? = null
    /**
     * Replaced with the record's punchJumpUrl on each bindData call.
     */
    private var jumpUrl = ""

    init {
        // Matches the padding set by updatePaddingLeft(false), so an item that has not been bound
        // yet has the normal left inset.
        setPadding(10.dp, 0, 0, 0)
        setOnClickListener {
            if (SystemClock.elapsedRealtime() - (it.getTag(R.id.fastClickKey)
                    ?: 0L) as Long > 600L
            ) {
                // The click statistic is sent only when a record has been bound, but navigation
                // runs in both cases.
                record?.run {
                    myCardItemClick(tagNumber, tagName)
                }
                Router.navigation(context, jumpUrl)
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    /**
     * position is the record's index within its own row's list. In the top row, index 0 is orange,
     * 1 is blue and 2 is orange; in the bottom row, index 0 is green and 1 is yellow.
     */
    private fun setLineBackground(isFirstLine: Boolean, position: Int) {
        if (isFirstLine) {
            if (position % 2 == 0) {
                binding.llContainer.setBackgroundResource(com.valdenix.course.R.drawable.bg_clock_in_orange)
            } else {
                binding.llContainer.setBackgroundResource(com.valdenix.course.R.drawable.bg_clock_in_blue)
            }
        } else {
            if (position % 2 == 0) {
                binding.llContainer.setBackgroundResource(com.valdenix.course.R.drawable.bg_clock_in_green)
            } else {
                binding.llContainer.setBackgroundResource(com.valdenix.course.R.drawable.bg_clock_in_yellow)
            }
        }
    }

    fun bindData(record: ClockInRecordCard, position: Int, isFirstLine: Boolean) {
        this.record = record
        // For example, tagName "Run" with punchTimes 5 gives "打卡 #Run 5天".
        val content = "打卡 #${record.tagName} ${record.punchTimes}天"
        binding.tvDisplay.text = content
        setLineBackground(isFirstLine, position)
        jumpUrl = record.punchJumpUrl

        // A blank URL shows the default icon. Otherwise the default icon shows while loading, and a
        // result that arrives after the view is bound to another record is dropped.
        binding.ivIcon.setImageResource(com.valdenix.course.R.drawable.default_topic_clockin_icon)
        if (record.avatarUrl.isNotBlank()) {
            record.avatarUrl.loadImageDrawable(
                context,
                18.dp,
                18.dp
            ) {
                it?.let {
                    if (this@ClockInItemView.record === record) {
                        binding.ivIcon.setImageDrawable(it)
                    }
                }
            }
        }
    }

    /**
     * This changes padding, not margin: 26dp for the first item of the bottom row and 10dp
     * otherwise. Both branches set a value because item views are recycled between positions.
     */
    fun updatePaddingLeft(displayExtraMargin: Boolean) {
        if (displayExtraMargin) {
            setPadding(26.dp, 0, 0, 0)
        } else {
            setPadding(10.dp, 0, 0, 0)
        }
    }
}
