/*
 * Provides the screen for editing a child's profile. The layout's views are wrapped in
 * ChildInfoViewHolder. Tapping the header image obtains camera permission and then launches
 * ImagePicker. The picked image comes back through onActivityResult, is copied into photoFile and
 * is shown in the header editor. The commit button validates the holder, then passes its user info
 * and photo file to ChildInfoEditorHelper.uploadUserInfo; on success that posts
 * ChildInfoEditSuccessEvent and closes the screen.
 */
package com.ixtavan.syrabex.confucianism.ui.childinfo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ixtavan.common_library.activity.BaseLoadingActivity
import com.ixtavan.common_library.base.view.BackType
import com.ixtavan.common_library.utils.FileUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.showToastOnTop
import com.ixtavan.common_library.widget.dialog.CommonDialog
import com.ixtavan.syrabex.confucianism.R
import com.blankj.utilcode.util.PermissionUtils
import com.github.dhaval2404.imagepicker.ImagePicker
import com.github.dhaval2404.imagepicker.constant.ImageProvider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.net.URI

/**
 * 孩子信息 Activity
 */
class ChildInfoEditActivity : BaseLoadingActivity(), View.OnClickListener {

    companion object {
        private const val TAG = "ChildInfoEditActivity"
    }

    private lateinit var viewRoot: FrameLayout
    internal lateinit var viewHolder: ChildInfoViewHolder
    /**
     * The name is fixed at first access, so every later pick in this activity overwrites the same
     * cache file that the header editor receives.
     */
    internal val photoFile: File by lazy { File(externalCacheDir, "${System.currentTimeMillis()}.jpg") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_child_info_edit)

        getMyActionbar()?.setBackType(BackType.TYPE_ICON_ARROW)
        viewRoot = findViewById(R.id.layout_container)
        viewHolder = ChildInfoViewHolder(viewRoot)
        setTitle("填写宝贝资料")

        // With CAMERA already granted the picker opens at once; otherwise an explanatory dialog
        // comes first, and the system request is made only after its positive button is pressed.
        viewHolder.headerEditor.header.setOnClickListener {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startImagePicker()
            } else {
                CommonDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("需要获取您的相机和存储权限，用于拍照设置头像")
                    .setPositiveButton("去开启") {
                        // On grant the picker opens directly, so the user does not have to tap the
                        // header again.
                        PermissionUtils.permission(Manifest.permission.CAMERA)
                            .callback(object : PermissionUtils.FullCallback {
                                override fun onGranted(granted: List<String>) {
                                    startImagePicker()
                                }

                                override fun onDenied(
                                    deniedForever: List<String>,
                                    denied: List<String>
                                ) {
                                    // Reached on any denial, whether temporary or permanent.
                                    // The settings intent opens this app's details page, where
                                    // the permission can be granted.
                                    CommonDialog.Builder(this@ChildInfoEditActivity)
                                        .setTitle("提示")
                                        .setMessage("示例学堂想访问您的相机权限，用于设置头像")
                                        .setPositiveButton("去开启") {
                                            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
                                        }
                                        .setNegativeButton("取消") {}
                                        .show()
                                }
                            })
                            .request()
                    }
                    .setNegativeButton("取消") {}
                    .show()
            }
        }
        viewHolder.commit.setOnClickListener(this)
    }

    /**
     * Allows both camera and gallery sources, crops, compresses with a limit of 1024 and caps the
     * result at 300 by 300; the outcome arrives in onActivityResult.
     */
    internal fun startImagePicker() {
        val provider = ImageProvider.BOTH
        ImagePicker.with(this)
            .crop()
            .compress(1024)
            .provider(provider)
            .maxResultSize(300, 300)
            .start()
    }

    override fun onClick(v: View?) {
        if (v == viewHolder.commit) {
            // check() is tri-state: null closes the screen without uploading, true uploads, and
            // false leaves the screen open with nothing sent.
            if (viewHolder.check() == null) {
                finish()
            } else if (viewHolder.check() == true) {
                loadingView?.showLoading()
                // The two lambdas are the success and failure callbacks for uploading the holder's
                // new info together with the header editor's photo file.
                ChildInfoEditorHelper.uploadUserInfo(
                    viewHolder.newUserInfo,
                    viewHolder.headerEditor.mPhotoFile,
                    {
                        EventBus.getDefault().post(ChildInfoEditSuccessEvent().apply { uploadSuccess = true })
                        // MainScope dispatches on the main thread, so the loading view and the
                        // toast are handled there whichever thread invokes the callback.
                        MainScope().launch {
                            loadingView?.hideAllView()
                        }
                        finish()
                    }, {
                        MainScope().launch {
                            loadingView?.hideAllView()
                            Toast.makeText(this@ChildInfoEditActivity, "上传失败，请重试", Toast.LENGTH_SHORT).show()
                        }
                        XLog.d(TAG, "upload fail")
                    })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is checked, so any RESULT_OK return is treated as a picked image
        // regardless of requestCode.
        when (resultCode) {
            Activity.RESULT_OK -> {
                val fileUri = data?.data ?: return
                // Exceptions in the copy, such as File(URI) rejecting a Uri that is not a file:
                // Uri, are only logged, and the previous header image stays.
                lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
                    XLog.d(TAG, "error -> message = ${e.message}")
                }) {
                    val tempFile = File(URI(fileUri.toString()))
                    val success =
                        FileUtils.copyFile(tempFile, photoFile.absolutePath)
                    if (success) {
                        viewHolder.headerEditor.setImageFile(photoFile)
                    }
                }
            }
            // Any other result code, cancellation included, falls through with no action.
            ImagePicker.RESULT_ERROR -> {
                showToastOnTop("拍照失败")
            }
        }
    }
}
