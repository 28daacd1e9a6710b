/*
 * Generic base for lesson card views. It keeps the last bound state so subclass click handlers can
 * read it.
 */
package com.valdenix.study2.ui.view.flash

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.study2.data.FlashLessonBaseUIState

open class FlashLessonBaseView<T : FlashLessonBaseUIState> constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Null until the first `bind`.
     */
    protected var currentData: T? = null
    var hasTasks: Boolean = false
    /**
     * Starts at -1 and is passed by subclasses to click callbacks.
     */
    var bindingAdapterPosition: Int = -1

    init {
        // Fills the parent's width and wraps its height.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    @CallSuper
    open fun bind(data: T) {
        this.currentData = data
    }

}
