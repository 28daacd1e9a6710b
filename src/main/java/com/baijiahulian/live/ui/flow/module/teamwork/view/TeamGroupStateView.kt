/*
 * Shows the team-group waiting overlay: a looping video on one side and a PPT loading panel, both
 * driven by the live room's state LiveData. Each room-state change, and class end turning true,
 * runs notifyStateChangeByRoomState. That call does nothing unless the layout strategy supports
 * team groups. Otherwise it picks a bundled video from the class start and end times and publishes
 * a TeamCountDownMonitor for the time left before class. Each panel hides this view only if the
 * other panel is not visible. Hiding or detaching the view stops playback. Each video is copied
 * from assets into the cache directory once and then played from that file.
 */
package com.baijiahulian.live.ui.flow.module.teamwork.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.utils.TimeUtils
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix_basesdk.flavor.ResFlavorManager
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.valravia.android.zenberix_basesdk.util.touchCurTimeMillis
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.models.LPVideoSizeModel
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class TeamGroupStateView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(
        context,
        attrs,
        defStyleAttr
) {
    private var leftWaitingView: TextView
    private var leftWaitingVideoView: VideoView
    private var pptloading: ConstraintLayout

    /**
     * Stays null unless the context is an AppCompatActivity; in that case no observers are
     * registered and no countdown state is published.
     */
    private var liveRoomViewModel: LiveRoomViewModel? = null
    private var interactiveViewBinder: InteractiveViewBinder? = null


    init {
        View.inflate(context, R.layout.layout_team_group_state, this)
        leftWaitingView = findViewById(R.id.view_teamwork_left_waiting)
        leftWaitingVideoView = findViewById(R.id.view_teamwork_left_waiting_video)
        pptloading = findViewById(R.id.view_teamwork_ppt_loading)

        val bg = ResFlavorManager.getPPTBackground()
        // Restarts on completion so the video keeps playing after it ends.
        leftWaitingVideoView.setOnCompletionListener { leftWaitingVideoView.start() }
        // On large screens or bigger the PPT background is decoded at full size (sample 1);
        // smaller screens get half width and height (sample 2). The loading image always uses
        // sample 2.
        if (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            leftWaitingView.setBackgroundDrawable(getBitmapDrawables(bg, 1))
            pptloading.setBackgroundDrawable(getBitmapDrawables(R.drawable.live_room_loading_image, 2))
        } else {
            leftWaitingView.setBackgroundDrawable(getBitmapDrawables(bg, 2))
            pptloading.setBackgroundDrawable(getBitmapDrawables(R.drawable.live_room_loading_image, 2))
        }
        if (context is AppCompatActivity) {
            liveRoomViewModel = ViewModelProviders.of(context).get(LiveRoomViewModel::class.java)
            // Observers follow the activity's lifecycle, so they stop when it is destroyed.
            liveRoomViewModel?.mRoomStateLiveData?.observe(context as LifecycleOwner) {
                notifyStateChangeByRoomState(it)
            }
            liveRoomViewModel?.clazzEndState?.observe(context as LifecycleOwner) {
                if (it) {
                    // When class end turns true, the current room state is replayed so the video
                    // can switch to CLASS_END.
                    liveRoomViewModel?.mRoomStateLiveData?.value?.let { it1 -> notifyStateChangeByRoomState(it1) }
                }
            }
            interactiveViewBinder = ViewModelProviders.of(context).get(InteractiveViewBinder::class.java)
        }
    }

    /**
     * Hides the loading panel when there is no teacher user, or when the first frame is anywhere
     * but RightTop.
     */
    private fun dismissLoading(lpVideoSizeModel: LPVideoSizeModel) {
        if (touchLiveRoom()?.teacherUser == null) {
            pptloading.visibility = View.GONE
        } else {
            if (lpVideoSizeModel.firstFrameType != LPConstants.FirstFrameType.RightTop) {
                pptloading.visibility = View.GONE
            }
        }
    }

    @SuppressLint("DrawAllocation")
    private fun getBitmapDrawables(resId: Int, inScale: Int): BitmapDrawable {
        val pptBdFactoryOptions = BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.RGB_565
            inJustDecodeBounds = false
            inSampleSize = inScale
        }

        return BitmapDrawable(resources, BitmapFactory.decodeResource(resources, resId, pptBdFactoryOptions))
    }

    private fun leftWaitingViewVisible(roomState: LiveRoomViewModel.RoomState) {
        var visible = false
        var leftDuration: Long = -1
        // The view turns GONE only when the loading panel is not visible either.
        if (roomState.visibility) {
            visibility = View.VISIBLE
        } else {
            if (pptloading.visibility != View.VISIBLE) {
                visibility = View.GONE
            }
        }
        leftWaitingVideoView.visibility = if (roomState.visibility) View.VISIBLE else View.GONE
        if (!roomState.visibility) {
            leftWaitingVideoView.stopPlayback()
        } else {
            var startTime: Long = 0
            try {
                // An unparsable or missing time leaves 0, which turns off that time's check below;
                // both times are converted to seconds.
                val s = liveRoomViewModel?.liveRoom?.clazzStartTime ?: ""
                startTime = TimeUtils.formatTimeSec(s).time / 1000
            } catch (e: Exception) {
            }
            var endTime: Long = 0
            try {
                val s = liveRoomViewModel?.liveRoom?.classEndTime ?: ""
                endTime = TimeUtils.formatTimeSec(s).time / 1000
            } catch (e: Exception) {
            }
            // Current time in seconds, so it can be compared with startTime and endTime.
            val timeMillis = touchCurTimeMillis() / 1000
            var res: VideoAssetsRes = VideoAssetsRes.TEACHER_OUT
            // Time-based choices apply only before class begins. With a start of 1000 and a
            // current time of 940, the result is WAIT_CLASS_START with leftDuration 60. A time
            // past the end gives CLASS_END. Anything else stays TEACHER_OUT.
            if (!roomState.isBeginClass) {
                if (timeMillis != 0L && startTime != 0L && timeMillis < startTime) {
                    res = VideoAssetsRes.WAIT_CLASS_START
                    leftDuration = startTime - timeMillis
                } else if (timeMillis != 0L && endTime != 0L && timeMillis > endTime) {
                    res = VideoAssetsRes.CLASS_END
                }
            }

            // A true class-end flag overrides TEACHER_OUT even after class has begun.
            if (res == VideoAssetsRes.TEACHER_OUT) {
                if (liveRoomViewModel?.clazzEndState?.value == true) {
                    res = VideoAssetsRes.CLASS_END
                }
            }

            setupFromAssets(res)
            // The countdown is shown only while waiting for class to start; for any other video,
            // leftDuration stays -1.
            visible = res == VideoAssetsRes.WAIT_CLASS_START

            leftWaitingVideoView.setOnPreparedListener {
                // Loops as well, on top of the completion restart set in init.
                it.isLooping = true
                it.start()
            }
        }

        // Published on every call, so a hidden or non-waiting state resets the monitor to (false,
        // -1).
        liveRoomViewModel?.teamCountDownMonitor?.value = TeamCountDownMonitor(visible, leftDuration)
    }

    fun updateWaitingVideoViewWhenCountDownEnd() {
        // Rechecks only while the video is showing, for example to leave the waiting video once
        // the start time passes.
        if (leftWaitingVideoView.visibility == View.VISIBLE) {
            liveRoomViewModel?.mRoomStateLiveData?.value?.let {
                leftWaitingViewVisible(it)
            }
        }
    }

    private fun notifyStateChangeByRoomState(roomState: LiveRoomViewModel.RoomState) {
        val teamGroupParams = liveRoomViewModel?.layoutStrategy?.getTeamGroupParams()
        // A missing or false team-group setting turns every room-state update into a no-op.
        if (teamGroupParams?.supportTeamGroup != true) {
            return
        }

        leftWaitingViewVisible(roomState)
        pptLoadingVisible(roomState.visibility)
        // Any type other than Connect_Video passes a Left first-frame model to dismissLoading, so
        // the loading panel is always hidden in that case.
        if (roomState.type == LPConstants.WaitType.Connect_Video && roomState.type != LPConstants.WaitType.Teacher_Not_In_Class) {
            if (roomState.type == LPConstants.WaitType.Teacher_Leave_Class) {
                pptLoadingVisible(false)
            }
        } else {
            dismissLoading(LPVideoSizeModel("", 0, 0, LPConstants.FirstFrameType.Left))
        }
    }

    private fun touchLiveRoom(): LiveRoom? = liveRoomViewModel?.liveRoom

    private fun pptLoadingVisible(boolean: Boolean) {
        // Showing the panel always shows this view; hiding it hides this view only when the video
        // is not visible.
        if (boolean) {
            visibility = View.VISIBLE
        } else {
            if (leftWaitingVideoView.visibility != View.VISIBLE) {
                visibility = View.GONE
            }
        }
        pptloading.visibility = if (boolean) View.VISIBLE else View.GONE
    }

    /**
     * 将assets中的视频复制到缓存目录（仅首次），再从文件路径播放
     */
    private fun setupFromAssets(videoAssetsRes: VideoAssetsRes) {
        // The cache file is keyed by the asset's file name; once it exists, later calls skip the
        // copy.
        val file = File(context.cacheDir, videoAssetsRes.fileName)
        if (!file.exists()) {
            val inputStream: InputStream = context.assets.open(videoAssetsRes.fileName)

            // use closes both streams even when the copy throws.
            inputStream.use { input ->
                FileOutputStream(file).use { output ->
                    input.copyTo(output)
                }
            }
        }
        // Only setVideoPath is wrapped; its exceptions are tracked and not rethrown.
        try {
            leftWaitingVideoView.setVideoPath(file.absolutePath)
        } catch (e: Exception) {
            Tracker.e(e).trackToBizTable()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        leftWaitingVideoView.apply {
            // Stopping and then suspending releases the player when the view leaves the window.
            stopPlayback()
            suspend()
        }
    }
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Only GONE stops playback; INVISIBLE keeps it running.
        if (visibility == View.GONE) {
            leftWaitingVideoView.stopPlayback()
        }
    }
}
