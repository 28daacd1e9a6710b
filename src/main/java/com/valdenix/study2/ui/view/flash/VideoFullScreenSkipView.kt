/*
 * Builds, in code, a small white "skip" label on a tinted rounded background for a full-screen
 * video player. It starts hidden and, once attached under a ConstraintLayout, pins itself to the
 * parent's bottom-end corner. As an IComponentEvent it shows or hides itself on event 1013. Its
 * destroy and bindStateGetter are empty.
 */
package com.valdenix.study2.ui.view.flash

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.valdenix.study2.R
import com.callaria.superclass.base.extensions.getCompatColor
import com.callaria.superclass.base.extensions.getCompatDrawable
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.component.impl.IComponentEvent
import com.callaria.superclass.listeners.PlayerStatusGetter

class VideoFullScreenSkipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), IComponentEvent {

    init {
        // Wrap-content ConstraintLayout params exist before the view is added, so the parent
        // accepts it without generating its own params.
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        setPadding(12.getDp(), 6.getDp(), 12.getDp(), 6.getDp())
        // ConstraintSet addresses views by id, so without a generated id the constraints below
        // could not target this view.
        id = View.generateViewId()
        val drawable = context.getCompatDrawable(R.drawable.study2_speak_recite_text_size_bg)
        drawable?.setTint(context.getCompatColor(R.color.color_33FFFFFF))
        background = drawable
        text = context.getString(R.string.study2_flash_video_skip)

        setTextColor(Color.WHITE)
        textSize = 12f

        // Stays hidden until an event 1013 asks for it.
        visible(false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? ConstraintLayout)?.apply {
            val constraintSet = ConstraintSet()
            // Cloning copies the parent's current constraints, so applyTo keeps the other children
            // in place. A parent that is not a ConstraintLayout skips positioning entirely.
            constraintSet.clone(this)
            // 创建约束
            constraintSet.connect(this@VideoFullScreenSkipView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 44.getDp())
            constraintSet.connect(this@VideoFullScreenSkipView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 107.getDp())
            // 应用新约束
            constraintSet.applyTo(this)
        }
    }

    override fun onComponentEvent(eventCode: Int, bundle: Bundle) {
        if (eventCode == 1013) {
            // Shown only when int_data is 0. Bundle.getInt returns 0 for a missing key, so an
            // event without int_data also shows the label, while int_data 1 hides it.
            visible(bundle.getInt("int_data") == 0)
        }
    }

    override fun destroy() {

    }

    override fun bindStateGetter(stateGetter: PlayerStatusGetter) {

    }
}
