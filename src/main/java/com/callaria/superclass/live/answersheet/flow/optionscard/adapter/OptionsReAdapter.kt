/*
 * Shows a list of OptionModel rows and keeps their selection state by mutating the models in
 * place. Row clicks go to clickListener. changeItemSelect applies a toggle and reports whether
 * anything remains selected. touchSelectAnswer reads the current selection as 1-based positions.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.live.databinding.LayoutRecyclerReAnswerItemBinding

class OptionsReAdapter(val context: Context, val clickListener: (OptionModel) -> Unit) :
    RecyclerView.Adapter<OptionsReHolder>() {
    private var optionList: List<OptionModel> = ArrayList()

    /**
     * 更改选中条目
     * @param model 目标条目
     * @param isSingleQuiz 是否为单选
     * @return 是否有选择项
     */
    fun changeItemSelect(model: OptionModel, isSingleQuiz: Boolean): Boolean {
        // Rows are matched by content, so rows with equal content toggle together. In single mode
        // every other row is cleared: with A selected, picking B leaves only B, and picking B
        // again leaves nothing and returns false.
        optionList.forEach {
            if (it.content == model.content) {
                it.isSelect = !it.isSelect
            } else {
                if (isSingleQuiz) {
                    it.isSelect = false
                }
            }
        }
        notifyDataSetChanged()
        return optionList.any { it.isSelect }
    }

    override fun getItemCount() = optionList.size

    fun submitList(newOptionList: List<OptionModel>) {
        // The list is kept by reference, so later selection changes also show up in the caller's
        // model objects.
        this.optionList = newOptionList
        notifyDataSetChanged()
    }

    fun touchSelectAnswer(): List<Int> = mutableListOf<Int>().apply {
        optionList.forEachIndexed { index, optionModel ->
            if (optionModel.isSelect) {
                // Positions are 1-based, so selections at indexes 0 and 2 give [1, 3].
                add(index + 1)
            }
        }
    }.toList()


    override fun onBindViewHolder(holder: OptionsReHolder, position: Int) {
        holder.bind(optionList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionsReHolder {
        val binding = LayoutRecyclerReAnswerItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return OptionsReHolder(binding, clickListener)
    }
}
