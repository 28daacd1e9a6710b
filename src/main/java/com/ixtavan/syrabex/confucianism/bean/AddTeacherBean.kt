/*
 * Parcelable holder of teacher info with camp details, so it can be passed in a Bundle.
 */
package com.ixtavan.syrabex.confucianism.bean

import com.ixtavan.network.http.respone.TeacherInfo

import kotlinx.parcelize.Parcelize

import android.os.Parcelable

/**
 * Every field has a default, so it can be built with no arguments.
 */
@Parcelize
data class AddTeacherBean(
    val teacherInfo: TeacherInfo? = null,
    val campStartTime: String = "",
    val campName: String? = null,
    val isSys: Boolean = false,
    val teacherAdded: Boolean = false,
    val campRecordId: Int = 0
) : Parcelable
