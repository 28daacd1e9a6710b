/*
 * Forwards the web page's media permission result to a Boolean callback. A message is dropped when
 * the weakly held context fails checkPageSafe, when data is null, or when the JSON lacks
 * mediaResult. Parse errors are only printed.
 */
package com.callaria.superclass.webview.bridge

import android.content.Context
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.live.utils.checkPageSafe
import java.lang.ref.WeakReference
import org.json.JSONObject

private const val KEY_MEDIA_RESULT = "mediaResult"

class UserMediaResultObserver(context: Context, private val mediaStatusCallback: ((Boolean) -> Unit)?) : BaseTypeBridgeObserver() {

    private var contextWeak: WeakReference<Context>? = null

    init {
        contextWeak = WeakReference(context)
    }

    override fun getType(): String {
        return "userMediaResult"
    }

    override fun onNotifyJsMessage(type: String?, data: String?) {
        val context = contextWeak?.get()
        if (!context.checkPageSafe()){
            return
        }
        data?.let {
            try {
                val json = JSONObject(it)
                if (json.has(KEY_MEDIA_RESULT)) {
                    // The key is known to exist here, so the true default applies only when the
                    // value cannot be read as a boolean; for example, the string "no" gives true.
                    val mediaResult = json.optBoolean(KEY_MEDIA_RESULT, true)
                    trackD("mediaResult:$mediaResult")
                    mediaStatusCallback?.invoke(mediaResult)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

}
