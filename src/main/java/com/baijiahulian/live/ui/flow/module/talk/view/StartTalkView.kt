/*
 * Turns audio data into a drawn volume display and a has-volume flag for the start-talk overlay.
 * bindData stores room, stream mode and mixer, and either starts audio at once or, when
 * LiveInjectControl.checkPage is set, waits for the first attach. In publish mode the room's
 * recorder publishes and attaches start-talk audio; otherwise an AudioRecordUnit records locally
 * and feeds its buffers into inputByteBuffer. Each buffer triggers a redraw in which the renderers
 * paint it, and a change in whether any renderer reports volume goes out through volumeChange.
 * Detaching stops publishing, audio and recording and drops the renderers.
 */
package com.baijiahulian.live.ui.flow.module.talk.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.module.talk.FlowTalkRenderer
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.startalk.AudioRecordUnit
import com.baijiahulian.live.ui.startalk.StartTalkCallBack
import com.zenberix.livecore.context.LiveRoom
import java.util.HashSet

/**
 * 开口说页面浮层view，显示音量变化
 */
class StartTalkView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    // 跟view 直径大小相关
    var dependSize = 0

    // 标记是否跟lifecycle 一致
    var isAttach = false

    /**
     * Latest buffer to draw; onDraw paints nothing until the first buffer arrives.
     */
    private var fFTBytes: ByteArray? = null
    private var liveRoom: LiveRoom? = null
    private var isPublishStream = false
    var volumeChange:((Boolean) -> Unit)? = null
    private var mixer = ""

    // 是否已经存在音量
    private var hasVolume = false

    /**
     * Each doAttachAudio call adds a renderer; the set is emptied only on detach.
     */
    private val renderers = HashSet<FlowTalkRenderer>()

    /**
     * Reused across draws and reset to the view's bounds before each render.
     */
    private val rect = Rect()

    private fun addRenderer(renderer: FlowTalkRenderer) {
        this.renderers.add(renderer)
    }

    /**
     * Returns quietly when there is no room or recorder, and skips the call when audio is already
     * attached.
     */
    private fun attachAudio(mixer: String) {
        val liveRoom = liveRoom ?: return
        val recorder = liveRoom.recorder ?: return
        if (!recorder.isAudioAttached) {
            recorder.attachStartTalkAudio(true, mixer)
        }
    }

    private fun detachAudio() {
        val liveRoom = liveRoom ?: return
        val recorder = liveRoom.recorder ?: return
        if (recorder.isAudioAttached) {
            recorder.detachStartTalkAudio(mixer)
        }
    }

    /**
     * Read only when audioRecordUnit is first created, so a later bindData with another value does
     * not change an existing unit.
     */
    private var intervalTime = 100L
    // 不推流时使用这个采集音频
    private val audioRecordUnit by lazy {
        AudioRecordUnit(intervalTime)
    }

    private fun doAttachAudio() {
        if (isPublishStream) {
            trackFlow("开口说-开启推流")
            mediaPublish()
            attachAudio(mixer)
        } else {
            // In checkPage mode a recording left from an earlier attach is stopped before a new
            // one starts.
            if (LiveInjectControl.checkPage)
                audioRecordUnit.stopRecord()
            // Only inputByte is used; each non-null buffer goes to inputByteBuffer, which handles
            // calls from any thread.
            audioRecordUnit.startRecord(object : StartTalkCallBack {
                override fun setTextView(ishaveVoice: Boolean) {
                }

                override fun report() {
                }

                override fun inputByte(bytes: ByteArray?) {
                    bytes?.let { inputByteBuffer(it) }
                }
            })
        }
        // The renderer takes its size from dependSize, so dependSize must be set before audio
        // starts.
        addRenderer(FlowTalkRenderer(ContextCompat.getColor(context, R.color.flow_volume_color), dependSize))
    }

    fun bindData(liveRoom: LiveRoom?, publishStream: Boolean, mixer: String, intervalTime: Long = 100L) {
        this.liveRoom = liveRoom
        this.isPublishStream = publishStream
        this.mixer = mixer
        this.intervalTime = intervalTime
        // Without checkPage audio starts here; with it, onAttachedToWindow starts it on the first
        // attach.
        if (!LiveInjectControl.checkPage) {
            doAttachAudio()
        }
    }

    private fun mediaPublish() {
        val liveRoom = liveRoom ?: return
        val recorder = liveRoom.recorder ?: return
        // publish is called only when the recorder is not already publishing.
        if (!recorder.isPublishing) {
            recorder.publish()
        }
    }

    private fun mediaStopPublish() {
        val liveRoom = liveRoom ?: return
        val recorder = liveRoom.recorder ?: return
        if (recorder.isPublishing) {
            recorder.stopStartTalkPublishing(mixer)
        }
    }

    fun inputByteBuffer(arrayList: ByteArray) {
        fFTBytes = arrayList
        // invalidate must run on the main thread, so buffers from a recording thread use
        // postInvalidate.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            invalidate()
        } else {
            postInvalidate()
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        trackFlow("startTalk attach:${isAttach}")
        if (LiveInjectControl.checkPage) {
            //第一次初始化
            if (!isAttach) {
                // isAttach is reset on detach, so a view that is attached again restarts audio.
                isAttach=true
                doAttachAudio()
            }
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        trackFlow("startTalk detach:${isAttach}")
        // Clearing the flag lets a later attach start audio again in checkPage mode.
        isAttach = false
        detachAudio()
        mediaStopPublish()
        renderers.clear()
        audioRecordUnit.stopRecord()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.apply {
            // 每次绘制时按当前view尺寸设置bounds
            rect.set(0, 0, this@StartTalkView.width, this@StartTalkView.height)

            // Nothing is rendered or reported until a buffer has arrived.
            val fFTBytes = this@StartTalkView.fFTBytes ?: return@apply

            var volumeCount = 0
            renderers.forEach { r ->
                r.render(this, fFTBytes, rect)
                if (r.hasVolume) {
                    volumeCount += 1
                }
            }

            // True when at least one renderer reports volume for this buffer.
            val hasVolume = volumeCount != 0
            // 是否对于之前的不同
            if (this@StartTalkView.hasVolume != hasVolume) {
                // volumeChange fires only on a change, so a steady signal gives one call.
                this@StartTalkView.hasVolume = hasVolume
                volumeChange?.invoke(hasVolume)
            }
        }
    }
}
