/*
 * Declares the shared default filter item that every new SelectedItem starts from.
 */
@file:JvmName("FilterStateKt")

package com.valdenix.study2.homepage.courselist.filter.model

val DEFAULT_FILTER_ITEM = CourseFilterItem("全部", 0, "", 0)
