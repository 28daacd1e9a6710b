/*
 * Collects the question video preload flow to its end, pushing each emitted state to the load
 * dialog on the main thread.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import androidx.annotation.WorkerThread
import com.ixtavan.syrabex.confucianism.ui.card.item.course.live.preload.preloadVideoForQuestions
import com.ixtavan.syrabex.course.data.Question

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 视频预加载
 */
@WorkerThread
internal suspend fun LiveCourseResourceLoadAndJumpProxy.preloadVideos(questionList: List<Question>): Boolean {
    questionList.preloadVideoForQuestions(mLiveCourseInfoDto).collect {
        // 预加载进度回到主线程更新
        withContext(Dispatchers.Main) {
            showPreloadProgress(it)
        }
    }
    // This is reached only after the flow completes; errors from the flow propagate instead.
    return true
}
