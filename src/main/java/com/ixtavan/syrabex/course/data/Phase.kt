package com.ixtavan.syrabex.course.data

import android.os.Parcelable

import com.ixtavan.syrabex.course.data.vo.PhaseStatus

import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

import java.io.Serializable

/**
 * Only constructor fields count in equals and the parcel; unparceled copies reset displayName to
 * name.
 */
@Parcelize
data class Phase(
        val id:String = "",
        val name: String = "",
        var phaseStatus: PhaseStatus? = null,
        var permission: Int = 0
) : Serializable,Parcelable {
    // Starts out as the phase name and is not written to the parcel
    @IgnoredOnParcel
    var displayName: String = name

    /**
     * False when phaseStatus is null.
     */
    val isOptional: Boolean
        get() {
            return phaseStatus?.isOptional() ?: false
        }

    /** False when phaseStatus is null. */
    val isFinished: Boolean
        get() = phaseStatus?.isFinish ?: false

    /**
     * The course's free phases (counted from 1) and this phase's place among them: the course screen picks the
     * phase to go on with past the free ones. 0 (not known) in this version's answers.
     */
    @IgnoredOnParcel
    var freeCount: Int = 0

    @IgnoredOnParcel
    var phaseIndex: Int = 0
}
