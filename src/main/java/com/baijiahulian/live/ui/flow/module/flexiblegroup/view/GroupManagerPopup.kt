/*
 * Popup holding one row with id ll_transfer_group_manager. A tap on it calls transferManager on
 * the given action and then dismisses the popup. It sizes to its content.
 */
package com.baijiahulian.live.ui.flow.module.flexiblegroup.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.baijiahulian.live.ui.R

class GroupManagerPopup(clickAction: GroupManagerClickAction?, context: Context) :
    PopupWindow(context) {
    init {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.layout_popup_group_manager, null)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.contentView = contentView
        isOutsideTouchable = true
        val transferGroupManager = contentView.findViewById<View>(R.id.ll_transfer_group_manager)
        transferGroupManager.setOnClickListener {
            // A null clickAction skips the callback, but the tap still dismisses the popup.
            clickAction?.transferManager()
            dismiss()
        }
    }
}
