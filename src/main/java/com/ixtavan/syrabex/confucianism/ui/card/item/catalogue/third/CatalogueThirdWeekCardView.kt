/*
 * Shows one week's card: inflating the layout adds a title and a list to this frame, and bindData
 * fills both from a week DTO. The list's layout manager sets its own size to the width offered by
 * the parent and the summed heights of every item, so the list can size to all its items.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.common_library.card.CardAdapter
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.catalogue.third.dto.CatalogueThirdWeekInfoDto

/**
 * 周组件
 */
class CatalogueThirdWeekCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    var title: AppCompatTextView
    private val recyclerView: RecyclerView
    private val adapter: CardAdapter

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_card_catalogue_third_week, this)
        title = findViewById(R.id.title)
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.layoutManager = object : LinearLayoutManager(context) {
            override fun onMeasure(
                recycler: RecyclerView.Recycler,
                state: RecyclerView.State,
                widthSpec: Int,
                heightSpec: Int
            ) {
                var width = 0
                var height = 0
                // Every item is measured against the parent's specs. Width takes the size in
                // widthSpec, which is the same on each pass, and height adds up item heights. For
                // example, items of 40, 60 and 50 px with a 720 px widthSpec give 720 by 150, and
                // an empty list gives 0 by 0.
                for (i in 0..state.itemCount - 1) {
                    // an item that fails to measure is skipped
                    try {
                        val measureView = recycler.getViewForPosition(i) ?: continue
                        measureChild(measureView, widthSpec, heightSpec)
                        val measuredWidth = View.MeasureSpec.getSize(widthSpec)
                        val measuredHeight = measureView.measuredHeight
                        width = if (width > measuredWidth) width else measuredWidth
                        height += measuredHeight
                    } catch (e: Exception) {
                    }
                }
                setMeasuredDimension(width, height)
                super.onMeasure(recycler, state, widthSpec, heightSpec)
            }
        }
        adapter = CardAdapter(context, null, null)
        recyclerView.adapter = adapter
    }

    fun bindData(dto: CatalogueThirdWeekInfoDto) {
        // The month and week names are joined with no separator between them.
        title.text = "${dto.monthName}${dto.weekName}"
        adapter.setData(dto.courseInfoList.toMutableList())
    }

}
