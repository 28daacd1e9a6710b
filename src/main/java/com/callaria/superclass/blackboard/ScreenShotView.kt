/*
 * Shows a screenshot prompt that vibrates on appearing, plays an animation and closes itself after
 * ten seconds unless the student taps it. A tap hides the prompt, captures the room, saves the
 * bitmap to the album and shows a timed success preview before the prompt is detached. attach()
 * binds the view through the activity's InteractiveViewBinder, and the window attach and detach
 * callbacks start and stop the countdown and animation. All timed work runs in one main-thread
 * scope, and its children are cancelled when the view leaves the window.
 */
package com.callaria.superclass.blackboard

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.ext.loadLottieByClassType
import com.valravia.android.zenberix.common.discuss.utils.LiveImageOption
import com.valravia.android.zenberix.common.discuss.utils.liveSaveToAlbum
import com.valravia.android.zenberix.common.discuss.listener.ImageOperateCallback
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.baijiahulian.live.ui.flow.utils.ext.runScreenshotAnimation
import com.baijiahulian.live.ui.study.util.MediaPlayerHelper
import com.valravia.android.zenberix.common.menu.util.isSnapShotVoiceOpen
import com.bumptech.glide.Glide
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.hubble.LiveReportHelper
import com.callaria.superclass.live.databinding.LayoutScreenshotBinding
import com.callaria.superclass.live.logic.requestStudentStatusUpdate
import com.callaria.superclass.live.logic.roomScreenshot
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.live.utils.checkPageSafe
import com.zenberix.livecore.logic.StudentStatusUpdateStatus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Suppress("unused")
class ScreenShotView @JvmOverloads constructor(context: Context) : FrameLayout(context) {

    /**
     * Set by attach(), even when attach() returns early. While null, isLive() checks count as not
     * live and the tracking fields are sent as null.
     */
    private var holder: LiveFlavourHolder? = null

    /**
     * Fetched once from the activity's ViewModel store. It stays null if the context is not a
     * FragmentActivity or the page check fails, and then every detach call does nothing.
     */
    private var interactiveBinder: InteractiveViewBinder? = null
    /**
     * Holds the one pending auto-close job, or null when none is pending.
     */
    private var countdownJob: Job? = null
    private val binding = LayoutScreenshotBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    /**
     * Main-dispatcher scope shared by the countdown and the success preview, so both update views
     * on the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Created on first save. The permission target falls back to the plain context when the view
     * is not hosted in a FragmentActivity.
     */
    private val imageOption by lazy {
        LiveImageOption(
            failToastMsg = context.getString(R.string.flow_screenshot_failed),
            permissionTarget = (context as? FragmentActivity) ?: context,
        )
    }

    companion object {

        /**
         * Time in milliseconds before an untouched prompt closes itself.
         */
        private const val countdownDelay = 10000L

        private const val vibrateDuration = 500L

        /**
         * The success preview stays up 5000 ms after the first saved shot on this device and 3000
         * ms after later shots.
         */
        private const val firstSuccessDelay = 5000L
        private const val repeatSuccessDelay = 3000L

    }

    /**
     * Clearing the reference after cancelling lets a later startCountdown or detach see that no
     * countdown is pending.
     */
    private fun cancelCountdown() {
        countdownJob?.cancel()
        countdownJob = null
    }

    private fun detachInteractive() {
        interactiveBinder?.detach(
            InteractiveType.REMIND_SCREEN_SHOT
        )
    }

    /**
     * The countdown keeps running through capture and save. Only a successful save cancels it.
     */
    private fun onContainerClicked(v: View?) {
        trackSaveClick()
        binding.flScreenshortContainer.isVisible = false
        performScreenShot()
    }

    private fun onCloseClicked(v: View?) {
        interactiveBinder?.detach(
            InteractiveType.REMIND_SCREEN_SHOT
        )
    }

    /**
     * Flow: capture, then save to album, then the callback. A failed capture shows a toast, logs
     * the error and closes the prompt. A successful capture hands the bitmap to liveSaveToAlbum,
     * and its result arrives through the callback set up here.
     */
    private fun performScreenShot() {
        roomScreenshot(
            context,
            isLive = holder?.isLive() == true,
            onSuccess = {
                val bitmap = it
                imageOption.operateCallback = object : ImageOperateCallback {
                    override fun operateSuccess(filePath: String?) {
                        scope.launch {
                            // The preview detaches the prompt itself, so the countdown must not
                            // cut it short.
                            cancelCountdown()
                            val previewImage = binding.ivScreenshotPreview
                            previewImage.runScreenshotAnimation(bitmap)
                            //播放截屏音效
                            context?.let {
                                if (isSnapShotVoiceOpen(it)) {
                                    MediaPlayerHelper.play(it, "snap_shot.mp3")
                                }
                            }
                            binding.apply {
                                flScreenshortSuccessContainer.isVisible = true
                                Glide.with(this@ScreenShotView).load(bitmap)
                                    .into(ivPreview)
                            }
                            // Defaults to true when the key was never written, so a fresh install
                            // gets the longer 5000 ms preview.
                            val isFirstShot = Storage.commonPrefs.getBoolean("screen_short_first", true)
                            requestStudentStatusUpdate(context, holder?.isLive() == true, StudentStatusUpdateStatus.OperationScreenshotSuccess)
                            // Example: on the first shot the flag reads true and the preview waits
                            // 5000 ms. After the flag is written false, later shots wait 3000 ms.
                            delay(if (isFirstShot) firstSuccessDelay else repeatSuccessDelay)
                            // The flag is cleared only after the delay finishes; if the view
                            // detaches during the preview, its coroutines are cancelled and the next
                            // shot still counts as the first.
                            Storage.commonPrefs.putBoolean("screen_short_first", false)

                            binding.flScreenshortSuccessContainer.isVisible = false
                            // The prompt closes only after the preview delay has finished.
                            detachInteractive()
                        }
                    }

                    // Neither the prompt nor the countdown is touched here. The container is
                    // already hidden, so the running countdown later detaches the prompt and logs
                    // an auto-close.
                    override fun operateFailNoPermission() {
                        Toast.makeText(context, "截图失败，请重试", Toast.LENGTH_SHORT).show()
                        Tracker4Flow.clickSnapshot(isOpenPermission = false)
                    }

                }
                liveSaveToAlbum(context, bitmap, imageOption)
            },
            onFail = {
                Toast.makeText(context, it.desc, Toast.LENGTH_SHORT).show()
                Tracker.w(it.desc).withActionDisplay("截屏异常").track()
                detachInteractive()
            }
        )
    }

    /**
     * Uses VibratorManager on API 31 and above and the older service below that. A one-shot effect
     * is used from API 26, and the plain duration call before that. Any exception, such as a
     * SecurityException, is logged instead of thrown.
     */
    private fun vibrate() {
        try {
            val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                vibratorManager.defaultVibrator
            } else {
                val deprecatedVibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                deprecatedVibrator
            }
            if (vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(vibrateDuration, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    vibrator.vibrate(vibrateDuration)
                }
            }
        } catch (e: Exception) {
            Tracker.e(e).withActionDisplay("截屏震动效果异常").track()
        }
    }

    /**
     * All three tracking methods send the common live parameters plus the class type and room
     * number taken from holder.
     */
    private fun trackSaveClick() {
        Tracker.d("学生端-截图提示点击保存").withMap(LiveReportHelper.generateCommonParams())
            .withString("cur_class_type", holder?.getCurClassType())
            .withString("cur_room_number", holder?.getCurRoomNumber())
            .track("15665752284162048")
    }

    private fun trackExposure() {
        Tracker.d("学生端-截图提示曝光").withMap(LiveReportHelper.generateCommonParams())
            .withString("cur_class_type", holder?.getCurClassType())
            .withString("cur_room_number", holder?.getCurRoomNumber())
            .track("15665749876893696")
    }

    private fun trackAutoClose() {
        Tracker.d("学生端-截图提示超时自动关闭").withMap(LiveReportHelper.generateCommonParams())
            .withString("cur_class_type", holder?.getCurClassType())
            .withString("cur_room_number", holder?.getCurRoomNumber())
            .track("15665754902835714")
    }

    /**
     * Cancelling the previous job first keeps at most one countdown alive if the view is
     * reattached.
     */
    private fun startCountdown() {
        countdownJob?.cancel()
        // After 10 s with no reaction the prompt detaches itself and logs the auto-close. A saved
        // screenshot cancels this job.
        countdownJob = scope.launch {
            delay(countdownDelay)
            detachInteractive()
            trackAutoClose()
        }
    }

    /**
     * Returns without binding when the host is not a FragmentActivity or the page check fails.
     * Otherwise it removes whatever is bound under REMIND_SCREEN_SHOT and then binds this view
     * under that type.
     */
    fun attach(holder: LiveFlavourHolder) {
        this.holder = holder
        if (context !is FragmentActivity || context.checkPageSafe().not()) {
            return
        }

        if (interactiveBinder == null) {
            interactiveBinder = ViewModelProviders.of(context as FragmentActivity).get(InteractiveViewBinder::class.java)
        }
        detachInteractive()
        interactiveBinder?.attach(this, InteractiveType.REMIND_SCREEN_SHOT)
    }

    /**
     * Runs on every attach to a window. It logs an exposure, restarts the countdown, vibrates,
     * makes the container visible again after an earlier tap hid it, and reinstalls the click
     * listeners.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        trackExposure()
        startCountdown()
        vibrate()
        binding.flScreenshortContainer.isVisible = true
        binding.screenAnimation.loadLottieByClassType("screenshort", true)
        binding.flScreenshortContainer.setOnClickListener {
            onContainerClicked(it)
        }
        binding.screenshortClose.setOnClickListener {
            onCloseClicked(it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the looping Lottie animation that was started on attach.
        binding.screenAnimation.cancelAnimation()
        // Only the running coroutines are cancelled, so the scope stays usable and a new
        // countdown starts after reattachment.
        scope.coroutineContext.cancelChildren()
        // The countdown was already cancelled as a child of the scope. This call clears the stale
        // reference.
        cancelCountdown()
    }

}
