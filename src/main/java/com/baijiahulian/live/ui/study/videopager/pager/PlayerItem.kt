/*
 * Connects one study seat to the live room's player. The view is created lazily in player render
 * mode, and onCreateView must run before getStudyView or bindView use it. When bound, the seat
 * either shows an empty state or starts this user's audio and video into the view, then forwards
 * volume changes to it. unBindView closes playback, and release disposes the volume subscription.
 */
package com.baijiahulian.live.ui.study.videopager.pager

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.baijiahulian.live.ui.study.videopager.item.StudyVideoView
import com.baijiahulian.live.ui.study.videopager.item.VideoRenderView
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.models.LPUserModel
import com.zenberix.livecore.utils.LPRxUtils
import com.zenberix.livecore.wrapper.impl.LPPlayerView
import io.reactivex.android.schedulers.AndroidSchedulers

class PlayerItem(context: Context, liveRoom: LiveRoom) : StudyItem(context, liveRoom) {

    lateinit var view: StudyVideoView

    override fun getStudyView(): StudyVideoView {
        return view
    }

    override fun isViewInit(): Boolean {
        // Lets callers check before getStudyView, which throws if onCreateView has not run yet.
        return ::view.isInitialized
    }

    override fun onCreateView() {
        // The guard makes repeated calls reuse the same view.
        if (!::view.isInitialized) {
            view = StudyVideoView(context, VideoRenderView.RenderMode.PLAYER)
        }
    }

    override fun bindView() {
        // An empty seat or a blank user id shows the placeholder and skips every player call.
        var needShowEmpty = isEmptySeat || TextUtils.isEmpty(userId)
        if (needShowEmpty) {
            view.showEmptyState()
            return
        }
        // Without a player, showStudyState is not reached either.
        if (liveRoom.player == null) return

        if(isAudioOn) {
            liveRoom.player.playAudio(userId)
        }
        if (isVideoOn) {
            // Skips a video that is already playing and waits for a non-null teacherUser; the cast
            // below throws if the render view is not an LPPlayerView.
            if (!liveRoom.player.isVideoPlaying(userId) && liveRoom.teacherUser != null) {
                var mUser = LPUserModel()
                mUser.number = number
                mUser.userId = userId
                liveRoom.player.playVideo(mUser, view.getRenderView() as LPPlayerView)
            }
        }
        // Subscribes only once, so rebinding does not stack subscriptions; updates keep following
        // the userId used at the first bind.
        if (disposableOfVolumeChange == null) {
            disposableOfVolumeChange = liveRoom.player.getObservableOfVolumeChange(userId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        view.notifyVolumeChange(it)
                    }
        }

        view.showStudyState(this)
    }

    override fun removeViewFromParent() {
        if (::view.isInitialized && view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
    }

    override fun unBindView() {
        // Closes playback only when video is on and currently playing for this user.
        if (!isEmptySeat && isVideoOn && liveRoom.player != null && liveRoom.player.isVideoPlaying(userId)) {
            liveRoom.player.playAVClose(userId)
        }
    }

    override fun release() {
        LPRxUtils.unSubscribe(disposableOfVolumeChange)
    }
}
