/*
 * Shows a full-screen dialog that plays an animated feedback card after an answer is collected,
 * choosing its images, text, colours and sound from an AnswerResultModel and two flags read from
 * the fragment arguments. The flow is: newInstance stores the arguments; onCreateView reads them,
 * builds the SoundPool and calls initView, which binds the views, fills them through
 * initAnimatorResources and starts the entry animation. When the entry set ends, a three-second
 * countdown runs, then startOutAnimator fades the card out and dismisses the dialog, and onDestroy
 * calls release. Every ObjectAnimator built through createAnimator is kept in animatorList so
 * release can cancel all of them. notificationUtils is set to false when the entry starts and to
 * true when the exit ends or on release.
 */
package com.baijiahulian.live.ui.teamwork.notification

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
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
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.teamwork.notification.model.AnswerResultModel
import com.valravia.android.zenberix.common.discuss.utils.fakeWeight
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.zenberix.livecore.utils.DisplayUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 答题结果反馈动画展示
 */
class AnswerAnimatorDialogFragment : DialogFragment() {

    /**
     * Read from the "isCorrect" argument; initView passes it as the isRepeat argument of
     * initAnimatorResources, so it only feeds handleReAnswerStatus and the examinationType 1 count
     * branch, not the right/wrong choice, which uses result.isCorrect.
     */
    private var isCorrect: Boolean = false
    /**
     * Read from the "isFinished" argument; false selects the "not answered" styling in
     * initAnimatorResources, true selects the right, partly right or wrong styling.
     */
    private var isFinished: Boolean = false
    /**
     * Raw answer text such as "3"; it is shown only in the wrong-answer branch for examinationType
     * 0 or 2, after "1".."5" are mapped to "A".."E".
     */
    private var myAnswer: String? = null
    /**
     * Shown as-is next to the mapped answer; it stays null when newInstance got fewer than two
     * answers, and then neither answer line is shown.
     */
    private var correctAnswer: String? = null
    /**
     * Assigned only in onCreateView when arguments exist; initView and the entry animator's end
     * callback read it, so the fragment must be created through newInstance or reading it throws.
     */
    private lateinit var answerResultModel: AnswerResultModel
    private lateinit var animatorViewBgCl: ConstraintLayout
    private lateinit var animatorContainerCl: ConstraintLayout
    private lateinit var animatorIconTutuIv: AppCompatImageView
    private lateinit var animatorIconTitleIv: AppCompatImageView
    private lateinit var reAnswerTipsTV: AppCompatTextView
    private lateinit var animatorRightCountTv: AppCompatTextView
    private lateinit var animatorRightScoreTv: AppCompatTextView
    private lateinit var animatorRightStar1Iv: AppCompatImageView
    private lateinit var animatorRightStar2Iv: AppCompatImageView
    private lateinit var animatorRightStar3Iv: AppCompatImageView
    private lateinit var animatorRightStar4Iv: AppCompatImageView
    private lateinit var animatorRightStar5Iv: AppCompatImageView
    private lateinit var animatorContextTv: AppCompatTextView
    private lateinit var animatorContextCorrectTv: AppCompatTextView
    private lateinit var animatorCoinBgIv: AppCompatImageView
    private lateinit var animatorCoinTv: AppCompatTextView
    private lateinit var animatorEnergyBgIv: AppCompatImageView
    private lateinit var animatorEnergyTv: AppCompatTextView
    private lateinit var animatorCountdownCloseLl: LinearLayout
    private lateinit var animatorCountdownCloseTv: TextView
    private lateinit var animatorCountdownCloseIv: ImageView
    /**
     * Holds the current countdown subscription so a new countdown or release can dispose of it.
     */
    private var mCountDownDisposable: Disposable? = null
    private var answerResultDisposable: Disposable? = null
    /**
     * Kept so release can remove its listeners and cancel it, which stops the countdown from
     * starting after the fragment is destroyed.
     */
    private var enterAnimatorSet: AnimatorSet? = null
    /**
     * Invoked once from release, on each path that destroys the fragment.
     */
    var answerAnimatorListener: (() -> Unit)? = null //动画结束后，通知状态监听器

    /**
     * Id of the last sound loaded into the pool; initAnimatorResources sets it and
     * startOutAnimator replaces it, and the load-complete listener plays whatever id is current.
     */
    private var mAnswerResultSoundId: Int = 0
    /**
     * Built in initSound with a single stream, so a new play call stops the sound already playing.
     */
    private var mSoundPool: SoundPool? = null //音频池
    /**
     * Grows with every animator built through createAnimator and is never pruned until release
     * clears it.
     */
    private val animatorList = mutableListOf<ObjectAnimator>() //动画集合

    /**
     * Told false when the background fade starts and true when the exit set ends or release runs.
     */
    var notificationUtils: NotificationUtils? = null //动画状态控制

    //创建动画播放器的方法，动画集合添加方法
    private fun createAnimator(
        view: Any?,
        propertyName: String,
        duration: Long,
        delay: Long,
        vararg values: Float
    ): ObjectAnimator {
        // ObjectAnimator resolves the property by name through the view's setter, so
        // "TranslationX" drives setTranslationX; values are the keyframes, e.g. 0f, 1f fades from
        // transparent to opaque.
        val animator = ObjectAnimator.ofFloat(view, propertyName, *values).apply {
            setDuration(duration)
            startDelay = delay
        }
        // Registering here lets cancelAnimator and release stop the animator later; callers may
        // still override duration or delay on the returned object.
        animatorList.add(animator)
        return animator
    }

    //取消播放动画集合中正在播放的动画
    private fun cancelAnimator() {
        // Only running animators are cancelled; ones not yet started or already ended are left
        // unchanged.
        for (index in animatorList.indices) {
            if (animatorList[index].isRunning) {
                animatorList[index].cancel()
            }
        }
    }

    //全局音效初始化
    private fun initSound() {
        // The pool must exist before initView runs, because initAnimatorResources calls load on it
        // with a non-null assertion.
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA).build()
        mSoundPool = SoundPool.Builder()
            .setAudioAttributes(audioAttributes).setMaxStreams(1).build()
    }

    /**
     * Bind, fill, then animate: initAnimatorResources must set the texts and the sound id before
     * startEnterAnimator hides the views and installs the listener that plays the sound.
     */
    fun initView(view: View) {
        animatorViewBgCl = view.findViewById(R.id.live_avtar_answer_animator_view_bg)
        animatorContainerCl = view.findViewById(R.id.answer_animator_container_cl)
        animatorIconTutuIv = view.findViewById(R.id.answer_animator_icon_tutu_iv)
        animatorIconTitleIv = view.findViewById(R.id.answer_animator_icon_title_iv)
        reAnswerTipsTV = view.findViewById(R.id.re_answer_tips_tv)
        animatorRightCountTv = view.findViewById(R.id.answer_animator_answer_right_count_tv)
        animatorRightScoreTv = view.findViewById(R.id.answer_animator_answer_right_score_tv)
        animatorRightStar1Iv = view.findViewById(R.id.answer_animator_answer_right_star1_iv)
        animatorRightStar2Iv = view.findViewById(R.id.answer_animator_answer_right_star2_iv)
        animatorRightStar3Iv = view.findViewById(R.id.answer_animator_answer_right_star3_iv)
        animatorRightStar4Iv = view.findViewById(R.id.answer_animator_answer_right_star4_iv)
        animatorRightStar5Iv = view.findViewById(R.id.answer_animator_answer_right_star5_iv)
        animatorContextTv = view.findViewById(R.id.answer_animator_context_tv)
        animatorContextCorrectTv = view.findViewById(R.id.answer_animator_context_correct_tv)
        animatorCoinBgIv = view.findViewById(R.id.answer_animator_coin_bg_iv)
        animatorCoinTv = view.findViewById(R.id.answer_animator_coin_tv)
        animatorEnergyBgIv = view.findViewById(R.id.answer_animator_energy_bg_iv)
        animatorEnergyTv = view.findViewById(R.id.answer_animator_energy_tv)
        animatorCountdownCloseLl = view.findViewById(R.id.answer_animator_countdown_close_ll)
        animatorCountdownCloseTv = view.findViewById(R.id.answer_animator_countdown_close_tv)
        animatorCountdownCloseIv = view.findViewById(R.id.answer_animator_countdown_close_iv)
        // The isCorrect field is passed in the isRepeat position.
        initAnimatorResources(isCorrect, isFinished, answerResultModel, myAnswer, correctAnswer)
        startEnterAnimator()
        // Closing by hand skips the exit animation; onDestroy still runs release, which cancels
        // the countdown and entry set.
        animatorCountdownCloseIv.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    //开始入场动画
    private fun startEnterAnimator() {
        // Everything except the background starts hidden; the listeners on the animators below
        // switch each view to VISIBLE when its animation starts.
        animatorContainerCl.visibility = View.GONE
        animatorCoinTv.visibility = View.GONE
        animatorEnergyTv.visibility = View.GONE
        animatorRightCountTv.visibility = View.GONE
        animatorRightScoreTv.visibility = View.GONE
        animatorRightStar1Iv.visibility = View.GONE
        animatorRightStar2Iv.visibility = View.GONE
        animatorRightStar3Iv.visibility = View.GONE
        animatorRightStar4Iv.visibility = View.GONE
        animatorRightStar5Iv.visibility = View.GONE
        animatorCountdownCloseLl.visibility = View.GONE
        // SoundPool.load is asynchronous, so playback is tied to load completion rather than
        // started here.
        mSoundPool?.setOnLoadCompleteListener { _, _, _ ->
            mSoundPool?.play(mAnswerResultSoundId, 1f, 1f, 0, 0, 1f)
        }
        // Background fades in for 300 ms first; the AnimatorSet below plays all other entry
        // animators after it ends.
        val bgAlpha0 = createAnimator(animatorViewBgCl, "alpha", 300, 0, 0f, 1f)
        bgAlpha0.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The extra badge depends on the result type: examinationType 3 with
                // voiceDisplayType 1 animates the score, 3 with 2 animates result.starLevel stars,
                // and 1 animates the correct count; other types show no badge.
                if (answerResultModel.examinationType == 3) {
                    if (answerResultModel.voiceDisplayType == 1) {
                        startRightScoreAnimator()
                    }
                    if (answerResultModel.voiceDisplayType == 2) {
                        startStarAnimator(answerResultModel.starLevel)
                    }
                } else if (answerResultModel.examinationType == 1) {
                    startRightCountAnimator()
                }
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                notificationUtils?.setIsAnimatorFinished(false)
            }
        })
        // A 300 ms horizontal shake through the keyframes -70, 30, -30, 20, -20 and back to 0
        // pixels while the container fades in.
        val containerTransX = createAnimator(
            animatorContainerCl,
            "TranslationX",
            300,
            0,
            -70f,
            30f,
            -30f,
            20f,
            -20f,
            0f
        )
        val containerAlpha = createAnimator(animatorContainerCl, "alpha", 300, 0, 0f, 1f)
        containerTransX.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                animatorContainerCl.visibility = View.VISIBLE
            }
        })
        val tutuScaleX = createAnimator(animatorIconTutuIv, "scaleX", 240, 0, 0f, 1f)
        val tutuScaleY = createAnimator(animatorIconTutuIv, "scaleY", 240, 0, 0f, 1f)
        val tutuAlpha = createAnimator(animatorIconTutuIv, "alpha", 240, 0, 0f, 1f)
        // Pivot at x 0 and y 136 dp, so the icon grows out from that point on its left edge rather
        // than from its centre.
        animatorIconTutuIv.pivotX = 0f
        animatorIconTutuIv.pivotY = DisplayUtils.dip2px(context, 136f).toFloat()
        val animatorIconTitleTransX =
            createAnimator(animatorIconTitleIv, "TranslationX", 240, 0, -70f, 0f)
        val animatorIconTitleAlpha = createAnimator(animatorIconTitleIv, "alpha", 240, 0, 0f, 1f)
        // Coin and energy labels wait 280 ms and then fade and rise 10 px over 370 ms, so they
        // finish 650 ms after the background fade, the last part of the set.
        val coinAlpha = createAnimator(animatorCoinTv, "alpha", 370, 280, 0f, 1f)
        val energyAlpha = createAnimator(animatorEnergyTv, "alpha", 370, 280, 0f, 1f)
        val coinTransY = createAnimator(animatorCoinTv, "TranslationY", 370, 280, 10f, 0f)
        val energyTransY = createAnimator(animatorEnergyTv, "TranslationY", 370, 280, 10f, 0f)
        coinAlpha.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                animatorCoinTv.visibility = View.VISIBLE
                animatorEnergyTv.visibility = View.VISIBLE
            }
        })
        val animatorSet = AnimatorSet()
        enterAnimatorSet = animatorSet
        // Everything chained with with() starts together once bgAlpha0 ends, so the full entry
        // lasts about 300 + 650 = 950 ms.
        animatorSet.play(containerTransX).with(containerAlpha)
            .with(tutuScaleX).with(tutuAlpha).with(tutuScaleY)
            .with(animatorIconTitleTransX).with(animatorIconTitleAlpha)
            .with(coinAlpha).with(energyAlpha).with(coinTransY).with(energyTransY)
            .after(bgAlpha0)
        // The countdown starts only after the whole entry set ends, so the close control never
        // appears mid-animation.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animatorCountdownCloseLl.visibility = View.VISIBLE
                // With delay 0 and count 3 the label shows 3s, 2s, 1s, 0s one second apart, then
                // the exit runs.
                startCountDownTime(0, 3)
            }
        })
        animatorSet.start()
    }

    //开始出场动画
    private fun startOutAnimator() {
        // Loading the exit sound replaces the result sound id, and the new listener plays it once
        // loaded.
        mAnswerResultSoundId =
            mSoundPool?.load(context, R.raw.live_avatar_answer_animator_out, 1)!!
        mSoundPool?.setOnLoadCompleteListener { _, _, _ ->
            mSoundPool?.play(mAnswerResultSoundId, 1f, 1f, 0, 0, 1f)
        }
        // Container slides 100 px right and fades over 120 ms while the background fades
        // separately.
        val containerTransX = createAnimator(animatorContainerCl, "TranslationX", 120, 0, 0f, 100f)
        val containerAlpha0 = createAnimator(animatorContainerCl, "alpha", 120, 0, 1f, 0f)
        // The apply block overrides createAnimator's values, so the background fade runs 200 ms
        // starting at 180 ms, ending at 380 ms, after the 120 ms container fade.
        val containerAlpha1 = createAnimator(animatorViewBgCl, "alpha", 200, 80, 1f, 0f).apply {
            duration = 200
            startDelay = 180
        }
        // Dismissal waits for the background fade to end, and that leads to onDestroy and release.
        containerAlpha1.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                dismissAllowingStateLoss()
            }
        })
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(containerTransX, containerAlpha0, containerAlpha1)
        // The set ends when its longest child, the background fade, ends.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                notificationUtils?.setIsAnimatorFinished(true)
            }
        })
        animatorSet.start()
    }

    //根据重复作答状态处理显示
    private fun handleReAnswerStatus(isReAnswer: Boolean, result: AnswerResultModel) {
        Tracker.d("是否重复作答：$isReAnswer").trackToBizTable()
        // The tip is shown only for a repeat answer when examinationType is 4; any other case
        // hides it.
        if (isReAnswer && result.examinationType == 4) {
            //重复作答时展示提示文案
            reAnswerTipsTV.visibility = View.VISIBLE
            reAnswerTipsTV.fakeWeight(600)
            // getColor needs a context, so the colour is skipped while the fragment is detached;
            // the tip then shows with its layout colour.
            if (context != null) {
                val textColor =
                    if (result.isCorrect) ContextCompat.getColor(context!!, R.color.flow_EFAF39) else ContextCompat.getColor(
                        context!!,
                        R.color.flow_2B8FF5
                    )
                reAnswerTipsTV.setTextColor(textColor)
            }
        } else {
            reAnswerTipsTV.visibility = View.GONE
        }
    }

    private fun initAnimatorResources(
        isRepeat: Boolean,
        isFinish: Boolean,
        result: AnswerResultModel,
        myAnswer: String?,
        correctAnswer: String?
    ) {
        // Copy that the option-letter mapping below may replace while the parameter keeps the raw
        // value.
        var tempMyAnswer = myAnswer
        animatorCoinTv.text = "+${result.mCoin}"
        animatorEnergyTv.text = "+${result.mEnergy}"
        animatorContextTv.text = result.showMsg
        animatorContextTv.setTextColor(Color.parseColor("#EFAF39"))
        animatorContextCorrectTv.visibility = View.GONE
        Tracker.d("反馈弹窗:answerResultModel.examinationType:${result.examinationType}")
            .trackToBizTable()
        // isFinish true selects the answered branches; false falls to the last else branch.
        if (isFinish) { //收题了，并且作答了
            // Runs before the result branches, so the re-answer tip is set whether the answer is
            // right or wrong.
            handleReAnswerStatus(isRepeat, result)
            if (result.isCorrect) {
                Tracker.d("展示作答正确反馈").trackToBizTable()
                mAnswerResultSoundId =
                    mSoundPool?.load(context, R.raw.live_avatar_answer_right, 1)!!
                animatorContextTv.setTextColor(Color.parseColor("#EFAF39"))
                animatorCoinTv.setTextColor(Color.parseColor("#F59F00"))
                animatorEnergyTv.setTextColor(Color.parseColor("#F59F00"))
                animatorContainerCl.setBackgroundResource(R.drawable.live_avatar_popup_bg_answer_right)
                animatorIconTutuIv.setImageResource(R.drawable.live_avatar_icon_tutu_answer_right)
                animatorIconTitleIv.setImageResource(R.drawable.live_avatar_icon_title_answer_right)
                animatorCoinBgIv.setImageResource(R.drawable.live_avatar_coin_bg_answer_right)
                animatorEnergyBgIv.setImageResource(R.drawable.live_avatar_energy_bg_answer_right)
                // The correct-count title and number are used for examinationType 1 only on a
                // first answer; on a repeat answer the plain right-answer title set above stays.
                if (result.examinationType == 1 && !isRepeat) {
                    animatorIconTitleIv.setImageResource(R.drawable.live_avatar_icon_title_answer_right_count)
                    animatorRightCountTv.text = result.mCount.toString()
                }
                if (result.examinationType == 3 && result.voiceDisplayType == 1) {
                    animatorIconTitleIv.setImageResource(R.drawable.live_avatar_icon_title_answer_right_score)
                    animatorRightScoreTv.text = result.mScore
                }
                if (result.examinationType == 3 && result.voiceDisplayType == 2) {
                    animatorIconTitleIv.setImageResource(R.drawable.live_avatar_icon_title_answer_right_star)
                }
            } else { //作答错误
                Tracker.d("展示部分答对反馈,答对数量:${result.mCount}").trackToBizTable()
                // A wrong result with at least one correct item in examinationType 1 is styled
                // like a right answer and shows mCount, e.g. mCount 2 shows "2".
                if (result.examinationType == 1 && result.mCount > 0) { //部分答对
                    mAnswerResultSoundId =
                        mSoundPool?.load(context, R.raw.live_avatar_answer_right, 1)!!
                    animatorContextTv.setTextColor(Color.parseColor("#EFAF39"))
                    animatorCoinTv.setTextColor(Color.parseColor("#F59F00"))
                    animatorEnergyTv.setTextColor(Color.parseColor("#F59F00"))
                    animatorContainerCl.setBackgroundResource(R.drawable.live_avatar_popup_bg_answer_right)
                    animatorIconTutuIv.setImageResource(R.drawable.live_avatar_icon_tutu_answer_right)
                    animatorCoinBgIv.setImageResource(R.drawable.live_avatar_coin_bg_answer_right)
                    animatorEnergyBgIv.setImageResource(R.drawable.live_avatar_energy_bg_answer_right)
                    animatorIconTitleIv.setImageResource(R.drawable.live_avatar_icon_title_answer_right_count)
                    animatorRightCountTv.text = result.mCount.toString()
                } else {
                    mAnswerResultSoundId =
                        mSoundPool?.load(context, R.raw.live_avatar_answer_wrong, 1)!!
                    animatorCoinTv.setTextColor(Color.parseColor("#989898"))
                    animatorEnergyTv.setTextColor(Color.parseColor("#F59F00"))
                    animatorContainerCl.setBackgroundResource(R.drawable.live_avatar_popup_bg_answer_wrong)
                    animatorIconTutuIv.setImageResource(R.drawable.live_avatar_icon_tutu_answer_wrong)
                    animatorIconTitleIv.setImageResource(R.drawable.live_avatar_icon_title_answer_wrong)
                    animatorCoinBgIv.setImageResource(R.drawable.live_avatar_coin_bg_answer_wrong)
                    animatorEnergyBgIv.setImageResource(R.drawable.live_avatar_energy_bg_answer_wrong)
                    animatorContextTv.setTextColor(Color.parseColor("#2B8FF5"))
                    // Only examinationType 0 or 2 replaces showMsg with the learner's and the
                    // correct answer, and only when both were passed in.
                    if (result.examinationType == 0
                        || result.examinationType == 2
                    ) {
                        if (myAnswer != null && correctAnswer != null) {
                            // "1".."5" become "A".."E", e.g. "3" gives "你的答案:C"; any other value
                            // is shown unchanged.
                            when (myAnswer) {
                                "1" -> {
                                    tempMyAnswer = "A"
                                }
                                "2" -> {
                                    tempMyAnswer = "B"
                                }
                                "3" -> {
                                    tempMyAnswer = "C"
                                }
                                "4" -> {
                                    tempMyAnswer = "D"
                                }
                                "5" -> {
                                    tempMyAnswer = "E"
                                }
                            }
                            animatorContextTv.text = "你的答案:$tempMyAnswer"
                            animatorContextTv.setTextColor(Color.parseColor("#FF6729"))
                            animatorContextCorrectTv.visibility = View.VISIBLE
                            animatorContextCorrectTv.text = "正确答案:$correctAnswer"
                        }
                    }
                }
            }
        } else { //收题了，用户没有作答题目
            // Unanswered results load the wrong-answer sound but use the "none" icon, title and
            // energy background.
            Tracker.d("展示未作答反馈").trackToBizTable()
            mAnswerResultSoundId = mSoundPool?.load(context, R.raw.live_avatar_answer_wrong, 1)!!
            animatorCoinTv.setTextColor(Color.parseColor("#989898"))
            animatorEnergyTv.setTextColor(Color.parseColor("#989898"))
            animatorContainerCl.setBackgroundResource(R.drawable.live_avatar_popup_bg_answer_wrong)
            animatorIconTutuIv.setImageResource(R.drawable.live_avatar_icon_tutu_answer_none)
            animatorIconTitleIv.setImageResource(R.drawable.live_avatar_icon_title_answer_none)
            animatorCoinBgIv.setImageResource(R.drawable.live_avatar_coin_bg_answer_wrong)
            animatorEnergyBgIv.setImageResource(R.drawable.live_avatar_energy_bg_answer_none)
            animatorContextTv.setTextColor(Color.parseColor("#59C1EC"))
        }
    }

    //关闭弹窗的倒计时
    private fun startCountDownTime(delay: Long, count: Long) {
        // Disposing any earlier subscription keeps two countdowns from writing to the label at
        // once.
        cancelCountDownTime()
        // interval emits 0, 1, 2 … each second after delay; take(count + 1) keeps count + 1 ticks
        // and map turns them into count, count - 1, … 0, e.g. 3, 2, 1, 0 for count 3.
        Observable.interval(delay, 1, TimeUnit.SECONDS)
            .take(count + 1)
            .map { t: Long ->
                count - t
            }.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                // Storing the disposable here is what lets cancelCountDownTime and release stop
                // the timer.
                override fun onSubscribe(d: Disposable) {
                    mCountDownDisposable = d
                }

                override fun onNext(aLong: Long) {
                    notifyCountDownTimeUpdate(aLong)
                }

                // On error the timer is only disposed, so the exit animation does not run and the
                // dialog stays until closed by hand.
                override fun onError(e: Throwable) {
                    cancelCountDownTime()
                }

                // onComplete comes right after the 0 tick, which starts the exit.
                override fun onComplete() {
                    notifyCountDownTimeFinished()
                }
            })
    }

    /**
     * 通知关闭时间倒计时结束
     */
    private fun notifyCountDownTimeFinished() {
        // The close control is hidden before the exit animation starts.
        animatorCountdownCloseLl.visibility = View.GONE
        startOutAnimator()
    }

    /**
     * 通知关闭时间更新
     */
    private fun notifyCountDownTimeUpdate(timeCurrent: Long) {
        animatorCountdownCloseTv.text = "${timeCurrent}s"
    }

    /*
     * 取消倒计时
     */
    fun cancelCountDownTime() {
        // Safe to call more than once; an already disposed subscription is skipped.
        mCountDownDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
    }

    /**
     * 答题奖品收到的星星动画
     */
    private fun startStarAnimator(startCount: Int) {
        // Star i starts at (i − 1) × 150 ms and each shrinks from 3x to 1x while fading in, so the
        // stars land one after another.
        val firstAlpha =
            createAnimator(animatorRightStar1Iv, "alpha", 150, 0, 0f, 1f)
        val firstScaleX =
            createAnimator(animatorRightStar1Iv, "scaleX", 150, 0, 3f, 1f)
        val firstScaleY =
            createAnimator(animatorRightStar1Iv, "scaleY", 150, 0, 3f, 1f)
        firstAlpha.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                animatorRightStar1Iv.visibility = View.VISIBLE
            }
        })
        val secondAlpha =
            createAnimator(animatorRightStar2Iv, "alpha", 150, 150, 0f, 1f)
        val secondScaleX =
            createAnimator(animatorRightStar2Iv, "scaleX", 150, 150, 3f, 1f)
        val secondScaleY =
            createAnimator(animatorRightStar2Iv, "scaleY", 150, 150, 3f, 1f)
        secondAlpha.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                animatorRightStar2Iv.visibility = View.VISIBLE
            }
        })
        val thirdAlpha =
            createAnimator(animatorRightStar3Iv, "alpha", 150, 300, 0f, 1f)
        val thirdScaleX =
            createAnimator(animatorRightStar3Iv, "scaleX", 150, 300, 3f, 1f)
        val thirdScaleY =
            createAnimator(animatorRightStar3Iv, "scaleY", 150, 300, 3f, 1f)
        thirdAlpha.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                animatorRightStar3Iv.visibility = View.VISIBLE
            }
        })
        val fourAlpha =
            createAnimator(animatorRightStar4Iv, "alpha", 150, 450, 0f, 1f)
        val fourScaleX =
            createAnimator(animatorRightStar4Iv, "scaleX", 150, 450, 3f, 1f)
        val fourScaleY =
            createAnimator(animatorRightStar4Iv, "scaleY", 150, 450, 3f, 1f)
        fourAlpha.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                animatorRightStar4Iv.visibility = View.VISIBLE
            }
        })
        val fiveAlpha =
            createAnimator(animatorRightStar5Iv, "alpha", 150, 600, 0f, 1f)
        val fiveScaleX =
            createAnimator(animatorRightStar5Iv, "scaleX", 150, 600, 3f, 1f)
        val fiveScaleY =
            createAnimator(animatorRightStar5Iv, "scaleY", 150, 600, 3f, 1f)
        fiveAlpha.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                animatorRightStar5Iv.visibility = View.VISIBLE
            }
        })
        val starAnimatorSet = AnimatorSet()
        // startCount picks how many stars play; any value outside 1..5 leaves the set empty and no
        // star shows.
        when (startCount) {
            1 -> starAnimatorSet.playTogether(firstAlpha, firstScaleX, firstScaleY)
            2 -> starAnimatorSet.playTogether(
                firstAlpha,
                firstScaleX,
                firstScaleY,
                secondAlpha,
                secondScaleX,
                secondScaleY
            )
            3 -> starAnimatorSet.playTogether(
                firstAlpha,
                firstScaleX,
                firstScaleY,
                secondAlpha,
                secondScaleX,
                secondScaleY,
                thirdAlpha,
                thirdScaleX,
                thirdScaleY
            )
            4 -> starAnimatorSet.playTogether(
                firstAlpha,
                firstScaleX,
                firstScaleY,
                secondAlpha,
                secondScaleX,
                secondScaleY,
                thirdAlpha,
                thirdScaleX,
                thirdScaleY,
                fourAlpha,
                fourScaleX,
                fourScaleY
            )
            5 -> starAnimatorSet.playTogether(
                firstAlpha,
                firstScaleX,
                firstScaleY,
                secondAlpha,
                secondScaleX,
                secondScaleY,
                thirdAlpha,
                thirdScaleX,
                thirdScaleY,
                fourAlpha,
                fourScaleX,
                fourScaleY,
                fiveAlpha,
                fiveScaleX,
                fiveScaleY
            )
        }
        // AnimatorSet.setDuration applies to every child, so each star runs 550 ms instead of 150
        // while keeping its own delay; with five stars the last ends at 600 + 550 = 1150 ms.
        starAnimatorSet.duration = 550
        starAnimatorSet.start()
    }

    /**
     * 答题奖品收到的分数动画
     */
    private fun startRightScoreAnimator() {
        // The score text pops from 3x to 1x while fading in; the set's 300 ms duration matches the
        // children's.
        val answerAnimatorRightCountAlpha =
            createAnimator(animatorRightScoreTv, "alpha", 300, 0, 0f, 1f)
        val answerAnimatorRightCountScaleX =
            createAnimator(animatorRightScoreTv, "scaleX", 300, 0, 3f, 1f)
        val answerAnimatorRightCountScaleY =
            createAnimator(animatorRightScoreTv, "scaleY", 300, 0, 3f, 1f)
        answerAnimatorRightCountAlpha.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                animatorRightScoreTv.visibility = View.VISIBLE
            }
        })
        val answerAnimatorRightCountAnimatorSet = AnimatorSet()
        answerAnimatorRightCountAnimatorSet.playTogether(
            answerAnimatorRightCountAlpha,
            answerAnimatorRightCountScaleX,
            answerAnimatorRightCountScaleY
        )
        answerAnimatorRightCountAnimatorSet.duration = 300
        answerAnimatorRightCountAnimatorSet.start()
    }

    /**
     * 答题奖品收到的数量动画
     */
    private fun startRightCountAnimator() {
        // Same pop as the score badge, applied to the correct-count text.
        val answerAnimatorRightCountAlpha =
            createAnimator(animatorRightCountTv, "alpha", 300, 0, 0f, 1f)
        val answerAnimatorRightCountScaleX =
            createAnimator(animatorRightCountTv, "scaleX", 300, 0, 3f, 1f)
        val answerAnimatorRightCountScaleY =
            createAnimator(animatorRightCountTv, "scaleY", 300, 0, 3f, 1f)
        answerAnimatorRightCountAlpha.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                animatorRightCountTv.visibility = View.VISIBLE
            }
        })
        val answerAnimatorRightCountAnimatorSet = AnimatorSet()
        answerAnimatorRightCountAnimatorSet.playTogether(
            answerAnimatorRightCountAlpha,
            answerAnimatorRightCountScaleX,
            answerAnimatorRightCountScaleY
        )
        answerAnimatorRightCountAnimatorSet.duration = 300
        answerAnimatorRightCountAnimatorSet.start()
    }

    //资源释放
    fun release() {
        // Listeners are removed before cancel so the set's end callback cannot start a countdown
        // on a destroyed fragment.
        enterAnimatorSet?.removeAllListeners()
        enterAnimatorSet?.cancel()
        mCountDownDisposable?.dispose()
        answerResultDisposable?.dispose()
        cancelAnimator() //取消所有动画
        animatorList.clear() //清除动画列表
        // Marks the animation finished and notifies the listener even when the dialog is closed
        // early.
        notificationUtils?.setIsAnimatorFinished(true)
        answerAnimatorListener?.invoke()
        // Stops the current sound before releasing the pool; the pool is not rebuilt afterwards.
        mSoundPool?.stop(mAnswerResultSoundId)
        mSoundPool?.release()
    }

    //构造方法
    fun newInstance(
        isCorrect: Boolean, //是否作答正确
        isFinished: Boolean, //是否已经作答
        answerResultModel: AnswerResultModel, //答题结果
        answerList: List<String>?
        //答题列表，两条及以上时前两条分别是我的答案和正确答案
    ): AnswerAnimatorDialogFragment {
        // Only these arguments feed onCreateView; a fragment created without them leaves
        // answerResultModel uninitialised.
        val args = Bundle()
        args.putBoolean("isCorrect", isCorrect)
        args.putBoolean("isFinished", isFinished)
        args.putSerializable("answerResultModel", answerResultModel)
        // With fewer than two entries neither answer is stored, so both fields read back as null
        // and the answer lines stay hidden.
        if (answerList != null && answerList.size >= 2) {
            args.putString("myAnswer", answerList[0])
            args.putString("correctAnswer", answerList[1])
        }
        val fragment = AnswerAnimatorDialogFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.layout_avatar_answer_animator_view, container, true)
        //获取参数数据
        val args = arguments
        // Fields are read before initSound and initView because initView immediately uses them.
        if (args != null) {
            isCorrect = args.getBoolean("isCorrect")
            isFinished = args.getBoolean("isFinished")
            answerResultModel = args.getSerializable("answerResultModel") as AnswerResultModel
            myAnswer = args.getString("myAnswer")
            correctAnswer = args.getString("correctAnswer")
        }
        // Must precede initView, since initAnimatorResources loads sounds into this pool.
        initSound()
        initView(view)
        return view
    }

    /**
     * release runs on every destroy path, both after the exit animation and after a manual close.
     */
    override fun onDestroy() {
        release()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Runs once the dialog window exists; the window fills the screen, is anchored left and is
        // given a transparent background so only the layout's own background shows.
        dialog!!.window!!.let {
            val params = it.attributes
            params.gravity = Gravity.LEFT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = params
            // FLAG_NOT_FOCUSABLE keeps the window from taking input focus, so key input stays with
            // the window beneath it.
            it.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            adjustWindow(it)
            //去除window的默认背景
            val colorDrawable = ColorDrawable(Color.TRANSPARENT)
            it.setBackgroundDrawable(colorDrawable)
        }
    }

    private fun adjustWindow(window: Window) {
        // The flags are ORed onto the current visibility, so existing bits are kept while the
        // navigation and status bars are hidden and the layout extends beneath them.
        val options = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.decorView.systemUiVisibility = options
    }
}
