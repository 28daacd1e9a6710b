/*
 * Popup that offers two chat filters, all messages or teacher-only messages, and marks the active
 * one with a check icon at the end of its row. Picking a row stores the choice in isChatFilter,
 * moves the icon, passes the new flag to the item-click listener and dismisses the popup. The
 * eye-care overlay is refreshed each time one of the two show methods opens the popup, so a mode
 * change between showings takes effect.
 */
package com.valravia.android.zenberix.common.discuss.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.valravia.android.zenberix.common.menu.eye.FlowHelper
import com.valravia.android.zenberix_basesdk.R

/**
 * 过滤聊天消息的diglog
 */
class FilterChatMessagePopup(val mContext: Context, popupWidth: Int,
                             var isChatFilter: Boolean = false) : PopupWindow() {
    private lateinit var mSelectAllChatTV: TextView
    private lateinit var mSelectTeacherChatTV: TextView

    private var mOnItemClickListener: ((Boolean) -> Unit)? = null
    private lateinit var mFlowFilterEyeView: View

    /**
     * The rows must be looked up before changeSelectStatus runs, because it writes to these
     * lateinit views.
     */
    init {
        val root = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_filter_chat_message, null)
        mSelectAllChatTV = root.findViewById(R.id.select_all_chat_tv)
        mSelectTeacherChatTV = root.findViewById(R.id.select_teacher_chat_tv)
        mFlowFilterEyeView = root.findViewById(R.id.flow_filter_eye)
        mSelectAllChatTV.setOnClickListener { handleSelectAction(false) }
        mSelectTeacherChatTV.setOnClickListener { handleSelectAction(true) }
        // The first check mark follows the isChatFilter value passed to the constructor.
        changeSelectStatus()
        width = popupWidth
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        contentView = root
        isOutsideTouchable = true
    }

    private fun changeSelectStatus() {
        val selectIcon = ResourcesCompat.getDrawable(mContext.resources, R.drawable.flow_icon_filter_chat_select, null)
        selectIcon?.apply {
            // setCompoundDrawables draws nothing without bounds, so the icon is sized to its
            // minimum size first; if the drawable cannot be loaded, both rows keep their current
            // icons.
            this.setBounds(0, 0, this.minimumWidth, this.minimumHeight)
            if (isChatFilter) {
                mSelectTeacherChatTV.setCompoundDrawables(null, null, selectIcon, null)
                mSelectAllChatTV.setCompoundDrawables(null, null, null, null)
            } else {
                mSelectAllChatTV.setCompoundDrawables(null, null, selectIcon, null)
                mSelectTeacherChatTV.setCompoundDrawables(null, null, null, null)
            }
        }
    }

    /**
     * The state and icon are updated before the listener runs, so the popup already shows the new
     * choice, and the popup is dismissed last.
     */
    private fun handleSelectAction(isTeacherChatFilter: Boolean) {
        isChatFilter = isTeacherChatFilter
        changeSelectStatus()
        mOnItemClickListener?.invoke(isTeacherChatFilter)
        this@FilterChatMessagePopup.dismiss()
    }

    /**
     * 设置护眼模式
     * */
    private fun setEyeCare() {
        // In eye-care mode the overlay view is shown and tinted with the eye-care color; otherwise
        // it is removed from layout with GONE.
        if (FlowHelper.isEyeCare(mContext)) {
            mFlowFilterEyeView.visibility = View.VISIBLE
            mFlowFilterEyeView.setBackgroundColor(FlowHelper.getEyeCareColor())
        } else {
            mFlowFilterEyeView.visibility = View.GONE
        }
    }

    fun setOnItemClickListener(listener: (Boolean) -> Unit) {
        this@FilterChatMessagePopup.mOnItemClickListener = listener
    }

    /**
     * 展示过滤窗口
     */
    fun showFilterPopup(view: View?) {
        // The overlay is updated after showing, so the check is made each time the popup opens.
        this@FilterChatMessagePopup.showAsDropDown(view)
        setEyeCare()
    }

    /**
     * 展示过滤窗口
     */
    fun showFilterPopup(parent: View, gravity: Int, x: Int, y: Int) {
        this@FilterChatMessagePopup.showAtLocation(parent, gravity, x, y)
        setEyeCare()
    }
}
