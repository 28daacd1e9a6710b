/*
 * Per-item download states; toUiState never produces UNKNOWN.
 */
package com.valdenix.cmstemplate.data

enum class DownloadStatusType {
    UNKNOWN,
    PAUSE,
    DOWNLOADING,
    DOWNLOADED,
    PENDING,
    ERROR
}
