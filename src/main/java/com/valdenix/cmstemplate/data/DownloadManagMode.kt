/*
 * The two modes the download list switches between.
 */
package com.valdenix.cmstemplate.data

enum class DownloadManagMode {
    NORMAL,          // 默认模式
    SELECT_DELETE    // 选择删除文件
}
