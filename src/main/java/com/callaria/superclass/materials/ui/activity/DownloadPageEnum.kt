/*
 * Names two download pages, each holding the title text it shows.
 */
package com.callaria.superclass.materials.ui.activity

enum class DownloadPageEnum(val title: String) {
    DOWNLOADING("下载中"),
    DOWNLOADED("已下载")
}
