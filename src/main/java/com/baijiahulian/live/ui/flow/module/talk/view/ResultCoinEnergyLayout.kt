/*
 * Shows coin and energy totals as two groups, each visible only for a positive amount.
 * InteractiveResultLayout adds this layout behind its result card.
 */
package com.baijiahulian.live.ui.flow.module.talk.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.baijiahulian.live.ui.databinding.LayoutResultCoinEnergyBinding

class ResultCoinEnergyLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutResultCoinEnergyBinding = LayoutResultCoinEnergyBinding.inflate(
        LayoutInflater.from(context), this
    )


    /**
     * The text is always written, even when a group is hidden.
     */
    fun bindData(coin: Int, energy: Int, showEnergy: Boolean) {
        // A coin total of 0 or below hides the group.
        binding.resultCoinGroup.isVisible = coin > 0
        binding.resultCoinToolTv.text = coin.toString()
        // Energy needs both the flag and a positive value. For example, showEnergy=true with
        // energy 0 stays hidden.
        binding.resultEnergyGroup.isVisible = showEnergy && energy > 0
        binding.resultEnergyToolTv.text = energy.toString()
    }


}
