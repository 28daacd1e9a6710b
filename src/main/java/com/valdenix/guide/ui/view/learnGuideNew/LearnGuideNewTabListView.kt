/*
 * A vertical LinearLayout that shows a title line above a grid of selectable tab options. Colors,
 * backgrounds, padding, row spacing and span count are read from XML attributes during
 * construction. initLayout(TabConfig) then adjusts the span count and spacing, sets the title text
 * and margin, and builds a single- or multiple-choice adapter from a config whose unset styles are
 * filled with this view's values. setList only has an effect after initLayout has created an
 * adapter, and it caps the grid height when setMaxRows was given a positive value and the items
 * need more rows.
 */
package com.valdenix.guide.ui.view.learnGuideNew

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.valdenix.guide.databinding.ViewLearnGuideTabListViewLayoutBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.textspan.GridSpacingItemDecoration
import com.callaria.superclass.ui.view.tab.adapter.MultipleChoiceAdapter
import com.callaria.superclass.ui.view.tab.adapter.SingleChoiceAdapter
import com.callaria.superclass.ui.view.tab.adapter.TabListBaseAdapter
import com.callaria.superclass.ui.view.tab.data.TabConfig
import com.callaria.superclass.ui.view.tab.data.TabOption

/**
 * attrs is kept as a property so loadStyleAttributes can read it after the superclass constructor
 * has run.
 */
class LearnGuideNewTabListView @JvmOverloads constructor(context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewLearnGuideTabListViewLayoutBinding.inflate(LayoutInflater.from(context), this)
    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * This value is used as the grid span count at construction, and the XML defaultRow attribute
     * can replace it.
     */
    private var defaultRow: Int = 3 // 默认一行3个
    private var selectedTextColor: Int = ContextCompat.getColor(context, R.color.gtui_color_brand_500)
    private var normalTextColor: Int = ContextCompat.getColor(context, R.color.gtui_color_font_gy_2)
    private var forbidTextColor: Int = ContextCompat.getColor(context, R.color.gtui_color_font_gy_4) // 设置禁选颜色
    private val defaultSelectTextBg: Drawable? = ContextCompat.getDrawable(context, R.drawable.view_tab_text_selsect_new_bg)
    private val defaultNormalTextBg: Drawable? = ContextCompat.getDrawable(context, R.drawable.view_tab_text_normal_new_bg)
    private val defaultForbidTextBg: Drawable? = ContextCompat.getDrawable(context, R.drawable.view_tab_text_normal_new_bg)

    private var selectTextBg: Drawable? = defaultSelectTextBg // 设置选中文本背景
    private var normalTextBg: Drawable? = defaultNormalTextBg // 设置普通文本背景
    private var forbidTextBg: Drawable? = defaultForbidTextBg // 设置禁选文本背景
    private var isSingleTab: Boolean = true // 是否为单选标签
    private var tabVerticalPadding: Int = getDp(12) // 标签的上下内边距
    private var intervalWidthScale: Float = 0.032f // 间距宽度比例
    /**
     * This spacing is fixed and ignores attributes, and it is the horizontal gap passed to every
     * spacing decoration.
     */
    private val intervalWidth : Int = getDp(12) // 间距宽度
    private var intervalHeight: Int = getDp(12) // 间距高度
    private var tabListAdapter: TabListBaseAdapter? = null // 标签列表适配器
    private var allowShowExplainDialog: Boolean = false   //是否允许弹出讲解弹窗

    init {
        orientation = VERTICAL // 设置布局方向为垂直   
        // This must run before the layout manager and decoration are built, so that an XML
        // defaultRow and intervalHeight take effect there.
        loadStyleAttributes() // 加载样式属性
        gridLayoutManager = GridLayoutManager(context, defaultRow)
        // With auto-measure off, the RecyclerView does not lay out its children to find its own
        // size, so its height comes from the measure specs and layout params, including the value
        // set in updateRecyclerHeight.
        gridLayoutManager.isAutoMeasureEnabled = false
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(defaultRow, intervalWidth, intervalHeight))

    }

    /**
     * A value of 0 means no cap, and a positive value limits the visible rows. It is only applied
     * when setList runs.
     */
    private var maxRows = 0
    fun setMaxRows(max: Int) {
        this.maxRows = max
    }

    /**
     * The height is only changed when the items overflow the cap. For example, with 3 spans,
     * maxRows 2 and 7 items, 7 > 6, so a 40px item and 36px intervalHeight give 40*2 + 36*1 =
     * 116px.
     */
    private fun updateRecyclerHeight() {
        tabListAdapter?.let {
            val recyclerView = binding.recyclerView
            val layoutManager = gridLayoutManager
            val spanCount = layoutManager.spanCount
            val itemCount = it.itemCount
            if (maxRows > 0 && itemCount > (maxRows * spanCount)) {
                // A separate holder for position 0 is created and bound so that the measured
                // height reflects real tab content, and the cast requires the adapter's holders to
                // be TabViewHolder.
                val vh = it.createViewHolder(recyclerView, it.getItemViewType(0)) as TabListBaseAdapter.TabViewHolder
                it.onBindViewHolder(vh, 0)
                // The width is fixed to the recycler's width so text wraps as it would on screen,
                // while an unspecified height lets the item report its natural height.
                vh.itemView.measure(
                    MeasureSpec.makeMeasureSpec(recyclerView.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                recyclerView.layoutParams.height = vh.itemView.measuredHeight * maxRows + intervalHeight * (maxRows - 1)
            }
        }
    }

    private fun loadStyleAttributes() {
        if (attrs != null) {
            try {
                // If reading the attributes throws, the fields keep the values from their
                // initializers.
                val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabListView) // 获取样式属性
                defaultRow = typedArray.getInt(R.styleable.TabListView_defaultRow, 3) // 获取defaultRow属性值
                selectedTextColor = typedArray.getColor(R.styleable.TabListView_selectedTextColor, ContextCompat.getColor(context, R.color.gtui_color_brand_500)) // 获取selectedTextColor属性值
                normalTextColor = typedArray.getColor(R.styleable.TabListView_normalTextColor, ContextCompat.getColor(context, R.color.gtui_color_font_gy_2)) // 获取normalTextColor属性值
                forbidTextColor = typedArray.getColor(R.styleable.TabListView_forbidTextColor, ContextCompat.getColor(context, R.color.gtui_color_font_gy_4)) // 获取forbidTextColor属性值 
                selectTextBg = typedArray.getDrawable(R.styleable.TabListView_selectTextBg) ?: defaultSelectTextBg // 获取selectTextBg属性值  
                normalTextBg = typedArray.getDrawable(R.styleable.TabListView_normalTextBg) ?: defaultNormalTextBg // 获取normalTextBg属性值  
                forbidTextBg = typedArray.getDrawable(R.styleable.TabListView_forbidTextBg) ?: defaultForbidTextBg // 获取forbidTextBg属性值  
                intervalWidthScale = typedArray.getFloat(R.styleable.TabListView_intervalWidthScale, 0.024f) // 获取intervalWidthScale属性值  
                isSingleTab = typedArray.getBoolean(R.styleable.TabListView_isSingleTab, true) // 获取isSingleTab属性值  
                tabVerticalPadding = typedArray.getDimensionPixelSize(R.styleable.TabListView_tabVerticalPadding, getDp(12)) // 获取tabVerticalPadding属性值  
                intervalHeight = typedArray.getDimensionPixelSize(R.styleable.TabListView_intervalHeight, getDp(12)) // 获取intervalHeight属性值
                allowShowExplainDialog = typedArray.getBoolean(R.styleable.TabListView_allowShowExplainDialog, false)
                typedArray.recycle()
            } catch (e: Exception) {
                e.printStackTrace() // 打印异常信息    
            }
        }
    }

    fun initLayout(tabConfig: TabConfig) {
        // The span count and decoration are only rebuilt when the span count changes, so an
        // unchanged count keeps the decoration added earlier, including the one from init.
        if (gridLayoutManager.spanCount != tabConfig.spanCount) {
            gridLayoutManager.spanCount = tabConfig.spanCount
            binding.recyclerView.apply {
                if (itemDecorationCount > 0) {
                    // Only index 0 is removed, so this relies on the spacing decoration being the
                    // first one attached.
                    removeItemDecorationAt(0)
                }
                if (tabConfig.isSingleSelect) {
                    addItemDecoration(GridSpacingItemDecoration(tabConfig.spanCount, intervalWidth))
                } else {
                    // Multi-select grids get a fixed 4dp vertical gap between rows.
                    addItemDecoration(GridSpacingItemDecoration(tabConfig.spanCount, intervalWidth, DisplayUtils.dip2px(4f)))
                }
            }
        }

        binding.apply {
            // With showTitleAlways set, the title shows in both modes and is prefixed by
            // levelGuide when it is non-empty. Otherwise single-select hides the title, and
            // multi-select always shows the limit, for example maxSelectCount 3 gives the hint
            // with 3 as the maximum.
            if(tabConfig.showTitleAlways) {
                tvSelectSize.visible()
                if(tabConfig.isSingleSelect) {
                    tvSelectSize.text = if(tabConfig.levelGuide.isEmpty()) "单选" else tabConfig.levelGuide + "(单选)"
                    recyclerView.updateMargin(top = getDp(12))
                } else {
                    recyclerView.updateMargin(top = getDp(4))
                    tvSelectSize.text =  if(tabConfig.levelGuide.isEmpty()) "多选 (最多${tabConfig.maxSelectCount}个)" else tabConfig.levelGuide + "(最多${tabConfig.maxSelectCount}个)"
                }
            } else {
                if (tabConfig.isSingleSelect) {
                    recyclerView.updateMargin(top = getDp(0))
                    tvSelectSize.gone()
                } else {
                    tvSelectSize.visible()
                    recyclerView.updateMargin(top = getDp(4))
                    tvSelectSize.text = "多选 (最多${tabConfig.maxSelectCount}个)"
                }
            }


            if(tabConfig.isSingleSelect){
                // Each call builds a new adapter, so earlier list data is dropped and setList has
                // to be called again.
                tabListAdapter = SingleChoiceAdapter(context, fillDefaultStyle(tabConfig),allowShowExplainDialog)
            } else {
                tabListAdapter = MultipleChoiceAdapter(context, fillDefaultStyle(tabConfig), tabConfig.maxSelectCount)
            }
            recyclerView.adapter = tabListAdapter
        }
    }

    // 如果tabConfig的样式没有设置，则使用默认样式
    private fun fillDefaultStyle(tabConfig: TabConfig) = tabConfig.apply {
        // Because of apply, the caller's TabConfig is changed in place, and values it already has
        // are kept over this view's values.
        selectedTextColor = selectedTextColor ?: this@LearnGuideNewTabListView.selectedTextColor
        normalTextColor = normalTextColor ?: this@LearnGuideNewTabListView.normalTextColor
        forbidTextColor = forbidTextColor ?: this@LearnGuideNewTabListView.forbidTextColor
        selectTextBg = selectTextBg ?: this@LearnGuideNewTabListView.selectTextBg
        normalTextBg = normalTextBg ?: this@LearnGuideNewTabListView.normalTextBg
        forbidTextBg = forbidTextBg ?: this@LearnGuideNewTabListView.forbidTextBg
        tabVerticalPadding = tabVerticalPadding ?: this@LearnGuideNewTabListView.tabVerticalPadding
    }

    fun resetMaxCheck() {
        // Only the text is cleared, and the title's visibility stays as it was.
        binding.tvSelectSize.text = ""
    }

    fun setList(list: List<TabOption>, autoSelect: Boolean = false) {
        // Nothing happens before initLayout, because the adapter is null until then, and the
        // height is updated after the data so itemCount is current.
        tabListAdapter?.setData(list, autoSelect)
        updateRecyclerHeight()
    }

}
