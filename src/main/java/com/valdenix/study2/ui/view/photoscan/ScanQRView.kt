/*
 * Runs QR scanning over camera frames and picked images, shows a sweeping strip animation, and
 * reports only the codes that pass a link legality check. Camera frames come in through the frame
 * processor set in onBindCamera, and the analysing flag lets only one frame be analysed at a time.
 * The helper reports hits to onScanSuccess, which stops the strip and either draws markers with a
 * sound or opens a fail dialog whose button calls resetScan. A lifecycle observer registered on
 * attach pauses and resumes the strip and releases the sound player.
 */
package com.valdenix.study2.ui.view.photoscan

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.valdenix.study2.databinding.LayoutStudyScanQrBinding
import com.valdenix.study2.helper.ScanAnalysisHelper
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.utils.ImageUtils
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog
import com.callaria.superclass.scan.R
import com.callaria.superclass.scan.util.ScanDecodeHelper
import com.callaria.superclass.scan.util.ScanLinkLegalUtil
import com.huawei.hms.ml.scan.HmsScan
import com.otaliastudios.cameraview.CameraView

/**
 * 扫一扫二维码拍照识别界面
 *
 */
class ScanQRView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The strip travels 300dp and fades out over its last 50dp (fadeRange), starting at 250dp.
     */
    private val fadeStartOffset = getDp(250f)
    private val stripTravelHeight = getDp(300f)
    private val fadeRange = stripTravelHeight - fadeStartOffset
    private var animator: ObjectAnimator? = null
    private var mediaPlayer: MediaPlayer? = null
    private var cameraView: CameraView? = null
    /**
     * Kept current by onLayout and passed with every camera frame to the analysis helper.
     */
    private val viewBounds = Rect()
    var scanCallback: ((String) -> Unit)? = null
    var scanResultCallback: ((List<String>) -> Unit)? = null

    /**
     * Written from the frame-processor callback and from UI callbacks; while true, incoming frames
     * are skipped.
     */
    @Volatile
    private var analysing = false

    /**
     * The first callback receives decoded codes; the second only clears analysing so the next
     * frame can be analysed.
     */
    private val scanAnalysisHelper by lazy {
        ScanAnalysisHelper(::onScanSuccess) { analysing = false }
    }

    private val lifecycleObserver = ScanLifecycleObserver()

    /**
     * Inflating with this as parent attaches the layout's views to this view; this must run before
     * init uses binding.
     */
    private val binding = LayoutStudyScanQrBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The animator is only built here; onShow or onResume starts it.
     */
    init {
        initView()
        setupStripAnimator()
    }

    private fun setupStripAnimator() {
        animator = ObjectAnimator.ofFloat(binding.scanStrip, "translationY", 0f, stripTravelHeight.toFloat())
        animator?.apply {
            duration = 2500L
            repeatCount = ObjectAnimator.INFINITE
            addUpdateListener { anim ->
                val translationY = anim.animatedValue as Float
                val imageView = binding.scanStrip
                when {
                    // Example: at 275dp the alpha is (300 - 275) / 50 = 0.5, falling to 0 at the
                    // end of the sweep.
                    translationY >= fadeStartOffset -> {
                        imageView.alpha = (stripTravelHeight - translationY) / fadeRange
                    }

                    // When the strip restarts at the top, full opacity is restored, and only if it
                    // changed.
                    imageView.alpha != 1f -> imageView.alpha = 1f
                }
            }
        }
    }

    private fun initView() {
        // Forwards each string the result view reports to scanCallback, if one is set.
        binding.scanResult.setScanResultListener { it -> scanCallback?.invoke(it) }
    }

    // 扫描成功回调
    internal fun onScanSuccess(results: List<HmsScan>) {
        // msgId stays -1 until a rejected code is seen; a black-listed code always wins over an
        // illegal one, e.g. [illegal, black-listed] gives the black-list message.
        val list = mutableListOf<HmsScan>()
        var msgId = -1
        results.forEach {
            // Codes without an original value are skipped, as are codes whose check returns
            // something other than 1, 2 or 3.
            val result = it.originalValue ?: return@forEach
            // checkLegal: 1 = black list, 2 = illegal link, 3 = legal link
            when (ScanLinkLegalUtil.checkLegal(result)) {
                1 -> msgId = R.string.scan_camera_scan_black_list_link
                2 -> if (msgId == -1) msgId = R.string.scan_camera_scan_illegal_link
                3 -> list.add(it)
            }
        }

        // analysing is not cleared here, so camera frames stay skipped until something else clears
        // it.
        animator?.cancel()
        binding.scanStrip.visibility = View.GONE
        // Receives only the legal values, and an empty list when none passed.
        scanResultCallback?.invoke(list.map { it.originalValue })
        if (list.isNotEmpty()) {
            playSuccessSound()
            showScanResults(list)
        } else {
            // With no legal codes and no rejected ones, the generic not-found message is shown.
            showFailDialog(if (msgId == -1) R.string.scan_not_find_qrcode else msgId)
        }
    }

    private fun playSuccessSound() {
        // The player is created once and reused; seeking to 0 replays the sound from the start on
        // each success.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(context, R.raw.scan_success)
        }
        mediaPlayer?.seekTo(0)
        mediaPlayer?.start()
    }

    /**
     * Called from the fail dialog's button to resume frame analysis, restart the strip and remove
     * drawn markers.
     */
    private fun resetScan() {
        analysing = false
        animator?.start()
        binding.scanStrip.visible()
        binding.scanResult.clear()
    }

    private fun decodeBitmap(bitmap: Bitmap) {
        // Pauses camera-frame analysis while the picked image decodes. The flag is cleared when
        // decoding ends, except after a fail dialog, whose dismissal clears it, and after a legal
        // link handed to scanCallback, whose request leaves the page or shows a fail dialog.
        analysing = true

        // Only the first decoded code is checked; an empty result, or a legal code with no
        // scanCallback set, ends at the not-found toast below.
        ScanDecodeHelper.decodeAsync(bitmap, { results ->
            var handled = false
            results.firstOrNull()?.let {
                val textResult = it.originalValue
                when (ScanLinkLegalUtil.checkLegal(textResult)) {
                    1 -> {
                        showFailDialog(R.string.scan_camera_scan_black_list_link)
                        handled = true
                    }

                    2 -> {
                        showFailDialog(R.string.scan_camera_scan_illegal_link)
                        handled = true
                    }

                    3 -> {
                        scanResultCallback?.invoke(listOf(textResult))
                        scanCallback?.let { callback ->
                            callback.invoke(textResult)
                            handled = true
                        }
                    }

                    else -> {
                        analysing = false
                        context.getString(R.string.scan_not_find_qrcode).toastCenter()
                        handled = true
                    }
                }
            }
            if (!handled) {
                analysing = false
                context.getString(R.string.scan_not_find_qrcode).toastCenter()
            }
        }, {
            // Failure callback: the decode error gives the same not-found toast and re-enables
            // frame analysis.
            analysing = false
            context.getString(R.string.scan_not_find_qrcode).toastCenter()
        })
    }

    private fun showScanResults(qrCodes: List<HmsScan>) {
        val scanResult = binding.scanResult
        scanResult.clear()
        qrCodes.forEach {
            scanResult.add(StudyScanResultView.HmsScanGraphic(it, getDp(32f)))
        }
        scanResult.invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Without a lifecycle owner in the view tree, no observer is registered.
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(lifecycleObserver)
    }

    fun onBindCamera(camera: CameraView) {
        // A frame is analysed only while this view is shown and no earlier analysis is pending;
        // setting the flag first blocks the next frames.
        camera.addFrameProcessor { frame ->
            if (this.isShown && analysing.not()) {
                analysing = true
                scanAnalysisHelper.analysisData(frame, viewBounds)
            }
        }
        this.cameraView = camera
    }

    fun onHide() {
        gone()
        mediaPlayer?.pause()
        animator?.cancel()
    }

    fun onInsertPicture(pathList: List<String>) {
        // Only the first path is used; nothing happens if the list is empty or no bitmap is read.
        pathList.firstOrNull()?.let { ImageUtils.readBitMap(it) }?.let { bitmap -> decodeBitmap(bitmap) }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The bounds are in the parent's coordinates.
        viewBounds.set(l, t, r, b)
    }

    fun onShow() {
        visible()
        animator?.start()
    }

    /**
     * The strip is stopped first; the dialog is shown only when the context is a FragmentActivity.
     */
    fun showFailDialog(@StringRes strId: Int) {
        binding.scanStrip.visibility = View.GONE
        animator?.cancel()
        (context as? FragmentActivity)?.supportFragmentManager?.apply {
            GTUIDialog.showSingleAction(
                this,
                context.getString(R.string.scan_camera_scan_fail_title),
                context.getString(strId),
                context.getString(R.string.ok_text),
                onRightClick = {
                    resetScan()
                }
            )
        }
    }

    inner class ScanLifecycleObserver : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            // Reset before release frees the player when the owner is destroyed.
            mediaPlayer?.apply {
                reset()
                release()
            }
        }

        /**
         * Pausing stops the sound and the strip; onResume restarts only the strip.
         */
        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            mediaPlayer?.pause()
            animator?.cancel()
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            animator?.start()
        }
    }
}
