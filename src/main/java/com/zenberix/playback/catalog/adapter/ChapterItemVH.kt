/*
 * Fills a lesson row from its lessonInfo. The row and title are enabled only when playback is
 * ready, and the title is marked selected for the current lesson. The summary shows watch progress
 * or an unlock hint.
 */
package com.zenberix.playback.catalog.adapter

import android.view.View
import android.widget.TextView

import com.valravia.android.zenberix_basesdk.base.BaseViewHolder
import com.zenberix.playback.catalog.model.IChapter
import com.zenberix.playback.ui.R

/**
 * 章节子项
 */
class ChapterItemVH (v: View?) : BaseViewHolder<IChapter>(v){

    private val tvTitle = findViewById(R.id.chapter_subitem_tv_title) as TextView? // 章节子项标题
    private val tvSummary = findViewById(R.id.chapter_subitem_tv_summary) as TextView? // 观看进度或解锁提示

    override fun bind(t: IChapter?, position: Int) {
        super.bind(t, position)
        // A chapter without lessonInfo changes nothing, so a recycled row keeps its previous
        // content.
        t?.lessonInfo?.let {
            itemView.isEnabled = it.playbackReady
            tvTitle?.isSelected = it.isCurrent()
            tvTitle?.isEnabled = it.playbackReady
            tvTitle?.text = it.title

            if (it.playbackReady) {
                // For example, watchProgress 40 becomes "40%" inside the str_watch_progress
                // format.
                val progress = String.format(context.getString(R.string.str_watch_progress), "${it.watchProgress}%")
                tvSummary?.text = progress
            } else {
                tvSummary?.text = (context.getString(R.string.str_unlock))
            }
        }

    }

}
