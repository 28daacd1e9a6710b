/*
 * Stateless singleton flow collector that passes each emitted string to toastCenter, so any String
 * flow can collect straight into it.
 */
package com.valdenix.cmstemplate.ui.activity

import com.valdenix.ui.extension.toastCenter
import kotlinx.coroutines.flow.FlowCollector

// 收集 Toast 事件并展示
internal object ToastCollector : FlowCollector<String> {
    override suspend fun emit(value: String) {
        showToast(value)
    }

    private fun showToast(message: String) {
        message.toastCenter()
    }
}
