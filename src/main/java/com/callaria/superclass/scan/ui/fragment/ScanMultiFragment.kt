/*
 * Runs a live camera scanner for several codes at once. A SurfaceView preview feeds CommonHandler,
 * whose decode callback checks each decoded value with ScanLinkLegalUtil. Legal codes are drawn
 * over the frozen preview with a beep; otherwise a failure dialog is shown, and its OK button
 * restarts scanning. The isShow flag, kept by SurfaceCallBack, decides whether onResume opens the
 * camera at once or waits for surfaceCreated. onPause quits and drops the handler and closes the
 * camera, so initCamera builds a new handler on each resume. The host screen receives values
 * through resultCallback and closes the screen through finishCallback.
 */
package com.callaria.superclass.scan.ui.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.common.Switcher
import com.callaria.superclass.common.rock.CommonRockHelper
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog
import com.callaria.superclass.scan.R
import com.callaria.superclass.scan.databinding.FragmentScanMultiBinding
import com.callaria.superclass.scan.ui.view.ScanResultView
import com.callaria.superclass.scan.util.CameraOperation
import com.callaria.superclass.scan.util.CommonHandler
import com.callaria.superclass.scan.util.ScanDecodeHelper
import com.callaria.superclass.scan.util.ScanLinkLegalUtil
import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.callaria.superclass.ui.toast.ToastManager
import com.huawei.agconnect.AGConnectInstance
import com.huawei.hms.ml.scan.HmsScan

class ScanMultiFragment : BaseFragment() {
    private val binding: FragmentScanMultiBinding by lazy { FragmentScanMultiBinding.inflate(layoutInflater) }
    /**
     * True from surfaceCreated until surfaceDestroyed; onResume and onPause read it to choose
     * between opening the camera directly and registering mSurfaceCallBack.
     */
    private var isShow = false
    private var mMediaPlayer: MediaPlayer? = null
    /**
     * Built lazily in initCamera and set back to null in onPause, so it is never reused across a
     * pause.
     */
    private var mHandler: CommonHandler? = null
    var finishCallback: (() -> Unit)? = null
    private val mCameraOperation: CameraOperation by lazy {
        CameraOperation()
    }

    private val mSurfaceCallBack: SurfaceCallBack by lazy {
        SurfaceCallBack()
    }

    /**
     * 动画y轴位移超过此值后开始渐隐
     */
    private val mAlphaStartSize = getDp(250f)

    /**
     * 动画y轴位移最大值
     */
    private val mTranslationYSize = getDp(300f)

    /**
     * 渐隐区间长度
     */
    private val mAlphaSize = mTranslationYSize - mAlphaStartSize

    /**
     * 动画对象
     */
    private var mTranslationY: ObjectAnimator? = null

    /**
     * 宽高比
     */
    private val mPreviewHeight = 1920
    private val mPreviewWidth = 1080

    private var mSurfaceHolder: SurfaceHolder? = null
    var resultCallback: ((String) -> Unit)? = null

    /** the layer over the camera picture where the hosting screen puts its own controls */
    val insertTipsLayer: ViewGroup
        get() = binding.clInsertLayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment creation, before the view callbacks that open the camera.
        AGConnectInstance.initialize(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        createAnimation()
    }

    override fun onResume() {
        super.onResume()
        // When the surface already exists, surfaceCreated will not fire again, so the camera has
        // to be opened here.
        if (isShow) {
            //已经调用过surfaceCreated 直接走initCamera
            initCamera()
        } else {
            //绑定SurfaceCallBack
            mSurfaceHolder?.addCallback(mSurfaceCallBack)
        }
        // Re-checked on every resume; the decode callback hides it again once a result arrives.
        binding.noNetworkTip.visibility = if (NetworkUtils.isConnected(activity)) View.GONE else View.VISIBLE
        // The animator is only built in createAnimation; this is where it starts, and it starts
        // again on every resume.
        mTranslationY?.start()
    }

    override fun onPause() {
        mTranslationY?.cancel()
        // Quitting and nulling the handler makes the next initCamera create a new one bound to the
        // reopened camera.
        mHandler?.quit()
        mHandler = null
        mCameraOperation.close()
        //未展示过时解除SurfaceCallBack绑定
        if (!isShow)
            mSurfaceHolder?.removeCallback(mSurfaceCallBack)
        mMediaPlayer?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is reset and released but the field is not cleared.
        mMediaPlayer?.reset()
        mMediaPlayer?.release()
        mSurfaceHolder?.removeCallback(mSurfaceCallBack)
    }

    /**
     * 预览Surface回调，记录当前是否正在展示（surfaceCreated为true，surfaceDestroyed为false）
     */
    inner class SurfaceCallBack : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            // The guard stops a second open when the flag is already true.
            if (!isShow) {
                isShow = true
                initCamera()
            }
        }

        override fun surfaceChanged(
            holder: SurfaceHolder,
            format: Int,
            width: Int,
            height: Int
        ) {
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            // Clearing the flag makes the next onResume wait for a new surfaceCreated instead of
            // opening on a destroyed surface.
            isShow = false
        }

    }

    private fun adjustSurface(cameraPreview: SurfaceView) {
        val params = cameraPreview.layoutParams as ConstraintLayout.LayoutParams
        if (activity.getSystemService(Context.WINDOW_SERVICE) != null) {
            val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val point = Point()
            display.getRealSize(point)
            val screenWidth = point.x.toFloat()
            val screenHeight = point.y.toFloat()
            if (screenWidth / mPreviewWidth > screenHeight / mPreviewHeight) {
                val newHeight = (mPreviewHeight * (screenWidth / mPreviewWidth)).toInt()
                params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                params.height = newHeight
                val verticalPadding = ((-(newHeight - screenHeight)) / 2).toInt()
                if (verticalPadding < 0) {
                    params.topMargin = verticalPadding
                }
            } else {
                val newWidth = (mPreviewWidth * (screenHeight / mPreviewHeight)).toInt()
                params.width = newWidth
                params.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                val horizontalPadding = ((-(newWidth - screenWidth)) / 2).toInt()
                if (horizontalPadding < 0) {
                    params.leftMargin = horizontalPadding
                }
            }
        }
    }

    /**
     * 创建补间动画
     */
    private fun createAnimation() {
        // Moves the scan strip from 0 to the getDp(300f) offset every 2500 ms and repeats without
        // end.
        val animation =
            ObjectAnimator.ofFloat(binding.scanStrip, "translationY", 0f, mTranslationYSize.toFloat())
        animation.duration = 2500
        animation.repeatCount = ObjectAnimator.INFINITE
        animation.addUpdateListener { animator: ValueAnimator ->
            val imageView = binding.scanStrip
            val animatedValue = animator.animatedValue as Float
            // Fades across the last stretch of the travel. For example, halfway between the
            // getDp(250f) and getDp(300f) offsets, alpha is (300−275)/50 = 0.5, and it reaches 0
            // at the end of the travel.
            if (animatedValue >= mAlphaStartSize) {
                imageView.alpha = (mTranslationYSize - animatedValue) / mAlphaSize
            } else {
                // Before the fade zone alpha is reset to 1, which restores full opacity when the
                // next cycle begins; the check skips setting it when it is already 1.
                if (imageView.alpha != 1f) {
                    imageView.alpha = 1f
                }
            }
        }
        mTranslationY = animation
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        // An empty result is treated as no instruction, which hides the tips and the button.
        val instructionUrl = Switcher.getQrcodeInstruction("")
        binding.run {
            scanBack.setOnClickListener {
                finishCallback?.invoke()
            }
            mSurfaceHolder = scanSurface.holder
            // Whatever value the result view reports is passed straight to the host's
            // resultCallback.
            scanResult.setScanResultListener {
                resultCallback?.invoke(it)
            }
            if (IAppContext.get().displayBookBindingTips() && !instructionUrl.equals("")) {
                showOperationIns(instructionUrl)
            } else {
                bookBindingTips.visibility = View.INVISIBLE
                operationInsBtn.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 播放扫描结果提示
     */
    private fun playBeep() {
        // The player is created once and reused for later beeps. It is paused in onPause and
        // released in onDestroy.
        if (mMediaPlayer == null) {
            mMediaPlayer =
                MediaPlayer.create(activity, com.callaria.superclass.scan.R.raw.scan_success)
        }
        // Rewinding first means a replay starts from the beginning even when onPause stopped the
        // sound partway.
        mMediaPlayer?.seekTo(0)
        mMediaPlayer?.start()
    }

    /**
     * 结束当前扫码 重新开始扫码
     */
    private fun restartScan() {
        // Undoes what the decode callback and showFailDialog stop: preview, handler, strip
        // animation and drawn codes. After onPause the handler is null, so its restart is skipped.
        mCameraOperation.startPreview()
        mHandler?.restart()
        mTranslationY?.start()
        binding.run {
            scanStrip.visible()
            scanResult.clear()
        }
    }

    /**
     * 扫描结果展示到UI上
     */
    private fun scanResultToUI(
        scanList: MutableList<HmsScan>,
        width: Int,
        height: Int
    ) {
        val scanResult = binding.scanResult
        // Earlier graphics are cleared so that only the codes of this decode stay on screen.
        scanResult.clear()
        scanResult.setCameraInfo(height, width)
        for (i in scanList.indices) {
            val codeInfo: HmsScan = scanList.get(i)
            val graphic =
                ScanResultView.HmsScanGraphic(
                    codeInfo,
                    getDp(32f)
                )
            scanResult.add(
                graphic
            )
        }
        // Forces a redraw so the new graphics appear on the frozen preview.
        scanResult.invalidate()
    }

    /**
     * 摄像头初始化
     */
    private fun initCamera() {
        try {
            // Opens on the holder with the surface's current measured size.
            mCameraOperation.open(mSurfaceHolder, binding.scanSurface.width, binding.scanSurface.height)
            // If the camera fails to open, a toast is shown and the whole activity is closed.
            if (!mCameraOperation.isOpen) {
                ToastManager.getInstance()
                    .showToast(activity, R.string.scan_camera_open_failed)
                activity.finish()
                return
            }
            if (mHandler == null) {
                mHandler = CommonHandler(mCameraOperation) { codeList: List<HmsScan?>?, width: Int, height: Int ->
                    //解码结果
                    var errorMsgRes = -1
                    var ret = false
                    val hmsScanList = mutableListOf<HmsScan>()
                    codeList?.forEach { item ->
                        val content = item?.originalValue ?: return@forEach
                        when (ScanLinkLegalUtil.checkLegal(content)) {
                            ScanLinkLegalUtil.ScanCodeCheckResult.QR_CODE_IS_BLACK_LIST -> {
                                errorMsgRes = R.string.scan_camera_scan_black_list_link
                            }
                            ScanLinkLegalUtil.ScanCodeCheckResult.QR_CODE_LEGAL_ILLEGAL -> {
                                //已有黑名单提示时不覆盖
                                if (errorMsgRes == -1) {
                                    errorMsgRes = R.string.scan_camera_scan_illegal_link
                                }
                            }
                            ScanLinkLegalUtil.ScanCodeCheckResult.QR_CODE_LEGAL -> {
                                hmsScanList.add(item)
                                ret = true
                            }
                        }
                    }
                    // Preview and animation stop whatever the outcome; the screen stays frozen
                    // until restartScan runs.
                    mCameraOperation.stopPreview()
                    mTranslationY?.cancel()
                    binding.run {
                        scanStrip.visibility = View.GONE
                        noNetworkTip.visibility = View.GONE
                        if (ret) {
                            playBeep()
                            scanResultToUI(
                                hmsScanList, width, height
                            )
                        } else {
                            // With no legal code and no flagged link, the generic not-found
                            // message is shown.
                            showFailDialog(if (errorMsgRes == -1) R.string.scan_not_find_qrcode else errorMsgRes)
                        }
                    }
                    // Reports back to CommonHandler whether at least one legal code was found.
                    ret
                }
            }
        } catch (e: Exception) {
            // Any exception is only printed, so the camera and handler stay in whatever state they
            // had reached.
            e.printStackTrace()
        }
    }

    /**
     * Decodes a bitmap instead of the live feed and checks only the first code found. A legal
     * value goes straight to resultCallback, with no beep and no drawing. An empty result, an
     * unlisted check result, or the failure callback each show the not-found toast.
     */
    fun scanQrcodeByPath(bitmap: Bitmap) {
        ScanDecodeHelper.decodeAsync(bitmap, { result ->
            result.firstOrNull()?.let { firstOne ->
                when (ScanLinkLegalUtil.checkLegal(firstOne.originalValue)) {
                    ScanLinkLegalUtil.ScanCodeCheckResult.QR_CODE_IS_BLACK_LIST -> {
                        showFailDialog(R.string.scan_camera_scan_black_list_link)
                    }
                    ScanLinkLegalUtil.ScanCodeCheckResult.QR_CODE_LEGAL -> {
                        resultCallback?.invoke(firstOne.originalValue)
                    }
                    ScanLinkLegalUtil.ScanCodeCheckResult.QR_CODE_LEGAL_ILLEGAL -> {
                        showFailDialog(R.string.scan_camera_scan_illegal_link)
                    }
                    else -> {
                        getString(R.string.scan_not_find_qrcode).toastCenter()
                    }
                }
            } ?: getString(R.string.scan_not_find_qrcode).toastCenter()
        }, {
            getString(R.string.scan_not_find_qrcode).toastCenter()
        })
    }

    /**
     * Scanning is paused before the dialog opens, and its only action restarts it.
     * scanQrcodeByPath also uses this dialog, and there it stops a preview that may still be
     * running.
     */
    fun showFailDialog(@StringRes strId: Int) {
        mCameraOperation.stopPreview()
        mTranslationY?.cancel()
        GTUIDialog.showSingleAction(
            childFragmentManager,
            getString(R.string.scan_camera_scan_fail_title),
            getString(strId),
            getString(R.string.ok_text),
            onRightClick = {
                restartScan()
            }
        )
    }

    /**
     * Called each time the instruction button is tapped, before the dialog opens.
     */
    var trackOperationInsCallBack: (()->Unit)? = null
    private fun showOperationIns(instructionImgUrl: String) {
        binding.run {
            val isBoundOrFantastic = CommonRockHelper.isShowHardwareEntry()
            // The default tip text is replaced only when the hardware entry is enabled.
            if (isBoundOrFantastic) {
                bookBindingTips.text = "首次使用图书或硬件请先绑定"
            }
            operationInsBtn.setOnClickListener {
                val scanResult =
                    view?.findViewById<ScanResultView>(R.id.scan_result)
                trackOperationInsCallBack?.invoke()
                bookBindingTips.visibility = View.INVISIBLE
                operationInsBtn.visibility = View.INVISIBLE
                // Scanning is paused only while no code is drawn. When results are on screen, the
                // preview is already frozen by the decode callback.
                if (scanResult?.getHmsScanGraphics()?.isEmpty() == true) {
                    mCameraOperation.stopPreview()
                    mTranslationY?.cancel()
                }
                val dialog = BookBoundScanInstructionDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString("instruction_url", instructionImgUrl)
                    }
                }
                dialog.setOnDismissListener {
                    bookBindingTips.visibility = View.VISIBLE
                    operationInsBtn.visibility = View.VISIBLE
                    // Mirrors the check made before showing the dialog, so displayed results are
                    // not cleared on dismiss.
                    if (scanResult?.getHmsScanGraphics()?.isEmpty() == true) {
                        restartScan()
                    }
                }
                // The dialog cannot be cancelled by back or outside touch, so it is dismissed
                // through its own controls, and this listener then restores the tips and resumes
                // scanning.
                dialog.isCancelable = false
                dialog.show(parentFragmentManager,  "BookBindingOperationInstructionDialog")
            }
        }
    }
}
