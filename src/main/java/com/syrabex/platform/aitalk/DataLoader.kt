/*
 * Fetches a scene group's AI-talk description over Retrofit, turns it into an AITalkData of
 * ordered scenes, and keeps it in an in-memory cache keyed by scene group id. preload sets up the
 * Retrofit client on first use, calls the API, and hands the response to buildData. buildData
 * checks the NPC video sets and the scene order, then either queues all collected video URLs with
 * the player preloader or returns them to the caller. getCachedData answers from the cache and
 * calls preload on a miss, and it can restart video preloading for cached data. The retrofit and
 * preloadApi fields are shared state set by the first preload call.
 */
package com.syrabex.platform.aitalk

import com.ixtavan.ei.common.http.BackendService
import com.framework.syrabex.ttplayer.IPreloadListener
import com.framework.syrabex.ttplayer.PreloadResult
import com.framework.syrabex.ttplayer.TTPlayerApi
import com.framework.syrabex.ttplayer.VideoItem
import com.syrabex.platform.aitalk.data.AITalkData
import com.syrabex.platform.aitalk.data.DialogScene
import com.syrabex.platform.aitalk.data.HttpResponse
import com.syrabex.platform.aitalk.data.ReviewScene
import com.syrabex.platform.aitalk.data.Scene
import com.syrabex.platform.aitalk.data.VideoScene
import com.syrabex.platform.aitalk.interfaces.AITalkPreloadApi
import com.syrabex.platform.iAITalk.AITalkConstants
import com.syrabex.platform.iAITalk.AITalkEnv
import com.syrabex.platform.iAITalk.data.AITalkResponse
import com.syrabex.platform.iAITalk.data.NpcVideoType
import mdretrofit2.Retrofit
import java.util.concurrent.ConcurrentHashMap

object DataLoader {

    private const val TAG = "DataLoader"

    // Retrofit 通过 BackendService 获取
    private var retrofit: Retrofit? = null
    /**
     * Created together with retrofit in initRetrofit, so it stays null until the first preload
     * call.
     */
    private var preloadApi: AITalkPreloadApi? = null

    // 数据缓存 - 使用 SceneGroupId 作为 key
    private val cache = ConcurrentHashMap<String, AITalkData>()

    // 必需的视频类型数量
    private const val REQUIRED_VIDEO_TYPE_COUNT = 6

    /**
     * Returns the data plus a URL list that is empty when needPreloadVideos is true, because the
     * URLs went to the preloader instead. Throws on an unknown scene type, a video scene without a
     * URL, a dialog scene whose NPC is missing, incomplete or has an empty URL, or a first scene
     * that is not video; preload catches these and returns null.
     */
    private fun buildData(
        response: AITalkResponse,
        needPreloadVideos: Boolean,
        preloadKey: String
    ): Pair<AITalkData, List<String>> {
        // 解析Npc节点
        // videoMap 会同时收集对话视频和所有的动作视频
        // Map<ID, Map<videoIdentifier/VideoType.tag, videoUrl>>
        val npcVideoMap = mutableMapOf<String, MutableMap<String, String>>()
        // A null avatar becomes an empty string when a dialog scene is built.
        val npcAvatarMap = mutableMapOf<String, String?>()
        // A set, so a URL shared by several scenes or NPCs is preloaded or returned only once.
        val videoUrls = mutableSetOf<String>()

        // 记录视频类型不完整的NPC
        val npcVideoTypesSet = mutableSetOf<String>()
        // A null npcInfo list leaves the maps empty, so any dialog scene then fails its NPC
        // lookup.
        response.npcInfo?.forEach { npcInfo ->
            npcAvatarMap[npcInfo.npcId] = npcInfo.avatarUrl
            // Only distinct non-action types count toward completeness; repeating a type does not
            // raise the count.
            val videoTypes = mutableSetOf<NpcVideoType>()
            // getOrPut makes repeated entries for one npcId share a map, where later URLs
            // overwrite earlier ones under the same key.
            val videoMap = npcVideoMap.getOrPut(npcInfo.npcId) { mutableMapOf() }

            npcInfo.npcDetail.forEach { detail ->
                val videoType = NpcVideoType.fromCode(detail.videoType)
                // Details whose code fromCode does not recognize are skipped without error.
                videoType ?: return@forEach

                // Action videos are keyed by their own identifier and others by the type tag, so
                // many actions can coexist while each other type holds one URL.
                if (videoType == NpcVideoType.ACTION) {
                    videoMap[detail.videoIdentifier] = detail.videoUrl
                } else {
                    videoTypes.add(videoType)
                    videoMap[videoType.tag] = detail.videoUrl
                }
            }

            // 检查视频类型是否完整
            if (videoTypes.size != REQUIRED_VIDEO_TYPE_COUNT) {
                npcVideoTypesSet.add(npcInfo.npcId)
            } else {
                // When one npcId appears twice, the later entry's own type set decides the
                // verdict.
                npcVideoTypesSet.remove(npcInfo.npcId) // 如果之前加入过，现在要移除
            }
        }

        // 解析SceneInfo
        val scenes = mutableListOf<Scene>()
        // Scenes keep response order; index is used only to find the last element for review
        // scenes.
        response.sceneInfo.forEachIndexed { index, sceneInfo ->
            when (AITalkConstants.SceneType.fromCode(sceneInfo.sceneType) ?: throw Exception("invalid sceneType: ${sceneInfo.sceneType}")) {
                AITalkConstants.SceneType.Video -> {
                    val videoUrl = sceneInfo.sceneDetail.videoUrl
                    if (videoUrl.isNullOrEmpty()) {
                        throw Exception("VideoScene must have videoUrl: sceneId - ${sceneInfo.sceneId}")
                    }
                    videoUrls.add(videoUrl)
                    scenes.add(VideoScene(videoUrl, sceneInfo.sceneId))
                }
                AITalkConstants.SceneType.Dialog -> {
                    val videoMap = npcVideoMap[sceneInfo.sceneDetail.npcId] ?: throw Exception("DialogScene must have an existing npc: npcId - ${sceneInfo.sceneDetail.npcId}")
                    // An incomplete NPC fails the whole build, not only this scene.
                    if (npcVideoTypesSet.contains(sceneInfo.sceneDetail.npcId)) throw Exception("Missing required video types for npc: ${sceneInfo.sceneDetail.npcId}")

                    // Every video of this NPC, actions included, joins the URL set; NPCs used by
                    // no dialog scene contribute nothing.
                    videoMap.entries.forEach { (videoType, videoUrl) ->
                        if (videoUrl.isEmpty()) throw Exception("Video URL cannot be empty: npcId - ${sceneInfo.sceneDetail.npcId}, tag - $videoType")
                        videoUrls.add(videoUrl)
                    }
                    val avatarUrl = npcAvatarMap[sceneInfo.sceneDetail.npcId] ?: ""
                    val dialogScene = DialogScene(
                        sceneInfo.sceneId,
                        avatarUrl,
                        videoMap,
                        sceneInfo.sceneDetail.totalDuration,
                        sceneInfo.sceneDetail.firstSentenceImage ?: "",
                        sceneInfo.sceneDetail.maxInteraction
                    )
                    scenes.add(dialogScene)
                }
                AITalkConstants.SceneType.Review -> {
                    // A review scene is kept only as the last element of sceneInfo and is dropped
                    // silently elsewhere; blank button text falls back to the default label.
                    if (index == response.sceneInfo.size - 1) {
                        scenes.add(
                            ReviewScene(
                                sceneInfo.sceneId,
                                sceneInfo.sceneDetail.aiReviewCountdown,
                                sceneInfo.sceneDetail.aiReviewButtonText?.takeIf { it.isNotBlank() } ?: "继续上课",
                                sceneInfo.sceneDetail.teacherGender
                            )
                        )
                    }
                }
                else -> {}
            }
        }

        // 预加载视频（如果需要）
        if (videoUrls.isNotEmpty() && needPreloadVideos) {
            LogManager.d(TAG, "开始预加载视频，数量: ${videoUrls.size}")
            // Without a caller key, the key is the scene group id plus the current time in
            // milliseconds, so each call gets a distinct key.
            val key = if (preloadKey.isEmpty()) {
                "${response.sceneGroupId}_${System.currentTimeMillis()}"
            } else {
                preloadKey
            }
            // md5 is passed empty for every item.
            val videoItems = videoUrls.map { url ->
                VideoItem(url = url, md5 = "")
            }
            preloadVideos(key, videoItems)
        }

        // 创建AITalkData
        if (scenes.isEmpty() || scenes[0].type != AITalkConstants.SceneType.Video) throw Exception("must have at least one scene and the first scene must be video")
        val data = AITalkData(
            sceneGroupId = response.sceneGroupId,
            sceneInfo = scenes,
            gender = response.gender
        )
        // Callers that did not ask for preloading get the URLs to handle themselves.
        return Pair(data, if (needPreloadVideos) emptyList() else videoUrls.toList())
    }

    /**
     * 初始化Retrofit（使用 BackendService 的统一拦截器）
     */
    private fun initRetrofit(baseUrl: String) {
        // Only the first call builds the client; later calls keep it even if getBaseUrl would now
        // return a different URL.
        if (retrofit == null) {
            // 从 BackendService 获取预配置的 Retrofit.Builder
            retrofit = BackendService.getInstance().retrofitBuilder
                .baseUrl(baseUrl)
                .build()
            preloadApi = retrofit?.create(AITalkPreloadApi::class.java)
            LogManager.d(TAG, "Retrofit初始化完成，BaseUrl: $baseUrl")
        }
    }

    /**
     * 预加载视频
     */
    private fun preloadVideos(preloadKey: String, videos: List<VideoItem>) {
        // Unreachable from buildData, which only calls with a non-empty set.
        if (videos.isEmpty()) {
            LogManager.d(TAG, "视频列表为空，跳过预加载")
            return
        }

        LogManager.d(TAG, "开始预加载视频，数量: ${videos.size}")
        
        // 启动预加载
        TTPlayerApi.preloadUrls(videos, preloadKey, object : IPreloadListener {
            override fun onPreloadProgress(success: Int, fail: Int, total: Int) {
            }

            override fun onPreloadDone(result: List<PreloadResult>) {
            }
        })
    }

    /**
     * 根据调试配置获取BaseUrl
     */
    fun getBaseUrl(): String {
        // Throws if AITalkEnv has no config; inside preload that is caught and becomes a null
        // result.
        val debug = AITalkEnv.getConfig()!!.isDebug
        return if (debug) {
            "https://test-api.example"
        } else {
            "https://api.example"
        }
    }

    /**
     * 获取缓存的数据
     * 如果没有缓存，则自动调用preload预加载数据
     */
    suspend fun getCachedData(sceneGroupId: String, preloadKey: String?): AITalkData? {
        // 首先尝试从内存缓存获取
        val cachedData = cache[sceneGroupId]
        // On a hit with a preloadKey, preloading restarts for each video scene URL and every
        // dialog scene video, without a network call; review scenes add nothing.
        if (cachedData != null) {
            // 如果需要预加载视频
            if (preloadKey != null) {
                // 收集所有视频 URL
                val videoItems = mutableSetOf<VideoItem>()
                cachedData.sceneInfo.forEach { scene ->
                    when (scene) {
                        is VideoScene -> videoItems.add(VideoItem(scene.url, ""))
                        is DialogScene -> {
                            scene.videoMap.values.forEach { videoUrl ->
                                videoItems.add(VideoItem(videoUrl, ""))
                            }
                        }
                        else -> {}
                    }
                }
                
                // 预加载视频
                TTPlayerApi.preloadUrls(videoItems.toList(), preloadKey, object : IPreloadListener {
                    override fun onPreloadProgress(success: Int, fail: Int, total: Int) {
                    }

                    override fun onPreloadDone(result: List<PreloadResult>) {
                    }
                })
            }
            LogManager.d(TAG, "从内存获取缓存数据 - key: $sceneGroupId")
            return cachedData
        }

        // 如果内存中没有数据，自动调用preload预加载
        LogManager.d(TAG, "内存中无缓存数据，开始预加载 - key: $sceneGroupId")
        // A non-null preloadKey both turns on video preloading and becomes the key; null turns it
        // off and passes an empty key.
        val preloadResult = preload(sceneGroupId, preloadKey != null, preloadKey ?: "")
        
        // 预加载完成后，从缓存读取新数据
        return if (preloadResult != null) {
            // preload returns URLs, not data, so the cache is read again; an empty URL list is
            // still non-null and counts as success.
            val newData = cache[sceneGroupId]
            if (newData != null) {
                LogManager.d(TAG, "预加载成功，返回数据 - key: $sceneGroupId")
                newData
            } else {
                LogManager.e(TAG, "预加载成功但未找到缓存数据 - key: $sceneGroupId")
                null
            }
        } else {
            LogManager.e(TAG, "预加载失败 - key: $sceneGroupId")
            null
        }
    }

    /**
     * The Int id becomes its decimal string, so 42 looks up "42", matching the String keys preload
     * writes; a miss returns null without fetching.
     */
    fun getCachedDataSync(uid: String, sceneGroupId: Int): AITalkData? {
        val cacheKey = sceneGroupId.toString()
        val data = cache[cacheKey]
        LogManager.d(TAG, "获取缓存数据 - key: $cacheKey, exists: ${data != null}")
        return data
    }

    /**
     * 预加载场景AI对话信息
     * @return 成功返回视频URL列表，失败返回null
     */
    suspend fun preload(sceneGroupId: String, needPreloadVideos: Boolean, preloadKey: String): List<String>? {
        LogManager.d(TAG, "开始预加载场景AI对话信息 - sceneGroupId: $sceneGroupId")
        // Any exception, from the network or from buildData validation, is logged and turned into
        // null, leaving the cache unchanged.
        try {
            // 初始化Retrofit
            val baseUrl = getBaseUrl()
            initRetrofit(baseUrl)

            val config = AITalkEnv.getConfig() ?: throw Exception("AITalkEnv has not been initialized, config is null!")
            // A missing uid ends the call before any request is made.
            if (config.uid.isNullOrEmpty()) {
                LogManager.e(TAG, "uid参数为空")
                return null
            }

            LogManager.d(TAG, "请求参数 - uid: ${config.uid}, appType: ${config.appType}, sceneGroupId: $sceneGroupId")

            // 使用Retrofit调用服务
            val api = preloadApi ?: throw IllegalStateException("API未初始化")
            val response: HttpResponse = api.getSceneAiTalkInfo(config.uid!!, config.appType, sceneGroupId)
            LogManager.d(TAG, "网络请求完成 - code: ${response.code}, msg: ${response.msg}")

            // Only code "0" with non-null data counts as success; any other response returns null
            // and leaves the cache as it was.
            if (response.code == "0" && response.data != null) {
                val aiTalkResponse = response.data!!
                val (data, videoUrls) = buildData(aiTalkResponse, needPreloadVideos, preloadKey)

                // 存入内存缓存（使用 SceneGroupId 作为key）
                cache[sceneGroupId] = data
                LogManager.i(TAG, "数据缓存成功 - key: $sceneGroupId")

                // 返回视频URL列表
                return videoUrls
            }
            return null
        } catch (e: Exception) {
            LogManager.e(TAG, "预加载失败", e)
            return null
        }
    }

    /**
     * 清除缓存
     */
    fun clearCache(sceneGroupId: String? = null) {
        // A null argument clears every entry.
        if (sceneGroupId != null) {
            cache.remove(sceneGroupId)
            LogManager.d(TAG, "清除指定缓存 - key: $sceneGroupId")
        } else {
            cache.clear()
            LogManager.d(TAG, "清除所有缓存")
        }
    }
}
