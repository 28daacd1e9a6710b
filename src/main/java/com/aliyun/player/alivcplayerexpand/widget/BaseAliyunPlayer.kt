/*
 * Wraps one AliPlayer instance behind the ILivePlayer interface, owns the view it renders into,
 * and passes the player's events on to caller-supplied listeners. initPlayer must run first: it
 * stores the context, creates the player, and registers one weakly referencing adapter per player
 * event. Each adapter calls a hook in this class, which logs the event and forwards it to the
 * matching listener field. Rendering is attached through bindPlayerContainer or setTextureView,
 * whose render callback hands the Surface to the player as it is created and taken away. After
 * release the player reference is null, so every later call does nothing.
 */
package com.aliyun.player.alivcplayerexpand.widget

import android.content.Context
import android.graphics.Bitmap
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.nativeclass.CacheConfig
import com.aliyun.player.nativeclass.MediaInfo
import com.aliyun.player.nativeclass.PlayerConfig
import com.aliyun.player.nativeclass.TrackInfo
import com.aliyun.player.source.LiveSts
import com.aliyun.player.source.StsInfo
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.aliyun.player.source.VidMps
import com.aliyun.player.source.VidSts
import com.ixtavan.app_resource.player.listener.OnMDErrorListener
import com.ixtavan.app_resource.player.player_interface.ILivePlayer
import com.ixtavan.common_library.utils.XLog
import com.google.gson.Gson
import java.lang.ref.WeakReference

/**
 * Subclasses may override the open hooks such as onPrepared, onStateChanged and onError; an
 * override must call super if listeners should still be notified, because the base hooks are where
 * the listener fields are invoked.
 */
abstract class BaseAliyunPlayer : ILivePlayer {

    /**
     * Fired from onPrepared only when exactly one of the current video and audio tracks exists;
     * when both exist or both are missing, neither method is called.
     */
    interface OnVideoStreamTrackTypeListener {
        fun onAudioOnlyType()
        fun onVideoOnlyType()
    }

    /**
     * Read from the runtime class, so a subclass logs under its own simple name rather than this
     * base name.
     */
    val TAG = this.javaClass.simpleName

    /**
     * Holds the last Surface delivered by the render view's create callback; it is kept after that
     * surface is destroyed and is cleared only by release.
     */
    var surface: Surface? = null
    /**
     * Subclasses can read the player but cannot replace it; it is assigned only by initPlayer and
     * cleared by release.
     */
    protected var mAliPlayer: AliPlayer? = null
        private set

    /**
     * Records the last value passed to enableHardwareDecoder; it starts true and is never read
     * back from the player.
     */
    private var isHardwareDecoder = true

    /**
     * Cached from the player's CurrentPosition info events rather than queried; prepare, stop and
     * release reset it to 0.
     */
    private var currentPosition: Long = 0

    /**
     * Caller listeners, each null until its setter runs; while a field is null, the matching event
     * is only logged or dropped.
     */
    private var mOnSeiDataListener: IPlayer.OnSeiDataListener? = null
    private var mOnInfoListener: IPlayer.OnInfoListener? = null
    private var mOnStateChangedListener: IPlayer.OnStateChangedListener? = null
    private var mOnErrorListener: OnMDErrorListener? = null
    private var mOnSeekCompleteListener: IPlayer.OnSeekCompleteListener? = null
    private var mOnLoadingStatusListener: IPlayer.OnLoadingStatusListener? = null
    private var mOnPreparedListener: IPlayer.OnPreparedListener? = null
    private var mOnCompletionListener: IPlayer.OnCompletionListener? = null
    private var mOnRenderingStartListener: IPlayer.OnRenderingStartListener? = null
    private var mOnVerifyTimeExpireCallback: AliPlayer.OnVerifyTimeExpireCallback? = null
    private var mOnVideoSizeChangedListener: IPlayer.OnVideoSizeChangedListener? = null
    private var mOnSubtitleDisplayListener: IPlayer.OnSubtitleDisplayListener? = null
    private var mOnTrackChangedListener: IPlayer.OnTrackChangedListener? = null
    private var mOnTrackReadyListener: IPlayer.OnTrackReadyListener? = null
    private var mOnSnapShotListener: IPlayer.OnSnapShotListener? = null
    private var mOnVideoRenderedListener: IPlayer.OnVideoRenderedListener? = null
    private var mOnVideoStreamTrackTypeListener: OnVideoStreamTrackTypeListener? = null

    /**
     * Assigned only by bindPlayerContainer; setVisibility shows or hides it together with the
     * render view.
     */
    private var mContainer: FrameLayout? = null
    /**
     * Set by bindPlayerContainer or setTextureView; getVisibility and setVisibility act on its
     * view, and initListener registers the surface callback on it.
     */
    private var mIRenderView: IRenderView? = null

    /**
     * Set by initPlayer; bindPlayerContainer reads it, so calling that before initPlayer throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mContext: Context

    /**
     * Creates the AliPlayer; subclasses call it once (through super) before using the player.
     */
    open fun initPlayer(context: Context?) {
        // A null context throws a NullPointerException here, before any player is created.
        mContext = context!!
        mAliPlayer = AliPlayerFactory.createAliPlayer(context)
        // Set once when the player is created; it applies to seekTo, which always asks for
        // accurate seeking.
        mAliPlayer?.setMaxAccurateSeekDelta(50)
        // Must follow player creation, because every registration goes through mAliPlayer and is
        // skipped while it is null.
        initPlayerListener()
    }

    /**
     * Adds a new surface callback to whatever render view is current; callers assign mIRenderView
     * first, otherwise nothing is registered.
     */
    private fun initListener() {
        mIRenderView?.addRenderCallback(MyRenderViewCallback(this))
    }

    /**
     * Each adapter holds this object only weakly and forwards to the same-named private or open
     * hook below, so the listener fields can be swapped at any time without registering with the
     * player again.
     */
    private fun initPlayerListener() {
        mAliPlayer?.setOnInfoListener(OnAVPInfoListener(this))
        mAliPlayer?.setOnErrorListener(OnAVPErrorListener(this))
        mAliPlayer?.setOnSeiDataListener(OnAVPSeiDataListener(this))
        mAliPlayer?.setOnSnapShotListener(OnAVPSnapShotListener(this))

        mAliPlayer?.setOnPreparedListener(OnAVPPreparedListener(this))
        mAliPlayer?.setOnCompletionListener(OnAVPCompletionListener(this))
        mAliPlayer?.setOnTrackChangedListener(OnAVPTrackChangedListener(this))
        mAliPlayer?.setOnTrackReadyListener(OnAVPTrackReadyListener(this))
        mAliPlayer?.setOnSeekCompleteListener(OnAVPSeekCompleteListener(this))
        mAliPlayer?.setOnVideoRenderedListener(OnAVPVideoRenderedListener(this))
        mAliPlayer?.setOnLoadingStatusListener(OnAVPLoadingStatusListener(this))
        mAliPlayer?.setOnRenderingStartListener(OnAVPRenderingStartListener(this))
        // With no caller callback set, the verify hooks answer Status.Valid.
        mAliPlayer?.setOnVerifyTimeExpireCallback(OnAVPVerifyStsCallback(this))
        mAliPlayer?.setOnStateChangedListener(OnAVPStateChangedListener(this))
        mAliPlayer?.setOnSubtitleDisplayListener(OnAVPSubtitleDisplayListener(this))
        mAliPlayer?.setOnVideoSizeChangedListener(OnAVPVideoSizeChangedListener(this))
    }

    private fun onChangedFail(trackInfo: TrackInfo, errorInfo: ErrorInfo) {
        mOnTrackChangedListener?.onChangedFail(trackInfo, errorInfo)
    }

    private fun onChangedSuccess(trackInfo: TrackInfo) {
        mOnTrackChangedListener?.onChangedSuccess(trackInfo)
    }

    /**
     * Updates the cached position and logs the codes it knows, then passes every info event,
     * whatever its code, to the caller's info listener.
     */
    private fun onInfo(infoBean: InfoBean) {
        val currentTime = System.currentTimeMillis()
        when (infoBean.code) {
            InfoCode.NetworkRetry -> {
                XLog.d(TAG, "onInfo -> NetworkRetry")
            }
            InfoCode.CurrentPosition -> {
                // The only place currentPosition is advanced; getCurrentPosition returns this
                // cached value.
                currentPosition = infoBean.extraValue
                onPositionChanged(currentPosition)
            }
            InfoCode.BufferedPosition -> {
                // only a sample of the buffered-position updates is logged
                if (currentTime % 10L == 0L) {
                    XLog.d(TAG, "onInfo -> BufferedPosition = ${infoBean.extraValue}ms")
                }
            }
            InfoCode.CurrentDownloadSpeed -> {
                // Integer division on the Long value: for example 819200 becomes 819200 / 1024 =
                // 800, then 800 / 8 = 100, logged as "100K/S".
                XLog.d(TAG, "onInfo -> current network speed=${infoBean.extraValue / 1024 / 8}K/S")
            }
            else -> {
                // Logs the code's numeric value first, then its enum name.
                XLog.d(TAG, "onInfo -> code=${infoBean.code.value},value=${infoBean.code}")
            }
        }
        // Runs after the code-specific handling above, so for a position event the cached value is
        // already current when the listener is called.
        mOnInfoListener?.onInfo(infoBean)
    }

    private fun onSeekComplete() {
        XLog.d(TAG, "onSeekComplete")
        mOnSeekCompleteListener?.onSeekComplete()
    }

    private fun onSeiData(type: Int, uuid: ByteArray, bytes: ByteArray) {
        mOnSeiDataListener?.onSeiData(type, uuid, bytes)
    }

    private fun onSnapShot(bitmap: Bitmap, with: Int, height: Int) {
        mOnSnapShotListener?.onSnapShot(bitmap, with, height)
    }

    private fun onSubtitleExtAdded(trackIndex: Int, url: String) {
        mOnSubtitleDisplayListener?.onSubtitleExtAdded(trackIndex, url)
    }

    private fun onSubtitleHeader(trackIndex: Int, header: String) {
        mOnSubtitleDisplayListener?.onSubtitleHeader(trackIndex, header)
    }

    private fun onSubtitleHide(trackIndex: Int, id: Long) {
        mOnSubtitleDisplayListener?.onSubtitleHide(trackIndex, id)
    }

    private fun onSubtitleShow(trackIndex: Int, id: Long, data: String) {
        mOnSubtitleDisplayListener?.onSubtitleShow(trackIndex, id, data)
    }

    /**
     * Returns the caller callback's answer, or Status.Valid when no callback is set.
     */
    private fun onVerifyAuth(vidAuth: VidAuth): AliPlayer.Status {
        return mOnVerifyTimeExpireCallback?.onVerifyAuth(vidAuth) ?: AliPlayer.Status.Valid
    }

    /**
     * Same fallback as onVerifyAuth: Status.Valid when no callback is set.
     */
    private fun onVerifySts(stsInfo: StsInfo): AliPlayer.Status {
        return mOnVerifyTimeExpireCallback?.onVerifySts(stsInfo) ?: AliPlayer.Status.Valid
    }

    private fun onVideoRendered(timeMs: Long, pts: Long) {
        mOnVideoRenderedListener?.onVideoRendered(timeMs, pts)
    }

    private fun onVideoSizeChanged(width: Int, height: Int) {
        XLog.d(TAG, "onVideoSizeChanged -> width=$width,height=$height")
        mOnVideoSizeChangedListener?.onVideoSizeChanged(width, height)
    }

    /**
     * Needs initPlayer to have run, since the new TextureRenderView is built from mContext; the
     * player gets its Surface only later, when the view's surface is created.
     */
    override fun bindPlayerContainer(playerContainer: FrameLayout) {
        mContainer = playerContainer
        val surfaceView: TextureRenderView = TextureRenderView(mContext)
        // Clears the container first, so only the new render view is inside it after the call.
        playerContainer.removeAllViews()
        playerContainer.addView(surfaceView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        mIRenderView = surfaceView
        // Registers the surface callback on the view just created.
        initListener()
    }

    /**
     * Renders into a TextureRenderView the caller already placed in its layout.
     */
    fun setTextureView(textureRenderView: TextureRenderView) {
        // Unlike bindPlayerContainer, this neither creates a view nor touches mContainer.
        mIRenderView = textureRenderView
        initListener()
    }

    /**
     * Returns null when no player exists.
     */
    fun currentTrack(typeVideo: TrackInfo.Type?): TrackInfo? {
        return mAliPlayer?.currentTrack(typeVideo)
    }

    fun enableHardwareDecoder(enable: Boolean) {
        isHardwareDecoder = enable
        // The flag is recorded even when no player exists yet, but it is not applied to a player
        // created afterwards.
        mAliPlayer?.enableHardwareDecoder(enable)
    }

    /**
     * Stays 0 from prepare until the player reports its first CurrentPosition event.
     */
    override fun getCurrentPosition(): Long {
        return currentPosition
    }

    override fun getDuration(): Long {
        // Returns 0 when no player exists.
        return mAliPlayer?.duration ?: 0L
    }

    fun getMediaInfo(): MediaInfo? {
        return mAliPlayer?.mediaInfo
    }

    /**
     * Each display property below reads from the player, with a fixed default when no player
     * exists, and its setter does nothing in that case.
     */
    var mirrorMode: IPlayer.MirrorMode?
        get() = mAliPlayer?.getMirrorMode() ?: IPlayer.MirrorMode.MIRROR_MODE_NONE
        set(mirrorMode) {
            mAliPlayer?.setMirrorMode(mirrorMode)
        }

    var playerConfig: PlayerConfig?
        get() = mAliPlayer?.config
        set(playerConfig) {
            mAliPlayer?.config = playerConfig
        }

    var rotateModel: IPlayer.RotateMode?
        get() {
            return mAliPlayer?.getRotateMode() ?: IPlayer.RotateMode.ROTATE_0
        }
        set(rotate) {
            mAliPlayer?.setRotateMode(rotate)
        }

    var scaleModel: IPlayer.ScaleMode?
        get() {
            return mAliPlayer?.getScaleMode() ?: IPlayer.ScaleMode.SCALE_ASPECT_FIT
        }
        set(scale) {
            mAliPlayer?.setScaleMode(scale)
        }

    /**
     * Reports the render view's visibility only, not the container's, and returns View.GONE when
     * no render view is set.
     */
    fun getVisibility(): Int {
        XLog.d(
            TAG, "getVisibility -> visible = ${
                mIRenderView?.view?.visibility ?: View.GONE
            }"
        )
        return mIRenderView?.view?.visibility ?: View.GONE
    }

    var volume: Float
        get() = mAliPlayer?.volume ?: 0.0f
        set(volume) {
            mAliPlayer?.volume = volume
        }

    fun isHardwareDecoder(): Boolean = isHardwareDecoder

    /**
     * Only status 3 counts; with no player the status is null, so the result is false.
     */
    override fun isPlaying(): Boolean = mAliPlayer?.playerStatus == 3

    // player status codes 3, 2, 5 and 4 count as prepared
    override fun isPrepared(): Boolean {
        // A null status, when there is no player, matches none of the codes, so the result is
        // false.
        val status = mAliPlayer?.playerStatus
        return (status == 3 || status == 2 || status == 5 || status == 4)
    }

    /**
     * The open hooks from here on are called by the player adapters; each logs, then forwards to
     * its listener if one is set.
     */
    open fun onCompletion() {
        XLog.d(TAG, "onCompletion")
        mOnCompletionListener?.onCompletion()
    }

    open fun onLoadingBegin() {
        XLog.d(TAG, "onLoadingBegin")
        mOnLoadingStatusListener?.onLoadingBegin()
    }

    open fun onLoadingEnd() {
        XLog.d(TAG, "onLoadingEnd")
        mOnLoadingStatusListener?.onLoadingEnd()
    }

    open fun onLoadingProgress(percent: Int, netSpeed: Float) {
        XLog.d(TAG, "onLoadingProgress")
        mOnLoadingStatusListener?.onLoadingProgress(percent, netSpeed)
    }

    /**
     * The base version only logs; onInfo calls it for every CurrentPosition event after caching
     * the value, so an override sees the new position.
     */
    override fun onPositionChanged(currentPosition: Long) {
        XLog.d(TAG, "onPositionChanged -> position=${currentPosition}ms")
    }

    override fun onPrepared() {
        XLog.d(TAG, "onPrepared")
        // The prepared listener runs before the track-type check, so it cannot yet have received
        // onAudioOnlyType or onVideoOnlyType.
        mOnPreparedListener?.onPrepared()
        mOnVideoStreamTrackTypeListener?.let { listener ->
            val videoTrack = mAliPlayer?.currentTrack(TrackInfo.Type.TYPE_VIDEO)
            val audioTrack = mAliPlayer?.currentTrack(TrackInfo.Type.TYPE_AUDIO)
            if (videoTrack == null && audioTrack != null) {
                listener.onAudioOnlyType()
            } else if (videoTrack != null && audioTrack == null) {
                listener.onVideoOnlyType()
            }
        }
    }

    open fun onRenderingStart() {
        XLog.d(TAG, "onRenderingStart")
        mOnRenderingStartListener?.onRenderingStart()
    }

    open fun onStateChanged(newState: Int) {
        XLog.d(TAG, "onStateChanged -> newState=$newState")
        mOnStateChangedListener?.onStateChanged(newState)
    }

    fun onTrackReady(mediaInfo: MediaInfo?) {
        mOnTrackReadyListener?.onTrackReady(mediaInfo)
    }

    override fun pause() {
        XLog.d(TAG, "pause")
        // Turns auto-play off before pausing, and it stays off until setAutoPlay(true) is called
        // again.
        setAutoPlay(false)
        mAliPlayer?.pause()
    }

    override fun prepare() {
        XLog.d(TAG, "prepare")
        // Clears the cached position before preparing, so it does not carry over from the previous
        // source.
        currentPosition = 0L
        mAliPlayer?.prepare()
    }

    override fun release() {
        XLog.d(TAG, "release")
        // Order matters: stop, then detach the surface, then release the native player, then drop
        // the reference.
        stop()
        mAliPlayer?.setSurface(null)
        mAliPlayer?.release()
        // From here every player call in this class does nothing; reusing the object needs
        // initPlayer again.
        mAliPlayer = null
        surface = null
        currentPosition = 0L
    }

    fun reload() {
        XLog.d(TAG, "reload")
        mAliPlayer?.reload()
    }

    override fun seekTo(position: Long) {
        XLog.d(TAG, "seekTo -> position=${position}")
        // Always uses accurate seek mode, within the tolerance set in initPlayer.
        mAliPlayer?.seekTo(position, IPlayer.SeekMode.Accurate)
    }

    override fun setAutoPlay(isAutoPlay: Boolean) {
        XLog.d(TAG, "setAutoPlay -> autoPlay=${isAutoPlay}")
        mAliPlayer?.setAutoPlay(isAutoPlay)
    }

    fun setCacheConfig(cacheConfig: CacheConfig?) {
        mAliPlayer?.setCacheConfig(cacheConfig)
    }

    fun setDataSource(vidSts: VidSts?) {
        mAliPlayer?.setDataSource(vidSts)
    }

    fun setDefaultBandWidth(value: Int) {
        // Values of 0 or less are ignored, as are calls made before a player exists.
        if (mAliPlayer != null && value > 0) {
            mAliPlayer?.setDefaultBandWidth(value)
        }
    }

    override fun setMute(isMute: Boolean) {
        mAliPlayer?.setMute(isMute)
    }

    /**
     * Listener setters only store the reference; the adapters registered in initPlayer read these
     * fields each time an event arrives.
     */
    fun setOnCompletionListener(listener: IPlayer.OnCompletionListener?) {
        this.mOnCompletionListener = listener
    }

    override fun setOnErrorListener(listener: OnMDErrorListener) {
        this.mOnErrorListener = listener
    }

    fun setOnInfoListener(listener: IPlayer.OnInfoListener?) {
        this.mOnInfoListener = listener
    }

    fun setOnLoadingStatusListener(listener: IPlayer.OnLoadingStatusListener?) {
        this.mOnLoadingStatusListener = listener
    }

    fun setOnPreparedListener(listener: IPlayer.OnPreparedListener?) {
        this.mOnPreparedListener = listener
    }

    fun setOnRenderingStartListener(listener: IPlayer.OnRenderingStartListener?) {
        this.mOnRenderingStartListener = listener
    }

    fun setOnSeekCompleteListener(listener: IPlayer.OnSeekCompleteListener?) {
        this.mOnSeekCompleteListener = listener
    }

    fun setOnSeiDataListener(listener: IPlayer.OnSeiDataListener?) {
        this.mOnSeiDataListener = listener
    }

    fun setOnSnapShotListener(listener: IPlayer.OnSnapShotListener?) {
        this.mOnSnapShotListener = listener

    }

    /**
     * Open so a subclass can also watch the listener being set.
     */
    open fun setOnStateChangedListener(listener: IPlayer.OnStateChangedListener?) {
        this.mOnStateChangedListener = listener
    }

    fun setOnSubtitleDisplayListener(listener: IPlayer.OnSubtitleDisplayListener?) {
        this.mOnSubtitleDisplayListener = listener
    }

    fun setOnTrackChangedListener(listener: IPlayer.OnTrackChangedListener?) {
        this.mOnTrackChangedListener = listener
    }

    fun setOnTrackReadyListener(listener: IPlayer.OnTrackReadyListener?) {
        this.mOnTrackReadyListener = listener
    }

    /**
     * Its answers become the verify results; clearing it makes both checks report Status.Valid.
     */
    fun setOnVerifyTimeExpireCallback(listener: AliPlayer.OnVerifyTimeExpireCallback?) {
        this.mOnVerifyTimeExpireCallback = listener

    }

    fun setOnVideoRenderedListener(listener: IPlayer.OnVideoRenderedListener?) {
        this.mOnVideoRenderedListener = listener
    }

    fun setOnVideoSizeChangedListener(listener: IPlayer.OnVideoSizeChangedListener?) {
        this.mOnVideoSizeChangedListener = listener
    }

    /**
     * Consulted only in onPrepared, so setting it after prepare has finished has no effect until
     * the next prepare.
     */
    fun setOnVideoStreamTrackType(listener: OnVideoStreamTrackTypeListener?) {
        this.mOnVideoStreamTrackTypeListener = listener
    }

    fun setSpeed(speed: Float) {
        mAliPlayer?.setSpeed(speed)
    }

    fun setTraceId(traceId: String) {
        XLog.d(TAG, "BaseAliyunPlayer.setTraceId -> traceId = $traceId")
        mAliPlayer?.setTraceId(traceId)
    }

    /**
     * Hiding uses INVISIBLE, not GONE, so the container and the render view keep their place in
     * the layout.
     */
    override fun setVisibility(visible: Boolean) {
        XLog.d(TAG, "setVisibility -> visible = $visible")
        if (visible) {
            mContainer?.visibility = View.VISIBLE
            mIRenderView?.view?.visibility = View.VISIBLE
        } else {
            mContainer?.visibility = View.INVISIBLE
            mIRenderView?.view?.visibility = View.INVISIBLE
        }
    }

    override fun start() {
        XLog.d(TAG, "start")
        mAliPlayer?.start()
    }

    override fun stop() {
        XLog.d(TAG, "stop")
        mAliPlayer?.stop()
        // The cached position is reset even when no player exists.
        currentPosition = 0L
    }

    fun updateAuthInfo(vidAuth: VidAuth?) {
        mAliPlayer?.updateVidAuth(vidAuth)
    }

    fun updateStsInfo(stsInfo: StsInfo?) {
        mAliPlayer?.updateStsInfo(stsInfo)
    }

    /**
     * Index-based variant of currentTrack; it returns null when no player exists.
     */
    @Deprecated("")
    fun currentTrack(ordinal: Int): TrackInfo? = mAliPlayer?.currentTrack(ordinal)

    /**
     * The error is logged as JSON on every call, even when no error listener is set.
     */
    open fun onError(errorInfo: ErrorInfo) {
        XLog.d(
            TAG,
            "onError -> errorInfo=${Gson().toJson(errorInfo)}"
        )

        mOnErrorListener?.let {
            // Copies the numeric error code, message and extra into the app's own ErrorInfo type
            // before calling the listener.
            val errorData = com.ixtavan.app_resource.player.data.ErrorInfo()
            errorData.errorCode = errorInfo.code.value
            errorData.errorMsg = errorInfo.msg
            errorData.errorExtra = errorInfo.extra
            it.onError(errorData)
        }
    }

    fun setDataSource(vidAuth: VidAuth?) {
        mAliPlayer?.setDataSource(vidAuth)
    }

    fun setDataSource(liveSts: LiveSts?) {
        mAliPlayer?.setDataSource(liveSts)
    }

    fun setDataSource(vidMps: VidMps?) {
        mAliPlayer?.setDataSource(vidMps)
    }

    fun setDataSource(urlSource: UrlSource?) {
        mAliPlayer?.setDataSource(urlSource)
    }

    /**
     * Holds the player wrapper weakly, so the render view does not keep it reachable; once it has
     * been collected, surface events are ignored.
     */
    private class MyRenderViewCallback(aliyunRenderView: BaseAliyunPlayer) :
        IRenderView.IRenderCallback {
        private val weakReference = WeakReference(aliyunRenderView)
        override fun onSurfaceChanged(width: Int, height: Int) {
            val player = weakReference.get()
            // Tells the player the surface size changed; the width and height are not passed on.
            player?.mAliPlayer?.surfaceChanged()
        }

        override fun onSurfaceCreate(surface: Surface) {
            val player = weakReference.get()
            player?.let {
                // Stores the surface and attaches it to the player when one exists.
                it.surface = surface
                it.mAliPlayer?.setSurface(surface)
            }
        }

        override fun onSurfaceDestroyed() {
            val player = weakReference.get()
            // Detaches the surface from the player but leaves the surface field set.
            player?.mAliPlayer?.setSurface(null)
        }

    }

    /**
     * Every adapter below follows one pattern: a weak reference to the wrapper and a one-line
     * forward, which is dropped once the wrapper is collected.
     */
    private class OnAVPInfoListener(aliyunRenderView: BaseAliyunPlayer) : IPlayer.OnInfoListener {
        private val weakReference = WeakReference(aliyunRenderView)
        override fun onInfo(infoBean: InfoBean) {
            weakReference.get()?.onInfo(infoBean)
        }
    }

    private class OnAVPStateChangedListener(aliyunRenderView: BaseAliyunPlayer) :
        IPlayer.OnStateChangedListener {
        private val weakReference = WeakReference(aliyunRenderView)
        override fun onStateChanged(newState: Int) {
            weakReference.get()?.onStateChanged(newState)
        }
    }

    private class OnAVPSeekCompleteListener(aliyunRenderView: BaseAliyunPlayer) :
        IPlayer.OnSeekCompleteListener {
        private val weakReference = WeakReference(aliyunRenderView)
        override fun onSeekComplete() {
            weakReference.get()?.onSeekComplete()
        }
    }

    private class OnAVPErrorListener(aliyunRenderView: BaseAliyunPlayer) : IPlayer.OnErrorListener {
        private val weakReference = WeakReference(aliyunRenderView)
        /**
         * Goes to the open onError hook, which maps the error for the app listener.
         */
        override fun onError(errorInfo: ErrorInfo) {
            weakReference.get()?.onError(errorInfo)
        }
    }

    private class OnAVPSubtitleDisplayListener(aliyunRenderView: BaseAliyunPlayer) :
        IPlayer.OnSubtitleDisplayListener {
        private val weakReference = WeakReference(aliyunRenderView)
        override fun onSubtitleExtAdded(trackIndex: Int, url: String) {
            weakReference.get()?.onSubtitleExtAdded(trackIndex, url)
        }

        override fun onSubtitleHeader(trackIndex: Int, header: String) {
            weakReference.get()?.onSubtitleHeader(trackIndex, header)
        }

        override fun onSubtitleHide(trackIndex: Int, id: Long) {
            weakReference.get()?.onSubtitleHide(trackIndex, id)
        }

        override fun onSubtitleShow(trackIndex: Int, id: Long, data: String) {
            weakReference.get()?.onSubtitleShow(trackIndex, id, data)
        }

    }

    private class OnAVPLoadingStatusListener(aliyunRenderView: BaseAliyunPlayer) :
        IPlayer.OnLoadingStatusListener {
        private val weakReference = WeakReference(aliyunRenderView)
        override fun onLoadingBegin() {
            weakReference.get()?.onLoadingBegin()
        }

        override fun onLoadingEnd() {
            weakReference.get()?.onLoadingEnd()
        }

        /**
         * Percent and network speed are passed through as received.
         */
        override fun onLoadingProgress(percent: Int, netSpeed: Float) {
            weakReference.get()?.onLoadingProgress(percent, netSpeed)
        }

    }

    private class OnAVPTrackChangedListener(aliyunRenderView: BaseAliyunPlayer) :
        IPlayer.OnTrackChangedListener {
        private val weakReference = WeakReference(aliyunRenderView)
        override fun onChangedSuccess(trackInfo: TrackInfo) {
            weakReference.get()?.onChangedSuccess(trackInfo)
        }

        override fun onChangedFail(trackInfo: TrackInfo, errorInfo: ErrorInfo) {
            weakReference.get()?.onChangedFail(trackInfo, errorInfo)
        }

    }

    private class OnAVPTrackReadyListener(aliyunRenderView: BaseAliyunPlayer) :
        IPlayer.OnTrackReadyListener {
        private val weakReference = WeakReference(aliyunRenderView)
        /**
         * Forwards to the public onTrackReady, which hands the MediaInfo to the track-ready
         * listener.
         */
        override fun onTrackReady(mediaInfo: MediaInfo) {
            weakReference.get()?.onTrackReady(mediaInfo)
        }

    }

    private class OnAVPSeiDataListener(aliyunRenderView: BaseAliyunPlayer) :
        IPlayer.OnSeiDataListener {
        private val weakReference = WeakReference(aliyunRenderView)

        /**
         * The SEI type, uuid and payload bytes are passed through without being read.
         */
        override fun onSeiData(type: Int, uuid: ByteArray, data: ByteArray) {
            weakReference.get()?.onSeiData(type, uuid, data)
        }

    }

    private class OnAVPSnapShotListener(aliyunRenderView: BaseAliyunPlayer) :
        IPlayer.OnSnapShotListener {
        private val weakReference = WeakReference(aliyunRenderView)
        /**
         * The bitmap and its width and height are passed through unchanged.
         */
        override fun onSnapShot(bitmap: Bitmap, with: Int, height: Int) {
            weakReference.get()?.onSnapShot(bitmap, with, height)
        }

    }

    private class OnAVPPreparedListener(aliyunRenderView: BaseAliyunPlayer) :
        IPlayer.OnPreparedListener {
        private val weakReference = WeakReference(aliyunRenderView)
        override fun onPrepared() {
            weakReference.get()?.onPrepared()
        }
    }

    private class OnAVPCompletionListener(aliyunRenderView: BaseAliyunPlayer) :
        IPlayer.OnCompletionListener {
        private val weakReference = WeakReference(aliyunRenderView)
        override fun onCompletion() {
            weakReference.get()?.onCompletion()
        }
    }

    private class OnAVPVideoRenderedListener(aliyunRenderView: BaseAliyunPlayer) :
        IPlayer.OnVideoRenderedListener {
        private val weakReference = WeakReference(aliyunRenderView)
        override fun onVideoRendered(timeMs: Long, pts: Long) {
            weakReference.get()?.onVideoRendered(timeMs, pts)
        }
    }

    private class OnAVPRenderingStartListener(aliyunRenderView: BaseAliyunPlayer) :
        IPlayer.OnRenderingStartListener {
        private val weakReference = WeakReference(aliyunRenderView)
        override fun onRenderingStart() {
            weakReference.get()?.onRenderingStart()
        }
    }

    private class OnAVPVerifyStsCallback(aliyunRenderView: BaseAliyunPlayer) :
        AliPlayer.OnVerifyTimeExpireCallback {
        private val weakReference = WeakReference(aliyunRenderView)
        override fun onVerifyAuth(vidAuth: VidAuth): AliPlayer.Status {
            // If the wrapper has been collected, it answers Status.Valid instead of calling
            // onVerifyAuth.
            return weakReference.get()?.onVerifyAuth(vidAuth) ?: AliPlayer.Status.Valid
        }

        override fun onVerifySts(stsInfo: StsInfo): AliPlayer.Status {
            // Same fallback as onVerifyAuth.
            return weakReference.get()?.onVerifySts(stsInfo) ?: AliPlayer.Status.Valid
        }
    }

    private class OnAVPVideoSizeChangedListener(aliyunRenderView: BaseAliyunPlayer) : IPlayer.OnVideoSizeChangedListener {
        private val weakReference = WeakReference(aliyunRenderView)
        override fun onVideoSizeChanged(width: Int, height: Int) {
            // Goes to onVideoSizeChanged, which logs the new size before notifying the listener.
            weakReference.get()?.onVideoSizeChanged(width, height)
        }

    }
}
