/*
 * Runs a scene group's scenes in order (video, dialog or review), building the view tree and
 * sub-managers in init and reacting to their callbacks. Playback starts only once the preloaded
 * data has arrived and start has been called. From then on, playNextScene advances sceneIndex and
 * hands each scene to its sub-manager. Each scene reports its end through onBackgroundComplete,
 * onVirtualManExitComplete or onReviewDone; these report the scene to the event listener and play
 * the next one until none are left. Inside a dialog scene, virtual man speech and ASR listening
 * alternate, and messages and dialogDetails collect the conversation for the listener and the
 * review scene. release cancels the coroutine scope, releases the sub-managers and drops their
 * references, so an instance is not meant to be started again.
 */
package com.syrabex.platform.aitalk

import android.content.Context
import android.view.View
import androidx.annotation.OptIn
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.util.UnstableApi
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.common_library.lifecycle.ActivityLifecycleManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.oss.OssManager
import com.ixtavan.user.UserConstants
import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.Gson
import com.syrabex.platform.aitalk.data.AITalkData
import com.syrabex.platform.aitalk.data.DialogScene
import com.syrabex.platform.aitalk.data.ReviewScene
import com.syrabex.platform.aitalk.data.Scene
import com.syrabex.platform.aitalk.data.VideoScene
import com.syrabex.platform.aitalk.impl.AITalkASRManager
import com.syrabex.platform.aitalk.impl.AITalkBackgroundManager
import com.syrabex.platform.aitalk.impl.AITalkChatManager
import com.syrabex.platform.aitalk.impl.AITalkPreloader
import com.syrabex.platform.aitalk.impl.AITalkReviewManager
import com.syrabex.platform.aitalk.impl.AITalkSSEManager
import com.syrabex.platform.aitalk.impl.AITalkVirtualManPlayer
import com.syrabex.platform.aitalk.interfaces.AIReviewBean
import com.syrabex.platform.aitalk.interfaces.IAITalkASR
import com.syrabex.platform.aitalk.interfaces.IAITalkBackground
import com.syrabex.platform.aitalk.interfaces.IAITalkInnerManager
import com.syrabex.platform.aitalk.interfaces.IAITalkPreload
import com.syrabex.platform.aitalk.interfaces.IAITalkReview
import com.syrabex.platform.aitalk.interfaces.IAITalkSSEManager
import com.syrabex.platform.aitalk.interfaces.IAITalkVirtualManPlayerManager
import com.syrabex.platform.aitalk.view.chat.ImagePreviewDialog
import com.syrabex.platform.iAITalk.AITalkCallback
import com.syrabex.platform.iAITalk.AITalkConstants
import com.syrabex.platform.iAITalk.AITalkEnv
import com.syrabex.platform.iAITalk.AITalkError
import com.syrabex.platform.iAITalk.DialogBean
import com.syrabex.platform.iAITalk.DialogDetail
import com.syrabex.platform.iAITalk.Dialogs
import com.syrabex.platform.iAITalk.EventListener
import com.syrabex.platform.iAITalk.IAITalkManager
import com.syrabex.platform.iAITalk.ReviewDetail
import com.syrabex.platform.iAITalk.VideoDetail
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.ChatMessage
import unnamed.ImageMessage
import unnamed.Message

/**
 * Implements both the public interface and the inner callback interface; the sub-managers built in
 * init receive this instance as their callback target.
 */
class AITalkManager : IAITalkManager, IAITalkInnerManager {

    private val logTag = "AITalkManager"

    // ==================== 组件引用 ====================
    /** 根视图 */
    private var rootView: AITalkRootView? = null

    /** 场景数据 */
    private var sceneData: AITalkData? = null

    /** 预加载管理器 */
    private var preloader: IAITalkPreload? = null

    /** 聊天消息管理器 */
    internal var chatManager: AITalkChatManager? = null

    /** ASR管理器 */
    private var asrManager: IAITalkASR? = null

    /** SSE管理器 */
    internal var sseManager: IAITalkSSEManager? = null

    /** 虚拟人播放管理器 */
    internal var virtualManPlayer: IAITalkVirtualManPlayerManager? = null

    /** 背景视频管理器 */
    private var backgroundManager: IAITalkBackground? = null

    /** 事件监听器 */
    internal var eventListener: EventListener? = null

    /** 结果回调 */
    private var callback: AITalkCallback? = null

    /** 回顾管理器 */
    private var reviewManager: IAITalkReview? = null

    /** CoroutineScope */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * 消息列表
     */
    internal val messages = mutableListOf<Message>()

    /**
     * 场景索引
     */
    private var sceneIndex = -1

    /**
     *  是否显示第一张图片
     */
    private var firstTextPending = false

    /**是否开始了Scene*/
    private var started = false

    /**
     * 当前场景
     */
    internal var currentScene: Scene? = null

    /**
     * 对话详情
     */
    internal val dialogDetails = mutableListOf<DialogDetail>()

    /**
     * session id
     */
    private var sessionId = ""

    /**
     * 保存对应的dialog数据
     */
    private var dialogBean: DialogBean? = null

    /**
     * 图片预览Dialog引用
     */
    private var imagePreviewRef: WeakReference<ImagePreviewDialog>? = null

    /**
     * Null before init and after release.
     */
    override fun getAITalkView(): View? {
        return rootView
    }

    /**
     * Builds the sub-managers in dependency order: the virtual man player must exist before the
     * SSE manager, which wraps it, and the SSE manager before the review manager, which reuses it.
     * Preloading starts last, once everything it may call back into exists.
     */
    @OptIn(UnstableApi::class)
    override fun init(
        context: Context,
        sceneGroupId: String,
        callback: AITalkCallback,
        preloadKey: String?,
        businessExtra: String?,
        eventListener: EventListener?
    ): Boolean {
        // Created first because every sub-manager below is handed one of its child views.
        rootView = AITalkRootView(context)
        this.callback = callback
        this.eventListener = eventListener
        LogManager.initialize(AITalkEnv.config)
        preloader = AITalkPreloader()
        chatManager = AITalkChatManager(rootView!!.getChatView()).apply {
            // Image clicks open a preview only when the current activity is a FragmentActivity;
            // any other activity ignores the click.
            setOnImageClickListener { url ->
                val activity = ActivityLifecycleManager.getCurrentActivity() as? androidx.fragment.app.FragmentActivity
                if (activity != null) {
                    showImagePreview(activity, url)
                }
            }
        }
        asrManager = AITalkASRManager(rootView!!.getWordBoardView(), context)
        val mVirtualManPlayer = AITalkVirtualManPlayer(
            rootView!!.getVirtualManGroup(),
            this,
            rootView!!.getMaskLayer(),
            eventListener,
            context
        )
        virtualManPlayer = mVirtualManPlayer
        // A null businessExtra is passed on as an empty string.
        sseManager = AITalkSSEManager(mVirtualManPlayer, sceneGroupId, businessExtra ?: "", context, eventListener).apply {
            bindRootManager(this@AITalkManager)
        }
        reviewManager = AITalkReviewManager(
            sseManager!!, rootView!!.getReviewView()
        ).apply {
            bindManager(this@AITalkManager)
        }
        backgroundManager = AITalkBackgroundManager(rootView!!.getBackgroundView(), this)
        // This manager is passed as the receiver of the preload result.
        preloader?.preload(sceneGroupId, preloadKey, this)
        return true
    }

    /**
     * Data arrival and start() can come in either order, and whichever comes second plays scene 0.
     * For example, if start ran first, started is already true and this call plays the first
     * scene.
     */
    override fun onSuccess(data: AITalkData) {
        this.sceneData = data
        if (started) playNextScene()
    }

    /**
     * Gson writes "null" here if the data has not loaded yet.
     */
    override fun start() {
        LogManager.d(logTag, "start: ${Gson().toJson(this.sceneData)}")
        started = true
        if (sceneData != null) playNextScene()
    }

    /**
     * Does nothing when no data has loaded. It only drops the cached data for the group and leaves
     * the running session as it is.
     */
    override fun clear() {
        sceneData?.sceneGroupId?.let {
            DataLoader.clearCache(it)
        }
    }

    /**
     * started is cleared first so that a late onSuccess cannot start playback after release.
     */
    override fun release() {
        started = false
        // A cancelled scope stays cancelled, so later launches on it (ASR collection) never run;
        // the instance is single-use from here on.
        scope.cancel()
        asrManager?.release()
        preloader?.release()
        chatManager = null
        asrManager = null
        virtualManPlayer = null
        sseManager?.release()
        sseManager = null

        // 兜底释放背景视频管理器
        backgroundManager?.release()
        backgroundManager = null

        reviewManager?.release()

        // The view is hidden before the reference is dropped, because the host layout may still
        // hold it.
        rootView?.visibility = View.GONE
        rootView = null
        sceneData = null

        // 兜底关闭图片预览
        dismissImagePreview()
    }

    /**
     * The error text is not passed on; the callback only learns that loading failed.
     */
    override fun onError(error: String) {
        callback?.onError()
    }

    /**
     * 关闭图片预览（兜底）
     */
    private fun dismissImagePreview() {
        // Dismisses the dialog only while it is still added and not already being removed.
        // Exceptions are logged, and the reference is cleared in every case.
        try {
            imagePreviewRef?.get()?.let { dialog ->
                if (dialog.isAdded && !dialog.isRemoving) {
                    dialog.dismiss()
                    LogManager.d(logTag, "关闭图片预览")
                }
            }
        } catch (e: Exception) {
            LogManager.e(logTag, "关闭图片预览失败", e)
        } finally {
            imagePreviewRef = null
        }
    }

    /**
     * Resume is not forwarded; only pause reaches the sub-managers.
     */
    override fun onActivityResume() {
    }

    /**
     * Both the background video and the virtual man pause with the activity.
     */
    override fun onActivityPause() {
        backgroundManager?.onActivityPause()
        virtualManPlayer?.onActivityPause()
    }

    /**
     * The ASR word board appears only after the virtual man has finished entering.
     */
    override fun onVirtualManEnterComplete() {
        LogManager.d(logTag, "onVirtualManEnterComplete")
        asrManager?.show()
    }

    /**
     * isEnd ends the dialog scene: the chat, ASR board and SSE state are reset on the UI thread,
     * and the virtual man exits. backToReview is true whenever the next scene is not a Dialog,
     * including when none exists. With scenes [Dialog, Dialog, Review], index 0 gives false and
     * index 1 gives true. Otherwise the virtual man has finished a turn and listening starts.
     */
    override fun onVirtualManSpeechComplete(isEnd: Boolean) {
        if (isEnd) {
            val nextSceneInfo = sceneData?.sceneInfo?.getOrNull(sceneIndex + 1)
            val backToReview = nextSceneInfo?.type != AITalkConstants.SceneType.Dialog
            // 清空聊天记录并释放资源（确保下次使用干净状态）
            ThreadUtils.runOnUiThread {
                chatManager?.clearMessages()
                asrManager?.hide()
                sseManager?.reset()
            }
            virtualManPlayer?.exit(backToReview)
        } else {
            // Each listening turn gets a fresh id. The collector keeps it, so its dialog details
            // and SSE request share it, and the sessionId field is updated too.
            val sessionId = buildSessionId()
            scope.launch {
                // Precondition: the current scene is a DialogScene, whose totalDuration bounds the
                // recognition. After release, asrManager is null and nothing is collected.
                asrManager?.startASR(sessionId, (currentScene as DialogScene).totalDuration)
                    ?.collect(SpeechResultCollector(this@AITalkManager, sessionId))
            }
        }

    }

    override fun onVirtualManExitComplete() {
        // A copy is taken because playNextScene below clears dialogDetails, which would otherwise
        // empty the list handed to the listener.
        val details = dialogDetails.map { detail -> detail }.toMutableList()
        // The scene type is fixed as Dialog, and dialogBean is the one set when this scene
        // started.
        eventListener?.onSceneFinish(
            currentScene?.id ?: "",
            sceneIndex,
            AITalkConstants.SceneType.Dialog,
            Dialogs(
                details, dialogBean
            )
        )
        // 关闭图片预览
        dismissImagePreview()

        // Advancing also resets dialogDetails and dialogBean for the next scene.
        playNextScene()
    }

    /**
     * Takes a complete reply. The first reply of a dialog scene (firstTextPending is set in
     * playNextScene) is followed by the scene's firstImage if that is non-blank: the text is added
     * with false and the image with true. Every other reply is added with true. The history gets
     * the image after the text.
     */
    override fun onVirtualManTextReceived(text: String) {
        messages.add(ChatMessage(text, false))
        if (firstTextPending) {
            firstTextPending = false
            val firstImage = (currentScene as? DialogScene)?.firstImage.orEmpty()
            if (firstImage.isNotBlank()) {
                messages.add(ImageMessage(firstImage, false))
                chatManager?.addVirtualManMessage(text, false)
                chatManager?.addVirtualManImg(firstImage, true)
            } else {
                chatManager?.addVirtualManMessage(text, true)
            }
        } else {
            chatManager?.addVirtualManMessage(text, true)
        }
    }

    /**
     * Streaming text is shown with the false flag, whereas completed replies arriving through
     * onVirtualManTextReceived use true.
     */
    override fun onReceivingVirtualManText(text: String) {
        chatManager?.addVirtualManMessage(text, false)
    }

    /**
     * Reports code 537009 with the id most recently produced by buildSessionId, then fails the
     * whole flow through the callback.
     */
    override fun onVirtualManSSEError(errorCode: String, errorMsg: String) {
        eventListener?.onSSEError(
            AITalkError(537009, errorMsg, errorCode),
            sessionId
        )

        callback?.onError()
    }

    /**
     * Reached both on normal completion and from onBackgroundError, so a failed video counts as
     * finished and playback moves on.
     */
    override fun onBackgroundComplete(url: String) {
        LogManager.d(logTag, "onBackgroundComplete")
        eventListener?.onSceneFinish(
            currentScene?.id ?: "", sceneIndex, AITalkConstants.SceneType.Video, VideoDetail(url)
        )
        // 视频播放完成后播放下一个场景
        playNextScene()
    }

    /**
     * Codes -12305, -12306 and -12307 map to 537005 and any other to 537024; for example, -12306
     * gives 537005 and -1 gives 537024. The raw code is kept as a string in the third argument.
     */
    override fun onBackgroundError(error: ErrorInfo, url: String) {
        val backgroundErrorCode = when (error.errorCode) {
            -12305, -12306, -12307 -> 537005
            else -> 537024
        }
        eventListener?.onBackgroundError(
            AITalkError(
                backgroundErrorCode,
                error.errorMsg,
                error.errorCode.toString()
            ), url
        )
        // 背景视频错误时跳过并播放下一个场景
        onBackgroundComplete(url)
    }

    /**
     * Reports the review result, then advances, which ends the flow if the review was the last
     * scene.
     */
    override fun onReviewDone(data: ReviewDetail) {
        eventListener?.onSceneFinish(
            currentScene?.id ?: "",
            sceneIndex,
            AITalkConstants.SceneType.Review,
            data
        )
        playNextScene()
    }

    /**
     * A review failure fails the whole flow; the message is not forwarded.
     */
    override fun onReviewError(errMsg: String) {
        callback?.onError()
    }

    /**
     * 播放下一个场景
     */
    private fun playNextScene() {
        // sceneIndex starts at -1, so the first call plays index 0. With 3 scenes, the fourth call
        // looks up index 3, finds size 3 is not greater, gets null and calls onFinish. Null
        // sceneData also leads to onFinish.
        sceneIndex++
        dialogDetails.clear()
        dialogBean = null
        currentScene = sceneData?.sceneInfo?.runCatching {
            if (size > sceneIndex) get(sceneIndex)
            else null
        }?.getOrNull()
        // A scene type other than Video, Review or Dialog fails the flow and stops playback. A
        // Video scene that is not a VideoScene instance does nothing, and no next scene starts.
        if (currentScene != null) when (currentScene?.type) {
            AITalkConstants.SceneType.Video -> {
                val currentSceneImpl = currentScene as? VideoScene
                if (currentSceneImpl != null) {
                    backgroundManager?.start(currentSceneImpl.url)
                }
            }

            AITalkConstants.SceneType.Review -> {
                // A Review-typed scene must be a ReviewScene. The background is set to INVISIBLE
                // on the UI thread, keeping its layout space, before the review starts.
                val reviewScene = currentScene as ReviewScene
                ThreadUtils.runOnUiThread {
                    rootView!!.getBackgroundView().visibility = View.INVISIBLE
                }
                // The live messages list is passed as history, not a copy. A null countDownText
                // falls back to the fixed default label.
                reviewManager?.start(
                    AIReviewBean(
                        sessionId = buildSessionId(),
                        history = messages,
                        reviewTime = reviewScene.countDownTime,
                        reviewText = reviewScene.countDownText
                            ?: "继续上课",
                        sceneId = reviewScene.id
                    ),
                    reviewScene.gender
                )
            }

            AITalkConstants.SceneType.Dialog -> {
                val currentSceneImpl = currentScene as? DialogScene
                if (currentSceneImpl != null) {
                    // Videos are bound before enter. The SSE manager is then started with empty
                    // text and an empty audio URL to request the opening reply.
                    virtualManPlayer?.bindData(currentSceneImpl.videoMap)
                    virtualManPlayer?.enter()
                    val sessionId = buildSessionId()
                    sseManager?.start("", currentScene?.id ?: "0", sessionId, "")
                    // dialogBean pairs the opening session id with the scene limits;
                    // onVirtualManExitComplete reports it with the details.
                    dialogBean = DialogBean(sessionId, currentSceneImpl.totalDuration, currentSceneImpl.maxInteraction)
                    firstTextPending = true
                    // Sets the group's gender and this scene's NPC avatar on the chat manager.
                    chatManager?.setGender(sceneData?.gender, currentSceneImpl.npcAvatar)
                }
            }

            else -> {
                callback?.onError()
            }
        } else {
            // 所有场景播放完毕
            callback?.onFinish()
        }
    }

    /**
     * Builds uid_sceneId_millis, using "unknown" for a missing uid or scene. For example, uid 42,
     * scene "s1" and millis 123 give "42_s1_123". The result is also stored in the sessionId
     * field.
     */
    private fun buildSessionId(): String {
        sessionId = "${AITalkEnv.config?.uid ?: "unknown"}_${currentScene?.id ?: "unknown"}_${
            System.currentTimeMillis()
        }"
        return sessionId
    }

    /**
     * 上传 WAV 录音文件
     * @param fileWavPath 本地 WAV 文件路径
     * @return 上传后的 OSS URL
     */
    internal fun uploadRecording(fileWavPath: String): String {
        // An empty path returns "" without uploading. Otherwise the object key is built from the
        // user id and the last path segment, so "/rec/a.wav" for user 7 gives
        // "smallClass/aitalk/7/a.wav".
        return if (fileWavPath.isNotEmpty()) {
            val url = "smallClass/aitalk/${UserConstants.userInfo.userId}/${fileWavPath.split(File.separator).last()}"
            uploadAudio(url, fileWavPath)
        } else ""
    }


    /**
     * Returns the full URL at once, before the upload starts and whether or not it later succeeds.
     * The upload runs fire-and-forget on the IO dispatcher, and any exception is only logged.
     */
    private fun uploadAudio(url: String, fileWavPath: String): String {
        // 构建完整的 OSS URL
        val fullUrl = "https://media-storage.example/${url}"

        // 异步上传文件到 OSS
        GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(logTag, "uploadToOss error fileWavPath: $fileWavPath ${throwable.message}")
        }) {
            // 检查文件是否存在
            val file = File(fileWavPath)
            // A missing file only logs, but the caller has already been handed the URL.
            if (!file.exists()) {
                XLog.d(logTag, "file not exist: $fileWavPath")
                return@launch
            }

            // 获取 OSS 管理器实例
            val ossManager = OssManager.getInstance()
            // Both outcomes delete the local WAV on the IO dispatcher, so a failed upload cannot
            // be retried from this file.
            ossManager.uploadToOss(url, fileWavPath, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

                /**
                 * 上传失败回调
                 */
                override fun onFailure(
                    request: PutObjectRequest?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // A failure logs the request URI and both exception kinds, either of which may
                    // be null.
                    XLog.d(logTag, "onFailure ${request?.uploadUri}  ${clientException?.stackTraceToString()} ")
                    XLog.d(logTag, "onFailure ${serviceException?.stackTraceToString()}")

                    // 上传失败时删除本地文件
                    GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                        XLog.d(logTag, throwable.message.toString())
                    }) {
                        File(fileWavPath).delete()
                    }
                }

                /**
                 * 上传成功回调
                 */
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                    // 上传成功后删除本地文件
                    GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                        XLog.d(logTag, "reportLiveOssAudio error : " + throwable.stackTraceToString())
                    }) {
                        XLog.d(logTag, "uploadToOss onSuccess ${request?.uploadUri} fullUrl: $fullUrl")
                        File(fileWavPath).delete()
                    }
                }
            })
        }
        return fullUrl
    }

    /**
     * 显示图片预览对话框
     * @param activity FragmentActivity 实例
     * @param imageUrl 图片 URL
     */
    private fun showImagePreview(activity: FragmentActivity, imageUrl: String) {
        // Closes the tracked preview, then any dialog still registered under the tag, and shows
        // the new one. Only a weak reference is kept, so this manager does not hold the dialog
        // alive. Exceptions are logged, not thrown.
        try {
            // 关闭之前的图片预览
            dismissImagePreview()

            // 检查是否已有 ImagePreviewDialog
            val existingDialog =
                activity.supportFragmentManager.findFragmentByTag(imagePreviewTag) as? ImagePreviewDialog
            if (existingDialog != null && existingDialog.isAdded && !existingDialog.isRemoving) {
                existingDialog.dismiss()
            }

            // 显示新的图片预览对话框
            val previewDialog = ImagePreviewDialog.newInstance(imageUrl)
            previewDialog.show(activity.supportFragmentManager, imagePreviewTag)
            imagePreviewRef = WeakReference(previewDialog)

            LogManager.d(logTag, "显示图片预览: $imageUrl")
        } catch (e: Exception) {
            LogManager.e(logTag, "显示图片预览失败", e)
        }
    }

    companion object {
        /**
         * The same tag is used for the lookup and for show, so an earlier preview can be found.
         */
        private const val imagePreviewTag = "ImagePreview"
    }
}
