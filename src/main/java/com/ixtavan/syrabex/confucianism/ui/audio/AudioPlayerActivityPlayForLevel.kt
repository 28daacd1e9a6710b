/*
 * Fetches one level's album items for the current user and contentId, checks them, and passes them
 * to AudioPlayerActivity callbacks. The audio list is delivered on the calling dispatcher, then
 * the level info on the main thread. Any missing or mismatched field aborts the load before either
 * callback runs.
 */
package com.ixtavan.syrabex.confucianism.ui.audio

import com.ixtavan.syrabex.confucianism.ui.expansion.request.ExpansionRequestRepo
import com.ixtavan.user.UserConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun AudioPlayerActivity.playForLevel(levelId: Int) {
    try {
        // 从服务器拉取数据
        val data = ExpansionRequestRepo.getAlbumItems(
            UserConstants.getUserInfo().uid,
            levelId,
            this.contentId
        ) ?: throw Exception("audio list is empty")
        val audioList = data.audioData?.takeIf { it.isNotEmpty() }
            ?: throw Exception("audio list is empty")
        val initLevel = data.level ?: throw Exception("invalid courseLevel")
        val levelList =
            data.levelOrder?.takeIf { it.isNotEmpty() }
                ?: throw Exception("invalid level order")
        // The sizes must match exactly; for example, three levelOrder entries need three levelMap
        // entries.
        val levelMap =
            data.levelMap?.takeIf { it.size == levelList.size }
                ?: throw Exception("levelMap and levelOrder does not match")
        val albumName = data.displayName ?: "未知专辑"
        val cover = data.cover ?: ""
        onAudioListReceived(audioList, cover)
        withContext(Dispatchers.Main) {
            onLevelInfoReceived(
                cover,
                initLevel,
                albumName,
                levelList,
                levelMap
            )
        }
    } catch (e: Exception) {
        // Errors are logged and swallowed here, so the caller never sees a failure.
        AudioLog.d("loaditems error: ${e.stackTraceToString()}")
    }
}
