/*
 * Shows a titled, foldable list of search tags, either the saved search history or hot search
 * words, depending on the is_history_view attribute. The init block reads the styled attributes
 * and configures binding.tabListView with the adapter and fold count. It then wires the delete and
 * "more" click handlers and calls loadTags, which fills the adapter or hides the view when nothing
 * is found. saveHistoryData and clearHistory keep the stored history, the adapter and the view's
 * visibility in step. historyView is set once during construction and is passed on to the adapter
 * and to click listeners.
 */
package com.valdenix.course.aisearch.sitesearch.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.R
import com.valdenix.course.aisearch.sitesearch.adapter.SiteSearchHistoryAdapter
import com.valdenix.course.aisearch.statistic.eventHotSearchModuleShow
import com.valdenix.course.databinding.ViewSiteSearchTagHistoryLayoutBinding
import com.valdenix.course.util.SearchHotWordUtils
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.statistical.UploadHubbleStatistical
import com.callaria.superclass.base.storage.CommonPrefHelper

class SiteSearchDeployableTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        ViewSiteSearchTagHistoryLayoutBinding.inflate(LayoutInflater.from(context), this)
    private val adapter by lazy { SiteSearchHistoryAdapter() }
    /**
     * The init block always overwrites this with the attribute, which defaults to false, so a view
     * without the attribute shows hot words.
     */
    private var historyView = true

    init {
        val obtainStyledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.DeployableTagView)
        val title = obtainStyledAttributes.getString(R.styleable.DeployableTagView_tag_title)
        historyView = obtainStyledAttributes.getBoolean(R.styleable.DeployableTagView_is_history_view, false)
        // Set before loadTags runs, so the adapter knows its mode before it gets data.
        adapter.isHistoryView = historyView

        // Defaults to 1, so the list starts folded to a single line.
        val fold_lines = obtainStyledAttributes.getInteger(R.styleable.DeployableTagView_fold_lines, 1)
        binding.tabListView.setFold(true, fold_lines)
        binding.tvTitle.text = title
        // INVISIBLE, unlike GONE, keeps the icon's space in the layout in hot-word mode.
        binding.ivDelete.visibility = if (historyView) View.VISIBLE else View.INVISIBLE
        binding.tabListView.setAdapter(adapter)
        // Ignore repeated clicks within 600 ms
        binding.ivDelete.setOnClickListener {
            // The view tag holds the time of the last accepted click, and a missing tag counts as
            // 0, so the first click passes.
            if (SystemClock.elapsedRealtime() - (it.getTag(com.callaria.superclass.ktx.R.id.fastClickKey)
                    ?: 0L) as Long > 600
            ) {
                clearHistory()
                it.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        binding.tabListView.moreClickListener = { reportMoreClick() }
        if (!historyView) {
            binding.tabListView.allowUploadHubble = true
        }
        loadTags()
        // Recycled only after every attribute has been read.
        obtainStyledAttributes.recycle()
    }

    private fun clearHistory() {
        // Overwrites the stored history, empties the adapter and hides the view, then reports an
        // event.
        CommonPrefHelper.getInstance(context).setSearchHistoryDataList("")
        adapter.clear()
        gone()
        UploadHubbleStatistical.getInstance()
            .put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
            .put("page_id", "6079285187536896")
            .put("page", "搜索页")
            .commit(context, "6079328531277824")
    }

    private fun loadTags() {
        val tags = if (historyView) {
            CommonPrefHelper.getInstance(context).searchHistoryDataList
        } else {
            // Missing hot-word data gives null tags, which falls through to the gone() branch.
            SearchHotWordUtils.hotWordData?.words?.map { it.key_word }
        }
        if (!tags.isNullOrEmpty()) {
            // Duplicates are removed before display, so history [a, b, a] shows [a, b].
            adapter.setNewData(tags.distinct())
            visible()
            if (!historyView) {
                // Fires only in hot-word mode and only when there are tags to show.
                eventHotSearchModuleShow()
            }
        } else {
            gone()
        }
    }

    private fun reportMoreClick() {
        // Picks the event id by mode.
        val tag = if (historyView) "10315809429153792" else "10315813269760000"
        HubbleStatisticsUtils.onEvent(context, tag)
    }

    fun saveHistoryData(editContent: String?) {
        // Blank input returns early, and nothing is stored or shown.
        if (editContent.isNullOrBlank()) {
            return
        }
        // Made visible first, because an empty load or a clear may have hidden the view.
        visible()
        CommonPrefHelper.getInstance(context).setSearchHistoryDataList(editContent)
        //添加数据
        adapter.addData(editContent, historyView)
    }

    fun setListener(listener: (String, Int, Boolean) -> Unit) {
        // Adds historyView to the adapter's (bean, pos) callback, so callers can tell which list
        // was clicked.
        adapter.setListener { bean, pos ->
            listener(bean, pos, historyView)
        }
    }
}
