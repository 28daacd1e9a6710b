/*
 * Implements IPreloadExecutor by delegating to DataLoader; preloadSceneGroup caches data without
 * player preloading and returns its video URLs, or null.
 */
package com.syrabex.platform.aitalk

import com.syrabex.platform.iAITalk.IPreloadExecutor

/**
 * 预加载执行器的具体实现
 * 拥有预加载的具体方法
 */
class PreloadExecutor : IPreloadExecutor {

    override fun clear(sceneGroupId: String?) {
        DataLoader.clearCache(sceneGroupId)
    }

    override suspend fun preloadSceneGroup(sceneGroupId: String): List<String>? {
        return DataLoader.preload(sceneGroupId, false, "")
    }
}
