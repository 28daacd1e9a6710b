/*
 * A title bar that switches a chat list between expanded and collapsed through one clickable area,
 * passing each decision to a ToggleExpandListener. The expanded flag changes only through
 * setChatExpandState. A click while collapsed asks the listener to expand with a dialog and leaves
 * the flag as it is, so the caller must set it to true afterwards. expandChatList and
 * resetExpandState reuse the same click path and skip its debounce.
 */
package com.valdenix.course.aisearch.tutor.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.databinding.TutorModeChatTitleViewBinding
import com.callaria.superclass.ktx.R

/**
 * description:辅导模式最大化或关闭列表
 */
class TutorModeChatTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = TutorModeChatTitleViewBinding.inflate(LayoutInflater.from(context), this)
    private var expanded = false
    private var toggleExpandListener: ToggleExpandListener? = null

    init {
        binding.llExpand.setOnClickListener {
            // The last accepted click time is stored as a tag on the view itself. With no tag yet
            // it counts as 0, so the first click passes once the device has been up for more than
            // 600 ms.
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            val currentTime = SystemClock.elapsedRealtime()
            // Clicks within 600 ms of the last accepted one are dropped. expandChatList and
            // resetExpandState clear the stamp first, so their performClick calls go through.
            if ((currentTime - lastClickTime) > 600) {
                if (expanded) {
                    setChatExpandState(false)
                    toggleExpandListener?.closeChatList()
                } else {
                    toggleExpandListener?.expandChatListWithDialog()
                }
                // The stamp is taken after the listener has run, so time spent in the callback
                // does not shorten the 600 ms window.
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    /**
     * 列表展开
     */
    fun expandChatList() {
        if (expanded.not()) {
            binding.llExpand.setTag(R.id.fastClickKey, null)
            binding.llExpand.performClick()
        }
    }

    /**
     * 重置展开状态
     */
    fun resetExpandState() {
        if (expanded) {
            binding.llExpand.setTag(R.id.fastClickKey, null)
            binding.llExpand.performClick()
        }
    }

    /**
     * 更改展开图标状态
     */
    fun setChatExpandState(isExpand: Boolean) {
        expanded = isExpand
        binding.ivExpandState.isSelected = isExpand
    }

    fun setToggleExpandListener(listener: ToggleExpandListener) {
        toggleExpandListener = listener
    }

    interface ToggleExpandListener {
        fun closeChatList()
        fun expandChatList()
        fun expandChatListWithDialog()
    }

}
