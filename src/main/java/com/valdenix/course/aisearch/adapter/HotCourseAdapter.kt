/*
 * Binds a list of HotCourseItemModel into course cards. Each card shows a tag image, a cover, a
 * title, the enrollment text, an optional course tag and teacher line, and a price area chosen by
 * parsing the price. Tapping a card logs a click event with the hot-courses module code and the
 * historical value, then opens the course detail through JumpToDetailManagerForAISearch. A
 * timestamp stored in the card view's tag drops taps that come within 600 ms of the last accepted
 * one. The historical value is passed from the adapter into every holder it creates.
 */
package com.valdenix.course.aisearch.adapter

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.R
import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.api.model.HotCourseItemModel
import com.valdenix.course.aisearch.statistic.eventAISearchCardClick
import com.valdenix.course.aisearch.utils.JumpToDetailManagerForAISearch
import com.valdenix.course.databinding.HotCourseAdapterLayoutBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.gtui.utils.loadImageDrawable

class HotCourseAdapter(
    private val context: Context,
    private val courseList: List<HotCourseItemModel>,
    private val historical: Int
) : RecyclerView.Adapter<HotCourseAdapter.HotCourseViewHolder>() {
    override fun getItemCount(): Int {
        return courseList.size
    }

    override fun onBindViewHolder(holder: HotCourseViewHolder, position: Int) {
        holder.bind(courseList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotCourseViewHolder {
        val binding = HotCourseAdapterLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return HotCourseViewHolder(binding, historical)
    }

    class HotCourseViewHolder(
        private val binding: HotCourseAdapterLayoutBinding,
        private val historical: Int
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(hotCourseItemModel: HotCourseItemModel) {
            // The tag image is cleared, then requested at 37×16 dp and is only set when the load
            // returns a drawable.
            binding.topTag.setImageDrawable(null)
            hotCourseItemModel.idxUrl.loadImageDrawable(
                binding.root.context,
                37.getDp(),
                16.getDp()
            ) { drawable ->
                drawable?.let {
                    binding.topTag.setImageDrawable(it)
                }
            }
            // The cover is requested at 136×102 dp with the default cover as placeholder. A null
            // drawable in the callback falls back to the default resource, so a recycled card
            // shows the default cover rather than another course's cover.
            hotCourseItemModel.coverUrl.loadImageDrawable(
                binding.root.context,
                136.getDp(),
                102.getDp(),
                R.drawable.ai_search_course_default_cover
            ) { drawable ->
                drawable?.let {
                    binding.cover.setImageDrawable(it)
                } ?: binding.cover.setImageResource(R.drawable.ai_search_course_default_cover)
            }
            binding.title.text = hotCourseItemModel.title
            binding.careCounts.text = hotCourseItemModel.enrollInfoDisplay

            // isNotEmpty().not() means the tag is empty. Both branches set visibility explicitly
            // because recycled holders may carry the state of a previous item.
            if (hotCourseItemModel.courseTag.isNotEmpty().not()) {
                binding.courseTag.gone()
            } else {
                binding.courseTag.visible()
                binding.courseTag.text = hotCourseItemModel.courseTag
            }
            if (hotCourseItemModel.teacherListDisplay.isNotEmpty().not()) {
                binding.teacherDisplay.gone()
            } else {
                binding.teacherDisplay.visible()
                binding.teacherDisplay.text = hotCourseItemModel.teacherListDisplay
            }
            try {
                // The price string is parsed as a number. "0" or "0.00" selects the free layout,
                // which shows priceDisplay in priceFree. "29.9" selects the paid layout with the
                // left price label.
                if (hotCourseItemModel.price.toDouble() == 0.0) {
                    binding.tvPriceLeft.gone()
                    binding.price.gone()
                    binding.priceFree.visible()
                    binding.priceFree.text = hotCourseItemModel.priceDisplay
                } else {
                    binding.tvPriceLeft.visible()
                    binding.priceFree.gone()
                    binding.price.visible()
                    binding.price.text = hotCourseItemModel.priceDisplay
                }
            } catch (e: Exception) {
                e.printStackTrace()
                binding.tvPriceLeft.gone()
                binding.price.gone()
                binding.priceFree.gone()
            }
            binding.root.setOnClickListener {
                // The tag holds the elapsedRealtime of the last accepted tap, and a missing tag
                // counts as 0, so the first tap always passes. For example, with the last accepted
                // tap at 10,000 ms, a tap at 10,500 gives 500 and is ignored, while a tap at
                // 10,700 gives 700 and is accepted.
                if ((SystemClock.elapsedRealtime() - ((it.getTag(com.callaria.superclass.ktx.R.id.fastClickKey) ?: 0L) as Long)) > 600L) {
                    // The event carries the hot-courses module code, the historical value, null,
                    // and the course's clazzId.
                    eventAISearchCardClick(AISearchModuleCodeEnum.CARD_CODE_HOT_COURSES.moduleCode, historical, null, hotCourseItemModel.clazzId)
                    JumpToDetailManagerForAISearch.jumpToDetail(
                        binding.root.context,
                        hotCourseItemModel.clazzId,
                        hotCourseItemModel.courseType,
                        "tj234786236961694720z",
                        "5311152778602496",
                        4
                    )
                    // The timestamp is written only after an accepted tap, so ignored taps do not
                    // extend the 600 ms window.
                    it.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }
}
