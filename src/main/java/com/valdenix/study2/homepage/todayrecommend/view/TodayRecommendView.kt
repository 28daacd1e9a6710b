package com.valdenix.study2.homepage.todayrecommend.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valdenix.study2.homepage.todayrecommend.TodayRecommendAdapter
import com.valdenix.study2.homepage.todayrecommend.TodayRecommendUiState
import com.valdenix.study2.homepage.todayrecommend.log.TODAY_RECOMMEND_CARD_SOURCE_FRAGMENT
import com.valdenix.study2.homepage.todayrecommend.log.trackTodayRecommendAllFinishShow
import com.valdenix.study2.homepage.todayrecommend.log.trackTodayRecommendEmptyTaskShow
import com.valdenix.study2.homepage.todayrecommend.log.trackTodayRecommendHasTaskShow
import com.valdenix.study2.homepage.todayrecommend.log.trackTodayRecommendMoreButtonClick
import com.valdenix.study2.homepage.todayrecommend.log.trackTodayRecommendMoreButtonShow
import com.valdenix.study2.homepage.todayrecommend.log.trackTodayRecommendTaskCardClick
import com.valdenix.study2.homepage.todayrecommend.model.TodayRecommendItem
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.router.Router
import com.callaria.superclass.study.databinding.LayoutTodayRecommendBinding

/**
 * The "today's study recommendations" card of the my-courses page (layout_today_recommend): a
 * title, the task list or an empty hint with an image, and a "more" button. The views are merged
 * into this layout, so the guide can find tv_more with getViewById. Fake states (the guide's
 * placeholder data) are drawn but not tracked.
 */
class TodayRecommendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutTodayRecommendBinding =
        LayoutTodayRecommendBinding.inflate(LayoutInflater.from(context), this)

    private val recommendAdapter = TodayRecommendAdapter { index, item -> onItemClick(index, item) }

    /** The list's own animator, kept so it can be put back after the guide turned it off. */
    private val defaultItemAnimator: RecyclerView.ItemAnimator?

    /** Runs when the "more" button is clicked. */
    var onMoreClick: (() -> Unit)? = null

    init {
        binding.tvTitle.fakeBold()
        binding.rvTodayRecommend.layoutManager = LinearLayoutManager(context)
        binding.rvTodayRecommend.adapter = recommendAdapter
        defaultItemAnimator = binding.rvTodayRecommend.itemAnimator
        binding.tvMore.setOnClickListener {
            trackTodayRecommendMoreButtonClick()
            onMoreClick?.invoke()
        }
    }

    fun updateHasDataUiState(uiState: TodayRecommendUiState.HasDataUiState) {
        binding.tvTitle.text = uiState.title
        binding.llEmptyContainer.gone()
        binding.rvTodayRecommend.visible()
        recommendAdapter.submitList(uiState.todayRecommendsList)
        updateMoreButton(uiState.hasMore, uiState.hasMoreTitle, uiState.isFake)
        if (!uiState.isFake) {
            trackTodayRecommendHasTaskShow()
        }
    }

    fun updateNoDataUiState(uiState: TodayRecommendUiState.NoDataUiState) {
        binding.tvTitle.text = uiState.title
        recommendAdapter.submitList(emptyList())
        binding.rvTodayRecommend.gone()
        binding.llEmptyContainer.visible()
        binding.tvEmpty.text = uiState.emptyTitle
        if (TextUtils.isEmpty(uiState.emptyIcon)) {
            binding.ivEmpty.gone()
        } else {
            binding.ivEmpty.visible()
            Glide.with(binding.ivEmpty).load(uiState.emptyIcon).into(binding.ivEmpty)
        }
        updateMoreButton(uiState.hasMore, uiState.hasMoreTitle, false)
        if (uiState.allFinished) {
            trackTodayRecommendAllFinishShow()
        } else {
            trackTodayRecommendEmptyTaskShow()
        }
    }

    /**
     * false takes the list's item animator away (while the guide shows placeholder data), true
     * puts the original one back.
     */
    fun resetItemAnimator(enable: Boolean) {
        binding.rvTodayRecommend.itemAnimator = if (enable) defaultItemAnimator else null
    }

    private fun updateMoreButton(hasMore: Boolean, moreTitle: String, isFake: Boolean) {
        if (hasMore) {
            binding.tvMore.text = moreTitle
            binding.tvMore.visible()
            if (!isFake) {
                trackTodayRecommendMoreButtonShow()
            }
        } else {
            binding.tvMore.gone()
        }
    }

    /** index is 1-based, as the adapter reports it. */
    private fun onItemClick(index: Int, item: TodayRecommendItem) {
        trackTodayRecommendTaskCardClick(item.taskType, item.clazzLessonNumber, index, TODAY_RECOMMEND_CARD_SOURCE_FRAGMENT)
        if (TextUtils.isEmpty(item.jumpUrl)) {
            Tracker.d("jump url 为空，无法跳转").trackToBizTable()
        } else {
            Router.navigation(context, item.jumpUrl)
        }
    }
}
