/*
 * Bottom state bar for a picture follow-reading question whose flow depends on a recording saved
 * earlier for the same question. The recording is read from user MMKV under a key built from the
 * question id, stored as "audioPath*score"; it counts only if the audio file still exists, and in
 * that case it also sets currentScore. bindQuestion uses that record to decide the first
 * canTurnPage call, and autoNext maps the current numeric state to the next one from the record,
 * the score and the click flags. doShowResult turns the score into a star tier, plays the matching
 * Lottie and sound, and calls autoNext when the animation ends. doNext hands the stored voice
 * result and star to the listener after a 2 second delay.
 */
package com.ixtavan.syrabex.course.question.view.picture.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.interfaces.QuestionListener
import java.io.File

class QPictureFollowBottomStateBarView : QPictureBaseBottomStateBarView {
    companion object {
        /**
         * Lottie asset folders, one per star tier. doShowResult loads data.json and the images
         * subfolder from whichever folder it picks.
         */
        private const val LOTTIE_PLAY_SCORE_ONE_FOLDER =
            "lottie/picture_read/score_one/"
        private const val LOTTIE_PLAY_SCORE_TWO_FOLDER =
            "lottie/picture_read/score_two/"
        private const val LOTTIE_PLAY_SCORE_THREE_FOLDER =
            "lottie/picture_read/score_three/"
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {}

    override suspend fun bindQuestion(
        question: Question,
        regulation: BaseRegulation.RPictureRead,
        courseId: Int,
        listener: PictureReadNextListener?,
        lifecycleCoroutineScope: LifecycleCoroutineScope?,
        qListener: QuestionListener?
    ) {
        super.bindQuestion(
            question,
            regulation,
            courseId,
            listener,
            lifecycleCoroutineScope,
            qListener
        )

        // hasUserAudioAndScore also writes currentScore when a saved recording is found, so the
        // check below sees the stored score. Without a record, currentScore keeps the value it
        // already had.
        hasOldSpeechResult = hasUserAudioAndScore()
        if (currentScore >= 0) {
            //当前已经有结果
            this@QPictureFollowBottomStateBarView.nextListener?.canTurnPage(true, true)
        } else {
            //当前没有结果
            this@QPictureFollowBottomStateBarView.nextListener?.canTurnPage(false, true)
        }
    }

    /**
     * Each call reads storage again through hasUserAudioAndScore, which can overwrite currentScore
     * before state 5 is checked. States not matched here, such as 7 and 8, are passed to
     * changeState unchanged.
     */
    override fun autoNext() {
        val hasAudio = hasUserAudioAndScore()
        val currentState = currentState
        XLog.d("QPictureReadBottomStateBarView", "autoNext currentState:$currentState hasAudio:$hasAudio")
        // 根据当前状态决定下一个状态
        var currentNextState = currentState
        when (currentState) {
            9 -> currentNextState = 6
            0 -> currentNextState =
                if (hasAudio) 6 else 4
            1 -> currentNextState = 2
            2, 3 -> currentNextState = 6
            4 -> currentNextState =
                if (hasAudio) 6 else 1
            // A negative score sends state 5 back to 1. For example, currentScore -1 gives 1, and
            // 0 or more gives 6.
            5 -> currentNextState = if (currentScore < 0) 1 else 6
            // A user click or a recording found at bind time leads to 8; otherwise 7.
            6 -> currentNextState = if (isUserClick || hasOldSpeechResult) 8 else 7
        }
        XLog.d("QPictureReadBottomStateBarView", "autoNext nextState:$currentNextState")
        changeState(currentNextState)
    }

    /**
     * Chooses one of two layouts before the base idle setup. With a saved recording, the left play
     * button and the middle score views are shown and isSpeechSucceed is true. Without one, only
     * the right button remains visible.
     */
    override fun doIdleView() {
        val hasAudio = hasUserAudioAndScore()
        if (hasAudio) {
            isSpeechSucceed = true
            binding.pictureBottomRightBg.visibility = View.VISIBLE
            binding.pictureBottomRightImageView.isEnabled = true
            binding.pictureBottomRightImageView.visibility = View.VISIBLE
            binding.pictureBottomRightImageView.setImageResource(R.drawable.picture_bottom_right_iv)
            binding.pictureBottomRightLottie.visibility = View.GONE
            binding.pictureBottomLeftBg.visibility = View.VISIBLE
            binding.pictureBottomLeftImageView.visibility = View.VISIBLE
            binding.pictureBottomLeftImageView.setImageResource(R.drawable.picture_bottom_left_play)
            binding.pictureBottomLeftLottie.visibility = View.GONE
            binding.pictureBottomMiddleImageView.setImageResource(R.drawable.picture_bottom_middle_iv)
            binding.pictureBottomMiddleScoreLottie.visibility = View.VISIBLE
            binding.pictureBottomMiddleProgressBar.setVisibility(View.GONE)
        } else {
            isSpeechSucceed = false
            binding.pictureBottomRightBg.visibility = View.VISIBLE
            binding.pictureBottomRightImageView.isEnabled = true
            binding.pictureBottomRightImageView.visibility = View.VISIBLE
            binding.pictureBottomRightImageView.setImageResource(R.drawable.picture_bottom_right_iv)
            binding.pictureBottomRightLottie.visibility = View.GONE
            binding.pictureBottomLeftBg.visibility = View.GONE
            binding.pictureBottomLeftImageView.visibility = View.GONE
            binding.pictureBottomLeftLottie.visibility = View.GONE
            binding.pictureBottomMiddleLottie.visibility = View.GONE
            binding.pictureBottomMiddleProgressBar.setVisibility(View.GONE)
            binding.pictureBottomMiddleScoreLottie.visibility = View.GONE
            binding.pictureBottomMiddleImageView.visibility = View.GONE
            binding.pictureBottomMiddleBg.visibility = View.GONE
        }
        super.doIdleView()
    }

    override fun doClickPlayQuestion() {
        super.doClickPlayQuestion()
        binding.pictureBottomMiddleBg.visibility = View.VISIBLE
        binding.pictureBottomMiddleImageView.visibility = View.VISIBLE
        binding.pictureBottomMiddleImageView.setImageResource(R.drawable.picture_bottom_middle_iv)
        // Listeners are removed before cancelling, so the cancel does not reach callbacks attached
        // earlier.
        binding.pictureBottomLeftLottie.removeAllAnimatorListeners()
        binding.pictureBottomLeftLottie.cancelAnimation()
        binding.pictureBottomLeftLottie.visibility = View.GONE
        binding.pictureBottomLeftBg.visibility = View.VISIBLE
        binding.pictureBottomLeftImageView.setImageResource(R.drawable.picture_bottom_left_play)
        binding.pictureBottomLeftImageView.visibility = View.VISIBLE
    }

    override fun doShowResult() {
        super.doShowResult()
        // Captured now so the animation-end callback can tell whether another question was bound
        // while the score animation played.
        val questionId = question.questionId
        //最小化播放按钮
        binding.pictureBottomLeftLottie.visibility = View.GONE
        binding.pictureBottomLeftBg.visibility = View.VISIBLE
        binding.pictureBottomLeftImageView.setImageResource(R.drawable.picture_bottom_left_play)
        binding.pictureBottomLeftImageView.visibility = View.VISIBLE
        binding.pictureBottomMiddleBg.visibility = View.VISIBLE
        binding.pictureBottomMiddleProgressBar.setVisibility(View.GONE)
        binding.pictureBottomMiddleImageView.visibility = View.VISIBLE
        binding.pictureBottomMiddleLottie.visibility = View.VISIBLE
        binding.pictureBottomMiddleImageView.setImageResource(R.drawable.picture_bottom_middle_iv)
        binding.pictureBottomMiddleScoreLottie.visibility = View.VISIBLE
        // Clears listeners from earlier calls, so repeated results do not stack callbacks that
        // would each call autoNext.
        binding.pictureBottomMiddleScoreLottie.removeAllAnimatorListeners()
        binding.pictureBottomMiddleScoreLottie.addAnimatorListener(object :
            AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                XLog.d("QPictureReadBottomStateBarView", "doShowResult cancel")
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                XLog.d("QPictureReadBottomStateBarView", "doShowResult end")
                if (questionId != question.questionId) {
                    XLog.d("QPictureReadBottomStateBarView", "题目已经切换，不进行任何处理")
                    return
                }
                // Advances only when a score exists. A negative score leaves the state for other
                // code to change.
                if (currentScore >= 0) {
                    autoNext()
                }
            }
        })
        var voiceResourcePath: String
        val lottieResourceFolder: String
        // Star tiers: below 40 gives 1 star, 40 to 79 gives 2, and 80 or more gives 3. For
        // example, a score of 65 gives 2 stars and the two_star sound. A negative score falls into
        // the 1-star branch.
        if (currentScore < 40) {
            // 1星
            currentStar = 1
            voiceResourcePath = "voice/pic_read/one_star/pic_read_one_star.mp3"
            lottieResourceFolder = LOTTIE_PLAY_SCORE_ONE_FOLDER
        } else if (currentScore < 80) {
            // 2星
            currentStar = 2
            voiceResourcePath = "voice/pic_read/two_star/pic_read_two_star.mp3"
            lottieResourceFolder = LOTTIE_PLAY_SCORE_TWO_FOLDER
        } else {
            // 3星
            currentStar = 3
            voiceResourcePath = "voice/pic_read/three_star/pic_read_three_star.mp3"
            lottieResourceFolder = LOTTIE_PLAY_SCORE_THREE_FOLDER
        }

        // The pending result is forwarded only while startSpeech is set. It pairs the voice result
        // stored for this question id with the star just chosen.
        if (startSpeech) {
            nextListener?.updatePendingResult(
                question,
                voiceResultList[questionId],
                currentStar
            )
        }
        binding.pictureBottomMiddleScoreLottie.setAnimation("${lottieResourceFolder}data.json")
        binding.pictureBottomMiddleScoreLottie.setImageAssetsFolder("${lottieResourceFolder}images")
        binding.pictureBottomMiddleScoreLottie.playAnimWithoutSystemScaleValue()
        //播放评价的声音
        MediaUtil.playMp3(voiceResourcePath, 1)
    }

    /**
     * Page turning is allowed at once, and the move to the next question follows 2 seconds later.
     * The question id is read before the delay, so onNext receives the voice result of the
     * question that was current when doNext ran.
     */
    override fun doNext() {
        val curQId = question.questionId
        nextListener?.canTurnPage(true, true)
        countDownHandler.postDelayed({
            updateContent(-1, rule.qHbText)
            lrcTimer?.cancel()
            nextListener?.onNext(voiceResultList[curQId], currentStar)
        }, 2000L) // 2s自动倒计时
    }

    /**
     * Returns true only if the stored value splits on "*" into at least two parts and the file
     * named by the first part exists. The second part then becomes currentScore. For example,
     * "/x/a.wav*85" sets currentScore to 85. Parts after the second are ignored. The second part
     * must parse as an Int, because toInt throws otherwise.
     */
    private fun hasUserAudioAndScore(): Boolean {
        val mapper = MMKVManager.userMMKV
            .decodeString("picture_read_user_question_audio_" + question.questionId, "")
        val result = mapper?.split("*")
        XLog.d(
            "QPictureReadBottomStateBarView",
            "hasUserAudioAndScore : result " + result + "  qId:" + question.questionId
        )
        if (result != null && result.size >= 2) {
            val file = File(result[0])
            if (file.exists()) {
                val score = result[1].toInt()
                currentScore = score
                return true
            }
        }
        return false
    }
}
