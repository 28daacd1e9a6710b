/*
 * Lets the user pick a single media file from the album picker, the camera or the system file
 * manager, and hands the result back as content Uris. selectFile stores the callback and shows an
 * option dialog, and the chosen option starts a permission check and then an external activity.
 * The host must forward its onActivityResult to this class, which turns each request code's result
 * into a Uri array for SelectCallback.onResult. Camera state (cameraUri, cameraFilePath) is kept
 * between launch and result, so one selection should finish before another starts. ContextFacade
 * sends launches through the fragment when one is given, otherwise through the activity.
 */
package com.callaria.superclass.common.file

import android.Manifest.permission
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import com.valdenix.ui.dialog.OptionsDialog
import com.valdenix.ui.extension.ImageOption
import com.valdenix.ui.extension.checkImagesPermission
import com.valdenix.ui.extension.saveToAlbumFromImagePath
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.permission.IPermissionRequestCallBack
import com.callaria.superclass.base.permission.PermissionsEntity
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.FilePathManager
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.common.rock.CommonRockHelper
import com.callaria.superclass.common.util.GTLoganUtil
import com.callaria.superclass.gtpicker.engine.impl.GlideEngine
import com.callaria.superclass.gtpicker.utils.Matisse
import com.callaria.superclass.gtpicker.utils.MimeType
import java.io.File

/**
 * Name: FileSelector
 * Description:
 * 文件选择器
 *
 * 内部依赖 [Matisse] [GlideEngine]
 */
class FileSelector(activity: Activity?, fragment: Fragment?) {
    /**
     * Request codes are matched in onActivityResult, and the camera launch uses
     * PERMISSION_CODE_CAMERA as its activity request code. The DEST_TYPE strings are both the
     * dialog labels and the values matched in onSelected, so changing one changes both.
     */
    companion object {
        const val TAG = "FileSelector"
        const val REQUEST_CODE_CAMERA = 1001
        const val REQUEST_CODE_ALBUM = 1002
        const val REQUEST_CODE_OTHERS = 1003
        const val TYPE_IMAGE = 1
        const val TYPE_VIDEO = 2
        const val ERROR_CODE_PERMISSION_FAILED = -1
        const val ERROR_CODE_NO_CAMERA = -2
        const val PERMISSION_CODE_CAMERA = 1010
        const val PERMISSION_CODE_STORAGE = 1011
        const val DEST_TYPE_ALBUM = "手机相册"
        const val DEST_TYPE_CAPTURE = "拍照"
        const val DEST_TYPE_RECORD = "录像"
        const val DEST_TYPE_CAMERA = "拍照/录像"
        const val DEST_TYPE_FILES_MANAGER = "文件管理器"
    }

    /**
     * onRequestPermission receives a built PermissionsEntity and is expected to carry out the
     * request itself. The camera flow does nothing further if the callback is null.
     */
    interface SelectCallback {
        fun onError(errorCode: Int, errorMsg: String?)
        fun onResult(files: Array<Uri>)
        fun onRequestPermission(entity: PermissionsEntity)
    }


    /**
     * Built from whichever of activity or fragment is non-null. It decides which component
     * receives the activity results.
     */
    private var contextFacade = ContextFacade(activity, fragment)
    /**
     * Set only after the camera activity is launched and read back when its result arrives, to
     * optionally copy the capture into the album.
     */
    private var cameraFilePath: String? = ""
    /**
     * Uri handed to the camera as EXTRA_OUTPUT and returned as the result when the capture
     * succeeds. It is not cleared afterwards, so it keeps the last capture's value.
     */
    private var cameraUri: Uri? = null


    private var callback: SelectCallback? = null
    private lateinit var mRequestType: String
    /**
     * Below Android Q both the read and write storage permissions must be granted. On Q and above
     * the check always passes, so album saving then depends only on the other conditions.
     */
    private fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            PermissionChecker.checkSelfPermission(
                IAppContext.application,
                permission.READ_EXTERNAL_STORAGE
            ) == PermissionChecker.PERMISSION_GRANTED
                    && PermissionChecker.checkSelfPermission(
                IAppContext.application,
                permission.WRITE_EXTERNAL_STORAGE
            ) == PermissionChecker.PERMISSION_GRANTED
        } else {
            true
        }
    }

    /**
     * 将路径字符串转换为Uri
     */
    private fun convertPathToUri(path: String): Uri? {
        // A failure at any step gives null rather than an exception, so callers must handle a null
        // Uri.
        return try {
            when {
                // 已经是Uri格式
                path.startsWith("content://") || path.startsWith("file://") -> {
                    Uri.parse(path)
                }

                // 文件路径，需要转换
                else -> {
                    val file = java.io.File(path)
                    if (file.exists()) {
                        try {
                            // 使用FileProvider转换
                            FileProvider.getUriForFile(
                                contextFacade.context,
                                "${contextFacade.context.packageName}.fileprovider",
                                file
                            )
                        } catch (e: IllegalArgumentException) {
                            // FileProvider配置问题，使用传统方式转换
                            MyLogger.w(TAG, "FileProvider转换失败，使用传统方式: ${e.message}")
                            Uri.fromFile(file)
                        }
                    } else {
                        // 文件不存在，仍尝试通过FileProvider创建Uri
                        MyLogger.w(TAG, "文件不存在，尝试直接创建Uri: $path")
                        try {
                            FileProvider.getUriForFile(
                                contextFacade.context,
                                "${contextFacade.context.packageName}.fileprovider",
                                file
                            )
                        } catch (e: Exception) {
                            MyLogger.e(TAG, "FileProvider转换失败: ${e.message}")
                            null
                        }
                    }
                }
            }
        } catch (e: Exception) {
            MyLogger.e(TAG, "路径转Uri失败: $path, 错误: ${e.message}")
            null
        }
    }

    //region 手机相册
    private fun launchAlbumPicker() {
        // Launching from the fragment when one exists sends REQUEST_CODE_ALBUM back to the
        // fragment rather than the activity.
        val matisse = if (contextFacade.mFragment == null) Matisse.from(contextFacade.mActivity)
        else Matisse.from(contextFacade.mFragment)
        // Only one item can be picked (maxSelectable 1), and showSingleMediaType limits the grid
        // to one media type even though MimeType.ofAll() is requested.
        matisse.choose(MimeType.ofAll(), false)
            .showSingleMediaType(true)
            .title("")
            .countable(false)
            .maxSelectable(1)
            .showPreview(false)
            .enableEdit(false)
            .spanCount(3)
            .thumbnailScale(0.8f)
            .imageEngine(GlideEngine())
            .originalEnable(false) // 取消显示预览原图的文字，也不能点了
            .autoHideToolbarOnSingleTap(true)
            .forResult(REQUEST_CODE_ALBUM)
    }
    //endregion

    /**
     * 执行摄像
     */
    private fun launchCapture(contextFacade: ContextFacade, type:Int): Uri {
        // getFilePath creates only the storage root, not the per-type subfolder, so mkdirs on the
        // parent is needed before the camera writes into it.
        val path = getFilePath(contextFacade.context, type)
        val file = File(path)
        file.parentFile?.mkdirs()
        MyLogger.d(TAG, "camera file: $path")
        //返回照片 ACTION_IMAGE_CAPTURE   返回视频 ACTION_VIDEO_CAPTURE
        val caputureAction =
            if (type == TYPE_IMAGE) MediaStore.ACTION_IMAGE_CAPTURE else MediaStore.ACTION_VIDEO_CAPTURE
        val intent = Intent(caputureAction)
        // The file is exposed through FileProvider, and the same authority must be declared for
        // getUriForFile to succeed. If it isn't, this throws and no camera is launched.
        val imageUri = FileProvider.getUriForFile(
            contextFacade.context,
            contextFacade.context.packageName + ".fileprovider",
            file
        )

        //Intent.FLAG_GRANT_READ_URI_PERMISSION让外部有读取这个檔案的权限

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)

        // Launched with PERMISSION_CODE_CAMERA, which is the code onActivityResult expects for
        // camera results.
        contextFacade.startActivityForResult(intent, PERMISSION_CODE_CAMERA)

        // Recorded after the launch. The result arrives later through onActivityResult, so it is
        // set before it is read.
        cameraFilePath = file.absolutePath.toString()

        return imageUri
    }


    /**
     * 权限判断
     */
    private fun checkAlbumPermissionAndOpen() {
        // checkImagesPermission decides whether a request is needed. The trailing lambda hands any
        // permission entity to the caller, and on success the album picker opens.
        checkImagesPermission(permissionCallback = object : IPermissionRequestCallBack {
            override fun onPermissionGainedFailed(requestCode: Int) {
                try {
                    // Exceptions thrown by the caller's onError are caught and logged so they
                    // don't escape the permission flow.
                    callback?.onError(ERROR_CODE_PERMISSION_FAILED, "获取权限失败")
                } catch (e: Exception) {
                    GTLoganUtil.e("授权失败")
                }
                Tracker.w("获取相册权限失败").trackToBizTable()
            }

            override fun onPermissionGainedSuccess(requestCode: Int) {
                launchAlbumPicker()
            }
        }) { p -> callback?.onRequestPermission(p) }
    }

    /**
     * Image capture and video recording share one permission request and differ only in the type
     * passed through to launchCapture.
     */
    private fun requestCameraPermission(type: Int) {
        val entity = PermissionsEntity
            .PermissionBuild(
                arrayOf(permission.CAMERA),
                PERMISSION_CODE_CAMERA
            )
            .title("相机权限")
            .addRequestCallBack(object : IPermissionRequestCallBack {
                override fun onPermissionGainedFailed(requestCode: Int) {
                    try {
                        callback?.onError(ERROR_CODE_PERMISSION_FAILED, "获取权限失败")
                    } catch (e: Exception) {
                        GTLoganUtil.e("授权失败")
                    }
                }

                override fun onPermissionGainedSuccess(requestCode: Int) {
                    // A device without a camera reports ERROR_CODE_NO_CAMERA even after permission
                    // was granted.
                    if (!DeviceUtils.hasCamera()) {
                        callback?.onError(ERROR_CODE_NO_CAMERA, "相机不存在，不能拍照")
                        return
                    }
                    cameraUri = launchCapture(contextFacade, type)
                }
            })
            .build()
        // The request only happens if a callback was set. With a null callback the camera is never
        // launched.
        callback?.onRequestPermission(entity)
    }

    //region 文件管理器
    private fun launchFilePicker(type: String) {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE limits choices to content that can be opened
        // as a stream. The MIME type passed in filters what is shown.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = type
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        contextFacade.startActivityForResult(intent, REQUEST_CODE_OTHERS)
    }
    //endregion

    /**
     * 获取拍照或录像存储文件路径
     *
     * @param context 上下文对象
     * @param type 文件类型(TYPE_IMAGE:图片, TYPE_VIDEO:视频)
     * @return 文件绝对路径
     */
     fun getFilePath(context: Context, type: Int): String {
        // 使用外部存储目录
        val storageDir = FilePathManager.getExternalDirectory()
        // Files go under <root>/<type number>/<millis>.<ext>. For example, root "/r", TYPE_VIDEO
        // and time 12345 give "/r/2/12345.mp4".
        val storagePath = storageDir.absolutePath
        
        // 确保存储目录存在
        val dir = File(storagePath)
        // Creates the root only. The numbered subfolder is created by launchCapture.
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdirs()
        }

        val path: String
        if (type == TYPE_IMAGE) {
            path = storagePath + File.separator + type + File.separator + System.currentTimeMillis() + ".jpg"
        } else {
            path = storagePath + File.separator + type + File.separator + System.currentTimeMillis() + ".mp4"
        }
        return path
    }

    /**
     * Each branch calls onResult exactly once with a possibly empty array, so callers learn about
     * cancellation and failure by getting no Uris. Request codes not listed here are ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_ALBUM -> {
                // A canceled picker, or any exception while reading the result, gives an empty
                // array.
                val files = if (resultCode == Activity.RESULT_OK) {
                    try {
                        // 优先使用Uri列表（支持权限管理）
                        val uris = data?.getParcelableArrayListExtra<Uri>("extra_result_selection")
                        
                        // The Uri list extra is preferred. Each Uri's persistable grant is
                        // attempted, and a failure is only logged, so the Uri is still returned.
                        if (!uris.isNullOrEmpty()) {
                            // 处理Uri列表
                            val uriArray = uris.toTypedArray()
                            
                            // 尝试获取持久化权限
                            uriArray.forEach { uri ->
                                try {
                                    contextFacade.context.contentResolver.takePersistableUriPermission(
                                        uri, 
                                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    )
                                } catch (e: SecurityException) {
                                    // 权限获取失败，记录但不阻止流程
                                    MyLogger.w(TAG, "无法获取持久化权限: ${e.message}")
                                } catch (e: Exception) {
                                    MyLogger.w(TAG, "获取Uri权限异常: ${e.message}")
                                }
                            }
                            
                            uriArray
                        } else {
                            // 如果Uri列表为空，尝试使用路径列表（向后兼容）
                            val paths = data?.getStringArrayListExtra("extra_result_selection_path")
                            // Only the first path is used, matching the picker's single-item
                            // limit. A blank first path counts as no selection.
                            if (!paths.isNullOrEmpty() && paths[0].isNotBlank()) {
                                // 将路径转换为Uri，支持统一权限管理
                                val uri = convertPathToUri(paths[0])
                                if (uri != null) {
                                    arrayOf(uri)
                                } else {
                                    MyLogger.e(TAG, "无法将路径转换为Uri: ${paths[0]}")
                                    emptyArray<Uri>()
                                }
                            } else {
                                emptyArray<Uri>()
                            }
                        }
                    } catch (e: Exception) {
                        MyLogger.e(TAG, "相册选择结果处理异常: ${e.message}")
                        emptyArray<Uri>()
                    }
                } else {
                    emptyArray<Uri>()
                }
                callback?.onResult(files)
            }

            REQUEST_CODE_OTHERS -> {
                val files = if (resultCode == Activity.RESULT_OK && data != null) {
                    val uri = data.data
                    if (uri != null) {
                        // 尝试获取持久化权限，统一权限管理
                        try {
                            // A successful persistable grant returns the Uri. Without it, access
                            // may end when the temporary grant lapses.
                            contextFacade.context.contentResolver.takePersistableUriPermission(
                                uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            )
                            arrayOf(uri)
                        } catch (e: SecurityException) {
                            // 权限获取失败，检查是否可以正常访问文件
                            MyLogger.w(TAG, "无法获取持久化权限，使用临时权限: ${e.message}")
                            
                            // 尝试通过ContentResolver验证访问权限
                            try {
                                val resolver = contextFacade.context.contentResolver
                                // A non-null cursor is taken as proof the Uri is readable. A null
                                // cursor or a query exception gives an empty result.
                                val cursor = resolver.query(uri, null, null, null, null)
                                cursor?.use {
                                    // 如果能够查询，说明有访问权限
                                    arrayOf(uri)
                                } ?: emptyArray<Uri>()
                            } catch (queryException: Exception) {
                                MyLogger.e(TAG, "文件管理器选择结果处理失败: ${queryException.message}")
                                emptyArray<Uri>()
                            }
                        } catch (e: Exception) {
                            MyLogger.e(TAG, "文件管理器选择结果处理异常: ${e.message}")
                            // Exceptions other than SecurityException still return the Uri, on the
                            // chance that the temporary grant works.
                            arrayOf(uri)
                        }
                    } else {
                        emptyArray<Uri>()
                    }
                } else {
                    emptyArray<Uri>()
                }
                callback?.onResult(files)
            }

            PERMISSION_CODE_CAMERA -> {
                // If the capture was canceled or no Uri was recorded, the result is empty. A
                // failed camera launch leaves cameraUri from an earlier capture in place.
                val files = if (resultCode == Activity.RESULT_OK && cameraUri != null) arrayOf(cameraUri!!) else emptyArray()
                callback?.onResult(files)

                // 如果开关开启，同时抓拍的图片或录制的视频存储到相册中
                if (resultCode == Activity.RESULT_OK
                    && CommonRockHelper.saveToAlbumInCamera()
                    && hasStoragePermission()
                    && !cameraFilePath.isNullOrBlank()
                ) {
                    // All toast messages are empty strings, and the final false is passed to
                    // saveToAlbumFromImagePath as-is.
                    saveToAlbumFromImagePath(
                        IAppContext.application, cameraFilePath!!,
                        ImageOption(
                            successToastMsg = "",
                            failToastMsg = "",
                            requestPermissionFailedToastMsg = ""
                        ),
                        false
                    )
                }
            }
        }
    }

    fun selectFile( type: String, callback: SelectCallback?) {

        // The trimmed type picks the dialog options, but launchFilePicker gets the type exactly as
        // passed in.
        mRequestType = type.trim()
        this.callback = callback
        MyLogger.d(TAG, "selectFile: type=$mRequestType")


        // The list always has three entries: album, one camera-type option, then file manager. For
        // example, "video/mp4" gives album, record, file manager, and "application/pdf" falls to
        // the default and gets the camera option.
        val dialog = OptionsDialog(contextFacade.context)
        val list = ArrayList<String>()
        list.add(DEST_TYPE_ALBUM)

        if (mRequestType.startsWith("image/")) {
            list.add(DEST_TYPE_CAPTURE)
        } else if (mRequestType.startsWith("camera/")) {
            list.add(DEST_TYPE_CAMERA)
        } else if (mRequestType.startsWith("video/")) {
            list.add(DEST_TYPE_RECORD)
        } else {
            list.add(DEST_TYPE_CAMERA)
        }
        list.add(DEST_TYPE_FILES_MANAGER)

        // Touching outside does not dismiss the dialog, so leaving it goes through onCancel, which
        // reports an empty result.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show(list, object : OptionsDialog.DialogCallback {
            override fun onCancel() {
                this@FileSelector.callback?.onResult(emptyArray())
            }

            override fun onSelected(pos: Int, value: String) {
                when (value) {
                    DEST_TYPE_ALBUM -> {//相册
                        checkAlbumPermissionAndOpen()
                    }

                    DEST_TYPE_CAPTURE -> {//拍照
                        requestCameraPermission(TYPE_IMAGE)
                    }

                    DEST_TYPE_RECORD -> {//录像
                        requestCameraPermission(TYPE_VIDEO)
                    }

                    // The combined camera option takes a photo, not a video.
                    DEST_TYPE_CAMERA -> {//打开相机
                        requestCameraPermission(TYPE_IMAGE)
                    }

                    DEST_TYPE_FILES_MANAGER -> {//打开手机文件管理器
                        launchFilePicker(type)
                    }

                }
            }
        })

    }

    /**
     * Wraps an activity or fragment so that context access and launches go through the fragment
     * when one exists.
     */
    class ContextFacade(val mActivity: Activity?, val mFragment: Fragment?) {

        val context: Context
            get() {
                // The fragment's context is used while it is attached. Otherwise the activity is
                // used, and the `!!` throws if neither is available.
                var context: Context? = null
                if (mFragment != null) {
                    context = mFragment.context
                }
                if (mFragment == null || context == null) {
                    context = mActivity
                }
                return context!!
            }

        init {
            // Both null is rejected only in debug builds. In release the object is created and
            // fails later when context is read.
            if (mActivity == null && mFragment == null) {
                if (Env.isDebug) {
                    throw RuntimeException("activity or fragment can not be null together")
                }
            }
        }

        fun sendBroadcast(intent: Intent) {
            if (mFragment != null) {
                // A fragment not attached to an activity drops the broadcast silently.
                mFragment.activity?.sendBroadcast(intent)
            } else {
                mActivity?.sendBroadcast(intent)
            }
        }

        fun startActivityForResult(intent: Intent, requestCode: Int) {
            // The fragment gets precedence so the result arrives in the fragment's
            // onActivityResult, which must forward it to FileSelector.
            if (mFragment != null) {
                mFragment.startActivityForResult(intent, requestCode)
            } else {
                mActivity?.startActivityForResult(intent, requestCode)
            }
        }
    }
}
