package com.valdenix.course.ui.view.search

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.valdenix.course.R
import com.valdenix.course.api.model.SearchModule
import com.valdenix.course.api.model.SearchQuestionExpandItemData
import com.valdenix.course.data.SearchPageEnum
import com.valdenix.course.data.SearchViewEnum
import com.valdenix.course.databinding.ViewQuestionModuleLayoutBinding
import com.valdenix.course.event.SearchJumpEvent
import com.valdenix.course.ui.view.SearchCardBindListener
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R as KtxR
import org.greenrobot.eventbus.EventBus

/**
 * 搜索问答模块
 */
class SearchQuestionModuleView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0,private val searchType: Int = 0) : LinearLayout(context, attributeSet, defStyle),SearchCardBindListener {

    /**
     * Inflated straight into this LinearLayout, which is set to vertical below.
     */
    private val binding = ViewQuestionModuleLayoutBinding.inflate(LayoutInflater.from(context), this)
    init {
        orientation = VERTICAL
        binding.moduleName.fakeBold(700)
        binding.llFooter.setOnClickListener {
            // 忽略 600 毫秒内的重复点击
            val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                // The jump event carries the question view code.
                EventBus.getDefault().post(SearchJumpEvent(SearchViewEnum.QUESTION.code))
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        // Rounded white card background and 16 dp bottom padding are applied in code, not in the
        // layout.
        background = ContextCompat.getDrawable(context, R.drawable.bg_ffffff_10dp)
        setPadding(0, 0, 0, getDp(16))
    }

    /**
     * 渲染逻辑
     */
    private fun renderExpandItems(list: List<SearchQuestionExpandItemData>, hasMore: Boolean) {
        // Every render discards the previous rows and builds new ones; no child view is reused.
        binding.llParent.removeAllViews()
        // An empty list hides the whole card.
        visible(list.isNotEmpty())
        list.forEachIndexed { index, data ->
            data.displayBottomLine = if(searchType == SearchPageEnum.NORMAL.type){
                index != list.size - 1 || hasMore
            }else{
                index != list.size - 1
            }
            // Each row is a new view built with the same searchType and given its index and the
            // list size.
            val view = SearchExpandQuestionView(context, searchType = searchType)
            view.bindData(index, list.size, data)
            binding.llParent.addView(view)
        }
    }

    override fun bind(moduleInfo: SearchModule, isAppend: Boolean, hasMore: Boolean) {
        binding.moduleName.text = moduleInfo.moduleConfig.title
        binding.moduleName.visible(moduleInfo.moduleConfig.title.isNotBlank())
        // The footer is toggled after the rows, on the same hasMore value.
        renderExpandItems(moduleInfo.moduleData.chapterModuleList, hasMore)
        binding.llFooter.visible(hasMore)
    }
}
