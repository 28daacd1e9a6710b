/*
 * Shows teacher cards (avatar, name, extra message) and, on a card click, opens the item's links
 * and logs one of two click events. The adapter builds each HotTeachersViewHolder with the current
 * isAISiteSearchCase value. The holder keeps the bound item in model, so the exposure callback set
 * up in init can log a card-show event for whatever item is bound. Clicks are throttled per row
 * view through a timestamp stored in the view's tags.
 */
package com.valdenix.course.aisearch.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.valdenix.course.aisearch.api.AISearchApiUtils
import com.valdenix.course.aisearch.api.model.HotTeacherItemModel
import com.valdenix.course.aisearch.statistic.eventAISearchCardClick
import com.valdenix.course.aisearch.statistic.eventAISiteSearchPageCardItemShow
import com.valdenix.course.aisearch.statistic.eventAISiteSearchPageItemClick
import com.valdenix.course.databinding.SiteSearchHotTeachersAdapterLayoutBinding
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.Router
import com.callaria.superclass.ui.expose.ExposeLogic
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder

class SiteSearchTeacherAdapter : BaseRecyclerViewAdapter<HotTeacherItemModel>() {
    /**
     * Read only when a holder is created, so it must be set before rows are first created; holders
     * made earlier keep the old value.
     */
    var isAISiteSearchCase = false
    fun appendData(data: List<HotTeacherItemModel>) {
        // Inserted after the rows shown; the old last row is redrawn.
        notifyDataAdd(data)
    }

    /**
     * Empties the backing list, copies in the new items, and reports the whole new range as
     * inserted starting at position 0.
     */
    fun refreshAll(data: List<HotTeacherItemModel>) {
        list.clear()
        list.addAll(data.toMutableList())
        notifyItemRangeInserted(0, list.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<HotTeacherItemModel> {
        val binding = SiteSearchHotTeachersAdapterLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HotTeachersViewHolder(binding, isAISiteSearchCase)
    }

    class HotTeachersViewHolder(val binding: SiteSearchHotTeachersAdapterLayoutBinding, private val isAISiteSearchCase: Boolean) : BaseViewHolder<HotTeacherItemModel>(binding.root, true) {
        private var model: HotTeacherItemModel? = null
        /**
         * Stores the item for the exposure callback before filling views; a null item leaves model
         * null, and no views or listener are set on this pass.
         */
        override fun bind(hotTeacherItemModel: HotTeacherItemModel?, position: Int) {
            super.bind(hotTeacherItemModel, position)
            model = hotTeacherItemModel
            hotTeacherItemModel?.let {
                // The placeholder and the error image are the same default avatar, and the request
                // is resized to 36 dp square.
                Glide.with(context)
                    .load(hotTeacherItemModel.avatarUrl)
                    .apply(RequestOptions.placeholderOf(com.valdenix.course.R.drawable.hot_teacher_default_avatar))
                    .apply(RequestOptions.errorOf(com.valdenix.course.R.drawable.hot_teacher_default_avatar))
                    .override(36.dp, 36.dp)
                    .into(binding.ivAvatar)
                binding.name.text = hotTeacherItemModel.name
                binding.desc.text = hotTeacherItemModel.exMsg

                binding.root.setOnClickListener { view ->
                    val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
                    // ignore clicks that follow the previous one within 600 ms
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                        Router.navigation(context, hotTeacherItemModel.jumpUrl)
                        // A wrapper with aiCardCase true logs the AI card click, and a wrapper
                        // with it false logs nothing here; only a null wrapper takes the
                        // site-search branch below.
                        hotTeacherItemModel.clickItemWrapper?.let {
                            if (it.aiCardCase) {
                                eventAISearchCardClick(
                                    cardType = it.cardType,
                                    ishistorical = it.ishistorical,
                                    teacherNumber = hotTeacherItemModel.teacherNumber,
                                    slotSource = hotTeacherItemModel.slotSource
                                )
                            }
                        }
                        //站内搜索日志埋点
                        if (hotTeacherItemModel.clickItemWrapper == null) {
                            eventAISiteSearchPageItemClick(
                                teacherNumber = hotTeacherItemModel.teacherNumber,
                                slotSource = hotTeacherItemModel.slotSource
                            )
                        }

                        // Runs after the router call on each accepted click, opening the teacher
                        // detail by teacherNumber with a fixed source argument.
                        AISearchApiUtils.jumpTeacherDetail(
                            binding.root.context,
                            hotTeacherItemModel.teacherNumber, "18"
                        )
                        // Stamped only after an accepted click, so ignored taps do not extend the
                        // window: after a click accepted at 10,000 ms, a tap at 10,400 is dropped
                        // (400 ≤ 600) and one at 10,700 passes (700 > 600).
                        view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            }
        }

        init {
            // The callback reads model when it runs, so it logs the item bound at that moment;
            // before the first bind model is null and nothing is logged, and nothing is logged
            // when isAISiteSearchCase is false.
            ExposeLogic(binding.root) {
                model?.let {
                    if (isAISiteSearchCase) {
                        eventAISiteSearchPageCardItemShow(
                            teacherNumber = it.teacherNumber,
                            slotSource = it.slotSource
                        )
                    }
                }
            }
        }

    }
}
