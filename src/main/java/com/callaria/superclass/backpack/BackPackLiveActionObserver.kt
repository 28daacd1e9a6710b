/*
 * Receives live-class callbacks and routes each one to a lazily created manager or to the backpack
 * and flag dialog managers. All managers that take a view model share one activity-scoped
 * FragmentDropViewModel, which holds the lesson number and the latest class status.
 * onClazzStatus() writes that status before anything else, so BackPackDialogManager.show() can
 * refuse to open during class. The same status decides whether the backpack tip view is attached
 * or whether an open backpack is closed after a delay. destroy() releases the dialog managers,
 * every feature manager and the tip view.
 */
package com.callaria.superclass.backpack

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.logic.ILiveActionDispatcher
import com.baijiahulian.live.ui.logic.model.EnergySettlementData
import com.baijiahulian.live.ui.logic.model.RankModel
import com.callaria.superclass.backpack.manager.AnswerQuestionManager
import com.callaria.superclass.backpack.manager.CamaraManager
import com.callaria.superclass.backpack.manager.CheckInManager
import com.callaria.superclass.backpack.manager.FlagCheckInManager
import com.callaria.superclass.backpack.manager.FragmentDropViewModel
import com.callaria.superclass.backpack.manager.InteractionManager
import com.callaria.superclass.backpack.view.BackPackOpenTipView
import com.callaria.superclass.base.statistical.Tracker
import com.google.gson.JsonElement
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.models.type.ClazzStatusType

class BackPackLiveActionObserver(
    private val activity: Activity,
    private val clazzLessonNumber: String,
    private val cameraOpenTaskNeedMinutes: Long,
    private val propsGuide: Map<String, Any?>,
) : ILiveActionDispatcher {

    companion object {
        const val TAG = "LiveActionObserver"
    }

    /**
     * On first access it fetches the activity's view model and stores the lesson number in it;
     * later callers get the same instance with that value already set. The cast fails unless the
     * activity is a FragmentActivity.
     */
    private val viewModel: FragmentDropViewModel by lazy {
        val model = ViewModelProviders.of(activity as FragmentActivity).get(FragmentDropViewModel::class.java)
        model.clazzLessonNumber = clazzLessonNumber
        return@lazy model
    }
    /**
     * Because each manager is lazy, the first callback that needs one creates it, and destroy()
     * creates any manager not used yet so it can call its destroy.
     */
    val checkInManager by lazy {
        CheckInManager(viewModel, activity)
    }
    private val flagCheckInManager by lazy {
        FlagCheckInManager(activity)
    }
    private val interactionManager by lazy {
        InteractionManager(viewModel, activity)
    }
    private val answerQuestionManager by lazy {
        AnswerQuestionManager(viewModel, activity)
    }
    private val camaraManager by lazy {
        CamaraManager(viewModel, activity)
    }
    private val backPackOpenTipView by lazy {
        BackPackOpenTipView(activity)
    }


    /**
     * Pure pass-throughs to the interface defaults, kept as explicit overrides.
     */
    override fun addObserver(dispatcher: ILiveActionDispatcher) {
        super.addObserver(dispatcher)
    }

    override fun checkLiveUseRnSwitchOpen(): Boolean {
        return super.checkLiveUseRnSwitchOpen()
    }

    override fun clearObservers() {
        super.clearObservers()
    }

    /**
     * Clears handler callbacks in both dialog managers before tearing down the feature managers
     * and the tip view.
     */
    override fun destroy() {
        super.destroy()
        BackPackDialogManager.destroy()
        FlagDialogManager.destroy()
        camaraManager.destroy()
        interactionManager.destroy()
        answerQuestionManager.destroy()
        checkInManager.destroy()
        backPackOpenTipView.destroy()
    }

    override fun onAnswerQuestion(questionSource: Int, isRight: Boolean, answerResultData: JsonElement) {
        Log.d(TAG, "onAnswerQuestion: questionSource=$questionSource, isRight=$isRight, answerResultData=$answerResultData")
        answerQuestionManager.onAnswerQuestion(questionSource, isRight, answerResultData)
    }

    //打开或关闭摄像头回调
    override fun onCameraChange(isOpen: Boolean) {
        Log.d(TAG, "onCameraChange: isOpen=$isOpen")
        // The minutes requirement comes from the constructor, so every camera change is judged
        // against the same value.
        camaraManager.onCameraChange(isOpen, cameraOpenTaskNeedMinutes)
    }

    override fun onCheckIn() {
        Tracker.d("挑战- 非大班小组课-签到回调").track()
        checkInManager.onCheckIn()
    }

    override fun onCheckInResult(isSupportCheckIn: Boolean, isLate: Boolean, coins: Long) {
        Log.d(TAG, "onCheckInResult")
        // The lesson number goes along so the flag check-in can be tied to this lesson.
        flagCheckInManager.onCheckIn(isSupportCheckIn, isLate, coins, clazzLessonNumber)
    }

    override fun onClazzStatus(status: ClazzStatusType) {
        super.onClazzStatus(status)
        Log.d(TAG, "onClazzStatus: status=$status")
        // Stored before branching, so a backpack opened right after this call already sees the new
        // status.
        viewModel.status = status
        when (status) {
            // When class is not running (unknown, break or end), the tip view is attached with the
            // guide map.
            ClazzStatusType.UnKnow, ClazzStatusType.BreakClazz, ClazzStatusType.EndClazz -> {
                backPackOpenTipView.attach(propsGuide)
            }
            // When class is running, the tip is removed and an open backpack closes after the
            // delay; a closed one is left alone.
            ClazzStatusType.OnClazz, ClazzStatusType.ContinueClazz -> {
                backPackOpenTipView.detach()
                //关闭背包弹窗
                BackPackDialogManager.closeOnClazzStatusChange(activity)
            }
            else -> {
                // Any other status only logs; the stored status is still updated above.
                Log.d(TAG, "未知上课状态: $status")
            }
        }
    }

    override fun onInteractCardSubmit() {
        Log.d(TAG, "onInteractCardSubmit")
        interactionManager.onInteractCardSubmit()
    }

    //上线举手回调
    override fun onLinkUpRaiseHand(type: LPConstants.MicrollType, micRollId: String) {
        Log.d(TAG, "onLinkUpRaiseHand: type=$type, micRollId=$micRollId")
        interactionManager.onLinkUpRaiseHand(type, micRollId)
    }

    //回调表示图片显示成功
    override fun onPhotoDisplaySuccess() {
        Log.d(TAG, "onPhotoDisplaySuccess")
        interactionManager.onPhotoDisplaySuccess()
    }

    override fun onReceiveIFrameOperation(context: Context) {
        // Closes immediately, with no toast and no delay.
        BackPackDialogManager.close(context)
    }

    // 能量结算时，回调参挑战数据
    override fun onShowEnergySettlement(data: EnergySettlementData) {
        super.onShowEnergySettlement(data)
        (activity as? FragmentActivity)?.let {
            FlagDialogManager.showFlagResult(it,
                data.challengeInfo.challengeResult == 1,
                data.challengeInfo.challengeText,
                data.fragmentFlag.fragmentType.toString(),
                data.fragmentFlag.fragmentLevelDesc)
        }
    }

    //回调表示连麦用户开始说话
    override fun onStartTalk() {
        Log.d(TAG, "onStartTalk")
        interactionManager.onStartTalk()
    }

    // 在大小班切换时,回调 false 小班,true 大班
    override fun onSwitch(context: Context?, curIsBigRoom: Boolean) {
        super.onSwitch(context, curIsBigRoom)
        // Switching between the big and small room always closes the backpack right away.
        BackPackDialogManager.close(context)
    }

    //大班小组课签到回调
    override fun onTeamworkCheckIn(isSupportCheckIn: Boolean, isLate: Boolean, isCheckIn: Boolean) {
        Tracker.d("挑战- 大班小组课-签到回调:isSupportCheckIn$isSupportCheckIn， isFlagOpen${FlagDialogManager.isFlagOpen()}").track()
        // The flag check-in path runs only when the flag feature is open and the room supports
        // check-in; in every other case, including unsupported check-in, the plain check-in
        // manager handles it.
        if (FlagDialogManager.isFlagOpen() && isSupportCheckIn) {
            flagCheckInManager.onTeamworkCheckIn(activity, isLate, isCheckIn, clazzLessonNumber)
        } else {
            checkInManager.onTeamworkCheckIn(activity)
        }
    }

    //回调说明连麦用户开始或者断开视频
    override fun onVideoShow() {
        super.onVideoShow()
        interactionManager.onVideoShow()
    }

    //回调表示连麦用户视频开始说话
    override fun onVideoStartTalk() {
        Log.d(TAG, "onVideoStartTalk")
        interactionManager.onVideoStartTalk()
    }

    override fun removeObserver(dispatcher: ILiveActionDispatcher) {
        super.removeObserver(dispatcher)
    }

    override fun showBackPack(context: Context?) {
        super.showBackPack(context)
        // The cast requires a FragmentActivity; a null context or any other Context type throws
        // here.
        BackPackDialogManager.show(context as FragmentActivity, propsGuide)
    }

    override fun showRankList(context: Context?, model: RankModel) {
        super.showRankList(context, model)
    }
}
