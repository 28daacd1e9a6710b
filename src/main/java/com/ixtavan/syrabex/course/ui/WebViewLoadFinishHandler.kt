/*
 * A suspending PhaseActivity extension that returns at once, doing no work.
 */
package com.ixtavan.syrabex.course.ui

suspend fun PhaseActivity.handleWebViewLoadFinish() {
}
