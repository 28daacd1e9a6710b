package com.valdenix.course.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.SchoolExploreItemLayoutBinding
import com.valdenix.course.databinding.SchoolExploreSectionLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.util.SchemeUtil
import com.valdenix.coursedata.api.model.SchoolExploreCard
import com.valdenix.coursedata.api.model.SchoolExploreItemInfo
import com.valdenix.coursedata.api.model.WaterFallEnum
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible

/**
 * 择校探索卡 (SCHOOL_EXPLORE_CARD): a header with the card's day (large), month, week and weather
 * and, when the card has a jump url, its "more" entry; below it the card's content list, one row
 * per item (title, the first tag's name, a dot for new content). Rows and the "more" entry open
 * their jump urls.
 */
class SchoolExploreSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), HomepageViewProxy {

    private val binding = SchoolExploreSectionLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var card = SchoolExploreCard()
    private val items = mutableListOf<SchoolExploreItemInfo>()

    private val itemAdapter = object : RecyclerView.Adapter<ItemHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            // The item layout is a <merge>, so each row gets its own frame to hold it.
            val row = FrameLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            return ItemHolder(row, SchoolExploreItemLayoutBinding.inflate(LayoutInflater.from(parent.context), row))
        }

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size
    }

    private class ItemHolder(row: View, private val itemBinding: SchoolExploreItemLayoutBinding) :
        RecyclerView.ViewHolder(row) {
        fun bind(item: SchoolExploreItemInfo) {
            itemBinding.title.text = item.title
            val tag = item.tags.firstOrNull()
            if (tag == null || tag.labelName.isBlank()) {
                itemBinding.ivStatus.gone()
            } else {
                itemBinding.ivStatus.text = tag.labelName
                // An unparsable colour leaves the tag's background as it is.
                runCatching { Color.parseColor(tag.labelBgColor) }.getOrNull()?.let {
                    itemBinding.ivStatus.setBackgroundColor(it)
                }
                itemBinding.ivStatus.visible()
            }
            itemBinding.indicator.visibility = if (item.newContent) View.VISIBLE else View.INVISIBLE
            itemView.setOnClickListener {
                if (item.jumpUrl.isNotBlank()) SchemeUtil.jump(it.context, item.jumpUrl)
            }
        }
    }

    init {
        binding.schoolExploreContainer.layoutManager = LinearLayoutManager(context)
        binding.schoolExploreContainer.adapter = itemAdapter
        listOf(binding.sectionMoreTitle, binding.sectionMoreIcon).forEach { view ->
            view.setOnClickListener {
                if (card.jumpUrl.isNotBlank()) SchemeUtil.jump(context, card.jumpUrl)
            }
        }
    }

    override fun initView(subjectId: Int, moduleCode: String) {
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        // A NONE card keeps what the view already shows.
        if (moduleInfo.recommendCardData.cardCode == WaterFallEnum.NONE) return
        card = moduleInfo.recommendCardData.cardData.schoolExploreCardVO
        binding.sectionTitle.setTitle(card.date.day)
        binding.sectionSubtitle1.text = card.date.month
        binding.sectionSubtitle2.text = listOf(card.date.week, card.weather).filter { it.isNotBlank() }.joinToString(" ")
        binding.sectionMoreTitle.text = card.jumpDesc
        binding.sectionMoreGroup.visibility = if (card.jumpUrl.isBlank()) View.GONE else View.VISIBLE
        items.clear()
        items.addAll(card.contentList)
        itemAdapter.notifyDataSetChanged()
    }
}
