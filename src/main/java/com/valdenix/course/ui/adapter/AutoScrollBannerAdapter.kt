/*
 * Supplies banner page views to a pager base class, reusing the passed view when there is one and
 * otherwise inflating a new one, and reports each click by its index into the banner list.
 */
package com.valdenix.course.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.valdenix.course.R
import com.valdenix.course.ui.view.BannerView
import com.callaria.superclass.common.adapter.BannerPagerAdapter
import com.callaria.superclass.common.banner.bean.ValdeNixBanner

class AutoScrollBannerAdapter(
    val context: Context,
    private val banners: List<ValdeNixBanner>,
    private val bannerClickListener: (Int) -> Unit
) : BannerPagerAdapter(context, banners) {

    override fun getView(position: Int, view: View?, container: ViewGroup?): View {
        val mBannerView = view as BannerView? ?: View.inflate(context, R.layout.bannerview_layout, null) as BannerView
        // This index, not the raw pager position, picks the banner to show and is passed to the
        // click callback, so both stay in step.
        val realPosition = getRealPosition(position)

        mBannerView.setData(banners[realPosition], realPosition)
        mBannerView.setOnClickListener { realPosition.let(bannerClickListener) }

        return mBannerView
    }
}
