/*
 * Stages a file view passes through, from download and loading to a result.
 */
package com.valdenix.filereader.viewmodel

/**
 * 文件展示的过程中需要经历下载、初始化等步骤
 */
enum class FileBrowseStatus {
    FILE_DOWNLOADING,
    TBS_UN_SUPPORT_FILE,
    LOADING,
    FAILED,
    INIT_FAILED,
    SUCCESS
}
