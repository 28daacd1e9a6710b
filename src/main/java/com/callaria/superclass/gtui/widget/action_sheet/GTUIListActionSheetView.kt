/*
 * Shows a list of strings as an action sheet, with an optional header title, a close icon and a
 * footer. Colors come from style attributes read once during construction through the style
 * controller. The item colors are cached in fields and applied only when setList builds the rows,
 * so setDefaultIndex must be called before setList for the highlight to show. The close icon and
 * the footer both call the close callback stored by setList, so before the first setList they do
 * nothing.
 */
package com.callaria.superclass.gtui.widget.action_sheet

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.gtui.attr.GTUIActionSheetAttrImpl
import com.callaria.superclass.gtui.controller.GTUIComponentStyleController
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.databinding.GtuiListActionSheetItemViewBinding
import com.callaria.superclass.ui.databinding.GtuiListActionSheetViewBinding

class GTUIListActionSheetView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    val defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var itemTextColor = 0
    private var selectedTextColor = 0

    private val binding: GtuiListActionSheetViewBinding = GtuiListActionSheetViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * This is lazy, but the init block touches it first, so it is built during construction with
     * the constructor's attrs and defStyleAttr.
     */
    private val controller by lazy {
        GTUIComponentStyleController(
            GTUIActionSheetAttrImpl(
                context,
                attrs,
                defStyleAttr
            ), binding.root
        )
    }
    private var closeClickAction: (() -> Unit)? = null
    private var defaultIndex: Int = -1

    init {
        controller.obtainSelfAttrValue {
            // Colors are applied only when the attribute object is the action-sheet kind;
            // otherwise both item colors stay 0, which is transparent.
            if (it is GTUIActionSheetAttrImpl) {
                binding.tvTitle.setTextColor(it.titleColor)
                itemTextColor = it.itemTextColor
                selectedTextColor = it.selectedTextColor
                binding.tvFooter.setTextColor(it.footerTextColor)
                binding.viewInterval.setBackgroundColor(it.intervalColor)
            }
        }.recycle()
        binding.tvTitle.fakeBold(700)
        // Clicks within 600 ms of the last handled click are ignored
        binding.ivClose.setOnClickListener {
            // A view with no tag counts as last clicked at 0. The time is stored only after a
            // click is handled, so ignored clicks do not extend the wait.
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                closeClickAction?.invoke()
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        binding.tvFooter.setOnClickListener {
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                closeClickAction?.invoke()
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

    }

    /**
     * This only stores the index. Rows that already exist keep their colors until setList runs
     * again.
     */
    fun setDefaultIndex(defaultIndex: Int) {
        this.defaultIndex = defaultIndex
    }

    fun displayHeaderFooter(displayHeader: Boolean, displayFooter: Boolean) {
        binding.groupHeader.visible(displayHeader)
        binding.groupFooter.visible(displayFooter)
    }

    fun setList(
        list: List<String>,
        itemClickAction: ((Int) -> Unit)? = null,
        closeClickAction: (() -> Unit)? = null
    ) {
        // Removing the old rows first lets repeated calls replace the list instead of adding to
        // it.
        binding.llContent.removeAllViews()
        this.closeClickAction = closeClickAction
        list.forEachIndexed { i, s ->
            val item = GtuiListActionSheetItemViewBinding.inflate(
                LayoutInflater.from(context),
                binding.llContent,
                false
            )
            // The divider is hidden only on the last row; with three items, rows 0 and 1 show one.
            item.divider.visible(i != list.size - 1)
            // The default of -1 matches no row, so every row gets the normal color.
            item.tvContent.setTextColor(if (i == defaultIndex) selectedTextColor else itemTextColor)
            item.tvContent.text = s
            // Each row keeps its own tag, so the wait is counted per row, and the callback gets
            // that row's index i.
            item.tvContent.setOnClickListener {
                val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    itemClickAction?.invoke(i)
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            binding.llContent.addView(item.root)
        }
    }

    fun setTitle(headerTitle: String, footerTitle: String = "取消") {
        // A blank header leaves the current title text unchanged.
        if (headerTitle.isNotBlank()) {
            binding.tvTitle.text = headerTitle
        }
        binding.tvFooter.text = footerTitle
    }
}
