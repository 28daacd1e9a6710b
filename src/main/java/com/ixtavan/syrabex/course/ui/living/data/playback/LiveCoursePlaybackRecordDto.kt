/*
 * Holds a course's playback progress records and turns the raw list into paired segments: initData
 * sorts the raw records by realTime, pairs each start with the next end carrying the same
 * requestId, and rebuilds mainRecordList and interactRecordMap from those pairs. getDuration sums
 * the interactive groups once and keeps the result in the duration field.
 * rollCallIsAvailableByLiveStartTime checks a live time against the paired main-screen segments.
 * writeToParcel and Creator.createFromParcel move all four fields through a Parcel in one fixed
 * order, so each must be changed together with the other.
 */
package com.ixtavan.syrabex.course.ui.living.data.playback

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.ixtavan.common_library.utils.XLog
import com.google.gson.Gson
import java.io.Serializable

/**
 * <p>
 * 课程回放进度
 */
data class LiveCoursePlaybackRecordDto(
    /**
     * 原始进度
     */
    var originList: MutableList<LiveCoursePlaybackInteractRecordDto> = mutableListOf(),
    /**
     * 整理后的主屏进度
     */
    var mainRecordList: MutableList<LiveCoursePlaybackLocalInteractRecordDto> = mutableListOf(),
    /**
     * 整理后的互动课程
     */
    var interactRecordMap: MutableMap<Int, LiveCoursePlaybackLocalInteractQuestionRecordDto> = mutableMapOf(),

    /**
     * 缓存的总时长，首次获取时计算，后续使用
     */
    private var duration: Long = 0L,

    ) : Parcelable, Serializable {

    private val TAG = "LiveCoursePlaybackRecordDto"

    /**
     * 总共时长
     */
    fun getDuration(): Long {
        // Only a positive sum is cached, so a sum of 0 (for example an empty map) is computed
        // again on every call; initData does not touch this field.
        if (duration > 0) {
            return duration
        }
        duration = 0L
        // Adds each question group's own duration; groups taking 30 and 45 give 75.
        interactRecordMap.values.forEach { dto ->
            duration += dto.getDuration()
        }
        XLog.d(TAG, "getDuration = $duration")
        return duration
    }

    /**
     * 进度初始化
     */
    fun initData(records: List<LiveCoursePlaybackInteractRecordDto>): LiveCoursePlaybackRecordDto {
        XLog.d(TAG, "initData -> data =${Gson().toJson(records)}")
        // Copies the given records into the existing list instead of replacing it, and the two
        // derived collections are emptied so every call rebuilds them from this input alone.
        this.originList.also {
            it.clear()
            it.addAll(records)
        }
        this.interactRecordMap.clear()
        this.mainRecordList.clear()
        // Sorting by realTime puts starts and ends in time order so pairing can walk the list
        // once; sortWith is stable, so records with equal realTime keep their input order.
        this.originList.sortWith(Comparator { first, second ->
            first.realTime.compareTo(second.realTime)
        })
        // Holds the latest unmatched start record; a new start (1 or 3) overwrites it, dropping
        // the earlier one after logging it, and any playbackReportType not listed below leaves it
        // unchanged.
        var lastDto: LiveCoursePlaybackInteractRecordDto? = null
        this.originList.forEach {
            when (it.playbackReportType) {
                // 主屏开始
                1 -> {
                    XLog.d(TAG, "initData -> abandon main start =${Gson().toJson(lastDto)}")
                    lastDto = it
                }
                // 主屏结束
                2 -> {
                    // An end with no pending start is skipped.
                    if (lastDto == null) {
                        XLog.d(TAG, "initData -> abandon main no last = ${Gson().toJson(it)}")
                        return@forEach
                    } else if (lastDto?.requestId == it.requestId) {
                        this.mainRecordList.add(LiveCoursePlaybackLocalInteractRecordDto().mergeStartDto(lastDto!!, it))
                        lastDto = null
                    } else {
                        XLog.d(TAG, "initData -> abandon main last =${Gson().toJson(lastDto)}")
                        XLog.d(TAG, "initData -> abandon main current =${Gson().toJson(it)}")
                        lastDto = null
                    }
                }
                // 互动开始
                3 -> {
                    XLog.d(TAG, "initData -> abandon interact start =${Gson().toJson(lastDto)}")
                    lastDto = it
                }
                // 互动结束
                4 -> {
                    if (lastDto == null) {
                        XLog.d(TAG, "initData -> abandon interact no last=${Gson().toJson(it)}")
                        return@forEach
                    } else if (lastDto?.requestId == it.requestId) {
                        // Records are grouped by questionId; a second start/end pair for the same
                        // question is appended to the existing group rather than creating a new
                        // one.
                        it.questionId.let { questionId ->
                            if (!this.interactRecordMap.containsKey(questionId)) {
                                this.interactRecordMap[questionId] = LiveCoursePlaybackLocalInteractQuestionRecordDto()
                            }
                            this.interactRecordMap[questionId]?.originRecords?.add(lastDto!!)
                            this.interactRecordMap[questionId]?.originRecords?.add(it)
                            // 处理互动课程进度
                            this.interactRecordMap[questionId]?.onceInteractRecordDtoList?.add(
                                LiveCoursePlaybackLocalInteractQuestionOnceInteractRecordDto().apply {
                                    startRecord = lastDto!!
                                    endRecord = it
                                }
                            )
                        }
                        lastDto = null
                    } else {
                        XLog.d(TAG, "initData -> abandon interact last =${Gson().toJson(lastDto)}")
                        XLog.d(TAG, "initData -> abandon interact current =${Gson().toJson(it)}")
                        lastDto = null
                    }
                }
                // 异常
                5 -> {
                    // Code 5 discards the pending start, so a later end cannot pair with it.
                    XLog.d(TAG, "initData -> abandon error =${Gson().toJson(lastDto)}")
                    lastDto = null
                }
            }
        }
        // These passes only log each collection; the mapped results are not used.
        this.originList.map { XLog.d(TAG, "initData -> originList =${Gson().toJson(it)}") }
        this.mainRecordList.map { XLog.d(TAG, "initData -> mainRecordList =${Gson().toJson(it)}") }
        this.interactRecordMap.map { XLog.d(TAG, "initData -> interactRecordMap =${Gson().toJson(it)}") }
        return this
    }

    /**
     * 判断liveStartTime是否处于某段主屏进度内，即点名是否可用
     */
    fun rollCallIsAvailableByLiveStartTime(liveStartTime: Long): Boolean {
        this.mainRecordList.forEach {
            // Each segment is half-open: for a segment from 100 to 200, a time of 100 returns true
            // and 200 returns false.
            if (it.liveStartTime <= liveStartTime && liveStartTime < it.liveEndTime) {
                return true
            }
        }
        return false
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each collection is written as a count followed by its items, and the order here is the
        // read order in createFromParcel.
        parcel.writeInt(originList.size)
        for (item in originList) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(mainRecordList.size)
        for (item in mainRecordList) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(interactRecordMap.size)
        for ((key, value) in interactRecordMap) {
            // The Int key is written before its value so the reader can rebuild the map entry by
            // entry.
            parcel.writeInt(key)
            value.writeToParcel(parcel, flags)
        }
        parcel.writeLong(duration)
    }

    class Creator : Parcelable.Creator<LiveCoursePlaybackRecordDto> {
        override fun createFromParcel(source: Parcel): LiveCoursePlaybackRecordDto {
            val originList = mutableListOf<LiveCoursePlaybackInteractRecordDto>()
            // The count read here tells the loop how many item records follow before the next
            // count.
            var count = source.readInt()
            for (index in 0 until count) {
                originList.add(parcelableCreator<LiveCoursePlaybackInteractRecordDto>().createFromParcel(source))
            }
            val mainRecordList = mutableListOf<LiveCoursePlaybackLocalInteractRecordDto>()
            count = source.readInt()
            for (index in 0 until count) {
                mainRecordList.add(parcelableCreator<LiveCoursePlaybackLocalInteractRecordDto>().createFromParcel(source))
            }
            val interactRecordMap = mutableMapOf<Int, LiveCoursePlaybackLocalInteractQuestionRecordDto>()
            count = source.readInt()
            for (index in 0 until count) {
                interactRecordMap[source.readInt()] = LiveCoursePlaybackLocalInteractQuestionRecordDto.CREATOR.createFromParcel(source)
            }
            // duration is the last value written, so it is read last and passed as the fourth
            // constructor argument.
            return LiveCoursePlaybackRecordDto(
                originList,
                mainRecordList,
                interactRecordMap,
                source.readLong()
            )
        }

        override fun newArray(size: Int): Array<LiveCoursePlaybackRecordDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Parcelable looks up a static CREATOR field; JvmField exposes this one as a plain static
         * field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LiveCoursePlaybackRecordDto> = Creator()
    }
}
