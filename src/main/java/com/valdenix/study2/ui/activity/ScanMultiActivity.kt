/*
 * Hosts a full-screen multi-code scanning fragment and turns a scanned code into a navigation.
 * initView sets the fragment's result callback to qrcodeToUrl and its finish callback to finish,
 * and adds an album button to the fragment's tips layer. An image picked from the album comes back
 * in onActivityResult. There it is decoded to a bitmap and handed to the fragment to scan, and any
 * code found returns through the same result callback. onResume runs the camera permission check
 * on every resume. qrcodeToUrl asks the server for a destination link, then either jumps to it and
 * finishes or shows a failure dialog on the fragment.
 */
package com.valdenix.study2.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.valdenix.study2.R
import com.valdenix.study2.api.Study2Api
import com.valdenix.study2.api.model.QrcodeToUrlData
import com.valdenix.study2.databinding.ActivityScanMultiBinding
import com.valdenix.study2.databinding.LayerScanMultiAlbumBinding
import com.valdenix.study2.statistic.trackOperationInstructionShow
import com.valdenix.study2.statistic.trackStudyScanAlbumClick
import com.valdenix.ui.extension.checkCameraPermission
import com.valdenix.ui.extension.checkImagesPermission
import com.valdenix.ui.util.ActivityUtil
import com.callaria.superclass.base.permission.IPermissionRequestCallBack
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.base.utils.ImageUtils
import com.callaria.superclass.gtpicker.engine.impl.GlideEngine
import com.callaria.superclass.gtpicker.utils.Matisse
import com.callaria.superclass.gtpicker.utils.MimeType
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.scan.ui.fragment.ScanMultiFragment
import com.callaria.superclass.scan.util.SchemeUtil
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.toast.ToastManager
import kotlinx.coroutines.launch

@Route(path = "/study2/multi")
class ScanMultiActivity : BaseActivity() {
    //检查权限
    private var isPermissionRequesting = false
    /**
     * Request code shared by openAlbum's forResult call and the check in onActivityResult, so both
     * must keep the same value.
     */
    private val openAlbumCode = 199
    /**
     * Cast with as?, so this is null if the layout has no such fragment, and lazy caches that
     * null; initView then wires nothing and every later call through it is skipped. It must not be
     * read before setContentView.
     */
    private val scanMultiFragment by lazy(LazyThreadSafetyMode.NONE) {
        supportFragmentManager.findFragmentById(com.valdenix.study2.R.id.scan_multi_fragment) as? ScanMultiFragment
    }
    private val binding by lazy {
        ActivityScanMultiBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //全屏
        ActivityUtil.fullScreen(window)
        setContentView(binding.root)
        // Runs after setContentView so the scanMultiFragment lookup can find the fragment in the
        // inflated layout.
        initView()
    }

    override fun onResume() {
        // The permission check repeats on every resume; permissionCheck's flag stops a second
        // request from starting while one is still open.
        super.onResume()
        //检查权限
        permissionCheck()
    }

    private fun initView() {
        scanMultiFragment?.let {
            // Every decoded code string from the fragment goes to qrcodeToUrl for resolution.
            it.resultCallback = this::qrcodeToUrl
            it.finishCallback = this::finish
            //打开相册
            LayerScanMultiAlbumBinding.inflate(LayoutInflater.from(this), it.insertTipsLayer)
                .ivAlbumQrcode.setOnClickListener(object : View.OnClickListener {
                    // Debounce window in ms: a click is handled only when more than 600 ms have
                    // passed since the last handled click. For example, a click handled at 1000
                    // ms, then clicks at 1500 (ignored, 500 ≤ 600) and 1700 (handled, 700 > 600).
                    private var interval = 600L
                    override fun onClick(v: View) {
                        // The last handled time is kept in the view's tag under fastClickKey; with
                        // no tag it reads as 0, so the first click passes.
                        var lastClickTime: Long =
                            v.getTag(KtxR.id.fastClickKey) as Long? ?: 0
                        if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                            trackStudyScanAlbumClick("1")
                            openAlbum()
                            // The time is stored only after a handled click, so ignored clicks do
                            // not push the window further out.
                            v.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                        }
                    }
                })
            it.trackOperationInsCallBack = {
                trackOperationInstructionShow()
            }
        }
    }

    private fun openAlbum() {
        // Asks for image permission first. On success it opens the picker for images only, one
        // selection, with the result going to onActivityResult under openAlbumCode.
        checkImagesPermission(1,
            mPermissionManager, this, object : IPermissionRequestCallBack {
                override fun onPermissionGainedSuccess(requestCode: Int) {
                    Matisse.from(this@ScanMultiActivity)
                        .choose(MimeType.ofImage(), false)
                        .apply {
                            showSingleMediaType(true)
                            title("")
                            countable(true)
                            // A single selection matches onActivityResult, which reads only the
                            // first returned path.
                            maxSelectable(1)
                            showPreview(true)
                            enableEdit(true)
                            spanCount(3)
                            thumbnailScale(0.8f)
                            imageEngine(GlideEngine())
                            originalEnable(false)
                            autoHideToolbarOnSingleTap(true)
                        }
                        .forResult(openAlbumCode)
                }

                // A denied permission does nothing, and the user stays on the scanner.
                override fun onPermissionGainedFailed(requestCode: Int) {

                }
            }
        )

    }

    private fun permissionCheck() {
        // The flag blocks a second request while one is in progress. It is cleared only when
        // permission is granted and a camera exists; every other outcome finishes the activity.
        if (isPermissionRequesting) {
            return
        }
        isPermissionRequesting = true
        checkCameraPermission(this, null, {
            if (!DeviceUtils.hasCamera()) {
                //设备没有相机，关闭页面
                showToast(R.string.album_photo_picker_no_camera, ToastManager.TOAST_TYPE.ERROR)
                finish()
            } else {
                isPermissionRequesting = false
            }
        }, {
            // 权限失败 关闭页面
            finish()
        })
    }

    private fun qrcodeToUrl(qrcodeUrl: String) {
        // Runs in lifecycleScope, so the request is cancelled with the activity. The raw code is
        // sent under the key "link".
        lifecycleScope.launch {
            val param = mutableMapOf("link" to qrcodeUrl)
            when (val res = apiCall<QrcodeToUrlData>(false) {
                Study2Api.scanMultiService.qrcodeToUrl(param)
            }) {
                is Success -> {
                    // A blank or empty destLink falls back to the scanned string itself; for
                    // example, destLink "  " jumps to qrcodeUrl unchanged.
                    val result = res.data.destLink.takeIf { it.isNotBlank() }?:qrcodeUrl
                    SchemeUtil(result, "mine_scan").jump(this@ScanMultiActivity)
                    finish()
                }
                else -> {
                    // Any result other than Success keeps the page open and shows the fragment's
                    // failure dialog.
                    scanMultiFragment?.showFailDialog(R.string.study2_speak_recite_recording_no_net)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Handles only the album request with RESULT_OK and non-null data. The first selected path
        // is decoded to a bitmap and scanned by the fragment; a missing path list, an empty list
        // or a failed decode ends silently.
        if (requestCode == openAlbumCode
            && resultCode == Activity.RESULT_OK
            && intent != null
        ) {
            intent.getStringArrayListExtra("extra_result_selection_path")
                ?.firstOrNull()?.let {
                    ImageUtils.readBitMap(it)?.let {
                        scanMultiFragment?.scanQrcodeByPath(it)
                    }
                }
        }
    }
}
