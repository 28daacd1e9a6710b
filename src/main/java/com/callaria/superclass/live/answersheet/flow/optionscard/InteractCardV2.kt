/*
 * Shows a timed interactive card with one or two picture options and submits the user's pick as
 * index 1 (left) or 2 (right). bindData styles the card from an Option and picks images through
 * the card model. A tap goes through trySubmit to a normal or team submit, launched on the IO
 * coroutine scope. On success, submitSuccess closes the card, may send an emoji barrage and plays
 * a coin animation. A countdown re-arms itself through checkHandler every second and closes the
 * card without submitting once time runs out. Detaching from the window clears pending messages
 * and cancels the scope.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.business.LiveRoomInteractiveViewModel
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.discuss.chat.FlowChatLiveViewModel
import com.baijiahulian.live.ui.flow.module.teamwork.TeamScreenshotScene
import com.baijiahulian.live.ui.flow.module.teamwork.view.showTeamVideoCoinEnergyByModel
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.baijiahulian.live.ui.logic.LiveActionHolder
import com.baijiahulian.live.ui.teamwork.notification.CoinEnergyModel
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.valravia.android.zenberix_basesdk.util.checkPageSafe
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.live.R
import com.callaria.superclass.live.answersheet.flow.InteractCardModel
import com.callaria.superclass.live.answersheet.flow.generateCardModel
import com.callaria.superclass.live.answersheet.flow.optionscard.api.OptionsCardSubmitRequest
import com.callaria.superclass.live.databinding.LayoutOptionsCardV2Binding
import com.callaria.superclass.live.logic.reportInteractCardPick
import com.callaria.superclass.live.utils.quizTeamTakeScreenshotScene
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.lang.ref.WeakReference

class InteractCardV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), OptionsCardSubmitRequest, ICardNotifyUser {

    private val binding: LayoutOptionsCardV2Binding =
        LayoutOptionsCardV2Binding.inflate(LayoutInflater.from(context), this)
    /**
     * Backs every submit launch; it is cancelled in onDetachedFromWindow, and a cancelled scope
     * starts no further coroutines.
     */
    private val networkCoroutineScope = CoroutineScope(Job() + Dispatchers.IO)
    private var cardModel: InteractCardModel? = null
    private var optionData: Option? = null   // 存业务数据
    /**
     * The context must be a FragmentActivity, or the first access fails on the cast.
     */
    private val interactiveVM: InteractiveViewBinder by lazy { // 控制答题卡消失及金币动画
        ViewModelProviders.of(context as FragmentActivity).get(InteractiveViewBinder::class.java)
    }
    private var checkHandler: CheckHandler? = null

    /**
     * Uptime base for the countdown; set once in init, so the timer runs from creation, not from
     * bindData.
     */
    private var recordStartTime: Long = 0L

    /**
     * Becomes true when a submit starts and goes back to false only on failure, so it stays true
     * after a successful submit.
     */
    internal var submitHolder = false
    var changeExtensionCallback: ((AnswerSheetResponse) -> Unit)? = null

    companion object {
        private const val COUNT_TOTAL = 10      // 答题总时间
        private const val DEFAULT_INTERVAL = 1000L      // 时间间隔
    }

    init {
        layoutParams = LayoutParams(getDp(165), ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(getDp(10), 0, getDp(10), 0)
        // Recorded before updateCountDown so the first call sees elapsed near 0 and shows "10s".
        recordStartTime = SystemClock.uptimeMillis()
        // 设置card倒计时提示
        updateCountDown()
        // 绑定点击事件
        binding.optionLeftIv.safeClickListener {
            trySubmit(true)
        }
        binding.optionRightIv.safeClickListener {
            trySubmit(false)
        }
    }

    private fun setupStyle(optionData: Option) {
        this.optionData = optionData
        // Default title; replaced below when the card model is single-option.
        binding.optionTitleTv.text = "请进行选择"
        // 根据类型加载图片资源
        this.cardModel = generateCardModel(optionData.interactType, optionData.isTeamwork)
        // 小组设置
        binding.optionCountTv.setTextColor(
            ContextCompat.getColor(
                context,
                if (optionData.isTeamwork) R.color.color_BA9E7C else R.color.color_B2B2B2
            )
        )
        setBackgroundResource(
            if (optionData.isTeamwork) R.drawable.flow_option_team_bg else R.drawable.flow_option_flow_bg
        )
        cardModel?.apply {
            binding.optionLeftIv.setImageResource(leftResource)
            // A single-option card hides the right image, so only index 1 can be submitted from a
            // tap.
            if (isSingle) {
                binding.optionRightIv.gone()
                binding.optionTitleTv.text = "请进行确认"
            } else {
                binding.optionRightIv.visible()
                binding.optionRightIv.setImageResource(rightResource)
            }
        }
        // Reported on each bindData call, so binding twice reports twice.
        Tracker4Flow.reportInteractCardBrowse(optionData.interactType)
    }

    internal fun showCoinEnergy(response: ClazzGroupAnswerSheetResponse)    {
        // A null optionData also skips this, because null == false is false.
        if (optionData?.isPlayback == false) {
            // 小组显示能量金币
            (context as? FragmentActivity)?.let {
                val model: LiveRoomViewModel = ViewModelProviders.of(it).get(LiveRoomViewModel::class.java)
                if (model.isIncentiveOptimization()) {
                    try {
                        // A null payload becomes an empty string, which JSONObject rejects; the
                        // catch swallows that, and nothing is shown.
                        val json = JSONObject(response.answerSubmitClazzGroup?.toString() ?: "")
                        // optInt returns 0 for a missing key, so a partial payload still shows,
                        // with zeros.
                        val energyValue = json.optInt("energy_value")
                        val totalCoin = json.optInt("total_coin")
                        val totalEnergy = json.optInt("total_energy")
                        // 显示小组能量
                        showTeamVideoCoinEnergyByModel(model, CoinEnergyModel(0, energyValue, totalCoin, totalEnergy))
                        model.updateCoinCount()
                    } catch (e: Exception) {}
                }
            }
        }
    }

    /**
     * index is 1 or 2 from a tap; the team path can pass 0, which maps to no chat URL.
     */
    internal fun submitSuccess(coin: Int, index: Int) {
        optionData?.apply {
            // 上报选择埋点
            reportInteractCardPick(interactType, index)
        }
        // 答题弹出消失
        interactiveVM.detach(InteractiveType.INTERACTIVE_CARD)
        optionData?.let {
            if (!it.isPlayback) {
                // 业务发弹幕，心跳
                val chatUrl = when (index) {
                    1 -> cardModel?.leftChatUrl
                    2 -> cardModel?.rightChatUrl
                    else -> null
                } ?: ""
                if (chatUrl.isNotBlank()) {
                    (context as? FragmentActivity)?.let { activity ->
                        ViewModelProviders.of(activity).get(FlowChatLiveViewModel::class.java).sendEmojiBarrage(chatUrl)
                        // 直接发表情， 手动加心跳
                        if (coin <= 0)
                            ViewModelProviders.of(activity).get(LiveRoomInteractiveViewModel::class.java).flagOperate.addInteractCount()
                    }
                }
            }
        }
        // Zero or negative coins skip the animation. The card has already been detached above
        // either way.
        if (coin <= 0)  return
        // 金币效果
        interactiveVM.showCoin(InteractiveViewBinder.Coins(coin, true))
    }

    private fun trySubmit(isLeft: Boolean) {
        // The dispatcher is told about every tap, before the type check and even when optionData
        // is null.
        LiveActionHolder.liveActionDispatcher?.onInteractCardSubmit()
        if (optionData?.isTeamwork == true)  {
            trySubmitAnswerForTeamWork(if (isLeft) 1 else 2)
            // The screenshot is requested for every team tap, right after the submit is launched.
            // The flag is false in playback or when optionData is null.
            context.quizTeamTakeScreenshotScene(optionData?.isPlayback == false, TeamScreenshotScene.INTERACTIVE_CARD)
        } else {
            trySubmitAnswer(if (isLeft) 1 else 2)
        }
    }

    private fun trySubmitAnswer(index: Int) {
        optionData?.let {
            networkCoroutineScope.launch {
                submitHolder = true
                // In the success lambda, it is the response, which shadows the Option. Its coin
                // count drives the animation, and the whole response goes to
                // changeExtensionCallback.
                submitAnswer(context, listOf(index), it, {
                    submitSuccess(it.coin, index)
                    changeExtensionCallback?.invoke(it)
                }, {
                    submitHolder = false
                    "提交失败, 请重试".toastCenter(context)
                })
            }
        }
    }

    private fun trySubmitAnswerForTeamWork(index: Int) {    // 填充0，为消息提交的情况下
        optionData?.let {
            networkCoroutineScope.launch {
                submitHolder = true
                // Coins are always passed as 0 here; team rewards are shown instead through
                // showCoinEnergy with the group response.
                submitAnswerForTeamWork(context, listOf(index), it, {
                    submitSuccess(0, index)
                    // 显示能量
                    showCoinEnergy(it)
                }, {
                    submitHolder = false
                    "提交失败, 请重试".toastCenter(context)
                })
            }
        }
    }

    fun bindData(optionData: Option) {
        this.setupStyle(optionData)
    }

    /**
     * Only team cards submit on a missed answer, using index 0. Individual cards do nothing.
     */
    override fun notifyUserNotSubmit() {
        if (!checkPageSafe(context)) return
        // 判断当前是否是小组答题，如果是小组答题提交0
        if (optionData?.isTeamwork == true)     {
            trySubmitAnswerForTeamWork(0)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the queued countdown message so no tick arrives after detach.
        checkHandler?.removeCallbacksAndMessages(null)
        networkCoroutineScope.cancel()
    }

    fun updateCountDown() {
        if (!checkPageSafe(context)){
            return
        }
        // Worked example: elapsed 3500 ms gives 3500 / 1000 = 3, so second = 10 - 3 = 7 and the
        // card shows "7s". Integer division keeps "0s" up to 10999 ms. At 11000 ms, second is -1
        // and the card closes.
        val elapsed = SystemClock.uptimeMillis() - recordStartTime
        val second: Long = COUNT_TOTAL - elapsed / DEFAULT_INTERVAL
        if (second < 0) {
            checkHandler?.removeCallbacksAndMessages(null)
            // The card closes here with no submit, so a timeout sends no answer.
            interactiveVM.detach(InteractiveType.INTERACTIVE_CARD)  // 消失时候超时不上传结果
            return
        }
        binding.optionCountTv.text = "${second}s"
        // Created lazily and only once. It holds the card through a WeakReference, so a pending
        // message does not keep the view alive.
        if (checkHandler == null) checkHandler = CheckHandler(WeakReference(this))
        // Queues the next tick one interval later. Each call schedules one message, so the
        // countdown runs as a chain of one-shot delays.
        checkHandler?.sendEmptyMessageDelayed(1009, DEFAULT_INTERVAL)
    }

}
