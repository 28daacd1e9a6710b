package com.callaria.shortvideo.repo

import com.callaria.shortvideo.api.ShortVideoApi
import com.callaria.shortvideo.api.params.VoteParam

/**
 * Calls the service directly, without the apiCall wrapper that likes use.
 */
@Suppress("FunctionName", "UnnecessaryVariable")
private suspend fun voteMomentResult(voteId: Int, optionId: Int) =
    ShortVideoApi.shortVideoService.vote(VoteParam(voteId, optionId))
