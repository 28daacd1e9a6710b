package com.valdenix.study2.ui.activity

/**
 * Study type value 2, the follow-along mode.
 */
const val BOOK_STUDY_TYPE_SPEAK = 2//跟读


/**
 * Study type value 3, the recite mode.
 */
const val BOOK_STUDY_TYPE_RECITE = 3
