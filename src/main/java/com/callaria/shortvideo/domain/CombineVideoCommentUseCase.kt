/*
 * Builds a stream of comment-page UI state for one moment from three sources: the repository's
 * video list, its per-moment comment map and a flow of scroll-aware expand callbacks. The matched
 * moment and its comment page are joined first into a temporary triple, which is then joined with
 * the latest callback. Each emission rebuilds the whole item list through ConvertReducer, using
 * the callbacks held by the class.
 */
package com.callaria.shortvideo.domain

import com.callaria.shortvideo.comment.logic.impl.ConvertReducer
import com.callaria.shortvideo.comment.ui.CommentItemUIState
import com.callaria.shortvideo.comment.ui.CommentItemUIStateWrap
import com.callaria.shortvideo.comment.ui.item.ItemLayoutInfo
import com.callaria.shortvideo.api.model.MomentVO
import com.callaria.shortvideo.repo.ShortVideoRepo
import com.callaria.shortvideo.uistate.CommentPageWrapperData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Every callback except the scroll-checking expand callback is fixed for the life of the use case;
 * that one arrives through its flow, so a new value rebuilds the state.
 */
class CombineVideoCommentUseCase(
    private val momentNumber: String,
    private val type: Int,
    private val pos: Int,
    private val svRepo: ShortVideoRepo,
    private val deleteCommentCb: (CommentItemUIState, (Boolean) -> Unit) -> Unit,
    private val addCommentCb: suspend (String, CommentItemUIState) -> Boolean,
    private val expandCommentCb: suspend (CommentItemUIState) -> Boolean,
    private val likeCommentCb: (CommentItemUIState) ->Unit,
    private val likeMomentCb: (CommentItemUIState) ->Unit,
    private val voteMomentCb: (CommentItemUIState, Int, Int, (Int, String) -> Unit) -> Unit,
    private val contentExpandCb: (CommentItemUIState) -> Unit,
    private val setItemLayoutInfoCb: (CommentItemUIState, ItemLayoutInfo) -> Unit,
    private val contentExpandWithScrollCheckCbFlow: Flow<(CommentItemUIState, () -> Unit) ->Unit>,
) {

    /**
     * Holds the joined moment and comment data between the two combine steps.
     */
    private data class TempWrap(
        val commentCount : Long,
        val moment: MomentVO?,
        val wrapperData: CommentPageWrapperData?
    )

    /**
     * combine emits only after each upstream has emitted once, so nothing appears until the
     * callback flow yields a value; equal matched videos are skipped by the distinct step.
     */
    operator fun invoke(): Flow<CommentItemUIStateWrap> {

        // Picks the video whose moment number matches this use case's moment
        val momentFlow = svRepo.videoInfoFlow
            .map { x ->
                x.firstOrNull { f ->
                    f.cardData.momentVO.momentDetail.momentNumber.toString() == momentNumber
                }
            }
            .distinctUntilChangedBy { it }


        val commentDataFlow = svRepo.commentRepo.getCommentFlow()

        /**
         * The map lookup gives null when no comment page is stored for this moment.
         */
        return momentFlow.combine(commentDataFlow.map { it[momentNumber] }) { vo, data ->
                val moment = vo?.cardData?.momentVO
                // If no video matches, moment is null and the count falls back to 0.
                TempWrap(moment?.momentDetail?.dataDetail?.comment?: 0, moment, data)
            }.combine(
            contentExpandWithScrollCheckCbFlow
        ){ tempWrap, contentExpandWithScrollCheckCb ->
            CommentItemUIStateWrap(
                tempWrap.commentCount,
                tempWrap.moment,
                tempWrap.wrapperData,
                ConvertReducer(
                    momentNumber,
                    type,
                    pos,
                    tempWrap.wrapperData?.commentPageData?.list ?: emptyList(),
                    tempWrap.moment,
                    addCommentCb,
                    deleteCommentCb,
                    expandCommentCb,
                    likeCommentCb,
                    likeMomentCb,
                    contentExpandCb,
                    setItemLayoutInfoCb,
                    contentExpandWithScrollCheckCb,
                    voteMomentCb,
                ).reduce(arrayListOf()),
            )
        }

    }

}
