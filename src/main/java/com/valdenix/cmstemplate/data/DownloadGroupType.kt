/*
 * Four states of a download group: downloading, downloaded, paused and error.
 */
package com.valdenix.cmstemplate.data

enum class DownloadGroupType {
    DOWNLOADING, DOWNLOADED, PAUSE, ERROR
}
