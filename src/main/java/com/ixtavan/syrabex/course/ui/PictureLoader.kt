/*
 * Reads index.html from a local folder and, if it has content, shows one of two web views on the
 * main thread and gives it the HTML with the base URL.
 */
package com.ixtavan.syrabex.course.ui

import android.view.View
import com.ixtavan.common_library.utils.FileUtils
import com.ixtavan.common_library.utils.XLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PhaseActivity.loadPictureBook(fileUrl: String, isLantelorPicture: Boolean, baseUrl: String) {
    // Plain concatenation, so fileUrl needs a trailing separator: "/a/b/" gives "/a/b/index.html".
    val localFile = fileUrl + "index.html"
    val indexHtml = FileUtils.readExternal(localFile)
    // Null or empty content returns before either view changes.
    if (indexHtml.isNullOrEmpty()) {
        XLog.d(TAG, "indexHtml is null")
        return
    }
    // The file is read on the caller's dispatcher, and only the view changes move to the main
    // thread.
    withContext(Dispatchers.Main) {
        // Exactly one of the two web views stays visible; a null action still switches visibility.
        if (isLantelorPicture) {
            sessionWebView.visibility = View.GONE
            phaseBinding.sessionCocosWebView.visibility = View.VISIBLE
            action?.loadPictureBook(phaseBinding.sessionCocosWebView, baseUrl, indexHtml)
        } else {
            sessionWebView.visibility = View.VISIBLE
            phaseBinding.sessionCocosWebView.visibility = View.GONE
            action?.loadPictureBookV3(sessionWebView, baseUrl, indexHtml, currentSession, currentQuestion, false)
        }
    }
}
