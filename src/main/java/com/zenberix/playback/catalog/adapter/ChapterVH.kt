/*
 * Binds a parent chapter row, showing only the chapter title.
 */
package com.zenberix.playback.catalog.adapter

import android.widget.TextView

import com.valravia.android.zenberix_basesdk.base.BaseViewHolder
import com.zenberix.playback.catalog.model.IChapter
import com.zenberix.playback.ui.R

import android.view.View

/**
 * 父章节
 */
class ChapterVH(v: View?) : BaseViewHolder<IChapter>(v) {

    val tvTitle = findViewById(R.id.chapter_item_title) as TextView?
    override fun bind(t: IChapter?, position: Int) {
        super.bind(t, position)
        // 取消监听
        mListener = null
        tvTitle?.text = t?.title
    }
}
