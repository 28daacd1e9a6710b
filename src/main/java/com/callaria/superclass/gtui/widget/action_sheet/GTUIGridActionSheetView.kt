/*
 * Inflates the grid action sheet layout into this LinearLayout. During construction it reads the
 * footer text colour from action sheet attributes and wires a footer tap to a stored close
 * callback. setList later gives the items to the grid view, registers the item callback there and
 * replaces the close callback.
 */
package com.callaria.superclass.gtui.widget.action_sheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.callaria.superclass.gtui.attr.GTUIActionSheetAttrImpl
import com.callaria.superclass.gtui.controller.GTUIComponentStyleController
import com.callaria.superclass.gtui.widget.grid.GTUIGridUiState
import com.callaria.superclass.ktx.setSafeClickListener
import com.callaria.superclass.ui.databinding.GtuiGridActionSheetViewBinding

class GTUIGridActionSheetView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    val defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Passing true attaches the inflated layout to this view, so binding.root refers to this
     * view's content.
     */
    internal val binding = GtuiGridActionSheetViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var closeClickAction: (() -> Unit)? = null

    /**
     * This property is lazy, but init reads it at once, so the controller is built during
     * construction. It takes attrs and defStyleAttr, which are kept as properties so this block
     * can read them.
     */
    private val controller by lazy {
        GTUIComponentStyleController(
            GTUIActionSheetAttrImpl(context, attrs, defStyleAttr),
            binding.root
        )
    }

    init {
        // The colour is applied only when the attribute object is a GTUIActionSheetAttrImpl. The
        // object that obtainSelfAttrValue returns is recycled straight after.
        controller.obtainSelfAttrValue {
            if (it is GTUIActionSheetAttrImpl) {
                binding.tvFooter.setTextColor(it.footerTextColor)
            }
        }.recycle()

        // The callback is looked up when a tap happens. A footer tap before setList does nothing.
        binding.tvFooter.setSafeClickListener {
            closeClickAction?.invoke()
        }
    }

    fun setList(
        list: List<GTUIGridUiState>,
        itemClickAction: ((Int) -> Unit)? = null,
        closeClickAction: (() -> Unit)? = null,
    ) {
        // Each call replaces the stored close callback, and a null argument clears it.
        this@GTUIGridActionSheetView.closeClickAction = closeClickAction
        with(binding.gridView) {
            setData(list)
            onGridClickListener = itemClickAction
        }
    }
}
