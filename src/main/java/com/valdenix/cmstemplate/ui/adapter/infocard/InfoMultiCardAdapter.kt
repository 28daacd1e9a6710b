/*
 * Turns a list of StudyData groups into InfoCardGroupView rows for a RecyclerView, fixing each
 * row's width when its holder is created. Rows are one card wide on narrow screens and half that
 * on wider ones. A click on a child card reaches clickListener together with the bound group's
 * type. StudyMaterialDiff lets submitList work out moves and updates.
 */
package com.valdenix.cmstemplate.ui.adapter.infocard

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.api.model.StudyData
import com.valdenix.cmstemplate.api.model.SubData
import com.valdenix.cmstemplate.ui.view.infocard.InfoCardGroupView
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.utils.DisplayUtils

class InfoMultiCardAdapter(
    private val decorationVerticalOffset: Int,
    private val clickListener: (subData: SubData, type: Int) -> Unit
) : ListAdapter<StudyData, InfoMultiCardAdapter.MultiCardViewHolder>(InfoMultiCardAdapter.StudyMaterialDiff()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiCardViewHolder {
        val itemView = InfoCardGroupView(parent.context)
        val layoutParams: LayoutParams
        // Width is set once per holder from the parent's measured width, so the parent must be
        // measured before holders are created. For example, with measuredWidth 1000, paddingStart
        // 20, offset 10 and a reserved 100 px, a row gets 1000 - 20 - 10 - 100 = 870 px.
        if (DisplayUtils.getScreenWidth(IAppContext.application, true) < 670) {
            val itemWidth =
                (parent.measuredWidth - parent.paddingStart - decorationVerticalOffset - reservedSpacing)
            layoutParams = LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT)
        } else {
            val itemWidth =
                (parent.measuredWidth - parent.paddingStart - decorationVerticalOffset * 2 - reservedSpacing) / 2
            layoutParams = LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT)
        }
        itemView.layoutParams = layoutParams
        return MultiCardViewHolder(itemView, clickListener)
    }

    override fun onBindViewHolder(holder: MultiCardViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    class MultiCardViewHolder(
        private val groupView: InfoCardGroupView,
        clickListener: (subData: SubData, type: Int) -> Unit
    ) : RecyclerView.ViewHolder(groupView) {
        private var studyData: StudyData? = null

        init {
            // The listener is registered only once, but it reads studyData at click time, so a
            // recycled holder reports its latest group. A click before the first bind finds null
            // and is ignored.
            groupView.setChildClickListener {
                studyData?.run {
                    clickListener(it, this.type)
                }
            }
        }

        fun onBind(studyData: StudyData) {
            this.studyData = studyData
            groupView.setStudyGroup(studyData)
        }
    }

    class StudyMaterialDiff : DiffUtil.ItemCallback<StudyData>() {
        override fun areItemsTheSame(oldItem: StudyData, newItem: StudyData): Boolean {
            // Groups count as the same item only when both type and displayLineNum match. Changed
            // fields then come out as content updates.
            return oldItem.type == newItem.type && oldItem.displayLineNum == newItem.displayLineNum
        }

        override fun areContentsTheSame(oldItem: StudyData, newItem: StudyData): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * This is converted through getDp, so it scales with screen density.
     */
    private val reservedSpacing = getDp(8 + 32 + 23)
}
