/*
 * The drawn rules live in one list that both the large picture and the preview adapter read, and
 * selectedPosition marks the one shown large and bordered. updateAIContent refills that list and
 * goes back to the first layout. A tap on a preview cell goes through select, which redraws only
 * the old and new cells and the large picture. The close and confirm buttons do nothing until the
 * screen sets its listeners.
 */
package com.callaria.superclass.discovery.ui.postpicker.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.setSafeClickListener
import com.callaria.superclass.discovery.data.AIContent
import com.callaria.superclass.discovery.databinding.ViewCommunityCreateImageV2LayoutBinding
import com.callaria.superclass.discovery.ui.postpicker.utils.Rule
import com.callaria.superclass.discovery.ui.postpicker.utils.TextImageRandomRuleGenerator

/**
 * The text-image page's second step: the picture made from the AI's answer. updateAIContent draws
 * a few of the generator's random layouts (rules); the preview row shows them, the one tapped is
 * shown large (contentView, the view that becomes the posted picture). Close goes back to the text,
 * the confirm button goes on to posting.
 */
class CommunityImageCreateViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /** How many layouts the preview row offers for one answer. */
        const val PREVIEW_RULE_COUNT = 6
    }

    /**
     * Inflating with this view as parent attaches the layout's views directly to this
     * ConstraintLayout.
     */
    private val binding = ViewCommunityCreateImageV2LayoutBinding.inflate(LayoutInflater.from(context), this)
    private var onCloseClickListener: (() -> Unit)? = null
    private var onNextClickListener: (() -> Unit)? = null
    /**
     * The adapter's item count and bindings read this list directly, so every change to it is
     * followed by a notify call on the adapter.
     */
    private val rules = mutableListOf<Rule>()
    /**
     * Index into rules of the layout shown large; it stays 0 when rules is empty.
     */
    private var selectedPosition = 0
    private val previewAdapter = PreviewAdapter()

    init {
        binding.ivClose.setSafeClickListener { onCloseClickListener?.invoke() }
        binding.btConfirm.setSafeClickListener { onNextClickListener?.invoke() }
        binding.previewRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.previewRv.adapter = previewAdapter
    }

    fun setOnCloseClickListener(listener: () -> Unit) {
        onCloseClickListener = listener
    }

    fun setOnNextClickListener(listener: () -> Unit) {
        onNextClickListener = listener
    }

    /** The picture that is posted. */
    fun getContentView(): View = binding.contentView

    /**
     * Each call drops the old layouts and the old selection and shows the first of the new ones,
     * for example six fresh layouts for PREVIEW_RULE_COUNT = 6. notifyDataSetChanged rebinds every
     * cell because the whole list changed. If the generator returns no rules, updateContent
     * receives null.
     */
    fun updateAIContent(aiContent: AIContent, ruleGenerator: TextImageRandomRuleGenerator) {
        rules.clear()
        rules.addAll(ruleGenerator.getRandomRules(PREVIEW_RULE_COUNT))
        selectedPosition = 0
        previewAdapter.notifyDataSetChanged()
        binding.contentView.updateContent(rules.firstOrNull())
    }

    private fun select(position: Int) {
        // Ignores positions outside the list, such as RecyclerView.NO_POSITION (-1) from a cell
        // that is being removed, and a second tap on the cell already selected.
        if (position !in rules.indices || position == selectedPosition) return
        val old = selectedPosition
        selectedPosition = position
        // Both cells are rebound so the border moves: onBindViewHolder compares each position with
        // the new selectedPosition.
        previewAdapter.notifyItemChanged(old)
        previewAdapter.notifyItemChanged(position)
        binding.contentView.updateContent(rules[position])
    }

    private inner class PreviewAdapter : RecyclerView.Adapter<PreviewAdapter.Holder>() {

        inner class Holder(val item: CommunityImageContentPreviewItemView) : RecyclerView.ViewHolder(item)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val item = CommunityImageContentPreviewItemView(parent.context)
            /**
             * Each preview cell is 72 by 96 dp, with an 8 dp gap after it.
             */
            item.layoutParams = RecyclerView.LayoutParams(72.dp.toInt(), 96.dp.toInt()).apply {
                marginEnd = 8.dp.toInt()
            }
            return Holder(item)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.item.updateContent(rules[position])
            holder.item.showBorder(position == selectedPosition)
            // bindingAdapterPosition is read when the tap happens, not when the cell is bound, so
            // a recycled or shifted cell still selects its current position.
            holder.item.setSafeClickListener { select(holder.bindingAdapterPosition) }
        }

        override fun getItemCount(): Int = rules.size
    }
}
