package com.ixtavan.syrabex.course.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.airbnb.lottie.LottieCompositionFactory
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.utils.ClickSoundPool
import com.ixtavan.common_library.utils.EffectAnims
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.VoiceConstants
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.ICourseStat
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.databinding.ActivityPhaseBinding
import com.ixtavan.syrabex.course.question.action.WebViewBridgeListener
import com.ixtavan.syrabex.course.question.interfaces.IPermissionAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionCocosAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionVideoAction
import com.ixtavan.syrabex.course.question.interfaces.ISessionAction
import com.ixtavan.syrabex.course.question.interfaces.QuestionListener
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.vm.PhaseViewModel
import com.ixtavan.user.UserConstants
import java.util.Random
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PhaseActivity : BaseActivity(), IPermissionAction, ISessionAction, QuestionListener, IQuestionVideoAction,
    IQuestionCocosAction, WebViewBridgeListener, ICourseStat {

    private lateinit var phaseBinding: ActivityPhaseBinding
    private lateinit var phaseViewModel: PhaseViewModel

    private var poemPlayer: AliyunVodPlayerView? = null

    override fun showMagicStoneLottie(
        selectErrorNumber: Int,
        voiceResult: String,
        voiceUrl: String,
        requestId: String,
        score: Int,
        learnDuration: Long,
        needChangeMagicStoneLottie: Boolean,
        withBackground: Boolean,
        voiceInfo: MutableList<VoiceInfoForReport>,
        questionStatModel: QuestionStatModel?
    ) {
        val questionType = phaseViewModel.currentQuestionState.value?.currentQuestion?.qTypeId
        // Question types 103 and 115 always get three stars
        val resultStarNumber = when(questionType) {
            // Any other type loses one star per wrong selection but never drops below one: 0
            // errors gives 3, 1 gives 2, and 2 or more give 1.
            103, 115 -> 3
            else -> (3 - selectErrorNumber).let {
                if (it > 0) it else 1
            }
        }
        //上报语音评测
        questionReport(
            phaseViewModel.currentQuestionState.value?.currentSession?.sessionId ?: 0,
            UserConstants.userInfo.uid,
            phaseViewModel.currentQuestionState.value?.currentQuestion?.questionId ?: 0,
            phaseViewModel.currentQuestionState.value?.currentQuestion?.qTypeId ?: 0,
            resultStarNumber,
            voiceResult,
            voiceUrl,
            requestId,
            score,
            learnDuration,
            voiceInfo,
            questionStatModel
        )
        // The report is sent before this check, so it goes out even when no result animation is
        // shown.
        if (!needChangeMagicStoneLottie) {
            doGoneWhenMagicLottieFinished()
            return
        }

        XLog.d(TAG, "showMagicStoneLottie $resultStarNumber")
        phaseBinding.questionFinishedEffetGroup.visibility = View.VISIBLE
        EffectAnims().bindAnimView(phaseBinding.questionFinishedEffetGroup).addAlpha(200L).start()
        val imagesPath: String
        val animJson: String
        var voice: String = ""
        // Defaults to the three-star effect, because only the one- and two-star branches replace
        // it.
        var effectIdRaw: Int = R.raw.three_star_effect
        when (resultStarNumber) {
            1 -> {
                animJson = "lottie/question_result/one_star/data.json"
                imagesPath = "lottie/question_result/one_star/images"
                // The random index picks key 0 or 1. A key missing from the map falls back to an
                // empty voice path.
                voice = VoiceConstants.ONE_STAR_MAP()[Random().nextInt(2)] ?: ""
                effectIdRaw = R.raw.one_star_effect
            }
            2 -> {
                animJson = "lottie/question_result/two_star/data.json"
                imagesPath = "lottie/question_result/two_star/images"
                // Index 0 to 2.
                voice = VoiceConstants.TWO_START_MAP()[Random().nextInt(3)] ?: ""
                effectIdRaw = R.raw.two_star_effect
            }
            else -> {
                animJson = "lottie/question_result/three_star/data.json"
                imagesPath = "lottie/question_result/three_star/images"
                // Index 0 to 3. This branch keeps the default three-star sound effect set above.
                voice = VoiceConstants.THREE_START_MAP()[Random().nextInt(4)] ?: ""
            }
        }
        MediaUtil.playMp3(voice, 1)
        ClickSoundPool.getInstance().setDynamicSoundID(effectIdRaw, { _, _, _ ->
            ClickSoundPool.getInstance().playDynamicSound()
        }, this)

        phaseBinding.questionFinishedEffetLottieView.run {
            setImageAssetsFolder(imagesPath)
            setAnimation(animJson)
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // End and cancel do the same cleanup, so the flow continues even when the
                    // result animation is interrupted.
                    removeAllAnimatorListeners()
                    phaseBinding.questionFinishedEffetGroup.visibility = View.GONE
                    doGoneWhenMagicLottieFinished()
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    removeAllAnimatorListeners()
                    phaseBinding.questionFinishedEffetGroup.visibility = View.GONE
                    doGoneWhenMagicLottieFinished()
                }
            })
            playAnimWithoutSystemScaleValue(this, this)
        }
    }

    override suspend fun showTransferAnim() {
        // The poem video is paused so it does not keep playing during the transition.
        poemPlayer?.pause()
        phaseBinding.questionTransferAnimLottieView.visibility = View.VISIBLE
        // Each step suspends until its animation ends or is cancelled. The exit animation
        // therefore starts only after the enter one, and the view is hidden only after both.
        showTransferEnterAnim()
        showTransferExitAnim()
        phaseBinding.questionTransferAnimLottieView.visibility = View.GONE
    }

    /**
     * 题目切换动画进场
     */
    private suspend fun showTransferEnterAnim(): Boolean = suspendCoroutine { cont ->
        phaseBinding.questionTransferAnimLottieView.run {
            setImageAssetsFolder("lottie/question_transfer/enter/images")
            // The asset path doubles as the cache key, so repeated transitions reuse the parsed
            // composition.
            LottieCompositionFactory.fromAsset(
                this@PhaseActivity,
                "lottie/question_transfer/enter/data.json",
                "lottie/question_transfer/enter/data.json"
            ).addListener {
                XLog.d(TAG, "showTransferEnterAnim PLAY")
                setComposition(it)
                // Playback starts only once the composition has loaded, not when this method
                // returns.
                playAnimWithoutSystemScaleValue(this, this)
            }
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    XLog.d(TAG, "showTransferEnterAnim onAnimationEnd")
                    phaseBinding
                        .questionTransferAnimLottieView
                        .removeAllAnimatorListeners()
                    // The listeners are removed before resuming. A later end or cancel on this
                    // reused view therefore cannot resume the same continuation twice, which would
                    // throw.
                    cont.resume(true)
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    phaseBinding
                        .questionTransferAnimLottieView
                        .removeAllAnimatorListeners()
                    // Cancel also resumes. Otherwise showTransferAnim would stay suspended forever
                    // when the animation is interrupted.
                    cont.resume(true)
                }
            })
        }
    }

}
