/*
 * Shows a tab strip: it inflates a layout that holds a Material TabLayout and, optionally, a
 * navigation icon over a gradient background. The constructor reads style attributes once (text
 * colours, icon background colour, size type, nav visibility and alignment), then fixes the view's
 * height from the size type. initTabs builds one GTUITabItemView for each label. A single tracked
 * TabLayout listener copies selection state onto those item views and reports positions to the
 * caller's callbacks. The colours, size type and alignment read at construction reach only the
 * tabs that later initTabs calls create.
 */
package com.callaria.superclass.gtui.widget.tabs

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.gtui.attr.GTUITabsSelfAttrImpl
import com.callaria.superclass.gtui.controller.GTUIComponentStyleController
import com.callaria.superclass.gtui.utils.GTUIDrawableHelper
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.databinding.GtuiTabsLayoutBinding
import com.google.android.material.tabs.TabLayout

class GTUITabsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    private val binding = GtuiTabsLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * This is lazy, but init uses it straight away, so it is built during construction from the
     * constructor's attrs and defStyleAttr.
     */
    private val styleController: GTUIComponentStyleController by lazy {
        GTUIComponentStyleController(
            GTUITabsSelfAttrImpl(context, attrs, defStyleAttr), binding.root
        )
    }

    /**
     * These defaults stay in effect whenever the attribute callback's value is not a
     * GTUITabsSelfAttrImpl.
     */
    private var normalTextColor: Int = ContextCompat.getColor(context, R.color.gtui_color_font_gy_2)
    private var selectedTextColor: Int = ContextCompat.getColor(context, R.color.gtui_color_font_gy_1)
    private var iconBgColor: Int = ContextCompat.getColor(context, R.color.gtui_color_brand_500)

    private var navIconClickAction: (() -> Unit)? = null
    private var sizeType: GTUITabsSizeType = GTUITabsSizeType.BIG

    /**
     * This is kept as an ordinal and compared with AVERAGE.ordinal in initTabs.
     */
    private var tabAlignment : Int = GTUITabsAlignment.LEFT.ordinal

    /**
     * This holds only the listener added by addTabSelectionListener, so the next initTabs call can
     * remove it. Listeners added through addSelectedListener are not tracked here.
     */
    private var tabSelectionListener: TabLayout.OnTabSelectedListener? = null

    init {
        styleController.setStateListBackground()
        styleController.obtainSelfAttrValue { attrs ->
            if (attrs is GTUITabsSelfAttrImpl) {
                normalTextColor = attrs.normalTextColor
                selectedTextColor = attrs.selectedTextColor
                iconBgColor = attrs.iconBgColor

                val navBgColor = attrs.navBgColor
                val sizeTypeIndex = attrs.sizeTypeOrdinal
                val showNav = attrs.displayNav

                // The loop matches by ordinal, so an index that matches no entry leaves sizeType
                // at BIG.
                GTUITabsSizeType.values().forEach {
                    if (it.ordinal == sizeTypeIndex) {
                        sizeType = it
                    }
                }

                initNavView(showNav, navBgColor)

                tabAlignment = attrs.tabAlignment

                setTabsAlignment(GTUITabsAlignment.getEnumFromOrdinal(tabAlignment))
            }
        }.recycle()
        // This runs after the attributes are read, so the layout params take the configured size
        // type's height.
        applyItemHeight()
    }

    private fun initNavView(displayNav: Boolean, navBgColor: Int) {
        if (displayNav) {
            binding.navBg.visible()
            binding.navBg.background = GTUIDrawableHelper.getGradientBackgroundDrawable(
                ContextCompat.getColor(context, R.color.transparent), navBgColor
            )
            binding.ivIcon.visible()
            binding.ivIcon.setOnClickListener { view ->
                // ignore clicks within 600ms of the last handled one
                val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    navIconClickAction?.invoke()
                    // The time is stored only when a click is handled, so the gap is measured from
                    // the last accepted click. For clicks at 1000, 1400 and 1700 ms, the first
                    // fires because the missing tag counts as 0, the second is dropped at 400 ms,
                    // and the third fires at 700 ms.
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        } else {
            binding.navBg.gone()
            binding.ivIcon.gone()
        }
    }

    fun getMTabLayout(): TabLayout {
        return binding.tabLayout
    }

    fun getSelectedPosition(): Int{
        return getMTabLayout().selectedTabPosition
    }



    fun addSelectedListener(listener: TabLayout.OnTabSelectedListener) {
        binding.tabLayout.addOnTabSelectedListener(listener)
    }


    /**
     * 滚动到对应的position
     */
    private fun scrollToPosition(position: Int) {
        // This moves the strip and its indicator to the position without changing which tab is
        // selected.
        binding.tabLayout.setScrollPosition(position, 0f, true)
    }

    private fun selectTabItem(
        itemView: GTUITabItemView,
        onSelected: ((Int) -> Unit)?,
        position: Int,
        tabNum: Int
    ){
        // The guard keeps onSelected from firing a second time for an item that is already marked
        // selected.
        if (!itemView.tabIsSelected()) {
            itemView.setSelectedStatus(true)
            // Positions outside 0 until tabNum are not reported. This covers tabs added directly
            // through getMTabLayout() beyond the list passed to initTabs.
            if (position in 0 until tabNum) {
                onSelected?.let {
                    it(position)
                }
            }
        }
    }



    private fun addTabSelectionListener(
        tabNum: Int,
        onSelected: ((Int) -> Unit)?,
        onUnSelected: ((Int) -> Unit)?
    ) {
        tabSelectionListener?.let { binding.tabLayout.removeOnTabSelectedListener(it) }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.let {
                    if (it is GTUITabItemView) {
                        selectTabItem(it, onSelected, tab.position, tabNum)
                    }
                }
            }

            // This clears the item's selected look before the caller hears about it, and uses the
            // same range check as selection.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.let {
                    if (it is GTUITabItemView) {
                        it.setSelectedStatus(false)

                        if (tab.position in 0 until tabNum) {
                            onUnSelected?.let { callBack ->
                                callBack(tab.position)
                            }
                        }
                    }
                }
            }

            // Reselecting the current tab does nothing.
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        }.also { tabSelectionListener = it })
    }

    private fun applyItemHeight() {
        this.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, sizeType.itemHeight)
    }

    fun initTabs(
        list: List<String>,
        selectIndex: Int = 0,
        onSelected: ((Int) -> Unit)? = null,
        onUnSelected: ((Int) -> Unit)? = null
    ) {
        // The listener is registered before any tab exists, so the select() on the initial tab
        // below already reaches onSelected. Each call replaces the previous listener with one
        // bound to this list's size.
        addTabSelectionListener(list.size, onSelected, onUnSelected)
        // Any earlier tabs are cleared, so each initTabs call rebuilds the strip from the given
        // list.
        binding.tabLayout.removeAllTabs()
        for (index in list.indices) {
            val tabItem = binding.tabLayout.newTab()
            val itemView = GTUITabItemView(context)
            itemView.setText(list[index], index)
            itemView.initItemColor(normalTextColor, selectedTextColor)
            itemView.initItemIvBgColor(iconBgColor)
            itemView.initItemSizeType(sizeType)
            itemView.setOnClickAction {
                // A tap selects the tab only if the item does not see itself as the current
                // selection. This avoids a redundant select().
                if (!itemView.tabIsSelected(binding.tabLayout.selectedTabPosition)) {
                    tabItem.select()
                }
            }


            if(tabAlignment == GTUITabsAlignment.AVERAGE.ordinal){
                itemView.adaptTabItemToAverageAlignment()
            }

            tabItem.customView = itemView

            // The tab is added without being selected. Selection is applied explicitly below, so
            // if selectIndex matches no index, no tab is selected and onSelected is not called.
            binding.tabLayout.addTab(tabItem, false)
            if (index == selectIndex) {
                tabItem.select()
                itemView.setSelectedStatus(true)
            } else {
                itemView.setSelectedStatus(false)
            }
        }

        // The scroll is posted to run on a later pass of the message loop rather than during this
        // call.
        binding.tabLayout.post {
            scrollToPosition(selectIndex)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is always forced to EXACTLY the size type's item height, whatever the parent
        // asked for.
        val newViewHeight = View.MeasureSpec.makeMeasureSpec(sizeType.itemHeight, View.MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, newViewHeight)
    }

    fun selectedLastPosition(){
        // With no tabs, getTabAt(-1) returns null and nothing is selected.
        getMTabLayout().getTabAt(getMTabLayout().tabCount - 1)?.select()
    }

    fun setNavIconClickAction(navIconClickAction: () -> Unit) {
        this.navIconClickAction = navIconClickAction
    }

    fun setTabsAlignment(alignmentEnum : GTUITabsAlignment) {
        // Only AVERAGE changes the mode. Any other alignment leaves tabMode as it is, including
        // MODE_FIXED set by an earlier call.
        if(alignmentEnum.ordinal == GTUITabsAlignment.AVERAGE.ordinal) {
            binding.tabLayout.tabMode = TabLayout.MODE_FIXED
        }
    }
}
