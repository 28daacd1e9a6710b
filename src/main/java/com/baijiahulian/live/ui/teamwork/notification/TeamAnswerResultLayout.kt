/*
 * Shows an answer result card for a team quiz. bindData stores a TeamAnswerResultModel, pulls the
 * student's and the correct answer from answerList, and setupView fills in the status text,
 * images, score or stars, and the coin and energy rewards. After a fade-in, a main-looper
 * AnimHandler waits 1100 ms and calls showCoinAnim, which swaps the card for the coin/energy
 * animation when either reward is positive. Closing that animation, or detaching from the window,
 * sets isDetachWindow and tells viewNotificationUtils the animation is finished. Closing it also
 * runs dismissAction.
 */
package com.baijiahulian.live.ui.teamwork.notification

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.databinding.LayoutTeamAnswerResultBinding
import com.baijiahulian.live.ui.ext.setYuanTiFont
import com.baijiahulian.live.ui.ext.tryToInt
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.teamwork.util.enterAlphaAnim
import com.baijiahulian.live.ui.teamwork.util.exitAlphaAnim
import com.baijiahulian.live.ui.teamwork.util.LiveAnimDetector
import com.valravia.android.zenberix.common.discuss.utils.fakeWeight
import com.bumptech.glide.Glide

import java.lang.ref.WeakReference

class TeamAnswerResultLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutTeamAnswerResultBinding.inflate(LayoutInflater.from(context), this)
    private var animHandler: AnimHandler? = null
    private var resultModel: TeamAnswerResultModel = TeamAnswerResultModel()
    /**
     * Holds each started fade so onDetachedFromWindow can release them together.
     */
    private val animDetector by lazy { LiveAnimDetector() }
    /**
     * This is set by the close callback or by detaching; once it is true, the delayed coin
     * animation is skipped.
     */
    private var isDetachWindow = false
    var dismissAction: (() -> Unit)? = null
    var viewNotificationUtils: NotificationUtils? = null

    /**
     * Maps numeric option ids to letters, so "3" becomes "C". Any other value, such as "AB",
     * passes through unchanged, and null becomes an empty string.
     */
    private fun findMyAnswerContext(): String {
        val myAnswer = resultModel.myAnswer
        fun findAnswer() = when (myAnswer) {
            "1" -> "A"
            "2" -> "B"
            "3" -> "C"
            "4" -> "D"
            "5" -> "E"
            else -> {
                myAnswer
            }
        }
        return findAnswer() ?: ""
    }

    private fun handleReAnswerStatus() {
        trackFlow("是否重复作答：${resultModel.isCorrect}")
        // This checks the outer model's isCorrect, which the log above labels as the repeat-answer
        // flag. Because it runs after the title-upgrade step, for InteractQuiz it overwrites that
        // row's text and hides its image.
        if (resultModel.isCorrect) {
            resultModel.answerResultModel?.let {
                if (it.examinationType == ExaminationType.InteractQuiz.type) {
                    binding.answerTitleUrlUpGroup.visibility = View.VISIBLE
                    binding.answerTitleUrlUpTv.text = "你已答过此题，不重复计算学币和能量"
                    binding.answerTitleUrlUpTv.fakeWeight(400)
                    binding.answerTitleUrlUpIv.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Stars are cumulative: starLevel 3 shows stars 1 to 3, any level above 5 shows all five, and
     * 0 or less shows only the background. Stars are only ever made visible here.
     */
    private fun setupStar() {
        resultModel.answerResultModel?.let {
            val starLevel = it.starLevel
            binding.starBgIv.visibility = View.VISIBLE
            if (starLevel >= 5) binding.star5Iv.visibility = View.VISIBLE
            if (starLevel >= 4) binding.star4Iv.visibility = View.VISIBLE
            if (starLevel >= 3) binding.star3Iv.visibility = View.VISIBLE
            if (starLevel >= 2) binding.star2Iv.visibility = View.VISIBLE
            if (starLevel >= 1) binding.star1Iv.visibility = View.VISIBLE
        }
    }

    private fun setupView() {
        // Closing the reward animation marks the view as detached, reports the animation finished
        // and runs dismissAction; if there is no action, it only logs.
        binding.coinEnergyView.closeListener = {
            isDetachWindow = true
            viewNotificationUtils?.setIsAnimatorFinished(true)
            val action = dismissAction
            if (action != null) {
                action()
            } else {
                trackFlow("dismissAction is null")
            }
        }
        binding.resultEnergyTv.setYuanTiFont()
        binding.resultCoinTv.setYuanTiFont()
        binding.resultStatusTv.setYuanTiFont()
        val model = resultModel.answerResultModel ?: return
        // Rewards arrive as strings. A value of 0 or less turns its text and icon gray below.
        val energy = model.mEnergy.tryToInt()
        val coin = model.mCoin.tryToInt()
        binding.resultEnergyTv.text = "能量+$energy"
        if (energy <= 0) {
            binding.resultEnergyTv.setTextColor(ContextCompat.getColor(context, R.color.flow_live_BDBEC0))
            binding.resultEnergyIv.setImageResource(R.drawable.flow_ic_answer_energy_gray)
        }
        binding.resultCoinTv.text = "学币+$coin"
        if (coin <= 0) {
            binding.resultCoinTv.setTextColor(ContextCompat.getColor(context, R.color.flow_live_BDBEC0))
            binding.resultCoinIv.setImageResource(R.drawable.flow_ic_answer_coin_gray)
        }
        trackFlow("反馈:examinationType:${model.examinationType}")
        // Only an explicit true shows the title-upgrade row, with its image loaded from titleUrl.
        if (model.titleUpgradeFlag == true) {
            binding.answerTitleUrlUpGroup.visibility = View.VISIBLE
            binding.answerTitleUrlUpTv.fakeWeight(500)
            Glide.with(context).load(model.titleUrl).into(binding.answerTitleUrlUpIv)
        }
        if (resultModel.isFinished) { // 已作答
            handleReAnswerStatus()
            // The correct-answer background is set first and is replaced only on the error paths
            // below, so a partly correct TestSurvey keeps it.
            binding.baseReferView.setImageResource(R.drawable.flow_answer_correct)
            if (model.isCorrect) { // 作答正确
                trackFlow("展示作答正确反馈")
                binding.resultStatusTv.text = "答对啦"
                binding.resultStatusDescTv.text = "真棒！继续加油吧～"
                binding.resultStatusDescTv.setTextColor(ContextCompat.getColor(context, R.color.flow_live_EA9B0B))
                // For TestSurvey, a false outer isCorrect switches the headline to the number of
                // right answers.
                if (model.examinationType == ExaminationType.TestSurvey.type && !resultModel.isCorrect) {
                    binding.resultStatusTv.text = "答对${model.mCount}题"
                }
                if (model.examinationType == ExaminationType.VoiceEvaluation.type) {
                    // voiceDisplayType 1 shows the numeric score with a unit label, and 2 clears
                    // the headline to show stars. Any other value keeps the default correct text.
                    if (model.voiceDisplayType == 1) {
                        binding.resultStatusTv.text = "${model.mScore}"
                        binding.resultStatusTv.textSize = 28f
                        binding.resultScoreTv.visibility = View.VISIBLE
                        binding.resultScoreTv.setYuanTiFont()
                        binding.resultScoreTv.text = "分"
                    } else if (model.voiceDisplayType == 2) {
                        binding.resultStatusTv.text = ""
                        setupStar()
                    }
                }
            } else { // 作答错误
                trackFlow("展示部分答对反馈,答对数量:${model.mCount}")
                binding.resultStatusTv.text = "下次加油"
                // A TestSurvey with at least one right answer shows that count instead of the
                // error image and the answer comparison.
                if (model.examinationType == ExaminationType.TestSurvey.type && model.mCount > 0) {
                    binding.resultStatusDescTv.text = "答对${model.mCount}题"
                } else {
                    binding.baseReferView.setImageResource(R.drawable.flow_answer_error)
                    if (model.examinationType == ExaminationType.Survey.type || model.examinationType == ExaminationType.OptionCard.type) {
                        val info = "你的答案:${findMyAnswerContext()} 正确答案:${resultModel.correctAnswer}"
                        // The line is split at the correct-answer label: the student's part, for
                        // example A when myAnswer is "1", takes the first colour, and the rest
                        // takes the second.
                        val start = info.indexOf("正确答案")
                        val spannableString = SpannableString(info)
                        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.flow_live_FF8400)), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.flow_live_2B8FF5)), start, info.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        binding.resultStatusDescTv.text = spannableString
                    }
                }
            }
        } else { // 未作答
            trackFlow("展示未作答反馈")
            binding.baseReferView.setImageResource(R.drawable.flow_answer_none)
            binding.resultStatusTv.text = "未作答"
            binding.resultStatusDescTv.text = "积极作答赢更多奖励～"
            binding.resultStatusDescTv.setTextColor(ContextCompat.getColor(context, R.color.flow_live_63BAFF))
        }
    }

    private fun showCoinAnim() {
        // Skipped after close or detach, when there is no reward model, or when both coin and
        // energy are 0 or less.
        if (isDetachWindow) return
        val model = resultModel.answerResultModel ?: return
        val coin = model.mCoin.tryToInt()
        val energy = model.mEnergy.tryToInt()
        if (coin <= 0 && energy <= 0) return
        // The fade-out's start action hides the answer card and hands over to the coin/energy
        // animation.
        animDetector.addAnim(binding.answerContainer.exitAlphaAnim(startAction = {
            binding.answerContainer.visibility = View.GONE
            binding.coinEnergyView.startAnim()
        }))
    }

    /**
     * Without answerResultModel, this stores the model and stops: no view setup, fade-in or
     * delayed coin animation happens.
     */
    fun bindData(model: TeamAnswerResultModel) {
        resultModel = model
        val rModel = resultModel.answerResultModel ?: return
        val coin = rModel.mCoin.tryToInt()
        val energy = rModel.mEnergy.tryToInt()
        // A list of two or more items supplies myAnswer from item 0 and correctAnswer from item 1.
        resultModel.answerList?.let {
            if (it.size >= 2) {
                resultModel.myAnswer = it[0]
                resultModel.correctAnswer = it[1]
            }
        }
        setupView()
        animDetector.addAnim(binding.answerContainer.enterAlphaAnim(setStartDelay = 200))
        if (animHandler == null) {
            animHandler = AnimHandler(WeakReference(this@TeamAnswerResultLayout))
        }
        binding.coinEnergyView.bindData(CoinEnergyModel(coin, energy, rModel.totalCoin
                ?: 0, rModel.totalEnergy
                ?: 0))
        animHandler?.sendEmptyMessageDelayed(MSG_ANIM_STAY, 1100)
        // Marks the notification animation as running until close or detach reports it finished.
        viewNotificationUtils?.setIsAnimatorFinished(false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isDetachWindow = true
        // Dropping pending messages stops showCoinAnim from running after detach.
        animHandler?.removeCallbacksAndMessages(null)
        animDetector.releaseAnim()
        viewNotificationUtils?.setIsAnimatorFinished(true)
    }

    /**
     * Holds the layout weakly, so a queued message does not keep a released view alive.
     */
    private class AnimHandler(val weakView: WeakReference<TeamAnswerResultLayout>) :
            Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_ANIM_STAY -> {
                    weakView.get()?.showCoinAnim()
                }
            }
        }
    }
}
