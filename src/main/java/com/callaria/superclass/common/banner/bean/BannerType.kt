/*
 * Index constants, starting at 1, for the CERES title, teacher, price and enrollment fields.
 */
package com.callaria.superclass.common.banner.bean

const val CERES_TITLE_INDEX = 1
const val CERES_TEACHER_NAME_INDEX = 2
const val CERES_TEACHER_INTRO_INDEX = 3
const val CERES_PRICE_INDEX = 4
const val CERES_ENROLL_COUNT_INDEX = 5
const val CERES_ENROLL_TEXT_INDEX = 6
