/*
 * Plays a per-user vod clip that follows the room's vod playback. On each vodCurrentTime tick it
 * looks up this user's clip, loads it when the URL changes, and hides itself when there is none.
 * It then starts playback, copies the room play rate, and seeks when the player drifts from the
 * room position. The observer exists only for a FragmentActivity context, and it is removed and
 * the player released on detach.
 */
package com.baijiahulian.live.ui.flow.module.linkmic

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.ext.tryToInt
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.trackFlow
import com.zenberix.livecore.models.LPStreamInfoResult
import com.zenberix.pbvm.models.CustomParams
import com.zenberix.wzzbvideoplayer.VideoPlayerFactory
import com.zenberix.wzzbvideoplayer.ZenbeRixVideoPlayer
import com.zenberix.wzzbvideoplayer.player.PlayerStatus
import com.zenberix.wzzbvideoplayer.player.PlayerType
import com.zenberix.wzzbvideoplayer.widget.ZenbeRixPlayerView
import kotlin.math.abs

class VodLinkVideoView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ZenbeRixPlayerView(context, attrs, defStyle) {

    private val videoPlayer: ZenbeRixVideoPlayer = VideoPlayerFactory.Builder()
        .setContext(context.applicationContext)
        .setSupportBackgroundAudio(false)
        .disableFake81Report()
        .setPlayerType(PlayerType.DovPlayer)
        .setSupportLooping(false)
        .build()

    // vodCurrentTime value at the last alignment seek. 0 means no seek since play() was last
    // called, which enables the tighter 500 ms check and the prepare-time trace.
    private var holderSeekTime = 0

    private var recordInitPlayTime = 0L
    // Drift threshold in ms; init replaces it with the injected value, raised to at least 500.
    private var vodLinkDiffDuration: Long = 2000

    private var userNumber: String? = ""
    private var roomViewModel: LiveRoomViewModel? = null
    private var linkViewModel: FlowLinkMicViewModel? = null
    private var vodCurrentObserver: Observer<Int>? = null

    private var currentVideoModel: LPStreamInfoResult.AuxVideosModel? = null

    init {
        vodLinkDiffDuration = LiveInjectControl.vodLinkDiffDuration.coerceAtLeast(500)
        videoPlayer.setDovAutoPlay(true, 2)
        videoPlayer.setAccurateSeek(true)
        videoPlayer.setCustomParams(CustomParams().apply {
            entityType = "5"
        })
        videoPlayer.bindPlayerView(this)
        videoPlayer.addOnPlayerStatusChangeListener {
            when (it) {
                // Completion and playback errors both hide the view, and the next clip change
                // shows it again.
                PlayerStatus.STATE_PLAYBACK_COMPLETED -> {
                    visibility = View.GONE
                }
                PlayerStatus.STATE_PREPARED -> {
                    if (holderSeekTime == 0) {
                        val takeTime = SystemClock.uptimeMillis() - recordInitPlayTime
                        trackFlow("prepare take time = $takeTime")
                    }
                }
                else -> {}
            }
        }
        videoPlayer.addOnPlayerErrorListener {
            visibility = View.GONE
        }
        if (context is FragmentActivity) {
            roomViewModel = ViewModelProviders.of(context).get(LiveRoomViewModel::class.java)
            linkViewModel = ViewModelProviders.of(context).get(FlowLinkMicViewModel::class.java)
            vodCurrentObserver = object : Observer<Int> {
                override fun onChanged(curTime: Int?) {
                    curTime ?: return

                    val videoModel = linkViewModel?.linkVodOperate?.findUserVideo(userNumber ?: "", curTime)

                    // Reloads only when the found URL is non-empty and differs from the current
                    // one, so repeated ticks within the same clip keep the player running.
                    if (videoModel?.url?.isNotEmpty() == true &&
                        !TextUtils.equals(currentVideoModel?.url, videoModel.url)
                    ) {
                        if (visibility == GONE) visibility = VISIBLE
                        currentVideoModel = videoModel
                        videoPlayer.setupWithPath(
                            currentVideoModel?.url ?: "",
                            ""
                        )
                    }
                    // No clip at this time, or no link view model, clears the current clip and
                    // hides the view, so the play check below does nothing.
                    if (videoModel?.url.isNullOrEmpty()) {
                        currentVideoModel = null
                        if (visibility == VISIBLE) visibility = GONE
                    }

                    // Starting play also resets holderSeekTime, so the first alignment after a
                    // start uses the 500 ms threshold.
                    if (!currentVideoModel?.url.isNullOrEmpty() && videoPlayer.isPlaying.not()) {
                        holderSeekTime = 0

                        recordInitPlayTime = SystemClock.uptimeMillis()
                        videoPlayer.play()
                    }

                    roomViewModel?.liveRoom?.touchVodPlayRate()?.let { playRate ->
                        if (videoPlayer.playRate != playRate) {
                            videoPlayer.playRate = playRate
                        }
                    }

                    val roomCurrTime = roomViewModel?.liveRoom?.touchVodCurrentPositionMilli() ?: 0
                    val startTime = currentVideoModel?.start?.tryToInt() ?: 0
                    // Example: the room is at 65000 ms and the clip starts at 60000, so the clip
                    // time is 5000. With the player at 2500 the drift is 2500, which is above a
                    // 2000 threshold, so it seeks to 5000.
                    val currentTime = roomCurrTime - startTime
                    val diffDuration = currentTime - videoPlayer.currentPositionMilli
                    // 播放进度与房间进度偏差过大时重新对齐
                    if (videoPlayer.isPlaying &&
                        curTime - holderSeekTime > 3 &&
                        (abs(diffDuration) > vodLinkDiffDuration || (holderSeekTime == 0 && abs(diffDuration) > 500))
                        && !currentVideoModel?.url.isNullOrEmpty()
                        && curTime < videoPlayer.duration + startTime / 1000
                    ) {
                        // Seeks only while playing, when curTime has moved more than 3 since the
                        // last seek, and while curTime is below the player duration plus
                        // start/1000.
                        trackFlow("vodLink seek to $currentTime; diff $diffDuration; diffDuration = $vodLinkDiffDuration")
                        videoPlayer.accurateSeek(currentTime)
                        holderSeekTime = curTime
                    }
                }

            }
            vodCurrentObserver?.let {
                roomViewModel?.vodCurrentTime?.observe(context, it)
            }
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the room observer before release, so later ticks no longer drive the released
        // player.
        vodCurrentObserver?.let {
            roomViewModel?.vodCurrentTime?.removeObserver(it)
        }
        videoPlayer.release()
    }

    // Lookups use this value, and a null is looked up as an empty string.
    fun setupUserNumber(userNumber: String?) {
        this.userNumber = userNumber
    }
}
