/*
 * A RecyclerView adapter that shows a fixed list of nine age labels and reports taps on them as
 * adapter positions. Each row's label comes from ageItemList, looked up by the row's position, so
 * the map's keys serve as positions. A tap is passed to the listener registered through
 * setOnAgeItemClickListener, if one is set, with the row's position. Binding only sets the label
 * text. When RouterPath.ISPAD is 1, it also overrides the text size and the row's size and margins
 * with dimension resources.
 */
package com.ixtavan.login.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.R
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.ext.setOnClickListenerWithEffect
import com.ixtavan.login.databinding.ItemEditAgeLayoutBinding

class EditAgeAdapter : RecyclerView.Adapter<EditAgeAdapter.EditAgeViewHolder>() {

    private var selectState = 0

    private val spanCount = 1

    /**
     * Keys are read as adapter positions and getItemCount uses the map size, so keys must run from
     * 0 to size-1 without gaps. A missing key binds null text, which leaves the label empty.
     */
    val ageItemList: MutableMap<Int, AgeItem> = mutableMapOf(
        0 to AgeItem(age = "一岁", isSelect = false),
        1 to AgeItem(age = "二岁", isSelect = false),
        2 to AgeItem(age = "三岁", isSelect = false),
        3 to AgeItem(age = "四岁", isSelect = false),
        4 to AgeItem(age = "五岁", isSelect = false),
        5 to AgeItem(age = "六岁-未入学", isSelect = false),
        6 to AgeItem(age = "六岁-已入学", isSelect = false),
        7 to AgeItem(age = "七岁", isSelect = false),
        8 to AgeItem(age = "八岁及以上", isSelect = false)
    )

    private var listener: OnAgeItemClickListener? = null

    fun setOnAgeItemClickListener(listener: OnAgeItemClickListener) {
        this.listener = listener
    }

    data class AgeItem(
        val age: String = "",
        var isSelect: Boolean = false
    )

    /**
     * Holds only the binding from the latest onCreateViewHolder call. Each holder keeps its own
     * binding, which bind uses.
     */
    private lateinit var itemViewBinding: ItemEditAgeLayoutBinding

    inner class EditAgeViewHolder(private val binding: ItemEditAgeLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: String?) {
            binding.ageItem.text = data
            // Phone layouts keep their XML sizes, and only an ISPAD value of 1 switches to the pad
            // dimensions.
            if (RouterPath.ISPAD == 1) {
                binding.ageItem.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    AppConfig.application.resources.getDimensionPixelSize(R.dimen.dp_10).toFloat()
                )
                // The cast assumes the label's parent is a ConstraintLayout. Any other parent
                // throws ClassCastException here.
                val params = binding.ageItem.layoutParams as ConstraintLayout.LayoutParams
                params.width =
                    AppConfig.application.resources.getDimensionPixelSize(R.dimen.dp_81)
                params.height =
                    AppConfig.application.resources.getDimensionPixelSize(R.dimen.dp_31)
                params.leftMargin =
                    AppConfig.application.resources.getDimensionPixelSize(R.dimen.dp_21)
                params.rightMargin =
                    AppConfig.application.resources.getDimensionPixelSize(R.dimen.dp_21)
                params.topMargin =
                    AppConfig.application.resources.getDimensionPixelSize(R.dimen.dp_6)
                params.bottomMargin =
                    AppConfig.application.resources.getDimensionPixelSize(R.dimen.dp_6)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditAgeViewHolder {
        itemViewBinding =
            ItemEditAgeLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EditAgeViewHolder(itemViewBinding)
    }

    /**
     * The lambda captures the position at bind time, so the listener gets that value. The listener
     * field is read on each click, so a listener set after binding still receives taps.
     */
    override fun onBindViewHolder(holder: EditAgeViewHolder, position: Int) {
        holder.bind(ageItemList[position]?.age)
        holder.itemView.setOnClickListenerWithEffect() {
            listener?.onClick(position)
        }
    }

    override fun getItemCount(): Int {
        return ageItemList.size
    }

    /**
     * Receives the tapped row's position, which is also the key into ageItemList.
     */
    interface OnAgeItemClickListener {
        fun onClick(position: Int)
    }
}
