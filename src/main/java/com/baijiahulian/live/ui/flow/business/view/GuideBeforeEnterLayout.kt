/*
 * Shows a pre-entry screen where the user previews camera and microphone before joining a room,
 * with a 60-second countdown that joins automatically. setupView starts the clock and requests
 * camera and audio permissions. Each permission result or switch toggle drives updateCameraAction
 * or updateAudioAction, which start or stop the preview and recording and then refresh the labels
 * and the microphone icon. Recorded buffers feed updateAudioChange, which sets the icon's layer
 * level, while a main-looper handler calls updateText once per second. release runs on back,
 * enter, timeout and detach; it stops the camera and recorder, cancels pending ticks and drops the
 * lifecycle observer.
 */
package com.baijiahulian.live.ui.flow.business.view

import android.Manifest
import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.databinding.LayoutGuideBeforeEnterBinding
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StreamType
import com.baijiahulian.live.ui.startalk.AudioRecordUnit
import com.baijiahulian.live.ui.startalk.StartTalkCallBack
import com.valravia.android.zenberix.common.support.permission.IPermissionRequestCallBack
import com.valravia.android.zenberix.common.support.permission.PermissionsEntity
import com.valravia.android.zenberix.common.support.permission.RuntimePermissionManager
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.bumptech.glide.Glide
import java.lang.ref.WeakReference

class GuideBeforeEnterLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    companion object {
        private const val MSG_WHAT_DELAY = 0x435
        /**
         * Counted in seconds, because updateText converts the elapsed milliseconds to whole
         * seconds before subtracting them from this value.
         */
        private const val ENTER_DURATION = 60
    }

    /**
     * Receives the camera and microphone switch states at the moment of entry, whether the user
     * pressed the enter button or the countdown ran out.
     */
    var enterRoomCallback: ((openCamera: Boolean, openAudio: Boolean) -> Unit)? = null
    var exitRoomCallback: (() -> Unit)? = null

    private var audioRecordUnit: AudioRecordUnit? = null
    /**
     * uptimeMillis base of the countdown, set by setupView; it stays 0 until setupView runs.
     */
    private var recordStartTime: Long = 0L
    private var lifecycle: Lifecycle? = null
    /**
     * Holds the manager of the latest permission request; each new request replaces it.
     */
    internal var permissionManager: RuntimePermissionManager? = null

    private val binding: LayoutGuideBeforeEnterBinding =
        LayoutGuideBeforeEnterBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Pauses the preview along with the host; on resume it restarts the preview only while the
     * camera switch is on, so a preview the user turned off stays off.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            binding.enterGuideTextureView.onPagePause()
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            if (binding.enterGuideCameraSwitch.isChecked) {
                binding.enterGuideTextureView.onPageResume()
            }
        }
    }

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))

        initListeners()
    }

    private fun initListeners() {
        binding.enterGuideBackIv.setOnClickListener {
            release()
            exitRoomCallback?.invoke()
        }

        // release runs before the callback, so the camera and recorder are already stopped when
        // the host handles entry.
        binding.enterGuideTv.setOnClickListener {
            release()
            enterRoomCallback?.invoke(
                binding.enterGuideCameraSwitch.isChecked,
                binding.enterGuideMikeSwitch.isChecked
            )
        }

        // 消费点击，不向下层传递
        setOnClickListener {
        }

        // Both switches go through a permission check with open=false: on grant the action follows
        // whatever state the switch now has, and on denial the switch is forced off.
        binding.enterGuideCameraSwitch.setOnCheckedChangeListener { _, _ ->
            requestOpenCamera(false)
        }
        binding.enterGuideMikeSwitch.setOnCheckedChangeListener { _, _ ->
            requestOpenAudio(false)
        }
    }

    /**
     * audioRecordUnit, checkHandler and lifecycle are nulled here, so a later call skips stopping
     * them again.
     */
    private fun release() {
        binding.enterGuideTextureView.closeCamera()
        audioRecordUnit?.stopRecord()
        audioRecordUnit = null
        // Removing every queued message cancels the pending countdown tick, so updateText cannot
        // fire the enter callback after the user has left.
        checkHandler?.removeCallbacksAndMessages(null)
        checkHandler = null
        lifecycle?.removeObserver(lifecycleObserver)
        lifecycle = null
    }

    private fun requestOpenAudio(open: Boolean) {
        requestStagePermission(
            type = StreamType.AUDIO,
            onSuccess = {
                if (open) setAudioStatus(true)
                else updateAudioAction()
            }, onFail = {
                setAudioStatus(false)
            }
        )
    }

    private fun requestOpenCamera(open: Boolean) {
        requestStagePermission(StreamType.VIDEO,
            onSuccess = {
                if (open) setCameraAction(true)
                else updateCameraAction()
            }, onFail = {
                setCameraAction(false)
            }
        )
    }

    private fun requestStagePermission(
        type: StreamType,
        onSuccess: () -> Unit,
        onFail: () -> Unit
    ) {
        val permissions = if (type == StreamType.VIDEO) {
            mutableListOf(Manifest.permission.CAMERA)
        } else {
            if (Build.VERSION.SDK_INT < 31) {
                mutableListOf(Manifest.permission.RECORD_AUDIO)
            } else {
                // API31及以上麦克风权限额外申请BLUETOOTH_CONNECT
                mutableListOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT)
            }
        }
        val requestCode = if (type == StreamType.VIDEO) 104 else 102
        val title = if (type == StreamType.VIDEO) "摄像头权限" else "麦克风权限"

        // Declared before assignment so the callbacks below can recycle it; they read it with ?.,
        // so a callback that runs before requestPermission returns finds it null and skips
        // recycle.
        var manager: RuntimePermissionManager? = null
        manager = RuntimePermissionManager.requestPermission(
            PermissionsEntity.PermissionBuild(permissions.toTypedArray(), requestCode)
                .necessary(true)
                .title(title)
                .addRequestCallBack(object : IPermissionRequestCallBack {
                    override fun onPermissionGainedFailed(requestCode: Int) {
                        onFail()
                        manager?.recycle(context)
                    }

                    override fun onPermissionGainedSuccess(requestCode: Int) {
                        onSuccess()
                        manager?.recycle(context)
                    }
                })
                .build(),
            context
        )
        permissionManager = manager
    }


    /**
     * Only sets the switch and redraws the labels and icon; recording itself follows from the
     * switch listener or from updateAudioAction.
     */
    internal fun setAudioStatus(on: Boolean) {
        binding.enterGuideMikeSwitch.isChecked = on
        updateUIState()
    }

    /**
     * Unlike setAudioStatus, this also opens or closes the preview through updateCameraAction.
     */
    internal fun setCameraAction(on: Boolean) {
        binding.enterGuideCameraSwitch.isChecked = on
        updateCameraAction()
    }

    internal fun updateAudioAction() {
        if (binding.enterGuideMikeSwitch.isChecked) {
            // The unit is created once and reused; turning the microphone off only stops it, and
            // turning it on again restarts the same instance.
            if (audioRecordUnit == null) {
                audioRecordUnit = AudioRecordUnit(150L)
            }
            audioRecordUnit?.startRecord(object : StartTalkCallBack {
                override fun inputByte(byteData: ByteArray?) {
                    // Mean magnitude of the buffer's 16-bit little-endian samples (0..32768); a
                    // null buffer counts as silence (0).
                    updateAudioChange(byteData?.let { b ->
                        (0 until b.size / 2).sumOf { i -> kotlin.math.abs((b[2 * i + 1].toInt() shl 8) or (b[2 * i].toInt() and 0xFF)) } / (b.size / 2).coerceAtLeast(1)
                    } ?: 0)
                }

                override fun setTextView(ishaveVoice: Boolean) {

                }

                override fun report() {

                }
            })
        } else {
            audioRecordUnit?.stopRecord()
        }
        updateUIState()
    }

    internal fun updateCameraAction() {
        if (binding.enterGuideCameraSwitch.isChecked) {
            binding.enterGuideTextureView.visibility = View.VISIBLE
            binding.enterGuideTextureView.doOpenCamera()
        } else {
            binding.enterGuideTextureView.visibility = View.GONE
            binding.enterGuideTextureView.closeCamera()
        }
        updateUIState()
    }

    /**
     * With the camera on, the name is shown over the preview; with it off, the audio-mode name and
     * the avatar are shown instead. The microphone icon becomes the layered level drawable only
     * while the mike switch is on.
     */
    private fun updateUIState() {
        if (binding.enterGuideCameraSwitch.isChecked) {
            binding.enterGuideNameCameraTv.visibility = View.VISIBLE
            binding.enterGuideNameAudioTv.visibility = View.GONE
            binding.enterGuideAvatarIv.visibility = View.GONE
        } else {
            binding.enterGuideNameCameraTv.visibility = View.GONE
            binding.enterGuideNameAudioTv.visibility = View.VISIBLE
            binding.enterGuideAvatarIv.visibility = View.VISIBLE
        }
        if (binding.enterGuideMikeSwitch.isChecked) {
            binding.enterGuideAudioIv.setImageResource(R.drawable.layer_audio_size)
        } else {
            binding.enterGuideAudioIv.setImageResource(R.drawable.flow_icon_audio_off)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A lifecycle is found only when the context is a FragmentActivity; otherwise no pause or
        // resume handling happens. release nulls it, so a later attach fetches it again.
        if (lifecycle == null) {
            lifecycle = (context as? FragmentActivity)?.lifecycle
        }
        lifecycle?.addObserver(lifecycleObserver)
        Tracker4Flow.reportStartTalkBrowse()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    fun setUserAvatar(avatar: String) {
        Glide.with(context).load(avatar)
            .placeholder(R.drawable.flow_link_mic_default_avatar)
            .error(R.drawable.flow_link_mic_default_avatar)
            .into(binding.enterGuideAvatarIv)
    }

    fun setUserName(name: String) {
        binding.enterGuideNameCameraTv.text = name
        binding.enterGuideNameAudioTv.text = name
    }

    /**
     * The start time is set first so the first updateText shows the full 60 seconds; open=true
     * means a granted permission turns that switch on.
     */
    fun setupView() {
        recordStartTime = SystemClock.uptimeMillis()
        updateUIState()
        updateText()
        requestOpenCamera(true)
        requestOpenAudio(true)
    }

    fun updateAudioChange(sum: Int) {
        binding.enterGuideAudioIv.post {
            val currentDrawable = binding.enterGuideAudioIv.drawable
            // Only a LayerDrawable gets its level set. Example: a mean magnitude of 15000 becomes
            // level 10000, while 4000 stays 4000.
            if (currentDrawable is LayerDrawable) {
                // Drawable levels run 0..10000. The mean sample magnitude may exceed that, so it
                // is clamped into that range.
                currentDrawable.level = sum.coerceAtLeast(0).coerceAtMost(10000)
            }
        }
    }

    private var checkHandler: CheckHandler? = null

    /**
     * The weak reference keeps a queued message from holding the view; once the view is collected,
     * the tick is dropped.
     */
    private class CheckHandler(val weakView: WeakReference<GuideBeforeEnterLayout>) :
        Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_WHAT_DELAY) {
                weakView.get()?.updateText()
            }
        }
    }

    fun updateText() {
        // Example: with recordStartTime 0 and uptime 15,400 ms, 15,400 / 1000 = 15, so diff is 45;
        // from 60,000 ms on, diff is 0 and entry starts.
        val diff = ENTER_DURATION - (SystemClock.uptimeMillis() - recordStartTime) / 1000L
        if (diff <= 0) {
            enterRoomCallback?.invoke(
                binding.enterGuideCameraSwitch.isChecked,
                binding.enterGuideMikeSwitch.isChecked
            )
            release()
        } else {
            binding.enterGuideTv.text = "立即进入  ($diff)"
            // A new handler is made after release has nulled the old one, so ticks can resume if
            // updateText runs again.
            if (checkHandler == null) {
                checkHandler = CheckHandler(WeakReference(this))
            }
            checkHandler?.sendEmptyMessageDelayed(MSG_WHAT_DELAY, 1000)
        }
    }
}
