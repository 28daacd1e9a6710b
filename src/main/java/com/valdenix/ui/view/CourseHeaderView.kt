/*
 * A header bar with a title and a right button. Button clicks go to the listener set through
 * setOnRightButtonClickListener. The title colour comes from a TabService looked up through
 * ARouter during construction. Setting showGuide to true posts showHeaderGuide so it runs after
 * layout, when the button's position and this view's width are known. The guide is added to the
 * root view only if the COURSE_HEADER_GUIDE record is not yet saved, and tapping the guide removes
 * it.
 */
package com.valdenix.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.ui.view.guide.isShowedGuide
import com.valdenix.ui.view.guide.saveShowedInSp
import com.callaria.superclass.router.service.TabService
import com.callaria.superclass.ui.databinding.LayoutCourseHeaderViewBinding

/**
 * Key under which the shown-once record for the header guide is saved.
 */
const val COURSE_HEADER_GUIDE = "course_header_guide"

class CourseHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RelativeLayout(context, attrs, defStyle) {

    private val binding = LayoutCourseHeaderViewBinding.inflate(LayoutInflater.from(context), this)

    private var onRightButtonClickListener: (() -> Unit)? = null

    var showGuide: Boolean = false
        set(value) {
            // Setting false removes no guide already shown; each true value posts another attempt,
            // which the saved record then blocks.
            if (value) {
                post { showHeaderGuide() }
            }
            field = value
        }

    init {
        binding.rightButton.setOnClickListener {
            onRightButtonClickListener?.invoke()
        }
        applyTitleColor()
    }

    private fun applyTitleColor() {
        val service: TabService = ARouter.getInstance().build("/tab/service").navigation(context) as TabService
        binding.title.setTextColor(service.homeTitleColor())
    }

    private fun showHeaderGuide() {
        // Already shown once, so nothing is added.
        if (isShowedGuide(COURSE_HEADER_GUIDE)) {
            return
        }
        val decorView = rootView as ViewGroup
        val guide = CourseHeaderGuide(context).apply {
            buttonView = binding.rightButton
            // The lower image's width is based on this header's width.
            screenWidth = this@CourseHeaderView.width
            // A tap anywhere on the overlay removes it from the root view.
            setOnClickListener { decorView.removeView(this) }
            initializeUi()
        }
        decorView.addView(
            guide,
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // Recorded right after adding, so later calls skip the guide even if it was never tapped.
        saveShowedInSp(COURSE_HEADER_GUIDE)
    }

    fun hideRightButton() {
        // GONE also releases the button's space in the layout.
        binding.rightButton.visibility = GONE
    }

    fun setOnRightButtonClickListener(clickListener: () -> Unit) {
        onRightButtonClickListener = clickListener
    }
}
