/*
 * Shows a titled consultation module that lists its items in a RecyclerView through
 * ConsultationModuleAdapter. A footer button posts a SearchJumpEvent carrying the consultation
 * page code. bind updates the title, passes hasMore to the adapter, then either appends items or
 * replaces the whole list. A replacement with an empty list hides the module.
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
import com.valdenix.course.databinding.ViewConsultationModuleLayoutBinding
import com.valdenix.course.event.SearchJumpEvent
import com.valdenix.course.ui.adapter.ConsultationModuleAdapter
import com.valdenix.course.ui.view.SearchCardBindListener
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R
import org.greenrobot.eventbus.EventBus

class SearchConsultationModuleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        val searchType: Int
) : LinearLayout(context, attrs, defStyleAttr), SearchCardBindListener {

    private val binding = ViewConsultationModuleLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Created on first access. Because init reads it on the adapter line, that access happens
     * during construction.
     */
    private val consultationAdapterLazy by lazy {
        ConsultationModuleAdapter(context, searchType)
    }

    private val consultationAdapter: ConsultationModuleAdapter
        get() {
            return consultationAdapterLazy
        }

    init {
        binding.moduleName.fakeBold(700)
        // Ignores clicks that follow the previous handled click within 600 ms
        binding.llFooter.setOnClickListener { view ->
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            // Same 600 ms guard as the item card. Only accepted taps refresh the stored time.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                EventBus.getDefault().post(SearchJumpEvent(SearchPageEnum.CONSULTATION.code))
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = consultationAdapter
    }

    override fun bind(moduleInfo: SearchModule, isAppend: Boolean, hasMore: Boolean) {
        binding.moduleName.text = moduleInfo.moduleConfig.title
        binding.moduleName.visible(moduleInfo.moduleConfig.title.isNotBlank())

        val list = moduleInfo.moduleData.newsList

        // Set before the list changes, so the adapter already holds the new flag when it receives
        // the items.
        consultationAdapter.hasMore = hasMore

        // Appending leaves the module's visibility unchanged, even when the appended list is
        // empty.
        if (isAppend) {
            consultationAdapter.appendList(moduleInfo.moduleData.newsList)
        } else {
            // A fresh list decides visibility. Empty hides the whole module, and non-empty shows
            // it and replaces the adapter data.
            if (list.isNotEmpty()) {
                visible()
                consultationAdapter.setData(moduleInfo.moduleData.newsList)
            } else {
                gone()
            }
        }

        // On the consultation search page the footer is always hidden. Elsewhere it shows only
        // while more results exist.
        if (searchType == SearchPageEnum.CONSULTATION.type) {
            binding.llFooter.gone()
        } else {
            binding.llFooter.visible(hasMore)
        }
    }
}
