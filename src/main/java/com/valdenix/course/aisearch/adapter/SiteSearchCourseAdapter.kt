/*
 * Shows a list of hot-course cards in a RecyclerView, each with a fixed-size cover, a title,
 * enrolment text, an optional tag and teacher line, and a price. The adapter works out the card
 * and cover sizes once, from the first parent it inflates into. It passes those sizes, together
 * with the current isAISiteSearchCase flag, to every holder it creates. Each holder loads its
 * cover through Glide, reports exposure and click statistics, and then opens the course detail.
 * Recycling a holder cancels its pending cover load.
 */
package com.valdenix.course.aisearch.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.valdenix.course.R
import com.valdenix.course.aisearch.api.model.HotCourseItemModel
import com.valdenix.course.aisearch.sitesearch.AISiteSearchActivity
import com.valdenix.course.aisearch.statistic.eventAISearchCardClick
import com.valdenix.course.aisearch.statistic.eventAISiteSearchPageCardItemShow
import com.valdenix.course.aisearch.statistic.eventAISiteSearchPageItemClick
import com.valdenix.course.aisearch.utils.JumpToDetailManagerForAISearch
import com.valdenix.course.databinding.SiteSearchHotCourseAdapterLayoutBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.expose.ExposeLogic
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder
import com.callaria.superclass.ktx.R as KtxR

class SiteSearchCourseAdapter: BaseRecyclerViewAdapter<HotCourseItemModel>() {
    /**
     * The three sizes below are filled together on the first onCreateViewHolder call and then
     * kept, guarded by dimensionsReady.
     */
    private var cachedItemHeight: Int = 0
    private var imageWidth: Int = 0
    private var imageHeight: Int = 0
    private var inAISiteSearchActivity: Boolean = false
    private var dimensionsReady: Boolean = false
    /**
     * Read only when a holder is created, so changing it later leaves holders that already exist
     * with the old value.
     */
    var isAISiteSearchCase = false
    fun appendData(data: List<HotCourseItemModel>) {
        // Inserted after the rows shown; the old last row is redrawn.
        notifyDataAdd(data)
    }

    fun refreshAll(data: List<HotCourseItemModel>) {
        list.clear()
        list.addAll(data.toMutableList())
        // Replaces the whole content and reports every new row as inserted starting at position 0.
        notifyItemRangeInserted(0, list.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<HotCourseItemModel> {
        // Sizes come from the first parent only: inside AISiteSearchActivity a card is 116 high
        // with a 144 by 108 cover, and anywhere else it is 110 high with a 136 by 102 cover, all
        // through getDp. A later parent in another context reuses whatever was picked first.
        if (!dimensionsReady) {
            inAISiteSearchActivity = parent.context is AISiteSearchActivity
            cachedItemHeight = if (inAISiteSearchActivity) 116.getDp() else 110.getDp()
            imageWidth = if (inAISiteSearchActivity) 144.getDp() else 136.getDp()
            imageHeight = if (inAISiteSearchActivity) 108.getDp() else 102.getDp()
            dimensionsReady = true
        }

        val binding = SiteSearchHotCourseAdapterLayoutBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return HotCourseViewHolder(binding, isAISiteSearchCase, imageWidth, imageHeight, cachedItemHeight)
    }

    override fun onViewRecycled(holder: BaseViewHolder<HotCourseItemModel>) {
        super.onViewRecycled(holder)
        if (holder is HotCourseViewHolder) {
            // Cancelling the load here keeps a late cover from landing in a view that is about to
            // show another course.
            holder.clearImageRequest()
        }
    }

    class HotCourseViewHolder(
        val binding: SiteSearchHotCourseAdapterLayoutBinding,
        private val aiSiteSearchCase: Boolean,
        private val imageWidth: Int,
        private val imageHeight: Int,
        cachedItemHeight: Int
    ) : BaseViewHolder<HotCourseItemModel>(binding.root, true) {

        /**
         * Kept as a field so the exposure callback reads the course bound at the time it fires,
         * not the one present at construction.
         */
        private var item: HotCourseItemModel? = null
        /**
         * The URL whose load last targeted the cover; bind compares against it to decide whether
         * to cancel the old request.
         */
        private var coverUrl: String? = null

        init {
            ExposeLogic(binding.root) {
                val model = item
                // Nothing is reported before the first bind, after a null bind, or when the holder
                // was built outside the site-search case.
                if (model != null && aiSiteSearchCase) {
                    eventAISiteSearchPageCardItemShow(
                        model.clazzId,
                        slotSource = model.slotSource
                    )
                }
            }
            // 设置固定高度
            binding.root.updateLayoutParams {
                height = cachedItemHeight
            }

            // 设置固定尺寸的封面图
            binding.coverContainer.updateLayoutParams {
                width = imageWidth
                height = imageHeight
            }
        }

        fun clearImageRequest() {
            Glide.with(binding.root.context).clear(binding.cover)
            // Resetting it makes the next bind treat any URL as new.
            coverUrl = null
        }

        override fun bind(course: HotCourseItemModel?, position: Int) {
            super.bind(course, position)
            // Stored before the null check so that a null course also clears what the exposure
            // callback sees.
            item = course
            if (course == null) return

            // 封面地址变化时清除旧的加载请求
            if (coverUrl != course.coverUrl) {
                Glide.with(binding.root.context).clear(binding.cover)
                coverUrl = course.coverUrl
            }

            // 封面加载
            if (course.coverUrl.isNotEmpty()) {
                // Decodes at the cover's own size and caches on disk; the default cover shows
                // while loading and on failure.
                val options = RequestOptions()
                    .override(imageWidth, imageHeight)  // 限制加载尺寸
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ai_search_course_default_cover)
                    .error(R.drawable.ai_search_course_default_cover)
                Glide.with(binding.root.context)
                    .load(course.coverUrl)
                    .apply(options)
                    .into(binding.cover)
            } else {
                // Set directly because no Glide request runs for an empty URL.
                binding.cover.setImageResource(R.drawable.ai_search_course_default_cover)
            }

            binding.title.text = course.title
            binding.careCounts.text = course.enrollInfoDisplay

            // 标签处理
            if (course.courseTag.isNotEmpty()) {
                binding.courseTag.visible()
                binding.courseTag.text = course.courseTag
            } else {
                binding.courseTag.gone()
            }

            // 教师列表
            if (course.teacherListDisplay.isNotEmpty()) {
                binding.teacherDisplay.visible()
                binding.teacherDisplay.text = course.teacherListDisplay
            } else {
                binding.teacherDisplay.gone()
            }

            // 价格显示
            try {
                // Example: a price of 0 shows only the free label, while 19.9 shows the prefix and
                // the normal price label; both use priceDisplay as their text.
                if (course.price.toDouble() == 0.0) {
                    binding.tvPriceLeft.gone()
                    binding.price.gone()
                    binding.priceFree.visible()
                    binding.priceFree.text = course.priceDisplay
                } else {
                    binding.tvPriceLeft.visible()
                    binding.priceFree.gone()
                    binding.price.visible()
                    binding.price.text = course.priceDisplay
                }
            } catch (e: Exception) {
                // If converting the price fails, all three price views stay hidden rather than
                // keeping a value from an earlier bind.
                e.printStackTrace()
                binding.tvPriceLeft.gone()
                binding.price.gone()
                binding.priceFree.gone()
            }

            // 点击事件，600ms 内的重复点击被忽略
            binding.root.setOnClickListener { view ->
                val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                // The tag holds the time of the last accepted click, or 0 when unset. Example:
                // after a click accepted at 10000 ms, a click at 10400 is dropped and one at 10700
                // goes through.
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    val clickItemWrapper = course.clickItemWrapper
                    // With a wrapper that is not an AI card, neither statistic below is sent, but
                    // the jump still happens.
                    if (clickItemWrapper != null && clickItemWrapper.aiCardCase){
                        eventAISearchCardClick(
                            clickItemWrapper.cardType,
                            clickItemWrapper.ishistorical,
                            clazzNumber = course.clazzId,
                            slotSource = course.slotSource
                        )
                    }
                    if (course.clickItemWrapper == null){
                        eventAISiteSearchPageItemClick(
                            course.clazzId,
                            slotSource = course.slotSource
                        )
                    }
                    // The fixed string, the number and 4 are passed through as they stand to the
                    // detail jump.
                    JumpToDetailManagerForAISearch.jumpToDetail(
                        binding.root.context,
                        course.clazzId,
                        course.courseType,
                        "tj234786236961694720z",
                        "5311152778602496",
                        4
                    )
                    // Stored on the view itself after the jump, so the window survives rebinding
                    // the same view.
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }
}
