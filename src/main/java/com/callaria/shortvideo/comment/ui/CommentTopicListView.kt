/*
 * A flow layout that shows one TopicItemView for each topic tag and reports taps to one listener
 * along with the tag's list index. setTags rebuilds everything: it drops the old views and tags,
 * then adds a view for each new tag in order. The tags list is kept in step with the child views.
 * Taps that come too soon after the last handled tap on the same view are dropped.
 */
package com.callaria.shortvideo.comment.ui

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import com.callaria.shortvideo.api.model.Tag
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.widget.FlowLayout

/**
 * 话题列表
 */
internal class CommentTopicListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FlowLayout(context, attrs) {

    private val tags = mutableListOf<Tag>()

    private var onTagClickListener: OnTagClickListener? = null

    fun setOnTagClickListener(listener: OnTagClickListener?) {
        onTagClickListener = listener
    }

    /**
     * Keeps the tags list and the child views in the same order, so pos matches both.
     */
    private fun addTag(t: Tag, pos: Int) {
        tags.add(t)
        inflateTagView(t, pos)
    }

    private fun inflateTagView(t: Tag, pos: Int) {
        val v = TopicItemView(context).apply {
            setOnClickListener {
                // ignore clicks within 600 ms of the last handled one
                val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                val currTime = SystemClock.elapsedRealtime()
                // The first tap always passes, because a missing tag reads as 0. Example: a tap
                // handled at 1000 ms, then another at 1500 ms gives 500, which is dropped. A tap
                // at 1700 ms gives 700 and is handled.
                if (currTime - lastClickTime > 600L) {
                    onTagClickListener?.onTagClick(t, pos)
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }.apply {
            setTopic(t)
        }
        addView(v)
    }

    /**
     * Clearing first keeps old views and stale indices from mixing with the new list. An empty
     * list leaves the layout empty.
     */
    fun setTags(lists: List<Tag>) {
        removeAllViews()
        tags.clear()
        lists.forEachIndexed { index, tag ->
            addTag(tag, index)
        }
    }

    interface OnTagClickListener {
        fun onTagClick(topic: Tag, pos: Int)
    }
}
