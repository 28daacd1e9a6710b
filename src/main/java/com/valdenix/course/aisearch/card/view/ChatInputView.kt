/*
 * Builds the chat composer: a text field or press-to-talk button, camera, send and stop buttons, a
 * tools strip and an optional attached image. Taps, dialog callbacks and voice results all end up
 * in ChatInputListener, which receives the text and the preview image URL. Voice input goes from
 * press down, through a 200 ms delayed start and recording via the routed SpeechAudioService with
 * a 59 s countdown, to a release that stops or cancels. The uploaded URL is then converted to text
 * by AISearchRepository and sent. requestId and stopRequested let the stop and cancel paths drop
 * results still in flight, and setFragmentManger must be called before any input dialog can open.
 */
package com.valdenix.course.aisearch.card.view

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
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.R
import com.valdenix.course.aisearch.api.AISearchRepository
import com.valdenix.course.aisearch.api.model.AISearchConfigData
import com.valdenix.course.aisearch.api.model.AISearchToolData
import com.valdenix.course.aisearch.api.model.AIToolsType
import com.valdenix.course.aisearch.api.model.AudioInputState
import com.valdenix.course.aisearch.api.model.ConvertTxtData
import com.valdenix.course.aisearch.api.model.InputState
import com.valdenix.course.aisearch.camera.picker.AISearchPickerRuntime
import com.valdenix.course.aisearch.camera.picker.listener.OnCropPageEventListener
import com.valdenix.course.aisearch.card.dialog.ChatMessageInputDialog
import com.valdenix.course.aisearch.card.dialog.ChatMessageInputZoomInDialog
import com.valdenix.course.aisearch.sitesearch.AISiteSearchActivity
import com.valdenix.course.aisearch.statistic.AIToolTypeUserHolder
import com.valdenix.course.aisearch.statistic.eventAISearchMessageInputType
import com.valdenix.course.aisearch.statistic.eventAISearchOpenCamera
import com.valdenix.course.aisearch.statistic.eventAISearchPhotoCropPageClick
import com.valdenix.course.aisearch.statistic.eventAISearchPhotoCropPageShow
import com.valdenix.course.aisearch.statistic.eventAISearchToggleInputType
import com.valdenix.course.aisearch.statistic.eventAISearchToolClick
import com.valdenix.course.aisearch.stream.SendMessageType
import com.valdenix.course.aisearch.utils.AISearchStorageHelper
import com.valdenix.course.databinding.ViewChatInputLayoutBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.permission.RuntimePermissionUtils
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.callback.RecordVoiceListener
import com.callaria.superclass.router.service.SpeechAudioService
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import com.dralania.photopicker.activity.BigImageGalleryViewActivity
import com.dralania.photopicker.model.ImageShowConfig
import com.dralania.photopicker.model.PhotoInfo
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import com.callaria.superclass.ktx.R as KtxR

/**
 * Suppresses the accessibility lint because tvChatAudio's touch listener consumes events without
 * calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class ChatInputView @JvmOverloads constructor(
	context: Context,
	attr: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : ConstraintLayout(context, attr, defStyleAttr) {

	companion object {

		const val TAG = "ChatInputView"

		// 长语音最大时长 毫秒
		const val maxDuration = 59000L
		// 语音输入：倒计时开始时间
		const val countdonwStart = maxDuration - 10000
		// 长语音最小时长 毫秒
		const val minDuration = 1000L
		// 生成中提示的最小间隔 毫秒
		const val TOAST_DURATION = 2000
		// 上滑取消的距离
		private val audioCancelDistance = getDp(24)

		/**
		 * Public read-only view of the private swipe-up distance, which is 24 dp converted by
		 * getDp.
		 */
		val audio_cancel_interval: Int
			get() = audioCancelDistance
	}

	private val binding: ViewChatInputLayoutBinding

	/**
	 * Starts from the persisted choice, and every switch writes it back through
	 * saveUserInputMethod, so the next view opens in the same mode.
	 */
	private var inputState: InputState = AISearchStorageHelper.getUserInputMethod()

	private val vibrator: Vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

	private var listener: ChatInputListener? = null

	/**
	 * SEND or CANCEL while a voice recording is held. It is reset to SEND whenever recording
	 * starts or stops, and it drives the tip text and colors in updateAudioInputTip.
	 */
	private var audioInputState: AudioInputState = AudioInputState.SEND

	private val repository by lazy { AISearchRepository() }

	/**
	 * Wall-clock start of the current recording, set right after startRecording and compared
	 * against minDuration in onPressUp.
	 */
	private var recordStartTime: Long = 0

	/**
	 * Time of the last busy toast, which showBusyToast uses to keep toasts at least TOAST_DURATION
	 * apart.
	 */
	private var lastToastTime = 0L

	/**
	 * Held weakly so a dismissed dialog can be collected; showChatMessageInputDialog builds a new
	 * dialog only when this reference is empty or cleared.
	 */
	var chatMessageInputDialogWeakReference: WeakReference<ChatMessageInputDialog>? = null

	/**
	 * Zoom-in dialog opened from chatZoomIn. It is replaced on each open and dismissed in
	 * onDetachedFromWindow.
	 */
	var inputZoomInDialog: ChatMessageInputZoomInDialog? = null

	/**
	 * While this is null, showChatMessageInputDialog and the zoom-in button do nothing, because
	 * both run inside fragmentManager?.run.
	 */
	private var fragmentManager: FragmentManager? = null

	/**
	 * False while content is being generated, and then text, camera, voice and tool taps only show
	 * the busy toast. It changes only through setChatInputEnable.
	 */
	private var chatInputEnabled: Boolean = true

	/**
	 * Becomes true only when startRecordRunnable actually runs, so a press released within 200 ms
	 * never counts as a recording.
	 */
	private var recording = false

	/**
	 * Reused list handed to the gallery; showPreviewGallery clears it and adds the single attached
	 * image each time.
	 */
	val previewPhotoInfos: MutableList<PhotoInfo> = mutableListOf()

	val localConfig: AISearchConfigData = AISearchStorageHelper.getConfig()

	/**
	 * Local entry for the deep-think tool. Its selected flag is read from storage and is toggled
	 * and persisted in the tools click handler.
	 */
	val toolDeepSeekConfig: AISearchToolData = AISearchToolData(
		type = AIToolsType.DEEP_THINK.type,
		icon = "https://cdn.example/ai_search/deep_think.png",
		text = "深度思考",
		selected = AISearchStorageHelper.enableDeepSeek()
	)

	/**
	 * Handed to the text input dialog each time that dialog is shown.
	 */
	var getArrowRectMethod: (() -> Rect)? = null

	init {

		// Inflates with this view as parent, so the layout's views become children of this
		// ConstraintLayout.
		binding = ViewChatInputLayoutBinding.inflate(LayoutInflater.from(context), this)

		// ==== AI搜题传图组件相关--start ===
		AISearchPickerRuntime.Builder()
			.setOnCropPageEventListener(object : OnCropPageEventListener {
				// Maps the picker source to an analytics label: exactly "photos" reports album,
				// and any other value, null included, reports camera.
				override fun onConfirm(from: String?) {
					eventAISearchPhotoCropPageClick(if (from == "photos") "album" else "camera")
				}

				override fun onShow(from: String?) {
					eventAISearchPhotoCropPageShow(if (from == "photos") "album" else "camera")
				}

			}).build()
		// ==== AI搜题传图组件相关--end ===

		setBackgroundColor(Color.parseColor("#F6F7FC"))
		// Starts as a 51 dp pill; adjustRoundCorner later switches the radius between 51 dp and 12
		// dp.
		binding.inputMethodContainer.background = ColorDrawableUtils.ShapeDrawableBuilder()
			.setSolidColor(Color.parseColor("#FFFFFF")).setCorner(getDp(51)).build()
		binding.audioInputMethodBg.background =
			resources.getDrawable(R.drawable.bg_ai_serach_audio_input_bg)

		//文本输入
		binding.tvChatText.hint = localConfig.messageDialogTip
		binding.tvChatText.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

			override fun afterTextChanged(s: Editable?) {
				// Posted so the EditText has laid out the new text, which makes lineCount current
				// before updateLayoutForText sizes the field.
				binding.tvChatText.post {
					updateLayoutForText(binding, s, this@ChatInputView)
				}
			}
		})

		//发送
		binding.ivChatSend.setOnClickListener {
			// Debounce: each clickable keeps its last accepted click time in a view tag, and a tap
			// within 600 ms of it is ignored. For taps at 1000 ms and 1400 ms, only the first
			// runs.
			if (SystemClock.elapsedRealtime() - getLastClickTime(it) > 600) {
				MyLogger.d(TAG, "ivChatSend click")
				// Sends the current text and attached image URL, then clears both.
				listener?.onChatSendClick(previewContent, previewImage)
				binding.tvChatText.setText("")
				hidePreviewImage()
				it.setLastClickTime(SystemClock.elapsedRealtime())
			}
		}

		//拍照
		binding.ivChatCamera.setOnClickListener {
			if (SystemClock.elapsedRealtime() - getLastClickTime(it) > 600) {
				if (chatInputEnabled) {
					openCamera()
				} else {
					showBusyToast()
				}
				it.setLastClickTime(SystemClock.elapsedRealtime())
			}
		}

		// 语音输入
		toggleInputState(inputState)
		// switchInputMethod flips between text and voice, and going to text also opens the input
		// dialog.
		binding.ivChatAudioOrText.setOnClickListener {
			if (SystemClock.elapsedRealtime() - getLastClickTime(it) > 600) {
				switchInputMethod()
				it.setLastClickTime(SystemClock.elapsedRealtime())
			}
		}
		// Handles press-to-talk. Returning true consumes every event, so the gesture keeps
		// receiving MOVE and UP. While input is disabled, every event, moves included, calls
		// showBusyToast, which throttles itself.
		binding.tvChatAudio.setOnTouchListener { _, event ->
			if (!chatInputEnabled) {
				showBusyToast()
			} else {
				when (event.action) {
					MotionEvent.ACTION_DOWN -> onPressDown(event)
					MotionEvent.ACTION_MOVE -> onPressMove(event)
					MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onPressUp(event)
				}
			}
			true
		}
		binding.tvChatText.setOnClickListener {
			if (SystemClock.elapsedRealtime() - getLastClickTime(it) > 600) {
				if (chatInputEnabled) {
					showChatMessageInputDialog()
				} else {
					showBusyToast()
				}
				it.setLastClickTime(SystemClock.elapsedRealtime())
			}
		}

		// Deleting the attachment also recomputes the corner radius, since the 12 dp radius
		// depends on an image being present.
		binding.chatImagePreview.setActionListener(object : ChatImagePreviewView.ActionListener {
			override fun onDelete() {
				hidePreviewImage()
				adjustRoundCorner()
			}

			override fun onPreview(imageUrl: String) {
				showPreviewGallery()
			}
		})

		// stop
		binding.ivChatStop.setOnClickListener {
			if (SystemClock.elapsedRealtime() - getLastClickTime(it) > 600) {
				listener?.onChatStopClick()
				// Marks any in-flight speech result as stale: startRecording's callbacks compare
				// their captured requestId with the current one and stop when the two differ or
				// when stopRequested is set.
				stopRequested = true
				requestId++
				it.setLastClickTime(SystemClock.elapsedRealtime())
			}
		}

		// Shows the tools strip only when the config lists at least one tool.
		updateToolsVisibility(true)

		// 深度思考固定放在工具列表首位
		val toolsList = localConfig.toolsList
		// Inserts the deep-think entry at index 0 of the config list itself, so
		// updateToolsVisibility, which checks the same list, sees it too.
		toolsList.add(0, toolDeepSeekConfig)
		if (toolsList.isNotEmpty()) {
			// The placeholder container gets the same items with a no-op click handler.
			binding.holderToolsContainer.bindFake(toolsList) { _, _ -> }
			binding.toolsContainer.bind(toolsList) { _, toolData ->
				if (!chatInputEnabled) {
					showBusyToast()
				} else {
					eventAISearchToolClick(toolData.type)
					when (toolData.type) {

						//深度思考 切换选中状态
						AIToolsType.DEEP_THINK.type -> {
							// Flips the selection, persists it, then asks the container to redraw
							// only the deep-think state.
							val selected = !toolData.selected
							AISearchStorageHelper.saveDeepSeekState(selected)
							toolData.selected = selected
							binding.toolsContainer.notifyDeepThinkSelectState()
						}

						//图片问答
						AIToolsType.IMAGE_QA.type -> {
							openCamera(toolData.type)
						}

						//站内检索
						AIToolsType.SITE_SEARCH.type -> {
							// Opens site search with an empty query.
							AISiteSearchActivity.lunch(context, "")
						}

						AIToolsType.MATH_CORRECTION.type -> {
							Router.navigation(context, toolData.jumpUrl)
						}
					}
					// After any enabled tool tap, whichever tool ran, the text dialog is closed
					// and the typed text is cleared.
					chatMessageInputDialogWeakReference?.get()?.customDismiss()
					binding.tvChatText.setText("")
				}
			}
		}

		//全屏输入弹框
		binding.chatZoomIn.gone()
		binding.chatZoomIn.setOnClickListener {
			if (SystemClock.elapsedRealtime() - getLastClickTime(it) > 600) {
				// Each tap builds a fresh zoom-in dialog seeded with the current text. Its send
				// uses the current preview image and then clears both.
				inputZoomInDialog = null
				fragmentManager?.run {
					val initContent = binding.tvChatText.text.toString()
					inputZoomInDialog = ChatMessageInputZoomInDialog().setInitContent(initContent)

					// The zoom-in dialog shows its camera button only when no image is attached,
					// matching ivChatCamera being hidden while a preview exists.
					val needShowCamera = previewImage.isNotBlank()
					inputZoomInDialog?.needShowCamera(!needShowCamera)

					inputZoomInDialog?.setActionListener(object :
						ChatMessageInputZoomInDialog.ActionListener {

						override fun onChatCameraClick() {
							inputZoomInDialog?.dismiss()
							openCamera()
						}

						override fun onChatSendClick(content: String) {
							listener?.onChatSendClick(content, previewImage)
							binding.tvChatText.setText("")
							hidePreviewImage()
						}

						// Closing the zoom-in dialog writes its text back, so edits carry over to
						// the inline field.
						override fun onDismiss(content: String) {
							binding.tvChatText.setText(content)
						}
					})
					inputZoomInDialog?.show(this, "ChatMessageInputZoomInDialog")
				}
				it.setLastClickTime(SystemClock.elapsedRealtime())
			}
		}
	}

	/**
	 * Posted 200 ms after ACTION_DOWN and removed on UP, CANCEL or force stop, so a quick tap
	 * never starts recording.
	 */
	private val startRecordRunnable = Runnable {
		startAudioInput()
	}

	private fun resetCountDownTimer() {
		countDownTimer?.cancel()
		countDownTimer = null
	}

	/**
	 * Runs when the 59 s countdown finishes while the finger is still down. It resets the same
	 * state as a release but always stops rather than cancels, so the result is still converted.
	 * It also clears recording, so the later UP returns early.
	 */
	private fun forceStopAudioInput() {
		removeCallbacks(startRecordRunnable)
		resetCountDownTimer()
		recording = false
		audioInputState = AudioInputState.SEND
		binding.audioInputMethodGroup.gone()
		binding.ivAudioInputBgDecoration.gone()
		updateToolsVisibility(true)
		MyLogger.d(TAG, "forceStopAudioInput")
		stopRecording()
		vibrate(200)
		updateAudioInputTip("")
	}

	/**
	 * Only schedules the start, and recording stays false until the runnable fires. Input type 0
	 * is reported here, while showChatMessageInputDialog reports 1.
	 */
	private fun onPressDown(event: MotionEvent) {
		recording = false
		postDelayed(startRecordRunnable, 200)
		eventAISearchMessageInputType(0)
	}

	/**
	 * 正在录音时手指移动 识别上移取消
	 */
	private fun onPressMove(event: MotionEvent) {
		if (recording) {
			// event.y is relative to tvChatAudio, so negative values lie above its top edge, and
			// more than 24 dp above switches to CANCEL. A finger at -30 dp gives CANCEL, and back
			// at -10 dp gives SEND. Vibration and the tip update happen only on a change.
			val newAudioInputStatue: AudioInputState = if (event.y < -audioCancelDistance) {
				AudioInputState.CANCEL
			} else {
				AudioInputState.SEND
			}
			if (audioInputState != newAudioInputStatue) {
				audioInputState = newAudioInputStatue
				vibrate(200)
				updateAudioInputTip("")
			}
		}
	}

	/**
	 * Current text of the inline field, read live on each access.
	 */
	val previewContent: String
		get() {
			return binding.tvChatText.text.toString()
		}

	/**
	 * URL of the attached image, read from the preview view; callers treat a blank value as no
	 * image.
	 */
	val previewImage: String
		get() {
			return binding.chatImagePreview.getImageUrl()
		}

	/**
	 * Always removes the pending start and the timer first, so a release during the 200 ms delay
	 * just drops the press.
	 */
	private fun onPressUp(event: MotionEvent) {
		removeCallbacks(startRecordRunnable)
		resetCountDownTimer()
		if (!recording) {
			return
		}
		recording = false
		audioInputState = AudioInputState.SEND
		binding.audioInputMethodGroup.gone()
		binding.ivAudioInputBgDecoration.gone()
		updateToolsVisibility(true)
		// The too-short check comes before the cancel check. A release under 1000 ms with the
		// permission granted shows the toast and discards the recording. Without the permission
		// it falls through to cancel or stop.
		if (System.currentTimeMillis() - recordStartTime < minDuration && hasRecordPermission()) {
			val toastManager = ToastManager.getInstance()
			toastManager.showToastCenter(context, "说话时间过短")
			cancelAudioRecord()
		} else if (event.y < -audioCancelDistance) {
			// Released more than 24 dp above the button, so the recording is discarded rather than
			// converted.
			MyLogger.d(TAG, "onCancel")
			cancelAudioRecord()
		} else {
			// A normal release stops recording without touching requestId, so the result delivered
			// to startRecording's listener is still converted and sent.
			MyLogger.d(TAG, "onStop")
			stopRecording()
		}
	}

	/**
	 * Decides whether the too-short toast and onTTSStart apply.
	 */
	private fun hasRecordPermission(): Boolean {
		return RuntimePermissionUtils.isPermissionGranted(
			context,
			Manifest.permission.RECORD_AUDIO
		)
	}

	/**
	 * 开始语音输入
	 */
	private fun startAudioInput() {
		// Set before startRecording so onPressMove reacts from now on; recordStartTime is taken
		// after the service call.
		recording = true
		vibrate(200)
		audioInputState = AudioInputState.SEND
		binding.audioInputMethodGroup.visible()
		updateToolsVisibility(false)
		updateAudioInputTip("")
		startRecording()
		recordStartTime = System.currentTimeMillis()
		MyLogger.d(TAG, "onStart")
		startCountDown()
	}

	/**
	 * 取消语音输入
	 */
	private fun cancelAudioRecord() {
		// Discards the recording: stops the service and invalidates the current request, so any
		// later success or conversion result for it is ignored.
		val speechAudio = ARouter.getInstance()
			.build("/homework/speech_audil/service")
			.navigation() as SpeechAudioService
		speechAudio.stopRecord(context)
		stopRequested = true
		requestId++
	}

	private var requestId = 0

	private var stopRequested = false

	/**
	 * 开始语音识别
	 */
	private fun startRecording() {
		// Clears the stop flag and captures the request number. Both are checked again in
		// onSuccess and in the conversion callback, because a stop or cancel can happen while
		// either is pending.
		stopRequested = false
		val currentRequest = requestId
		val speechAudio = ARouter.getInstance()
			.build("/homework/speech_audil/service").navigation() as SpeechAudioService
		// Passes maxDuration (59000) as the recording limit, matching the countdown timer.
		speechAudio.startRecord(context, maxDuration.toInt(), object : RecordVoiceListener {

			override fun onFinish(type: Int) {
				MyLogger.d("ChatInputView", "startRecord onFinish: $type")
				// Posted to the UI thread before notifying the listener or showing a toast. Any
				// type other than 4 reports onTTSFail, and type 3 also shows a toast.
				post {
					if (type != 4) {
						listener?.onTTSFail()
					}
					if (type == 3) {
						val toastManager = ToastManager.getInstance()
						toastManager.showToastCenter(context, "录音文件上传失败！")
					}
				}
			}

			override fun onSuccess(url: String, duration: Int) {
				MyLogger.d("ChatInputView", "startRecord onSuccess :$url duration:$duration")
				if (stopRequested || currentRequest != requestId) return
				// Conversion runs in the hosting lifecycle owner's scope; with no owner found,
				// nothing is converted.
				val lifecycleOwner = findViewTreeLifecycleOwner()
				lifecycleOwner?.lifecycleScope?.launch {
					repository.convertAudioMessage(
						url,
						fun(response: ConvertTxtData?, msg: String?) {
							// A stop between upload and conversion still ends the conversion state
							// through onTTSFail, but no text is sent.
							if (stopRequested || currentRequest != requestId) {
								listener?.onTTSFail()
								return
							}
							// Missing or blank text counts as failure. The returned message is
							// shown when present, otherwise the default toast.
							if (response == null || response.text.isBlank()) {
								listener?.onTTSFail()
								val toastText = if (msg.isNullOrBlank()) "未识别到语音，请重试" else msg
								ToastManager.getInstance()
									.showToastCenter(context, toastText)

								MyLogger.d(TAG, "convertAudioMessage fail: $msg")

							} else {
								listener?.onTTSSuccess()
								MyLogger.d(TAG, "convertAudioMessage success: text: " + response.text + " cost" + response.cost)
								// Sends the recognised text with the current image, then clears
								// the preview, as the send button does.
								post {
									listener?.onChatSendClick(response.text, previewImage)
									hidePreviewImage()
								}
							}
						}
					)
				}
			}
		})
	}

	/**
	 * 停止语音输入
	 */
	private fun stopRecording() {
		// onTTSStart fires only with microphone permission, while the service is stopped either
		// way.
		if (hasRecordPermission()) {
			listener?.onTTSStart()
		}
		val speechAudio = ARouter.getInstance()
			.build("/homework/speech_audil/service")
			.navigation() as SpeechAudioService
		speechAudio.stopRecord(context)
	}

	/**
	 * Type defaults to 4, the value the camera buttons use, and only that value reports the
	 * open-camera event. The type is stored in AIToolTypeUserHolder, passed as originalFrom, and
	 * the picker is limited to one image.
	 */
	private fun openCamera(type: Int = 4) {
		// 默认来源 4 时上报打开相机
		if (type == 4) {
			eventAISearchOpenCamera()
		}
		AIToolTypeUserHolder.toolType = (type)
		ARouter.getInstance()
			.build("/ai/search/camera/AiSearchShotsActivity")
			.withInt("maxCount", 1)
			.withInt("totalMaxCount", 1)
			.withBoolean("countAble", false)
			.withString("originalFrom", type.toString())
			.navigation(context)
	}

	/**
	 * The gallery always opens at index 0 with just the one attached image.
	 */
	private fun showPreviewGallery() {
		previewPhotoInfos.clear()
		previewPhotoInfos.add(PhotoInfo(previewImage))
		BigImageGalleryViewActivity.launch(
			context,
			previewPhotoInfos,
			0,
			ImageShowConfig().setLongImageWidthAutoMatchParent(true)
		)
	}

	/**
	 * 弹出输入弹框
	 */
	private fun showChatMessageInputDialog() {
		eventAISearchMessageInputType(1)
		fragmentManager?.run {
			//限制弹框数量 只允许存在一个
			if (chatMessageInputDialogWeakReference?.get() == null) {
				// Reuses the existing dialog while the weak reference still holds it; otherwise
				// builds a new one whose listener holds this view only weakly.
				val actionListener = ChatMessageActionListener(this@ChatInputView)
				chatMessageInputDialogWeakReference = WeakReference(
					ChatMessageInputDialog()
						.setFragmentManger(fragmentManager)
						.setToolsContainer(binding.toolsContainer)
						.setActionListener(actionListener)
				)
			}
			// The arrow callback, image and text are refreshed on every show, so a reused dialog
			// shows current content.
			chatMessageInputDialogWeakReference?.get()?.getArrowRectMethod = getArrowRectMethod
			chatMessageInputDialogWeakReference?.get()?.setPreviewImage(previewImage)?.setPreviewTxtContent(previewContent)
				?.show(this)
		}
	}

	fun inputDialogShowing(): Boolean {
		// Returns false both when the dialog was never created and when it has been collected.
		return chatMessageInputDialogWeakReference?.get()?.isAdded == true
	}

	fun inputZoomInDialogShowing(): Boolean {
		// Checks the zoom-in dialog owned by the text input dialog, not this view's
		// inputZoomInDialog.
		return chatMessageInputDialogWeakReference?.get()?.inputZoomInDialog?.isAdded == true
	}

	/**
	 * 内容生成中的提示，两次提示间隔不少于 TOAST_DURATION
	 */
	private fun showBusyToast() {
		// With the 2000 ms gap, toasts at 0 ms and 2100 ms are shown, and a tap at 1500 ms is
		// silent.
		if (System.currentTimeMillis() - lastToastTime > TOAST_DURATION) {
			val toastManager = ToastManager.getInstance()
			toastManager.showToastCenter(context, "内容生成中，请稍后或手动中止")
			lastToastTime = System.currentTimeMillis()
		}
	}

	private var countDownTimer: CountDownTimer? = null

	/**
	 * 开始倒计时 显示剩余秒数
	 */
	private fun startCountDown() {
		resetCountDownTimer()
		// Counts down the full 59 s in 1 s ticks. The tip becomes a seconds count once 10000 ms or
		// less remain and stops updating at 1000 ms or less. At 9500 ms left it shows 9, and at
		// 800 ms the previous tip stays. onFinish force-stops the recording.
		countDownTimer = object : CountDownTimer(maxDuration, 1000) {
			override fun onTick(millisUntilFinished: Long) {
				if (millisUntilFinished <= maxDuration - countdonwStart &&
					millisUntilFinished > 1000
				) {
					val countDown = (millisUntilFinished / 1000).toInt()
					updateAudioInputTip("${countDown}秒后将停止录音")
				}
			}

			override fun onFinish() {
				forceStopAudioInput()
			}
		}
		countDownTimer?.start()
	}

	private fun switchInputMethod() {
		val method: String
		// Only the switch to text opens the input dialog; switching to voice just swaps the
		// controls.
		inputState = when (inputState) {
			InputState.TEXT -> {
				method = "voice"
				InputState.AUDIO
			}

			InputState.AUDIO -> {
				method = "text"
				showChatMessageInputDialog()
				InputState.TEXT
			}
		}

		eventAISearchToggleInputType(method)
		AISearchStorageHelper.saveUserInputMethod(inputState)
		updateInputMethodIcon()
	}

	/**
	 * 语音输入
	 */
	private fun updateAudioInputTip(tip: String) {
		val tipTxt: String
		val bg: Int
		// SEND uses the regular font color and audio background with the decoration shown. CANCEL
		// uses the brand color for both text and background and hides the decoration. A non-blank
		// tip, such as the countdown, replaces the default text.
		val tiptColor = when (audioInputState) {
			AudioInputState.SEND -> {
				tipTxt = "松手发送 上滑取消"
				bg = R.color.ai_search_audio_input_bg
				R.color.gtui_color_font_gy_2
			}

			AudioInputState.CANCEL -> {
				tipTxt = "松手取消发送"
				val brandRed500 = R.color.gtui_color_brand_500
				bg = brandRed500
				brandRed500
			}
		}

		binding.run {
			tvAudioInputTip.text = if (tip.isBlank()) tipTxt else tip
			tvAudioInputTip.setTextColor(ContextCompat.getColor(context, tiptColor))
			ivAudioInputBg.background = ColorDrawableUtils.ShapeDrawableBuilder()
				.setSolidColor(ContextCompat.getColor(context, bg))
				.setCorner(getDp(50))
				.build()

			if (audioInputState == AudioInputState.SEND) {
				ivAudioInputBgDecoration.visible()
			} else {
				ivAudioInputBgDecoration.gone()
			}
		}
	}

	/**
	 * True while the recording overlay group is visible; startAudioInput shows it and every stop
	 * path hides it.
	 */
	fun isAudioRecording(): Boolean {
		return binding.audioInputMethodGroup.visibility == VISIBLE
	}

	fun isPreviewingImg(): Boolean {
		return binding.chatImagePreview.visibility == VISIBLE
	}

	private fun updateInputMethodIcon() {
		val icon: Int

		// 文本/语音 控件显隐
		val txtVisible: Int
		val audioVisible: Int
		// Text and voice controls share one slot, and the inactive one is INVISIBLE rather than
		// GONE, so it keeps its space. The toggle icon shows the other mode.
		when (inputState) {
			InputState.TEXT -> {
				txtVisible = VISIBLE
				audioVisible = INVISIBLE
				icon = R.drawable.icon_chat_audio
			}

			InputState.AUDIO -> {
				txtVisible = INVISIBLE
				audioVisible = VISIBLE
				icon = R.drawable.icon_chat_text
			}
		}

		binding.tvChatText.setVisibility(txtVisible)
		binding.tvChatAudio.setVisibility(audioVisible)
		binding.ivChatAudioOrText.setImageDrawable(ContextCompat.getDrawable(context, icon))
	}

	private fun vibrate(milliseconds: Long) {
		// VibrationEffect needs API 26; older devices use the duration-only overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
		} else {
			vibrator.vibrate(milliseconds)
		}
	}

	private fun updateLayoutForText(
		binding: ViewChatInputLayoutBinding,
		editable: Editable?,
		chatInputView: ChatInputView
	) {

		// lineCount comes from the last layout, which is current because this call is posted from
		// afterTextChanged.
		val lineCount = binding.tvChatText.lineCount
		val charsCount = editable?.length ?: 0
		var textMaxLine = 1
		// Empty text gets one line, and any text allows up to three visible lines.
		when (charsCount) {
			0 -> textMaxLine = 1
			else -> textMaxLine = 3
		}
		binding.tvChatText.maxLines = textMaxLine

		//调整外层container高度，保证文本可以显示完全
		val layoutParams = binding.tvChatText.layoutParams
		// Five typed lines give maxLines 3, WRAP_CONTENT height, 12 dp corners and a visible zoom
		// button. One line keeps a fixed 20 dp height and 51 dp corners.
		layoutParams.height = if (lineCount > 1) ViewGroup.LayoutParams.WRAP_CONTENT else getDp(20)
		binding.tvChatText.layoutParams = layoutParams

		chatInputView.adjustRoundCorner()

		//全屏按钮
		if (lineCount > 3) {
			binding.chatZoomIn.visible()
		} else {
			binding.chatZoomIn.gone()
		}

		//文本输入 图标切换
		if (editable.isNullOrBlank()) {
			// Blank text hides send and shows the voice/text toggle; otherwise they swap and the
			// cursor moves to the end.
			binding.ivChatSend.gone()
			binding.ivChatAudioOrText.visible()
		} else {
			binding.ivChatSend.visible()
			binding.ivChatAudioOrText.invisible()
			//光标放在文本最后
			binding.tvChatText.setSelection(editable.length)
		}

		MyLogger.d(TAG, "linesCount: $lineCount charsCount: $charsCount")
	}

	/**
	 * The radius is 12 dp when an image is attached or the text wraps, otherwise a 51 dp pill.
	 * This is called after text changes, image set and image delete.
	 */
	fun adjustRoundCorner() {
		try {
			val binding = binding
			val lineCount = binding.tvChatText.lineCount
			val cornor = if (previewImage.isNotBlank()) {
				getDp(12)
			} else {
				if (lineCount > 1) getDp(12) else getDp(51)
			}
			binding.inputMethodContainer.background =
				ColorDrawableUtils.ShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFFFFF")).setCorner(cornor)
					.build()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * 切换语音输入方式
	 */
	fun toggleInputState(targetState: InputState) {
		// Persists and applies the mode without analytics and without opening the dialog, unlike
		// switchInputMethod.
		inputState = targetState
		AISearchStorageHelper.saveUserInputMethod(inputState)
		updateInputMethodIcon()
	}

	/**
	 * Implemented by the host. onChatSendClick carries the text and an image URL that may be
	 * blank, and the onTTS callbacks report the start and outcome of voice-to-text conversion.
	 */
	interface ChatInputListener {
		fun onChatToolClick(content: String, imageUrl: String, actionType: Int)

		fun onChatSendClick(content: String, imageUrl: String)

		fun onChatSendClickFromSUGList(content: String)

		fun onChatStopClick()

		fun onTTSStart()

		fun onTTSSuccess()

		fun onTTSFail()
	}

	/**
	 * Listener for the text input dialog that reaches the view only through a WeakReference, so
	 * the dialog does not keep the view reachable. Each callback does nothing once the view is
	 * gone.
	 */
	private class ChatMessageActionListener(view: ChatInputView) :
		ChatMessageInputDialog.ActionListener {
		private var viewRef: WeakReference<ChatInputView> = WeakReference(view)

		override fun onChatCameraClick() {
			viewRef.get()?.run {
				openCamera()
			}
		}

		override fun onChatAudioClick() {
			viewRef.get()?.run {
				// Switches to voice and closes the dialog; the toggle event is reported here
				// because toggleInputState reports none.
				toggleInputState(InputState.AUDIO)
				eventAISearchToggleInputType("voice")
				chatMessageInputDialogWeakReference?.get()?.customDismiss()
			}
		}

		override fun onChatImagePreview() {
			viewRef.get()?.run {
				showPreviewGallery()
			}
		}

		override fun onChatImagePreviewDelete() {
			viewRef.get()?.run {
				hidePreviewImage()
			}
		}

		override fun onChatSendClick(content: String, imageUrl: String) {
			viewRef.get()?.run {
				listener?.onChatSendClick(content, imageUrl)
				chatMessageInputDialogWeakReference?.get()?.customDismiss()
			}
		}

		override fun onChatSendClickFromSUGList(content: String) {
			viewRef.get()?.run {
				listener?.onChatSendClickFromSUGList(content)
				chatMessageInputDialogWeakReference?.get()?.customDismiss()
			}
		}

		override fun onDismiss(content: String) {
			viewRef.get()?.run {
				// Copies the dialog's text back to the inline field, then shows the tools strip
				// again.
				binding.tvChatText.setText(content)
			}
			viewRef.get()?.updateToolsVisibility(true)
		}

	}

	fun setChatInputListener(listener: ChatInputListener) {
		this@ChatInputView.listener = listener
	}

	fun setFragmentManger(fragmentManager: FragmentManager?) {
		this.fragmentManager = fragmentManager
	}

	fun setChatInputEnable(enable: Boolean) {
		// Repeated calls with the same value return early. Disabling shows stop and hides send and
		// the toggle. Enabling hides stop and restores send when there is text, otherwise the
		// toggle.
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

	private fun updateToolsVisibility(show: Boolean) {
		// The tools strip is hidden while recording and shown again on stop, but only if the
		// config lists tools.
		if (show && localConfig.toolsList.isNotEmpty()) {
			binding.toolsContainer.visible()
		} else {
			binding.toolsContainer.gone()
		}
	}

	fun updateToolsContainerMargin() {
		binding.run {
			toolsContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
				marginStart = getDp(16)
			}
			holderToolsContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
				marginStart = getDp(16)
			}
		}
	}

	/**
	 * When the view leaves the window, this releases the speech service, cancels the countdown,
	 * resets the picker runtime and closes the zoom-in dialog.
	 */
	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		val speechAudio = ARouter.getInstance()
			.build("/homework/speech_audil/service")
			.navigation() as SpeechAudioService
		speechAudio.releaseRecord()
		resetCountDownTimer()
		AISearchPickerRuntime.getInstance().resetInstance()
		inputZoomInDialog?.dismiss()
		inputZoomInDialog = null
	}

	/**
	 * Goes through the text field's click handler, including its debounce and busy check.
	 */
	fun performChatTextClick() {
		binding.tvChatText.performClick()
	}

	/**
	 * Runs the stop handler, so it is subject to the 600 ms debounce and invalidates pending
	 * speech results.
	 */
	fun performStopClick() {
		binding.ivChatStop.performClick()
	}

	fun clearPreviewContent() {
		binding.tvChatText.setText("")
	}

	/**
	 * Blank URLs are ignored. A set image hides the camera button, recomputes the corners and
	 * updates an open text dialog.
	 */
	fun setPreviewImage(url: String) {
		if (url.isNotBlank()) {
			binding.chatImagePreview.bindData(url)
			binding.chatImagePreview.visible()
			binding.ivChatCamera.gone()
			adjustRoundCorner()
			chatMessageInputDialogWeakReference?.get()?.setPreviewImage(previewImage)
		}
	}

	/**
	 * Hides and resets the preview and brings back the camera button; the corners are not
	 * recomputed here.
	 */
	fun hidePreviewImage() {
		binding.chatImagePreview.gone()
		binding.chatImagePreview.reset()
		binding.ivChatCamera.visible()
	}

	/**
	 * A missing or non-Long tag counts as 0, so a view's first click passes the debounce.
	 */
	private fun getLastClickTime(view: View): Long =
		view.getTag(KtxR.id.fastClickKey) as? Long ?: 0L

	private fun View.setLastClickTime(time: Long) {
		this.setTag(KtxR.id.fastClickKey, time)
	}

	/**
	 * Sends an image question with empty text and the picked image URL through onChatToolClick.
	 */
	fun handlePhotoQnA(url: String) {
		listener?.onChatToolClick("", url, SendMessageType.IMAGE_QA.type)
	}

	fun inputDialogDismiss() {
		chatMessageInputDialogWeakReference?.get()?.customDismiss()
	}

	/**
	 * Null content does nothing. Otherwise the text is set first. In voice mode the toggle click
	 * then switches to text and opens the dialog, and in text mode the text click opens it. Both
	 * clicks pass through the 600 ms debounce.
	 */
	fun toggleInputStateToTextIfNeed(content: String? = null) {
		if (content != null) {
			binding.tvChatText.setText(content)
			if (inputState == InputState.AUDIO) {
				binding.ivChatAudioOrText.performClick()
			} else {
				binding.tvChatText.performClick()
			}
		}
	}
}
