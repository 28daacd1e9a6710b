/*
 * Turns the room server's event streams into typed, per-topic events and a few held flags for the
 * rest of the SDK. The constructor calls subscribeObservers, which first creates the
 * PublishSubjects handed out by the getters and then subscribes to the room server, network and
 * relogin streams. Live broadcasts and cached broadcast replies are routed by their "key" string
 * to parsers that publish models or set the forbid-chat, cloud-record and class-started state.
 * onRoomLaunchSuccess, run again after each relogin, requests user state and cached broadcasts,
 * whose replies return through those same subscriptions. Once registered through
 * addLifecycleObserver, pause and resume send hang-off and hang-on requests, and onDestroy
 * detaches the observer, disposes the subscriptions and completes the subjects.
 */
package com.zenberix.livecore.viewmodels.impl;

import android.content.res.Resources;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.context.LPError;
import com.zenberix.livecore.context.LPSDKContext;
import com.zenberix.livecore.context.LPSDKContextImpl;
import com.zenberix.livecore.logic.ConnectionMetricsBackgroundDetect;
import com.zenberix.livecore.manager.ConnectionMetricsMonitor;
import com.zenberix.livecore.manager.WZLXStreamReportManager;
import com.zenberix.livecore.models.LPDebugDownLinkTypeChangeModel;
import com.zenberix.livecore.models.LPJsonModel;
import com.zenberix.livecore.models.LPKVModel;
import com.zenberix.livecore.models.LPMessageModel;
import com.zenberix.livecore.models.LPSpeakInviteModel;
import com.zenberix.livecore.models.imodels.IAnnouncementModel;
import com.zenberix.livecore.models.responsedebug.LPResRoomDebugModel;
import com.zenberix.livecore.models.roomresponse.LPMockClearCacheModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomBrushAuthInfo;
import com.zenberix.livecore.models.roomresponse.LPResRoomClassEndModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomClassStartModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomClassSwitchByFeature;
import com.zenberix.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMiniRoomUserListModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomNoticeModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomSubgroupMemberChangeModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomTeacherStreamPosition;
import com.zenberix.livecore.models.roomresponse.LPResRoomTimerSync;
import com.zenberix.livecore.models.roomresponse.LPResRoomUserCountModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomUserInModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomUserStateModel;
import com.zenberix.livecore.models.roomresponse.LPRoomAddCoinNoticeModel;
import com.zenberix.livecore.models.roomresponse.LPRoomForbidChatModel;
import com.zenberix.livecore.models.roomresponse.LPRoomPhotoDisplayCurModel;
import com.zenberix.livecore.models.roomresponse.LPRoomPhotoDisplayModel;
import com.zenberix.livecore.models.roomresponse.LPRoomRandomSelectStudentModel;
import com.zenberix.livecore.models.roomresponse.LPRoomStateModel;
import com.zenberix.livecore.models.roomresponse.LPSetNextStageModel;
import com.zenberix.livecore.models.roomresponse.LPStageWindowMoveModel;
import com.zenberix.livecore.models.roomresponse.LPStopStreamModel;
import com.zenberix.livecore.network.LPChatServer;
import com.zenberix.livecore.network.LPRoomServer;
import com.zenberix.livecore.utils.LPBackPressureBufferedSubscriber;
import com.zenberix.livecore.utils.LPBroadcastWhiteListUtil;
import com.zenberix.livecore.utils.LPCommonErrorObserver;
import com.zenberix.livecore.utils.LPErrorPrintSubscriber;
import com.zenberix.livecore.utils.LPJsonUtils;
import com.zenberix.livecore.utils.LPRxUtils;
import com.zenberix.livecore.utils.LPSubscribeObject;
import com.zenberix.livecore.wrapper.LPPlayerType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Joins the hosting activity's lifecycle only after addLifecycleObserver registers it. Until then
 * onPause and onResume run only if something calls them directly. Public getters hand out either
 * observables built from the held values or the subjects themselves.
 */
public class LPGlobalViewModel extends LPBaseViewModel implements LifecycleObserver {

    /**
     * Held values, each with an initial value: pptShowWay starts at SHOW_FULL_SCREEN and the
     * string holders start empty. Callers read them through observables that the getters build on
     * each call.
     */
    private LPSubscribeObject<LPConstants.LPPPTShowWay> pptShowWay = new LPSubscribeObject<>(LPConstants.LPPPTShowWay.SHOW_FULL_SCREEN);
    private LPSubscribeObject<String> pageInfo = new LPSubscribeObject<>("");
    private LPSubscribeObject<String> messageContent = new LPSubscribeObject<>("");
    private LPSubscribeObject<LPMessageModel> mNewMessage = new LPSubscribeObject<>(null);
    /**
     * The three flags that broadcast, cache and user-state handling write. Forbid-all comes from
     * the forbid_all_change key. Self-forbid comes from forbid-chat events, user state and the
     * unban timer. Cloud record comes from the cloud_record key. Each starts false, so the boolean
     * getters report false until the server says otherwise.
     */
    private LPSubscribeObject<Boolean> forbidAllChatSubscribe = new LPSubscribeObject<>(false);
    private LPSubscribeObject<Boolean> forbidSelfChatSubscribe = new LPSubscribeObject<>(false);
    private LPSubscribeObject<Boolean> cloudRecordSubscribe = new LPSubscribeObject<>(false);
    /**
     * Left null here and created in subscribeObservers, which the constructor calls, so they exist
     * before any getter can be reached. A PublishSubject passes on only events emitted after a
     * subscriber joins, so late subscribers miss earlier broadcasts; the held values above are the
     * way to read current state.
     */
    private PublishSubject<LPResRoomUserOutModel> publishSubjectUserOut;
    private PublishSubject<LPResRoomUserInModel> publishSubjectUserIn;
    private PublishSubject<LPResRoomUserCountModel> publishSubjectUserCount;
    private PublishSubject<IAnnouncementModel> publishSubjectAnnouncement;
    private PublishSubject<LPMockClearCacheModel> publishSubjectMockClearCache;
    private PublishSubject<Boolean> publishSubjectForbidChatSelf;                   //禁言自己
    private PublishSubject<LPRoomForbidChatModel> publishSubjectForbidChatUser;      //禁言他人
    private PublishSubject<LPKVModel> publishSubjectForBroadcastRev;
    private PublishSubject<String> publishSubjectClassStart;
    private PublishSubject<String> publishSubjectClassEnd;
    private PublishSubject<LPResRoomDebugModel> publishSubjectDebug;
    private PublishSubject<LPResRoomLoginConflictModel> publishSubjectOfLoginConflict;
    private PublishSubject<Boolean> publishSubjectOfShareDesktop;
    private PublishSubject<Boolean> publishSubjectOfPlayMedia;
    private PublishSubject<LPJsonModel> publishSubjectOfIFrameOperation;
    private PublishSubject<LPJsonModel> publishSubjectOfStartTalkOperation;
    private PublishSubject<LPJsonModel> publishSubjectOfVideoStartTalkOperation;
    private PublishSubject<Integer> publishSubjectOfAutoSwitchRoom;
    private PublishSubject<String> publishSubjectOfSwitchNextLesson;
    private PublishSubject<LPJsonModel> publishSubjectOfIFrameCacheOperation;
    private PublishSubject<LPJsonModel> publishSubjectOfStudyRoomTypeChange;
    private PublishSubject<LPResRoomTimerSync> publishSubjectOfTimerSync;
    private PublishSubject<Boolean> publishSubjectOfStreamStatus;
    private PublishSubject<LPSetNextStageModel> publishSubjectSetNextStage;
    private PublishSubject<LPSpeakInviteModel> publishSubjectOfSpeakInvite;
    private PublishSubject<String> publishSubjectClassSwitch;
    private PublishSubject<LPJsonModel> publishSubjectOfClassBell;
    private PublishSubject<LPConstants.LPLinkType> publishSubjectOfDownLinkTypeChangeCommand;
    private PublishSubject<Integer> publishSubjectOfQuiz;
    private PublishSubject<LPResRoomBrushAuthInfo> publishSubjectOfBrushAuthInfo;
    private PublishSubject<Boolean> publishSubjectOfCloudRecordBroadcast;
    private PublishSubject<LPResRoomBrushAuthInfo> publishSubjectOfBrushAuth;
    private PublishSubject<NetworkInfo.State> publishSubjectOfGlobalNetStatus;
    private PublishSubject<LPStageWindowMoveModel> publishSubjectOfStageWindowMove;
    private PublishSubject<Integer> publishSubjectOfMiniRoomPublishApply;
    private PublishSubject<LPResRoomMiniRoomUserListModel> publishSubjectOfMiniRoomUserList;
    private PublishSubject<LPRoomRandomSelectStudentModel> publishSubjectOfRandomSelectStudent;
    private PublishSubject<LPRoomPhotoDisplayModel> publishSubjectOfPhotoChatDisplay;
    private PublishSubject<LPRoomPhotoDisplayCurModel> publishSubjectOfPhotoDisplayCur;
    private PublishSubject<LPRoomAddCoinNoticeModel> publishSubjectOfAddCoinNotice;
    private PublishSubject<LPRoomStateModel> publishSubjectOfEndClazz;
    private PublishSubject<LPRoomStateModel> publishSubjectOfEnergySettlement;
    private PublishSubject<LPRoomStateModel> publishSubjectOfClazzStatus;
    private PublishSubject<LPJsonModel> publishSubjectSubgroupMemberChange;
    /**
     * Public as well as published. It carries the teacher stream position parsed from the
     * StreamPosition key, whose last value is also kept in the StreamPosition field.
     */
    public PublishSubject<LPResRoomTeacherStreamPosition> publishSubjectTRTCTeacherStreamPosition;


    /**
     * Starts true, so the connection is assumed up until the connectivity stream reports
     * otherwise. It is written from the main-thread network callback and can be read from any
     * thread through isNetworkConnected(), hence the atomic.
     */
    private AtomicBoolean isNetworkConnected = new AtomicBoolean(true);
    /**
     * Each handle is kept so unSubscribeObservers can dispose it. disposableOfRSHubbleEvent is the
     * one replaced at run time, in onRoomLaunchSuccess.
     */
    private Disposable networkSubscription;
    private Disposable subscriptionOfUserOut;
    private Disposable subscriptionOfUserIn;
    private Disposable broadcastSubscription;
    private Disposable cacheBroadcastSubscription;
    private Disposable cacheBroadcastBatchSubscription;
    private Disposable setNextStageSubscription;
    private Disposable subscriptionOfUserCount;
    private Disposable announcementSubscription;
    private Disposable mockClearCacheSubscription;
    private Disposable subscriptionOfForbidChat;
    private Disposable subscriptionOfForbidChatTimer;
    private Disposable subscriptionOfUserStatus;
    private Disposable subscriptionOfReconnectSuccess;
    private Disposable subscriptionOfRollCall;
    private Disposable subscriptionOfClassStart;
    private Disposable subscriptionOfClassEnd;
    private Disposable subscriptionOfDebug;
    private Disposable subscriptionOfLoginConflict;
    private Disposable subscriptionOfSpeakInvite;
    private Disposable subscriptionOfClassSwitch, subscriptionOfClassSwitchByFeature;
    private Disposable subscriptionOfMultiCastReceive;
    private Disposable disposableOfRSHubbleEvent;
    private Disposable subscriptionOfBrushAuthInfo;
    private Disposable subscriptionOfBrushAuth;
    private Disposable subscriptionOfStopStream;
    private Disposable subscriptionOfSubgroupMemberChange;
    /**
     * Last parsed subgroup membership, replaced on each subgroup member change event. It keeps its
     * previous value when a payload fails to parse and is null until the first successful parse.
     */
    public LPResRoomSubgroupMemberChangeModel subgroupMemberList;


    private Disposable subscriptionOfCloudStatus;

    /**
     * Set by class start and class end events, overwritten from the login model in
     * onRoomLaunchSuccess, and settable through setClassStarted; whichever writes last wins.
     */
    private boolean isClassStarted = false;

    public LPSubscribeObject<Boolean> getCloudRecordSubscribe() {
        return cloudRecordSubscribe;
    }

    /**
     * Told about entering the background in onPause and about returning in onResume.
     */
    private final ConnectionMetricsBackgroundDetect backgroundDetect;

    //向外广播白名单
    private List<LPKVModel> whiteList;

    /**
     * Builds the background detector and loads the broadcast whitelist before subscribeObservers,
     * so both exist by the time any subscribed handler can run.
     */
    public LPGlobalViewModel(LPSDKContext sdkContext) {
        super(sdkContext);
        backgroundDetect = new ConnectionMetricsBackgroundDetect();
        // Read once here and used by the generic forwarding in the broadcast and cache handlers.
        // Matching uses List.contains, so LPKVModel.equals decides which key/value pairs get
        // through; unmatched pairs go nowhere.
        whiteList = LPBroadcastWhiteListUtil.getList();
        subscribeObservers();
    }

    /**
     * 广播和cache的处理
     * @return true代表已在此处理完，后续逻辑不用管了；false代表此处未处理，后续逻辑需要接着处理
     */
    private boolean broadcastAndCatch(String key, LPJsonModel lpJsonModel) {

        //下课
        if (TextUtils.equals(key, "end_class")) {
            // The value member must be a JSON object. A missing value makes Gson's get return null
            // and throw a NullPointerException, and a primitive makes getAsJsonObject throw;
            // either way the event is dropped silently.
            try {
                LPRoomStateModel lpEndClazzModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.get
                        ("value").getAsJsonObject(), LPRoomStateModel.class);
                publishSubjectOfEndClazz.onNext(lpEndClazzModel);
            } catch (Exception e) {
            }
            // True is returned even when parsing failed, so a malformed end_class payload is
            // consumed here and never reaches the whitelist forwarding in the caller.
            return true;
        } else if (TextUtils.equals(key, "energy_settlement")) {
            // Same parse-and-publish pattern as end_class, into its own subject. Both use
            // LPRoomStateModel, so subscribers tell the two apart only by which subject fired.
            try {
                LPRoomStateModel lpEndClazzModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.get
                        ("value").getAsJsonObject(), LPRoomStateModel.class);
                publishSubjectOfEnergySettlement.onNext(lpEndClazzModel);
            } catch (Exception e) {
            }
            return true;
        } else if (TextUtils.equals(key, "class_status")) {
            // For this key a parse failure is not silent: the catch below substitutes a model
            // instead of dropping the event, so subscribers still hear about the broadcast.
            try {
                LPRoomStateModel lpEndClazzModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.get
                        ("value").getAsJsonObject(), LPRoomStateModel.class);
                publishSubjectOfClazzStatus.onNext(lpEndClazzModel);
            } catch (Exception e) {
                try {
                    //解析失败时下发 state 为 -1 的状态
                    LPRoomStateModel lpEndClazzModel = new LPRoomStateModel();
                    lpEndClazzModel.state = "-1";
                    publishSubjectOfClazzStatus.onNext(lpEndClazzModel);
                } catch (Exception e1) {
                }

            }
            return true;
        } else if (TextUtils.equals(key, "StreamPosition")) {
            try {
                // The parsed position is stored in the public field before it is published, so a
                // reader of StreamPosition sees the same value subscribers just got. A failed
                // parse leaves the previous position in place.
                StreamPosition = LPJsonUtils.parseJsonObject(lpJsonModel.data.get
                        ("value").getAsJsonObject(), LPResRoomTeacherStreamPosition.class);
                publishSubjectTRTCTeacherStreamPosition.onNext(StreamPosition);
            } catch (Exception e) {
            }
            return true;
        }
        // Any other key is left for the caller's generic whitelist forwarding.
        return false;
    }

    /**
     * Last teacher stream position from a StreamPosition broadcast or cache reply; null until one
     * parses.
     */
    public LPResRoomTeacherStreamPosition StreamPosition;

    private Resources getResources() {
        return getLPSDKContext().getContext().getResources();
    }

    /**
     * A positive number of seconds mutes the current user: the self-forbid flag goes true and a
     * timer clears it later. Zero or a negative value clears the flag at once. Example: a call
     * with 60 and then one with 10. The first starts a 60 s timer, the second disposes it and
     * starts a 10 s one, so the flag clears 10 s after the second call.
     */
    private void handleSelfForbidChatWithTime(long seconds) {
        boolean forbidChatting = seconds > 0;
        forbidSelfChatSubscribe.setParameter(forbidChatting);
        // The previous countdown is disposed on every call, including one that lifts the mute, so
        // an old timer cannot reset the flag after a later change.
        LPRxUtils.unSubscribe(subscriptionOfForbidChatTimer);
        if (forbidChatting) {//自己被禁言并且需要自己解禁
            //倒计时结束后解除禁言
            subscriptionOfForbidChatTimer = Observable.timer(seconds, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .subscribeWith(new LPErrorPrintSubscriber<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // Runs on the timer's new thread, not the main thread, once the
                            // countdown elapses. It only resets the flag.
                            forbidSelfChatSubscribe.setParameter(false);
                        }
                    });
        }
    }


    /**
     * Sends one iframe link report for each operation other than update. The map collects whether
     * the live iframe subject has observers, the room id, whether this is the parent room, an
     * info_type chosen from the operation, and each top-level member of an optional logData
     * object. A missing member or a wrong JSON type throws, is printed, and cancels the report.
     */
    private void iframeLinkReport(LPJsonModel lpJsonModel) {
        HashMap<String, String> reportMap = new HashMap<>();
        try {
            // Recorded before the operation is read. It reflects the observers present right after
            // the broadcast handler has published to them.
            reportMap.put("has_observers", publishSubjectOfIFrameOperation.hasObservers() ? "1" : "0");

            JsonObject elementJsonObj = lpJsonModel.data.get("value").getAsJsonObject();
            // Throws if value or operation is missing or of the wrong type. That ends in the catch
            // and no report is sent.
            String operation = elementJsonObj.get("operation").getAsString();
            //update 操作不上报
            if (operation.equals("update")) {
                return;
            }
            // cur_class_type is "1" in the parent room and "2" otherwise.
            reportMap.put("sub_class_id", String.valueOf(getLPSDKContext().getEnterRoomConfig().roomInfo.roomId));
            reportMap.put("cur_class_type", getLPSDKContext().isParentRoom() ? "1" : "2");

            // Open and close each get their own info_type code, and any other operation name falls
            // to the third code; update was already filtered out above.
            if (operation.equals("open")) {
                reportMap.put("info_type", "315");
            } else if (operation.equals("close")) {
                reportMap.put("info_type", "329");
            } else {
                reportMap.put("info_type", "330");
            }

            // logData is optional. When present, its members are merged into the map and overwrite
            // any earlier entry with the same name, info_type included.
            if (lpJsonModel.data != null && lpJsonModel.data.get("value").getAsJsonObject().get("logData") != null) {
                JsonParser parser = new JsonParser();
                // The logData object is re-parsed from its own JSON text, giving a separate copy
                // to iterate.
                JsonObject logDataJsonObj = parser.parse(lpJsonModel.data.get("value").getAsJsonObject().get("logData").getAsJsonObject().toString()).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : logDataJsonObj.entrySet()) {
                    // Each value is stored as its JSON text with every double quote removed.
                    // Example: logData {"page":"a","n":3} yields page=a and n=3, and a nested
                    // {"k":"v"} becomes {k:v}.
                    reportMap.put(entry.getKey().toString(), entry.getValue().toString().replace("\"", ""));
                }
            }

            getLPSDKContext().getHubbleManager().singleReport().iFrameLineReport(reportMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求所有缓存指令
     */
    private void requestBroadcastCache() {

        // Asks the room server to replay the last value of each listed broadcast key. Replies
        // arrive through the cache or cache-batch subscriptions made in subscribeObservers and go
        // through broadcastCatchRes. Every key listed here has a branch there or in
        // broadcastAndCatch.
        final ArrayList<String> keyList = new ArrayList<>();

        // forbid_all_change is skipped only when an AV manager exists and its player type is
        // VOD_SDK. With no AV manager yet, the key is still requested.
        if (getLPSDKContext().getAVManager()==null || getLPSDKContext().getAVManager().getPlayerType()!=LPPlayerType.VOD_SDK ) {
            keyList.add("forbid_all_change");
        }

        keyList.add("cloud_record");
        keyList.add("window_sync");
        keyList.add("study_room_layout");
        keyList.add("photo_display");
        keyList.add("photo_display_cur");

        keyList.add("end_class");
        keyList.add("class_status");
        keyList.add("StreamPosition");

        // With the batch flag set, one request carries all eight or nine keys, and the batch
        // subscription splits the reply element by element. Otherwise one request goes out per
        // key, eight or nine in total.
        if (getLPSDKContext().getNativeInfo().grayHit.cacheBatchGrayFlag){//命中灰度走批量cache
            getLPSDKContext().getRoomServer().requestBroadcastCacheBatch(keyList);
        }else {
            for (String key : keyList) {
                getLPSDKContext().getRoomServer().requestBroadcastCache(key);
            }
        }

    }

    /**
     * Called from onDestroy. It disposes the room, network, timer and relogin subscriptions first,
     * so their handlers stop feeding the subjects, and then completes the subjects, which ends the
     * stream of each current subscriber. After that, onNext on a completed PublishSubject is
     * ignored.
     */
    private void unSubscribeObservers() {
        LPRxUtils.unSubscribe(networkSubscription);
        LPRxUtils.unSubscribe(subscriptionOfUserOut);
        LPRxUtils.unSubscribe(subscriptionOfUserIn);
        LPRxUtils.unSubscribe(broadcastSubscription);
        LPRxUtils.unSubscribe(cacheBroadcastSubscription);
        LPRxUtils.unSubscribe(cacheBroadcastBatchSubscription);
        LPRxUtils.unSubscribe(setNextStageSubscription);
        LPRxUtils.unSubscribe(subscriptionOfUserCount);
        LPRxUtils.unSubscribe(announcementSubscription);
        LPRxUtils.unSubscribe(mockClearCacheSubscription);
        LPRxUtils.unSubscribe(subscriptionOfForbidChat);
        LPRxUtils.unSubscribe(subscriptionOfUserStatus);
        LPRxUtils.unSubscribe(subscriptionOfForbidChatTimer);
        LPRxUtils.unSubscribe(subscriptionOfReconnectSuccess);
        LPRxUtils.unSubscribe(subscriptionOfRollCall);
        LPRxUtils.unSubscribe(subscriptionOfClassStart);
        LPRxUtils.unSubscribe(subscriptionOfClassEnd);
        LPRxUtils.unSubscribe(subscriptionOfDebug);
        LPRxUtils.unSubscribe(subscriptionOfLoginConflict);
        LPRxUtils.unSubscribe(subscriptionOfSpeakInvite);
        LPRxUtils.unSubscribe(subscriptionOfClassSwitch);
        LPRxUtils.unSubscribe(subscriptionOfClassSwitchByFeature);
        LPRxUtils.unSubscribe(subscriptionOfMultiCastReceive);
        LPRxUtils.unSubscribe(disposableOfRSHubbleEvent);
        LPRxUtils.unSubscribe(subscriptionOfBrushAuthInfo);
        LPRxUtils.unSubscribe(subscriptionOfBrushAuth);
        LPRxUtils.unSubscribe(subscriptionOfStopStream);
        LPRxUtils.unSubscribe(subscriptionOfSubgroupMemberChange);

        // Completion is final for these subject instances. New ones exist only if
        // subscribeObservers runs again, and getters called before that return the completed ones.
        publishSubjectUserOut.onComplete();
        publishSubjectUserIn.onComplete();
        publishSubjectUserCount.onComplete();
        publishSubjectAnnouncement.onComplete();
        publishSubjectMockClearCache.onComplete();
        publishSubjectForbidChatUser.onComplete();
        publishSubjectForbidChatSelf.onComplete();
        publishSubjectForBroadcastRev.onComplete();
        publishSubjectClassStart.onComplete();
        publishSubjectClassEnd.onComplete();
        publishSubjectDebug.onComplete();
        publishSubjectOfLoginConflict.onComplete();
        publishSubjectOfPlayMedia.onComplete();
        publishSubjectOfShareDesktop.onComplete();
        publishSubjectOfAutoSwitchRoom.onComplete();
        publishSubjectOfIFrameOperation.onComplete();
        publishSubjectOfStartTalkOperation.onComplete();
        publishSubjectOfVideoStartTalkOperation.onComplete();
        publishSubjectOfSwitchNextLesson.onComplete();
        publishSubjectOfIFrameCacheOperation.onComplete();
        publishSubjectOfStudyRoomTypeChange.onComplete();
        publishSubjectOfTimerSync.onComplete();
        publishSubjectOfStreamStatus.onComplete();
        publishSubjectSetNextStage.onComplete();
        publishSubjectOfSpeakInvite.onComplete();
        publishSubjectClassSwitch.onComplete();
        publishSubjectOfClassBell.onComplete();
        publishSubjectOfDownLinkTypeChangeCommand.onComplete();
        publishSubjectOfQuiz.onComplete();
        publishSubjectOfBrushAuthInfo.onComplete();
        publishSubjectOfCloudRecordBroadcast.onComplete();
        publishSubjectOfBrushAuth.onComplete();
        publishSubjectOfGlobalNetStatus.onComplete();
        publishSubjectOfStageWindowMove.onComplete();
        publishSubjectOfMiniRoomPublishApply.onComplete();
        publishSubjectOfMiniRoomUserList.onComplete();
        publishSubjectOfRandomSelectStudent.onComplete();
        publishSubjectOfPhotoChatDisplay.onComplete();
        publishSubjectOfPhotoDisplayCur.onComplete();
        publishSubjectOfAddCoinNotice.onComplete();
        publishSubjectOfEndClazz.onComplete();
        publishSubjectOfEnergySettlement.onComplete();
        publishSubjectOfClazzStatus.onComplete();
        publishSubjectSubgroupMemberChange.onComplete();
        publishSubjectTRTCTeacherStreamPosition.onComplete();
    }

    /**
     * 添加context生命周期监听，用于前后台处理心跳等操作
     */
    public void addLifecycleObserver() {
        // Without an SDK context, or with a context that is not an AppCompatActivity, there is no
        // lifecycle to join. The view model then stays unregistered and activity events never
        // reach onPause or onResume.
        if (getLPSDKContext() == null) {
            return;
        }
        if (!(getLPSDKContext().getContext() instanceof AppCompatActivity)) {
            return;
        }
        // Registration is posted to the main looper because androidx's LifecycleRegistry expects
        // observers to be added on the main thread, which lets this method be called from any
        // thread. Once added, the registry replays events up to the activity's current state.
        // Registering while the activity is resumed therefore runs onResume and a hang-on request
        // right away.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ((AppCompatActivity) getLPSDKContext().getContext()).getLifecycle().addObserver(LPGlobalViewModel.this);
            }
        });

    }

    /**
     * 处理cache cache.batch 广播cache的返回
     */
    void broadcastCatchRes(LPJsonModel lpJsonModel) {
        //获取key值
        String key = lpJsonModel.data.get("key").getAsString();

        //禁言指令
        if ("forbid_all_change".equals(key)) {//notify 广播 用在全体禁言和取消
            // An empty string value leaves the forbid-all flag as it is. Other shapes make
            // getAsString throw (an object value, for instance), and that exception is ignored so
            // parsing continues below.
            try {

                String value = lpJsonModel.data.get("value").getAsString();
                if (TextUtils.isEmpty(value)) {//已经取消禁言
                    return;
                }
            } catch (Exception e) {
            }
            // The numeric form is tried first, and any number other than 1 sets false. A boolean
            // such as {"forbidAll":true} makes getAsInt fail with a number format error and is
            // handled in the catch.
            try {
                //原先的逻辑 {"value":{"forbidAll":1/0}}
                int forbidAll = lpJsonModel.data.get("value").getAsJsonObject().get("forbidAll").getAsInt();
                forbidAllChatSubscribe.setParameter(forbidAll == 1);
            } catch (Exception e) {
                // A value that is neither null, JsonNull nor an object with a boolean forbidAll
                // is ignored, and the remaining entries of a batch are still handled.
                if (lpJsonModel.data.get("value") == null) {
                    return;
                }
                if (lpJsonModel.data.get("value") instanceof JsonNull) {
                    return;
                }
                // Example: {"forbidAll":true} reaches here and sets the flag true. A non-empty
                // string value such as "x" fails again and is only printed.
                try {
                    //转换成boolean的逻辑
                    boolean forbidAll = lpJsonModel.data.get("value").getAsJsonObject().get("forbidAll").getAsBoolean();
                    forbidAllChatSubscribe.setParameter(forbidAll);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        } else if ("cloud_record".equals(key)) {//是否开始录制 cache 广播 用在初始打开录制是否动态显示
            // In cache replies a plain string counts as a status: non-empty means recording and an
            // empty string means not recording. In the live broadcast path an empty string is
            // ignored instead.
            try {
                String value = lpJsonModel.data.get("value").getAsString();
                cloudRecordSubscribe.setParameter(!TextUtils.isEmpty(value));
            } catch (Exception e) {
                //原先的逻辑 {"value":{"status":1/0}}
                try {
                    // Reached for an object value, because getAsString throws for it. {"status":1}
                    // gives true and any other number gives false.
                    int status = lpJsonModel.data.get("value").getAsJsonObject().get("status").getAsInt();
                    cloudRecordSubscribe.setParameter(status == 1);
                } catch (Exception lpJsonModelException) {
                    // A missing value or a JsonNull value leaves the recording flag unchanged.
                    if (lpJsonModel.data.get("value") == null) {
                        return;
                    }
                    if (lpJsonModel.data.get("value") instanceof JsonNull) {
                        return;
                    }
                    //转换成boolean的逻辑
                    boolean open = lpJsonModel.data.get("value").getAsJsonObject().get("status").getAsBoolean();
                    // Example: {"status":true} fails the numeric read and sets the flag true here.
                    // The cache path changes only the held flag and does not feed the cloud record
                    // broadcast subject.
                    cloudRecordSubscribe.setParameter(open);
                }
            }
        } else if ("class_status_change".equals(key)) {//上课状态信息
            // Cached class_status_change replies go unparsed to the same class bell subject as
            // live ones, so subscribers receive the raw LPJsonModel.
            try {
                publishSubjectOfClassBell.onNext(lpJsonModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (key.contains("iframe_operation")) {
            // Any key containing iframe_operation matches, not only an exact one. Cached iframe
            // replies go to their own cache subject, separate from the live iframe subject that
            // broadcasts and multicasts feed.
            try {
                // Set here so subscribers of the cache subject can recognise a replay even when it
                // came through the single-key cache stream, where this class does not otherwise
                // set the flag.
                lpJsonModel.isCache = true;
                publishSubjectOfIFrameCacheOperation.onNext(lpJsonModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (key.equals("window_sync")) {//学生窗口操作
            // window_sync must match exactly and its value must be an object. On a parse failure
            // the error is printed and the reply is dropped.
            try {
                LPStageWindowMoveModel lpStageWindowMoveModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.get
                        ("value").getAsJsonObject(), LPStageWindowMoveModel.class);
                publishSubjectOfStageWindowMove.onNext(lpStageWindowMoveModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (key.contains("study_room_layout")) {//教室类型
            // No parsing and no guard: the raw model is published for any key containing
            // study_room_layout.
            publishSubjectOfStudyRoomTypeChange.onNext(lpJsonModel);
        } else if (key.contains("miniRoom_userList")) {//小房间连麦信息
            try {
                // miniRoom_userList is matched by substring, as in the live broadcast handler.
                LPResRoomMiniRoomUserListModel lpResRoomMiniRoomUserListModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.get("value").getAsJsonObject(), LPResRoomMiniRoomUserListModel.class);
                publishSubjectOfMiniRoomUserList.onNext(lpResRoomMiniRoomUserListModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (key.equals("photo_display")) {//展示说
            try {
                // photo_display and photo_display_cur are exact matches, so the photo_display
                // branch does not catch photo_display_cur.
                LPRoomPhotoDisplayModel lpRoomPhotoDisplayModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.get("value").getAsJsonObject(), LPRoomPhotoDisplayModel.class);
                publishSubjectOfPhotoChatDisplay.onNext(lpRoomPhotoDisplayModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (key.equals("photo_display_cur")) {//当前展示
            try {
                LPRoomPhotoDisplayCurModel lpRoomPhotoDisplayCurModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.get("value").getAsJsonObject(), LPRoomPhotoDisplayCurModel.class);
                publishSubjectOfPhotoDisplayCur.onNext(lpRoomPhotoDisplayCurModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {//如果需要拦截广播则在broadcastAndCatch中处理完后直接退出
            // The keys handled in broadcastAndCatch (end_class, energy_settlement, class_status,
            // StreamPosition) are consumed there. Anything else falls through to whitelist
            // forwarding.
            boolean result = broadcastAndCatch(key, lpJsonModel);
            if (result) {
                return;
            }
            try {
                //其他的指令统一返回给房间
                String value = lpJsonModel.data.get("value").toString();
                // toString gives the value's JSON text, so a string value keeps its quotes. An
                // empty string becomes the two-character text that the second check rejects, while
                // "abc" is forwarded with its quotes. A missing value makes toString throw, and
                // the error is printed.
                if (TextUtils.isEmpty(value) || "\"\"".equals(value)) {//空值不下发
                    return;
                }
                // LPKVModel.equals decides whether this pair matches a whitelist entry. A
                // non-matching pair is dropped without notice.
                LPKVModel lpKVModel = new LPKVModel(key, value);

                //白名单检查
                if (whiteList.contains(lpKVModel)) {
                    //回调向业务发送消息
                    publishSubjectForBroadcastRev.onNext(lpKVModel);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unboxes the held Boolean. It starts false and changes only through cloud_record broadcast or
     * cache replies.
     */
    public boolean getCloudRecordStatus() {
        return cloudRecordSubscribe.getParameter();
    }

    public boolean getForbidAllStatus() {
        return forbidAllChatSubscribe.getParameter();
    }

    /**
     * Reflects mutes from forbid-chat events and user-state replies, and their end when the unban
     * timer fires.
     */
    public boolean getSelfForbidAllStatus() {
        return forbidSelfChatSubscribe.getParameter();
    }

    /**
     * Each call builds a new observable from the held value; LPSubscribeObject defines when it
     * emits.
     */
    public Observable<Boolean> getObservableOfCloudRecordStatus() {
        return cloudRecordSubscribe.newObservableOfParameterChanged();
    }

    public Observable<Boolean> getObservableOfForbidAllChatStatus() {
        return forbidAllChatSubscribe.newObservableOfParameterChanged();
    }

    public Observable<Boolean> getObservableOfForbidByTeacher() {
        return forbidSelfChatSubscribe.newObservableOfParameterChanged();
    }

    public Observable<LPConstants.LPPPTShowWay> getObservableOfPPTShowWay() {
        return pptShowWay.newObservableOfParameterChanged();
    }

    public Observable<String> getObservableOfPageInfo() {
        return pageInfo.newObservableOfParameterChanged();
    }

    public Observable<String> getObservableOfMessageContent() {
        return messageContent.newObservableOfParameterChanged();
    }

    public Observable<LPMessageModel> getObservableOfNewMessage() {
        return mNewMessage.newObservableOfParameterChanged();
    }

    /**
     * Fed by the room server's brush-auth stream, not by the brush-auth-info stream, which has its
     * own getter further down.
     */
    public Observable<LPResRoomBrushAuthInfo> getObservableOfDrawBoard() {
        return publishSubjectOfBrushAuth;
    }

    public Observable<Boolean> getObservableOfShareDesktop() {
        return publishSubjectOfShareDesktop;
    }

    public Observable<Boolean> getObservableOfPlayMedia() {
        return publishSubjectOfPlayMedia;
    }

    public Observable<LPJsonModel> getObservableOfIFrameOperation() {
        return publishSubjectOfIFrameOperation;
    }

    public Observable<LPJsonModel> getObserableOfStartTalkOperation() {
        return publishSubjectOfStartTalkOperation;
    }

    public Observable<LPJsonModel> getObserableOfVideoStartTalkOperation() {
        return publishSubjectOfVideoStartTalkOperation;
    }

    public Observable<Integer> getObservableOfAutoSwitchRoom() {
        return publishSubjectOfAutoSwitchRoom;
    }

    public Observable<String> getObserableOfSwitchNextLesson() {
        return publishSubjectOfSwitchNextLesson;
    }

    public Observable<LPJsonModel> getObservableOfIFrameCacheOperation() {
        return publishSubjectOfIFrameCacheOperation;
    }

    public Observable<LPJsonModel> getObservableOfStudyRoomTypeChange() {
        return publishSubjectOfStudyRoomTypeChange;
    }

    public Observable<Boolean> getObservableOfStreamStatus() {
        return publishSubjectOfStreamStatus;
    }


    public Observable<LPSetNextStageModel> getObservableOfSetNextStage() {
        return publishSubjectSetNextStage;
    }

    /**
     * True until the connectivity stream reports a state other than CONNECTED, and true again
     * after it reports CONNECTED.
     */
    public boolean isNetworkConnected() {
        return isNetworkConnected.get();
    }

    public boolean isClassStarted() {
        return isClassStarted;
    }

    /**
     * A later class start or end event, or the next onRoomLaunchSuccess, overwrites this value.
     */
    public void setClassStarted(boolean classStarted) {
        isClassStarted = classStarted;
    }

    /**
     * The lifecycle observer is removed before teardown, so no pause or resume hang request
     * follows it.
     */
    public void onDestroy() {
        if (getLPSDKContext().getContext() instanceof AppCompatActivity) {
            ((AppCompatActivity) getLPSDKContext().getContext()).getLifecycle().removeObserver(this);
        }
        unSubscribeObservers();
    }

    /**
     * Most getters from here on return the PublishSubject type itself, so callers can push events
     * into it as well as subscribe; a few return only Observable.
     */
    public Observable<LPResRoomUserOutModel> getPublishSubjectUserOut() {
        return publishSubjectUserOut;
    }

    public PublishSubject<LPResRoomUserInModel> getPublishSubjectUserIn() {
        return publishSubjectUserIn;
    }

    public PublishSubject<LPResRoomUserCountModel> getPublishSubjectUserCount() {
        return publishSubjectUserCount;
    }

    public PublishSubject<IAnnouncementModel> getPublishSubjectAnnouncement() {
        return publishSubjectAnnouncement;
    }

    public PublishSubject<LPMockClearCacheModel> getPublishSubjectMockClearCache() {
        return publishSubjectMockClearCache;
    }

    public PublishSubject<LPRoomForbidChatModel> getPublishSubjectForbidChatUser() {
        return publishSubjectForbidChatUser;
    }

    public PublishSubject<Boolean> getPublishSubjectForbidChatSelf() {
        return publishSubjectForbidChatSelf;
    }

    public PublishSubject<LPKVModel> getPublishSubjectForBroadcastRev() {
        return publishSubjectForBroadcastRev;
    }

    public PublishSubject<String> getPublishSubjectClassStart() {
        return publishSubjectClassStart;
    }

    public PublishSubject<String> getPublishSubjectClassEnd() {
        return publishSubjectClassEnd;
    }

    public PublishSubject<LPResRoomDebugModel> getPublishSubjectDebug() {
        return publishSubjectDebug;
    }

    public PublishSubject<LPResRoomLoginConflictModel> getPublishSubjectOfLoginConflict() {
        return publishSubjectOfLoginConflict;
    }

    public PublishSubject<LPResRoomTimerSync> getPublishSubjectOfTimerSync() {
        return publishSubjectOfTimerSync;
    }

    public Observable<LPSpeakInviteModel> getPublishSubjectOfSpeakInvite() {
        return publishSubjectOfSpeakInvite;
    }

    public PublishSubject<String> getPublishSubjectClassSwitch() {
        return publishSubjectClassSwitch;
    }

    public Observable<LPJsonModel> getObservableOfClassBell() {
        return publishSubjectOfClassBell;
    }

    public Observable<LPConstants.LPLinkType> getPublishSubjectOfDownLinkTypeChangeCommand() {
        return publishSubjectOfDownLinkTypeChangeCommand;
    }

    public PublishSubject<Integer> getPublishSubjectOfQuiz() {
        return publishSubjectOfQuiz;
    }

    public Observable<LPResRoomBrushAuthInfo> getObservableOfBrushAuthInfo() {
        return publishSubjectOfBrushAuthInfo;
    }

    public Observable<Boolean> getObservableOfCloudBroadcast() {
        return publishSubjectOfCloudRecordBroadcast;
    }

    public PublishSubject<LPStageWindowMoveModel> getPublishSubjectOfStageWindowMove() {
        return publishSubjectOfStageWindowMove;
    }

    public PublishSubject<Integer> getPublishSubjectOfMiniRoomPublishApply() {
        return publishSubjectOfMiniRoomPublishApply;
    }

    public PublishSubject<LPRoomRandomSelectStudentModel> getPublishSubjectOfRandomSelectStudent() {
        return publishSubjectOfRandomSelectStudent;
    }

    public PublishSubject<LPRoomPhotoDisplayCurModel> getPublishSubjectOfPhotoDisplayCur() {
        return publishSubjectOfPhotoDisplayCur;
    }

    public PublishSubject<LPRoomPhotoDisplayModel> getPublishSubjectOfPhotoChatDisplay() {
        return publishSubjectOfPhotoChatDisplay;
    }

    public PublishSubject<LPRoomAddCoinNoticeModel> getPublishSubjectOfAddCoinNotice() {
        return publishSubjectOfAddCoinNotice;
    }

    public PublishSubject<LPRoomStateModel> getPublishSubjectOfEndClazz() {
        return publishSubjectOfEndClazz;
    }

    public PublishSubject<LPRoomStateModel> getPublishSubjectOfEnergySettlement() {
        return publishSubjectOfEnergySettlement;
    }

    public PublishSubject<LPRoomStateModel> getPublishSubjectOfClazzStatus() {
        return publishSubjectOfClazzStatus;
    }

    public PublishSubject<NetworkInfo.State> getPublishSubjectOfGlobalNetStatus() {
        return publishSubjectOfGlobalNetStatus;
    }

    public PublishSubject<LPResRoomMiniRoomUserListModel> getPublishSubjectOfMiniRoomUserList() {
        return publishSubjectOfMiniRoomUserList;
    }


    public PublishSubject<LPJsonModel> getPublishSubjectSubgroupMemberChange() {
        return publishSubjectSubgroupMemberChange;
    }

    /**
     * Public, and also run by the constructor. The subjects are created before the context check,
     * so getters return live subjects even when a missing context prevents the subscriptions
     * below.
     */
    public void subscribeObservers() {
        publishSubjectUserOut = PublishSubject.create();
        publishSubjectUserIn = PublishSubject.create();
        publishSubjectUserCount = PublishSubject.create();
        publishSubjectAnnouncement = PublishSubject.create();
        publishSubjectMockClearCache = PublishSubject.create();
        publishSubjectForbidChatSelf = PublishSubject.create();
        publishSubjectForbidChatUser = PublishSubject.create();
        publishSubjectForBroadcastRev = PublishSubject.create();
        publishSubjectClassStart = PublishSubject.create();
        publishSubjectClassEnd = PublishSubject.create();
        publishSubjectDebug = PublishSubject.create();
        publishSubjectOfLoginConflict = PublishSubject.create();
        publishSubjectOfShareDesktop = PublishSubject.create();
        publishSubjectOfIFrameOperation = PublishSubject.create();
        publishSubjectOfStartTalkOperation = PublishSubject.create();
        publishSubjectOfVideoStartTalkOperation = PublishSubject.create();
        publishSubjectOfAutoSwitchRoom = PublishSubject.create();
        publishSubjectOfSwitchNextLesson = PublishSubject.create();
        publishSubjectOfIFrameCacheOperation = PublishSubject.create();
        publishSubjectOfStudyRoomTypeChange = PublishSubject.create();
        publishSubjectOfTimerSync = PublishSubject.create();
        publishSubjectOfStreamStatus = PublishSubject.create();
        publishSubjectSetNextStage = PublishSubject.create();
        publishSubjectOfPlayMedia = PublishSubject.create();
        publishSubjectOfSpeakInvite = PublishSubject.create();
        publishSubjectClassSwitch = PublishSubject.create();
        publishSubjectOfClassBell = PublishSubject.create();
        publishSubjectOfDownLinkTypeChangeCommand = PublishSubject.create();
        publishSubjectOfQuiz = PublishSubject.create();
        publishSubjectOfBrushAuthInfo = PublishSubject.create();
        publishSubjectOfCloudRecordBroadcast = PublishSubject.create();
        publishSubjectOfBrushAuth = PublishSubject.create();
        publishSubjectOfGlobalNetStatus = PublishSubject.create();
        publishSubjectOfStageWindowMove = PublishSubject.create();
        publishSubjectOfMiniRoomPublishApply = PublishSubject.create();
        publishSubjectOfMiniRoomUserList = PublishSubject.create();
        publishSubjectOfRandomSelectStudent = PublishSubject.create();
        publishSubjectOfPhotoChatDisplay = PublishSubject.create();
        publishSubjectOfPhotoDisplayCur = PublishSubject.create();
        publishSubjectOfAddCoinNotice = PublishSubject.create();
        publishSubjectOfEndClazz = PublishSubject.create();
        publishSubjectOfEnergySettlement = PublishSubject.create();
        publishSubjectOfClazzStatus = PublishSubject.create();
        publishSubjectSubgroupMemberChange = PublishSubject.create();
        publishSubjectTRTCTeacherStreamPosition = PublishSubject.create();

        // Without an Android context, connectivity cannot be observed and every room-server
        // subscription below is skipped too; the subjects stay open but receive nothing.
        if (getLPSDKContext().getContext() == null) {
            return;
        }

        // Connectivity changes are watched on an io thread and handled on the main thread.
        networkSubscription = ReactiveNetwork.observeNetworkConnectivity(getLPSDKContext().getContext()
                .getApplicationContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LPCommonErrorObserver<Connectivity>() {

                    @Override
                    protected void call(Connectivity connectivity) {
                        // A CONNECTED state marks the network up, and when the connection type
                        // number is 0 or 4 the room listener also gets LPError -2. Any other state
                        // marks it down, and only DISCONNECTED reports LPError -1 with the
                        // check-network message. States such as CONNECTING change the flag without
                        // reporting an error.
                        if (connectivity.state() == NetworkInfo.State.CONNECTED) {
                            isNetworkConnected.set(true);
                            int type = connectivity.type();
                            if (type == 0 || type == 4) {
                                getLPSDKContext().getRoomListener().onError(new LPError(-2L));
                            }
                        } else {
                            isNetworkConnected.set(false);

                            if (connectivity.state() == NetworkInfo.State.DISCONNECTED) {
                                getLPSDKContext().getRoomListener().onError(new LPError(-1L, "请检查手机网络是否连接" ));
                            }
                        }
                    }
                });

        // Runs on whatever thread the room server emits on, with no scheduler change. A teacher's
        // join is reported to WZLXStreamReportManager together with whether the room engine is
        // XStream_SDK, and every join is then republished.
        subscriptionOfUserIn = getLPSDKContext().getRoomServer().getObservableOfUserIn()
                .subscribeWith(new LPBackPressureBufferedSubscriber<LPResRoomUserInModel>() {
                    @Override
                    public void call(LPResRoomUserInModel lpUserModel) {
                        if (lpUserModel.getUser().getType() == LPConstants.LPUserType.Teacher) {
                            WZLXStreamReportManager.getInstance().setReportTeacherInOrOut(true,
                                    lpUserModel.getUser().getUserId(),
                                    getLPSDKContext().getRoomInfo().roomEngineType == LPPlayerType.XStream_SDK);
                        }
                        publishSubjectUserIn.onNext(lpUserModel);
                    }
                });

        subscriptionOfUserOut = getLPSDKContext().getRoomServer()
                .getObservableOfUserOut()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(new LPBackPressureBufferedSubscriber<LPResRoomUserOutModel>() {
                    @Override
                    public void call(LPResRoomUserOutModel lpUserModel) {
                        // Compares the leaving user's id with the known teacher's id; with no
                        // teacher known yet, nothing is reported. The departure is recorded on the
                        // timer report model only if one exists, and every departure is
                        // republished either way.
                        if (getLPSDKContext().getTeacherUser() != null &&
                                getLPSDKContext().getTeacherUser().getUserId().equals(lpUserModel.userId)) {
                            WZLXStreamReportManager.getInstance().setReportTeacherInOrOut(false,
                                    lpUserModel.userId, false);
                            if (getLPSDKContext().getTimerReportModel() != null) {
                                getLPSDKContext().getTimerReportModel().teacherUserOut = true;
                            }
                        }
                        publishSubjectUserOut.onNext(lpUserModel);
                    }
                });

        // Both brush streams are moved to the main thread before republishing, so their
        // subscribers run there.
        subscriptionOfBrushAuthInfo = getLPSDKContext().getRoomServer().getObservableOfBrushAuthInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LPErrorPrintSubscriber<LPResRoomBrushAuthInfo>() {
                    @Override
                    public void call(LPResRoomBrushAuthInfo lpBrushAuthInfoModel) {
                        publishSubjectOfBrushAuthInfo.onNext(lpBrushAuthInfoModel);
                    }
                });

        subscriptionOfBrushAuth = getLPSDKContext().getRoomServer().getObservableOfBrushAuth()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LPErrorPrintSubscriber<LPResRoomBrushAuthInfo>() {
                    @Override
                    public void call(LPResRoomBrushAuthInfo lpBrushAuthInfoModel) {
                        publishSubjectOfBrushAuth.onNext(lpBrushAuthInfoModel);
                    }
                });

        subscriptionOfStopStream = getLPSDKContext().getRoomServer().getObservableOfStopStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LPErrorPrintSubscriber<LPStopStreamModel>() {
                    @Override
                    public void call(LPStopStreamModel lpStopStreamModel) {
                        // Only the status from the stop-stream model is published.
                        publishSubjectOfStreamStatus.onNext(lpStopStreamModel.status);
                    }
                });

        // Consecutive count models that LPResRoomUserCountModel.equals treats as equal are
        // dropped, so subscribers see only changes as that equals defines them.
        subscriptionOfUserCount = getLPSDKContext().getRoomServer()
                .getObservableOfUserCountChange()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .distinctUntilChanged()
                .subscribeWith(new LPBackPressureBufferedSubscriber<LPResRoomUserCountModel>() {
                    @Override
                    public void call(LPResRoomUserCountModel lpUserCountModel) {
                        publishSubjectUserCount.onNext(lpUserCountModel);
                    }
                });

        //按key分发房间广播
        broadcastSubscription = getLPSDKContext().getRoomServer()
                .getObservableOfBroadcastReceive()
                .subscribe(new Consumer<LPJsonModel>() {
                    // Dispatches live room broadcasts by key. Exact and substring tests run in
                    // this order, so a key containing both iframe_operation and a later substring
                    // goes to the iframe branch. An exception escaping this method ends the whole
                    // broadcast subscription and runs the error Consumer below, which is why most
                    // branches catch their own failures.
                    @Override
                    public void accept(LPJsonModel lpJsonModel) throws Exception {
                        //获取key值
                        // A payload without a string key is skipped, so the subscription stays.
                        String key;
                        try {
                            key = lpJsonModel.data.get("key").getAsString();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        //禁言指令
                        if ("forbid_all_change".equals(key)) {//notify 广播 用在全体禁言和取消
                            // An empty string value leaves the flag unchanged. Other value shapes
                            // throw here and fall through to the object forms.
                            try {
                                String value = lpJsonModel.data.get("value").getAsString();
                                if (TextUtils.isEmpty(value)) {//已经取消禁言
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                //原先的逻辑 {"value":{"forbidAll":1/0}}
                                int forbidAll = lpJsonModel.data.get("value").getAsJsonObject().get("forbidAll").getAsInt();
                                forbidAllChatSubscribe.setParameter(forbidAll == 1);
                            } catch (Exception e) {
                                try {
                                    // A JsonNull value passes this check, fails in
                                    // getAsJsonObject, and is printed without changing the flag.
                                    if (lpJsonModel.data.get("value") == null) {
                                        return;
                                    }
                                    //转换成boolean的逻辑
                                    boolean forbidAll = lpJsonModel.data.get("value").getAsJsonObject().get("forbidAll").getAsBoolean();
                                    forbidAllChatSubscribe.setParameter(forbidAll);
                                } catch (Exception lpJsonModelException) {
                                    lpJsonModelException.printStackTrace();
                                }
                            }
                        } else if ("open_classroom_achievement".equals(key)) {//课堂功能的开启和关闭
                            // The payload is not read; subscribers receive 0 as a bare signal.
                            publishSubjectOfQuiz.onNext(0);
                        } else if ("downlink_type_change".equals(key)) {//下行类型改变
                            try {
                                LPDebugDownLinkTypeChangeModel lpDebugDownLinkTypeChangeModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.get
                                        ("value").getAsJsonObject(), LPDebugDownLinkTypeChangeModel.class);
                                //判断是否对本平台有影响
                                String targetPlatform = String.valueOf(LPConstants.LPEndType.Android.getType());
                                // endTypes is split only when it is not empty.
                                List<String> targetPlatformList = TextUtils.isEmpty(lpDebugDownLinkTypeChangeModel.endTypes) ? new ArrayList<String>() : Arrays.asList(lpDebugDownLinkTypeChangeModel.endTypes.split(","));
                                // An empty endTypes targets every platform. Otherwise the
                                // comma-separated list must contain Android's end type as text.
                                // Items are not trimmed, so "1, 2" yields " 2".
                                if (TextUtils.isEmpty(lpDebugDownLinkTypeChangeModel.endTypes) || targetPlatformList.contains(targetPlatform)) {
                                    //判断是否影响到了本用户
                                    if (!TextUtils.isEmpty(lpDebugDownLinkTypeChangeModel.userIdSuffix)) {
                                        // An empty userIdSuffix targets every user. Otherwise the
                                        // current user id must end with one of the comma-separated
                                        // suffixes. Example: suffixes "7,45" and user id "10045" —
                                        // "7" does not match, "45" does, and the break publishes
                                        // the link type once.
                                        String currentUserId = getLPSDKContext().getCurrentUser().getUserId();
                                        String[] userIdArray = lpDebugDownLinkTypeChangeModel.userIdSuffix.split(",");
                                        for (String userId : userIdArray) {
                                            if (currentUserId.endsWith(userId)) {
                                                publishSubjectOfDownLinkTypeChangeCommand.onNext(lpDebugDownLinkTypeChangeModel.linkType);
                                                break;
                                            }
                                        }
                                    } else {
                                        publishSubjectOfDownLinkTypeChangeCommand.onNext(lpDebugDownLinkTypeChangeModel.linkType);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if ("cloud_record".equals(key)) {//录制状态回调
                            // In a live cloud_record broadcast an empty string value is ignored,
                            // whereas the cache path treats it as not recording.
                            try {
                                String value = lpJsonModel.data.get("value").getAsString();
                                if (TextUtils.isEmpty(value)) {
                                    return;
                                }
                            } catch (Exception e) {
                            }
                            try {
                                //原先的逻辑 {"value":{"status":1/0}}
                                int status = lpJsonModel.data.get("value").getAsJsonObject().get("status").getAsInt();
                                // Live updates set the held flag and also publish on the cloud
                                // record broadcast subject. Listeners of
                                // getObservableOfCloudBroadcast therefore hear only live changes,
                                // not cache replies.
                                cloudRecordSubscribe.setParameter(status == 1);
                                publishSubjectOfCloudRecordBroadcast.onNext(status == 1);
                            } catch (Exception lpJsonModelException) {
                                try {
                                    if (lpJsonModel.data.get("value") == null) {
                                        return;
                                    }
                                    //转换成boolean的逻辑
                                    boolean open = lpJsonModel.data.get("value").getAsJsonObject().get("status").getAsBoolean();
                                    cloudRecordSubscribe.setParameter(open);
                                    publishSubjectOfCloudRecordBroadcast.onNext(open);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if ("share_desktop".equals(key)) {//分享桌面
                            try {
                                // value must be an object with a sharing member. Gson reads a
                                // boolean directly and any other primitive through
                                // Boolean.parseBoolean of its text, so 1 reads as false. Any other
                                // failure is printed and the event dropped.
                                boolean value = lpJsonModel.data.get("value").getAsJsonObject().get("sharing").getAsBoolean();
                                publishSubjectOfShareDesktop.onNext(value);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if ("play_media".equals(key)) {//是否正在播放媒体
                            try {
                                boolean value = lpJsonModel.data.get("value").getAsJsonObject().get("playing").getAsBoolean();
                                publishSubjectOfPlayMedia.onNext(value);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if ("class_status_change".equals(key)) {//上课状态信息
                            try {
                                publishSubjectOfClassBell.onNext(lpJsonModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (key.contains("iframe_operation")) {
                            // The report text states whether anything was subscribed to the live
                            // iframe subject just before publishing.
                            getLPSDKContext().getRoomListener().iframeReport("直播教室, 上游收到iframe信令" +
                                    (publishSubjectOfIFrameOperation.hasObservers() ? "下游有注册" : "下游无注册"));
                            publishSubjectOfIFrameOperation.onNext(lpJsonModel);
                            // The link report runs after publishing, reads hasObservers again, and
                            // catches its own failures.
                            iframeLinkReport(lpJsonModel);
                        } else if (TextUtils.equals("chant_invite", key)) {
                            try {
                                publishSubjectOfStartTalkOperation.onNext(lpJsonModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (TextUtils.equals("chant_video_invite", key)) {
                            try {
                                publishSubjectOfVideoStartTalkOperation.onNext(lpJsonModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (key.contains("switch_next_lesson")) {
                            try {
                                // value is passed as JSON text, so a string value arrives with its
                                // quotes and an object arrives serialized.
                                String value = lpJsonModel.data.get("value").toString();
                                publishSubjectOfSwitchNextLesson.onNext(value);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if ("auto_switch_room".equals(key)) {
                            // As with open_classroom_achievement, subscribers receive the constant
                            // 0, not the payload.
                            publishSubjectOfAutoSwitchRoom.onNext(0);
                        } else if (key.equals("window_sync")) {//学生窗口操作
                            try {
                                LPStageWindowMoveModel lpStageWindowMoveModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.get
                                        ("value").getAsJsonObject(), LPStageWindowMoveModel.class);
                                publishSubjectOfStageWindowMove.onNext(lpStageWindowMoveModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (key.contains("study_room_layout")) {//教室类型
                            publishSubjectOfStudyRoomTypeChange.onNext(lpJsonModel);
                        } else if (key.contains("timer_sync")) {//timer信息
                            // A timer_sync broadcast without a value member is ignored rather than
                            // parsed.
                            if (lpJsonModel.data.has("value")) {
                                try {
                                    LPResRoomTimerSync lpTimerSync = LPJsonUtils.parseJsonObject(lpJsonModel.data.get
                                            ("value").getAsJsonObject(), LPResRoomTimerSync.class);
                                    publishSubjectOfTimerSync.onNext(lpTimerSync);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (key.contains("miniRoom_userList")) {//小房间连麦信息
                            try {
                                LPResRoomMiniRoomUserListModel lpResRoomMiniRoomUserListModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.get("value").getAsJsonObject(), LPResRoomMiniRoomUserListModel.class);
                                publishSubjectOfMiniRoomUserList.onNext(lpResRoomMiniRoomUserListModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (key.contains("refresh_browser_trigger")) {//服务端主动通知刷新教室
                            // The server's refresh request reaches the room listener as LPError
                            // -11 and is counted on the connection metrics monitor when one is
                            // present.
                            getLPSDKContext().getRoomListener().onError(new LPError(-11L, "服务断开，自动刷新教室"));
                            ConnectionMetricsMonitor monitor = getLPSDKContext().getConnectionMetricsMonitor();
                            if (monitor != null) {
                                monitor.recordConnectUseRefreshCount();
                            }
                        } else if (key.contains("random_select_student")) {//随机选人
                            try {
                                LPRoomRandomSelectStudentModel lpRoomRandomSelectStudentModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.get("value").getAsJsonObject(), LPRoomRandomSelectStudentModel.class);
                                publishSubjectOfRandomSelectStudent.onNext(lpRoomRandomSelectStudentModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (key.equals("photo_display")) {//展示说
                            try {
                                LPRoomPhotoDisplayModel lpRoomPhotoDisplayModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.get("value").getAsJsonObject(), LPRoomPhotoDisplayModel.class);
                                publishSubjectOfPhotoChatDisplay.onNext(lpRoomPhotoDisplayModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (key.equals("photo_display_cur")) {//当前展示
                            try {
                                LPRoomPhotoDisplayCurModel lpRoomPhotoDisplayCurModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.get("value").getAsJsonObject(), LPRoomPhotoDisplayCurModel.class);
                                publishSubjectOfPhotoDisplayCur.onNext(lpRoomPhotoDisplayCurModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (key.equals("add_coin_notice")) {//加金币
                            try {
                                LPRoomAddCoinNoticeModel lpRoomAddCoinNoticeModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.get("value").getAsJsonObject(), LPRoomAddCoinNoticeModel.class);
                                publishSubjectOfAddCoinNotice.onNext(lpRoomAddCoinNoticeModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            //如果需要拦截广播则在broadcastAndCatch中处理完后直接退出
                            boolean result = broadcastAndCatch(key, lpJsonModel);
                            // Keys consumed by broadcastAndCatch stop here.
                            if (result) {
                                return;
                            }
                            try {
                                //其他的指令统一返回给房间
                                String value = lpJsonModel.data.get("value").toString();
                                // Only literally empty text is filtered. A JSON empty string
                                // arrives as two quote characters and, unlike in the cache path,
                                // is still checked against the whitelist.
                                if (TextUtils.isEmpty(value)) {//空值不下发
                                    return;
                                }
                                // LPKVModel.equals decides the whitelist match; unmatched pairs
                                // are dropped without notice.
                                LPKVModel lpKVModel = new LPKVModel(key, value);

                                //白名单检查
                                if (whiteList.contains(lpKVModel)) {
                                    //回调向业务发送消息
                                    publishSubjectForBroadcastRev.onNext(lpKVModel);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Runs when the broadcast stream fails or the handler above throws. Under
                        // RxJava's contract the subscription is then over and no more broadcasts
                        // are dispatched. The failure text goes out as an iframe line report and
                        // to the room listener.
                        HashMap<String, String> reportMap = new HashMap<>();
                        reportMap.put("info_type", "323");
                        reportMap.put("throwable", throwable.toString());
                        getLPSDKContext().getHubbleManager().singleReport().iFrameLineReport(reportMap);
                        getLPSDKContext().getRoomListener().iframeReport("直播教室, 上游收到异常" + throwable.toString());
                        throwable.printStackTrace();
                    }
                });

        setNextStageSubscription = getLPSDKContext().getRoomServer().getObservableOfSetNextStage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next -> {
                    // The session is reset before republishing, so subscribers of
                    // getObservableOfSetNextStage already see the new session.
                    getLPSDKContext().resetSession(next.session);
                    publishSubjectSetNextStage.onNext(next);
                });

        cacheBroadcastBatchSubscription = getLPSDKContext().getRoomServer().getObservableOfBroadcastCacheBatch()
                .subscribeWith(new LPBackPressureBufferedSubscriber<LPJsonModel>() {
                    @Override
                    public void call(LPJsonModel lpJsonModel) {
                        // Each array element must be an object. It is wrapped in a new
                        // cache-marked LPJsonModel and handled by broadcastCatchRes in array
                        // order, so when a key appears twice the later element's value wins for
                        // the held flags.
                        JsonArray responseArray = lpJsonModel.data.get("response").getAsJsonArray();
                        Log.d("dbg", "");
                        for (int i = 0; i < responseArray.size(); i++) {
                            JsonObject responseObj = responseArray.get(i).getAsJsonObject();
                            LPJsonModel temLPJsonModel = new LPJsonModel();
                            temLPJsonModel.isCache = true;
                            temLPJsonModel.data =  responseObj;
                            broadcastCatchRes(temLPJsonModel);
                        }
                    }
                });

        cacheBroadcastSubscription = getLPSDKContext().getRoomServer().getObservableOfBroadcastCache()
                .subscribeWith(new LPBackPressureBufferedSubscriber<LPJsonModel>() {
                    @Override
                    public void call(LPJsonModel lpJsonModel) {
                        broadcastCatchRes(lpJsonModel);
                    }
                });

        subscriptionOfMultiCastReceive = getLPSDKContext().getRoomServer()
                .getObservableOfMultiCastReceive()
                .subscribe(new Consumer<LPJsonModel>() {
                    @Override
                    public void accept(LPJsonModel lpJsonModel) {
                        //获取key值
                        // A payload without a string key is skipped, so the subscription stays.
                        String key;
                        try {
                            key = lpJsonModel.data.get("key").getAsString();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        // Only iframe operations are taken from multicasts; other keys are
                        // ignored. They reach the same live iframe subject as broadcasts, but
                        // without the iframe report calls.
                        if (key.contains("iframe_operation")) {
                            try {
                                publishSubjectOfIFrameOperation.onNext(lpJsonModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

        // Full notices and notice changes are merged into one stream and republished as
        // IAnnouncementModel on io threads.
        announcementSubscription = getLPSDKContext().getRoomServer()
                .getObservableOfNoticeChange()
                .mergeWith(getLPSDKContext().getRoomServer().getObservableOfNotice())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(new LPErrorPrintSubscriber<LPResRoomNoticeModel>() {
                    @Override
                    public void call(LPResRoomNoticeModel lpAnnouncementModel) {
                        publishSubjectAnnouncement.onNext(lpAnnouncementModel);
                    }
                });

        mockClearCacheSubscription = getLPSDKContext().getRoomServer()
                .getObservableOfMockClearCache()
                .subscribe(new Consumer<LPMockClearCacheModel>() {
                    @Override
                    public void accept(LPMockClearCacheModel lpMockClearCacheModel) throws Exception {
                        publishSubjectMockClearCache.onNext(lpMockClearCacheModel);
                    }
                });

        subscriptionOfForbidChat = getLPSDKContext().getRoomServer()
                .getObservableOfForbidChat()
                .subscribeWith(new LPErrorPrintSubscriber<LPRoomForbidChatModel>() {
                    @Override
                    public void call(LPRoomForbidChatModel lpRoomForbidChatModel) {
                        //禁言
                        if (lpRoomForbidChatModel.to.number.equals(getLPSDKContext().getCurrentUser().number)) {
                            // Only a mute aimed at the current user's number touches the
                            // self-forbid flag and timer. The duration is in seconds, so 30 mutes
                            // for 30 s and 0 lifts the mute at once. Every forbid event, whoever
                            // it targets, is still published below.
                            handleSelfForbidChatWithTime(lpRoomForbidChatModel.duration);
                        }
                        //回调
                        publishSubjectForbidChatUser.onNext(lpRoomForbidChatModel);
                    }
                });

        subscriptionOfUserStatus = getLPSDKContext()
                .getRoomServer()
                .getObservableOfUserState()
                .subscribeWith(new LPErrorPrintSubscriber<LPResRoomUserStateModel>() {
                    @Override
                    public void call(LPResRoomUserStateModel lpUserStateModel) {
                        // A user-state reply with a forbidSendMessage entry applies its duration.
                        // A reply without userState or without that entry counts as not muted and
                        // clears the flag. onRoomLaunchSuccess sends the request that produces
                        // this reply.
                        if (lpUserStateModel.userState != null) {
                            if (lpUserStateModel.userState.forbidSendMessage != null) {
                                handleSelfForbidChatWithTime(lpUserStateModel.userState.forbidSendMessage.duration);
                                return;
                            }
                        }
                        forbidSelfChatSubscribe.setParameter(false);
                    }
                });

        //进房间相关的
        //处理重连后再次请求数据
        subscriptionOfReconnectSuccess = getLPSDKContext()
                .getReLoginPublishSubject()
                .subscribeWith(new LPErrorPrintSubscriber<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // Each successful relogin repeats the room-launch requests, so user state,
                        // cached broadcasts and brush authority are fetched again after
                        // reconnecting.
                        onRoomLaunchSuccess();
                    }
                });

        subscriptionOfClassStart = getLPSDKContext().getRoomServer().getObservableOfClassStart()
                .subscribeWith(new LPErrorPrintSubscriber<LPResRoomClassStartModel>() {
                    @Override
                    public void call(LPResRoomClassStartModel lpResRoomClassStartModel) {
                        // The flag changes before the event goes out, so a subscriber calling
                        // isClassStarted() sees the new state. The string payload carries no class
                        // data.
                        isClassStarted = true;
                        publishSubjectClassStart.onNext("EMITTER_NULL");
                    }
                });

        subscriptionOfClassEnd = getLPSDKContext().getRoomServer().getObservableOfClassEnd()
                .subscribeWith(new LPErrorPrintSubscriber<LPResRoomClassEndModel>() {
                    @Override
                    public void call(LPResRoomClassEndModel lpResRoomClassEndModel) {
                        isClassStarted = false;
                        publishSubjectClassEnd.onNext("EMITTER_NULL");
                    }
                });

        subscriptionOfDebug = getLPSDKContext().getRoomServer().getObservableOfCommandReceive()
                .subscribeWith(new LPErrorPrintSubscriber<LPResRoomDebugModel>() {
                    @Override
                    public void call(LPResRoomDebugModel lpResRoomDebugModel) {
                        publishSubjectDebug.onNext(lpResRoomDebugModel);
                    }
                });

        subscriptionOfLoginConflict = getLPSDKContext().getRoomServer().getObservableOfLoginConfict()
                .subscribeWith(new LPErrorPrintSubscriber<LPResRoomLoginConflictModel>() {
                    // On a login conflict, teardown runs in this order: room server released,
                    // status check stopped, status "6" reported, chat disconnected, media stopped,
                    // and LPError -12 raised. The conflict is published last, so subscribers run
                    // after the connections are closed.
                    @Override
                    public void call(LPResRoomLoginConflictModel lpResRoomLoginConflictModel) {
                        ((LPRoomServer) getLPSDKContext().getRoomServer()).release();

                        getLPSDKContext().stopRSCheck();
                        getLPSDKContext().onRSConnectStatusReport("6", "");
                        ((LPChatServer) getLPSDKContext().getChatServer()).disconnect();
                        getLPSDKContext().getMediaVM().stop();
                        getLPSDKContext().getRoomListener().onError(new LPError(-12L, "login conflict"));
                        publishSubjectOfLoginConflict.onNext(lpResRoomLoginConflictModel);
                    }
                });

        subscriptionOfSpeakInvite = getLPSDKContext().getRoomServer().getObservableOfSpeakInvite()
                .subscribeWith(new LPErrorPrintSubscriber<LPSpeakInviteModel>() {
                    @Override
                    public void call(LPSpeakInviteModel lpSpeakInviteModel) {
                        publishSubjectOfSpeakInvite.onNext(lpSpeakInviteModel);
                    }
                });

        subscriptionOfClassSwitch = getLPSDKContext().getRoomServer().getObservableOfClassSwitch()
                .subscribeWith(new LPErrorPrintSubscriber<LPResRoomModel>() {
                    @Override
                    public void call(LPResRoomModel LPResRoomModel) {
                        // Room switch: status "6" is reported, media gets a new block event, room
                        // data is switched on the context, both servers disconnect, and then the
                        // switch is announced. The feature-driven switch below takes the same
                        // steps and publishes on the same subject, so subscribers cannot tell the
                        // two apart.
                        getLPSDKContext().onRSConnectStatusReport("6", "");
                        getLPSDKContext().getMediaVM().onNewBlockEvent();
                        ((LPSDKContextImpl) getLPSDKContext()).switchRoomData();
                        ((LPRoomServer) getLPSDKContext().getRoomServer()).disconnect();
                        ((LPChatServer) getLPSDKContext().getChatServer()).disconnect();
                        publishSubjectClassSwitch.onNext("EMITTER_NULL");
                    }
                });

        subscriptionOfClassSwitchByFeature = getLPSDKContext().getRoomServer().getObservableOfClassSwitchByFeature()
                .subscribeWith(new LPErrorPrintSubscriber<LPResRoomClassSwitchByFeature>() {
                    @Override
                    public void call(LPResRoomClassSwitchByFeature LPResRoomClassSwitchByFeature) {
                        getLPSDKContext().onRSConnectStatusReport("6", "");
                        getLPSDKContext().getMediaVM().onNewBlockEvent();
                        ((LPSDKContextImpl) getLPSDKContext()).switchRoomData();
                        ((LPRoomServer) getLPSDKContext().getRoomServer()).disconnect();
                        ((LPChatServer) getLPSDKContext().getChatServer()).disconnect();
                        publishSubjectClassSwitch.onNext("EMITTER_NULL");
                    }
                });



        subscriptionOfSubgroupMemberChange = getLPSDKContext().getRoomServer().getObservableOfSubgroupMemberChange()
                .subscribeWith(new LPErrorPrintSubscriber<LPJsonModel>() {
                    @Override
                    public void call(LPJsonModel jsonModel) {
                        try {
                            // Parsed into the shared field first. On failure the field keeps its
                            // old value, but the raw model is published either way.
                            subgroupMemberList = LPJsonUtils.parseJsonObject(jsonModel.data.getAsJsonObject(),
                                    LPResRoomSubgroupMemberChangeModel.class);
                        } catch (Exception e) {
                            Log.d("dbg", "subgroupMemberList crash:" + e.toString());
                            e.printStackTrace();
                        }
                        publishSubjectSubgroupMemberChange.onNext(jsonModel);
                    }
                });

    }

    /**
     * 前台，后台处理
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Pausing the activity sends a hang-off request for the current user's number, and the
        // background detector then records entry into the background.
        if (getLPSDKContext() != null) {
            getLPSDKContext().getRoomServer().requestHangOff(getLPSDKContext().getCurrentUser().number);
        }
        backgroundDetect.recordBackground(getLPSDKContext(), true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {

        // Resuming sends the matching hang-on request, and the detector then records the return to
        // the foreground.
        if (getLPSDKContext() != null) {
            getLPSDKContext().getRoomServer().requestHangOn(getLPSDKContext().getCurrentUser().number);
        }
        backgroundDetect.recordBackground(getLPSDKContext(), false);
    }

    /**
     * Runs after entering the room and again after each relogin. Requests go out in this order:
     * user state, cached broadcasts, then quiz data for users other than teachers and assistants.
     * The class-started flag is reset from the login model in between, and brush authority and
     * chat display are requested last.
     */
    public void onRoomLaunchSuccess() {

        getLPSDKContext().getRoomServer().requestUserState(getLPSDKContext().getCurrentUser().getNumber());
        requestBroadcastCache();
        // Replaces whatever class start or end events set earlier with the login model's started
        // value.
        isClassStarted = getLPSDKContext().getRoomLoginModel().started;
        if (getLPSDKContext().getCurrentUser().type != LPConstants.LPUserType.Teacher && getLPSDKContext().getCurrentUser().type != LPConstants.LPUserType.Assistant) {//老师和助教不用获取参与值
            getLPSDKContext().getRoomServer().sendQuizReq(getLPSDKContext().getCurrentUser().getNumber());
        }

        // The previous hubble-event subscription is disposed before a new one is made, so repeated
        // relogins keep one subscription instead of stacking them.
        LPRxUtils.unSubscribe(disposableOfRSHubbleEvent);
        disposableOfRSHubbleEvent = getLPSDKContext().getRoomServer()
                .getObservableOfHubbleEvent()
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Each hubble event string from the room server is forwarded as an RS
                        // error report with fixed identifier and label arguments.
                        getLPSDKContext().getHubbleManager().onRSErrorReport(s, "5327028541679616", "checkHeartbeatEcho", "");
                    }
                });

        getLPSDKContext().getRoomServer().requestBrushAuthInfo(String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getCurrentUser().getUserId());
        getLPSDKContext().getRoomServer().requestChatDisplay();
    }

    //#####################  rs api  #####################

    public void sendSpeakInviteRes(int isAgree) {
        // isAgree is passed to the room server unchanged.
        getLPSDKContext().getRoomServer().sendSpeakInviteRes(isAgree);
    }


}
