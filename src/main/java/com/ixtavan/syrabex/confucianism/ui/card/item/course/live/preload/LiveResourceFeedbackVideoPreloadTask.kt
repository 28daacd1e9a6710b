/*
 * Joins the question's reply nodes and special nodes into one list, then has workers take nodes
 * from it through a synchronized cursor until none remain. Each node's video URLs are warmed with
 * AliPreloadUtil.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live.preload

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseOfflineInteractReplyNodeDto
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseOfflineInteractSpecialNodeDto
import com.ixtavan.syrabex.course.utils.AliPreloadUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * 互动答疑视频预加载，两个协程并行从节点列表中取节点加载
 */
class LiveResourceFeedbackVideoPreloadTask(private val mQuestion: Question) {
    companion object {
        private const val TAG = "LiveResourceFeedbackVideoPreloadTask"
    }

    /**
     * Shared cursor into nodeList. It is read and advanced only inside getPreloadVideo, whose lock
     * keeps two workers from taking the same node.
     */
    private var index: Int = 0
    private val nodeList: MutableList<Any> = mutableListOf()

    suspend fun preload(coroutine: CoroutineScope) {
        coroutine.run {
            // nodeList is never cleared, so a second call to preload appends the same nodes again
            // while index keeps its old value.
            nodeList.addAll(mQuestion.packageInfo.replyNodes)
            nodeList.addAll(mQuestion.packageInfo.specialNodes)
            // This returns from preload itself, without starting any async work, when the question
            // has no nodes.
            if (nodeList.isEmpty()) return
            XLog.d(TAG, "nodeList.size = ${nodeList.size}")
            // awaitAll suspends preload until both workers finish. loadNode is a plain function,
            // so each async body runs all its loads without suspending.
            listOf(
                async { loadNode() },
                async { loadNode() })
                .awaitAll()
        }
    }

    private fun loadNode() {
        var prepo = getPreloadVideo()
        while (prepo != null) {
            // A reply node preloads three URLs and a special node preloads one. A node of any
            // other type is taken and skipped.
            if (prepo is LiveCourseOfflineInteractReplyNodeDto) {
                AliPreloadUtil.loadVideoToPrepared(prepo.askMoreVideoUrl, 5000L, 2000L)
                AliPreloadUtil.loadVideoToPrepared(prepo.feedbackVideoUrl, 5000L, 2000L)
                AliPreloadUtil.loadVideoToPrepared(prepo.finishedVideoUrl, 5000L, 2000L)
            }
            if (prepo is LiveCourseOfflineInteractSpecialNodeDto) {
                AliPreloadUtil.loadVideoToPrepared(prepo.feedbackVideoUrl, 5000L, 2000L)
            }
            prepo = getPreloadVideo()
        }
    }

    @Synchronized
    private fun getPreloadVideo(): Any? {
        // With 3 nodes, successive calls return nodes 0, 1 and 2, then null on every later call,
        // which ends each worker's loop.
        return if (index < nodeList.size) {
            val node = nodeList[index]
            index++
            node
        } else {
            null
        }
    }
}
