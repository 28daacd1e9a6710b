/*
 * Preloads a scene group's resources and later clears them.
 */
package com.syrabex.platform.iAITalk

interface IPreloadExecutor {
    // 预加载场景组资源
    suspend fun preloadSceneGroup(sceneGroupId: String): List<String>?
    // 清理场景组的预加载资源
    fun clear(sceneGroupId: String?)
}
