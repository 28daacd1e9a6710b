/*
 * Stores a rectangle as top-left corner plus size, not right and bottom edges.
 */
package com.ixtavan.syrabex.course.manager

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel read/write code from the four constructor properties.
 */
@Parcelize
data class Rect(val left: Float, val top: Float, val width: Float, val height: Float) : Parcelable
