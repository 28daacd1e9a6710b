/*
 * Shows a grid of selectable tab options with a heading that reports the multi-select limit.
 * Styles and spacing come from XML attributes in init. initLayout then sets the grid's column
 * count and decoration from a TabConfig, fills unset style fields from those attributes and
 * installs a single- or multiple-choice adapter. setList hands the options to that adapter and
 * then caps the list height at maxRows rows. initLayout must run before setList, because setList
 * does nothing while no adapter exists, and setMaxRows must come before setList to take effect.
 */
package com.callaria.superclass.ui.view.tab

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.databinding.ViewTabListViewLayoutBinding
import com.callaria.superclass.ui.textspan.GridSpacingItemDecoration
import com.callaria.superclass.ui.view.tab.adapter.MultipleChoiceAdapter
import com.callaria.superclass.ui.view.tab.adapter.SingleChoiceAdapter
import com.callaria.superclass.ui.view.tab.adapter.TabListBaseAdapter
import com.callaria.superclass.ui.view.tab.data.TabConfig
import com.callaria.superclass.ui.view.tab.data.TabOption

/**
 * @Description 标签选择控件
 */
class TabListView @JvmOverloads constructor(
    context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewTabListViewLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Column count. It is read from attributes before manager is first accessed, so the lazy
     * GridLayoutManager starts with the attribute value.
     */
    private var spanCount = 3//每行个数

    private val manager: GridLayoutManager by lazy { GridLayoutManager(context, spanCount) }

    private var selectedTextColor = -0xa2ad  //选中的文字的颜色

    private var normalTextColor = -0xe4e1d2  //默认情况下文字的颜色

    private var forbidTextColor = -0x4d483f  //不可选的文字的颜色

    private val defaultSelectTextBg =
        ContextCompat.getDrawable(context, R.drawable.view_tab_text_selsect_bg)

    private val defaultNormalTextBg =
        ContextCompat.getDrawable(context, R.drawable.view_tab_text_normal_bg)

    private val defaultForbidTextBg =
        ContextCompat.getDrawable(context, R.drawable.view_tab_text_normal_bg)

    private var selectTextBg: Drawable? = defaultSelectTextBg //标签选中背景

    private var normalTextBg: Drawable? = defaultNormalTextBg //默认背景

    private var forbidTextBg: Drawable? = defaultForbidTextBg //不可选背景

    /**
     * Zero or negative means no height cap, and changeRecycleViewHeight then leaves the list
     * height alone.
     */
    private var maxRows = 0 //最多展示行数

    private var isSingleTab = true //是否为单选标签

    private var tabVerticalPadding = 12.dp //标签上下内边距

    private val screenWidth = DisplayUtils.getScreenWidth(context)//屏幕宽度

    private var intervalWidthScale = 0.024f //横向间隔宽度(占屏幕宽度的比例)

    private var intervalHeight = 12.dp // 纵向间隔高度

    private var allowShowExplainDialog = false //能否显示讲解弹窗

    private var adapter: TabListBaseAdapter? = null

    init {
        // Must run before the recycler block below, because reading manager there creates the lazy
        // GridLayoutManager with spanCount, and the decoration uses intervalWidthScale and
        // intervalHeight, all set by this call.
        loadAttributes()
        orientation = VERTICAL
        with(binding.recyclerView) {
            layoutManager = manager
            val intervalHeight = intervalHeight
            addItemDecoration(GridSpacingItemDecoration(spanCount, getIntervalWidth(), intervalHeight))
        }
    }

    /**
     * Reads only when attrs is non-null. Each attribute falls back to the same default as its
     * field's initializer, and a missing drawable falls back to the shared default drawable.
     */
    private fun loadAttributes() {
        attrs?.let {
            try {
                val t = context.obtainStyledAttributes(attrs, R.styleable.TabListView)
                spanCount = t.getInt(R.styleable.TabListView_defaultRow, 3)
                selectedTextColor =
                    t.getColor(R.styleable.TabListView_selectedTextColor, -0xa2ad)
                normalTextColor =
                    t.getColor(R.styleable.TabListView_normalTextColor, -0xe4e1d2)
                forbidTextColor =
                    t.getColor(R.styleable.TabListView_forbidTextColor, -0x4d483f)
                selectTextBg =
                    t.getDrawable(R.styleable.TabListView_selectTextBg) ?: defaultSelectTextBg
                normalTextBg =
                    t.getDrawable(R.styleable.TabListView_normalTextBg) ?: defaultNormalTextBg
                forbidTextBg =
                    t.getDrawable(R.styleable.TabListView_forbidTextBg) ?: defaultForbidTextBg
                intervalWidthScale = t.getFloat(R.styleable.TabListView_intervalWidthScale, 0.0240f)
                isSingleTab = t.getBoolean(R.styleable.TabListView_isSingleTab, true)
                tabVerticalPadding =
                    t.getDimensionPixelSize(R.styleable.TabListView_tabVerticalPadding, 12.dp)
                intervalHeight =
                    t.getDimensionPixelSize(R.styleable.TabListView_intervalHeight, 12.dp)
                allowShowExplainDialog =
                    t.getBoolean(R.styleable.TabListView_allowShowExplainDialog, false)
                t.recycle()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 每行几个
     */
    private fun applySpanCount(spanCount: Int = this.spanCount, isSingleSelect: Boolean) {
        // Only a changed column count replaces the decoration. With an unchanged count, the
        // decoration added in init, with intervalHeight as row gap, stays whichever selection mode
        // is passed. Only the decoration at index 0, the one this view adds, is removed.
        if (manager.spanCount != spanCount) {
            manager.spanCount = spanCount
            val recy = binding.recyclerView
            val decoCount = recy.itemDecorationCount
            if (decoCount > 0) {
                recy.removeItemDecorationAt(0)
            }

            // Single select builds the decoration without a row gap argument, while multiple
            // select uses a 4dp row gap.
            if (isSingleSelect) {
                recy.addItemDecoration(GridSpacingItemDecoration(spanCount, getIntervalWidth()))
            } else {
                recy.addItemDecoration(
                    GridSpacingItemDecoration(
                        spanCount, getIntervalWidth(), DisplayUtils.dip2px(
                            4f
                        )
                    )
                )
            }
        }
    }

    /**
     * Mutates the passed config in place: each style field the caller left null takes the view's
     * attribute-derived value, while values already set are kept.
     */
    private fun applyDefaultStyles(tabConfig: TabConfig): TabConfig {
        tabConfig.selectedTextColor = tabConfig.selectedTextColor ?: selectedTextColor
        tabConfig.normalTextColor = tabConfig.normalTextColor ?: normalTextColor
        tabConfig.forbidTextColor = tabConfig.forbidTextColor ?: forbidTextColor
        tabConfig.selectTextBg = tabConfig.selectTextBg ?: selectTextBg
        tabConfig.normalTextBg = tabConfig.normalTextBg ?: normalTextBg
        tabConfig.forbidTextBg = tabConfig.forbidTextBg ?: forbidTextBg
        tabConfig.tabVerticalPadding = tabConfig.tabVerticalPadding ?: tabVerticalPadding
        return tabConfig
    }

    /**
     * Horizontal gap in pixels, truncated: with the default scale 0.024 and a 1080px screen, 25.92
     * becomes 25.
     */
    private fun getIntervalWidth(): Int {
        return (intervalWidthScale * screenWidth).toInt()
    }

    fun changeRecycleViewHeight() {
        val adapter = adapter ?: return
        val recy = binding.recyclerView
        // Returns early when no cap is set or every item fits in maxRows full rows: with 3 columns
        // and maxRows 2, six items keep their height and only a seventh triggers measuring.
        // Passing this check means at least one item exists, so position 0 below can be bound.
        if (maxRows <= 0 || adapter.itemCount <= maxRows * manager.spanCount) {
            return
        }
        //测量
        val viewHolder = adapter.createViewHolder(recy, adapter.getItemViewType(0))
        // A throwaway holder for position 0 is created and bound only to measure one row's height;
        // the cast throws if the adapter's holder is not a TabViewHolder.
        val cast = viewHolder as TabListBaseAdapter.TabViewHolder
        adapter.onBindViewHolder(cast, 0)
        // Before the recycler is laid out its width is 0, so the screen width is used instead,
        // minus horizontal padding.
        val listWidth = (if (recy.width > 0) recy.width else screenWidth) - recy.paddingLeft - recy.paddingRight
        // Column width matches the grid's split: with a 1080px list, a 25px gap and 3 columns,
        // (1080 - 50) / 3 = 343.
        val columnWidth = ((listWidth - getIntervalWidth() * (manager.spanCount - 1)) / manager.spanCount).coerceAtLeast(0)
        cast.itemView.measure(
            MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        val itemHeight = cast.itemView.measuredHeight
        // Height of maxRows rows plus the gaps between them, taking every row as tall as the first
        // item: a 40px item, maxRows 2 and a 36px gap give 80 + 36 = 116.
        val recyHeight = itemHeight * maxRows + intervalHeight * (maxRows - 1)
        // A later setList with few enough items returns early above and leaves this height in
        // place.
        recy.layoutParams.height = recyHeight
    }

    fun initLayout(tabConfig: TabConfig) {
        // Uses the config's column count, so the grid and its decoration follow the config rather
        // than the attribute.
        applySpanCount(tabConfig.spanCount, tabConfig.isSingleSelect)
        if (tabConfig.isSingleSelect) {
            binding.tvSelectSize.gone()
        } else {
            binding.tvSelectSize.visible()
            val str = "多选 (最多"
            val finalStr = "${str}${tabConfig.maxSelectCount}个)"
            binding.tvSelectSize.text = finalStr
        }
        // Each call installs a new adapter, so data set earlier belongs to the replaced adapter
        // until setList runs again.
        adapter = if (tabConfig.isSingleSelect) {
            SingleChoiceAdapter(context, applyDefaultStyles(tabConfig), allowShowExplainDialog)
        } else {
            MultipleChoiceAdapter(context, applyDefaultStyles(tabConfig), tabConfig.maxSelectCount)
        }
        binding.recyclerView.adapter = adapter
    }

    /**
     * Height capping runs after the data is set, since it reads the adapter's item count.
     */
    fun setList(list: List<TabOption>, autoSelect: Boolean = false) {
        adapter?.setData(list, autoSelect)
        changeRecycleViewHeight()
    }

    /**
     * Stores the cap only; it applies at the next setList or changeRecycleViewHeight call.
     */
    fun setMaxRows(max: Int) {
        maxRows = max
    }

}
