/*
 * Detects repeated shakes from accelerometer events and calls detectorSuccess on the third strong
 * shake within one detection window. A sample is evaluated only when more than 350 ms have passed
 * since the last evaluated sample. The window opens at the first strong shake and lasts 1350 ms (3
 * × (350 + 100)).
 */
package com.zenberix.wzzbvideoplayer.logic

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.os.SystemClock

/**
 *  Description:自定义传感器数据处理
 */
class DebugDetectionSensorEventListener : SensorEventListener {
    private var lastUpdateTime = 0L
    private var lastX = 0F
    private var lastY = 0F
    private var lastZ = 0F

    private var recordCount = 0
    private var recordShakeTime = 0L

    private val shakeThreshold = 10000
    private val minShakeInterval = 350  //两次震动允许在此段时间里不会触发
    private val detectorCount = 3 //在下面持续时间内的连续晃动，达到此次数，即可弹起弹窗
    private val detectorDuration = detectorCount * (minShakeInterval + 100) //连续震动的检测持续时间

    var detectorSuccess: (() -> Unit)? = null


    override fun onSensorChanged(event: SensorEvent?) {
        event ?: return

        val currentUpdateTime = System.currentTimeMillis()
        val timeInterval = currentUpdateTime - lastUpdateTime
        // The first event is measured against a last time of 0, so its interval is huge and its
        // speed close to zero.
        if (timeInterval > minShakeInterval) {
            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]

            val deltaX = x - lastX
            val deltaY = y - lastY
            val deltaZ = z - lastZ
            lastX = x
            lastY = y
            lastZ = z
            lastUpdateTime = currentUpdateTime

            // This is the squared change divided by the elapsed ms, times 10000. Example: a change
            // of 21 on x over 400 ms gives 441 / 400 × 10000 ≈ 11025, which passes the 10000
            // threshold. A change of 10 gives 2500, which does not.
            val speed = (deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000
            if (speed > shakeThreshold) {
                val now = SystemClock.uptimeMillis()
                // The window is fixed from its first shake, not sliding. Once 1350 ms have passed,
                // the next strong shake starts a new window with the count at 0.
                if (now - recordShakeTime > detectorDuration){
                    recordCount = 0
                    recordShakeTime = now
                }else{
                    recordCount ++
                }

                // The count starts at 0 on the first shake, so it reaches 2 on the third shake
                // within the window. The state is then cleared, so the next shake opens a new
                // window.
                if (recordCount >= detectorCount - 1){
                    recordCount = 0
                    recordShakeTime = 0
                    detectorSuccess?.invoke()
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }
}
