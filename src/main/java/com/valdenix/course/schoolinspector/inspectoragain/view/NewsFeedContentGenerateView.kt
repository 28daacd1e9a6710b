/*
 * A scroll view that inflates its own layout into itself and shows a dated entry: day, month and
 * week labels above a Markdown body rendered by a Markwon instance.
 */
package com.valdenix.course.schoolinspector.inspectoragain.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ScrollView
import com.valdenix.course.aisearch.MarkwonGetter
import com.valdenix.course.databinding.NewsContentWrapViewLayoutBinding

class NewsFeedContentGenerateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {
    private val binding: NewsContentWrapViewLayoutBinding = NewsContentWrapViewLayoutBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Returns the inner scroll view from the inflated layout, not this outer one.
     */
    val contentView: ScrollView
        get() = binding.slRoot

    fun setContent(content: String, day: String, month: String, week: String) {
        binding.tvDay.text = day
        binding.tvMonth.text = month
        binding.tvWeek.text = week
        MarkwonGetter.getMarkwonInstance(context).setMarkdown(binding.tvContent, content)
    }

    /**
     * Reads back the rendered text, not the Markdown source.
     */
    fun getText(): String = binding.tvContent.text.toString()
}
