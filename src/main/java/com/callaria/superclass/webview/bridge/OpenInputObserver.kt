/*
 * Opens a text-input dialog when the web page sends "openInput". The dialog is set up from
 * hintText, currentText and maxLength in the JSON payload, and its text goes to inputCallback when
 * it is dismissed. The caller sets inputCallback; while it is null the entered text is dropped.
 */
package com.callaria.superclass.webview.bridge

import android.content.Context
import com.baijiahulian.live.ui.flow.util.ext.removeFragment
import com.baijiahulian.live.ui.flow.util.ext.showDialogFragment
import com.valravia.android.zenberix_basesdk.widget.EditDialogFragment
import java.lang.ref.WeakReference
import org.json.JSONObject

class OpenInputObserver(context: Context) : BaseTypeBridgeObserver() {

    private var contextWeak: WeakReference<Context>? = null
    var inputCallback: ((String) -> Unit)? = null

    init {
        contextWeak = WeakReference(context)
    }

    override fun getType(): String {
        return "openInput"
    }

    override fun onNotifyJsMessage(type: String?, data: String?) {
        data ?: return
        try {
            val json = JSONObject(data)
            val hintText = json.optString("hintText", "") ?: ""
            val currentText = json.optString("currentText", "") ?: ""
            // -1 is passed when maxLength is absent from the payload.
            val maxLength = json.optInt("maxLength", -1)
            val editDialogFragment = EditDialogFragment.newInstance(
                maxLength,
                hintText,
                currentText
            )
                editDialogFragment.onDismissListener = { text ->
                    inputCallback?.invoke(text)
                }
            // The same fixed tag is used for the remove and show calls below, so an earlier dialog
            // under this tag is cleared before the new one is shown.
            val tag = EditDialogFragment::class.java.simpleName + OpenInputObserver::class.java.simpleName
            contextWeak?.get()?.let {
                it.removeFragment(tag)
            }
            contextWeak?.get()?.let {
                it.showDialogFragment(editDialogFragment, tag)
            }
        } catch (e: Exception) {
            // Malformed payload JSON ends up here, and no dialog is shown.
            e.printStackTrace()
        }
    }

}
