/*
 * Shows a camera preview card for the video start-talk step, moves it from a given rectangle to
 * the bottom of the PPT area, and tracks whether the microphone has volume. bindData must run
 * first: it builds the card around a CameraPreviewView or an LPRecorderView, adds it at the start
 * rectangle and precomputes the scale and translation for the move. showVideoStartTalk attaches
 * the layout through InteractiveViewBinder, and actionPPTAnim then starts preview, audio and the
 * animation or direct placement. Audio buffers pass through inputByteBuffer, which reduces each to
 * a volume flag and hands it to the main thread via SendHandler, where updateVolume lights the
 * highlight and calls volumeChange. detachVideoStartTalk or a window detach releases camera,
 * stream and recorder.
 */
package com.baijiahulian.live.ui.flow.module.talk.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.business.view.CameraPreviewView
import com.baijiahulian.live.ui.flow.module.linkmic.DragTouchListener
import com.baijiahulian.live.ui.flow.utils.ext.dp
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.startalk.AudioRecordUnit
import com.baijiahulian.live.ui.startalk.StartTalkCallBack
import com.baijiahulian.live.ui.teamwork.teammates.MicrophoneStatus
import com.baijiahulian.live.ui.teamwork.util.isCurVod
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.wrapper.impl.LPRecorderView
import java.lang.ref.WeakReference

/**
 * Length of each of the four animators in generateAnimatorSet.
 */
private const val VIDEO_START_DURATION = 400L

private const val MIN_VOLUME_RESTRICTION = 3

/**
 * Message codes for SendHandler: a volume flag to apply, and a camera check.
 */
private const val MSG_WHAT_SEND = 1098
private const val MSG_WHAT_CHECK = 1099
/**
 * checkVideo does its work on counts 1 to 4 and stops once recordCheckTime reaches this value.
 */
private const val MSG_WHAT_CHECK_COUNT = 5
/**
 * Delay in ms before the first check and between checks.
 */
private const val MSG_WHAT_CHECK_DURATION = 1000L

/**
 * File-level flag shared by all instances; set when a CameraPreviewView camera is opened and
 * cleared when it is closed.
 */
internal var recordPreviewCameraOn = false


/**
 * A chunk whose calculateVolume result is above this counts as volume.
 */
private const val STARTALK_VOICE_RANK_THRESHOLD = 3

class VideoStartTalkLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Rounded card holding the preview; it is the view that is animated and dragged.
     */
    private val containerCard: CardView = CardView(context)
    private val containerFL: FrameLayout = FrameLayout(context)
    /**
     * Full-size highlight over the preview, alpha 1 while volume is present and 0 otherwise.
     */
    private val volumeIV: AppCompatImageView = AppCompatImageView(context)

    /**
     * bindData creates only one of these two, depending on isCurVod.
     */
    private var previewCameraView: CameraPreviewView? = null
    private var recordView: LPRecorderView? = null

    /**
     * Both lazy view models need the context to be a FragmentActivity; the cast throws otherwise.
     */
    private val roomViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(LiveRoomViewModel::class.java)
    }
    private val interactiveViewBinder by lazy {
        ViewModelProviders.of(
            context as FragmentActivity
        ).get(InteractiveViewBinder::class.java)
    }

    /**
     * Kept so detachVideoStartTalk detaches the same type that showVideoStartTalk attached.
     */
    private var interactiveType = InteractiveType.VIDEO_START_TALK_FULL

    private var _publishStream = false
    private var _mixer: String = ""

    val mixer: String
        get() = _mixer

    val publishStream: Boolean
        get() = _publishStream

    // 底部间距
    private var marginBottomSize: Int = 13.dp
    // 容器宽度
    private var targetWidth: Int = 150.dp
    // 容器高度
    private var targetHeight: Int = 113.dp
    //container起始宽高
    private var viewRectF: RectF = RectF()
    //container 缩放比
    private var recordScaleX = 1f
    private var recordScaleY = 1f

    // 位移距离
    private var recordMoveX = 0f
    /**
     * recordMoveX and recordMoveY move the card's centre from the start rectangle to its
     * bottom-centre spot in pptRect; both are set in bindData.
     */
    private var recordMoveY = 0f

    /**
     * Cleared by doRelease, so no volume callbacks follow a release.
     */
    var volumeChange: ((Boolean) -> Unit)? = null

    init {
        containerCard.cardElevation = 0f
        containerCard.radius = 8.dp.toFloat()
    }

    /**
     * Created lazily and only while isReleased is false; removed and nulled on detach.
     */
    private var sendHandler: SendHandler? = null
    private var isReleased = false

    /**
     * Holds the view weakly, so messages for a collected view are dropped.
     */
    private class SendHandler(val weakView: WeakReference<VideoStartTalkLayout>) :
        Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_WHAT_SEND) {
                // A missing or non-Boolean obj counts as no volume.
                weakView.get()?.updateVolume(msg.obj as? Boolean ?: false)
            } else if (msg.what == MSG_WHAT_CHECK) {
                weakView.get()?.checkVideo()
            }
        }
    }

    /**
     * Starts the step after bindData: notifies the classroom bridge, shows the layout, starts the
     * video source, starts audio in the current stream mode and then places the card.
     */
    fun actionPPTAnim() {
        roomViewModel.mClassRoomBridge?.notifyTeamworkMicrollPick(MicrophoneStatus.VideoStartTalk)

        visibility = View.VISIBLE
        // The recorder view becomes the recorder's preview target, and invalidVideo is called
        // right after.
        recordView?.let {
            roomViewModel.liveRoom?.recorder?.apply {
                setPreview(it)
                invalidVideo()
            }
        }

        // 打开预览
        previewCameraView?.let {
            it.doOpenCamera()
            // Tells checkVideo that the camera was opened.
            recordPreviewCameraOn = true
        }

        if (_publishStream) {
            trackFlow("视频开口说-开启推流")
            mediaPublish()
            attachStream()
        } else {
            startRecord()
        }

        if (!isReleased && sendHandler == null) sendHandler = SendHandler(WeakReference(this))
        // The repeating camera check is scheduled only in checkPage mode.
        if (LiveInjectControl.checkPage) sendHandler?.sendEmptyMessageDelayed(MSG_WHAT_CHECK, MSG_WHAT_CHECK_DURATION)

        // Outside chat-cover mode showVideoStartTalk has already placed the card, so nothing more
        // is done here.
        if (!roomViewModel.layoutStrategy.isChatCover()) return

        // The move animation runs only when team group params exist, the teacher stream is not
        // PPT_FULL and bindData got a non-empty start rectangle; otherwise the card is placed at
        // once. Both paths end in adjustStickerExact.
        if (roomViewModel.layoutStrategy.getTeamGroupParams() != null
            && LiveSDK.teacherStreamLayoutType != LPConstants.TeacherStreamLayoutType.PPT_FULL
            && viewRectF.width() > 0f) generateAnimatorSet(containerCard,
            recordMoveX,
            recordMoveY).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) = Unit

                override fun onAnimationEnd(animator: Animator) {
                    adjustStickerExact()
                }

                override fun onAnimationCancel(animator: Animator) = Unit

                override fun onAnimationStart(animator: Animator) = Unit
            })
        }.start() else {
            adjustStickerExact()
        }
    }

    /**
     * Makes the final placement exact: clears the animation's transforms, sizes this layout to
     * pptRect at its top-left, and lays the card out at target size, centred horizontally and
     * marginBottomSize above pptRect's bottom. Example: pptRect 1000x600, a 300x226 card and a 26
     * px margin give leftMargin 350 and topMargin 348. The parent must use MarginLayoutParams.
     */
    fun adjustStickerExact() {
        containerCard.translationX = 0f
        containerCard.translationY = 0f
        containerCard.scaleX = 1f
        containerCard.scaleY = 1f

        (layoutParams as MarginLayoutParams).apply {
            width = roomViewModel.pptRect.width()
            height = roomViewModel.pptRect.height()

            topMargin = roomViewModel.pptRect.top
            leftMargin = roomViewModel.pptRect.left
            layoutParams = this
        }

        containerCard.layoutParams = (containerCard.layoutParams as FrameLayout.LayoutParams).apply {
            width = targetWidth
            height = targetHeight

            topMargin =
                roomViewModel.pptRect.height() - marginBottomSize - targetHeight
            leftMargin = (roomViewModel.pptRect.width() - targetWidth) / 2
        }

        // 启用拖拽
        containerCard.setOnTouchListener(DragTouchListener(containerCard))
    }

    /**
     * Adds the children to the card and computes the start geometry; actionPPTAnim and
     * showVideoStartTalk rely on both.
     */
    fun bindData(
        publishStream: Boolean,
        mixer: String,
        rectF: RectF,
    ) {
        _publishStream = publishStream
        _mixer = mixer
        viewRectF = rectF

        // Playback rooms get a local CameraPreviewView; live rooms get a surface LPRecorderView
        // drawn as a media overlay.
        isCurVod(roomViewModel.liveRoom).let {
            if (it) {
                previewCameraView =
                    CameraPreviewView(context).apply { id = R.id.video_start_preview_camera }
                containerFL.addView(previewCameraView,
                    MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            } else {
                recordView = LPRecorderView(context).also {
                    it.setViewType(LPConstants.LPVideoViewType.SURFACE_VIEW)
                    it.setZOrderMediaOverlay(true)
                }
                containerFL.addView(recordView,
                    MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
        }

        // The highlight starts hidden at alpha 0 and is added last, so it sits above the video.
        volumeIV.apply {
            setBackgroundResource(R.drawable.bg_stager_speaking_radius_8)
            alpha = 0f
        }.let {
            containerFL.addView(it,
                MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }

        containerCard.addView(containerFL,
            MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        val width: Int
        val height: Int
        // With an empty start rectangle the card starts at target size and the scale stays 1.
        if (viewRectF.width() == 0f) {
            width = targetWidth
            height = targetHeight
        } else {
            // 如果缩放到老师画面大小，需要容器做相应的缩放
            recordScaleX = targetWidth / viewRectF.width()
            // Scale that shrinks the start rectangle to the target size. Example: a 600x450 start
            // rectangle and a 300x226 target give 0.5 and about 0.502.
            recordScaleY = targetHeight / viewRectF.height()
            width = viewRectF.width().toInt()
            height = viewRectF.height().toInt()
        }

        // The card starts exactly over the start rectangle.
        FrameLayout.LayoutParams(width, height).apply {
            topMargin = viewRectF.top.toInt()
            leftMargin = viewRectF.left.toInt()
        }.let {
            addView(containerCard, it)
        }

        // X shift from the start centre to pptRect's centre. Example: pptRect left 0 width 1000
        // and start left 800 width 200 give 500 - 900 = -400.
        recordMoveX =
            roomViewModel.pptRect.left + roomViewModel.pptRect.width() / 2f - viewRectF.left - viewRectF.width() / 2f

        // Y shift that puts the scaled card's centre half its scaled height plus marginBottomSize
        // above pptRect's bottom; scaling uses the default centre pivot, so only centres are
        // compared.
        recordMoveY =
            roomViewModel.pptRect.height() + roomViewModel.pptRect.top - marginBottomSize - viewRectF.height() * recordScaleY / 2f - viewRectF.top - viewRectF.height() / 2f

        // Laid out but hidden until actionPPTAnim shows it.
        visibility = View.INVISIBLE
    }

    /**
     * Publish mode stops local recording and attaches start-talk audio; local mode detaches the
     * stream and stops publishing before recording.
     */
    fun changeStream(publishStream: Boolean, mixer: String) {
        _publishStream = publishStream
        _mixer = mixer
        if (publishStream) {
            audioRecordUnit?.stopRecord()
            mediaPublish()
            attachStream()
        } else {
            detachStream()
            mediaStopPublish()
            startRecord()
        }
    }

    /**
     * isReleased set here keeps SendHandler from being created again.
     */
    fun detachVideoStartTalk() {
        trackFlow("startTalk detachVideoStartTalk")

        isReleased = true
        doRelease()
        roomViewModel.mClassRoomBridge?.notifyTeamworkMicrollDownOrEnd()

        interactiveViewBinder.detachInteractive(interactiveType)
    }

    private var audioRecordUnit: AudioRecordUnit? = null
    private var recordHasVolume = false
    /**
     * Counts checkVideo runs; it is never reset, so the check sequence runs once per instance.
     */
    private var recordCheckTime = 0

    /**
     * Sums 16-bit little-endian sample values in chunk offset of interval bytes, folding values at
     * or above 32768 to 65535 minus the value, then divides by the whole buffer size and by 2.
     * Example: a 3200-byte buffer in 16 chunks of 200 bytes with every sample at 100 gives a sum
     * of 10000 and 10000 / 3200 / 2 ≈ 1.56, below the threshold of 3.
     */
    private fun calculateVolume(buffer: ByteArray, offset: Int, interval: Int): Double {
        var intbuff: Int
        var sum = 0.0
        var index = offset * interval
        run {
            while (index < offset * interval + interval) {
                intbuff = (buffer[index].toInt() and 0xFF) + (buffer[index + 1].toInt() and 0xFF shl 8)
                if (intbuff >= 32768) {
                    intbuff = 65535 - intbuff
                }

                sum += Math.abs(intbuff)
                index += 2
            }
        }
        return sum / buffer.size / 2
    }

    /**
     * Marks volume as soon as one chunk is above the threshold.
     */
    fun inputByteBuffer(arrayList: ByteArray) {

        // Lowers the chunk count for short buffers. Example: a 12-byte buffer sets it to 1, so the
        // whole buffer is one chunk; the lower value stays for later buffers.
        if (calculateCount > arrayList.size - 1) {
            calculateCount = arrayList.size / 10
        }

        var curHasVolume = false
        for (index in 0 until calculateCount) {
            if (calculateVolume(arrayList,
                    index,
                    arrayList.size / calculateCount) > STARTALK_VOICE_RANK_THRESHOLD) {
                curHasVolume = true
                break
            }
        }
        // Audio callbacks may come from a worker thread; the view is only touched on the main
        // thread, through message MSG_WHAT_SEND.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            // On the main thread the result is applied at once.
            updateVolume(curHasVolume)
        } else {
            // After release no handler is created, so the message is dropped.
            if (!isReleased && sendHandler == null) sendHandler = SendHandler(WeakReference(this))
            val mess = Message.obtain()
            mess.what = MSG_WHAT_SEND
            mess.obj = curHasVolume
            sendHandler?.sendMessage(mess)
        }
    }

    private fun updateVolume(curHasVolume: Boolean) {
        // Alpha changes only on a transition, but volumeChange is called for every buffer.
        if (recordHasVolume != curHasVolume) volumeIV.alpha = (if (curHasVolume) 1f else 0f)
        recordHasVolume = curHasVolume

        volumeChange?.invoke(recordHasVolume)
    }

    /**
     * Retries starting the camera preview after actionPPTAnim, rescheduling itself each second
     * until the count limit.
     */
    private fun checkVideo() {
        recordCheckTime += 1
        if (recordCheckTime >= MSG_WHAT_CHECK_COUNT) {
            trackFlow("不再检测")
            return
        }
        // Any exception ends the sequence, because the next check is scheduled inside the try.
        try {
            if (recordView != null) roomViewModel.liveRoom?.recorder?.apply {
                // For the recorder view, restarts the recorder preview when its camera is off.
                if (!isCameraOn) {
                    trackFlow("record检测-${recordCheckTime}-isCameraOn:$isCameraOn")
                    startPreview()
                }
            }
            if (previewCameraView != null) {
                // For the local preview, reopens the camera when the shared flag says it is
                // closed.
                if (!recordPreviewCameraOn) {
                    trackFlow("preview检测-${recordCheckTime}-isCameraOn:${recordPreviewCameraOn}")
                    recordPreviewCameraOn = true
                    previewCameraView?.doOpenCamera()
                }
            }
            sendHandler?.sendEmptyMessageDelayed(MSG_WHAT_CHECK, MSG_WHAT_CHECK_DURATION)
        } catch (e: Exception) {
        }
    }

    /**
     * Reuses one AudioRecordUnit with interval 150 and stops it before restarting.
     */
    private fun startRecord() {
        audioRecordUnit = audioRecordUnit ?: AudioRecordUnit(150)
        audioRecordUnit?.stopRecord()
        audioRecordUnit?.startRecord(object : StartTalkCallBack {
            override fun setTextView(ishaveVoice: Boolean) {}

            override fun inputByte(bytes: ByteArray?) {
                bytes?.let { inputByteBuffer(it) }
            }

            override fun report() {
            }
        })
    }

    /**
     * Releases unless detachVideoStartTalk already did, then stops recording and drops pending
     * volume and check messages.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        trackFlow("startTalk detach - release status: $isReleased")
        if (!isReleased) doRelease()
        audioRecordUnit?.stopRecord()
        sendHandler?.removeCallbacksAndMessages(null)
        sendHandler = null
    }

    /**
     * Each recorder helper called here checks the recorder state first, so a second release skips
     * steps already undone.
     */
    private fun doRelease() {
        detachVideo()
        detachStream()
        mediaStopPublish()

        audioRecordUnit?.stopRecord()
        audioRecordUnit = null
        volumeChange = null
    }

    /**
     * In chat-cover mode the layout is attached full and actionPPTAnim places the card; otherwise
     * the card is placed at the bottom centre of this layout.
     */
    fun showVideoStartTalk() {
        if (roomViewModel.layoutStrategy.isChatCover()) {
            interactiveType = InteractiveType.VIDEO_START_TALK_FULL
            interactiveViewBinder.attachFull(this, interactiveType)
        } else {
            interactiveType = InteractiveType.VIDEO_START_TALK
            interactiveViewBinder.attach(this, interactiveType)
            // Hidden until the posted block has measured sizes to place it with.
            containerCard.visibility = View.INVISIBLE
            post {
                val parentWidth = measuredWidth
                val parentHeight = measuredHeight

                containerCard.apply {
                    (layoutParams as MarginLayoutParams).apply {
                        width = targetWidth
                        height = targetHeight

                        // marginBottomSize above the bottom edge and centred horizontally.
                        topMargin = parentHeight - height - marginBottomSize
                        leftMargin = (parentWidth - width) / 2
                        containerCard.layoutParams = this
                    }
                    visibility = View.VISIBLE

                    // 启用拖拽
                    setOnTouchListener(DragTouchListener(this))
                }
            }
        }
    }

    private fun detachVideo() {
        if (recordView != null) roomViewModel.liveRoom?.recorder?.stopPreview()
        previewCameraView?.let {
            it.closeCamera()
            recordPreviewCameraOn = false
        }
    }

    private fun detachStream() {
        roomViewModel.liveRoom?.recorder?.apply {
            if (isAudioAttached) detachStartTalkAudio(_mixer)
        }
    }

    private fun attachStream() {
        roomViewModel.liveRoom?.recorder?.apply {
            if (!isAudioAttached) attachStartTalkAudio(true, _mixer)
        }
    }

    private fun mediaPublish() {
        roomViewModel.liveRoom?.recorder?.apply {
            if (!isPublishing) publish()
        }
    }

    private fun mediaStopPublish() {
        roomViewModel.liveRoom?.recorder?.apply {
            if (isPublishing) stopStartTalkPublishing(_mixer)
        }
    }

    /**
     * Runs scale and translation together over 400 ms from the untransformed card; only the Y move
     * accelerates.
     */
    private fun generateAnimatorSet(target: View, translationX: Float, translationY: Float) =
        AnimatorSet().apply {
            playTogether(ObjectAnimator.ofFloat(target, "scaleX", 1f, recordScaleX).apply {
                duration = VIDEO_START_DURATION
            }, ObjectAnimator.ofFloat(target, "scaleY", 1f, recordScaleY).apply {
                duration = VIDEO_START_DURATION
            }, ObjectAnimator.ofFloat(target, "translationX", 0f, translationX).apply {
                duration = VIDEO_START_DURATION
            }, ObjectAnimator.ofFloat(target, "translationY", 0f, translationY).apply {
                duration = VIDEO_START_DURATION
                interpolator = AccelerateInterpolator()
            })
        }


    /**
     * Number of chunks per buffer in inputByteBuffer; lowered for short buffers.
     */
    private var calculateCount = 16


}
