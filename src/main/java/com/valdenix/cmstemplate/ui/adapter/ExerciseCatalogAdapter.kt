/*
 * Renders exercise catalog rows in a RecyclerView, and each row's look depends on its catalog
 * depth. The adapter inflates one binding per holder and passes both callbacks through. On every
 * bind, each holder stores the item in currentItem, restyles the row for its depth, and fills in
 * the title, progress and correctness text. The click listeners are wired once per holder and read
 * currentItem, so taps do nothing until the holder has been bound. List diffs treat rows with the
 * same catalog id as the same row.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.getColor
import androidx.core.text.HtmlCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.data.CatalogDepth
import com.valdenix.cmstemplate.data.ExerciseCatalogUiState
import com.valdenix.cmstemplate.databinding.LayoutItemExerciseCatalogBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible

/**
 * The first callback receives the adapter position of a row whose expand icon was tapped, and the
 * second receives the tapped row's state. The holder only forwards these and never changes the
 * list itself.
 */
class ExerciseCatalogAdapter(
    private val onExpandableCLick: (position: Int) -> Unit,
    private val onItemClick: (ExerciseCatalogUiState) -> Unit
) : ListAdapter<ExerciseCatalogUiState, ExerciseCatalogAdapter.CatalogViewHolder>(
    ExerciseCatalogDiffCallback
) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatalogViewHolder {
        val binding =
            LayoutItemExerciseCatalogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CatalogViewHolder(binding, onExpandableCLick, onItemClick)
    }

    override fun onBindViewHolder(holder: CatalogViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class CatalogViewHolder(
        private val binding: LayoutItemExerciseCatalogBinding,
        private val onExpandableCLick: (position: Int) -> Unit,
        private val onItemClick: (ExerciseCatalogUiState) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * This is the item last bound to this holder. The click handlers and the knowledge-point
         * text read it, so bind assigns it before any styling runs.
         */
        private var currentItem: ExerciseCatalogUiState? = null

        init {
            // Listeners are set once per holder rather than on each bind, and they reach the
            // current row through currentItem and bindingAdapterPosition, which follow the holder
            // as it is recycled.
            binding.expandable.setOnClickListener { onExpandableClicked(it) }
            binding.root.setOnClickListener { onItemClicked(it) }
        }

        private fun onExpandableClicked(view: View) = currentItem?.let {
            // bindingAdapterPosition is -1 (RecyclerView.NO_POSITION) while the row is being
            // removed or is not yet bound to a position, so such taps are dropped.
            if (bindingAdapterPosition > -1) {
                binding.ivExpandable.apply {
                    // Flipping activated switches the icon's expanded state at once, and the next
                    // bind sets it again from isExpanded.
                    isActivated = isActivated.not()
                }
                onExpandableCLick.invoke(bindingAdapterPosition)
            }
        }

        private fun onItemClicked(view: View) = currentItem?.let { onItemClick.invoke(it) }

        /**
         * Text before the '/' gets color1, and text from the '/' to the end gets color2; text
         * without a '/' comes back with no spans. For "正确率：80 / 90%" the slash is at index 7, so
         * color1 covers indices 0 to 5 and color2 covers "/ 90%".
         */
        private fun buildColoredText(text: String, color1: Int, color2: Int): SpannableString {
            val spannableString = SpannableString(text)
            val index = text.indexOf('/')

            if (index != -1) {
                spannableString.setSpan(
                    ForegroundColorSpan(color1),
                    0,
                    index - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    ForegroundColorSpan(color2),
                    index,
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            return spannableString
        }


        /**
         * This styles a top-level row with a white background and the level-one expand icon, and
         * updateD1 then sets the promotion views and the bold title.
         */
        @SuppressLint("SetTextI18n")
        private fun applyLevel1Style() {
            binding.root.setBackgroundColor(getColor(itemView.context, R.color.white))
            // 图标
            setExpandableIcon(R.drawable.selector_catalog_expandable, R.color.colorFF443D)
            // 文字左侧间距
            binding.leadingSpace.apply {
                layoutParams = layoutParams.apply {
                    width = 20.getDp()
                }
            }
        }

        /**
         * This styles a second-level row. It hides the promotion views that a recycled D1 row may
         * have shown, puts the knowledge-point count on the bg_corner_ffffff_4 background, and
         * makes the title bold at 14sp.
         */
        @SuppressLint("SetTextI18n")
        private fun applyLevel2Style() {
            binding.root.setBackgroundColor(getColor(itemView.context, R.color.colorF6F7FC))
            binding.promotionProgress.gone()
            binding.tvPromotionDesc.gone()
            binding.knowledgeTv.visible()
            // 图标
            setExpandableIcon(R.drawable.selector_catalog_expandable_lv3, R.color.color_c6c6cc)
            // 文字左侧间距
            binding.leadingSpace.apply {
                layoutParams = layoutParams.apply {
                    width = 20.getDp()
                }
            }

            binding.knowledgeTv.background =
                ContextCompat.getDrawable(itemView.context, R.drawable.bg_corner_ffffff_4)
            binding.tvCatalogTitle.textSize = 14f
            binding.tvCatalogTitle.setTypeface(null, Typeface.BOLD);
            binding.knowledgeTv.text =
                "${currentItem?.knowledgePoint ?: 0}个知识点"
        }


        /**
         * This style covers every depth other than D1, D2 and UN_SUPPORT. It hides the promotion
         * views and the knowledge count, and it resets the title to normal 14sp because a recycled
         * view may still carry a bold title.
         */
        private fun applyDefaultStyle() {
            binding.root.setBackgroundColor(getColor(itemView.context, R.color.colorF6F7FC))
            binding.promotionProgress.gone()
            binding.tvPromotionDesc.gone()
            setExpandableIcon(R.drawable.selector_catalog_expandable_lv3, R.color.colorB5B1C3)
            binding.leadingSpace.apply {
                layoutParams = layoutParams.apply {
                    width = 20.getDp()
                }
            }
            binding.knowledgeTv.gone()
            // setExpandableIcon has just made the icon visible. Using invisible rather than gone
            // keeps the icon's space in the layout for rows that cannot expand.
            if (this.currentItem != null && !this.currentItem!!.canExpand) {
                binding.ivExpandable.invisible()
            }
            binding.tvCatalogTitle.textSize = 14f
            binding.tvCatalogTitle.setTypeface(null, Typeface.NORMAL);
        }

        private fun applyLeafStyle() {
            binding.root.setBackgroundColor(getColor(itemView.context, R.color.colorF6F7FC))
            binding.promotionProgress.gone()
            binding.tvPromotionDesc.gone()
            binding.ivExpandable.gone()
            // 文字左侧间距
            binding.leadingSpace.apply {
                layoutParams = layoutParams.apply {
                    width = 62.getDp()
                }
            }
            binding.knowledgeTv.gone()
        }

        /**
         * This tints and sets the expand icon and always makes it visible, which undoes any hiding
         * left over from a recycled row.
         */
        private fun setExpandableIcon(@DrawableRes drawableRes: Int, @ColorRes tintColorRes: Int) {
            binding.ivExpandable.apply {
                ImageViewCompat.setImageTintList(
                    this,
                    ColorStateList.valueOf(getColor(itemView.context, tintColorRes))
                )
                setImageResource(drawableRes)
                visible()
            }
        }

        /**
         * The promotion progress shows only when exerciseLevel is non-blank, and the description
         * shows only when promotionDesc is non-blank; the description is parsed as HTML. The
         * knowledge count falls back to 0 when currentItem is null.
         */
        @SuppressLint("SetTextI18n")
        private fun updateD1(catalogUiState: ExerciseCatalogUiState) {
            binding.promotionProgress.apply {
                if (catalogUiState.exerciseLevel.isNotBlank()) {
                    visible()
                    updateProgress(catalogUiState.exerciseLevel, catalogUiState.promotionProgress)
                } else {
                    gone()
                }
            }

            binding.tvPromotionDesc.apply {
                if (catalogUiState.promotionDesc.isNotBlank()) {
                    visible()
                    text = HtmlCompat.fromHtml(catalogUiState.promotionDesc, HtmlCompat.FROM_HTML_MODE_COMPACT)
                } else {
                    gone()
                }
            }

            binding.knowledgeTv.background =
                ContextCompat.getDrawable(itemView.context, R.drawable.bg_corner_f6f7fc_4)
            binding.tvCatalogTitle.setTypeface(null, Typeface.BOLD);
            binding.knowledgeTv.visible()
            binding.knowledgeTv.text =
                "${currentItem?.knowledgePoint ?: 0}个知识点"
        }

        /**
         * UN_SUPPORT rows are hidden by making the root gone. bind makes the root visible again
         * before this runs, so a holder reused for another row does not stay hidden.
         */
        private fun applyCatalogDepthStyle(catalogUiState: ExerciseCatalogUiState) = apply {
            when (catalogUiState.catalogDepth) {
                CatalogDepth.D1 -> {
                    applyLevel1Style()
                    updateD1(catalogUiState)
                }

                CatalogDepth.D2 -> applyLevel2Style()
                CatalogDepth.UN_SUPPORT -> {
                    binding.root.gone()
                }
                else -> applyDefaultStyle()
            }
        }


        @SuppressLint("SetTextI18n")
        fun bind(catalogUiState: ExerciseCatalogUiState) {
            currentItem = catalogUiState

            binding.root.visible()
            applyCatalogDepthStyle(catalogUiState)

            // This restores the icon's enabled and activated states from the item and replaces any
            // toggle left on this view by an earlier tap.
            binding.ivExpandable.apply {
                isEnabled = catalogUiState.canExpand
                isActivated = catalogUiState.isExpanded
            }

            binding.tvCatalogTitle.text = catalogUiState.catalogName
            binding.tvContinueFlag.text = catalogUiState.continueFlag


            // buildColoredText gives the part before a '/' in the progress text the first color
            // and the rest the second color; without a '/' the text shows unstyled.
            val exerciseRateText = "刷题量：${catalogUiState.exerciseProgress}"
            binding.tvExerciseProgress.text = buildColoredText(exerciseRateText, getColor(itemView.context, R.color.color_525461), getColor(itemView.context, R.color.color_C6C6CC))
            // 有非零目标正确率时显示 "正确率 / 目标正确率%"，否则只显示正确率
            if (currentItem?.let { it.targetCorrectPercent != null } == true && (currentItem?.targetCorrectPercent==0).not()) {
                val correctText =  "正确率：${currentItem?.correctPercent} / ${currentItem?.targetCorrectPercent}%"
                binding.tvCorrectPercent.text = buildColoredText(correctText, getColor(itemView.context, R.color.color_525461), getColor(itemView.context, R.color.color_C6C6CC))
            } else {
                binding.tvCorrectPercent.text = "正确率：${catalogUiState.correctPercent}"
            }

        }


    }
}

/** A catalog row is identified by its catalog id; a matched row is rebound when any field differs. */
internal object ExerciseCatalogDiffCallback : DiffUtil.ItemCallback<ExerciseCatalogUiState>() {
    override fun areItemsTheSame(oldItem: ExerciseCatalogUiState, newItem: ExerciseCatalogUiState): Boolean {
        return oldItem.catalogId == newItem.catalogId
    }

    override fun areContentsTheSame(oldItem: ExerciseCatalogUiState, newItem: ExerciseCatalogUiState): Boolean {
        return oldItem == newItem
    }
}
