/*
 * Event keys for the book component's exposure and click tracking, each passed to the tracker by a
 * single function.
 */
package com.valdenix.cmstemplate.statistic

const val KEY_BOOK_SHOW = "10989419201456128"

const val KEY_BOOK_CLICK = "10989422882220032"

const val KEY_BOOK_MORE_CLICK = "10989423925422080"

const val KEY_BOOK_SCAN_VIDEO_CLICK = "10989424804390912"

const val KEY_BOOK_SCAN_CORRECT_CLICK = "10989426498627584"

const val KEY_BOOK_EQUITY_ERROR_SHOW = "11492233209866240"
const val KEY_BOOK_EQUITY_ERROR_CLICK = "11492240271042560"
