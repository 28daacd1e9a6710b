/*
 * Runs one live classroom session: the constructor builds a single LPSDKContextImpl, installs a
 * user id and number lookup on it, and subscribes to the debug signal stream. enterRoom stores the
 * room and user identity on that context and then runs launch, which drives the initial task
 * queue, retries failed steps with a doubling delay, and reports progress to an LPLaunchListener.
 * Most other methods forward to the context's room server, web server, global VM, media VM or AV
 * manager, and the view models are created lazily on first request. switchRoom rebuilds the
 * per-room state through a second task queue and subscribes to debug signals again. quitRoom
 * destroys the view models and the context and clears LiveSDK's static room reference; methods
 * without a null check dereference the context directly, so they may only be called before
 * quitRoom.
 */
package com.zenberix.livecore.context;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixtavan.wenzaizhibo.liveplayer.LivePlayer;
import com.ixtavan.wenzaizhibo.liveplayer.LivePlayerInfo;
import com.valravia.android.zenberix_basesdk.base.WZLVideoFrameParamsModel;
import com.google.gson.JsonObject;
import com.zenberix.livecore.LiveSDK;
import com.zenberix.livecore.WZLRoomParam;
import com.zenberix.livecore.launch.LPEnterRoomNative;
import com.zenberix.livecore.launch.LPLaunchListener;
import com.zenberix.livecore.launch.LPRoomInfo;
import com.zenberix.livecore.launch.LaunchQueueExecuteProxy;
import com.zenberix.livecore.listener.OnFindUserIdCallback;
import com.zenberix.livecore.listener.OnRoomTypeChangeListener;
import com.zenberix.livecore.logic.CountStatisticsModel;
import com.zenberix.livecore.logic.InteractiveStatistics;
import com.zenberix.livecore.logic.LiveRoomHelperKt;
import com.zenberix.livecore.logic.StudentStatusUpdateStatus;
import com.zenberix.livecore.logic.VodSignalHolder;
import com.zenberix.livecore.manager.LPHubbleManager;
import com.zenberix.livecore.models.LPChatExtension;
import com.zenberix.livecore.models.LPDotInfo;
import com.zenberix.livecore.models.LPExpressionModel;
import com.zenberix.livecore.models.LPFeedbackInfo;
import com.zenberix.livecore.models.LPGroupMapModel;
import com.zenberix.livecore.models.LPJsonModel;
import com.zenberix.livecore.models.LPKVModel;
import com.zenberix.livecore.models.LPShortResult;
import com.zenberix.livecore.models.LPSignalUserLoginModel;
import com.zenberix.livecore.models.LPUserModel;
import com.zenberix.livecore.models.LPVideoSizeModel;
import com.zenberix.livecore.models.chatresponse.LPRoomMicrollEndModel;
import com.zenberix.livecore.models.imodels.IAnnouncementModel;
import com.zenberix.livecore.models.imodels.ILoginConflictModel;
import com.zenberix.livecore.models.imodels.IMediaModel;
import com.zenberix.livecore.models.imodels.IUserModel;
import com.zenberix.livecore.models.responsedebug.LPResRoomDebugModel;
import com.zenberix.livecore.models.responsedebug.LPRoomDebugDataLinkInfoModel;
import com.zenberix.livecore.models.responsedebug.LPRoomDebugDataRuntimeInfoModel;
import com.zenberix.livecore.models.responsedebug.LPRuntimeInfoModel;
import com.zenberix.livecore.models.roomresponse.LPResQuizListModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomChatDisplayModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollStartModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMiniRoomMuteRes;
import com.zenberix.livecore.models.roomresponse.LPResRoomMiniRoomMuteStatusRes;
import com.zenberix.livecore.models.roomresponse.LPResRoomMiniRoomUserListModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomOnlineTimeModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomPhotoDisplayModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomPhotoDisplayUpdateModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomRandomUserReceiveModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomStudentLikeChangeModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomTimerSync;
import com.zenberix.livecore.models.roomresponse.LPResTimelineModel;
import com.zenberix.livecore.models.roomresponse.LPRoomAddCoinNoticeModel;
import com.zenberix.livecore.models.roomresponse.LPRoomChatDisplayModel;
import com.zenberix.livecore.models.roomresponse.LPRoomPhotoDisplayCurModel;
import com.zenberix.livecore.models.roomresponse.LPRoomPhotoDisplayModel;
import com.zenberix.livecore.models.roomresponse.LPRoomRandomSelectStudentModel;
import com.zenberix.livecore.models.roomresponse.LPRoomStateModel;
import com.zenberix.livecore.models.roomresponse.LPSetNextStageModel;
import com.zenberix.livecore.models.roomresponse.LPStageWindowMoveModel;
import com.zenberix.livecore.network.param.LikeMessageReqType;
import com.zenberix.livecore.network.param.MessageTypeReq;
import com.zenberix.livecore.utils.DeviceInfoUtil;
import com.zenberix.livecore.utils.JsonObjectUtil;
import com.zenberix.livecore.utils.LPErrorPrintSubscriber;
import com.zenberix.livecore.utils.LPFileLog;
import com.zenberix.livecore.utils.LPJsonUtils;
import com.zenberix.livecore.utils.LPRxUtils;
import com.zenberix.livecore.utils.LPSDKTaskQueue;
import com.zenberix.livecore.viewmodels.BrushVM;
import com.zenberix.livecore.viewmodels.ChatVM;
import com.zenberix.livecore.viewmodels.DebugVM;
import com.zenberix.livecore.viewmodels.LogicVM;
import com.zenberix.livecore.viewmodels.OnlineUserVM;
import com.zenberix.livecore.viewmodels.SpeakQueueVM;
import com.zenberix.livecore.viewmodels.TeamworkVM;
import com.zenberix.livecore.viewmodels.impl.LPBrushViewModel;
import com.zenberix.livecore.viewmodels.impl.LPChatViewModel;
import com.zenberix.livecore.viewmodels.impl.LPLogicViewModel;
import com.zenberix.livecore.viewmodels.impl.LPOnlineUsersViewModel;
import com.zenberix.livecore.viewmodels.impl.LPSpeakQueueViewModel;
import com.zenberix.livecore.viewmodels.impl.LPTeamworkViewModel;
import com.zenberix.livecore.wrapper.LPPlayer;
import com.zenberix.livecore.wrapper.LPPlayerType;
import com.zenberix.livecore.wrapper.LPRecorder;
import com.zenberix.livecore.wrapper.impl.WZWBPaint;
import com.zenberix.livecore.wrapper.model.LPAVMediaModel;
import com.zenberix.log.ZenbeRixFileLogger;
import com.zenberix.wzzbvideoplayer.render.VideoCropType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Live Room 接口实现
 */

public class LiveRoomImpl implements LiveRoom {
    public static long time = 0;

    /**
     * Queue created in launch; the retry timer started in areYouNeedPauseTheTaskQueue calls retry
     * on this field, so it must hold the queue that is currently running.
     */
    private LPSDKTaskQueue launchQueue;
    /**
     * Retry delay in seconds. launch resets it to 1, and so does every successful task item. Each
     * failure doubles it first: failures give 2, 4 and 8 seconds of waiting, and the fourth
     * failure in a row makes 16, which is above 8, so the launch gives up. A step therefore gets
     * three retries.
     */
    private int reconnectTimer = 1;
    private int launchSteps;
    /**
     * Task count read before the queue starts; it is passed to onLaunchSteps as the total, so the
     * listener can show, for example, step 3 of 7.
     */
    private int totalLaunchSteps;
    //接口回调
    private OnLiveRoomListener liveRoomListener;
    /**
     * The context this room owns. The constructor creates it and quitRoom destroys it and sets it
     * to null; every view model and server accessor goes through it.
     */
    private LPSDKContextImpl sdkContext;

    //data
    private LPRoomInfoData roomInfoVM;

    //event distribute
    private LogicVM logicVM;
    private BrushVM brushVM;
    private ChatVM chatViewModel;
    private SpeakQueueVM speakQueueVM;
    private TeamworkVM teamworkVM;
    private OnlineUserVM onlineUserVM;
    private DebugVM debugVM;

    /**
     * Pending retry timer. It is disposed when the retry budget runs out, so that a queued retry
     * cannot fire on a queue that has been stopped.
     */
    private Disposable subscriptionOfPauseTimer;
    /**
     * Debug signal subscription created by subscribe(). quitRoom disposes it, and switchRoom
     * replaces it once the new room has launched.
     */
    private Disposable subscriptionOfDebug;

    /**
     * 初始化Context,便于直播间内所有数据变量管理
     */
    public LiveRoomImpl(Context context) {
        // The field is unset on a new instance, so this block runs on every construction.
        // subscribe() is called last because it reads the global VM of the context created here.
        if (sdkContext == null) {
            sdkContext = new LPSDKContextImpl(context, LiveSDK.getDeployType());
            // Maps between user number and user id. The subgroup member list is searched first and
            // the online user list second. When neither list knows the user, both directions
            // return the string "0" instead of null.
            sdkContext.setOnFindUserIdCallback(new OnFindUserIdCallback() {
                @Override
                public String findUserId(String userNumber) {
                    if (sdkContext.getGlobalVM().subgroupMemberList != null
                            && sdkContext.getGlobalVM().subgroupMemberList.userList != null) {
                        // Example: when the subgroup list holds a user whose number is "1001",
                        // findUserId("1001") returns that model's id at once and does not look at
                        // the online list.
                        for (LPUserModel model : sdkContext.getGlobalVM().subgroupMemberList.userList) {
                            if (model != null && model.getNumber().equals(userNumber)) {
                                return model.getUserId();
                            }
                        }
                    }

                    // getOnlineUserVM creates the online user VM, and with it the speak queue VM,
                    // if they do not exist yet. A lookup made before launch finishes can therefore
                    // build them early.
                    if (getOnlineUserVM().getUserByUserNumber(userNumber) == null) {
                        return "0";
                    } else {
                        return getOnlineUserVM().getUserByUserNumber(userNumber).getUserId();
                    }
                }

                @Override
                public String findUserNumber(String userId) {
                    if (sdkContext.getGlobalVM().subgroupMemberList != null
                            && sdkContext.getGlobalVM().subgroupMemberList.userList != null) {
                        for (LPUserModel model : sdkContext.getGlobalVM().subgroupMemberList.userList) {
                            // Same search in the other direction: the subgroup list by id first,
                            // then the online list. An unknown id gives "0".
                            if (model != null && model.getUserId().equals(userId)) {
                                return model.getNumber();
                            }
                        }
                    }
                    if (getOnlineUserVM().getUserByUserId(userId) == null) {
                        return "0";
                    } else {
                        return getOnlineUserVM().getUserByUserId(userId).getNumber();
                    }

                }
            });
            subscribe();
        }

        LPFileLog.d(LiveRoomImpl.class, "LiveRoomImpl<Init>");
        //输出设备信息
        String deviceModel = DeviceInfoUtil.getDeviceModel();
        LPFileLog.d(LiveRoomImpl.class, "device model : " + deviceModel);
        deviceModel = DeviceInfoUtil.getDeviceManufacturer();
        LPFileLog.d(LiveRoomImpl.class, "device manufacturer : " + deviceModel);
        deviceModel = DeviceInfoUtil.getDeviceBrand();
        LPFileLog.d(LiveRoomImpl.class, "device brand : " + deviceModel);
        deviceModel = DeviceInfoUtil.getDeviceProduct();
        LPFileLog.d(LiveRoomImpl.class, "device product : " + deviceModel);
        LPFileLog.d(LiveRoomImpl.class, "core sdk version : 4.15.2");
    }

    /**
     * 是否已获得录音权限
     */
    private Boolean checkMicPermission() {
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) only when the microphone permission
        // has been granted; any other result counts as not granted.
        return ContextCompat.checkSelfPermission(sdkContext.getContext(), "android.permission.RECORD_AUDIO") == 0;
    }

    /**
     * 根据任务标签获取首帧事件步骤，未匹配时返回空串
     */
    private String findStepByTag(String tag) {
        // Only the three known task tags give a step code. Any other tag returns an empty string,
        // which onItemStart treats as "nothing to report".
        switch (tag) {
            case "ms":
                Log.i("findStepByTag", "ms");
                return "21";
            case "rs":
                Log.i("findStepByTag", "rs");
                return "31";
            case "php":
                Log.i("findStepByTag", "php");
                return "11";
            default:
                return "";
        }
    }

    /**
     * 进房间需要的业务逻辑
     * @param lpLaunchListener 回调
     */
    private void launch(final LPLaunchListener lpLaunchListener) {
        // The order matters. The listener goes onto the context first so that context-side launch
        // events can reach it, the backoff is reset, the queue is built with the callbacks below,
        // its task count is recorded, and only then does it start.
        LPFileLog.d(LiveRoomImpl.class, "launch");
        sdkContext.setLaunchListener(lpLaunchListener);
        reconnectTimer = 1;
        launchQueue = sdkContext.createInitialTaskQueue(new LPSDKTaskQueue.LPTaskQueueListener() {

            @Override
            public void onTaskQueueShouldStart(LPSDKTaskQueue queue) {
                // Called once before the first task runs; the first task's message goes to the
                // listener as the starting item.
                launchSteps = 0;
                LPSDKTaskQueue.TaskItem pointedItem = queue.getPointTaskItem();
                String currentTaskTips = pointedItem.msg;
                LPFileLog.d(LiveRoomImpl.class, "onTaskQueueShouldStart execute task : " + currentTaskTips);
                if (null != lpLaunchListener)
                    lpLaunchListener.onItemStart(queue.getPointTaskItem().msg);
            }

            @Override
            public void onItemStart(LPSDKTaskQueue queue, LPSDKTaskQueue.TaskItem item) {
                // LaunchQueueExecuteProxy is a shared singleton that remembers which tags have
                // already reported. A retried item, or the same tag in a later launch, is skipped
                // once the proxy has marked it.
                boolean executed = LaunchQueueExecuteProxy.getInstance().isExecuted(item.tag);
                String step = findStepByTag(item.tag);
                // 每个步骤的首帧事件只上报一次
                if (!executed && sdkContext != null && !TextUtils.isEmpty(step)) {
                    LaunchQueueExecuteProxy.getInstance().execute(item.tag);
                    sdkContext.onFirstFrameEvent(step);
                }
            }

            @Override
            public boolean areYouNeedPauseTheTaskQueue(LPSDKTaskQueue queue, LPSDKTaskQueue.TaskItem finishItem) {
                if (null != lpLaunchListener) {
                    // Position of the finished item in the queue; it becomes the current step
                    // number in onLaunchSteps.
                    int finishedTask = queue.getIndexOfTask(finishItem);
                    lpLaunchListener.onLaunchSteps(finishedTask, LiveRoomImpl.this.totalLaunchSteps, finishItem.msg);
                }

                boolean caughtError = finishItem.getError() != null;

                // 处理任务执行发生的错误
                if (caughtError) {
                    // The delay is doubled before the comparison, so the first failure already
                    // waits 2 seconds and not 1.
                    reconnectTimer *= 2;
                    if (reconnectTimer > 8) {
                        // Giving up runs network detection for the failing tag, reports the final
                        // delay (16) as the reconnect count, cancels any pending timer, reports
                        // the launch error, and stops the queue.
                        if (sdkContext != null ) {
                            String tag = finishItem.tag;
                            sdkContext.networkDetect(tag);
                        }
                        if (null != lpLaunchListener) {
                            lpLaunchListener.onReconnectTimes(finishItem.msg, reconnectTimer);
                        }
                        LPRxUtils.unSubscribe(subscriptionOfPauseTimer);
                        lpLaunchListener.onLaunchError(finishItem.getError(), finishItem.msg);
                        queue.stop();
                    } else {
                        // 若没有超过最大重试间隔，继续尝试请求接口
                        subscriptionOfPauseTimer = Observable.timer(reconnectTimer, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        launchQueue.retry();
                                    }
                                });
                    }

                } else {
                    // A success restores the delay to 1 second, so the three-retry budget applies
                    // to each step separately and not to the whole launch.
                    reconnectTimer = 1;
                    if (null != lpLaunchListener) {
                        lpLaunchListener.onItemFinish(finishItem.msg);
                    }

                }
                return caughtError;
            }

            @Override
            public void onTaskQueueFinished(LPSDKTaskQueue queue) {
                LPFileLog.d(LiveRoomImpl.class, "onTaskQueueFinished");
                queue.stop();
                if (sdkContext!=null){
                    getOnlineUserVM();
                }
                if (sdkContext != null) {
                    sdkContext.getGlobalVM().onRoomLaunchSuccess();
                }
                lpLaunchListener.onLaunchSuccess(LiveRoomImpl.this, "进入教室");
                if (null != sdkContext) {
                    sdkContext.setLaunchListener(null);
                    sdkContext.releaseLpLaunchStepsEmitter();
                }
            }
        });
        // The count must be read before start(); the callbacks use it while the queue is running.
        totalLaunchSteps = launchQueue.getTaskCount();
        launchQueue.start();

    }

    /**
     * 获取视频播放器播放对象
     * @return 播放器对象
     */
    private LivePlayer getLivePlayer() {
        // The live player comes from the context's AV manager and is used only by requestLinkInfo
        // for per-stream statistics.
        return sdkContext.getAVManager().getLivePlayer();
    }

    /**
     * 回复调试信令：上报连接信息
     */
    private void requestLinkInfo(String to, String from) {
        // Builds a debug reply. The recorder, player and context supply the link fields, and the
        // buffer section is filled from the teacher's stream in the player's stream map, whose
        // keys are integer user ids. The reply goes back through the room server to the given
        // addresses.
        LPRoomDebugDataLinkInfoModel linkInfoModel = new LPRoomDebugDataLinkInfoModel();
        LPRoomDebugDataLinkInfoModel.LinkInfo linkInfo = new LPRoomDebugDataLinkInfoModel.LinkInfo();
        linkInfo.setAudioOn(getRecorder().isAudioAttached());
        linkInfo.setVideoOn(getRecorder().isVideoAttached());
        linkInfo.setLinkType(getPlayer().getLinkType());
        linkInfo.setPublishServer(sdkContext.getMediaInfo().publishServer);
        linkInfo.setUplinkServerList(sdkContext.getMasterInfo().uplinkServerList);
        linkInfo.setUserId(sdkContext.getRoomLoginModel().userId);
        linkInfo.setUserRole(sdkContext.getCurrentUser().getType());
        linkInfo.setUplinkStreamName(getRecorder().getStreamName());
        LPRoomDebugDataLinkInfoModel.StreamInfo streamInfo = new LPRoomDebugDataLinkInfoModel.StreamInfo();
        ConcurrentHashMap<Integer, LPAVMediaModel> chmUserStream = getPlayer().getChmUserStream();
        if (chmUserStream != null && chmUserStream.size() > 0) {
            // The teacher's user id string is parsed to an int to use as the stream map key.
            LPAVMediaModel teacherMedia = chmUserStream.get(Integer.parseInt(getTeacherUser().getUserId()));
            // Without a live player or a teacher stream no link info reply is sent at all. An
            // empty stream map still sends a reply, with an empty buffer section.
            if (null == getLivePlayer() || null == teacherMedia) {
                return;
            }
            LivePlayerInfo playerInfo = getLivePlayer().getStreamInfo(teacherMedia.streamId);
            // 字节/秒 转换为 kbps
            streamInfo.videoBytesPerSecond = ((Integer) ((HashMap) playerInfo.getPlayInfoObject().get("stream"))
                    .get("videoBytesPerSecond")).intValue() * 8 / 1024;
            streamInfo.audioBytesPerSecond = ((Integer) ((HashMap) playerInfo.getPlayInfoObject().get("stream"))
                    .get("audioBytesPerSecond")).intValue() * 8 / 1024;
            streamInfo.videoBufferLength = (Double) ((HashMap) playerInfo.getPlayInfoObject().get("stream"))
                    .get("videoBufferLength");
            streamInfo.audioBufferLength = (Double) ((HashMap) playerInfo.getPlayInfoObject().get("stream"))
                    .get("audioBufferLength");
            streamInfo.videoLossRate = (Integer) ((HashMap) playerInfo.getPlayInfoObject().get("stream"))
                    .get("videoLossRate");
            streamInfo.bufferTimeMax = (Double) ((HashMap) playerInfo.getPlayInfoObject().get("stream"))
                    .get("bufferTimeMax");
            // connectStatus is read from the top level of the play info map; the other values come
            // from its "stream" sub-map.
            streamInfo.connectStatus = (Integer) ((HashMap) playerInfo.getPlayInfoObject()).get("connectStatus");
            String linkTypeName;
            // Only TCP and UDP have names; any other link type is sent as an empty string.
            switch (teacherMedia.userLinkType) {
                case TCP:
                    linkTypeName = "TCP";
                    break;
                case UDP:
                    linkTypeName = "UDP";
                    break;
                default:
                    linkTypeName = "";
                    break;
            }
            streamInfo.tcpOrUdp = linkTypeName;
        }
        // When the stream map is null or empty, this buffer is still attached with its fields at
        // their defaults.
        linkInfo.buffer = streamInfo;
        linkInfoModel.setLinkInfo(linkInfo);
        sdkContext.getRoomServer().responseCommandSendLinkInfo(linkInfoModel, to, from);
    }

    /**
     * 回复调试信令：上报运行时信息
     */
    private void requestRuntimeInfo(String to, String from) {
        // Builds a debug reply describing the runtime. The partner config is kept on the context
        // as JSON and parsed here; only its av config, default exception message and ms fields are
        // copied. Room info, device details, master-info server lists, recorder attach states and
        // the version are added before the reply is sent.
        Log.i("LiveRoomImpl", "requestRuntimeInfo" + to + ":" + from);
        LPEnterRoomNative.LPPartnerConfig partnerConfig = LPJsonUtils.parseJsonObject(
                sdkContext.getNativeInfo().partnerConfig, LPEnterRoomNative.LPPartnerConfig.class);
        LPRoomDebugDataRuntimeInfoModel runtimeInfoModel = new LPRoomDebugDataRuntimeInfoModel();
        LPRuntimeInfoModel runtimeInfo = new LPRuntimeInfoModel();
        LPRuntimeInfoModel.RoomInfo roomInfo = new LPRuntimeInfoModel.RoomInfo();
        LPRuntimeInfoModel.PartnerConfig runtimePartnerConfig = new LPRuntimeInfoModel.PartnerConfig();
        LPRuntimeInfoModel.Device device = new LPRuntimeInfoModel.Device();
        runtimePartnerConfig.setAvConfig(partnerConfig.avConfig);
        runtimePartnerConfig.setCustomerDefaultExceptionMessage(partnerConfig.customerDefaultExceptionMessage);
        runtimePartnerConfig.setMs(partnerConfig.ms);
        roomInfo.setRoomInfo(sdkContext.getNativeInfo().roomInfo);
        roomInfo.setPartnerConfig(runtimePartnerConfig);
        device.setSystemMode(sdkContext.getSystemModel());
        device.setSystemName(sdkContext.getDeviceBrand());
        device.setSystemVersion(sdkContext.getSystemVersion());
        runtimeInfo.setRoomInfo(roomInfo);
        runtimeInfo.setCdnDomains(sdkContext.getMasterInfo().cdnDomains);
        runtimeInfo.setAudio_on(getRecorder().isAudioAttached());
        runtimeInfo.setVideo_on(getRecorder().isVideoAttached());
        runtimeInfo.setRoomServer(sdkContext.getMasterInfo().roomServer);
        runtimeInfo.setRoomServerProxyList(sdkContext.getMasterInfo().roomServerProxyList);
        runtimeInfo.setUserIp(sdkContext.getMasterInfo().userIp);
        runtimeInfo.setUplinkServerList(sdkContext.getMasterInfo().uplinkServerList);
        runtimeInfo.setVersionCode(sdkContext.getVersion());
        runtimeInfo.setDevice(device);
        runtimeInfoModel.setRuntimeInfo(runtimeInfo);
        sdkContext.getRoomServer().responseCommandSendRuntimeInfo(runtimeInfoModel, to, from);
    }

    /**
     * 订阅调试信令
     */
    private void subscribe() {
        // Each debug signal is handled on the main thread. A signal is dropped when it is null,
        // has no data, or has a JSON-null command_type.
        subscriptionOfDebug = sdkContext.getGlobalVM().getPublishSubjectDebug()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LPErrorPrintSubscriber<LPResRoomDebugModel>() {
                    @Override
                    public void call(LPResRoomDebugModel debugModel) {
                        LPFileLog.d(LiveRoomImpl.class, "subscriptionOfDebug-call");
                        if (debugModel == null) {
                            return;
                        }
                        JsonObject data = debugModel.data;
                        if (data == null) {
                            return;
                        }
                        if (JsonObjectUtil.isJsonNull(data, "command_type")) {
                            return;
                        }
                        LPFileLog.d(LiveRoomImpl.class, "subscriptionOfDebug-commandType!=null");
                        // iframe praise and remind signals are checked before the command
                        // dispatch. They are wrapped in an LPJsonModel, pushed into the iframe
                        // operation stream, and go no further. The cast assumes that the global
                        // VM's observable is a PublishSubject.
                        if (debugModel.data.get("key") != null && (debugModel.data.get("key").getAsString()
                                .equals("iframe_operation_praise")
                                || debugModel.data.get("key").getAsString().equals("iframe_operation_remind"))) {
                            LPJsonModel jsonModel = new LPJsonModel();
                            jsonModel.data = debugModel.data;
                            LPFileLog.d(LiveRoomImpl.class, "subscriptionOfDebug-iframe_operation_praise");
                            ((PublishSubject) getObservableOfIFrameOperation()).onNext(jsonModel);
                            return;
                        }
                        // Dispatch on command_type. Commands that are not listed below are only
                        // logged.
                        String commandType = debugModel.data.get("command_type").getAsString();
                        if ("logout".equals(commandType)) {
                            // A logout command reaches the room listener as error code -21. It
                            // goes through this object's listener field, which
                            // setOnLiveRoomListener sets.
                            liveRoomListener.onError(LPError.getNewError(-21L, "您已被踢出房间"));
                        } else if ("runtime_info_req".equals(commandType)) {
                            requestRuntimeInfo(debugModel.to, debugModel.from);
                        } else if ("link_info_req".equals(commandType)) {
                            requestLinkInfo(debugModel.to, debugModel.from);
                        } else if ("user_media_control_trigger".equals(commandType)) {
                            // The audio_on trigger acts only when audio is not already attached.
                            // If the microphone permission is granted, publishing starts when
                            // needed and audio is attached. The player's buffer is reset whether
                            // or not permission was granted. A false value detaches audio only
                            // when it is attached.
                            if (debugModel.data.get("audio_on").getAsBoolean()) {
                                if (!getRecorder().isAudioAttached()) {
                                    if (checkMicPermission()) {
                                        if (!getRecorder().isPublishing()) {
                                            getRecorder().publish();
                                        }
                                        getRecorder().attachAudio();
                                    }
                                    getPlayer().rePlaySetBuffer();
                                }
                            } else if (getRecorder().isAudioAttached()) {
                                getRecorder().detachAudio();
                            }
                        } else if ("uplink_link_type_change_trigger".equals(commandType)) {
                            // The value "1" selects TCP for the uplink; any other string selects
                            // UDP.
                            if (debugModel.data.get("link_type").getAsString().equals("1")) {
                                getRecorder().setLinkType(LPConstants.LPLinkType.TCP);
                            } else {
                                getRecorder().setLinkType(LPConstants.LPLinkType.UDP);
                            }
                        } else if ("downlink_link_type_change_trigger".equals(commandType)) {
                            // Same rule for the downlink player: "1" selects TCP, anything else
                            // selects UDP.
                            if (debugModel.data.get("link_type").getAsString().equals("1")) {
                                getPlayer().setLinkType(LPConstants.LPLinkType.TCP);
                            } else {
                                getPlayer().setLinkType(LPConstants.LPLinkType.UDP);
                            }
                        } else if ("upload_log".equals(commandType)) {
                            ZenbeRixFileLogger.getInstance().uploadLogs(null, null);
                        } else if ("miniRoom_publish_apply".equals(commandType)) {
                            // The request type number is pushed to the mini-room publish-apply
                            // stream; the cast again assumes a PublishSubject.
                            Integer applyType = debugModel.data.get("type").getAsInt();
                            ((PublishSubject) getObservableOfMiniRoomPublishApply()).onNext(applyType);
                        }
                        LPFileLog.d(LiveRoomImpl.class, "subscriptionOfDebug-commandType=" + commandType);
                    }
                });
    }

    /**
     * 更新老师的视频布局
     *
     * @param teacherStreamLayoutType 老师的视频布局
     * @param appCanvasInstance       视频帧参数
     * @param cropType                裁剪类型
     */
    @Override
    public void updateTeacherStreamLayoutType(LPConstants.TeacherStreamLayoutType teacherStreamLayoutType, WZLVideoFrameParamsModel appCanvasInstance, VideoCropType cropType) {
        String strTeacherType = String.valueOf(teacherStreamLayoutType);
        LPFileLog.d(LiveRoomImpl.class, "updateTeacherStreamLayoutType: " + strTeacherType);
        // The layout type is stored on LiveSDK's static field even when no player exists yet, and
        // the player is updated only if there is one.
        LiveSDK.teacherStreamLayoutType = teacherStreamLayoutType;
        if (null != getPlayer()) {
            getPlayer().updateTeacherStreamLayoutType(teacherStreamLayoutType, appCanvasInstance, cropType);
        }
    }
    /**
     * 获取当前用户信息
     *
     * @return 用户信息
     */
    @Override
    public LPSignalUserLoginModel getCurrentUser() {
        // After quitRoom this returns a new, empty login model instead of null.
        return sdkContext == null ? new LPSignalUserLoginModel() : sdkContext.getCurrentUser();
    }
    /**
     * 获取进入教室配置
     * @return 进入教室配置
     */
    @Override
    public LPEnterRoomNative getEnterRoomConfig(){

        if (null != sdkContext && null != sdkContext.getEnterRoomConfig()){
            return  sdkContext.getEnterRoomConfig();
        }else {
            return null;
        }
    }
    /**
     * 获取chatVM
     * @return ChatVM
     */
    @Override
    public ChatVM getChatVM() {
        // Created on first request and reused afterwards. quitRoom and switchRoom destroy it and
        // set it to null, so the next call builds one on the current context.
        if (chatViewModel == null) {
            chatViewModel = new LPChatViewModel(sdkContext);
        }
        return chatViewModel;
    }

    @Override
    public TeamworkVM getTeamworkVM() {
        // Unlike the chat VM, this is not reset by quitRoom or switchRoom, so the first instance
        // stays for the life of this object.
        if (teamworkVM == null) {
            teamworkVM = new LPTeamworkViewModel(sdkContext);
        }
        return teamworkVM;
    }


    /**
     * 获取播放器对象
     * @return 播放器对象
     */
    @Override
    public LPPlayer getPlayer() {
        if (null == sdkContext){
            return null;
        }
        // The player belongs to the context's AV manager; null is returned only when the room has
        // been quit.
        return sdkContext.getAVManager().getPlayer();
    }

    /**
     * 获取视频推流对象
     * @return 视频推流对象
     */
    @Override
    public LPRecorder getRecorder() {
        if (null == sdkContext){
            return null;
        }
        return sdkContext.getAVManager().getRecorder();
    }

    /**
     * 获取随堂测信号同步对象
     * @return PublishSubject随堂测信号
     */
    @Nullable
    @Override
    public PublishSubject<Integer> getPublishSubjectOfQuiz() {
        if (null == sdkContext){
            return null;
        }
        return sdkContext.getGlobalVM().getPublishSubjectOfQuiz();
    }

    /**
     * 获取加金币通知的信号同步对象
     * @return 加金币通知的信号同步对象
     */
    @Override
    public Observable<LPRoomAddCoinNoticeModel> getPublishSubjectOfAddCoinNotice() {
        // Stream accessors like this one have no null check and throw once quitRoom has cleared
        // the context.
        return sdkContext.getGlobalVM().getPublishSubjectOfAddCoinNotice();
    }

    /**
     * 获取教室结束的信号同步对象
     * @return 教室结束的信号同步对象
     */
    @Override
    public Observable<String> getObservableOfClassEnd() {
        return sdkContext.getGlobalVM().getPublishSubjectClassEnd();
    }
    /**
     * 获取教室开始的信号同步对象
     * @return 教室开始的信号同步对象
     */
    @Override
    public Observable<String> getObservableOfClassStart() {
        return sdkContext.getGlobalVM().getPublishSubjectClassStart();
    }

    @Override
    public Observable<String> getObservableOfClassSwitch() {
        return sdkContext.getGlobalVM().getPublishSubjectClassSwitch();

    }

    /**
     * 获取课铃的信号同步对象
     * @return 课铃的信号同步对象
     */
    @Override
    public Observable<LPJsonModel> getObservableOfClassBell() {
        return sdkContext.getGlobalVM().getObservableOfClassBell();
    }

    /**
     * 获取课堂状态发生变化的信号同步对象
     * @return 课堂状态发生变化的信号同步对象
     */
    @Override
    public Observable<LPRoomStateModel> getPublishSubjectOfClazzStatus() {
        return sdkContext.getGlobalVM().getPublishSubjectOfClazzStatus();
    }

    /**
     * 获取LogicVM
     * @return LogicVM
     */
    @Override
    public LogicVM getLogicVM() {
        // Lazily created and not reset by switchRoom or quitRoom; the same rule applies to the
        // brush VM and room info data below.
        if (logicVM == null) {
            logicVM = new LPLogicViewModel(sdkContext);
        }
        return logicVM;
    }

    /**
     * 获取BrushVM
     * @return BrushVM
     */
    @Override
    public BrushVM getBrushVM() {
        if (brushVM == null) {
            brushVM = new LPBrushViewModel(sdkContext);
        }
        return brushVM;
    }

    /**
     * 获取LPRoomInfoData
     * @return LPRoomInfoData
     */
    @Override
    public LPRoomInfoData getRoomInfoData() {
        if (roomInfoVM == null) {
            roomInfoVM = new LPRoomInfoDataImpl(sdkContext);
        }
        return roomInfoVM;
    }

    /**
     * 获取SpeakQueueVM
     * @return SpeakQueueVM
     */
    @Override
    public SpeakQueueVM getSpeakQueueVM() {
        // Created with the context's media VM and started right away. quitRoom and switchRoom
        // destroy it, so the next call builds and starts a new one. It returns null only when
        // there is no context.
        if (speakQueueVM == null) {
            if (null == sdkContext){
                return null;
            }
            speakQueueVM = new LPSpeakQueueViewModel(sdkContext, sdkContext.getMediaVM());
            speakQueueVM.start();
        }
        return speakQueueVM;
    }

    /**
     * 获取OnlineUserVM
     * @return OnlineUserVM
     */
    @Override
    public OnlineUserVM getOnlineUserVM() {
        if (onlineUserVM == null) {
            if (null == sdkContext){
                return null;
            }
            // The online user VM is given the speak queue VM, and getSpeakQueueVM creates and
            // starts that VM first if it does not exist yet.
            onlineUserVM = new LPOnlineUsersViewModel(sdkContext, sdkContext.getGlobalVM(), getSpeakQueueVM());
        }
        return onlineUserVM;
    }

    @Override
    public LPPlayerType getRoomPlayerTypeWithIsSubRoom(Boolean isSubRoom) {
        // With isSubRoom false, the engine type comes from parentRoomInfo.parentRoomInfo; with
        // true, it comes from roomInfo. When the chosen source is missing, the context's room info
        // is used instead, and XStream_SDK is the default when there is no context or no
        // enter-room config. Example: isSubRoom true with a null roomInfo falls through to
        // sdkContext.getRoomInfo().
        if (sdkContext != null && sdkContext.getEnterRoomConfig() != null) {
            if (!isSubRoom) {
                if (sdkContext.getEnterRoomConfig().parentRoomInfo != null && sdkContext.getEnterRoomConfig().parentRoomInfo.parentRoomInfo != null) {
                    return sdkContext.getEnterRoomConfig().parentRoomInfo.parentRoomInfo.roomEngineType;
                }
            } else if (sdkContext.getEnterRoomConfig().roomInfo != null) {
                return sdkContext.getEnterRoomConfig().roomInfo.roomEngineType;
            }
            if (sdkContext.getRoomInfo() != null) {
                return sdkContext.getRoomInfo().roomEngineType;
            }
        }
        return LPPlayerType.XStream_SDK;
    }

    /**
     * 获取进房间所在类型
     * @return 进房间所在类型
     */
    @Override
    public LPPlayerType getRoomEngineType() {
        // Unlike the method above, the default here is AV_SDK, used when there is no context or no
        // room info.
        if (null == sdkContext || null == sdkContext.getRoomInfo()) {
            return LPPlayerType.AV_SDK;
        } else {
            return sdkContext.getRoomInfo().roomEngineType;
        }
    }

    /**
     * 获取分组讨论Recorder
     * @return Recorder对象
     */
    @Override
    public LPRecorder getTeamworkRecorder(){
        if (null == sdkContext){
            return null;
        }
        return sdkContext.getAVManager().getTeamworkRecorder();
    }

    /**
     * 获取分组讨论Player
     * @return Player对象
     */
    @Override
    public LPPlayer getTeamworkPlayer(){
        if (null == sdkContext){
            return null;
        }
        return sdkContext.getAVManager().getTeamworkPlayer();
    }

    /**
     * 获取教室自动开启云端录制的状态
     * @return 自动录制状态
     */
    @Override
    public int getAutoStartCloudRecordStatus(){
        // There is no null check on the context or the room info.
        return sdkContext.getRoomInfo().autoStartCloudRecord;
    }

    /**
     * 下课时间
     * @return 下课时间
     */
    @Override
    public String getClassEndTime() {
        // Returns an empty string after quitRoom; otherwise it reads the end time from the
        // context's room info.
        return sdkContext != null ? sdkContext.getRoomInfo().endTime : "";
    }

    /**
     * 开始上课时间
     * @return 开始上课时间
     */
    @Override
    public String getClazzStartTime() {
        return sdkContext != null ? sdkContext.getRoomInfo().startTime : "";
    }

    /**
     * 获取教室是否全体禁言
     * @return
     */
    @Override
    public boolean getForbidStatus(){
        // False after quitRoom; otherwise it reads the all-members mute flag from the global VM.
        return sdkContext != null ? sdkContext.getGlobalVM().getForbidAllStatus() : false;
    }

    /**
     * 获取自己是否被禁言
     * @return
     */
    @Override
    public boolean getSelfForbidStatus(){
        return sdkContext != null ? sdkContext.getGlobalVM().getSelfForbidAllStatus() : false;
    }

    @Override
    public boolean getCloudRecordStatus(){
        return sdkContext == null ? false : sdkContext.getGlobalVM().getCloudRecordStatus();
    }

    /**
     * 初次进入房间
     *
     * @param roomId          房间号
     * @param userId          用户id
     * @param userName        用户昵称
     * @param userAvatar      用户头像
     * @param userType        用户身份
     * @param lpUserNumber   用户号
     * @param signCode        房间鉴权码
     * @param partnerId       公司id
     * @param lpLaunchListener 进入房间流程回调
     */
    public void enterRoom(long roomId, String userId, String userName, String userAvatar, LPConstants.LPUserType userType, String lpUserNumber, String signCode, String partnerId, LPLaunchListener lpLaunchListener) {
        // The room info starts with only the id set; the sign code, partner id and user go onto
        // the context, and launch fills in the rest.
        LPFileLog.d(LiveRoomImpl.class, "enter room : " + roomId);
        LPRoomInfo lpRoomInfo = new LPRoomInfo();
        lpRoomInfo.roomId = roomId;
        sdkContext.setRoomInfo(lpRoomInfo);
        sdkContext.setEnterRoomSign(signCode);
        sdkContext.setPartnerId(partnerId);
        sdkContext.setUser(userId,userName,userAvatar,lpUserNumber,userType);
        // A teacher entering the room is also registered as the room's teacher user, so
        // getTeacherUser works before any teacher data arrives from the server.
        if (userType == LPConstants.LPUserType.Teacher) {
            sdkContext.setTeacherUser(sdkContext.getCurrentUser());
        }
        launch(lpLaunchListener);
    }

    /**
     * Live Room 关闭资源
     */
    @Override
    public void quitRoom() {
        // The view models are destroyed before the context they were built on. After this, the
        // debug subscription is disposed, a final line is logged before the file log stops, and
        // LiveSDK's static reference is cleared.
        if (null != speakQueueVM) {
            speakQueueVM.destroy();
            speakQueueVM = null;
        }
        if (null != chatViewModel) {
            chatViewModel.destroy();
            chatViewModel = null;
        }
        if (null != onlineUserVM) {
            onlineUserVM.destroy();
            onlineUserVM = null;
        }
        if (null != sdkContext) {
            sdkContext.onDestroy();
            sdkContext = null;
        }
        // Disposing the subscription after the context is gone stops any further debug commands
        // from reaching this object.
        LPRxUtils.unSubscribe(subscriptionOfDebug);
        String info = this.toString();
        LPFileLog.i(LiveRoomImpl.class, "---------------> Live Room Quit " + info);
        LPFileLog.stop();
        liveRoomListener = null;


        // Clearing the static room reference and its flag lets LiveSDK create a new room instance
        // afterwards.
        LiveSDK.roomInstance = null;
        LiveSDK.roomInstanceMark = false;
        LPFileLog.d(LiveSDK.class, "roomInstance=null");
    }

    /**
     * 设置房间回调
     *
     * @param liveRoomListener
     */
    @Override
    public void setOnLiveRoomListener(OnLiveRoomListener liveRoomListener) {
        // The listener is kept both here, for the debug logout command, and on the context. The
        // context call has no null check, so the listener must be set before quitRoom.
        this.liveRoomListener = liveRoomListener;
        sdkContext.setLiveRoomListener(liveRoomListener);
    }

    @Override
    public void setOnRoomTypeChangeListener(OnRoomTypeChangeListener onRoomTypeChangeListener) {
        if (null != sdkContext) {
            sdkContext.setOnRoomTypeChangeListener(onRoomTypeChangeListener);
        }
    }

    /**
     * 请求公告
     */
    @Override
    public void requestAnnouncement() {
        if (null == sdkContext) {
            return;
        }
        // Asks the room server for the current notice; the reply arrives through the announcement
        // stream.
        sdkContext.getRoomServer().requestNotice();
    }

    /**
     * 获取快捷回复表情
     * @return
     */
    @Override
    public ArrayList<LPExpressionModel> getQuickReplyExpression(){

        return (null != sdkContext) ? sdkContext.getQuickReplyExpression():null;
    }

    /**
     * 请求表情
     * @param identity
     * @param type
     */
    @Override
    public void requestExpression(String identity, int type) {
        if (null == sdkContext) {
            return;
        }
        sdkContext.requestExpression(identity, type);
    }

    /**
     * 请求分组信息
     * @param groupId
     */
    @Override
    public Observable<LPGroupMapModel> requestGroupMap(String groupId){

        // The request carries the grey flag that setRoomParam stored on the context.
        return (null != sdkContext) ? sdkContext.getWebServer().requestGroupMap(groupId, sdkContext.flexiblySwitchGreyFlag):null;
    }
    /**
     * 获取分组讨论信息
     * @return groupModel
     */
    @Override
    public LPGroupMapModel getGroupMap(){

        return  (null != sdkContext) ? sdkContext.getGroupMap():null;
    }

    /*获取聊天面板拓展*/
    @Override
    public LPChatExtension getChatExtension() {

        // After quitRoom a new, empty extension is returned instead of null.
        return (null != sdkContext) ? sdkContext.getChatExtension():new LPChatExtension();
    }
    @Override
    public void changeExtension(LPChatExtension extension) {

        if (null == sdkContext){
            return;
        }
        sdkContext.changeChatExtension(extension);
    }
    /**
     * 根据皮肤名切换聊天面板皮肤
     * @param skinName
     */
    @Override
    public void setupChatSkinId(String skinName){
        if (null == sdkContext){
            return;
        }
        sdkContext.setupChatSkinId(skinName);
    }

    /**
     * 清除聊天列表皮肤信息
     */
    @Override
    public void clearChatSkin(){
        if (null == sdkContext){
            return;
        }
        sdkContext.clearChatSkin();
    }

    /*切换分组讨论信息*/
    @Override
    public void changeGroupMap(LPGroupMapModel groupMapModel) {

        if (null == sdkContext){
            return;
        }
        sdkContext.changeGroupMap(groupMapModel);
    }


    /**
     * 获取短回复
     * @return
     */
    @Override
    public String[] getShortcutReply(){
        return (null != sdkContext) ? sdkContext.getShortcutReply():null;
    }


    /**
     * 请求分组讨论成员列表集合
     */
    @Override
    public void requestSubgroupMemberChange() {
        if (null == sdkContext) {
            return;
        }
        sdkContext.getRoomServer().requestSubgroupMemberChange();
    }

    /**
     * 请求分组讨论
     * @param params
     */
    @Override
    public void requestSubgroupMemberControl(JsonObject params) {
        if (null == sdkContext) {
            return;
        }
        sdkContext.getRoomServer().requestSubgroupMemberControl(params);
    }

    public void setTeamworkId(String teamworkId) {
        // Stored directly on the context with no null check; it is logged only when not null.
        sdkContext.teamworkId = teamworkId;
        if (teamworkId != null) {
            LPFileLog.d(LiveRoomImpl.class, "teamworkId : " + teamworkId);
        }
    }

    /**
     * 获取随堂测Observable
     * @return
     */
    @Override
    public Observable<LPResQuizListModel> getObservableOfQuizListRes() {
        return sdkContext == null ? null : sdkContext.getRoomServer().getObservableOfQuizListRes();
    }


    public void setTeamworkGroupId(String teamworkGroupId) {
        sdkContext.teamworkGroupId = teamworkGroupId;
        if (teamworkGroupId != null) {
            LPFileLog.d(LiveRoomImpl.class, "teamworkGroupId : " + teamworkGroupId);
        }
    }

    public void setRoomParam(WZLRoomParam wzlRoomParam) {
        // The whole parameter object is stored, but iLiveFeature is copied to the context only
        // when the grey flag is set. Example: a false flag with a feature set leaves the context's
        // feature unchanged, yet the feature is still logged.
        sdkContext.flexiblySwitchGreyFlag = wzlRoomParam.flexiblySwitchGreyFlag;
        if (wzlRoomParam.flexiblySwitchGreyFlag) {
            sdkContext.iLivefeature = wzlRoomParam.iLiveFeature;
        }
        sdkContext.roomParam = wzlRoomParam;
        if (wzlRoomParam.iLiveFeature != null) {
            LPFileLog.d(LiveRoomImpl.class, "iLiveFeature : " + wzlRoomParam.iLiveFeature+" flexiblySwitchGreyFlag:"+wzlRoomParam.flexiblySwitchGreyFlag);
        }
    }


    /**
     * 请求举手
     */
    @Override
    public void requestUserHandsUp(String userId) {
        if (null != sdkContext) {
            sdkContext.getRoomServer().requestUserHandsUp(userId);
        }
    }

    /**
     * 请求举手取消
     * @param userId
     */
    @Override
    public void requestUserHandsUpCancel(String userId){
        if (null != sdkContext){
            sdkContext.getRoomServer().requestUserHandsUpCancel(userId);
        }
    }

    @Override
    public void requestUpdateOnlineScreenStatus(LPConstants.OnlineScreenStatus status){
        // The status is sent only when the current user has both an id and a number.
        if (sdkContext != null && sdkContext.getCurrentUser() != null && sdkContext.getCurrentUser().getUserId() != null && sdkContext.getCurrentUser().getNumber() != null) {
            sdkContext.getRoomServer().requestOnlineScreenStatusUpdate(sdkContext.getCurrentUser().getNumber(), sdkContext.getCurrentUser().getUserId(), status.getType());
        }
    }

    @Override
    public void requestOnlineTime(String date){
        if (sdkContext != null && sdkContext.getCurrentUser() != null && sdkContext.getCurrentUser().getUserId() != null) {
            sdkContext.getRoomServer().requestOnlineTime(sdkContext.getCurrentUser().getUserId(), date);
        }
    }

    @Override
    public void requestPhotoDisplay() {
        if (null != sdkContext && sdkContext.getRoomServer() != null) {
            sdkContext.getRoomServer().requestPhotoDisplay();
        }
    }

    @Override
    public void requestPhotoDisplayReply(String photoId, String photoPath) {
        // The teacher must be known, but the message carries only the current user's number, name
        // and avatar with the photo id and path.
        if (null != sdkContext && sdkContext.getRoomServer() != null && getTeacherUser() != null && getCurrentUser() != null) {
            sdkContext.getRoomServer().sendPhotoDisplay(getCurrentUser().number, photoId, getCurrentUser().name, getCurrentUser().avatar, photoPath);
        }
    }

    /**
     * 请求迷你房间连麦成员禁言状态
     */
    @Override
    public void requestMiniRoomMuteStatus(){
        if (null == sdkContext) {
            return;
        }
        sdkContext.getRoomServer().requestMiniRoomMuteStatus();
    }

    /**
     * 回复迷你房间连麦申请
     * @param roomId
     * @param isFromPush
     */
    @Override
    public void requestMiniRoomPublishReply(int roomId, boolean isFromPush){
        if (null != sdkContext && sdkContext.getRoomServer() != null && getTeacherUser() != null) {
            // The reply carries the current user's id and the teacher's id, so it is skipped until
            // a teacher user exists.
            sdkContext.getRoomServer().sendMiniRoomPublishReply(roomId, isFromPush, getCurrentUser().getUserId(), getTeacherUser().getUserId());
        }
    }

    @Override
    public void requestStudentStatusUpdate(StudentStatusUpdateStatus status) {
        if (null != sdkContext && sdkContext.getRoomServer() != null && getCurrentUser() != null) {
            sdkContext.getRoomServer().requestStudentStatusUpdate(status, getCurrentUser());
        }
    }

    @Override
    public void handleBeauty(boolean tag) {
        if (null != sdkContext && sdkContext.getAVManager() != null) {
            sdkContext.getAVManager().handleBeauty(tag);
        }
    }

    /**
     * 获取当前是否为父教室
     * @return
     */
    @Override
    public boolean isParentRoom() {
        return sdkContext == null ? false : sdkContext.isParentRoom();
    }

    @Override
    public void startStudentUpLinkReport() {
        if (null != sdkContext) {
            sdkContext.getMediaVM().startStudentUpLinkReport();
        }
    }

    @Override
    public void closeStudentUpLinkReport() {
        if (null != sdkContext) {
            sdkContext.getMediaVM().closeStudentUpLinkReport();
        }
    }

    /**
     * 停止RS服务的轮询检查
     */
    @Override
    public void stopRSCheck() {
        if (null != sdkContext) {
            sdkContext.stopRSCheck();
        }
    }

    /**
     * 切换教室
     *
     * @param lpLaunchListener
     */
    @Override
    public void switchRoom(final LPLaunchListener lpLaunchListener) {
        // Only the chat, speak queue and online user view models are rebuilt for a new room.
        // Without a context the method returns after destroying them and does not call the
        // listener.
        if (null != speakQueueVM) {
            speakQueueVM.destroy();
            speakQueueVM = null;
        }
        if (null != chatViewModel) {
            chatViewModel.destroy();
            chatViewModel = null;
        }
        if (null != onlineUserVM) {
            onlineUserVM.destroy();
            onlineUserVM = null;
        }
        if (null == sdkContext) {
            return;
        }
        // The context switches first and then gets the listener. The room queue below reports
        // neither first-frame events nor per-step progress.
        sdkContext.switchRoom();
        sdkContext.setLaunchListener(lpLaunchListener);

        sdkContext.createRoomTaskQueue(new LPSDKTaskQueue.LPTaskQueueListener() {
            @Override
            public void onTaskQueueShouldStart(LPSDKTaskQueue queue) {
            }

            @Override
            public void onItemStart(LPSDKTaskQueue queue, LPSDKTaskQueue.TaskItem item) {
            }

            @Override
            public boolean areYouNeedPauseTheTaskQueue(LPSDKTaskQueue sdkTaskQueue, LPSDKTaskQueue.TaskItem taskItem) {
                // Unlike launch, nothing retries here. An error is reported to the listener and
                // the queue stops.
                if (taskItem.getError() != null) {
                    lpLaunchListener.onLaunchError(taskItem.getError(), taskItem.msg);
                    sdkTaskQueue.stop();
                }
                return taskItem.getError() != null;
            }

            @Override
            public void onTaskQueueFinished(LPSDKTaskQueue sdkTaskQueue) {
                // Same success order as launch, but the message comes from the queue's current
                // task item and the launch listener is not cleared afterwards. The debug
                // subscription is then disposed and recreated against the context's current global
                // VM.
                sdkTaskQueue.stop();
                if (null != sdkContext) {
                    getOnlineUserVM();
                }
                if (null != sdkContext) {
                    sdkContext.getGlobalVM().onRoomLaunchSuccess();
                }
                lpLaunchListener.onLaunchSuccess(LiveRoomImpl.this, sdkTaskQueue.getPointTaskItem().msg);

                LPRxUtils.dispose(subscriptionOfDebug);
                subscribe();
            }

        }).start();
    }

    /**
     * 提交反馈
     * @param feedbackInfo
     * @return
     */
    @Override
    public Observable<LPShortResult> submitFeedback(LPFeedbackInfo feedbackInfo) {
        if (null != sdkContext) {
            // Example: brand "A", model "B" and system version "13" give "A B android13", with no
            // space before the version. Logs are uploaded before the request is returned; after
            // quitRoom the method returns null.
            feedbackInfo.deviceVersion = sdkContext.getDeviceBrand() + " " + sdkContext.getSystemModel() + " android" + sdkContext.getSystemVersion();
            feedbackInfo.appVersion = sdkContext.getAppVersion();
            feedbackInfo.partnerId = sdkContext.getPartnerId();
            feedbackInfo.userNumber = getCurrentUser().number;
            //上传日志
            ZenbeRixFileLogger.getInstance().uploadLogs(null, null);
            return sdkContext.getWebServer().submitFeedback(feedbackInfo);
        }
        return null;
    }

    @Override
    public Observable<LPShortResult> setLiveDotInfo(final LPDotInfo lpDotInfo) {
        // There is no null check. isDov selects the web server's addDovDot; other dots go through
        // setLiveDotInfo, and both carry the context's partner id.
        lpDotInfo.partnerId = sdkContext.getPartnerId();
        if (lpDotInfo.isDov) {
            return sdkContext.getWebServer().addDovDot(lpDotInfo);
        }
        return sdkContext.getWebServer().setLiveDotInfo(lpDotInfo);
    }

    @Nullable
    @Override
    public Observable<LPShortResult> queryLabelInfo(String first, String second, String third) {
        if (null == sdkContext) {
            return null;
        }
        return sdkContext.getWebServer().queryLabelInfo(first, second, third);
    }


    //===========================================
    //接口信号
    //===========================================
    @Override
    public Observable<LPRoomChatDisplayModel> getObservableOfChatDisplay() {
        // The stream accessors from here on return null after quitRoom when they check the
        // context, and throw when they do not.
        return sdkContext == null ? null : sdkContext.getRoomServer().getObservableOfChatDisplay();
    }

    @Override
    public Observable<LPResRoomChatDisplayModel> getObservableOfChatDisplayRes() {
        return sdkContext == null ? null : sdkContext.getRoomServer().getObservableOfChatDisplayRes();
    }

    @Override
    public Observable<LPResTimelineModel> getObservableOfCameraTimelineRes() {
        return sdkContext == null ? null : sdkContext.getRoomServer().getObservableOfCameraTimelineRes();
    }

    @Override
    public Observable<LPResRoomOnlineTimeModel> getObservableOfOnlineTimeRes() {
        return sdkContext == null ? null : sdkContext.getRoomServer().getObservableOfOnlineTimeRes();
    }

    /**
     * There is no null check here or in the microroll-end accessor below.
     */
    @Override
    public Observable<LPResRoomMicrollStartModel> getObservableOfMicrollStart() {
        return sdkContext.getRoomServer().getObservableOfMicrollStart();
    }

    @Override
    public Observable<LPRoomMicrollEndModel> getObservableOfMicrollEnd() {
        return sdkContext.getRoomServer().getObservableOfMicrollEnd();
    }

    @Override
    public Observable<LPResRoomRandomUserReceiveModel> getObservableOfRandomUserReceive() {
        return sdkContext == null ? null : sdkContext.getRoomServer().getObservableOfRandomUserReceive();
    }

    /**
     * 获取图片列表展示Observable
     * @return
     */
    @Override
    public Observable<LPResRoomPhotoDisplayModel> getObservableOfPhotoDisplayRes() {
        return sdkContext == null ? null : sdkContext.getRoomServer().getObservableOfPhotoDisplayRes();
    }

    /**
     * 获取图片展示更新Observable
     * @return
     */
    @Override
    public Observable<LPResRoomPhotoDisplayUpdateModel> getObservableOfPhotoDisplayUpdateRes() {
        return sdkContext == null ? null : sdkContext.getRoomServer().getObservableOfPhotoDisplayUpdateRes();
    }

    @Override
    public Observable<LPResRoomStudentLikeChangeModel> getObservableOfPhotoLikeChange() {
        return sdkContext == null ? null : sdkContext.getRoomServer().getObservableOfPhotoLikeChange();
    }

    @Override
    public Observable<LPResRoomStudentLikeChangeModel> getObservableOfPhotoLikeChangeRes() {
        return sdkContext == null ? null : sdkContext.getRoomServer().getObservableOfPhotoLikeChangeRes();
    }

    @Override
    public Observable<LPRoomPhotoDisplayModel> getPublishSubjectOfPhotoDisplay() {
        return sdkContext.getGlobalVM().getPublishSubjectOfPhotoChatDisplay();
    }

    @Override
    public Observable<LPRoomPhotoDisplayCurModel> getPublishSubjectOfPhotoDisplayCur() {
        return sdkContext.getGlobalVM().getPublishSubjectOfPhotoDisplayCur();
    }

    @Override
    public Observable<LPResTimelineModel> getObservableOfAttendanceTimelineRes() {
        return sdkContext == null ? null : sdkContext.getRoomServer().getObservableOfAttendanceTimelineRes();
    }

    @Override
    public Observable<LPResRoomTimerSync> getObservableOfTimerSync() {
        return sdkContext.getGlobalVM().getPublishSubjectOfTimerSync();
    }

    /**
     * 获取老师信息
     *
     * @return 老师信息
     */
    @Override
    public IUserModel getTeacherUser() {
        if (null != sdkContext) {
            return sdkContext.getTeacherUser();
        }
        return null;
    }

    /**
     * 获取 获取视频大小变化Observable
     */
    @Override
    public Observable<LPVideoSizeModel> getObservableOfVideoSizeChange() {
        return sdkContext.getVideoSizeChangePublishSubject();
    }

    /**
     * 获取LaunchSteps Observable
     */
    @Override
    public Observable<String> getObservableOfLaunchSteps() {
        return sdkContext.getLpLaunchStepObservable();
    }


    /**
     * 自动切换教室Observable
     */
    @Override
    public Observable<Integer> getObservableOfAutoSwitchRoom() {
        return sdkContext.getGlobalVM().getObservableOfAutoSwitchRoom();
    }

    /**
     * 获取公告改变的Observable
     */
    @Override
    public Observable<IAnnouncementModel> getObservableOfAnnouncementChange() {
        return sdkContext.getGlobalVM().getPublishSubjectAnnouncement();
    }

    /**
     * 获取老师推流状态的Observable
     * @return
     */
    @Override
    public Observable<Boolean> getObservableOfStreamStatus() {
        return sdkContext.getGlobalVM().getObservableOfStreamStatus();
    }

    /**
     * 获取老师播放媒体资源
     * @return
     */
    @Override
    public Observable<Boolean> getObservableOfPlayMedia() {
        return sdkContext.getGlobalVM().getObservableOfPlayMedia();
    }


    /**
     * 获取桌面分享状态
     * @return
     */

    @Override
    public Observable<Boolean> getObservableOfShareDesktop() {
        return sdkContext.getGlobalVM().getObservableOfShareDesktop();
    }

    /**
     * 获取广播Observable
     * @return
     */
    @Override
    public Observable<LPKVModel> getObservableOfBroadcast() {
        return sdkContext.getGlobalVM().getPublishSubjectForBroadcastRev();
    }

    /**
     * 教室类型相关的广播的Observable
     *
     */
    @Override
    public Observable<LPJsonModel> getObservableOfStudyRoomTypeChange() {
        return sdkContext.getGlobalVM().getObservableOfStudyRoomTypeChange();
    }


    /**
     * 获取禁言Observable
     */
    @Override
    public Observable<Boolean> getObservableOfForbidAllChatStatus() {
        // doOnNext runs once for each subscriber on each emission, so the chat VM is told to
        // filter student messages once for every current subscriber.
        return sdkContext.getGlobalVM().getObservableOfForbidAllChatStatus().doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                getChatVM().filterStuMsg(aBoolean);
            }
        });
    }

    /**
     * 获取云端录制时状态通知
     */
    @Override
    public Observable<Boolean> getObservableOfCloudRecordStatusBroadcast() {
        return sdkContext.getGlobalVM().getObservableOfCloudBroadcast();
    }

    /**
     * 获取云端录制状态
     */
    @Override
    public Observable<Boolean> getObservableOfCloudRecordStatus() {
        return sdkContext.getGlobalVM().getObservableOfCloudRecordStatus();
    }

    /**
     * 获取能量结算Observable
     */
    @Override
    public Observable<LPRoomStateModel> getPublishSubjectOfEnergySettlement(){
        return sdkContext.getGlobalVM().getPublishSubjectOfEnergySettlement();
    }

    /**
     * 获取endClazz Observable
     */
    @Override
    public Observable<LPRoomStateModel> getPublishSubjectOfEndClazz(){
        return sdkContext.getGlobalVM().getPublishSubjectOfEndClazz();
    }

    /**
     * 获取被老师禁言状态的Observable
     * @return
     */
    @Override
    public Observable<Boolean> getObservableOfForbidByTeacher() {
        return sdkContext.getGlobalVM().getObservableOfForbidByTeacher();
    }

    /**
     * 获取随机选人Observable
     * @return
     */
    @Override
    public Observable<LPRoomRandomSelectStudentModel> getPublishSubjectOfRandomSelectStudent() {
        return sdkContext.getGlobalVM().getPublishSubjectOfRandomSelectStudent();
    }

    /**
     * 获取快速视频用户Observable
     * @return
     */
    @Override
    public Observable<IMediaModel> getObservableOfFastVideoUser() {
        return sdkContext.getMediaVM().getObservableOfFastVideoUser();
    }


    /**
     * 获取教室网络状态Observable
     * @return
     */
    @Nullable
    @Override
    public Observable<Map<String, Long>> getObservableOfRoomNetStatus() {
        // Null when there is no context or no media VM.
        if (null != sdkContext && sdkContext.getMediaVM() != null) {
            return  sdkContext.getMediaVM().getRoomNetStatusPublishSubject();
        }
        return null;
    }


    @Override
    public Observable<ILoginConflictModel> getObservableOfLoginConflict() {
        // The identity map only widens the element type to the ILoginConflictModel interface.
        return sdkContext.getGlobalVM().getPublishSubjectOfLoginConflict().<ILoginConflictModel>map(model -> model);
    }

    @Override
    public Observable<LPStageWindowMoveModel> getStageWindowMoveOption() {
        return sdkContext == null ? null : sdkContext.getGlobalVM().getPublishSubjectOfStageWindowMove();
    }

    @Override
    public Observable<LPJsonModel> getObservableOfIFrameOperation() {
        return sdkContext.getGlobalVM().getObservableOfIFrameOperation();
    }

    @Override
    public Observable<LPJsonModel> getObservableOfIFrameCacheOperation() {
        return sdkContext.getGlobalVM().getObservableOfIFrameCacheOperation();
    }

    @Override
    public Observable<LPJsonModel> getObservableOfSubgroupEnd() {
        return sdkContext == null ? null : sdkContext.getRoomServer().getObservableOfSubgroupEnd();
    }

    @Override
    public Observable<LPJsonModel> getObservableOfSubgroupStart() {
        return sdkContext == null ? null : sdkContext.getRoomServer().getObservableOfSubgroupStart();
    }

    @Override
    public Observable<LPJsonModel> getObservableOfSubgroupMemberChange() {
        return sdkContext == null ? null : sdkContext.getGlobalVM().getPublishSubjectSubgroupMemberChange();
    }

    @Override
    public Observable<LPJsonModel> getObservableOfSubgroupMemberControlNotice() {
        return sdkContext == null ? null : sdkContext.getRoomServer().getObservableOfSubgroupMemberControlNotice();
    }

    @Override
    public Observable<LPSetNextStageModel> getObservableOfSetNextStage() {
        return sdkContext.getGlobalVM().getObservableOfSetNextStage();
    }

    @Override
    public LPHubbleManager getHubbleManager() {
        return sdkContext != null ? sdkContext.getHubbleManager() : null;
    }

    @Nullable
    @Override
    public LPStageWindowMoveModel findVodLastWindowSync(int sid, int beforSid) {
        // Null when there is no context or AV manager; the same holds for the statistics and
        // signal holders below.
        if (sdkContext != null && sdkContext.getAVManager() != null)
            return sdkContext.getAVManager().findVodLastWindowSync(sid, beforSid);
        return null;
    }

    @Override
    public int getAudioType() {
        if (sdkContext != null && sdkContext.getAVManager() != null)
            return sdkContext.getAVManager().getAudioModel();
        return 3;
    }

    @Override
    public String getAVVersion() {
        // Empty string after quitRoom; otherwise the AV manager's version string.
        if (sdkContext == null) {
            return "";
        }
        return sdkContext.getAVManager().getVersion();
    }

    @Override
    public void markDotTypeRepeatEvent() {
        if (sdkContext != null) {
            sdkContext.getHubbleManager().clickMarkDotRepeatTypeEvent();
        }
    }

    @Override
    public void markDotEvent() {
        if (sdkContext != null) {
            sdkContext.getHubbleManager().clickToMarkDotEvent();
        }
    }


    @Override
    public void commonReport(String status) {
        if (sdkContext != null) {
            // The status string is sent as the only entry, under the "info_type" key.
            HashMap<String, String> params = new HashMap<>();
            params.put("info_type", status);
            sdkContext.getHubbleManager().singleReport().commonClickReport(params);
        }
    }

    @Override
    public void commonClickReport(HashMap<String, String> params) {
        if (sdkContext != null)
            sdkContext.getHubbleManager().singleReport().commonClickReport(params);
    }

    @Override
    public void iFrameLinkReport(HashMap<String, String> params) {
        if (sdkContext != null) {
            sdkContext.getHubbleManager().singleReport().iFrameLineReport(params);
        }
    }

    /**
     * 透传RS信令
     *
     * @param req     RS 透传信令请求
     * @param message 信令数据
     */
    @Override
    public void requestMessageTypeCustom(MessageTypeReq req, HashMap<String, Object> message) {
        if (null != sdkContext && null != sdkContext.getRoomServer()) {
            // The helper runs on the same request and message map just before sending, so anything
            // it adds to the map goes out with the request.
            LiveRoomHelperKt.appendCustomParam(sdkContext, req, message);
            sdkContext.getRoomServer().requestMessageTypeCustom(req, message);
        }
    }

    @Override
    public Observable<LPResRoomMiniRoomUserListModel> getPublishSubjectOfMiniRoomUserList() {
        return sdkContext.getGlobalVM().getPublishSubjectOfMiniRoomUserList();
    }

    @Override
    public Observable<Integer> getObservableOfMiniRoomPublishApply() {
        return sdkContext.getGlobalVM().getPublishSubjectOfMiniRoomPublishApply();
    }

    @Override
    public void requestLikeByType(String useId, String likeType, LikeMessageReqType type) {
        if (null != sdkContext && sdkContext.getRoomServer() != null) {
            sdkContext.getRoomServer().requestLikeByType(useId, likeType, type);
        }
    }

    @Override
    public void requestMessageType(String useId, MessageTypeReq type) {
        if (null != sdkContext && sdkContext.getRoomServer() != null) {
            sdkContext.getRoomServer().requestMessageType(useId, type);
        }
    }

    @Override
    public Observable<LPResRoomMiniRoomMuteRes> getObserverOfMiniRoomMute() {
        return sdkContext == null ? null : sdkContext.getRoomServer().getObservableOfMiniRoomMute();
    }

    @Override
    public Observable<LPResRoomMiniRoomMuteStatusRes> getObserverOfMiniRoomMuteStatus() {
        return sdkContext == null ? null : sdkContext.getRoomServer().getObservableOfMiniRoomMuteStatus();
    }

    @Nullable
    @Override
    public WZWBPaint getPaint() {
        // Only the context is checked here, not its AV manager.
        return null != sdkContext ? sdkContext.getAVManager().getPaint() : null;
    }

    @Nullable
    @Override
    public CountStatisticsModel touchCountStatisticsModel() {
        if (sdkContext != null && sdkContext.getAVManager() != null){
            return sdkContext.getAVManager().touchCountStatisticsModel();
        }
        return null;
    }

    @Nullable
    @Override
    public Map<String, Long> touchRoomNetWorkStatus() {
        if (sdkContext != null && sdkContext.getAVManager() != null){
            return sdkContext.getAVManager().touchRoomNetWorkStatus();
        }
        return null;
    }

    @Nullable
    @Override
    public InteractiveStatistics touchInteractiveStatistics() {
        if (sdkContext != null && sdkContext.getAVManager() != null){
            return sdkContext.getAVManager().touchInteractiveStatistics();
        }
        return null;
    }

    @Nullable
    @Override
    public VodSignalHolder touchVodSignalHolder() {
        if (sdkContext != null && sdkContext.getAVManager() != null){
            return sdkContext.getAVManager().touchVodSignalHolder();
        }
        return null;
    }

    @Override
    public int touchVodCurrentPositionMilli() {
        if (sdkContext != null && sdkContext.getAVManager() != null){
            return  sdkContext.getAVManager().touchVodCurrentPositionMilli();
        }
        // -1 means no position is available because there is no context or AV manager.
        return -1;
    }

    @Override
    public float touchVodPlayRate() {
        if (sdkContext != null && sdkContext.getAVManager() != null){
            return  sdkContext.getAVManager().touchVodPlayRate();
        }
        // Without a context or AV manager the default rate is 1, the unscaled speed.
        return 1;
    }
}
