/*
 * Reacts to a clear-history result: on success it empties the list, and on failure it reports the
 * message.
 */
package com.valdenix.course.aisearch.fragment

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.ui.toast.ToastManager

class ClearHistoryResultCallback(private val fragment: AISearchFragment) :
    Function2<Boolean, String, Unit> {

    override fun invoke(success: Boolean, msg: String) {
        if (success) {
            ToastManager.getInstance().showToastCenter(IAppContext.application, "聊天记录已删除")
            // Null clears all adapter data, and refreshing on the list is then turned off.
            fragment.adapter.setAllData(null)
            fragment.recyclerView.setRefreshEnable(false)
        } else {
            // Blank failure messages show nothing.
            if (msg.isNotBlank()) {
                ToastManager.getInstance().showToastCenter(IAppContext.application, msg)
            }
        }
    }
}
