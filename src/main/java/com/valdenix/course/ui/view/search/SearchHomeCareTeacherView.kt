/*
 * Shows a search result section listing related teachers in a vertical RecyclerView. The adapter
 * is built from the constructor's searchType and attached in init. bind hides the whole section
 * when the module has no data or no teachers; otherwise it shows the section and hands the list to
 * the adapter.
 */
package com.valdenix.course.ui.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdenix.course.api.model.SearchModule
import com.valdenix.course.api.model.SearchTeacher
import com.valdenix.course.databinding.ViewTeacherCareLayoutBinding
import com.valdenix.course.ui.view.SearchCardBindListener
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible

/**
 * 搜索结果中的相关老师模块
 */
class SearchHomeCareTeacherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val title: String = "",
    val searchType: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), SearchCardBindListener {
    val binding = ViewTeacherCareLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Lazy, but init reads it, so the adapter is created when the view is constructed.
     */
    private val searchAdapter: TeacherCareAdapter by lazy { TeacherCareAdapter(context, searchType) }

    init {
        binding.rvTeacher.layoutManager = LinearLayoutManager(context)
        binding.rvTeacher.adapter = searchAdapter
    }

    /**
     * 老师
     */
    private fun bindTeachers(searchTeacherList: List<SearchTeacher>) {
        // The heading is always this fixed string, whatever title was passed to the constructor.
        binding.tvTitle.text = "相关老师"
        searchAdapter.setData(searchTeacherList)
    }

    override fun bind(moduleInfo: SearchModule, isAppend: Boolean, hasMore: Boolean) {
        val teacherList = moduleInfo.moduleData?.teacherList
        // A null moduleData gives a null list, which hides the section just as an empty list does.
        if (teacherList.isNullOrEmpty()) {
            gone()
            return
        }
        visible()
        bindTeachers(teacherList)
    }
}
