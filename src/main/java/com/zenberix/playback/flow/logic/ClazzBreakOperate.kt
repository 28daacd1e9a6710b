/*
 * Decides which recess, if any, to show at a playback time. Recesses are keyed by start time.
 * disDisplaySet hides a recess for good, holdHide hides every recess until it is cleared, and
 * hideInRecess hides one recess until playback leaves it.
 */
package com.zenberix.playback.flow.logic

import com.zenberix.pbvm.models.LPRoomRecessListModel

class ClazzBreakOperate {

    /**
     * Start times that isShowClazzBreak never returns while this instance lives.
     */
    private val disDisplaySet = HashSet<Int>()

    private var recessList: List<LPRoomRecessListModel.LPRecessModel> = listOf()
    private var holdHide = false
    // 在休息时间状态下主动隐藏状态，value 存入休息开始时间戳
    private var hideInRecess: Int = -1

    /**
     * 存入不需要数据的set
     */
    fun addToDisDisplaySet(data: LPRoomRecessListModel.LPRecessModel) {
        disDisplaySet.add(data.startTime)
    }

    /**
     * 是否处于上课休息时间中
     */
    fun isInClazzBreak(currentTime: Int) = recessList.any { currentTime >= it.startTime && currentTime < it.endTime }


    fun isShowClazzBreak(currentTime: Int): LPRoomRecessListModel.LPRecessModel? {
        // Start is inclusive and end exclusive. With a recess from 100 to 200, time 200 finds
        // nothing and resets hideInRecess, so a later entry with that start can show again.
        val inRecess = recessList.firstOrNull { currentTime >= it.startTime && currentTime < it.endTime } ?: let {
            hideInRecess = -1
            return null
        }
        // Returns before the set and hide checks, and leaves hideInRecess unchanged.
        if (holdHide) {
            return null
        }
        if (!disDisplaySet.contains(inRecess.startTime)) {
            if (hideInRecess == inRecess.startTime) return null
            else return inRecess
        }
        return null
    }

    fun setHideInRecess(recessStartTime: Int) {
        hideInRecess = recessStartTime
    }

    fun setHoldHide(hide: Boolean) {
        holdHide = hide
    }

    fun setupRecessList(recessList: List<LPRoomRecessListModel.LPRecessModel>) {
        this.recessList = recessList.filterNotNull()
    }
}
