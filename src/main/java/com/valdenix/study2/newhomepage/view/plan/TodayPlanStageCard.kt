/*
 * A LinearLayout card that inflates its stage layout into itself and, on bind, shows the title and
 * index text of a TodayPlanStageInfo.
 */
package com.valdenix.study2.newhomepage.view.plan

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.valdenix.study2.newhomepage.bean.TodayPlanStageInfo
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.study.databinding.LayoutTodayPlanStageCardBinding

class TodayPlanStageCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val stageCardBinding: LayoutTodayPlanStageCardBinding =
        LayoutTodayPlanStageCardBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(uiState: TodayPlanStageInfo) {
        with(stageCardBinding) {
            // Selection shows as a heavier fake-bold weight on the title, 500 against 400, and as
            // the activated state on both texts. Both are set on every bind, so a card bound again
            // drops the old state.
            if (uiState.isSelected) {
                stageTitle.fakeBold(500)
            } else {
                stageTitle.fakeBold(400)
            }
            stageTitle.text = uiState.stageTitle
            stageIdxDesc.text = uiState.stageIdxDesc
            stageTitle.isActivated = uiState.isSelected
            stageIdxDesc.isActivated = uiState.isSelected
        }
    }
}
