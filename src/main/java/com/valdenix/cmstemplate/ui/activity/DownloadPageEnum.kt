/*
 * Defines two download page states, each with a fixed display title.
 */
package com.valdenix.cmstemplate.ui.activity

/**
 * Declaration order gives DOWNLOADING ordinal 0 and DOWNLOADED ordinal 1.
 */
enum class DownloadPageEnum(val title: String) {
    DOWNLOADING("下载中"),
    DOWNLOADED("已下载")
}
