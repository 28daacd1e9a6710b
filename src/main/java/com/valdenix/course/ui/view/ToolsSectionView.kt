/*
 * Lays out up to three tool tiles in one row. Their size comes from the screen width minus edges
 * and gaps that differ on tablets and phones. initView does nothing, so bind builds everything: it
 * stores the module info, clears the row, sets horizontal padding, then creates, sizes and binds
 * one ToolItemView per tool. Each bind call replaces the earlier tiles, and it ignores isAppend
 * and hasMore.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.ToolSectionLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.utils.DisplayUtils

class ToolsSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), HomepageViewProxy {
    val binding: ToolSectionLayoutBinding =
        ToolSectionLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var moduleInfo: HomeModuleInfo = HomeModuleInfo()
    private val columnCount = 3 // 列数固定为 3

    override fun initView(subjectId: Int, moduleCode: String) {

    }

    // 根据设备类型动态计算边距和列间距
    private fun getEdge(): Int = when {
        DisplayUtils.isTablet(context) -> getDp(55)  // 平板模式下边距较大
        else -> getDp(15)  // 手机模式下边距较小
    }

    private fun getSpace(): Int = when {
        DisplayUtils.isTablet(context) -> getDp(86)  // 平板模式下列间距较大
        else -> getDp(8)   // 手机模式下列间距较小
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        this.moduleInfo = moduleInfo
        // Clearing first keeps repeated bind calls from stacking tiles.
        binding.llParent.removeAllViews()

        // 根据设备类型动态设置 padding
        if (DisplayUtils.isTablet(context)) {
            binding.llParent.setPadding(
                getDp(30),  // 平板模式左边距为30dp
                binding.llParent.paddingTop,
                getDp(30),  // 平板模式右边距为30dp
                binding.llParent.paddingBottom
            )
        } else {
            binding.llParent.setPadding(
                0,  // 手机模式左边距为0
                binding.llParent.paddingTop,
                0,  // 手机模式右边距为0
                binding.llParent.paddingBottom
            )
        }

        // 根据可用宽度计算单个 Item 的宽度，确保每行展示 3 列
        if (moduleInfo.moduleConfig.toolList.isNotEmpty()) {
            // 计算总宽度
            val totalWidth = getScreenWidth() - 2 * getEdge()
            // 计算每个item的实际宽度
            val itemWidth = (totalWidth - getSpace() * (columnCount - 1)) / columnCount
            // 设置item的高度为宽度
            val itemHeight = itemWidth

            this.moduleInfo.moduleConfig.toolList.forEachIndexed { index, toolData ->
                if (index >= columnCount) return // 限制最大展示 3 列
                val toolItemView = ToolItemView(context, itemHeight)  // 传递 itemHeight 参数
                val layoutParams = LinearLayout.LayoutParams(itemWidth, itemHeight)

                // 设置起始边距，如果是第一个元素设置为0
                if (index == 0) {
                    layoutParams.marginStart = 0
                } else {
                    layoutParams.marginStart = getSpace()  // 水平间距
                }
                toolItemView.layoutParams = layoutParams
                toolItemView.bind(toolData)
                binding.llParent.addView(toolItemView)
            }
        }
    }
}
