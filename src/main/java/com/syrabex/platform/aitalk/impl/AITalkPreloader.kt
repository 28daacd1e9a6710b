/*
 * Loads cached scene data on the IO dispatcher and reports the outcome on the main thread. Only
 * one load is tracked at a time: each preload cancels the one before it, and release cancels the
 * current one and clears it. A null result and any thrown exception both become onError calls,
 * while a cancellation produces no callback at all.
 */
package com.syrabex.platform.aitalk.impl

import com.syrabex.platform.aitalk.DataLoader
import com.syrabex.platform.aitalk.LogManager
import com.syrabex.platform.aitalk.interfaces.IAITalkPreload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AITalkPreloader : IAITalkPreload {
    
    private var preloadJob: Job? = null
    
    companion object {
        private const val TAG = "AITalkPreloader"
    }
    
    override fun preload(sceneGroupId: String, preloadKey: String?, listener: IAITalkPreload.PreloadCallback) {
        // Cancelling first means a newer request supersedes an older one instead of both
        // delivering results to their listeners.
        preloadJob?.cancel()
        // A fresh scope is made per call, so cancelling the stored job is the only handle for
        // stopping this work.
        preloadJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                LogManager.d(TAG, "开始预加载场景数据 - sceneGroupId: $sceneGroupId")
                val data = DataLoader.getCachedData(sceneGroupId, preloadKey)
                if (data != null) {
                    LogManager.d(TAG, "预加载成功 - sceneGroupId: $sceneGroupId")
                    withContext(Dispatchers.Main) {
                        listener.onSuccess(data)
                    }
                } else {
                    LogManager.e(TAG, "预加载失败，未获取到数据 - sceneGroupId: $sceneGroupId")
                    withContext(Dispatchers.Main) {
                        listener.onError("预加载失败：未获取到数据")
                    }
                }
            } catch (e: kotlinx.coroutines.CancellationException) {
                LogManager.d(TAG, "预加载被取消 - sceneGroupId: $sceneGroupId")
                // 取消操作不需要回调错误
            } catch (e: Exception) {
                LogManager.e(TAG, "预加载异常 - sceneGroupId: $sceneGroupId", e)
                withContext(Dispatchers.Main) {
                    listener.onError("预加载异常：${e.message}")
                }
            }
        }
    }
    
    override fun release() {
        preloadJob?.cancel()
        // Cleared so that a later preload starts from nothing. Calling release again then only
        // logs.
        preloadJob = null
        LogManager.d(TAG, "AITalkPreloader已释放")
    }
}
