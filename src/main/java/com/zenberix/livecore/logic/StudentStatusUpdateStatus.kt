/*
 * Maps each status-update feedback type to a string key and a mutable boolean flag.
 */
package com.zenberix.livecore.logic

enum class StudentStatusUpdateStatus constructor(
    val typeKey: String,
    var typeValue: Boolean = true
) {
    // 截屏成功反馈
    OperationScreenshotSuccess("iframe_operation_screenshot_success", true),
}
