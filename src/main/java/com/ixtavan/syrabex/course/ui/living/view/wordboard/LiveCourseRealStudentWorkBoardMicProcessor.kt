/*
 * Turns irregular volume callbacks into a steady stream of randomized waveform frames for the mic
 * view. onVolumeChanged stores the latest volume, starts one polling coroutine and pushes back a
 * 2-second timeout. Every 50 ms the coroutine sends a frame built from currentVolume on the main
 * thread. When the timeout runs, it zeroes the volume and clears looping, and the loop stops after
 * its next frame.
 */
package com.ixtavan.syrabex.course.ui.living.view.wordboard

import android.os.Handler
import android.os.Looper

import com.ixtavan.common_library.utils.XLog
import com.google.gson.Gson

import java.util.Random

import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// 板书麦波形动画处理器
class LiveCourseRealStudentWorkBoardMicProcessor:Runnable {

    private val TAG = "LiveCourseRealStudentWorkBoardMicProcessor"

    var mMicView: LiveCourseRealStudentWordBoardMicView? = null
    var currentVolume = 0
    private val mHandler = Handler(Looper.getMainLooper())
    var job: Job? = null
    var looping:Boolean = false

    // 接收到音量的时候开始协程循环数据，2秒内没有新音量则停止并归零
    fun onVolumeChanged(volume: Int, data: ByteArray) {
        XLog.d(TAG, "onVolumeChanged -> volume = $volume")
        currentVolume = volume
        startLooper()
        // Removing first makes the 2-second timeout count from the latest callback only.
        mHandler.removeCallbacks(this)
        mHandler.postDelayed(this, 2000L)
    }
    private fun startLooper() {
        // Keeps a second coroutine from starting while one is running.
        if (looping) return
        looping = true
        job?.cancel()
        job = CoroutineScope(Dispatchers.IO).launch {
            repeat(1_000_000) {
                delay(50)
                withContext(Dispatchers.Main) {
                    // Clamped to 1000 to match the maxValue passed alongside it.
                    val soundAmplitude = min(currentVolume,1000)
                    mMicView?.updateVolumes(generateVolumeList(soundAmplitude), 1000)
                }
                // Checked after each frame, so after run the loop still sends one zero frame
                // before it exits.
                if (!looping) return@launch
            }
        }
    }

    // 根据音量生成4个随机分布的音量数据
    fun generateVolumeList(volume: Int): List<Int> {
        // Volumes of 200 or less yield all zeros, which the view shows as dots.
        if (volume <= 200) return listOf(0, 0, 0, 0)
        val random = Random()
        val list = mutableListOf<Int>()
        list.add(volume)
        repeat(3) {
            // Ratios are 0.3+r, 0.2+r and 0.1+r, capped at 0.9, 0.85 and 0.8; volume 1000 with r =
            // 0.4 first gives 700.
            val ratio = (0.3f - 0.1f * it + random.nextFloat()).coerceAtMost(0.9f - 0.05f * it)
            list.add((volume * ratio).toInt())
        }
        XLog.d(TAG, "generateVolumeList -> list = ${Gson().toJson(list)}")
        // The log shows values before this 0.7 scaling.
        return list.map { (it * 0.7f).toInt()  }
    }

    override fun run() {
        looping = false
        currentVolume = 0
        // maxValue 0 is floored to 1 by the view, and the list is all zeros anyway.
        mMicView?.updateVolumes(generateVolumeList(currentVolume), currentVolume)
    }

}
