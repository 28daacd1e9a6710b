/*
 * Shows recommended course cards in a RecyclerView, each one a SeriesCardView. Item identity comes
 * from recommendDiff. New holders come only from RecommendVH.from, which sets each card's
 * statistic parameters once from the adapter's pageInfo. On each bind, the position and both
 * sources go into a new CourseCardUiState.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.coursecard.data.CourseCardUiState
import com.valdenix.coursecard.ui.view.SeriesCardView
import com.valdenix.coursedata.api.model.RecommendCardData
import com.valdenix.coursedata.api.util.getRealDetailSource
import com.valdenix.coursedata.api.util.getRealEnrollSource

class RecommendAdapter(private val pageInfo: CMSPageInfo) :
    ListAdapter<RecommendCardData, RecommendAdapter.RecommendVH>(recommendDiff) {

    override fun onBindViewHolder(holder: RecommendVH, position: Int) {
        holder.bind(getItem(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendVH {
        return RecommendVH.from(parent, pageInfo)
    }

    /**
     * The constructor is private, so holders are only built through from, which sets up the card
     * first.
     */
    class RecommendVH private constructor(private val cardView: SeriesCardView) : RecyclerView.ViewHolder(cardView) {

        /**
         * The position passed here is the adapter position at bind time, so cards shifted by a
         * list update carry their new position only once they are bound again.
         */
        fun bind(cardData: RecommendCardData, position: Int) {
            cardView.bind(
                CourseCardUiState(
                    position,
                    cardData.getRealEnrollSource(),
                    cardData.getRealDetailSource(),
                    cardData.cardData.course
                )
            )
        }

        companion object {

            fun from(parent: ViewGroup, pageInfo: CMSPageInfo): RecommendVH {
                val cardView = SeriesCardView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Sends the page type, an empty page_id, the subject ids in List.toString form
                    // (for example "[1, 2]"), an empty value and the fixed template name; these
                    // are fixed for the card's lifetime.
                    setStatisticParam(
                        mapOf(
                            "page" to pageInfo.pageType.toString(),
                            "page_id" to ""
                        ),
                        pageInfo.subjects.map { it.subjectId }.toString(),
                        "",
                        "recommendTemplate"
                    )
                }
                return RecommendVH(cardView)
            }
        }
    }

}
