/*
 * DiffUtil callback for stage cards. Items with the same stageIdx count as the same stage and are
 * rebound only when equals reports a change.
 */
package com.valdenix.study2.newhomepage.adapter

import androidx.recyclerview.widget.DiffUtil
import com.valdenix.study2.newhomepage.bean.TodayPlanStageInfo

internal val todayPlanStageInfoDiff =
    object : DiffUtil.ItemCallback<TodayPlanStageInfo>() {
        override fun areItemsTheSame(
            oldItem: TodayPlanStageInfo,
            newItem: TodayPlanStageInfo,
        ): Boolean = oldItem.stageIdx == newItem.stageIdx

        override fun areContentsTheSame(
            oldItem: TodayPlanStageInfo,
            newItem: TodayPlanStageInfo,
        ): Boolean = oldItem == newItem
    }
