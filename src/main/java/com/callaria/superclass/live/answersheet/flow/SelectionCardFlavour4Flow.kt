/*
 * Reacts to selection-card signals in a live or playback class by choosing one of three card
 * views, wiring their callbacks and attaching the card through the activity-scoped
 * InteractiveViewBinder. onEnter gets the binder (plus LiveRoomViewModel in live rooms only),
 * reports receipt to the server, then routes by option.selType and the supplement-answer flag.
 * flavourType and selectionCardReference record the card last shown, so update and the cards'
 * dismiss callbacks detach or notify that card. Answer results from any card flow into
 * changeExtension, which copies title and streak data into the live room's chat extension.
 */
package com.callaria.superclass.live.answersheet.flow

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.flow.utils.ext.dp
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.valravia.android.zenberix_basesdk.util.TimeStampManager
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.live.R
import com.callaria.superclass.live.answersheet.SelectionCardDialogFragment
import com.callaria.superclass.live.answersheet.SelectionCardRequestHolder
import com.callaria.superclass.live.answersheet.flow.optionscard.AnswerSheetResponse
import com.callaria.superclass.live.answersheet.flow.optionscard.ICardNotifyUser
import com.callaria.superclass.live.answersheet.flow.optionscard.InteractCardV2
import com.callaria.superclass.live.answersheet.flow.optionscard.Option
import com.callaria.superclass.live.answersheet.flow.optionscard.OptionsCard
import com.callaria.superclass.live.answersheet.flow.optionscard.OptionsCardReAnswer
import com.callaria.superclass.live.answersheet.flow.optionscard.UserShowInfo
import com.callaria.superclass.live.answersheet.flow.optionscard.touchOptionLessonNumber
import com.callaria.superclass.live.answersheet.flow.optionscard.utils.OptionCardStatisticUtils
import com.callaria.superclass.live.iframe.BaseLiveFlavour
import com.callaria.superclass.live.iframe.ILiveFlavourProxy
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory
import com.callaria.superclass.live.request.LiveBaseObserver
import com.callaria.superclass.live.utils.track
import com.callaria.superclass.live.utils.touchSupplementAnswerFlag
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.zenberix.livecore.models.LPChatExtension
import java.lang.ref.WeakReference

class SelectionCardFlavour4Flow(val service: ILiveFlavourProxy) : BaseLiveFlavour(
    service
) {
    /**
     * Set in onEnter; until then every attach, detach and showCoin call through it is skipped by
     * the safe calls.
     */
    private var mFlavourBinder: InteractiveViewBinder? = null
    /**
     * Only assigned when the holder is live, so in playback it stays null and changeExtension
     * returns at once.
     */
    private var liveRoomViewModel: LiveRoomViewModel? = null
    /**
     * Each show method sets it just before attaching, so later detach calls remove the same kind
     * of card.
     */
    private var flavourType = InteractiveType.SELECTION_CARD
    /**
     * Held weakly so this flavour does not keep a card alive; update uses it to tell a teamwork
     * card the user has not submitted.
     */
    private var selectionCardReference: WeakReference<ICardNotifyUser>? = null

    override fun onEnter(context: Context?, holder: LiveFlavourHolder?) {
        if (context == null || holder == null) {
            LiveLog.recordWarn("OptionsCard", "context is $context; hold is $holder")
            return
        }
            TimeStampManager.getInstance().saveTime("select_card_loading_time")
            LiveLog.record("OptionsCard", "收到选项卡打开信令$holder")
            OptionCardStatisticUtils.reportOptionCardFlavourReceive()
            // Throws ClassCastException if the context is not a FragmentActivity; models come from
            // the activity scope, so they are the instances other parts of that activity also see.
            val activity = context as FragmentActivity
            mFlavourBinder = ViewModelProviders.of(activity).get(InteractiveViewBinder::class.java)
            if (holder.isLive) {
                liveRoomViewModel = ViewModelProviders.of(activity)
                    .get(LiveRoomViewModel::class.java)
            }
            val option = Option.fromLiveFlavourHolder(holder)
            // Runs before openTime is set; the report reads only the holder data and
            // option.selType.
            reportSelectCardReceive(holder, context, option)
            // uptimeMillis is a monotonic clock, so later durations measured against it are not
            // affected by wall-clock changes.
            option.openTime = SystemClock.uptimeMillis()
            // selType 1 means the options card, reported as answer sheet type "0"; any other value
            // shows the interactive card.
            if (option.selType == 1) {
                if (holder.touchSupplementAnswerFlag()) {
                    showOptionsCardReAnswer(context, holder, option)
                } else {
                    showOptionsCard(context, holder, option)
                }
            } else {
                showInteractiveCard(context, option)
            }
    }



    override fun onExit(): Boolean {
        LiveLog.record("OptionsCard", "收到选项卡关闭")
        // Only logs; the card is not detached here, that happens in update or the card's dismiss
        // callback.
        return true
    }

    override fun update(holder: LiveFlavourHolder) {
        // With the supplement-answer flag set, the close signal is ignored and the card stays
        // attached.
        if (holder.touchSupplementAnswerFlag()) {
            trackD("随堂测关闭-当前是推题列表,不执行")
            return
        }
        // First close on a teamwork card only notifies it and clears the reference; a second
        // update then falls to the else branch, toasts and detaches.
        if (selectionCardReference != null && holder.isTeamwork) {
            selectionCardReference?.get()?.notifyUserNotSubmit()
            selectionCardReference = null
        } else {
            "互动结束".toastCenter()
            LiveLog.record("OptionsCard", "收到选项卡更新信令")
            mFlavourBinder?.detach(flavourType)
        }
    }

    private fun changeExtension(answerSheetResponse: AnswerSheetResponse) {
        if (liveRoomViewModel == null) {
            return
        }
        val userShowInfo: UserShowInfo? = answerSheetResponse.userShowInfo
        if (userShowInfo != null) {
            val chatExtension = LPChatExtension()
            val user = LPChatExtension.User()
            user.titleUrl = userShowInfo.titleUrl
            userShowInfo.title?.let {
                user.title = it
            }
            // Left untouched when the response has no streak count, so the new user keeps its
            // default value.
            val hit = answerSheetResponse.continuousCorrectTimes
            if (hit != null) {
                user.successiveHitTimes = hit.toInt()
            }
            // Blank or missing label URL leaves user.labelUrl at its default.
            val labelUrl = liveRoomViewModel?.mFlowBusinessListener?.labelUrl ?: ""
            if (labelUrl.isNotBlank()) {
                user.labelUrl = labelUrl
            }
            chatExtension.user = user
            val room = liveRoomViewModel?.liveRoom
            if (room != null) {
                // Without an existing extension the new one is installed; otherwise the four
                // fields are copied onto the existing user in place, including title and labelUrl
                // even when they were left unset above.
                if (room.chatExtension == null) {
                    track("头衔-选项卡：liveRoom.chatExtension为空")
                    room.changeExtension(chatExtension)
                } else {
                    track("头衔-选项卡：liveRoom.chatExtension不为空")
                    room.chatExtension.user.successiveHitTimes =
                        chatExtension.user.successiveHitTimes
                    room.chatExtension.user.title = chatExtension.user.title
                    room.chatExtension.user.labelUrl =
                        chatExtension.user.labelUrl
                    room.chatExtension.user.titleUrl =
                        chatExtension.user.titleUrl
                }
                track("头衔更新-选项卡，头衔=${user.title},头衔标签=${user.titleUrl}")
            }
        }
    }

    // 【播放】【直播】【回放】选择卡统计 1 收到
    private fun reportSelectCardReceive(hold: LiveFlavourHolder?, context: Context, option: Option) {
        // Without signal data nothing is reported.
        if (hold?.data == null) return
        val clazzAnswerSheetNumber = SelectionCardDialogFragment.getAnswerSheetNumber(hold.data)
        val requestHolder = SelectionCardRequestHolder()
        requestHolder.setAnswerSheetNumber(clazzAnswerSheetNumber)
        requestHolder.setIsPlayback(!hold.isLive)
        requestHolder.setRoomNumber(hold.bigRoomNum)
        requestHolder.setSubRoomNumber(hold.subRoomNum)
        requestHolder.setAnswerSheetType(if (option.selType == 1) "0" else "1")
        // Falls back to the holder's lessonId when the helper gives null or an empty string.
        var lessonNumber = touchOptionLessonNumber(context, hold.isLive)
        if (TextUtils.isEmpty(lessonNumber)) {
            lessonNumber = hold.lessonId
        }
        requestHolder.setClazzLessonNumber(lessonNumber)
        // Fire-and-forget request run on IO and observed on main; the generic observer takes the
        // result and nothing here reads it.
        LiveAPIFactory.getInstance().apiService.getSelectionCardFlavour(requestHolder).compose(
            TransformHelper.observableIO2Main(context)
        ).subscribe(LiveBaseObserver())
    }

    private fun showOptionsCard(context: Context?, holder: LiveFlavourHolder?, option: Option) {
        // Shadowing with non-null locals lets the rest use them without safe calls; a null
        // argument shows nothing.
        val context = context ?: return
        val holder = holder ?: return
            val card = OptionsCard(context)
            // Dismissal always detaches the card; the closed toast appears only when the user
            // submitted.
            card.setDismissCallback { isSubmit ->
                mFlavourBinder?.detach(flavourType)
                if (isSubmit) {
                    card.context.toastCenter(R.string.flow_options_card_closed)
                }
            }
            card.setAddCoinCallback { coinCount ->
                track("选项卡金币+$coinCount")
                mFlavourBinder?.showCoin(InteractiveViewBinder.Coins(coinCount))
            }
            card.setChangeExtensionCallback {
                // 答题结果带有头衔时，需要改变liveRoom的chatExtension
                changeExtension(it)
            }
            // Teamwork cards are set up with the option and the flavour service, others only from
            // the holder.
            if (holder.isTeamwork) {
                card.setupLiveFlavour(option, holder, mLiveFlavourService)
            } else {
                card.setupFlowLiveFlavour(holder)
            }
            card.bindData(option)
            flavourType = InteractiveType.SELECTION_CARD
            mFlavourBinder?.attach(card, flavourType)
            selectionCardReference = WeakReference(card)

    }

    //重新答题
    private fun showOptionsCardReAnswer(context: Context?, holder: LiveFlavourHolder?, option: Option) {
        val context = context ?: return
        val holder = holder ?: return
        // Unlike showOptionsCard, the re-answer card always uses setupLiveFlavour whatever the
        // teamwork flag.
        val card = OptionsCardReAnswer(context)
        card.dismissCallback = { isSubmit ->
            mFlavourBinder?.detach(flavourType)
            if (isSubmit) {
                card.context.toastCenter(R.string.flow_options_card_closed)
            }
        }
        card.addCoinCallback = { coinCount ->
            track("选项卡金币+$coinCount")
            mFlavourBinder?.showCoin(InteractiveViewBinder.Coins(coinCount))
        }
        card.changeExtensionCallback = {
            // 答题结果带有头衔时，需要改变liveRoom的chatExtension
            changeExtension(it)
        }
            card.setupLiveFlavour(option, holder, mLiveFlavourService)
        card.bindData(option)
        flavourType = InteractiveType.SELECTION_CARD
        mFlavourBinder?.attach(card, flavourType)
        selectionCardReference = WeakReference(card)
    }


    private fun showInteractiveCard(context: Context?, option: Option) {
        context ?: return
        // No dismiss or coin callbacks are set on this card, so it is removed only when update
        // detaches it.
        val card = InteractCardV2(context)
        card.changeExtensionCallback = {
            // 答题结果带有头衔时，需要改变liveRoom的chatExtension
            changeExtension(it)
        }
        card.bindData(option)
        flavourType = InteractiveType.INTERACTIVE_CARD
        // Wraps content and pins the card to the parent's bottom-end corner with 12dp end and 15dp
        // bottom margins.
        val params =
            ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        params.marginEnd = 12.dp
        params.bottomMargin = 15.dp
        mFlavourBinder?.attach(card, flavourType, params)
        // Replaces any earlier reference, so update always acts on the card shown last.
        selectionCardReference = WeakReference(card)
    }

}
