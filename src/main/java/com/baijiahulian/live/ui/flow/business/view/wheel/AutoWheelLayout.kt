/*
 * Builds a row of spinning text wheels for a random pick and lets the caller stop them together.
 * setupWheelConfig creates one AutoWheelRecyclerView per slot and fills it with entries that end
 * with the chosen item and two more. It starts each wheel 200 ms after the previous one. stopPick
 * later reaches the same wheels through rvListRef, and each one finishes its current pass and
 * settles on its last entry.
 */
package com.baijiahulian.live.ui.flow.business.view.wheel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.databinding.LayoutAutoWheelBinding
import com.baijiahulian.live.ui.logic.tracker.reportRandomPickAppear
import com.valravia.android.zenberix_basesdk.extensions.getDP
import java.util.ArrayList

//轮播view
class AutoWheelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Entries placed before the selected item are padded up to at least this count.
         */
        private const val SUPPORT_MIN_COUNT = 10
    }

    private val binding: LayoutAutoWheelBinding

    private var rvListRef: MutableList<AutoWheelRecyclerView> = arrayListOf()

    init {
        binding = LayoutAutoWheelBinding.inflate(LayoutInflater.from(context), this)
        val padding = 12.getDP()
        setPadding(padding, padding, padding, padding)
        setBackgroundResource(R.drawable.bg_random_pick)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        reportRandomPickAppear()
    }

    fun setupWheelConfig(wheelList: List<String>, selectList: List<String>, selectCount: Int) {
        rvListRef.clear()
        // Clearing both first lets setupWheelConfig run again without stacking old wheels.
        binding.wheelContainer.removeAllViews()
        for (i in 0 until selectCount) {
            // An empty wheelList skips every slot, so no wheel is added.
            if (wheelList.isEmpty()) continue
            val wheel = AutoWheelRecyclerView(context)
            rvListRef.add(wheel)
            // Slots beyond selectList.size still get a wheel, but it stays without adapter or
            // data.
            binding.wheelContainer.addView(
                wheel,
                ConstraintLayout.LayoutParams(90.getDP(), ConstraintLayout.LayoutParams.MATCH_PARENT)
            )
            //wheel data
            if (i < selectList.size) {
                // Example with wheelList [A, B, C] and selected B: two passes give A C A C,
                // padding adds A B C A A A A, then B and two random picks follow, 14 entries with
                // B third from last.
                val tempList: MutableList<String> = ArrayList()
                val selectedItem = selectList[i]
                //数量小于五个时，循环两次
                val circleCount = if (wheelList.size < 5) 2 else 1
                //保证不和选中的目标重复
                for (j in 0 until circleCount) {
                    for (content in wheelList) {
                        if (content != selectedItem) {
                            tempList.add(content)
                        }
                    }
                }
                // The padding range below is inclusive, so it adds remainingItems + 1 entries: 4
                // entries leave 6 and add 7.
                val remainingItems = SUPPORT_MIN_COUNT - tempList.size
                if (remainingItems > 0) {
                    //数量不足，用选项补足
                    for (idx in 0..remainingItems) {
                        if (idx < wheelList.size) {
                            tempList.add(wheelList[idx])
                        } else if (wheelList.isNotEmpty()) {
                            //选项不够时用第一项补足
                            tempList.add(wheelList[0]);
                        }
                    }
                }
                tempList.add(selectedItem)
                //随机追加两个选项
                var randomCount = 0;
                for (k in 0 until 2) {
                    // Math.random() is below 1, so the index runs from 0 to size - 2, and a
                    // one-item list always gives 0.
                    val randomIndex = (Math.random() * (wheelList.size - 1)).toInt()
                    if (randomIndex in wheelList.indices) {
                        tempList.add(wheelList[randomIndex])
                        randomCount++
                    }
                }
                //随机项不足时用选中项补足
                if (randomCount == 0) {
                    tempList.add(selectedItem)
                    tempList.add(selectedItem)
                } else if (randomCount == 1) {
                    tempList.add(selectedItem)
                }
                // Wheel 0 starts at once and each later wheel waits 200 ms more.
                wheel.setupData(tempList, i * 200L)
            }
        }
    }

    fun stopPick() {
        rvListRef.forEach {
            it.stopAutoScroll()
        }
    }
}
