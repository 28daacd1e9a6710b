/*
 * Pairs DefaultSubject entries with a flag; defaults are empty and false.
 */
package com.valdenix.guide.data

data class DefaultSKipData(val defaultSubject: List<DefaultSubject> = listOf(), val isDefaultSubjects: Boolean = false)
