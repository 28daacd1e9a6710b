/*
 * Preloads the videos a live course's questions will need and reports progress as a flow of
 * SyrabexPreloadState. preloadVideoForQuestions gathers at most 15 distinct VideoItems from backup
 * URLs, AI-talk scene groups and question regulations, then passes them to preloadUrl. preloadUrl
 * turns TTPlayerApi's listener callbacks into a callbackFlow. getQuestionList restores the last
 * interaction record, sets up question config for the live version and returns the questions to
 * show from the chosen start position.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live.preload

import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.IQuestionConfig
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.ui.living.data.ILiveCourseInteractDtoMerge
import com.ixtavan.syrabex.course.ui.living.data.ILiveCourseVideo
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInfoDto
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseManagerHelper
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseManagerHelperV3
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseRecordManager
import com.framework.syrabex.ttplayer.IPreloadListener
import com.framework.syrabex.ttplayer.PreloadResult
import com.framework.syrabex.ttplayer.TTPlayerApi
import com.framework.syrabex.ttplayer.VideoItem
import com.syrabex.platform.iAITalk.IPreloadExecutor
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * State codes stored in SyrabexPreloadState: progress states carry a fraction and no results,
 * while the final state carries 1f and the full result list.
 */
const val MD_PRELOAD_PROGRESSING = 0
const val MD_PRELOAD_SUCCESS = 1
const val MD_PRELOAD_FAIL = 2

/**
 * The flow is cold, so TTPlayerApi.preloadUrls starts only when a collector subscribes, and each
 * new collection starts a new preload task.
 */
private fun preloadUrl(videoItems: Set<VideoItem>): Flow<SyrabexPreloadState> = callbackFlow {
    val taskKey = TTPlayerApi.preloadUrls(videoItems.toList(), null, object : IPreloadListener {
        override fun onPreloadDone(result: MutableList<PreloadResult>) {
            // result code 2 marks a failed preload
            result.any { it.resultCode == 2 }
                .let {
                    if (!it) MD_PRELOAD_SUCCESS else MD_PRELOAD_FAIL
                }.also {
                    // trySendBlocking blocks the callback thread while the channel buffer is full
                    // instead of dropping the final state.
                    val result = trySendBlocking(SyrabexPreloadState(it, 1f, result))
                    if (result.isFailure) {
                        XLog.d("TTPreload", "send fail, ${result.exceptionOrNull()?.message}")
                    }
                    // Closing the channel ends collection after the single final state, and it
                    // also runs the awaitClose block below.
                    channel.close()
                }
        }

        override fun onPreloadProgress(
            success: Int,
            fail: Int,
            total: Int
        ) {
            XLog.d("TTPreload", "progressing -> success: $success fail: $fail total: $total")
            // The fraction counts failures as finished, so success 3, fail 1 and total 8 gives
            // 0.5.
            val result = trySendBlocking(SyrabexPreloadState(
                MD_PRELOAD_PROGRESSING, (success + fail) * 1f / total, null))
            if (result.isFailure) {
                XLog.d("TTPreload", "send fail, ${result.exceptionOrNull()?.message}")
            }
        }
    })
    // This runs both when the flow is closed and when the collector cancels, so cancelPreload is
    // called after a normal finish too.
    awaitClose {
        XLog.d("TTPreload", "coroutine cancel")
        TTPlayerApi.cancelPreload(taskKey)
    }
}


/**
 * 预加载视频数组
 */
suspend fun preloadVideoForQuestions(
    questionList: List<Question>,
    liveInfo: LiveCourseInfoDto?
): Flow<SyrabexPreloadState> {
    // A set, so repeated URLs count once toward the 15-item limit.
    val videoSet = mutableSetOf<VideoItem>()
    liveInfo?.backupVideoList?.forEach {
        if (it.isNotEmpty()) {
            videoSet.add(VideoItem(it, ""))
        }
    }
    // Recomputed after each question, so once 15 items are collected no later videos are added.
    var addable = videoSet.size < 15
    // TODO: 全局缓存
    var executor: IPreloadExecutor? = null
    questionList.forEach {
        // The AI-talk executor is fetched lazily on the first RAITalk question and then reused.
        val regulation = QRegulationManager.parse(it, null)
        if (regulation is BaseRegulation.RAITalk) {
            // AI TALK 类型
            val e = executor ?: ServiceManager.getInstance().getService(
                IPreloadExecutor::class.java,
                "service_ai_talk_preloader"
            ).also { executor = it }
            e.preloadSceneGroup(regulation.sceneGroupId)?.let { list ->
                if (addable) {
                    // Takes only what fits, so with 12 items already present and 5 returned, size
                    // = min(3, 5) = 3 and the first 3 are added.
                    val size = (15 - videoSet.size).coerceAtMost(list.size)
                    videoSet += list.subList(0, size).map {
                        VideoItem(it, "")
                    }
                }
            }
        } else if (addable) {
            // Merges the live interaction data into the regulation before its video list is read.
            val interactDto = liveInfo?.getQuestionById(it.questionId)
            interactDto?.mergeTo(regulation as? ILiveCourseInteractDtoMerge)
            (regulation as? ILiveCourseVideo)?.videos?.let { items ->
                videoSet += items.filter { i ->
                    XLog.d("TTPreload", "video id: ${i.vid}")
                    // Entries with empty URLs are dropped before the limit is applied.
                    i.url.isNotEmpty()
                }.run {
                    val size = (15 - videoSet.size).coerceAtMost(this.size)
                    subList(0, size)
                }
            }
        }
        addable = videoSet.size < 15
    }
    return preloadUrl(videoSet)
}

suspend fun getQuestionList(
    courseInfo: CourseInfoDto,
    liveInfo: LiveCourseInfoDto,
    liveVersion: Int
): List<Question>? {
    // 获取视频历史进度
    // 初始化数据
    val manager = LiveCourseRecordManager()
    // Must finish before lastInteractRecord is read below.
    manager.refreshRecord(liveInfo.roomId)

    // 提前设置题目相关需要的接口
    val serviceManager = ServiceManager.getInstance()
    val config = serviceManager.getService(
        IQuestionConfig::class.java,
        "service_live_question_config_manager"
    ) as IQuestionConfig
    // Version 2 uses the V3 setup and version 3 uses the V4 setup; any other value uses the
    // default. This must run before questions are built from dataWrapper.
    when (liveVersion) {
        2 -> config.initLiveCourseV3Question()
        3 -> config.initLiveCourseV4Question()
        else -> config.initLiveCourseQuestion()
    }

    val dataWrapper = LiveCoursePreloadDataWrapper(courseInfo, liveInfo)

    // A saved record is used only if it is still valid for this course data; otherwise the start
    // position is worked out with no record.
    val lastRecord = manager.lastInteractRecord.let {
        if (it?.isAvailable(dataWrapper) == true) {
            it
        } else {
            null
        }
    }

    // Only the first component, the main position, is used; version 2 uses the V3 helper.
    val startPostion =
        if (liveVersion == 2) LiveCourseManagerHelperV3.getMainPositionAndStatus(
            lastRecord,
            dataWrapper
        ).component1()
        else LiveCourseManagerHelper.getMainPositionAndStatus(lastRecord, dataWrapper).component1()

    XLog.d("TTPreload", "startPostion: $startPostion")
    // 获取mainList
    val list =
        dataWrapper.getShouldShowQuestionList(startPostion, 2 * 60 * 60 * 1000L, 1)
    return list
}
