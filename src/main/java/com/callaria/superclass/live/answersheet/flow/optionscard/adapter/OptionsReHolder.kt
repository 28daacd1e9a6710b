/*
 * Shows one OptionModel as a tappable option cell and reports taps through clickListener. bind
 * stores the model before drawing it, and the click handler reads that stored model, so a tap
 * before any bind or after binding null does nothing. Judge items get horizontal text padding.
 * Selected items are drawn in the selected state with white text; all others use a fixed text
 * color.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard.adapter

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.live.R
import com.callaria.superclass.live.databinding.LayoutRecyclerReAnswerItemBinding
import com.callaria.superclass.ui.widget.list.BaseViewHolder

/**
 * @Description: 题卡的友看的 holder
 */
class OptionsReHolder(
    val binding: LayoutRecyclerReAnswerItemBinding,
    val clickListener: (model: OptionModel) -> Unit
) : BaseViewHolder<OptionModel>(binding.root) {

    private var optionModel: OptionModel? = null

    /**
     * The listener is attached once per holder and reads optionModel when the tap happens, so a
     * recycled holder reports whichever model it was bound to last.
     */
    init {
        binding.contentFl.setOnClickListener {
            optionModel?.let { clickListener.invoke(it) }
        }
    }

    override fun bind(dataModel: OptionModel?, position: Int) {
        super.bind(dataModel, position)
        optionModel = dataModel
        // 判断题，item内置边距
        if (dataModel != null && dataModel.isJudge) {
            binding.contentTv.setPadding(getDp(17), 0, getDp(17), 0)
        } else {
            binding.contentTv.setPadding(0, 0, 0, 0)
        }
        binding.contentTv.text = dataModel?.content
        binding.contentTv.isSelected = (dataModel != null && dataModel.isSelect)
        if (dataModel != null && dataModel.isSelect) {
            binding.contentTv.setTextColor(Color.WHITE)
        } else {
            binding.contentTv.setTextColor(ContextCompat.getColor(context, R.color.color_23252D))
        }
    }
}
