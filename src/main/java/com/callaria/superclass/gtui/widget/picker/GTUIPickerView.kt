/*
 * Hosts a single-column picker: a title, a cancel button and a confirm button around an inner
 * picker view, all inflated from one binding. During construction the style controller reads the
 * picker attributes and applies their colors to the title, both buttons and the inner picker.
 * bindData then sets the title, installs throttled click handlers and passes the items to the
 * inner picker. The picker's selection callback writes callBackIndex, and the confirm handler
 * reports that index with the picker's current value.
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
import com.callaria.superclass.ui.databinding.GtuiPickerViewLayoutBinding

/**
 * GTUI单列选择器组件
 */
class GTUIPickerView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    val defStyleAttr: Int = com.callaria.superclass.ui.R.attr.gtui_picker_style,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Declared above the init block because the lazy controller reads binding.contentParent while
     * init runs.
     */
    private val binding: GtuiPickerViewLayoutBinding = GtuiPickerViewLayoutBinding
        .inflate(LayoutInflater.from(context), this, true)

    private val controller by lazy {
        GTUIComponentStyleController(GTUIPickerSelfAttrImpl(context, attrs, defStyleAttr), binding.contentParent)
    }

    /**
     * Last index reported by the inner picker. It starts at 0, so a first bind with the default
     * selectedIndex selects index 0.
     */
    var callBackIndex: Int = 0

    /**
     * Touching controller here forces its lazy creation; recycle runs last, after the attribute
     * values have been read.
     */
    init {
        controller.setStateListBackground()
            .obtainSelfAttrValue { initSefAttrValue(it) }
            .recycle()
    }

    private fun initSefAttrValue(attr: AbstractGTUIComponentSelfDefineAttrs) {
        (attr as? GTUIPickerSelfAttrImpl)?.let {
            binding.run {
                tvTitle.setTextColor(it.titleTextColor)
                tvLeft.setTextColor(it.cancelTextColor)
                tvRight.setTextColor(it.confirmTextColor)
                pickerView.setupAttribute(it.backgroundEnableColor, it.centerLineColor, it.normalItemTextColor, it.selectedItemTextColor)
            }
        }
    }

    /**
     * bindData GTUIPickerView
     * @param title ：选中界面title 默认 “”（空字符串）
     * @param itemList ： pickerItem list  默认空list
     * @param selectedIndex ：默认选中哪个index  默认 -1 表示不选中任何
     * @param leftClicked ：取消点击事件
     * @param rightClicked ：选中点击事件
     */
    fun bindData(
        title: String = "",
        itemList: List<String> = emptyList(),
        selectedIndex: Int = -1,
        leftClicked: (() -> Unit)? = null,
        rightClicked: ((Int, String) -> Unit)? = null,
    ) {
        binding.run {
            tvTitle.text = title
            // 600 毫秒内的重复点击被忽略
            tvLeft.setOnClickListener { view ->
                val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
                // The tag holds the time of this button's last accepted click, and an unset tag
                // counts as 0, so each button is throttled separately.
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    leftClicked?.invoke()
                    view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            tvRight.setOnClickListener { view ->
                val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    // callBackIndex holds the index from the picker's latest selection callback,
                    // or the bound start index if the user has not scrolled.
                    rightClicked?.invoke(callBackIndex, pickerView.currentValue)
                    view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            // Example: after the picker reports index 3, rebinding with -1 keeps 3, while passing
            // 5 replaces it.
            if (selectedIndex != -1) callBackIndex = selectedIndex
            pickerView.setData(itemList, callBackIndex) {
                callBackIndex = it
            }
        }
    }
}
