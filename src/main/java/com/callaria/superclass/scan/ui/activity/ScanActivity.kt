/*
 * Shows a full-screen code-scanning screen built on the HMS Scan Kit RemoteView, with an animated
 * scan line over the camera preview. onCreate builds the RemoteView with a centred 300dp
 * recognition box, adds it to the layout and then forwards each lifecycle callback to it. If
 * SchemeUtil accepts a scanned value, the screen beeps, stops scanning and the animation, and
 * 500ms later asks SchemeUtil to jump. It finishes only if that jump reports true. A value that is
 * not accepted shows an invalid-code text in the network tip view.
 */
package com.callaria.superclass.scan.ui.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.valdenix.ui.util.ActivityUtil
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenHeight
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.scan.R
import com.callaria.superclass.scan.databinding.ActivityScanBinding
import com.callaria.superclass.scan.util.SchemeUtil
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.huawei.hms.hmsscankit.RemoteView

@Route(path = "/scan/main")
class ScanActivity : BaseActivity() {

    /**
     * The strip stays opaque for the first 250dp of its 300dp travel and fades out over the
     * remaining mAlphaSize, which is 50dp.
     */
    private val mAlphaStartSize = getDp(250f)
    private val mTranslationYSize = getDp(300f)
    private val mAlphaSize = mTranslationYSize - mAlphaStartSize
    private var mRemoteView: RemoteView? = null
    private var mTranslationY: ObjectAnimator? = null
    private var mMediaPlayer: MediaPlayer? = null
    private var mSchemeUtil: SchemeUtil? = null

    private var binding: ActivityScanBinding? = null

    /**
     * 创建循环向下移动的扫描线动画
     */
    private fun createAnimation() {
        // The animator moves the strip from 0 to 300dp every 2.5s and repeats forever. It is
        // started only in onResume and cancelled in onPause or after an accepted scan.
        mTranslationY =
            ObjectAnimator.ofFloat(binding?.scanStrip, "translationY", 0f, mTranslationYSize.toFloat())
        mTranslationY?.let {
            it.duration = 2500
            it.repeatCount = ValueAnimator.INFINITE
            it.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
                binding?.scanStrip?.let {
                    val value = animation.animatedValue as Float
                    // Example: at value 275dp, alpha is (300 − 275) / 50 = 0.5, and at 300dp it
                    // reaches 0. Below 250dp the alpha is set back to 1 only when it differs.
                    if (value >= mAlphaStartSize) {
                        val alpha = (mTranslationYSize - value) / mAlphaSize
                        it.alpha = alpha
                    } else {
                        if (it.alpha != 1.0f) {
                            it.alpha = 1.0f
                        }
                    }
                }
            })
        }
    }

    /**
     * Returns a 300dp square centred on the screen. For example, a 1080×1920px screen at 3x
     * density gives a 900px box with left 90, right 990, top 510 and bottom 1410.
     */
    private fun getRect(): Rect {
        val scanFrameSize = getDp(300f)
        val rect = Rect()
        rect.left = getScreenWidth() / 2 - scanFrameSize / 2
        rect.right = getScreenWidth() / 2 + scanFrameSize / 2
        rect.top = getScreenHeight() / 2 - scanFrameSize / 2
        rect.bottom = getScreenHeight() / 2 + scanFrameSize / 2
        return rect
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //隐藏状态栏
        ActivityUtil.fullScreen(window)
        binding = ActivityScanBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        binding?.scanBack?.setOnClickListener {
            finish()
        }

        val view = RemoteView.Builder()
            //设置显示上下文
            .setContext(this)
            //设置识别框。识别结果在该框内且位于中心位置（即识别框和预览图可以不重叠，根据需求自定义）
            .setBoundingBox(getRect())
            //关闭连续扫码，并设置识别格式
            .setContinuouslyScan(false)
            .setFormat(0)
            .build()
        mRemoteView = view
        mRemoteView?.setOnResultCallback { obj ->
            if (obj != null && obj.isNotEmpty() && obj[0] != null) {
                val originalValue = obj[0].originalValue
                // A new SchemeUtil replaces the old one for each result, so mScanRunnable jumps
                // with the most recently accepted value.
                mSchemeUtil = SchemeUtil(originalValue, "mine_scan")
                if (mSchemeUtil?.isAvailable() == true) {
                    playBeep()
                    mRemoteView?.pauseContinuouslyScan()
                    mRemoteView?.onStop()
                    mTranslationY?.cancel()
                    binding?.let {
                        // Removing the runnable before posting it again keeps at most one jump
                        // pending if another accepted result arrives within the 500ms delay.
                        it.scanBack.removeCallbacks(mScanRunnable)
                        it.scanBack.postDelayed(
                            mScanRunnable,
                            500
                        )
                    }
                } else {
                    binding?.let {
                        val noNetworkTip = it.noNetworkTip
                        noNetworkTip.visibility = View.VISIBLE
                        noNetworkTip.text = getString(R.string.scan_invalid_qrcode)
                    }
                }
            }
        }

        // 加载Activity生命周期管理方法。
        mRemoteView?.onCreate(savedInstanceState)

        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding?.let {
            it.remoteContainer.addView(mRemoteView, params)
        }

        createAnimation()
    }

    /**
     * This is built lazily the first time a result is accepted. When the jump callback reports
     * false, the activity stays open with scanning stopped.
     */
    private val mScanRunnable: Runnable by lazy {
        Runnable {
            mSchemeUtil?.jump(this@ScanActivity) {
                if (it) {
                    finish()
                }
            }
        }
    }

    private fun playBeep() {
        // One player is created and reused for every beep. onPause re-prepares it after stop() so
        // that start() works again, and onDestroy releases it.
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.scan_success)
        }
        mMediaPlayer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
            //销毁识别回调接口
        mRemoteView?.onDestroy()
        mMediaPlayer?.let {
            it.reset()
            it.release()
        }
    }

    override fun onPause() {
        super.onPause()
        mRemoteView?.onPause()
        mTranslationY?.cancel()
        mMediaPlayer?.let {
            if (it.isPlaying) {
                 it.stop()
                 it.prepare()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mRemoteView?.onResume()
        mTranslationY?.start()
        binding?.let {
            val noNetworkTip = it.noNetworkTip
            // The tip view shows the no-network state on each resume, which hides any invalid-code
            // text left from an earlier scan when the device is online.
            noNetworkTip.visibility = if (NetworkUtils.isConnected(this)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        mRemoteView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mRemoteView?.onStop()
    }
}
