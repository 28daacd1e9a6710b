/*
 * Copies each item's name, in list order, into a new mutable list.
 */
@file:JvmName("SchoolSelectCascadeItemUiStateKt")

package com.valdenix.course.data

fun List<SchoolSelectCascadeItemUiState>.getNameList(): MutableList<String> {
    return this.map { it.name }.toMutableList()
}
