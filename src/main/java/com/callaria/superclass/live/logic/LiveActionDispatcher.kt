/*
 * Fans live-room events out to a set of registered observers that implement the same interface, so
 * the room talks to one dispatcher and every registered handler hears each event. Most overrides
 * log, do their own work, then loop over the observers and skip this instance by identity.
 * showRankList and onSwitch manage the rank list fragment themselves before forwarding.
 * removeObserver and clearObservers destroy observers before dropping them. Observers live in a
 * set, so adding an equal instance twice keeps one entry.
 */
package com.callaria.superclass.live.logic

import android.content.Context

import com.baijiahulian.live.ui.flow.util.ext.removeFragment
import com.baijiahulian.live.ui.flow.util.ext.showDialogFragment
import com.baijiahulian.live.ui.logic.ILiveActionDispatcher
import com.baijiahulian.live.ui.logic.model.EnergySettlementData
import com.baijiahulian.live.ui.logic.model.RankModel
import com.callaria.superclass.backpack.FlagDialogManager
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.rock.CommonRockHelper
import com.callaria.superclass.live.ui.rank.RankListFragment
import com.callaria.superclass.live.utils.track
import com.google.gson.JsonElement
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.models.type.ClazzStatusType

class LiveActionDispatcher : ILiveActionDispatcher {

    companion object {
        const val TAG = "LiveActionDispatcher"
    }

    /**
     * mutableSetOf gives insertion-ordered iteration, so observers receive every event in the
     * order they were added.
     */
    private val observers: MutableSet<ILiveActionDispatcher> = mutableSetOf()

    override fun addObserver(observer: ILiveActionDispatcher) {
        android.util.Log.d(TAG, "addObserver: observer=$observer, current size=${observers.size}")
        observers.add(observer)
    }

    /**
     * The returned value comes only from the RN countdown toggle. Observers are still called, but
     * their return values are discarded.
     */
    override fun checkLiveUseRnSwitchOpen(): Boolean {
        android.util.Log.d(TAG, "checkLiveUseRnSwitchOpen")
        /*
         * 是否使用RN实现直播间立即参与的倒计时，降级开关
         */
        val isToggleAllow = CommonRockHelper.isToggleAllow(RockToggleName.RNLiveCountDown)
        for (observer in observers) {
            // The identity check skips the dispatcher itself if it was ever added, so forwarding
            // cannot call back into this loop without end.
            if (observer !== this) {
                observer.checkLiveUseRnSwitchOpen()
            }
        }
        return isToggleAllow
    }

    /**
     * destroy() has to run before clear(), because destroy only reaches observers that are still
     * in the set.
     */
    override fun clearObservers() {
        android.util.Log.d(TAG, "clearObservers: current size=${observers.size}")
        destroy()
        observers.clear()
    }

    override fun destroy() {
        // Runs the interface's default destroy for this instance first, then destroys every other
        // observer. The set itself is left intact.
        super.destroy()
        for (observer in observers) {
            if (observer !== this) {
                observer.destroy()
            }
        }
    }

    override fun onAnswerQuestion(questionSource: Int, isRight: Boolean, answerResultData: JsonElement) {
        android.util.Log.d(TAG, "onDoExercises: questionSource=$questionSource, isRight=$isRight, answerResultData=$answerResultData")
        for (observer in observers) {
            if (observer !== this) {
                observer.onAnswerQuestion(questionSource, isRight, answerResultData)
            }
        }
    }

    override fun onCameraChange(isOpen: Boolean) {
        android.util.Log.d(TAG, "onCameraChange: isOpen=$isOpen")
        for (observer in observers) {
            if (observer !== this) {
                observer.onCameraChange(isOpen)
            }
        }
    }

    override fun onCheckIn() {
        android.util.Log.d(TAG, "onCheckIn")
        for (observer in observers) {
            if (observer !== this) {
                observer.onCheckIn()
            }
        }
    }

    override fun onCheckInResult(isSupportCheckIn: Boolean, isLate: Boolean, coins: Long) {
        for (observer in observers) {
            if (observer !== this) {
                observer.onCheckInResult(isSupportCheckIn, isLate, coins)
            }
        }
    }

    override fun onClazzStatus(status: ClazzStatusType) {
        // Runs the interface's default handling before the status reaches observers.
        // onShowEnergySettlement, onVideoShow and showBackPack follow the same pattern.
        super.onClazzStatus(status)
        for (observer in observers) {
            if (observer !== this) {
                observer.onClazzStatus(status)
            }
        }
    }

    override fun onInteractCardSubmit() {
        android.util.Log.d(TAG, "onInteractCardSubmit")
        for (observer in observers) {
            if (observer !== this) {
                observer.onInteractCardSubmit()
            }
        }
    }

    override fun onLinkUpRaiseHand(type: LPConstants.MicrollType, micRollId: String) {
        android.util.Log.d(TAG, "onLinkUpRaiseHand: type=$type, micRollId=$micRollId")
        for (observer in observers) {
            if (observer !== this) {
                observer.onLinkUpRaiseHand(type, micRollId)
            }
        }
    }

    override fun onPhotoDisplaySuccess() {
        android.util.Log.d(TAG, "onPhotoDisplaySuccess")
        for (observer in observers) {
            if (observer !== this) {
                observer.onPhotoDisplaySuccess()
            }
        }
    }

    override fun onReceiveIFrameOperation(context: Context) {
        for (observer in observers) {
            if (observer !== this) {
                observer.onReceiveIFrameOperation(context)
            }
        }
    }

    override fun onShowEnergySettlement(data: EnergySettlementData) {
        super.onShowEnergySettlement(data)
        for (observer in observers) {
            if (observer !== this) {
                observer.onShowEnergySettlement(data)
            }
        }
    }

    override fun onStartTalk() {
        android.util.Log.d(TAG, "onStartTalk")
        for (observer in observers) {
            if (observer !== this) {
                observer.onStartTalk()
            }
        }
    }

    /**
     * A null context is tracked and the switch is not forwarded at all. Otherwise any open rank
     * list is removed first, so a list shown before the switch does not stay on screen.
     */
    override fun onSwitch(context: Context?, curIsBigRoom: Boolean) {
        android.util.Log.d(TAG, "onSwitch: context=$context, curIsBigRoom=$curIsBigRoom")
        track("onSwitch,curIsBigRoom = $curIsBigRoom")
        if (context == null) {
            track("context is null")
            return
        }
        context.removeFragment(RankListFragment.TAG)
        for (observer in observers) {
            if (observer !== this) {
                observer.onSwitch(context, curIsBigRoom)
            }
        }
    }

    override fun onTeamworkCheckIn(isSupportCheckIn: Boolean, isLate: Boolean, isCheckIn: Boolean) {
        android.util.Log.d(TAG, "onTeamworkCheckIn")
        // Records the support flag and whether the flag dialog is open at the moment the check-in
        // is forwarded.
        Tracker.d("挑战- 大班小组课-签到订阅分发器回调，:isSupportCheckIn${isSupportCheckIn}， isFlagOpen${FlagDialogManager.isFlagOpen()}")
            .track()
        for (observer in observers) {
            if (observer !== this) {
                observer.onTeamworkCheckIn(isSupportCheckIn, isLate, isCheckIn)
            }
        }
    }

    override fun onVideoShow() {
        super.onVideoShow()
        for (observer in observers) {
            if (observer !== this) {
                observer.onVideoShow()
            }
        }
    }

    override fun onVideoStartTalk() {
        android.util.Log.d(TAG, "onVideoStartTalk")
        for (observer in observers) {
            if (observer !== this) {
                observer.onVideoStartTalk()
            }
        }
    }

    /**
     * The observer is destroyed even if it was never registered. Passing this dispatcher destroys
     * it, which in turn destroys every other observer before it is removed.
     */
    override fun removeObserver(observer: ILiveActionDispatcher) {
        android.util.Log.d(TAG, "removeObserver: observer=$observer, current size=${observers.size}")
        observer.destroy()
        observers.remove(observer)
    }

    /**
     * Unlike showRankList and onSwitch, a null context is forwarded to observers unchanged.
     */
    override fun showBackPack(context: Context?) {
        super.showBackPack(context)
        for (observer in observers) {
            if (observer !== this) {
                observer.showBackPack(context)
            }
        }
    }

    /**
     * With a null context, nothing is shown and observers are not told.
     */
    override fun showRankList(context: Context?, rankModel: RankModel) {
        android.util.Log.d(TAG, "showRankList: context=$context, rankModel=$rankModel")
        if (context == null) {
            track("context is null")
            return
        }
        track("显示排行榜")
        // The existing fragment with the same tag is removed before the new one is shown, so
        // repeated calls leave one rank list dialog rather than stacking them.
        context.removeFragment(RankListFragment.TAG)
        context.showDialogFragment(
            RankListFragment.createFragment(rankModel),
            RankListFragment.TAG
        )
        for (observer in observers) {
            if (observer !== this) {
                observer.showRankList(context, rankModel)
            }
        }
    }
}
