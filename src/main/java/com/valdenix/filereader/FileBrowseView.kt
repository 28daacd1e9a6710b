/*
 * Shows a document preview: a view model fetches the file from a URL, and the result is rendered
 * with the TBS file reader or handed to another app. On attach the view gets its view model from
 * the view-tree store owner and registers a lifecycle observer. The observer's onCreate opens any
 * pending file and starts collecting fileUiState, whose statuses switch the layout between the
 * browse area, download progress and a state view. Set fileReaderConfig before attach; openFile
 * has no effect until the view model exists, so setPendingFileInfo covers calls made earlier.
 */
package com.valdenix.filereader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.valdenix.filereader.databinding.FileReaderLayoutContainerBinding
import com.valdenix.filereader.logic.FileReaderConfig
import com.valdenix.filereader.statistic.trackFileBrowse
import com.valdenix.filereader.util.getFileExtName
import com.valdenix.filereader.util.getFileNameFromPath
import com.valdenix.filereader.util.openFileInOther
import com.valdenix.filereader.viewmodel.FileBrowseStatus
import com.valdenix.filereader.viewmodel.FileBrowseViewModel
import com.valdenix.filereader.viewmodel.FileBrowseViewModelFactory
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.trackD
import com.tencent.tbs.reader.TbsFileInterfaceImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 文档预览 view
 */
class FileBrowseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Passing this as the parent attaches the inflated layout directly to the view.
     */
    private val binding = FileReaderLayoutContainerBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Null until attached under a ViewModelStoreOwner; every call through it is skipped until
     * then.
     */
    private var viewModel: FileBrowseViewModel? = null
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Collector of fileUiState, replaced on each observeFileLoadState call and cancelled on
     * detach.
     */
    private var loadStateJob: Job? = null

    /**
     * Receives the view model's target download id and the local path once a file is opened in the
     * reader or handed to another app.
     */
    private var openedCallback: ((Long, String) -> Unit)? = null

    /**
     * 待打开的文档地址和文档名称
     */
    private var pendingFileUrl = ""
    private var pendingFileName = ""

    /**
     * Name shown in the unsupported-file message; when blank, a name is taken from the path
     * instead.
     */
    private var fileName = ""

    /**
     * 宿主生命周期的观察者
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {

        // addObserver brings a new observer up to the host's current state, so this also runs on
        // every attach to an already-created host, restarting collection there.
        override fun onCreate(owner: LifecycleOwner) {
            openPendingFile()
            observeFileLoadState()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            // The reader is closed only when the host is destroyed. Detaching removes this
            // observer and stops collection, and removing it does not deliver onDestroy.
            TbsFileInterfaceImpl.getInstance().closeFileReader()
        }
    }

    private fun openPendingFile() {
        if (pendingFileUrl.isNotBlank()) {
            openFile(pendingFileUrl, pendingFileName)
        }
        // Cleared even when nothing was opened, so a later re-attach never reopens the same file.
        pendingFileUrl = ""
        pendingFileName = ""
    }

    private fun invokeCallback(gainedCallback: () -> Unit) {
        gainedCallback()
    }

    /**
     * 观察加载状态变更
     */
    private fun observeFileLoadState() {
        val lifecycleOwner = lifecycleOwner
        // Cancelling first keeps a re-attach from leaving two collectors rendering each state.
        loadStateJob?.cancel()
        loadStateJob = lifecycleOwner?.lifecycleScope?.launch {
            // collectLatest drops handling of a stale state when a newer one arrives; unlisted
            // statuses leave the layout unchanged.
            viewModel?.fileUiState?.collectLatest {
                when (it.uiStatus) {
                    FileBrowseStatus.INIT_FAILED -> {
                        fallBackToOtherApp(it.filePath)
                    }
                    FileBrowseStatus.SUCCESS -> {
                        openWithReader(it.filePath)
                    }
                    FileBrowseStatus.FILE_DOWNLOADING -> {
                        // Example: progress 42 shows "文件加载中...42%" and sets the bar to 42.
                        showDownloadProgress("文件加载中..." + it.progress + "%", it.progress)
                    }
                    FileBrowseStatus.FAILED -> {
                        showRenderFailed()
                    }
                    FileBrowseStatus.TBS_UN_SUPPORT_FILE -> {
                        showUnsupportedFile(it.filePath)
                    }
                    else -> {}
                }
            }
        }
    }

    private fun reloadFile() {
        viewModel?.loadFile()
    }

    private fun showDownloadProgress(hintStr: String, progress: Int) {
        binding.flBrowse.gone()
        binding.frUiStateView.gone()
        binding.frDownloadContainer.visible()
        binding.frTvDownloadProgress.text = hintStr
        binding.frProgressBar.progress = progress
    }

    private fun showRenderFailed() {
        binding.flBrowse.gone()
        binding.frDownloadContainer.gone()
        binding.frUiStateView.visible()
        // The retry action reloads through the view model, whose new states come back through the
        // collector.
        binding.frUiStateView.state(1005) {
            reloadFile()
        }
    }

    private fun openWithReader(filePath: String) {
        val reader = TbsFileInterfaceImpl.getInstance()
        // A return of 0 means the reader rendered into flBrowse; any other value shows the
        // unsupported state and opens an external app.
        var ret = reader.openFileReader(
            context,
            bundleOf(
                "filePath" to filePath,
                "fileExt" to getFileExtName(filePath),
                "tempPath" to context.cacheDir.absolutePath,
                "file_reader_content_bg_color" to "#F6F7FB"
            ),
            { actionType, args, extra ->
                logOpenState(actionType, args, extra)
            },
            binding.flBrowse
        )
        if (ret == 0) {
            binding.frDownloadContainer.gone()
            binding.frUiStateView.gone()
            binding.flBrowse.visible()
        } else {
            //文档不可读，使用外部应用打开
            showUnsupportedFile(filePath)
            openFileInOther(context, filePath)
        }
        //埋点
        trackFileBrowse(
            "1",
            ret.toString(),
            if (ret == 0) "" else "filePath=$filePath "
        )
        // Fires on success and on failure alike.
        viewModel?.let { model ->
            openedCallback?.invoke(model.getTargetDownloadId(), filePath)
        }
    }

    private fun fallBackToOtherApp(filePath: String) {
        showUnsupportedFile(filePath)
        openFileInOther(context, filePath)
        viewModel?.let { model ->
            openedCallback?.invoke(model.getTargetDownloadId(), filePath)
        }
    }

    private fun showLoading() {
        binding.flBrowse.gone()
        binding.frDownloadContainer.gone()
        binding.frUiStateView.visible()
        binding.frUiStateView.loading()
    }

    /**
     * 展示不可读状态
     */
    private fun showUnsupportedFile(filePath: String) {
        binding.flBrowse.gone()
        binding.frDownloadContainer.gone()
        binding.frUiStateView.visible()
        binding.frUiStateView.stateHintTextAndAction(
            fileName.ifBlank { getFileNameFromPath(filePath) } + "\n" + binding.frUiStateView.resources.getString(
                R.string.app_name
            ) + "暂不可以打开此类文件，你可以使用其它应用打开并预览。",
            "使用其它应用打开"
        ) { openFileInOther(binding.frUiStateView.context, filePath) }
    }

    /**
     * 打开文件
     */
    fun openFile(fileUrl: String, fileName: String = "") {
        // Stored before loading so the unsupported message uses the caller's name rather than one
        // derived from the path.
        this.fileName = fileName
        viewModel?.recordFileInfo(fileUrl, fileName)
        reloadFile()
    }

    /**
     * 使用其它应用打开
     */
    fun openInOtherApp() {
        // Uses the path in the latest UI state; a blank or missing path does nothing.
        viewModel?.fileUiState?.value?.filePath?.takeIf { it.isNotBlank() }?.also {
            openFileInOther(context, it)
        }
    }

    fun setOpenedCallback(callback: ((Long, String) -> Unit)?) {
        openedCallback = callback
    }

    /**
     * 设置待打开的文件信息
     */
    fun setPendingFileInfo(fileUrl: String, fileName: String) {
        pendingFileUrl = fileUrl
        pendingFileName = fileName
    }

    /**
     * Read only when the factory is built on attach; ViewModelProvider returns a model the store
     * already holds, so a later change does not reach it.
     */
    var fileReaderConfig = FileReaderConfig()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewTreeViewModelStoreOwner()?.also {
            // Scoped to the nearest ViewModelStoreOwner, so the model and its download state
            // outlive this view.
            viewModel = ViewModelProvider(
                it,
                FileBrowseViewModelFactory(fileReaderConfig)
            ).get(FileBrowseViewModel::class.java)
        }
        lifecycleOwner = findViewTreeLifecycleOwner()
        lifecycleOwner?.lifecycle?.addObserver(lifecycleObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops updates to a detached view; the reader itself stays open until the host's
        // onDestroy.
        lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
        loadStateJob?.cancel()
        loadStateJob = null
    }

    companion object {
        private const val maxProgress = 100

        /**
         * Only actionType and args are written to the debug log.
         */
        private fun logOpenState(actionType: Int?, args: Any?, extra: Any?) {
            trackD("打开文件状态： actionType=$actionType args=$args")
        }
    }
}
