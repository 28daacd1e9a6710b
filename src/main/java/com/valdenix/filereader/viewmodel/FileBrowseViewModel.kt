/*
 * Downloads a remote file into an app folder, or reuses a complete local copy, and reports the
 * result to the UI as FileBrowseUiState through fileUiState. recordFileInfo must run before
 * loadFile, because it sets fileUrl, tempFileName and fileTitleName. loadFile uses those values to
 * build the final file name and to look up any existing download record. A new download is written
 * under tempFileName, and the listener renames it to fileName when it succeeds; a
 * Content-Disposition header may replace fileName before then. The listener callbacks read the
 * shared state in downloadInfo, downloadEffect and type, and onCleared removes an unfinished
 * download and unregisters the hooks.
 */
package com.valdenix.filereader.viewmodel

import android.app.DownloadManager
import android.content.Context
import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixtavan.gtdownloader.DownloadListener
import com.ixtavan.gtdownloader.GTDownloadManager
import com.ixtavan.gtdownloader.ResponseHeaderHandleControl
import com.ixtavan.gtdownloader.ResponseHeaderListener
import com.ixtavan.gtdownloader.ResponseHeaderMonitor
import com.valdenix.filereader.TbsManager
import com.valdenix.filereader.logic.FileReaderConfig
import com.valdenix.filereader.util.appendExtIfNone
import com.valdenix.filereader.util.deleteFileIfExist
import com.valdenix.filereader.util.getFileExtName
import com.valdenix.filereader.util.getFileExtNameWithPoint
import com.valdenix.filereader.util.getFileNameFromPath
import com.valdenix.filereader.util.getFilePurityName
import com.valdenix.filereader.util.tellFileType
import com.valdenix.filereader.util.FileType
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.base.storage.FilePathManager
import com.callaria.superclass.base.utils.MD5Util
import com.callaria.superclass.common.rock.CommonRockHelper
import com.callaria.superclass.download.util.DownloadBasicInfo
import com.callaria.superclass.download.util.findTargetDownload
import com.tencent.tbs.reader.TbsFileInterfaceImpl

import java.io.File
import java.net.URLDecoder
import java.util.Locale

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * 文件浏览 ViewModel
 *
 * 封装文件下载、TBS 可用性检查、文件有效性校验的全部业务逻辑。
 * 通过 [fileUiState] StateFlow 向 UI 层输出状态，UI 只负责渲染。
 *
 * 使用方式：
 * ```
 * val viewModel by viewModels<FileBrowseViewModel>()
 * viewModel.recordFileInfo(url, name)
 * viewModel.loadFile()
 * lifecycleScope.launchWhenStarted {
 *     viewModel.fileUiState.collectLatest { state -> ... }
 * }
 * ```
 */
class FileBrowseViewModel(
    private val fileReaderConfig: FileReaderConfig = FileReaderConfig()
) : ViewModel() {

    companion object {
        /**
         * When the config's downloadPath is blank, files go into a subfolder of this directory,
         * one per file type.
         */
        private const val DEFAULT_DIR_NAME = "valdenixMaterial"
        /**
         * This key is matched without regard to case inside Content-Disposition headers.
         */
        private const val FILE_NAME_KEY = "filename"
    }

    /**
     * The manager is lazy, so appContext is read only on first use, even though appContext is
     * declared below.
     */
    private val downloadManager: GTDownloadManager by lazy {
        GTDownloadManager(
            appContext.contentResolver,
            IAppContext.application.packageName
        ).apply {
            setAccessAllDownloads(false)
        }
    }

    private val appContext: Context by lazy { IAppContext.application.applicationContext }
    /**
     * Set in loadFile and may be null; File(null, name) then treats the name on its own.
     */
    private var downloadDir: File? = null
    /**
     * The completed download is renamed to this name. It is set only when a download is needed,
     * and a header file name may replace it.
     */
    private var fileName: String = ""
    /**
     * The download manager writes to this name. It gets a "temp-" prefix when it would equal the
     * final name, so the rename always has two distinct paths.
     */
    private var tempFileName: String = ""
    var fileTitleName: String = ""
    private var fileUrl = ""
    private var downloadInfo = DownloadBasicInfo()
    /**
     * True from the start of a download until its first success. While it is false, the success
     * and failure callbacks ignore their events.
     */
    private var downloadEffect = false
    /**
     * Taken from the URL in loadFile, then taken again from the local path in checkAndShowFile.
     */
    private var type = FileType.OTHER

    private val mutableUiState = MutableStateFlow(FileBrowseUiState())
    /**
     * The upstream stays alive for 3 seconds after the last collector leaves. Each emission is a
     * new FileBrowseUiState, so progress and filePath never carry over from an earlier state.
     */
    val fileUiState: StateFlow<FileBrowseUiState> = mutableUiState
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(3000),
            initialValue = FileBrowseUiState()
        )

    /**
     * 加载文件（浏览入口）
     *
     * 流程：准备目录 → 查询下载状态 → 有缓存直接展示 → 无缓存则下载
     */
    fun loadFile() {
        if (fileUrl.isEmpty()) {
            // An empty URL shows a toast and emits no state, so the UI keeps its initial state.
            trackD("fileUrl is empty")
            "文件不存在".toastCenter()
            return
        }

        this.type = tellFileType(fileUrl)
        // A type of OTHER is only logged. Loading continues, and the type name still names the
        // default folder.
        if (type == FileType.OTHER) {
            trackD("fileType is other")
        }

        val downloadPath = fileReaderConfig.downloadPath
        // This folder must match the destination folder that startDownload builds (there written
        // with slashes), or the file is looked for in a different place than where it is written.
        val localDirName = if (downloadPath.isBlank()) "$DEFAULT_DIR_NAME/${type.typeName}" else downloadPath
        val dir = FilePathManager.getExternalDirectory(localDirName)
        downloadDir = dir
        if (dir != null && !dir.exists()) {
            downloadDir?.mkdirs()
        }

        // The last two characters of the URL's MD5 are inserted into the name, so the same display
        // name from different URLs maps to different files. For example, an MD5 ending "a13f" adds
        // "3f". A null MD5, or one of length 2 or less, adds nothing.
        val md5FileName = MD5Util.MD5Encode(fileUrl, "UTF-8")
            ?.let { md5 ->
                val len = md5.length
                if (len > 2) md5.substring(len - 2, len) else ""
            } ?: ""

        val realFileName = getFilePurityName(tempFileName) + md5FileName + getFileExtNameWithPoint(tempFileName)

        if (realFileName == tempFileName) {
            // This happens when the suffix is empty. It runs before startDownload, which deletes
            // files under both names.
            tempFileName = "temp-$tempFileName"
        }

        // The result drives resolveLocalFile, isFileComplete and startOrResumeDownload, so it must
        // be read before any of them.
        downloadInfo = findTargetDownload(fileUrl, downloadManager)
        val file = resolveLocalFile(realFileName)

        if (isFileComplete(file)) {
            // A cached file is shown directly, and no download listener or header hooks are
            // registered.
            checkAndShowFile(file.absolutePath)
        } else {
            this.fileName = realFileName
            // fileName and downloadEffect are set before the download starts, so the callbacks see
            // them.
            downloadEffect = true
            startOrResumeDownload()
        }
    }

    private fun getDownloadName(fileName: String, url: String): String {
        return appendExtIfNone(fileName, getFileExtName(url))
    }

    /** 解析本地文件，目标文件不存在时回退到下载记录中的完整文件 */
    private fun resolveLocalFile(realFileName: String): File {
        // Falls back to the manager's recorded file only if that file exists and its length equals
        // a nonzero totalSizeInBytes. Otherwise the missing target is returned, and isFileComplete
        // rejects it.
        var file = File(downloadDir, realFileName)
        if (!file.exists()) {
            trackD("realFileName not exists")
            val path = Uri.parse(downloadInfo.fileUri).path
            val downloadsFile = File(path ?: "")
            if (downloadsFile.exists() && downloadInfo.totalSizeInBytes != 0L
                && downloadInfo.totalSizeInBytes == downloadsFile.length()) {
                file = downloadsFile
            }
        }
        return file
    }

    private fun isFileComplete(file: File): Boolean {
        if (!file.exists()) return false
        // With no record (id -1) or a total size of 0, the file only has to exist. Otherwise its
        // length must match exactly: 1048576 bytes on disk against a total of 1048576 passes, and
        // 1000000 fails.
        if (downloadInfo.downloadId != -1L
            && downloadInfo.totalSizeInBytes != 0L
        ) {
            return file.length() == downloadInfo.totalSizeInBytes
        }
        return true
    }

    private fun startOrResumeDownload() {
        // Any scheme other than http or https fails at once and registers nothing.
        if (!fileUrl.startsWith("http")) {
            mutableUiState.value = FileBrowseUiState(
                uiStatus = FileBrowseStatus.FAILED
            )
            return
        }
        var newDownload = true
        // An id of -1 means there is no record, so newDownload stays true.
        if (downloadInfo.downloadId != -1L) {
            newDownload = false
            when (downloadInfo.status) {
                DownloadManager.STATUS_PENDING -> newDownload = true
                DownloadManager.STATUS_RUNNING -> {
                    // A running download is paused and resumed, then one progress value is emitted
                    // from the sizes recorded in loadFile. The listener supplies later updates.
                    downloadManager.pauseDownload(downloadInfo.downloadId)
                    downloadManager.resumeDownload(downloadInfo.downloadId)
                    updateDownloadProgress()
                }
                DownloadManager.STATUS_PAUSED -> {
                    downloadManager.resumeDownload(downloadInfo.downloadId)
                    updateDownloadProgress()
                }
                // These statuses, and 32, start a fresh download. A status not listed here keeps
                // the existing record and enqueues nothing.
                DownloadManager.STATUS_SUCCESSFUL,
                DownloadManager.STATUS_FAILED,
                32 -> {
                    newDownload = true
                }
            }
        }
        if (newDownload) {
            startDownload()
        }
        // Registered after startDownload, so downloadInfo.downloadId already holds the new id.
        downloadManager.registerDownloadListener(downloadInfo.downloadId, downloadListener)
        ResponseHeaderMonitor.getInstance().registerResponseHeaderHandleControl(object : ResponseHeaderHandleControl {
            // Reads downloadInfo each time it is called, so it follows any later change of id.
            override fun getTargetId(): Long {
                return downloadInfo.downloadId
            }

            override fun ignoreContentLengthIllegal(downloadId: Long): Boolean {
                // Defers to CommonRockHelper only for this ViewModel's download and answers false
                // for any other id.
                return if (downloadInfo.downloadId == downloadId) {
                    CommonRockHelper.isIgnoreContentLengthIllegal()
                } else {
                    false
                }
            }
        })
        ResponseHeaderMonitor.getInstance().registerResponseHeaderListener(object
            : ResponseHeaderListener {

            override fun getTargetId(): Long {
                return downloadInfo.downloadId
            }

            override fun onResponseHeader(downloadId: Long,
                                          innerState: ResponseHeaderListener.ResponseHeaderInnerState?) {
                // A null inner state gives an empty string, which parseContentDisposition ignores.
                val contentDisposition = innerState?.getHeaderContentDisposition() ?: ""
                parseContentDisposition(contentDisposition)
            }
        })
    }

    private fun startDownload() {
        // Deletes leftovers under both names, so an old file cannot be taken for the new result.
        deleteFileIfExist(File(downloadDir, fileName))
        deleteFileIfExist(File(downloadDir, tempFileName))
        val request = GTDownloadManager.Request(Uri.parse(fileUrl))
            .setVisibleInDownloadsUi(false)
            .setMimeTypeByUri(true)
        val downloadPath = fileReaderConfig.downloadPath
        val localDirName = if (downloadPath.isBlank()) "/$DEFAULT_DIR_NAME/${type.typeName}/" else downloadPath
        request.setDestinationInAppDir(localDirName, tempFileName)
        val downloadId = downloadManager.enqueue(request)
        // The new record holds only the id, and every later id check compares against it.
        downloadInfo = DownloadBasicInfo(downloadId = downloadId)
    }

    fun getTargetDownloadId(): Long {
        return downloadInfo.downloadId
    }

    private fun parseContentDisposition(contentDisposition: String) {
        if (contentDisposition.isBlank()) return
        trackD(contentDisposition)
        if (contentDisposition.trim().lowercase(Locale.ENGLISH).contains(FILE_NAME_KEY)) {
            val fileNames = contentDisposition.split(";")
            if (fileNames.isEmpty()) {
                parseFileNameFromHeader(contentDisposition)
            } else {
                // Each segment containing "filename" is tried in order. Once one is accepted,
                // fileName's type is no longer OTHER, so the first accepted segment wins.
                for (name in fileNames) {
                    if (name.trim().lowercase(Locale.ENGLISH).contains(FILE_NAME_KEY)) {
                        parseFileNameFromHeader(name)
                    }
                }
            }
        }
    }

    private fun parseFileNameFromHeader(contentFileName: String) {
        if (!contentFileName.trim().lowercase(Locale.ENGLISH).contains(FILE_NAME_KEY)) return
        val fileNames = contentFileName.split("=")
        if (fileNames.size > 1) {
            val realName = try {
                // Uses the text after the first "=", URL-decoded. For example,
                // "filename=a%20b.docx" gives "a b.docx". If decoding throws, the raw trimmed text
                // is used.
                URLDecoder.decode(fileNames[1].trim(), "UTF-8")
            } catch (e: Exception) {
                trackD(e.toString())
                fileNames[1].trim()
            }
            // Only the last path segment is kept, so "../x.pdf" becomes "x.pdf".
            val baseName = File(realName).name
            if (baseName.isBlank() || baseName == "." || baseName == "..") return
            // The header name replaces fileName only when fileName's type is OTHER and the header
            // name's type is not.
            if (tellFileType(fileName) == FileType.OTHER) {
                if (tellFileType(baseName) != FileType.OTHER) {
                    fileName = baseName
                }
            }
        }
    }

    private val downloadListener = object : DownloadListener {

        override fun onDownloadSuccess(downloadId: Long, fileUri: String) {
            trackD("onDownloadSuccess-downloadId$downloadId;downloadEffect$downloadEffect")
            // Ignores other ids, and any repeat success event once downloadEffect has been
            // cleared.
            if (downloadEffect && downloadInfo.downloadId == downloadId) {
                downloadEffect = false
                val srcFile = File(downloadDir, tempFileName)
                val tempFile = File(downloadDir, fileName)
                // Renames the temp file to the final name. If the rename fails, the path from the
                // manager's fileUri is shown instead.
                val renameTo = srcFile.renameTo(tempFile)
                trackD("onDownloadSuccess-renameTo$renameTo")
                when {
                    renameTo -> checkAndShowFile(tempFile.absolutePath)
                    else -> {
                        val path = Uri.parse(fileUri).path ?: ""
                        checkAndShowFile(path)
                    }
                }
            }
        }

        override fun onDownloadProgressUpdate(downloadId: Long, currentDownloadBytes: Long,
                                              totalSizeInBytes: Long) {
            if (totalSizeInBytes > 0L) {
                // Multiplies before dividing so that integer math keeps precision: 512 of 2048
                // bytes gives 25. A total of 0 or less emits nothing.
                val progress = ((currentDownloadBytes * 100) / totalSizeInBytes).toInt()
                mutableUiState.value = FileBrowseUiState(
                    uiStatus = FileBrowseStatus.FILE_DOWNLOADING,
                    progress = progress
                )
            }
        }

        override fun onDownloadFailed(downloadId: Long, failedReason: Long) {
            // FAILED is emitted only for the current download. Failures of other ids are only
            // logged.
            if (downloadEffect && downloadInfo.downloadId == downloadId) {
                mutableUiState.value = FileBrowseUiState(
                    uiStatus = FileBrowseStatus.FAILED
                )
            }
            trackD("onDownloadFailed-downloadId$downloadId")
        }
    }

    private fun updateDownloadProgress() {
        if (downloadInfo.totalSizeInBytes > 0) {
            // Uses the sizes from the record read in loadFile.
            val progress = ((downloadInfo.currentSizeInBytes * 100) / downloadInfo.totalSizeInBytes).toInt()
            mutableUiState.value = FileBrowseUiState(
                uiStatus = FileBrowseStatus.FILE_DOWNLOADING,
                progress = progress
            )
        }
    }

    private fun checkAndShowFile(filePath: String) {
        // Taken from the actual local path, which can differ from the URL after a header rename.
        type = tellFileType(filePath)
        when {
            // The TBS check comes first, so INIT_FAILED wins whatever the file type is.
            TbsManager.isValid.not() -> {
                mutableUiState.value = FileBrowseUiState(
                    uiStatus = FileBrowseStatus.INIT_FAILED,
                    filePath = filePath
                )
            }
            // Needs both a known type and an extension that TbsFileInterfaceImpl accepts; anything
            // else gives TBS_UN_SUPPORT_FILE.
            type != FileType.OTHER && TbsFileInterfaceImpl.canOpenFileExt(getFileExtName(filePath)) -> {
                publishSuccess(filePath)
            }
            else -> {
                mutableUiState.value = FileBrowseUiState(
                    uiStatus = FileBrowseStatus.TBS_UN_SUPPORT_FILE,
                    filePath = filePath
                )
            }
        }
    }

    private fun publishSuccess(filePath: String) {
        mutableUiState.value = FileBrowseUiState(
            uiStatus = FileBrowseStatus.SUCCESS,
            filePath = filePath
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Removes an unfinished download but keeps a successful one, so the next loadFile can
        // reuse it. The header monitor hooks are unregistered even when no download exists.
        if (downloadInfo.downloadId != -1L) {
            if (downloadManager.queryDownloadStatus(getTargetDownloadId())
                != DownloadManager.STATUS_SUCCESSFUL
            ) {
                downloadManager.remove(downloadInfo.downloadId)
            }
            downloadManager.unregisterDownloadListener(downloadInfo.downloadId)
        }
        ResponseHeaderMonitor.getInstance().unRegisterResponseHeaderListener()
        ResponseHeaderMonitor.getInstance().unRegisterResponseHeaderHandleControl()
    }

    fun recordFileInfo(fileUrl: String, fileName: String) {
        trackD("fileUrl:$fileUrl;fileName:$fileName.")
        // A blank name falls back to the name taken from the URL path.
        val realName = when {
            fileName.isBlank() -> getFileNameFromPath(fileUrl)
            else -> fileName
        }
        this.fileTitleName = getFilePurityName(realName)
        this.tempFileName = getDownloadName(realName, fileUrl)
        this.fileUrl = fileUrl
    }
}
