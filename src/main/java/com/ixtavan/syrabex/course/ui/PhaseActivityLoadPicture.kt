/*
 * Reads index.html from a folder path, then on the main thread shows one of two web views and
 * hands it the HTML with the base URL.
 */
package com.ixtavan.syrabex.course.ui

import android.view.View
import com.ixtavan.common_library.utils.FileUtils
import com.ixtavan.common_library.utils.XLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PhaseActivity.loadPictureFromIndex(
    fileUrl: String, isLantelorPicture: Boolean, baseUrl: String
) {
    // fileUrl is joined as is, so it needs a trailing separator: "/a/b/" gives "/a/b/index.html".
    val indexFilePath = fileUrl + "index.html"
    val indexHtml = FileUtils.readExternal(indexFilePath)
    // A missing or empty file is logged and leaves both views untouched.
    if (indexHtml.isNullOrEmpty()) {
        XLog.d(TAG, "indexHtml is null")
        return
    }
    // Only the view work is switched to Main; the read above runs on the caller's dispatcher.
    withContext(Dispatchers.Main) {
        // Exactly one of the two web views ends up visible.
        if (isLantelorPicture) {
            sessionWebView.visibility = View.GONE
            phaseBinding.sessionCocosWebView.visibility = View.VISIBLE
            action?.loadPictureBook(phaseBinding.sessionCocosWebView, baseUrl, indexHtml)
        } else {
            sessionWebView.visibility = View.VISIBLE
            phaseBinding.sessionCocosWebView.visibility = View.GONE
            action?.loadPictureBookV3(
                sessionWebView, baseUrl, indexHtml, currentSession, currentQuestion, false
            )
        }
    }
}
