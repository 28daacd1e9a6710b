/*
 * Wraps a MediaPlayer for on-demand video and serialises its work on one "dov_video"
 * HandlerThread. Public calls either act on a live player at once or go to an Asyncer built on
 * that thread; the Message-taking methods do the player-side half of those requests. Settings made
 * before the player exists are queued and replayed when createPlayer builds it. URLs pass through
 * VodSource and its HostParser. Preparation either streams through VodSource or hands the player a
 * direct URL, and waits for parsedHost while host resolution is pending. A read-write lock and a
 * lock/condition handshake keep callers off a released player and make reset and release block
 * until the worker has acted.
 */
package com.ixtavan.dov.vod;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.RequiresApi;

import com.ixtavan.dov.media.AudioDeviceInfo;
import com.ixtavan.dov.media.DovSurface;
import com.ixtavan.dov.media.MediaDataSource;
import com.ixtavan.dov.media.MediaPlayer;
import com.ixtavan.dov.media.PlaybackParams;
import com.ixtavan.dov.media.VideoDeviceInfo;
import com.ixtavan.dov.media.log.PlayerLog;
import com.ixtavan.dov.media.log.TrackLog;
import com.ixtavan.dov.vod.log.LogConfig;
import com.ixtavan.dov.vod.log.VodLog;
import com.ixtavan.dov.vod.report.SeekReportInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The class registers itself as every listener on the player and on VodSource, so all callbacks
 * pass through here before reaching the app's listeners.
 */
public class VodVideo implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener,
        VodSource.OnReportListener {
    /**
     * Receives VodSource reports, which onReport passes through unchanged.
     */
    public interface OnReportListener {
        void onReport(int what, int arg1);
    }

    /**
     * The gray params set the log capacity, feed HttpDomainParser, and later supply the "crop" and
     * "hwcodecFlag" entries read in createPlayer and preparePlayer.
     */
    public static VodVideo create(Context ctx, String path, HashMap<String, String> grayParams) {
        return new VodVideo(ctx, path, grayParams);
    }

    /**
     * Leaves mGrayParams null, so createPlayer skips the crop and hardware-codec handling and
     * preparePlayer never forces enableHwCodec.
     */
    public static VodVideo create(Context ctx, String path) { return new VodVideo(ctx, path); }

    /**
     * The order matters: the worker thread must be started before the Asyncer is built on it.
     * mHttpDomain is still null here because field initialisers run before this body, so the
     * HostParser starts without an HTTP parser until setHttpDomainParser supplies one.
     */
    private VodVideo(Context ctx, String path) {
        Logger.i("VodVideo construct " + this);
        // 设置日志输出路径
        String logPath = ctx.getFilesDir().getAbsolutePath();
        // Track logs go to a "DOVLog" path under the app's private files directory.
        File saveFile = new File(logPath + File.separator + "DOVLog");
        TrackLog.getInstance().setPath(saveFile.getAbsolutePath());

        mState = 0;

        mContext = ctx;
        mPath = path;

        mWorker = new HandlerThread("dov_video");
        mWorker.start();

        mAsuncer = new Asyncer(this, mWorker);

        mNetworkMgr = NetworkMgr.create(ctx);

        mLocalDemain = new LocalDomainParser();

        mParser = new HostParser(mLocalDemain, mHttpDomain);

        mVodSource = new VodSource(mAsuncer, mWorker, mParser, mNetworkMgr);

        // Code 0 is posted as soon as the Asyncer exists, ahead of any request a caller can queue.
        mAsuncer.postOption(0);
        mVodSource.setOnReportListener(this);
    }

    /**
     * Follows the same build order as the two-argument constructor, and also configures the log
     * capacity and keeps the gray params.
     */
    private VodVideo(Context ctx, String path, HashMap<String, String> grayParams) {
        Logger.i("VodVideo construct " + this + " with params");

        // 设置日志输出路径
        String logPath = ctx.getFilesDir().getAbsolutePath();
        File saveFile = new File(logPath + File.separator + "DOVLog");
        TrackLog.getInstance().setPath(saveFile.getAbsolutePath());

        // 设置日志配置
        LogConfig.setLogCapacityFromParams(grayParams);

        // Kept for createPlayer, preparePlayer and setHttpDomainParser. The map is not copied, so
        // later edits by the caller are seen.
        mGrayParams = grayParams;
        mState = 0;

        mContext = ctx;
        mPath = path;

        mWorker = new HandlerThread("dov_video");
        mWorker.start();

        mAsuncer = new Asyncer(this, mWorker);

        mNetworkMgr = NetworkMgr.create(ctx);

        mLocalDemain = new LocalDomainParser();

        mParser = new HostParser(mLocalDemain, mHttpDomain);

        mVodSource = new VodSource(mAsuncer, mWorker, mParser, mNetworkMgr);

        mAsuncer.postOption(0);
        mVodSource.setOnReportListener(this);
    }

    /**
     * 设置HttpDomainParser
     * @param ctx app 抽象上下文
     * @param p 域名解析器
     */
    public void setHttpDomainParser(Context ctx, DomainParser p) {
        // A null parser is ignored and the current one stays. The new parser is built with
        // mGrayParams, which is null when the object was created without them.
        if (p != null) {
            mHttpDomain = new HttpDomainParser(ctx, p, mGrayParams);
            mParser.setHttpParser(mHttpDomain);
        }
    }

    /**
     * 设置地址是否为ip地址
     * @param isIp 是否为ip的标识
     */
    public void setIpTest(boolean isIp) {
    }

    /**
     * 设置请求http请求header
     * @param header http请求的header
     */
    public void setHeader(String header) {
        // Only read in prepareWithUrlInfo, so the header must be set before preparation to reach
        // that player.
        mHttpHeader = header;
    }

    /**
     * 设置播放器参数
     * @param name 参数的名称
     * @param value 参数的值
     */
    public void setOption(int name, String value) {
        // Shared pattern for option setters: a live player gets the value at once. Otherwise the
        // value joins mOptionValues, which createPlayer replays in insertion order and then
        // clears.
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            player.setOption(name, value);
        } else {
            // The queue is concurrent because callers add to it on their own threads while
            // createPlayer drains it on the worker.
            mOptionValues.add(new StringOptionNode(name, value));
        }
    }

    /**
     * 设置播放器参数
     * @param name 参数的名称
     * @param value 参数的值
     */
    public void setOption(int name, float value) {
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            player.setOption(name, value);
        } else {
            mOptionValues.add(new FloatOptionNode(name, value));
        }
    }

    /**
     * 设置是否收集播放器信息
     * @param capture
     */
    public void enableCollectPlayerInfo(int capture) {
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            player.setOption(38, capture);
        } else {
            mOptionValues.add(new IntOptionNode(38, capture));
        }
    }

    /**
     * 设置是否开启多视图渲染
     * @param flag
     */
    public void enableMultiView(int flag) {
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            player.setOption(39, flag);
        } else {
            mOptionValues.add(new IntOptionNode(39, flag));
        }
    }

    /**
     * 设置是否开启硬解码
     * @param flag
     */
    public void enableHwCodec(int flag) {
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            player.setOption(40, flag);
        } else {
            mOptionValues.add(new IntOptionNode(40, flag));
        }
    }

    /**
     * 设置临时目录
     * @param tmp
     * @return 播放器尚未创建时返回false
     */
    public boolean setTmpDir(String tmp) {
        // A false return here means the directory was deferred to the option queue, not refused.
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            return player.setTmpDir(tmp);
        } else {
            mOptionValues.add(new StringOptionNode(22, tmp));
            return false;
        }
    }

    /**
     * 设置流类型
     * @param streamType
     */
    public void setAudioStreamType(int streamType) {
        // Nothing is queued here, so a stream type set before the player exists has no effect.
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            player.setAudioStreamType(streamType);
        }
    }

    /**
     * Sets the screen which will be used to display the video.
     * @param sh 渲染视图
     */
    public void setDisplay(SurfaceHolder sh) {
        // A null holder is dropped here. setSurface instead forwards null.
        if (sh != null) {
            Asyncer asynPlayer = getStrongAsyncer();
            if (asynPlayer == null) {
                return;
            }

            asynPlayer.postOption(9, sh);
        }
    }

    /**
     * Sets the surface to be used for displays
     * Either a surface or surface holder should be set
     * @param sfs 渲染视图
     */
    public void setSurface(Surface sfs) {
        // Unlike setDisplay, a null surface is forwarded, and surfacePlayer then stores null as
        // the current surface.
        Asyncer asynPlayer = getStrongAsyncer();
        if (asynPlayer == null) {
            return;
        }

        asynPlayer.postOption(8, sfs);
    }

    /**
     * 添加渲染视图(合图)
     * @param dov_sfs
     */
    public void addSurfaces(List<DovSurface> dov_sfs) {
        Asyncer asynPlayer = getStrongAsyncer();
        if (asynPlayer == null) {
            return;
        }

        asynPlayer.postOption(13, dov_sfs);
    }

    /**
     * 添加单个渲染视图(分图)
     * @param dov_sf
     */
    public void addSurface(DovSurface dov_sf) {
        Asyncer asynPlayer = getStrongAsyncer();
        if (asynPlayer == null) {
            return;
        }

        asynPlayer.postOption(14, dov_sf);
    }

    /**
     * 设置DataSource
     * @param reason
     * @param urls 视频URL集合
     */
    public void setDataSource(long reason, String[][] urls) {
        // Only the first backup group is logged. An empty outer array skips the log but is still
        // passed on to VodSource.
        if (urls != null && urls.length > 0) mLog.setUrls(urls[0]);

        // Start time for mSetUrlUseTimeMs. For example, set at 1000 ms and prepared at 1250 ms
        // gives 250, which onInfo reports as "dns_parse_duration".
        mSetDataSourceTimeMs = System.currentTimeMillis();
        mVodSource.setDataSource(reason, urls);
    }

    /**
     * Sets the data source as a list combined with a list of backup lines
     * @param reason
     * @param urls 视频URL集合
     */
    public void setDataSource(int reason, String[] urls) {
        if (urls == null) {
            Logger.i("we have to return because of in setdatasource urls is null");
            return;
        }
        // Wraps the list as a single group, so no backup lines are added.
        String[][] backups = { urls };
        setDataSource(reason, backups);
    }

    /**
     * Sets the data source as a url.
     * @param url 请求url
     */
    public void setDataSource(long reason, String url) {
        // A single URL becomes a 1x1 table: one group with one entry.
        String[][] backups = new String[1][1];
        backups[0][0] = url;
        setDataSource(reason, backups);
    }

    /**
     * Sets the source as a dataSource to use.
     * @param dataSource 数据封装对象
     */
    public void setDataSource(MediaDataSource dataSource) {
        Asyncer asynPlayer = getStrongAsyncer();
        if (dataSource != null && asynPlayer != null) {
            // Remembered so that preparePlayer can still prepare from this source when VodSource
            // holds no URL. A null source or a released object leaves the field unchanged.
            mDataSource = dataSource;
            asynPlayer.postOption(11, dataSource);
        }
    }

    /**
     * 设置是否静音
     * @param mute true为静音
     */
    public void setMute(boolean mute) {
        // Stored so that createPlayer can reapply the mute state to a player built later.
        mMuted = mute;

        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            player.setMute(mute);
        }
    }

    /**
     * 设置左右声道的音量，当前不生效
     * @param left 左声道的音量
     * @param right 右声道的音量
     */
    public void setVolume(float left, float right) {
        getStrongPlayer();
    }

    /**
     * 设置播放音量
     * @param volume 音量
     */
    public void setVolume(int volume) {
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            player.setVolume(volume);
        }
    }

    /**
     * 设置是否循环播放
     * @param looping true为循环播放
     */
    public void setLooping(boolean looping) {
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            player.setLooping(looping);
        }
    }

    /**
     * 获取是否循环播放的信息
     * @return 是否循环播放
     */
    public boolean isLooping() {
        MediaPlayer player = getStrongPlayer();
        boolean re = false;
        if (player != null) {
            re = player.isLooping();
        }
        return re;
    }

    /**
     * 设置播放时是否保持屏幕常亮
     * @param s 是否保持常亮
     */
    public void setScreenOnWhilePlaying(boolean s) {
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            player.setScreenOnWhilePlaying(s);
        }
    }

    /**
     * 设置视频分辨率
     * @param resolution
     */
    public void setResolution(int resolution) {
        mVodSource.setResolution(resolution);
    }

    /**
     * 获取视频宽度
     * @return 宽度
     */
    public int getVideoWidth() {
        // Like the other getters here, returns a neutral default (0, false, null or "") when no
        // player exists or after release.
        int videoWidth = 0;
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            videoWidth = player.getVideoWidth();
        }
        return videoWidth;
    }

    /**
     * 获取视频高度
     * @return 高度
     */
    public int getVideoHeight() {
        int videoHeight = 0;
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            videoHeight = player.getVideoHeight();
        }
        return videoHeight;
    }

    /**
     * 检查视频是否在播放
     * @return 是否在播放
     */
    public boolean isPlaying() {
        boolean isPlaying = false;
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            isPlaying = player.isPlaying();
        }
        return isPlaying;
    }

    /**
     * 获取当前播放器的专有信息
     * @return map 字典类型的数据
     */
    public Map<String, String> getPlayerInfo() {
        // Returns null rather than an empty map when there is no player, so callers must check for
        // null.
        Map<String, String> map = null;
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            map = player.getPlayerInfo();
        }
        return map;
    }

    /**
     * 获取播放器缓冲信息
     * @return
     */
    public String getBufferInfo() {
        MediaPlayer player = getStrongPlayer();
        String str = "";
        if (player != null) {
            str = player.getBufferInfo();
        }
        return str;
    }

    /**
     * 获取卡顿相关数据
     * @return 返回卡顿数据
     */
    public String getCatonInfo() {
        MediaPlayer player = getStrongPlayer();
        String str = "";
        if (player != null) {
            str = player.getCatonInfo();
        }
        return str;
    }


    public String getUrlInfo() {
        UrlInfo urlInfo = mVodSource.getUrl();
        if (urlInfo == null) {
            return "";
        }

        HostInfo hostInfo = urlInfo.getHostInfo();
        if (hostInfo == null) {
            return "";
        }

        String host = urlInfo.getHost();
        StringBuilder hosts = new StringBuilder(1024);
        // The HostInfo appends its current addresses into the builder. 1024 is only the initial
        // capacity.
        hostInfo.getCurAddress(hosts);
        return host + "," +hosts.toString();
    }

    /**
     * 获取当前的配置文件信息
     * @return map 字典形式
     */
    public Map<String, String> getRockConfig() {
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            return player.getRockConfig();
        } else {
            return null;
        }
    }

    /**
     * 获取拖动文件的信息
     * @return data
     */
    public String getSeekInfo() {
        String str;
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            str = player.getSeekInfo();
        } else {
            str = "";
        }
        return str;
    }

    /**
     * 获取拖动流程上报信息
     * @return data
     */
    public String getSeekReportInfo() {
        StringBuilder seekReportInfo = new StringBuilder();
        // Reading also resets the counters, so each call returns only what was collected since the
        // previous call.
        mSeekReportInfo.getReportInfo(seekReportInfo);
        mSeekReportInfo.reset();
        return seekReportInfo.toString();
    }

    /**
     * 获取视频类型
     * @return data
     */
    public int getVideoType() {
        MediaPlayer player = getStrongPlayer();
        int videoType = 0;
        if (player != null) {
            videoType = player.getVideoType();
        }
        return videoType;
    }

    /**
     * 获取当前播放位置
     * @return 当前播放位置
     */
    public int getCurrentPosition() {
        MediaPlayer player = getStrongPlayer();
        int curPos = 0;
        if (player != null) {
            curPos = player.getCurrentPosition();
            // Negative positions from the player are clamped, so callers never see a value below
            // 0.
            if (curPos < 0) curPos = 0;
        }
        return curPos;
    }

    /**
     * 获取视频播放时长
     * @return 播放时长
     */
    public int getDuration() {
        MediaPlayer player = getStrongPlayer();
        int duration = 0;
        if (player != null) {
            duration = player.getDuration();
        }
        return duration;
    }

    /**
     * 设置设备播放
     * @param deviceInfo 设备信息
     * @return result 执行结果
     */
    public boolean setPreferredDevice(VideoDeviceInfo deviceInfo) {
        MediaPlayer player = getStrongPlayer();
        boolean result = false;
        if (player != null) {
            result = player.setPreferredDevice(deviceInfo);
        } else {
            // With no player, only the device id is kept, under option 11. Like setTmpDir, this
            // returns false while deferred.
            mOptionValues.add(new IntOptionNode(11,
                    deviceInfo.getDevice()));
        }
        return result;
    }

    /**
     * 设置渲染模式
     * @param scaleMode 渲染模式
     * @return result 是否设置成功
     */
    public boolean setScaleModel(int scaleMode) {
        MediaPlayer player = getStrongPlayer();
        boolean result = false;
        if (player != null) {
            result = player.setScaleModel(scaleMode);
        } else {
            // The boolean setters below return false whenever they defer, so false does not mean
            // the value was rejected.
            mOptionValues.add(new IntOptionNode(23, scaleMode));
        }
        return result;
    }

    /**
     * 设置读取超时时间
     * @param readTime 超时时间(ms)
     * @return 设置成功返回true, 否则false
     */
    public boolean setBufferTimeout(String readTime) {
        MediaPlayer player = getStrongPlayer();
        boolean result = false;
        if (player != null) {
            result = player.setBufferTimeout(readTime);
        } else {
            mOptionValues.add(new StringOptionNode(3, readTime));
        }
        return result;
    }

    /**
     * 设置连接服务器超时时间
     * @param connectTime 超时时间(ms)
     * @return 设置成功返回true, 否则false
     */
    public boolean setConnectTimeout(String connectTime) {
        MediaPlayer player = getStrongPlayer();
        boolean result = false;
        if (player != null) {
            result = player.setConnectTimeout(connectTime);
        } else {
            mOptionValues.add(new StringOptionNode(26, connectTime));
        }
        return result;
    }

    /**
     * 启用设备播放
     * @param deviceInfo 设备信息
     * @return result 执行结果
     */
    public boolean setPreferredDevice(AudioDeviceInfo deviceInfo) {
        // Unlike the video-device overload, an audio device chosen before the player exists is not
        // queued.
        MediaPlayer player = getStrongPlayer();
        boolean result = false;
        if (player != null) {
            result = player.setPreferredDevice(deviceInfo);
        }
        return result;
    }

    /**
     * 设置视频播放速度
     * @param speed
     */
    public void setSpeed(float speed) {
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            // A fresh PlaybackParams carries only the speed, so any other parameter stays at that
            // object's default.
            PlaybackParams params = new PlaybackParams();
            params.setSpeed(speed);
            player.setPlaybackParams(params);
        }
    }

    /**
     * 获取播放器的播放速度
     * @param wsSpeedType 未使用
     * @return 播放速度
     */
    public float getSpeed(float wsSpeedType) {
        MediaPlayer player = getStrongPlayer();
        float speed = 0f;
        if (player != null) {
            // The player's rate is scaled down by ten, so a rate of 15 is returned as 1.5. The
            // argument is ignored.
            speed = player.getPlaybackRate() / 10.00f;
        }
        return speed;
    }

    /**
     * 开始播放
     */
    public void start() {
        // start, stop, pause and resume only post a code to the worker. After release
        // getStrongAsyncer returns null, and they do nothing.
        Asyncer asynPlayer = getStrongAsyncer();
        if (asynPlayer == null) {
            return;
        }
        asynPlayer.postOption(3);
    }

    /**
     * 停止播放
     */
    public void stop() {
        Asyncer asynPlayer = getStrongAsyncer();
        if (asynPlayer == null) {
            return;
        }
        asynPlayer.postOption(7);
    }

    /**
     * 暂停播放
     */
    public void pause() {
        Asyncer asynPlayer = getStrongAsyncer();
        if (asynPlayer == null) {
            return;
        }
        asynPlayer.postOption(4);
    }

    public void resume() {
        Asyncer asynPlayer = getStrongAsyncer();
        if (asynPlayer == null) {
            return;
        }
        asynPlayer.postOption(5);
    }

    /**
     * 播放器预加载
     */
    public void prepare() {
        // prepare and prepareAsync post the same code, so both are asynchronous.
        Asyncer asynPlayer = getStrongAsyncer();
        if (asynPlayer == null) {
            return;
        }
        asynPlayer.postOption(2);
    }

    /**
     * 播放器预加载
     */
    public void prepareAsync() {
        Asyncer asynPlayer = getStrongAsyncer();
        if (asynPlayer == null) {
            return;
        }
        asynPlayer.postOption(2);
    }

    /**
     * 播放器重置
     */
    public void reset() {
        // Unlike the other controls, reset blocks the caller until the worker has reset the
        // player. It needs both a live Asyncer and a live player.
        Asyncer asynPlayer = getStrongAsyncer();
        if (asynPlayer == null) {
            return;
        }

        MediaPlayer player = getStrongPlayer();
        if (player == null) {
            Logger.i("<DovVideo,reset,423> reset return because of player is null. ");
            return;
        }

        // Clears queued code-2 requests, the code that prepare() and prepareAsync() post, so a
        // pending prepare is dropped and does not run after the reset.
        asynPlayer.clearOption(2, -1);

        // The flag must be set before posting. If the worker finishes first, condSignal sees
        // CalledStart and clears it, and condWait then returns at once instead of waiting for a
        // signal that already happened.
        mOptioning = OptionStatue.CalledStart;
        Logger.i("<DovVideo,reset,144>start reset.");
        asynPlayer.postOption(6);
        getStrongPlayer();
        // Waits for resetPlayer's condSignal on the worker thread.
        condWait();
        Logger.i("<DovVideo,end,153>end reset.");
    }

    /**
     * 播放器释放
     */
    @RequiresApi(api = 18)
    public void release() {
        // Release is one-shot. Nulling mAsuncer under the write lock makes every later
        // getStrongAsyncer return null, and a second release returns at the check below. A local
        // copy keeps the Asyncer usable for the final post.
        Logger.i("<DovVideo,release,76>release dov video");
        Asyncer asynPlayer = mAsuncer;
        mWRLock.lock();
        if (mAsuncer == null) {
            mWRLock.unlock();
            return;
        }
        mAsuncer = null;
        mWRLock.unlock();

        // Pending prepare requests are dropped so that nothing prepares the player while it is
        // being released.
        asynPlayer.clearOption(2, -1);

        // Same handshake as reset: the flag is set before the post so that the wait below cannot
        // miss releasePlayer's signal.
        mOptioning = OptionStatue.CalledStart;
        Logger.i("<DovVideo,release,79>start release.");
        asynPlayer.postOption(12);
        // Returns once releasePlayer has set mState to 5. From then on getStrongPlayer refuses the
        // player even before it is nulled.
        condWait();
        // The timer must stop before teardown so that it posts no further buffer reads for this
        // object.
        stopTimingBufferReport();

        // The write lock keeps getStrongPlayer readers from getting the player while it is being
        // released and nulled.
        mWRLock.lock();
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = null;
        mWRLock.unlock();

        // quitSafely lets messages that are already due finish and discards delayed ones. The
        // components below are released only after that.
        mWorker.quitSafely();

        mVodSource.release();
        mVodSource = null;

        mParser.release();
        mParser = null;

        asynPlayer.release();

        mLog.release();
        mLog = null;

        mNetworkMgr.release();
        mNetworkMgr = null;

        mLocalDemain = null;
        mHttpDomain = null;

        Logger.i("<DovVideo,release,90>end release.");
    }

    /**
     * 设置是否使用缓存
     * @param cacheFlag
     */
    public void setUseCache(boolean cacheFlag) {
        // Remembered so that createPlayer can push the flag to VodSource again once the player
        // exists.
        mUseCache = cacheFlag;
        mVodSource.setUseCache(cacheFlag);
    }

    public void setUrlRefresh(UrlRefresh refresh) {
        mVodSource.setRefresh(refresh);
    }

    public void setReportListener(OnReportListener listener) {
        mOnReportListener = listener;
    }

    /**
     * 设置快速FLV选项
     * @param speed
     */
    public void setFastFLV(int speed) {
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            player.setOption(19, speed);
        } else {
            mOptionValues.add(new IntOptionNode(19, speed));
        }
    }

    /**
     * 设置卡顿时间
     * @param time
     */
    public void setCatonDurationTime(int time) {
        MediaPlayer player = getStrongPlayer();
        Logger.i("player setCatonDurationTime : " + time);
        if (player != null) {
            player.setOption(33, time);
        } else {
            mOptionValues.add(new IntOptionNode(33, time));
        }
    }

    /**
     * 设置开始播放的时间
     * @param startTime
     */
    public void setStartTime(int startTime) {
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            player.setOption(20, startTime);
        } else {
            mOptionValues.add(new IntOptionNode(20, startTime));
        }
    }

    /**
     * 设置是否需要添加索引
     * @param isNeed
     */
    public void setNeedAddIndex(int isNeed) {
        MediaPlayer player = getStrongPlayer();
        Logger.i("player setNeedAddIndex : " + isNeed);
        if (player != null) {
            player.setOption(24, isNeed);
        } else {
            mOptionValues.add(new IntOptionNode(24, isNeed));
        }
    }

    /**
     * 首帧播放后再暂停
     * @param isNeed
     */
    public void setPauseAfterFirstFrame(int isNeed) {
        MediaPlayer player = getStrongPlayer();
        Logger.i("player setPauseAfterFirstFrame : " + isNeed);
        if (player != null) {
            player.setOption(25, isNeed);
        } else {
            mOptionValues.add(new IntOptionNode(25, isNeed));
        }
    }

    /**
     * 最大缓存队列
     * @param max 最大缓存值
     */
    public void setMaxQueueDuration(int max) {
        MediaPlayer player = getStrongPlayer();
        Logger.i("player setMaxQueueDuration : " + max);
        if (player != null) {
            player.setOption(27, max);
        } else {
            mOptionValues.add(new IntOptionNode(27, max));
        }
    }

    /**
     * 最大缓存时间
     * @param max 最大缓存值
     */
    public void setMaxCacheDuration(int max) {
        MediaPlayer player = getStrongPlayer();
        Logger.i("player setMaxCacheDuration : " + max);
        if (player != null) {
            player.setOption(28, max);
        } else {
            mOptionValues.add(new IntOptionNode(28, max));
        }
    }

    public void setMinCacheDuration(int min) {
        MediaPlayer player = getStrongPlayer();
        Logger.i("player setMinCacheDuration : " + min);
        if (player != null) {
            player.setOption(29, min);
        } else {
            mOptionValues.add(new IntOptionNode(29, min));
        }
    }

    public void setEnableVideoStrategy(int enable) {
        MediaPlayer player = getStrongPlayer();
        Logger.i("player setEnableVideoStrategy : " + enable);
        if (player != null) {
            player.setOption(31, enable);
        } else {
            mOptionValues.add(new IntOptionNode(31, enable));
        }
    }

    public void setEnableAudioStrategy(int enable) {
        MediaPlayer player = getStrongPlayer();
        Logger.i("player setEnableAudioStrategy : " + enable);
        if (player != null) {
            player.setOption(32, enable);
        } else {
            mOptionValues.add(new IntOptionNode(32, enable));
        }
    }

    public void setSeekDelayDuration(int delay) {
        MediaPlayer player = getStrongPlayer();
        Logger.i("player setSeekDelayDuration : " + delay);
        if (player != null) {
            player.setOption(30, delay);
        } else {
            mOptionValues.add(new IntOptionNode(30, delay));
        }
    }

    /**
     * Queues a fixed string value, not a caller-supplied one.
     */
    public void setFastSeek() {
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            player.setOption(34, "fastseek");
        } else {
            mOptionValues.add(new StringOptionNode(34, "fastseek"));
        }
    }

    public void setAccurateSeek(int time) {
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            player.setOption(35, time);
        } else {
            mOptionValues.add(new IntOptionNode(35, time));
        }
    }

    public void setLogLevel(int level) {
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            player.setOption(41, level);
        } else {
            mOptionValues.add(new IntOptionNode(41, level));
        }
    }

    /**
     * 查询本机公网IP并记录到日志
     */
    private void getPublicIp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("https://api.ipify.org/?format=text");
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    con.setRequestMethod("GET");
                    BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    String public_ip = in.readLine();
                    in.close();
                    if (mLog != null) {
                        mLog.setPublicIp(public_ip);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void setOption(Message msg) { }

    /**
     * Runs on the worker. It builds the player, wires every callback to this object, reattaches
     * surfaces recorded earlier, applies the gray-param settings, replays the queued options, and
     * finally marks the player as created (state 1).
     */
    protected void createPlayer(Message msg) {

        // mPlayer is assigned before the settings below, so setters such as enableMultiView called
        // here see a live player and apply directly instead of queuing.
        mPlayer = MediaPlayer.create(mContext, mPath, mGrayParams);

        mPlayer.setOnInfoListener(this);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnVideoSizeChangedListener(this);
        mPlayer.setOnSeekCompleteListener(this);
        mPlayer.setOnBufferingUpdateListener(this);

        // Surfaces set before the player existed were only stored by the display handlers. They
        // are attached here, each kind that is non-null.
        if (mSurfaceHolder != null) {
            mPlayer.setDisplay(mSurfaceHolder);
        }
        if (mSurface != null) {
            mPlayer.setSurface(mSurface);
        }
        if (mDovSurfaces != null) {
            mPlayer.addSurfaces(mDovSurfaces);
        }
        if (mDovSurs != null) {
            mPlayer.addSurfaces(mDovSurs);
        }

        boolean isCrop = false;
        String hwFlag = "0";

        // A missing "crop" entry counts as false. A "hwcodecFlag" that is missing or not an
        // integer leaves the flag at 0: "2" gives 2, "abc" gives 0. The flag is stored here and
        // applied in preparePlayer.
        if (mGrayParams != null) {
            isCrop = mGrayParams.containsKey("crop")
                    ? mGrayParams.get("crop").equals("true")
                    : false;
            hwFlag = mGrayParams.containsKey("hwcodecFlag")
                    ? mGrayParams.get("hwcodecFlag")
                    : "0";
            int iHwFlag = 0;

            if (isCrop) {
                enableMultiView(1);
            }

            try {
                iHwFlag = Integer.parseInt(hwFlag);
            } catch (NumberFormatException e) {
            }

            mHwCodecFlag = iHwFlag;
        }

        // Replays the deferred options in the order they were queued, dispatching on the runtime
        // type of each value. Values of any other type are skipped.
        for (OptionNode node : mOptionValues) {
            Object value = node.getValue();
            if (value instanceof Integer) {
                mPlayer.setOption(node.getName(), ((Integer) value).intValue());
            } else if (value instanceof Long) {
                mPlayer.setOption(node.getName(), ((Long) value).longValue());
            } else if (value instanceof String) {
                mPlayer.setOption(node.getName(), (String) value);
            } else if (value instanceof Float) {
                mPlayer.setOption(node.getName(), ((Float) value).floatValue());
            }
        }

        // Reapplied because setMute before creation only recorded mMuted.
        mPlayer.setMute(mMuted);
        if (mUseCache) {
            setUseCache(mUseCache);
        }
        // Cleared so that a later createPlayer does not replay the same options.
        mOptionValues.clear();  // 清除提前设置的option

        // parsedHost only continues while the state is 1, so this must come last.
        mState = 1;
    }

    /**
     * Keeps the holder so that a player created later gets it, and drops any stored plain surface
     * so that the holder is the current target.
     */
    public void displayPlayer(Message msg) {
        MediaPlayer player = getStrongPlayer();
        mSurfaceHolder = (SurfaceHolder) msg.obj;
        if (player != null) {
            player.setDisplay(mSurfaceHolder);
        }
        mSurface = null;
    }

    /**
     * Multi-view is turned on before the list is attached. The list is kept for createPlayer when
     * no player exists yet.
     */
    public void dovSurfacesPlayer(Message msg) {
        MediaPlayer player = getStrongPlayer();
        mDovSurfaces = (List<DovSurface>) msg.obj;
        enableMultiView(1);  // 开启多视图
        if (player != null) {
            player.addSurfaces(mDovSurfaces);
        }
        mSurfaceHolder = null;
    }

    public void dovSurfacePlayer(Message msg) {
        MediaPlayer player = getStrongPlayer();
        if (mDovSurs == null) {
            mDovSurs = new ArrayList<>();
        }
        enableMultiView(1);  // 开启多视图
        // Replaces any earlier surface with the same sid. For example, sids [1, 2] plus a new sid
        // 1 gives [2, 1]. Only the first match is removed.
        Iterator<DovSurface> it = mDovSurs.iterator();  // 移除之前添加过的同一标识的surface
        DovSurface dovSurface = (DovSurface) msg.obj;
        while (it.hasNext()) {
            DovSurface tmp = it.next();
            if (tmp.getSid() == dovSurface.getSid()) {
                it.remove();
                break;
            }
        }
        mDovSurs.add(dovSurface);
        if (player != null) {
            // 将surface添加到mediaplayer的渲染列表中
            player.addSurface(dovSurface);
        }
        mSurfaceHolder = null;
    }

    /**
     * A null surface is stored as null, which stops createPlayer from reattaching one.
     */
    public void surfacePlayer(Message msg) {
        MediaPlayer player = getStrongPlayer();
        mSurface = (Surface) msg.obj;
        if (player != null) {
            player.setSurface(mSurface);
        }
        mSurfaceHolder = null;
    }

    public void setDataSource(Message msg) {
        if (msg.obj == null) {
            return;
        }
        MediaDataSource dataSource = (MediaDataSource)msg.obj;
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            player.setDataSource(dataSource);
        }
    }

    /**
     * Chooses the source for preparation. With no URL it falls back to the stored MediaDataSource,
     * or reports error -1/0. For a network URL whose host lookup has an error code it sets a flag
     * and waits for parsedHost. Otherwise it prepares at once.
     */
    protected void preparePlayer(Message msg) {
        MediaPlayer player = getStrongPlayer();
        if (player == null) {
            return;
        }

        // The hardware-codec flag read in createPlayer is applied here, just before preparing, only
        // when the gray params carry one; otherwise the caller's enableHwCodec setting stands.
        if (mGrayParams != null && mGrayParams.containsKey("hwcodecFlag")) {
            enableHwCodec(mHwCodecFlag);  // 设置硬解码
        }
        UrlInfo urlInfo = mVodSource.getUrl();
        if (urlInfo == null) {
            // mDataSource is only set by setDataSource(MediaDataSource), which passes the source
            // to the player through its own posted request.
            if (mDataSource != null) {
                mPrepared  = 0;
                player.prepareAsync();
                mState = 2;
            } else {
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(player, -1, 0);  // 没有可用的数据源
                }
            }
            return;
        }

        HostInfo hostInfo = urlInfo.getHostInfo();
        // The PREPARED_OPTION bit marks a prepare as pending until host resolution, and parsedHost
        // acts only when this bit is set.
        if (urlInfo.isNetFile() && (hostInfo.getError() != 0)) {
            mPrepared |= PREPARED_OPTION;
        } else {
            prepareWithUrlInfo(urlInfo);
        }
    }

    /**
     * Attaches the source and calls prepareAsync. It is reached from preparePlayer or, after a
     * deferred host lookup, from parsedHost.
     */
    void prepareWithUrlInfo(UrlInfo urlInfo) {
        MediaPlayer player = getStrongPlayer();
        if (player == null) {
            return;
        }

        if (mHttpHeader != null) {
            player.setOption(1, mHttpHeader);
        }

        // Network URLs go through VodSource when it has more candidates or the host is not a
        // literal IP. Local files and single IP URLs are given to the player directly.
        if ((urlInfo.isNetFile()) && (mVodSource.isMore() || !urlInfo.isIP())) {  // 网络文件交由VodSource读取
            player.setDataSource(mVodSource);

        } else {  // 本地文件或IP地址直连

            // With a direct IP URL the original host name is sent as a Host header option.
            if (urlInfo.getHost() != null) {
                player.setOption(1, "Host: "+urlInfo.getHost());
            }
            String url = urlInfo.getUrl(true, false);

            player.setDataSource(url);
        }

        // Clearing mPrepared drops the pending bit, so a later parsedHost does not prepare a
        // second time.
        mPrepared = 0;
        player.prepareAsync();
        // Time from setDataSource to this prepare, reported later in onInfo.
        mSetUrlUseTimeMs = System.currentTimeMillis() - mSetDataSourceTimeMs;

        mState = 2;
    }

    /**
     * mState changes only when a player exists, so state 3 and 4 always describe a live player.
     */
    public void startPlayer(Message msg) {
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            player.start();
            mState = 4;
        }
    }

    public void pausePlayer(Message msg) {
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            player.pause();
            mState = 3;
        }
    }

    public void resumePlayer(Message msg) {
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            player.resume();
            mState = 4;
        }
    }

    /**
     * Runs on the worker. The player and VodSource are reset together, and the state returns to 1,
     * so parsedHost can prepare again.
     */
    public void resetPlayer(Message msg) {
        Logger.i("<DovVideo,resetPlayer,422>start real reset:");
        MediaPlayer player = getStrongPlayer();
        if (player == null) {
            return;
        }

        player.reset();
        mVodSource.reset();
        mState = 1;
        // Wakes the caller that is blocked in reset().
        condSignal();

        Logger.i("<DovVideo,resetPlayer,428>end real reset:");
    }

    /**
     * Sets the released state before signalling, so the caller in release() resumes with
     * getStrongPlayer already returning null. The player itself is released by release().
     */
    public void releasePlayer(Message msg) {
        Logger.i("<DovVideo,releasePlayer,459>start real relase:");
        mState = 5;
        condSignal();

        Logger.i("<DovVideo,releasePlayer,468>end real relase:");
    }

    public void stopPlayer(Message msg) {
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            player.stop();
        }
    }

    /**
     * 设置播放位置
     * @param msecs 设置定位的时间点
     */
    public void seekTo(int msecs) {
        // Seeks on a missing player are ignored and are not counted in the seek statistics.
        MediaPlayer player = getStrongPlayer();
        if (player != null) {
            // The counter and start time feed the first-frame delay recorded in onInfo.
            mSeekReportInfo.addSeekCount();
            // 拖动起始时间
            mSeekStartTime = System.currentTimeMillis();
            // seek to the specified timestamp
            player.seekTo(msecs);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // get the callback of playing finish
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(mp);
        }
    }

    @Override
    public void onError(MediaPlayer mp, int what, int extra) {
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(mp, what, extra);
        }
    }

    /**
     * Adds timing and host data to some info events before forwarding every event to the app's
     * listener.
     */
    @Override
    public void onInfo(MediaPlayer mp, int what, int extra, Map<String, String> info) {
        switch (what) {
            // Starts the periodic buffer report, which does nothing if it is already running, and
            // enriches the info map with the elapsed time and the host list. Host recording then
            // stops.
            case 3:
                startTimingBufferReport();

                if (info != null) {
                    info.put("dns_parse_duration", String.valueOf(mSetUrlUseTimeMs));
                    if (mVodSource != null) {
                        String hostList = mVodSource.getHostList();
                        info.put("host_list", hostList);
                        mVodSource.stopRecordHost();
                    }
                }
                break;
            case 27:
                // 统计拖动后首帧延时
                mSeekReportInfo.addFlag(extra);
                // Delay measured from the last seekTo. If no seek has happened the start time is
                // 0, and the value is the raw current time.
                mSeekReportInfo.addFirstFrame(System.currentTimeMillis() - mSeekStartTime);
                break;
            case 7:
                // 拖动后开始缓冲
                if (extra == 1) {
                    // Only extra == 1 starts a measured buffering period.
                    mSeekReportInfo.addBufferCount();
                    mSeekBufferStartTime = System.currentTimeMillis();
                }
                break;
            case 8:
                // 拖动后缓冲结束
                if (mSeekBufferStartTime > 0) {
                    // Only counted when a matching start was recorded. Resetting to 0 makes a
                    // repeated end event a no-op.
                    mSeekReportInfo.addBufferDuration(System.currentTimeMillis() - mSeekBufferStartTime);
                    mSeekBufferStartTime = 0;
                }
                break;
        }
        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(mp, what, extra, info);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mOnPreparedListener != null) {
            // 播放预加载结束的回调
            mOnPreparedListener.onPrepared(mp);
        }
    }

    /**
     * The seek-complete count only grows while a seek listener is registered.
     */
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // compute file seek report information
        if (mOnSeekCompleteListener != null) {
            // 拖动完成次数自增
            mSeekReportInfo.addSeekCompleteCount();
            // get the callback of seeking complete
            mOnSeekCompleteListener.onSeekComplete(mp);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // get the callback of video size change
        if (mOnVideoSizeChangedListener != null) {
            mOnVideoSizeChangedListener.onVideoSizeChanged(mp, width, height);
        }
    }

    @Override
    public void onReport(int what, int value) {
        if (mOnReportListener != null) {
            mOnReportListener.onReport(what, value);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mOnBufferingUpdateListener != null) {
            mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
        }
    }

    /**
     * 设置播放器的完成监听
     * @param listener 监听器
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    /**
     * Register a callback to be invoked when an error occurs during playback or setup.
     * @param listener 所注册的Error Listener
     */
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    /**
     * 设置播放器信息监听
     * @param listener 监听器
     */
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    /**
     * 设置网络流准备完成的监听
     * @param listener 监听器
     */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    /**
     * 设置拖动流播放器Seek的监听
     * the callback listener of the video seek
     * @param listener 监听器
     */
    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    /**
     * 设置视频大小发生变化的监听器
     * @param listener 监听器
     */
    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    /**
     * 设置buffer update监听
     * @param listener 监听器
     */
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    /**
     * Reports the host lookup's error code as the extra value with what = -1. It reads mPlayer
     * directly, so the player passed on may be null.
     */
    protected void parseHostError(Message msg) {
        UrlInfo urlInfo = (UrlInfo) msg.obj;
        HostInfo hostInfo = urlInfo.getHostInfo();
        int value = hostInfo.getError();
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(mPlayer, -1, value);
        }
    }

    /**
     * Resumes a preparation that preparePlayer deferred for host resolution. This only happens
     * when the player is in state 1 and the pending bit is set.
     */
    public void parsedHost(Message msg) {
        Logger.i("<DovVideo,parsedHost,494>parsed host ok");
        if (mState != 1) {  // 只有播放器已创建且尚未prepare时才继续
            return;
        }

        UrlInfo urlInfo = mVodSource.getUrl();
        if (((mPrepared & PREPARED_OPTION) != 0) && urlInfo != null) {
            Logger.i("<DovVideo,parsedHost,499>call player prepareWithUrlInfo");
            prepareWithUrlInfo(urlInfo);
        }
    }

    /**
     * 获取可用的异步执行器
     * @return 已释放时返回null
     */
    private Asyncer getStrongAsyncer() {
        Asyncer strongAsuncer = null;
        // The read lock lets many callers check at once, while release() excludes them with the
        // write lock while it nulls the fields.
        mRDLock.lock();

        if ((mState == 5) ||  (mAsuncer == null)) {
            strongAsuncer = null;
        } else {
            strongAsuncer = mAsuncer;
        }

        mRDLock.unlock();

        return strongAsuncer;
    }

    /**
     * 获取可用的播放器
     * @return 播放器未创建或已释放时返回null
     */
    private MediaPlayer getStrongPlayer() {
        MediaPlayer strongPlayer = null;
        mRDLock.lock();

        if ((mState == 5) ||  (mPlayer == null)) {
            strongPlayer = null;
        } else {
            strongPlayer = mPlayer;
        }

        mRDLock.unlock();
        return strongPlayer;
    }

    /**
     * Pairs with condWait. It signals only when a caller is actually waiting, and in every case
     * returns the status to CallNone so the handshake can be reused.
     */
    private void condSignal() {
        mLock.lock();
        if (mOptioning != OptionStatue.CallNone) {
            if (mOptioning == OptionStatue.CallWaiting) {
                mCondition.signal();
            }
            mOptioning = OptionStatue.CallNone;
        }
        mLock.unlock();
    }

    /**
     * Waits only if the worker has not already signalled. If condSignal ran first, the status is
     * CallNone and this returns at once.
     */
    private void condWait() {
        try {
            mLock.lock();
            if (mOptioning == OptionStatue.CalledStart) {
                mOptioning = OptionStatue.CallWaiting;
                mCondition.await();
            }
        } catch (Exception e) {
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Writes {"vod":...,"player":...} into the caller's builder. "player" is an empty string when
     * there is no player.
     */
    public void getLogContent(StringBuilder content) {
        mLog.setSource(mVodSource.getLog());

        content.append("{\"vod\":");
        mLog.getStringLog(content);

        content.append(",\"player\":");

        if (mPlayer != null) {
            mPlayer.getLog().getLogContent(content);
        } else {
            content.append("\"\"");
        }
        content.append('}');
    }

    /**
     * Takes everything collected so far and empties the buffer, so the next call starts fresh.
     */
    public String getReportBufferInfo() {
        String str;
        StringBuffer data = this.reportArray;
        if (data == null) {
            return "";
        }
        str = new StringBuffer(data.toString()).toString();
        StringBuffer bufferedData = this.reportArray;
        if (bufferedData != null) {
            bufferedData.delete(0, bufferedData.length());
        }
        // Entries end with '-', so "a-b-" becomes "a-b".
        if (str.isEmpty()) {
            return "";
        }
        // 去掉末尾的分隔符
        return str.substring(0, str.length() - 1);
    }

    /**
     * 开始计时buffer上报
     */
    public void startTimingBufferReport() {
        // Only one timer runs at a time. A repeated start event leaves the current timer and its
        // collected data as they are.
        if (reportTimer != null) return;

        reportTimer = new Timer();
        reportArray = new StringBuffer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The runnable is created once and reused for every tick.
                if (runnable == null) {
                    runnable = () -> {
                        String data = getBufferInfo();
                        // Appending stops once the text reaches 500 characters, so the total can
                        // pass 500 by one entry at most.
                        if (reportArray.length() < 500) {
                            reportArray.append(data).append("-");
                        }
                    };
                }
                // The timer thread only posts. getBufferInfo runs on the main looper, so
                // reportArray is appended from that thread.
                mainHandler.post(runnable);
            }
        };
        // First sample after 1 s, then one every 6 s.
        long delayTime = 1000;
        long intervalTime = 6000;
        reportTimer.schedule(timerTask, delayTime, intervalTime);
    }

    /**
     * 结束计时buffer上报
     */
    public void stopTimingBufferReport() {
        // Nulling the timer lets a later start create a new one. Runnables already posted to the
        // main handler may still run.
        if (reportTimer != null) {
            reportTimer.cancel();
            reportTimer = null;
        }
    }

    /**
     * States of the reset/release handshake: idle, request posted, and caller blocked waiting for
     * the worker.
     */
    private enum OptionStatue {
        CallNone,
        CalledStart,
        CallWaiting,
    }

    protected VodSource mVodSource;

    private HttpDomainParser mHttpDomain = null;
    private List<DovSurface> mDovSurs = null;
    private NetworkMgr mNetworkMgr;
    /**
     * Set to null by release() under the write lock. That null, together with mState 5, is what
     * turns later calls into no-ops.
     */
    private Asyncer mAsuncer;
    private Context mContext;
    /**
     * Assigned by createPlayer on the worker and cleared by release(). Other code reaches it
     * through getStrongPlayer.
     */
    private MediaPlayer mPlayer;
    private HandlerThread mWorker;
    private LocalDomainParser mLocalDemain;
    private HostParser mParser;
    private String mPath;
    private SurfaceHolder mSurfaceHolder;
    private Surface mSurface;
    private int mState;  // 0:init; 1:created/reset; 2:preparing; 3:pause; 4:playing; 5:released

    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private MediaPlayer.OnInfoListener mOnInfoListener;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;

    private OnReportListener mOnReportListener;
    private List<DovSurface> mDovSurfaces = null;
    private PlayerLog mPlayerLog = null;

    private MediaDataSource mDataSource = null;

    private static final int PREPARED_OPTION = 1;
    private static final int START_OPTION = 1 << 1;
    private static final int RESET_OPTION = 1 << 2;
    private static final int STOP_OPTION = 1 << 3;
    /**
     * Bit flags. PREPARED_OPTION marks a prepare that is waiting for host resolution.
     */
    private int mPrepared;

    /**
     * Options recorded before the player exists, replayed and cleared by createPlayer.
     */
    private ConcurrentLinkedQueue<OptionNode> mOptionValues = new ConcurrentLinkedQueue<>();

    /**
     * mLock and mCondition serve the reset/release handshake. The read-write lock below guards
     * mPlayer and mAsuncer.
     */
    private final Lock mLock = new ReentrantLock();
    private final ReentrantReadWriteLock mRWLock = new ReentrantReadWriteLock();
    private final Lock mWRLock = mRWLock.writeLock();
    private final Lock mRDLock = mRWLock.readLock();
    /**
     * Uninitialised (null) until the first reset or release sets it.
     */
    private OptionStatue mOptioning;
    private final Condition mCondition = mLock.newCondition();

    private VodLog mLog = new VodLog();

    private String mHttpHeader;

    private SeekReportInfo mSeekReportInfo = new SeekReportInfo();  // 拖动上报相关

    private long mSeekStartTime = 0;
    private long mSeekBufferStartTime = 0;
    private long mSetDataSourceTimeMs = 0;   // 设置setDataSource的时间
    /**
     * Milliseconds between setDataSource and the player prepare, sent as "dns_parse_duration".
     */
    private long mSetUrlUseTimeMs = 0;

    // 是否使用缓存
    private boolean mUseCache = false;

    // 是否静音
    private boolean mMuted = false;

    /**
     * Created by startTimingBufferReport and cancelled by stopTimingBufferReport. The buffer is
     * replaced on each start.
     */
    private Timer reportTimer = null;  // buffer计时上报
    private StringBuffer reportArray = null;
    /**
     * Bound to the main looper, so the buffer sampling runnable always runs on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable runnable;

    private Map<String, String> mGrayParams = null;
    /**
     * Parsed from "hwcodecFlag" in createPlayer and applied in preparePlayer.
     */
    private int mHwCodecFlag = 0;
}
