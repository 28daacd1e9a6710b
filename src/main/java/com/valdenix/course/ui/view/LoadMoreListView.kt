/*
 * An otherwise empty ConstraintLayout whose binding is created lazily. It inflates the search edit
 * layout into this view the first time binding is read.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.databinding.ViewSearchEditViewV2Binding

class LoadMoreListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by lazy {
        ViewSearchEditViewV2Binding.inflate(LayoutInflater.from(context), this)
    }

}
