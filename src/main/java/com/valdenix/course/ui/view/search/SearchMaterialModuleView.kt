/*
 * Shows the material section of search results as a titled vertical list, with a footer that asks
 * for the full material results page. bind fills the title, hands the material list and the
 * more-results flag to the adapter, and hides the whole view when the list is empty. A footer
 * click posts a jump event on the default EventBus, with repeat taps inside 600 ms dropped through
 * a timestamp kept in the footer's view tag.
 */
package com.valdenix.course.ui.view.search

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdenix.course.api.model.SearchModule
import com.valdenix.course.data.SearchPageEnum
import com.valdenix.course.databinding.ViewMaterialModuleLayoutBinding
import com.valdenix.course.event.SearchJumpEvent
import com.valdenix.course.ui.adapter.SearchMaterialModuleAdapter
import com.valdenix.course.ui.view.SearchCardBindListener
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R
import org.greenrobot.eventbus.EventBus

/**
 * 搜索资料模块
 */
class SearchMaterialModuleView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0, val searchType:Int = 0) : LinearLayout(context, attributeSet, defStyle), SearchCardBindListener {

    /**
     * The layout is inflated and attached to this view at once, so binding is usable in init.
     */
    private val binding = ViewMaterialModuleLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Created on first access, which is the adapter assignment in init, and built with the
     * searchType given to the constructor.
     */
    private val materialAdapter: SearchMaterialModuleAdapter by lazy { SearchMaterialModuleAdapter(context, searchType) }

    init {
        binding.moduleName.fakeBold(700)
        binding.llFooter.setOnClickListener {
            // 忽略 600 毫秒内的重复点击
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                EventBus.getDefault().post(SearchJumpEvent(SearchPageEnum.MATERIAL.code))
                // The time is stored only when a click passes, so dropped taps do not extend the
                // 600 ms window.
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = materialAdapter
    }


    override fun bind(moduleInfo: SearchModule, isAppend: Boolean, hasMore: Boolean) {
        binding.moduleName.text = moduleInfo.moduleConfig.title
        binding.moduleName.visible(moduleInfo.moduleConfig.title.isNotBlank())
        val newData = moduleInfo.moduleData.folderMaterialList
        // Set before setData, so the flag is already in place when the new list is handed over.
        materialAdapter.hasMore = hasMore
        if (newData.isNotEmpty()){
            visible()
            materialAdapter.setData(newData)
        }else{
            // On an empty list the adapter is left holding its previous data; only the view is
            // hidden.
            gone()
        }
        // The footer follows hasMore even when the module itself has just been hidden.
        binding.llFooter.visible(hasMore)
    }

}
