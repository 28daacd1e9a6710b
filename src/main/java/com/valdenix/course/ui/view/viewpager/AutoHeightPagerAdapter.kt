package com.valdenix.course.ui.view.viewpager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages are ready-made views, one a page; the pager asks [getView] for a page to size itself to it.
 */
class AutoHeightPagerAdapter : PagerAdapter(), AutoHeightPager {

    private val views = mutableListOf<View>()

    /**
     * Replaces all pages with [list], in its order.
     */
    fun setViews(list: List<View>) {
        views.clear()
        views.addAll(list)
        notifyDataSetChanged()
    }

    override fun getView(position: Int): View? = views.getOrNull(position)

    override fun getCount(): Int = views.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position]
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    // Pages that are no longer in the list are dropped when the data changes.
    override fun getItemPosition(`object`: Any): Int {
        val index = views.indexOf(`object`)
        return if (index >= 0) index else POSITION_NONE
    }
}
