/*
 * Drives a four-bar mic level display on mMicView from volume reports. Each report sets
 * currentVolume and starts a coroutine that redraws every 50 ms on the main thread. Each report
 * also pushes back a 2 s main-looper timeout, after which run zeroes the view and ends the loop.
 */
package com.syrabex.framework.uikit.wordboard

import android.os.Handler
import android.os.Looper
import com.ixtavan.common_library.utils.XLog
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Random
import kotlin.math.min
import kotlin.ranges.coerceAtMost

class WorkBoardMicProcessor : Runnable {
    private val tag = "LiveCourseRealStudentWorkBoardMicProcessor"
    var mMicView: WordBoardMicView? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Volumes of 200 or less give four zeros. Otherwise bar 0 is the volume and bar i+1 is volume
     * × (0.3 − 0.1i + random in [0,1)), capped at 0.9 − 0.05i. Every bar is then scaled by 0.7, so
     * 1000 gives 700 and at most 630, 595 and 560.
     */
    private fun generateVolumeList(volume: Int): List<Int> {
        if (volume <= 200) {
            return listOf(0, 0, 0, 0)
        }
        val random = Random()
        val mutableList: MutableList<Int> = ArrayList()
        mutableList.add(volume)
        for (i in 0..2) {
            mutableList.add(
                (volume * (0.3f + 0.1f * -i + random.nextFloat())
                    .coerceAtMost(0.9f - 0.05f * i)).toInt()
            )
        }
        XLog.d(tag, "generateVolumeList -> list = ${Gson().toJson(mutableList)}")
        return mutableList.map { (it * 0.7f).toInt() }
    }

    var currentVolume = 0
    @Volatile
    var looping = false
    var job: Job? = null
    /**
     * Returns early while a loop runs, so repeated reports share one coroutine.
     */
    private fun startLooper() {
        if (looping) {
            return
        }
        looping = true
        // Refresh the mic view every 50 ms until looping is switched off
        job?.cancel()
        job = CoroutineScope(Dispatchers.IO).launch {
            repeat(1000000) {
                delay(50)
                withContext(Dispatchers.Main) {
                    mMicView?.updateVolumes(
                        generateVolumeList(
                            min(
                                currentVolume,
                                1000
                            )
                        ), 1000
                    )
                }
                // Checked after each redraw, so the loop stops within one tick after run clears
                // looping.
                if (!looping) {
                    return@launch
                }
            }

        }
    }

    fun onVolumeChanged(volume: Int) {
        XLog.d(tag, "onVolumeChanged -> volume = $volume")
        currentVolume = volume
        startLooper()
        // Reposting after removal restarts the 2 s timeout, so run fires only after 2 s without a
        // report.
        handler.removeCallbacks(this)
        handler.postDelayed(this, 2000)
    }

    override fun run() {
        looping = false
        currentVolume = 0
        mMicView?.updateVolumes(generateVolumeList(currentVolume), currentVolume)
    }
}
