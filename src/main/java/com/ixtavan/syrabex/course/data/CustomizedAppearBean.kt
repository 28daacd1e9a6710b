/*
 * Holds a role and a position string, mapped by Gson from the keys "role" and "position" and
 * passable as Serializable or Parcelable; role is private and is read only through three checks.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

// The role values of an appear position, as the names say.
const val APPEAR_ROLE_STUDENT = "student"
const val APPEAR_ROLE_USER = "user"
const val APPEAR_ROLE_TEACHER = "teacher"

@Parcelize
data class CustomizedAppearBean(
        @SerializedName("role")
        private val role: String = APPEAR_ROLE_STUDENT,
        @SerializedName("position")
        val position: String = "0.5,0.5,0.2621,0.344"
): Serializable, Parcelable {
    /**
     * Comparisons are exact and case-sensitive, so a role such as "Student" makes all three checks
     * false.
     */
    val isStudent get() = role== APPEAR_ROLE_STUDENT
    val isUser get() = role== APPEAR_ROLE_USER
    val isTeacher get() = role== APPEAR_ROLE_TEACHER

}
