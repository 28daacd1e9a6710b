/*
 * Shows a homepage section with a title, an optional icon and a grid of teacher hall entries, in
 * two columns on tablets and one elsewhere. The host calls initView to store the subject id and
 * bind to push module data. bind refreshes the header, replaces the adapter's list and hides the
 * content when that list is empty. The inner adapter creates a TeacherHallItemView per holder and
 * forwards each entry, its position and the module config to it. Item views read subjectId when
 * they are created, so initView must run before the first bind for the value to reach them.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleConfig
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.api.model.TeacherHallDataInfo
import com.valdenix.course.databinding.TeacherHallSectionLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.ui.textspan.GridSpacingItemDecoration
import com.callaria.superclass.ui.utils.DisplayUtils
import com.callaria.superclass.ui.utils.ImageRender

class TeacherHallSectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle), HomepageViewProxy {

    private var moduleInfo: HomeModuleInfo = HomeModuleInfo()
    private var detail: String = ""
    /**
     * The same count feeds both the layout manager and the spacing decoration, so the gaps match
     * the columns.
     */
    private val columnCount: Int = if (DisplayUtils.isTablet(context)) 2 else 1
    val binding = TeacherHallSectionLayoutBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Created on first access in init, after binding has been inflated.
     */
    private val teacherHallAdapter by lazy { TeacherHallCourseAdapter(context) }

    var subjectId = 0

    init {
        val module = binding
        with(module.recyclerview) {
            module.sectionTitle.fakeBold(500)
            layoutManager = TeacherHallLayoutManager(context, columnCount)
            // Spacing of 12 dp between cells, laid out for columnCount columns.
            addItemDecoration(GridSpacingItemDecoration(columnCount, 12.dp))
            adapter = teacherHallAdapter
        }
    }

    private fun bindTitle() {
        binding.sectionTitle.apply {
            // ifBlank turns a title made only of whitespace into empty text.
            text = moduleInfo.moduleConfig.title.ifBlank { "" }
        }
        // A non-blank icon URL shows the icon with transparent placeholders. A blank one sets it
        // to GONE, so it takes no space.
        if (moduleInfo.moduleConfig.icon.isNotBlank()) {
            binding.titleIcon.visibility = View.VISIBLE
            ImageRender.getInstance().setImage(binding.titleIcon, moduleInfo.moduleConfig.icon,
                R.color.transparent, R.color.transparent)
        }else {
            binding.titleIcon.visibility = View.GONE
        }
    }

    override fun bind(moduleInfo: HomeModuleInfo,
                      isAppend: Boolean,
                      hasMore: Boolean) {
        this.moduleInfo = moduleInfo
        bindTitle()
        detail = moduleInfo.source.detail

        // 添加数据
        teacherHallAdapter.setData(moduleInfo.moduleData.teacherHallList, moduleInfo.moduleConfig)

        // Any non-empty list makes the content visible again, which matters because the same view
        // can be rebound with new data.
        if (moduleInfo.moduleData.teacherHallList.isEmpty()) {
            binding.root.visibility = View.GONE
        }else {
            binding.root.visibility = View.VISIBLE
        }
    }

    override fun initView(subjectId: Int, moduleCode: String) {
        // This is only stored. Item views that already exist keep the value they were created
        // with.
        this.subjectId = subjectId
    }

    /**
     * Wraps one item view and forwards the entry, the config and the position to it.
     */
    inner class TeacherHallViewHolder(private val teacherHallItemView: TeacherHallItemView) :
        RecyclerView.ViewHolder(teacherHallItemView) {
        val view: TeacherHallItemView
            get() = teacherHallItemView

        fun bind(teacherHallDataInfo: TeacherHallDataInfo,
                 homeModuleConfig: HomeModuleConfig,
                 position: Int) {
            with(teacherHallItemView) {
                bind(teacherHallDataInfo, homeModuleConfig, position)
            }
        }
    }

    inner class TeacherHallCourseAdapter(private val context: Context) : RecyclerView.Adapter<TeacherHallViewHolder>() {
        private var items = mutableListOf<TeacherHallDataInfo>()
        private var moduleConfig: HomeModuleConfig = HomeModuleConfig()

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Replaces the whole list and the config, then redraws every row. For example, 3 items
         * followed by setData with 5 gives a count of 5 and rebinds all rows. Duplicates are kept
         * as given.
         */
        fun setData(data: List<TeacherHallDataInfo>, moduleConfig: HomeModuleConfig) {
            this.moduleConfig = moduleConfig
            items.clear()
            if (data.isNotEmpty()) {
                // The elements are copied into items, so later changes to the caller's list don't
                // reach the adapter.
                items.addAll(data.toMutableList())
            }
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: TeacherHallViewHolder, position: Int) {
            // An out-of-range position binds nothing instead of throwing.
            val item = items.getOrNull(position)
            item?.let {
                holder.bind(it, moduleConfig, position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeacherHallViewHolder {
            // Reads the outer view's subjectId now. Holders are reused, so a later change to
            // subjectId only reaches item views created after it.
            val itemView = TeacherHallItemView(context, subjectId = subjectId)
            // Fills the cell width and wraps its height to the content.
            itemView.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return TeacherHallViewHolder(itemView)
        }
    }
}
