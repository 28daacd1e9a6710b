/*
 * Shows a reminder icon with a hint bubble for a video-talk question. setRemindData stores audio
 * bytes and hint text, and prepare enables the icon only when both are present. Tapping the
 * enabled icon notifies the root manager, writes the audio to a temp mp3, plays it and pops the
 * hint bubble open with a scale animation. clear returns to the disabled, hidden state. All view
 * changes go through changeToState, which applies them via ThreadUtils on the UI thread.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.view

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.animation.PathInterpolatorCompat

import com.aliyun.svideo.common.utils.ThreadUtils
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffectAndSound
import com.ixtavan.common_library.utils.FileUtils
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.question.view.videotalk.interfaces.IQVideoTalkQuestionRemind
import com.ixtavan.syrabex.course.question.view.videotalk.interfaces.IQVideoTalkQuestionRootManager

import java.io.File
import java.io.FileOutputStream

import kotlin.LazyThreadSafetyMode

class QVideoTalkQuestionRemindView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null):ConstraintLayout(context, attrs), IQVideoTalkQuestionRemind {
    private var state = 0
    private val mIcon: ImageView
    private val mHint: TextView
    private var mCurrentHintText: String? = null
    private var mCurrentAudio: ByteArray? = null
    private var listener:IQVideoTalkQuestionRootManager? = null
    private var showHintAnim: AnimatorSet? = null
    /**
     * Created on first playback in the app's external files directory and reused for every later
     * play. When that directory is null, File.createTempFile falls back to the system temp
     * directory.
     */
    private val audioFile:File by lazy(LazyThreadSafetyMode.NONE) {
        File.createTempFile("videotalk_hint", ".mp3", context.getExternalFilesDir(null))
    }
    init {
        // Pads and phones inflate different layouts, and both must provide hintIcon and hintText.
        val layout = if (RouterPath.IS_PAD == 1) {
            R.layout.layout_question_video_talk_question_remind_pad
        } else {
            R.layout.layout_question_video_talk_question_remind
        }
        LayoutInflater.from(context).inflate(layout,this)
        mIcon = findViewById(R.id.hintIcon)
        mHint = findViewById(R.id.hintText)
        // The initial look matches STATE_INIT, so taps are ignored until prepare succeeds.
        mIcon.isEnabled = false
        mHint.visibility = View.INVISIBLE
        // The order is: notify the manager, start the audio, then expand the bubble. Clicks only
        // arrive after prepare has enabled the icon.
        mIcon.setOnClickListenerWithoutEffectAndSound {
            listener?.onRemindStart()
            playAudio()
            changeToState(IQVideoTalkQuestionRemind.STATE_ENABLED_EXPANDED)
        }
        // This is assigned directly rather than through changeToState because the views were
        // already put into the init appearance above.
        state = IQVideoTalkQuestionRemind.STATE_INIT
    }

    override fun setIQVideoTalkQuestionRootManager(iqVideoTalkQuestionRootManager: IQVideoTalkQuestionRootManager) {
        listener = iqVideoTalkQuestionRootManager
    }

    /**
     * Only stores the values and changes nothing on screen; prepare must be called afterwards to
     * enable the icon.
     */
    override fun setRemindData(audio: ByteArray, message: String) {
        mCurrentHintText = message
        mCurrentAudio = audio
    }

    /**
     * Does nothing when no audio is set, so onRemindStop is never sent in that case. The
     * completion listener is attached after playMp3 so that it lands on the player MediaUtil
     * currently holds.
     */
    private fun playAudio() {
        this.mCurrentAudio?.let {
            saveByteArrayToAudioFile(it)
            val path = audioFile.absolutePath
            MediaUtil.playMp3(path, 0)
            MediaUtil.mediaPlayer?.setOnCompletionListener {
                listener?.onRemindStop()
            }
        }
    }

    /**
     * byte数组保存为文件
     */
    private fun saveByteArrayToAudioFile(audioData: ByteArray):File {
        // Old content from an earlier play is cleared, so the file holds only the latest bytes.
        // use closes the stream even when write throws, and the exception then reaches the click
        // handler.
        if (audioFile.exists()) {
            FileUtils.clearFile(audioFile.absolutePath)
        }
        FileOutputStream(audioFile).use { fos -> fos.write(audioData) }
        return audioFile
    }


    private fun changeToState(newState: Int) {
        // The state is recorded on the calling thread, while the view updates run inside the
        // UI-thread block.
        state = newState
        ThreadUtils.runOnUiThreadImmediately {
            if (newState == IQVideoTalkQuestionRemind.STATE_INIT) {
                mIcon.isEnabled = false
                showHideHintText(false)
            } else if (newState == IQVideoTalkQuestionRemind.STATE_ENABLED_COLLAPSED) {
                mIcon.isEnabled = true
                showHideHintText(false)
            } else if (newState == IQVideoTalkQuestionRemind.STATE_ENABLED_EXPANDED) {
                // The text is copied only when expanding, so new data set while expanded appears
                // only on the next expansion.
                mHint.text = mCurrentHintText
                mIcon.isEnabled = true
                showHideHintText(true)
            }
        }
    }

    private fun showHideHintText(show: Boolean) {
        if (show) {
            // isShown is true only when the hint and its ancestors are visible, so repeated taps
            // don't restart the pop-in.
            if (mHint.isShown) {
                return
            }
            showHintAnim?.cancel()
            mHint.visibility = View.VISIBLE
            mHint.scaleX = 0f
            mHint.scaleY = 0f
            val interpolator = PathInterpolatorCompat.create(0.445f, 0.05f, 0.550f, 0.950f)
            // Scale runs 0→1.1, then 1.1→0.95, then 0.95→1 at 200 ms each, giving 600 ms of
            // overshoot and settle.
            val expansion = ValueAnimator.ofFloat(0f, 1.1f).apply {
                this.interpolator = interpolator
                duration = 200L
                addUpdateListener {
                    val value = it.animatedValue
                    if (value is Float) {
                        mHint.scaleX = value
                        mHint.scaleY = value
                    }
                }
            }
            val pack1 = ValueAnimator.ofFloat(1.1f, 0.95f).apply {
                this.interpolator = interpolator
                duration = 200L
                addUpdateListener {
                    val value = it.animatedValue
                    if (value is Float) {
                        mHint.scaleX = value
                        mHint.scaleY = value
                    }
                }
            }
            val pack2 = ValueAnimator.ofFloat(0.95f, 1f).apply {
                this.interpolator = interpolator
                duration = 200L
                addUpdateListener {
                    val value = it.animatedValue
                    if (value is Float) {
                        mHint.scaleX = value
                        mHint.scaleY = value
                    }
                }
            }
            showHintAnim = AnimatorSet().apply {
                playSequentially(expansion, pack1, pack2)
            }
            showHintAnim?.start()
        } else {
            // Hiding may leave the scale at a mid-animation value, but the next show resets it to
            // 0.
            showHintAnim?.cancel()
            mHint.visibility = View.INVISIBLE
        }
    }
    override fun prepare(): Boolean {
        XLog.d(TAG, "prepare remind view: ${mCurrentAudio?.size?:"no audio"} $mCurrentHintText")
        // Returns false and leaves the state unchanged when either value is missing.
        if (mCurrentAudio != null && mCurrentHintText != null) {
            changeToState(IQVideoTalkQuestionRemind.STATE_ENABLED_COLLAPSED)
            return true
        }
        return false
    }

    override fun clear() {
        changeToState(IQVideoTalkQuestionRemind.STATE_INIT)
    }

    companion object{
        private const val TAG = "QVideoTalkQuestionRemindView"
    }
}
