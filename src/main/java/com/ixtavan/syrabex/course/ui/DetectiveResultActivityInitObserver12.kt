/*
 * Shows a DetectiveResultResponse: the adapter's voice list is replaced by the response's opus
 * questions and fully redrawn.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.vo.DetectiveResultResponse

suspend fun DetectiveResultActivity.detectiveResultActivityInitObserver12(it: DetectiveResultResponse) {
    adapter.detectiveVoiceList.clear()
    adapter.detectiveVoiceList.addAll(it.opusQuestions)
    adapter.notifyDataSetChanged()
    // Only the first response loads the checked picture-book URL. Later responses push fresh
    // picture data into the page that is already loaded.
    if (!isLoadWebView) {
        isLoadWebView = true
        val url1 = webViewInitManager.checkUrl(it.opusPicbookUrl)
        XLog.d(TAG, "url $url1")
        detectiveWebView.loadUrl(url1)
    } else {
        detectiveWebView.evaluateJavascript(
            "javascript:window.callbackMap.setPicbookData(JSON.stringify(${viewModel.createWebPictureParams()}))",
            null)
    }
}
