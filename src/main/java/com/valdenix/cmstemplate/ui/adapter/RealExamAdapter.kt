/*
 * Shows real exam entries as cards in a RecyclerView, diffed by exam number, and picks full-width
 * or fixed-width cards from the layout manager it is attached to. Each card is wrapped in an
 * ExposeCardView. onBind stores the item in that view's tag, and the show callback reads it back
 * so each exam number is tracked only once per adapter instance. The holder matches its tag views
 * to the item's tag list, reusing TextViews through RealExamTagPool. It forwards clicks to
 * clickListener, dropping repeats within 600 ms.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.graphics.Color
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.api.model.RealExamItemData
import com.valdenix.cmstemplate.databinding.ItemCmsRealExamBinding
import com.valdenix.cmstemplate.statistic.trackRealExamShow
import com.valdenix.cmstemplate.ui.view.expose.ExposeCardView
import com.valdenix.cmstemplate.ui.view.realexam.RealExamTagPool
import com.valdenix.cmstemplate.ui.view.realexam.isTableDevices
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.utils.ImageRender

class RealExamAdapter(
    private val trackCommonParam: Map<String, String>,
    private val clickListener: (RealExamItemData) -> Unit
) : ListAdapter<RealExamItemData, RealExamAdapter.RealExamViewHolder>(RealExamDiff()) {

    /**
     * These view type values are returned by getItemViewType and read in onCreateViewHolder to
     * choose the card width.
     */
    private val fullWidthViewType = 1
    private val gridViewType = 0

    /**
     * Holds exam numbers already tracked; because Set.add returns false for a repeat, a card
     * scrolled back into view is not tracked again while this adapter lives.
     */
    private val exposedExamNumbers = mutableSetOf<String>()
    /**
     * Width of a grid card: 311 dp converted to pixels.
     */
    private val cardWidth = getDp(311)
    private val isTableDevice = isTableDevices()

    /**
     * Set on attach and cleared on detach; getItemViewType reads it to reach the layout manager.
     */
    private var attachedRecyclerView: RecyclerView? = null

    /**
     * The result depends on the whole list size, not on position, so every item gets the same
     * type. With span count 2 on a device where isTableDevice is true, 3 items give grid cards and
     * 2 items give full-width cards. Grid cards also need a GridLayoutManager, so while detached
     * every item is full width.
     */
    override fun getItemViewType(position: Int): Int {

        val recyclerView = attachedRecyclerView
        val layoutManager = recyclerView?.layoutManager

        if (layoutManager is GridLayoutManager) {

            return if (itemCount > layoutManager.spanCount && isTableDevice) {
                gridViewType
            } else {
                fullWidthViewType
            }
        }
        return fullWidthViewType
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRecyclerView = recyclerView

    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        attachedRecyclerView = null
    }

    class RealExamViewHolder(
        private val binding: ItemCmsRealExamBinding,
        private val clickListener: (RealExamItemData) -> Unit,
        private val exposeView: ExposeCardView
    ) :
        RecyclerView.ViewHolder(exposeView) {

        /**
         * The item last bound, read by the click listener from init; it stays null until the first
         * onBind, so a click before that does nothing.
         */
        private var _item: RealExamItemData? = null

        fun onBind(realExamItemData: RealExamItemData) {
            // Stored in the tag so onTemplateShow, set up in onCreateViewHolder, can find the exam
            // number of the card shown.
            exposeView.tag = realExamItemData
            binding.tvRealExamName.text = realExamItemData.examName
            if (realExamItemData.icon.isBlank()) {
                binding.ivTag.gone()
            } else {
                binding.ivTag.visible()
                ImageRender.getInstance().setImage(binding.ivTag, realExamItemData.icon, 0)
            }

            // Tag views are added or removed one at a time until the child count equals the tag
            // count. For example, 4 children and 2 tags remove the last two children and return
            // them to RealExamTagPool. Reused holders therefore keep their existing views instead
            // of inflating new ones.
            while (binding.llTagContainer.childCount != realExamItemData.tagList.size) {
                if (binding.llTagContainer.childCount < realExamItemData.tagList.size) {
                    binding.llTagContainer.addView(RealExamTagPool.obtainTag(binding.root.context))
                } else {
                    binding.llTagContainer.run {
                        val maxIndex = childCount - 1
                        getChildAt(maxIndex).apply {
                            removeView(this)
                            RealExamTagPool.release(this as TextView)
                        }
                    }
                }
            }

            // Hides the container when the item has no tags.
            binding.llTagContainer.visible(binding.llTagContainer.childCount != 0)

            // The bounds check and the TextView check skip any child that cannot take a tag; each
            // text is cut by formatMaxLength to that tag's maxLength.
            binding.llTagContainer.run {
                (0 until childCount).forEach {
                    val tagView = getChildAt(it)
                    if (realExamItemData.tagList.size > it && tagView is TextView) {
                        tagView.text =
                            realExamItemData.tagList[it].tagVal.formatMaxLength(realExamItemData.tagList[it].maxLength)
                    }
                }
            }

            _item = realExamItemData
        }


        /**
         * The last accepted click time is kept in the root view's fastClickKey tag. The first
         * click reads 0L, so it passes. The time is only updated when a click is accepted.
         */
        init {
            // ignore repeated clicks within 600 ms
            binding.root.setOnClickListener {
                if (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600L) {
                    _item?.run {
                        clickListener(this)
                    }
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RealExamViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    /**
     * Every holder gets a new ExposeCardView whose onTemplateShow reports the tagged exam. The
     * card's radius, elevation and background are cleared, so only the inflated item layout is
     * visible.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RealExamViewHolder {
        val binding: ItemCmsRealExamBinding =
            ItemCmsRealExamBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.tvRealExamName.fakeBold(600)

        val view = object : ExposeCardView(binding.root.context) {
            override fun onTemplateShow() {
                (tag as? RealExamItemData)?.run {
                    if (exposedExamNumbers.add(examNumber)) {
                        trackRealExamShow(trackCommonParam, examNumber)
                    }
                }
            }
        }

        view.apply {

            // Full-width cards fill the parent; grid cards use the fixed cardWidth.
            layoutParams = if (viewType == fullWidthViewType) {
                RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            } else {
                RecyclerView.LayoutParams(
                    cardWidth,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }

            radius = 0f
            elevation = 0f
            setCardBackgroundColor(Color.TRANSPARENT)
            addView(binding.root)
        }

        return RealExamViewHolder(binding, clickListener, view)
    }

    /**
     * Items match by examNumber and are redrawn only when they are no longer equal.
     */
    class RealExamDiff : DiffUtil.ItemCallback<RealExamItemData>() {
        override fun areItemsTheSame(oldItem: RealExamItemData, newItem: RealExamItemData) =
            oldItem.examNumber == newItem.examNumber

        override fun areContentsTheSame(oldItem: RealExamItemData, newItem: RealExamItemData) =
            oldItem == newItem
    }
}
