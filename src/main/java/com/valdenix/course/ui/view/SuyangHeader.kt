/*
 * A header bar that inflates its layout into itself, shows the app name as a bold title and styles
 * the divider as a rounded solid-color shape. Taps on the right title log an event and open the
 * fixed link in introduceUrl through SchemeUtil. Taps on the label are handed to a listener the
 * caller supplies, and its text comes from updateLabel. Both tap paths share one throttle: each
 * view keeps the time of its last handled tap in its own tag.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import com.valdenix.course.R
import com.valdenix.course.databinding.SuyangHeaderLayoutBinding
import com.valdenix.course.statistic.eventHeaderTopRightButtonClick
import com.valdenix.course.util.SchemeUtil
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import com.callaria.superclass.ktx.R as KtxR

class SuyangHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: SuyangHeaderLayoutBinding =
        SuyangHeaderLayoutBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Turning off clipping lets children draw beyond the header's own bounds and padding.
        clipChildren = false
        clipToPadding = false
        initView()
    }

    private fun initView() {
        // Each time insets are applied, the height is reset to 100dp. The insets are returned
        // unchanged, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            v.updateLayoutParams {
                height = 100.dp
            }
            windowInsets
        }
        binding.run {
            headerTitle.text = context.getString(R.string.app_name)
            headerTitle.fakeBold(600)
            rightTvTitle.fakeBold(500)
            ivIntroduce.isEnabled = false
            binding.divider.background = ColorDrawableUtils.ShapeDrawableBuilder()
                .setSolidColor(Color.parseColor("#8277FB"))
                .setCorner(36)
                .build()
            // Ignore clicks that come within 600 ms of the last handled one
            rightTvTitle.setOnClickListener { view ->
                val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                // The tag holds the time of the last handled tap, or 0 when unset. For example,
                // with a last tap at 10,000 ms, a tap at 10,500 is ignored (500 is not over 600)
                // and a tap at 10,700 is handled.
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    eventHeaderTopRightButtonClick()
                    SchemeUtil.jump(context, introduceUrl)
                    // The timestamp is stored only after the jump, so ignored taps never push the
                    // 600 ms window forward.
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }

    /**
     * The listener goes on tvLabel, not on rightTvTitle, and replaces any earlier one. It has its
     * own tag, so its throttle runs apart from the right title's.
     */
    fun setRightTitleOnClickListener(listener: OnClickListener) {
        // Ignore clicks that come within 600 ms of the last handled one
        binding.tvLabel.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                listener.onClick(view)
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    fun updateLabel(name: String) {
        binding.run {
            // Leading and trailing whitespace is removed before display.
            tvLabel.text = name.trim()
        }
    }

    companion object {
        const val introduceUrl =
            "https://m.course.example/gen-page/link/aabdbb91-df62-4cfc-b319-6097c18e59e4?source=tjxyhyytwo1three110224s9&gt_adsolt_id=41946&gt_adgroup_id=300&gt_ad_id=tj35835&gt_material_id=7215"
    }
}
