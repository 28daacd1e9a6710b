/*
 * Shows one topic Tag by inflating its layout into this ConstraintLayout and writing the tag's
 * name to the text view each time setTopic is called.
 */
package com.callaria.shortvideo.comment.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaria.shortvideo.api.model.Tag
import com.callaria.shortvideo.databinding.ItemTopicLayoutBinding

class TopicItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: ItemTopicLayoutBinding = ItemTopicLayoutBinding.inflate(LayoutInflater.from(context), this)

    fun setTopic(topic: Tag) {
        binding.tvTopic.text = topic.tagName
    }
}
