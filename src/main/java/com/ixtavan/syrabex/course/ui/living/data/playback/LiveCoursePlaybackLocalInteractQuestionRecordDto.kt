/*
 * Holds a list of raw interaction records alongside a list of start/end pairs, and totals the
 * pairs' durations into a single field. getDuration() fills that field from each pair's clamped
 * duration(). The Parcel format carries both lists and the total, so a positive total survives a
 * round trip.
 */
package com.ixtavan.syrabex.course.ui.living.data.playback

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.ixtavan.common_library.utils.XLog
import java.io.Serializable

data class LiveCoursePlaybackLocalInteractQuestionRecordDto(
	var originRecords: MutableList<LiveCoursePlaybackInteractRecordDto> = mutableListOf(),
	var onceInteractRecordDtoList: MutableList<LiveCoursePlaybackLocalInteractQuestionOnceInteractRecordDto> = mutableListOf(),
	internal var duration: Long = 0L,
): Parcelable, Serializable {
	companion object {
		private const val TAG = "LiveCoursePlaybackLocalInteractQuestionRecordDto"

		@JvmField
		val CREATOR = object : Parcelable.Creator<LiveCoursePlaybackLocalInteractQuestionRecordDto> {
			override fun createFromParcel(parcel: Parcel): LiveCoursePlaybackLocalInteractQuestionRecordDto {
				// Each list is read as a count followed by that many entries. A count of 0 gives
				// an empty list.
				val originRecordListLen = parcel.readInt()
				val originRecords = mutableListOf<LiveCoursePlaybackInteractRecordDto>()
				for (index in 0 until originRecordListLen) {
					originRecords.add(parcelableCreator<LiveCoursePlaybackInteractRecordDto>().createFromParcel(parcel))
				}
				val onceInteractRecordListLen = parcel.readInt()
				val onceInteractRecordDtoList = mutableListOf<LiveCoursePlaybackLocalInteractQuestionOnceInteractRecordDto>()
				for (index in 0 until onceInteractRecordListLen) {
					onceInteractRecordDtoList.add(LiveCoursePlaybackLocalInteractQuestionOnceInteractRecordDto.CREATOR.createFromParcel(parcel))
				}
				// The total is read last, matching writeToParcel, so an already computed total is
				// restored without summing again.
				val durationValue = parcel.readLong()
				return LiveCoursePlaybackLocalInteractQuestionRecordDto(originRecords, onceInteractRecordDtoList, durationValue)
			}

			override fun newArray(size: Int): Array<LiveCoursePlaybackLocalInteractQuestionRecordDto?> {
				return arrayOfNulls(size)
			}
		}
	}

	// Sums the single interactions once and keeps the total when positive.
	fun getDuration(): Long {
		// Only a positive total counts as cached, so an empty pair list sums to 0 and is summed
		// again on each call. The sum is added onto the current value, which means a negative
		// constructor value lowers it. For example, pairs of 3000, 0 and 2000 give 5000, which is
		// kept even if the lists change afterward.
		if (duration > 0L) {
			return duration
		}
		onceInteractRecordDtoList.forEach { v ->
			duration += v.duration()
		}
		XLog.d(TAG,"duration = $duration")
		return duration
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// The write order is count, records, count, pairs, total, and CREATOR relies on exactly
		// this order.
		parcel.writeInt(originRecords.size)
		originRecords.forEach { record ->
			record.writeToParcel(parcel,flags)
		}
		parcel.writeInt(onceInteractRecordDtoList.size)
		onceInteractRecordDtoList.forEach { record ->
			record.writeToParcel(parcel,flags)
		}
		parcel.writeLong(duration)
	}
}
