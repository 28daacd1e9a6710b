/*
 * Chat input bar with two modes: a text field that opens dialogs for typing, and a hold-to-talk
 * button that records speech and sends the recognised text. The mode is read from and written back
 * to AISearchStorageHelper, and updateInputTypeViews swaps the visible controls. A press on the
 * audio button starts recording after 200 ms through a SpeechAudioService fetched from ARouter. A
 * 59 s countdown force-stops it, and sliding up past 24 dp and releasing cancels it. Each
 * recording captures requestId, and audioCancelled plus requestId drop stale speech results after
 * a stop, cancel or new recording. setChatInputEnable switches the bar into a busy state where
 * only the stop button works.
 */
package com.valdenix.course.schoolinspector.inspectoragain.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.CountDownTimer
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.R
import com.valdenix.course.aisearch.api.AISearchRepository
import com.valdenix.course.aisearch.api.model.AudioInputState
import com.valdenix.course.aisearch.api.model.InputState
import com.valdenix.course.aisearch.camera.picker.AISearchPickerRuntime
import com.valdenix.course.aisearch.camera.picker.listener.OnCropPageEventListener
import com.valdenix.course.aisearch.card.dialog.ChatMessageInputDialog
import com.valdenix.course.aisearch.card.dialog.ChatMessageInputZoomInDialog
import com.valdenix.course.aisearch.statistic.AIToolTypeUserHolder
import com.valdenix.course.aisearch.statistic.eventAISearchMessageInputType
import com.valdenix.course.aisearch.statistic.eventAISearchOpenCamera
import com.valdenix.course.aisearch.statistic.eventAISearchPhotoCropPageClick
import com.valdenix.course.aisearch.statistic.eventAISearchPhotoCropPageShow
import com.valdenix.course.aisearch.statistic.eventAISearchToggleInputType
import com.valdenix.course.aisearch.utils.AISearchStorageHelper
import com.valdenix.course.databinding.ViewChatInputLayoutForInspectorBinding
import com.valdenix.course.schoolinspector.podcast.utils.PodcastPlayer
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.permission.RuntimePermissionUtils
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.router.callback.RecordVoiceListener
import com.callaria.superclass.router.service.SpeechAudioService
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import com.dralania.photopicker.model.PhotoInfo
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

@SuppressLint("ClickableViewAccessibility")
class ChatInputViewForInspector @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    internal val binding = ViewChatInputLayoutForInspectorBinding.inflate(
        LayoutInflater.from(context), this
    )
    /**
     * Restored from storage and applied to the views by toggleInputState later in init; every
     * later change is saved back.
     */
    private var inputState = AISearchStorageHelper.getUserInputMethodForInspector()

    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    private var listener: ChatInputListener? = null

    /**
     * SEND or CANCEL, chosen from the finger's vertical position while recording; it drives the
     * tip text and colours.
     */
    private var audioInputState = AudioInputState.SEND

    /**
     * Becomes true only when the delayed start runnable actually runs, so touch moves and releases
     * before then are ignored.
     */
    private var audioInputActive = false
    private var audioStartTime: Long = 0

    private var countDownTimer: CountDownTimer? = null

    /**
     * Set by stop and cancel, cleared when a new recording starts; read together with requestId
     * when a speech result arrives.
     */
    internal var audioCancelled = false
    var chatMessageInputDialogWeakReference: WeakReference<ChatMessageInputDialog>? = null

    var inputZoomInDialog: ChatMessageInputZoomInDialog? = null

    private var fragmentManager: FragmentManager? = null
    private var lastToastTime = 0L

    /**
     * Each recording snapshots this value; stop and cancel increment it, so any result carrying
     * the old snapshot is discarded.
     */
    internal var requestId = 0
    /**
     * While false, audio touches and text-field clicks only show the throttled busy toast.
     */
    private var chatInputEnabled = true
    init {
        // A null or any other source value counts as camera; only "photos" is reported as album.
        AISearchPickerRuntime.Builder().setOnCropPageEventListener(object : OnCropPageEventListener {
            override fun onConfirm(from: String?) {
                eventAISearchPhotoCropPageClick(if (from == "photos") "album" else "camera")
            }

            override fun onShow(from: String?) {
                eventAISearchPhotoCropPageShow(if (from == "photos") "album" else "camera")
            }
        }).build()

        setBackgroundColor(Color.parseColor("#F6F7FC"))
        binding.inputMethodContainer.background = ColorDrawableUtils.ShapeDrawableBuilder()
            .setSolidColor(Color.parseColor("#FFFFFF"))
            .setCorner(getDp(51)).build()
        binding.audioInputMethodBg.setBackgroundColor(Color.WHITE)
        binding.tvChatText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Deferred with post so lineCount is read after this callback returns and the new
                // text has a layout.
                binding.tvChatText.post {
                    val linesCount = binding.tvChatText.lineCount
                    val charsCount = s?.length ?: 0
                    // Empty text is capped at one line and other text at three, while the height
                    // is fixed at 20 dp only while the text fits on one line.
                    if (charsCount == 0) {
                        binding.tvChatText.maxLines = 1
                    } else {
                        binding.tvChatText.maxLines =  3
                    }
                    binding.tvChatText.updateLayoutParams<ViewGroup.LayoutParams> {
                        height = if (linesCount > 1) ViewGroup.LayoutParams.WRAP_CONTENT else getDp(20)
                    }
                    adjustRoundCorner()
                    // lineCount counts all laid-out lines, so the zoom button appears from four
                    // lines up, e.g. 4 shows it and 3 hides it.
                    if (linesCount > 3) {
                        binding.chatZoomIn.visible()
                    } else {
                        binding.chatZoomIn.gone()
                    }
                    // Blank text, including only spaces, shows the audio/text toggle; otherwise
                    // send replaces it and the cursor moves to the end.
                    if (s == null || s.isBlank()) {
                        binding.ivChatSend.gone()
                        binding.ivChatAudioOrText.visible()
                    } else {
                        binding.ivChatSend.visible()
                        binding.ivChatAudioOrText.invisible()
                        binding.tvChatText.setSelection(s.length)
                    }
                    MyLogger.d(TAG, "linesCount: $linesCount charsCount: $charsCount")
                }
            }
        })
        binding.ivChatSend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Debounce stored in the view's tag: a click within 600 ms of the last accepted
                // one is ignored, e.g. clicks at 1000 and 1400 ms elapsed keep only the first.
                val lastClickTime = (v.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                    MyLogger.d(TAG, "ivChatSend click")
                    listener?.onChatSendClick(previewContent)
                    // Clearing the field fires the watcher, which swaps the send button back for
                    // the toggle.
                    binding.tvChatText.setText("")
                    v.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        })
        toggleInputState(inputState)
        binding.ivChatAudioOrText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val lastClickTime = (v.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                    toggleInputType()
                    v.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        })
        // Returning true consumes every event, including when disabled, so this view keeps
        // receiving the MOVE and UP events of the gesture.
        binding.tvChatAudio.setOnTouchListener { v, event ->
            if (!chatInputEnabled) {
                showTooFrequentToast()
                return@setOnTouchListener true
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> onAudioTouchDown(event)
                MotionEvent.ACTION_MOVE -> onAudioTouchMove(event)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onAudioTouchUp(event)
                else -> {
                }
            }
            true
        }
        binding.tvChatText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val lastClickTime = (v.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                    if (chatInputEnabled) {
                        showInputDialog()
                    } else {
                        showTooFrequentToast()
                    }
                    v.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        })
        binding.ivChatStop.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val lastClickTime = (v.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                    // Besides informing the listener, it marks cancellation and bumps the id so a
                    // speech result still being converted is dropped.
                    listener?.onChatStopClick()
                    audioCancelled = true
                    requestId++
                    v.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        })
        // Hidden until the watcher sees more than three lines.
        binding.chatZoomIn.gone()
        binding.chatZoomIn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val lastClickTime = (v.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                    // A fresh zoom dialog is built on every accepted click from the current text;
                    // with no fragment manager nothing is shown and the field stays null.
                    inputZoomInDialog = null
                    fragmentManager?.let {
                        inputZoomInDialog = ChatMessageInputZoomInDialog().setInitContent(binding.tvChatText.text.toString())
                            .apply {
                                setActionListener(object :
                                    ChatMessageInputZoomInDialog.ActionListener {
                                    override fun onChatCameraClick() {
                                        inputZoomInDialog?.dismiss()
                                        openCamera(4)
                                    }

                                    override fun onChatSendClick(content: String) {
                                        listener?.onChatSendClick(content)
                                        binding.tvChatText.setText("")
                                    }

                                    // Whatever was edited in the zoom dialog is written back into
                                    // the field on dismissal.
                                    override fun onDismiss(content: String) {
                                        binding.tvChatText.setText(content)
                                    }

                                })
                            }
                        inputZoomInDialog?.show(it, "ChatMessageInputZoomInDialog")
                    }
                    v.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        })
    }

    private val previewContent: String get() = binding.tvChatText.text.toString()

    /**
     * 取消语音读秒倒计时
     */
    private fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Called when the countdown ends; unlike a release, it always completes the recording with no
     * minimum-length or slide-to-cancel check. Clearing audioInputActive makes the later ACTION_UP
     * return early.
     */
    private fun forceStopAudioInput() {
        removeCallbacks(audioStartRunnable)
        cancelCountDown()
        audioInputActive = false
        audioInputState = AudioInputState.SEND
        binding.audioInputMethodGroup.gone()
        binding.ivAudioInputBgDecoration.gone()

        MyLogger.d(TAG, "forceStopAudioInput")
        stopRecord2() //完成录音
        vibrate(200)
    }

    /**
     * Recording starts 200 ms after the press; a release before that removes the pending runnable
     * and nothing is recorded.
     */
    private fun onAudioTouchDown(event: MotionEvent) {
        audioInputActive = false
        postDelayed(audioStartRunnable, 200)
        eventAISearchMessageInputType(0)
    }

    private val audioStartRunnable = Runnable {
        startAudioInput()
    }

    private fun onAudioTouchMove(event: MotionEvent) {
        if (!audioInputActive) {
            return
        }
        // y is relative to the button, negative above it. With 24 dp at 3x density (72 px), y =
        // -80 cancels and y = -50 still sends.
        val newState = if (event.y < -audio_cancel_interval) {
            AudioInputState.CANCEL
        } else {
            AudioInputState.SEND
        }
        // Vibration and tip refresh happen only when the state actually flips, not on every move.
        if (newState == audioInputState) {
            return
        }
        audioInputState = newState
        vibrate(200)
        updateAudioTip()
    }

    private fun onAudioTouchUp(event: MotionEvent) {
        removeCallbacks(audioStartRunnable)
        cancelCountDown()
        if (!audioInputActive) {
            return
        }
        audioInputActive = false
        audioInputState = AudioInputState.SEND
        binding.audioInputMethodGroup.gone()
        binding.ivAudioInputBgDecoration.gone()

        // A recording under 1000 ms is cancelled and returns here with a toast. Without the audio
        // permission this branch is skipped and the release falls through to stop or cancel.
        if ((System.currentTimeMillis() - audioStartTime) < 1000 && hasRecordPermission()) {
            cancelRecord()
            ToastManager.getInstance().showToastCenter(context, "说话时间过短")
            return
        }

        // Decided from the release position with the same threshold, not from audioInputState.
        if (event.y < -audio_cancel_interval) {
            MyLogger.d(TAG, "onCancel")
            cancelRecord()
        } else {
            MyLogger.d(TAG, "onStop")
            stopRecord2() //完成录音
        }
    }

    private fun hasRecordPermission() = RuntimePermissionUtils.isPermissionGranted(context, Manifest.permission.RECORD_AUDIO)

    /**
     * Pauses a playing podcast first, then shows the recording overlay, starts the SDK recording
     * and stamps the start time for the short-recording check.
     */
    private fun startAudioInput() {
        audioInputActive = true
        if (PodcastPlayer.manager?.playbackState()?.value?.playing == true) {
            PodcastPlayer.manager?.pause()
        }
        vibrate(200)
        audioInputState = AudioInputState.SEND
        binding.audioInputMethodGroup.visible()
        updateAudioTip()
        startRecord2()
        audioStartTime = System.currentTimeMillis()
        MyLogger.d(TAG, "onStart")
        startCountDown()
    }

    /**
     * Uses the same stopRecord call as a normal finish; only the flag and id change make the
     * eventual result be ignored.
     */
    private fun cancelRecord() {
        (ARouter.getInstance().build("/homework/speech_audil/service").navigation() as SpeechAudioService).stopRecord(context)
        audioCancelled = true
        // The next recording clears audioCancelled, so the id is bumped too; this recording's late
        // result then no longer matches.
        requestId++
    }

    /**
     * Resets the cancel flag and snapshots requestId for the callbacks below.
     */
    private fun startRecord2() {
        audioCancelled = false
        val localRequestId = requestId
        (ARouter.getInstance().build("/homework/speech_audil/service").navigation() as SpeechAudioService).startRecord(
            context,
            maxDuration.toInt(),
            object : RecordVoiceListener {
                @SuppressLint("WrongThread")
                override fun onFinish(voiceFileType: Int) {
                    MyLogger.d(TAG, "startRecord onFinish: $voiceFileType")
                    // Posted to the view's thread; any file type other than 4 reports onTTSFail,
                    // and type 3 also shows a toast.
                    post {
                        if (voiceFileType != 4) {
                            listener?.onTTSFail()
                        }
                        if (voiceFileType == 3) {
                            ToastManager.getInstance().showToastCenter(context, "录音文件上传失败！")
                        }
                    }
                }

                @SuppressLint("WrongThread")
                override fun onSuccess(url: String, duration: Int) {
                    MyLogger.d(TAG, "startRecord onSuccess :$url duration:$duration")
                    // Checked here before starting conversion and again inside its callback,
                    // because a stop or cancel can happen while conversion is running.
                    if (!audioCancelled && localRequestId == requestId) {
                        // Needs a lifecycle owner in the view tree; without one, no conversion is
                        // started.
                        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                            repository.convertAudioMessage(url) { data, msg ->
                                if (audioCancelled || localRequestId != requestId) {
                                    listener?.onTTSFail()
                                    return@convertAudioMessage
                                }
                                // Null data or blank text fails with the server message, falling
                                // back to a default prompt when that is blank.
                                if (data == null || data.text.isBlank()) {
                                    listener?.onTTSFail()
                                    val msgText = msg.orEmpty().ifBlank { "未识别到语音，请重试" }
                                    ToastManager.getInstance().showToastCenter(context, msgText)
                                    MyLogger.d(TAG, "convertAudioMessage fail: $msg")
                                } else {
                                    listener?.onTTSSuccess()
                                    MyLogger.d(TAG, "convertAudioMessage success: text: ${data.text} cost${data.cost}")
                                    // The recognised text goes through the same onChatSendClick as
                                    // typed text.
                                    post {
                                        listener?.onChatSendClick(data.text)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * onTTSStart fires only with the audio permission granted, matching the short-recording check
     * in onAudioTouchUp.
     */
    private fun stopRecord2() {
        if (hasRecordPermission()) {
            listener?.onTTSStart()
        }
        (ARouter.getInstance().build("/homework/speech_audil/service").navigation() as SpeechAudioService).stopRecord(context)
    }

    /**
     * Stores the source in AIToolTypeUserHolder and opens the shots activity limited to a single
     * photo, passing the source as a string; only source 4 also logs the open-camera event.
     */
    internal fun openCamera(from: Int) {
        if (from == 4) {
            eventAISearchOpenCamera()
        }
        AIToolTypeUserHolder.toolType = from
        ARouter.getInstance().build("/ai/search/camera/AiSearchShotsActivity").withInt("maxCount", 1)
            .withInt("totalMaxCount", 1).withBoolean("countAble", false).withString(
                "originalFrom", from.toString()
            ).navigation(context)
    }

    private fun onImagePreview() {
    }

    /**
     * Logs the input-type event even when no fragment manager is set, in which case no dialog is
     * shown.
     */
    private fun showInputDialog() {
        eventAISearchMessageInputType(1)
        fragmentManager?.let {
            // The dialog is built once and reused while the weak reference still returns it;
            // suggestions and images are disabled.
            if (chatMessageInputDialogWeakReference?.get() == null) {
                chatMessageInputDialogWeakReference = WeakReference(
                    ChatMessageInputDialog().setFragmentManger(fragmentManager)
                        .setSupportSug(false).setSupportImage(false)
                        .setHint(IAppContext.application.getString(R.string.ask_me_question_whatever))
                        .setActionListener(
                            ChatMessageActionHandler(this)
                        )
                )
            }

            // The arrow-rect supplier and the current text are reapplied on every show.
            chatMessageInputDialogWeakReference?.get()?.getArrowRectMethod = getArrowRectMethod
            chatMessageInputDialogWeakReference?.get()?.setPreviewTxtContent(previewContent)
                ?.show(it)
        }
    }

    private fun showTooFrequentToast() {
        // At most one toast per 2000 ms, e.g. shown at 0, skipped at 1500, shown again at 2100.
        if (System.currentTimeMillis() - lastToastTime > TOAST_DURATION) {
            ToastManager.getInstance().showToastCenter(context, "内容生成中，请稍后或手动中止")
            lastToastTime = System.currentTimeMillis()
        }
    }

    private fun startCountDown() {
        cancelCountDown()
        // Runs for the full 59 000 ms with one tick per second; forceStopAudioInput runs at the
        // end.
        countDownTimer = object : CountDownTimer((maxDuration), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Only the last ten seconds show a countdown, e.g. 9500 ms left shows 9; at 1000
                // ms or less the tip is left as it was.
                if (millisUntilFinished <= 10 * 1000 && millisUntilFinished > 1000) {
                    updateAudioTip("${millisUntilFinished / 1000}秒后将停止录音")
                }
            }

            override fun onFinish() {
                forceStopAudioInput()
            }
        }.start()
    }

    /**
     * Holds the view through a weak reference, so the dialog's listener keeps no strong reference
     * to it.
     */
    private class ChatMessageActionHandler(chatInputView: ChatInputViewForInspector) :
        ChatMessageInputDialog.ActionListener {
        private val inputViewRef = WeakReference(chatInputView)
        override fun onChatSendClick(content: String, imageUrl: String) {
            inputViewRef.get()?.listener?.onChatSendClick(content)
            inputViewRef.get()?.chatMessageInputDialogWeakReference?.get()?.customDismiss(true)
        }

        override fun onChatSendClickFromSUGList(content: String) {
            inputViewRef.get()?.listener?.onChatSendClickFromSUGList(content)
            inputViewRef.get()?.chatMessageInputDialogWeakReference?.get()?.customDismiss(true)
        }

        override fun onChatCameraClick() {
            inputViewRef.get()?.openCamera(4)
        }

        override fun onChatImagePreview() {
            inputViewRef.get()?.onImagePreview()
        }

        override fun onChatImagePreviewDelete() {
        }

        /**
         * Switching to audio from the dialog persists the new mode and dismisses the dialog.
         */
        override fun onChatAudioClick() {
            val chatInputView = inputViewRef.get() ?: return
            chatInputView.toggleInputState(InputState.AUDIO)
            eventAISearchToggleInputType("voice")
            chatInputView.chatMessageInputDialogWeakReference?.get()?.customDismiss(true)
        }

        /**
         * Writes the dialog's text back into the field, which runs the text watcher.
         */
        override fun onDismiss(content: String) {
            inputViewRef.get()?.binding?.tvChatText?.setText(content)
        }
    }

    /**
     * 释放SDK语音转文本资源
     */
    override fun onDetachedFromWindow() {
        // Also cancels the countdown, resets the picker runtime set up in init and dismisses any
        // zoom dialog.
        super.onDetachedFromWindow()
        (ARouter.getInstance().build("/homework/speech_audil/service").navigation() as SpeechAudioService).releaseRecord()
        cancelCountDown()
        AISearchPickerRuntime.getInstance().resetInstance()
        inputZoomInDialog?.dismiss()
        inputZoomInDialog = null
    }


    /**
     * TEXT goes to AUDIO; AUDIO goes to TEXT and opens the input dialog right away. The logged
     * value names the new mode, and the choice is persisted.
     */
    private fun toggleInputType() {
        val recordSource: String
        inputState = when (inputState) {
            InputState.TEXT -> {
                recordSource = "voice"
                InputState.AUDIO
            }
            InputState.AUDIO -> {
                recordSource = "text"
                showInputDialog()
                InputState.TEXT
            }
        }
        eventAISearchToggleInputType(recordSource)
        AISearchStorageHelper.saveUserInputMethodForInspector(inputState)
        updateInputTypeViews()
    }

    /**
     * A non-blank tip replaces the state's default text; colours and the decoration follow
     * audioInputState, so countdown ticks also reassert them.
     */
    private fun updateAudioTip(tip: String = "") {
        val (textColor, text, bgColor) = when (audioInputState) {
            AudioInputState.SEND -> {
                Triple(
                    R.color.gtui_color_font_gy_2,
                    "松手发送 上滑取消",
                    R.color.ai_search_audio_input_bg
                )
            }
            AudioInputState.CANCEL -> {
                Triple(
                    R.color.gtui_color_brand_500,
                    "松手取消发送",
                    R.color.gtui_color_brand_500
                )
            }
        }
        binding.tvAudioInputTip.text = tip.ifBlank { text }
        binding.tvAudioInputTip.setTextColor(
            ContextCompat.getColor(
                context,
                textColor
            )
        )
        binding.ivAudioInputBg.background = ColorDrawableUtils.ShapeDrawableBuilder().setSolidColor(
            ContextCompat.getColor(context, bgColor)
        ).setCorner(getDp(50)).build()
        if (audioInputState == AudioInputState.SEND) {
            binding.ivAudioInputBgDecoration.visible()
        } else {
            binding.ivAudioInputBgDecoration.gone()
        }
    }

    /**
     * The inactive control is made INVISIBLE, not GONE, so the layout space stays the same; the
     * toggle icon shows the other mode.
     */
    private fun updateInputTypeViews() {
        val (chatInputViewVisibility, chatAudioViewVisibility, ivChatAudioOrText) = when (inputState) {
            InputState.TEXT -> {
                Triple(
                    View.VISIBLE,
                    View.INVISIBLE,
                    R.drawable.icon_chat_audio
                )
            }

            InputState.AUDIO -> {
                Triple(
                    View.INVISIBLE,
                    View.VISIBLE,
                    R.drawable.icon_chat_text
                )
            }
        }
        binding.tvChatText.visibility = chatInputViewVisibility
        binding.tvChatAudio.visibility = chatAudioViewVisibility
        binding.ivChatAudioOrText.setImageDrawable(
            ContextCompat.getDrawable(
                context, ivChatAudioOrText
            )
        )
    }

    @Suppress("DEPRECATION")
    private fun vibrate(milliseconds: Long) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(milliseconds)
        }
    }

    /**
     * Single-line text gets a 51 dp pill with its shadow, and multi-line text a 12 dp corner with
     * the matching shadow. Any exception is printed and swallowed.
     */
    public fun adjustRoundCorner() {
        try {
            var cornerRadius = getDp(51)
            var shadowBgResId = R.drawable.ai_search_box_shadow
            if (binding.tvChatText.lineCount > 1) {
                shadowBgResId = R.drawable.ai_search_box_shadow_12
                cornerRadius = getDp(12)
            }
            binding.inputMethodContainer.background =
                ColorDrawableUtils.ShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFFFFF"))
                    .setCorner(cornerRadius).build()
            binding.ivInputShadow.setImageResource(shadowBgResId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Goes through the field's click listener, so the 600 ms debounce and the enabled check apply.
     */
    fun performChatTextClick() {
        binding.tvChatText.performClick()
    }

    fun performStopClick() {
        binding.ivChatStop.performClick()
    }

    /**
     * Repeating the current value does nothing. Disabling shows only the stop button; enabling
     * shows send if text is present, otherwise the toggle.
     */
    fun setChatInputEnable(enable: Boolean) {
        if (enable == chatInputEnabled) {
            return
        }
        chatInputEnabled = enable
        if (enable) {
            binding.ivChatStop.gone()
            if (previewContent.isNotBlank()) {
                binding.ivChatSend.visible()
            } else {
                binding.ivChatAudioOrText.visible()
            }
        } else {
            binding.ivChatStop.visible()
            binding.ivChatAudioOrText.invisible()
            binding.ivChatSend.gone()
        }
    }

    fun setChatInputListener(listener: ChatInputListener) {
        this.listener = listener
    }

    fun setFragmentManger(fragmentManager: FragmentManager?) {
        this.fragmentManager = fragmentManager
    }

    fun toggleInputState(targetState: InputState) {
        inputState = targetState
        AISearchStorageHelper.saveUserInputMethodForInspector(inputState)
        updateInputTypeViews()
    }

    /**
     * Null leaves everything unchanged. In audio mode the toggle click switches to text, which
     * opens the dialog; in text mode the field click opens it. Both clicks are subject to the
     * debounce.
     */
    fun toggleInputStateToTextIfNeed(content: String? = null) {
        if (null != content) {
            binding.tvChatText.setText(content)
            if (inputState == InputState.AUDIO) {
                binding.ivChatAudioOrText.performClick()
            } else {
                binding.tvChatText.performClick()
            }
        }
    }

    /**
     * The background and its decoration get the same horizontal margins so they stay aligned.
     */
    fun updateAudioMargin(horPadding: Int) {
        binding.ivAudioInputBg.updateMargin(
            left = horPadding,
            right = horPadding
        )
        binding.ivAudioInputBgDecoration.updateMargin(
            left = horPadding,
            right = horPadding
        )
    }

    val previewPhotoInfos: MutableList<PhotoInfo> = ArrayList()

    /**
     * Created on the first speech-to-text conversion.
     */
    internal val repository by lazy { AISearchRepository() }

    fun clearPreviewContent() {
        binding.tvChatText.setText("")
    }

    /**
     * Read once while the view is constructed.
     */
    val localConfig = AISearchStorageHelper.getConfig()

    fun inputContainer(): View {
        return binding.inputContainer
    }

    /**
     * Passed to the input dialog each time it is shown.
     */
    var getArrowRectMethod: (() -> Rect)? = null

    fun inputDialogDismiss() {
        chatMessageInputDialogWeakReference?.get()?.customDismiss()
    }

    /**
     * True only while the held dialog is added; false once the weak reference no longer returns
     * it.
     */
    fun inputDialogShowing(): Boolean {
        return chatMessageInputDialogWeakReference?.get()?.isAdded == true
    }

    /**
     * Checks the zoom dialog opened from the input dialog, not this view's own inputZoomInDialog.
     */
    fun inputZoomInDialogShowing(): Boolean {
        return chatMessageInputDialogWeakReference?.get()?.inputZoomInDialog?.isAdded == true
    }

    /**
     * The recording overlay is visible from the delayed start until release or forced stop.
     */
    fun isAudioRecording(): Boolean {
        return binding.audioInputMethodGroup.isVisible
    }

    interface ChatInputListener {
        fun onChatSendClick(content: String)
        fun onChatSendClickFromSUGList(content: String)
        fun onChatToolClick(
            content: String,
            imageUrl: String,
            actionType: Int
        )

        /**
         * onTTSStart fires when a recording is stopped with permission; success or fail follows
         * conversion, and fail also follows stale or failed results.
         */
        fun onTTSStart()
        fun onTTSSuccess()
        fun onTTSFail()
        fun onChatStopClick()
    }

    companion object {
        /**
         * Converted to pixels once, when the companion is initialised.
         */
        private val audioCancelDistance = getDp(24)
        /**
         * Used as the countdown length and, as an Int, as the SDK's maximum recording duration.
         */
        const val maxDuration = 59 * 1000L
        const val countdonwStart = 49 * 1000L
        const val minDuration = 1 * 1000L
        const val TAG = "ChatInputView"
        /**
         * Minimum gap in milliseconds between two busy toasts.
         */
        const val TOAST_DURATION = 2 * 1000

        val audio_cancel_interval
            get() = audioCancelDistance
    }
}
