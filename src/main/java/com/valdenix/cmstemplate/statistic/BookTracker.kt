/*
 * Report the book component's exposure and click events. Each function starts a Tracker record
 * with a description string and merges in the caller's common parameters. It then adds any fields
 * specific to that event and sends the record under one key from the event-id constants.
 */
package com.valdenix.cmstemplate.statistic

import com.callaria.superclass.base.statistical.Tracker

/**
 * 图书 -----页面浏览事件 key:10989419201456128
 */
fun trackBookShow(commonParam: Map<String, String>, bookIds: String,grades:String,subjects:String) {
    // Only the exposure event adds grade and subject fields next to the book IDs.
    Tracker.d("图书组件-曝光事件")
        .withMap(commonParam)
        .withString("book_ids", bookIds)
        .withString("grades", grades)
        .withString("subject_ids", subjects)
        .track(KEY_BOOK_SHOW)
}

/**
 * @param [bookIds]: 点击的图书ID
 * 图书 -----页点击书籍事件 key:10989422882220032
 */
fun trackBookClick(commonParam: Map<String, String>, bookIds: String) {
    // The clicked book goes under the singular key book_id, unlike the plural key used by the
    // exposure event.
    Tracker.d("图书组件-图书点击事件")
        .withMap(commonParam)
        .withString("book_id", bookIds)
        .track(KEY_BOOK_CLICK)
}

/**
 * 图书 -----查看更多事件 key:10989423925422080
 */
fun trackBookMoreClick(commonParam: Map<String, String>) {
    // This event and the ones after it send only the common parameters, with no fields of their
    // own.
    Tracker.d("图书组件-查看更多点击事件")
        .withMap(commonParam)
        .track(KEY_BOOK_MORE_CLICK)
}

/**
 * 图书 -----按系列书点击-扫码看视频 key:10989424804390912
 */
fun trackBookScanVideoClick(commonParam: Map<String, String>) {
    Tracker.d("图书组件-扫码看视频点击事件")
        .withMap(commonParam)
        .track(KEY_BOOK_SCAN_VIDEO_CLICK)
}

/**
 * 图书 -----按系列书点击-拍照批改 key:10989426498627584
 */
fun trackBookScanCorrectClick(commonParam: Map<String, String>) {
    Tracker.d("图书组件-拍照批改点击事件")
        .withMap(commonParam)
        .track(KEY_BOOK_SCAN_CORRECT_CLICK)
}

/**
 * 图书 -----权益异常弹窗曝光 key:11492233209866240
 */
fun trackBookEquityErrorShow(commonParam: Map<String, String>) {
    Tracker.d("图书组件-权益异常弹窗曝光事件")
        .withMap(commonParam)
        .track(KEY_BOOK_EQUITY_ERROR_SHOW)
}

/**
 * 图书 -----权益异常弹窗点击 key:11492240271042560
 */
fun trackBookEquityErrorClick(commonParam: Map<String, String>) {
    // This event differs from the pop-up exposure event above only in its key and description.
    Tracker.d("图书组件-权益异常弹窗点击事件")
        .withMap(commonParam)
        .track(KEY_BOOK_EQUITY_ERROR_CLICK)
}
