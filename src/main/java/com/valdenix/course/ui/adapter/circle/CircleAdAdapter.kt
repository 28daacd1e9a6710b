/*
 * Binds a list of HomeAdInfo items to fixed-size CircleAdItemView cells. submitList replaces the
 * whole list and redraws every row. Each holder passes its item, a 1-based index and the adapter's
 * subjectId, position and adsoltId into the view's bind. Cell size is computed for every created
 * view from whether the device is a tablet.
 */
package com.valdenix.course.ui.adapter.circle

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.api.model.HomeAdInfo
import com.valdenix.course.ui.view.bff.circle.CircleAdItemView
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.utils.DisplayUtils

class CircleAdAdapter : RecyclerView.Adapter<CircleAdAdapter.ViewHolder>() {

    /**
     * Inner class, so bind reads subjectId, position and adsoltId from the adapter at bind time;
     * set them before items are bound.
     */
    inner class ViewHolder(private val context: Context, val view: CircleAdItemView) :
        RecyclerView.ViewHolder(view) {

        fun bind(adInfo: HomeAdInfo, position: Int) {
            (itemView as CircleAdItemView).bind(
                adInfo,
                context,
                position,
                subjectId,
                this@CircleAdAdapter.position,
                adsoltId,
            )
        }
    }

    private val items = mutableListOf<HomeAdInfo>()

    var subjectId = -1

    // 插入在首页中的位置
    var position = -1

    var adsoltId = ""

    override fun getItemCount(): Int {
        return items.size
    }


    fun submitList(newList: List<HomeAdInfo>) {
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The index handed to the view is 1-based: the first item gets 1.
        holder.bind(items[position], position + 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val (itemWidth, itemHeight) = getItemSize(parent.context)
        val adItemView = CircleAdItemView(parent.context)
        adItemView.layoutParams = RecyclerView.LayoutParams(itemWidth, itemHeight)
        return ViewHolder(parent.context, adItemView)
    }

    /**
     * 返回值 item.first 是宽， item.second 是高
     */
    private fun getItemSize(context: Context): Pair<Int, Int> {
        val itemWidth: Int
        val itemHeight: Int
        // Phones use a fixed 192×80 dp cell; tablets size the cell so 2.5 cells fit the screen
        // width.
        if (!DisplayUtils.isTablet(context)) {
            itemWidth = 192.getDp()
            itemHeight = 80.getDp()
        } else {
            val horizontalPadding = (12 + 3).getDp()
            val maxWidthCanUse = context.resources.displayMetrics.widthPixels - horizontalPadding
            // For example, a 1200 px screen at density 2 gives 1200 − 30 = 1170, then (1170 − 16)
            // / 2.5 = 461 px wide.
            itemWidth = ((maxWidthCanUse - 8.getDp()) / 2.5f).toInt()
            // Keeps the phone's 192:80 ratio, so 461 px wide gives 461 × 80 / 192 = 192 px high.
            itemHeight = (itemWidth * 80 / 192f).toInt()
        }
        return itemWidth to itemHeight
    }
}
