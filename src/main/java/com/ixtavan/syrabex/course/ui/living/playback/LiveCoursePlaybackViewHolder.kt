/*
 * Playback version of the live course view holder. It looks up the user video's texture view,
 * cover view and player controller from the activity layout and exposes them through the
 * overridden getters. It also hands the cover view to a LiveCoursePlaybackUserHolder so that
 * holder's state listener can toggle it. Each live-only init hook is overridden with an empty
 * body, so none of those sections are built here.
 */
package com.ixtavan.syrabex.course.ui.living.playback

import android.app.Activity
import android.view.View
import androidx.media3.ui.PlayerView
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseViewHolder

class LiveCoursePlaybackViewHolder(activity: Activity) : LiveCourseViewHolder(activity) {

    /**
     * This lookup is lazy, but the init block reads it, so it still resolves during construction.
     */
    private val userPlaybackCoverView by lazy { activity.findViewById<View>(R.id.livePlaybackUserCoverView) }

    private val userPlaybackTextureView by lazy { activity.findViewById<PlayerView>(R.id.livePlaybackUserTextureView) }

    private val userViewHolder = LiveCoursePlaybackUserHolder()

    /**
     * This is looked up eagerly during construction, so the activity's layout must already be set
     * when this holder is created.
     */
    private val playerController: LiveCoursePlaybackPlayerController =
        activity.findViewById(R.id.player_controller)


    init {
        // Reading the lazy property here triggers its lookup, so the user holder gets the cover
        // view before any state change arrives.
        userViewHolder.userPlaybackCoverView = userPlaybackCoverView
    }

    /**
     * Left empty: the playback screen sets up none of these live sections.
     */
    override fun initRealStudentItemView() {

    }

    override fun initCountDownView() {

    }

    override fun initSpeakerPlatformViewHolder() {

    }

    override fun initAIStreamFrameLayout() {

    }

    override fun initLiveTestViewHolder() {

    }

    override fun initVirtualUserRecyclerView() {

    }

    override fun getPlayerController(): ILiveCoursePlayerController {
        return playerController
    }

    override val userTextureView: PlayerView
        get() = userPlaybackTextureView

    override val userCoverView: View
        get() = userPlaybackCoverView

    override fun getUserPlaybackViewHolder(): LiveCoursePlaybackUserHolder {
        return userViewHolder
    }
}
