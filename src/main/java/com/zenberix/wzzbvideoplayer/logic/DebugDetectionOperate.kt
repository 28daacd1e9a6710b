/*
 * Watches the accelerometer for shake gestures and shows a debug-collection dialog when one is
 * detected. registerShakeDetector checks the global support flag, drops any earlier listener, and
 * keeps weak references to the Activity and player. The shake listener's callback runs
 * showDetectorDialog. That method shows the dialog at once and hands it the player one second
 * later, but only if the player is still alive. supportDebugCollectPlayInfo can block the dialog
 * without unregistering the sensor.
 */
package com.zenberix.wzzbvideoplayer.logic

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import com.baijiahulian.live.ui.flow.util.ext.showDialogFragment
import com.zenberix.wzzbvideoplayer.constant.PlayerConstants
import com.zenberix.wzzbvideoplayer.player.IPlayer
import com.zenberix.wzzbvideoplayer.widget.DebugCollectDialog
import java.lang.ref.WeakReference

/**
 *  Description:视频信息数据收集的管控
 */
class DebugDetectionOperate {
    private var contextRef: WeakReference<Context>? = null
    private var playerRef: WeakReference<IPlayer>? = null
    private var supportCollect = true


    private fun showDetectorDialog() {
        if (!supportCollect) return
        // The main-looper handler is created lazily on the first detected shake and reused for
        // later ones.
        if (null == delayHandler){
            delayHandler = Handler(Looper.getMainLooper())
        }

        val dialog = DebugCollectDialog()

        // 延迟1秒后把播放器交给弹窗
        delayHandler?.postDelayed({
            playerRef?.get()?.also { dialog.attachPlayer(it) }
        }, 1000)

        // The dialog is shown right away, before the delayed player attach runs. If the Activity
        // has been collected, nothing is shown.
        contextRef?.get()?.also { it.showDialogFragment(dialog, "DebugCollectDialog") }
    }

    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var sensorEventListener: SensorEventListener? = null
    private var delayHandler: Handler? = null

    fun supportDebugCollectPlayInfo(supportCollect: Boolean){
        this.supportCollect = supportCollect;
    }

    /**
     * 注册传感器检测器
     */
    fun registerShakeDetector(context: Context?, internalPlayer: IPlayer?) {
        if (!PlayerConstants.isSupportDebugCollectInfo) return

        // Removes the previous listener first, so calling this again does not leave a second
        // listener attached.
        unregisterShakeDetector()

        // For a non-Activity or null context nothing new is registered, although the old listener
        // has already been removed above.
        if (context is Activity){
            contextRef = WeakReference(context)
            playerRef = WeakReference(internalPlayer)
            sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
            accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            sensorEventListener = DebugDetectionSensorEventListener().also {
                it.detectorSuccess = {
                    showDetectorDialog()
                }
            }
            // A device without an accelerometer gets no registration, so shakes are never
            // detected.
            accelerometer?.let {
                sensorManager?.registerListener(sensorEventListener, it, SensorManager.SENSOR_DELAY_NORMAL)
            }
        }
    }


    /**
     * 注销传感器监听
     */
    fun unregisterShakeDetector() {
        // Does nothing if no sensor manager was obtained. Otherwise it removes whichever listener
        // was last created.
        sensorManager?.unregisterListener(sensorEventListener)
    }

}
