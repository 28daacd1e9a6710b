/*
 * Displays one service card row with a title, content and optional tag; bind stores the three
 * strings and updateViews copies them into the inflated layout.
 */
package com.valdenix.course.ui.view.videobff.servicecard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.valdenix.course.databinding.VideoDetailServiceCardItemLayoutBinding

class ServiceCardItemView@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val binding = VideoDetailServiceCardItemLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    var title: String? = null
    var content: String? = null
    var tag: String? = null
    private fun updateViews() {
        // A null or empty tag leaves the tag view at whatever visibility it already has.
        if (!tag.isNullOrEmpty()) {
            with(binding){
                // Inside with(binding), tag names the layout's tag view, so the string property is
                // reached through this@ServiceCardItemView.
                tag.visibility  = View.VISIBLE
                tag.text = this@ServiceCardItemView.tag
            }
        }
        binding.tvTitle.text = title
        binding.tvContent.text = content
    }
    fun bind(title: String, tag: String?, content: String) {
        this.title = title
        this.tag = tag
        this.content = content
        updateViews()
    }

}
