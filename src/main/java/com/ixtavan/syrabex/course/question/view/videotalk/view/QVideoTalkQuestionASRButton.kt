/*
 * Drives a one-shot speech answer button through three states: idle, ready, and recognizing.
 * prepare() takes the view from idle to ready, saves the countdown length and language, and
 * schedules a delayed guide animation and an expiry timeout. A click while ready starts audio
 * recognition through the manager built in init(context), shows the mic animation and starts a
 * countdown. Recognition ends with the same success report whether the user clicks again, the
 * countdown runs out or the recognizer calls back; errors, silence and expiry also return the view
 * to idle. Recognizer callbacks feed partial text into userSpeechContent, which the click and
 * countdown endings report.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.aliyun.svideo.common.utils.ThreadUtils
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.config.constant.SilentWaitConfig
import com.ixtavan.syrabex.confucianism.config.constant.castToIAiSpeechDurationInfo
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.question.view.videotalk.interfaces.IQVideoTalkQuestionASR
import com.ixtavan.syrabex.course.question.view.videotalk.interfaces.IQVideoTalkQuestionRootManager
import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseRecognizeActionManager
import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseRecognizeListener
import com.ixtavan.syrabex.course.ui.living.manager.recognize.LiveCourseRecognizeActionManager
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.AudioDetectorInfoModel
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity
import com.ixtavan.user.UserConstants
import java.io.File

class QVideoTalkQuestionASRButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(
    context,
    attrs
), IQVideoTalkQuestionASR, ILiveCourseRecognizeListener {

    private val mMicView: LottieAnimationView
    private val mGuideView: LottieAnimationView
    private val mTimerView: TextView
    private val mStopASRView: TextView
    private val mStartASRView: TextView
    private val mButton: View
    /**
     * Set only by init(context), so init must run before any click in the ready state or any
     * cancel(); otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var recognizeActionManager: ILiveCourseRecognizeActionManager
    private var state /*0 空闲,1:准备发起识别, 2:发起识别*/ = 0


    private var timer: CountDownTimer? = null
    internal var mListener: IQVideoTalkQuestionRootManager? = null
    /**
     * Once set it is never cleared here, so later prepare() calls do not schedule the guide again.
     */
    private var guideShown = false

    private fun showGuide() {
        guideShown = true
        mGuideView.visibility = View.VISIBLE
        mGuideView.playAnimWithoutSystemScaleValue()
    }

    private fun hideGuide() {
        mGuideView.cancelAnimation()
        mGuideView.visibility = View.GONE
    }

    init {
        val layoutRes =
            if (RouterPath.IS_PAD == 1) R.layout.layout_question_video_talk_asrbutton_pad else R.layout.layout_question_video_talk_asrbutton
        LayoutInflater.from(context).inflate(layoutRes, this)
        setBackgroundColor(0x00000000)
        clipChildren = false
        clipToPadding = false
        mMicView = findViewById(R.id.mic_view)
        mGuideView = findViewById(R.id.talkguide)
        mTimerView = findViewById(R.id.button_timer)
        mStopASRView = findViewById(R.id.button_hint)
        mStartASRView = findViewById(R.id.button_text)
        mButton = findViewById(R.id.button_container)
        showStartButton(false)
        mMicView.visibility = GONE
        mTimerView.visibility = GONE
        mStopASRView.visibility = INVISIBLE
        initClickListener()
    }

    /**
     * Stays -1 until prepare() runs; state 2 is reachable only from state 1, which only prepare()
     * enters, so the countdown always gets a prepared duration.
     */
    private var totalDuration = -1L
    private var evalLang = 2

    private val notifyRunnable = Runnable {
        showGuide()
    }

    /**
     * Fires if the user never clicks within expireTimeOut; startASR and cancel remove it, so it
     * can only end the ready state.
     */
    private val expireRunnable = Runnable {
        XLog.d(TAG, "expireRunnable run")
        changeToState(0)
        mListener?.onASRError(0, "user no response")
    }


    /**
     * Holds the latest non-blank partial result; cleared at each start so a new attempt never
     * reports text from an earlier one.
     */
    internal var userSpeechContent: String? = null

    private fun showStartButton(enable: Boolean) {
        if (enable) {
            mStartASRView.setTextColor(resources.getColor(com.ixtavan.common_library.R.color.theme_color_text_black_33))
        } else {
            mStartASRView.setTextColor(resources.getColor(com.ixtavan.common_library.R.color.theme_color_text_gray_33_a30))
        }
        mStartASRView.visibility = VISIBLE
    }

    fun init(context: Context) {
        val manager = LiveCourseRecognizeActionManager(context)
        manager.setRecognizeListener(this)
        recognizeActionManager = manager
    }


    private fun initClickListener() {
        // In state 1 the click starts recognition; in state 2 it ends it early and reports
        // whatever has been recognized so far, with an empty string if nothing was. A click in
        // state 0 does nothing.
        mButton.setOnClickListenerWithoutEffect {
            if (state == 1) {
                changeToState(2)
                startASR()

            } else if (state == 2) {
                mListener?.onASRSuccess(userSpeechContent ?: "")
                // The listener is told first, then cancel() stops the recognizer, clears the
                // pending runnables and returns to idle.
                cancel()
            }
        }
    }

    private fun cancelCountDown() {
        timer?.cancel()
        timer = null
        mTimerView.visibility = GONE
    }

    private fun startCountDown(duration: Long) {
        mTimerView.visibility = VISIBLE
        // Ticks each second and shows whole seconds by integer division, e.g. 9400 ms left shows
        // "9s".
        timer = object : CountDownTimer(duration, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                mTimerView.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                mTimerView.visibility = GONE
                mListener?.onASRSuccess(userSpeechContent ?: "")
                // Uses the outer cancel() so the recognizer stops and the view goes idle, just as
                // on a second click.
                this@QVideoTalkQuestionASRButton.cancel()
            }
        }.start()
    }

    private fun getAudioPath(): String {
        // One file per user id under the app's files directory, so each new recognition for the
        // same user reuses the same path.
        return AppConfig.getApplication().filesDir.absolutePath + File.separator + "live_course" + File.separator + "videoTalk" + File.separator + UserConstants.userInfo.userId + "_detect.pcm"
    }

    private fun getEvaPath(): String {
        return AppConfig.getApplication().filesDir.absolutePath + File.separator + "live_course" + File.separator + "videoTalk" + File.separator + UserConstants.userInfo.userId + "_eva.pcm"
    }

    private fun startASR() {
        userSpeechContent = null
        // Recognition has begun, so neither the guide hint nor the no-response expiry should fire
        // now.
        removeCallbacks(notifyRunnable)
        removeCallbacks(expireRunnable)
        val detector = AudioDetectorInfoModel(
            requestId = "",
            detectorAudioPath = getAudioPath(),
            config = SilentWaitConfig().castToIAiSpeechDurationInfo(),
            evalLang = evalLang,
            detectorTaskKey = "live_course_recognize_action_detector_task"
        )
        recognizeActionManager.startRecognizeAudio(detector)
        mListener?.onASRStart()

    }

    private fun showHideMic(show: Boolean) {
        if (show) {
            // Skips restarting the Lottie animation when the mic is already visible.
            if (mMicView.isShown) {
                return
            }
            mMicView.visibility = View.VISIBLE
            mMicView.playAnimWithoutSystemScaleValue()
        } else {
            mMicView.cancelAnimation()
            mMicView.visibility = View.GONE
        }
    }

    private fun changeToState(state: Int) {
        // Repeating the current state changes nothing, so repeated cancel() or callbacks after
        // going idle do not redo the UI.
        if (state == this.state) {
            return
        }
        this.state = state
        hideGuide()
        // Recognizer callbacks can call this, so the view updates are sent to the UI thread.
        ThreadUtils.runOnUiThreadImmediately {
            when (state) {
                0 -> {
                    showStartButton(false)
                    cancelCountDown()
                    showHideMic(false)
                    mStopASRView.visibility = INVISIBLE

                }

                1 -> {
                    showStartButton(true)
                    cancelCountDown()
                    showHideMic(false)
                    mStopASRView.visibility = INVISIBLE

                }

                2 -> {
                    mStartASRView.visibility = GONE
                    mStopASRView.visibility = VISIBLE
                    // Only this state starts the countdown; states 0 and 1 cancel it so only one
                    // timer is ever active.
                    startCountDown(totalDuration)
                    showHideMic(true)
                }
            }
        }
    }

    override fun setIQVideoTalkQuestionRootManager(iVideoTalkQuestionRootManager: IQVideoTalkQuestionRootManager) {
        mListener = iVideoTalkQuestionRootManager
    }

    override fun prepare(duration: Long, notifyTimeOut: Long, expireTimeOut: Long, lang: Int) {
        totalDuration = duration
        evalLang = lang
        // Any pending guide or expiry from an earlier prepare() is removed first, so only the
        // latest timeouts apply.
        removeCallbacks(notifyRunnable)
        if (!guideShown) {
            postDelayed(notifyRunnable, notifyTimeOut)
        }
        removeCallbacks(expireRunnable)
        postDelayed(expireRunnable, expireTimeOut)
        // If the view is already ready, this returns early, but the timeouts above are still
        // reset.
        changeToState(1)
    }

    override fun cancel() {
        removeCallbacks(notifyRunnable)
        removeCallbacks(expireRunnable)
        recognizeActionManager.cancel()
        changeToState(0)
    }

    private fun update(newRecognized: String?) {
        // Blank partials are ignored, so a pause in speech never erases text already recognized.
        if (!newRecognized.isNullOrBlank()) {
            userSpeechContent = newRecognized
        }
    }

    override fun onRecognizing(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        update(recognizeEntity.recognizingDetectorResult)
        mListener?.onASRListing(recognizeEntity.recognizingDetectorResult)
    }

    override fun onError(
        errorCode: Int,
        errorMsg: String,
        recognizeEntity: LiveCourseRecognizeActionDataEntity
    ) {
        // The error is reported before going idle; going idle does not cancel the recognizer here.
        mListener?.onASRError(errorCode, errorMsg)
        changeToState(0)
    }

    override fun onSuccess(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        // Reports the recognizer's final result rather than the partial text in userSpeechContent.
        mListener?.onASRSuccess(recognizeEntity.result.detectorResultInfo)
        changeToState(0)
    }

    override fun onSilent(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        // Silence counts as success with an empty answer, not as an error.
        mListener?.onASRSuccess("")
        changeToState(0)
    }

    companion object {
        private const val TAG = "QVideoTalkQuestionASRButton"
    }
}
