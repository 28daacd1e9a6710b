/*
 * Shows a full-screen, non-focusable quiz result dialog whose image, message, text colours and
 * sound are chosen from the award type and quiz type passed in the arguments. onCreateView reads
 * the arguments, builds the sound pool, fills the views, then plays the sound and starts an RxJava
 * countdown. When the countdown completes, or the close button is tapped, dismissAllowingStateLoss
 * runs. It cancels the countdown, stops and releases the sound pool, and notifies the listener.
 * onDestroyView repeats the cleanup for teardown that does not pass through that method.
 */
package com.callaria.superclass.quiz.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.live.R

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class QuizAwardDialogFragment: DialogFragment() {

    /**
     * newInstance writes literal keys that match the BUNDLE_ constants read back in initData, so
     * changing one side alone breaks the lookup.
     */
    companion object {
        const val BUNDLE_AWARD_TYPE = "awardType"
        const val BUNDLE_AWARD_RIGHT_TIMES = "awardRightTimes"
        const val BUNDLE_AWARD_COINS = "awardCoins"
        const val BUNDLE_AWARD_COUNTDOWN = "awardCountdown"
        const val BUNDLE_AWARD_QUIZTYPE = "quizType"

        /**
         * These values select a branch in initView. Any other value leaves the layout's default
         * image and loads no sound.
         */
        const val AWARD_TYPE_COME_ON = 0
        const val AWARD_TYPE_RIGHT = 1
        const val AWARD_TYPE_NO_ANSWER = 2
        const val AWARD_TYPE_RIGHT_TIMES = 3

        /**
         * Only QUIZ_TYPE_SURVEY is tested, inside the AWARD_TYPE_RIGHT_TIMES branch.
         */
        const val QUIZ_TYPE_PRECLASSQUIZ = 1
        const val QUIZ_TYPE_SURVEY = 2

        const val TAG = "QuizAwardDialog"//log tag

        /**
         * countdown is the number of seconds before the dialog closes itself. 0 closes it on the
         * first tick.
         */
        fun newInstance(type: Int, rightTimes: Int, coins: Int, countdown: Int, quizType: Int): QuizAwardDialogFragment {
            val args = Bundle()
            args.putInt("awardType", type)
            args.putInt("awardRightTimes", rightTimes)
            args.putInt("awardCoins", coins)
            args.putInt("awardCountdown", countdown)
            args.putInt("quizType", quizType)
            val fragment = QuizAwardDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var mAwardImage: AppCompatImageView
    private lateinit var mAwardRightTip: AppCompatTextView
    private lateinit var mAwardCoins: AppCompatTextView
    private lateinit var mAwardCountdown: TextView
    private lateinit var mAwardClose: ImageView

    /**
     * These keep their initial values only when arguments is null. With a Bundle present, each
     * missing key reads as 0, so mCountdownTime drops from 3 to 0.
     */
    private var mType: Int = 0
    private var mRightTimes: Int = 0
    private var mCoins: Int = 0
    private var mCountdownTime = 3
    private var mQuizType: Int = 0

    private var mSoundPool: SoundPool? = null
    /**
     * Holds the id returned by SoundPool.load. It stays 0 when the pool is null or the type
     * matches no branch.
     */
    private var mSoundId = 0

    /**
     * Called from dismissAllowingStateLoss, so it fires on both the close button and the countdown
     * finishing.
     */
    interface AwardShowListener{
        fun onDismiss()
    }

    var mAwardListener: AwardShowListener? = null

    /**
     * Order matters: the pool must exist before initView loads a sound into it, and the views must
     * be bound before startShow can finish the countdown and hide mAwardCountdown.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.layout_quiz_award_dialog, container, true)
        initData()
        initSound()
        initView(v)
        startShow()
        return v
    }

    /**
     * Window settings are applied here rather than in onCreateView. Each missing piece (dialog,
     * window) is logged and ends the method early; missing attributes are only logged.
     */
    override fun onStart() {
        super.onStart()

        if(dialog == null) {
            LiveLog.record("Quiz", "AwardDialog: onStart, dialog == null")
            return
        }
        val window = dialog!!.window
            ?: run{
                LiveLog.record("Quiz", "AwardDialog: onStart, dialog.window == null")
                return
            }

        val windowParams = window.attributes?.apply {
            gravity = Gravity.FILL
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        } ?: run{
            LiveLog.record("Quiz", "AwardDialog: onStart, dialog.window.attributes == null")
            null
        }
        window.attributes = windowParams

        // A non-focusable window leaves input focus with the window underneath.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        adjustWindow(window)

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * ORs the immersive flags onto the existing ones rather than replacing them, so flags already
     * set stay in effect. Zero padding lets the content reach the screen edges.
     */
    private fun adjustWindow(window: Window) {
        val systemUiVisibility = window.decorView.systemUiVisibility
        val flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.decorView.systemUiVisibility = systemUiVisibility or flags
        window.decorView.setPadding(0, 0, 0, 0)
    }

    private fun initData() {
        val argumentsBundle = arguments
        argumentsBundle?.let {
            mType = it.getInt(BUNDLE_AWARD_TYPE)
            mRightTimes = it.getInt(BUNDLE_AWARD_RIGHT_TIMES)
            mCoins = it.getInt(BUNDLE_AWARD_COINS)
            mCountdownTime = it.getInt(BUNDLE_AWARD_COUNTDOWN)
            mQuizType = it.getInt(BUNDLE_AWARD_QUIZTYPE)
        }
    }

    /**
     * One stream is enough because only one clip is ever loaded per dialog.
     */
    private fun initSound() {
        val aa = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build()
        mSoundPool = SoundPool.Builder().setAudioAttributes(aa).setMaxStreams(1).build()
    }

    private fun initView(v: View) {
        mAwardImage = v.findViewById(R.id.quiz_award_image)
        mAwardRightTip = v.findViewById(R.id.quiz_award_right_times)
        mAwardCoins = v.findViewById(R.id.quiz_award_coins)
        mAwardCountdown = v.findViewById(R.id.quiz_award_countdown_tip)
        mAwardClose = v.findViewById(R.id.quiz_award_close)
        val quizAwardContentTv = v.findViewById<TextView>(R.id.quiz_award_content_tv)

        mAwardClose.setOnClickListener { view: View? -> dismissAllowingStateLoss() }

        // isSpecialColor takes precedence over isBottomTipRight when colours are applied below.
        var content = ""
        var isBottomTipRight = true //选项区底部状态提示语颜色和主色调保持一致,特殊情况-预习测终局胜利颜色文字改为白色
        var isSpecialColor = false //特殊情况-预习测终局胜利字体改为白色
        // Each branch sets the image, message and right-count visibility, and starts an
        // asynchronous sound load. The sound plays later from the load-complete listener in
        // startShow.
        when(mType) {
            AWARD_TYPE_COME_ON -> {
                mAwardImage.setImageResource(R.drawable.quiz_award_come_on)
                content = "回答错误别灰心，再接再厉！"
                isBottomTipRight = false
                mAwardRightTip.visibility = View.GONE
                mSoundId = mSoundPool?.load(context, R.raw.quiz_wrong, 1)?: 0
            }
            AWARD_TYPE_RIGHT -> {
                mAwardImage.setImageResource(R.drawable.quiz_award_right)
                content = "回答正确，继续保持！"
                isBottomTipRight = true
                mAwardRightTip.visibility = View.GONE
                mSoundId = mSoundPool?.load(context, R.raw.quiz_right, 1)?: 0
            }
            AWARD_TYPE_NO_ANSWER -> {
                mAwardImage.setImageResource(R.drawable.quiz_award_no_answer)
                content = "别灰心，再接再厉！"
                isBottomTipRight = false
                mAwardRightTip.visibility = View.GONE
                mSoundId = mSoundPool?.load(context, R.raw.quiz_wrong, 1)?: 0
            }
            AWARD_TYPE_RIGHT_TIMES -> {
                if(mQuizType == QUIZ_TYPE_SURVEY){//预习测终局胜利
                    mAwardImage.setImageResource(R.drawable.quiz_award_half_right)
                    content = "继续努力，你会越来越好"
                    isSpecialColor = true
                    isBottomTipRight = false
                    mAwardRightTip.visibility = View.GONE
                }else{
                    mAwardImage.setImageResource(R.drawable.quiz_award_right_times)
                    // For example, mRightTimes = 5 shows the count in the message and also as the
                    // standalone number in mAwardRightTip.
                    content = "你已经答对${mRightTimes}题，继续保持！"
                    isBottomTipRight = true
                    mAwardRightTip.visibility = View.VISIBLE
                    mAwardRightTip.text = mRightTimes.toString()
                }
                mSoundId = mSoundPool?.load(context, R.raw.quiz_right, 1)?: 0
            }
        }
        mAwardCoins.text = "+${mCoins}"
        // Colours are applied only while a context exists. Without one, the layout's defaults
        // remain.
        context?.let {
            if(isSpecialColor){
                mAwardCoins.setTextColor(ContextCompat.getColor(it, R.color.color_FFFFEAD1))
                quizAwardContentTv.setTextColor(ContextCompat.getColor(it, R.color.color_FFFFEAD1))
            }else{
                if(isBottomTipRight)
                    quizAwardContentTv.setTextColor(ContextCompat.getColor(it,R.color.color_FFFFA45E)).apply { mAwardCoins.setTextColor(ContextCompat.getColor(it, R.color.color_FFFF8F43)) }
                else
                    quizAwardContentTv.setTextColor(ContextCompat.getColor(it,R.color.color_FF4984FA)).apply {mAwardCoins.setTextColor(ContextCompat.getColor(it, R.color.color_FF4984FA))}
            }
        }
        quizAwardContentTv.text = content
        mAwardCountdown.text = "${mCountdownTime}"
        mAwardCountdown.visibility = View.VISIBLE
    }

    /**
     * Assigned in onSubscribe, so it is set before the first tick arrives.
     */
    private var mCountDownDisposable: Disposable? = null

    private fun notifyCountDownTimeUpdate(second: Long) {}

    private fun notifyCountDownTimeFinished() {
        mAwardCountdown.visibility = View.GONE
        dismissAllowingStateLoss()
    }

    /**
     * Checks isDisposed first, so repeated calls from dismiss, onError and onDestroyView are
     * harmless.
     */
    fun cancelCountDownTime() {
        if(mCountDownDisposable != null && !mCountDownDisposable!!.isDisposed) {
            mCountDownDisposable!!.dispose()
        }
    }

    /**
     * Cancelling first means a restart never leaves two timers running. With delay 0 and second 3,
     * interval ticks 0, 1, 2, 3 at 0 s, 1 s, 2 s and 3 s, and map turns these into 3, 2, 1, 0.
     * take(4) completes on the fourth tick, so onComplete dismisses about 3 s after the start.
     * With second 0, one tick is emitted and the dialog closes immediately.
     */
    private fun startCountDownTime(delay: Long, second: Int) {
        cancelCountDownTime()

        Observable.interval(delay, 1, TimeUnit.SECONDS)
            .take(second + 1L)
            .map { aLong -> second - aLong }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onComplete() {
                    notifyCountDownTimeFinished()
                }

                override fun onError(e: Throwable) {
                    cancelCountDownTime()
                }

                override fun onNext(aLong: Long) {
                    notifyCountDownTimeUpdate(aLong)
                }

                override fun onSubscribe(d: Disposable) {
                    mCountDownDisposable = d
                }
            })
    }

    /**
     * The listener plays whichever id initView stored, once loading finishes, at full volume with
     * no looping.
     */
    private fun startShow() {
        mSoundPool?.setOnLoadCompleteListener { _, _, _ ->
            mSoundPool?.play(mSoundId, 1f, 1f, 0, 0, 1f)
        }

        startCountDownTime(0, mCountdownTime)
    }

    /**
     * Stopping and releasing before nulling the field keeps a later onDestroyView from touching a
     * released pool. The listener is notified after cleanup, and again on every call to this
     * method.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()

        cancelCountDownTime()

        mSoundPool?.stop(mSoundId)
        mSoundPool?.release()
        mSoundPool = null

        mAwardListener?.onDismiss()
    }

    /**
     * Cleanup for destruction paths that skip dismissAllowingStateLoss. The listener is not
     * notified here.
     */
    override fun onDestroyView() {
        cancelCountDownTime()
        mSoundPool?.release()
        mSoundPool = null
        super.onDestroyView()
    }
}
