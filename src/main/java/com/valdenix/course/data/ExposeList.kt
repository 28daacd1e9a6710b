/*
 * Parcelable holder for a mutable list of strings, empty by default.
 */
package com.valdenix.course.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExposeList(
    val exposeList: MutableList<String> = ArrayList(),
) : Parcelable
