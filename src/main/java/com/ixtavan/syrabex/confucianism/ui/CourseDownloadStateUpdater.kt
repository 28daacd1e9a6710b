/*
 * Maps an integer download state onto the course screen of CourseActivity. Each recognized value
 * toggles the loading indicator, download group or progress bar, and loads a Lottie animation from
 * assets into courseDownloadState. Some states also start the next step: state 1 waits for
 * LoadCourseDownloadTask on the IO dispatcher, while states 3 and 7 launch DownloadStartTask or
 * DownloadRestartTask in lifecycleScope, each with its own exception handler. State 5 reports the
 * elapsed time measured from startDownloadTime. A null value, an unlisted value or 4 is only
 * logged.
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
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun CourseActivity.updateDownloadState(state: Int?) {
    XLog.d(TAG, "downloadState $state")
    when (state) {
        4 -> {
        }
        2 -> {
            courseViewBinding.apply {
                downloadGroup.visibility = View.VISIBLE
                // An infinite count in REVERSE mode makes the ready animation run forward and
                // backward until another state replaces the composition.
                courseDownloadState.repeatCount = LottieDrawable.INFINITE
                courseDownloadState.repeatMode = LottieDrawable.REVERSE
                // The image folder is set before the listener assigns the composition, so the
                // animation's bitmaps are read from this folder.
                courseDownloadState.imageAssetsFolder = "download/ready/images";
                // Loads asynchronously, with the third argument as the cache key so that later
                // entries into this state reuse the parsed composition. The listener runs once
                // loading succeeds.
                LottieCompositionFactory.fromAsset(
                    this@updateDownloadState,
                    "download/ready/data.json",
                    "download/ready"
                ).addListener {
                    courseDownloadState.composition = it
                    courseDownloadState.playAnimWithoutSystemScaleValue(courseDownloadState)
                    XLog.d(TAG, "lottieReady")
                }
            }
        }
        1 -> {
            courseViewBinding.apply {
                loading.visibility = View.VISIBLE
            }
            // withContext suspends this call until the task returns on the IO pool, so the loading
            // indicator set above stays visible for the whole wait.
            withContext(Dispatchers.IO) { LoadCourseDownloadTask(this@updateDownloadState) }
        }
        //开始下载【状态3】
        3 -> {
            courseViewBinding.apply {
                // Zero repeats plays the start animation exactly once.
                courseDownloadState.repeatCount = 0
                courseDownloadState.repeatMode = LottieDrawable.RESTART
                courseDownloadState.imageAssetsFolder = "download/start/images";
                LottieCompositionFactory.fromAsset(
                    this@updateDownloadState,
                    "download/start/data.json",
                    "download/start"
                ).addListener {
                    courseDownloadState.composition = it
                    courseDownloadState.playAnimWithoutSystemScaleValue(courseDownloadState)
                    // The progress bar appears only after the start composition has loaded, not as
                    // soon as the state arrives.
                    courseDownloadProgressBar.visibility = View.VISIBLE
                    XLog.d(TAG, "lottieStart")
                }
            }
            // Launched rather than awaited, so this function returns at once, and exceptions from
            // DownloadStartTask go to DownloadStartErrorHandler instead of the caller.
            lifecycleScope.launch(Dispatchers.Main + DownloadStartErrorHandler(CoroutineExceptionHandler, this@updateDownloadState)) { DownloadStartTask(this@updateDownloadState) }
        }

        //文件下载逻辑报错【状态4】
        6 -> {
            courseViewBinding.apply {
                loading.visibility = View.GONE
                downloadGroup.visibility = View.VISIBLE
                courseDownloadState.visibility = View.VISIBLE
                // One repeat in REVERSE mode plays the animation forward and then back, so it ends
                // on its first frame.
                courseDownloadState.repeatCount = 1
                courseDownloadState.repeatMode = LottieDrawable.REVERSE
                courseDownloadState.imageAssetsFolder = "download/redownload_ready/images";
                LottieCompositionFactory.fromAsset(
                    this@updateDownloadState,
                    "download/redownload_ready/data.json",
                    "download/redownload_ready"
                ).addListener {
                    courseDownloadState.composition = it
                    courseDownloadState.playAnimWithoutSystemScaleValue(courseDownloadState)
                    XLog.d(TAG, "lottieError")
                }
            }
        }
        7 -> {
            courseViewBinding.apply {
                loading.visibility = View.GONE
                courseDownloadState.visibility = View.VISIBLE
                // repeatMode keeps whatever an earlier state set, which has no effect with zero
                // repeats.
                courseDownloadState.repeatCount = 0
                courseDownloadState.imageAssetsFolder = "download/redownload_start/images";
                LottieCompositionFactory.fromAsset(
                    this@updateDownloadState,
                    "download/redownload_start/data.json",
                    "download/redownload_start"
                ).addListener {
                    courseDownloadState.composition = it
                    courseDownloadState.playAnimWithoutSystemScaleValue(courseDownloadState)
                    XLog.d(TAG, "lottieErrorStart")
                }
            }
            lifecycleScope.launch(Dispatchers.Main + DownloadRestartErrorHandler(CoroutineExceptionHandler, this@updateDownloadState)) { DownloadRestartTask(this@updateDownloadState) }

        }

        //这个状态意味着终于可以点击了【状态6】
        8 -> {
            // Simulates a tap, which runs whatever click listener courseDownloadState holds.
            courseViewBinding.apply { courseDownloadState.performClick() }
        }

        //文件下载完全完成【动画状态7】
        5 -> {
            courseViewBinding.apply {
                courseDownloadState.visibility = View.VISIBLE
                courseDownloadState.imageAssetsFolder = "download/finished/images";
                LottieCompositionFactory.fromAsset(
                    this@updateDownloadState,
                    "download/finished/data.json",
                    "download/finished"
                ).addListener {
                    courseDownloadState.composition = it
                    courseDownloadState.playAnimWithoutSystemScaleValue(courseDownloadState)
                    XLog.d(TAG, "lottieFinish")
                }
                val args = HashMap<String, String?>()
                // Integer division truncates to whole seconds, so 12,345 ms elapsed gives "12".
                args["time"] = (((System.currentTimeMillis() - startDownloadTime)) / 1000).toString()
                args["course"] = courseNameForReport
                ReportConstants.report(
                    "gx_course_download_resource_package_success",
                    args
                )
                VolcReportConstants.onEvent("yd_course_download_resource_package_success")
                    .addParam("course", courseNameForReport)
                    .addParam("time", (((System.currentTimeMillis() - startDownloadTime)) / 1000).toString())
                    .report()
            }
        }
    }
}
