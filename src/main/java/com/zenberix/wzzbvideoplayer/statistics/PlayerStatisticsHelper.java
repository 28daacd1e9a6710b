/*
 * Collects playback statistics for a video player and sends them as string maps to the statistics
 * SDK. Player callbacks (onPlayEvent, onPlayingTimeChange, onSecondUpdated) update shared fields:
 * watched position segments, buffering timings, seek counters and view seconds. Two periodic jobs
 * drain that state on the main looper: a java.util.Timer sends watch-progress reports, and an
 * RxJava interval sends block reports and then clears the buffers it reported. release() closes
 * the last segment, sends final reports and stops both jobs. setCustomHubbleParams, setContext and
 * setInternalPlayer should come first, since every report is skipped while the identity params are
 * null, and the static step map, flags and callback are shared by all instances.
 */
package com.zenberix.wzzbvideoplayer.statistics;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.model.EventType;
import com.zenberix.pbvm.models.CustomParams;
import com.zenberix.pbvm.utils.LPErrorPrintSubscriber;
import com.zenberix.wzzbvideoplayer.constant.PlayerConstants;
import com.zenberix.wzzbvideoplayer.datasource.BaseMediaDataSource;
import com.zenberix.wzzbvideoplayer.log.BJFileLog;
import com.zenberix.wzzbvideoplayer.player.IPlayer;
import com.zenberix.wzzbvideoplayer.player.PlayerType;
import com.zenberix.wzzbvideoplayer.util.Utils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * 播放器的数据统计reporter,
 * 用于实现各项数据统计事件的上报和记录
 */

public class PlayerStatisticsHelper {

    /**
     * Application context set by setContext, used for the app version and for every SDK call.
     */
    private Context context;


    /**
     * Seconds between watch-progress reports; the timer multiplies it by 1000, so 60 gives one
     * report per minute. It is read only when startTimingReport creates a timer, so a later change
     * affects the next timer only.
     */
    private int reportInterval = 60;
    /**
     * Non-null while watch-progress reporting runs; startTimingReport checks it to avoid a second
     * timer, and stopTimer sets it back to null.
     */
    private Timer updateTimer = null;
    /**
     * Built on the first timer tick and reused on every later tick, even after the timer is
     * restarted; it is posted to the main looper instead of running on the timer thread.
     */
    private Runnable runnable;
    /**
     * Subscription of the periodic block report; disposed when setCatonDisposable restarts it and
     * in release.
     */
    private Disposable subscriptionOfCatonCount;
    /**
     * Position where the current open segment began; with currentTime it forms the pair pushed
     * onto segmentsStack.
     */
    private int startTime;
    /**
     * Last position given to onPlayingTimeChange, used as the end of the open segment.
     */
    private int currentTime;
    /**
     * Media length, from onPlayingTimeChange or from the player when playback starts; divisor for
     * play_position.
     */
    private long duration;

    /**
     * Closed watched segments as (start, end) positions. getTotalTime sums them without removing
     * any, and getTimeDetail empties the stack, so the sum must be taken first.
     */
    private Stack<Pair<Integer, Integer>> segmentsStack = new Stack<>();

    /**
     * Handler on the main looper; both periodic jobs deliver their work through it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Buffer for the play_detail string; getTimeDetail appends to it and onWatchDataReport clears
     * it.
     */
    private StringBuffer timeSegments = new StringBuffer();

    /**
     * Comma-terminated end times in ms of non-seek buffering; latencyDuration and latencyUrl get
     * one entry each at the same moment, so the three lists stay aligned.
     */
    private StringBuffer latencyTs = new StringBuffer();

    private StringBuffer latencyDuration = new StringBuffer();

    private StringBuffer latencyUrl = new StringBuffer();

    /**
     * Comma-terminated seek descriptions from the player, one per seek info event.
     */
    private StringBuffer seekInfo = new StringBuffer();

    /**
     * Comma-terminated lengths in ms of buffering that began with a seek.
     */
    private StringBuffer seekCatonDuration = new StringBuffer();

    /**
     * Caton info read from the player when the latest buffering ended.
     */
    private String catonInfo = "";

    /**
     * URL info captured when buffering starts, reused when that buffering ends.
     */
    private String CatonURLInfo = "";

    /**
     * Sum in ms of non-seek buffering since the last block report.
     */
    private int totalLatencyDuration = 0;

    /**
     * Play units counted by onPlayingTimeChange plus the open segment added in release;
     * getCatonTotalTime reads and zeroes it.
     */
    private int catonTotalTime = 0;

    /**
     * Seconds counted by onSecondUpdated; getViewDuration reads and zeroes it.
     */
    private int viewDurationTime = 0;

    private IPlayer internalPlayer;
    /**
     * Identity fields copied into every report; while null, each report method returns without
     * sending.
     */
    private CustomParams customHubbleParams;

    /**
     * Start in ms of a pending non-seek buffering, or -1 when none. After a buffering start at
     * most one of time and seekTime is not -1.
     */
    private long time = -1L;
    /**
     * Start in ms of a pending seek buffering, or -1 when none.
     */
    private long seekTime = -1L;

    /**
     * Sum in ms of seek buffering since the last block report.
     */
    private int seekCatonTotalTime = 0;

    /**
     * Raised by event -99014 and zeroed after each block report.
     */
    private int seekLatencyTimes = 0;
    /**
     * Raised by updateSeekLatencyTimes and zeroed after each block report.
     */
    private int seekLatencyTimes_user = 0;

    /**
     * When false, onEventNew and the watch report send nothing; enterRoomReport does not read it.
     */
    private boolean enable = true;

    /**
     * Gates only the watch-progress report.
     */
    private boolean enable81Report = true;

    /**
     * Static and shared by all instances; sent as is_first_report and set to false once
     * onNewFirstFrameEvent finishes.
     */
    public static boolean isFirstReport = true;
    /**
     * Passed through unchanged as play_index in the reports.
     */
    private String playIndex;

    /**
     * Static hook, one for all instances, handed the watch-progress map before it is sent.
     */
    private static OnUploadPBProgress sOnUploadPBProgress;

    /**
     * Static; set from the player's video type on event -99055 and sent as media_type.
     */
    public static int mediaType;

    /**
     * Static flag sent as is_preload "1" or "0".
     */
    public static boolean isPreLoad = true;

    /**
     * Static flag sent as is_video_encrypt "1" or "0".
     */
    public static boolean isEncrypted = false;

    /**
     * Keys into stepMap; fillStep copies their times into reports under these same names.
     */
    public static final String STEP_0 = "step0";
    public static final String STEP_11 = "step11";
    public static final String STEP_12 = "step12";
    public static final String STEP_13 = "step13";
    public static final String STEP_21 = "step21";
    public static final String STEP_26 = "step26";
    public static final String STEP_31 = "step31";
    /**
     * Static step times filled by saveStep and cleared after onNewFirstFrameEvent, so steps saved
     * by any instance show up in every instance's reports.
     */
    public static HashMap<String, Long> stepMap = new HashMap<>();

    private static final String APP_TAG = "ZenbeRixVideoPlayer";

    /**
     * Device id taken from the SDK, sent as device_id.
     */
    private String getDid() {
        return HubbleStatisticsSDK.getDid();
    }

    /**
     * Stops sending through onEventNew and the watch report; nothing in this class turns it back
     * on.
     */
    public void disable() {
        this.enable = false;
    }

    /**
     * Stops only the watch-progress report.
     */
    public void disable81Report() {
        this.enable81Report = false;
    }

    /**
     * Only the second argument reaches the SDK. Every caller in this class passes its content map
     * in that slot, so the third map is never sent. Nothing is sent after disable().
     */
    private void onEventNew(Context context,
                            HashMap<String, String> topicParams,
                            HashMap<String, String> contentParams) {

        if (enable) {
            HubbleStatisticsSDK.onEvent(context, topicParams);
        }
    }

    /**
     * Sends a first-frame progress report (info_type 85) tagged with the given step, adding
     * step_time when saveStep recorded that step. For example, after saveStep(STEP_26, 1500) a
     * call with STEP_26 adds step=step26 and step_time=1500. Unlike onNewFirstFrameEvent it leaves
     * stepMap and isFirstReport as they are, so several of these can come before it.
     */
    public void reportFirstFrameWithType(String firstFrame) {

        try {
            // Returns before any map is built when identity params are missing.
            if (validateParams()) return;

            HashMap<String, String> topicParams = new HashMap<>();

            HashMap<String, String> contentParams = new HashMap<>();
            // Class id is "0" for a video class, otherwise the entity number, or "0" when that is
            // null.
            if (customHubbleParams.isVideoClass) {
                contentParams.put("class_id", "0");
            } else {
                contentParams.put("class_id", customHubbleParams.entityNumber == null ? "0" : customHubbleParams.entityNumber);
            }

            contentParams.put("lesson_id", customHubbleParams.lessonId);
            contentParams.put("room_number", customHubbleParams.bigRoomNumber);
            contentParams.put("sub_room_number", customHubbleParams.subRoomNumber);
            contentParams.put("cur_room_number", customHubbleParams.entityNumber);
            contentParams.put("fid", customHubbleParams.videoId);
            contentParams.put("user_number", customHubbleParams.userNumber);
            contentParams.put("client_type", "4");
            contentParams.put("type", customHubbleParams.entityType);
            contentParams.put("time", String.valueOf(new Date().getTime()));
            contentParams.put("app_version", Utils.getAppVersion(context));
            contentParams.put("live_sdk_version", "3.6.0");
            contentParams.put("partner_id", customHubbleParams.partnerId);
            contentParams.put("device_id", getDid());
            contentParams.put("info_type", "85");
            contentParams.put("use_udp", "");
            contentParams.put("ls", "");
            // dov is "1" only when a player is set and its type is DovPlayer.
            if (internalPlayer != null && internalPlayer.getPlayerType() == PlayerType.DovPlayer) {
                contentParams.put("dov", "1");
            } else {
                contentParams.put("dov", "0");
            }
            contentParams.put("cdn", "1");
            contentParams.put("tech", "cdn");

            contentParams.put("tech_tag", customHubbleParams.cdn);
            contentParams.put("cdn_tag", customHubbleParams.cdn);
            contentParams.put("room_engine_type", "");

            contentParams.put("is_preload", isPreLoad ? "1" : "0");

            contentParams.put("is_video_encrypt", isEncrypted ? "1" : "0");

            contentParams.put("media_type", String.valueOf(PlayerStatisticsHelper.mediaType));
            // Without a player, start_time is "0".
            contentParams.put("start_time", internalPlayer != null ? String.valueOf(internalPlayer.getSSTime()) : String.valueOf(0));
            contentParams.put("play_index", playIndex);
            contentParams.put("user_id", "");
            contentParams.put("watch_number", "");
            contentParams.put("is_first_report", String.valueOf(isFirstReport));
            contentParams.put("is_hit_cache", BaseMediaDataSource.isHitCache ? "1" : "0");
            // Every recorded step goes in, so a later report also carries the earlier steps.
            fillStep(contentParams);
            contentParams.put("step", firstFrame);

            if (stepMap.get(firstFrame) != null) {
                contentParams.put("step_time", String.valueOf(PlayerStatisticsHelper.stepMap.get(firstFrame)));
            }

            if (topicParams.size() > 0) {
                topicParams.clear();
            }
            topicParams.put("topic", "video_info");

            onEventNew(context, contentParams, topicParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the first-frame report (info_type 90) with all recorded steps and
     * first_frame_duration. Whatever happens, the finally block ends the first-report phase and
     * clears stepMap, so the next playback measures its steps afresh.
     */
    public void onNewFirstFrameEvent(Context context, Map<String, String> extensionParams) {
        try {
            if (validateParams()) return;

            HashMap<String, String> topicParams = new HashMap<>();

            HashMap<String, String> contentParams = new HashMap<>();

            if (customHubbleParams.isVideoClass) {
                contentParams.put("class_id", "0");
            } else {
                contentParams.put("class_id", customHubbleParams.entityNumber == null ? "0" : customHubbleParams.entityNumber);
            }

            contentParams.put("lesson_id", customHubbleParams.lessonId);
            contentParams.put("room_number", customHubbleParams.bigRoomNumber);
            contentParams.put("sub_room_number", customHubbleParams.subRoomNumber);
            contentParams.put("cur_room_number", customHubbleParams.entityNumber);
            contentParams.put("fid", customHubbleParams.videoId);
            contentParams.put("user_number", customHubbleParams.userNumber);
            contentParams.put("client_type", "4");
            contentParams.put("type", customHubbleParams.entityType);
            contentParams.put("time", String.valueOf(new Date().getTime()));
            contentParams.put("app_version", Utils.getAppVersion(context));
            contentParams.put("live_sdk_version", "3.6.0");
            contentParams.put("partner_id", customHubbleParams.partnerId);
            contentParams.put("device_id", getDid());
            contentParams.put("info_type", "90");
            contentParams.put("use_udp", "");
            contentParams.put("ls", "");
            // For DovPlayer the player's rock config entries are added as extra keys and can
            // overwrite keys set above.
            if (internalPlayer != null && internalPlayer.getPlayerType() == PlayerType.DovPlayer) {
                contentParams.put("dov", "1");

                Map<String, String> rockConf = internalPlayer.getRockConfig();
                if (rockConf != null) {
                    for (String key : rockConf.keySet()) {
                        contentParams.put(key, rockConf.get(key));
                    }
                }
            } else {
                contentParams.put("dov", "0");
            }
            contentParams.put("cdn", "1");
            contentParams.put("tech", "cdn");
            contentParams.put("tech_tag", customHubbleParams.cdn);
            contentParams.put("cdn_tag", customHubbleParams.cdn);
            contentParams.put("room_engine_type", "");

            contentParams.put("is_preload", isPreLoad ? "1" : "0");

            contentParams.put("is_video_encrypt", isEncrypted ? "1" : "0");

            contentParams.put("media_type", String.valueOf(PlayerStatisticsHelper.mediaType));
            contentParams.put("start_time", internalPlayer != null ? String.valueOf(internalPlayer.getSSTime()) : String.valueOf(0));
            contentParams.put("play_index", playIndex);
            contentParams.put("user_id", "");
            contentParams.put("watch_number", "");
            contentParams.put("is_first_report", String.valueOf(isFirstReport));
            contentParams.put("is_hit_cache", BaseMediaDataSource.isHitCache ? "1" : "0");
            fillStep(contentParams);
            // The duration is step31 minus step0, in the unit saveStep was given; step0 1000 and
            // step31 1850 give "850". It is empty when step0 was never saved.
            if (stepMap.get(STEP_0) == null) {
                contentParams.put("first_frame_duration", "");
            } else {
                contentParams.put("first_frame_duration",
                        String.valueOf(PlayerStatisticsHelper.stepMap.get(STEP_31) - PlayerStatisticsHelper.stepMap.get(STEP_0)));
            }

            // Added last, so the caller's entries override any key built above.
            contentParams.putAll(extensionParams);

            if (topicParams.size() > 0) {
                topicParams.clear();
            }
            topicParams.put("topic", "video_info");
            onEventNew(context, contentParams, topicParams);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            isFirstReport = false;
            clearStep();
        }
    }

    /**
     * Copies each of the seven step times that was recorded into the map under its step name;
     * missing steps are left out rather than sent empty.
     */
    private void fillStep(HashMap<String, String> contentParams) {
        if (PlayerStatisticsHelper.stepMap.get(STEP_0) != null) {
            contentParams.put(STEP_0, String.valueOf(PlayerStatisticsHelper.stepMap.get(STEP_0)));
        }
        if (PlayerStatisticsHelper.stepMap.get(STEP_11) != null) {
            contentParams.put(STEP_11, String.valueOf(PlayerStatisticsHelper.stepMap.get(STEP_11)));
        }
        if (PlayerStatisticsHelper.stepMap.get(STEP_12) != null) {
            contentParams.put(STEP_12, String.valueOf(PlayerStatisticsHelper.stepMap.get(STEP_12)));
        }
        if (PlayerStatisticsHelper.stepMap.get(STEP_13) != null) {
            contentParams.put(STEP_13, String.valueOf(PlayerStatisticsHelper.stepMap.get(STEP_13)));
        }
        if (PlayerStatisticsHelper.stepMap.get(STEP_21) != null) {
            contentParams.put(STEP_21, String.valueOf(PlayerStatisticsHelper.stepMap.get(STEP_21)));
        }
        if (PlayerStatisticsHelper.stepMap.get(STEP_26) != null) {
            contentParams.put(STEP_26, String.valueOf(PlayerStatisticsHelper.stepMap.get(STEP_26)));
        }
        if (PlayerStatisticsHelper.stepMap.get(STEP_31) != null) {
            contentParams.put(STEP_31, String.valueOf(PlayerStatisticsHelper.stepMap.get(STEP_31)));
        }
    }

    /**
     * Sends the block report (info_type 91). The buffers hold comma-terminated lists, and each is
     * sent without its last character: "5000,9000," becomes "5000,9000". The parameters shadow the
     * fields of the same names, but seekCatonDuration is read from the field. This method only
     * reads the buffers; setCatonDisposable clears them after calling it.
     */
    public void onNewBlockEvent(Context context, StringBuffer latencyTsInfo,
                                StringBuffer latencyDuration,
                                StringBuffer latencyUrl,
                                StringBuffer seekInfo,
                                int totalLatencyDuration,
                                int totalPlayDuration,
                                int totalViewDuration,
                                int seekLatencyDuration) {
        try {
            if (validateParams()) return;

            HashMap<String, String> topicParams = new HashMap<>();

            HashMap<String, String> contentParams = new HashMap<>();

            contentParams.clear();
            contentParams.put("partner_id", customHubbleParams.partnerId);
            contentParams.put("user_number", customHubbleParams.userNumber);
            contentParams.put("client_type", "4");
            contentParams.put("time", String.valueOf(new Date().getTime()));
            contentParams.put("device_id", getDid());
            contentParams.put("app_version", Utils.getAppVersion(context));
            contentParams.put("live_sdk_version", "3.6.0");
            contentParams.put("type", customHubbleParams.entityType);
            contentParams.put("room_number", customHubbleParams.bigRoomNumber);
            contentParams.put("sub_room_number", customHubbleParams.subRoomNumber);
            contentParams.put("cur_room_number", customHubbleParams.entityNumber);
            contentParams.put("fid", customHubbleParams.videoId);

            contentParams.put("is_preload", isPreLoad ? "1" : "0");
            contentParams.put("is_video_encrypt", isEncrypted ? "1" : "0");

            contentParams.put("media_type", String.valueOf(PlayerStatisticsHelper.mediaType));

            contentParams.put("user_id", "");
            contentParams.put("watch_number", "");
            contentParams.put("info_type", "91");
            contentParams.put("video_codec_type", "0");
            contentParams.put("use_udp", "");
            if (internalPlayer != null && internalPlayer.getPlayerType() == PlayerType.DovPlayer) {
                contentParams.put("dov", "1");
            } else {
                contentParams.put("dov", "0");
            }
            contentParams.put("ls", "");
            contentParams.put("cdn", "1");
            contentParams.put("cdn_tag", customHubbleParams.cdn);
            contentParams.put("tech", "cdn");
            contentParams.put("start_time", internalPlayer != null ? String.valueOf(internalPlayer.getSSTime()) : String.valueOf(0));

            // The three latency lists are filled together, so a non-empty ts list means the other
            // two are non-empty too and their substring bounds stay valid.
            if (latencyTsInfo.length() > 0) {

                contentParams.put("latency_ts", latencyTsInfo.substring(0, latencyTsInfo.length() - 1));
                contentParams.put("latency_duration", latencyDuration.substring(0, latencyDuration.length() - 1));
                contentParams.put("latency_url", latencyUrl.substring(0, latencyUrl.length() - 1));
            }

            if (seekCatonDuration.length() > 0) {
                contentParams.put("seek_latency_duration_list", seekCatonDuration.substring(0, seekCatonDuration.length() - 1));
            }

            if (seekInfo.length() > 0) {
                contentParams.put("seek_info", seekInfo.substring(0, seekInfo.length() - 1));
            }

            // totalPlayDuration and totalViewDuration come from getters that reset their counters,
            // so each report holds only the seconds since the previous one.
            contentParams.put("total_latency_duration", String.valueOf(totalLatencyDuration));
            contentParams.put("total_play_duration", String.valueOf(totalPlayDuration));
            contentParams.put("total_view_duration", String.valueOf(totalViewDuration));
            contentParams.put("play_index", playIndex);
            contentParams.put("seek_latency_duration", String.valueOf(seekLatencyDuration));
            contentParams.put("seek_latency_times_user", String.valueOf(seekLatencyTimes));
            contentParams.put("seek_latency_times", String.valueOf(seekLatencyTimes_user));

            // Player details are added only when a player is set; here rock config is added for
            // any player type, unlike onBufferingEndEvent.
            if (internalPlayer != null) {
                contentParams.put("dov_report", internalPlayer.getDovSeekReportInfo());

                contentParams.put("parser_type", String.valueOf(internalPlayer.getParserType()));
                contentParams.put("use_cache", String.valueOf(internalPlayer.getUseCache()));
                contentParams.put("cur_url", String.valueOf(internalPlayer.getUrlInfo()));
                contentParams.put("buffer_info", String.valueOf(internalPlayer.getReportBufferInfo()));

                Map<String, String> rockConf = internalPlayer.getRockConfig();
                if (rockConf != null) {
                    for (String key : rockConf.keySet()) {
                        contentParams.put(key, rockConf.get(key));
                    }
                }
            }

            if (topicParams.size() > 0) {
                topicParams.clear();
            }

            topicParams.put("topic", "video_info");

            onEventNew(context, contentParams, topicParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one report (info_type 84) per finished non-seek buffering, with its end time and
     * length in ms, the URL captured when it started and the player's caton info. onPlayEvent
     * calls it right after appending the same values to the block-report lists.
     */
    public void onBufferingEndEvent(Context context, long latencyTs, long latencyDuration,
                                    String latencyUrl, String catonInfo) {
        try {
            if (validateParams()) return;

            HashMap<String, String> topicParams = new HashMap<>();

            HashMap<String, String> contentParams = new HashMap<>();

            contentParams.clear();
            contentParams.put("partner_id", customHubbleParams.partnerId);
            contentParams.put("user_number", customHubbleParams.userNumber);
            contentParams.put("client_type", "4");
            contentParams.put("time", String.valueOf(new Date().getTime()));
            contentParams.put("device_id", getDid());
            contentParams.put("app_version", Utils.getAppVersion(context));
            contentParams.put("live_sdk_version", "3.6.0");
            contentParams.put("type", customHubbleParams.entityType);
            contentParams.put("room_number", customHubbleParams.bigRoomNumber);
            contentParams.put("sub_room_number", customHubbleParams.subRoomNumber);
            contentParams.put("cur_room_number", customHubbleParams.entityNumber);
            contentParams.put("fid", customHubbleParams.videoId);

            contentParams.put("is_preload", isPreLoad ? "1" : "0");
            contentParams.put("is_video_encrypt", isEncrypted ? "1" : "0");

            contentParams.put("media_type", String.valueOf(PlayerStatisticsHelper.mediaType));

            contentParams.put("user_id", "");
            contentParams.put("watch_number", "");
            contentParams.put("info_type", "84");
            contentParams.put("video_codec_type", "0");
            contentParams.put("use_udp", "");
            if (internalPlayer != null && internalPlayer.getPlayerType() == PlayerType.DovPlayer) {
                contentParams.put("dov", "1");
            } else {
                contentParams.put("dov", "0");
            }
            contentParams.put("ls", "");
            contentParams.put("cdn", "1");
            contentParams.put("cdn_tag", customHubbleParams.cdn);
            contentParams.put("tech", "cdn");
            contentParams.put("start_time", internalPlayer != null ? String.valueOf(internalPlayer.getSSTime()) : String.valueOf(0));
            contentParams.put("latency_ts", String.valueOf(latencyTs));
            contentParams.put("latency_duration", String.valueOf(latencyDuration));
            contentParams.put("url_info", latencyUrl);
            contentParams.put("caton_info", catonInfo);
            contentParams.put("play_index", playIndex);
            contentParams.put("seek_latency_duration", String.valueOf(seekCatonTotalTime));
            contentParams.put("seek_latency_times_user", String.valueOf(seekLatencyTimes));
            contentParams.put("seek_latency_times", String.valueOf(seekLatencyTimes_user));

            if (internalPlayer != null) {
                contentParams.put("dov_report", internalPlayer.getDovSeekReportInfo());
                contentParams.put("parser_type", String.valueOf(internalPlayer.getParserType()));
                contentParams.put("use_cache", String.valueOf(internalPlayer.getUseCache()));
                // Rock config is added here only for DovPlayer.
                if (internalPlayer.getPlayerType() == PlayerType.DovPlayer) {
                    Map<String, String> rockConf = internalPlayer.getRockConfig();
                    if (rockConf != null) {
                        contentParams.putAll(rockConf);
                    }
                }
            }

            if (topicParams.size() > 0) {
                topicParams.clear();
            }

            topicParams.put("topic", "video_info");

            onEventNew(context, contentParams, topicParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * In seconds; takes effect for timers started afterwards.
     */
    public void setReportInterval(int interval) {
        this.reportInterval = interval;
    }

    /**
     * Starts periodic watch-progress reports and does nothing if a timer already runs. The timer
     * thread only posts the runnable. On the main looper each tick closes the segment from
     * startTime to currentTime, reports it as PLAY_ING, and opens the next segment at currentTime;
     * positions 0 to 60 give segment (0,60) and a new startTime of 60.
     */
    public void startTimingReport() {
        BJFileLog.d(PlayerStatisticsHelper.class, "start watch record report timer");
        if (updateTimer != null) {
            return;
        }

        updateTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (runnable == null) {
                    runnable = () -> {
                        if (internalPlayer != null ) {
                            segmentsStack.push(new Pair<>(startTime, currentTime));
                            onWatchDataReport(PlayerConstants.TimingReportType.PLAY_ING, currentTime, duration, getTotalTime(), getTimeDetail());
                        }
                        // Runs even without a player, so the next segment never overlaps the one
                        // just closed.
                        startTime = currentTime;
                    };
                }

                mainHandler.post(runnable);

            }
        };
        BJFileLog.d(PlayerStatisticsHelper.class, "report timer schedule");
        // First tick after one interval, then one per interval, measured from the end of the
        // previous run rather than at fixed rate; 60 gives a 60000 ms delay and period.
        updateTimer.schedule(task, reportInterval * 1000, reportInterval * 1000);
    }


    /**
     * Cancels the timer and clears the field so startTimingReport can create a new one. A runnable
     * already posted to mainHandler can still run once.
     */
    private void stopTimer() {
        BJFileLog.d(PlayerStatisticsHelper.class, "stop watch record report timer");
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
        }
    }

    /**
     * True means the identity params are missing; callers treat true as "skip this report".
     */
    private boolean validateParams() {
        return customHubbleParams == null;
    }

    /**
     * Ends the session's statistics. It closes the open segment, adds its length to the play and
     * view counters, and sends a PLAY_DESTROY watch report. It then stops the block subscription,
     * sends a last block report and stops the watch timer. The block buffers are not cleared here.
     */
    public void release() {
        if (internalPlayer != null) {
            segmentsStack.push(new Pair<>(startTime, currentTime));
        }
        // With startTime 100 and currentTime 130, 30 is added to both counters just before they
        // are read and zeroed.
        catonTotalTime += currentTime - startTime;
        viewDurationTime += currentTime - startTime;
        if (internalPlayer != null && segmentsStack != null) {
            onWatchDataReport(PlayerConstants.TimingReportType.PLAY_DESTROY, currentTime, duration, getTotalTime(), getTimeDetail());
        }

        if (subscriptionOfCatonCount != null && !subscriptionOfCatonCount.isDisposed()) {
            subscriptionOfCatonCount.dispose();
            subscriptionOfCatonCount = null;
        }

        // getCatonTotalTime and getViewDuration zero their counters as they are read.
        onNewBlockEvent(context, latencyTs, latencyDuration, latencyUrl, seekInfo, totalLatencyDuration, getCatonTotalTime(), getViewDuration(), seekCatonTotalTime);

        stopTimer();
    }

    public void updateSeekLatencyTimes() {
        // Counted apart from seekLatencyTimes, which event -99014 raises; both are zeroed after
        // each block report.
        seekLatencyTimes_user++;
    }

    /**
     * Replaces any running subscription. The first block report comes after 5 s and the rest every
     * 120 s. Observable.interval emits on RxJava's computation scheduler, and the callback runs on
     * the main thread.
     */
    public void setCatonDisposable() {
        BJFileLog.d(PlayerStatisticsHelper.class, "start caton report timer");
        if (subscriptionOfCatonCount != null && !subscriptionOfCatonCount.isDisposed()) {
            subscriptionOfCatonCount.dispose();
            subscriptionOfCatonCount = null;
        }
        subscriptionOfCatonCount = Observable.interval(5, 120, TimeUnit.SECONDS)
                .observeOn(Schedulers.from(mainHandler::post))
                .subscribeWith(new LPErrorPrintSubscriber<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onNewBlockEvent(context, latencyTs, latencyDuration, latencyUrl,
                                seekInfo, totalLatencyDuration, getCatonTotalTime(),
                                getViewDuration(), seekCatonTotalTime);

                        // What was just reported is cleared so the next report covers only the
                        // next window; the play and view counters were already zeroed by their
                        // getters.
                        if (latencyTs != null) {
                            latencyTs.delete(0, latencyTs.length());
                        }

                        if (latencyDuration != null) {
                            latencyDuration.delete(0, latencyDuration.length());
                        }

                        if (latencyUrl != null) {
                            latencyUrl.delete(0, latencyUrl.length());
                        }

                        if (seekInfo != null) {
                            seekInfo.delete(0, seekInfo.length());
                        }
                        if (seekCatonDuration != null) {
                            seekCatonDuration.delete(0, seekCatonDuration.length());
                        }
                        totalLatencyDuration = 0;
                        seekCatonTotalTime = 0;
                        seekLatencyTimes = 0;
                        seekLatencyTimes_user = 0;

                    }
                });
    }

    /**
     * Adds one second of view time; getViewDuration reads and zeroes it.
     */
    public void onSecondUpdated() {
        viewDurationTime++;
    }

    /**
     * Tracks position. A jump of more than 2 in either direction closes the open segment, if it is
     * non-empty, and opens a new one at the new position. With startTime 4, currentTime 10 and
     * time 30, (4,10) is pushed and startTime becomes 30. An advance of exactly 1 counts one play
     * unit; steps of 0 or 2 add nothing.
     */
    public void onPlayingTimeChange(int time, int duration) {
        this.duration = duration;
        if (Math.abs(time - currentTime) > 2) {
            if (segmentsStack != null) {
                // Empty or backward segments are not pushed.
                if (startTime < currentTime) {
                    segmentsStack.push(new Pair<>(startTime, currentTime));
                }
                startTime = time;
            }
        }
        if (time - currentTime == 1) {
            catonTotalTime++;
        }
        // Stored every time, so the next call compares against this position.
        currentTime = time;
    }

    /**
     * Handles player event codes, updating segments, buffering timings and seek counters; the
     * comments on the cases name the events.
     */
    public void onPlayEvent(int event, Bundle bundle) {
        switch (event) {
            // current seek info
            case -99056:
                if (internalPlayer != null) {
                    String string = internalPlayer.getSeekInfo();
                    // Comma-terminated; onNewBlockEvent drops the trailing comma.
                    seekInfo.append(string).append(",");
                }
                break;
            case -99014:
                // Setting time to -1 drops a pending non-seek buffering start, so its end is not
                // recorded.
                seekLatencyTimes++;
                time = -1;
                break;

            case -88020:
            case -88019:
            case -88011:
                // These three codes stop only the watch timer; the block subscription keeps
                // running.
                stopTimer();
                break;

            // playing position jumped, close the current segment
            case -99005:
                if (segmentsStack != null) {
                    // Pushed even when empty, unlike in onPlayingTimeChange.
                    segmentsStack.push(new Pair<>(startTime, currentTime));
                }
                startTime = currentTime;
                break;
            // buffering started
            case -99010:
                if (internalPlayer != null) {
                    CatonURLInfo = internalPlayer.getUrlInfo();
                }
                // Takes bits 8 to 15 of int_arg5; 0x0103 gives 0x01.
                int type = (bundle.getInt("int_arg5") & 0xff00) >> 8;

                // type 1 marks buffering caused by a seek
                if (type == 0x01) {
                    // Seek buffering is timed in seekTime and time is cleared, so the end event
                    // takes the seek branch.
                    time = -1;
                    seekTime = System.currentTimeMillis();

                } else {
                    time = System.currentTimeMillis();
                    seekTime = -1;
                }
                break;

            // buffering ended
            case -99011:
                if (internalPlayer != null) {
                    catonInfo = internalPlayer.getCatonInfo();
                }

                // Non-seek buffering: with time 1000 and end 1750, 750 is appended to the lists
                // and added to totalLatencyDuration, then a single buffering report is sent.
                if (time != -1) {
                    long endTime = System.currentTimeMillis();
                    long diff = endTime - time;

                    latencyTs.append(endTime).append(",");
                    latencyDuration.append(diff).append(",");
                    totalLatencyDuration += endTime - time;
                    latencyUrl.append(CatonURLInfo).append(",");

                    onBufferingEndEvent(context, endTime,
                            diff, CatonURLInfo, catonInfo);

                    // Reset so a second end event without a new start records nothing.
                    time = -1;

                } else if (seekTime != -1) {
                    // Seek buffering only adds to the seek totals; no single report is sent for
                    // it.
                    long diff = System.currentTimeMillis() - seekTime;
                    seekCatonTotalTime += diff;
                    seekCatonDuration.append(diff).append(",");
                    seekTime = -1;
                }

                break;

            // current media type
            case -99055:
                if (internalPlayer != null) {
                    mediaType = internalPlayer.getVideoType();
                }
                break;

            // playback stopped
            case -99008:
                if (internalPlayer != null) {
                    // Closes the last segment with a PLAY_DESTROY report, then both positions
                    // return to 0 so the next playback opens a fresh segment.
                    segmentsStack.push(new Pair<>(startTime, currentTime));
                    onWatchDataReport(PlayerConstants.TimingReportType.PLAY_DESTROY, currentTime, duration, getTotalTime(), getTimeDetail());
                }
                currentTime = 0;
                startTime = 0;
                break;

            // media started playing
            case -99018:
                if (internalPlayer != null) {
                    // The player's current position becomes the open segment's start. It is sent
                    // as a PLAY_ING report and followed by the step26 first-frame report.
                    duration = internalPlayer.getDuration();
                    startTime = internalPlayer.getCurrentPosition();
                }
                if (internalPlayer != null && segmentsStack != null) {
                    onWatchDataReport(PlayerConstants.TimingReportType.PLAY_ING, startTime, duration, getTotalTime(), getTimeDetail());
                }
                reportFirstFrameWithType(STEP_26);
                break;

            default:
                break;
        }
    }

    /**
     * Sends a playback failure report (info_type 96) with the caller's error details. A null cdn
     * or nextCdn is sent as "", and the other strings are passed on as given.
     */
    public void onPlayerFailedReport(String eventType, String nextCdn, String errorCode,
                                     String errorSubCode, String errorMsg, String reconnectDuration) {
        try {
            if (validateParams()) return;

            HashMap<String, String> topicParams = new HashMap<>();

            HashMap<String, String> contentParams = new HashMap<>();

            if (customHubbleParams.isVideoClass) {
                contentParams.put("class_id", "0");
            } else {
                contentParams.put("class_id", customHubbleParams.entityNumber == null ? "0" : customHubbleParams.entityNumber);
            }

            contentParams.put("lesson_id", customHubbleParams.lessonId);
            contentParams.put("room_number", customHubbleParams.bigRoomNumber);
            contentParams.put("sub_room_number", customHubbleParams.subRoomNumber);
            contentParams.put("cur_room_number", customHubbleParams.entityNumber);
            contentParams.put("fid", customHubbleParams.videoId);
            contentParams.put("user_number", customHubbleParams.userNumber);
            contentParams.put("client_type", "4");
            contentParams.put("type", customHubbleParams.entityType);
            contentParams.put("time", String.valueOf(new Date().getTime()));
            contentParams.put("app_version", Utils.getAppVersion(context));
            contentParams.put("live_sdk_version", "3.6.0");
            contentParams.put("partner_id", customHubbleParams.partnerId);
            contentParams.put("device_id", getDid());
            contentParams.put("info_type", "96");
            if (internalPlayer != null && internalPlayer.getPlayerType() == PlayerType.DovPlayer) {
                contentParams.put("dov", "1");
            } else {
                contentParams.put("dov", "0");
            }
            contentParams.put("use_udp", "");
            contentParams.put("ls", "");
            contentParams.put("cdn", "1");
            contentParams.put("tech", "cdn");
            contentParams.put("tech_tag", customHubbleParams.cdn == null ? "" : customHubbleParams.cdn);
            contentParams.put("cdn_tag", customHubbleParams.cdn == null ? "" : customHubbleParams.cdn);
            contentParams.put("room_engine_type", "");

            contentParams.put("is_preload", isPreLoad ? "1" : "0");
            contentParams.put("media_type", String.valueOf(PlayerStatisticsHelper.mediaType));
            contentParams.put("is_video_encrypt", isEncrypted ? "1" : "0");
            contentParams.put("start_time", internalPlayer != null ? String.valueOf(internalPlayer.getSSTime()) : String.valueOf(0));
            contentParams.put("play_index", playIndex);
            contentParams.put("user_id", "");
            contentParams.put("event_type", eventType);
            contentParams.put("next_cdn", nextCdn == null ? "" : nextCdn);
            contentParams.put("error_code", errorCode);
            contentParams.put("error_sub_code", errorSubCode);
            contentParams.put("error_msg", errorMsg);
            contentParams.put("reconnect_duration", reconnectDuration);

            if (topicParams.size() > 0) {
                topicParams.clear();
            }

            topicParams.put("topic", "video_info");

            onEventNew(context, contentParams, topicParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setOnUploadPBProgress(OnUploadPBProgress onUploadPBProgress) {
        // Static, so one hook serves every instance.
        sOnUploadPBProgress = onUploadPBProgress;
    }

    /**
     * Static; also called when onNewFirstFrameEvent finishes.
     */
    public static void clearStep() {
        stepMap.clear();
    }

    /**
     * Records a step time, replacing any earlier value for the same step, in the map shared by all
     * instances.
     */
    public static void saveStep(String step, long time) {
        // stepMap is public and non-final, so it is recreated if something set it to null.
        if (null == stepMap) {
            stepMap = new HashMap<>();
        }
        stepMap.put(step, time);
    }

    /**
     * Sends a watch-progress report (info_type 81). The startTime parameter shadows the field and
     * is the position used for play_position; totalPlayTime and playDetail come from the segment
     * stack.
     */
    private void onWatchDataReport(PlayerConstants.TimingReportType type, int startTime, long duration, long totalPlayTime, String playDetail) {
        // The caller's play detail string is already built, so clearing here only empties the
        // buffer for the next getTimeDetail.
        clearAllTimeSegments();
        try {
            if (validateParams()) return;

            //首先构建一个hashMap封装这次上报的数据参数
            final HashMap<String, String> hubbleData = new HashMap<String, String>();

            hubbleData.put("info_type", "81");
            if (customHubbleParams.isVideoClass) {
                hubbleData.put("class_id", "0");
            } else {
                hubbleData.put("class_id", customHubbleParams.entityNumber == null ? "0" : customHubbleParams.entityNumber);
            }
            hubbleData.put("lesson_id", customHubbleParams.lessonId == null ? "0" : customHubbleParams.lessonId);
            hubbleData.put("play_index", playIndex);
            hubbleData.put("user_number", customHubbleParams.userNumber);
            hubbleData.put("device_id", getDid());
            hubbleData.put("session_id", customHubbleParams.sessionId);
            hubbleData.put("fid", customHubbleParams.videoId == null ? "0" : customHubbleParams.videoId);
            hubbleData.put("partner_id", customHubbleParams.partnerId);
            hubbleData.put("client_type", "4");
            hubbleData.put("time", String.valueOf(new Date().getTime()));

            //这里根据播放类型的不同，上报的播放进度和状态都有所不同
            float rate = duration != 0 ? startTime / (float)duration * 100f : 0;

            // PLAY_COMPLETE always sends position 100 with status 1, PLAY_ING sends status 0, and
            // any other type, such as PLAY_DESTROY, sends the computed position with status 1.
            if (type == PlayerConstants.TimingReportType.PLAY_COMPLETE) {
                hubbleData.put("play_position", "100");
                hubbleData.put("play_status", String.valueOf(1));
            } else if (type == PlayerConstants.TimingReportType.PLAY_ING) {
                hubbleData.put("play_position", String.valueOf(rate));
                hubbleData.put("play_status", String.valueOf(0));
            } else {
                hubbleData.put("play_position", String.valueOf(rate));
                hubbleData.put("play_status", String.valueOf(1));
            }
            hubbleData.put("section_type", customHubbleParams.sectionType);
            hubbleData.put("play_time", String.valueOf(totalPlayTime));//本次点播共计播放的秒数
            //本次播放的详细时间段信息
            hubbleData.put("play_detail", playDetail);
            hubbleData.put("app_version", Utils.getAppVersion(context));
            hubbleData.put("live_sdk_version", "3.6.0");

            // The callback gets the same map that is then sent, so its additions and changes are
            // reported.
            if (enable && enable81Report) {
                //在上报数据之前，提供给外界一个回调接口，用来处理额外的数据
                //处理数据的方法接受一个HashMap参数，在外界方法内部直接对HashMap进行put操作即可，双方内存指向不变
                if (sOnUploadPBProgress != null)
                    sOnUploadPBProgress.onUploadProgress(hubbleData);

                HubbleStatisticsSDK.onEvent(context, hubbleData);
            }
        } catch (Exception e) {
            // Failures are written to the file log and printed, and the report is dropped.
            String error = e.getMessage();
            BJFileLog.d(PlayerStatisticsHelper.class, "watch record exception : " + error);
            e.printStackTrace();
        } finally {
            BJFileLog.d(PlayerStatisticsHelper.class, "watch interval: time = " + totalPlayTime);
        }
    }

    /**
     * Returns the counted view seconds and zeroes them, so each block report gets only new
     * seconds.
     */
    private int getViewDuration() {
        int viewDuration = viewDurationTime;
        viewDurationTime = 0;
        return viewDuration;
    }

    /**
     * Reading resets the counter, so a call from outside takes those units out of the next block
     * report.
     */
    public int getCatonTotalTime() {
        int totalTime = catonTotalTime;
        catonTotalTime = 0;
        return totalTime;
    }

    private void clearAllTimeSegments() {
        if (timeSegments != null) timeSegments.delete(0, timeSegments.length());
    }

    /**
     * Sums end minus start over every segment without popping; (0,60) and (60,90) give 90.
     */
    private long getTotalTime() {
        long totalTime = 0;
        for (Pair<Integer, Integer> pair : segmentsStack) {
            totalTime += (pair.second - pair.first);
        }
        return totalTime;
    }

    /**
     * Joins the segments as "start-end" pairs with commas, in push order, and empties the stack.
     * It appends to timeSegments; each caller here passes the result to onWatchDataReport, which
     * clears the buffer before the next call.
     */
    private String getTimeDetail() {
        // With no segments, the open segment's start is sent as both ends; startTime 40 gives
        // "40-40".
        if (segmentsStack.empty()) {
            timeSegments.append(startTime).append("-").append(startTime);
            return timeSegments.toString();
        }

        // Pops newest first and inserts at the front, so pushes (0,60) then (60,120) produce
        // "0-60,60-120".
        while (!segmentsStack.empty()) {
            Pair<Integer, Integer> top = segmentsStack.pop();
            timeSegments.insert(0, top.second);
            timeSegments.insert(0, "-");
            timeSegments.insert(0, top.first);
            if (!segmentsStack.empty()) {
                timeSegments.insert(0, ",");
            }
        }

        return timeSegments.toString();
    }

    /**
     * Callback handed the live watch-progress map before sending.
     */
    public interface OnUploadPBProgress {
        void onUploadProgress(final HashMap<String, String> hubbleData);
    }

    /**
     * Keeps the application context, which outlives any activity; a null argument leaves the
     * previous context in place.
     */
    public void setContext(Context context) {
        if (null != context) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * While this is null, every report method returns without sending.
     */
    public void setCustomHubbleParams(CustomParams customParams) {
        this.customHubbleParams = customParams;
    }

    /**
     * Source of player type, positions, seek, buffer and URL details; each use checks it for null.
     */
    public void setInternalPlayer(IPlayer internalPlayer) {
        this.internalPlayer = internalPlayer;
    }

    public void setPlayIndex(String playIndex) {
        this.playIndex = playIndex;
    }

    /**
     * Sends an enter-room click event made of the caller's params plus identity fields. The fixed
     * keys are written after the params and override them, and rock config comes last. It returns
     * when identity params are missing and does not check the enable flag.
     */
    public void enterRoomReport(Map<String, String> params) {
        if (null == customHubbleParams) {
            return;
        }
        HashMap<String, String> valueMap = new HashMap<>();
        if (null != params) {
            valueMap.putAll(params);
        }

        if (customHubbleParams.isVideoClass) {
            valueMap.put("class_id", "0");
        } else {
            valueMap.put("class_id", customHubbleParams.entityNumber == null ? "0" : customHubbleParams.entityNumber);
        }
        valueMap.put("lesson_id", customHubbleParams.lessonId);
        valueMap.put("room_number", customHubbleParams.bigRoomNumber);
        valueMap.put("sub_room_number", customHubbleParams.subRoomNumber);
        valueMap.put("cur_room_number", customHubbleParams.entityNumber);
        valueMap.put("fid", customHubbleParams.videoId);
        valueMap.put("user_number", customHubbleParams.userNumber);
        valueMap.put("client_type", "4");
        valueMap.put("type", customHubbleParams.entityType);
        valueMap.put("time", String.valueOf(new Date().getTime()));
        valueMap.put("app_version", Utils.getAppVersion(context));
        valueMap.put("partner_id", customHubbleParams.partnerId);
        valueMap.put("device_id", getDid());
        valueMap.put("use_udp", "");
        valueMap.put("ls", "");
        valueMap.put("media_type", String.valueOf(PlayerStatisticsHelper.mediaType));
        if (internalPlayer != null && internalPlayer.getPlayerType() == PlayerType.DovPlayer) {
            valueMap.put("dov", "1");
            Map<String, String> info = internalPlayer.getGrayParams();
            // is_use_v7 comes from the player's gray params when present, otherwise "false".
            if (info != null && info.containsKey("useV7")) {
                valueMap.put("is_use_v7", info.get("useV7"));
            } else {
                valueMap.put("is_use_v7", "false");
            }

            Map<String, String> rockParams = internalPlayer.getRockConfig();
            if (rockParams != null) {
                valueMap.putAll(rockParams);
            }
        } else {
            valueMap.put("dov", "0");
            valueMap.put("is_use_v7", "false");
        }

        HubbleStatisticsSDK.onEvent(context, EventType.CLICK.getType(), String.valueOf("12574895445796864"), "", valueMap);
    }

    /**
     * Static, so it changes is_preload for every instance's reports.
     */
    public static void changeIsPreLoad(boolean preLoad) {
        isPreLoad = preLoad;
    }
}
