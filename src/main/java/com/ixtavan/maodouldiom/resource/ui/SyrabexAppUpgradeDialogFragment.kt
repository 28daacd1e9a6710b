/*
 * Shows an app-upgrade dialog built from a DynamicResource passed through newInstance. On confirm
 * it either sends the user to an app store or downloads the package through ResourceManager and
 * hands it to the system installer. onViewCreated reads the arguments before it fills views and
 * sets listeners, so appVersion is set before any click. The download runs in lifecycleScope on
 * Dispatchers.IO, and its listener stores the target in the shared file field and checks the MD5.
 * It then calls checkAndInstall, which on API 26+ may first ask for the unknown-sources permission
 * through installActivityLauncher before installApp starts the install intent.
 */
package com.ixtavan.maodouldiom.resource.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.ixtavan.common_library.activity.BaseDialogFragment
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.ext.setOnClickListenerWithEffect
import com.ixtavan.common_library.utils.DeviceUtils
import com.ixtavan.common_library.utils.MarketTools
import com.ixtavan.common_library.utils.Md5Util
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.maodouldiom.resource.bean.DynamicResource
import com.ixtavan.maodouldiom.resource.databinding.FragmentAppUpgradeDialogBinding
import com.ixtavan.maodouldiom.resource.manager.BaseResource
import com.ixtavan.maodouldiom.resource.manager.RemoteResource
import com.ixtavan.maodouldiom.resource.manager.ResourceManager
import com.meituan.android.walle.WalleChannelReader
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SyrabexAppUpgradeDialogFragment : BaseDialogFragment() {
    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    lateinit var mUpgradeViewBinding: FragmentAppUpgradeDialogBinding
    /**
     * Location of the downloaded package. It is set either when a matching cached copy is found or
     * when the download starts. install and installApp read it, and install deletes it if the
     * intent fails.
     */
    var file: File? = null

    /**
     * Filled by initData from the arguments under KEY_VERSION. Its uploadType decides throughout
     * whether failures dismiss the dialog (any value but 2) or only restore the buttons (2).
     */
    lateinit var appVersion: DynamicResource // 升级信息

    /**
     * Counts confirm clicks that opened an app store. After maxOpenAppStore such opens,
     * startDownload falls through to a direct download. Example: if gotoAppStore returns true,
     * clicks one and two open the store and click three downloads.
     */
    private var openToAppStore = 0
    private val maxOpenAppStore = 2

    /**
     * Registered at construction, which the Activity Result API requires before the fragment is
     * started. A true result means the unknown-sources screen returned RESULT_OK, so installation
     * is retried. Otherwise the same uploadType rule as for download failures applies.
     */
    private val installActivityLauncher: ActivityResultLauncher<Uri> =
            registerForActivityResult(InstallActivityResultContract()) {
                XLog.d(TAG, "installActivityLauncher $it")
                if (it) {
                    installApp()
                } else {
                    if (appVersion.uploadType != 2) {
                        dismiss()
                    } else {
                        resetStatus()
                    }
                }
            }

    /**
     * Opens the system unknown-app-sources settings for the package URI given to launch, and maps
     * the result code to a Boolean.
     */
    class InstallActivityResultContract : ActivityResultContract<Uri, Boolean>() {
        override fun createIntent(context: Context, input: Uri): Intent {
            return Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            XLog.d(TAG, "InstallActivityResultContract parseResult ${resultCode}")
            // return 0 取消 -1 是同意
            return resultCode == Activity.RESULT_OK
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        mUpgradeViewBinding = FragmentAppUpgradeDialogBinding.inflate(inflater, container, false)
        return mUpgradeViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the window background so only the layout's own drawing shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // initData must run first because initView and the click handlers read appVersion.
        initData()
        initView(view)
        initListener()
    }

    private fun initData() {
        // Throws if the arguments are missing or hold another type, so the fragment depends on
        // newInstance having set them.
        appVersion = requireArguments().get(KEY_VERSION) as DynamicResource
    }

    private fun initListener() {
        mUpgradeViewBinding.cancelBtn.setOnClickListenerWithEffect {
            // With uploadType 2, cancelling also finishes the host activity. The dismiss listener
            // is cleared first so it does not run during this shutdown.
            if (appVersion.uploadType == 2) {
                setOnDismissListener(null)
                dismiss()
                requireActivity().finish()
            } else {
                dismiss()
            }
        }

        mUpgradeViewBinding.confirmBtn.setOnClickListenerWithEffect {
            // When DeviceUtils reports no download is needed, confirming closes the dialog and
            // finishes the activity.
            val needDownApp = DeviceUtils.needDownAppUpdate()
            if (!needDownApp) {
                setOnDismissListener(null)
                dismiss()
                requireActivity().finish()
                return@setOnClickListenerWithEffect
            }
            // startDownload returns false when it went to a store or has no URL, and then the
            // confirm buttons stay visible. True swaps them for the progress bar.
            val need = startDownload()
            if (need) {
                mUpgradeViewBinding.confirmLayout.visibility = View.GONE
                mUpgradeViewBinding.upgradleDialogInclude.downloadProgressLayout.visibility =
                        View.VISIBLE
                mUpgradeViewBinding.upgradleDialogInclude.downloadProgressLayout.setBackgroundColor(
                        Color.TRANSPARENT
                )
            }
        }
    }

    /**
     * Returns false only when a file exists at filePath and its MD5 equals appVersion.md5. A
     * missing or mismatched file means download again.
     */
    private suspend fun checkNeedDownload(filePath: String): Boolean {
        val file = File(filePath)
        if (file.exists()) {
            val md5 = Md5Util.getFileMD5String(file!!)
            if (md5 == appVersion.md5) {
                return false
            }
        }
        return true
    }

    private fun startDownload(): Boolean {
        // Debug builds use appId as the channel, while release builds read the Walle channel from
        // the APK. Either falls back to an empty string.
        val channel =
                if (AppConfig.isDebug) {
                    AppConfig.appId ?: ""
                } else {
                    WalleChannelReader.getChannel(AppConfig.application) ?: ""
                }
        // Short-circuit: once the counter reaches maxOpenAppStore, gotoAppStore is no longer
        // called.
        if (openToAppStore < maxOpenAppStore &&
                        MarketTools.gotoAppStore(channel, requireContext())
        ) {
            openToAppStore += 1
            XLog.d(TAG, "openToAppStore $openToAppStore")
            return false
        }

        // Without a URL nothing can be downloaded, so the dialog keeps its buttons.
        if (appVersion.url.isNullOrEmpty()) {
            XLog.d(TAG, "appVersion.url ${appVersion.url}")
            return false
        }

        // Exceptions in this coroutine are only logged, and the UI is not reset in that case.
        lifecycleScope.launch(
                Dispatchers.IO +
                        CoroutineExceptionHandler { _, throwable ->
                            XLog.d(TAG, "error -> message = ${throwable.message}")
                        }
        ) {
            val remoteResource = RemoteResource()
            remoteResource.url = appVersion.url
            remoteResource.md5 = appVersion.md5.orEmpty()
            remoteResource.isNeedUnzip = false
            remoteResource.version = appVersion.version
            remoteResource.typeName = appVersion.typeName
            remoteResource.downloadDirectory = RemoteResource.DownloadDirectory.APP
            // Unzipping is disabled, so the package is kept as the downloaded file, and the cache
            // is not used.
            remoteResource.useCache = false


            var typeInfo = ResourceManager.getInstance(requireContext())
                    .getResourceTypeInfo(appVersion.typeName)
            // The path is filesDir/zipPath/md5_fileName. For example, md5 "ab12" and fileName
            // "app.apk" give filesDir/<zipPath>/ab12_app.apk, so each package hash gets its own
            // file name.
            remoteResource.filePath = requireContext().filesDir.absolutePath +
                    File.separator +
                    "${typeInfo.zipPath}${File.separator}${appVersion.md5}_${typeInfo.fileName}"

            // A matching file already on disk skips the network and goes straight to the install
            // step.
            val download = checkNeedDownload(remoteResource.filePath ?: "")
            if (!download) {
                XLog.d(TAG, "download already")
                file = File(remoteResource.filePath)
                checkAndInstall()
                return@launch
            }

            ResourceManager.getInstance(requireContext())
                    .asyncGetResource(
                            remoteResource,
                            object : BaseResource.ResourceListener {
                                override fun onResourceStart(resource: BaseResource) {
                                    // file is set here so that onResourceSuccess hashes the same
                                    // path.
                                    file = File(remoteResource.filePath)
                                }

                                override fun onResourceProgressChanged(
                                        resource: BaseResource,
                                        percent: Float
                                ) {
                                    // Runs on the UI thread through the activity, and percent is
                                    // scaled by 100, so 0.42 becomes 42. If the fragment is
                                    // detached, activity is null and the update is skipped.
                                    try {
                                        activity?.runOnUiThread {
                                            mUpgradeViewBinding.upgradleDialogInclude
                                                    .downloadProgressBar
                                                    .progress = (100 * percent).toInt()
                                        }
                                    } catch (throwable: Throwable) {
                                        XLog.d(
                                                TAG,
                                                "onResourceProgressChanged error -> message=${throwable.message}"
                                        )
                                    }
                                }

                                override fun onResourceSuccess(
                                        resource: BaseResource,
                                        result: BaseResource.ResourceResult?
                                ) {
                                    // The file is hashed again after the download, and a mismatch
                                    // is handled like a failure.
                                    val md5 = Md5Util.getFileMD5String(file!!)
                                    if (md5 == appVersion.md5) {
                                        checkAndInstall()
                                    } else {
                                        XLog.d(
                                                TAG,
                                                "MD5 ERROR"
                                        )
                                        if (appVersion.uploadType != 2) {
                                            dismiss()
                                        } else {
                                            resetStatus()
                                        }
                                    }
                                }

                                override fun onResourceFail(
                                        resource: BaseResource,
                                        error: Int,
                                        msg: String
                                ) {
                                    XLog.d(TAG, "errorCode $error, msg $msg")
                                    if (appVersion.uploadType != 2) {
                                        dismiss()
                                    } else {
                                        resetStatus()
                                    }
                                }
                            }
                    )
        }
        return true
    }

    //安装
    fun install() {
        // Grants read access to the FileProvider URI so the installer can open the package. On any
        // exception the file is deleted, so checkNeedDownload later finds it missing and downloads
        // again.
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // The authority must match a FileProvider declared for the app, otherwise
            // getUriForFile throws and the catch below deletes the file.
            intent.setDataAndType(
                    FileProvider.getUriForFile(
                            requireContext(),
                            "com.ixtavan.syrabex.confucianism.fileprovider",
                            File(file!!.path)
                    ),
                    "application/vnd.android.package-archive"
            )
            startActivity(intent)
        } catch (ex: Exception) {
            ex.printStackTrace()
            file?.delete()
        }
    }

    /**
     * On API 26+ without install permission, the settings screen is launched and installation
     * resumes in installActivityLauncher's callback. Otherwise it installs at once.
     */
    internal fun checkAndInstall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                !requireContext().packageManager.canRequestPackageInstalls()
        ) {
            installActivityLauncher.launch(Uri.parse("package:${requireContext().packageName}"))
            return
        }
        installApp()
    }

    /**
     * Builds the same intent as install, but without the read-grant flag or the exception
     * handling, and it uses the absolute path.
     */
    private fun install2() {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.setDataAndType(
                FileProvider.getUriForFile(
                        requireContext(),
                        "com.ixtavan.syrabex.confucianism.fileprovider",
                        File(file!!.absolutePath)
                ),
                "application/vnd.android.package-archive"
        )
        startActivity(intent)
    }

    /**
     * With no file, an uploadType other than 2 dismisses and uploadType 2 leaves the dialog as it
     * is. After the installer starts, uploadType 2 keeps the dialog open with its buttons restored
     * so the user can try again.
     */
    internal fun installApp() {
        XLog.d(TAG, "installApp ${file?.absolutePath}")
        if (file == null) {
            if (appVersion.uploadType != 2) {
                dismiss()
            }
            return
        }
        install()
        if (appVersion.uploadType != 2) {
            XLog.d(
                    "AppUpgradeDialogFragment",
                    "不是强制升级，取消弹窗，跳转安装"
            )
            dismiss()
        } else {
            resetStatus()
        }
    }

    override fun needFullScreen(): Boolean {
        return true
    }

    private fun initView(view: View) {
        mUpgradeViewBinding.titleTextView.text = appVersion.upgradeTitle
        // A "|" in upgradeContent marks a line break.
        mUpgradeViewBinding.tipTextView.text = appVersion.upgradeContent?.replace("|", "\n")
        if (!DeviceUtils.needDownAppUpdate()) {
            mUpgradeViewBinding.confirmBtn.text = "知道了"
        }
        if (appVersion.uploadType == 2) {
            // With uploadType 2, back presses and outside taps do not close the dialog.
            isCancelable = false
        }
    }

    /**
     * Posted to the UI thread because the download callbacks call it off the main thread. It shows
     * the confirm buttons again and hides the progress layout.
     */
    internal fun resetStatus() {
        try {
            activity?.runOnUiThread {
                mUpgradeViewBinding.confirmLayout.visibility = View.VISIBLE
                mUpgradeViewBinding.upgradleDialogInclude.downloadProgressLayout.visibility =
                        View.GONE
            }
        } catch (throwable: Throwable) {
            XLog.d(TAG, "resetStatus -> error = ${throwable.message}")
        }
    }

    companion object {
        const val KEY_VERSION = "key_version"
        const val TAG = "SyrabexAppUpgradeDialogFragment"

        /**
         * Stores appVersion in the arguments as a Serializable, which initData reads back.
         * Arguments are kept when the fragment is recreated.
         */
        @JvmStatic
        fun newInstance(appVersion: DynamicResource): SyrabexAppUpgradeDialogFragment =
                SyrabexAppUpgradeDialogFragment().apply {
                    arguments = Bundle().apply { putSerializable(KEY_VERSION, appVersion) }
                }

        const val REQUEST_CODE_INSTALL = 212
    }
}
