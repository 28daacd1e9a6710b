/*
 * Download states a list item can show.
 */
package com.callaria.superclass.materials.ui.data

enum class MaterialDownloadStatusType {
    UNKNOWN,
    PAUSE,
    DOWNLOADING,
    DOWNLOADED,
    PENDING,
    ERROR,
}
