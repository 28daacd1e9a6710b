/*
 * Index constants 0 to 3 for four positions, plus their count.
 */
package com.valdenix.study2.utils

const val LT = 0
const val RT = 1
const val RB = 2
const val LB = 3

const val ALL_POSITION_COUNT = 4
