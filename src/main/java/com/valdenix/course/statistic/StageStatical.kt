/*
 * Keeps the page context for the learning-stage dialog in module-level variables and attaches it
 * to the dialog's exposure, grade-click and close-click events. setHubbleParam should run before
 * those events so that they carry the caller's page.
 */
package com.valdenix.course.statistic

import com.callaria.superclass.base.statistical.Tracker

/**
 * 学习阶段弹窗 相关打点
 */

//应该页面打点
private var hubblePage = ""
//应该页面pageId
private var hubblePageId = ""
//页面来源
private var hubbleFromPage = 60

/**
 * A null page or pageId is stored as an empty string.
 */
fun setHubbleParam(page:String?,pageId:String?,fromPage:Int){
    hubblePage = page.orEmpty()
    hubblePageId = pageId.orEmpty()
    hubbleFromPage = fromPage
}

/**
 * Restores the initial values, including from_page 60.
 */
fun resetParam(){
    hubblePage = ""
    hubblePageId = ""
    hubbleFromPage = 60
}

/**
 * 弹窗曝光
 */
fun learnStageShow(){
    Tracker.d("学习阶段弹窗曝光")
        .withString("page",hubblePage)
        .withString("page_id",hubblePageId)
        .withInt("from_page",hubbleFromPage)
        .track("11249970864875520")
}

/**
 * 选择item点击
 * @param grade 对应的学习阶段
 */
fun learnStageGradeItemClick(grade:Int){
    Tracker.d("学习阶段年级按钮点击")
        .withString("page",hubblePage)
        .withString("page_id",hubblePageId)
        .withInt("from_page",hubbleFromPage)
        .withInt("grade",grade)
        .track("11249973388142592")
}

/**
 * 关闭按钮点击
 */
fun learnStageCloseButtonClick(){
    Tracker.d("学习阶段弹窗关闭按钮点击")
        .withString("page",hubblePage)
        .withString("page_id",hubblePageId)
        .withInt("from_page",hubbleFromPage)
        .track("11249976069548032")
}
