/*
 * Sends a new top-level comment for a moment and, when the server accepts it, puts the returned
 * item at the head of that moment's cached comment page. The cache lives in the repo's
 * commentPages holder, which this code reads and replaces as a whole map through a compare-and-set
 * retry loop. It then posts a TaskCompleteAnimEvent carrying the item's special-effects info.
 */
package com.callaria.shortvideo.repo

import com.callaria.shortvideo.api.ShortVideoApi
import com.callaria.shortvideo.api.model.CommentPageData
import com.callaria.shortvideo.api.model.Item0
import com.callaria.shortvideo.api.params.ReplyParam
import com.callaria.shortvideo.comment.storage.CommentStorageHelper
import com.callaria.shortvideo.event.TaskCompleteAnimEvent
import com.callaria.shortvideo.uistate.Action
import com.callaria.shortvideo.uistate.CommentPageWrapperData
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import org.greenrobot.eventbus.EventBus

/**
 * Returns the ApiResult unchanged; apply only adds local side effects when the call succeeds.
 */
private suspend fun CommentRepo.createLv1Action(content: String, momentNumber: String): ApiResult<Item0> {
    val posterInfo = CommentStorageHelper.getPosterInfo()
    return apiCall(false) {
        ShortVideoApi.shortVideoService.createLv1(
            ReplyParam(
                content = content,
                momentNumber = momentNumber,
                posterNumber = posterInfo.posterNumber,
                posterType = posterInfo.posterType,
                teacherNumber = posterInfo.teacherNumber,
                pgcNumber = posterInfo.pgcNumber,
            )
        )
    }.apply {
        if (this is Success) {
            // Retry until the page map is swapped atomically
            do {
                val current = commentPages.value
                // A moment with no cached page gets an empty wrapper, so the first comment still
                // lands in the cache.
                val updated = (current[momentNumber] ?: CommentPageWrapperData(CommentPageData()))
                    .let { previous ->
                        val previousPageData = previous.commentPageData
                        // Index 0 puts the newest comment first: [a, b] becomes [data, a, b].
                        val list = previousPageData.list.toMutableList().apply { add(0, data) }
                        previous.copy(
                            commentPageData = previousPageData.copy(list = list),
                            action = Action.CREATE_LV1
                        )
                    }.let {
                        LinkedHashMap(current).apply { put(momentNumber, it) }
                    }
            } while (!commentPages.compareAndSet(current, updated))
            // Posted after the loop, so a retried swap never fires the event twice.
            EventBus.getDefault().post(TaskCompleteAnimEvent().also {
                it.specialEffectsInfo = (data.specialEffectsInfo)
            })
        }
    }
}
