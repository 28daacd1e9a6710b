/*
 * Feeds banner cards to a horizontal RecyclerView. With two or more cards it reports Int.MAX_VALUE
 * items, so positions wrap endlessly around the list. Each holder wraps one full-size
 * TopicItemBannerView built with the subject id.
 */
package com.valdenix.course.ui.view.bff.topicBanner

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.coursedata.api.model.ClockInChallengeCard

class CarouselAdapter(
    val list: List<ClockInChallengeCard>,
    val subjectId: Int
) : RecyclerView.Adapter<CarouselAdapter.CarouselViewHolder>() {

    override fun getItemCount(): Int {
        return if (list.size > 1) {
            Int.MAX_VALUE
        } else {
            list.size
        }
    }

    class CarouselViewHolder(private val bannerView: TopicItemBannerView) : RecyclerView.ViewHolder(bannerView) {
        val view: TopicItemBannerView
            get() = bannerView
    }

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        // The position is reduced modulo the list size. For example, with 3 cards position
        // 1073741823 maps to index 0.
        var pos = position % list.size
        if (pos < 0 || pos >= list.size) return
        val cardItem = list[pos]
        holder.view.bindData(cardItem, pos)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        val view = TopicItemBannerView(parent.context, subjectId = subjectId)
        view.layoutParams = ViewGroup.LayoutParams(-1, -1)
        return CarouselViewHolder(view)
    }
}
