/*
 * Pairs a start record with an end record and works out the time between their realTime values.
 * duration() computes that gap and caches it in a private field. writeToParcel and CREATOR move
 * the two records through a Parcel, start first and then end.
 */
package com.ixtavan.syrabex.course.ui.living.data.playback

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.ixtavan.common_library.utils.XLog
import java.io.Serializable

class LiveCoursePlaybackLocalInteractQuestionOnceInteractRecordDto(
	var startRecord: LiveCoursePlaybackInteractRecordDto = LiveCoursePlaybackInteractRecordDto(),
	var endRecord: LiveCoursePlaybackInteractRecordDto = LiveCoursePlaybackInteractRecordDto()
): Parcelable, Serializable {
	companion object {
		private const val TAG = "LiveCoursePlaybackLocalInteractQuestionOnceInteractRecordDto"

		@JvmField
		val CREATOR = object : Parcelable.Creator<LiveCoursePlaybackLocalInteractQuestionOnceInteractRecordDto> {
			override fun createFromParcel(parcel: Parcel): LiveCoursePlaybackLocalInteractQuestionOnceInteractRecordDto {
				// Reads must follow the order writeToParcel writes, start then end; swapping them
				// would flip the sign of the gap.
				val startRecord = parcelableCreator<LiveCoursePlaybackInteractRecordDto>().createFromParcel(parcel)
				val endRecord = parcelableCreator<LiveCoursePlaybackInteractRecordDto>().createFromParcel(parcel)
				return LiveCoursePlaybackLocalInteractQuestionOnceInteractRecordDto(startRecord, endRecord)
			}

			override fun newArray(size: Int): Array<LiveCoursePlaybackLocalInteractQuestionOnceInteractRecordDto?> {
				return arrayOfNulls(size)
			}
		}
	}

	/**
	 * This field is not written to the Parcel, so a copy rebuilt by CREATOR recomputes the gap on
	 * its first duration() call.
	 */
	private var totalTimeLong: Long = 0L

	// Cached once positive; a negative difference is reported as 0.
	fun duration(): Long {
		if (totalTimeLong > 0) {
			return totalTimeLong
		}
		// For example, end 5000 and start 2000 stores 3000, which later calls return without
		// logging. End 2000 and start 5000 stores -3000, which fails the positive check, so it is
		// recomputed and logged on every call.
		totalTimeLong = endRecord.realTime - startRecord.realTime

		XLog.d(TAG,"endRecord.realTime = ${endRecord.realTime}")
		XLog.d(TAG,"startRecord.realTime = ${startRecord.realTime}")
		XLog.d(TAG,"duration = $totalTimeLong")
		return totalTimeLong.coerceAtLeast(0L)
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		startRecord.writeToParcel(parcel,flags)
		endRecord.writeToParcel(parcel,flags)
	}
}
