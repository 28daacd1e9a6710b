package com.ixtavan.syrabex.confucianism.download

interface FileDownloadListener {
    /**
     * Congfuncism download file listener
     *
     * @param status            Current download status
     * @param process           Current progress
     *
     */
    fun onStatusListener(
            status: FileDownloadStatus,
            process: Int
    )

    /**
     * The default does nothing. Implementations may ignore children.
     */
    fun addChild(listener: FileDownloadListener) {

    }
}
