/*
 * Shows a student's class results after a quiz event: it fetches the scores, fills the texts and
 * avatar, plays a sound and an entrance animation, counts down five seconds, then plays an exit
 * animation and hides itself. Control runs from onLiveRoomInit through
 * notifyClassAchievementResults to initClassAchievementData and startEnterAnimator; the end of the
 * entrance set starts the countdown, and its completion calls startOutAnimator. Every animator is
 * made through createAnimator, so animatorList holds them all for cancelAnimator. initViews must
 * run first, because it creates the sound pool that later calls unwrap with !!. iLiveWebServer
 * must be assigned before any quiz event arrives.
 */
package com.baijiahulian.live.ui.teamwork.notification

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.media.AudioAttributes
import android.media.SoundPool
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.activity.LiveRoomRouterListener
import com.baijiahulian.live.ui.network.ILiveWebServer
import com.baijiahulian.live.ui.teamwork.base.BaseView
import com.baijiahulian.live.ui.teamwork.notification.model.ClassAchievementModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.zenberix.livecore.utils.DisplayUtils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * 课堂成绩
 */
class ClassAchievementView(context: Context) : BaseView(context) {

    private lateinit var classAchievementBgCl: ConstraintLayout
    private lateinit var classAchievementContainerCl: ConstraintLayout
    private lateinit var classAchievementStudentIconIv: AppCompatImageView
    private lateinit var studentIconIv: AppCompatImageView
    private lateinit var answerTotalQuestionCountTv: AppCompatTextView
    private lateinit var answerCountTv: AppCompatTextView
    private lateinit var answerCorrectCountTv: AppCompatTextView
    private lateinit var answerCoinCountTv: AppCompatTextView
    private lateinit var answerCoinCountIv: AppCompatImageView
    private lateinit var answerEnergyValueTv: AppCompatTextView
    private lateinit var answerEnergyValueIv: AppCompatImageView
    private lateinit var answerGainBestCountTv: AppCompatTextView
    private lateinit var answerGainBestCountIv: AppCompatImageView
    private lateinit var answerPriseCountTv: AppCompatTextView
    private lateinit var answerPriseCountIv: AppCompatImageView
    private lateinit var animatorCountdownCloseLl: LinearLayout
    private lateinit var animatorCountdownCloseTv: TextView
    private lateinit var animatorCountdownCloseIv: ImageView

    /**
     * A lateinit property, so reading it through iLiveServer before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var iLiveWebServer: ILiveWebServer
    /**
     * Created in initSound with a single stream. Later calls dereference it with !!, so it must
     * exist before results are shown.
     */
    private var mSoundPool: SoundPool? = null
    /**
     * Holds the id of whichever sound was loaded last: the entrance sound, then the exit sound. 0
     * means nothing is loaded yet, so there is nothing to unload.
     */
    private var mPkRankSoundId = 0
    var router: LiveRoomRouterListener? = null
    private var mCountDownDisposable: Disposable? = null
    private var subscribeOfQuiz: Disposable? = null
    private var mClassAchievementDisposable: Disposable? = null
    /**
     * Collects every animator created through createAnimator. It is cleared only when the exit
     * animation ends, so a close-button dismissal leaves the earlier entries in place.
     */
    private val animatorList: MutableList<ObjectAnimator> = ArrayList()

    /**
     * Cancels each listed animator that reports running. The list itself is left unchanged.
     */
    private fun cancelAnimator() {
        val size = animatorList.size
        for (i in 0 until size) {
            val valueAnimator = animatorList[i]
            if (valueAnimator.isRunning) {
                valueAnimator.cancel()
            }
        }
    }

    /**
     * Can be called when no timer was ever started or when the timer is already disposed; both
     * cases do nothing.
     */
    private fun cancelCountDownTime() {
        if (mCountDownDisposable != null) {
            if (!mCountDownDisposable!!.isDisposed) {
                mCountDownDisposable!!.dispose()
            }
        }
    }

    /**
     * Builds a float animator and registers it in animatorList. ObjectAnimator capitalises the
     * property name to find the setter, so "alpha" and "TranslationX" resolve to setAlpha and
     * setTranslationX.
     */
    private fun createAnimator(target: Any, propertyName: String, duration: Long, startDelay: Long, vararg values: Float): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(target, propertyName, *values)
        animator.duration = duration
        animator.startDelay = startDelay
        animatorList.add(animator)
        return animator
    }

    /**
     * Decodes at RGB_565, two bytes per pixel with no alpha. inSampleSize reduces each dimension:
     * a value of 2 halves width and height and keeps a quarter of the pixels, while 1 keeps full
     * size.
     */
    private fun getBitmapDrawables(resId: Int, value: Int): BitmapDrawable {
        val opt = BitmapFactory.Options()
        opt.inPreferredConfig = Bitmap.Config.RGB_565
        opt.inJustDecodeBounds = false
        opt.inSampleSize = value
        val srcmap = BitmapFactory.decodeResource(resources, resId, opt)
        return BitmapDrawable(resources, srcmap)
    }

    private val iLiveServer: ILiveWebServer
        private get() = iLiveWebServer

    /**
     * Replaces any loaded sound with the entrance sound. Loading is asynchronous, and playback
     * comes from the load-complete listener that startEnterAnimator installs.
     */
    private fun initClassAchievementData(classAchievementModel: ClassAchievementModel) {
        // 课堂结果加载
        if (mPkRankSoundId != 0) mSoundPool!!.unload(mPkRankSoundId)
        mPkRankSoundId = mSoundPool!!.load(context, R.raw.live_avatar_pk_rank, 1)
        answerTotalQuestionCountTv.text = classAchievementModel.totalQuestionCount.toString()
        answerCountTv.text = classAchievementModel.answerCount.toString()
        answerCorrectCountTv.text = classAchievementModel.correctCount.toString()
        // Reward values get a plus prefix, so coinCount 5 shows "+5". The two counts below get a 次
        // suffix instead, so 3 shows "3次".
        answerCoinCountTv.text = "+" + classAchievementModel.coinCount
        answerEnergyValueTv.text = "+" + classAchievementModel.energyCount
        answerGainBestCountTv.text = classAchievementModel.gainBestCount.toString() + "次"
        answerPriseCountTv.text = classAchievementModel.priseCount.toString() + "次"
        // The avatar uses 12 dp rounded corners, converted to pixels for the current screen
        // density.
        loadImage(context, classAchievementModel.studentIconUrl, studentIconIv, DisplayUtils.dip2px(getContext(), 12f))
    }

    /**
     * Uses the media audio usage, with at most one stream playing at a time.
     */
    private fun initSound() {
        mSoundPool = SoundPool.Builder().setAudioAttributes(AudioAttributes.Builder().
            setUsage(AudioAttributes.USAGE_MEDIA).
            build()).setMaxStreams(1).build()
    }

    /**
     * Centre-crops first and then rounds the corners, so the corners are cut from the cropped
     * image. A failed load shows the default avatar.
     */
    private fun loadImage(context: Context, url: String?, target: ImageView, radius: Int) {
        Glide.with(context)
            .load(url)
            .apply(RequestOptions()
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(radius)))
                .error(R.drawable.live_avatar_default_icon))
            .into(target)
    }

    /**
     * Runs when the countdown completes: it hides the countdown row and starts the exit animation.
     */
    private fun notifyCountDownTimeFinished() {
        animatorCountdownCloseLl.visibility = GONE
        //倒计时完毕后,退出界面
        startOutAnimator()
    }

    private fun notifyCountDownTimeUpdate(aLong: Long) {
        animatorCountdownCloseLl.visibility = VISIBLE
        // Shows the remaining seconds, for example "3s".
        animatorCountdownCloseTv.text = aLong.toString() + "s"
    }

    /**
     * With initialDelay 0 and second 5, interval emits 0 through 5 (take 6), and the map turns
     * these into 5, 4, 3, 2, 1, 0. The first value appears at once and the rest at one-second
     * steps, and completion follows the "0s" tick about five seconds in. Ticks come from the
     * computation scheduler but are handled on the main thread. Any earlier timer is disposed
     * first, so only one runs at a time.
     */
    private fun startCountDownTime(initialDelay: Long, second: Long) {
        cancelCountDownTime()
        Observable
            .interval(initialDelay, 1L, TimeUnit.SECONDS)
            .take(second + 1L)
            .map { aLong -> second - aLong }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // Stored so cancelCountDownTime, the close button and release can stop this
                    // timer.
                    mCountDownDisposable = d
                }

                override fun onNext(aLong: Long) {
                    notifyCountDownTimeUpdate(aLong)
                }

                override fun onError(e: Throwable) {
                    // On error only the subscription is disposed, and the exit animation is not
                    // started.
                    cancelCountDownTime()
                }

                override fun onComplete() {
                    notifyCountDownTimeFinished()
                }
            })
    }

    /**
     * Hides the container and the four value texts so the animations below can reveal them. The
     * sound listener plays whatever mPkRankSoundId holds once a load completes.
     */
    private fun startEnterAnimator() {
        classAchievementContainerCl.visibility = GONE
        answerCoinCountTv.visibility = GONE
        answerEnergyValueTv.visibility = GONE
        answerGainBestCountTv.visibility = GONE
        answerPriseCountTv.visibility = GONE
        mSoundPool?.setOnLoadCompleteListener { _, _, _ ->
            mSoundPool?.play(mPkRankSoundId, 1f, 1f, 0, 0, 1f)
        }

        val animator = createAnimator(classAchievementBgCl, "alpha", 300, 0, 0f, 1f)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Decodes the decoration images on the main thread only after the background fade
                // ends. Icons use sample size 2, the student badge uses 3, and the container
                // background uses full size.
                answerCoinCountIv.setImageDrawable(getBitmapDrawables(R.drawable.live_avatar_class_achievement_coin_bg, 2))
                answerEnergyValueIv.setImageDrawable(getBitmapDrawables(R.drawable.live_avatar_class_achievement_energy_bg, 2))
                answerGainBestCountIv.setImageDrawable(getBitmapDrawables(R.drawable.live_avatar_class_achievement_best_bg, 2))
                answerPriseCountIv.setImageDrawable(getBitmapDrawables(R.drawable.live_avatar_class_achievement_praise_bg, 2))
                classAchievementStudentIconIv.setImageDrawable(getBitmapDrawables(R.drawable.class_achievement_student_icon_iv_bg, 3))
                classAchievementContainerCl.setBackground(getBitmapDrawables(R.drawable.live_avatar_class_achievement_bg, 1))
                // The container becomes visible only when the background fade ends. Its own slide
                // and fade have been running invisibly until then.
                classAchievementContainerCl.visibility = VISIBLE
            }
        })
        val animator1 = createAnimator(classAchievementContainerCl, "TranslationX", 300, 300, -70f, 0f)
        val animator2 = createAnimator(classAchievementContainerCl, "alpha", 300, 300, 0f, 1f)
        animator2.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                answerCoinCountTv.visibility = VISIBLE
                answerEnergyValueTv.visibility = VISIBLE
                answerGainBestCountTv.visibility = VISIBLE
                answerPriseCountTv.visibility = VISIBLE
            }
        })
        // Each value text rises 20 px and fades in after a 580 ms delay.
        val animator3 = createAnimator(answerCoinCountTv, "TranslationY", 370L, 210L + 370L, 20f, 0f)
        val animator4 = createAnimator(answerCoinCountTv, "alpha", 370L, 210L + 370L, 0f, 1f)
        val animator5 = createAnimator(answerEnergyValueTv, "TranslationY", 370L, 210L + 370L, 20f, 0f)
        val animator6 = createAnimator(answerEnergyValueTv, "alpha", 370L, 210L + 370L, 0f, 1f)
        val animator7 = createAnimator(answerGainBestCountTv, "TranslationY", 370L, 210L + 370L, 20f, 0f)
        val animator8 = createAnimator(answerGainBestCountTv, "alpha", 370L, 210L + 370L, 0f, 1f)
        val animator9 = createAnimator(answerPriseCountTv, "TranslationY", 370L, 210L + 370L, 20f, 0f)
        val animator10 = createAnimator(answerPriseCountTv, "alpha", 370L, 210L + 370L, 0f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animator, animator1, animator2, animator3, animator4, animator5, animator6, animator7, animator8, animator9, animator10)
        // Setting the set's duration replaces every child duration with 850 ms; start delays are
        // kept. The resulting timeline is: background fade 0–850 ms, container 300–1150 ms, texts
        // 580–1430 ms. The texts stay hidden until the container fade ends at 1150 ms.
        animatorSet.duration = 850
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                //启动倒计时
                startCountDownTime(0L, 5L)
            }
        })
        animatorSet.start()
    }

    /**
     * Swaps the loaded sound for the exit sound and plays it when loading completes. No set
     * duration is given here, so each child keeps its own duration: the container slides 100 px
     * right and fades out during 0–120 ms, and the background fades out during 80–280 ms.
     */
    private fun startOutAnimator() {
        if (mPkRankSoundId != 0) mSoundPool!!.unload(mPkRankSoundId)
        mPkRankSoundId = mSoundPool!!.load(context, R.raw.live_avatar_answer_animator_out, 1)
        mSoundPool?.setOnLoadCompleteListener { _, _, _ ->
            mSoundPool?.play(mPkRankSoundId, 1f, 1f, 0, 0, 1f)
        }
        val animator = createAnimator(classAchievementContainerCl, "TranslationX", 120, 0, 0f, 100f)
        val animator1 = createAnimator(classAchievementContainerCl, "alpha", 120, 0, 1f, 0f)
        val animator2 = createAnimator(classAchievementBgCl, "alpha", 200, 80, 1f, 0f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animator, animator1, animator2)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                visibility = GONE
                // Drops every collected animator, so the next show starts with an empty list.
                animatorList.clear()
            }
        })
        animatorSet.start()
    }

    override fun getLayoutId() = R.layout.layout_class_achievement_view

    /**
     * Binds every child view, creates the sound pool and starts hidden. All of these must happen
     * before any results arrive.
     */
    override fun initViews() {
        classAchievementBgCl = findViewById(R.id.class_achievement_bg_cl)
        classAchievementContainerCl = findViewById(R.id.class_achievement_container_cl)
        classAchievementStudentIconIv = findViewById(R.id.class_achievement_student_icon_iv_bg)
        studentIconIv = findViewById(R.id.class_achievement_student_icon_iv)
        answerTotalQuestionCountTv = findViewById(R.id.class_achievement_total_question_count_tv)
        answerCountTv = findViewById(R.id.class_achievement_answer_count_tv)
        answerCorrectCountTv = findViewById(R.id.class_achievement_correct_count_tv)
        answerCoinCountTv = findViewById(R.id.class_achievement_coin_tv)
        answerCoinCountIv = findViewById(R.id.class_achievement_coin_iv)
        answerEnergyValueTv = findViewById(R.id.class_achievement_energy_tv)
        answerEnergyValueIv = findViewById(R.id.class_achievement_energy_iv)
        answerGainBestCountTv = findViewById(R.id.class_achievement_best_tv)
        answerGainBestCountIv = findViewById(R.id.class_achievement_best_iv)
        answerPriseCountTv = findViewById(R.id.class_achievement_praise_tv)
        answerPriseCountIv = findViewById(R.id.class_achievement_praise_iv)
        animatorCountdownCloseLl = findViewById(R.id.class_achievement_countdown_close_ll)
        animatorCountdownCloseTv = findViewById(R.id.class_achievement_countdown_close_tv)
        animatorCountdownCloseIv = findViewById(R.id.class_achievement_countdown_close_iv)
        // The close button cancels the timer, the request and the animators and hides the view
        // instead of running the exit animation.
        animatorCountdownCloseIv.setOnClickListener {
            cancelCountDownTime()
            mClassAchievementDisposable?.dispose()
            cancelAnimator()
            visibility = GONE
        }
        initSound()
        visibility = GONE
    }

    /**
     * Each call replaces mClassAchievementDisposable without disposing the previous request. No
     * scheduler is applied here, so the success callback runs on whatever thread the returned
     * stream uses. Errors are ignored, and the view stays hidden.
     */
    fun notifyClassAchievementResults(avatarLegionNumber: String?, avatarTeamNumber: String?, clazzLessonNumber: String?, roomNumber: String?, userNumber: String?) {
        mClassAchievementDisposable = iLiveServer
            .requestClassAchievementInfo(avatarLegionNumber, avatarTeamNumber, clazzLessonNumber, roomNumber, userNumber)
            .subscribe(
                { classAchievementModel ->
                    visibility = VISIBLE
                    // Data and sound loading come before the entrance animation, so the texts are
                    // already filled when they appear.
                    initClassAchievementData(classAchievementModel)
                    startEnterAnimator()
                },
                { throwable ->
                })
    }

    /**
     * Every quiz event triggers a fresh request, and the event value itself is unused. If the
     * room-id chain is null, Kotlin's toString on null sends the string "null" as the room number.
     */
    override fun onLiveRoomInit() {
        subscribeOfQuiz = liveRoom?.publishSubjectOfQuiz?.subscribe { network ->
            notifyClassAchievementResults(liveRoom?.teamworkVM?.teamworkGroupId, liveRoom?.teamworkVM?.teamworkId, router?.roomParam?.lPExtraInfo?.lessonNumber, liveRoom?.roomInfoData?.curRoomId.toString(), router?.getEnterUserNumber())
        }
    }

    /**
     * Disposes the timer, the request and the quiz subscription, then frees the sound pool. After that,
     * initClassAchievementData and startOutAnimator would call load on a released pool.
     */
    override fun release() {
        mCountDownDisposable?.dispose()
        mClassAchievementDisposable?.dispose()
        subscribeOfQuiz?.dispose()
        // animatorList is not cleared here; only the running animators are cancelled.
        cancelAnimator()
        if (mSoundPool != null) {
            // Stops the current sound before the pool is released.
            mSoundPool?.stop(mPkRankSoundId)
            mSoundPool?.release()
        }
        visibility = GONE
    }

}
