/*
 * Records analytics events for the photo-checking scanner screen, its preview strip, the
 * standalone photo preview page, the confirmation dialog for using up a check, and the checking
 * result and detail pages. The scanner, preview and dialog events send only a label and a key,
 * apart from the tab event. The result and detail functions add fields either from explicit
 * arguments or from a caller-supplied common map merged with withMap. Wherever a question position
 * is sent, it goes as an Int under biz_question_id before the common map is merged in.
 */
package com.valdenix.study2.statistic

import com.callaria.superclass.base.statistical.Tracker

/**
 * 拍照按钮点击事件
 */
fun trackPhotoButtonClick() {
    Tracker.d("拍照按钮点击事件")
        .track(KEY_PHOTO_BUTTON_CLICK)
}

/**
 * 左下角返回按钮点击事件
 */
fun trackStudyCorrectBackClick() {
    Tracker.d("扫码器-返回按钮点击事件")
        .track(KEY_STUDY_CORRECT_BACK_CLICK)
}

/**
 * 右下角预览栏点击照片预览事件
 */
fun trackStudyCorrectPreviewClick() {
    Tracker.d("扫码器-预览栏点击照片预览事件")
        .track(KEY_STUDY_CORRECT_PREVIEW_CLICK)
}

/**
 * Confirm button on the scanner's preview. Like the other scanner events, it carries no fields.
 */
fun trackStudyCorrectPreviewConfirmClick() {
    Tracker.d("扫码器-确认按钮点击")
        .track(KEY_STUDY_CORRECT_PREVIEW_CONFIRM_CLICK)
}

/**
 * 预览栏删除按钮点击事件
 */
fun trackStudyCorrectPreviewDeleteClick() {
    Tracker.d("扫码器-预览栏删除按钮点击事件")
        .track(KEY_STUDY_CORRECT_PREVIEW_DELETE_CLICK)
}

fun trackStudyCorrectPreviewDescClick() {
    Tracker.d("扫码器-拍照批改-说明按钮点击")
        .track(KEY_STUDY_CORRECT_PREVIEW_DESC_CLICK)
}

fun trackStudyCorrectPreviewDescShow() {
    Tracker.d("扫码器-拍照批改-说明弹窗曝光")
        .track(KEY_STUDY_CORRECT_PREVIEW_DESC_SHOW)
}

/**
 * Tracks the standalone photo preview page. The preview-strip events above share the
 * KEY_STUDY_CORRECT_PREVIEW prefix but belong to the scanner screen.
 */
fun trackStudyCorrectPreviewShow() {
    Tracker.d("照片预览页-浏览事件")
        .track(KEY_STUDY_CORRECT_PREVIEW_SHOW)
}

/**
 * 照片预览页删除按钮点击事件
 */
fun trackStudyPreviewDeleteClick() {
    // Deleting on the preview page uses KEY_STUDY_PREVIEW_DELETE_CLICK, while deleting from the
    // scanner's preview strip uses KEY_STUDY_CORRECT_PREVIEW_DELETE_CLICK.
    Tracker.d("照片预览页-删除按钮点击事件")
        .track(KEY_STUDY_PREVIEW_DELETE_CLICK)
}

/**
 * 页面浏览
 */
fun trackStudyCorrectShow() {
    Tracker.d("扫码器-浏览事件")
        .track(KEY_STUDY_CORRECT_SHOW)
}

/**
 * 页面tab点击
 */
fun trackStudyCorrectTabClick(type: String) {
    // type is sent under camera_tab, the same field name the calculate permission and album events
    // use.
    Tracker.d("扫码器-tab点击事件")
        .withString("camera_tab", type)
        .track(KEY_STUDY_CORRECT_TAB_CLICK)
}

/**
 * The function names say Expand while the keys say EXPEND. The three dialog events (show, left
 * cancel, right confirm) each use their own matching key.
 */
fun trackStudyCorrectExpandConfirmDialogShow() {
    Tracker.d("批改拍照页-消耗次数确认提示弹窗浏览")
        .track(KEY_STUDY_CORRECT_EXPEND_CONFIRM_DIALOG_SHOW)
}

fun trackStudyCorrectExpandConfirmDialogLeftBtnClick() {
    Tracker.d("批改拍照页-消耗次数提示弹窗取消按钮点击")
        .track(KEY_STUDY_CORRECT_EXPEND_CONFIRM_DIALOG_LEFT_BTN_CLICK)
}

fun trackStudyCorrectExpandConfirmDialogRightBtnClick() {
    Tracker.d("批改拍照页-消耗次数提示弹窗确认按钮点击")
        .track(KEY_STUDY_CORRECT_EXPEND_CONFIRM_DIALOG_RIGHT_BTN_CLICK)
}

/**
 * 批改结果页-浏览事件
 * book_id 教材ID
 * subject 科目id    camera_tab 拍照批改-tab     question_amount 题目数量
 * correct_question_amount 批改-正确题目数     wrong_question_amount 批改-错误题目数
 * no_response_question_amount 批改-未作答题目数
 */
fun trackStudyCorrectResultShow(
    cameraType: String = "",
    bookId: String = "",
    subject: String = "",
    questionAmount: Int = 0,
    correctQuestionAmount: Int = 0,
    wrongQuestionAmount: Int = 0,
    noResponseQuestionAmount: Int = 0,
    unansweredQuestion: Int = 0,
) {
    // Every argument defaults to an empty string or 0, so a call that leaves one out still passes
    // that field to the chain with its default, and a left-out count looks the same as a real
    // zero. For example, calling with questionAmount = 10 and correctQuestionAmount = 7 also
    // passes wrong_question_amount = 0. unansweredQuestion goes under unanswered_question,
    // separate from no_response_question_amount.
    Tracker.d("批改结果页-浏览事件")
        .withString("camera_tab", cameraType)
        .withString("book_id", bookId)
        .withString("subject", subject)
        .withInt("question_amount", questionAmount)
        .withInt("correct_question_amount", correctQuestionAmount)
        .withInt("wrong_question_amount", wrongQuestionAmount)
        .withInt("no_response_question_amount", noResponseQuestionAmount)
        .withInt("unanswered_question", unansweredQuestion)
        .track(KEY_STUDY_CORRECT_RESULT_SHOW)
}

/**
 * 批改结果页-查看解析按钮点击事件
 *subjectNum 当前题目批改位置
 */
fun trackStudyCorrectResultAnalysisClick(commonParam: MutableMap<String, String>, subjectNum: Int) {
    // subjectNum is the current question's position, yet it is written under the biz_question_id
    // field name. The detail show and next-question events use the same mapping.
    Tracker.d("批改结果页-查看解析按钮点击事件")
        .withInt("biz_question_id", subjectNum)
        .withMap(commonParam)
        .track(KEY_STUDY_CORRECT_RESULT_ANALYSIS_CLICK)
}

fun trackStudyCorrectResultAutoRecordErrorsClick(commonParam: MutableMap<String, String>) {
    // Only the common map is attached, with no question position.
    Tracker.d("批改结果页-点击一键录入")
        .withMap(commonParam)
        .track(KEY_STUDY_CORRECT_RESULT_AUTO_RECORD_ERRORS_CLICK)
}


/**
 * 批改结果页切换照片按钮点击事件
 * book_id
 * subject
 */
fun trackStudyCorrectResultSwitchPhotoClick(bookId: String, subject: String) {
    // Unlike the neighbouring result-page events, this one takes bookId and subject directly
    // instead of a common map.
    Tracker.d("批改结果页-切换照片点击事件")
        .withString("book_id", bookId)
        .withString("subject", subject)
        .track(KEY_STUDY_CORRECT_RESULT_SWITCH_PHOTO_CLICK)
}

/**
 * 批改结果页-批改详情-浏览事件
 *   biz_question_id 当前题目批改位置
 */
fun trackStudyCorrectResultDetailShow(commonParam: MutableMap<String, String>, subjectNum: Int) {
    Tracker.d("批改详情页-浏览事件")
        .withInt("biz_question_id", subjectNum)
        .withMap(commonParam)
        .track(KEY_STUDY_CORRECT_RESULT_DETAIL_SHOW)
}

/**
 * 批改结果页-批改详情-题目数量点击事件
 */
fun trackStudyCorrectResultDetailNumClick() {
    // Takes no arguments, so the tapped question number is not recorded, unlike in the
    // next-question event.
    Tracker.d("批改详情页-题目号点击事件")
        .track(KEY_STUDY_CORRECT_RESULT_DETAIL_NUM_CLICK)
}

/**
 * 批改结果页-批改详情-下一题点击事件
 */
fun trackStudyCorrectResultDetailNextClick(commonParam: MutableMap<String, String>, subjectNum: Int) {
    Tracker.d("批改详情页-下一题点击事件")
        .withInt("biz_question_id", subjectNum)
        .withMap(commonParam)
        .track(KEY_STUDY_CORRECT_RESULT_DETAIL_NEXT_CLICK)
}

/**
 * Only the common map is attached. Which question was added is not sent as a field here.
 */
fun trackStudyCorrectResultDetailRecordErrorsClick(commonParam: MutableMap<String, String>) {
    Tracker.d("批改详情页-点击加入错题本")
        .withMap(commonParam)
        .track(KEY_STUDY_CORRECT_RESULT_DETAIL_RECORD_ERRORS_CLICK)
}

/**
 * 批改结果页-再拍一张按钮点击
 */
fun trackStudyCorrectResultRePhotoClick(commonParam: MutableMap<String, String>) {
    // The retake event sends only the caller's common map.
    Tracker.d("批改结果页-再拍一张按钮点击")
        .withMap(commonParam)
        .track(KEY_STUDY_CORRECT_RESULT_RE_PHOTO_CLICK)
}
