/*
 * Reports three rate-dialog analytics events: a left-button click, a right-button click and the
 * dialog being shown. Each function builds a Tracker event with a fixed name, attaches page,
 * page_id and from_page, then sends it under its own fixed id.
 */
package com.callaria.superclass.rateguide.utils

import com.callaria.superclass.base.statistical.Tracker

fun rateDialogLeftBtnPressTracker(
    page: String,
    pageId: String,
    fromPage: String
) {
    Tracker.d("吐槽按钮点击").withString("page", page).withString("page_id", pageId)
        .withString("from_page", fromPage).track("13191081793775616")
}

fun rateDialogRightBtnPressTracker(
    page: String,
    pageId: String,
    fromPage: String
) {
    Tracker.d("好评按钮点击").withString("page", page).withString("page_id", pageId)
        .withString("from_page", fromPage).track("13191080295491584")
}

fun rateDialogShowTracker(
    page: String,
    pageId: String,
    fromPage: String
) {
    Tracker.d("弹窗曝光").withString("page", page).withString("page_id", pageId)
        .withString("from_page", fromPage).track("13191074367629312")
}
