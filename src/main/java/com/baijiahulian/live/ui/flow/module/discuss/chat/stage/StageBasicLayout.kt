/*
 * Stream tile for one stage user: it binds a StageModel, answers mute queries from the
 * activity-scoped StageViewModel, and acts only on incoming signals that carry this tile's userId
 * or userNumber. initConfig fetches the view models, and until it has run the mute queries return
 * null. Each event handler updates the bound model and the audio label first. It then calls the
 * empty open hooks (bindModel, updateMedia, updateMuteStateChange and the toast methods), which
 * subclasses fill in.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.business.view.StreamBasicLayout
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StageModel
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StageStreamChange
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StreamMuteStateChange
import com.baijiahulian.live.ui.flow.module.linkmic.model.UserVolume
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.trackFlow

open class StageBasicLayout @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0) : StreamBasicLayout(context, attributeSet, defStyleAttr) {

    /**
     * Null until initConfig runs; after that, the mute queries read it and the event handlers
     * forward changes to it.
     */
    var stageViewModel: StageViewModel? = null

    /**
     * Set by attachModel; handleMediaChange and handleForbidVoice change its audio and video flags
     * in place.
     */
    var bindModel: StageModel? = null

    /**
     * Where this tile is shown; isVisStreamLayout compares incoming statuses against it.
     */
    var visStageStatus: StageStatus = StageStatus.ON_STAGE

    var liveRoomViewModel: LiveRoomViewModel? = null

    fun addCoin(coin: Int) {
        coinView.startAddAppear(coin)
    }

    fun attachModel(model: StageModel) {
        bindModel = model
        userId = model.userId
        userNumber = model.userNumber
        setUserName(model.userName)
        setUserAvatar(model.avatar)
        setAudioOn(model.audioOn)
    }

    /**
     * Stretches the container to full width and sizes the avatar from stageSize, using 32 and 5
     * getDp() when stageSize is null. The subclass bindModel hook runs last.
     */
    fun bindModelUpdateUI(model: StageModel) {
        attachModel(model)
        changeContainerWidth(LayoutParams.MATCH_PARENT)
        changeAvatarSize(
                model.stageSize?.avatarSize ?: 32.getDp(),
                model.stageSize?.avatarBottomMargin ?: 5.getDp()
        )
        bindModel(model)
    }

    open fun bindModel(model: StageModel) {
    }

    open fun updateMuteStateChange(model: StreamMuteStateChange) {
    }

    open fun updateMedia(onlyAudioChange: Boolean) {
    }

    override fun selfUserName(): String {
        return stageViewModel?.currentUser?.name ?: ""
    }

    override fun videoMute(): Boolean? {
        if (LiveInjectControl.autoStageRecord && liveRoomViewModel?.mExtraClassRoom?.liveBusinessParam?.newSmallClassFlag == true) {
            //自动上台的新版小班课 视频不静音
            return false
        }
        // Null when the view model or its localStreamMuteState is missing. Otherwise video counts
        // as muted if either the individual flag or the mute-all flag is true.
        return stageViewModel?.localStreamMuteState?.let {
            it.videoMute == true || it.videoMuteAll == true
        }
    }

    override fun audioMute(): Boolean? {
        // True only on the tile whose userNumber matches the current user's number, so other
        // users' tiles never report the local audio mute.
        return stageViewModel?.localStreamMuteState?.let {
            it.audioMute == true && stageViewModel?.currentUser?.number == userNumber
        }
    }

    open fun toastByStreamChange(streamChange: StageStreamChange) {}

    /*************** 事件 ***************/

    fun handleForbidVoice() {
        // The bound model is changed before updateMedia(true) so the hook sees audio as off.
        bindModel?.audioOn = false
        updateMedia(true)
        setAudioOn(false)
    }

    fun handleMediaChange(model: StageStreamChange) {
        // Runs only when video or audio differs from the bound model and the signal targets this
        // tile's non-blank userId, so a repeated identical signal is ignored. If bindModel is
        // null, the view-model calls and the toast still run.
        if ((model.videoOn != bindModel?.videoOn || model.audioOn != bindModel?.audioOn) && model.userId == userId && userId.isNotBlank()) {
            bindModel?.let {
                // Computed before the fields are overwritten. Example: bound video on and audio
                // off, with a signal of video on and audio on, gives true; a signal that also
                // turns video off gives false.
                val onlyAudioChange = it.videoOn == model.videoOn && it.audioOn != model.audioOn
                it.videoOn = model.videoOn
                it.audioOn = model.audioOn
                updateMedia(onlyAudioChange)
                setAudioOn(model.audioOn)
            }
            stageViewModel?.handleVolumeObservable(model.userId, model.audioOn)
            stageViewModel?.handleSelfMediaChange(model.userId, model.audioOn, model.videoOn)
            toastByStreamChange(model)
        }
    }

    open fun toastByMuteStateChange(model: StreamMuteStateChange) {}

    fun handleMuteStateChange(model: StreamMuteStateChange) {
        trackFlow("handleMuteStateChange处理后的信令: $model")
        // Matches on userNumber rather than userId. The audio label is refreshed from the bound
        // model, not from the signal, and updateMuteStateChange runs 100 ms later on the view's
        // message queue.
        if (model.userNumber == userNumber && userNumber.isNotBlank()) {
            bindModel?.let {
                setAudioOn(it.audioOn)
                toastByMuteStateChange(model)
                postDelayed({
                    updateMuteStateChange(model)
                }, 100)
            }
        }
    }

    fun handleVolume(userVolume: UserVolume) {
        if (userVolume.userId == userId && userId.isNotBlank()) {
            updateAudioChange(userVolume.volume)
        }
    }

    /**
     * Forwards the model to the view model without comparing it with the bound model or changing
     * that model.
     */
    fun notifyStreamChange(model: StageModel) {
        stageViewModel?.handleVolumeObservable(model.userId, model.audioOn)
        stageViewModel?.handleSelfMediaChange(model)
    }

    fun canHandleAble(): Boolean {
        return visibility == View.VISIBLE
    }

    /*************** 其他 ***************/
    fun isVisStreamLayout(stageStatus: StageStatus?): Boolean {
        // With visStageStatus ON_PPT, only ON_PPT matches; otherwise any status but ON_PPT
        // matches, including null.
        return if (visStageStatus == StageStatus.ON_PPT) {
            stageStatus == StageStatus.ON_PPT
        } else {
            stageStatus != StageStatus.ON_PPT
        }
    }

    override fun initConfig() {
        // Both view models are scoped to the hosting activity, so all tiles in that activity share
        // one instance of each.
        stageViewModel = ViewModelProviders.of(context as FragmentActivity).get(StageViewModel::class.java)
        liveRoomViewModel = ViewModelProviders.of(context as FragmentActivity).get(LiveRoomViewModel::class.java)
    }

}
