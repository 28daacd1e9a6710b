/*
 * Renders a search-result module of public courses and hides the whole view when the module has no
 * courses. `bind` stores the module code and type and shows or hides the title. `renderSection`
 * then builds the card click listener from that code and type, toggles the "more" container and
 * passes the course list to the section view. Tapping the container logs a click statistic and
 * posts a `SearchJumpEvent` on the default EventBus, so a subscriber elsewhere can switch the
 * search page. The code and type must be assigned before `renderSection` runs, because the
 * listener captures them when it is built.
 */
package com.valdenix.course.ui.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valdenix.course.api.model.SearchModule
import com.valdenix.course.data.SearchPageEnum
import com.valdenix.course.databinding.ViewSearchHomePublicCourseLayoutBinding
import com.valdenix.course.event.SearchJumpEvent
import com.valdenix.course.statistic.eventPublicClassLoadMoreClick
import com.valdenix.course.statistic.eventPublicClassLoadMoreShow
import com.valdenix.course.ui.view.SearchCardBindListener
import com.valdenix.course.util.getPublicListener
import com.valdenix.coursedata.api.model.Course
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import org.greenrobot.eventbus.EventBus

class SearchHomePublicCourseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val searchType: Int = 0) : LinearLayout(context, attrs, defStyleAttr),
    SearchCardBindListener {
    val binding: ViewSearchHomePublicCourseLayoutBinding =
        ViewSearchHomePublicCourseLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private var moduleCode: String = ""
    private var moduleType: String = ""

    init {
        binding.publicSectionView.loadAllDirectly()
        binding.publicSectionView.hideSectionHeaderAndFooter()
        binding.publicSectionView.setListMarginTop(0.dp)
        binding.publicSectionView.setSearchType(searchType)
    }

    /**
     * The show statistic fires on every call with `display` true, so each bind that has more
     * results logs another show event.
     */
    private fun setMoreContainerVisible(display: Boolean) {
        binding.llContainer.let {
            if (display) {
                eventPublicClassLoadMoreShow("\u641c\u7d22\u7ed3\u679c\u9875-\u7efc\u5408", "6079311461115904")
                it.visible()
            } else {
                it.gone()
            }
        }
    }

    private fun renderSection(displayMore: Boolean, courseData: List<Course>) {
        // The listener is rebuilt on each render so it uses the `moduleType` and `moduleCode` from
        // the latest bind.
        binding.publicSectionView.setCardClickListener(getPublicListener(moduleType, moduleCode))
        setMoreContainerVisible(displayMore)
        // Setting the listener again on each render replaces the old one, so the container keeps a
        // single handler.
        binding.llContainer.setOnClickListener {
            eventPublicClassLoadMoreClick("\u641c\u7d22\u7ed3\u679c\u9875-\u7efc\u5408", "6079311461115904")
            EventBus.getDefault().post(SearchJumpEvent(SearchPageEnum.CLAZZ_OPEN.code))
        }
        binding.publicSectionView.setData(courseData, false)
    }

    override fun bind(moduleInfo: SearchModule, isAppend: Boolean, hasMore: Boolean) {
        val courseList = moduleInfo.moduleData.courseList
        this.moduleCode = moduleInfo.moduleCode.code
        this.moduleType = moduleInfo.moduleConfig.type

        if (moduleInfo.moduleConfig.title.isNotBlank()) {
            binding.sectionTitle.visible()
            binding.sectionTitle.text = moduleInfo.moduleConfig.title
        } else {
            binding.sectionTitle.gone()
        }

        // An empty list hides the view, title included, and skips `renderSection`, so the earlier
        // course data and listeners stay attached. `isAppend` plays no part in this.
        if (courseList.isEmpty()) {
            this.gone()
        } else {
            this.visible()
            renderSection(hasMore, courseList)
        }
    }
}
