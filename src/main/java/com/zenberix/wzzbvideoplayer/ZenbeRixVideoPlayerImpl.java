/*
 * Wraps one internal IPlayer (a DovPlayer or a SysPlayer) behind the ZenbeRixVideoPlayer interface
 * and fans its events out to registered listeners. Each setup method builds a DataSource. Path,
 * direct, entity and item sources are loaded into the player at once. Room and video-id sources
 * call make() and wait for onDataSourceMakeReady, which starts the report timer and then loads and
 * plays. Internal listeners turn raw player events and error codes into listener callbacks,
 * statistics reports, CDN switches followed by reset-and-play, and breakpoint saves keyed by
 * entity, session and user. Lifecycle callbacks save the position and pause or resume according to
 * the background-audio setting, and release tears down listeners, the player, the data source and
 * the pending subscriptions.
 */
package com.zenberix.wzzbvideoplayer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.ixtavan.dov.vod.DomainParser;
import com.ixtavan.dov.vod.UrlRefresh;
import com.valravia.android.zenberix_download.OkDLCore;
import com.valravia.android.zenberix_network.OkCore;
import com.valravia.android.zenberix_network.callback.OkResSubscribe;
import com.valravia.android.zenberix_network.dns.ZenbeRixDns;
import com.google.gson.JsonObject;
import com.zenberix.live.infs.log.rock.Rock;
import com.zenberix.log.ZenbeRixFileLogger;
import com.zenberix.pbvm.LPConstants;
import com.zenberix.pbvm.models.CustomParams;
import com.zenberix.pbvm.utils.DefinitionHelperKt;
import com.zenberix.pbvm.utils.LPBJUrl;
import com.zenberix.pbvm.utils.LPErrorPrintSubscriber;
import com.zenberix.pbvm.utils.RockUtils;
import com.zenberix.wzzbvideoplayer.bean.DirectStreamItem;
import com.zenberix.wzzbvideoplayer.bean.DirectVideoItem;
import com.zenberix.wzzbvideoplayer.bean.PseudoLiveVideoInfo;
import com.zenberix.wzzbvideoplayer.bean.VideoItem;
import com.zenberix.wzzbvideoplayer.bean.WZPTimerReportModel;
import com.zenberix.wzzbvideoplayer.cache.CacheProgressTask;
import com.zenberix.wzzbvideoplayer.constant.PlayerConstants;
import com.zenberix.wzzbvideoplayer.constant.VideoDefinition;
import com.zenberix.wzzbvideoplayer.datahelper.OnlineStreamDataSourceHelper;
import com.zenberix.wzzbvideoplayer.event.OnCounterListener;
import com.zenberix.wzzbvideoplayer.event.OnErrorEventListener;
import com.zenberix.wzzbvideoplayer.event.OnPlayerEventListener;
import com.zenberix.wzzbvideoplayer.listeners.OnBufferedUpdateListener;
import com.zenberix.wzzbvideoplayer.listeners.OnBufferingListener;
import com.zenberix.wzzbvideoplayer.listeners.OnCacheInfoListener;
import com.zenberix.wzzbvideoplayer.listeners.OnCacheInitListener;
import com.zenberix.wzzbvideoplayer.listeners.OnCacheProgressChangeListener;
import com.zenberix.wzzbvideoplayer.listeners.OnDataSourceStateChangeListener;
import com.zenberix.wzzbvideoplayer.listeners.OnFirstFrameListener;
import com.zenberix.wzzbvideoplayer.listeners.OnLogReportListener;
import com.zenberix.wzzbvideoplayer.listeners.OnNetworkDetectListener;
import com.zenberix.wzzbvideoplayer.listeners.OnPlayerErrorListener;
import com.zenberix.wzzbvideoplayer.listeners.OnPlayerErrorReportListener;
import com.zenberix.wzzbvideoplayer.listeners.OnPlayerStatusChangeListener;
import com.zenberix.wzzbvideoplayer.listeners.OnPlayingTimeChangeListener;
import com.zenberix.wzzbvideoplayer.listeners.OnPrepareListener;
import com.zenberix.wzzbvideoplayer.listeners.OnReReportListener;
import com.zenberix.wzzbvideoplayer.listeners.OnSeekCompleteListener;
import com.zenberix.wzzbvideoplayer.listeners.OnSpeedChangeListener;
import com.zenberix.wzzbvideoplayer.listeners.OnTokenInvalidListener;
import com.zenberix.wzzbvideoplayer.listeners.OnVideoSignalInitListener;
import com.zenberix.wzzbvideoplayer.listeners.OnVideoSizeChangedListener;
import com.zenberix.wzzbvideoplayer.log.BJFileLog;
import com.zenberix.wzzbvideoplayer.log.BJLog;
import com.zenberix.wzzbvideoplayer.player.IPlayer;
import com.zenberix.wzzbvideoplayer.player.InternalTimerCounter;
import com.zenberix.wzzbvideoplayer.player.PlayerStatus;
import com.zenberix.wzzbvideoplayer.player.PlayerType;
import com.zenberix.wzzbvideoplayer.player.dov.DovPlayer;
import com.zenberix.wzzbvideoplayer.player.error.PlayerError;
import com.zenberix.wzzbvideoplayer.player.sys.SysPlayer;
import com.zenberix.wzzbvideoplayer.playerdatasource.CacheDataSource;
import com.zenberix.wzzbvideoplayer.playerdatasource.DataSource;
import com.zenberix.wzzbvideoplayer.playerdatasource.DirectStreamsDataSource;
import com.zenberix.wzzbvideoplayer.playerdatasource.DirectVideoItemDataSource;
import com.zenberix.wzzbvideoplayer.playerdatasource.PathDataSource;
import com.zenberix.wzzbvideoplayer.playerdatasource.PseudoLiveDataSource;
import com.zenberix.wzzbvideoplayer.playerdatasource.RoomInfoDataSource;
import com.zenberix.wzzbvideoplayer.playerdatasource.VideoInfoDataSource;
import com.zenberix.wzzbvideoplayer.render.AspectRatio;
import com.zenberix.wzzbvideoplayer.statistics.PlayerStatisticsHelper;
import com.zenberix.wzzbvideoplayer.util.DeviceInfoUtil;
import com.zenberix.wzzbvideoplayer.util.LPRxUtils;
import com.zenberix.wzzbvideoplayer.util.MyPhoneListener;
import com.zenberix.wzzbvideoplayer.util.NetUtils;
import com.zenberix.wzzbvideoplayer.util.PlayerDataLoader;
import com.zenberix.wzzbvideoplayer.util.VideoUtils;
import com.zenberix.wzzbvideoplayer.widget.ZenbeRixPlayerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Also implements OnDataSourceStateChangeListener, so the room and video-id sources, which
 * register this object as their ready listener, can report readiness or failure back into the
 * player once their asynchronous make() finishes.
 */
class ZenbeRixVideoPlayerImpl implements ZenbeRixVideoPlayer, OnDataSourceStateChangeListener {
    private static final String TAG = "ZenbeRixVideoPlayerImpl";

    /**
     * Runs the network requests used here: session play URLs, signal file downloads and the
     * requestLowFlow switches. It is released in release().
     */
    private final PlayerDataLoader playerInfoLoader;
    /**
     * Ticks onCounterListener, starting every 1000 ms. setPlayRate shortens the interval to
     * 1000/rate so that ticks keep pace with media seconds.
     */
    private final InternalTimerCounter timerCounter;
    /**
     * Receives the CDN map loaded by loadOnlineStreamItem through setDirectStreamingUrls.
     */
    private final OnlineStreamDataSourceHelper onlineStreamDataSourceHelper;
    /**
     * Fixed at construction. It is handed to each data source, and it decides whether the
     * common-error branch tries switchCDN, which only happens for IJKPlayer.
     */
    private final PlayerType playerType;
    /**
     * Null until enableBreakPointMemory is called. While it is null, no position is saved and
     * obtainStartPositionPriority falls back to customParams.startTime.
     */
    private BreakPointMemoryHelper breakPointMemoryHelper;
    private CustomParams customParams;
    private final Context context;
    /**
     * Stays null if initPlayer receives a type other than SYSTPlayer or DovPlayer, which is why
     * most calls check it first.
     */
    private IPlayer internalPlayer;
    /**
     * Replaced by every setup method and released and nulled in release(). Error handling,
     * definition switching and subtitle queries all read the current instance.
     */
    private DataSource dataSource;
    private PlayerStatisticsHelper statisticsHelper;
    private ZenbeRixPlayerView playerView;
    private TelephonyManager telephonyManager;
    private CacheProgressTask cacheProgressTask;
    private OnLogReportListener onPlayerReportListener;
    private OnTokenInvalidListener tokenInvalidListener;
    private OnNetworkDetectListener networkDetectListener;
    private Iterable<VideoDefinition> preferredDefinitions;
    /**
     * video play status
     */
    private int errorCode;
    private String errorMsg;
    /**
     * When true, onPause leaves playback running. The value is also sent as
     * is_enable_background_audio in the timer report.
     */
    private boolean supportBackgroundAudio = true;
    /**
     * Set in onPause to whether playback was started, so that onResume restarts only a player that
     * was playing before going to the background.
     */
    private boolean needPlayWhenResumedFromBackground = false;
    /**
     * video attribute
     */
    private boolean supportLooping = false;
    /**
     * Set by reset() when a player exists. The next STATE_STARTED clears it and calls postResume,
     * so looping and speed are pushed again once playback restarts after a CDN switch.
     */
    private boolean internalPosResumeSetting = false;
    private boolean autoPlay = true;
    /**
     * Filled from the requestLowFlow response sent after the first frame. It gates the network
     * detection thread in the common-error branch, and any failure or malformed response sets it
     * to false.
     */
    private boolean isNetworkDetect = false;
    /**
     * Last accepted speed, always within 0.5 to 3 because setPlayRate ignores other values.
     */
    private float playRate = 1.0F;
    /**
     * Pending seek target in whole seconds, taken from event -99013, or -1 when no seek is
     * pending. It is cleared on seek complete, on playback complete, on reset, or once a counter
     * tick passes it.
     */
    private int seekingTime = -1;
    /**
     * Set when a video size event arrives before any player view is bound. mViewWidth and
     * mViewHeight then hold the size until bindPlayerView replays it with zero aspect arguments.
     */
    private boolean mViewUpdateSize = false;
    private int mViewWidth;
    private int mViewHeight;
    /**
     * Created once, on the main thread. Each call-state change saves the breakpoint position, and
     * release() unregisters it with LISTEN_NONE.
     */
    private MyPhoneListener myPhoneListener = null;
    /**
     * Time of the first common error (-88011) since the last first frame, or 0. The next first
     * frame reports the elapsed milliseconds as recovery type "2" and resets it.
     */
    private long beginTime = 0L;
    /**
     * Toggled by ON_STOP and ON_START. It is only read when building the timer report.
     */
    private boolean isBackGround = false;
    /**
     * When it holds "useV7" with value "true", setupWithRoomId and setupWithVideoId pass the
     * stored codec mode to the data source. It must therefore be set before those calls.
     */
    private Map<String, String> playerGrayParams = null;
    /**
     * When false, setFlagKeepScreenOn returns at once, so play, pause and stop neither touch
     * window flags nor require a bound player view.
     */
    private boolean enableScreenControl = true;
    /**
     * disposables
     */
    private Disposable disposableOfEnableHttpDnsSmallFlow;
    private Disposable disposableOfDownloadSignalFile;
    private Disposable disposableOfRequestLowFlow;
    private Disposable loadOnlineStreamDisposable;
    private Disposable subscriptionOfReportTimer;
    /**
     * Created by setupWithRoomId and setupWithVideoId. Its timestamps are filled in by setup,
     * data-source readiness and first-frame events. startReportTimer reads it, and onDestroy nulls
     * it.
     */
    public WZPTimerReportModel timerReportModel;

    /**
     * Driven by timerCounter. Positions and durations here are whole seconds from
     * getCurrentPosition and getDuration, and the buffer value is a percentage.
     */
    private final OnCounterListener onCounterListener = new OnCounterListener() {
        @Override
        public void onCounterUpdated() {
            int currentPosition = getCurrentPosition();
            int duration = getDuration();
            int bufferPercentage = getBufferPercentage();

            // Without a data source nothing is reported, not even buffer progress.
            if (dataSource == null) {
                return;
            }

            // For on-demand sources, ticks with an unknown duration or a negative position are
            // dropped. Direct streams pass through even with duration 0, so their position still
            // reaches listeners.
            if (!dataSource.isDirectStreaming()) {
                if (duration <= 0 || currentPosition < 0) {
                    return;
                }
            }

            // Hides stale positions while a seek is pending. After a seek to 120 s, a tick reading
            // 118 is skipped. A tick at 120 is delivered but keeps the target, unless 120 is also
            // the duration. A tick at 121 clears seekingTime to -1.
            if (currentPosition >= seekingTime) {
                if (currentPosition > seekingTime || currentPosition == duration) {
                    seekingTime = -1;
                }

                // 播放时间
                for (OnPlayingTimeChangeListener onPlayingTimeChangeListener : playingTimeChangeListenerList) {
                    onPlayingTimeChangeListener.onPlayingTimeChange(currentPosition, duration);
                }
            }

            // 更新播放时间
            if (statisticsHelper != null) {
                statisticsHelper.onPlayingTimeChange(currentPosition, duration);
            }

            for (OnBufferedUpdateListener onBufferedUpdateListener : onBufferingUpdateListenerList) {
                onBufferedUpdateListener.onBufferedPercentageChange(bufferPercentage);
            }

            // Positions are whole seconds, so at normal speed only about one tick in five is
            // written to the file log.
            if (currentPosition % 5 == 0) {
                BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "onCounterUpdated " + currentPosition + ", buffer=" + bufferPercentage);
            }
        }

        @Override
        public void onSecondUpdated() {
            if (statisticsHelper != null) {
                statisticsHelper.onSecondUpdated();
            }
        }
    };
    /**
     * Receives status changes from the internal player and reposts the user callbacks onto the
     * main thread through uiHandler. They therefore run after this method returns, in posting
     * order.
     */
    private final OnPlayerStatusChangeListener mInternalStatusChangeListener = new OnPlayerStatusChangeListener() {
        @Override
        public void onStatusChange(final PlayerStatus status) {
            outputLog("update status " + status);
            BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "update status " + status);
            // The resume flag is cleared before postResume, so later starts do not re-apply
            // settings. Only the first STATE_STARTED after a reset restores looping and speed.
            if (internalPosResumeSetting) {
                if (status == PlayerStatus.STATE_STARTED) {
                    internalPosResumeSetting = false;
                    postResume();
                }
            }
            if (null != uiHandler) {
                uiHandler.post(() -> {
                    for (OnPlayerStatusChangeListener onPlayerStatusChangeListener1 : statusChangeListenerList) {
                        onPlayerStatusChangeListener1.onStatusChange(status);
                    }

                });
            }
        }
    };
    /**
     * Lets the internal player resolve hosts through OkCore's HTTP DNS callback. With no callback
     * set, the array form returns null and the callback form returns -8001 without calling back.
     */
    private final DomainParser domainParser = new DomainParser() {
        @Override
        public String[] getAllByName(String host) {
            if (OkCore.getInstance().getHttpDnsCallback() != null) {
                return OkCore.getInstance().getHttpDnsCallback().lookUp(host);
            }
            return null;
        }

        @Override
        public boolean supportSynchronized() {
            return true;
        }

        // The lookup runs on the calling thread. The callback fires before the method returns 0.
        @Override
        public int getAllByName(String host, DomainParser.DomainCallback callback) {
            ZenbeRixDns.OnHttpDnsLookUpCallback httpDnsCallback = OkCore.getInstance().getHttpDnsCallback();
            if (null == httpDnsCallback) {
                return -8001;
            }
            String[] inetAddresses = httpDnsCallback.lookUp(host);
            callback.onDomainAddress(host, inetAddresses);
            return 0;
        }
    };
    /**
     * Ignores the code passed in, calls make() on the current data source and always returns 0.
     * dataSource must be non-null whenever the internal player calls it.
     */
    private final UrlRefresh urlRefresher = new UrlRefresh() {
        @Override
        public int refreshUrl(long code) {
            dataSource.make();
            return 0;
        }
    };
    /**
     * Posts error records to the shared player error logger, but only when customParams is set and
     * at least one map is non-null. entityType "2" sets the entity number from videoId and "3"
     * from entityNumber; any other type leaves the logger's entity number as it was.
     */
    private final OnPlayerErrorReportListener mPlayerErrorReportListener = new OnPlayerErrorReportListener() {
        @Override
        public void onPlayerErrorReport(HashMap<String, String> dovdErrorRecord, HashMap<String, String> dovLogs, HashMap<String, String> ijkErrorRecord) {
            if (dovdErrorRecord == null && dovLogs == null && ijkErrorRecord == null) {
                return;
            }
            if (customParams != null) {
                if ("2".equals(customParams.entityType)) {
                    ZenbeRixFileLogger.getInstance().getPlayerErrorLogger().setEntityNumber(customParams.videoId);
                }
                if ("3".equals(customParams.entityType)) {
                    ZenbeRixFileLogger.getInstance().getPlayerErrorLogger().setEntityNumber(customParams.entityNumber);
                }
                ZenbeRixFileLogger.getInstance().getPlayerErrorLogger().getLogModel().setApp(customParams.entityType);
                ZenbeRixFileLogger.getInstance().getPlayerErrorLogger().getLogModel().setDid(Build.BRAND);
                ZenbeRixFileLogger.getInstance().getPlayerErrorLogger().getLogModel().setModel(Build.MODEL);
                ZenbeRixFileLogger.getInstance().getPlayerErrorLogger().postError(dovdErrorRecord, dovLogs, ijkErrorRecord, null);
            }
        }
    };
    /**
     * Every error event first goes to timerCounter and statisticsHelper. The bundle is cleared at
     * the end, so anything that needs its values must read them during this call.
     */
    private final OnErrorEventListener mInternalErrorEventListener = new OnErrorEventListener() {
        @Override
        public void onErrorEvent(int code, Bundle bundle) {
            outputLog("onError : code = " + code + ", Message = "
                    + (bundle == null ? "no message" : bundle.toString()));
            BJFileLog.e(ZenbeRixVideoPlayerImpl.class, "onInternalErrorEvent : code = " + code + ", Message = "
                    + (bundle == null ? "no message" : bundle.toString()));

            timerCounter.proxyPlayEvent(code, bundle);
            statisticsHelper.onPlayEvent(code, bundle);
            // Message and sub code come from the "string_data" and "int_arg1" keys. With no bundle
            // they fall back to "no message" and 0.
            String message = (bundle == null ? "no message" : bundle.getString("string_data"));
            int subCode = (bundle == null ? 0 : bundle.getInt("int_arg1", 0));
            switch (code) {

                // common error: try another CDN or report the failure
                case -88011:
                    outputLog("occur common error");

                    if (dataSource == null) {
                        return;
                    }
                    // Only the first failure is timestamped, so repeated errors while switching
                    // CDNs are measured from the earliest one until the next first frame.
                    if (beginTime == 0) {
                        beginTime = System.currentTimeMillis();
                    }

                    // Network detection runs only when a detect listener is set, the
                    // post-first-frame switch returned "true", and the player is IJKPlayer. The
                    // blocking InetAddress lookup is done on a new thread.
                    if (networkDetectListener != null && isNetworkDetect && playerType == PlayerType.IJKPlayer) {
                        // URL and CDN are captured before the thread starts, because the
                        // resetAndPlay below may switch the data source's CDN while the lookup is
                        // still running.
                        String videoUrl = dataSource.getUrl();
                        String cdn = dataSource.getVideoCdn();
                        new Thread(() -> {
                            String ip = "";
                            try {
                                List<InetAddress> inetAddress = Arrays.asList(InetAddress.getAllByName(LPBJUrl.parse(videoUrl).getHost()));
                                for (int i = 0; i < inetAddress.size(); i++) {
                                    try {
                                        // InetAddress.toString() yields "hostname/literal", so the
                                        // part after the slash is the numeric address. The first
                                        // entry that splits cleanly is used, and ip stays empty if
                                        // resolution fails.
                                        ip = inetAddress.get(i).toString().split("/")[1];
                                        break;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (networkDetectListener == null) return;
                            networkDetectListener.getDetectResult(videoUrl, ip, detectResultModel ->
                                    new Handler(Looper.getMainLooper()).post(() -> {
                                        if (statisticsHelper != null && dataSource != null) {
                                            statisticsHelper.onPlayerFailedReport("5", cdn, String.valueOf(1060), detectResultModel != null ? detectResultModel.errorCode : "", detectResultModel != null ? detectResultModel.errorMsg : "", "");
                                        }
                                    }));
                        }).start();
                    }

                    // Only IJKPlayer calls switchCDN; the || short-circuits for other players.
                    // With another player, or when switchCDN returns false, the error surfaces as
                    // 1060 with report type "1". Otherwise type "3" is reported with the CDN read
                    // after the switch, and playback is reset and reloaded.
                    if (playerType != PlayerType.IJKPlayer
                            || !dataSource.switchCDN()) {
                        if (statisticsHelper != null) {
                            statisticsHelper.onPlayerFailedReport("1", "", String.valueOf(1060), String.valueOf(subCode), message, "");
                        }
                        errorCallback(1060, message + " sub_code : " + subCode);
                    } else {
                        if (statisticsHelper != null) {
                            statisticsHelper.onPlayerFailedReport("3", dataSource.getVideoCdn(), String.valueOf(1060), String.valueOf(subCode), message, "");
                        }
                        outputLog("change cdn to " + dataSource.getUrl());
                        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "change cdn to " + dataSource.getUrl());
                        resetAndPlay();
                    }
                    break;
                // http error
                case -88019:
                    outputLog("occur http error");
                    int httpErrorCode = (bundle == null ? 0 : bundle.getInt("int_arg1", 0));
                    outputLog("http error code : " + httpErrorCode);

                    if (dataSource == null) {
                        return;
                    }
                    if (dataSource.switchCDN()) {
                        resetAndPlay();
                    } else {
                        if (httpErrorCode == 403) {
                            errorCallback(1040, httpErrorCode + " sub_code : " + code);
                            if (statisticsHelper != null) {
                                statisticsHelper.onPlayerFailedReport("1", "", String.valueOf(1040), String.valueOf(httpErrorCode), message, "");
                            }
                        } else {
                            errorCallback(1060, message + " sub_code : " + code);
                            if (statisticsHelper != null) {
                                statisticsHelper.onPlayerFailedReport("1", "", String.valueOf(1060), String.valueOf(httpErrorCode), message, "");
                            }
                        }
                    }
                    break;
                // Both 1050 and 1030 are reported as failure type "1" with the bundle's sub code.
                case 1050:
                    errorCallback(1050, message + " sub_code : " + code);
                    if (statisticsHelper != null) {
                        statisticsHelper.onPlayerFailedReport("1", "", String.valueOf(1050), String.valueOf(subCode), message, "");
                    }
                    break;
                // Because this case falls through, a 1030 event invokes errorCallback twice: once
                // here and once in default with the same code. Error listeners therefore receive
                // two PlayerError posts.
                case 1030:
                    errorCallback(1030, message + " sub_code : " + code);
                    if (statisticsHelper != null) {
                        statisticsHelper.onPlayerFailedReport("1", "", String.valueOf(1030), String.valueOf(subCode), message, "");
                    }
                    // falls through to the generic error callback
                default:
                    errorCallback(code, (bundle == null ? "no message sub_code : " : message + " sub_code : " + subCode));
                    break;
            }
            // Cleared after every branch has read it. Nothing may keep the bundle and read it
            // later.
            if (bundle != null) {
                bundle.clear();
            }
        }
    };
    /**
     * Like the error listener, this forwards every event to timerCounter and statisticsHelper
     * before acting on it, and clears the bundle at the end.
     */
    private final OnPlayerEventListener mInternalPlayerEventListener = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int event, Bundle bundle) {
            timerCounter.proxyPlayEvent(event, bundle);
            statisticsHelper.onPlayEvent(event, bundle);
            switch (event) {
                // prepared
                case -99018:
                    // The render is bound before prepare listeners run. When autoPlay is false,
                    // the player is paused right after those listeners, so it stays on the
                    // prepared frame.
                    if (playerView != null) {
                        playerView.bindRender();
                    }

                    outputLog("onPrepared" + "instance : " + ZenbeRixVideoPlayerImpl.this);
                    BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "onPrepared" + "instance : " + ZenbeRixVideoPlayerImpl.this);

                    for (OnPrepareListener onPrepareListener : onPrepareListenerList) {
                        onPrepareListener.onPrepare();
                    }
                    if (!autoPlay) {
                        pause();
                    }
                    break;
                // play complete
                case -99016:
                    // Durations come from the player in milliseconds and are divided by 1000.
                    // Listeners are told position equals duration, so the UI shows the end even if
                    // the last counter tick was earlier.
                    for (OnPlayingTimeChangeListener onPlayingTimeChangeListener2 : playingTimeChangeListenerList) {
                        onPlayingTimeChangeListener2.onPlayingTimeChange(internalPlayer.getDuration() / 1000, internalPlayer.getDuration() / 1000);
                    }

                    seekingTime = -1;
                    // Status is PLAYBACK_COMPLETED here, one of the two states in which
                    // memoryHelperUpdateImmediately writes, so the end position is stored.
                    memoryHelperUpdateImmediately();
                    outputLog("play complete");
                    BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "play complete");
                    break;
                // buffering start
                case -99010:
                    for (OnBufferingListener onBufferingListener : onBufferingListenerList) {
                        onBufferingListener.onBufferingStart();
                    }
                    outputLog("buffer start");
                    BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "buffer start");
                    break;
                // buffering end
                case -99011:
                    for (OnBufferingListener onBufferingListener1 : onBufferingListenerList) {
                        onBufferingListener1.onBufferingEnd();
                    }
                    outputLog("buffer end");
                    BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "buffer end");
                    break;
                // seek complete
                case -99014:
                    for (OnSeekCompleteListener onSeekCompleteListener : onSeekCompleteListenerList) {
                        onSeekCompleteListener.onSeekComplete();
                    }
                    memoryHelperUpdateImmediately();

                    seekingTime = -1;
                    outputLog("seek complete " + getCurrentPosition());
                    int number = getCurrentPosition();
                    BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "seek complete " + number);
                    break;
                // speed changed
                case -99053:
                    // Reads "float_data" without a null check, so this event always needs a
                    // bundle.
                    float speed = bundle.getFloat("float_data");
                    for (OnSpeedChangeListener onSpeedChangeListener : onSpeedListenerList) {
                        onSpeedChangeListener.onSpeedChanged(speed);
                    }
                    outputLog("speed change " + speed);
                    BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "speed change " + speed);
                    break;
                // seek target, in milliseconds
                case -99013:
                    // The target arrives in milliseconds and is truncated to whole seconds; for
                    // example, 95500 becomes 95. onCounterUpdated compares positions against this
                    // value.
                    seekingTime = (int) (bundle.getInt("int_data") / 1000);
                    break;
                // first frame decoded
                case -99057:
                    // startReportTimer turns this timestamp into decode_first_frame_duration,
                    // measured from initRoomTime.
                    if (null != timerReportModel) {
                        timerReportModel.decodeFirstFrameTime = System.currentTimeMillis();
                    }
                    break;
                // first frame rendered
                case -99055:
                    // Its difference from initRoomTime is sent as first_frame_duration in the 5,
                    // 10 and 15 second reports.
                    if (null != timerReportModel) {
                        timerReportModel.firstFrameTime = System.currentTimeMillis();
                    }
                    // Copies the bundle into a string map, renaming "use_mds" to "is_use_mds".
                    // Bundle.getString returns null for non-string values, so such keys map to
                    // null.
                    Map<String, String> params = new HashMap<>();
                    if (bundle != null) {
                        for (String key : bundle.keySet()) {
                            if (!"use_mds".equals(key)) {
                                params.put(key, bundle.getString(key));
                            } else {
                                params.put("is_use_mds", bundle.getString(key));
                            }
                        }
                    }
                    for (OnFirstFrameListener onFirstFrameListener : onFirstFrameListenerList) {
                        onFirstFrameListener.onFirstFrame();
                        onFirstFrameListener.onFirstFrameReport(params);
                    }
                    if (statisticsHelper != null) {
                        statisticsHelper.reportFirstFrameWithType("step31");
                        statisticsHelper.onNewFirstFrameEvent(context, params);

                        // A non-zero beginTime means a common error happened since the last first
                        // frame. The gap in milliseconds is reported as type "2", then beginTime
                        // is cleared.
                        if (beginTime != 0) {
                            long currentTime = System.currentTimeMillis();
                            statisticsHelper.onPlayerFailedReport("2", "", "", "", "", String.valueOf(currentTime - beginTime));
                            beginTime = 0;
                        }
                    }

                    // Signal file setup runs after every first frame, so a CDN switch or reload
                    // triggers it again.
                    if (customParams != null) {
                        onVideoSignalInit(customParams.signal);
                    }

                    outputLog("first frame");
                    BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "first frame");
                    // Asks the server for the "wenzaizhibo_dns_check" switch. A "result" of "true"
                    // enables network detection for later common errors; a failure, a missing
                    // field or any other value disables it.
                    if (customParams != null) {
                        disposableOfRequestLowFlow = playerInfoLoader.requestLowFlow(customParams.entityNumber, "wenzaizhibo_dns_check").subscribeWith(new OkResSubscribe<JsonObject>() {
                            @Override
                            public void onFailed(long code, String desc) {
                                isNetworkDetect = false;
                            }

                            @Override
                            public void onSuccess(JsonObject data) {
                                try {
                                    String result = data.get("result").getAsString();
                                    isNetworkDetect = result.equals("true");
                                } catch (Exception e) {
                                    isNetworkDetect = false;
                                }
                            }
                        });
                    }

                    // The HTTP DNS switch is global ZenbeRixDns state and is fetched again on every
                    // first frame.
                    requestEnableHttpDnsSmallFlow();

                    break;
                // video size changed
                case -99017:
                    // Reads the size from "int_arg1" to "int_arg4". If no view is bound yet, width
                    // and height are kept for bindPlayerView, and the sample-aspect values are not
                    // kept.
                    if (bundle == null) {
                        break;
                    }
                    int width = bundle.getInt("int_arg1");
                    int height = bundle.getInt("int_arg2");
                    int sar_num = bundle.getInt("int_arg3");
                    int sar_den = bundle.getInt("int_arg4");
                    if (playerView != null) {
                        playerView.onVideoSizeChange(width, height, sar_num, sar_den);
                        mViewUpdateSize = false;
                    } else {
                        mViewUpdateSize = true;
                        mViewWidth = width;
                        mViewHeight = height;
                    }

                    for (OnVideoSizeChangedListener onVideoSizeChangedListener : videoSizeChangedListenerList) {
                        onVideoSizeChangedListener.onVideoSizeChanged(width, height);
                    }

                    break;
                default:
                    break;
            }
            if (bundle != null) {
                bundle.clear();
            }
        }
    };

    /**
     * listeners
     */
    private final CopyOnWriteArrayList<OnPlayerErrorListener> errorListenerList = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnPlayerStatusChangeListener> statusChangeListenerList = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnPlayingTimeChangeListener> playingTimeChangeListenerList = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnBufferedUpdateListener> onBufferingUpdateListenerList = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnBufferingListener> onBufferingListenerList = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnSeekCompleteListener> onSeekCompleteListenerList = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnSpeedChangeListener> onSpeedListenerList = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnCacheProgressChangeListener> onCacheProgressChangeListenerList = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnCacheInitListener> onCacheInitListenerList = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnVideoSignalInitListener> onVideoSignalInitListenerList = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnPrepareListener> onPrepareListenerList = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnFirstFrameListener> onFirstFrameListenerList = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnCacheInfoListener> onCacheInfoListenerList = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnReReportListener> reReportListenerList = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnVideoSizeChangedListener> videoSizeChangedListenerList = new CopyOnWriteArrayList<>();

    // all of ui event should be on ui thread.
    private final Handler uiHandler;

    /**
     * Defaults to DovPlayer.
     */
    ZenbeRixVideoPlayerImpl(Context context) {
        this(context, PlayerType.DovPlayer);
    }

    /**
     * Order matters here. Rock is initialized first. initPlayer creates the internal player before
     * initStatistic, which hands that player to statisticsHelper. A null type falls back to
     * DovPlayer.
     */
    public ZenbeRixVideoPlayerImpl(Context context, PlayerType playerType) {
        this.context = context;
        uiHandler = new Handler(Looper.getMainLooper());

        initRock();

        if (playerType == null) {
            playerType = PlayerType.DovPlayer;
        }

        playerInfoLoader = new PlayerDataLoader();
        timerCounter = new InternalTimerCounter(1000);
        onlineStreamDataSourceHelper = new OnlineStreamDataSourceHelper();
        this.playerType = playerType;

        initPlayer(playerType);
        initStatistic(context);
        initPhoneListener(context);

        outputLog("ZenbeRixVideoPlayerImpl<Init>" + " " + " instance :" + ZenbeRixVideoPlayerImpl.this);
        outputLog("ZenbeRixVideoPlayerImpl<Init>" + " " + " device model :" + DeviceInfoUtil.getDeviceModel());
        outputLog("ZenbeRixVideoPlayerImpl<Init>" + " " + " device manufacturer :" + DeviceInfoUtil.getDeviceManufacturer());
        outputLog("ZenbeRixVideoPlayerImpl<Init>" + " " + " device brand :" + DeviceInfoUtil.getDeviceBrand());
        outputLog("ZenbeRixVideoPlayerImpl<Init>" + " " + " device product :" + DeviceInfoUtil.getDeviceProduct());

        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "ZenbeRixVideoPlayerImpl<Init>" + " " + " instance :" + ZenbeRixVideoPlayerImpl.this);
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "device model : " + DeviceInfoUtil.getDeviceModel());
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "device manufacturer : " + DeviceInfoUtil.getDeviceManufacturer());
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "device brand : " + DeviceInfoUtil.getDeviceBrand());
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "device product : " + DeviceInfoUtil.getDeviceProduct());
    }

    /**
     * Called by initPlayer each time a new internal player is created. It connects this object's
     * listeners, DNS parser and URL refresher to that player.
     */
    private void attachListeners() {
        timerCounter.setCounterListener(onCounterListener);

        if (null != internalPlayer) {
            internalPlayer.setOnPlayerStatusChangeListener(mInternalStatusChangeListener);
            internalPlayer.setOnPlayerEventListener(mInternalPlayerEventListener);
            internalPlayer.setOnErrorEventListener(mInternalErrorEventListener);
            internalPlayer.setOnPlayerErrorReportListener(mPlayerErrorReportListener);
            internalPlayer.setDomainParser(domainParser);
            internalPlayer.setUrlRefresher(urlRefresher);
        }
    }

    /**
     * Used by hotSwitchPlayer before the old player is stopped, so late callbacks from it no
     * longer reach this object.
     */
    private void detachListeners() {
        timerCounter.setCounterListener(null);

        if (null != internalPlayer) {
            internalPlayer.setOnPlayerStatusChangeListener(null);
            internalPlayer.setOnPlayerEventListener(null);
            internalPlayer.setOnErrorEventListener(null);
            internalPlayer.setDomainParser(null);
            internalPlayer.setUrlRefresher(null);
        }
    }

    /**
     * Drops every registration made through the public add and set methods. release() calls it
     * first.
     */
    private void detachUserListeners() {
        tokenInvalidListener = null;
        onPlayerReportListener = null;
        errorListenerList.clear();
        playingTimeChangeListenerList.clear();
        onBufferingUpdateListenerList.clear();
        onBufferingListenerList.clear();
        onSeekCompleteListenerList.clear();
        statusChangeListenerList.clear();
        onCacheProgressChangeListenerList.clear();
        onCacheInitListenerList.clear();
        onSpeedListenerList.clear();
        onVideoSignalInitListenerList.clear();
        onPrepareListenerList.clear();
        onFirstFrameListenerList.clear();
        onCacheInfoListenerList.clear();
        reReportListenerList.clear();
        videoSizeChangedListenerList.clear();
    }

    /**
     * Stores the error synchronously, so getErrorCode and getErrorMsg reflect it right away. Each
     * listener then gets its own PlayerError posted to the main thread.
     */
    private void errorCallback(int code, String desc) {
        errorCode = code;
        errorMsg = desc;

        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "code : " + code + " error : " + desc);
        for (final OnPlayerErrorListener errorListener : errorListenerList) {
            if (null != uiHandler) {
                uiHandler.post(() -> errorListener.onError(new PlayerError(code, desc)));
            }
        }
    }

    /**
     * Reads "isDovPlayerSupportH265" from the "rock_Info" preferences, returning 0 when the key is
     * absent.
     */
    private int getCodecMode(Context context) {
        SharedPreferences rockSp = context.getSharedPreferences("rock_Info", Context.MODE_PRIVATE);
        if (rockSp != null && rockSp.contains("isDovPlayerSupportH265")) {
            return rockSp.getInt("isDovPlayerSupportH265", 0);
        }
        return 0;
    }

    /**
     * Reads "media_format" from the same "rock_Info" preferences, defaulting to 0.
     */
    private int getMediaFormat(Context context) {
        SharedPreferences rockSp = context.getSharedPreferences("rock_Info", Context.MODE_PRIVATE);
        if (rockSp != null) {
            return rockSp.getInt("media_format", 0);
        }
        return 0;
    }

    /**
     * The old player is detached, stopped, destroyed and nulled before initPlayer creates and
     * attaches its replacement.
     */
    private void hotSwitchPlayer(PlayerType type) {
        detachListeners();

        if (internalPlayer != null) {
            internalPlayer.stop();
            internalPlayer.destroy();
            internalPlayer = null;
        }

        initPlayer(type);
    }

    private void initPhoneListener(Context context) {
        // On Android 12 (API level S) and above, registration is skipped without READ_PHONE_STATE,
        // so call-state saves then never happen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // Thread ids are compared so that TelephonyManager.listen always runs on the main thread.
        // From another thread the work is posted there. The null check inside keeps it to one
        // registration.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (null == myPhoneListener) {
                    MyPhoneListener.PhoneStateListener phoneStateListener = phonestate -> memoryHelperUpdateImmediately();
                    myPhoneListener = new MyPhoneListener(phoneStateListener);
                    telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (null != telephonyManager) {
                        telephonyManager.listen(myPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                    }
                }
            });
        } else {
            if (null == myPhoneListener) {
                MyPhoneListener.PhoneStateListener phoneStateListener = phonestate -> memoryHelperUpdateImmediately();
                myPhoneListener = new MyPhoneListener(phoneStateListener);
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (null != telephonyManager) {
                    telephonyManager.listen(myPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                }
            }
        }
    }

    /**
     * Any type other than SYSTPlayer or DovPlayer returns early. internalPlayer is then left as it
     * was, and neither listeners nor the file log are started.
     */
    private void initPlayer(PlayerType type) {
        if (type == PlayerType.SYSTPlayer) {
            internalPlayer = new SysPlayer();
            outputLog("player type : " + "ijk");
            BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "player type : " + "sys");
        } else if (type == PlayerType.DovPlayer) {
            internalPlayer = new DovPlayer(context);
        } else {
            return;
        }
        attachListeners();

        BJFileLog.start();
    }

    /**
     * Casts the application context to Application, which it is on Android, and passes the
     * environment from PlayerConstants.PLAYER_ENV.
     */
    private void initRock() {
        int env = PlayerConstants.PLAYER_ENV.getType();
        Rock.INSTANCE.initRock((Application) context.getApplicationContext(), "", "2", env);
    }

    private void initStatistic(Context context) {
        statisticsHelper = new PlayerStatisticsHelper();
        statisticsHelper.setContext(context);
        statisticsHelper.setInternalPlayer(internalPlayer);
    }

    private void loadDataSource() {
        loadDataSourcePriority(false);
    }

    /**
     * Stamps setURLTime, loads, then calls play(). play() only starts the player once a view is
     * bound, so binding the view before setup lets playback begin here.
     */
    private void loadDataSourceAndTryToPlay() {
        if (null != timerReportModel) {
            timerReportModel.setURLTime = System.currentTimeMillis();
        }
        loadDataSource();
        play();
    }

    /**
     * Same as loadDataSourceAndTryToPlay, but prefers the local breakpoint. changeDefinition uses
     * it so a switch resumes near the current position.
     */
    private void loadDataSourceAndTryToPlayPriority() {
        if (null != timerReportModel) {
            timerReportModel.setURLTime = System.currentTimeMillis();
        }
        loadDataSourcePriority(true);
        play();
    }

    /**
     * The start position must be set before setDataSource. Statistics timing starts right after.
     * fillCustomInfo runs last, so dataSource must already be set by a setup method.
     */
    private void loadDataSourcePriority(boolean localPriority) {
        outputLog("loadDataSource");
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "loadDataSource");
        if (null == internalPlayer) {
            return;
        }

        PlayerStatisticsHelper.saveStep("step13", System.currentTimeMillis());
        internalPlayer.setStartPosition(obtainStartPositionPriority(localPriority));

        internalPlayer.setDataSource(dataSource);
        PlayerStatisticsHelper.saveStep("step21", System.currentTimeMillis());
        if (statisticsHelper != null) {
            BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "init statistics helper");
            statisticsHelper.startTimingReport();
            statisticsHelper.setCustomHubbleParams(customParams);
            statisticsHelper.setCatonDisposable();
            statisticsHelper.setPlayIndex(VideoUtils.formatReportTime(new Date()));
            statisticsHelper.reportFirstFrameWithType("step13");
            statisticsHelper.reportFirstFrameWithType("step21");
        }
        if (null != customParams) {
            dataSource.fillCustomInfo(customParams);
        }
    }

    /**
     * The request runs on the io scheduler and its result is observed on the main thread. Failures
     * are converted by NetUtils into a PlayerError passed to errorCallback.
     */
    private void loadOnlineStreamItem(String token, String userNumber, String signature) {
        outputLog("load online stream item");
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "loadOnlineStreamItem sessionId" + token);
        loadOnlineStreamDisposable = playerInfoLoader.getPlayUrlBySessionId(token, userNumber, signature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        cdnMap -> {
                            onlineStreamDataSourceHelper.setDirectStreamingUrls(cdnMap);
                            outputLog("load video success " + onlineStreamDataSourceHelper.getVideoUri());
                            BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "load video success " + onlineStreamDataSourceHelper.getVideoUri());
                            loadDataSourceAndTryToPlay();
                        },
                        error -> {
                            outputLog("load video item fail: " + error.getMessage());
                            BJFileLog.e(ZenbeRixVideoPlayerImpl.class, "load video item fail: " + error.getMessage());

                            final PlayerError playerError = NetUtils.convertException(error);
                            errorCallback(playerError.getCode(), playerError.getMessage());
                        }
                );
    }

    private int obtainStartPosition() {
        return obtainStartPositionPriority(false);
    }

    /**
     * The key is videoId for entityType "2", otherwise entityNumber. The breakpoint key appends
     * sessionId and userNumber. The local store is used when it exists and either localPriority is
     * set or startTime is -1; otherwise startTime is returned. For example, with localPriority, no
     * stored value and playback at 42 s, the result is 42.
     */
    private int obtainStartPositionPriority(boolean localPriority) {
        if (internalPlayer == null) {
            return 0;
        }
        if (customParams != null && customParams.entityType != null) {

            String key = customParams.entityType.equals("2") ? customParams.videoId : customParams.entityNumber;

            // An empty key returns 0 before either the local store or startTime is consulted.
            if (TextUtils.isEmpty(key)) {
                return 0;
            }

            if (breakPointMemoryHelper != null && (localPriority || customParams.startTime == -1)) {
                // 说明设置为需要使用本地断点存储，则本地取
                int localPosition = breakPointMemoryHelper.getPlayedPositionByKey(key + customParams.sessionId + customParams.userNumber);
                BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "key :" + key + " session :" + customParams.sessionId + "local : " + localPosition + ";priorityLocal : " + localPriority);
                if (localPosition == 0 && localPriority) {
                    return getCurrentPosition();
                }
                return localPosition;
            } else {
                int time = customParams.startTime;
                BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "key:" + key + " session :" + customParams.sessionId + " cloud : " + time);
                return time;
            }
        }
        return 0;
    }

    /**
     * An existing local file is handed to listeners at once. Otherwise path is treated as a
     * download source saved to "wenzaisignal.json" in the files dir. The download is retried once,
     * and if the retry also fails, listeners get the first attempt's code and description.
     */
    private void onVideoSignalInit(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "SignalFile path:" + path);

        File signalFile = new File(path);
        if (signalFile.exists()) {
            for (OnVideoSignalInitListener signaListener : onVideoSignalInitListenerList) {
                signaListener.onVideoSignalInitSuccess(signalFile, null);
            }
        } else {
            File httpSignalPath = new File(context.getFilesDir().getPath(), "wenzaisignal.json");
            if (playerInfoLoader != null) {
                disposableOfDownloadSignalFile = playerInfoLoader.downloadSignalFile(path, httpSignalPath, new OkResSubscribe<File>() {
                    @Override
                    public void onFailed(long code, String desc) {
                        //failed 重试一次
                        disposableOfDownloadSignalFile = playerInfoLoader.downloadSignalFile(path, httpSignalPath, new OkResSubscribe<File>() {
                            @Override
                            protected void onFailed(long retryCode, String retryDesc) {
                                for (OnVideoSignalInitListener signaListener : onVideoSignalInitListenerList) {
                                    signaListener.onVideoSignalInitFailed(code, desc);
                                }
                            }

                            @Override
                            protected void onSuccess(File file) {
                                for (OnVideoSignalInitListener signaListener : onVideoSignalInitListenerList) {
                                    signaListener.onVideoSignalInitSuccess(file, null);
                                }
                            }
                        });
                    }

                    @Override
                    public void onSuccess(File file) {
                        for (OnVideoSignalInitListener signaListener : onVideoSignalInitListenerList) {
                            signaListener.onVideoSignalInitSuccess(file, null);
                        }
                    }
                });
            }
        }
    }

    /**
     * Every status line goes to BJLog and, when set, to the single report listener registered
     * through addReportListener.
     */
    private void outputLog(String content) {
        BJLog.d(content);
        if (null != onPlayerReportListener) {
            onPlayerReportListener.onReport(content);
        }
    }

    /**
     * Needs a non-null internalPlayer. It is reached only from the status listener, which exists
     * only on a created player.
     */
    private void postResume() {
        internalPlayer.setLooping(supportLooping);
        internalPlayer.setSpeed(playRate);
    }

    /**
     * Sets the global HTTP DNS switch in ZenbeRixDns from the server's "result" field, using the
     * "wenzaizhibo_enable_http_dns" key. Request failures and parse errors leave the previous
     * setting in place.
     */
    private void requestEnableHttpDnsSmallFlow() {
        if (customParams == null) {
            return;
        }
        disposableOfEnableHttpDnsSmallFlow = playerInfoLoader.requestLowFlow(customParams.entityNumber, "wenzaizhibo_enable_http_dns").subscribeWith(new OkResSubscribe<JsonObject>() {
            @Override
            public void onFailed(long code, String desc) {

            }

            @Override
            public void onSuccess(JsonObject data) {
                try {
                    String result = data.get("result").getAsString();
                    boolean enable = result.equals("true");
                    ZenbeRixDns.getInstance().setIsEnableHttpDns(enable);
                } catch (Exception ignored) {

                }
            }
        });
    }

    /**
     * Error state and seekingTime are cleared even without a player. internalPosResumeSetting is
     * set only after internalPlayer.reset() actually ran.
     */
    private void reset() {
        outputLog("reset");
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "reset");
        errorCode = 0;
        errorMsg = "";
        seekingTime = -1;

        if (internalPlayer == null) {
            return;
        }

        internalPlayer.reset();
        internalPosResumeSetting = true;
    }

    /**
     * Used after a CDN switch: resets, reloads the current data source with its new URL, and plays
     * again.
     */
    private void resetAndPlay() {
        reset();
        loadDataSourceAndTryToPlay();
    }

    /**
     * With screen control enabled, this throws IllegalStateException when no view is bound. For
     * example, pause() or stop() before bindPlayerView will throw. A view whose context is not an
     * Activity leaves the window flags untouched.
     */
    private void setFlagKeepScreenOn(boolean keep) {
        if (!enableScreenControl) {
            return;
        }

        if (null == playerView) {
            outputLog("player view == null " + this);
            throw new IllegalStateException("playerView is null, call bindPlayerView first!");
        }

        if (playerView.getContext() instanceof Activity) {
            Activity activity = (Activity) playerView.getContext();
            if (keep) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }

    }

    /**
     * interval(0, 5 s) emits 0 at once and then every 5 s. Step 0 is skipped, and steps 1, 2 and 3
     * send reports at 5, 10 and 15 s, after which the timer stops itself. Ticks arriving while
     * timerReportModel is null send nothing and do not stop the timer.
     */
    private void startReportTimer() {
        stopReportTimer();
        subscriptionOfReportTimer = Observable.interval(0, 5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LPErrorPrintSubscriber<Long>() {
                    @Override
                    public void call(Long step) {
                        if (step != 0 && null != timerReportModel) {
                            Map<String, String> hashMap = new HashMap<>();
                            /**
                             * 首帧时间：
                             * 是否成功、首帧用的时间
                             */
                            String firstFrameSuccess = "0";
                            String decodeFirstFrameSuccess = "0";
                            String firstFrameDuration = "0";
                            String decodeFrameDuration = "0";

                            // Durations are measured from initRoomTime. For example, initRoomTime
                            // 1000 and firstFrameTime 3500 give first_frame_duration "2500" and
                            // success "1". A missing timestamp leaves "0" and "0".
                            if (timerReportModel.firstFrameTime > 0 && timerReportModel.initRoomTime > 0) {
                                firstFrameSuccess = "1";
                                firstFrameDuration = String.valueOf(timerReportModel.firstFrameTime - timerReportModel.initRoomTime);
                            }
                            if (timerReportModel.decodeFirstFrameTime > 0 && timerReportModel.initRoomTime > 0) {
                                decodeFirstFrameSuccess = "1";
                                decodeFrameDuration = String.valueOf(timerReportModel.decodeFirstFrameTime - timerReportModel.initRoomTime);

                            }

                            // 不满足成功开始和结束都有值，但是结束=0的情况
                            if (timerReportModel.startAPITime <= 0 && timerReportModel.endAPITime > 0) {
                                timerReportModel.endAPITime = 0;
                            }

                            hashMap.put("first_frame_success", firstFrameSuccess);
                            hashMap.put("first_frame_duration", firstFrameDuration);
                            hashMap.put("decode_first_frame_success", decodeFirstFrameSuccess);
                            hashMap.put("decode_first_frame_duration", decodeFrameDuration);

                            // 开始API 请求时间 和 加载API结束时间
                            hashMap.put("startAPITime", String.valueOf(timerReportModel.startAPITime));
                            hashMap.put("endAPITime", String.valueOf(timerReportModel.endAPITime));

                            // 首帧渲染上报时间
                            hashMap.put("firstFrameTime", String.valueOf(timerReportModel.firstFrameTime));

                            hashMap.put("playback_step", String.valueOf(step));
                            // 是否支持后台播放的开关状态
                            hashMap.put("is_enable_background_audio", String.valueOf(supportBackgroundAudio));
                            hashMap.put("is_background", String.valueOf(isBackGround));

                            // All three branches send the same map. Only the log label and, at
                            // step 3 or later, the stop of the timer differ.
                            if (step == 1) {
                                Log.d("playerReport", "-----5s " + hashMap);
                                statisticsHelper.enterRoomReport(hashMap);
                            } else if (step == 2) {
                                Log.d("playerReport", "-----10s " + hashMap);
                                statisticsHelper.enterRoomReport(hashMap);
                            } else if (step >= 3) {
                                Log.d("playerReport", "-----15s " + hashMap);
                                statisticsHelper.enterRoomReport(hashMap);
                                stopReportTimer();
                            } else {
                                stopReportTimer();
                            }
                        }
                    }
                });
    }

    /**
     * LPRxUtils.dispose is used on every disposable held here. The field is not nulled, so
     * startReportTimer may dispose an already disposed subscription.
     */
    private void stopReportTimer() {
        if (subscriptionOfReportTimer != null) {
            LPRxUtils.dispose(subscriptionOfReportTimer);
        }
    }

    /**
     * Passes the value straight to seekTo, whereas seek() multiplies seconds by 1000. accurateSeek
     * therefore takes milliseconds. Calls in IDLE or INITIALIZED are ignored.
     */
    @Override
    public void accurateSeek(int seekTime) {
        if (internalPlayer == null) {
            return;
        }
        PlayerStatus status = getPlayerStatus();
        if (status == PlayerStatus.STATE_IDLE || status == PlayerStatus.STATE_INITIALIZED) {
            // nothing
        } else {
            internalPlayer.seekTo(seekTime);
            if (statisticsHelper != null) {
                statisticsHelper.updateSeekLatencyTimes();
            }
        }
    }

    @Override
    public void addOnBufferUpdateListener(OnBufferedUpdateListener onBufferedUpdateListener) {
        onBufferingUpdateListenerList.add(onBufferedUpdateListener);
    }

    @Override
    public void addOnBufferingListener(OnBufferingListener onBufferingListener) {
        onBufferingListenerList.add(onBufferingListener);
    }

    @Override
    public void addOnCacheInfoListener(OnCacheInfoListener listener) {
        onCacheInfoListenerList.add(listener);
    }

    @Override
    public void addOnCacheInitListener(OnCacheInitListener onCacheInitListener) {
        onCacheInitListenerList.add(onCacheInitListener);
    }

    @Override
    public void addOnCacheProgressChangeListener(OnCacheProgressChangeListener l) {
        onCacheProgressChangeListenerList.add(l);
    }

    /**
     * Shares its list with addOnFirstFrameListener. A listener added through both methods is
     * called twice per first frame.
     */
    @Override
    public void addOnFirstFrame(OnFirstFrameListener listener) {
        onFirstFrameListenerList.add(listener);
    }

    @Override
    public void addOnFirstFrameListener(OnFirstFrameListener listener) {
        onFirstFrameListenerList.add(listener);
    }

    @Override
    public void addOnPlayerErrorListener(OnPlayerErrorListener reportErrorListener) {
        errorListenerList.add(reportErrorListener);
    }

    /**
     * Duplicate registrations are ignored here and in addOnPlayingTimeChangeListener.
     */
    @Override
    public void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener onPlayerStatusChangeListener) {
        if (!statusChangeListenerList.contains(onPlayerStatusChangeListener)) {
            statusChangeListenerList.add(onPlayerStatusChangeListener);
        }
    }

    @Override
    public void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener onPlayingTimeChangeListener) {
        if (!playingTimeChangeListenerList.contains(onPlayingTimeChangeListener)) {
            playingTimeChangeListenerList.add(onPlayingTimeChangeListener);
        }
    }

    @Override
    public void addOnPrepareListener(OnPrepareListener listener) {
        onPrepareListenerList.add(listener);
    }

    @Override
    public void addOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener) {
        onSeekCompleteListenerList.add(onSeekCompleteListener);
    }

    @Override
    public void addOnSpeedChangeListener(OnSpeedChangeListener listener) {
        onSpeedListenerList.add(listener);
    }

    @Override
    public void addOnVideoSignalInitListener(OnVideoSignalInitListener signalInitListener) {
        onVideoSignalInitListenerList.add(signalInitListener);
    }

    @Override
    public void addOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeChangedListenerList.add(listener);
    }

    @Override
    public void addReReportListener(OnReReportListener ignoredListener) {
        reReportListenerList.add(ignoredListener);
    }

    /**
     * Holds a single listener: each call replaces the previous one instead of adding to a list.
     */
    @Override
    public void addReportListener(OnLogReportListener listener) {
        this.onPlayerReportListener = listener;
    }

    /**
     * Binding the same view again is ignored. A new view gets the current internal player and
     * render type 0, and a size that arrived before any view is replayed with zero aspect
     * arguments.
     */
    @Override
    public void bindPlayerView(ZenbeRixPlayerView view) {
        if (playerView == view) {
            return;
        }

        outputLog("player view set " + this);
        this.playerView = view;
        this.playerView.setVideoPlayer(internalPlayer);
        this.playerView.setRenderType(0);
        if (mViewUpdateSize) {
            this.playerView.onVideoSizeChange(mViewWidth, mViewHeight, 0, 0);
            mViewUpdateSize = false;
        }
        outputLog("bindPlayerView");
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "-----------------------------------------------bindPlayerView-----------------------------------------------");
    }

    /**
     * Succeeds only if the data source accepts the definition. It then reloads with local priority
     * and plays, and saves the choice per user number ("" without custom params). A List of
     * preferred definitions is replaced by one holding just the new definition, but UNKNOWN is
     * never made preferred.
     */
    @Override
    public boolean changeDefinition(VideoDefinition definition) {
        outputLog("changeDefinition : " + definition);
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "changeDefinition : " + definition);
        if (null == dataSource) {
            BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "changeDefinition dataSource is null");
            return false;
        }
        boolean result = dataSource.switchDefinition(definition);
        if (result) {
            loadDataSourceAndTryToPlayPriority();
            if (null != customParams) {
                DefinitionHelperKt.saveStorageDefinition(context, customParams.userNumber, definition);
            } else {
                DefinitionHelperKt.saveStorageDefinition(context, "", definition);
            }
            if (definition != VideoDefinition.UNKNOWN) {
                if (preferredDefinitions instanceof List) {
                    List<VideoDefinition> definitions = new ArrayList<>();
                    definitions.add(definition);
                    preferredDefinitions = definitions;
                }
            }
            dataSource.setPreferredDefinitions(preferredDefinitions);
        }
        return result;
    }

    @Override
    public void disableDataStatistic() {
        statisticsHelper.disable();
    }

    @Override
    public void disableFake81Report() {
        statisticsHelper.disable81Report();
    }

    /**
     * Only the first call creates the helper. Later calls, even with another context, keep it.
     */
    @Override
    public void enableBreakPointMemory(Context context) {
        outputLog("enable break point memory");
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "enable break point memory");
        if (breakPointMemoryHelper == null) {
            breakPointMemoryHelper = new BreakPointMemoryHelper(context);
        }
    }

    @Override
    public void enableScreenControl(boolean enable) {
        enableScreenControl = enable;
    }

    @Override
    public long getAccurateCurrentPosition() {
        // Unlike getCurrentPosition, this returns the player's own accurate value without dividing
        // by 1000.
        return internalPlayer != null ? internalPlayer.getAccurateCurrentPosition() : 0;
    }

    @Override
    public long getAccurateDuration() {
        return internalPlayer != null ? internalPlayer.getAccurateDuration() : 0;
    }

    @Override
    public String getAiNoteUrl() {
        return internalPlayer != null && dataSource != null ? dataSource.getAiNoteUrl() : "";
    }

    @Override
    public int getBufferPercentage() {
        return internalPlayer != null ? internalPlayer.getBufferedPercentage() : 0;
    }

    @Override
    public VideoDefinition getCurrentDefinition() {
        if (null == dataSource) {
            return VideoDefinition.UNKNOWN;
        }
        return dataSource.getCurrentDefinition();
    }

    @Override
    public int getCurrentPosition() {
        // Milliseconds are truncated to whole seconds: 59999 ms gives 59.
        return internalPlayer != null ? internalPlayer.getCurrentPosition() / 1000 : 0;
    }

    @Override
    public int getCurrentPositionMilli() {
        return internalPlayer != null ? internalPlayer.getCurrentPosition() : 0;
    }

    @Override
    public String getCurrentSubtitleText() {
        if (null != internalPlayer && null != dataSource) {

            // The subtitle lookup uses the millisecond position, not the seconds from
            // getCurrentPosition.
            return dataSource.getCurrentSubtitleText(internalPlayer.getCurrentPosition());
        }
        return "";
    }

    @Override
    public CustomParams getCustomParams() {
        return customParams;
    }

    @Override
    public List<VideoDefinition> getDefinitionList() {
        if (null == dataSource) {
            return new ArrayList<>();
        }
        return dataSource.getDefinitionList();
    }

    @Override
    public int getDuration() {
        return internalPlayer != null ? internalPlayer.getDuration() / 1000 : 0;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public float getPlayRate() {
        return playRate;
    }

    @Override
    public PlayerStatus getPlayerStatus() {
        // Without a player this reports STATE_ERROR, so seek and accurateSeek still pass their
        // IDLE/INITIALIZED guard and then return on their null check.
        return internalPlayer != null ? internalPlayer.getPlayerState() : PlayerStatus.STATE_ERROR;
    }

    @Override
    public ZenbeRixPlayerView getPlayerView() {
        return playerView;
    }

    @Override
    public int getVideoHeight() {
        return internalPlayer.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return internalPlayer.getVideoWidth();
    }

    @Override
    public boolean hasSourceSubtitlesUrl() {
        return dataSource != null && dataSource.hasSourceSubtitlesUrl();
    }

    @Override
    public boolean hasSubtitles() {
        return dataSource != null && dataSource.hasSubtitles();
    }

    /**
     * Uses the same concatenated key as the save path, so for entityType "2" callers must pass the
     * video id as entityNumber. A stored 0 counts as no breakpoint.
     */
    @Override
    public boolean isHaveBreakPoint(String entityNumber, String sessionId, String userNumber) {
        if (TextUtils.isEmpty(entityNumber)) return false;
        return breakPointMemoryHelper != null && breakPointMemoryHelper.getPlayedPositionByKey(entityNumber + sessionId + userNumber) != 0;
    }

    @Override
    public boolean isOffline() {
        return customParams != null && customParams.isOffline;
    }

    @Override
    public boolean isPlaying() {
        return internalPlayer != null && internalPlayer.isPlaying();
    }

    /**
     * Saves only while playing or after completion, so an idle, paused or errored player never
     * overwrites the stored position. Nothing is saved when entityType is null.
     */
    @Override
    public void memoryHelperUpdateImmediately() {
        if (breakPointMemoryHelper == null || customParams == null || customParams.entityType == null) {
            return;
        }
        PlayerStatus playerStatus = getPlayerStatus();
        if (playerStatus == PlayerStatus.STATE_STARTED || playerStatus == PlayerStatus.STATE_PLAYBACK_COMPLETED) {
            String entityNumber = customParams.entityType.equals("2") ? customParams.videoId : customParams.entityNumber;
            // Both values are whole seconds from getCurrentPosition and getDuration.
            breakPointMemoryHelper.updateImmediately(entityNumber + customParams.sessionId + customParams.userNumber, getCurrentPosition(), getDuration());
        }
    }

    /**
     * validUrl true gives error 1080 and false gives 1070. The numeric url argument is reported as
     * the sub code and cdn as the message. Both the report and errorCallback run only when
     * statisticsHelper exists.
     */
    @Override
    public void onDataSourceMakeFailed(boolean validUrl, long url, String cdn) {
        if (null != statisticsHelper) {
            statisticsHelper.setCustomHubbleParams(customParams);
            if (validUrl) {
                statisticsHelper.onPlayerFailedReport("1", "", String.valueOf(1080), String.valueOf(url), cdn, "");
                errorCallback(1080, cdn + " sub_code : " + url);
            } else {
                statisticsHelper.onPlayerFailedReport("1", "", String.valueOf(1070), String.valueOf(url), cdn, "");
                errorCallback(1070, cdn + " sub_code : " + url);
            }
        }
        outputLog("onDataSourceMakeFailed reason :" + cdn);
    }

    /**
     * Stamps endAPITime, then starts the report timer before loading, so its 5, 10 and 15 second
     * reports count from readiness. Report type "4" is sent after the load and play call.
     */
    @Override
    public void onDataSourceMakeReady() {
        outputLog("onDataSourceMakeReady");
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "onDataSourceMakeReady");

        if (null != timerReportModel) {
            timerReportModel.endAPITime = System.currentTimeMillis();
        }

        startReportTimer();
        loadDataSourceAndTryToPlay();

        if (statisticsHelper != null) {
            statisticsHelper.onPlayerFailedReport("4", "", "", "", "", "");
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        // The position is saved while the player still exists. release() later destroys it.
        memoryHelperUpdateImmediately();
        stopReportTimer();
        if (timerReportModel != null) {
            timerReportModel = null;
        }
        outputLog("onDestroy");
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "onDestroy");
        release();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onEnterBackground() {
        isBackGround = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onEnterForeground() {
        isBackGround = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        if (internalPlayer == null) {
            return;
        }
        // Saved before pausing, while status may still be STARTED, which is one of the states
        // memoryHelperUpdateImmediately writes in.
        memoryHelperUpdateImmediately();

        // Recorded even with background audio on, but onResume only uses it when background audio
        // is off.
        needPlayWhenResumedFromBackground = getPlayerStatus() == PlayerStatus.STATE_STARTED;
        if (getPlayerStatus() == PlayerStatus.STATE_STARTED && !supportBackgroundAudio) {
            pause();
            outputLog("onPause");
            BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "onPause");
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        // Restarts only a player that onPause paused itself: status PAUSED, background audio off,
        // and it was started when the activity paused.
        if (getPlayerStatus() == PlayerStatus.STATE_PAUSED && !supportBackgroundAudio && needPlayWhenResumedFromBackground) {
            play();
            outputLog("onResume");
            BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "onResume");
        }
    }

    @Override
    public void pause() {
        if (internalPlayer == null) {
            return;
        }

        outputLog("pause");
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "pause");
        // The save runs after internalPlayer.pause(), so it writes only if the status has not yet
        // left STARTED.
        internalPlayer.pause();
        memoryHelperUpdateImmediately();
        setFlagKeepScreenOn(false);
    }

    @Override
    public void play() {
        // Saves first, while status may still be STARTED. Without a bound view nothing starts, so
        // setup before bindPlayerView leaves the player prepared but not started.
        memoryHelperUpdateImmediately();
        if (playerView != null) {
            outputLog("play instance : " + ZenbeRixVideoPlayerImpl.this);
            BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "play" + "instance : " + ZenbeRixVideoPlayerImpl.this);
            internalPlayer.start();
            setFlagKeepScreenOn(true);
        }
    }

    @Override
    public void rePlay() {
        BJLog.e("rePlay");
    }

    @Override
    public void release() {
        // User listeners are cleared first so that teardown callbacks reach none of them. Only
        // then are the loader, statistics, player and data source released.
        detachUserListeners();

        if (null != playerInfoLoader) {
            playerInfoLoader.release();
        }

        if (null != statisticsHelper) {
            statisticsHelper.release();
        }

        if (null != internalPlayer) {
            internalPlayer.stop();
            internalPlayer.destroy();
        }

        if (dataSource != null) {
            dataSource.release();
            dataSource = null;
        }

        // The lifecycle observer is removed only when the constructor's context is an
        // AppCompatActivity.
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).getLifecycle().removeObserver(this);
        }

        if (null != cacheProgressTask) {
            cacheProgressTask = null;
        }

        if (null != telephonyManager) {
            telephonyManager.listen(myPhoneListener, PhoneStateListener.LISTEN_NONE);
        }

        errorCode = 0;
        errorMsg = "";
        LPRxUtils.dispose(disposableOfDownloadSignalFile);
        disposableOfDownloadSignalFile = null;
        LPRxUtils.dispose(loadOnlineStreamDisposable);
        LPRxUtils.dispose(disposableOfRequestLowFlow);
        LPRxUtils.dispose(disposableOfEnableHttpDnsSmallFlow);
        playerView = null;

        // Calls pauseAll on the shared OkDLCore instance and stops the file log started in
        // initPlayer.
        OkDLCore.getInstance().pauseAll();
        BJFileLog.stop();
    }

    @Override
    public void removePlayerStatusChangeListener(OnPlayerStatusChangeListener onPlayerStatusChangeListener) {
        statusChangeListenerList.remove(onPlayerStatusChangeListener);
    }

    @Override
    public void removePlayingTimeChangeListener(OnPlayingTimeChangeListener onPlayingTimeChangeListener) {
        playingTimeChangeListenerList.remove(onPlayingTimeChangeListener);
    }

    @Override
    public void reportFirstFrameWithStep(String step) {
        if (null != statisticsHelper) {
            statisticsHelper.reportFirstFrameWithType(step);
        }
    }

    @Override
    public void retrySignalFileInterface() {
        if (null != customParams) {
            onVideoSignalInit(customParams.signal);
        }
    }

    /**
     * Takes whole seconds and converts them for seekTo; for example, 90 becomes 90000. Calls
     * before preparation, in IDLE or INITIALIZED, are ignored.
     */
    @Override
    public void seek(int seconds) {
        if (internalPlayer == null) {
            return;
        }

        PlayerStatus status = getPlayerStatus();
        if (status == PlayerStatus.STATE_IDLE || status == PlayerStatus.STATE_INITIALIZED) {
            return;
        }
        internalPlayer.seekTo(seconds * 1000);
        if (statisticsHelper != null) {
            statisticsHelper.updateSeekLatencyTimes();
        }
    }

    @Override
    public void setAccurateSeek(boolean enable) {
        if (internalPlayer != null) {
            internalPlayer.setAccurateSeek(enable);
        }
    }

    @Override
    public void setAutoPlay(boolean auto) {
        this.autoPlay = auto;
    }

    /**
     * Should be set before setup. loadDataSourcePriority reads it for the start position and
     * fillCustomInfo, and first-frame handling uses its signal path and entity number.
     */
    @Override
    public void setCustomParams(CustomParams customParams) {
        this.customParams = customParams;
        if (null != statisticsHelper) {
            statisticsHelper.setCustomHubbleParams(customParams);
        }
    }

    @Override
    public void setDovAutoPlay(boolean autoPlay, int callbackType) {
        if (internalPlayer != null) {
            internalPlayer.setDovAutoPlay(autoPlay, callbackType);
        }
    }

    @Override
    public void setOnNetworkDetectListener(OnNetworkDetectListener listener) {
        networkDetectListener = listener;
    }

    @Override
    public void setOnTokenInvalidListener(OnTokenInvalidListener listener) {
        tokenInvalidListener = listener;
    }

    /**
     * Rates outside 0.5 to 3 are ignored without notice. The counter interval scales inversely:
     * rate 2 gives 500 ms and rate 3 gives 333 ms, so position callbacks still come once per media
     * second.
     */
    @Override
    public void setPlayRate(float rate) {
        if (internalPlayer == null) {
            return;
        }
        outputLog("setPlayRate : " + rate);
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "setPlayRate : " + rate);
        if (!(rate < 0.5f) && !(rate > 3f)) {
            internalPlayer.setSpeed(rate);
            this.playRate = rate;
            timerCounter.setCounterInterval((int) (1000 / rate));
        }
    }

    /**
     * Gray params must be set before setupWithRoomId or setupWithVideoId for "useV7" to affect
     * codec mode.
     */
    @Override
    public void setPlayerGrayParams(Map<String, String> map) {
        playerGrayParams = map;
        internalPlayer.setGrayParams(playerGrayParams);
    }

    @Override
    public void setPlayerVolume(float volume) {
        internalPlayer.setVolume(volume, volume);
    }

    @Override
    public void setPreferredDefinitions(Iterable<VideoDefinition> definitions) {
        preferredDefinitions = definitions;
    }

    @Override
    public void setUserInfo(String usernumber, String session) {
        outputLog("setUserInfo");
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "setUserInfo userName=" + usernumber + ", userIdentity=" + session);
    }

    @Override
    public void setWaterMaskId(String waterBizId) {
        if (null != internalPlayer) {
            internalPlayer.setWaterMaskId(waterBizId);
        }
    }

    /**
     * Streaming timestamps are switched on before the session request. On success, the returned
     * CDN map is stored in onlineStreamDataSourceHelper before loading and playing.
     */
    @Override
    public void setupOnlineStreamWithSessionId(String sessionId, String userNumber, String signature) {
        outputLog("setupOnlineStreamWithSessionId");
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "setupOnlineStreamWithSessionId");
        supportStreamingTimestamp(true);
        loadOnlineStreamItem(sessionId, userNumber, signature);
    }

    /**
     * Unlike the room and video-id setups, make() is followed directly by the load. These sources
     * do not get this object as ready listener.
     */
    @Override
    public void setupWithDirectStreams(List<DirectStreamItem> items) {
        outputLog("setupWithDirectStreams");
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "setupWithDirectStreams");
        dataSource = new DirectStreamsDataSource(items);
        dataSource.setPreferredDefinitions(preferredDefinitions);
        dataSource.setPlayerType(playerType);
        dataSource.make();
        loadDataSourceAndTryToPlay();
    }

    @Override
    public void setupWithDirectVideoItem(DirectVideoItem directVideoItem) {
        outputLog("setupWithDirectVideoItem");
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "setupWithDirectVideoItem");
        dataSource = new DirectVideoItemDataSource(directVideoItem);
        dataSource.setPreferredDefinitions(preferredDefinitions);
        dataSource.setPlayerType(playerType);
        dataSource.make();
        loadDataSourceAndTryToPlay();
    }

    @Override
    public void setupWithEntity(String entityNumber, String userName, String userIdentity) {
        outputLog("setupWithEntity");
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "setupWithEntity");
        // The entity source gets no preferred definitions, only the player type.
        dataSource = new CacheDataSource(entityNumber, userName, userIdentity);
        dataSource.setPlayerType(playerType);
        dataSource.make();
        loadDataSourceAndTryToPlay();
    }

    @Override
    public void setupWithPath(String path, String secondaryPath) {
        outputLog("setupWithPath");
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "setupWithPath_v:" + path);
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "setupWithPath_s:" + secondaryPath);

        // The file length is only logged. A missing file just gives length 0 and does not stop
        // setup.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            long fileSize = file.length();
            BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "fileSize:" + fileSize);
        }
        dataSource = new PathDataSource(path, secondaryPath);
        dataSource.setPreferredDefinitions(preferredDefinitions);
        dataSource.setPlayerType(playerType);
        dataSource.make();
        loadDataSourceAndTryToPlay();
    }

    /**
     * Invalid info is reported as error 1030 through errorCallback. Valid info is loaded without
     * make(), without a player type and without calling play().
     */
    @Override
    public void setupWithPseudoLiveVideoInfo(PseudoLiveVideoInfo pseudoLiveVideoInfo) {
        outputLog("setupWithPseudoLiveVideoInfo");
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "setupWithPseudoLiveVideoInfo");
        dataSource = new PseudoLiveDataSource(pseudoLiveVideoInfo);
        dataSource.setPreferredDefinitions(preferredDefinitions);

        if (!((PseudoLiveDataSource) dataSource).isDataValid()) {
            errorCallback(1030, "播放信息不正确");
            return;
        }

        loadDataSource();
    }

    /**
     * Prepares room playback asynchronously. Timestamps and statistics step11 are recorded, the
     * rock switches are initialized, media format is always set and codec mode only when gray
     * params enable "useV7". make() then reports back through onDataSourceMakeReady or
     * onDataSourceMakeFailed.
     */
    @Override
    public void setupWithRoomId(String roomId, String userName, String userIdentity, String userTitle, String userPartner, String user,
                                String nickName, String avatar, String time, boolean playlistEnable, String playlistId) {
        PlayerStatisticsHelper.saveStep("step11", System.currentTimeMillis());
        statisticsHelper.reportFirstFrameWithType("step11");
        outputLog("setupWithRoomId");
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "setupWithRoomId");

        if (null == timerReportModel) {
            timerReportModel = new WZPTimerReportModel();
        }

        if (null != timerReportModel) {
            timerReportModel.initRoomTime = System.currentTimeMillis();
            timerReportModel.startAPITime = System.currentTimeMillis();
        }
        dataSource = new RoomInfoDataSource(roomId, userName, userIdentity, userTitle, userPartner, user, nickName, avatar, time);
        dataSource.setPreferredDefinitions(preferredDefinitions);
        dataSource.setPlayList(playlistEnable, playlistId);
        dataSource.setDataSourceReadyListener(this);
        dataSource.setPlayerType(playerType);
        RockUtils.initWzMediaFormatSwitch(context);
        RockUtils.initWzMediaCodecModeSwitch(context);
        dataSource.setMediaFormat(getMediaFormat(context));
        // TextUtils.equals treats a null "useV7" value as not equal to "true", so a null entry
        // leaves codec mode unset.
        if (playerGrayParams != null) {
            String useV7 = "false";
            if (playerGrayParams.containsKey("useV7")) {
                useV7 = playerGrayParams.get("useV7");
            }
            if (TextUtils.equals(useV7, "true")) {
                dataSource.setCodecMode(getCodecMode(context));
            }
        }
        dataSource.make();
    }

    /**
     * Same flow as setupWithRoomId, for a video identified by token and time, without playlist
     * settings.
     */
    @Override
    public void setupWithVideoId(String userName, String userIdentity, String userTitle, String partnerId, String user, String nickName,
                                 String avatar, String token, String time) {
        PlayerStatisticsHelper.saveStep("step11", System.currentTimeMillis());
        statisticsHelper.reportFirstFrameWithType("step11");
        outputLog("setupWithVideoId");
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "setupWithVideoId");

        if (null == timerReportModel) {
            timerReportModel = new WZPTimerReportModel();
        }

        if (null != timerReportModel) {
            timerReportModel.initRoomTime = System.currentTimeMillis();
            timerReportModel.startAPITime = System.currentTimeMillis();
        }

        dataSource = new VideoInfoDataSource(userName, userIdentity, userTitle, partnerId, user, nickName, avatar, token, time);
        dataSource.setPreferredDefinitions(preferredDefinitions);
        dataSource.setDataSourceReadyListener(this);
        dataSource.setPlayerType(playerType);
        RockUtils.initWzMediaFormatSwitch(context);
        RockUtils.initWzMediaCodecModeSwitch(context);
        dataSource.setMediaFormat(getMediaFormat(context));
        if (playerGrayParams != null) {
            String useV7 = "false";
            if (playerGrayParams.containsKey("useV7")) {
                useV7 = playerGrayParams.get("useV7");
            }
            if (TextUtils.equals(useV7, "true")) {
                dataSource.setCodecMode(getCodecMode(context));
            }
        }
        dataSource.make();
    }

    /**
     * Loads the given item straight away, without make() or a player type.
     */
    @Override
    public void setupWithVideoItem(VideoItem videoItem) {
        outputLog("setupWithVideoItem");
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "setupWithVideoItem");
        dataSource = new VideoInfoDataSource(videoItem);
        dataSource.setPreferredDefinitions(preferredDefinitions);
        loadDataSourceAndTryToPlay();
    }

    @Override
    public void stop() {
        outputLog("stop");
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "stop");
        // Dereferences internalPlayer without a null check. It then clears the keep-screen-on
        // flag, which throws when screen control is on and no view is bound.
        internalPlayer.stop();
        setFlagKeepScreenOn(false);
    }

    @Override
    public void supportAdvertisement(boolean support) {
        // unsupported
    }

    @Override
    public void supportBackgroundAudio(boolean support) {
        supportBackgroundAudio = support;
    }

    @Override
    public void supportDebugCollectPlayInfo(boolean debug) {
        if (playerView != null) {
            playerView.supportDebugCollectPlayInfo(debug);
        }
    }

    @Override
    public void supportLooping(boolean support) {
        outputLog("set support looping : " + support);
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "set support looping : " + support);

        // Pushes the value to the player only when it differs. It is stored either way, so
        // postResume can re-apply it after a reset.
        if (support != internalPlayer.isLooping()) {
            internalPlayer.setLooping(support);
        }

        supportLooping = support;
    }

    @Override
    public void supportStreamingTimestamp(boolean enable) {
        outputLog("enable streaming timestamp from server");
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "enable streaming timestamp from server");
        // Also called by setupOnlineStreamWithSessionId before its request. It requires a created
        // internal player.
        internalPlayer.setStreamingTimestamp(enable);
    }

    @Override
    public Bitmap takeSnapshot() {
        // Returns null when no view is bound.
        if (playerView != null) {
            return playerView.takeSnapshot();
        } else {
            return null;
        }
    }

    @Override
    public void updatePlayerLogoPosition(LPConstants.PlaybackLogoPosition position) {
        if (playerView == null) {
            return;
        }
        playerView.updatePlayerLogoPosition(position);
    }

    /**
     * Same as the single-argument bindPlayerView, except that the aspect ratio is passed with
     * render type 0.
     */
    @Override
    public void bindPlayerView(ZenbeRixPlayerView view, AspectRatio aspectRatio) {
        if (playerView == view) {
            return;
        }

        outputLog("player view set " + this);
        this.playerView = view;
        this.playerView.setVideoPlayer(internalPlayer);
        this.playerView.setRenderType(0, aspectRatio);
        if (mViewUpdateSize) {
            this.playerView.onVideoSizeChange(mViewWidth, mViewHeight, 0, 0);
            mViewUpdateSize = false;
        }
        outputLog("bindPlayerView");
        BJFileLog.d(ZenbeRixVideoPlayerImpl.class, "-----------------------------------------------bindPlayerView-----------------------------------------------");
    }

}
