/*
 * Two-column picker panel: it inflates its layout, colours the title, the cancel and confirm
 * labels and both wheels from theme attributes, then lets callers bind a title, two string lists
 * and click callbacks. Each wheel's selection listener writes into a public index field. The
 * confirm click reports those fields together with each wheel's currentValue. Both buttons drop
 * taps that come within 600 ms of the last accepted one.
 */
package com.callaria.superclass.gtui.widget.picker

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaria.superclass.gtui.attr.AbstractGTUIComponentSelfDefineAttrs
import com.callaria.superclass.gtui.attr.GTUIPickerSelfAttrImpl
import com.callaria.superclass.gtui.controller.GTUIComponentStyleController
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.databinding.GtuiPickerViewMultiListLayoutBinding

/**
 * 双列picker
 */
class GTUIPickerMultiView @JvmOverloads constructor(
    context: Context, val attrs: AttributeSet? = null, val defStyleAttr: Int = com.callaria.superclass.ui.R.attr.gtui_picker_style
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated attached to this view before the init block runs, because the controller reads
     * binding.contentParent.
     */
    internal val binding = GtuiPickerViewMultiListLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    //第一个列表选中的下标
    var callBackIndex1 = 0

    //第二个列表选中的下标
    var callBackIndex2 = 0

    /**
     * First touched in init, so the attributes are read once, during construction.
     */
    private val controller: GTUIComponentStyleController by lazy {
        GTUIComponentStyleController(GTUIPickerSelfAttrImpl(context, attrs, defStyleAttr), binding.contentParent)
    }

    init {
        with(controller) {
            // Applies the background, passes the resolved attributes to initSefAttrValue, then
            // recycles them.
            setStateListBackground().obtainSelfAttrValue(::initSefAttrValue).recycle()
        }
    }

    /**
     * Any other attribute type is ignored, leaving the layout's default colours.
     */
    private fun initSefAttrValue(attr: AbstractGTUIComponentSelfDefineAttrs) {
        if (attr is GTUIPickerSelfAttrImpl) {
            binding.tvTitle.setTextColor(attr.titleTextColor)
            binding.tvLeft.setTextColor(attr.cancelTextColor)
            binding.tvRight.setTextColor(attr.confirmTextColor)
            binding.pickerView1.setupAttribute(attr.backgroundEnableColor, attr.centerLineColor, attr.normalItemTextColor, attr.selectedItemTextColor)
            binding.pickerView2.setupAttribute(attr.backgroundEnableColor, attr.centerLineColor, attr.normalItemTextColor, attr.selectedItemTextColor)
        }
    }

    fun bindData(
        title: String = "",
        itemList1: List<String> = emptyList(),
        itemList2: List<String> = emptyList(),
        selectedIndex1: Int = -1,
        selectedIndex2: Int = -1,
        leftClicked: (() -> Unit)? = null,
        rightClicked: (
            (index1: Int, value1: String, index2: Int, value2: String) -> Unit
        )? = null
    ) {
        binding.tvTitle.text = title
        binding.tvLeft.setOnClickListener {
            // The tag stores the last accepted click time and counts as 0 when absent, so the
            // first tap passes. A tap exactly 600 ms later is still dropped.
            if (SystemClock.elapsedRealtime() - (it.getTag(R.id.fastClickKey) ?: 0L) as Long > 600L) {
                leftClicked?.invoke()
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        binding.tvRight.setOnClickListener {
            if (SystemClock.elapsedRealtime() - (it.getTag(R.id.fastClickKey) ?: 0L) as Long > 600L) {
                // Indices come from the fields, but values are read live from each wheel.
                rightClicked?.invoke(
                    callBackIndex1,
                    binding.pickerView1.currentValue,
                    callBackIndex2,
                    binding.pickerView2.currentValue
                )
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        //业务方可以改变panel选中的下标
        if (selectedIndex1 != -1) {
            // With -1 the field keeps its earlier value, so calling bindData() again without
            // indices restores the last selection.
            callBackIndex1 = selectedIndex1
        }
        if (selectedIndex2 != -1) {
            callBackIndex2 = selectedIndex2
        }
        // Each selection change overwrites the field read on confirm.
        binding.pickerView1.setData(itemList1, callBackIndex1) { index ->
            callBackIndex1 = index
        }
        binding.pickerView2.setData(itemList2, callBackIndex2) { index ->
            callBackIndex2 = index
        }
    }
}
