/*
 * Drives one TTVideoEngine as an ILivePlayer. engine() makes the engine lazily and release() drops
 * it. Looping, mute and the render surface are kept in fields so that each newly made engine
 * receives them. bindPlayerContainer puts a TextureView in the given container and passes its
 * surface to the engine as the surface appears and goes away. Engine events arrive through
 * mCallback, which calls the open on* hooks that notify the state listeners; mPlaying and
 * mPrepared are this class's own record, set by commands and callbacks rather than read from the
 * engine.
 */
package com.framework.syrabex.ttplayer

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.app_resource.player.data.MDPlayerConfig
import com.ixtavan.app_resource.player.listener.OnMDErrorListener
import com.ixtavan.app_resource.player.listener.OnMDLoadingStatusListener
import com.ixtavan.app_resource.player.listener.OnMDSeekCompleteListener
import com.ixtavan.app_resource.player.listener.OnMDStateChangedListener
import com.ixtavan.app_resource.player.player_interface.ILivePlayer
import com.ixtavan.common_library.utils.XLog
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineCallback

/**
 * An ILivePlayer on one TTVideoEngine. The engine's events come back through the on* hooks, which
 * subclasses override (calling super); states are reported to the local listeners with the player
 * codes the course code uses (2 prepared, 3 started, 4 paused, 5 stopped, 6 completion, 7 error).
 * isResume follows the activity; commandPlaying is true from start() until pause()/stop().
 */
open class BaseTTPlayer(context: Context, tag: String = "") : ILivePlayer {

    /**
     * The given tag, or the runtime class's simple name when the tag is empty, so subclasses log
     * under their own name.
     */
    val TAG: String = if (tag.isEmpty()) javaClass.simpleName else tag

    protected val mContext: Context = context
    /**
     * Null until engine() first needs it, and null again after release().
     */
    protected var mEngine: TTVideoEngine? = null

    var mVid: String = ""
    var mToken: String = ""
    var mCurrentUrl: String = ""
    var mAutoPlay: Boolean = false
    var mLooping: Boolean = false
    /**
     * The last start or seek position asked for; setVideoResource stores 0 for a non-positive
     * seekTime.
     */
    var mNeedSeekPosition: Long = 0L
    var isResume: Boolean = true
    var commandPlaying: Boolean = false

    private var mPrepared = false
    private var mPlaying = false
    /**
     * Kept so that an engine made later, for example after release, starts with the same mute
     * setting.
     */
    private var mMute = false
    private var mContainer: FrameLayout? = null
    private var mTextureView: TextureView? = null
    /**
     * The TextureView's surface; null before its texture is available and after the texture is
     * destroyed.
     */
    private var mSurface: Surface? = null

    private var mErrorListener: OnMDErrorListener? = null
    /**
     * Listener lists are iterated over copies, and the add methods skip an instance already
     * present.
     */
    private val mStateListeners = mutableListOf<OnMDStateChangedListener>()
    private val mSeekListeners = mutableListOf<OnMDSeekCompleteListener>()
    private val mLoadingListeners = mutableListOf<OnMDLoadingStatusListener>()

    private val mCallback = object : VideoEngineCallback {
        override fun onPrepared(engine: TTVideoEngine) {
            mPrepared = true
            this@BaseTTPlayer.onPrepared()
        }

        override fun onRenderStart(engine: TTVideoEngine) {
            this@BaseTTPlayer.onRenderStart()
        }

        // Playback states other than these three are ignored.
        override fun onPlaybackStateChanged(engine: TTVideoEngine, playbackState: Int) {
            when (playbackState) {
                TTVideoEngine.PLAYBACK_STATE_PLAYING -> onStart()
                TTVideoEngine.PLAYBACK_STATE_PAUSED -> onPause()
                TTVideoEngine.PLAYBACK_STATE_STOPPED -> onStop()
            }
        }

        override fun onCompletion(engine: TTVideoEngine) {
            onComplete()
        }

        override fun onError(error: com.ss.ttvideoengine.utils.Error) {
            this@BaseTTPlayer.onError(ErrorInfo().apply {
                errorCode = error.code
                // A null description or domain becomes an empty string.
                errorMsg = error.description ?: ""
                errorExtra = error.domain ?: ""
            })
        }
    }

    /** The buffer and display settings of this player; subclasses give their own. */
    open fun getConfig(): MDPlayerConfig = MDPlayerConfig()

    /**
     * Calls that need an engine (setVideoResource, prepare, both start methods) go through here;
     * the others use mEngine and do nothing while it is null.
     */
    private fun engine(): TTVideoEngine {
        return mEngine ?: TTVideoEngine(mContext.applicationContext, 0).also {
            it.setVideoEngineCallback(mCallback)
            it.setLooping(mLooping)
            it.setIsMute(mMute)
            mSurface?.let { s -> it.setSurface(s) }
            mEngine = it
        }
    }

    private fun notifyState(state: Int) {
        // Iterates a copy, so a listener can remove itself during the callback without breaking
        // the loop.
        mStateListeners.toList().forEach { it.onStateChanged(state) }
    }

    override fun bindPlayerContainer(playerContainer: FrameLayout) {
        mContainer = playerContainer
        val textureView = TextureView(playerContainer.context)
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                // When no engine exists yet, engine() applies this surface once it creates one.
                mSurface = Surface(texture)
                mEngine?.setSurface(mSurface)
            }

            override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

            override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
                mEngine?.setSurface(null)
                // Returning true lets the TextureView release the SurfaceTexture itself.
                mSurface?.release()
                mSurface = null
                return true
            }

            override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
        }
        // Any earlier views, including a TextureView from a previous bind, are removed.
        playerContainer.removeAllViews()
        playerContainer.addView(
            textureView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        mTextureView = textureView
    }

    /**
     * Example: seekTime 3000 stores 3000 and sets it as the start time, while seekTime -1 stores 0
     * and sets none. An empty vid makes the url the key passed to the engine along with it.
     * mPrepared stays false until the engine reports prepared again.
     */
    override fun setVideoResource(vid: String, token: String, url: String, autoPlay: Boolean, seekTime: Long) {
        mVid = vid
        mToken = token
        mCurrentUrl = url
        mAutoPlay = autoPlay
        mNeedSeekPosition = if (seekTime > 0) seekTime else 0L
        mPrepared = false
        val engine = engine()
        engine.setDirectUrlUseDataLoader(url, vid.ifEmpty { url })
        if (mNeedSeekPosition > 0) engine.setStartTime(mNeedSeekPosition.toInt())
        if (autoPlay) start()
    }

    /**
     * Returns 0 while there is no engine.
     */
    override fun getDuration(): Long = mEngine?.duration?.toLong() ?: 0L

    override fun setVisibility(visible: Boolean) {
        // INVISIBLE keeps the container's space in the layout.
        val visibility = if (visible) View.VISIBLE else View.INVISIBLE
        mContainer?.visibility = visibility
        mTextureView?.visibility = visibility
    }

    override fun setMute(isMute: Boolean) {
        mMute = isMute
        mEngine?.setIsMute(isMute)
    }

    override fun setAutoPlay(autoPlay: Boolean) {
        mAutoPlay = autoPlay
    }

    override fun getCurrentPosition(): Long = mEngine?.currentPlaybackTime?.toLong() ?: 0L

    override fun setOnErrorListener(listener: OnMDErrorListener) {
        mErrorListener = listener
    }

    override fun seekTo(targetPosition: Long) {
        mNeedSeekPosition = targetPosition
        // The position is recorded even without an engine; seek listeners hear only of a
        // successful seek.
        mEngine?.seekTo(targetPosition.toInt()) { success ->
            if (success) mSeekListeners.toList().forEach { it.onSeekComplete() }
        }
    }

    override fun prepare() {
        // Nothing happens until setVideoResource has given a URL.
        if (mCurrentUrl.isEmpty()) return
        engine().prepare()
    }

    override fun start() {
        // With no URL, commandPlaying and mPlaying stay as they were.
        if (mCurrentUrl.isEmpty()) return
        commandPlaying = true
        mPlaying = true
        engine().play()
    }

    override fun start(position: Long) {
        // A negative position keeps whatever start time was already set.
        if (position >= 0) {
            mNeedSeekPosition = position
            engine().setStartTime(position.toInt())
        }
        start()
    }

    override fun pause() {
        commandPlaying = false
        mPlaying = false
        mEngine?.pause()
    }

    override fun stop() {
        commandPlaying = false
        mPlaying = false
        mPrepared = false
        mEngine?.stop()
    }

    /**
     * All listener lists are cleared but the error listener is kept, so a reused player needs its
     * other listeners added again. The next engine() call makes a fresh engine.
     */
    override fun release() {
        commandPlaying = false
        mPlaying = false
        mPrepared = false
        mEngine?.release()
        mEngine = null
        mStateListeners.clear()
        mSeekListeners.clear()
        mLoadingListeners.clear()
    }

    /**
     * Reflects the last command or callback, not a query of the engine.
     */
    override fun isPlaying(): Boolean = mPlaying

    override fun isPrepared(): Boolean = mPrepared

    override fun setLooping(needLooper: Boolean) {
        mLooping = needLooper
        mEngine?.setLooping(needLooper)
    }

    override fun addOnLocalStateChangedListener(listener: OnMDStateChangedListener) {
        if (!mStateListeners.contains(listener)) mStateListeners.add(listener)
    }

    override fun removeOnLocalStateChangedListener(listener: OnMDStateChangedListener?) {
        mStateListeners.remove(listener)
    }

    override fun addOnLocalSeekCompleteListener(listener: OnMDSeekCompleteListener?) {
        // Null is ignored here; the remove methods accept null and then remove nothing.
        if (listener != null && !mSeekListeners.contains(listener)) mSeekListeners.add(listener)
    }

    override fun removeOnLocalSeekCompleteListener(listener: OnMDSeekCompleteListener?) {
        mSeekListeners.remove(listener)
    }

    override fun addOnLoadingStatusListenerLocal(listener: OnMDLoadingStatusListener) {
        if (!mLoadingListeners.contains(listener)) mLoadingListeners.add(listener)
    }

    override fun removeOnLoadingStatusListenerLocal(listener: OnMDLoadingStatusListener) {
        mLoadingListeners.remove(listener)
    }

    /**
     * Only records the flag; playback is neither paused nor resumed here.
     */
    override fun onActivityResume() {
        isResume = true
    }

    override fun onActivityPause() {
        isResume = false
    }

    /**
     * Destroying the activity releases the engine and clears the listeners.
     */
    override fun onActivityDestroy() {
        release()
    }

    /**
     * mPlaying is cleared, but commandPlaying keeps whatever the last command set.
     */
    override fun onError(error: ErrorInfo) {
        XLog.d(TAG, "onError -> $error")
        mPlaying = false
        notifyState(7)
        mErrorListener?.onError(error)
    }

    override fun onPositionChanged(currentPosition: Long) {}

    override fun onPrepared() {
        notifyState(2)
    }

    override fun onStart() {
        notifyState(3)
    }

    override fun onStop() {
        notifyState(5)
    }

    override fun onPause() {
        notifyState(4)
    }

    /**
     * Completion ends playing but leaves mPrepared set.
     */
    override fun onComplete() {
        mPlaying = false
        notifyState(6)
    }

    /**
     * Called when the engine renders its first frame; empty here so subclasses can override it.
     */
    override fun onRenderStart() {}
}
