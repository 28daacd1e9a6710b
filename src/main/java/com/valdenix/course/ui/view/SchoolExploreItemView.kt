/*
 * Shows one explore entry as a title plus a status view. Bold styling and layout size are fixed
 * once in init, and bind only swaps the text and the status visibility.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.databinding.SchoolExploreItemLayoutBinding
import com.valdenix.coursedata.api.model.SchoolExploreItemInfo
import com.callaria.superclass.base.extensions.fakeBold

class SchoolExploreItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: SchoolExploreItemLayoutBinding

    init {
        binding = SchoolExploreItemLayoutBinding.inflate(LayoutInflater.from(context), this)
        // The title and the status view get fakeBold with different values.
        binding.title.fakeBold(500)
        binding.ivStatus.fakeBold(400)
        // Width matches the parent and height wraps the content unless the parent adds this view
        // with params of its own.
        binding.root.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun bind(info: SchoolExploreItemInfo) {
        binding.title.text = info.title
        // GONE rather than INVISIBLE, so the status takes no space when newContent is false.
        binding.ivStatus.visibility = if (info.newContent) VISIBLE else GONE
    }
}
