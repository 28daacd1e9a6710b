/*
 * A tab view that inflates its layout into itself, puts the same title in two text views, and
 * swaps which one shows, along with the underline, through select and unSelect.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.valdenix.course.databinding.SearchTabViewBinding
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible

/**
 * With JvmOverloads, XML inflation can use the context-and-attrs constructors, but title,
 * moduleCode and position then keep their defaults, so the title is empty.
 */
class CustomSearchTabView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val title: String = "",
    val moduleCode: String = "",
    val position: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this with true attaches the inflated layout as the frame's child.
     */
    val binding: SearchTabViewBinding = SearchTabViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.selectText.text = title
        binding.unSelectText.text = title
    }

    fun select() {
        binding.viewLine.visible()
        binding.selectText.visible()
        binding.unSelectText.invisible()
    }

    /**
     * Until select or unSelect is first called, visibility is whatever the layout declares.
     */
    fun unSelect() {
        binding.viewLine.invisible()
        binding.selectText.invisible()
        binding.unSelectText.visible()
    }
}
