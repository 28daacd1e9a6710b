/*
 * Header view that inflates its layout into itself and sets the title to the app name string;
 * clipChildren is turned off so that children may draw beyond this layout's bounds.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.R
import com.valdenix.course.databinding.SimpleHeaderLayoutBinding

class SimpleHeader @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SimpleHeaderLayoutBinding.inflate(LayoutInflater.from(context), this)

    init {
        clipChildren = false
        initView()
    }

    private fun initView() {
        binding.headerTitle.text = context.getString(R.string.app_name)
    }
}
