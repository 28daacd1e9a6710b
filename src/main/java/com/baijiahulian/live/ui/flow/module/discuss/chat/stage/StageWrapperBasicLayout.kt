/*
 * Frames a stage slot with a placeholder showing an empty-state icon, filling the parent at a 4:3
 * ratio. Subclasses may supply a stage layout, which is added above it at wrap-content size.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baijiahulian.live.ui.R

open class StageWrapperBasicLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    val emptyFL: FrameLayout
    var stageLayout: StageBasicLayout? = null

    init {
        emptyFL = FrameLayout(context).apply {
            setBackgroundResource(R.drawable.shape_stage_empty_bg)
            val emptyIV = AppCompatImageView(context).apply {
                setImageResource(R.drawable.flow_icon_stage_empty)
            }
            addView(emptyIV, FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            })
        }
        // A size of 0 with all four edges constrained lets the constraints set the size, and the
        // ratio fits the largest 4:3 box; for example, a 400x400 parent gives 400x300.
        addView(emptyFL, LayoutParams(0,0).apply {
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            dimensionRatio = DIMENSION_RATIO
        })

        // This call runs from the base class init, before subclass properties are initialised, so
        // overrides must not depend on subclass state.
        stageLayout = generateStageLayout()
        stageLayout?.let {
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
    }

    companion object {
        private const val DIMENSION_RATIO = "4:3"
    }

    open fun generateStageLayout(): StageBasicLayout? {
        return null
    }

}
