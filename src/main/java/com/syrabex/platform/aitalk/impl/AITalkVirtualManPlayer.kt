/*
 * Plays a virtual character through five video players, each drawing into its own container under
 * players: listening, breathing or thinking, speaking, one-shot actions, and entrance or exit.
 * Each state method sets currentState and then prepares a URL from videoMap. When a player starts
 * rendering, handleRenderStart shows it and hides and pauses the others only if currentState still
 * matches, so the latest call wins. bindData must fill videoMap before use. enter ends in
 * breathing and notifies the inner manager, and exit hides every player and notifies it, with or
 * without a mask-layer animation.
 */
package com.syrabex.platform.aitalk.impl

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.app_resource.player.listener.OnMDErrorListener
import com.blankj.utilcode.util.ThreadUtils
import com.syrabex.platform.aitalk.R
import com.syrabex.platform.aitalk.anime.AITalkBackgroundMaskLayerShowAnimator
import com.syrabex.platform.aitalk.anime.AITalkMaskLayerExitAnimator
import com.syrabex.platform.aitalk.anime.AITalkVirtualManShowAnimator
import com.syrabex.platform.aitalk.interfaces.IAITalkInnerManager
import com.syrabex.platform.aitalk.interfaces.IAITalkVirtualManPlayerManager
import com.syrabex.platform.aitalk.view.AITalkPlayer
import com.syrabex.platform.aitalk.view.IAITalkPlayerListener
import com.syrabex.platform.iAITalk.AITalkError
import com.syrabex.platform.iAITalk.EventListener
import com.syrabex.platform.iAITalk.data.NpcVideoType
import java.util.concurrent.ConcurrentHashMap

class AITalkVirtualManPlayer(
    // 虚拟人相关UI容器
    private val players: ViewGroup,
    private val iAITalkInnerManager: IAITalkInnerManager,
    // 背景蒙层
    private val mLayer: View,

    private val eventListener: EventListener?,
    context: Context,
) : IAITalkVirtualManPlayerManager {

    // 监听动画
    private val listenPlayer: AITalkPlayer = AITalkPlayer(context, "AITalkListen").apply {
        onActivityResume()
        setMute(true)
        setLooping(true)
        setPlayerListener(object : IAITalkPlayerListener {
            override fun onRenderStart() {
                handleRenderStart(stateListen, this@apply)
            }

            override fun onComplete(url: String) {}
        })
    }

    // 呼吸动画
    private val breathPlayer: AITalkPlayer = AITalkPlayer(context, "AITalkBreath").apply {
        onActivityResume()
        setLooping(true)
        setMute(true)
    }

    // 说话动画
    private val speakPlayer: AITalkPlayer = AITalkPlayer(context, "AITalkSpeak").apply {
        onActivityResume()
        setMute(true)
        setLooping(true)
        setPlayerListener(object : IAITalkPlayerListener {
            override fun onRenderStart() {
                handleRenderStart(stateSpeak, this@apply)
            }

            override fun onComplete(url: String) {}
        })
    }

    // 表情或舞蹈等播放器
    private val actionPlayer: AITalkPlayer = AITalkPlayer(context, "AITalkAction").apply {
        onActivityResume()
        setMute(true)
        setPlayerListener(object : IAITalkPlayerListener {
            override fun onRenderStart() {
                handleRenderStart(stateAction, this@apply)
            }

            override fun onComplete(url: String) {
                // actionPlayer does not loop, so onComplete fires when the action ends. Both
                // completion and a playback error return to speaking, but only while still in the
                // action state, so a later listen or breath is not overridden.
                if (currentState == stateAction) {
                    speak()
                }
            }
        })
        setOnErrorListener(object : OnMDErrorListener {
            override fun onError(errorInfo: ErrorInfo) {
                if (currentState == stateAction) {
                    speak()
                }
            }
        })
    }

    // 入场以及出场动画
    private val greetPlayer: AITalkPlayer = AITalkPlayer(context, "AITalkGreet").apply {
        // No listener is set here, because enter and exit each install their own listener and
        // error handler on this shared player before preparing.
        onActivityResume()
    }

    private val allPlayers = listOf(listenPlayer, actionPlayer, speakPlayer, breathPlayer, greetPlayer)

    /**
     * findViewById returns null when an id is missing, so players must hold all five containers.
     */
    init {
        listenPlayer.bindPlayerContainer(players.findViewById<FrameLayout>(R.id.listen_container))
        speakPlayer.bindPlayerContainer(players.findViewById(R.id.speak_container))
        actionPlayer.bindPlayerContainer(players.findViewById(R.id.action_container))
        breathPlayer.bindPlayerContainer(players.findViewById(R.id.breath_container))
        greetPlayer.bindPlayerContainer(players.findViewById(R.id.greet_container))
    }

    /**
     * 当前状态
     */
    private var currentState: Int = -1

    /**
     * Maps a tag, either an NpcVideoType tag or an action type, to a URL. A missing key is read as
     * an empty string wherever it is used.
     */
    private val videoMap = ConcurrentHashMap<String, String>()

    /**
     * Set to false at the start of enter and to true once the entrance completes, fails or is
     * skipped. exit does not reset it.
     */
    private var entered = false

    private var readyListener: (() -> Unit)? = null

    override fun isReady(): Boolean {
        return entered
    }

    /**
     * Marks the character ready, fires the ready listener, starts breathing and then tells the
     * inner manager. It is reached from the greet player's completion or error, or directly from
     * enter when the URL is blank.
     */
    private fun onEnterDone() {
        entered = true
        readyListener?.invoke()
        breath()
        iAITalkInnerManager.onVirtualManEnterComplete()
    }

    /**
     * Replaces the whole mapping rather than merging it, so tags absent from the new map read as
     * empty afterwards.
     */
    override fun bindData(videoMap: MutableMap<String, String>) {
        this.videoMap.clear()
        this.videoMap.putAll(videoMap)
    }

    override fun setOnReadyListener(listener: () -> Unit) {
        readyListener = listener
    }

    /**
     * 处理播放器 onRenderStart：状态匹配时只显示该播放器，其余播放器隐藏并暂停；
     * 状态不匹配时暂停该播放器。
     *
     * @param type 触发渲染时对应的状态
     */
    private fun handleRenderStart(type: Int, player: AITalkPlayer) {
        // Example: listen() sets state 7, then speak() sets 5 before the listen video renders. The
        // listen render arrives with type 7, which does not match 5, so listenPlayer is paused and
        // speakPlayer remains the one shown.
        if (type != currentState) {
            // 状态已切换, 暂停播放
            player.pause()
            return
        }
        ThreadUtils.runOnUiThread {
            allPlayers.forEach { p ->
                if (p == player) {
                    p.setVisibility(true)
                } else {
                    p.setVisibility(false)
                    p.pause()
                }
            }
        }
    }

    override fun enter() {
        currentState = stateEnter
        entered = false
        val enterUrl = videoMap[NpcVideoType.ENTRANCE.tag] ?: ""
        // With no entrance video, the character and mask are animated in directly, 537007 is
        // reported with an empty URL, and entry completes at once, which also starts breathing.
        if (enterUrl.isBlank()) {
            ThreadUtils.runOnUiThread {
                AITalkVirtualManShowAnimator().showAnime(players)
                AITalkBackgroundMaskLayerShowAnimator().showAnime(mLayer)
            }
            eventListener?.onVirtualManError(
                AITalkError(537007, "live_player_error_type_url_is_empty", "-12305"), ""
            )
            // 空 URL 直接完成入场
            onEnterDone()
            return
        }
        greetPlayer.run {
            setPlayerListener(object : IAITalkPlayerListener {
                override fun onRenderStart() {
                    // The show animations begin with the first rendered frame, so the character
                    // appears only once the entrance video is drawing.
                    AITalkVirtualManShowAnimator().showAnime(players)
                    AITalkBackgroundMaskLayerShowAnimator().showAnime(mLayer)
                    handleRenderStart(stateEnter, this@run)
                }

                override fun onComplete(url: String) {
                    onEnterDone()
                }
            })
            setOnErrorListener(object : OnMDErrorListener {
                override fun onError(errorInfo: ErrorInfo) {
                    ThreadUtils.runOnUiThread {
                        AITalkVirtualManShowAnimator().showAnime(players)
                        AITalkBackgroundMaskLayerShowAnimator().showAnime(mLayer)
                    }
                    // Entry still completes on error, so the character moves on to breathing.
                    // Example: player code -12306 is reported as 537007, and -1 is reported as
                    // 537025.
                    onEnterDone()
                    val errCode = mapErrorCode(errorInfo.errorCode, 537007, 537025)
                    eventListener?.onVirtualManError(
                        AITalkError(errCode, errorInfo.errorMsg, errorInfo.errorCode.toString()), enterUrl
                    )
                }
            })
            setVideoResource("", "", enterUrl, true, 0)
            prepare()
        }
    }

    /**
     * 退场
     *
     * @param withBackground 是否带背景蒙层退场
     */
    override fun exit(withBackground: Boolean) {
        currentState = if (withBackground) stateExitWithBackground else stateExit
        // Captured because onVirtualManExitDone resets currentState to -1. The render check then
        // uses the exit variant chosen here and pauses the exit video if another state was set in
        // the meantime.
        val exitState = currentState
        val exitUrl = videoMap[NpcVideoType.EXIT.tag] ?: ""
        // A blank exit URL reports 537019 and finishes the exit at once, still following
        // withBackground through currentState.
        if (exitUrl.isBlank()) {
            eventListener?.onVirtualManError(
                AITalkError(537019, "live_player_error_type_url_is_empty", "-12305"), ""
            )
            // 空 URL 直接完成退场
            onVirtualManExitDone()
            return
        }
        greetPlayer.run {
            setPlayerListener(object : IAITalkPlayerListener {
                override fun onRenderStart() {
                    handleRenderStart(exitState, this@run)
                }

                override fun onComplete(url: String) {
                    onVirtualManExitDone()
                }
            })
            setOnErrorListener(object : OnMDErrorListener {
                override fun onError(errorInfo: ErrorInfo) {
                    onVirtualManExitDone()
                    val errCode = mapErrorCode(errorInfo.errorCode, 537019, 537021)
                    eventListener?.onVirtualManError(
                        AITalkError(errCode, errorInfo.errorMsg, errorInfo.errorCode.toString()), exitUrl
                    )
                }
            })
            setVideoResource("", "", exitUrl, true, 0)
            prepare()
        }
    }

    /**
     * Reads currentState inside the posted block. Only stateExit notifies at once, and any other
     * value hides the players container and notifies when the mask-layer exit animation ends.
     * Resetting to -1 makes later render callbacks fail the state check and pause.
     */
    private fun onVirtualManExitDone() {
        ThreadUtils.runOnUiThread {
            allPlayers.forEach {
                it.setVisibility(false)
                it.pause()
            }
            val state = currentState
            currentState = -1
            if (state == stateExit) {
                iAITalkInnerManager.onVirtualManExitComplete()
            } else {
                players.visibility = View.GONE
                AITalkMaskLayerExitAnimator().exitAnime(mLayer) {
                    iAITalkInnerManager.onVirtualManExitComplete()
                }
            }
        }
    }

    /**
     * 映射播放器错误码到虚拟人错误码域
     *
     * @param errorCode      播放器错误码
     * @param startErrorCode 错误码为 -12307、-12306 或 -12305 时返回的错误码
     * @param playErrorCode  其余情况返回的错误码
     * @return 虚拟人错误码域
     */
    private fun mapErrorCode(errorCode: Int, startErrorCode: Int, playErrorCode: Int): Int {
        return when (errorCode) {
            -12307,
            -12306,
            -12305 -> {
                startErrorCode
            }

            else -> {
                playErrorCode
            }
        }
    }

    /**
     * 播放动作视频，没有对应视频时改为说话
     *
     * @param actionType 动作类型，对应视频映射中的 key
     */
    override fun action(actionType: String) {
        // A tag with no entry or a blank URL falls back to speak(), so an unknown action type
        // never leaves currentState at stateAction.
        val actionUrl = videoMap[actionType].orEmpty()
        if (actionUrl.isBlank()) {
            speak()
        } else {
            currentState = stateAction
            actionPlayer.setVideoResource("", "", actionUrl, true, 0)
            actionPlayer.prepare()
        }
    }

    /**
     * 倾听
     */
    override fun listen() {
        currentState = stateListen
        // Unlike enter, exit and action, this method does not check the URL, and a missing tag
        // passes an empty URL to the player.
        listenPlayer.setVideoResource("", "", videoMap[NpcVideoType.LISTENING.tag] ?: "", true, 0)
        listenPlayer.prepare()
    }

    /**
     * 思考
     */
    override fun think() {
        currentState = stateThink
        breathPlayer.setVideoResource("", "", videoMap[NpcVideoType.THINKING.tag] ?: "", true, 0)
        // breathPlayer is shared by think and breath, so each one installs a listener tied to its
        // own state. Otherwise a thinking render would be checked against stateBreath and paused.
        breathPlayer.setPlayerListener(object : IAITalkPlayerListener {
            override fun onRenderStart() {
                handleRenderStart(stateThink, breathPlayer)
            }

            override fun onComplete(url: String) {}
        })
        breathPlayer.prepare()
    }

    /**
     * 说话
     */
    override fun speak() {
        currentState = stateSpeak
        speakPlayer.setVideoResource("", "", videoMap[NpcVideoType.SPEAKING.tag] ?: "", true, 0)
        speakPlayer.prepare()
    }

    /**
     * 呼吸
     */
    override fun breath() {
        currentState = stateBreath
        breathPlayer.setPlayerListener(object : IAITalkPlayerListener {
            override fun onRenderStart() {
                handleRenderStart(stateBreath, breathPlayer)
            }

            override fun onComplete(url: String) {
            }
        })
        breathPlayer.setVideoResource("", "", videoMap[NpcVideoType.BREATHING.tag] ?: "", true, 0)
        breathPlayer.setLooping(true)
        breathPlayer.setMute(true)
        breathPlayer.prepare()
    }

    /**
     * Releases all five players and drops the ready listener. currentState, entered and videoMap
     * keep their values.
     */
    override fun release() {
        breathPlayer.release()
        listenPlayer.release()
        actionPlayer.release()
        speakPlayer.release()
        greetPlayer.release()
        readyListener = null
    }

    /**
     * Playback on every player is paused first, and only then is the activity pause forwarded to
     * each one.
     */
    override fun onActivityPause() {
        breathPlayer.pause()
        listenPlayer.pause()
        actionPlayer.pause()
        speakPlayer.pause()
        greetPlayer.pause()

        breathPlayer.onActivityPause()
        listenPlayer.onActivityPause()
        actionPlayer.onActivityPause()
        speakPlayer.onActivityPause()
        greetPlayer.onActivityPause()
    }

    /**
     * These codes are compared against currentState and are all distinct. The value -1 means no
     * state and is set at construction and after an exit finishes.
     */
    companion object {
        /**
         * 呼吸态
         */
        private const val stateBreath = 0

        /**
         * 入场态
         */
        private const val stateEnter = 1

        /**
         * 退场态（需显示背景）
         */
        private const val stateExitWithBackground = 2

        /**
         * 表情、舞蹈态
         */
        private const val stateAction = 3

        /**
         * 退场态（不带背景）
         */
        private const val stateExit = 4

        /**
         * 说话态
         */
        private const val stateSpeak = 5

        /**
         * 思考态
         */
        private const val stateThink = 6

        /**
         * 倾听态
         */
        private const val stateListen = 7
    }
}
