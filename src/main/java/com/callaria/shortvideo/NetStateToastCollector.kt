package com.callaria.shortvideo

import com.valdenix.ui.extension.toastCenter

internal class NetStateToastCollector {
    suspend operator fun invoke(value: Int) {
        // Any value other than 1 or 0 shows no toast.
        when (value) {
            1 -> {
                toastCenter("正在使用流量播放")
            }

            0 -> {
                toastCenter("请检查网络连接")
            }

            else -> {
            }
        }
    }
}
