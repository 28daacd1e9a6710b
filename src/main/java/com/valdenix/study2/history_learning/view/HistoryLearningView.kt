/*
 * Renders a history-learning panel. bind fills the title, rebuilds a row of equal-width summary
 * cards with styled text and optional gradient or image backgrounds, and hands the daily list and
 * footer tip to a RecyclerView adapter. A close icon forwards taps to a replaceable callback.
 * getPreMeasureHeight estimates the full height without binding anything: it measures the inflated
 * layout, one blank ItemHistoryLearningView times the day count, and a footer built from the same
 * tip text.
 */
package com.valdenix.study2.history_learning.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.valdenix.study2.history_learning.adapter.HistoryLearningAdapter
import com.valdenix.study2.history_learning.bean.HistoryLearningData
import com.valdenix.study2.history_learning.bean.LearningDataTotalBgData
import com.valdenix.study2.history_learning.bean.LearningDataTotalContentData
import com.valdenix.study2.history_learning.bean.LearningDataTotalData
import com.valdenix.study2.history_learning.util.CustomTypefaceSpan
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.ItemHistoryLearningFooterBinding
import com.callaria.superclass.study.databinding.ViewHistoryLearingProgressBinding
import com.callaria.superclass.study.databinding.ViewHistoryLearningTopItemBinding

class HistoryLearningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate attaches the inflated layout under this ConstraintLayout, so its
     * views become children of this view at construction.
     */
    private val binding = ViewHistoryLearingProgressBinding.inflate(LayoutInflater.from(context),
        this)

    /**
     * Starts as a no-op, so tapping the close icon before setOnCloseListener does nothing; each
     * later call replaces the previous callback.
     */
    private var onCloseListener: () -> Unit = {}

    private val mAdapter: HistoryLearningAdapter by lazy {
        HistoryLearningAdapter()
    }

    init {
        binding.ivClose.setOnClickListener {
            onCloseListener.invoke()
        }
        // The adapter and a vertical LinearLayoutManager are attached once here; bind only feeds
        // new lists to this same adapter.
        binding.rvHistoryLearning.adapter = mAdapter
        binding.rvHistoryLearning.layoutManager = LinearLayoutManager(context)
    }

    // 顶部的
    private fun setTopData(learningDataTotal: List<LearningDataTotalData>) {
        // Clearing first keeps repeated bind calls from stacking old cards; an empty list leaves
        // the container empty.
        binding.llTopContainer.removeAllViews()
        learningDataTotal.forEachIndexed { _, learningDataTotalData ->
            val itemTopLayoutBinding = ViewHistoryLearningTopItemBinding.inflate(
                LayoutInflater.from(context),
                binding.llTopContainer,
                false)
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT)
            // Every card gets weight 1, so the row is split equally; for example, three cards each
            // take a third of the width, minus the 5dp side margins.
            layoutParams.weight = 1f
            itemTopLayoutBinding.root.layoutParams = layoutParams
            itemTopLayoutBinding.root.updateMargin(left = 5.dp, right = 5.dp)
            itemTopLayoutBinding.tvTitle.text = learningDataTotalData.title
            itemTopLayoutBinding.tvContent.text =
                getContentSpannedString(learningDataTotalData.content)

            // 都是有值的才生效
            itemTopLayoutBinding.setBackgroundColor(learningDataTotalData.background)

            binding.llTopContainer.addView(itemTopLayoutBinding.root)
        }
    }

    /**
     * Concatenates the segments into one string and styles each by isBold. Bold segments get 30dp
     * text in bebas_neue, or the default typeface if the font cannot be loaded. Other segments get
     * 14dp text in the default typeface. Example: ["12" bold, "days"] gives "12days" with spans
     * 0..2 at 30dp and 2..6 at 14dp.
     */
    private fun getContentSpannedString(list: List<LearningDataTotalContentData>): CharSequence {
        val ssb = SpannableStringBuilder()
        list.forEach {
            val sizeSpan = if (it.isBold) {
                AbsoluteSizeSpan(30, true)
            } else {
                AbsoluteSizeSpan(14, true)
            }
            val typefaceSpan: CustomTypefaceSpan
            if (it.isBold) {
                typefaceSpan = CustomTypefaceSpan(
                    ResourcesCompat.getFont(context, R.font.bebas_neue) ?: Typeface.DEFAULT)
            } else {
                typefaceSpan = CustomTypefaceSpan(Typeface.DEFAULT)
            }
            // start and end bracket only the text just appended, so each segment's spans never
            // reach its neighbours.
            val start = ssb.length
            ssb.append(it.text)
            val end = ssb.length

            ssb.setSpan(
                typefaceSpan,
                start,
                end,
                SPAN_INCLUSIVE_EXCLUSIVE
            )
            ssb.setSpan(sizeSpan, start, ssb.length, SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // Copying into an immutable SpannedString hands the TextView a snapshot rather than the
        // mutable builder.
        return SpannedString(ssb)
    }


    // 顶部item设置背景
    private fun ViewHistoryLearningTopItemBinding.setBackgroundColor(background: LearningDataTotalBgData) {
        val start = background.gradientColorStart.length
        val end = background.gradientColorEnd.length
        // The gradient is applied only when both colour strings are non-empty; otherwise clRoot
        // keeps its inflated background. Color.parseColor throws IllegalArgumentException for text
        // it cannot parse.
        if (start > 0 && end > 0) {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.colors = intArrayOf(Color.parseColor(background.gradientColorStart),
                Color.parseColor(background.gradientColorEnd))
            // The start colour is at the top and the end colour at the bottom.
            gradientDrawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
            clRoot.background = gradientDrawable
        }

        // Glide loads the image asynchronously into ivBg, and only when a URL is present;
        // otherwise ivBg stays as inflated.
        if (background.imgUrl.isNotEmpty()) {
            Glide.with(ivBg).load(background.imgUrl).into(ivBg)
        }
    }

    fun bind(historyLearningData: HistoryLearningData) {
        binding.tvTitle.text = historyLearningData.title
        binding.tvTitle.fakeBold(fontWeight = 500)
        // 顶部
        setTopData(historyLearningData.learningDataTotalList)
        // An empty day list swaps the RecyclerView for the no-data text; in both branches the
        // adapter still receives the list and the footer text.
        if (historyLearningData.historyLearningData.learningDataDayList.isEmpty()) {
            binding.rvHistoryLearning.isVisible = false
            binding.tvNoHistoryData.isVisible = true
        } else {
            binding.rvHistoryLearning.isVisible = true
            binding.tvNoHistoryData.isVisible = false
        }
        // recyclerView
        mAdapter.submitList(historyLearningData.historyLearningData.learningDataDayList)
        // footer
        mAdapter.setFooterText(historyLearningData.historyLearningData.bottomTips)
    }

    fun setOnCloseListener(onCloseListener: () -> Unit) {
        this.onCloseListener = onCloseListener
    }

    /**
     * 预先测量整体高度：头部 + 每天的条目 + 底部
     */
    fun getPreMeasureHeight(historyLearningData: HistoryLearningData): Int {
        // measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural size with no
        // width or height limit rather than its size inside a real parent.
        binding.root.measure(0, 0)
        val headHeight = binding.root.measuredHeight

        // A fresh, unbound item is measured once, and that height plus 16dp of spacing counts for
        // every day. Example: a 100px item with 16dp = 48px at 3x density, over 3 days, gives 3 ×
        // 148 = 444px.
        val historyLearningDayView = ItemHistoryLearningView(context)
        historyLearningDayView.measure(0, 0)
        val itemHistoryLearningViewHeight = historyLearningDayView.measuredHeight + 16.dp
        val itemsHeight =
            itemHistoryLearningViewHeight * historyLearningData.historyLearningData.learningDataDayList.size

        // The footer is inflated with no parent and gets the same tip text; tvFooter becomes GONE
        // when bottomTips is empty, which changes the measured footer height.
        val headFooterView = ItemHistoryLearningFooterBinding.inflate(LayoutInflater.from(context))
        headFooterView.tvFooter.text = historyLearningData.historyLearningData.bottomTips
        headFooterView.tvFooter.isVisible =
            historyLearningData.historyLearningData.bottomTips.isNotEmpty()
        headFooterView.root.measure(0, 0)

        val footerHeight = headFooterView.root.measuredHeight

        // The sum is in pixels and nothing is cached, so each call inflates and measures anew.
        return headHeight + itemsHeight + footerHeight
    }
}
