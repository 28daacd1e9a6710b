/*
 * Suspend extension for web view load completion; its body is empty.
 */
package com.ixtavan.syrabex.course.ui

internal suspend fun PhaseActivity.handleWebViewLoadFinish() {
}
