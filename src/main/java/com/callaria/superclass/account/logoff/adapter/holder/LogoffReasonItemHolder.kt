/*
 * Binds one selectable logoff reason row: a text label, a selected or unselected icon, and a
 * free-text input that appears only when the item is of type 2 and checked. The input's tag holds
 * the row position, and the holder's LogoffTextWatcher reads that tag on each edit to report the
 * typed text over EventBus. A touch listener keeps the parent from taking gestures that start on
 * the input.
 */
package com.callaria.superclass.account.logoff.adapter.holder

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.callaria.superclass.account.R
import com.callaria.superclass.account.logoff.bean.LogoffReasonItemBean
import com.callaria.superclass.ui.widget.list.BaseViewHolder

class LogoffReasonItemHolder(view: View) : BaseViewHolder<LogoffReasonItemBean>(view) {

    private val reasonText: TextView = view.findViewById(R.id.tv_item_reason)

    private val otherReasonInput: EditText = view.findViewById(R.id.et_other_reason_input)
    private val reasonIcon = view.findViewById<ImageView>(R.id.iv_item_reason)

    /**
     * Created once per holder and reused on every bind.
     */
    private val otherReasonWatcher = LogoffTextWatcher(this)

    // 自定义理由输入框
    val mEtOtherReason: EditText
        get() = otherReasonInput

    override fun bind(item: LogoffReasonItemBean?, position: Int) {
        super.bind(item, position)

        (item ?: return).run {

            // type 为 2 且选中时，显示并配置输入框
            if (type == 2 && this.checked) {
                otherReasonInput.visibility = View.VISIBLE
                // Recycled holders get their new position here, so typed text is reported for the
                // row now bound.
                otherReasonInput.tag = position
                // Removing first keeps a rebind from registering the same watcher twice.
                otherReasonInput.removeTextChangedListener(otherReasonWatcher)
                otherReasonInput.addTextChangedListener(otherReasonWatcher)
                otherReasonInput.setOnTouchListener(touchListener)
            } else {
                otherReasonInput.visibility = View.GONE
            }

            reasonText.text = text ?: ""
            reasonText.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            reasonIcon.setImageResource(if (this.checked) R.drawable.ic_select else R.drawable.ic_unselect)
        }
    }

    private val touchListener = View.OnTouchListener { view, event ->
        onReasonTouch(view, event)
    }

    private fun onReasonTouch(view: View, event: MotionEvent): Boolean {

        if (event.action == MotionEvent.ACTION_DOWN) {
            // While pressed, the parent may not intercept the gesture, so the input can scroll its
            // own text; ACTION_UP releases it.
            view.parent.requestDisallowInterceptTouchEvent(true)
        } else if (MotionEvent.ACTION_UP == event.action) {
            view.parent.requestDisallowInterceptTouchEvent(false)
        }
        // Returning false leaves the event to the EditText's normal handling.
        return false
    }
}
