/*
 * Keeps chat bubble skins in memory, keyed by bubble id, along with their bubble bitmaps keyed by
 * image URL. attachContext starts the cycle: on an IO coroutine it prepares the cache file and
 * loads skins from it, or from a bundled asset when no cache exists. setupSkin applies a new JSON
 * string and then writes it to that file, so the next attach reads it back. Both paths parse in
 * updateSkin, which also starts a bitmap load for each new image URL.
 */
package com.valravia.android.zenberix.common.discuss.logic

import android.content.Context
import android.graphics.Bitmap

import com.valravia.android.zenberix.common.discuss.utils.ImageHelper
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix_basesdk.util.FileUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File
import java.lang.ref.WeakReference
import java.util.Collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val SKIN_FILE_NAME = "skin"
private const val GT_LIVE_DIR = "gtLive"
private const val CHAT_DIR = "chat"

class ChatSkinHolder {
    /**
     * Synchronized because IO coroutines write to it while callers read it. Entries are added or
     * overwritten but never removed.
     */
    private var skinMap: MutableMap<String, ChatSkinModel> = Collections.synchronizedMap(linkedMapOf<String, ChatSkinModel>())
    /**
     * Filled by image-load callbacks and setupSkinBitmap. Only release empties it.
     */
    private var skinBitmapMap: MutableMap<String, Bitmap> = Collections.synchronizedMap(linkedMapOf<String, Bitmap>())
    /**
     * Held weakly so the holder doesn't keep the context alive. Once it is cleared, bitmap loads
     * are skipped.
     */
    private var contextRdf: WeakReference<Context>? = null

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later launches.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private var skinFile: File? = null

    private suspend fun readChatSkin(context: Context): Unit = withContext(Dispatchers.IO) {
        val file = this@ChatSkinHolder.skinFile
        // The cached file takes precedence. The asset is read only when no file exists.
        if (file?.exists() == true) {
            try {
                file?.readText()?.apply {
                    updateSkin(this)
                }
            } catch (e: Exception) {
                // an unreadable cached skin is ignored
            }
        } else {
            // no cached skin yet, fall back to the bundled one
            val assetJson = FileUtil.readAssets(context, "chat_bubble_skin.json")
            updateSkin(assetJson)
        }
    }

    private fun updateSkin(skinStr: String) {
        try {
            // Checked before parsing, so while the flag is set no skins or bitmaps are added.
            if (LiveInjectRockManager.useChatSkinNo) {
                Tracker.d("皮肤-功能关闭").trackToBizTable()
                return
            }

            val list = Gson().fromJson<List<SkinPropModel>>(skinStr, object : TypeToken<List<SkinPropModel>>() {}.type)
            for (model in list) {
                val resourceInfo = model.resourceInfo
                if (resourceInfo != null) {
                    // propId becomes the map key. A model with a blank propId is not stored, but
                    // its bitmap still loads.
                    resourceInfo.bubbleId = model.propId
                    if (!resourceInfo.bubbleId.isNullOrBlank()) {
                        skinMap[resourceInfo.bubbleId ?: ""] = resourceInfo
                    }
                    val bubblePng = resourceInfo.bubblePng
                    // containsKey avoids a second download for a URL that is already cached.
                    if (!bubblePng.isNullOrBlank() && !skinBitmapMap.containsKey(bubblePng)) {
                        contextRdf?.get()?.also { ctx ->
                            ImageHelper.getBitmapFromUrl(ctx, bubblePng) { bitmap: Bitmap ->
                                skinBitmapMap[bubblePng] = bitmap
                            }
                        }
                    }
                }
            }
            Tracker.d("updateSkin size:${skinMap.size}").trackToBizTable()
        } catch (e: Exception) {
            // Entries stored before the exception stay in the maps.
            Tracker.d("updateSkin fail").trackToBizTable()
        }
    }

    fun attachContext(context: Context?) {
        if (context == null) return
        contextRdf = WeakReference(context)
        coroutineScope.launch {
            // The cache path is filesDir/gtLive/chat/skin.
            val gtLiveDir = File(context.filesDir, "$GT_LIVE_DIR${File.separator}$CHAT_DIR")
            if (!gtLiveDir.exists()) {
                gtLiveDir.mkdirs()
            }
            skinFile = File(gtLiveDir, SKIN_FILE_NAME)
            readChatSkin(context)
        }
    }

    /**
     * Only bitmaps are dropped. The skin models and the coroutine scope remain.
     */
    fun release() {
        try {
            skinBitmapMap.clear()
        } catch (_: Exception) {
        }
    }

    fun setupSkin(skinStr: String) {
        if (skinStr.isBlank()) return
        coroutineScope.launch {
            try {
                updateSkin(skinStr)
                // If attachContext has not yet set skinFile, the skin is applied in memory but not
                // persisted.
                skinFile?.writeText(skinStr)
            } catch (e: Exception) {
                Tracker.e(e).trackToBizTable()
            }
        }
    }

    fun setupSkinBitmap(bubblePng: String?, bitmap: Bitmap) {
        if (bubblePng.isNullOrBlank()) return
        skinBitmapMap[bubblePng] = bitmap
    }

    fun touchSkin(skinId: String?): ChatSkinModel? {
        if (skinId.isNullOrBlank()) return null
        return skinMap[skinId]
    }

    fun touchSkinBitmap(bubblePng: String?): Bitmap? {
        if (bubblePng.isNullOrBlank()) return null
        return skinBitmapMap[bubblePng]
    }
}
