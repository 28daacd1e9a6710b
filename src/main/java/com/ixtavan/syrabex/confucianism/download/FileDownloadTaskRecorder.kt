/*
 * Tracks one file's download status in memory and keeps it in the course MMKV store under a fixed
 * prefix plus the file path. The constructor reconciles the stored status with the file on disk: a
 * non-empty file keeps a stored success or pause status, a stored error clears the file through
 * FileUtils, and every other case starts at INIT. Callers read fileDownloadStatus and report
 * changes through refreshFileDownloadStatus, which updates memory and storage together.
 */
package com.ixtavan.syrabex.confucianism.download

import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.FileUtils
import java.io.File

class FileDownloadTaskRecorder(private val mFilePath: String){
    private val mSp = MMKVManager.getCourseMMKV()
    private val mKey = "file_download_task_"
    private var mCurrentDownloadStatus = FileDownloadStatus.DOWNLOAD_STATUS_INIT
    init {
        val file = File(mFilePath)
        // A missing or empty file means nothing is usable on disk, so the else branch starts at
        // INIT and writes INIT to storage.
        if(file.exists() && file.length() > 0){
            when(getStatusFromSp(mFilePath)){
                FileDownloadStatus.DOWNLOAD_STATUS_INIT.name -> {
                    mCurrentDownloadStatus = FileDownloadStatus.DOWNLOAD_STATUS_INIT
                }
                FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_SUCCESS.name -> {
                    mCurrentDownloadStatus = FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_SUCCESS
                }
                // A DOWNLOADING record is restored as INIT, and storage keeps the old value until
                // the next refresh.
                FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOADING.name -> {
                    mCurrentDownloadStatus = FileDownloadStatus.DOWNLOAD_STATUS_INIT
                }
                FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_PAUSE.name -> {
                    mCurrentDownloadStatus = FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_PAUSE
                }
                FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_ERROR.name -> {
                    // 错误需清除文件
                    FileUtils.clearFile(mFilePath)
                    mCurrentDownloadStatus = FileDownloadStatus.DOWNLOAD_STATUS_INIT
                }
                else -> {
                    mCurrentDownloadStatus = FileDownloadStatus.DOWNLOAD_STATUS_INIT
                }
            }
        } else {
            mCurrentDownloadStatus = FileDownloadStatus.DOWNLOAD_STATUS_INIT
            // 记录信息
            refreshFileDownloadStatus(mFilePath, mCurrentDownloadStatus)
        }
    }

    val fileDownloadStatus: FileDownloadStatus
        get() = mCurrentDownloadStatus

    /**
     * The storage key uses the filePath that is passed in, but the in-memory status changes
     * whatever path is given.
     */
    fun refreshFileDownloadStatus(filePath: String, downloadStatus: FileDownloadStatus){
        mCurrentDownloadStatus = downloadStatus
        mSp.encode(mKey + filePath, downloadStatus.name)
    }

    private fun getStatusFromSp(filePath: String): String{
        return mSp.getString(mKey + filePath, FileDownloadStatus.DOWNLOAD_STATUS_INIT.name) ?: FileDownloadStatus.DOWNLOAD_STATUS_INIT.name
    }

}
