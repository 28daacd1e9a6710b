/*
 * Pairs the pager view with its presenter. The view exposes grid size, page count, its Context and
 * notify calls in the style of RecyclerView, and the presenter supplies the mutable StudyItem
 * list.
 */
package com.baijiahulian.live.ui.study.videopager.pager

import android.content.Context
import com.baijiahulian.live.ui.base.BasePresenter
import com.baijiahulian.live.ui.base.BaseView

class VideoPagerContract {
    interface View : BaseView<Presenter> {
        fun notifyPagerInit()
        fun getCol(): Int
        fun getRow(): Int
        fun getPagerCount(): Int
        fun getContext(): Context
        fun notifyDataSetChanged()
        fun notifyItemChanged(position :Int)
        fun notifyItemInserted(position :Int)
        fun notifyItemRemoved(position :Int)

    }

    interface Presenter : BasePresenter {
        fun getStudyList(): MutableList<StudyItem>
    }
}
