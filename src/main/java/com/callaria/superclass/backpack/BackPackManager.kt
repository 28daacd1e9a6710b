/*
 * Sets up the prop backpack for a live room or a playback room from the expansion config that
 * BusinessInteractiveOperation returns, and switches the chat skin. Live setup opens the backpack
 * once the room is ready and registers a BackPackLiveActionObserver on the live action dispatcher.
 * It passes that observer's checkInManager to FlagDialogManager, pushes the prop list to
 * BaseUIViewModel as skins and applies the first in-use prop as the chat skin. Playback setup only
 * marks backpack support and pushes the skins.
 */
package com.callaria.superclass.backpack

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.logic.LiveActionHolder
import com.valravia.android.zenberix_basesdk.viewmodel.BaseUIViewModel
import com.callaria.superclass.live.logic.BusinessInteractiveOperation
import com.callaria.superclass.live.model.LiveRoomInfoModel
import com.callaria.superclass.live.model.LiveVerifyInformation
import com.zenberix.playback.flow.viewmodel.PBFlowViewModel
import java.lang.ref.WeakReference

object BackPackManager {
    //直播室初始化
    fun initializeLiveBackpack(
        activity: Activity,
        liveRoomInfoModel: LiveRoomInfoModel?,
        businessInteractiveOperation: BusinessInteractiveOperation
    ) {
        val activityRef = WeakReference(activity)
        val expansionConfig = businessInteractiveOperation.getExpansionConfig() ?: return
        val assignConfig = expansionConfig.assignConfig

        // Both setup paths stop here when there is no prop pack config, so no observer is
        // registered and FlagDialogManager keeps its previous state.
        if (assignConfig?.propPackConfig == null) return

        // Missing values fall back to an empty props map and 0 minutes.
        val props = assignConfig.propPackConfig?.staticPropPackConfig?.propsGuide ?: emptyMap()
        val cameraOpenTaskNeedMinutes =
            assignConfig.propPackConfig?.staticPropPackConfig?.cameraOpenTaskNeedMinutes ?: 0L
        // Precondition: the activity must be a FragmentActivity, or this cast throws
        // ClassCastException.
        val fragmentActivity = activity as FragmentActivity
        //房间就绪后打开背包
        ViewModelProviders.of(fragmentActivity).get(LiveRoomViewModel::class.java).apply {
            // The observer is tied to the activity's lifecycle and fires on every readiness
            // change; only true posts backpackOpen, and false is ignored.
            mRoomReadyLiveData.observe(fragmentActivity) { roomReady ->
                if (roomReady) {
                    backpackOpen.postValue(true)
                }
            }
        }
        // When the room info or its lesson info is null, the lesson id from LiveVerifyInformation
        // is used.
        val lessonNumber =
            liveRoomInfoModel?.live_lesson_info?.lesson_number ?: LiveVerifyInformation.getInstance().lessonId
        activityRef.get()?.let {
            BackPackLiveActionObserver(
                it,
                lessonNumber,
                cameraOpenTaskNeedMinutes,
                props
            )
        }?.let {
            LiveActionHolder.liveActionDispatcher?.addObserver(it)
            // Runs only when the observer was created, so FlagDialogManager's check-in goes
            // through this observer's checkInManager.
            FlagDialogManager.init(assignConfig.propPackConfig, it.checkInManager)
        }

        ViewModelProviders.of(fragmentActivity).get(BaseUIViewModel::class.java)
            .setupSkin(assignConfig.touchPropListJson())

        // An empty or null in-use list gives a null skin id.
        useSkin(fragmentActivity, assignConfig.propPackConfig?.userInUsePropIdList?.firstOrNull())
    }

    //回放室初始化
    fun initializePlaybackBackpack(
        businessInteractiveOperation: BusinessInteractiveOperation,
        context: Context
    ) {
        val expansionConfig = businessInteractiveOperation.getExpansionConfig() ?: return
        val assignConfig = expansionConfig.assignConfig
        if (assignConfig?.propPackConfig == null) return

        // Same precondition: context must be a FragmentActivity for both casts.
        ViewModelProviders.of(context as FragmentActivity).get(PBFlowViewModel::class.java).apply {
            backPackSupport.postValue(true)
        }
        ViewModelProviders.of(context as FragmentActivity).get(BaseUIViewModel::class.java)
            .setupSkin(assignConfig.touchPropListJson())
    }

    /**
     * Applies the skin through the LiveRoomViewModel scoped to this activity.
     */
    fun useSkin(activity: FragmentActivity, skinId: String?) {
        ViewModelProviders.of(activity).get(LiveRoomViewModel::class.java).setupChatSkinById(skinId)
    }

    fun cancelUseSkin(activity: FragmentActivity, skinId: String?) {
        ViewModelProviders.of(activity).get(LiveRoomViewModel::class.java).clearChatSkin()
    }
}
