/*
 * Reads an HTML page from external storage, then on the main thread picks one of the activity's
 * two web views by isLanteLorPicture. It turns on file access, JavaScript and autoplay media for
 * that view and loads the page text against baseUrl. Call run from a coroutine; an exception from
 * the read propagates out of run.
 */
package com.ixtavan.syrabex.confucianism.ui

import android.view.View
import com.ixtavan.common_library.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadReadWebViewJob(
    private val activity: PictureReadActivity,
    private val fileUrl: String,
    private val baseUrl: String
) {

    // Reads the local index page, then shows it in the matching web view on the main thread.
    suspend fun run() {
        // The read happens before the switch to Main, so file I/O runs on whatever dispatcher
        // called run.
        val indexHtml = FileUtils.readExternal(fileUrl)

        withContext(Dispatchers.Main) {
            // Each call makes only one of the two views visible and loaded.
            if (activity.isLanteLorPicture) {
                activity.lantelorReadWebView.visibility = View.VISIBLE

                activity.lantelorReadWebView.settings?.allowFileAccess = true
                activity.lantelorReadWebView.settings?.allowFileAccessFromFileURLs = true
                activity.lantelorReadWebView.settings?.allowUniversalAccessFromFileURLs = false
                activity.lantelorReadWebView.settings?.javaScriptEnabled = true
                // Media in the page may start playing without a user tap.
                activity.lantelorReadWebView.settings?.mediaPlaybackRequiresUserGesture = false

                // baseUrl becomes the page's origin and resolves its relative links; the last
                // argument, null, is the history URL.
                activity.lantelorReadWebView.loadDataWithBaseURL(
                    baseUrl,
                    indexHtml,
                    "text/html",
                    "UTF-8",
                    null
                )
            } else {
                activity.readWebView.visibility = View.VISIBLE

                activity.readWebView.settings.allowFileAccess = true
                activity.readWebView.settings.allowFileAccessFromFileURLs = true
                activity.readWebView.settings.allowUniversalAccessFromFileURLs = false
                activity.readWebView.settings.javaScriptEnabled = true
                activity.readWebView.settings.mediaPlaybackRequiresUserGesture = false

                // Only this branch exposes ReadWebViewJs to page scripts, under the name syrabex.
                activity.readWebView.addJavascriptInterface(activity.ReadWebViewJs(activity.readWebView),"syrabex")

                activity.readWebView.loadDataWithBaseURL(
                    baseUrl,
                    indexHtml!!,
                    "text/html",
                    "UTF-8",
                    null
                )
            }
        }
    }
}
