/*
 * Renders a fixed-height horizontal bar of dropdown titles, one inflated item per
 * DropdownMenuData, and opens a shared DropdownMenuDialog under the bar when an item with options
 * is tapped. Styling colors and title alignment come from the self-defined attributes read in init
 * and are kept in fields used by every later item update. A tap restyles the title with an up
 * arrow. Choosing an option stores selectIndex, calls the data's clickAction and rewrites the
 * title. Dismissing restores the arrow and color from the stored selection.
 */
package com.callaria.superclass.gtui.widget.dropdown

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.ifHasValue
import com.callaria.superclass.base.extensions.ifNotValue
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.gtui.attr.AbstractGTUIComponentSelfDefineAttrs
import com.callaria.superclass.gtui.attr.GTUIDropDownMenuSelfAttrImpl
import com.callaria.superclass.gtui.controller.GTUIComponentStyleController
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.databinding.GtuiDropDownMenuItemLayoutBinding
import com.callaria.superclass.ui.utils.ImageRender
import kotlin.jvm.JvmOverloads

class GTUIDropDownView @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    private val defStyleAttr: Int = com.callaria.superclass.ui.R.attr.gtui_drop_down_menu_style
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Lazy, so it is first built inside init, after selfDefineAttrs can be resolved from the
     * constructor arguments.
     */
    private val controller by lazy {
        GTUIComponentStyleController(
            selfDefineAttrs,
            this
        )
    }
    private val selfDefineAttrs by lazy { GTUIDropDownMenuSelfAttrImpl(context, attrs, defStyleAttr) }
    private var titleClickListener: ((index: Int, name:String) -> Unit)? = null
    private var dropdownDialog: DropdownMenuDialog? = null
    private var selectedTextColor = 0
    private var enableTextColor = 0
    /**
     * Horizontal item margins; getAlignment overwrites them from titleAlignment before setData
     * applies them.
     */
    private var marginStart = 0.dp
    private var marginEnd = 24.dp
    private var titleAlignment = Gravity.LEFT

    /**
     * Width follows the parent's spec, but height is always exactly 38dp whatever the parent
     * offers.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(38.dp, View.MeasureSpec.EXACTLY))
    }

    private fun createDialog(rectY: Int, data: DropdownMenuData, binding: GtuiDropDownMenuItemLayoutBinding) {
        if (context is FragmentActivity) {
            // The vertical position is passed only when the dialog is first built; later opens go
            // through showDialog, which refreshes its options and callbacks instead.
            dropdownDialog = DropdownMenuDialog.newInstance((context as FragmentActivity).supportFragmentManager, data.dataList, data.selectIndex, rectY, { index, value ->
                handleItemSelected(data, binding, index, value)
            }) {
                restoreTitleStyle(binding, data)
                data.dismissAction?.invoke()
            }
        }
    }

    /**
     * Builds one title item and immediately applies any stored selection, so calling setData again
     * keeps the titles users had chosen.
     */
    private fun createItem(data: DropdownMenuData, position: Int): View {
        val binding = GtuiDropDownMenuItemLayoutBinding.inflate(LayoutInflater.from(this.context), this, false)
        initItemData(binding, data)
        restoreSelectedItem(data, binding, position)
        // Ignore clicks that follow the previous one within 600 ms
        binding.root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickView: View) {
                // A view with no stored click time reads as 0L, so its first tap always passes the
                // check.
                if (SystemClock.elapsedRealtime() - ((clickView.getTag(R.id.fastClickKey)
                        ?: 0L) as Long) > 600L) {
                    onItemClick(binding, data, position)
                    clickView.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        })
        return binding.root
    }

    private fun initItemData(binding: GtuiDropDownMenuItemLayoutBinding, data: DropdownMenuData) {
        // A non-blank iconUrl takes priority and loads remotely with a placeholder; otherwise the
        // local resId and background color are used when set.
        if (data.iconUrl.isBlank()) {
            data.resId.ifHasValue {
                binding.ivItemIcon.setImageDrawable(ContextCompat.getDrawable(context, it))
            }
            data.backgroundColor.ifHasValue {
                binding.ivItemIcon.setBackgroundColor(it)
            }
        } else {
            ImageRender.getInstance()
                .setImage(binding.ivItemIcon, data.iconUrl, com.callaria.superclass.ui.R.drawable.default_image_bg)
        }
        binding.tvItemTitle.text = data.title
        try {
            binding.tvItemTitle.setTextColor(enableTextColor)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs as the attribute callback during init; a selfAttrs of any other type leaves the default
     * colors and alignment in place.
     */
    internal fun initSelfAttrValue(selfAttrs: AbstractGTUIComponentSelfDefineAttrs) {
        (selfAttrs as? GTUIDropDownMenuSelfAttrImpl)?.let {
            setBackgroundColor(it.backgroundEnableColor)
            titleAlignment = it.getTitleAlignment()
            // Also resets marginStart and marginEnd to match the alignment, which setData later
            // reads.
            gravity = getAlignment()
            selectedTextColor = it.textSelectedColor
            enableTextColor = it.textEnableColor
        }
    }

    /**
     * Index 0 is treated as the reset option: the title reverts to data.title and the icon and
     * text return to the unselected look; any other index shows the chosen value in the selected
     * color.
     */
    private fun handleItemSelected(data: DropdownMenuData, binding: GtuiDropDownMenuItemLayoutBinding, index: Int, value: String) {
        data.selectIndex = index
        data.clickAction?.invoke(index, value)
        // 更新收起状态
        updateTitleStyleBySelected(binding, data, index, false, true)
        val title = if (index == 0) {
            // 选择重置的，标题显示原始标题
            data.title
        } else {
            value
        }
        binding.tvItemTitle.text = title
    }

    internal fun onItemClick(binding: GtuiDropDownMenuItemLayoutBinding, data: DropdownMenuData, position: Int) {
        titleClickListener?.invoke(position,data.title)
        // 更新箭头
        updateTitleStyleBySelected(binding, data, position, true, false)

        // Items with no options still report the tap and get the up arrow, but no dialog opens.
        if (data.dataList.isNotEmpty()) {
            val location = IntArray(2)
            this.getLocationInWindow(location)
            // Window-relative bottom edge of the bar, e.g. top at 200px with height 114px gives
            // 314px.
            val finalRectY = location[1] + this.height
            dropdownDialog.let {
                if (it == null)
                    createDialog(finalRectY, data, binding)
                else
                    showDialog(data, binding)
            }
        }
    }

    private fun showDialog(data: DropdownMenuData, binding: GtuiDropDownMenuItemLayoutBinding) {
        this.dropdownDialog?.updateData(data.selectIndex, data.dataList, selectCallback = { index, value ->
            handleItemSelected(data, binding, index, value)
        }, dismissCallback = {
            restoreTitleStyle(binding, data)
            data.dismissAction?.invoke()
        })
        if (context is FragmentActivity) {
            dropdownDialog?.show((context as FragmentActivity).supportFragmentManager, "CurtainMenuDialog")
        }
    }

    private fun restoreTitleStyle(binding: GtuiDropDownMenuItemLayoutBinding, data: DropdownMenuData) {
        // Only indexes 1 up to size - 1 count as a selection; with 4 options, selectIndex 2 keeps
        // the selected color and down arrow, while 0 or 4 falls back to the default arrow and
        // enable color.
        val hasSelection = data.selectIndex in 1 until data.dataList.size
        updateTitleStyleBySelected(binding, data, if (hasSelection) data.selectIndex else 0, false, !hasSelection)
    }

    private fun getAlignment(): Int {
        when (titleAlignment) {
            Gravity.RIGHT -> {
                marginStart = 24.dp
                marginEnd = 0.dp
            }
            Gravity.CENTER -> {
                marginStart = 0.dp
                marginEnd = 0.dp
            }
            else -> {
                marginStart = 0.dp
                marginEnd = 24.dp
            }
        }
        // OR-ing CENTER with CENTER_VERTICAL still gives CENTER, so the check in setData matches
        // only centered alignment; LEFT or RIGHT gain vertical centering and do not match.
        return titleAlignment or Gravity.CENTER_VERTICAL
    }

    private fun updateTitleStyleBySelected(binding: GtuiDropDownMenuItemLayoutBinding, data: DropdownMenuData, position: Int, clickItem: Boolean, isSelected: Boolean) {
        // Items without options never change icon or color.
        if (data.dataList.isEmpty()) {
            return
        }

        // The unselected look applies only when isSelected is true and position is 0; every other
        // combination uses the selected text color, with an up arrow while open and a down arrow
        // after closing. A custom resId, when set, replaces each arrow.
        val resId = if (isSelected && position == 0) {
            data.resId.ifNotValue { com.callaria.superclass.ui.R.drawable.gtui_drop_down_arrow_icon }
        } else {
            if (clickItem) {
                data.resId.ifNotValue { com.callaria.superclass.ui.R.drawable.gtui_drop_down_arrow_up_selected }
            } else {
                data.resId.ifNotValue { com.callaria.superclass.ui.R.drawable.gtui_drop_down_arrow_down_selected }
            }

        }
        val textColor = if (isSelected && position == 0) {
            enableTextColor
        } else {
            selectedTextColor
        }
        binding.ivItemIcon.setImageDrawable(ContextCompat.getDrawable(context, resId))
        try {
            binding.tvItemTitle.setTextColor(textColor)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun restoreSelectedItem(data: DropdownMenuData, binding: GtuiDropDownMenuItemLayoutBinding, position: Int) {
        // An out-of-range selectIndex leaves the item in its plain state instead of indexing past
        // the list.
        if (data.selectIndex > 0 && data.dataList.size > 0) {
            if (data.selectIndex < data.dataList.size) {
                updateTitleStyleBySelected(binding, data, position, false, false)
                binding.tvItemTitle.text = data.dataList[data.selectIndex]
            }
        }
    }

    /**
     * An empty list leaves the existing items untouched rather than clearing the bar.
     */
    fun setData(list: List<DropdownMenuData>) {
        if (list.isNotEmpty()) {
            removeAllViews()
            list.forEachIndexed { index, dropdownMenuData ->
                val view = createItem(dropdownMenuData, index)
                view.updateMargin(left = marginStart, right = marginEnd)
                // Centered titles share the width equally through weight 1 and zero width.
                if (getAlignment() == Gravity.CENTER) {
                    view.layoutParams =
                        LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f)
                }
                addView(view)
            }
        }
    }

    fun titleClickCallback(callback: (Int, String) -> Unit) {
        this.titleClickListener = callback
    }

    /**
     * Declared after the fields so values written by initSelfAttrValue are not overwritten by
     * their initializers; only non-centered layouts get 16dp side padding.
     */
    init {
        controller.obtainSelfAttrValue(::initSelfAttrValue).recycle()
        if (titleAlignment != Gravity.CENTER) {
            setPadding(16.dp, paddingTop, 16.dp, paddingBottom)
        }
    }
}
