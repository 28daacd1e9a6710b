/*
 * Renders counselor cards from CounselorCardUiState items and hands the whole bound state back
 * when a card is tapped. Each holder is built through CounselorCardVH.from and sets its click
 * listener once. On every bind it stores the state, then fills in the name, level icons,
 * description, tag chips, optional time, price and avatar. The level icon branch also posts a
 * change to the first icon's right margin. The tag container is cleared and rebuilt on each bind
 * because holders are recycled, and list changes are diffed by counselorId and full equality.
 */
package com.valdenix.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.valdenix.ui.data.CounselorCardUiState
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.databinding.UiLayoutItemCounselorCardBinding
import com.callaria.superclass.ui.render.ImageLoader
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.ui.view.label.FlowView

class CounselorCardAdapter(
    private val cardClickCallback: ((CounselorCardUiState) -> Unit)
) : ListAdapter<CounselorCardUiState, CounselorCardAdapter.CounselorCardVH>(counselorCardDiffCallback) {
    override fun onBindViewHolder(holder: CounselorCardVH, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CounselorCardVH {
        return CounselorCardVH.from(
            parent,
            cardClickCallback
        )
    }

    /**
     * The constructor is private, so holders are only built through from in the companion object.
     */
    class CounselorCardVH private constructor(
        private val binding: UiLayoutItemCounselorCardBinding,
        private val cardClickCallback: ((CounselorCardUiState) -> Unit)
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The listener is set once per holder and reads currentCard at click time, so a recycled
         * holder always reports the card it currently shows.
         */
        init {
            binding.root.setOnClickListener(this::dispatchClick)
        }

        /**
         * This stays null until the first bind, so a click before then does nothing.
         */
        private var currentCard: CounselorCardUiState? = null

        private fun dispatchClick(v: View){
            currentCard?.run { cardClickCallback.invoke(this) }
        }

        /**
         * 绑定tag
         */
        private fun bindTags(flowView: FlowView, tags: List<String>) {
            // Old chips are removed first, since a recycled holder still holds the previous card's
            // tags. Each new chip is wrap-content wide and 18dp tall, and an empty tag list leaves
            // the container empty.
            flowView.removeAllViews()
            tags.map {
                createTagView(flowView.context, it)
            }.forEach {
                flowView.addView(it, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 18.getDp()))
            }
        }

        /**
         * Gives the first level icon a 12dp right margin when it is the only one shown.
         * resetLevelMargin sets the margin back to 0 when the second icon follows it. Reassigning
         * layoutParams is what makes the view lay out again with the new margin.
         */
        private fun applySingleLevelMargin(binding: UiLayoutItemCounselorCardBinding) {
            val params = binding.uiTvCounselorLevel.layoutParams as ViewGroup.MarginLayoutParams
            params.rightMargin = 12.getDp()
            binding.uiTvCounselorLevel.layoutParams = params
        }

        private fun resetLevelMargin(binding: UiLayoutItemCounselorCardBinding) {
            val params = binding.uiTvCounselorLevel.layoutParams as ViewGroup.MarginLayoutParams
            params.rightMargin = 0.getDp()
            binding.uiTvCounselorLevel.layoutParams = params
        }

        /**
         * 生产标签view
         */
        private fun createTagView(context: Context, tagStr: String): AppCompatTextView {
            // Builds one tag chip with 10sp centred text and 3dp start and end padding, keeping
            // the default top and bottom padding. It sits on a white rounded background tinted
            // with the counselor tag color.
            return AppCompatTextView(context).apply {
                text = tagStr
                textSize = 10f
                setTextColor(ContextCompat.getColor(context, R.color.colorCounselorCardTagTextColor))
                gravity = Gravity.CENTER
                setPaddingRelative(3.getDp(), paddingTop, 3.getDp(), paddingBottom)
                background = ContextCompat.getDrawable(context, R.drawable.white_bg_4_radius)
                backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorCounselorTag))
            }
        }

        fun bind(cardUiState: CounselorCardUiState) {
            this.currentCard = cardUiState
            binding.uiTvCounselorName.text = cardUiState.counselorName
            // With no levelIcons, the single levelIcon field is used if it is not blank; otherwise
            // the first icon is hidden. Every branch also switches the second icon and, when an
            // icon shows, the margin.
            when (cardUiState.levelIcons.size) {
                0 -> {
                    binding.uiTvCounselorLevelSecond.visibility = View.GONE
                    if (cardUiState.levelIcon.isNotBlank()) {
                        binding.uiTvCounselorLevel.visibility = View.VISIBLE
                        ImageRender.getInstance().setImage(binding.uiTvCounselorLevel, cardUiState.levelIcon, 0)
                        // The margin change is posted to the view's queue, so it runs after this
                        // bind returns rather than inside it.
                        binding.uiTvCounselorLevel.post {
                            applySingleLevelMargin(binding)
                        }
                    } else {
                        binding.uiTvCounselorLevel.visibility = View.GONE
                    }
                }
                1 -> {
                    binding.uiTvCounselorLevel.visibility = View.VISIBLE
                    ImageRender.getInstance().setImage(binding.uiTvCounselorLevel, cardUiState.levelIcons.first(), 0)
                    binding.uiTvCounselorLevelSecond.visibility = View.GONE
                    binding.uiTvCounselorLevel.post {
                        applySingleLevelMargin(binding)
                    }
                }
                2 -> {
                    binding.uiTvCounselorLevel.visibility = View.VISIBLE
                    ImageRender.getInstance().setImage(binding.uiTvCounselorLevel, cardUiState.levelIcons[0], 0)
                    ImageRender.getInstance().setImage(binding.uiTvCounselorLevelSecond, cardUiState.levelIcons[1], 0)
                    binding.uiTvCounselorLevelSecond.visibility = View.VISIBLE
                    binding.uiTvCounselorLevel.post {
                        resetLevelMargin(binding)
                    }
                }
            }
            binding.uiTvCounselorDesc.text = cardUiState.counselorDesc
            bindTags(binding.uiCounselorTagContainer, cardUiState.counselorTags)
            // When there is no time text the row is set to gone rather than left empty, so it
            // takes no space in the card.
            if (cardUiState.counselorTimeDesc.isNotBlank()) {
                binding.uiTvCounselorTime.visible()
                binding.uiTvCounselorTime.text = cardUiState.counselorTimeDesc
            } else {
                binding.uiTvCounselorTime.gone()
            }
            binding.uiTvCounselorPrice.text = cardUiState.counselorPrice
            ImageLoader.getInstance().display(binding.root.context, cardUiState.counselorAvatar, binding.uiIvCounselorAvatar)
        }

        companion object {
            /**
             * Inflates without attaching to the parent, since RecyclerView adds the item view
             * itself.
             */
            fun from(parent: ViewGroup, cardClickCallback: ((CounselorCardUiState) -> Unit)): CounselorCardVH {
                val binding =
                    UiLayoutItemCounselorCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return CounselorCardVH(binding, cardClickCallback)
            }
        }
    }

}

/**
 * Cards are the same item when they show the same counselor, and unchanged when every field is
 * equal (data class equality).
 */
private val counselorCardDiffCallback = object : DiffUtil.ItemCallback<CounselorCardUiState>() {
    override fun areItemsTheSame(oldItem: CounselorCardUiState, newItem: CounselorCardUiState): Boolean =
        oldItem.counselorId == newItem.counselorId

    // When the id matches but a field differs, ListAdapter rebinds that holder in place instead of
    // treating it as a new item.
    override fun areContentsTheSame(oldItem: CounselorCardUiState, newItem: CounselorCardUiState): Boolean =
        oldItem == newItem
}
