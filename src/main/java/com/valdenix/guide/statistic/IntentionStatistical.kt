/*
 * Sends stateless analytics events for the exam-intention page, its back-confirmation dialog and
 * the exam-area page. Each top-level function builds one Tracker event with a fixed label and a
 * file-private id, and returns whatever track returns. Only the two selection functions attach a
 * parameter: the chosen category or area id, as a Long.
 */
package com.valdenix.guide.statistic

import com.callaria.superclass.base.statistical.Tracker

/**
 * 报考意向
 */
private const val intentionShowId = "10059885592995840"  // 报考意向show
private const val intentionClickSubjectId = "10059931727980544"  // 报考意向点击

private const val intentionDragId = "10059933514360832"  // 拖动意向顺序
private const val intentionSaveId = "10059936092678144"  // 保存

/**
 * The back icon has its own event, separate from the dialog show, close and save events below.
 */
private const val intentionBackId = "10151672421509120"  // 返回icon

private const val intentionDialogShowId = "10151674634070016"  // 返回弹框
private const val intentionDialogCloseId = "10151677074696192"  // 直接关闭
private const val intentionDialogSaveId = "10151679184234496"  // 保存报考意向


/**
 * 报考意向show
 */
fun eventIntentionShow() = Tracker.d("报考意向").track(intentionShowId)


/**
 * 报考意向点击
 */
fun eventIntentionClickSubject(id: Long) = Tracker.d("报考意向-选择品类")
    .withLong("gz_category_id", id)
    .track(intentionClickSubjectId)

/**
 * 拖动意向顺序
 */
fun eventIntentionDrag() = Tracker.d("报考意向-拖动意向顺序").track(intentionDragId)

/**
 * 保存
 */
fun eventIntentionSave() = Tracker.d("报考意向-保存").track(intentionSaveId)

/**
 * 返回icon
 */
fun eventIntentionBack() = Tracker.d("报考意向-返回icon").track(intentionBackId)


/**
 * 返回弹框
 */
fun eventIntentionDialogShow() = Tracker.d("报考意向-返回-弹窗").track(intentionDialogShowId)

/**
 * 直接关闭
 */
fun eventIntentionDialogClose() = Tracker.d("报考意向-返回-弹窗-直接关闭").track(intentionDialogCloseId)

/**
 * 保存报考意向
 */
fun eventIntentionDialogSave() = Tracker.d("报考意向-返回-弹窗-保存").track(intentionDialogSaveId)

/**
 * 考区页面
 */
private const val examAreaShowId = "10059938342987776"  // show
/**
 * These ids are also private, so callers reach them only through the functions that follow.
 */
private const val examAreaClickId = "10059940459603968"  // 点击
private const val examAreaBackId = "10151682892195840"  // 返回

/**
 * show
 */
fun eventExamAreaShow() = Tracker.d("考区页面").track(examAreaShowId)

/**
 * 点击
 */
fun eventExamAreaClick(id:Long) = Tracker.d("考区页面-选择考区")
    .withLong("exam_area_id",id)
    .track(examAreaClickId)

/**
 * 返回
 */
fun eventExamAreaBack() = Tracker.d("考区页面-返回icon").track(examAreaBackId)
