/*
 * Holds one course's id, its phases and storage paths, read by Gson through the SerializedName
 * keys and passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must use the same field order: id, phase count, each phase,
 * storagePath, isPad as an int, then gameStoragePath. verifiedPhases combines the stored phases
 * with a verified session to give an ordered list, and leaves the stored list unchanged.
 */
package com.ixtavan.syrabex.course.data

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.ixtavan.syrabex.course.data.vo.CoursePhaseInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CourseModelV3(
    @SerializedName("courseId")
    val courseId: Int = 0,
    @SerializedName("courseInfoList")
    private var courseInfoList: List<PhaseInfo> = ArrayList(),
    @SerializedName("storagePath")
    var storagePath: String = "",
    @SerializedName("isPad")
    var isPad: Boolean = false,
    @SerializedName("gameStoragePath")
    var gameStoragePath: String = ""
) : Serializable, Parcelable {

    /**
     * Builds the phase list in the order given by [coursePhaseInfo]; phases missing from the package
     * are created from the verified session, otherwise an exception is thrown.
     */
    fun verifiedPhases(coursePhaseInfo: CoursePhaseInfo) =
        run {
            // For each name in phaseOrder, a stored phase whose id matches is copied and its
            // isOptional is taken from the session entry, or false if the session has none.
            // Example: order [a, b] with only a stored and b in the session gives a copy of a and
            // a new b. If ids repeat, associateBy keeps the last one.
            coursePhaseInfo.phaseOrder.map { name -> this.courseInfoList.associateBy { it.id }[name]?.copy()?.apply {
                this.isOptional = coursePhaseInfo.phaseList[name]?.isOptional() ?: false
            } ?: coursePhaseInfo.phaseList[name]?.let {
                // A phase that is missing from the package but present in the session is built
                // from only its id and the session's name.
                PhaseInfo(id = name, name = it.name).apply {
                    this.isOptional = it.isOptional()
                }
            } ?: throw Exception("phaseOrder must not contain a phase which exists neither in package nor verifySession") }
        }


    /**
     * Returns the stored list in package order, not the verified order.
     */
    val phases: List<PhaseInfo>
        get() = courseInfoList

    class Creator : Parcelable.Creator<CourseModelV3> {
        override fun createFromParcel(parcel: Parcel) = CourseModelV3(
            parcel.readInt(), // courseId
            ArrayList<PhaseInfo>().apply {
                // Reads the count written at 72, so it must come before the entries.
                val size = parcel.readInt()
                repeat(size) {
                    // Each entry is read with PhaseInfo's creator, which pairs with its
                    // writeToParcel call at 74.
                    this += parcelableCreator<PhaseInfo>().createFromParcel(parcel)
                }
            }, // courseInfoList
            parcel.readString()!!, // storagePath
            parcel.readInt() != 0, // isPad
            parcel.readString()!!, // gameStoragePath
        )

        override fun newArray(size: Int) = arrayOfNulls<CourseModelV3>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CourseModelV3> = Creator()
    }

    /**
     * Leaves out the paths and isPad.
     */
    override fun toString() = "CourseModelV3(courseId=$courseId, courseInfoList=$courseInfoList)"

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(courseId)
        parcel.writeInt(courseInfoList.size)
        courseInfoList.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(storagePath) // storagePath
        // Stored as 1 or 0 and read back as true when it is not zero.
        parcel.writeInt(if (isPad) 1 else 0) // isPad
        parcel.writeString(gameStoragePath) // gameStoragePath
    }
}
