package com.baijiahulian.live.ui.flow.module.flexiblegroup.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.baijiahulian.live.ui.flow.module.flexiblegroup.view.GroupPageView

/**
 * Pages of the flexible group's member list: one GroupPageView a page, set as a whole.
 */
class GroupPagerAdapter : PagerAdapter() {

    var pageViews: List<GroupPageView> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount(): Int = pageViews.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = pageViews[position]
        (page.parent as? ViewGroup)?.removeView(page)
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    // Pages removed from the list are dropped by the pager on notifyDataSetChanged.
    override fun getItemPosition(obj: Any): Int {
        val index = pageViews.indexOf(obj)
        return if (index < 0) POSITION_NONE else index
    }
}
