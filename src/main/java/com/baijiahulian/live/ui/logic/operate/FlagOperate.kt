/*
 * Tracks the current flag challenge and measures how much of the class window is covered by
 * timestamped in/out or on/close records. Callers set the two timelines and feed in FlagModel
 * updates. touchCalculateFlagModel picks the keys and the timeline by flag type, and
 * calculateOutTime walks the records to sum the time spent outside. calculateTotalRatio and
 * calculateTimelineFlagSuccess turn that sum into a ratio and a pass mark. calculateOutTimeRatio
 * reuses the same walk to report each gap as fractions of the window.
 */
package com.baijiahulian.live.ui.logic.operate

import com.baijiahulian.live.ui.ext.tryToLong
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.logic.model.FlagModel
import com.baijiahulian.live.ui.logic.model.FlagType
import com.baijiahulian.live.ui.utils.TimeUtils
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.models.roomresponse.LPResTimelineModel

class FlagOperate {

    /**
     * Holds the timeline size at the last log, so calculateOutTime logs only when the size
     * changes.
     */
    private var recordTimelineSize = 0
    /**
     * Read by touchCalculateFlagModel: cameraTimeline serves AppearMaster and attendanceTimeline
     * serves KeepStar.
     */
    var cameraTimeline = LPResTimelineModel()
    var attendanceTimeline = LPResTimelineModel()


    /**
     * setupFlagModel replaces this as a whole, while the other setters change it in place.
     */
    private var _flagModel = FlagModel()
    val flagModel: FlagModel
        get() = _flagModel

    /**
     * Invoked whenever a setter leaves a non-None flag accepted, so it can fire again on every
     * later update.
     */
    var validAcceptFlagCallback: (() -> Unit)? = null


    fun addInteractCount() {
        _flagModel.interactCount++
    }

    /**
     * The server count always wins; a larger local count is only logged before it is overwritten.
     */
    fun setupInteractCount(count: Long) {
        if(_flagModel.interactCount>count){
            //计为错误的
            trackFlow("互动次数计算错误: 本地:${_flagModel.interactCount};实际:${count}")
        }
        this._flagModel.interactCount = count
    }

    /**
     * Acceptance is sticky: once accepted locally, an incoming model cannot clear it. The local
     * interaction count also replaces the incoming one.
     */
    fun setupFlagModel(model: FlagModel) {
        //设置是否接受
        if (this._flagModel.isAccept) {
            model.isAccept = true
        }
        model.interactCount = this._flagModel.interactCount
        this._flagModel = model
        if (_flagModel.type != FlagType.None && _flagModel.isAccept) {
            validAcceptFlagCallback?.invoke()
        }
    }

    fun setupAcceptFlag(acceptFlag: Boolean) {
        _flagModel.isAccept = acceptFlag
        if (_flagModel.type != FlagType.None && _flagModel.isAccept) {
            validAcceptFlagCallback?.invoke()
        }
    }

    /**
     * Returns "1" when the percentage strictly exceeds target, "0" otherwise, and "" for other
     * flag types. For example, a ratio of 0.8 with target 80 gives 80 > 80, which is false, so
     * "0".
     */
    fun calculateTimelineFlagSuccess(): String {
        return when (flagModel.type) {
            FlagType.KeepStar, FlagType.AppearMaster -> {
                if (calculateTotalRatio() * 100 > flagModel.target) {
                    "1"
                } else {
                    "0"
                }
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Gives the covered share of the class window, from 0 to 1. It returns 0 unless the flag is
     * accepted, a timeline exists and clazzStartTime is positive. Without an end time the window
     * runs to nowTime. For example, a window of 1000..4600 with 600 out gives 3000 / 3600, about
     * 0.83.
     */
    fun calculateTotalRatio(): Float {
        if (flagModel.isAccept) {
            touchCalculateFlagModel().timelineModel?.let { timelineModel ->
                timelineModel.timeline?.let { _ ->
                    val clazzStartTime = timelineModel.clazzStartTime
                    if (clazzStartTime > 0 && timelineModel.timeline != null) {
                        val clazzEndTime = if (timelineModel.clazzEndTime > 0) {
                            timelineModel.clazzEndTime
                        } else {
                            timelineModel.nowTime
                        }
                        //有打卡的有效时间
                        val totalTime = clazzEndTime - clazzStartTime
                        // An end before the start would otherwise produce a negative ratio.
                        if (totalTime < 0) {
                            return 0f
                        }
                        //打卡的无效时间
                        val totalOutTime = calculateOutTime(clazzEndTime)
                        //最后需要计算出实际的时间
                        val totalOnTime = (totalTime - totalOutTime).coerceAtLeast(0)
                        trackFlow("totalOnTime=$totalOnTime;totalOutTime=$totalOutTime;totalTime=$totalTime")
                        return (totalOnTime.toFloat() / totalTime).coerceAtMost(1f)
                    }
                }
            }
        }
        return 0f
    }


    /**
     * Sums the time spent out, clamped to clazzStartTime..clazzEndTime. The callback receives each
     * gap's closing time first and its opening time second. Returns 0 when the flag is not
     * accepted or when the flag type has no timeline.
     */
    private fun calculateOutTime(clazzEndTime: Long, segmentedCallback: ((start: Long, end: Long) -> Unit)? = null): Long {
        if (!flagModel.isAccept) {
            return 0
        }
        touchCalculateFlagModel().let { calculateFlagModel ->
            calculateFlagModel.timelineModel?.let { timelineModel ->
                val timelineList = timelineModel.timeline
                // 没有记录时整段都算作无效时间
                if (timelineList == null || timelineList.isEmpty()) {
                    // With no records, the span runs from clazzStartTime to nowTime and is not
                    // clamped to clazzEndTime.
                    segmentedCallback?.invoke(timelineModel.nowTime, timelineModel.clazzStartTime)
                    return timelineModel.nowTime - timelineModel.clazzStartTime
                }
                //防止冗余打印
                if (timelineList.size != recordTimelineSize) {
                    trackFlow("timelineSize:${timelineList.size}")
                    recordTimelineSize = timelineList.size
                }
                var totalOutTime = 0L
                var tempOutTime = 0L
                var isBreakLoop = false
                // Each element maps keys to time strings. For example, with window 1000..4600 and
                // records {in:1500}, {out:2000}, {in:2600}, the first in closes a gap opened at
                // class start (500). The out then opens a gap that the next in closes (600), for a
                // total of 1100.
                timelineList.forEachIndexed { index, timelineMap ->
                    timelineMap.forEach { (key, valueString) ->
                        if (key == null || valueString == null) {
                            // Skips only this entry, not the rest of the map.
                            return@forEach
                        }
                        when {
                            key == calculateFlagModel.endKey -> {
                                // Only the first end key after a start counts, so repeated end
                                // keys keep the earliest time.
                                if (tempOutTime == 0L) {
                                    //记录结束时间
                                    tempOutTime = valueString.tryToLong()
                                }
                            }
                            key == calculateFlagModel.startKey -> {
                                //记录开始时间
                                val newStartTime = valueString.tryToLong()
                                // In the first record, a start after class start means the time
                                // before it was out; otherwise, any end key seen earlier in the
                                // same map is used.
                                val calculateTempOnTime = if (index == 0) {
                                    if (newStartTime > timelineModel.clazzStartTime) {
                                        //计算开始的第一次
                                        timelineModel.clazzStartTime
                                    } else {
                                        //说明第一次是有效段
                                        tempOutTime
                                    }
                                } else {
                                    tempOutTime
                                }
                                // Zero means no gap is open, so a start key on its own just
                                // resets.
                                if (calculateTempOnTime != 0L) {
                                    // A gap opening after the window adds nothing. The label only
                                    // leaves this map, and the check after the map returns the
                                    // total so far.
                                    if (calculateTempOnTime > clazzEndTime) {
                                        tempOutTime = calculateTempOnTime
                                        isBreakLoop = true
                                        return@forEachIndexed
                                    }
                                    segmentedCallback?.invoke(newStartTime, calculateTempOnTime)
                                    val recordEndTime =
                                            newStartTime.coerceAtLeast(timelineModel.clazzStartTime).coerceAtMost(clazzEndTime)
                                    val tempEndTime =
                                            calculateTempOnTime.coerceAtLeast(timelineModel.clazzStartTime).coerceAtMost(clazzEndTime)
                                    // Both ends are clamped to the window, so any part of a gap
                                    // outside it is not counted.
                                    totalOutTime += (recordEndTime - tempEndTime)
                                    tempOutTime = 0
                                } else {
                                    tempOutTime = 0
                                }
                            }
                        }
                    }
                    if (isBreakLoop) {
                        // This is a non-local return that ends calculateOutTime, not just this
                        // iteration.
                        return totalOutTime
                    }
                }
                // A gap still open after the last entry (an endKey, repeated or not) stays open
                // until nowTime. Example: window 1000..4600, out at 4000 and now 5000 add
                // 4600 - 4000 = 600.
                if (tempOutTime != 0L) {
                    //计算最后结束的key
                    segmentedCallback?.invoke(timelineModel.nowTime, tempOutTime)
                    val recordEndTime =
                            timelineModel.nowTime.coerceAtLeast(timelineModel.clazzStartTime).coerceAtMost(clazzEndTime)
                    val tempEndTime =
                            tempOutTime.coerceAtLeast(timelineModel.clazzStartTime).coerceAtMost(clazzEndTime)
                    totalOutTime += (recordEndTime - tempEndTime)
                }
                return totalOutTime
            }
        }
        return 0
    }

    /**
     * Runs calculateOutTime and passes each gap to segmentedCallback as start and end fractions of
     * the window, with negatives raised to 0. A segment is passed on only when it is non-empty.
     * Returns the out time, or 0 without a timeline. For example, gap 1000..1500 in window
     * 1000..4600 gives 0 to about 0.14.
     */
    fun calculateOutTimeRatio(clazzEndTime: Long, segmentedCallback: (start: Float, end: Float) -> Unit): Long {
        touchCalculateFlagModel().timelineModel?.let { timelineModel ->
            return calculateOutTime(clazzEndTime) { startTime, endTime ->
                //计算百分比
                var startRatio = calculateRatio(endTime, timelineModel.clazzStartTime, clazzEndTime)
                var endRatio = calculateRatio(startTime, timelineModel.clazzStartTime, clazzEndTime)
                if (startRatio < 0f) {
                    startRatio = 0f
                }
                if (endRatio < 0f) {
                    endRatio = 0f
                }
                if (startRatio < endRatio && endRatio <= 1f) {
                    segmentedCallback(startRatio, endRatio)
                }
            }
        }
        return 0
    }

    /**
     * Gives the position of recordTime in the window, capped at 1 but not at 0; a zero-length
     * window gives 0. For example, 2800 in 1000..4600 is 0.5.
     */
    fun calculateRatio(recordTime: Long, clazzStartTime: Long, recordClazzEndTime: Long): Float {
        if (recordClazzEndTime == clazzStartTime) {
            return 0f
        }
        return ((recordTime - clazzStartTime).toFloat() / (recordClazzEndTime - clazzStartTime)).coerceAtMost(1f)
    }

    /**
     * The local cameraTimeline shadows the field, hence this.cameraTimeline, and KeepStar gets
     * attendanceTimeline. Other types get empty keys and no timeline, which makes
     * calculateTotalRatio and calculateOutTime return 0.
     */
    fun touchCalculateFlagModel(): CalculateFlagModel {
        val flagValue: String
        val endKey: String
        val cameraTimeline: LPResTimelineModel?
        if (flagModel.type == FlagType.KeepStar) {
            flagValue = "in"
            endKey = "out"
            cameraTimeline = attendanceTimeline
        } else if (flagModel.type == FlagType.AppearMaster) {
            flagValue = "on"
            endKey = "close"
            cameraTimeline = this.cameraTimeline
        } else {
            flagValue = ""
            endKey = ""
            cameraTimeline = null
        }
        return CalculateFlagModel(flagValue, endKey, cameraTimeline)
    }


    /**
     * Computes the class length from the room's start and end time strings, dividing each parsed
     * value by 1000. A parse failure turns that side into 0, so the result can be just the end
     * value or negative.
     */
    fun touchClazzTotalDuration(liveRoom: LiveRoom?): Long {
        val startTime = try {
            TimeUtils.formatTimeSec(liveRoom?.clazzStartTime ?: "").time / 1000
        } catch (e: Exception) {
            0L
        }
        //先用结束时间作为统一的结束时间
        val end = try {
            TimeUtils.formatTimeSec(liveRoom?.classEndTime ?: "").time / 1000
        } catch (e: Exception) {
            0L
        }
        return end - startTime
    }

}
