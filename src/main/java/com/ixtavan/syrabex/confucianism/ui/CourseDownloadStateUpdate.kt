/*
 * Drives the course screen's download UI from an integer state code, running as a suspend
 * extension on CourseActivity so it can use the activity's binding, lifecycle scope and timing
 * fields. Most branches switch the courseDownloadState Lottie view to another asset folder, load
 * that composition asynchronously, and start playback only when the load listener fires. States 3
 * and 7 also launch the download work in the lifecycle scope, each with its own exception handler.
 * State 1 suspends the caller until loadCourse returns, and other codes, including null, only log.
 */
package com.ixtavan.syrabex.confucianism.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.report.ReportConstants
import com.ixtavan.report.VolcReportConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// State codes: 1 loading, 2 ready, 3 start, 5 finished, 6 error, 7 error restart, 8 perform click
internal suspend fun CourseActivity.updateDownloadState(state: Int?) {
    XLog.d(TAG, "downloadState $state")
    //loading
    if (state == 1) {
        courseViewBinding.loading.visibility = View.VISIBLE
        // loadCourse runs off the main thread, and this branch suspends until it returns.
        withContext(Dispatchers.IO) {
            loadCourse()
        }
    } else if (state == 2) {
        //ready
        courseViewBinding.downloadGroup.visibility = View.VISIBLE
        // INFINITE with REVERSE loops the ready animation back and forth until another state
        // replaces it.
        courseViewBinding.courseDownloadState.repeatCount = LottieDrawable.INFINITE
        courseViewBinding.courseDownloadState.repeatMode = LottieDrawable.REVERSE
        // The image folder and the JSON below point at the same state's directory, so the image
        // layers resolve to matching files.
        courseViewBinding.courseDownloadState.imageAssetsFolder =
            "download/ready/images"
        // The third argument is the cache key. The listener runs after parsing finishes, so
        // setComposition and playback can happen after this function has returned.
        LottieCompositionFactory.fromAsset(
            this,
            "download/ready/data.json",
            "download/ready"
        ).addListener { composition ->
            courseViewBinding.courseDownloadState.setComposition(composition)
            courseViewBinding.courseDownloadState.playAnimWithoutSystemScaleValue(
                courseViewBinding.courseDownloadState
            )
            XLog.d(TAG, "lottieReady")

        }
    } else if (state == 3) {
        //start
        courseViewBinding.courseDownloadState.repeatCount = 0
        // With repeatCount 0 above, this undoes state 2's looping so the start animation plays
        // once.
        courseViewBinding.courseDownloadState.repeatMode = LottieDrawable.RESTART
        courseViewBinding.courseDownloadState.imageAssetsFolder = "download/start/images"
        LottieCompositionFactory.fromAsset(
            this,
            "download/start/data.json",
            "download/start"
        ).addListener {
            courseViewBinding.courseDownloadState.setComposition(it)
            courseViewBinding.courseDownloadState.playAnimWithoutSystemScaleValue(
                courseViewBinding.courseDownloadState
            )
            // The progress bar appears only after the start composition has loaded, not when state
            // 3 arrives.
            courseViewBinding.courseDownloadProgressBar.visibility = View.VISIBLE
            XLog.d(TAG, "lottieStart")
        }
        //绑定数据流
        lifecycleScope.launch(Dispatchers.Main + downloadExceptionHandler) {
            // This is launched, not awaited, so startAction runs alongside the animation, and its
            // uncaught failures go to downloadExceptionHandler.
            startAction()
        }
    } else if (state == 5) {
        //finished
        courseViewBinding.courseDownloadState.visibility = View.VISIBLE
        // Repeat settings are left as the previous state set them.
        courseViewBinding.courseDownloadState.imageAssetsFolder = "download/finished/images"
        LottieCompositionFactory.fromAsset(
            this,
            "download/finished/data.json",
            "download/finished"
        ).addListener {
            courseViewBinding.courseDownloadState.setComposition(it)
            courseViewBinding.courseDownloadState.playAnimWithoutSystemScaleValue(
                courseViewBinding.courseDownloadState
            )
            XLog.d(TAG, "lottieFinish")
        }
        //上报埋点
        ReportConstants.report(
            "gx_course_download_resource_package_success",
            HashMap<String, Any>().also {
                // Elapsed seconds, truncated by integer division: a download of 95,400 ms reports
                // "95".
                it["time"] = ((System.currentTimeMillis() - startDownloadTime) / 1000).toString()
                it["course"] = courseNameForReport
            })
        // The same event goes to a second reporter, and the elapsed time is computed again here.
        VolcReportConstants.onEvent("yd_course_download_resource_package_success")
            .addParam("course", courseNameForReport)
            .addParam("time", ((System.currentTimeMillis() - startDownloadTime) / 1000).toString())
            .report()
    } else if (state == 8) {
        // This simulates a tap on the animation view, which runs whatever click listener is
        // attached to it.
        courseViewBinding.courseDownloadState.performClick()
    } else if (state == 6) {//重新下载
        // The spinner is hidden and the group and view are shown again, whichever earlier state
        // was active.
        courseViewBinding.loading.visibility = View.GONE
        courseViewBinding.downloadGroup.visibility = View.VISIBLE
        courseViewBinding.courseDownloadState.visibility = View.VISIBLE
        // A repeatCount of 1 with REVERSE plays the prompt forward, then backward once.
        courseViewBinding.courseDownloadState.repeatCount = 1
        courseViewBinding.courseDownloadState.repeatMode = LottieDrawable.REVERSE
        courseViewBinding.courseDownloadState.imageAssetsFolder = "download/redownload_ready/images"
        LottieCompositionFactory.fromAsset(
            this,
            "download/redownload_ready/data.json",
            "download/redownload_ready"
        ).addListener {
            courseViewBinding.courseDownloadState.setComposition(it)
            courseViewBinding.courseDownloadState.playAnimWithoutSystemScaleValue(
                courseViewBinding.courseDownloadState
            )
            XLog.d(TAG, "lottieError")
        }

    } else if (state == 7) {
        courseViewBinding.loading.visibility = View.GONE
        courseViewBinding.courseDownloadState.visibility = View.VISIBLE
        courseViewBinding.courseDownloadState.repeatCount = 0
        // repeatMode is not set, so it keeps the previous state's value, which is REVERSE when
        // coming from state 6.
        courseViewBinding.courseDownloadState.imageAssetsFolder = "download/redownload_start/images"
        LottieCompositionFactory.fromAsset(
            this,
            "download/redownload_start/data.json",
            "download/redownload_start"
        ).addListener {
            courseViewBinding.courseDownloadState.setComposition(it)
            courseViewBinding.courseDownloadState.playAnimWithoutSystemScaleValue(
                courseViewBinding.courseDownloadState
            )
            XLog.d(TAG, "lottieErrorStart")
        }
        //绑定数据流
        lifecycleScope.launch(Dispatchers.Main + redownloadExceptionHandler) {
            // The restart uses redownloadExceptionHandler, separate from the first download's
            // handler.
            redownloadStartAction()
        }
    }
}
