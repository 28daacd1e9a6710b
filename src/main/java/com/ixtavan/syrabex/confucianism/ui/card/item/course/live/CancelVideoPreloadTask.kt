/*
 * Cancels the given preload job, so any caller awaiting it gets cancellation instead of a result.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import kotlinx.coroutines.Deferred

private fun cancelVideoPreloadTask(videoPreloadTask: Deferred<Boolean>) {
    videoPreloadTask.cancel()
}
