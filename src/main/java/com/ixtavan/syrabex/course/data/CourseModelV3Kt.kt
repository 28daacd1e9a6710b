/*
 * Adds a Parcel helper that reads an untyped list as a typed mutable list, and defines teacher
 * character codes.
 */
@file:JvmName("CourseModelV3Kt")

package com.ixtavan.syrabex.course.data

import android.os.Parcel

inline fun <reified T: Any> Parcel.readMutableList() = this.readArrayList(T::class.java.classLoader) as MutableList<T>

const val NO_TEACHER_CHARACTER = ""

const val TEACHER_CHARACTER_CHINESE = "1"

const val TEACHER_CHARACTER_FOREIGN = "2"
