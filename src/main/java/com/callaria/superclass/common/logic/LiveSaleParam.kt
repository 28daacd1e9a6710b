/*
 * Keys for writing and reading live-sale intent and route extras; createAdData and
 * navigationToLiveSaleActivity match values by these exact strings, so sender and reader must
 * agree.
 */
package com.callaria.superclass.common.logic

const val LIVE_ID = "live_id"

const val LIVE_THEME = "live_theme"

const val ANCHOR_NAME = "anchor_name"
const val START_TIME = "start_time"
const val SOURCE = "source"
const val ROOM_ID = "room_id"
const val PLAY_TYPE = "playType"
const val PLAY_STATUS = "playStatus"
const val CARD_TYPE = "cardType"
const val CONTENT = "content"
const val LIVE_DATA = "live_data"
const val PAGE_SOURCE = "page_source"

const val GRADE_ID = "grade_id"

const val COVER_URL = "cover_url"

const val GT_ADSOLT_ID = "gt_adsolt_id"
const val GT_ADSOLT_NAME = "gt_adsolt_name"

const val IS_PUSH = "is_push"
