/*
 * Wraps a RefPlayer behind the MediaPlayer interface: most calls take a counted reference to the
 * player under a shared read lock, forward the call, then drop the reference. release() swaps the
 * player out under the write lock, and whichever side brings the count to zero frees the player.
 * Many getters and setters reduce to numeric option codes passed through setOption and getOption.
 * The player reports back through onPlayInfo. Type 25 reports are parsed into diagnostic fields
 * that later enrich info maps, and other events are posted to a HandlerMsg and delivered to
 * onEvent, which maps them onto the registered listeners.
 */
package com.ixtavan.dov.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.PowerManager;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ixtavan.dov.media.log.LogConfig;
import com.ixtavan.dov.media.log.PlayerLog;
import com.ixtavan.dov.media.log.PlayerLogFactory;
import com.ixtavan.dov.media.log.TrackLog;

import java.io.FileDescriptor;
import java.net.HttpCookie;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 代理实现了 {@link MediaPlayer MediaPlayer} 的接口
 * 代理层通过引用计数管理播放器，防止播放器被释放后某处仍旧对播放器进行使用，
 * 以及避免对播放器的使用的空指针异常
 */
class DovMediaPlayer extends MediaPlayer implements HandlerMsg.OnTransferListener, OnPlayInfoListener {
    /**
     * 安卓上下文，当前未使用
     */
    private Context mContext;

    /**
     * 播放器实现类
     */
    private RefPlayer mPlayer;

    /**
     * 内部消息处理器
     */
    private HandlerMsg mHandler;

    /**
     * 读写锁
     */
    private final ReadWriteLock mRWLock = new ReentrantReadWriteLock(true);
    /**
     * The read lock is held only while refPlayer reads mPlayer and bumps its count, so many
     * callers can take references at the same time. The write lock in release() excludes them
     * while mPlayer is set to null, so any caller that locks afterwards sees null and does
     * nothing.
     */
    private final Lock mRLock = mRWLock.readLock();
    /**
     * Taken only by release(). The lock is built fair, so a waiting release() is not starved by a
     * steady stream of readers.
     */
    private final Lock mWLock = mRWLock.writeLock();

    /**
     * 用于设置是否应该保持屏幕高亮，当且仅当 mScreenOnWhilePlaying 与 mStayAwake 均为true时生效
     */
    private boolean mStayAwake;

    /**
     * 播放时是否需要保持屏幕高亮
     */
    private boolean mScreenOnWhilePlaying = false;

    /**
     * 用于设置需要播放的URI
     */
    private String mUri = null;

    /**
     * {@link SurfaceHolder SurfaceHolder}，当需要播放器播放画面显示在 {@link SurfaceHolder SurfaceHolder} 上时进行使用
     */
    private SurfaceHolder mSurfaceHolder;

    /**
     * 播放过程中保持设备唤醒的锁
     */
    private PowerManager.WakeLock mWakeLock = null;

    /**
     * {@link SurfaceHolder SurfaceHolder} 的状态回调
     */
    private SurfaceStateCallback mSurfaceCallback;

    // ----------- 播放监听器事件 ----------
    private OnPreparedListener mOnPreparedListener;
    /**
     * Each listener is a plain field that onEvent reads when the handler delivers a message; a
     * null listener means that event is dropped silently.
     */
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    // ----------- end 播放监听器事件 -----------

    private PlayerLog mPlayLogs = PlayerLogFactory.createPlayerLog();

    /**
     * Set to false by prepare() and prepareAsync(), and set to true when onPlayInfo receives
     * report 0x41. It is published as "hit_cache" by getPlayerInfo and as "use_mds" with
     * first-frame info.
     */
    private boolean mUseMds = false;
    /**
     * This and the following report fields start empty and are filled by type 25 reports in
     * onPlayInfo. Each holds the text after the first ']' of its report, so a report "[net]35"
     * stores "35". They are read back in onEvent case 6 or in getRockConfig.
     */
    private String mCacheProgress = "";
    private String mTcpDuration = "";
    private String mHttpDuration = "";
    /**
     * Collects successive 0x45 reports. A chunk is appended only while the length is below 300, so
     * the final text can exceed 300 by one chunk: at length 290, a 40-character chunk still goes
     * in, giving 330, and nothing more is added after that.
     */
    private StringBuffer mMp4Box = new StringBuffer();
    private String mInitDuration = "";
    /**
     * The host name, IP and URL come from reports 0x01, 0x0b and 0x06. They are handed out only
     * through getRockConfig.
     */
    private String mCurHostName = "";
    private String mCurIp = "";
    private String mCurUrl = "";

    /**
     * 构造函数
     * @param context               安卓上下文
     * @param uri                   播放 Uri
     * @param rawId                 音频来源于 Android resource 时的 resourceID
     * @param holder                播放画面的输出Holder
     * @param attributes            播放音频属性
     * @param audioSessionId        audio-session-id
     * @param mediaPlayerName       媒体播放器名称
     * @param options               属性设置
     */
    protected DovMediaPlayer(final Context context, final Uri uri, final int rawId,
                             final SurfaceHolder holder, final AudioAttributes attributes,
                             final int audioSessionId, final String mediaPlayerName,
                             final Map<String, String> options) {
        // The shared cache location is set from the app's files directory only when no path has
        // been recorded yet, so the first player created wins.
        Caches caches = Caches.getCaches();
        if (caches.getAppFileDirPath() == null) {
            caches.setAppPath(context.getFilesDir().getAbsolutePath());
        }
        // Log capacity is taken from the options map before the player is built, so the player
        // created next already sees that setting.
        if (options != null) LogConfig.setLogCapacityFromParams(options);
        this.mPlayer = new IPPlayer(context, this, options);

        // The initial reference belongs to this proxy. It is dropped by destroyRef in release(),
        // so in-flight refPlayer callers can keep the player alive past release().
        this.mPlayer.createRef();

        this.mContext = context;
        this.mHandler = HandlerMsg.create(this);

        // A Uri takes priority over a raw resource id. A rawId of 0 or below means no source is
        // set here, and the caller must call setDataSource later before preparing.
        if (uri != null) {
            this.setDataSource(context, uri);
        } else if (rawId > 0) {
            this.setDataSource(context.getResources().openRawResourceFd(rawId));
        }
        if (holder != null) this.setDisplay(holder);

        // The audio session id goes to option 5, the same code that getAudioSessionId and
        // setAudioSessionId use.
        this.setOption(5, audioSessionId);

        mPlayLogs.addLog(101);
    }

    /**
     * 构造函数
     * @param context               安卓上下文
     * @param uri                   播放 Uri
     * @param rawId                 音频来源于 Android resource 时的 resourceID
     * @param holder                播放画面的输出Holder
     * @param attributes            播放音频属性
     * @param audioSessionId        audio-session-id
     * @param mediaPlayerName       媒体播放器名称
     */
    protected DovMediaPlayer(final Context context, final Uri uri, final int rawId,
                             final SurfaceHolder holder, final AudioAttributes attributes,
                             final int audioSessionId, final String mediaPlayerName) {

        // This constructor matches the other one, except that it passes no options to the player
        // and leaves the log capacity unchanged.
        Caches caches = Caches.getCaches();
        if (caches.getAppFileDirPath() == null) {
            caches.setAppPath(context.getFilesDir().getAbsolutePath());
        }

        this.mPlayer = new IPPlayer(context, this);

        this.mPlayer.createRef();

        this.mContext = context;
        this.mHandler = HandlerMsg.create(this);
        if (uri != null) {
            this.setDataSource(context, uri);
        } else if (rawId > 0) {
            this.setDataSource(context.getResources().openRawResourceFd(rawId));
        }
        if (holder != null) this.setDisplay(holder);
        this.setOption(5, audioSessionId);

        mPlayLogs.addLog(101);
    }

    /**
     * 添加 {@link RefPlayer} 引用，仅当引用后的计数不小于 8388608 时才将 {@link DovMediaPlayer} 内的 {@link #mPlayer} 返回。
     * <p> 使用完成后需要调用 {@link #unrefPlayer(RefPlayer) unrefPlayer()} 解除引用。
     * @return 一次引用后的播放器
     */
    private RefPlayer refPlayer() {
        // A successful result must be paired with exactly one unrefPlayer call. Every forwarding
        // method in this class follows that pattern, and a missing unref would keep the player
        // alive after release().
        mRLock.lock();
        RefPlayer player = this.mPlayer;
        // The value ref() returns is compared with a fixed threshold. Any value below 8388608
        // makes this method hand back null, so the caller skips its work as if the player were
        // gone.
        if (player != null && player.ref() < 8388608) player = null;
        mRLock.unlock();
        return player;
    }

    /**
     * 更新 {@link SurfaceHolder SurfaceHolder} 上的 {@link SurfaceHolder#setKeepScreenOn(boolean) SetKeepScreenOn(boolean)} 状态，
     * 该状态决定播放时是否保持屏幕高亮
     */
    private void updateSurfaceScreenOn() {
        // The screen is kept on only while both flags are true. For example, playing with
        // setScreenOnWhilePlaying(false) leaves it off, and setScreenOnWhilePlaying(true) while
        // paused also leaves it off until start() sets mStayAwake.
        if (mSurfaceHolder != null) mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
    }

    /**
     * 设置是否保持设备唤醒
     */
    private void stayAwake(boolean awake) {
        // The isHeld checks keep acquire and release from repeating. The lock is
        // non-reference-counted anyway because of setWakeMode. With no wake lock configured, only
        // the screen flag changes.
        if (mWakeLock != null) {
            if (awake && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            } else if (!awake && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
        mStayAwake = awake;
        updateSurfaceScreenOn();
    }

    /**
     * 解除 {@link RefPlayer} 引用，引用计数归零时释放播放器。
     * @param player 之前一次引用的RefPlayer
     */
    private void unrefPlayer(RefPlayer player) {
        // Whichever caller drops the count to zero frees the player. That can be a normal
        // forwarding call that finishes after release() has already run.
        if (player.unRef() == 0) player.release();
    }

    /**
     * 设置代理对象的多个播放视频输出 {@link DovSurface DovSurface}
     */
    @Override
    public void addSurfaces(List<DovSurface> dovSurface) {
        // Each forwarding method follows the same shape: it takes a reference, does nothing if the
        // player is gone or was refused, forwards the call, then unrefs.
        RefPlayer player = refPlayer();
        if (player != null) {
            player.addSurfaces(dovSurface);
            // The surface list changes what is being drawn, so the keep-screen-on flag on the
            // holder is reapplied.
            updateSurfaceScreenOn();
            unrefPlayer(player);
        }
    }

    /**
     * 获取播放器的缓存信息
     */
    @Override
    public String getBufferInfo() {
        // Returns the empty string, not null, when the player has been released.
        String info = "";
        RefPlayer player = refPlayer();
        if (player != null) {
            info = player.getBufferInfo();
            unrefPlayer(player);
        }
        return info;
    }

    /**
     * 获取播放器的卡顿信息
     */
    @Override
    public String getCatonInfo() {
        String info = "";
        RefPlayer player = refPlayer();
        if (player != null) {
            info = player.getCatonInfo();
            unrefPlayer(player);
        }
        return info;
    }

    /**
     * 获取播放器的seek过程信息
     */
    @Override
    public String getSeekInfo() {
        String info = "";
        RefPlayer player = refPlayer();
        if (player != null) {
            info = player.getSeekInfo();
            unrefPlayer(player);
        }
        return info;
    }

    /**
     * 设置播放数据流
     */
    private void setDataSource(MediaInput input) {
        RefPlayer player = refPlayer();
        if (player != null) {
            player.setDataSource(input);
            unrefPlayer(player);
        }
    }

    /**
     * 设置连接超时
     * @param more 超时时间
     */
    @Override
    public boolean setConnectTimeout(String more) {
        boolean result = false;
        RefPlayer player = refPlayer();
        if (player != null) {
            // Option 26 receives the timeout text as given. The method returns true only if the
            // player answers with 0; it returns false when the player is gone.
            result = player.setOption(26, more) == 0;
            unrefPlayer(player);
        }

        return result;
    }

    /**
     * 设置buffer-timeout
     * @param more 超时时间
     */
    @Override
    public boolean setBufferTimeout(String more) {
        boolean isSet = false;
        RefPlayer player = refPlayer();
        if (player != null) {
            // Option 3 is the buffer timeout. The same rule applies: true only if the player
            // answers 0.
            isSet = player.setOption(3, more) == 0;
            unrefPlayer(player);
        }
        return isSet;
    }

    /**
     * 设置缩放模式
     * @param more 缩放模式
     */
    @Override
    public boolean setScaleModel(int more) {
        boolean isSet = false;
        RefPlayer player = refPlayer();
        if (player != null) {
            // Scale mode goes to option 23 as an int.
            isSet = player.setOption(23, more) == 0;
            unrefPlayer(player);
        }
        return isSet;
    }

    /**
     * 设置tmpdir
     * @param more 需要保存的地址
     */
    @Override
    public boolean setTmpDir(String more) {
        boolean isSet = false;
        RefPlayer player = refPlayer();
        if (player != null) {
            // The temp directory path goes to option 22.
            isSet = player.setOption(22, more) == 0;
            unrefPlayer(player);
        }
        return isSet;
    }

    /**
     * 代理对象添加单个播放视频输出 {@link DovSurface DovSurface}
     *
     * @param dovSurface 视频数据 {@link DovSurface DovSurface}
     */
    @Override
    public void addSurface(DovSurface dovSurface) {
        RefPlayer player = refPlayer();
        if (player != null) {
            player.addSurface(dovSurface);
            updateSurfaceScreenOn();
            unrefPlayer(player);
        }
    }

    /**
     * This override has an empty body, so routing listeners are never registered or called.
     */
    @Override
    public void addOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener listener, Handler handler) {

    }

    /**
     * 不支持
     */
    @Override
    public void addTimedTextSource(Context context, Uri uri, String mimeType) {

    }

    /**
     * 不支持
     */
    @Override
    public void attachAuxEffect(int effectId) {

    }

    /**
     * 不支持
     */
    @Override
    public void deselectTrack(int index) {

    }

    /**
     * 获取当前的 audio-session-id
     *
     * @return 当前的 audio-session-id
     */
    @Override
    public int getAudioSessionId() {
        // When the player is gone, the int getOption returns -1 regardless of the default passed
        // here.
        return getOption(5, -1);
    }

    /**
     * 获取当前播放位置
     */
    @Override
    public int getCurrentPosition() {
        // After release this yields -1, not the 0 default, because getOption returns -1 whenever
        // no player reference is available.
        return getOption(13, 0);
    }

    /**
     * 不支持
     */
    @Override
    public MediaPlayer.DrmInfo getDrmInfo() {
        return null;
    }

    /**
     * 不支持
     */
    @Override
    public String getDrmPropertyString(String name) {
        return null;
    }

    /**
     * 获取媒体时长
     */
    @Override
    public int getDuration() {
        // Duration is read from option 4, in whatever unit the player reports.
        return getOption(4, -1);
    }

    /**
     * 不支持
     */
    @Override
    public MediaDrm.KeyRequest getKeyRequest(byte[] scope, byte[] init, String mime, int keyType, Map<String, String> optionalParameters) {
        return null;
    }

    /**
     * 不支持
     */
    @Override
    public PersistableBundle getMetrics() {
        return null;
    }

    /**
     * 不支持
     */
    @Override
    public PlaybackParams getPlaybackParams() {
        return null;
    }

    /**
     * 获取播放速率
     */
    @Override
    public float getPlaybackRate() {
        // The rate is read from option 15, the same code setPlaybackParams writes the speed to.
        return getOption(15, -1.0F);
    }

    /**
     * This override returns null, so no preferred audio device is ever reported.
     */
    @Override
    public AudioDeviceInfo getPreferredDevice() {
        return null;
    }

    /**
     * 不支持
     */
    @Override
    public AudioDeviceInfo getRoutedDevice() {
        return null;
    }

    /**
     * 获取当前选中的轨道
     */
    @Override
    public int getSelectedTrack(int trackType) {
        // The trackType argument is ignored. The answer is always option 10, the same code
        // selectTrack writes.
        return getOption(10, -1);
    }

    /**
     * 不支持
     */
    @Override
    public SyncParams getSyncParams() {
        return null;
    }

    /**
     * 不支持
     */
    @Override
    public MediaTimestamp getTimestamp() {
        return null;
    }

    /**
     * Returns an empty array rather than null, so callers can iterate it without checking.
     */
    @Override
    public MediaPlayer.TrackInfo[] getTrackInfo() {
        return new MediaPlayer.TrackInfo[0];
    }

    /**
     * 获取视频高度
     */
    @Override
    public int getVideoHeight() {
        // Height comes from option 6 and width from option 7. Both are -1 when the player is gone.
        return getOption(6, -1);
    }

    /**
     * 获取视频类型
     */
    @Override
    public int getVideoType() {
        return getOption(21, -1);
    }

    /**
     * 获取视频宽度
     */
    @Override
    public int getVideoWidth() {
        return getOption(7, -1);
    }

    /**
     * 查询当前的循环播放状态
     *
     */
    @Override
    public boolean isLooping() {
        // The player reports 1 for looping. Any other value, including -1 after release, counts as
        // not looping.
        return getOption(8, 0) == 1;
    }

    /**
     * 查询当前的播放状态
     *
     */
    @Override
    public boolean isPlaying() {
        // The player reports 1 for playing. After release the -1 result counts as not playing.
        return getOption(9, 0) == 1;
    }

    /**
     * 不支持
     * @return 始终返回 {@code false}
     */
    @Override
    public boolean setPreferredDevice(AudioDeviceInfo deviceInfo) {
        return false;
    }

    /**
     * 不支持
     */
    @Override
    public void removeOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener listener) {

    }

    /**
     * 选择轨道
     */
    @Override
    public void selectTrack(int index) {
        // Writes the index to option 10, which getSelectedTrack reads back.
        setOption(10, index);
    }

    /**
     * 不支持
     */
    @Override
    public void setAudioAttributes(AudioAttributes attributes) {

    }

    /**
     * 用于在播放器中传递自定义设置的AudioSessionId
     *
     * @param sessionId Specify audio session ID
     */
    @Override
    public void setAudioSessionId(int sessionId) {
        setOption(5, sessionId);
    }

    /**
     * 设置播放的音频流类型
     * @param streamtype stream的类型
     */
    @Override
    public void setAudioStreamType(int streamtype) {
        setOption(14, streamtype);
    }

    /**
     * 不支持
     */
    @Override
    public void setDrmPropertyString(String propertyName, String value) {

    }

    /**
     * 设置是否循环播放
     *
     * @param looping 是否循环播放
     */
    @Override
    public void setLooping(boolean looping) {
        // The boolean is sent as 1 or 0 to option 8, matching the test in isLooping.
        setOption(8, looping ? 1 : 0);
    }

    /**
     * 设置是否静音播放音频
     * @param mute true 表示需要静音播放音频，否则不需要静音
     */
    @Override
    public void setMute(boolean mute) {
        RefPlayer player = refPlayer();
        if (player != null) {
            player.setMute(mute);
            unrefPlayer(player);
        }
    }

    /**
     * 不支持
     */
    @Override
    public void setNextMediaPlayer(MediaPlayer next) {
    }

    /**
     * 设置播放器媒体缓冲监听器
     *
     */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        this.mOnBufferingUpdateListener = listener;
    }

    /**
     * 设置播放器播放完成监听器
     */
    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.mOnCompletionListener = listener;
    }

    /**
     * 不支持
     */
    @Override
    public void setOnDrmConfigHelper(OnDrmConfigHelper listener) {
    }

    /**
     * 不支持
     */
    @Override
    public void setOnDrmInfoListener(MediaPlayer.OnDrmInfoListener listener) {
    }

    /**
     * 不支持
     */
    @Override
    public void setOnDrmPreparedListener(OnDrmPreparedListener listener) {
    }

    /**
     * 设置播放器错误监听器，当播放器中视频播放过程或准备过程中如果遇到严重错误，将通知监听者
     */
    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.mOnErrorListener = listener;
    }

    /**
     * 设置播放信息监听器
     */
    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        this.mOnInfoListener = listener;
    }

    /**
     * 不支持
     */
    @Override
    public void setOnMediaTimeDiscontinuityListener(OnMediaTimeDiscontinuityListener listener) {
    }

    /**
     * 设置播放器异步准备的监听器
     */
    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.mOnPreparedListener = listener;
    }

    /**
     * 设置播放器设定(seekTo)视频时间完成时的监听器
     */
    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.mOnSeekCompleteListener = listener;
    }

    /**
     * 不支持
     */
    @Override
    public void setOnSubtitleDataListener(OnSubtitleDataListener listener) {
    }

    /**
     * 不支持
     */
    @Override
    public void setOnTimedMetaDataAvailableListener(OnTimedMetaDataAvailableListener listener) {
    }

    /**
     * 不支持
     */
    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
    }

    /**
     * 设置播放器视频大小改变的监听器
     */
    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        this.mOnVideoSizeChangedListener = listener;
    }

    /**
     * 设置播放速率、音调与音频回退模式
     * @param parameters 播放参数
     */
    @Override
    public void setPlaybackParams(PlaybackParams parameters) {
        RefPlayer player = refPlayer();
        // Returns early when the player is gone. The null check also guards the three option
        // writes below, which share one reference.
        if (player == null) return;
        // Speed goes straight to option 15 as a float.
        player.setOption(15, parameters.getSpeed());

        // Pitch is sent as an int in tenths, truncated toward zero. For example, 1.25 becomes 12
        // and 0.99 becomes 9.
        player.setOption(16, (int)(parameters.getPitch() * 10.0F));

        player.setOption(17, parameters.getAudioFallbackMode());

        unrefPlayer(player);
    }

    /**
     * 设置播放时是否保持屏幕高亮
     */
    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        // Acts only on a change. A missing holder is logged, but the flag is still stored, and it
        // takes effect when a holder arrives and its surface is set.
        if (mScreenOnWhilePlaying != screenOn) {
            if (screenOn && mSurfaceHolder == null) Logger.error("not setting surfaceholder");
            mScreenOnWhilePlaying = screenOn;
            updateSurfaceScreenOn();
        }
    }

    /**
     * 设置播放画面输出的 {@link Surface Surface}
     */
    @Override
    public void setSurface(Surface surface) {
        RefPlayer player = refPlayer();
        if (player != null) {
            player.setSurface(surface);
            // The keep-screen-on state is reapplied to the current holder after the surface is
            // swapped.
            updateSurfaceScreenOn();
            unrefPlayer(player);
        }
    }

    /**
     * 不支持
     */
    @Override
    public void setSyncParams(SyncParams params) {

    }

    /**
     * 不支持
     */
    @Override
    public void setVideoScalingMode(int mode) {
    }

    /**
     * 不支持，请使用 {@link #setVolume(int)} 设置
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    /**
     * 设置播放器的播放音量
     * @param volume 音量值
     */
    @Override
    public void setVolume(int volume) {
        RefPlayer player = refPlayer();
        if (player != null) {
            player.setVolume(volume);
            unrefPlayer(player);
        }
    }

    /**
     * Sends the video device code to option 11 and returns true only if the player answers 0.
     * deviceInfo must be non-null, because getDevice is called on it.
     */
    @Override
    public boolean setPreferredDevice(VideoDeviceInfo deviceInfo) {
        boolean result = false;
        RefPlayer player = refPlayer();
        if (player != null) {
            result = player.setOption(11, deviceInfo.getDevice()) == 0;
            unrefPlayer(player);
        }

        return result;
    }

    /**
     * 播放器设置WakeMode，保证播放过程手机CPU一直保持工作
     */
    @Override
    public void setWakeMode(Context context, int mode) {
        // If the old lock was held when it is replaced, the new lock is acquired in its place, so
        // the wake state survives a mode change.
        boolean washeld = false;
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                washeld = true;
                mWakeLock.release();
            }
            mWakeLock = null;
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ON_AFTER_RELEASE is always added to the caller's mode. For a screen-level mode, the
        // platform keeps the screen on a little after release.
        mWakeLock = pm.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE, MediaPlayer.class.getName());
        // With reference counting off, one release() frees the lock however many times acquire
        // ran, which lets stayAwake toggle it freely.
        mWakeLock.setReferenceCounted(false);
        if (washeld) {
            mWakeLock.acquire();
        }
    }


    /**
     * 播放器开启播放
     */
    @Override
    public void start() {
        // The log entry is written before the reference is taken, so start() is logged even when
        // no player is available.
        mPlayLogs.addLog(103);
        RefPlayer player = refPlayer();
        if (player != null) {
            // The wake lock and screen flag are raised before playback starts, so the device
            // cannot sleep between the two steps.
            stayAwake(true);
            player.start();
            unrefPlayer(player);
        }
    }

    /**
     * 播放器关闭播放
     */
    @Override
    public void stop() {
        mPlayLogs.addLog(104);
        RefPlayer player = refPlayer();
        if (player != null) {
            // stop, pause and reset each drop the wake lock before forwarding. resume raises it
            // again, like start.
            stayAwake(false);
            player.stop();
            unrefPlayer(player);
        }
    }

    /**
     * 播放器暂停播放
     */
    @Override
    public void pause() {
        RefPlayer player = refPlayer();
        if (player != null) {
            stayAwake(false);
            player.pause();
            unrefPlayer(player);
        }
    }

    /**
     * 播放器准备，同步准备，相关消息会在内部通知
     */
    @Override
    public void prepare() {
        mPlayLogs.addLog(102);
        // Each new prepare clears the cache-hit flag. Report 0x41 sets it again during this
        // preparation if data comes from the cache.
        mUseMds = false;
        RefPlayer player = refPlayer();
        if (player != null) {
            player.prepare();
            unrefPlayer(player);
        }
    }

    /**
     * 播放器异步准备，不会等到播放器准备完成再继续执行代码
     */
    @Override
    public void prepareAsync() {
        mPlayLogs.addLog(102);
        mUseMds = false;
        RefPlayer player = refPlayer();
        if (player != null) {
            player.prepareAsync();
            unrefPlayer(player);
        }
    }

    /**
     * 不支持
     */
    @Override
    public void prepareDrm(UUID uuid) {

    }

    /**
     * 不支持
     */
    @Override
    public byte[] provideKeyResponse(byte[] scope, byte[] keySetId) {
        return new byte[0];
    }

    /**
     * 释放播放器，释放播放器封装的相关资源后，继续调用 {@link RefPlayer#release() release} 方法，释放播放器本身资源
     */
    @Override
    public void release() {
        mPlayLogs.addLog(107);
        // Only the swap happens under the write lock. Teardown runs afterwards, so forwarding
        // calls already in progress can finish on their own reference.
        mWLock.lock();
        RefPlayer player = this.mPlayer;
        this.mPlayer = null;
        mWLock.unlock();
        // A second release() finds null and returns, so repeated calls are harmless.
        if (player == null) return;

        stayAwake(false);

        // The player is suspended whether or not other references remain. It is released here only
        // if the proxy's own reference was the last one; otherwise the final unrefPlayer frees it.
        player.suspend();
        if (player.destroyRef() == 0) player.release();

        // The handler and log are cleared after the player, so getLog returns null from here on
        // and getLogContent skips its work.
        mHandler.release();
        mHandler = null;
        mPlayLogs.release();
        mPlayLogs = null;
    }

    /**
     * 不支持
     */
    @Override
    public void releaseDrm() {
    }

    /**
     * 重置播放器对象
     */
    @Override
    public void reset() {
        RefPlayer player = refPlayer();
        if (player != null) {
            stayAwake(false);
            player.reset();
            unrefPlayer(player);
        }
    }

    /**
     * 不支持
     */
    @Override
    public void restoreKeys(byte[] keySetId) {

    }

    /**
     * 播放器恢复播放
     */
    @Override
    public void resume() {
        RefPlayer player = refPlayer();
        if (player != null) {
            stayAwake(true);
            player.resume();
            unrefPlayer(player);
        }
    }

    /**
     * 播放器按模式设置播放时间位点
     */
    @Override
    public void seekTo(long msec, int mode) {
        RefPlayer player = refPlayer();
        if (player != null) {
            player.seekTo(msec, mode);
            unrefPlayer(player);
        }
    }

    /**
     * 视频设定(seekTo)位置
     * @param msec 播放位置 毫秒
     */
    @Override
    public void seekTo(int msec) {
        // An int position is widened to long and uses SEEK_PREVIOUS_SYNC, so playback lands on the
        // sync frame at or before msec.
        seekTo(msec, MediaPlayer.SEEK_PREVIOUS_SYNC);
    }

    /**
     * Timed text is not handled; this overload and the two that follow have empty bodies.
     */
    @Override
    public void addTimedTextSource(FileDescriptor fd, long offset, long length, String mimeType) {

    }

    @Override
    public void addTimedTextSource(FileDescriptor fd, String mimeType) {

    }

    @Override
    public void addTimedTextSource(String path, String mimeType) {

    }

    /**
     * 不支持
     */
    @Override
    public void setOnDrmInfoListener(MediaPlayer.OnDrmInfoListener listener, Handler handler) {

    }

    /**
     * 不支持
     */
    @Override
    public void setOnDrmPreparedListener(OnDrmPreparedListener listener, Handler handler) {

    }

    /**
     * 不支持
     */
    @Override
    public void setOnMediaTimeDiscontinuityListener(OnMediaTimeDiscontinuityListener listener, Handler handler) {

    }

    /**
     * 不支持
     */
    @Override
    public void setOnSubtitleDataListener(OnSubtitleDataListener listener, Handler handler) {

    }

    /**
     * 获取播放器属性int值
     * @param name 属性名称
     * @param defaultValue 默认值
     * @return 返回 属性值
     */
    @Override
    public int getOption(int name, int defaultValue) {
        // The fallback is -1 when the player is gone, not defaultValue. Only the player itself
        // applies defaultValue.
        int value = -1;
        RefPlayer player = refPlayer();
        if (player != null) {
            value = player.getOption(name, defaultValue);
            unrefPlayer(player);
        }
        return value;
    }

    /**
     * 获取播放器属性long值
     * @param name 属性名称
     * @param defaultValue 默认值
     * @return 返回 属性值
     */
    @Override
    public long getOption(int name, long defaultValue) {
        // Same rule as the int form: -1 when no reference is available.
        long value = -1;
        RefPlayer player = refPlayer();
        if (player != null) {
            value = player.getOption(name, defaultValue);
            unrefPlayer(player);
        }
        return value;
    }

    /**
     * 获取播放器属性String值
     * @param name 属性名称
     * @return 返回 属性值
     */
    @Override
    public String getOption(int name) {
        // Returns null when the player is gone.
        String value = null;
        RefPlayer player = refPlayer();
        if (player != null) {
            value = player.getOption(name);
            unrefPlayer(player);
        }
        return value;
    }

    /**
     * 播放器属性设置成功返回 0
     * @param name     参数名称
     * @param value    int类型的值
     */
    @Override
    public int setOption(int name, int value) {
        // -1 means the player was gone or refused the reference; 0 means success as reported by
        // the player.
        int result = -1;
        RefPlayer player = refPlayer();
        if (player != null) {
            result = player.setOption(name, value);
            unrefPlayer(player);
        }

        return result;
    }

    /**
     * 播放器属性设置成功返回 0
     * @param name     参数名称
     * @param value    long类型的值
     */
    @Override
    public int setOption(int name, long value) {
        int result = -1;
        RefPlayer player = refPlayer();
        if (player != null) {
            result = player.setOption(name, value);
            unrefPlayer(player);
        }

        return result;
    }

    /**
     * 播放器属性设置成功返回 0
     * @param name     参数名称
     * @param value    String类型的值
     */
    @Override
    public int setOption(int name, String value) {
        int result = -1;
        RefPlayer player = refPlayer();
        if (player != null) {
            result = player.setOption(name, value);
            unrefPlayer(player);
        }

        return result;
    }

    /**
     * 获取播放器属性 float 值
     * @param name     参数名称
     * @param def      默认值
     * @return 返回一个float类型的属性值
     */
    @Override
    public float getOption(int name, float def) {
        // Returns -1.0 when the player is gone, which is why getPlaybackRate's own default does
        // not apply in that case.
        float value = -1;
        RefPlayer player = refPlayer();
        if (player != null) {
            value = player.getOption(name, def);
            unrefPlayer(player);
        }

        return value;
    }

    /**
     * 播放器属性设置成功返回 0
     * @param name     参数名称
     * @param value    float类型的值
     */
    @Override
    public int setOption(int name, float value) {
        int result = -1;
        RefPlayer player = refPlayer();
        if (player != null) {
            result = player.setOption(name, value);
            unrefPlayer(player);
        }

        return result;
    }

    /**
     * Each descriptor or MediaDataSource form is wrapped in a MediaInput and sent through the
     * private overload.
     */
    @Override
    public void setDataSource(AssetFileDescriptor fd) {
        setDataSource(MediaInput.create(fd));
    }

    @Override
    public void setDataSource(FileDescriptor fd) {
        // A length of -1 is passed together with offset 0 for the whole-file form.
        setDataSource(MediaInput.create(fd, 0L, -1L));
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) {
        setDataSource(MediaInput.create(fd, offset, length));
    }

    @Override
    public void setDataSource(MediaDataSource mds) {
        setDataSource(MediaInput.create(mds));
    }

    @Override
    public void setDataSource(String path) {
        // The lowercase copy is used only for the scheme test. The stored URI keeps the caller's
        // original case.
        String lowerPath = path.toLowerCase(Locale.ENGLISH);

        if (lowerPath.indexOf("://") <= 0) {
            this.mUri = "file://" + path;
        } else {
            this.mUri = path;
        }

        RefPlayer player = refPlayer();
        if (player != null) {
            // The normalized string is also kept in mUri.
            player.setDataSource(this.mUri);
            unrefPlayer(player);
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        this.setDataSource(context, uri, null, null);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        this.setDataSource(context, uri, headers, null);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers, List<HttpCookie> cookies) {
        // The Uri is first turned into a path string by URIParser, then headers and cookies are
        // attached.
        String path = URIParser.getPath(context, uri);

        setDataSource(path, headers, cookies);
    }

    private void setDataSource(String path, Map<String, String> headers, List<HttpCookie> cookies) {
        RefPlayer player = refPlayer();
        if (player == null) {
            return;
        }

        // Headers are serialized as "name:value\r\n" lines for option 1. An empty map still sends
        // an empty string.
        StringBuilder builder = new StringBuilder();
        if (headers != null) {
            for(String key : headers.keySet()) {
                builder.append(key);
                builder.append(":");
                builder.append(headers.get(key));
                builder.append("\r\n");
            }
            player.setOption(1, builder.toString());
        }

        if (cookies != null && cookies.size() > 0) {
            // The same builder is reused for cookies, so option 2 receives any header lines
            // followed by the cookie lines. For example, header A=1 and cookie sid=9 give option 1
            // "A:1\r\n" and option 2 "A:1\r\nsid:9\r\n".
            for(HttpCookie cookie : cookies) {
                builder.append(cookie.getName());
                builder.append(":");
                builder.append(cookie.getValue());
                builder.append("\r\n");
            }
            player.setOption(2, builder.toString());
        }

        // Headers and cookies are set before the source, using the same reference, so the player
        // has them when the path arrives.
        player.setDataSource(path);
        unrefPlayer(player);
    }

    /**
     * 存储流媒体库支持的流
     * @param dataSource 流
     */
    @Override
    public void setDataSource(URLSource dataSource) {
        RefPlayer player = refPlayer();
        if (player != null) {
            player.setDataSource(dataSource);
            unrefPlayer(player);
        }
    }

    /**
     * 设置播放画面显示的 {@link SurfaceHolder SurfaceHolder}
     * @param holder 播放画面输出的 {@link SurfaceHolder SurfaceHolder}
     */
    @Override
    public void setDisplay(SurfaceHolder holder) {
        // The holder is replaced even when it is null, which stops any later keep-screen-on
        // updates. A single SurfaceStateCallback is created once and reused for every holder.
        mSurfaceHolder = holder;
        if (holder != null) {
            if (mSurfaceCallback == null) mSurfaceCallback = new SurfaceStateCallback(this);
            mSurfaceHolder.addCallback(mSurfaceCallback);
            // If the holder already has a surface, it is set immediately. This also applies the
            // keep-screen-on state to the new holder.
            if (mSurfaceHolder.getSurface() != null) this.setSurface(this.mSurfaceHolder.getSurface());
        }
    }

    /**
     * Player log lines go to TrackLog as they are; the level is ignored.
     */
    @Override
    public void onWriteLog(int level, String msg) {
        TrackLog.getInstance().writeLog(msg);
    }

    /**
     * type 为 25 时为上报信息，记录在本地；其他类型作为事件转发到消息处理器
     */
    @Override
    public void onPlayInfo(int type, int what, long extra, String msg) {
        // Quotes are stripped and line breaks turned into spaces, so each entry stays on one
        // TrackLog line.
        if (msg == null) msg = "";
        if (type == 25) {
            msg = msg.replace("\"", "");
            msg = msg.replace("\r\n", " ");
            msg = msg.replace("\n", " ");
            TrackLog.getInstance().writeLog("report type:" + what + ", value:" + msg);
            // Report 0x3a is only written to TrackLog. Codes not listed below go into the player
            // log with their text.
            if (what == 0x3a) {
                return;
            } else if (what == 0x41) {
                mUseMds = true;
            } else if (what == 0x42) {
                // indexOf returns -1 when there is no ']', so the +1 makes the substring start at
                // 0 and keep the whole message. For "[cache]75" it stores "75".
                mCacheProgress = msg.substring(msg.indexOf(']') + 1);
            } else if (what == 0x43) {
                mTcpDuration = msg.substring(msg.indexOf(']') + 1);
            } else if (what == 0x44) {
                mHttpDuration = msg.substring(msg.indexOf(']') + 1);
            } else if (what == 0x45) {
                if (mMp4Box.length() < 300) {
                    mMp4Box.append(msg.substring(msg.indexOf(']') + 1));
                }
            } else if (what == 0x46) {
                mInitDuration = msg.substring(msg.indexOf(']') + 1);
            } else if (what == 0x01) {
                mCurHostName = msg.substring(msg.indexOf(']') + 1);
            } else if (what == 0x0b) {
                mCurIp = msg.substring(msg.indexOf(']') + 1);
            } else if (what == 0x06) {
                mCurUrl = msg.substring(msg.indexOf(']') + 1);
            } else {
                mPlayLogs.addLog(what, msg);
            }
            return;
        }
        msg = msg.replace("\"", "");
        msg = msg.replace("\r\n", " ");
        msg = msg.replace("\n", " ");
        TrackLog.getInstance().writeLog("event type:" + what + ", hp: " + extra + ", value:" + msg);
        // Any type other than 25 becomes a handler message carrying type, what, extra cast to int,
        // and the cleaned text. onEvent then switches on the type and reads what as arg1. An extra
        // beyond the int range wraps around in the cast.
        Message message = mHandler.obtainMessage(type, what, (int) extra, msg);
        mHandler.sendMessage(message);
    }

    /**
     * 获取播放器信息
     * @return 一个以 "name-value"为元素的Map
     */
    @Override
    public Map<String, String> getPlayerInfo() {
        Map<String, String> info = null;
        RefPlayer player = refPlayer();
        if (player != null) {
            info = player.getPlayerInfo();
            if (info != null) {
                // The cache flag is added only when the player returns a map; a null map is passed
                // through.
                info.put("hit_cache", mUseMds ? "1" : "0");
            }
            unrefPlayer(player);
        }
        return info;
    }

    /**
     * 获取播放器配置，附带当前的主机名、IP与URL
     */
    @Override
    public Map<String, String> getRockConfig() {
        Map<String, String> config = null;
        RefPlayer player = refPlayer();
        if (player != null) {
            // The current host name, IP and URL from reports are added to the player's config map.
            config = player.getRockConfig();
            config.put("cur_hostname", mCurHostName);
            config.put("cur_ip", mCurIp);
            config.put("cur_url", mCurUrl);
            unrefPlayer(player);
        }
        return config;
    }

    /**
     * 获取播放器日志行为
     * @return PlayerLog
     */
    @Override
    public PlayerLog getLog() {
        return mPlayLogs;
    }

    /**
     * 获取播放器日志内容
     */
    @Override
    public void getLogContent(StringBuilder builder) {
        PlayerLog logs = mPlayLogs;
        if (logs != null) {
            logs.getLogContent(builder);
        }
    }

    /**
     * Listener fields are read once into locals, so a listener replaced during dispatch does not
     * change which listener gets this event.
     */
    @Override
    public void onEvent(Message msg) {
        MediaPlayer.OnErrorListener onErrorListener = mOnErrorListener;
        MediaPlayer.OnInfoListener onInfoListener = mOnInfoListener;

        RefPlayer player = null;

        switch (msg.what) {
            case 5:
                if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(this);
                return;
            case 15:
                mPlayLogs.addLog(105);
                if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(this);
                return;
            case 20:
                // Buffering updates always report 0 percent; no value from the message is passed
                // on.
                if (mOnBufferingUpdateListener != null) mOnBufferingUpdateListener.onBufferingUpdate(this, 0);
                return;
            case 13:
                if (mOnSeekCompleteListener != null) mOnSeekCompleteListener.onSeekComplete(this);
                return;
            case 2:
                // arg1 packs the size as height in the high 16 bits and width in the low 16. For
                // example, 47187200 gives 47187200 & 0xffff = 1280 wide and 47187200 >> 16 = 720
                // high.
                if (mOnVideoSizeChangedListener != null) mOnVideoSizeChangedListener.onVideoSizeChanged(this, msg.arg1 & 0xffff, msg.arg1 >> 16);
                return;
            case 14:
                // An error drops the wake lock and screen flag before the error listener runs,
                // because playback is treated as over.
                stayAwake(false);
                mPlayLogs.addLog(106);
                if (onErrorListener != null) onErrorListener.onError(this, msg.arg1, msg.arg2);
                return;
            case 1:
                // Cases 1, 19 and 24 add a log entry and then fall through to the generic info
                // dispatch.
                mPlayLogs.addLog(108);
                break;
            case 19:
                mPlayLogs.addLog(109);
                break;
            case 24:
                mPlayLogs.addLog(110);
                break;
            case 6: {
                // 首帧耗时信息
                Map<String, String> info = null;
                player = refPlayer();
                if (player != null) {
                    // Timing fields gathered from earlier reports are merged into the player's
                    // first-frame map. The listener gets that map as extra, or null if the player
                    // is gone.
                    info = player.getFirstFrameUseTimeInfo();
                    if (info != null) {
                        info.put("use_mds", mUseMds ? "1" : "0");
                        info.put("cache_progress", mCacheProgress);
                        info.put("tcp_duration", mTcpDuration);
                        info.put("http_duration", mHttpDuration);
                        info.put("mp4_box", mMp4Box.toString());
                        info.put("init_duration", mInitDuration);
                    }
                    unrefPlayer(player);
                }

                if (onInfoListener != null) {
                    // The internal event code is translated to the public info code through
                    // WHAT_MAP before the listener sees it.
                    onInfoListener.onInfo(this, PlayerConstValue.WHAT_MAP[msg.what], msg.arg1, info);
                }
                return;
            }
            case 0:
            case 3:
            case 4:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 16:
            case 17:
            case 18:
            case 21:
            case 22:
            case 23:
            case 27:
            case 30:
                break;
            // Event codes outside the lists above are dropped without notifying any listener.
            default:
                return;
        }

        if (onInfoListener == null) return;
        // Generic info events pass arg1 as the info value and no extra data.
        onInfoListener.onInfo(this, PlayerConstValue.WHAT_MAP[msg.what], msg.arg1, null);
    }
}
