/*
 * Binds one selectable category row in a RecyclerView and toggles its selection on tap. The
 * selection lives in the shared selectCodeList set, keyed by nextCategoryCode, not in the holder.
 * So every bind recomputes the icon from the set, and a recycled holder shows the state of its new
 * item. A click flips the code's membership in the set and swaps the icon to match.
 */
package com.valravia.android.zenberix.common.menu.more.feedback

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valravia.android.zenberix_basesdk.R

class NextStepViewHolder(itemView: View,private val selectCodeList:MutableSet<Int>) : RecyclerView.ViewHolder(itemView){
    private var nextCategory:INextCategory? = null
    private val transitionSpaceTV: TextView = itemView.findViewById(R.id.transition_space_tv)
    private val categoryTV: TextView = itemView.findViewById(R.id.category_tv)
    private val categoryIV: ImageView = itemView.findViewById(R.id.category_iv)

    init {
        itemView.setOnClickListener {
            // Taps that arrive before the first bind are ignored, because nextCategory is still
            // null until then.
            nextCategory?.let {
                if(selectCodeList.contains(it.nextCategoryCode())){
                    selectCodeList.remove(it.nextCategoryCode())
                    categoryIV.setImageResource(R.drawable.flow_icon_feedback_unselect)
                }else{
                    selectCodeList.add(it.nextCategoryCode())
                    categoryIV.setImageResource(R.drawable.flow_icon_feedback_select)
                }
            }
        }
    }

    fun bind(data:INextCategory){
        this.nextCategory = data
        categoryTV.text = data.nextCategoryName()
        transitionSpaceTV.text = data.nextCategoryName()
        if(selectCodeList.contains(data.nextCategoryCode())){
            categoryIV.setImageResource(R.drawable.flow_icon_feedback_select)
        }else{
            categoryIV.setImageResource(R.drawable.flow_icon_feedback_unselect)
        }
    }
}
