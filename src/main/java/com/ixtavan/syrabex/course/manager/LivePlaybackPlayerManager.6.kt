package com.ixtavan.syrabex.course.manager

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.aliyun.player.AliPlayer
import com.aliyun.player.IPlayer
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.interfaces.ILivePlayerActionListener
import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder
import com.ixtavan.syrabex.course.ui.living.listener.LiveCourseLiveActionListener
import com.ixtavan.syrabex.course.ui.living.listener.LiveCoursePlaybackActionListener
import com.ixtavan.syrabex.course.ui.living.manager.LiveCoursePlayerLagManager
import com.ixtavan.syrabex.course.utils.TextureViewOutLineProvider
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LivePlaybackPlayerManager : ILivePlayerActionListener {
    companion object {
        private const val TAG = "LivePlaybackPlayerManager"
    }

    private var mMainPlayerStatusListener: IPlayer.OnStateChangedListener? = null
    private var mMainPlayerRenderingStartListener: IPlayer.OnRenderingStartListener? = null
    private var mViewHolder: ILiveCourseViewHolder? = null
    private var mLiveCourseLiveActionListener: LiveCourseLiveActionListener? = null

    private lateinit var courseWarePlayer: AliPlayer
    private var teacherExoPlayer: ExoPlayer? = null
    private lateinit var transferPlayer: AliPlayer
    private lateinit var interactPlayer: AliPlayer

    private lateinit var playbackUserManager: LivePlaybackUserPlayerManager
    /**
     * When true, the interact player neither starts nor switches into view on its own.
     */
    private var needPauseAllVideo = false

    /**
     * This holds idle until the first state callback from the interact player.
     */
    private var interactPlayStatus: Int = IPlayer.idle
    private var teacherLagListener: IPlayer.OnLoadingStatusListener? = null

    /**
     * Work launched here runs on the main thread unless a dispatcher is given, as
     * loadVideoToPrepared does with IO.
     */
    private val viewModelScope = CoroutineScope(Dispatchers.Main)

    private var courseWareTextureView: TextureView? = null
    private var interactTextureView: TextureView? = null
    private var transferTextureView: TextureView? = null
    private var teacherExoPlayerView: PlayerView? = null

    private val seekHandler = SeekHandler()

    // Rendering-start callback of the interact player
    private fun onInteractRenderingStart(autoChange: Boolean) {
        XLog.d(TAG, "interactPlayer OnRenderingStart $autoChange needPauseAllVideo:$needPauseAllVideo")
        // needPauseAllVideo suppresses the automatic switch even when autoChange is set.
        if (autoChange && !needPauseAllVideo) {
            changeToInteractVideo()
        }
    }

    // State callback of the interact player
    private fun onInteractStateChanged(autoChange: Boolean, url: String, seekTime: Long, newState: Int) {
        XLog.d(TAG, "interactPlayer newState : $newState $autoChange  ${interactTextureView?.visibility}")
        // Every state is recorded here, including the ones the when block ignores.
        interactPlayStatus = newState
        when (newState) {
            // prepared
            2 -> {
                // The seek is issued once the player reaches prepared and before it starts. A
                // seekTime of zero or less plays from the start.
                if (seekTime > 0L) {
                    interactPlayer.seekTo(seekTime)
                }
                XLog.d(TAG, "interactPlayer Prepared autoChange:$autoChange needPauseAllVideo:$needPauseAllVideo")
                if (autoChange && !needPauseAllVideo) {
                    // Starting needs auto change, no pause-all request, a bound view and the
                    // activity in front. Otherwise the player stays prepared but unstarted.
                    if (interactTextureView != null && checkActivityInFront(interactTextureView!!)) {
                        interactPlayer.start()
                    }
                }
            }
            // started
            3 -> mViewHolder?.dismissPrepareView()
            // completion
            6 -> mLiveCourseLiveActionListener?.onInteractPlayerComplete("", url)
            // error
            7 -> {
                // Drops any pending message with what 4 on seekHandler, so it is not handled after
                // this player has failed.
                seekHandler.removeMessages(4)
                mLiveCourseLiveActionListener?.onInteractPlayerError(url)
            }
        }
    }

    suspend fun loadVideoToPrepared(vid: String?, url: String?): Boolean {
        // The result depends only on whether url is non-null and non-empty, and vid is not read.
        // The exception handler makes the result false if the IO coroutine throws.
        return suspendCoroutine<Boolean> { continuation ->
            viewModelScope.launch(
                Dispatchers.IO + CoroutineExceptionHandler { _, _ -> continuation.resume(false) }
            ) {
                continuation.resume(!url.isNullOrEmpty())
            }
        }
    }

    fun setLiveCourseLiveActionListener(listener: LiveCourseLiveActionListener) {
        mLiveCourseLiveActionListener = listener
        // The user-state callbacks cast the listener to LiveCoursePlaybackActionListener, so it
        // must implement that type or a ClassCastException is thrown when a callback fires.
        // playbackUserManager must already be set, since it is lateinit.
        playbackUserManager.setLivePlaybackUserStateListener(object :
            LivePlaybackUserPlayerManager.LivePlaybackUserStateListener {
            override fun onReadyToPlay() {
                XLog.d(TAG, "user onReadyToPlay")
            }

            override fun audioCompletion(url: String) {
                XLog.d(TAG, "userAudioCompletion url $url")
                (mLiveCourseLiveActionListener as LiveCoursePlaybackActionListener).onUserAudioCompletion(url)
            }

            override fun videoCompletion(url: String) {
                XLog.d(TAG, "userVideoCompletion url $url")
                (mLiveCourseLiveActionListener as LiveCoursePlaybackActionListener).onUserVideoCompletion(url)
            }

            override fun audioError(url: String) {
                XLog.d(TAG, "audioError url $url")
                (mLiveCourseLiveActionListener as LiveCoursePlaybackActionListener).onUserAudioError(url, 0)
            }

        })

    }

    /**
     *绑定卡顿监听
     */
    fun bindLagListener(mLiveCoursePlayerLagListener: LiveCoursePlayerLagManager) {
        courseWarePlayer.setOnLoadingStatusListener(mLiveCoursePlayerLagListener.courseWareLagListener)
        // This listener is only stored here; unlike the courseware one, it is not set on a player
        // in this method.
        teacherLagListener = mLiveCoursePlayerLagListener.teacherPlayerLagListener
    }

    /**
     * 绑定PlayerStatusListener
     */
    fun bindMainPlayerStatusListener(listener: IPlayer.OnStateChangedListener) {
        mMainPlayerStatusListener = listener
    }

    /**
     * 绑定OnRenderingStartListener
     */
    fun bindMainPlayerRenderStartListener(listener: IPlayer.OnRenderingStartListener) {
        this.mMainPlayerRenderingStartListener = listener
    }

    private fun createCoursewarePlayer(holder: ILiveCourseViewHolder, context: Context) {
        // The player is created and configured only once. Later calls only rebind the view and its
        // surface listener.
        if (!::courseWarePlayer.isInitialized) {
            createCoursewarePlayer(context)
            LivePlayerHelper.setPlayerConfig(courseWarePlayer, IPlayer.ScaleMode.SCALE_ASPECT_FIT)
        }
        // coursewareView must be a TextureView or null; any other view type throws here.
        courseWareTextureView = holder.coursewareView as TextureView?
        courseWareTextureView?.apply {
            surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                    // Each time the texture becomes available it is wrapped in a new Surface and
                    // handed to the player.
                    courseWarePlayer.setSurface(Surface(surface))
                }

                override fun onSurfaceTextureSizeChanged(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {

                }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    // Detaching the surface stops the player from drawing into a destroyed
                    // texture.
                    courseWarePlayer.setSurface(null)
                    return false
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

                }

            }
        }
    }

    private fun createTeacherPlayer(holder: ILiveCourseViewHolder, context: Context) {
        // The ExoPlayer is reused across calls, and only the PlayerView binding is repeated.
        if (teacherExoPlayer == null) {
            createTeacherPlayer(context)
        }
        teacherExoPlayerView = holder.teacherExoPlayerView
        teacherExoPlayerView?.player = teacherExoPlayer
        // Hides the default playback controls so the view shows only video.
        teacherExoPlayerView?.useController = false
        teacherExoPlayerView?.outlineProvider =
            TextureViewOutLineProvider(context.resources.getDimensionPixelSize(R.dimen.dp_10))
        // The view is clipped to the outline from the dp_10 provider, which gives rounded corners.
        teacherExoPlayerView?.clipToOutline = true

    }

    private fun createInteractPlayer(holder: ILiveCourseViewHolder, context: Context) {
        if (!::interactPlayer.isInitialized) {
            createInteractPlayer(context)
            LivePlayerHelper.setPlayerConfig(
                interactPlayer,
                IPlayer.ScaleMode.SCALE_ASPECT_FIT
            )
        }
        interactTextureView = holder.interactTextureView as TextureView?
        interactTextureView?.outlineProvider =
            TextureViewOutLineProvider(context.resources.getDimensionPixelSize(R.dimen.dp_10))
        interactTextureView?.clipToOutline = true
        interactTextureView?.apply {
            surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                    interactPlayer.setSurface(Surface(surface))
                }

                override fun onSurfaceTextureSizeChanged(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    interactPlayer.setSurface(null)
                    return false
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

                }

            }
        }
    }

    private fun createTransferPlayer(holder: ILiveCourseViewHolder, context: Context) {
        if (!::transferPlayer.isInitialized) {
            createTransferPlayer(context)
            LivePlayerHelper.setPlayerConfig(
                transferPlayer,
                IPlayer.ScaleMode.SCALE_ASPECT_FIT
            )
            // Looping is set only when the player is first created. A later rebind keeps whatever
            // value it has then.
            transferPlayer.isLoop = true
        }
        // The transfer player renders into teacherListenView.
        transferTextureView = holder.teacherListenView
        transferTextureView?.outlineProvider =
            TextureViewOutLineProvider(context.resources.getDimensionPixelSize(R.dimen.dp_10))
        transferTextureView?.clipToOutline = true
        transferTextureView?.apply {
            surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                    transferPlayer.setSurface(Surface(surface))
                }

                override fun onSurfaceTextureSizeChanged(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {

                }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    transferPlayer.setSurface(null)
                    return false
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

                }

            }
        }
    }

}
