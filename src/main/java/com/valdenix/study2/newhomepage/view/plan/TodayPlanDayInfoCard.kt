/*
 * A LinearLayout card that inflates its day-item layout into itself once, at construction, and
 * redraws it from a TodayPlanDayInfo on every call to bind. Selection sets the highlight
 * background and the activated state of both texts. Whether the day has a task, and whether it is
 * locked, then decide which of the date text, the completion mark and the lock icon are shown.
 */
package com.valdenix.study2.newhomepage.view.plan

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources

import com.valdenix.study2.newhomepage.bean.TodayPlanDayInfo
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.LayoutTodayPlanDayItemBinding

class TodayPlanDayInfoCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val dayItemBinding: LayoutTodayPlanDayItemBinding =
        LayoutTodayPlanDayItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(info: TodayPlanDayInfo) {
        with(dayItemBinding) {
            if (info.isSelected) {
                bgSelected.visible()
                dayTitle.isActivated = true
                dayDesc.isActivated = true
            } else {
                bgSelected.gone()
                dayTitle.isActivated = false
                dayDesc.isActivated = false
            }
            dayTitle.text = info.dayOfWeekDesc
            dayDesc.text = info.dayOfMonthDesc

            // Reset the lock icon and the date text first, so that a card bound again does not
            // keep a locked layout from an earlier day.
            ivLock.gone()
            dayDesc.visible()
            if (info.hasTask) {
                finishStatus.visible()
                finishStatus.isActivated = info.finishStatus

                // A locked day with a task shows only the lock icon, hiding the date and the
                // completion mark; the icon drawable follows selection.
                if(info.lockStatus){
                    ivLock.visible()
                    dayDesc.gone()
                    finishStatus.gone()
                    if(info.isSelected){
                        ivLock.setImageDrawable(AppCompatResources.getDrawable(context,R.drawable.today_plan_week_lock_selected))
                    }else{
                        ivLock.setImageDrawable(AppCompatResources.getDrawable(context,R.drawable.today_plan_week_lock))
                    }
                }
            } else {
                finishStatus.gone()
            }
        }
    }
}
