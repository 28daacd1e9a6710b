/*
 * Routes podcast playback commands to the shared PodcastPlayer and feeds streamed audio from an
 * SSE request into it. Incoming calls are reposted to a main-looper Handler, so the companion
 * helpers run on the main thread. handleSetPodcastState compares the requested podcast id with
 * PodcastPlayer's initial id and then pauses, resumes, or resets and rebuilds the player through
 * initAndPlay. Complete podcasts are built from a PodcastModel and played at once. Streamed ones
 * open an SSE request whose callback starts the player on the first chunk and appends later
 * chunks. sseConnected and sseState are shared by the command path and the SSE callbacks and are
 * reset by both.
 */
package com.valdenix.course.arouter

import android.content.Context
import android.content.MutableContextWrapper
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.alibaba.android.arouter.facade.annotation.Route
import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.api.model.AISearchResultModel
import com.valdenix.course.aisearch.stream.AISearchSSEUtil
import com.valdenix.course.aisearch.stream.StreamCallback
import com.valdenix.course.schoolinspector.podcast.event.PodcastPlayButtonEvent
import com.valdenix.course.schoolinspector.podcast.model.PlayState
import com.valdenix.course.schoolinspector.podcast.model.PodcastModel
import com.valdenix.course.schoolinspector.podcast.model.PodcastType
import com.valdenix.course.schoolinspector.podcast.utils.PodcastPlayer
import com.valdenix.course.schoolinspector.podcast.view.StreamAudioFloatingView
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.homework.common.speecheval.event.PodcastAudioStateChangeEvent
import com.callaria.superclass.router.event.PodcastResetPositionEvent
import com.callaria.superclass.router.service.IPodcastAudioStateService
import com.callaria.superclass.ui.float_view.FloatViewManager
import com.callaria.superclass.ui.toast.ToastManager

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

@Route(path = "/podcast/audio/service")
class PodcastAudioStateServiceImpl : IPodcastAudioStateService {
    /**
     * One SSE helper per service instance. stopRequest on it is the only way this class cancels a
     * running stream.
     */
    private val sseUtil = AISearchSSEUtil()
    /**
     * True only between onOpen and onFailure/onClosed, or until a command stops the request. It
     * gates the "still generating" toast and the stopRequest calls.
     */
    var sseConnected = false
    /**
     * Main-looper handler. Every entry point that touches the player posts through it, and some
     * helpers post again, so work may run one or more loop turns after the call returns.
     */
    val mHandler = Handler(Looper.getMainLooper())
    /**
     * 1 means the SSE connection is closed and 0 means it is open. Only the stream callbacks
     * change it.
     */
    var sseState = 1 //默认为关闭

    override fun sSEStateIsClose(context: Context): Int {
        return sseState
    }

    override fun init(context: Context?) {
        Log.e("IntentServiceImp", "init")
    }

    /**
     * Posts the current podcast id, or "" when no manager exists, with 1 for playing and 0 for
     * paused.
     */
    override fun setPodcastAudioStateChangeEvent(context: Context, isPlaying: Boolean) {
        EventBus.getDefault().post(
            PodcastAudioStateChangeEvent(
                PodcastPlayer.manager?.playbackState()?.value?.id ?: "",
                if (isPlaying) 1 else 0
            )
        )
    }

    override fun setPodcastState(
        context: Context,
        podcastId: String,
        type: Number,
        audioState: Number,
        content: String?,
        url: String?,
        coverUrl: String?,
        name: String?,
        audioDuration: String,
        podcastStatus: Number
    ) {
        // Handled on the main thread. The caller returns before the state change is applied.
        mHandler.post {
            handleSetPodcastState(podcastId, podcastStatus, this, audioState, context, type, content, url, coverUrl, name, audioDuration)
        }
    }

    /**
     * 显示历史播客播放器
     */
    override fun showHistoryPodcast(context: Context) {
        // Deferred to the main looper like the other commands.
        mHandler.post {
            showHistoryOnMain(this)
        }
    }

    private fun initAndPlay(
        context: Context,
        podcastId: String,
        type: Number,
        audioState: Number,
        content: String?,
        url: String?,
        coverUrl: String?,
        name: String?,
        audioDuration: String
    ) {
        // Type 1 is a complete recording and type 2 is a streamed one. Any other number stops the
        // method here, before the manager is touched.
        val podcastType = when (type.toInt()) {
            1 -> PodcastType.COMPLETE
            2 -> PodcastType.STREAM
            else -> PodcastType.UNKNOWN
        }
        if (podcastType == PodcastType.UNKNOWN) return

        MyLogger.d(
            "PodcastTag",
            "initAndPlay podcastType=$podcastType, podcastId=$podcastId, audioState=$audioState"
        )

        // A fresh manager is created before any audio source is known. Playing starts as true only
        // when audioState is exactly 1.
        PodcastPlayer.initPodcastManager(podcastType, PlayState(audioState.toInt() == 1, podcastId))

        // Unparsable text gives 0. For example, "125" gives 125L, while "" or "1m" gives 0L.
        val duration = try {
            audioDuration.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
        val model = PodcastModel(
            url ?: "", name ?: "", "", "",
            duration,
            coverUrl ?: ""
        )

        // Stream branch: the audio arrives later through SSE, so the model built above is not used
        // here.
        if (type.toInt() == PodcastType.STREAM.type) {
            MyLogger.d("PodcastTag", "initAndPlay 流式音频播放器")
            // With null content no request is made, so the new manager stays empty and
            // sseConnected stays false.
            if (content != null) {
                // Ends any running stream first, so callbacks from an old podcast do not append
                // chunks to the new manager.
                if (sseConnected) {
                    sseUtil.stopRequest()
                    sseConnected = false
                }
                sseConnect(context, podcastId, audioState, content)
            }
        } else if (type.toInt() == PodcastType.COMPLETE.type) {
            MyLogger.d("PodcastTag", "initAndPlay 完整音频播放器")
            // Does nothing if initPodcastManager left manager null.
            PodcastPlayer.manager?.apply {
                init(model)
                play()
            }
        }
    }

    private fun initAndPlayOnMain(
        context: Context,
        podcastId: String,
        type: Number,
        audioState: Number,
        content: String?,
        url: String?,
        coverUrl: String?,
        name: String?,
        audioDuration: String
    ) {
        // Posted once more, so the rebuild runs after the currently executing
        // handleSetPodcastState has finished.
        mHandler.post {
            playOnMainThread(
                type,
                audioState,
                podcastId,
                this,
                context,
                content,
                url,
                coverUrl,
                name,
                audioDuration
            )
        }
    }

    /**
     * 显示流式音频悬浮播放条
     */
    internal fun showStreamFloatView(coverUrl: String) {
        // Without a foreground activity the bar is skipped silently, while playback itself
        // continues.
        val activity = Env.getCurrentActivity()
        if (activity != null) {
            // The "StreamAudioFloatView" key names this bar for FloatViewManager. The view gets a
            // MutableContextWrapper around the application context rather than the activity
            // itself.
            FloatViewManager.addFloatViewAtActivity(
                activity,
                "StreamAudioFloatView",
                StreamAudioFloatingView(coverUrl, MutableContextWrapper(IAppContext.application))
            )
        }
    }

    private fun sseConnect(
        context: Context,
        podcastId: String,
        audioState: Number,
        content: String
    ) {
        // The request is started on the main looper, one posted turn after the caller.
        mHandler.post {
            requestSse(content, this, audioState, podcastId, context)
        }
    }

    override fun getCurrentWebViewKey(context: Context): String {
        // Returns "" when no key has been set.
        return PodcastPlayer.currentWebViewKey ?: ""
    }

    override fun setCurrentWebViewKey(context: Context, webViewKey: String) {
        PodcastPlayer.currentWebViewKey = webViewKey
    }

    override fun getAudioIsExist(context: Context): Boolean {
        // True while any manager exists, playing or paused.
        return PodcastPlayer.manager != null
    }

    override fun getPodcastId(context: Context): String {
        return PodcastPlayer.manager?.playbackState()?.value?.id ?: ""
    }

    override fun getIsPlaying(context: Context): Boolean {
        return PodcastPlayer.manager?.playbackState()?.value?.playing ?: false
    }

    companion object {

        /**
         * Decides between starting over and continuing by comparing podcastId with
         * PodcastPlayer.initialPlayState.id. For example, with initial id "a": a request for "b"
         * with audioState 1 releases the old player and rebuilds for "b". A request for "a" with
         * audioState 0 only pauses. Exceptions from any branch are printed and swallowed.
         */
        private fun handleSetPodcastState(podcastId: String, podcastStatus: Number, impl: PodcastAudioStateServiceImpl, audioState: Number, context: Context, type: Number, content: String?, url: String?, coverUrl: String?, name: String?, audioDuration: String) {
            try {
                //获取初始播放的播客id
                if (PodcastPlayer.initialPlayState.id != podcastId) {
                    //重头播放
                    if (podcastStatus.toInt() == 1 && !impl.sseConnected) {
                        ToastManager.getInstance().showToastCenter(
                            IAppContext.application,
                            "正在生成中，请稍后播放"
                        )
                        return
                    }
                    if (PodcastPlayer.manager != null) {
                        // Starting a different podcast resets the reported position and releases
                        // the old player. A pause request for a different id only pauses the
                        // current player and returns early.
                        if (audioState.toInt() == 1) {
                            EventBus.getDefault().post(PodcastResetPositionEvent())
                            PodcastPlayer.release()
                        } else {
                            MyLogger.d("PodcastTag", "暂停播放")
                            PodcastPlayer.manager?.pause()
                            return
                        }
                    }
                    // Stops the previous podcast's stream before the caches are cleared, so late
                    // chunks cannot reach the new player.
                    if (impl.sseConnected) {
                        MyLogger.d("PodcastTag", "播客id不一致，清除之前的音频数据，重新初始化并播放")
                        impl.sseUtil.stopRequest()
                        impl.sseConnected = false
                    }
                    // Resets the resume position and both caches so the new podcast starts from
                    // the beginning, with no leftover audio from the old one.
                    PodcastPlayer.resumePosition = listOf(0, 0)
                    PodcastPlayer.clearStreamPodcastList()
                    PodcastPlayer.clearCompletePodcastList()
                    impl.initAndPlay(
                        context,
                        podcastId,
                        type,
                        audioState,
                        content,
                        url,
                        coverUrl,
                        name,
                        audioDuration
                    )
                } else {
                    MyLogger.d("PodcastTag", "播客id一致，继续播放")
                    //继续播放
                    if (PodcastPlayer.manager != null) {
                        if (audioState.toInt() == 1) {
                            MyLogger.d("PodcastTag", "继续播放")
                            // Same id and the player still exists: resume with replay instead of
                            // rebuilding, keeping the current source and position.
                            PodcastPlayer.manager?.replay()
                        } else {
                            MyLogger.d("PodcastTag", "暂停播放")
                            PodcastPlayer.manager?.pause()
                        }
                    } else {
                        MyLogger.d("PodcastTag", "播客id一致但不存在播客组件，重新初始化并播放")
                        //重新加载音频
                        impl.initAndPlayOnMain(
                            context,
                            podcastId,
                            type,
                            audioState,
                            content,
                            url,
                            coverUrl,
                            name,
                            audioDuration
                        )
                    }
                }
                // Reached only when no branch returned early. It marks the player as shown, which
                // showHistoryOnMain requires.
                PodcastPlayer.isShowing = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Rebuilds the player without a network request when cached audio exists. A complete type
         * uses completePodcast, and a stream type uses the first entry of streamPodcastList. If
         * neither cache is filled, it falls back to initAndPlay. Types other than 1 and 2 do
         * nothing.
         */
        private fun playOnMainThread(type: Number, audioState: Number, podcastId: String, impl: PodcastAudioStateServiceImpl, context: Context, content: String?, url: String?, coverUrl: String?, name: String?, audioDuration: String) {
            val podcastType = when (type.toInt()) {
                1 -> PodcastType.COMPLETE
                2 -> PodcastType.STREAM
                else -> PodcastType.UNKNOWN
            }
            // 只有当播放器已经初始化过，但是播客对象不存在时，进行播放操作
            if (podcastType == PodcastType.COMPLETE && PodcastPlayer.completePodcast != null) {
                PodcastPlayer.initPodcastManager(podcastType, PlayState(audioState.toInt() == 1, podcastId))
                PodcastPlayer.manager?.apply {
                    // The non-null check in the condition above makes this `!!` hold, as long as
                    // the field is not changed between the two reads.
                    init(PodcastPlayer.completePodcast!!)
                    play()
                }
            } else if (podcastType == PodcastType.STREAM && PodcastPlayer.streamPodcastList.isNotEmpty()) {
                PodcastPlayer.initPodcastManager(podcastType, PlayState(audioState.toInt() == 1, podcastId))
                //初始化后播放流式音频
                // 显示悬浮播放条
                impl.showStreamFloatView(PodcastPlayer.streamPodcastList[0].coverUrl)
                PodcastPlayer.manager?.apply {
                    init(PodcastPlayer.streamPodcastList[0])
                    play()
                    // Tells listeners the play button is now showing the playing state.
                    EventBus.getDefault().post(PodcastPlayButtonEvent(true))
                }
            } else if (podcastType == PodcastType.COMPLETE || podcastType == PodcastType.STREAM) {
                // 初始化并播放
                impl.initAndPlay(
                    context,
                    podcastId,
                    type,
                    audioState,
                    content,
                    url,
                    coverUrl,
                    name,
                    audioDuration
                )
            }
        }

        /**
         * 显示历史播客播放器
         */
        private fun showHistoryOnMain(impl: PodcastAudioStateServiceImpl) {
            // Acts only after handleSetPodcastState has completed at least once. Otherwise a
            // history request does nothing.
            if (!PodcastPlayer.isShowing) {
                return
            }
            if (PodcastPlayer.manager != null) {
                // An existing player is paused, and a state event with 0 is posted for the current
                // id.
                PodcastPlayer.manager?.pause()
                EventBus.getDefault().post(PodcastAudioStateChangeEvent(PodcastPlayer.manager?.playbackState()?.value?.id ?: "", 0))
            } else {
                //播放器已经初始化，但是播放没有初始化过(pause时为初始化播放器对象)，那么需要再次进行初始化
                if (PodcastPlayer.completePodcast != null) {
                    // The rebuild reuses the first podcast's id from initialPlayState and starts
                    // with playing false, although play() is called right after.
                    PodcastPlayer.initPodcastManager(PodcastType.COMPLETE, PlayState(false, PodcastPlayer.initialPlayState.id))
                    PodcastPlayer.manager?.apply {
                        init(PodcastPlayer.completePodcast!!)
                        play()
                    }
                } else {
                    //初始化并播放流式音频
                    if (PodcastPlayer.streamPodcastList.isNotEmpty()) {
                        PodcastPlayer.initPodcastManager(PodcastType.STREAM, PlayState(false, PodcastPlayer.initialPlayState.id))
                        // 显示悬浮播放条
                        impl.showStreamFloatView(PodcastPlayer.streamPodcastList[0].coverUrl)
                        PodcastPlayer.manager?.apply {
                            init(PodcastPlayer.streamPodcastList[0])
                            play()
                            EventBus.getDefault().post(PodcastPlayButtonEvent(true))
                        }
                    }
                }
            }
        }

        /**
         * Builds the SSE callback and starts the podcast request. Each callback reads and updates
         * the shared flags through impl. Null content means no request is made and no callback
         * ever fires.
         */
        private fun requestSse(content: String?, impl: PodcastAudioStateServiceImpl, audioState: Number, podcastId: String, context: Context) {
            val streamCallback = object : StreamCallback {
                override fun onOpen() {
                    MyLogger.d("PodcastTag", "SSE连接成功")
                    // 设置初始播放状态 - 在SSE连接成功后重新创建正确状态
                    PodcastPlayer.initPodcastManager(PodcastType.STREAM, PlayState(audioState.toInt() == 1, podcastId))
                    impl.sseConnected = true
                    // 0 marks the connection as open for sSEStateIsClose.
                    impl.sseState = 0
                }

                override fun onMessage(data: AISearchResultModel) {
                    // Only code 0 messages are handled. Other codes are logged and dropped without
                    // closing the stream.
                    if (data.code == 0) {
                        MyLogger.d("PodcastTag", "SSE接收消息: ${data.data}")
                        val cardType = data.data?.cardType
                        //处理流式音频
                        when (cardType) {
                            AISearchModuleCodeEnum.CARD_CODE_INSPECTOR_PODCAST.moduleCode -> {
                                data.data?.moduleData?.let {
                                    // moduleData is JSON whose "content" value is itself a JSON
                                    // string holding idx, audioUrl and coverUrl. A missing key
                                    // makes org.json throw JSONException inside this callback.
                                    val content = JSONObject(it).getString("content")
                                    val jsonObject = JSONObject(content)
                                    val idx = jsonObject.getInt("idx")
                                    val audioUrl = jsonObject.getString("audioUrl")
                                    val coverUrl = jsonObject.getString("coverUrl")
                                    // If there is no manager, the chunk is dropped rather than
                                    // queued.
                                    PodcastPlayer.manager?.apply {
                                        // 构造播客模型
                                        val podcastModel = PodcastModel(
                                            audioUrl,
                                            "",
                                            "",
                                            "",
                                            0L,
                                            coverUrl,
                                            false
                                        )
                                        // 只有第一条流可以触发播放
                                        if (idx == -1) {
                                            // 显示悬浮播放条
                                            impl.showStreamFloatView(coverUrl)

                                            // 使用第一条流作为基础初始化
                                            init(podcastModel)
                                            // 向播放器追加当前流
                                            addAudioSource(podcastModel)
                                            // 启动播放
                                            play()
                                            EventBus.getDefault().post(PodcastPlayButtonEvent(true))
                                        } else {
                                            // 追加音频源
                                            addAudioSource(podcastModel)
                                        }
                                    }
                                }
                            }

                            AISearchModuleCodeEnum.CARD_CODE_INSPECTOR_TOAST.moduleCode -> {
                                MyLogger.d("PodcastTag", "SSE接收消息: 流式音频结束")
                                // The toast card ends the stream. Its content is shown as a toast,
                                // and the player is destroyed while the connection flags stay
                                // unchanged. The `!!` throws if moduleData is null.
                                val content = JSONObject(data.data?.moduleData!!).getString("content")
                                ToastManager.getInstance().showToastCenter(context, content)
                                PodcastPlayer.manager?.destroy()
                            }
                        }
                    } else {
                        MyLogger.d("PodcastTag", "SSE接收消息异常: code=${data.code}, msg=${data.msg}")
                    }
                }

                // A failure and a close both mark the stream as gone, which lets
                // handleSetPodcastState show the "still generating" toast again.
                override fun onFailure() {
                    MyLogger.e("PodcastTag", "SSE连接失败")
                    impl.sseConnected = false
                    impl.sseState = 1
                }

                override fun onClosed(code: Int, reason: String) {
                    MyLogger.d("PodcastTag", "SSE连接关闭 code=$code, reason=$reason")
                    impl.sseConnected = false
                    impl.sseState = 1
                }
            }
            // Starts the request only for non-null content.
            content?.let { impl.sseUtil.requestPodcast(it, streamCallback) }
        }
    }
}
