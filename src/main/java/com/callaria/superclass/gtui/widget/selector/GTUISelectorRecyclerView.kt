/*
 * Hosts the selector as a grid RecyclerView configured from styled attributes. At construction the
 * style controller reads the attribute values. When they arrive as GTUISelectorSelfAttrImpl,
 * initAttrs builds the grid layout manager, the spacing decoration and the GTUISelectorAdapter
 * from them. Callers then supply item states through setSelectorList. Overscroll is turned off.
 */
package com.callaria.superclass.gtui.widget.selector

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.gtui.attr.GTUISelectorSelfAttrImpl
import com.callaria.superclass.gtui.controller.GTUIComponentStyleController
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.textspan.GridSpacingItemDecoration

/**
 *
 * 筛选器组件 recyclerview
 * 支持单选  多选
 * 支持设置最多多选几个
 * */
class GTUISelectorRecyclerView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.gtui_selector_style
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * This stays null until initAttrs runs, and setSelectorList does nothing before then.
     */
    private var selectorAdapter: GTUISelectorAdapter? = null

    /**
     * The controller is lazy but is first used in init, so it is created during construction with
     * this view's attrs and defStyleAttr.
     */
    private val controller: GTUIComponentStyleController by lazy {
        GTUIComponentStyleController(
            GTUISelectorSelfAttrImpl(context, attrs, defStyleAttr),
            this
        )
    }

    init {
        /**
         * 自定义属性解析
         */
        controller.obtainSelfAttrValue {
            // Only GTUISelectorSelfAttrImpl values configure the view; any other type is ignored.
            when (it) {
                is GTUISelectorSelfAttrImpl -> {
                    initAttrs(it)
                }
                else -> Unit
            }
        }.recycle()
        //关闭越界滚动效果
        overScrollMode = OVER_SCROLL_NEVER
    }

    private fun initAttrs(attr: GTUISelectorSelfAttrImpl) {
        // The layout manager and the spacing decoration share the same column count so the spacing
        // lines up with the grid.
        val layoutManager = GridLayoutManager(attr.context, attr.selectorColumn)
        val spacingItemDecoration =
            GridSpacingItemDecoration(attr.selectorColumn, attr.selectorSpacing)
        selectorAdapter = GTUISelectorAdapter(
            context = attr.context,
            selectedBgColor = attr.selectorItemSelectedBgColor,
            normalBgColor = attr.selectorItemNormalBgColor,
            selectedTextColor = attr.selectorItemSelectedTextColor,
            normalTextColor = attr.selectorItemNormalTextColor,
            isSingleButton = attr.isSingleButton,
            multipleCount = attr.selectorMultipleCount,
            selectorItemHeight = attr.selectorItemHeight,
            selectorItemRadius = attr.selectorItemRadius,
            selectorForbidNormalTextColor = attr.selectorForbidNormalTextColor,
            selectorForbidSelectedTextColor = attr.selectorForbidSelectedTextColor
        )
        this.layoutManager = layoutManager
        this.adapter = selectorAdapter
        this.addItemDecoration(spacingItemDecoration)
    }

    /**
     * Passes the list to the adapter, which keeps these state objects and changes their isSelected
     * on clicks.
     */
    fun setSelectorList(list: List<GTUISelectorItemState>) {
        selectorAdapter?.setData(list)
    }

}
