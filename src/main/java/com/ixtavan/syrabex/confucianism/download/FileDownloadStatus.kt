/*
 * Lists the states of a course download, with separate error values for the download step and the
 * unzip step.
 */
package com.ixtavan.syrabex.confucianism.download

enum class FileDownloadStatus(statu: String) {
    DOWNLOAD_STATUS_INIT("init"),
    DOWNLOAD_STATUS_DOWNLOADING("downloading"),
    DOWNLOAD_STATUS_DOWNLOAD_PAUSE("download_pause"),
    DOWNLOAD_STATUS_DOWNLOAD_SUCCESS("download_success"),
    DOWNLOAD_STATUS_DOWNLOAD_ERROR("download_error"),
    DOWNLOAD_STATUS_UNZIP_ERROR("unzip_error"),
}
