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
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.interfaces.ILivePlayerActionListener
import com.ixtavan.syrabex.course.question.interfaces.VideoType
import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder
import com.ixtavan.syrabex.course.utils.TextureViewOutLineProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class LivePlaybackPlayerManager : ILivePlayerActionListener {

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others.
     */
    private val viewModelScope: CoroutineScope = CoroutineScope(SupervisorJob())

    private var mViewHolder: ILiveCourseViewHolder? = null


    private var rollCallTextureView: TextureView? = null

    private var transferVideoSource: PlaySourceModel? = null

    private lateinit var playbackUserManager: LivePlaybackUserPlayerManager //回放用户视频节目管理器

    private var currentRollcallPosition: Long = 0 // 当前回放的点名视频的位置

    private var currentTransferPosition: Long = 0 // 当前回放的流转视频的位置

    private var currentInteractPosition: Long = 0 // 当前回放的互动视频的位置


    lateinit var courseWarePlayer: AliPlayer

    var teacherExoPlayer: ExoPlayer? = null

    /***
     * 点名视频播放器
     */
    private lateinit var rollCallPlayer: AliPlayer

    private lateinit var interactPlayer: AliPlayer

    /***
     * 流转视频播放器
     */
    private lateinit var transferPlayer: AliPlayer

    private lateinit var isTeacherAndCourseWareAllReady:Array<Int>

    private fun createRollcallPlayer(
        holder: ILiveCourseViewHolder,context: Context
    ) {
        // The player is built and configured only once and then reused. The texture view, its
        // rounded outline and the surface listener are rebound on every call, so a new holder gets
        // the existing player.
        if (!this::rollCallPlayer.isInitialized) {
            // assigns rollCallPlayer itself
            createRollCallPlayer(context)
            LivePlayerHelper.setPlayerConfig(
                rollCallPlayer,
                IPlayer.ScaleMode.SCALE_ASPECT_FIT
            )
        }

        // A nullable cast: a null view skips the setup below, but a non-null view of another type
        // throws ClassCastException.
        rollCallTextureView = holder.rollCallView as TextureView?
        rollCallTextureView?.outlineProvider = TextureViewOutLineProvider(context.resources.getDimensionPixelSize(R.dimen.dp_8))
        rollCallTextureView?.clipToOutline = true

        rollCallTextureView?.surfaceTextureListener = object: TextureView.SurfaceTextureListener {

            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                // The player only gets an output once the texture is ready. A view whose texture
                // already exists before this listener is set will not trigger this callback.
                rollCallPlayer.setSurface(Surface(surface))
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {

            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // Detach the player before the texture goes away so it does not keep drawing into
                // a dead surface.
                rollCallPlayer.setSurface(null)
                return false
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

            }
        }

    }


    /**
     * 回放专用 - 学生播放器
     */
    private fun createPlaybackPlayer() {
        // Without a holder activity, the user player is built on the application context.
        val context: Context = mViewHolder?.activity ?: AppConfig.application
        playbackUserManager = LivePlaybackUserPlayerManager(context,viewModelScope)
        // Without a holder view, the player is bound to a fresh PlayerView that is never attached
        // to the screen.
        playbackUserManager.createAndBindUserVideoPlayer(mViewHolder?.userTextureView ?: PlayerView(context))
    }

    override suspend fun start(videoUrls: Array<VideoType>, seekTime: Long, autoPlay: Boolean) {
        XLog.d("LivePlaybackPlayerManager","start videoUrls: ${videoUrls.toList()} seekTime: $seekTime autoPlay:$autoPlay")
        videoUrls.forEach { videoType ->
            when(videoType.type) {
                0 -> setTeacherVideoResource("",videoType.url, autoPlay) //教师视频资源
                1 -> setCoursewareVideoResource("",videoType.url,autoPlay)
                2 -> setRollCallVideoResource("",videoType.url,
                    autoPlay
                ) // 点名视频资源
                3 -> setTransferVideoResource("",videoType.url,autoPlay)
                4 -> setInteractVideoResource("",videoType.url, autoPlay)
                // user videos are handled by the playback user manager
                5,6 -> {
                    // Only user videos receive seekTime. The other types start without a seek, and
                    // this branch needs playbackUserManager to be initialised first.
                    playbackUserManager.start(arrayOf(videoType),seekTime,autoPlay)
                    changePlayerRecord(videoType.type)
                }
            }
        }
    }

    override fun resume() {
        XLog.d("LivePlaybackPlayerManager","resume")
        // Action code 1 means resume, 2 means pause and 3 means stop, here and in the typed
        // overloads.
        doChangePlayerAction(1)
    }

    override fun resume(vararg videoType: VideoType) {
        XLog.d("LivePlaybackPlayerManager","resume videoUrls${videoType.toList()}")
        videoType.forEach { type ->
            when(type.type) {
                1 -> {
                    // Index 0 tracks the teacher video and index 1 the courseware. A value of 1
                    // means that video has been resumed. The array must be initialised before this
                    // runs.
                    isTeacherAndCourseWareAllReady[1] = 1
                    doRealPlayerAction(1,0,courseWarePlayer,null,null,type)
                }
                0 -> {
                    isTeacherAndCourseWareAllReady[0] = 1
                    doRealPlayerAction(1,0,null,teacherExoPlayer,null,type)
                }
                2 -> doRealPlayerAction(1,0,rollCallPlayer,null,null,type)
                3 -> doRealPlayerAction(1,0,transferPlayer,null,null,type)
                4-> doRealPlayerAction(1,0,interactPlayer,null,null,type)
                5,6 ->
                    doRealPlayerAction(1,0,null,null,playbackUserManager,type)
            }
        }
    }

    override fun pause() {
        XLog.d("LivePlaybackPlayerManager","pause")
        doChangePlayerAction(2)
    }

    override fun pause(vararg videoUrls: VideoType) {
        XLog.d("LivePlaybackPlayerManager","pause videoUrls${videoUrls.toList()}")
        videoUrls.forEach { type ->
            when(type.type) {
                1 -> doRealPlayerAction(2,0,courseWarePlayer,null,null)
                0 -> doRealPlayerAction(2,0,null,teacherExoPlayer,null)
                2 -> doRealPlayerAction(2,0,rollCallPlayer,null,null)
                3 -> doRealPlayerAction(2,0,transferPlayer,null,null)
                4-> doRealPlayerAction(2,0,interactPlayer,null,null)
                // The user manager receives the whole requested list, not just this entry. When
                // both 5 and 6 are listed, it is called once per entry.
                5,6 -> doRealPlayerAction(2,0,null,null,playbackUserManager,*videoUrls)
            }
        }
    }

    override fun stop() {
        XLog.d("LivePlaybackPlayerManager","stop")
        doChangePlayerAction(3)
    }

    override fun stop(vararg videoUrls: VideoType) {
        XLog.d("LivePlaybackPlayerManager","stop videoUrls:${videoUrls.toList()}")
        videoUrls.forEach{ type ->
            when(type.type) {
                1 -> doRealPlayerAction(3,0,courseWarePlayer,null,null)
                0 -> doRealPlayerAction(3,0,null,teacherExoPlayer,null)
                2 -> {
                    // Clear the saved position so the next play starts from the beginning.
                    currentRollcallPosition = 0L
                    doRealPlayerAction(3,0,rollCallPlayer,null,null)
                }
                3 -> {
                    currentTransferPosition = 0L
                    // Drop the previous transfer source so a stale one is not reused.
                    transferVideoSource = PlaySourceModel()
                    doRealPlayerAction(3,0,transferPlayer,null,null)
                }
                4-> {
                    currentInteractPosition = 0L
                    doRealPlayerAction(3,0,interactPlayer,null,null)
                }
                5,6 -> doRealPlayerAction(3,0,null,null,playbackUserManager ,*videoUrls)
            }
        }
    }

}
