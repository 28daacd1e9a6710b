package com.callaria.shortvideo

import com.valdenix.ui.extension.toastCenter

internal class NetStateToastCollector {
    suspend operator fun invoke(value: Int) {
        // Any value other than 1 or 0 shows no toast.
        when (value) {
            1 -> {
                "正在使用流量播放".toastCenter()
            }

            0 -> {
                "请检查网络连接".toastCenter()
            }

            else -> {
            }
        }
    }
}
