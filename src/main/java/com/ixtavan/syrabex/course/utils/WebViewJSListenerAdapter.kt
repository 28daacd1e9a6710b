/*
 * Gives every WebViewJs.WebViewJSListener callback a default body, so a screen can subclass it and
 * override only the callbacks it needs. WebViewInitManager calls onPageLoadFinished and
 * getWebTitle on it.
 */
package com.ixtavan.syrabex.course.utils

import android.net.Uri
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.utils.dto.WebViewJSIContactTeacherDto
import com.ixtavan.syrabex.course.utils.dto.WebViewJSIJumpPageDto
import org.json.JSONException

open class WebViewJSListenerAdapter: WebViewJs.WebViewJSListener {
    companion object{
        const val TAG = "WebViewJSListenerAdapter"
    }
    /**
     * Declares JSONException for Java callers even though this default body never throws it.
     */
    @Throws(JSONException::class)
    override fun share(params: String) {
    }

    override fun nativeSpeech(speechModel: String) {
    }

    /**
     * The only default here with a body, and it only logs.
     */
    override fun loadFinish() {
        XLog.d(TAG, "loadFinish")
    }

    override fun onPageLoadFinished() {

    }

    override fun checkInstallPermission(uri: Uri) {}

    override fun reserveAddTeacher(params: WebViewJSIContactTeacherDto?) {
    }

    override fun callFunctionForJS(function: String, params: String) {
    }

    override fun methodsIsOk() {

    }

    override fun jumpPage(params: WebViewJSIJumpPageDto?) {
    }

    override fun getVoicePermission() {
    }

    override fun showQR() {
    }

    override fun refreshRights() {
    }

    override fun getWebTitle(title: String) {
    }

    override fun onPayFinished(state: Int) {

    }

    override fun handleHorizontalScroll() {
    }

}
