/*
 * Shows a module of system courses as a vertical `RecyclerView` list, with an optional title and a
 * "more" container. `bind` records the module code and type, then hides the view for an empty list
 * or calls `bindContent`. `bindContent` passes the list, the more flag, the code and the type to
 * the adapter and toggles the container. Tapping the container logs a statistic and posts a
 * `SearchJumpEvent` on the default EventBus.
 */
package com.valdenix.course.ui.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdenix.course.api.model.SearchModule
import com.valdenix.course.data.SearchPageEnum
import com.valdenix.course.databinding.ViewSystemCourseLayoutBinding
import com.valdenix.course.event.SearchJumpEvent
import com.valdenix.course.statistic.eventGoodCourseLoadMore
import com.valdenix.course.ui.adapter.SearchSystemCourseAdapter
import com.valdenix.course.ui.view.SearchCardBindListener
import com.valdenix.coursedata.api.model.Course
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import org.greenrobot.eventbus.EventBus

class SearchHomeSystemCourseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val title: String = "",
    val searchType: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), SearchCardBindListener {
    val binding: ViewSystemCourseLayoutBinding =
        ViewSystemCourseLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private var moduleCode = ""
    private var moduleType = ""

    private var displayMore = false

    /**
     * Although this is lazy, `init` reads it, so the adapter is created during construction.
     * `searchType` is a constructor property and is already set at that point.
     */
    private val systemAdapter: SearchSystemCourseAdapter by lazy {
        SearchSystemCourseAdapter(context, searchType)
    }

    init {
        binding.recyclerview.apply {
            layoutManager = LinearLayoutManager(context)
            // Forces the list to full width, overriding whatever width the inflated layout gave
            // it.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        binding.recyclerview.adapter = systemAdapter
    }

    private fun bindContent(displayMore: Boolean, list: List<Course>, title: String) {
        this.displayMore = displayMore

        // A blank module title hides the header instead of showing an empty line.
        binding.tvTitle.let {
            if (title.isNotBlank()) {
                it.text = title
                it.visible()
            } else {
                it.gone()
            }
        }

        // The adapter receives `moduleCode` and `moduleType` from fields, so `bind` must assign
        // them before calling `bindContent`.
        systemAdapter.setData(
            list, displayMore, moduleCode, moduleType
        )

        if (displayMore) {
            binding.llContainer.visible()
        } else {
            binding.llContainer.gone()
        }

        // The listener is replaced on every bind, so only one handler posts the jump event.
        binding.llContainer.setOnClickListener {
            eventGoodCourseLoadMore("\u641c\u7d22\u7ed3\u679c\u9875-\u7efc\u5408", "8714506649561088")
            EventBus.getDefault().post(SearchJumpEvent(SearchPageEnum.CLAZZ_SYSTEM.code))
        }
    }

    override fun bind(moduleInfo: SearchModule, isAppend: Boolean, hasMore: Boolean) {
        val courseList = moduleInfo.moduleData.courseList
        moduleCode = moduleInfo.moduleCode.code
        moduleType = moduleInfo.moduleConfig.type

        // When the list is empty, the adapter is not updated and keeps its previous items while
        // the view is hidden.
        if (courseList.isEmpty()) {
            this.gone()
        } else {
            this.visible()
            bindContent(hasMore, courseList, moduleInfo.moduleConfig.title)
        }
    }
}
