/*
 * Builds the analytics events for the text-to-image and publish flows. Each function starts a
 * Tracker.d chain with a readable description, attaches string attributes through withString, and
 * finishes with track under an event id. Page-view functions pass their own page_id as the event
 * id, while click functions use a separate event id alongside the page_id of the page they occur
 * on. Nothing is shared between calls, so each function builds and tracks its one event
 * independently.
 */
package com.callaria.superclass.discovery.statistic

import com.callaria.superclass.base.statistical.Tracker

//进入文字配图功能的输入页面
fun trackTextImageInputShow(){
    Tracker.d("进入文字配图功能的输入页面")
        .withString("page", "文字配图输入页")
        .withString("page_id", "15146395590682624")
        .track("15146395590682624")
}

//点击生成图片按钮
fun trackTextImageCreateBtnClick(clickPos:String){
    // The page and page_id match trackTextImageInputShow, so this click is reported against the
    // input page. clickPos goes out unchanged as click_position.
    Tracker.d("点击生成图片按钮")
        .withString("page", "文字配图输入页")
        .withString("page_id", "15146395590682624")
        .withString("click_position", clickPos)
        .track("15146418727774208")
}

//点击文字配图按钮
fun trackTextImageClick(fromPage:String){
    Tracker.d("点击文字配图按钮")
        .withString("page", "相册选择页")
        .withString("page_id", "9801307543857152")
        .withString("page_from",fromPage)
        .track("15146184017995776")
}

//进入文字配图功能的图片选择页面
fun trackTextImageShow(){
    Tracker.d("进入文字配图功能的图片选择页面")
        .withString("page", "文字配图选择页")
        .withString("page_id", "15146442822543360")
        .track("15146442822543360")
}

//点击右上角下一步
fun trackTextImageNextClick(){
    Tracker.d("点击右上角下一步按钮")
        .withString("page", "文字配图选择页")
        .withString("page_id", "15146442822543360")
        .track("15146447488444416")
}

//进入图片编辑页，来源页固定上报为相册页
fun trackImageEditingPageShow(fromPage:String){
    Tracker.d("进入图片编辑页面")
        .withString("page", "图片编辑页")
        .withString("page_id", "15146516145268736")
        .withString("page_from", "相册页")
        .track("15146516145268736")
}

//动态发布页pvuv
fun trackTabShow(publishType:String, source:String){
    Tracker.d("动态发布页PVUV")
        .withString("page", "发布页")
        .withString("page_id", "9801307543857152")
        .withString("source", source)
        .withString("publish_type", publishType)
        .track("9801307543857152")
}

//页面停留时长统计
fun trackPageDurationActivity(page:String, duration:String){
    // Both values are caller-supplied strings, so one event id covers every page, and the caller
    // formats the duration itself.
    Tracker.d("页面停留时长")
        .withString("page", page)
        .withString("duration", duration)
        .track("15395284911482880")
}

//发布页，点击“发布”确认按钮
fun trackApplyBtnClick(publishType:String ){
    Tracker.d("发布确定button点击")
        .withString("publish_type", publishType)
        .track("9801332721149952")
}
