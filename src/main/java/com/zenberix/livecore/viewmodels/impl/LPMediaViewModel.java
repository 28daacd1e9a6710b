/*
 * Turns the room server's media signalling and the AV manager's player callbacks into Rx subjects
 * and room-listener calls for the rest of the SDK, and gathers playback quality data for the
 * Hubble manager. The constructor calls start(), which creates the subjects, subscribes to the
 * remote-control, media, common-media and republish streams (dropping the current user's own
 * events) and installs one LPAVListener on the AV manager. Lag and switch latencies on the
 * teacher's stream go into catonCount. The first teacher frame starts a five-second sampling timer
 * that appends CPU, memory and per-engine stream figures and flushes them as a block report every
 * twelfth tick. A second timer does the same for the student uplink in catonStudentCount, and
 * stop() flushes both reports, disposes the subscriptions and completes every subject.
 */
package com.zenberix.livecore.viewmodels.impl;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Choreographer;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.tencent.trtc.TRTCStatistics;
import com.zenberix.livecore.LiveSDK;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.context.LPError;
import com.zenberix.livecore.context.LPSDKContext;
import com.zenberix.livecore.context.OnLiveRoomListener;
import com.zenberix.livecore.launch.LaunchQueueExecuteProxy;
import com.zenberix.livecore.manager.LPHubbleManager;
import com.zenberix.livecore.models.LPIpAddress;
import com.zenberix.livecore.models.LPMediaModel;
import com.zenberix.livecore.models.imodels.IMediaModel;
import com.zenberix.livecore.models.roomresponse.LPResMediaUserModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.zenberix.livecore.utils.InjectControl;
import com.zenberix.livecore.utils.LPBackPressureBufferedSubscriber;
import com.zenberix.livecore.utils.LPErrorPrintSubscriber;
import com.zenberix.livecore.utils.LPFileLog;
import com.zenberix.livecore.utils.LPRxUtils;
import com.zenberix.livecore.utils.LPSubscribeObject;
import com.zenberix.livecore.utils.LPTimeUtil;
import com.zenberix.livecore.wrapper.LPAVManager;
import com.zenberix.livecore.wrapper.LPPlayerType;
import com.zenberix.livecore.wrapper.LPRecorder;
import com.zenberix.livecore.wrapper.impl.trtc.LPTRTCPlayerImpl;
import com.zenberix.livecore.wrapper.listener.LPAVListener;
import com.zenberix.livecore.wrapper.model.LPAVMediaModel;
import com.zenberix.livecore.wrapper.model.LPCatonCountModel;
import com.zenberix.livecore.wrapper.model.LPXStreamStreamStatus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class LPMediaViewModel extends LPBaseViewModel implements LifecycleObserver {
    /**
     * Carries media events from other users that pass the VOD filter, plus common-media events
     * whose type is "chant".
     */
    private PublishSubject<LPMediaModel> mediaPublishSubject;
    /**
     * Sees every non-self event from all three room-server streams before any later filter, plus
     * each model passed to setFastVideoUser.
     */
    private PublishSubject<LPMediaModel> mediaPublishPreSubject;
    /**
     * Carries republish events from other users, fed only by the republish subscription in
     * start().
     */
    private PublishSubject<LPMediaModel> mediaRepublishSubject;
    /**
     * Fed only by setFastVideoUser and read through getObservableOfFastVideoUser.
     */
    private PublishSubject<LPMediaModel> fastMediaPublishSubject;
    /**
     * Receives remote media-control models, already moved onto the main thread by the subscription
     * in start().
     */
    private PublishSubject<LPResRoomMediaControlModel> mediaControlModelPublishSubject;

    /**
     * Fed from the XStream sampling tick, and only when network detection is injected and the
     * deploy type is Test.
     */
    private PublishSubject<Map<String,Long>> roomNetStatusPublishSubject;

    private Disposable subscriptionOfMediaPublish;
    private Disposable subscriptionOfCommonMediaPublish;
    /**
     * A field holding the republish subscription, despite its getter-like name; it is disposed in
     * stop().
     */
    private Disposable getSubscriptionOfMediaRepublish;
    private Disposable subscriptionOfMediaRemoteControl;
    private Disposable subscriptionOfUpLinkType;
    private Disposable subscriptionOfCatonCount;
    private Disposable subscriptionOfStudentUpLinkReport;
    /**
     * The one-shot switch timeout from startSwitchTimer; a new switch disposes the pending one
     * before arming another.
     */
    private Disposable disposableOfLinkSwitchTimer;
    /**
     * Set when the teacher's stream switches after the first frame; the next rendered teacher
     * frame turns the gap into a latency sample and clears it.
     */
    private Date playSwitchTime = null;
    private LPAVManager avManager;
    /**
     * Accumulates the teacher playback figures as comma-separated buffers; realNewBlockEvent
     * clears it after each report that succeeds.
     */
    private LPCatonCountModel catonCount = new LPCatonCountModel();
    /**
     * Accumulates the student uplink figures for realStudentUpLinkReport, which clears it after
     * sending.
     */
    private LPCatonCountModel catonStudentCount = new LPCatonCountModel();
    /**
     * Running sum in milliseconds of lag and switch durations since the last block report; e.g.
     * lags of 300 and 500 give 800, sent as "800" and then reset to 0.
     */
    private int latencyDuration = 0;
    /**
     * Seconds between sampling ticks for both report timers.
     */
    private int CATONINTERVAL = 5;
    /**
     * Ticks per block report, computed once at construction: 60 / 5 = 12, so a flush happens on
     * ticks 12, 24, and so on, i.e. once a minute.
     */
    private int CATONSUM = 60/CATONINTERVAL;
    /**
     * Set true on the first rendered teacher frame and not cleared anywhere in this class; it
     * gates switch timing and the start of the sampling timer.
     */
    private boolean isFirstFrameCome;
    /**
     * Cleared when a teacher switch starts and set by any rendered teacher frame; the switch timer
     * reads it to decide on a Timeout callback.
     */
    private boolean isAVSwitchSuccess;
    /**
     * Frame time in nanoseconds of the first frame of a two-frame refresh-rate measurement; 0
     * means no measurement is in progress.
     */
    private long lastFPSFrameTime = 0;

    public PublishSubject<LPMediaModel> getMediaPublishSubject() {
        return mediaPublishSubject;
    }

    public PublishSubject<LPMediaModel> getMediaPublishPreSubject() {
        return mediaPublishPreSubject;
    }

    public PublishSubject<LPMediaModel> getMediaRepublishSubject() {
        return mediaRepublishSubject;
    }

    /**
     * Package-private, and typed as Observable so callers outside this class subscribe rather than
     * emit.
     */
    Observable<LPResRoomMediaControlModel> getMediaControlModelPublishSubject() {
        return mediaControlModelPublishSubject;
    }

    public Observable<Map<String,Long>> getRoomNetStatusPublishSubject() {
        return roomNetStatusPublishSubject;
    }

    /**
     * All field initialisers, including mainHandler and blockIndex, have run before start() here,
     * so every subject and subscription exists once the object is built.
     */
    public LPMediaViewModel(LPSDKContext lpsdkContext) {
        super(lpsdkContext);
        lastFPSFrameTime = 0;
        start();
    }

    /**
     * Subjects are created before the subscriptions and the player listener because both push into
     * them as soon as events arrive.
     */
    public void start() {
        mediaPublishSubject = PublishSubject.create();
        mediaPublishPreSubject = PublishSubject.create();
        mediaRepublishSubject = PublishSubject.create();
        fastMediaPublishSubject = PublishSubject.create();
        mediaControlModelPublishSubject = PublishSubject.create();
        roomNetStatusPublishSubject = PublishSubject.create();
        // The AV manager is cached here; the listener installed at the end of this method and most
        // report paths read this field rather than the context.
        avManager = getLPSDKContext().getAVManager();
        // 媒体远程控制事件订阅
        subscriptionOfMediaRemoteControl = getLPSDKContext()
                .getRoomServer()
                .getObservableOfMediaRemoteControl()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LPErrorPrintSubscriber<LPResRoomMediaControlModel>() {
                    @Override
                    public void call(LPResRoomMediaControlModel mediaControlModel) {
                        // Runs on the main thread because of the observeOn above, so subscribers
                        // of the control subject receive events there.
                        mediaControlModelPublishSubject.onNext(mediaControlModel);
                    }
                });
        // 媒体拉流事件订阅
        subscriptionOfMediaPublish = getLPSDKContext()
                .getRoomServer()
                .getObservableOfMedia()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter(new Predicate<LPMediaModel>() {
                    @Override
                    public boolean test(@NonNull LPMediaModel mediaModel) throws Exception {
                        // Drops events whose user id equals the current user's, so the user's own
                        // publish does not come back as a remote stream.
                        return !mediaModel.getUser().getUserId().equals(getLPSDKContext().getCurrentUser().getUserId());
                    }
                })
                .doOnNext(new Consumer<LPMediaModel>() {
                    @Override
                    public void accept(LPMediaModel mediaModel) throws Exception {
                        // The pre-subject is fed before the VOD check below, so its subscribers
                        // also see events that never reach mediaPublishSubject.
                        mediaPublishPreSubject.onNext(mediaModel);
                    }
                })
                .subscribeWith(new LPBackPressureBufferedSubscriber<LPMediaModel>() {
                    @Override
                    public void call(LPMediaModel mediaModel) {
                        // With a VOD_SDK player and the injected VOD filter flag on, publish
                        // events are logged and swallowed here after the pre-subject has already
                        // seen them.
                        if (getLPSDKContext() != null && getLPSDKContext().getAVManager() != null && getLPSDKContext().getAVManager().getPlayerType() == LPPlayerType.VOD_SDK && InjectControl.INSTANCE.isVodFilterMediaPublish()) {
                            LPFileLog.d(LPSpeakQueueViewModel.class, "vod filter mediaPublish");
                            return;
                        }
                        mediaPublishSubject.onNext(mediaModel);
                    }
                });
        // 通用媒体流拉流事件，只转发 chant 类型
        subscriptionOfCommonMediaPublish = getLPSDKContext()
                .getRoomServer()
                .getObservableOfCommonMediaPublish()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter(new Predicate<LPMediaModel>() {
                    @Override
                    public boolean test(@NonNull LPMediaModel mediaModel) throws Exception {
                        return !mediaModel.getUser().getUserId().equals(getLPSDKContext().getCurrentUser().getUserId());
                    }
                })
                .doOnNext(new Consumer<LPMediaModel>() {
                    @Override
                    public void accept(LPMediaModel mediaModel) throws Exception {
                        mediaPublishPreSubject.onNext(mediaModel);
                    }
                })
                .subscribeWith(new LPBackPressureBufferedSubscriber<LPMediaModel>() {
                    @Override
                    public void call(LPMediaModel mediaModel) {
                        // Only models of type "chant" are forwarded; a null or other type reaches
                        // the pre-subject alone.
                        if (mediaModel.type!=null && mediaModel.type.equals("chant")){
                            mediaPublishSubject.onNext(mediaModel);
                        }
                    }
                });
        // 媒体流重新推流事件订阅
        getSubscriptionOfMediaRepublish = getLPSDKContext()
                .getRoomServer()
                .getObservableOfMediaRepublish()
                .onBackpressureBuffer(1000)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter(new Predicate<LPMediaModel>() {
                    @Override
                    public boolean test(@NonNull LPMediaModel mediaModel) throws Exception {
                        // Same self-filter as the media stream; this chain alone also buffers up
                        // to 1000 upstream events before the thread hop.
                        return !mediaModel.getUser().getUserId().equals(getLPSDKContext().getCurrentUser().getUserId());
                    }
                })
                .doOnNext(new Consumer<LPMediaModel>() {
                    @Override
                    public void accept(LPMediaModel mediaModel) throws Exception {
                        mediaPublishPreSubject.onNext(mediaModel);
                    }
                })
                .subscribeWith(new LPBackPressureBufferedSubscriber<LPMediaModel>() {
                    @Override
                    public void call(LPMediaModel mediaModel) {
                        // Republish events get their own subject instead of joining
                        // mediaPublishSubject.
                        mediaRepublishSubject.onNext(mediaModel);
                    }
                })
        ;
        // Player callbacks arrive on the player's threads; the error paths below hop to the main
        // thread with Observable.just(0).observeOn before calling the room listener.
        avManager.setLPPlayerListener(new LPAVListener() {

            @Override
            public void onAVConnectFailed(int errorCode) {
                // The LPError always carries -16 whatever errorCode the player passes; the
                // lambda's Integer is the 0 from just(0), not that code.
                Observable.just(0).observeOn(AndroidSchedulers.mainThread()).subscribe(new LPErrorPrintSubscriber<Integer>() {
                    @Override
                    public void call(Integer errorCode) {
                        getLPSDKContext().getRoomListener().onError(new LPError(-16L, "音视频服务器连接错误"));
                    }
                });
            }

            @Override
            public void onAVPlayFailed(int errorCode) {
                // As with connect failures, the fixed code -17 is sent on the main thread and the
                // player's code is not included.
                Observable.just(0).observeOn(AndroidSchedulers.mainThread()).subscribe(new LPErrorPrintSubscriber<Integer>() {
                    @Override
                    public void call(Integer errorCode) {
                        getLPSDKContext().getRoomListener().onError(new LPError(-17L, "音视频播放失败"));
                    }
                });
            }

            @Override
            public void onNeedReJoinRoom() {

                // Unlike the two failures above, this error is raised on the calling thread with
                // no hop.
                getLPSDKContext().getRoomListener().onError(new LPError(-24L, "网络连接中断..."));
            }

            @Override
            public void onPlayLag(final int userId, int lagTime, final int lagDuration) {
                // Only while the network is up and only for the teacher's stream: player maps are
                // keyed by int user id, so the teacher id is compared as a string. The block event
                // uses the current blockIndex, and then the lag is appended to catonCount and
                // summed into latencyDuration.
                if (getLPSDKContext().getGlobalVM().isNetworkConnected()) {
                    final LPAVMediaModel avMediaModel = avManager.getPlayer().getChmUserStream().get(userId);
                    final LPMediaModel mediaModel = avManager.getPlayer().getChmUserMediaModel().get(userId);
                    if (avMediaModel != null && mediaModel != null && getLPSDKContext().getTeacherUser() != null && getLPSDKContext().getTeacherUser().getUserId().equals(String.valueOf(userId))) {
                        getLPSDKContext().getHubbleManager().onBlockEvent(
                                String.valueOf(lagTime),
                                String.valueOf(lagDuration),
                                new LPIpAddress(avMediaModel.userIpAddr, avMediaModel.userPort).getAll(),
                                blockIndex,
                                avMediaModel.userLinkType,
                                mediaModel.getVideoCodec().getLPVideoCodec(),
                                "0"
                        );
                        catonCount.latencyDuration.append(lagDuration).append(",");
                        catonCount.latencyTs.append(System.currentTimeMillis()).append(",");
                        latencyDuration += lagDuration;

                        // The listener hears of the lag only after it has been recorded, and only
                        // for the teacher under the same conditions.
                        getLPSDKContext().getRoomListener().onPlayLag(lagDuration);
                    }
                }
            }

            @Override
            public void onPlaySwitch(int userId, LPConstants.LPLinkType toLinkType, LPConstants.LPMediaType type, int resolution) {
                // A switch for a user with no stream in the player map is ignored entirely,
                // including the timeout timer.
                LPAVMediaModel avMediaModel = avManager.getPlayer().getChmUserStream().get(userId);
                if (avMediaModel == null) {
                    return;
                }
                if (getLPSDKContext().getTeacherUser() != null && getLPSDKContext().getTeacherUser().getUserId().equals(String.valueOf(userId))) {
                    // Switch latency is only timed after the first frame, so the initial connect
                    // is not counted as a switch; blockIndex is moved to the switch time.
                    if (isFirstFrameCome) {
                        playSwitchTime = new Date();
                        blockIndex = LPTimeUtil.fromIndex(new Date());
                    }
                }
                if (getLPSDKContext().getTeacherUser() != null && getLPSDKContext().getTeacherUser().getUserId().equals(String.valueOf(userId))) {
                    // Any teacher switch, even before the first frame, clears the success flag and
                    // arms the timeout timer.
                    isAVSwitchSuccess = false;
                    startSwitchTimer();
                }


            }

            @Override
            public void onRenderVideoFrame(final int userId) {
                // Only the teacher's frames drive switch timing, the success flag and first-frame
                // reporting; the two calls at the end run for every user's frame.
                if (getLPSDKContext().getTeacherUser() != null && getLPSDKContext().getTeacherUser().getUserId().equals(String.valueOf(userId))) {
                    // Closes a pending switch: a switch at 10,000 ms and a frame at 10,450 ms give
                    // 450, appended to catonCount and reported with "1" as the first block-event
                    // argument.
                    if (playSwitchTime != null) {
                        LPAVMediaModel avMediaModel = avManager.getPlayer().getChmUserStream().get(userId);
                        LPMediaModel mediaModel = avManager.getPlayer().getChmUserMediaModel().get(userId);
                        int duration = (int) (new Date().getTime() - playSwitchTime.getTime());
                        catonCount.latencyDuration.append(duration).append(",");
                        catonCount.latencyTs.append(System.currentTimeMillis()).append(",");
                        latencyDuration += duration;
                        getLPSDKContext().getHubbleManager().onBlockEvent(
                                "1",
                                String.valueOf(duration),
                                new LPIpAddress(avMediaModel.userIpAddr, avMediaModel.userPort).getAll(),
                                blockIndex,
                                avMediaModel.userLinkType,
                                mediaModel.getVideoCodec().getLPVideoCodec(),
                                getLPSDKContext().getRoomInfo().roomEngineType == LPPlayerType.AV_SDK ? "0" : "1"
                        );
                        // Cleared so only the first frame after each switch is measured.
                        playSwitchTime = null;
                    }
                    // blockIndex moves forward on every teacher frame, and the success flag stops
                    // a running switch timer from reporting Timeout.
                    blockIndex = LPTimeUtil.fromIndex(new Date());
                    isAVSwitchSuccess = true;
                    // Runs once per instance because isFirstFrameCome is never reset.
                    if (!isFirstFrameCome) {
                        isFirstFrameCome = true;
                        String lsUrl = "";
                        LPConstants.LPLinkType linkType = null;

                        // The step key depends on whether streaming came from the quick-info path;
                        // the timestamp goes into the static stepMap shared with LPHubbleManager.
                        if (getLPSDKContext().getStreamingFromQuickInfo()) {
                            LPHubbleManager.stepMap.put("step71", String.valueOf(System.currentTimeMillis()));
                        } else {
                            LPHubbleManager.stepMap.put("step61", String.valueOf(System.currentTimeMillis()));
                        }
                        // With no player, the report falls back to an empty URL and a null link
                        // type.
                        if(avManager.getPlayer()!=null){
                            lsUrl = avManager.getPlayer().getReportInfo().ls;
                            linkType = avManager.getPlayer().getLinkType();
                        }
                        // A real codec is reported only for AV_SDK rooms with a known media model
                        // for this user; otherwise "0" is sent.
                        int videoCodec = 0;
                        if (getLPSDKContext().getRoomInfo().roomEngineType == LPPlayerType.AV_SDK){
                            LPMediaModel mediaModel = null;
                            if(avManager.getPlayer()!=null)
                                mediaModel = avManager.getPlayer().getChmUserMediaModel().get(userId);
                            if (mediaModel != null)
                                videoCodec = mediaModel.getVideoCodec().getLPVideoCodec();
                        }
                        getLPSDKContext().getHubbleManager().onNewFirstFrameEvent(getLPSDKContext().getPlayIndex(), lsUrl, linkType, String.valueOf(videoCodec));
                        // The launch-queue proxy is a singleton, so the context's "61" first-frame
                        // event fires once across every instance.
                        if (!LaunchQueueExecuteProxy.getInstance().isExecuted("firstFrame")) {
                            LaunchQueueExecuteProxy.getInstance().execute("firstFrame");
                            getLPSDKContext().onFirstFrameEvent("61");
                        }
                        // The periodic block report starts only once the teacher's first frame is
                        // on screen.
                        startCatonReport();
                    }
                }
                // Both notifications run for each rendered frame of every user, not only the
                // first.
                getLPSDKContext().getRoomListener().FirstFrameCallBack();
                getLPSDKContext().notifyFirstFrame();
            }

            @Override
            public void onAVSpeechLevelReport(int volume) {
                // The volume goes into observableOfVolume, whose change observable backs
                // getObservableOfVolumeChange.
                observableOfVolume.setParameter(volume);
            }

            @Override
            public void onOpenAudioRecordFailed(boolean isNoPermission) {
                // A permission failure becomes error -8 on the main thread; any other failure
                // detaches and reattaches audio on the live player with no error raised.
                if (isNoPermission) {
                    Observable.just(0).observeOn(AndroidSchedulers.mainThread()).subscribe(new LPErrorPrintSubscriber<Integer>() {
                        @Override
                        public void call(Integer errorCode) {
                            getLPSDKContext().getRoomListener().onError(new LPError(-8L, "打开麦克风失败"));
                        }
                    });
                } else {
                    avManager.getLivePlayer().detachAudio();
                    avManager.getLivePlayer().attachAudio();
                }
            }

            @Override
            public void onOpenCameraFailed(boolean isNoPermission) {
                // Only a permission failure is reported, as -9; other camera failures are ignored
                // here.
                if (isNoPermission) {
                    Observable.just(0).observeOn(AndroidSchedulers.mainThread()).subscribe(new LPErrorPrintSubscriber<Integer>() {
                        @Override
                        public void call(Integer errorCode) {
                            getLPSDKContext().getRoomListener().onError(new LPError(-9L, "打开摄像头失败"));
                        }
                    });
                }
            }

            @Override
            public void onLiveVideoPlay(int reason) {
                // Null-guarded forwarding on the calling thread.
                LPSDKContext lpsdkContext = getLPSDKContext();
                if (lpsdkContext == null) {
                    return;
                }
                OnLiveRoomListener roomListener = lpsdkContext.getRoomListener();
                if (roomListener == null) {
                    return;
                }
                roomListener.onLiveVideoPlay(reason);
            }

            @Override
            public void onLiveVideoPlayStatus(final LPConstants.LiveVideoPlayStatus code) {
                Log.d("lly", "onLiveVideoPlayStatus: " + code);
                LPFileLog.d(LPMediaViewModel.class, "onLiveVideoPlayStatus: " + code);
                // The status is stored in the static LiveSDK.videoPlayStatus on the main thread,
                // and only when a room listener exists.
                Observable.just(0).observeOn(AndroidSchedulers.mainThread()).subscribe(new LPErrorPrintSubscriber<Integer>() {
                    @Override
                    public void call(Integer errorCode) {
                        if (getLPSDKContext() != null && getLPSDKContext().getRoomListener() != null) {
                            LiveSDK.videoPlayStatus = code;
                            getLPSDKContext().getRoomListener().onLiveVideoPlayStatusChange(code);
                        }
                    }
                });

            }

            @Override
            public void onAudioRecordByteBuffer(ByteBuffer audioBuffer, int soundLevel) {
                // Forwarded on the calling thread with the buffer as given, and only when a
                // listener exists.
                if (getLPSDKContext() != null && getLPSDKContext().getRoomListener() != null) {
                    getLPSDKContext().getRoomListener().onAudioRecordByteBuffer(audioBuffer, soundLevel);
                }
            }


            @Override
            public void onAudioRecordByteBuffer(ByteBuffer buffer) {
                if (getLPSDKContext() != null && getLPSDKContext().getRoomListener() != null) {
                    getLPSDKContext().getRoomListener().onAudioRecordByteBuffer(buffer);
                }
            }

            @Override
            public void onConnectedReport(String ip) {
                // The link type is always reported as UDP, and the URL falls back to an empty
                // string if the AV manager, player or report info is missing.
                getLPSDKContext().getHubbleManager().onConnectedReport(
                        ip,
                        avManager!=null&&avManager.getPlayer()!=null&&avManager.getPlayer().getReportInfo()!=null?avManager.getPlayer().getReportInfo().ls:"",
                        LPConstants.LPLinkType.UDP, getLPSDKContext().getPlayIndex()
                );
            }


            @Override
            public void onStreamNetworkQuality(LPConstants.PlayerNetworkQuality playerNetworkQuality) {
                // No null checks: the context and room listener must exist when this fires.
                getLPSDKContext().getRoomListener().onLiveTeacherStreamQuality(playerNetworkQuality);
            }

            @Override
            public void onXStreamPlayLag(int lagDuration) {
                // XStream lag is recorded with no teacher or network check and no block event,
                // unlike onPlayLag.
                catonCount.latencyDuration.append(lagDuration).append(",");
                catonCount.latencyTs.append(System.currentTimeMillis()).append(",");
                latencyDuration += lagDuration;
            }

            @Override
            public void onXStreamPullReport(HashMap<String, String> stringHashMap, String index) {
                // Pull reports go straight to the context with their map and index.
                getLPSDKContext().onXStreamPullReport(stringHashMap, index);
            }


        });
    }

    public void stop() {
        // The observer is removed from an AppCompatActivity context, matching
        // addLifecycleObserver.
        if (getLPSDKContext() != null && getLPSDKContext().getContext() instanceof AppCompatActivity) {
            ((AppCompatActivity) getLPSDKContext().getContext()).getLifecycle().removeObserver(this);
        }
        // Flushes the teacher block report while the sampling timer is live and disposes that
        // timer; if it has already stopped, nothing is sent.
        onNewBlockEvent();
        // Sends whatever student data is buffered, then disposes the student timer.
        closeStudentUpLinkReport();
        LPRxUtils.unSubscribe(subscriptionOfUpLinkType);
        LPRxUtils.unSubscribe(subscriptionOfMediaPublish);
        LPRxUtils.unSubscribe(subscriptionOfCommonMediaPublish);
        LPRxUtils.unSubscribe(getSubscriptionOfMediaRepublish);
        LPRxUtils.unSubscribe(subscriptionOfMediaRemoteControl);
        LPRxUtils.unSubscribe(disposableOfLinkSwitchTimer);
        // Completing the subjects ends every downstream subscription; they are not recreated, so
        // this instance cannot emit again.
        mediaControlModelPublishSubject.onComplete();
        if (null != roomNetStatusPublishSubject){
            roomNetStatusPublishSubject.onComplete();
        }
        fastMediaPublishSubject.onComplete();
        mediaPublishSubject.onComplete();
        mediaPublishPreSubject.onComplete();
        mediaRepublishSubject.onComplete();
        // Drops runnables still queued on mainHandler, such as a pending refresh-rate measurement;
        // callbacks already handed to the Choreographer are not affected.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds the publish model from the current user and the recorder state, and returns null for
     * a missing recorder so the send methods stop early.
     */
    private LPMediaModel getRecorderMediaModel(LPRecorder recorder) {
        if (recorder == null) {
            return null;
        }
        LPMediaModel mediaModel = new LPMediaModel();
        LPResMediaUserModel mediaUserModel = new LPResMediaUserModel();
        mediaUserModel.userId = getLPSDKContext().getCurrentUser().userId;
        mediaUserModel.number = getLPSDKContext().getCurrentUser().number;
        mediaUserModel.type = getLPSDKContext().getCurrentUser().type;
        mediaUserModel.name = getLPSDKContext().getCurrentUser().name;
        mediaUserModel.avatar = getLPSDKContext().getCurrentUser().avatar;
        mediaUserModel.endType = getLPSDKContext().getCurrentUser().endType;
        mediaUserModel.status = getLPSDKContext().getCurrentUser().status;
        // The group id is sent as a string.
        mediaUserModel.groupId = String.valueOf(getLPSDKContext().getCurrentUser().groupId);
        mediaModel.user = mediaUserModel;
        mediaModel.publishIndex = recorder.getPublishIndex();
        LPConstants.LPLinkType linkType = recorder.getLinkType();
        mediaModel.link_type = linkType;
        // TCP publishes to the push host of the CDN entry with the lowest key on fixed port 1935,
        // UDP uses the recorder's uplink server, and any other link type leaves publishServer
        // unset.
        if (linkType == LPConstants.LPLinkType.TCP) {
            mediaModel.publishServer = new LPIpAddress();
            mediaModel.publishServer.ipAddr = getLPSDKContext().getMasterInfo().cdnDomains.firstEntry().getValue().push;
            mediaModel.publishServer.port = 1935;
        } else if (linkType == LPConstants.LPLinkType.UDP) {
            mediaModel.publishServer = recorder.getUpLinkServer();
        }
        mediaModel.videoOn = recorder.isVideoAttached();
        // The codec is always H264, whatever the recorder uses.
        mediaModel.videoCodec = LPConstants.LPVideoCodec.VIDEO_CODECH264.getLPVideoCodec();
        mediaModel.audioOn = recorder.isAudioAttached();

        mediaModel.operationCode = recorder.getOperationCode();

        mediaModel.setVideoResolution(recorder.getResolution());

        // Resets the recorder's operation code after reading it, so each code is sent once; an
        // immediate second call sends 0.
        recorder.changeOperationCode(0);
        return mediaModel;
    }

    /**
     * The map only widens the type to IMediaModel; the same objects pass through.
     */
    public Observable<IMediaModel> getObservableOfFastVideoUser() {
        return fastMediaPublishSubject.map(new Function<LPMediaModel, IMediaModel>() {
            @Override
            public IMediaModel apply(@NonNull LPMediaModel lpMediaModel) throws Exception {
                return lpMediaModel;
            }
        });
    }

    /**
     * The pre-subject gets the model first, so its subscribers see it before fast-video
     * subscribers.
     */
    public void setFastVideoUser(LPMediaModel mediaModel) {
        mediaPublishPreSubject.onNext(mediaModel);
        fastMediaPublishSubject.onNext(mediaModel);
    }

    /**
     * Sends the main recorder's state as a media publish along with the room engine type.
     */
    public void sendMediaPublish() {
        LPMediaModel recorderMediaModel = getRecorderMediaModel(avManager.getRecorder());
        if (recorderMediaModel == null) {
            return;
        }
        // Defaults to false when the AV manager or recorder is missing.
        boolean useNewMicRoll = false;
        if (null != avManager && null != avManager.getRecorder() ){
            useNewMicRoll = avManager.getRecorder().isUseNewMicRoll();
        }
        getLPSDKContext().getRoomServer().requestMediaPublish(recorderMediaModel, getLPSDKContext().getRoomInfo().roomEngineType,useNewMicRoll);


    }

    /**
     * Uses the teamwork recorder and sends the teamwork id in place of the engine type.
     */
    public void sendTeamworkMediaPublish() {
        LPMediaModel recorderMediaModel = getRecorderMediaModel(avManager.getTeamworkRecorder());
        if (recorderMediaModel == null) {
            return;
        }
        getLPSDKContext().getRoomServer().requestTeamworkMediaPublish(recorderMediaModel, getLPSDKContext().getTeamworkId());
    }

    /**
     * Same model as sendMediaPublish, sent through the start-talk request without the mic-roll
     * flag.
     */
    public void sendStartTalkMediaPublish() {
        LPMediaModel recorderMediaModel = getRecorderMediaModel(avManager.getRecorder());
        if (recorderMediaModel == null) {
            return;
        }
        getLPSDKContext().getRoomServer().requestStartTalkMediaPublish(recorderMediaModel, getLPSDKContext().getRoomInfo().roomEngineType);

    }

    /**
     * Same model, sent as a republish request with the engine type.
     */
    public void sendMediaRePublish() {
        LPMediaModel recorderMediaModel = getRecorderMediaModel(avManager.getRecorder());
        if (recorderMediaModel == null) {
            return;
        }
        getLPSDKContext().getRoomServer().requestMediaRepublish(recorderMediaModel, getLPSDKContext().getRoomInfo().roomEngineType);
    }





    /**
     * Acts only while the sampling timer is live: it disposes the timer, then reports with the
     * seconds since curTime as the reason, e.g. 95,000 ms elapsed gives "95". A second call does
     * nothing.
     */
    public void onNewBlockEvent() {
        if (subscriptionOfCatonCount != null && !subscriptionOfCatonCount.isDisposed()) {
            subscriptionOfCatonCount.dispose();
            onNewBlockEvent(String.valueOf((System.currentTimeMillis() - catonCount.curTime) / 1000));
        }
    }

    private void onNewBlockEvent(String reason) {
        // With the injected flag set and the call on the main thread, the report moves to an io
        // thread; otherwise it runs on the caller's thread.
        if (InjectControl.INSTANCE.isReportInSubThread() && Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            // A null reason becomes "" only on the thread-hop path.
            final String finalReason = reason == null ? "" : reason;
            Observable.just(finalReason).observeOn(Schedulers.io()).subscribe(new LPErrorPrintSubscriber<String>() {
                @Override
                public void call(String s) {
                    realNewBlockEvent(s);
                }
            });
        } else {
            realNewBlockEvent(reason);
        }

    }

    /**
     * Without a teacher nothing is reported and the buffers keep growing.
     */
    private void realNewBlockEvent(String reason) {
        if(getLPSDKContext().getTeacherUser()==null)return;

        try {
            // AV_SDK reports key the player maps by the teacher id parsed to int and send the real
            // link type and codec (0 if unknown); other engines send UDP, codec 0 and "1".
            if (getLPSDKContext().getRoomInfo().roomEngineType == LPPlayerType.AV_SDK) {
                int userId = Integer.parseInt(getLPSDKContext().getTeacherUser().userId);
                LPMediaModel mediaModel = avManager.getPlayer() == null ? null : avManager.getPlayer().getChmUserMediaModel().get(userId);
                getLPSDKContext().getHubbleManager().onNewBlockEvent(
                        catonCount,
                        String.valueOf(latencyDuration),
                        avManager.getPlayer().getReportInfo().ls,
                        getLPSDKContext().getPlayIndex(),
                        avManager.getPlayer().getLinkType(),
                        mediaModel == null ? 0 : mediaModel.getVideoCodec().getLPVideoCodec(),
                        "0",
                        reason
                );
            } else {
                getLPSDKContext().getHubbleManager().onNewBlockEvent(
                        catonCount,
                        String.valueOf(latencyDuration),
                        avManager.getPlayer()!=null?avManager.getPlayer().getReportInfo().ls:"",
                        getLPSDKContext().getPlayIndex(),
                        LPConstants.LPLinkType.UDP,
                        0,
                        "1",
                        reason
                );
            }
            // Reset only after a report succeeds; on an exception the data stays and goes out with
            // the next report. curTime restarts so the next reason counts from here.
            catonCount.clear();
            catonCount.curTime = System.currentTimeMillis();
            latencyDuration = 0;
        } catch (Exception e) {
            String err = String.valueOf(e);

            LPFileLog.d(LPMediaViewModel.class, "newBlockEvent error: " + err);
        }
    }

    /**
     * Restarting disposes any running timer first; interval(0, 5 s) fires tick 0 at once and then
     * every five seconds, and ticks are handled on an io thread.
     */
    public void startCatonReport() {

        LPRxUtils.unSubscribe(subscriptionOfCatonCount);
        catonCount.curTime = System.currentTimeMillis();
        subscriptionOfCatonCount = Observable.interval(0, CATONINTERVAL, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribeWith(new LPErrorPrintSubscriber<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Ticks are skipped while the context or room info is missing, but the
                        // timer keeps running.
                        if (null == getLPSDKContext() || null == getLPSDKContext().getRoomInfo()) {
                            return;
                        }
                        if (getLPSDKContext().getRoomInfo().roomEngineType == LPPlayerType.AV_SDK) {
                            try {
                                int streamId = -1;
                                LPAVMediaModel avMediaModel = null;
                                if (avManager != null) {
                                    // streamId stays -1 when the teacher has no stream in the
                                    // player map.
                                    avMediaModel = avManager.getPlayer().getChmUserStream().get(Integer.parseInt(getLPSDKContext().getTeacherUser().userId));
                                }
                                if (avMediaModel != null) {
                                    streamId = avMediaModel.streamId;
                                }

                                // Ticks 12, 24 and so on trigger a flush; tick 0 is skipped. This
                                // calls the private overload, so the timer keeps running, and the
                                // sample appended below starts the next block.
                                if (aLong != 0 && aLong % CATONSUM == 0) {
                                    onNewBlockEvent("60");
                                }
                                catonCount.runTimeInfoTs.append(System.currentTimeMillis()).append(",");
                                catonCount.runTimeInfoCpu.append(getCPUUsage()).append(",");
                                catonCount.infoCpuUsedSys.append(getCPUUsageSys()).append(",");
                                catonCount.infoCpuUsedApp.append(getCPUUsageApp()).append(",");
                                catonCount.runTimeInfoMemory.append(getMemoryInfo()).append(",");
                                // Any exception from here on ends this tick's sampling, and
                                // appends already made are kept.
                                catonCount.runTimeInfoInitBuffer.append(avManager.getLivePlayer().getInitBuffer()).append(",");

                                catonCount.runTimeInfoFPS.append(getLPSDKContext().getAVManager().getLivePlayer().getFrameRate(streamId)).append(",");
                                // Loss and buffer figures are read from the "stream" object of the
                                // teacher's stream info; a missing object or key throws into the
                                // catch below.
                                catonCount.runTimeInfoAudioPktlost.append(getLPSDKContext().getAVManager().getLivePlayer().getStreamInfo(streamId).getPlayInfoObject().get("stream").get("audioLossRate")).append(",");
                                catonCount.runTimeInfoVideoPktlost.append(getLPSDKContext().getAVManager().getLivePlayer().getStreamInfo(streamId).getPlayInfoObject().get("stream").get("videoLossRate")).append(",");
                                catonCount.runTimeInfoAudioBuffer.append(getLPSDKContext().getAVManager().getLivePlayer().getStreamInfo(streamId).getPlayInfoObject().get("stream").get("audioBufferLength")).append(",");
                                catonCount.runTimeInfoVideoBuffer.append(getLPSDKContext().getAVManager().getLivePlayer().getStreamInfo(streamId).getPlayInfoObject().get("stream").get("videoBufferLength")).append(",");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (getLPSDKContext().getRoomInfo().roomEngineType == LPPlayerType.XStream_SDK) {
                            try {
                                if (aLong != 0 && aLong % CATONSUM == 0) {
                                    String streamTempUserId = getLPSDKContext().getTeacherUser().userId;
                                    String studentId=getLPSDKContext().getCurrentUser().userId;

                                    LPXStreamStreamStatus streamStatus = avManager.getPlayer().getStreamStatus();
                                    catonCount.runTimeInfoFPS = listToStringBuffer(streamStatus.getUserVideoXStreamInfo(streamTempUserId).fpsList);
                                    catonCount.runTimeInfoAudioBuffer = listToStringBuffer(streamStatus.getUserAudioXStreamInfo(streamTempUserId).delayList);
                                    catonCount.runTimeInfoAudioPktlost = listToStringBuffer(streamStatus.getUserAudioXStreamInfo(streamTempUserId).lossRateList);
                                    catonCount.runTimeInfoVideoBuffer = listToStringBuffer(streamStatus.getUserVideoXStreamInfo(streamTempUserId).delayList);
                                    catonCount.runTimeInfoVideoPktlost = listToStringBuffer(streamStatus.getUserVideoXStreamInfo(streamTempUserId).lossRateList);
                                    catonCount.runTimeInfoMicDelay = listToStringBuffer(streamStatus.getUserStreamAll(streamTempUserId).audioReceiveMicDelayList);

                                    catonCount.infoRes = listToStringBuffer(streamStatus.getUserVideoXStreamInfo(streamTempUserId).resolutionList);
                                    catonCount.infoBr = listToStringBuffer(streamStatus.getUserVideoXStreamInfo(streamTempUserId).bytesPerSecondList);
                                    catonCount.infoDelay = listToStringBuffer(streamStatus.getUserVideoXStreamInfo(streamTempUserId).delayList);
                                    // Per-user decode and encoder details go into separate teacher
                                    // and student maps on catonCount.
                                    catonCount.dataReportInfoTeacher.put("decodeFrameRate", streamStatus.getUserVideoXStreamInfo(streamTempUserId).decodeFrameRate);
                                    catonCount.dataReportInfoTeacher.put("decodeIntervalAverage", streamStatus.getUserVideoXStreamInfo(streamTempUserId).decodeIntervalAverage);
                                    catonCount.dataReportInfoTeacher.put("decodeIntervalVariance", streamStatus.getUserVideoXStreamInfo(streamTempUserId).decodeIntervalVariance);
                                    catonCount.dataReportInfoTeacher.put("encoder_info", streamStatus.getUserEncoderInfo(streamTempUserId));
                                    catonCount.dataReportInfoTeacher.put("audioReceiveMicDelay", streamStatus.getUserStreamAll(streamTempUserId).audioReceiveMicDelay);
                                    catonCount.dataReportInfoTeacher.put("customInfo", streamStatus.getUserXStreamCustomInfo(streamTempUserId));

                                    catonCount.dataReportInfoStudent.put("decodeFrameRate", streamStatus.getUserVideoXStreamInfo(studentId).decodeFrameRate);
                                    catonCount.dataReportInfoStudent.put("decodeIntervalAverage", streamStatus.getUserVideoXStreamInfo(studentId).decodeIntervalAverage);
                                    catonCount.dataReportInfoStudent.put("decodeIntervalVariance", streamStatus.getUserVideoXStreamInfo(studentId).decodeIntervalVariance);
                                    catonCount.dataReportInfoStudent.put("encoder_info", streamStatus.getUserEncoderInfo(studentId));
                                    catonCount.dataReportInfoStudent.put("audioReceiveMicDelay", streamStatus.getUserStreamAll(studentId).audioReceiveMicDelay);
                                    catonCount.dataReportInfoStudent.put("customInfo", streamStatus.getUserXStreamCustomInfo(studentId));

                                    onNewBlockEvent("60");
                                    // Also asks for one device refresh-rate measurement on each
                                    // flush tick.
                                    sendReportReallyRefreshRate();
                                }
                                // Per-tick samples are appended after any flush, so they belong to
                                // the next block.
                                catonCount.runTimeInfoTs.append(System.currentTimeMillis()).append(",");
                                catonCount.runTimeInfoCpu.append(getCPUUsage()).append(",");
                                catonCount.infoCpuUsedSys.append(getCPUUsageSys()).append(",");
                                catonCount.infoCpuUsedApp.append(getCPUUsageApp()).append(",");
                                catonCount.runTimeInfoMemory.append(getMemoryInfo()).append(",");
                                // XStream has no initial-buffer figure, so "-1" is recorded for
                                // each tick.
                                catonCount.runTimeInfoInitBuffer.append("-1").append(",");

                                // Network status is published only in Test deployments with
                                // detection injected, and a null map is skipped.
                                if (InjectControl.INSTANCE.getDetectNetwork() && LiveSDK.getDeployType() == LPConstants.LPDeployType.Test && null != roomNetStatusPublishSubject){
                                    LPSDKContext lpsdkContext = getLPSDKContext();
                                    if (lpsdkContext!=null && InjectControl.INSTANCE.getDetectNetwork()){
                                        LPAVManager lpavManager = lpsdkContext.getAVManager();
                                        if (lpavManager!=null){
                                            Map<String,Long> map =  lpavManager.touchRoomNetWorkStatus();
                                            if (null != map){
                                                roomNetStatusPublishSubject.onNext(map);
                                            }
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (getLPSDKContext().getRoomInfo().roomEngineType == LPPlayerType.TRTC_SDK) {
                            try {
                                if (aLong != 0 && aLong % CATONSUM == 0) {
                                    onNewBlockEvent("60");
                                }
                                catonCount.runTimeInfoTs.append(System.currentTimeMillis()).append(",");
                                catonCount.runTimeInfoCpu.append(getCPUUsage()).append(",");
                                catonCount.infoCpuUsedSys.append(getCPUUsageSys()).append(",");
                                catonCount.infoCpuUsedApp.append(getCPUUsageApp()).append(",");
                                catonCount.runTimeInfoMemory.append(getMemoryInfo()).append(",");
                                catonCount.runTimeInfoInitBuffer.append("-1").append(",");
                                // The cast assumes the player is the TRTC implementation;
                                // otherwise the catch ends this tick.
                                LPTRTCPlayerImpl lptrtcPlayer = (LPTRTCPlayerImpl) avManager.getPlayer();
                                TRTCStatistics statistics = lptrtcPlayer.getStatistics();
                                for (int i = 0; i < statistics.remoteArray.size(); i++) {
                                    // The teacher is matched by number against the remote userId,
                                    // not by user id; only the first match is used.
                                    if (statistics.remoteArray.get(i).userId.equals(getLPSDKContext().getTeacherUser().number)) {
                                        catonCount.runTimeInfoFPS.append(statistics.remoteArray.get(i).frameRate).append(",");
                                        catonCount.runTimeInfoAudioPktlost.append(statistics.remoteArray.get(i).audioPacketLoss).append(",");
                                        catonCount.runTimeInfoVideoPktlost.append(statistics.remoteArray.get(i).videoPacketLoss).append(",");
                                        // Audio and video buffer both take jitterBufferDelay, and
                                        // the delay buffer takes the overall rtt.
                                        catonCount.runTimeInfoAudioBuffer.append(statistics.remoteArray.get(i).jitterBufferDelay).append(",");
                                        catonCount.runTimeInfoVideoBuffer.append(statistics.remoteArray.get(i).jitterBufferDelay).append(",");
                                        catonCount.infoBr.append(statistics.remoteArray.get(i).videoBitrate).append(",");
                                        catonCount.infoDelay.append(statistics.rtt).append(",");
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }


                    }


                });
    }

    /**
     * Flushes buffered student data even if the timer never ran, then disposes and clears the
     * reference so startStudentUpLinkReport can start again.
     */
    public void closeStudentUpLinkReport(){
        onStudentUpLinkReport();
        LPRxUtils.unSubscribe(subscriptionOfStudentUpLinkReport);
        subscriptionOfStudentUpLinkReport=null;
    }
    /**
     * The null check makes repeat calls no-ops while a timer exists.
     */
    public void startStudentUpLinkReport(){

        if (subscriptionOfStudentUpLinkReport!=null)
            return;
        subscriptionOfStudentUpLinkReport = Observable.interval(0, CATONINTERVAL, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribeWith(new LPErrorPrintSubscriber<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if(getLPSDKContext()==null)return;
                        try {
                            // Every twelfth tick (60 s) fills the buffers and reports; FPS, loss
                            // and buffer lists come from the teacher's downstream, while
                            // resolution, bitrate, delay and mic delay come from the student's own
                            // stream.
                            if (aLong != 0 && aLong % CATONSUM == 0) {
                                String streamTempUserId = getLPSDKContext().getTeacherUser().userId;
                                String studentId=getLPSDKContext().getCurrentUser().userId;

                                LPXStreamStreamStatus streamStatus = avManager.getPlayer().getStreamStatus();
                                catonStudentCount.runTimeInfoFPS = listToStringBuffer(streamStatus.getUserVideoXStreamInfo(streamTempUserId).fpsList);
                                catonStudentCount.runTimeInfoAudioPktlost = listToStringBuffer(streamStatus.getUserAudioXStreamInfo(streamTempUserId).lossRateList);
                                catonStudentCount.runTimeInfoVideoPktlost = listToStringBuffer(streamStatus.getUserVideoXStreamInfo(streamTempUserId).lossRateList);
                                catonStudentCount.runTimeInfoAudioBuffer = listToStringBuffer(streamStatus.getUserAudioXStreamInfo(streamTempUserId).delayList);
                                catonStudentCount.runTimeInfoVideoBuffer = listToStringBuffer(streamStatus.getUserVideoXStreamInfo(streamTempUserId).delayList);



                                catonStudentCount.infoRes = listToStringBuffer(streamStatus.getUserVideoXStreamInfo(studentId).resolutionList);
                                catonStudentCount.infoBr = listToStringBuffer(streamStatus.getUserVideoXStreamInfo(studentId).bytesPerSecondList);
                                catonStudentCount.infoDelay = listToStringBuffer(streamStatus.getUserVideoXStreamInfo(studentId).delayList);
                                catonStudentCount.runTimeInfoMicDelay = listToStringBuffer(streamStatus.getUserStreamAll(studentId).audioReceiveMicDelayList);
                                catonStudentCount.dataReportInfoStudent.put("decodeFrameRate", streamStatus.getUserVideoXStreamInfo(studentId).decodeFrameRate);
                                catonStudentCount.dataReportInfoStudent.put("decodeIntervalAverage", streamStatus.getUserVideoXStreamInfo(studentId).decodeIntervalAverage);
                                catonStudentCount.dataReportInfoStudent.put("decodeIntervalVariance", streamStatus.getUserVideoXStreamInfo(studentId).decodeIntervalVariance);
                                catonStudentCount.dataReportInfoStudent.put("encoder_info", streamStatus.getUserEncoderInfo(studentId));
                                catonStudentCount.dataReportInfoStudent.put("audioReceiveMicDelay", streamStatus.getUserStreamAll(studentId).audioReceiveMicDelay);
                                catonStudentCount.dataReportInfoStudent.put("customInfo", streamStatus.getUserXStreamCustomInfo(studentId));
                                onStudentUpLinkReport();

                            }
                            // Per-tick CPU and memory samples are appended after any flush and go
                            // to the next report.
                            catonStudentCount.runTimeInfoTs.append(System.currentTimeMillis()).append(",");
                            catonStudentCount.runTimeInfoCpu.append(getCPUUsage()).append(",");
                            catonStudentCount.infoCpuUsedSys.append(getCPUUsageSys()).append(",");
                            catonStudentCount.infoCpuUsedApp.append(getCPUUsageApp()).append(",");
                            catonStudentCount.runTimeInfoMemory.append(getMemoryInfo()).append(",");


                        } catch (Exception e) {
                            // An exception skips the rest of this tick, and the timer keeps
                            // running.
                            e.printStackTrace();
                        }


                    }

                });

    }
    /**
     * Joins items with a trailing comma each: [30, 29] gives "30,29,". A null or empty list gives
     * ",", and an exception while iterating gives the part already built plus ",".
     */
    private StringBuffer listToStringBuffer(List list) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            if (null == list || list.size() <= 0) {
                stringBuffer.append(",");
                return stringBuffer;
            }
            for (Object item : list) {
                stringBuffer.append(item);
                stringBuffer.append(",");
            }
            return stringBuffer;
        } catch (Exception e) {
            stringBuffer.append(",");
            return stringBuffer;
        }

    }

    /**
     * Returns the current block index, set at construction and moved forward on teacher switches
     * and rendered teacher frames.
     */
    public String getBlockIndex() {
        return blockIndex;
    }

    /**
     * Starts at 0 and is updated from onAVSpeechLevelReport.
     */
    private LPSubscribeObject<Integer> observableOfVolume = new LPSubscribeObject<>(0);

    public Observable<Integer> getObservableOfVolumeChange() {

        return observableOfVolume.newObservableOfParameterChanged();
    }

    /**
     * Main-looper handler used for the refresh-rate measurement; stop() removes everything queued
     * on it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Changed only by the lifecycle callbacks below, so it stays false unless addLifecycleObserver
     * has registered this instance.
     */
    private boolean isBackground = false;
    /**
     * Initialised from the construction time, before start() runs in the constructor.
     */
    private String blockIndex = LPTimeUtil.fromIndex(new Date());

    /**
     * Marks the activity as backgrounded; a refresh-rate measurement in progress is dropped on its
     * next frame.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        isBackground = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Allows refresh-rate measurements again.
        isBackground = false;
    }

    // Measures the interval between two consecutive frames and reports it as the device fps
    private void sendReportReallyRefreshRate() {
        // Gated by the injected flag; only the XStream flush tick calls this method.
        if (!InjectControl.INSTANCE.isReportDeviceFPS()) {
            return;
        }

        try {
            // No measurement starts while the activity is backgrounded.
            if (!isBackground) {
                // Posted to the main looper because Choreographer.getInstance() returns the
                // calling thread's choreographer and needs a Looper thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
                            @Override
                            public void doFrame(long frameTimeNanos) {
                                // Backgrounding mid-measurement clears the start time and sends
                                // nothing.
                                if (isBackground) {
                                    lastFPSFrameTime = 0;
                                    return;
                                }

                                // The first callback stores its time and re-posts itself, and the
                                // second takes the gap in whole ms: frames 16,666,667 ns apart
                                // give 16 ms and 1000 / 16 = 62.5 fps.
                                if (lastFPSFrameTime != 0) {
                                    long duration = (frameTimeNanos - lastFPSFrameTime) / 1000000;
                                    // A gap under one millisecond leaves lastFPSFrameTime set
                                    // without re-posting, so the next measurement treats its first
                                    // frame as the second.
                                    if (duration <= 0) {
                                        return;
                                    }
                                    // Cleared before reporting so the next call starts a fresh
                                    // pair.
                                    lastFPSFrameTime = 0;

                                    float fps = 1000.0f * 1 / (float) duration;

                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("fps", String.valueOf(fps));
                                    getLPSDKContext().getHubbleManager().sendCommondEventIDReport("10892764822988800", params);

                                } else {
                                    lastFPSFrameTime = frameTimeNanos;
                                    Choreographer.getInstance().postFrameCallback(this);
                                }
                            }
                        });
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any pending timer is cancelled, Start goes out on the calling thread, and after 7 to 10
     * seconds (nextInt(4) gives 0 to 3, so 2 means 9 s) a single tick reports Timeout unless a
     * teacher frame has set the success flag.
     */
    private void startSwitchTimer() {
        if (disposableOfLinkSwitchTimer != null && !disposableOfLinkSwitchTimer.isDisposed()){
            LPRxUtils.unSubscribe(disposableOfLinkSwitchTimer);
        }
        getLPSDKContext().getRoomListener().onAVSwitchCallback(LPConstants.AVSwitchType.Start);
        disposableOfLinkSwitchTimer = Observable.interval(7 + new Random().nextInt(4), TimeUnit.SECONDS)
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Runs on the main thread; if a teacher frame arrived in time, nothing
                        // further is sent.
                        if (!isAVSwitchSuccess) {
                            getLPSDKContext().getRoomListener().onAVSwitchCallback(LPConstants.AVSwitchType.Timeout);
                        }
                    }
                });
    }

    public void addLifecycleObserver() {
        if (getLPSDKContext() != null && getLPSDKContext().getContext() instanceof AppCompatActivity) {
            // Posted to the main thread, where androidx lifecycle registration must happen;
            // contexts that are not an AppCompatActivity are left unobserved.
            new Handler(Looper.getMainLooper()).post(() -> {
                AppCompatActivity appCompatActivity = (AppCompatActivity) getLPSDKContext().getContext();
                appCompatActivity.getLifecycle().addObserver(LPMediaViewModel.this);
            });

        }
    }

    /**
     * This and the three CPU getters delegate to the context, and their strings are appended
     * straight into the sample buffers.
     */
    public String getMemoryInfo() {
        return getLPSDKContext().getMemoryInfo();
    }

    public String getCPUUsage() {
        return getLPSDKContext().getCPUUsage();
    }

    public String getCPUUsageSys() {
        return getLPSDKContext().getCPUUsageSys();
    }

    public String getCPUUsageApp() {
        return getLPSDKContext().getCPUUsageApp();
    }

    private void onStudentUpLinkReport() {
        // Same thread rule as the block report: on the main thread with the injected flag set, the
        // upload moves to an io thread.
        if (InjectControl.INSTANCE.isReportInSubThread() && Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {

            Observable.just("").observeOn(Schedulers.io()).subscribe(new LPErrorPrintSubscriber<String>() {
                @Override
                public void call(String s) {
                    realStudentUpLinkReport();
                }
            });
        } else {
            realStudentUpLinkReport();
        }

    }
    private void realStudentUpLinkReport() {

        try {

            // Sends the student buffers with a UDP link type, codec 0 and "1", and clears them
            // only if the call succeeds; exceptions are swallowed and the data stays for the next
            // report.
            getLPSDKContext().getHubbleManager().onStudentUpLinkReport(
                    catonStudentCount,
                    avManager.getPlayer()!=null?avManager.getPlayer().getReportInfo().ls:"",
                    getLPSDKContext().getPlayIndex(),
                    LPConstants.LPLinkType.UDP,
                    0,
                    "1"
            );

            catonStudentCount.clear();
        } catch (Exception e) {
        }
    }
}
