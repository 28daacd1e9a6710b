/*
 * Provides a foldable tag list showing either saved search history or hot search words, chosen by
 * the is_history_view attribute. init reads the title, storage key and fold lines, wires the
 * adapter and delete button, then loads data once. The view hides itself whenever its list is
 * empty. History is read and written through CommonPrefHelper under dataKey, while hot words come
 * from SearchHotWordUtils and are never stored here.
 */
package com.valdenix.course.ui.view.tab

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.R
import com.valdenix.course.databinding.ViewTagHistoryLayoutBinding
import com.valdenix.course.ui.adapter.SearchHistoryAdapter
import com.valdenix.course.util.SearchHotWordUtils
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.statistical.UploadHubbleStatistical
import com.callaria.superclass.base.storage.CommonPrefHelper

/**
 * 可折叠的标签视图
 */
class DeployableTagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewTagHistoryLayoutBinding

    private val adapter: SearchHistoryAdapter by lazy {
        SearchHistoryAdapter()
    }
    /**
     * init overwrites this from the attribute, which defaults to false, so a view without it shows
     * hot words.
     */
    private var isHistoryView = true // true 为搜索记录，false 为热门搜索
    /**
     * This default is replaced by the key attribute or by updateWithNewKey.
     */
    private var dataKey = "search_history_data_list"

    init {
        binding = ViewTagHistoryLayoutBinding.inflate(LayoutInflater.from(context), this)

        val ta = context.obtainStyledAttributes(attrs, R.styleable.DeployableTagView)

        val title = ta.getString(R.styleable.DeployableTagView_tag_title)
        ta.getString(R.styleable.DeployableTagView_key)?.let {
            dataKey = it
        }
        isHistoryView = ta.getBoolean(R.styleable.DeployableTagView_is_history_view, false)
        adapter.setHistoryView(isHistoryView)

        // Folded views show one line unless fold_lines says otherwise.
        val foldLines = ta.getInteger(R.styleable.DeployableTagView_fold_lines, 1)
        binding.tabListView.setFold(true, foldLines)
        binding.tvTitle.text = title
        // INVISIBLE keeps the icon's space in hot-word mode, so the layout does not shift.
        binding.ivDelete.visibility = if (isHistoryView) VISIBLE else INVISIBLE
        binding.tabListView.setAdapter(adapter)

        // 清空搜索记录
        binding.ivDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // This debounces clicks: the last handled time lives in the view tag, defaulting
                // to 0 so the first tap passes. If a click is handled at 10000 ms, a tap at 10400
                // gives 400, which is not above 600 and is ignored, while a tap at 10700 is
                // handled.
                if (SystemClock.elapsedRealtime() - ((view.getTag(com.callaria.superclass.ktx.R.id.fastClickKey)
                        ?: 0L) as Long) > 600L
                ) {
                    clearHistory()
                    view.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        })

        binding.tabListView.moreClickListener = { trackMoreClick() }
        if (!isHistoryView) {
            // Statistics upload is switched on only in hot-word mode.
            binding.tabListView.allowUploadHubble = true
        }

        loadHistoryData()

        // Recycling happens after the last attribute read.
        ta.recycle()
    }

    internal fun clearHistory() {
        // Storing an empty string under dataKey erases the saved history before the list is
        // cleared and hidden.
        CommonPrefHelper.getInstance(context).setSearchHistoryDataList("", dataKey)
        adapter.clear()
        this.gone()
        UploadHubbleStatistical.getInstance()
            .put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
            .put("page_id", "6079285187536896")
            .put("page", "搜索页")
            .commit(context, "6079328531277824")
    }

    private fun loadHistoryData() {
        val historyDataList = if (isHistoryView) {
            CommonPrefHelper.getInstance(context).getSearchHistoryDataList(dataKey)
        } else {
            // The result is null when no hot-word data has been loaded.
            SearchHotWordUtils.hotWordData?.words?.map { it.key_word }
        }

        if (historyDataList.isNullOrEmpty()) {
            this.gone()
        } else {
            // 去重
            adapter.setNewData(historyDataList.distinct())
            this.visible()
        }
    }

    private fun trackMoreClick() {
        HubbleStatisticsUtils.onEvent(
            context,
            if (isHistoryView) {
                "10315809429153792"
            } else {
                "10315813269760000"
            }
        )
    }

    fun saveHistoryData(editContent: String?) {
        if (editContent.isNullOrBlank()) {
            return
        }

        // The view is made visible first because it may have been hidden while empty.
        this.visible()
        // Only the new entry is passed to CommonPrefHelper, while the adapter receives it along
        // with the mode flag.
        CommonPrefHelper.getInstance(context).setSearchHistoryDataList(editContent, dataKey)
        adapter.addData(editContent, isHistoryView)
    }

    fun setListener(listener: (String, position: Int, isHistory: Boolean) -> Unit) {
        // This wraps the two-argument callback and adds isHistoryView, read at invocation time.
        adapter.setListener(object : (String, Int) -> Unit {
            override fun invoke(tag: String, pos: Int) {
                listener.invoke(tag, pos, isHistoryView)
            }
        })
    }

    /**
     * 以新的 key 作为存储后缀并重新加载标签
     */
    fun updateWithNewKey(key: String) {
        // The key becomes a suffix of the default prefix, and reloading hides the view if nothing
        // is stored under the new key.
        dataKey = "search_history_data_list_$key"
        loadHistoryData()
    }
}
