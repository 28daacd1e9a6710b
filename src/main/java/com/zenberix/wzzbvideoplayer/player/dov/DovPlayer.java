/*
 * Adapts a native VodVideo player to the BaseMediaPlayer contract. setDataSource builds a grid of
 * candidate URLs, then creates or resets the player. It applies options read from the "rock_Info"
 * SharedPreferences, registers this object as every player listener and starts asynchronous
 * preparation. Player callbacks (prepared, info, error, completion, seek, size) update the status
 * held by the base class and forward numbered events through submitPlayerEvent and
 * submitErrorEvent. mTargetState records what the caller last asked for, so onPrepared can start,
 * pause or reset once preparation ends. Getters check mMediaPlayer and the current status,
 * returning 0, "" or null when the player is absent or not ready.
 */
package com.zenberix.wzzbvideoplayer.player.dov;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ixtavan.dov.media.DovSurface;
import com.ixtavan.dov.media.MediaInput;
import com.ixtavan.dov.media.MediaPlayer;
import com.ixtavan.dov.media.VideoDeviceInfo;
import com.ixtavan.dov.vod.VodVideo;
import com.valravia.android.zenberix_download.model.SessionInfo;
import com.valravia.android.zenberix_network.utils.ZenberixHttpDnsHelper;
import com.zenberix.log.ZenbeRixFileLogger;
import com.zenberix.pbvm.utils.LPBJUrl;
import com.zenberix.pbvm.utils.RockUtils;
import com.zenberix.wzzbvideoplayer.datasource.DovCacheMediaDataSource;
import com.zenberix.wzzbvideoplayer.datasource.DovFileMediaDataSource;
import com.zenberix.wzzbvideoplayer.event.BundlePool;
import com.zenberix.wzzbvideoplayer.listeners.OnDecodeListener;
import com.zenberix.wzzbvideoplayer.log.BJFileLog;
import com.zenberix.wzzbvideoplayer.log.BJLog;
import com.zenberix.wzzbvideoplayer.player.BaseMediaPlayer;
import com.zenberix.wzzbvideoplayer.player.PlayerStatus;
import com.zenberix.wzzbvideoplayer.player.PlayerType;
import com.zenberix.wzzbvideoplayer.playerdatasource.DataSource;
import com.zenberix.wzzbvideoplayer.playerdatasource.PathDataSource;
import com.zenberix.wzzbvideoplayer.render.AspectRatio;
import com.zenberix.wzzbvideoplayer.render.RenderCropInfo;
import com.zenberix.wzzbvideoplayer.statistics.PlayerStatisticsHelper;
import com.zenberix.wzzbvideoplayer.util.Utils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DovPlayer extends BaseMediaPlayer implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener, VodVideo.OnReportListener {
    private final String TAG = "DovPlayer";
    /**
     * The native player, or null before the first openVideo or openCacheVideo and after destroy;
     * available() tests exactly this. Once created it is reused for later sources: stop, reset and
     * resetListener run on it instead of creating a new one.
     */
    private VodVideo mMediaPlayer;
    private MediaInput mMediaInput;
    private Context mContext;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * The state the caller last asked for. start, pause, resume, stop and reset set it even when
     * they cannot act yet, and onPrepared reads it to finish the request once preparation
     * completes.
     */
    private PlayerStatus mTargetState;
    /**
     * Start position passed to setStartTime by setUpOptions, only when greater than 0. It must
     * therefore be set before setDataSource to affect that source.
     */
    private int mStartSeekPos;
    /**
     * Added to the reported position while isSupportServerTimestamp is on;
     * getAccurateCurrentPosition derives it and resetStartOffset clears it.
     */
    private long positionOffset;
    /**
     * Static, so one listener is shared by every instance, and destroy on any instance clears it.
     */
    private static OnDecodeListener onDecodeListener;

    private boolean mFirstOpenVideo = true;        //是否为第一次播放视频
    private int mParserType = 0;            //解析方式
    private boolean mUseCache = false;          //是否是缓存播放
    private DovFileMediaDataSource mDovMediaDataSource;
    private boolean mute = false;
    /**
     * Mapped to setPauseAfterFirstFrame as 0 when true and 2 when false. onInfo also reads it when
     * the first frame arrives.
     */
    private boolean autoPlay = true;
    /**
     * Only the value 1 makes openVideo install the HTTP domain parser.
     */
    private int buildSource = 1;
    /**
     * -1 means no mode chosen; openVideo applies the mode only when it is positive.
     */
    private int mScaleMode = -1;
    private boolean accurateSeek = false;
    /**
     * Sent to the player as option 37, both in setUpOptions and immediately in setWaterMaskId when
     * a player exists.
     */
    private String waterMaskId = "";

    /**
     * Set in createPlayer from the "CanSubmitLog" preference; gates submitPlayerLog.
     */
    private boolean mCanSubmitDovLog = false;
    @Nullable
    private Map<String, String> mPlayerGrayParams = null;
    /**
     * Becomes true once a positive position is seen; a later position of exactly 0 then clears
     * positionOffset.
     */
    private boolean needResetStartOffset = false;

    /**
     * Passed as the two trailing map arguments of notifyPlayerErrorReport in submitPlayerLog.
     */
    private static final HashMap<String, String> mDeprecated = new HashMap<>();

    static {
        mDeprecated.put("deprecated", "deprecated");
    }

    /**
     * Only stores the context; the native player is created lazily when a source is opened.
     */
    public DovPlayer(Context context) {
        mContext = context;
    }

    private boolean available() {
        return mMediaPlayer != null;
    }

    //切换成https的url地址
    private String changeHttpToHttps(String url){
        if (url.contains("http://")){
            return url.replace("http://","https://");
        }
        return url;
    }

    /**
     * Rebuilds the URL as protocol + "://" + the IP from HTTP DNS for the host + the parsed path.
     * If parsing yields null, or if NetworkOnMainThreadException or IndexOutOfBoundsException is
     * thrown, the input comes back unchanged.
     */
    private String convertToIPConnectPath(String url) {
        try {
            LPBJUrl bjUrl = LPBJUrl.parsePath(url);
            if (null != bjUrl) {
                String protocol = bjUrl.getProtocol();
                String ip = ZenberixHttpDnsHelper.getInstance().getIp(bjUrl.getHost());
                String path = bjUrl.getPath();
                return protocol + "://" + ip + path;
            }
        } catch (NetworkOnMainThreadException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Text after the last dot: "clip.mp4" gives "mp4", "a.tar.gz" gives "gz", "name." gives "",
     * and a name with no dot gives null.
     */
    private String getFileSuffix(File file) {
        String fileName = file.getName();
        int dotIndex = fileName.lastIndexOf(".");
        if (dotIndex == -1) {
            return null;
        }
        return file.getName().substring(dotIndex + 1);
    }

    /**
     * Adds size to each char and keeps the result modulo 256. For example 'A' (65) with size 300
     * gives (65 + 300) % 256 = 109. A null or empty base returns null, so suffixes with an empty
     * base mask produce no mask.
     */
    private char[] getNewMask(String baseStr, long size) {
        if (TextUtils.isEmpty(baseStr)) {
            return null;
        }

        char[] newMask = baseStr.toCharArray();
        final int length = newMask.length;

        for (int i = 0; i < length; i++) {
            newMask[i] = (char) ((newMask[i] + size) % 256);
        }
        return newMask;
    }

    /**
     * Returns a non-empty base only for the suffix "wz1". Null, empty, "mp4" and any other suffix
     * give "", which getNewMask turns into null.
     */
    private String getBaseMask(String type) {
        if (TextUtils.isEmpty(type)) {
            return "";
        }

        if (type.equals("mp4")) {
            return "";
        }

        if ("wz1".equals(type) || "wz1".equals(type)) {
            return "MASK_KEY_PLACEHOLDER" + "WZ1";
        } else {
            return "";
        }
    }

    /**
     * fileFolder and a separator, followed by tag and sessionId joined with no separator. Folder
     * "/data/x", tag "v" and sessionId 12 give "/data/x/v12".
     */
    private String getRootDisk(SessionInfo sessionInfo) {
        return sessionInfo.fileFolder + File.separator + sessionInfo.tag + sessionInfo.sessionId;
    }

    /**
     * Plays a downloaded session through DovCacheMediaDataSource. A null session sets both status
     * and target to ERROR and reports -88020. Unlike openVideo, setUpOptions is not applied on
     * this path, so preference options, the start position, mute and scale mode are not set here.
     */
    private void openCacheVideo(SessionInfo sessionInfo) {
        if (sessionInfo == null) {
            updateStatus(PlayerStatus.STATE_ERROR);
            mTargetState = PlayerStatus.STATE_ERROR;
            submitErrorEvent(-88020, null);
            return;
        }
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = createPlayer();
            } else {
                // stop(false) runs before any reset because its status check needs PREPARED,
                // STARTED, PAUSED or COMPLETED. After reset moves the status to IDLE, no stop
                // event would be sent.
                stop(false);
                outputLog("reset start");
                mMediaPlayer.reset();
                outputLog("reset over");
                reset();
                resetListener();
            }
            // Listeners are registered again because resetListener has just detached them.
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setOnSeekCompleteListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);

            updateStatus(PlayerStatus.STATE_INITIALIZED);

            // For suffix "mp4" the base mask is "", so newMask is null and the data source
            // receives no mask.
            char[] newMask = getNewMask(getBaseMask(sessionInfo.suffix), sessionInfo.videoSize);
            String rootDir = getRootDisk(sessionInfo);

            DovCacheMediaDataSource cacheMediaDataSource = new DovCacheMediaDataSource(rootDir, sessionInfo.tag, sessionInfo.sessionId, sessionInfo.videoSize, newMask);
            mMediaPlayer.setDataSource(cacheMediaDataSource);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            try {
                // With the target set to PREPARED, onPrepared neither starts, pauses nor resets.
                // That changes only if start, pause, stop or reset is called before the callback
                // arrives.
                mTargetState = PlayerStatus.STATE_PREPARED;
                mMediaPlayer.prepareAsync();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                submitErrorEvent(-88011, null);
            }
        } catch (IllegalArgumentException ex) {
            handleDataSourceError(-88011, ex);
        } catch (IllegalStateException ex) {
            handleDataSourceError(-88011, ex);
        } catch (SecurityException ex) {
            handleDataSourceError(-88011, ex);
        }
    }

    /**
     * Only acts when server timestamps are on. Clearing the offset lets the next stream's first
     * negative position be measured again.
     */
    private void resetStartOffset() {
        if (isSupportServerTimestamp) {
            needResetStartOffset = false;
            positionOffset = 0;
        }
    }

    @Override
    public String getDovSeekReportInfo(){
        String info = "";
        if (mMediaPlayer == null) {
            return info;
        }
        try {
            info = mMediaPlayer.getSeekReportInfo();
        } catch (Exception e) {
            return "";
        }

        if (null != info) {
            return info;
        }

        return "";
    }

    @Override
    public String getUrlInfo() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getUrlInfo();
        }
        return "";
    }

    @Override
    public String getCatonInfo() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCatonInfo();
        }
        return "";
    }

    @Override
    public String getReportBufferInfo() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getReportBufferInfo();
        }
        return "";
    }

    /**
     * Returns null, not an empty map, when no player exists.
     */
    @Override
    public Map<String, String> getRockConfig() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getRockConfig();
        } else {
            return null;
        }
    }

    @Override
    public String getSeekInfo() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getSeekInfo();
        } else {
            return "";
        }
    }

    /**
     * Must run after mMediaPlayer exists. Defaults are overridden only when "isDovPlayerSetting"
     * is true, and each optional key is read only when present, so missing keys keep the defaults
     * here.
     */
    private void setUpOptions() {
        String connectTimeout = "5000000";
        String bufferTimeout = "60000";
        int needAddIndex = 1;
        int maxQueueDuration = -1;
        int maxCacheDuration = -1;
        int minCacheDuration = -1;
        int enableVideoplay = 1;
        int enableAudioplay = 1;
        //当前时间网络卡顿多久
        int catonDurationTime = 200 * 1000;
        //针对flv优化
        int fastFlv = 0;
        int logLevel = 2;
        boolean useCache = false;
        boolean ipTest = false;
        int seekDelayDuration = 8000 * 1000;
        SharedPreferences sp = mContext.getSharedPreferences("rock_Info", Context.MODE_PRIVATE);
        // useCache, ipTest, bufferTimeout, needAddIndex and the log level reach the player only
        // inside this branch. Connect timeout, durations and strategies below are applied in both
        // cases.
        if (sp != null && sp.getBoolean("isDovPlayerSetting", false)) {
            useCache = sp.getBoolean("isDovPlayerUseCache", false);
            ipTest = sp.getBoolean("isDovPlayerIpTest", false);
            bufferTimeout = sp.getString("isDovPlayerBufferTimeout", "60000");
            needAddIndex = sp.getInt("isDovPlayerneedAddIndex", 1);
            if (sp.contains("isDovPlayerConnectTimeout")) {
                connectTimeout = sp.getString("isDovPlayerConnectTimeout", "5000000");
            }
            if (sp.contains("isDovPlayerMaxQueueDuration")) {
                maxQueueDuration = sp.getInt("isDovPlayerMaxQueueDuration", -1);
            }
            if (sp.contains("isDovPlayerMaxCacheDuration")) {
                maxCacheDuration = sp.getInt("isDovPlayerMaxCacheDuration", -1);
            }
            if (sp.contains("isDovPlayerMinCacheDuration")) {
                minCacheDuration = sp.getInt("isDovPlayerMinCacheDuration", -1);
            }
            if (sp.contains("isDovPlayerSeekDelayDuration")) {
                seekDelayDuration = sp.getInt("isDovPlayerSeekDelayDuration", 8000 * 1000);
            }
            if (sp.contains("isDovPlayerEnableVideoStrategy")) {
                enableVideoplay = sp.getInt("isDovPlayerEnableVideoStrategy", -1);
            }
            if (sp.contains("isDovPlayerEnableAudioStrategy")) {
                enableAudioplay = sp.getInt("isDovPlayerEnableAudioStrategy", -1);
            }
            if (sp.contains("isDovPlayerCatonDurationTime")) {
                catonDurationTime = sp.getInt("isDovPlayerCatonDurationTime", 200 * 1000 + 1);
            }
            if (sp.contains("isDovPlayerFastFlv")) {
                fastFlv = sp.getInt("isDovPlayerFastFlv", 0);
            }
            if (sp.contains("DovLogLevel")){
                logLevel = sp.getInt("DovLogLevel",2);
                // The log level is pushed as soon as it is read; without the preference,
                // setUpOptions sets no log level.
                mMediaPlayer.setLogLevel(logLevel);
            }
            outputLog("dov setting : { " + "\n" + "use_cache : " + useCache + "\n" + "ip_test : " + ipTest + "\n" + "buffer timeout : " + bufferTimeout);
            BJFileLog.d(DovPlayer.class, "dov setting : { " + "\n" + "use_cache : " + useCache + "\n" + "ip_test : " + ipTest + "\n" + "buffer timeout : " + bufferTimeout + "\n" + "fast flv" + String.valueOf(fastFlv));
            BJFileLog.d(DovPlayer.class, "dov setting : { " + "\n" + "seekDelayDuration : " + String.valueOf(seekDelayDuration) + "\n" + "enable_video : " + String.valueOf(enableVideoplay) + "\n" + "enable_audio: " + String.valueOf(enableAudioplay) + "\n" + "caton_duration: " + String.valueOf(catonDurationTime));
            // The temp directory is set before setUseCache, and mUseCache records that caching was
            // requested for getUseCache.
            if (useCache) {
                String tmpDir = mContext.getCacheDir().getPath();
                mMediaPlayer.setTmpDir(tmpDir);
                mUseCache = true;
            }
            mMediaPlayer.setUseCache(useCache);
            mMediaPlayer.setIpTest(ipTest);
            mMediaPlayer.setBufferTimeout(bufferTimeout);
            mMediaPlayer.setNeedAddIndex(needAddIndex);
        } else {
            outputLog("not have dov setting");
            BJFileLog.d(DovPlayer.class, "not have dov setting");
        }
        mMediaPlayer.setConnectTimeout(connectTimeout);
        // Non-positive values, including the default -1, are not passed on, which leaves the
        // player's own settings in place.
        if (maxQueueDuration > 0) {
            mMediaPlayer.setMaxQueueDuration(maxQueueDuration);
        }
        if (maxCacheDuration > 0) {
            mMediaPlayer.setMaxCacheDuration(maxCacheDuration);
        }
        if (minCacheDuration > 0) {
            mMediaPlayer.setMinCacheDuration(minCacheDuration);
        }
        mMediaPlayer.setSeekDelayDuration(seekDelayDuration);
        mMediaPlayer.setEnableVideoStrategy(enableVideoplay);
        mMediaPlayer.setEnableAudioStrategy(enableAudioplay);
        mMediaPlayer.setCatonDurationTime(catonDurationTime);

        mMediaPlayer.setFastFLV(fastFlv);
        VideoDeviceInfo info = new VideoDeviceInfo(0);
        mMediaPlayer.setPreferredDevice(info);

        // 0 or a negative start position means no start time is set.
        if (mStartSeekPos > 0) {
            mMediaPlayer.setStartTime(mStartSeekPos);
        }
        mMediaPlayer.setPauseAfterFirstFrame(autoPlay ? 0 : 2);
        mMediaPlayer.setAccurateSeek(accurateSeek ? 1 : 0);
        mMediaPlayer.setOption(37, waterMaskId);
    }

    /**
     * A HashMap of gray params is used as is, so the "log_capacity" and "can_submit_log" entries
     * added below land in the caller's map. Other Map types are copied, skipping null values. A
     * null map, or an empty non-HashMap, leaves the params null, and then no entries are added.
     */
    private VodVideo createPlayer() {
        RockUtils.initDovPlayerSwitch(mContext);

        HashMap<String, String> mDovGrayParams = null;
        if (mPlayerGrayParams instanceof HashMap) {
            mDovGrayParams = (HashMap<String, String>) mPlayerGrayParams;
        } else if (mPlayerGrayParams != null) {
            Set<String> set = mPlayerGrayParams.keySet();
            for (String key : set) {
                if (mDovGrayParams == null) {
                    mDovGrayParams = new HashMap<>();
                }
                String value = mPlayerGrayParams.get(key);
                if (value != null) {
                    mDovGrayParams.put(key, value);
                }
            }
        }
        SharedPreferences sp = mContext.getSharedPreferences("rock_Info", Context.MODE_PRIVATE);
        String logLevel = "1";
        if (sp != null && sp.getBoolean("isDovPlayerSetting", false)) {
            // Without the preference, or without "isDovPlayerSetting", the log capacity stays "1".
            if (sp.contains("log_capacity")) {
                logLevel = sp.getString("log_capacity", sp.getString("log_capacity", "1"));
            }
            if (sp.contains("CanSubmitLog")) {
                String result = sp.getString("CanSubmitLog", "false");
                // Only the exact string "false" disables submission; "true", "0" or "False" all
                // enable it.
                mCanSubmitDovLog = !result.equals("false");
            }
        }
        if (mDovGrayParams != null) {
            mDovGrayParams.put("log_capacity", logLevel);
            mDovGrayParams.put("can_submit_log", mCanSubmitDovLog ? "1" : "0");
        }

        // Gets the player from VodVideo.create, passing the logger's log base directory and the
        // possibly null params.
        return VodVideo.create(mContext, ZenbeRixFileLogger.getInstance().getDovLogBaseDir(), mDovGrayParams);
    }

    private synchronized void openVideo(DataSource dataSource) {
        String[][] uris = getVideoPaths(dataSource);
        final String path;
        if (uris[0][0] != null) {
            if (uris[0][0].contains("mds:")) {
                if (uris[0].length > 1) {
                    path = uris[0][1];
                } else {
                    path = uris[0][0];
                }
            } else {
                path = uris[0][0];
            }

        } else {
            path = dataSource.getUrl();
        }
        // An empty or null path reports 1050 for a PathDataSource and 1030 for any other source,
        // and nothing is opened.
        if (TextUtils.isEmpty(path)) {
            if (dataSource instanceof PathDataSource) {
                handleDataSourceError(1050, new RuntimeException("无效的视频路径"));
            } else {
                handleDataSourceError(1030, new RuntimeException("无效的视频路径"));
            }
            outputLog("error path : " + path);
            BJFileLog.d(DovPlayer.class, "error path : " + path);
            return;
        } else {
            ZenbeRixFileLogger.getInstance().getPlayerErrorLogger().getLogModel().setUrl(path);
            // Network URLs have already had "?uuid=" or "&uuid=" appended, so only local paths
            // starting with "/" can end with "wz1" here.
            PlayerStatisticsHelper.isEncrypted = path.endsWith("wz1");
        }
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = createPlayer();
            } else {
                // Same order as in openCacheVideo: stop(false) must see a playing status before
                // reset moves it to IDLE. Listeners are then detached until they are registered
                // again below.
                stop(false);
                reset();
                resetListener();
            }
            // Options are applied before the data source is set so that they take effect for this
            // source.
            setUpOptions();
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setOnSeekCompleteListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            if (buildSource == 1) {
                mMediaPlayer.setHttpDomainParser(mContext, domainParser);
            }
            mMediaPlayer.setUrlRefresh(urlRefresher);
            mMediaPlayer.setReportListener(this);
            mMediaPlayer.setMute(mute);
            if (mScaleMode > 0) {
                mMediaPlayer.setScaleModel(mScaleMode);
            }

            updateStatus(PlayerStatus.STATE_INITIALIZED);
            // With server timestamps on, only the chosen path is given. Otherwise a local path
            // must exist on disk, or error 1050 is raised. Network sources pass the whole URL grid
            // so the player has every candidate.
            if (isSupportServerTimestamp) {
                mMediaPlayer.setDataSource(0, path);
            } else {
                if (path.startsWith("/")) {
                    File file = new File(path);
                    if (!file.exists()) {
                        handleDataSourceError(1050, new RuntimeException("无效的视频路径"));
                        updateStatus(PlayerStatus.STATE_ERROR);
                        return;
                    }
                    getBaseMask(getFileSuffix(file));
                    mMediaPlayer.setDataSource(0, path);
                    outputLog("offline setDataSource success (no encrypt)");
                    BJFileLog.d(DovPlayer.class, "offline setDataSource success (no encrypt)");
                } else {
                    mMediaPlayer.setDataSource(0, uris);
                    outputLog("onLine setDataSource success");
                    BJFileLog.d(DovPlayer.class, "onLine setDataSource success");
                }
            }
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            try {
                mTargetState = PlayerStatus.STATE_PREPARED;
                outputLog("prepareAsync");
                BJFileLog.d(DovPlayer.class, "prepareAsync");
                mMediaPlayer.prepareAsync();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                submitErrorEvent(-88011, null);
            }
            // Posted to the main looper so that the -99001 event carrying the path is delivered on
            // the main thread, whichever thread openVideo ran on.
            new Handler(Looper.getMainLooper()).post(() -> {
                Bundle bundle = BundlePool.obtain();
                bundle.putString("string_data", path);
                submitPlayerEvent(-99001, bundle);
            });
        } catch (IllegalArgumentException ex) {
            handleDataSourceError(-88011, ex);
        } catch (IllegalStateException ex) {
            handleDataSourceError(-88011, ex);
        } catch (SecurityException ex) {
            handleDataSourceError(-88011, ex);
        }
    }

    private String[][] getVideoPaths(DataSource dataSource) {
        String[][] uris = dataSource.getUrls();
        if (uris == null || uris[0][0] == null) {
            String url = dataSource.getUrl();
            uris = new String[1][1];
            uris[0][0] = url;
        }
        for (int i = 0; i < uris.length; i++) {
            String mdsValue = null;
            int mdsIndex = 0;
            for (int j = 0; j < uris[i].length; j++) {
                String uniqueValue = Utils.getUUID();
                try {
                    if (uris[i][j] != null && !uris[i][j].startsWith("/")) {
                        if (new URI(uris[i][j]).getQuery() == null) {
                            uris[i][j] = uris[i][j] + "?uuid=" + uniqueValue;
                        } else {
                            uris[i][j] = uris[i][j] + "&uuid=" + uniqueValue;
                        }

                        // When several entries in a row contain "dtx", the last one wins, because
                        // later matches overwrite mdsValue and mdsIndex.
                        if (uris[i][j].contains("dtx")) {
                            mdsValue = uris[i][j];
                            mdsIndex = j;
                        }
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    outputLog("URISyntaxException" + e.getMessage());
                    BJFileLog.d(DovPlayer.class, "URISyntaxException" + e.getMessage());
                }
            }

            try {
                SharedPreferences sp = mContext.getSharedPreferences("rock_Info", Context.MODE_PRIVATE);
                boolean isKeepCdnDefault = false;
                if (null != sp) {
                    boolean isSetting = sp.getBoolean("isDovPlayerSetting", false);
                    if (isSetting) {
                        isKeepCdnDefault = sp.getBoolean("isDovPlayerKeepCdnDefault", false);
                    }
                }
                // move the "dtx" url to the front unless the default cdn order is kept
                if (!isKeepCdnDefault && mdsValue != null && mdsIndex != 0) {
                    // Shifts the entries before the match one place right and puts the match
                    // first. Row [A, B, D, C] with D at index 2 becomes [D, A, B, C]. Any
                    // exception here leaves the row in its current order.
                    for (int j = mdsIndex; j > 0; j--) {
                        uris[i][j] = uris[i][j - 1];
                    }
                    uris[i][0] = mdsValue;
                }
            } catch (Exception e) {
            }
        }
        return uris;
    }

    private void init() {
        mMediaPlayer = createPlayer();
    }

    /**
     * Sets both status and target to ERROR, then reports the code with the exception message in a
     * pooled bundle.
     */
    private void handleDataSourceError(int eventCode, Exception e) {
        e.printStackTrace();
        updateStatus(PlayerStatus.STATE_ERROR);
        mTargetState = PlayerStatus.STATE_ERROR;
        submitErrorEvent(eventCode, BundlePool.obtain(e.getMessage()));
    }

    /**
     * Callers must hold a non-null player; destroy and reset call it only inside available(). The
     * log is read into a builder that starts at 4096 chars and grows as needed.
     */
    private void submitPlayerLog() {
        if (mCanSubmitDovLog) {
            StringBuilder stringBuilder = new StringBuilder(4096);
            mMediaPlayer.getLogContent(stringBuilder);
            HashMap<String, String> params = new HashMap<>();
            params.put("playerlog", stringBuilder.toString());
            notifyPlayerErrorReport(params, mDeprecated, mDeprecated);
        }
    }

    /**
     * Detaches every listener, so callbacks raised while the player is reset reach no handler here
     * until openVideo or openCacheVideo registers them again.
     */
    private void resetListener() {
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.setOnPreparedListener(null);
        mMediaPlayer.setOnVideoSizeChangedListener(null);
        mMediaPlayer.setOnCompletionListener(null);
        mMediaPlayer.setOnErrorListener(null);
        mMediaPlayer.setOnInfoListener(null);
        mMediaPlayer.setOnSeekCompleteListener(null);
        mMediaPlayer.setOnBufferingUpdateListener(null);
    }

    public static void setOnDecodeListener(OnDecodeListener onDecodeListener) {
        DovPlayer.onDecodeListener = onDecodeListener;
    }

    /**
     * The sample aspect ratio is reported as a fixed 1:1.
     */
    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    /**
     * Does nothing before a player exists. Any exception from the player is printed and the event
     * is not sent.
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
        try {
            if (available()) {
                mMediaPlayer.setDisplay(sh);
                submitPlayerEvent(-99002, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null crop throws inside the try, and the exception is only printed. The render id and the
     * four ratios from crop are passed to the new DovSurface.
     */
    @Override
    public void addSurface(Surface surface, RenderCropInfo crop) {
        try {
            if (available()) {
                mMediaPlayer.addSurface(new DovSurface(surface, crop.getRenderId(), crop.getXRatio(), crop.getYRatio(), crop.getWidthRatio(), crop.getHeightRatio()));
                submitPlayerEvent(-99003, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSurface(Surface surface) {
        try {
            if (available()) {
                mMediaPlayer.setSurface(surface);
                submitPlayerEvent(-99003, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The log is submitted before release because it is read from the player. The field is nulled
     * after release so that available() turns false. onDecodeListener is cleared even when no
     * player exists.
     */
    @RequiresApi(api = 18)
    @Override
    public void destroy() {
        if (available()) {
            updateStatus(PlayerStatus.STATE_IDLE);
            resetListener();
            submitPlayerLog();
            mMediaPlayer.release();
            mMediaPlayer = null;
            submitPlayerEvent(-99009, null);
        }
        onDecodeListener = null;
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        outputLog("setDataSource");
        BJFileLog.d(DovPlayer.class, "setDataSource");
        openVideo(dataSource);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        if (available()) {
            mMediaPlayer.setAudioStreamType(streamType);
        }
    }

    @Override
    public boolean isLooping() {
        return available() && mMediaPlayer.isLooping();
    }

    @Override
    public void setLooping(boolean looping) {
        if (available()) {
            mMediaPlayer.setLooping(looping);
        }
    }

    /**
     * Returns false in the ERROR status without asking the player.
     */
    @Override
    public boolean isPlaying() {
        return available() && getPlayerState() != PlayerStatus.STATE_ERROR && mMediaPlayer.isPlaying();
    }

    /**
     * Ignored unless msec is below the duration and the status is prepared, started, paused or
     * completed. With duration 60000, a seek to 60000 is dropped. Before preparation, getDuration
     * returns 0, so every seek is dropped then. Event -99013 goes out before the native seek.
     */
    @Override
    public void seekTo(int msec) {
        if (available() && msec < getDuration() && (getPlayerState() == PlayerStatus.STATE_PREPARED || getPlayerState() == PlayerStatus.STATE_STARTED || getPlayerState() == PlayerStatus.STATE_PAUSED || getPlayerState() == PlayerStatus.STATE_PLAYBACK_COMPLETED)) {
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_data", msec);
            submitPlayerEvent(-99013, bundle);
            mMediaPlayer.seekTo(msec);
            BJFileLog.d(DovPlayer.class, "seekTo " + msec);
        }
    }

    @Override
    public int getVideoWidth() {
        if (available()) {
            return mMediaPlayer.getVideoWidth();
        }

        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (available()) {
            return mMediaPlayer.getVideoHeight();
        }
        return 0;
    }

    /**
     * In any other status only the target is recorded, and onPrepared calls start() later. The
     * -99004 event is posted to the main looper and reads the position when it runs.
     */
    @Override
    public void start() {
        if (available() && (getPlayerState() == PlayerStatus.STATE_PREPARED
                || getPlayerState() == PlayerStatus.STATE_PAUSED
                || getPlayerState() == PlayerStatus.STATE_PLAYBACK_COMPLETED)) {
            BJLog.d("player start");
            mMediaPlayer.start();
            updateStatus(PlayerStatus.STATE_STARTED);
            new Handler(Looper.getMainLooper()).post(() -> {
                Bundle bundle = BundlePool.obtain();
                bundle.putInt("int_arg2", getCurrentPosition());
                submitPlayerEvent(-99004, bundle);
            });
        }
        mTargetState = PlayerStatus.STATE_STARTED;
        BJLog.d("start...");
    }

    /**
     * Pauses whenever a player exists, without checking the status, and sets the status to PAUSED.
     * onError relies on this to leave ERROR.
     */
    @Override
    public void pause() {
        try {
            if (available()) {
                mMediaPlayer.pause();
                updateStatus(PlayerStatus.STATE_PAUSED);
                Bundle bundle = BundlePool.obtain();
                bundle.putInt("int_arg1", getCurrentPosition());
                submitPlayerEvent(-99005, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTargetState = PlayerStatus.STATE_PAUSED;

    }

    /**
     * Only resumes from PAUSED; in any other status it just records STARTED as the target.
     */
    @Override
    public void resume() {
        try {
            if (available() && getPlayerState() == PlayerStatus.STATE_PAUSED) {
                mMediaPlayer.start();
                updateStatus(PlayerStatus.STATE_STARTED);
                submitPlayerEvent(-99006, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTargetState = PlayerStatus.STATE_STARTED;

    }

    /**
     * The status is set to IDLE before the player is reset. After that, position and duration
     * getters return 0 until the next preparation.
     */
    @Override
    public void reset() {
        if (available()) {
            resetStartOffset();
            updateStatus(PlayerStatus.STATE_IDLE);
            submitPlayerLog();
            mMediaPlayer.reset();
            submitPlayerEvent(-99008, null);
        }

        mTargetState = PlayerStatus.STATE_IDLE;

    }

    @Override
    public synchronized void stop() {
        stop(true);
    }

    /**
     * The position is captured before the status changes. Once the status is STOPPED,
     * getCurrentPosition returns 0.
     */
    private void stop(boolean stopNative) {
        if (available() && (getPlayerState() == PlayerStatus.STATE_PREPARED
                || getPlayerState() == PlayerStatus.STATE_STARTED
                || getPlayerState() == PlayerStatus.STATE_PAUSED
                || getPlayerState() == PlayerStatus.STATE_PLAYBACK_COMPLETED)) {
            final int position = getCurrentPosition();
            if (stopNative) {
                mMediaPlayer.stop();
            }
            resetStartOffset();
            updateStatus(PlayerStatus.STATE_STOPPED);
            new Handler(Looper.getMainLooper()).post(() -> {
                Bundle bundle = BundlePool.obtain();
                bundle.putInt("int_arg1", position);
                submitPlayerEvent(-99007, bundle);
            });

        }
        mTargetState = PlayerStatus.STATE_STOPPED;

    }

    /**
     * Narrows the long position. A value above Integer.MAX_VALUE wraps when cast.
     */
    @Override
    public int getCurrentPosition() {
        return (int) getAccurateCurrentPosition();
    }


    @Override
    public int getDuration() {
        return (int) getAccurateDuration();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        submitBufferingUpdate(percent);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        updateStatus(PlayerStatus.STATE_PLAYBACK_COMPLETED);
        mTargetState = PlayerStatus.STATE_PLAYBACK_COMPLETED;
        submitPlayerEvent(-99016, null);
    }

    /**
     * The status becomes PREPARED first so the status checks in start() and pause() pass. For
     * example, a start() during preparation left the target at STARTED, so start() runs here. A
     * stop or reset during preparation leads to reset().
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        PlayerStatisticsHelper.saveStep("step26", System.currentTimeMillis());
        BJLog.d("player on prepare, loading for play");
        BJLog.d(TAG, "onPrepared...");
        BJFileLog.d(DovPlayer.class, "onPrepared...");
        updateStatus(PlayerStatus.STATE_PREPARED);
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_arg1", getCurrentPosition());
        submitPlayerEvent(-99018, bundle);
        mVideoWidth = mp.getVideoWidth();
        mVideoHeight = mp.getVideoHeight();

        BJLog.d(TAG, "mTargetState = " + mTargetState);
        if (mTargetState == PlayerStatus.STATE_STARTED) {
            start();
        } else if (mTargetState == PlayerStatus.STATE_PAUSED) {
            pause();
        } else if (mTargetState == PlayerStatus.STATE_STOPPED || mTargetState == PlayerStatus.STATE_IDLE) {
            reset();
        }

    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        BJLog.d(TAG, "EVENT_CODE_SEEK_COMPLETE");
        submitPlayerEvent(-99014, null);
    }

    /**
     * The third and fourth int arguments are fixed at 0.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.d(TAG, "onVideoSizeChanged: width = " + width + ";height = " + height);
        mVideoWidth = mp.getVideoWidth();
        mVideoHeight = mp.getVideoHeight();
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_arg1", width);
        bundle.putInt("int_arg2", height);
        bundle.putInt("int_arg3", 0);
        bundle.putInt("int_arg4", 0);
        submitPlayerEvent(-99017, bundle);
    }

    @Override
    public void onInfo(MediaPlayer mp, int what, int extra, Map<String, String> map) {
        BJLog.d("onInfoM", what + ":" + extra);
        switch (what) {
            // When autoPlay is off, the status is marked PAUSED so that resume(), which requires
            // PAUSED, can continue playback. Each entry of map is copied into the bundle, and the
            // same bundle is submitted as both -99055 and -99015.
            case 3:
                BJLog.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START");
                BJLog.d("first frame arrive");
                if (!autoPlay) {
                    updateStatus(PlayerStatus.STATE_PAUSED);
                    mTargetState = PlayerStatus.STATE_PAUSED;
                }
                Bundle bundle = BundlePool.obtain();
                bundle.putInt("use_mds", extra);
                for (String key : map.keySet()) {
                    bundle.putString(key, map.get(key));
                }
                PlayerStatisticsHelper.saveStep("step31", System.currentTimeMillis());
                submitPlayerEvent(-99055, bundle);
                submitPlayerEvent(-99015, bundle);
                break;
            case 701:
                BJLog.d(TAG, "MEDIA_INFO_BUFFERING_START:");
                bundle = BundlePool.obtain();
                bundle.putInt("int_arg1", getCurrentPosition());
                bundle.putInt("int_arg5", extra);
                submitPlayerEvent(-99010, bundle);
                break;
            case 702:
                BJLog.d(TAG, "MEDIA_INFO_BUFFERING_END:");
                bundle = BundlePool.obtain();
                bundle.putInt("int_arg2", getCurrentPosition());
                // Tests the bits above the low byte: extra 256 to 511 gives 1. In that case -99014
                // is sent before the buffering-end event.
                if (extra >> 8 == 1) {
                    submitPlayerEvent(-99014, null);
                }
                submitPlayerEvent(-99011, bundle);
                break;
            case 800:
                BJLog.d(TAG, "MEDIA_INFO_BAD_INTERLEAVING:");
                submitPlayerEvent(-99025, null);
                break;
            case 801:
                BJLog.d(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
                submitPlayerEvent(-99026, null);
                break;
            case 802:
                BJLog.d(TAG, "MEDIA_INFO_METADATA_UPDATE:");
                submitPlayerEvent(-99027, null);
                break;
            // Only logged; no event is sent for this code.
            case 700:
                BJLog.d(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                break;
            case 901:
                BJLog.d(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                submitPlayerEvent(-99029, null);
                break;
            case 902:
                BJLog.d(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                submitPlayerEvent(-99030, null);
                break;
            case 10006:
                BJLog.d(TAG, "MEDIA_INFO_SEEK_RENDER_START:");
                submitPlayerEvent(-99056, null);
                break;
            case 10018:
                BJLog.d(TAG, "MEDIA_INFO_DECODE_FIRST_FRAME:");
                submitPlayerEvent(-99057, null);
                break;
        }
    }

    /**
     * Status and target become ERROR first. Codes 10001 and any unlisted code report -88011 with a
     * message. For -101, pause() moves the status from ERROR to PAUSED, and that status lets
     * seekTo's check and getDuration pass, so playback seeks to extra when extra is below the
     * duration.
     */
    @Override
    public void onError(MediaPlayer mp, int what, int extra) {
        BJLog.d(TAG, "Error: " + what + "," + extra);
        updateStatus(PlayerStatus.STATE_ERROR);
        mTargetState = PlayerStatus.STATE_ERROR;

        Bundle bundle = BundlePool.obtain();
        switch (what) {
            case 10001:
                bundle.putString("string_data", "视频缓冲超时:" + what);
                submitErrorEvent(-88011, bundle);
                break;
            case -101:
                pause();
                BJLog.e("-101 invoke! currentPosition=" + getCurrentPosition() + ", impl_error=" + extra);
                seekTo(extra);
                break;
            default:
                bundle.putString("string_data", "视频解析错误:" + what);
                submitErrorEvent(-88011, bundle);
                break;
        }
    }

    /**
     * Only report code 1 is used; its result becomes the parser type returned by getParserType.
     */
    @Override
    public void onReport(int code, int result) {
        if (code == 1) {
            this.mParserType = result;
        }
    }

    @Override
    public boolean getUseCache() {
        return mUseCache;
    }

    @Override
    public int getParserType() {
        return mParserType;
    }

    @Override
    public int getVideoType() {
        if (available()) {
            return mMediaPlayer.getVideoType();
        }
        return 0;
    }

    /**
     * Does nothing when no player exists; otherwise it also sends -99053 with the speed.
     */
    @Override
    public void setSpeed(float speed) {
        if (available()) {
            mMediaPlayer.setSpeed(speed);
            Bundle bundle = BundlePool.obtain();
            bundle.putFloat("float_data", speed);
            submitPlayerEvent(-99053, bundle);
        }
    }

    /**
     * Only the right channel decides mute: (1, 0) mutes and (0, 1) unmutes. The flag is kept and
     * applied again by the next openVideo.
     */
    @Override
    public void setVolume(float left, float right) {
        mute = right == 0;
        if (available()) {
            mMediaPlayer.setMute(mute);
        }
    }

    /**
     * buildSource takes effect at the next openVideo; autoPlay is applied at once when a player
     * exists.
     */
    @Override
    public void setDovAutoPlay(boolean autoPlay, int buildSource) {
        this.buildSource = buildSource;
        this.autoPlay = autoPlay;
        if (null != mMediaPlayer) {
            mMediaPlayer.setPauseAfterFirstFrame(autoPlay ? 0 : 2);
        }
    }

    /**
     * Only FILL_PARENT is handled, as mode 3. Other ratios leave the previous mode unchanged.
     */
    @Override
    public void setScaleMode(AspectRatio aspectRatio) {
        if (aspectRatio == AspectRatio.AspectRatio_FILL_PARENT) {
            if (mMediaPlayer != null) {
                mMediaPlayer.setScaleModel(3);
            }
            mScaleMode = 3;
        }
    }

    /**
     * Read by setUpOptions, so it applies from the next setDataSource onward.
     */
    @Override
    public void setStartPosition(int sstime) {
        BJFileLog.d(DovPlayer.class, "set SSTime " + sstime);
        mStartSeekPos = sstime;
    }

    @Override
    public int getSSTime() {
        return mStartSeekPos;
    }

    @Override
    public void setAccurateSeek(boolean enable) {
        accurateSeek = enable;
        if (null != mMediaPlayer) {
            mMediaPlayer.setAccurateSeek(accurateSeek ? 1 : 0);
        }
    }

    @Override
    public void setWaterMaskId(String id) {
        waterMaskId = id;
        if (null != mMediaPlayer) {
            mMediaPlayer.setOption(37, waterMaskId);
        }
    }

    /**
     * With server timestamps on, the first negative reading while the offset is 0 sets the offset
     * to its magnitude. For example, -5000 gives an offset of 5000 and a result of 0, and a later
     * -3000 gives 2000. After a positive reading, a reading of exactly 0 resets the offset to 0.
     */
    @Override
    public long getAccurateCurrentPosition() {
        VodVideo mediaPlayer = mMediaPlayer;
        if (available() && (getPlayerState() == PlayerStatus.STATE_PREPARED
                || getPlayerState() == PlayerStatus.STATE_STARTED
                || getPlayerState() == PlayerStatus.STATE_PAUSED
                || getPlayerState() == PlayerStatus.STATE_PLAYBACK_COMPLETED)) {
            if (isSupportServerTimestamp) {
                long position = mediaPlayer.getCurrentPosition();
                if (position < 0 && positionOffset == 0) {
                    positionOffset = -position;
                } else if (position == 0 && needResetStartOffset) {
                    positionOffset = 0;
                } else if (position > 0) {
                    needResetStartOffset = true;
                }
                return position + positionOffset;
            } else {
                return mediaPlayer.getCurrentPosition();
            }
        }
        return 0;
    }

    /**
     * Returns 0 in the ERROR, INITIALIZED and IDLE statuses. In STOPPED it still asks the player.
     */
    @Override
    public long getAccurateDuration() {
        VodVideo mediaPlayer = mMediaPlayer;
        if (available() && getPlayerState() != PlayerStatus.STATE_ERROR && getPlayerState() != PlayerStatus.STATE_INITIALIZED && getPlayerState() != PlayerStatus.STATE_IDLE) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    /**
     * Stored as given. createPlayer may add entries to this same map when it is a HashMap.
     */
    @Override
    public void setGrayParams(Map<String, String> params) {
        mPlayerGrayParams = params;
    }

    @Override
    public Map<String, String> getGrayParams() {
        return mPlayerGrayParams;
    }

    @Override
    public PlayerType getPlayerType() {
        return PlayerType.DovPlayer;
    }

    /**
     * The audio session id is fixed at 0.
     */
    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * Returns the live player this class drives, or null when none exists.
     */
    @Nullable
    @Override
    public VodVideo touchVodVideo() {
        return mMediaPlayer;
    }
}
