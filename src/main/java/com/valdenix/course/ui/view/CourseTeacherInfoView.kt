/*
 * Shows a teacher's avatar, name and role, with an optional bubble tip, and opens a detail link
 * when tapped. Each bind() call fills every field and installs a new click listener, replacing the
 * previous one. hideBubble() can later hide the tip without binding again.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.R
import com.valdenix.course.databinding.CourseTecherInfoLayoutBinding
import com.valdenix.course.util.SchemeUtil
import com.callaria.superclass.ui.utils.ImageRender

class CourseTeacherInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = CourseTecherInfoLayoutBinding.inflate(LayoutInflater.from(context), this)

    fun bind(avatarUrl: String, name: String, role: String, detailUrl: String, isShowBubble: Boolean = false, bubbleTxt: String = "", clickCallback: (()->Unit)? = null) {
        // The same default avatar drawable is passed for both image-resource arguments.
        ImageRender.getInstance().setImage(binding.teacherAvatar, avatarUrl, R.drawable.defaultavatar_default, R.drawable.defaultavatar_default)
        binding.run {
            teacherName.text = name
            this.teacherRole.text = role
        }
        if (isShowBubble) {
            binding.bubbleTip.run {
                text = bubbleTxt
                visibility = View.VISIBLE
            }
        } else {
            binding.bubbleTip.visibility = View.GONE
        }
        setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // The time of the last accepted click is kept as a tag on the clicked view. A
                // missing tag reads as 0L, so the first click always passes.
                val lastClickValue = v?.getTag(com.callaria.superclass.ktx.R.id.fastClickKey) ?: 0L
                val lastClickTimeStamp = lastClickValue as Long
                // Clicks within 600ms of the last accepted one are dropped. For example, after a
                // click is accepted at 10,000ms, a click at 10,400 is ignored and one at 10,700
                // goes through.
                if (SystemClock.elapsedRealtime() - lastClickTimeStamp > 600) {
                    SchemeUtil.jump(context, detailUrl)
                    clickCallback?.invoke()
                    // The timestamp is recorded only for accepted clicks, after the jump and the
                    // callback.
                    v?.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        })
    }

    fun hideBubble() {
        binding.bubbleTip.visibility = View.GONE
    }
}
