/*
 * Polls playback state every 500 ms while resumed and pushes one combined timeline position, total
 * length and playing flag to the controller. Position is the main video position, plus interaction
 * time already consumed up to that point, plus the progress of any interaction currently running.
 * Duration is the main video length plus all interaction time. onResume cancels any earlier job
 * and starts a loop that runs on the IO dispatcher and switches to Main for each tick. onPause
 * clears the flag and cancels the job, which stops the loop.
 */
package com.ixtavan.syrabex.course.ui.living.playback

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.LivePlaybackPlayerManager
import com.ixtavan.syrabex.course.question.interfaces.IPlayBackQuestion
import com.ixtavan.syrabex.course.ui.living.ILiveCoursePlayback
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackTimeSlotStatus
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class LiveCoursePlaybackPlayerProgressLooper(
    private val controller: ILiveCoursePlayerController?,
    private val playerManager: LivePlaybackPlayerManager?,
    private val iLiveCourse: ILiveCoursePlayback,
    private val userActionManager: ILiveCoursePlaybackUserActionManager?
) {
    private val TAG = "LiveCoursePlaybackPlayerProgressLooper"
    /**
     * Holds the running polling loop; onResume replaces it each time after cancelling the previous
     * one.
     */
    private var job: Job? = null
    /**
     * Checked at the top of every loop tick, so clearing it also ends a loop that has not yet been
     * cancelled.
     */
    private var looping = false

    //主视频播放进度
    var mainPosition = 0L


    //当前互动
    var currentQuestion: IPlayBackQuestion? = null


    /**
     * Cached only once it is positive. While the main video duration is 0 (player not ready), the
     * getter returns 0 and recomputes on every read. Example: a main video of 600000 plus 90000 of
     * interactions gives 690000, which is then returned unchanged, even if the interaction data
     * changes later.
     */
    var duration = 0L //总时长
        private set
        get() {
            if (field > 0) return field
            field = 0L
            val mainVideoDuration = playerManager?.getMainVideoDuration() ?: 0L
            val interactConsumedDuration =
                iLiveCourse.getDataWrapper().getInteractConsumedDuration()

            XLog.d(TAG, "getDuration -> mainDuration = $mainVideoDuration")
            XLog.d(TAG, "getDuration -> interactDuration = $interactConsumedDuration")

            field = if (mainVideoDuration > 0L) {
                //如果主视频播放器已经准备好，视频时长由两部分组成：
                //一部分是主视频播放时长
                //另一部分是互动消耗时长
                mainVideoDuration + interactConsumedDuration
            } else {
                //如果主视频播放器还没有准备好，视频时长为0
                0L
            }

            return field
        }

    /**
     * Last value written by the loop; each getCurrentProgress call also overwrites mainPosition as
     * a side effect.
     */
    internal var currentProgress = 0L

    //视频当前播放的进度
    fun getCurrentProgress(): Long {
        //主视频播放进度
        mainPosition = playerManager?.getMainVideoPosition() ?: 0L

        //当前为止，有过的互动消耗的时长
        val interactConsumedTime = iLiveCourse.getDataWrapper()
            .getInteractConsumedDurationByMainTime(mainPosition)

        // An interaction that has not started, or has already ended, adds 0 here; its time is
        // counted only through the consumed-duration lookup. Example: main at 120000, earlier
        // interactions consumed 30000, current interaction at 5000, giving 155000.
        var questionTime = 0L
        currentQuestion?.let { question ->
            //有过互动，并且互动还没有被销毁（播放还没有完毕）
            if (question.hasStarted() && !question.isEnd()) {
                //获取互动的播放进度
                questionTime = question.getProgress()
            }
        }

        XLog.d(TAG, "getCurrentProgress -> mainPosition=$mainPosition")
        XLog.d(TAG, "getCurrentProgress -> interactConsumedTime=$interactConsumedTime")
        XLog.d(TAG, "getCurrentProgress -> questionTime=$questionTime")
        //最终播放进度，由三方面构成
        //1.主视频播放进度
        //2.多次互动消耗时长
        //3.可能当前还有一个互动在进行中，需要把这个互动的时长也加进来
        return mainPosition + interactConsumedTime + questionTime
    }


    private fun getCurrentStatus(progress: Long): LiveCoursePlaybackTimeSlotStatus {
        return iLiveCourse.getDataWrapper().getTimeSlotStatusByProgress(progress)
    }

    fun onResume() {
        looping = true
        job?.cancel()
        // Exceptions that escape the coroutine are only logged. A new scope is built on each
        // resume, so cancelling job is the only way to stop it.
        job = CoroutineScope(Dispatchers.IO + object : CoroutineExceptionHandler {
            override val key: CoroutineContext.Key<*>
                get() = CoroutineExceptionHandler

            override fun handleException(context: CoroutineContext, exception: Throwable) {
                XLog.d(TAG, "onResume -> error:${exception.message}")
            }

        }).launch {
            var count = 0
            // Ends when looping is cleared or the job is cancelled; the counter only bounds the
            // number of ticks.
            while (count < Int.MAX_VALUE && looping) {
                count++

                withContext(Dispatchers.Main) {
                    // Catching per tick keeps one failed read from ending the whole loop.
                    try {
                        currentProgress = getCurrentProgress()

                        val currentStatus = getCurrentStatus(currentProgress)

                        //控制器是否在播放
                        var isPlaying = false
                        currentQuestion?.let { question ->
                            if (question.hasStarted() && !question.isEnd()) {
                                //当前存在一个正在播放的互动
                                //互动是否在播放由互动的播放器状态确定
                                XLog.d(TAG, "onResume -> questionStatus=${currentQuestion?.getQuestionPlayerStatus()}")
                                // Reported as playing only when the interaction player status
                                // equals 3; any other status counts as paused.
                                isPlaying = currentQuestion?.getQuestionPlayerStatus() == 3
                            } else {
                                //互动还没有开始或者已经结束
                                //播放由主播放器的状态确定
                                userActionManager?.refreshProgress(currentProgress)
                                // The main player decides the playing flag, and userActionManager
                                // is refreshed only in this branch and the no-interaction branch.
                                isPlaying = playerManager?.mainPlayerIsPlaying() ?: false
                            }
                        } ?: kotlin.run {
                            //当前没有互动
                            //播放由主播放器的状态确定
                            userActionManager?.refreshProgress(currentProgress)
                            isPlaying = playerManager?.mainPlayerIsPlaying() ?: false
                        }

                        XLog.d(TAG, "onResume -> isPlaying=$isPlaying")
                        XLog.d(TAG, "onResume -> currentProgress=$currentProgress")
                        controller?.refreshProgress(
                            targetTime = currentProgress,
                            duration = duration,
                            mainPlayerIsPlaying = isPlaying
                        )
                    } catch (e: Exception) {
                        XLog.d(TAG, "onResume -> loop : error:${e.message}")
                    }
                }
                // The delay is a suspension point, so a cancel from onPause takes effect here or
                // at withContext.
                delay(500)
            }
        }
    }

    fun onPause() {
        looping = false
        job?.cancel()
    }
}
