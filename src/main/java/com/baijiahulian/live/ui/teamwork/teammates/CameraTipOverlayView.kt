/*
 * Dims the screen around a cutout over the self-video container found in the root view. It then
 * plays a Lottie animation, fades in a border over the cutout and scales in a message bubble.
 * showPraise shows praise content and hides after 5 seconds, then calls an optional finish
 * callback from hide. showCorrect first downloads a cached sound, then shows correct content,
 * plays the sound and hides after 10 seconds, waiting longer if the sound is still playing. One
 * countdown runnable and one audio player are shared: each show clears the pending countdown, and
 * both hide and detaching stop the timer and the audio.
 */
package com.baijiahulian.live.ui.teamwork.teammates

import android.content.Context
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.logic.tracker.reportRemindShow
import com.baijiahulian.live.ui.teamwork.util.AudioPlayerUtil
import com.baijiahulian.live.ui.teamwork.util.FileDownloadUtil
import com.baijiahulian.live.ui.teamwork.util.vibrate
import com.baijiahulian.live.ui.teamwork.util.ViewGroupUtils

class CameraTipOverlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Called from hide with the callback given to showPraise; hide clears the field before calling
     * it, so a callback that starts a new praise keeps the new one.
     */
    interface PraiseFinishCallback {
        fun onPraiseFinish()
    }

    private lateinit var lottieAnimation: LottieAnimationView
    private lateinit var messageText: TextView
    private lateinit var cutoutBorder: View
    private lateinit var overlayBackground: CutoutBackgroundView
    private val cutoutRect = RectF()
    /**
     * Bound to the main looper, so countdown actions run on the UI thread and may touch views.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var audioPlayer: AudioPlayerUtil? = null
    /**
     * Holds the single pending countdown so clearCountdown can remove it from the handler.
     */
    private var countdownRunnable: Runnable? = null
    private var praiseFinishCallback: PraiseFinishCallback? = null

    init {
        initViews()
    }

    private fun initViews() {
        inflate(context, R.layout.layout_camera_tip_overlay, this)
        ViewGroupUtils.enableChildrenOverflow(this)

        overlayBackground = findViewById(R.id.camera_tip_overlay_background)
        cutoutBorder = findViewById(R.id.camera_tip_cutout_border)
        lottieAnimation = findViewById(R.id.camera_tip_lottie_animation)
        // 动画位置偏移
        lottieAnimation.translationX = 20.0f
        lottieAnimation.translationY = -20.0f
        messageText = findViewById(R.id.camera_tip_message_text)
        
        // 初始状态设置为透明
        cutoutBorder.alpha = 0f
        messageText.alpha = 0f
        // Zero scale as well as zero alpha matches the state hide restores, so the bubble stays
        // invisible until startMessageTextAnimation runs.
        messageText.scaleX = 0f

        messageText.scaleY = 0f

        // Posted so it runs after the first layout pass, when the target container and this view
        // have real sizes and window positions.
        post {
            calculateCutoutRect()
        }
    }

    private fun calculateCutoutRect() {
        // Looked up through rootView because the container is outside this overlay; if it is
        // missing, no cutout is set.
        val targetView = rootView.findViewById<ViewGroup>(R.id.view_teamwork_self_video_container) ?: run {
            Log.d("CameraTip", "Target view not found in rootView")
            return
        }
        ViewGroupUtils.enableChildrenOverflow(targetView)
        // A zero size means the target is not laid out yet; the previous cutout is kept and
        // onLayout retries on the next change.
        if (targetView.width <= 0 || targetView.height <= 0) return

        val targetLocation = IntArray(2)
        val selfLocation = IntArray(2)
        targetView.getLocationInWindow(targetLocation)
        overlayBackground.getLocationInWindow(selfLocation)

        // Window coordinates become overlay coordinates: target at (100, 300) and overlay at (0,
        // 80) give a cutout starting at (100, 220) and ending at (100 + width, 220 + height).
        val x = (targetLocation[0] - selfLocation[0]).toFloat()
        val y = (targetLocation[1] - selfLocation[1]).toFloat()
        val x2 = x + targetView.width
        val y2 = y + targetView.height

        val params = cutoutBorder.layoutParams as ConstraintLayout.LayoutParams
        params.width = targetView.width
        params.height = targetView.height
        // toInt drops the fraction, so the border can sit up to one pixel left of or above the
        // float cutout.
        params.leftMargin = x.toInt()
        params.topMargin = y.toInt()
        cutoutBorder.layoutParams = params

        cutoutRect.set(x, y, x2, y2)
        overlayBackground.setCutoutRect(x, y, x2, y2)
    }

    private fun setMessageTextCenterVertical() {
        messageText.gravity = Gravity.CENTER_VERTICAL
    }

    private fun setMessageTextTopAlign() {
        messageText.gravity = Gravity.TOP
    }

    /**
     * For example, 16 dp at density 2.0 gives 32 px.
     */
    private fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics
        )
    }

    fun setLottieAnimationRes(rawRes: Int) {
        lottieAnimation.setAnimation(rawRes)
        lottieAnimation.playAnimation()
    }

    fun setMessageText(text: String) {
        // Only the "voice_icon" source resolves, to the volume drawable at 16 dp square; setBounds
        // is required because image spans draw at the drawable's bounds. Any other source yields
        // null.
        val imageGetter = Html.ImageGetter { source ->
            when (source) {
                "voice_icon" -> {
                    val drawable = ContextCompat.getDrawable(this@CameraTipOverlayView.context, R.drawable.ic_teamwork_volume)
                    drawable?.apply {
                        val size = dpToPx(16f).toInt()
                        setBounds(0, 0, size, size)
                    }
                }
                else -> null
            }
        }
        // text is inserted without escaping, so any tags or entities in it are parsed as HTML.
        val htmlWithImage = "<img src='voice_icon'/> $text"
        val spanned = Html.fromHtml(htmlWithImage, imageGetter, null)
        messageText.text = spanned
        // Top alignment for the icon line; plain text elsewhere uses vertical centering.
        setMessageTextTopAlign()
    }

    fun showPraise(remindTitle: String, remindType: Int, text: String, callback: PraiseFinishCallback? = null) {
        reportRemindShow(remindType, remindTitle)
        visibility = View.VISIBLE
        // Cancels an earlier timer so it cannot hide this new praise early; a previous finish
        // callback is replaced without being called.
        clearCountdown()
        praiseFinishCallback = callback

        setLottieAnimationRes(R.raw.live_teamwork_praise)
        messageText.text = text
        setMessageTextCenterVertical()
        cutoutBorder.setBackgroundResource(R.drawable.camera_tip_praise_border)

        messageText.setBackgroundResource(R.drawable.bg_teamwork_remind_praise)
        startCutoutBorderAnimation()

        // After 5000 ms, hide runs and fires the stored finish callback.
        startCountdown(5000) {
            hide()
        }
    }

    /**
     * True from the start of showCorrect until playback completes or errors, the download fails,
     * or hide runs.
     */
    private var isAudioPlaying: Boolean = false

    // 倒计时结束时音频仍在播放，等播放结束后再隐藏
    private var pendingHide: Boolean = false

    /**
     * Nothing is shown until the download succeeds or fails; both paths then show the content
     * through the two-argument showCorrect.
     */
    fun showCorrect(remindTitle: String, remindType: Int, text: String, remindUrl: String) {

        clearCountdown()
        isAudioPlaying = true
        pendingHide = false

        // 下载音效文件（带缓存），完成后播放
        val downloadUtil = FileDownloadUtil(context)
        downloadUtil.downloadFileWithCache(remindUrl, "correct", "mp3", object :
            FileDownloadUtil.DownloadCallback {
            override fun onSuccess(filePath: String) {
                reportRemindShow(remindType, remindTitle)
                // 显示图片和文本
                showCorrect(text, remindUrl)
                // 使用 AudioPlayerUtil 播放
                stopAudio()
                val player = AudioPlayerUtil(context)
                audioPlayer = player
                player.playAudio(filePath, object :
                    AudioPlayerUtil.PlaybackCallback {
                    override fun onComplete() {
                        // Ignores callbacks from a player that has since been replaced or stopped,
                        // so it cannot release the newer player or hide a newer tip.
                        if (audioPlayer !== player) return
                        isAudioPlaying = false

                        audioPlayer?.release()
                        audioPlayer = null

                        if (pendingHide) {
                            hide()
                        }
                    }


                    override fun onError(errorMsg: String) {
                        if (audioPlayer !== player) return
                        isAudioPlaying = false
                        audioPlayer?.release()
                        audioPlayer = null
                        if (pendingHide) {
                            hide()
                        }
                    }
                })

                // With 12 s of audio, the timer sets pendingHide at 10 s and onComplete hides at
                // 12 s. With 3 s of audio, onComplete only clears the flag and the timer hides at
                // 10 s.
                startCountdown(10000) {
                    if (isAudioPlaying) {
                        pendingHide = true
                    } else {
                        hide()
                    }
                }
            }

            override fun onFailure(errorMsg: String) {
                reportRemindShow(remindType, remindTitle)
                showCorrect(text, remindUrl)

                // The download failed, so the overlay is shown silent with a fixed 10 s hide.
                isAudioPlaying = false
                startCountdown(10000) {
                    hide()
                }
            }
        })
    }

    /**
     * Vibrates, then shows content: an empty remindUrl gives centered plain text, otherwise HTML
     * with the voice icon. It starts no countdown, so callers must schedule the hide.
     */
    fun showCorrect(text: String, remindUrl: String) {

        vibrate(getContext())

        visibility = View.VISIBLE
        setLottieAnimationRes(R.raw.live_teamwork_correct)
        if(TextUtils.isEmpty(remindUrl)){
            messageText.text = text
            setMessageTextCenterVertical()
            
        }else{
            setMessageText(text)

        }
        cutoutBorder.setBackgroundResource(R.drawable.camera_tip_correct_border)
        messageText.setBackgroundResource(R.drawable.bg_teamwork_remind)
        startCutoutBorderAnimation()
        
    }

    private fun startCutoutBorderAnimation() {
        // Resetting alpha restarts the fade even if the border is already visible; the bubble
        // animation starts only after the 500 ms fade, about 1 s in total.
        cutoutBorder.alpha = 0f
        cutoutBorder.animate()
            .alpha(1f)
            .setDuration(500)
            .withEndAction {
                startMessageTextAnimation()
            }
            .start()
    }

    private fun startMessageTextAnimation() {
        // 缩放轴心设在左上方
        messageText.pivotX = dpToPx(20f)

        // With the pivot 20 dp from the left edge at the top, the bubble grows out from near its
        // top-left corner.
        messageText.pivotY = 0f


        //回到初始状态
        messageText.scaleX = 0f

        messageText.scaleY = 0f

        messageText.alpha = 0f

        messageText.animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setDuration(500)
            .start()
    }

    private fun startCountdown(delayMillis: Long, callback: () -> Unit) {
        // Replaces any pending countdown, so at most one timer is ever queued.
        clearCountdown()
        countdownRunnable = Runnable { callback() }
        mainHandler.postDelayed(countdownRunnable!!, delayMillis)
    }

    private fun clearCountdown() {
        countdownRunnable?.let {
            mainHandler.removeCallbacks(it)
            countdownRunnable = null
        }
    }

    fun hide() {
        // Restores the same invisible, zero-scale state as init, so the next show animates from
        // scratch.
        clearCountdown()
        stopAudio()
        cutoutBorder.alpha = 0f
        messageText.alpha = 0f
        messageText.scaleX = 0f

        messageText.scaleY = 0f
        visibility = View.GONE

        isAudioPlaying = false

        pendingHide = false

        val callback = praiseFinishCallback
        praiseFinishCallback = null
        callback?.onPraiseFinish()
    }

    /**
     * Reflects only visibility, so it stays false while showCorrect is still downloading.
     */
    fun isShowing(): Boolean = visibility == View.VISIBLE

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Posted so the recalculation reads positions after the current layout pass has finished.
        if (changed) {
            post {
                calculateCutoutRect()
            }
        }
    }

    private fun stopAudio() {
        // 停止并释放播放器
        audioPlayer?.stop()
        audioPlayer?.release()
        // Clearing the field makes the identity checks in playback callbacks reject this player.
        audioPlayer = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearCountdown()
        stopAudio()
        if (::lottieAnimation.isInitialized) {
            lottieAnimation.cancelAnimation()
        }
        // The finish callback is dropped here without being called.
        praiseFinishCallback = null
    }
}
