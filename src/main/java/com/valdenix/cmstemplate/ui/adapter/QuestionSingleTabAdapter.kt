/*
 * Shows QuestionTypeInfo entries as selectable tabs in a plain RecyclerView.Adapter whose list is
 * replaced as a whole by submitData. A full bind sets the title, the description and the selection
 * look from isSelect. A partial bind whose only payload is a Boolean restyles the selection alone,
 * so a caller can flip a highlight with notifyItemChanged(position, true) without rebinding text.
 * A click only passes the bound item to singleTabClick; changing the selection is left to the
 * caller.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.QuestionTypeInfo
import com.valdenix.cmstemplate.databinding.LayoutViewSingleTabBinding
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible

class QuestionSingleTabAdapter constructor(private val singleTabClick: (QuestionTypeInfo) -> Unit) :
    RecyclerView.Adapter<QuestionSingleTabAdapter.QuestionSingleTabViewHolder>() {

    private var items = listOf<QuestionTypeInfo>()

    override fun getItemCount(): Int {
        return items.size
    }

    fun submitData(newOne: List<QuestionTypeInfo>) {
        // Only the list reference is swapped and no notify call is made here, so the caller must
        // notify the adapter before the rows change.
        this.items = newOne
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionSingleTabViewHolder {
        val binding = LayoutViewSingleTabBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return QuestionSingleTabViewHolder(singleTabClick, binding)
    }

    override fun onBindViewHolder(
        holder: QuestionSingleTabViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        // Falls back to a full bind when there are no payloads, several merged payloads, or a
        // non-Boolean one. Example: notifyItemChanged(2, false) alone gives fastBind(false); two
        // quick updates merged into [true, false] rebind from items[2].isSelect.
        if (payloads.size != 1 || payloads[0] !is Boolean) {
            onBindViewHolder(holder, position)
            return
        }
        // Only the background, the colors and the check icon change; the stored item and its
        // isSelect are left as they were.
        holder.fastBind(payloads[0] as Boolean)
    }

    override fun onBindViewHolder(holder: QuestionSingleTabViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class QuestionSingleTabViewHolder(
        private val singleTabClick: (QuestionTypeInfo) -> Unit, private val binding: LayoutViewSingleTabBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private val selectedBgRes = R.drawable.cms_question_single_selected_bg
        private val normalBgRes = R.drawable.cms_question_single_normal_bg

        /**
         * The ARGB literals exceed Int's range and are typed as Long in Kotlin, so toInt() is
         * needed to get the packed color int that setTextColor takes.
         */
        private val selectedColor = 0xFFFF443D.toInt()
        private val normalTitleColor = 0xFF1B1E2E.toInt()
        private val normalDesColor = 0xFF8B8FA1.toInt()

        private var data: QuestionTypeInfo? = null


        init {
            binding.tabTitle.fakeBold()
            // Reads the item bound at click time; nothing happens if no item has been bound yet.
            binding.root.setOnClickListener {
                data?.let { d -> singleTabClick.invoke(d) }
            }
        }

        /**
         * Each branch sets the background, both text colors and the icon, so a recycled view never
         * keeps the previous row's look.
         */
        private fun applySelectionStyle(isSelected: Boolean) {
            when (isSelected) {
                true -> {
                    binding.root.background = ContextCompat.getDrawable(binding.root.context, selectedBgRes)
                    binding.tabTitle.setTextColor(selectedColor)
                    binding.tabDes.setTextColor(selectedColor)
                    binding.tabIvSelected.visible()
                }

                false -> {
                    binding.root.background = ContextCompat.getDrawable(binding.root.context, normalBgRes)
                    binding.tabTitle.setTextColor(normalTitleColor)
                    binding.tabDes.setTextColor(normalDesColor)
                    binding.tabIvSelected.invisible()
                }
            }
        }

        fun bind(data: QuestionTypeInfo) {
            this.data = data
            // The style comes from the item's isSelect, which is why a full rebind restores the
            // correct highlight after fastBind calls.
            applySelectionStyle(data.isSelect)

            binding.tabTitle.text = data.name
            binding.tabDes.text = data.desc
        }

        fun fastBind(isSelected: Boolean) {
            applySelectionStyle(isSelected)
        }
    }
}
