/*
 * Answers "gtpage" calls from the answer-card web page, using only notifyPage: it extracts a
 * loading flag from the page's JSON message and hands it to pageCallback as a Boolean. All other
 * overrides have empty bodies.
 */
package com.valdenix.study2.ui.view.correct.plugin

import android.text.TextUtils
import com.callaria.noah.plugin.CallbackContext
import com.callaria.noah.plugin.NoahArgs
import com.callaria.noah.plugins.page.NoahPagePlugin
import org.json.JSONObject

/**
 * 为答题卡loading提供js方法实现
 */
internal class CorrectLoadingPlugin(private val pageCallback: (showLoading :Boolean) -> Unit) : NoahPagePlugin() {
    override fun getServiceName() = "gtpage"

    override fun showTopAndBottomMaskView(args: NoahArgs?, callbackContext: CallbackContext?) {

    }

    override fun hideTopAndBottomMaskView(args: NoahArgs?, callbackContext: CallbackContext?) {

    }

    override fun notifyPage(args: NoahArgs?, callbackContext: CallbackContext?) {
        // Both args and callbackContext must be non-null for the message to be read, although
        // callbackContext is not used afterwards.
        if (args == null || callbackContext == null) {
            return
        }

        // The first argument must be a JSON object string, or org.json's constructor throws and
        // the exception leaves this method. When the object has no "loading" object, no callback
        // is made.
        val data = JSONObject(args.optString(0))?.optJSONObject("loading")
        data?.let {
            // Only a show value equal to "1" means true, so {"show":"1"} shows loading. "0", any
            // other value, or a missing show (which defaults to "0") hides it.
            pageCallback(TextUtils.equals(data.optString("show", "0"), "1"))
        }

    }

    override fun showToast(args: NoahArgs?, callbackContext: CallbackContext?) {

    }

    override fun requestData(args: NoahArgs?, callbackContext: CallbackContext?) {
    }

    override fun closeWebView(args: NoahArgs?, callbackContext: CallbackContext?) {

    }

    override fun closeWindow(args: NoahArgs?, callbackContext: CallbackContext?) {
    }

    override fun copyText(args: NoahArgs?, callbackContext: CallbackContext?) {
    }

    override fun loadUrl(args: NoahArgs?, callbackContext: CallbackContext?) {
    }

    override fun customerService(args: NoahArgs?, callbackContext: CallbackContext?) {
    }

    override fun closeAudioFloatWindow(args: NoahArgs?, callbackContext: CallbackContext?) {
    }

    override fun openAudioFloatWindow(args: NoahArgs?, callbackContext: CallbackContext?) {
    }
}
