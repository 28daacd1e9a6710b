/*
 * Immutable photo path plus two counts; @Parcelize generates the Parcelable code.
 */
package com.valdenix.study2.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhotoCorrectUIState(val path: String, val allCount: Int, val maxCount: Int) : Parcelable
