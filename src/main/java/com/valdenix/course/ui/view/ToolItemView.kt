/*
 * Builds one tool tile, and bind fills it with a tool's data. bind sets up a throttled click that
 * opens the tool's jump URL and logs an event. It also loads the background image and sets the
 * title text and color. Title height and text size are fractions of the itemHeight passed to the
 * constructor, so the caller must know the tile's final height when it creates the view.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.R
import com.valdenix.course.api.model.ToolData
import com.valdenix.course.databinding.ToolItemLayoutBinding
import com.valdenix.course.statistic.eventToolParmaClick
import com.valdenix.course.util.SchemeUtil
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.ui.utils.ImageRender

class ToolItemView @JvmOverloads constructor(
    context: Context,
    private val itemHeight: Int,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ToolItemLayoutBinding =
        ToolItemLayoutBinding.inflate(LayoutInflater.from(context), this)

    // 使用比例值来定义各项尺寸
    private val titleHeightRatio = 0.20183486f  // 标题高度在整体高度中的比例
    private val titleTextSizeRatio = 0.13761468f  // 文字大小在整体高度中的比例

    fun bind(toolData: ToolData) {
        // 忽略 600ms 内的重复点击
        binding.root.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                SchemeUtil.jump(context, toolData.jumpUrl)
                eventToolParmaClick(toolData.name)
                // The time is stored only after an accepted click, so ignored clicks do not extend
                // the 600 ms window.
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        ImageRender.getInstance().setImage(
            binding.bgIv, toolData.bgIcon,
            R.color.transparent, R.color.transparent
        )

        binding.tvTitle.fakeBold(500)
        binding.tvTitle.text = toolData.name

        // 动态调整 title 高度，使用比例值计算
        val titleLayoutParams = binding.tvTitle.layoutParams
        titleLayoutParams.height = (itemHeight * titleHeightRatio).toInt()

        // 动态调整文字大小，使用比例值计算
        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemHeight * titleTextSizeRatio)

        // Color.parseColor throws on a string it cannot parse; the error is caught, so the title
        // keeps its previous color, as it does for a blank color.
        try {
            if (toolData.titleColor.isNotBlank()) {
                binding.tvTitle.setTextColor(Color.parseColor(toolData.titleColor))
            }
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

}
