/*
 * Loads one level's album data for the current user and hands it to the activity, aborting if any
 * needed field is missing or inconsistent. The audio list goes to onAudioListReceived on the
 * calling dispatcher, then level info is delivered on the main thread. Failures are only logged.
 */
package com.ixtavan.syrabex.confucianism.ui.audio

import com.ixtavan.syrabex.confucianism.ui.expansion.request.ExpansionRequestRepo
import com.ixtavan.user.UserConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AudioPlayerActivity.playForLevel(levelId: Int) {
    try {
        val uid = UserConstants.getUserInfo().uid
        val data = ExpansionRequestRepo.getAlbumItems(uid, levelId, contentId)
            ?: throw Exception("audio list is empty")

        val audioItems = data.audioData
            ?.ifEmpty { throw Exception("audio list is empty") }
            ?: throw Exception("audio list is empty")
        val courseLevel = data.level ?: throw Exception("invalid courseLevel")
        val levelOrder = data.levelOrder
            ?.ifEmpty { throw Exception("invalid level order") }
            ?: throw Exception("invalid level order")
        // levelMap must hold exactly as many entries as levelOrder, e.g. 3 and 3. A mismatch or
        // null aborts before either callback runs.
        val levelMap = data.levelMap
            ?.takeIf { it.size == levelOrder.size }
            ?: throw Exception("levelMap and levelOrder does not match")
        val displayName = data.displayName ?: "未知专辑"

        onAudioListReceived(audioItems, data.cover ?: "")

        withContext(Dispatchers.Main) {
            onLevelInfoReceived(data.cover ?: "", courseLevel, displayName, levelOrder, levelMap)
        }
    } catch (e: Exception) {
        AudioLog.d("loaditems error: ${e.stackTraceToString()}")
    }
}
