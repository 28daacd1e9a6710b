/*
 * Parcelable subject record carrying an id, a name and an exam area id, each with a default so it
 * can be built with no arguments.
 */
package com.valdenix.cmstemplate.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CMSSubject(
    val subjectId: Long = 0,
    val name: String = "",
    val examAreaId: Long = 0,
) : Parcelable
