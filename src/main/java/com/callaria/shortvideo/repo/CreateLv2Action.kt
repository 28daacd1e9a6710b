/*
 * Sends a reply to a comment and, on success, appends the returned Reply to the matching comment
 * in the moment's cached page. Like the top-level path, it rebuilds the whole page map and swaps
 * it into commentPages with compare-and-set, retrying on conflict. It then posts a
 * TaskCompleteAnimEvent with the reply's special-effects info.
 */
package com.callaria.shortvideo.repo

import com.callaria.shortvideo.api.ShortVideoApi
import com.callaria.shortvideo.api.model.CommentPageData
import com.callaria.shortvideo.api.model.Reply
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
 * momentNumber is not sent to the server; it only picks which cached page to update.
 */
private suspend fun CommentRepo.createLv2Action(
    content: String,
    commentNumber: String,
    momentNumber: String,
    parentCommentNumber: String,
): ApiResult<Reply> {
    val posterInfo = CommentStorageHelper.getPosterInfo()
    return apiCall(false) {
        ShortVideoApi.shortVideoService.createLv2(
            ReplyParam(
                content = content,
                commentNumber = commentNumber,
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
                val updated = (current[momentNumber] ?: CommentPageWrapperData(CommentPageData())).let { previous ->
                    val previousPageData = previous.commentPageData
                    val list = previousPageData.list.map { item ->
                        val target = if (parentCommentNumber.isBlank()) commentNumber else parentCommentNumber
                        if (item.commentDetail.commentNumber == target) {
                            // Copying into a fresh list leaves the old item untouched for readers
                            // of the previous map, and the reply goes last.
                            val replies = mutableListOf<Reply>()
                                .apply { addAll(item.replies) }
                                .apply { add(data) }
                            item.copy(replies = replies)
                        } else {
                            // If no item matches, the list keeps its content but the map is still
                            // replaced with action CREATE_LV2.
                            item
                        }
                    }
                    previous.copy(
                        commentPageData = previousPageData.copy(list = list),
                        action = Action.CREATE_LV2
                    )
                }.let {
                    // 更新页面数据
                    LinkedHashMap(current).apply { put(momentNumber, it) }
                }
            } while (!commentPages.compareAndSet(current, updated))
            EventBus.getDefault().post(TaskCompleteAnimEvent().also {
                it.specialEffectsInfo = (data.specialEffectsInfo)
            })
        }
    }
}
