package com.valravia.android.zenberix.common.discuss.widget

/**
 * Download state of an image, from not yet requested to finished.
 */
enum class ImageStatus() {
    /**
     * 还未发起下载
     */
    INIT,

    /**
     * 下载中
     */
    LOADING,

    /**
     * 下载结束， 不论成功失败
     */
    END
}
