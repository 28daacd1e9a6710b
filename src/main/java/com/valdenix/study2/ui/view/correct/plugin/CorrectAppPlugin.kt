/*
 * Bridges web-page calls under the "gtapp" service name to the correction screen. Only getAppParam
 * does any work: it turns a "correct" action from the page into a subject index and passes it to
 * the constructor's callback. Every other overridden method has an empty body, so those calls
 * reach this plugin and nothing follows.
 */
package com.valdenix.study2.ui.view.correct.plugin

import com.callaria.noah.plugin.CallbackContext
import com.callaria.noah.plugin.NoahArgs
import com.callaria.noah.plugins.app.NoahAppPlugin

/**
 * subjectCallback receives the index sent by the page and is invoked synchronously from
 * getAppParam, once per matching call.
 */
class CorrectAppPlugin(private val subjectCallback: (Int) -> Unit) : NoahAppPlugin() {

    override fun getServiceName(): String = "gtapp"

    override fun getNativeNetStatus(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun circleInsertMockData(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun vibrationFeedback(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun schoolExploreAudioStateChanged(args: NoahArgs?, callbackContext: CallbackContext?) { }

    /**
     * Reads the first argument as a JSON object and reacts only when its action field equals
     * "correct". For example, {"action":"correct","index":2} calls subjectCallback(2), while any
     * other action, a null args or a missing object does nothing. callbackContext is never
     * answered.
     */
    override fun getAppParam(args: NoahArgs?, callbackContext: CallbackContext?) {
        args?.let {
            val param = it.optJSONObject(0)
            param?.let {
                if (it.optString("action") == "correct") {
                    val index = it.optInt("index")
                    subjectCallback.invoke(index)
                }
            }
        }
    }

    override fun getAreaInfo(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun getAppNotificationSetting(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun getAppPermission(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun startNativeCall(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun loginTRTC(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun getAppSchoolExploreAudioState(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun showUpgradeApp(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun onScreenAlwaysOn(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun reportLog(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun showCommentFavourable(args: NoahArgs?, callbackContext: CallbackContext?) { }
}
