/*
 * Holds the shared state of one live-classroom session and drives room entry as task queues of
 * network check, enter-info request, optional master-info fetch and room-server login, each
 * reporting back through setResult or setError. Servers, AV manager, view models and the reporting
 * manager are built lazily by getters and torn down and nulled by switchRoom or onDestroy, so
 * later getter calls build fresh instances. The room-server login handler may swap between parent
 * and child room data and queue a new login task in place. Connection states, launch steps and
 * first-frame events are turned into report parameters, some moved off the main thread. setUser
 * must run before any queue is created, since every task reads the current user.
 */
package com.zenberix.livecore.context;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;

import com.ixtavan.rock.http.pojo.Toggle;
import com.ixtavan.wenzaizhibo.liveplayer.LivePlayer;
import com.baijiahulian.common.cache.sp.SharePreferenceUtil;
import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.gson.JsonObject;
import com.norsaro.utils.SystemUtil;
import com.zenberix.live.infs.log.rock.Rock;
import com.zenberix.live.infs.log.rock.RockToggleName;
import com.zenberix.live.infs.log.rock.SimpleToggleCallBack;
import com.zenberix.livecore.LiveSDK;
import com.zenberix.livecore.WZLRoomParam;
import com.zenberix.livecore.launch.LPEnterRoomNative;
import com.zenberix.livecore.launch.LPFeatureConfig;
import com.zenberix.livecore.launch.LPLaunchListener;
import com.zenberix.livecore.launch.LPRoomInfo;
import com.zenberix.livecore.launch.LaunchQueueExecuteProxy;
import com.zenberix.livecore.launch.WZLTimerReportModel;
import com.zenberix.livecore.listener.OnDetectResultCallBack;
import com.zenberix.livecore.listener.OnFindUserIdCallback;
import com.zenberix.livecore.listener.OnRoomTypeChangeListener;
import com.zenberix.livecore.manager.ConnectionMetricsMonitor;
import com.zenberix.livecore.manager.GTLPHubbleManager;
import com.zenberix.livecore.manager.HKLPHubbleManager;
import com.zenberix.livecore.manager.LPHubbleManager;
import com.zenberix.livecore.manager.WZLXStreamReportManager;
import com.zenberix.livecore.models.LPChatExtension;
import com.zenberix.livecore.models.LPDetectResultModel;
import com.zenberix.livecore.models.LPExpressionListModel;
import com.zenberix.livecore.models.LPExpressionModel;
import com.zenberix.livecore.models.LPGroupMapModel;
import com.zenberix.livecore.models.LPIpAddress;
import com.zenberix.livecore.models.LPLoginModel;
import com.zenberix.livecore.models.LPMediaModel;
import com.zenberix.livecore.models.LPSignalUserLoginModel;
import com.zenberix.livecore.models.LPUserModel;
import com.zenberix.livecore.models.LPVideoSizeModel;
import com.zenberix.livecore.models.chatresponse.LPResChatLoginModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomActiveUserListModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomActiveUserModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomLoginModel;
import com.zenberix.livecore.models.roomresponse.LPStudyLiveDefinition;
import com.zenberix.livecore.network.LPChatServer;
import com.zenberix.livecore.network.LPRoomServer;
import com.zenberix.livecore.network.LPWebServer;
import com.zenberix.livecore.utils.InjectControl;
import com.zenberix.livecore.utils.LPErrorPrintSubscriber;
import com.zenberix.livecore.utils.LPFileLog;
import com.zenberix.livecore.utils.LPJsonUtils;
import com.zenberix.livecore.utils.LPLogger;
import com.zenberix.livecore.utils.LPRxUtils;
import com.zenberix.livecore.utils.LPSDKTaskQueue;
import com.zenberix.livecore.utils.LPTimeUtil;
import com.zenberix.livecore.utils.NetUtil;
import com.zenberix.livecore.utils.PackageUtils;
import com.zenberix.livecore.utils.SystemInfoUtil;
import com.zenberix.livecore.utils.UAUtil;
import com.zenberix.livecore.viewmodels.LiveCoreViewModel;
import com.zenberix.livecore.viewmodels.impl.LPDebugViewModel;
import com.zenberix.livecore.viewmodels.impl.LPGlobalViewModel;
import com.zenberix.livecore.viewmodels.impl.LPMediaViewModel;
import com.zenberix.livecore.wrapper.LPAVManager;
import com.zenberix.livecore.wrapper.LPPlayer;
import com.zenberix.livecore.wrapper.LPPlayerType;
import com.zenberix.livecore.wrapper.impl.LPAVManagerImpl;
import com.zenberix.livecore.wrapper.model.LPAVMediaModel;
import com.zenberix.livecore.wrapper.model.LPMediaServerInfoModel;
import com.zenberix.livecore.wrapper.model.LPReportParams;
import com.zenberix.livecore.wrapper.model.LPXStreamReportInfo;
import com.zenberix.log.ZenbeRixFileLogger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上下文管理实现类
 */
public class LPSDKContextImpl implements LPSDKContext, LifecycleObserver {
    private static final String CHILD_ROOM_MARK ="2";
    private static final String PARENT_ROOM_MARK ="1";
    /**
     * Static, so one counter serves every instance in the process. The login handler
     * post-decrements it only when a room-type listener is set, so from 3 the room-type callback
     * fires on three such logins and is skipped after that, unless the field is reassigned.
     */
    public static int  teamworkSwitchLimit =3;
    /**
     * Sent with every enter-info and master-info request; stays null until setEnterRoomSign is
     * called.
     */
    private String mEnterRoomSign;
    private Context context;
    /**
     * Parsed from the enter-info response in processRoomEnterFromHttpServer and null before that.
     * The switch path of the login handler and the login call itself dereference it, so it must be
     * set before the room-server task runs.
     */
    private LPEnterRoomNative.LPPartnerConfig lpPartnerConfig;
    /**
     * Selects how the login handler decides on a class switch: when true it compares
     * classSwitchFeature against room ids, otherwise it takes switchClassV2 from the login model.
     */
    boolean flexiblySwitchGreyFlag;
    private LPRoomServer mRoomServer;
    private LPWebServer webServer;
    private LPAVManager avManager;
    private LPChatServer chatServer;
    /**
     * Replaced by each enter-info response and by every parent/child swap; getRoomId returns an
     * empty string while it is null.
     */
    private LPRoomInfo mRoomInfo;
    private LPResRoomLoginModel mRoomLoginModel;
    private LPResChatLoginModel mChatLoginModel;
    /**
     * Holds the same object as roomNative once an enter-info response has been processed.
     * getFeatureConfig dereferences it without a check, so it must not be called before entry.
     */
    private LPEnterRoomNative mEnterRoomResult;
    private LPUserModel mTeacherUser;
    /**
     * Created only by setUser. The enter, master-info, room-server and chat tasks write ids,
     * numbers and groups into it and never check it for null.
     */
    private LPSignalUserLoginModel mCurrentUser;
    private String mRoomToken;
    /**
     * Taken from the room-server login model on every login reply, even one with an error code,
     * and overwritten by resetSession.
     */
    private String session;
    private LPMediaModel mediaInfo;
    private LPGroupMapModel groupMap;
    private ArrayList<LPExpressionModel> quickReplyExpressionList;
    private LPLoginModel masterLoginModel;
    private LPEnterRoomNative roomNative;
    private boolean hasRestSession;
    private String version;
    /**
     * Package-private and read without null checks for bigRoomNumber, liveExtInfo and subGroupId,
     * so it must be assigned before the enter-info and chat tasks run.
     */
    WZLRoomParam roomParam;
    private String partnerId;
    /**
     * Time-based index stamped by LPTimeUtil.fromIndex right after each room-server connect and
     * attached to every room-server status report, so the reports of one connection attempt share
     * one index.
     */
    private String rsIndex;
    /**
     * Number of class switches taken by login replies. It is capped at 3 and reset to 0 only when
     * a login reply carries a nonzero code.
     */
    private int switchLimit = 0;
    private boolean isCommentAvailable = true;
    private LPChatExtension extension;
    private OnRoomTypeChangeListener roomTypeChangeListener;

    /**
     * Samples CPU figures for the getters below; released in onDestroy.
     */
    private SystemInfoUtil systemInfoUtil = new SystemInfoUtil();

    /**
     * Built on first use. Its DNS lookup callback goes to the current room listener and returns
     * null only while no listener is stored. The constructor already installs the default listener
     * through getHubbleManager, so in practice the lookup reaches a listener.
     */
    @Override
    public LPWebServer getWebServer() {
        if (webServer == null) {
            webServer = new LPWebServer();
            webServer.setOnHttpDnsCallback(host -> {
                if (liveRoomListener != null) {
                    return liveRoomListener.onHttpDnsLookUp(host);
                }
                return null;
            });
            webServer.init(context.getApplicationContext(), deployType, getVersion(), hubbleManager);
        }
        return webServer;
    }


    @Override
    public String getVersion() {
        // The value is cached only once it is non-empty, so a missing or empty meta-data entry is
        // read again on every call. A missing package only prints the stack trace and returns the
        // old value.
        if (TextUtils.isEmpty(version)) {
            try {
                version = context.getPackageManager().
                        getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).
                        metaData.getString("BJHLWZZBLivePlayerCoreVersion");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    /**
     * Synchronized lazy creation. switchRoom, onDestroy and the class-switch path destroy the
     * manager and null this field, so the next call builds a new LPAVManagerImpl bound to this
     * context.
     */
    @Override
    public synchronized LPAVManager getAVManager() {
        if (avManager == null) {
            avManager = new LPAVManagerImpl(this);
        }
        return avManager;
    }

    @Override
    public synchronized LPDebugViewModel getDebugVM() {
        if (debugViewModel == null) {
            debugViewModel = new LPDebugViewModel(this);
        }
        return debugViewModel;
    }

    /**
     * Like the other synchronized view-model getters, it rebuilds the model after switchRoom or
     * onDestroy has nulled the field. The login handler relies on this to register lifecycle
     * observers on whichever instance is current.
     */
    @Override
    public synchronized LPGlobalViewModel getGlobalVM() {
        if (globalViewModel == null) {
            globalViewModel = new LPGlobalViewModel(this);
        }
        return globalViewModel;
    }

    @Override
    public LPMediaModel getMediaInfo() {
        if (mediaInfo == null) {
            mediaInfo = new LPMediaModel();
        }
        return mediaInfo;
    }

    @Override
    public synchronized LPMediaViewModel getMediaVM() {
        if (mediaViewModel == null) {
            mediaViewModel = new LPMediaViewModel(this);
        }
        return mediaViewModel;
    }

    @Override
    public LPResChatLoginModel getChatLoginModel() {
        // Before chat login this returns an empty placeholder. TaskItemChatServer overwrites the
        // field with the real login model.
        if (mChatLoginModel == null) {
            mChatLoginModel = new LPResChatLoginModel();
        }
        return mChatLoginModel;
    }

    /**
     * Carries the two report strings across the scheduler hop in onRSConnectStatusReport, so the
     * io-thread callback sees the values captured on the calling thread.
     */
    private static class ConnectStatusReportModel {
        public String rsConnStatus;
        public String failureInfo;

        public ConnectStatusReportModel(String rsConnStatus, String failureInfo) {
            this.rsConnStatus = rsConnStatus;
            this.failureInfo = failureInfo;
        }
    }

    /**
     * new plan
     */
    private Boolean enterInfoNewPlan = false;
    /**
     * enterInfoNewPlan picks the parallel enter-info task over the sequential one in
     * createInitialTaskQueue. firstDCDNRequest decides which of the two endpoints that task calls
     * first.
     */
    private Boolean firstDCDNRequest = false;
    /**
     * Delay in milliseconds before the new-plan task fires its backup enter-info request; 800
     * unless the toggle supplies timeoutInterval.
     */
    private long enterInfoBackupTime = 800;
    /**
     * Stays null unless a cached H.265 flag of "1" is found. It is then passed to every
     * non-deep-link enter-info request.
     */
    private Map<String, String> grayParams = null;

    /**
     * rock init
     */
    private void enterInfoPlanReport() {
        // Reads its toggles synchronously and runs from the constructor, so the choices are fixed
        // for the life of this context. A timeoutInterval that is not a valid long makes
        // Long.parseLong throw, and the exception leaves the constructor.
        Toggle enterInfoNewPlanToggle = Rock.INSTANCE.getSyncToggle(RockToggleName.WZ_ENTERINFO_NEW_PLAN);
        enterInfoNewPlan = enterInfoNewPlanToggle.isAllow();

        Toggle firstDCDNRequestToggle = Rock.INSTANCE.getSyncToggle(RockToggleName.WZ_ENTERINFO_FIRST_DCDN);
        firstDCDNRequest = firstDCDNRequestToggle.isAllow();

        //H.265 灰度策略
        initH265Switch();

        Toggle enterInfoBackupTimeToggle = Rock.INSTANCE.getSyncToggle(RockToggleName.WZ_ENTERINFO_BACKUP_TIME);
        if ((enterInfoBackupTimeToggle.getParams() != null) && enterInfoBackupTimeToggle.getParams().containsKey("timeoutInterval")) {
            enterInfoBackupTime = Long.parseLong(enterInfoBackupTimeToggle.getParams().get("timeoutInterval"));
        }

        // One common report records the chosen plan. It is also the first call of
        // getHubbleManager, which at this point installs the default room listener and creates the
        // reporting manager.
        Log.d("lly", "rock: " + enterInfoNewPlan + firstDCDNRequest + enterInfoBackupTime);
        String text = "直播-enterInfo接口请求方案:" + (enterInfoNewPlan ? "新方案" : "老方案");
        HashMap<String, String> planFactor = new HashMap<>();
        planFactor.put("enterInfoNewPlan", String.valueOf(enterInfoNewPlan));
        planFactor.put("firstDCDNRequest", String.valueOf(firstDCDNRequest));
        planFactor.put("enterInfoBackupTime", String.valueOf(enterInfoBackupTime));
        getHubbleManager().sendGTCommonReport("-", "-", "-", text, "", planFactor);

        LPFileLog.d(LPSDKContextImpl.class,text+" firstDCDN:"+String.valueOf(firstDCDNRequest)+" backupTime:"+enterInfoBackupTime);
    }

    private void initH265Switch() {
        // The async callback only stores the toggle's value in the rock_Info preferences. The read
        // below does not wait for it, so grayParams reflects whatever was stored before, normally
        // by an earlier start.
        Rock.INSTANCE.getAsyncToggleWithNameStr("fake_support_h265", new SimpleToggleCallBack() {
            @Override
            public void onSuccess(@NonNull Toggle toggle) {
                if (context == null) {
                    return;
                }
                SharedPreferences sharedPreferences = context.getSharedPreferences("rock_Info", Context.MODE_PRIVATE);
                if (sharedPreferences == null) {
                    return;
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Nothing is written when the toggle is disallowed or has no params, so an earlier
                // cached value stays in effect.
                if (toggle.isAllow()) {
                    HashMap<String, String> params = toggle.getParams();
                    if (params != null && params.size() > 0) {
                        editor.putString("isFakeSupportH265", params.get("is_support_h265"));
                        editor.apply();
                        LPFileLog.d(LPSDKContextImpl.class, "isFakeSupportH265: " + params.get("is_support_h265"));
                    }
                }
            }
        });
        //使用上次缓存的开关值
        SharedPreferences sharedPreferences = context.getSharedPreferences("rock_Info", Context.MODE_PRIVATE);
        if (sharedPreferences != null && sharedPreferences.contains("isFakeSupportH265")) {
            String isFakeSupportH265 = sharedPreferences.getString("isFakeSupportH265", "0");
            LPFileLog.d(LPSDKContextImpl.class, "support_h265:" + isFakeSupportH265);
            // Only the exact string "1" adds support_h265. With "0", or when the key was never
            // stored, grayParams keeps its earlier value, possibly null.
            if (TextUtils.equals(isFakeSupportH265, "1")) {
                if (grayParams == null) {
                    grayParams = new HashMap<>();
                }
                grayParams.put("support_h265", isFakeSupportH265);
            }
        }
    }

    /**
     * Defaults to UDP. switchRoom saves the old player's link type here, and it feeds the AV init
     * on the class-switch path and the report timer's link-type field.
     */
    private LPConstants.LPLinkType downLinkType = LPConstants.LPLinkType.UDP;
    /**
     * Set once from construction time. It serves as the play index in every step, first-frame,
     * status and pull report of this context.
     */
    private String reportIndex = "";
    private LPHubbleManager hubbleManager;
    private LPGlobalViewModel globalViewModel;
    private LPMediaViewModel mediaViewModel;
    private LPDebugViewModel debugViewModel;
    /**
     * Assigned by both createInitialTaskQueue and createRoomTaskQueue. The login handler returns
     * early while it is still in Initial state, and onDestroy stops it only when it has left that
     * state.
     */
    private LPSDKTaskQueue initiateTaskQueue;
    /**
     * Exists only between startReportTimer and stopReportTimer. Every writer checks it for null,
     * because the timer can be stopped before the enter tasks finish.
     */
    public WZLTimerReportModel timerReportModel;
    private Disposable subscriptionOfReportTimer;
    private Disposable disposeOfCheckRsConnectState;
    private Disposable subscriptionOfPauseTimer;
    private Disposable subscriptionOfHttpDnsSmallFlow;
    private Disposable subscriptionOfRoomServerFailure;
    private Disposable subscriptionOfRoomServerStateChange;
    private Disposable subscriptionOfRoomServerErrorInfo;
    private Disposable subscriptionOfRoomServerOnMessageErrorInfo;
    private Disposable subscriptionOfChatServerOnMessageErrorInfo;
    private Disposable disposableOfVideoSizeChange;
    private Disposable disposableOfGlobalNetStatus;
    private Disposable disposeOfRequestExpression;
    private Disposable subscriptionOfRoomServerREQError;
    private Disposable subscriptionOfRoomServerREQSend;
    private PublishSubject<LPVideoSizeModel> videoSizeChangePublishSubject;
    private PublishSubject<Integer> reLoginPublishSubject;
    /**
     * Set when the quick active-user list has at least one user and cleared by firstFrameReport,
     * which uses it once to turn step "61" into "71".
     */
    private boolean streamingFromQuickInfo = false;
    private int reconnectTimer = 1;
    String iLivefeature;
    String teamworkId;
    String teamworkGroupId;
    /**
     * getUserId and getUserNumber call it with no null check, so it must be set before either is
     * used.
     */
    private OnFindUserIdCallback onFindUserIdCallback;
    /**
     * Built lazily by autoReconnectRS. While it is Started, the failure filter in
     * resetRoomServerFailure drops new failures; stopRSCheck stops it and clears it.
     */
    private LPSDKTaskQueue reconnectQueue;
    /**
     * Seconds, drawn from 1 to 19 each time resetRoomServerFailure runs.
     */
    private long reconnectDelayTime;

    private OnLiveRoomListener liveRoomListener;

    private boolean isParentRoom = false;

    /**
     * Single-thread executor used only when a report call arrives on the main thread with
     * sub-thread reporting on. Tasks run in submission order; onDestroy shuts it down and clears
     * it.
     */
    @Nullable
    private ExecutorService singleThreadPool;

    private LPIpAddress lpIpAddressMS;
    /**
     * 业务流程的接口
     */
    private Observable<String> lpLaunchStepsObservable;
    /**
     * Observable.create calls its subscribe body once per subscriber, and each call overwrites
     * this field. Only the most recent subscriber receives the steps that firstFrameReport emits.
     */
    private ObservableEmitter<String> lpLaunchStepsEmitter;
    /**
     * 业务流程的回调
     */
    private LPLaunchListener lpLaunchListener;
    /**
     * Set by createRoomTaskQueue and by the class-switch path. The next successful login consumes
     * it to set up the AV manager from partner-config link types, and a failed login then also
     * calls showSwithRoomError.
     */
    private boolean isSwitchRoomConnectionTask = false;

    public void networkDetect(String type){
        // "rs" probes the master room-server URL, or an empty string before master info exists.
        // "php" probes the quick host for this deploy type plus "enterinfo". Any other type does
        // nothing.
        switch (type){
            case "rs":
                networkDetect(masterLoginModel==null?"":masterLoginModel.roomServer.url,LPConstants.LPNetworkDetectType.RS);
                break;
            case "php":
                networkDetect(LPConstants.QUICK_HOST_WEB[deployType.getType()] + "enterinfo",LPConstants.LPNetworkDetectType.FastApi);
                break;
        }
    }
    private void networkDetect(String interfaceName,LPConstants.LPNetworkDetectType type) {
        // Detection runs on a new thread. The result handler casts the context to Activity to get
        // back to the UI thread, so this only works when the context is an Activity, and a null
        // context or a null result is dropped.
        new Thread(() -> {
            if (liveRoomListener!=null) {
                liveRoomListener.getDetectResult(interfaceName, webServer.getDns().getDnsIp(interfaceName), (LPDetectResultModel lpNetWorkDetectModel) -> {
                    if(getContext() == null || lpNetWorkDetectModel == null){
                        return;
                    }
                    ((Activity) getContext()).runOnUiThread(()->{
                        LPReportParams params=new LPReportParams();
                        // The RS branch reports a room-server status of "100" with the probed
                        // address. FastApi and FastApiDcdn share one branch that reports
                        // fastapiConnStatus "0" with the interface name. The public entry point
                        // only ever passes RS or FastApi.
                        switch (type){
                            case RS:
                            {
                                params.linkType=LPConstants.LPLinkType.UDP;
                                params.errorMsg=lpNetWorkDetectModel.errorMsg;
                                params.errorCode=lpNetWorkDetectModel.errorCode;
                                params.ls=avManager!=null&&avManager.getPlayer()!=null?avManager.getPlayer().getReportInfo().ls:"";
                                params.playIndex= getPlayIndex();
                                params.roomEngineType="1";
                                params.videoCodecType="0";
                                params.netStatus=UAUtil.getUserAgent(getContext());
                                params.rsConnStatus="100";
                                params.rsAddress=interfaceName;
                                params.ip=getWebServer().getDns().getDnsAddress(interfaceName);
                                params.rsIndex=rsIndex;
                                getHubbleManager().onRSConnectStatusReport(params);
                            }break;
                            case FastApi:
                            case FastApiDcdn:
                            {
                                params.linkType=LPConstants.LPLinkType.UDP;
                                params.errorMsg=lpNetWorkDetectModel.errorMsg;
                                params.errorCode=lpNetWorkDetectModel.errorCode;
                                params.ls=avManager!=null&&avManager.getPlayer()!=null?avManager.getPlayer().getReportInfo().ls:"";
                                params.playIndex= getPlayIndex();
                                params.roomEngineType="";
                                params.videoCodecType="";
                                params.netStatus=UAUtil.getUserAgent(getContext());
                                params.ip=getWebServer().getDns().getDnsAddress(interfaceName);
                                params.interfaceName=interfaceName;
                                params.fastapiConnStatus="0";
                                getHubbleManager().onFastAPIConnectStatusReport(params);
                            }break;
                        }
                    });

                });
            }
        }).start();

    }

    private boolean isLightning() {
        if (masterLoginModel != null && masterLoginModel.roomServer.url.contains("video-infra.wenzaizhibo.com")) {
            return true;
        }
        return false;
    }

    public void addLifecycleObserver() {
        // Only an AppCompatActivity context has a lifecycle to observe. The registration is posted
        // to the main looper because lifecycle observers are added on the main thread. The ON_STOP
        // and ON_RESUME callbacks below then drive updateBGState.
        if (context instanceof AppCompatActivity) {
            new Handler(Looper.getMainLooper()).post(() -> ((AppCompatActivity) context).getLifecycle().addObserver(LPSDKContextImpl.this));
        }
    }

    public LPSDKContextImpl(Context context, LPConstants.LPDeployType type) {
        // Resets a static LiveSDK flag, then stamps reportIndex from the construction time. The
        // step observable is created before the toggle reading, and that reading already calls
        // getHubbleManager, so the reporting manager exists when the constructor returns.
        LiveSDK.XstreamForcedTRTC = false;
        this.context = context;
        deployType = type;
        reportIndex = LPTimeUtil.fromIndex(new Date());
        if (lpLaunchStepsObservable == null) {
            lpLaunchStepsObservable = Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    // Captured per subscription; see the field above for what happens when there
                    // are several subscribers.
                    lpLaunchStepsEmitter = emitter;
                }
            });
        }
        LPFileLog.start();

        enterInfoPlanReport();
    }

    @Override
    public OnLiveRoomListener getRoomListener() {
        // When no listener has been set, this builds a no-op default and stores it. After the
        // first call the liveRoomListener field is never null unless setLiveRoomListener(null)
        // clears it, in which case a fresh default is built on the next call.
        if (liveRoomListener == null) {
            liveRoomListener = new OnLiveRoomListener() {
                @Override
                public void FirstFrameCallBack() {
                }

                @Override
                public void onAudioRecordByteBuffer(ByteBuffer audioData, int length) {
                }

                @Override
                public void onAVSwitchCallback(LPConstants.AVSwitchType type) {

                }

                @Override
                public void onPlayLag(int lagTime) {
                }

                @Override
                public void onError(LPError error) {
                    // The default listener only logs errors, so launch and reconnect errors are
                    // lost from view until a real listener is installed.
                    Log.e("LiveRoomError", "code:" + error.getCode() + " message:" + error.getMessage());
                }

                @Override
                public void onRoomConnectStateChange(LPConstants.RoomConnectState state) {
                }

                @Override
                public void onAudioRecordByteBuffer(ByteBuffer byteBuffer) {
                }

                @Override
                public String getSession() {
                    return "";
                }

                @Override
                public void onLiveVideoPlayStatusChange(LPConstants.LiveVideoPlayStatus status) {

                }

                @Override
                public String getLessonId() {
                    return "";
                }

                @Override
                public String getAppGroupId() {
                    return "";
                }

                @Override
                public boolean isUseTinyGroup() {
                    return false;
                }

                @Override
                public void onLiveTeacherStreamQuality(LPConstants.PlayerNetworkQuality quality) {
                    // Only Bad quality is forwarded, as level 1. The network check sends 5 for
                    // CONNECTED and 0 for any other state.
                    if (quality == LPConstants.PlayerNetworkQuality.Bad && connectionMetricsMonitor != null) {
                        connectionMetricsMonitor.onNetworkQualityChanged(1);
                    }

                }

                @Override
                public List<LPExpressionModel> getEmoji() {
                    return null;
                }

                @Override
                public int getSendForbidTime() {
                    return 0;
                }

                @Override
                public void iframeReport(String Reason) {
                }

                @Override
                public void showSwithRoomError() {

                }

                @Override
                public boolean isGsx() {
                    return false;
                }

                @Override
                public void getDetectResult(String host, String ip, OnDetectResultCallBack onDetectResultCallBack) {

                }

                @Override
                public String[] onHttpDnsLookUp(String host) {
                    // The default returns an empty array rather than null, so DNS lookups made
                    // through the default listener get no hosts.
                    return new String[0];
                }

            };
        }
        return liveRoomListener;
    }


    @Override
    public void setLiveRoomListener(OnLiveRoomListener listener) {
        // Replaces the listener for every later callback, including the DNS callbacks already
        // wired into existing servers, because those read the field at call time.
        liveRoomListener = listener;
    }

    public void setOnRoomTypeChangeListener(OnRoomTypeChangeListener listener) {
        roomTypeChangeListener = listener;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    @Override
    public String getPartnerId() {
        return partnerId;
    }

    @Override
    public LPEnterRoomNative.LPPartnerConfig getPartnerConfig() {
        return lpPartnerConfig;
    }

    @Override
    public ArrayList<LPExpressionModel> getQuickReplyExpression() {
        return quickReplyExpressionList;
    }

    @Override
    public void resetSession(String session) {
        // Besides storing the session, marks it as reset so hasRestSession reports true from now
        // on; the flag is never cleared.
        hasRestSession = true;
        this.session = session;
    }

    @Override
    public String getSession() {
        return session;
    }

    @Override
    public List<LPExpressionModel> getExpressions() {
        // processRoomEnterFromHttpServer fills expressions from the room listener's getEmoji, so
        // with the default listener this returns null even after entry.
        return lpPartnerConfig == null ? null : lpPartnerConfig.expressions;
    }

    @Override
    public String[] getShortcutReply() {
        return lpPartnerConfig != null ? lpPartnerConfig.shortcutRreply : null;
    }

    public void setEnterRoomSign(String enterRoomSign) {
        this.mEnterRoomSign = enterRoomSign;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getUserId(String role) {
        // Throws NullPointerException unless setOnFindUserIdCallback has been called first.
        return onFindUserIdCallback.findUserId(role);
    }

    @Override
    public String getUserNumber(String role) {
        return onFindUserIdCallback.findUserNumber(role);
    }

    @Override
    public String getRoomId() {
        if (mRoomInfo != null) {
            return String.valueOf(mRoomInfo.roomId);
        }
        return "";
    }

    @Override
    public LPRoomInfo getRoomInfo() {
        return mRoomInfo;
    }

    public void setRoomInfo(LPRoomInfo roomInfo) {
        mRoomInfo = roomInfo;
    }

    @Override
    public String getRoomToken() {
        return mRoomToken;
    }

    public void setRoomToken(String roomToken) {
        mRoomToken = roomToken;
    }

    @Override
    public LPSignalUserLoginModel getCurrentUser() {
        return mCurrentUser;
    }

    @Override
    public LPUserModel getTeacherUser() {
        return mTeacherUser;
    }

    @Override
    public void setTeacherUser(LPUserModel user) {
        mTeacherUser = user;
    }

    @Override
    public LPConstants.LPUserType getRole() {
        // Requires setUser to have run; there is no null check on the current user.
        return getCurrentUser().type;
    }

    @Override
    public String getPlayIndex() {
        return reportIndex;
    }

    @Override
    public boolean hasRestSession() {
        return hasRestSession;
    }

    @Override
    public LPGroupMapModel getGroupMap() {
        return groupMap;
    }

    public void changeGroupMap(LPGroupMapModel model) {
        groupMap = model;
    }

    @Override
    public void changeChatExtension(LPChatExtension extension) {
        // Merges only when both the new and the stored extension have a user. A missing
        // subclazzInfo or empty bubbleId is carried over from the old one: old bubbleId "b1" and
        // new "" leave the new extension with "b1". The new object then replaces the stored one.
        if (extension != null && extension.user != null && this.extension != null && this.extension.user != null) {
            if (extension.user.subclazzInfo == null && this.extension.user.subclazzInfo != null) {
                extension.user.subclazzInfo = this.extension.user.subclazzInfo;
            }
            if (TextUtils.isEmpty(extension.user.bubbleId)) {
                extension.user.bubbleId = this.extension.user.bubbleId;
            }
        }
        this.extension = extension;
    }

    @Override
    public void setupChatSkinId(String skinId) {
        // Has no effect until an extension exists; getChatExtension creates an empty one on first
        // call.
        if (extension != null && extension.user != null) {
            extension.user.bubbleId = skinId;
        }
    }

    @Override
    public void clearChatSkin() {
        if (extension != null && extension.user != null) {
            extension.user.bubbleId = "";
        }
    }

    @Override
    public LPChatExtension getChatExtension() {
        // Lazily creates an extension with an empty user, so callers never get null and the skin
        // setters have a target afterwards.
        if (extension == null) {
            extension = new LPChatExtension();
            extension.user = new LPChatExtension.User();
        }
        return extension;
    }

    @Override
    public LPRoomServer getRoomServer() {
        // Built on first use and wired to the metrics monitor, the DNS callback and the event
        // plugin. Each event stream is subscribed here and kept in a field so that switchRoom,
        // onDestroy and the class-switch path can drop them. Once the class-switch path nulls
        // mRoomServer, the next call builds and subscribes a new server.
        if (mRoomServer == null) {
            mRoomServer = new LPRoomServer(context.getApplicationContext());
            mRoomServer.setupMetricsMonitor(getConnectionMetricsMonitor());
            mRoomServer.setOnHttpDnsCallback(host -> {
                if (liveRoomListener != null) {
                    return liveRoomListener.onHttpDnsLookUp(host);
                }
                return null;
            });
            mRoomServer.setLightningLogPlugin((event, data) -> {
                // The plugin's data is copied into a new HashMap because onLightningEvent takes a
                // HashMap.
                onLightningEvent(event, new HashMap<>(data));
            });
            subscriptionOfRoomServerStateChange = mRoomServer.getSubjectOfRoomStateChange().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(state -> {
                        // CONNECT_SUCCESS additionally produces status report "2". Every state,
                        // including success, is passed to the room listener on the main thread.
                        if (state == LPConstants.RoomConnectState.CONNECT_SUCCESS) {
                            onRSConnectStatusReport("2", "");
                        }
                        getRoomListener().onRoomConnectStateChange(state);
                        LPFileLog.d(LPSDKContextImpl.class, "current state : " + state + "");
                    });
            subscriptionOfRoomServerErrorInfo = mRoomServer.getSubjectOfRoomErrorInfo().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String errorInfo) throws Exception {
                            // Every error string goes to the error report with the master
                            // room-server URL. The literal text "null" is reported there but skips
                            // the status "5" report.
                            getHubbleManager().onRSErrorReport(errorInfo, "5327028541679616", "onFailure", masterLoginModel != null ? masterLoginModel.roomServer.url : ""); //error代码上报
                            if (!errorInfo.equals("null")) {
                                onRSConnectStatusReport("5", errorInfo);
                            }
                        }
                    });

            subscriptionOfRoomServerOnMessageErrorInfo = mRoomServer.getSubjectOfOnMessageErrorInfo().subscribeOn(Schedulers.io())
                    .observeOn(InjectControl.INSTANCE.isReportInSubThread() ? Schedulers.io() : AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String errorInfo) throws Exception {
                            onRSConnectStatusReport("30", errorInfo);
                        }
                    });

            subscriptionOfRoomServerREQError = mRoomServer.getSubjectOfREQError().subscribeOn(Schedulers.io())
                    .observeOn(InjectControl.INSTANCE.isReportInSubThread() ? Schedulers.io() : AndroidSchedulers.mainThread()).subscribe(errorInfo -> {
                        onRSConnectStatusReport("20", errorInfo);
                    });


            subscriptionOfRoomServerREQSend = mRoomServer.getSubjectOfREQSend().subscribeOn(Schedulers.io())
                    .observeOn(InjectControl.INSTANCE.isReportInSubThread() ? Schedulers.io() : AndroidSchedulers.mainThread()).subscribe(errorInfo -> {
                        onRSConnectStatusReport("3", "");
                    });


        }
        return mRoomServer;
    }

    /**
     * Connects and logs in to the room server. On a good reply it either swaps to the other room
     * and queues a fresh copy of itself, or sets up the AV manager when a room switch is pending
     * and then completes with the login model. retryIndex belongs to the instance, so only
     * repeated runs of the same item advance through the proxy list.
     */
    private class TaskItemRoomServer extends LPSDKTaskQueue.TaskItem<LPResRoomLoginModel> {
        private Disposable subscription;
        private int retryIndex = 0;

        private TaskItemRoomServer(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
            msg = "获取教室信息";
            tag = "rs";
        }

        @Override
        public void onCancel() {
            LPRxUtils.unSubscribe(subscription);
        }

        @Override
        public void run() {
            LPRoomServer server = getRoomServer();
            // A connection still open from an earlier run is closed and reported as "6" before the
            // failure watcher is reset.
            if (server.getWSConnectionState() == BJWebSocketClient.State.Connected) {
                server.disconnect();
                onRSConnectStatusReport("6", "");
            }
            // Must come after getRoomServer above, because resetRoomServerFailure subscribes
            // through the mRoomServer field directly.
            resetRoomServerFailure();
            server.setAddress(masterLoginModel.roomServer.url);
            // With three proxies, run one uses the primary URL and sets retryIndex to 1, run two
            // uses proxy 1, and run three uses proxy 2. From run four on the index stays at 3 and
            // the primary set just above is used. Proxy 0 is never chosen as the address, but the
            // whole list goes in as backup IPs.
            if (retryIndex < masterLoginModel.roomServerProxyList.size()) {
                if (retryIndex == 0) {
                    server.setAddress(masterLoginModel.roomServer.url);
                } else {
                    server.setAddress(masterLoginModel.roomServerProxyList.get(retryIndex).url);
                }
                retryIndex++;
            }
            server.setBackupIpAddrs(masterLoginModel.roomServerProxyList);
            //通用参数
            HashMap<String, Object> commonParams = new HashMap<>();
            commonParams.put("class_id", String.valueOf(mRoomInfo.roomId));
            commonParams.put("user_id", String.valueOf(masterLoginModel.userId));
            server.setInitCommonParams(commonParams);
            LPFileLog.d(LPSDKContextImpl.class, "room server connect");
            server.connect();
            // rsIndex is refreshed after connect, so the "6" report above carries the previous
            // attempt's index and "1" below carries the new one.
            rsIndex = LPTimeUtil.fromIndex(new Date());
            onRSConnectStatusReport("1", "");
            // With no parent info the flag is true. Otherwise it is true when the current room
            // differs from the enter result's own room: roomInfo id 100 with current room 200
            // gives true. The value is also written back into the enter result.
            if (mEnterRoomResult.parentRoomInfo == null) {
                isParentRoom = true;
            } else {
                isParentRoom = !(mRoomInfo.roomId == mEnterRoomResult.roomInfo.roomId);
            }
            mEnterRoomResult.isParentRoom = isParentRoom;
            LPConstants.LPSpeakState lpSpeakState = LPConstants.LPSpeakState.Free;
            // A Multi room type limits speaking; every other type logs in with Free.
            if (mRoomInfo.roomType == LPConstants.LPRoomType.Multi) {
                lpSpeakState = LPConstants.LPSpeakState.Limit;
            }
            // The login reply must arrive within 10 seconds or the error branch runs with a
            // TimeoutException. Both handlers run on the main thread.
            subscription = server.getObservableOfLogin()
                    .timeout(10, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lpLoginModel -> {
                        LPFileLog.d(LPSDKContextImpl.class, "room server login success ");
                        // Disposed at once, so only the first login reply of this run is handled.
                        LPRxUtils.dispose(subscription);
                        onRSConnectStatusReport("4", "");
                        session = lpLoginModel.session;
                        // Any nonzero code ends the item with an error and resets switchLimit.
                        // Code 2 maps to -10, code 3 to -21 and any other code to -7. Each error
                        // is also sent to the launch listener with this item's message while a
                        // listener is set.
                        if (lpLoginModel.code != 0) {
                            onRSConnectStatusReport("10", "lpLoginModel.code : " + lpLoginModel.code);
                            switchLimit = 0;
                            Log.i("LPEnterRoomNative", "RoomServer:code" + lpLoginModel.code);
                            if (lpLoginModel.code == 2) {
                                setError(LPError.getNewError(-10L, "房间人数超过限制"));
                                if (lpLaunchListener != null) {
                                    lpLaunchListener.onLaunchError(LPError.getNewError(-10L, "房间人数超过限制"), msg);
                                }
                            } else if (lpLoginModel.code == 3) {
                                setError(LPError.getNewError(-21L, "您已被踢出房间"));
                                if (lpLaunchListener != null) {
                                    lpLaunchListener.onLaunchError(LPError.getNewError(-21L, "您已被踢出房间"), msg);
                                }
                            } else {
                                setError(LPError.getNewError(-7L, "enter roomserver failed"));
                                if (lpLaunchListener != null) {
                                    lpLaunchListener.onLaunchError(LPError.getNewError(-7L, "roomserver登录失败"), msg);
                                }
                            }

                            return;
                        }

                        /**
                         *新增判断 直接跳转到新channel房间
                         */
                        int switchClass = 0;
                        // With the grey flag, a switch is taken only when iLivefeature, the
                        // reply's classSwitchFeature and mRoomInfo are all present, the feature
                        // differs from the current room id, and it equals the target room. The
                        // target is the enter result's own room when isParentRoom is true,
                        // otherwise the parent room. Current 200, isParentRoom true, own room 100
                        // and feature "100" give switchClass 1.
                        if (flexiblySwitchGreyFlag) {//灵活切流灰度
                            if (iLivefeature != null && lpLoginModel.classSwitchFeature != null && mRoomInfo != null) {
                                LPFileLog.d(LPSDKContextImpl.class, "roomserver_loginmodel classSwitchFeature:" + lpLoginModel.classSwitchFeature + " mRoomInfo:" + mRoomInfo.roomId);
                                if (!String.valueOf(mRoomInfo.roomId).equals(lpLoginModel.classSwitchFeature)) {
                                    String mRoomID;
                                    if (isParentRoom) {
                                        mRoomID = String.valueOf(mEnterRoomResult.roomInfo.roomId);
                                    } else {
                                        mRoomID = String.valueOf(mEnterRoomResult.parentRoomInfo.parentRoomInfo.roomId);
                                    }
                                    if (lpLoginModel.classSwitchFeature.equals(mRoomID)) {
                                        switchClass = 1;
                                    } else {
                                        LPFileLog.d(LPSDKContextImpl.class, "roomserver_loginmodel classSwitchFeature error:" + lpLoginModel.classSwitchFeature + " to:" + mRoomID);
                                    }
                                }
                            }
                        } else {
                            //服务器通知切流
                            switchClass = lpLoginModel.switchClassV2;
                        }
                        // At most three switches are taken before a failing-code reply resets
                        // switchLimit; a fourth switch request is ignored and the login completes
                        // normally.
                        if (switchClass == 1 && switchLimit < 3) {
                            switchLimit++;
                            LPFileLog.d(LPSDKContextImpl.class, "roomserver_loginmodel switchClass: " + switchLimit);
                            Log.i("LPEnterRoomNative", "RoomServer:isParentRoom" + isParentRoom);
                            // Drops this item's login subscription before the server it listens to
                            // is torn down.
                            onCancel();

                            try {
                                // Coming from a room where isParentRoom is true, the user takes
                                // the enter result's own user data, room and token with group 0.
                                // Otherwise the parent user's group, data, room and token are
                                // used. checkUserNumber replaces an empty or "0" number.
                                if (isParentRoom) {
                                    LPFileLog.d(LPSDKContextImpl.class, "roomserver_loginmodel switch to child");

                                    Log.i("LPEnterRoomNative", "--------------->switch to child");
                                    LPEnterRoomNative.LPEnterRoomUser userInfo = getEnterRoomConfig().userData;
                                    mCurrentUser.groupId = 0;
                                    mCurrentUser.number = checkUserNumber(userInfo.number);
                                    mCurrentUser.avatar = userInfo.avatar;
                                    mCurrentUser.type = userInfo.type;
                                    mRoomInfo = getEnterRoomConfig().roomInfo;
                                    mRoomToken = getEnterRoomConfig().token;
                                } else {
                                    LPFileLog.d(LPSDKContextImpl.class, "roomserver_loginmodel switch to parent");

                                    Log.i("LPEnterRoomNative", "--------------->switch to parent");
                                    LPEnterRoomNative.LPEnterRoomUser userInfo = getEnterRoomConfig().parentRoomInfo.enterRoomParentUser;
                                    mCurrentUser.groupId = getEnterRoomConfig().parentRoomInfo.enterRoomParentUser.groupId;
                                    mCurrentUser.number = checkUserNumber(userInfo.number);
                                    mCurrentUser.avatar = userInfo.avatar;
                                    mCurrentUser.type = userInfo.type;
                                    mRoomInfo = getEnterRoomConfig().parentRoomInfo.parentRoomInfo;
                                    mRoomToken = getEnterRoomConfig().parentRoomInfo.enterRoomParentUser.token;
                                }
                                // The old server's subscriptions are dropped and its disconnect
                                // reported before release. The field is then nulled so the queued
                                // item builds a new server through getRoomServer.
                                // subscribeObservers runs only after the old server is gone.
                                LPRxUtils.unSubscribe(subscriptionOfRoomServerFailure);
                                LPRxUtils.unSubscribe(subscriptionOfRoomServerStateChange);
                                LPRxUtils.unSubscribe(subscriptionOfRoomServerErrorInfo);
                                LPRxUtils.unSubscribe(subscriptionOfRoomServerOnMessageErrorInfo);
                                LPRxUtils.unSubscribe(subscriptionOfRoomServerREQError);
                                LPRxUtils.unSubscribe(subscriptionOfRoomServerREQSend);
                                mRoomServer.disconnect();
                                onRSConnectStatusReport("6", "");
                                getGlobalVM().onDestroy();
                                mRoomServer.release();
                                mRoomServer = null;
                                getGlobalVM().subscribeObservers();
                                if (avManager != null) {
                                    avManager.destroy();
                                    avManager = null;
                                    LPFileLog.d(LPSDKContextImpl.class, "roomserver_loginmodel switchClass: avManager.destroy");

                                }
                                // The flag makes the new login set up the AV manager. The queue is
                                // paused while the new room-server item is inserted and then
                                // resumed. This item returns without setResult, so the queue
                                // continues with the inserted item.
                                isSwitchRoomConnectionTask = true;
                                getQueue().pause();
                                getQueue().insertTaskItemDuringProcessing(new TaskItemRoomServer(null));
                                getQueue().resume();
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        // Stored before the switch-pending branch so later readers see the reply
                        // that ended the login.
                        mRoomLoginModel = lpLoginModel;
                        if (isSwitchRoomConnectionTask) {
                            isSwitchRoomConnectionTask = false;
                            LPMediaServerInfoModel mediaInfo = new LPMediaServerInfoModel();
                            mediaInfo.roomId = mRoomInfo.roomId;
                            // When liveLinkTypeConsistency is 1, the login reply's link type is
                            // used both ways. Otherwise teachers and assistants get the
                            // teacher-preferred type and everyone else the student-preferred type,
                            // both ways.
                            if (lpPartnerConfig.liveLinkTypeConsistency == 1) {//上下行一致配置
                                mediaInfo.upLinkType = lpLoginModel.linkType;
                                mediaInfo.downLinkType = lpLoginModel.linkType;
                            } else if (mCurrentUser.getType() == LPConstants.LPUserType.Teacher ||
                                    mCurrentUser.getType() == LPConstants.LPUserType.Assistant) {//上下行不一致配置
                                mediaInfo.downLinkType = lpPartnerConfig.liveTeacherPreferredLinkType;
                                mediaInfo.upLinkType = lpPartnerConfig.liveTeacherPreferredLinkType;
                            } else {
                                mediaInfo.downLinkType = lpPartnerConfig.liveStudentPreferredLinkType;
                                mediaInfo.upLinkType = lpPartnerConfig.liveStudentPreferredLinkType;
                            }
                            // AV setup needs master info. Without it the player below may not
                            // exist, and the null check on it skips the first-frame wiring.
                            if (masterLoginModel != null) {
                                mediaInfo.cdnDomains = masterLoginModel.cdnDomains;
                                mediaInfo.downLinkServerList = masterLoginModel.downlinkServerList;
                                mediaInfo.upLinkServerList = masterLoginModel.uplinkServerList;
                                getAVManager().setDownLinkType(downLinkType);
                                getAVManager().init((int) masterLoginModel.userId, mediaInfo);
                                LPFileLog.d(LPSDKContextImpl.class, "room server avManager init");
                            }
                            LPPlayer lpPlayer = getAVManager().getPlayer();
                            if (lpPlayer != null) {
                                disposableOfVideoSizeChange = lpPlayer.getObservableOfFirstFrame().subscribe(new Consumer<LPVideoSizeModel>() {
                                    @Override
                                    public void accept(LPVideoSizeModel lpVideoSizeModel) throws Exception {
                                        getVideoSizeChangePublishSubject().onNext(lpVideoSizeModel);
                                    }
                                });
                            }
                            // Quick active users come from the parent info when isParentRoom is
                            // true and parent info exists, otherwise from the enter result's own
                            // list. Every user is handed to the media view model, and a teacher
                            // also sets the teacher user and the reporting flags.
                            List<LPResRoomActiveUserModel> list = isParentRoom && roomNative.parentRoomInfo != null ?
                                    roomNative.parentRoomInfo.quickActiveUser.user_list : roomNative.quickActiveUser.user_list;
                            LPHubbleManager.enterInfo_teacher_in = false;
                            for (LPResRoomActiveUserModel user : list) {
                                if (user.getType() == LPConstants.LPUserType.Teacher) {
                                    setTeacherUser(user);
                                    LPHubbleManager.enterInfo_teacher_in = true;
                                    WZLXStreamReportManager.getInstance().setReportTeacherInOrOut(true, user.userId, mRoomInfo.roomEngineType == LPPlayerType.XStream_SDK);
                                }
                                getMediaVM().setFastVideoUser(user.getMediaModel());
                                streamingFromQuickInfo = true;
                            }
                        }

                        // The listener is told the room type on each of the three passes
                        // teamworkSwitchLimit allows. A parent-side login also records step109. If
                        // the initial queue has not started, the item returns here without
                        // completing.
                        if(null != roomTypeChangeListener && teamworkSwitchLimit-- >0){
                            if (isParentRoom) {
                                LPHubbleManager.stepMap.put("step109", String.valueOf(System.currentTimeMillis()));
                                onStepEvent();
                            }
                            roomTypeChangeListener.onRoomTypeChange(isParentRoom);
                            if(initiateTaskQueue.getState() == LPSDKTaskQueue.TaskQueueState.Initial)return;
                        }
                        // Observers are registered on every successful login, so they track the
                        // view models that are current after any switch.
                        getGlobalVM().addLifecycleObserver();
                        getMediaVM().addLifecycleObserver();
                        addLifecycleObserver();
                        setError(null);
                        setResult(lpLoginModel);
                        getHubbleManager().onEnterRoomReport("5860596068018176");
                        LPFileLog.d(LPSDKContextImpl.class, "isParentRoom=" + isParentRoom);
                        LPFileLog.d(LPSDKContextImpl.class, "roomId=" + mRoomInfo.roomId);
                        LPFileLog.d(LPSDKContextImpl.class, "classTitle=" + mRoomInfo.title);
                        LPFileLog.d(LPSDKContextImpl.class, "userIp=" + masterLoginModel.userIp);
                    }, throwable -> {
                        LPFileLog.d(LPSDKContextImpl.class, "room server login failed reason : " + throwable.getMessage());
                        server.disconnect();
                        if (isSwitchRoomConnectionTask && liveRoomListener != null){
                            liveRoomListener.showSwithRoomError();
                        }
                        if(!throwable.toString().contains("TimeoutException")){
                            onRSConnectStatusReport("5", throwable.toString());
                        }
                        getHubbleManager().onRSErrorReport(throwable.toString(), "5327028541679616", "loginRS", webServer.getDns().getDnsAddress(masterLoginModel != null ? masterLoginModel.roomServer.url : ""));
                        LPRxUtils.unSubscribe(subscription);
                        onRSConnectStatusReport("6", "");
                        setError(LPError.getNewError(-7L));
                        LPFileLog.d(LPSDKContextImpl.class, "room server login failed reason : " + throwable.getMessage());
                    });
            // The group id is cleared unless isParentRoom is true, before the login below sends
            // it.
            if (!isParentRoom) {
                mCurrentUser.groupId = 0;
            }
            // The app group id is attached only when the listener asks for tiny groups.
            if (getRoomListener().isUseTinyGroup()) {
                mCurrentUser.appGroupId = getRoomListener().getAppGroupId();
            }
            mCurrentUser.deviceId = HubbleStatisticsSDK.getDeviceId();
            mCurrentUser.appVersion = PackageUtils.getVersionName(context);
            LPFileLog.d(LPSDKContextImpl.class, "room server login");
            // The login request is sent only after the login observable above has a subscriber. It
            // dereferences lpPartnerConfig and liveRoomListener, which the enter step and
            // getRoomListener normally have set.
            server.login(mRoomInfo.title, lpSpeakState, mCurrentUser, mRoomToken, lpPartnerConfig.liveTeacherPreferredLinkType.getType(), lpPartnerConfig.liveLinkTypeConsistency, getPartnerId(), getRoomListener().getLessonId(), teamworkId, iLivefeature, liveRoomListener.getClassDiscussionStatus());

        }
    }

    @Override
    public LPChatServer getChatServer() {
        // Built on first use. Its message errors feed the room-server status report as "31" and
        // share the same threading rule.
        if (chatServer == null) {
            chatServer = new LPChatServer(context.getApplicationContext());
            chatServer.setupMetricsMonitor(getConnectionMetricsMonitor());
            subscriptionOfChatServerOnMessageErrorInfo = chatServer.getSubjectOfOnMessageErrorInfo().subscribeOn(Schedulers.io())
                    .observeOn(InjectControl.INSTANCE.isReportInSubThread() ? Schedulers.io() : AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String errorInfo) throws Exception {
                            onRSConnectStatusReport("31", errorInfo);
                        }
                    });
        }
        return chatServer;
    }

    @Override
    public void onRSConnectStatusReport(String rsConnStatus, String failureInfo) {
        // When sub-thread reporting is on and the caller is the main thread, the strings are
        // wrapped and reported on an io thread; any other caller reports inline.
        if (InjectControl.INSTANCE.isReportInSubThread() && (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId())) {
            Observable.just(new ConnectStatusReportModel(rsConnStatus, failureInfo)).observeOn(Schedulers.io()).subscribe(new LPErrorPrintSubscriber<ConnectStatusReportModel>() {
                @Override
                public void call(ConnectStatusReportModel lpReportParams) {
                    realRSConnectStatusReport(lpReportParams.rsConnStatus, lpReportParams.failureInfo);
                }
            });
        } else {
            realRSConnectStatusReport(rsConnStatus, failureInfo);
        }
    }

    /**
     * Every field that may be missing, such as the player, master info or server, falls back to an
     * empty value or is left unset. Any exception is only logged, so a report can never break the
     * caller.
     */
    private void realRSConnectStatusReport(String rsConnStatus, String failureInfo) {
        try {
            LPReportParams params = new LPReportParams();
            params.linkType = LPConstants.LPLinkType.UDP;
            params.failureInfo = failureInfo;
            params.ls = avManager != null && avManager.getPlayer() != null ? avManager.getPlayer().getReportInfo().ls : "";
            params.playIndex = getPlayIndex();
            params.roomEngineType = "1";
            params.videoCodecType = "0";
            params.netStatus = UAUtil.getUserAgent(getContext());
            params.rsConnStatus = rsConnStatus;
            params.rsAddress = masterLoginModel != null ? masterLoginModel.roomServer.url : "";
            if (mRoomServer != null) {
                params.ip = mRoomServer.getDns().getDnsAddress(masterLoginModel != null ? masterLoginModel.roomServer.url : "");
            }
            params.rsIndex = rsIndex;
            getHubbleManager().onRSConnectStatusReport(params);
        } catch (Exception e) {
            LPFileLog.d(LPSDKContextImpl.class, "rSConnectStatusReport error" + e.toString());
        }
    }

    @Override
    public LPResRoomLoginModel getRoomLoginModel() {
        return mRoomLoginModel;
    }

    @Override
    public LPEnterRoomNative getEnterRoomConfig() {
        return mEnterRoomResult;
    }

    @Override
    public PublishSubject<Integer> getReLoginPublishSubject() {
        if (reLoginPublishSubject == null) {
            reLoginPublishSubject = PublishSubject.create();
        }
        return reLoginPublishSubject;
    }

    /**
     * Package-private and lazy. All three enter tasks and the switch path push the player's
     * first-frame size into it.
     */
    PublishSubject<LPVideoSizeModel> getVideoSizeChangePublishSubject() {
        if (videoSizeChangePublishSubject == null) {
            videoSizeChangePublishSubject = PublishSubject.create();
        }
        return videoSizeChangePublishSubject;
    }

    @Override
    public boolean getStreamingFromQuickInfo() {
        return streamingFromQuickInfo;
    }

    @Override
    public String getCPUUsage() {
        return systemInfoUtil.getCPUUsage();
    }

    @Override
    public String getCPUUsageSys() {
        return systemInfoUtil.getCPUUsageSys();
    }

    @Override
    public String getCPUUsageApp() {
        return systemInfoUtil.getCPUUsageApp();
    }

    @Override
    public String getMemoryInfo() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Whole megabytes by integer division: 3,221,225,472 available bytes give "3072MB".
        return mi.availMem / (1024 * 1024) + "MB";
    }

    @Override
    public String getDeviceBrand() {
        return Build.BRAND;
    }

    @Override
    public String getSystemModel() {
        return Build.MODEL;
    }

    @Override
    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getAppVersion() {
        return PackageUtils.getVersionName(context);
    }

    @Override
    public LPEnterRoomNative getNativeInfo() {
        return roomNative;
    }

    @Override
    public WZLTimerReportModel getTimerReportModel() {
        return timerReportModel;
    }

    @Override
    public LPLoginModel getMasterInfo() {
        return masterLoginModel;
    }

    @Override
    public String getTeamworkId() {
        return teamworkId;
    }

    @Override
    public String getTeamworkGroupId() {
        return teamworkGroupId;
    }

    /**
     * Restarts cleanly: any running timer is stopped and a fresh model created, so each queue
     * build starts its own 15-second window.
     */
    private void startReportTimer() {
        stopReportTimer();
        // Ticks arrive every second from 0 and are handled on the main thread. Tick 0 is skipped,
        // ticks 1 to 4 and 6 to 9 build params without sending, and 5, 10 and the first tick at 15
        // or more send reports, the last one also stopping the timer.
        timerReportModel = new WZLTimerReportModel();
        // 第5、10、15秒上报入场状态
        subscriptionOfReportTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LPErrorPrintSubscriber<Long>() {
                    @Override
                    public void call(Long timer) {
                        if (timer != 0 && timerReportModel != null) {
                            HashMap<String, String> params = new HashMap<>();
                            String enterInfo_teacher_in = timerReportModel.teacherInClass;
                            String enter_room_success = "0";
                            String first_frame_duration = "0";
                            // Success needs both times: start 1000 and first frame 3500 give
                            // enter_room_success "1" and a duration of "2500"; otherwise both stay
                            // "0".
                            if (timerReportModel.firstFrameTime > 0 && timerReportModel.startAPITime > 0) {
                                first_frame_duration = String.valueOf(timerReportModel.firstFrameTime - timerReportModel.startAPITime);
                                enter_room_success = "1";
                            }
                            // An enter-info end time not yet stamped overrides the teacher flag to
                            // "2". teacher_keep_in is "1" only for a flag of "1" with no recorded
                            // teacher exit.
                            if (timerReportModel.endAPITime <= 0) {
                                enterInfo_teacher_in = "2";
                            }
                            String teacher_keep_in = "0";
                            if (enterInfo_teacher_in.equals("1") && !timerReportModel.teacherUserOut) {
                                teacher_keep_in = "1";
                            }
                            params.put("enter_room_success", enter_room_success);
                            params.put("first_frame_duration", first_frame_duration);
                            params.put("first_frame_link_type", String.valueOf(downLinkType.getType()));
                            params.put("enterInfo_teacher_in", enterInfo_teacher_in);
                            params.put("teacher_keep_in", teacher_keep_in);
                            if(getRoomInfo()!=null&&getRoomInfo().roomEngineType!=null){
                                params.put("room_engine_type", String.valueOf(getRoomInfo().roomEngineType.getType()));
                            }
                            params.put("loading_enterInfoStartTimeTs",String.valueOf(timerReportModel.startAPITime));
                            params.put("loading_enterInfoEndTimeTs",String.valueOf(timerReportModel.endAPITime));
                            params.put("loading_joinRoomTimeTs",String.valueOf(timerReportModel.joinRoomTimeTs));
                            if (timer == 5) {
                                getHubbleManager().sendCommondEventIDReport("11182247154837504", params);
                            } else if (timer == 10) {
                                getHubbleManager().sendCommondEventIDReport("11182256540968960", params);
                            } else if (timer >= 15) {
                                getHubbleManager().sendCommondEventIDReport("11182258039318528", params);
                                stopReportTimer();
                            }
                        }
                    }
                });
    }

    /**
     * Nulling the model ends every later timing write, since all writers check it for null.
     */
    private void stopReportTimer() {
        if (subscriptionOfReportTimer != null) {
            LPRxUtils.unSubscribe(subscriptionOfReportTimer);
        }
        if (timerReportModel != null) {
            timerReportModel = null;
        }
    }

    @Override
    public void setIsOpenCastScreenMode(boolean isOpenCastScreenMode) {
        // getAVManager never returns null and creates a manager when none exists, so this call can
        // build one just to set the volume mode.
        if (getAVManager() != null) {
            getAVManager().setVolumeMode(isOpenCastScreenMode);
        }
    }

    @Override
    public void setAudioModel(int number) {
        // Uses the field directly, so an AV manager must already exist.
        avManager.setAudioModel(number);
    }

    @Override
    public LPSDKTaskQueue createChatTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener) {
        // A fresh queue holding only the chat login is returned on each call; this context does
        // not keep a reference to it.
        LPSDKTaskQueue te = new LPSDKTaskQueue(listener);
        te.addTaskItem(new TaskItemChatServer(null));
        return te;
    }

    @Override
    public LPSDKTaskQueue createInitialTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener) {
        // The report timer starts before the items are built, and the enter task constructors
        // stamp startAPITime at build time, so the measured span begins when the queue is created
        // rather than when the item runs.
        startReportTimer();
        initiateTaskQueue = new LPSDKTaskQueue(listener);
        initiateTaskQueue.addTaskItem(new TaskItemNetCheck(null));
        // Order: network check, then one enter-info variant (deep link by template, else new or
        // old plan by toggle), then room-server login.
        if (LiveSDK.templateType == LPConstants.ClassTemplateType.DEEPLINK) {
            initiateTaskQueue.addTaskItem(new TaskItemRoomQuickEnterDeepLink(null));
        } else {
            if (enterInfoNewPlan) {
                initiateTaskQueue.addTaskItem(new TaskItemRoomNewQuickEnter(null));
            } else {
                initiateTaskQueue.addTaskItem(new TaskItemRoomQuickEnter(null));
            }
        }
        initiateTaskQueue.addTaskItem(new TaskItemRoomServer(null));
        return initiateTaskQueue;
    }

    @Override
    public LPSDKTaskQueue createRoomTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener) {
        // Marks the next login as a room switch and makes this queue the one the login handler
        // inspects. It fetches master info before the room-server login.
        isSwitchRoomConnectionTask = true;
        LPSDKTaskQueue te = new LPSDKTaskQueue(listener);
        if (LiveSDK.templateType == LPConstants.ClassTemplateType.DEEPLINK) {
            te.addTaskItem(new TaskItemGetMasterInfoDeepLink(null));
        } else {
            te.addTaskItem(new TaskItemGetMasterInfo(null));
        }
        te.addTaskItem(new TaskItemRoomServer(null));
        this.initiateTaskQueue = te;
        return te;
    }

    /**
     * Races two enter-info endpoints. The primary is sent at once and the backup after
     * enterInfoBackupTime. The first success wins and cancels the rest; failure is raised only
     * once both have failed.
     */
    class TaskItemRoomNewQuickEnter extends LPSDKTaskQueue.TaskItem<LPEnterRoomNative> {
        private Disposable subscriptionOfRequest;
        private Disposable subscriptionOfRequestDNS;
        private int markFailCount = 0;
        private boolean markSuccess = false;
        private Handler handler;
        private Runnable runnable;

        TaskItemRoomNewQuickEnter(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
            msg = "获取课程信息";
            tag = "php";
            if (timerReportModel != null) {
                timerReportModel.startAPITime = System.currentTimeMillis();
            }
            WZLXStreamReportManager.getInstance().setReportEnterInfoStart(getHubbleManager());
            // A Handler built without a looper binds to the constructing thread's looper, so the
            // queue must be built on a looper thread, and the backup fires on that thread.
            handler = new Handler();
            runnable = () -> {
                requestEnterInfo(true);
            };
        }

        @Override
        public void onCancel() {
            handler.removeCallbacks(runnable);

            LPRxUtils.unSubscribe(subscriptionOfRequest);
            LPRxUtils.unSubscribe(subscriptionOfRequestDNS);
        }

        @Override
        public void run() {
            Log.d("lly", "new enterInfo run");
            // Clears any pending backup, old requests and both markers, so a rerun of the item
            // starts a fresh race.
            handler.removeCallbacks(runnable);
            LPRxUtils.dispose(subscriptionOfRequest);
            LPRxUtils.dispose(subscriptionOfRequestDNS);
            markSuccess = false;//标记回包成功
            markFailCount = 0;//标记回包失败

            long startTime = System.currentTimeMillis();
            LPLogger.e("play_ana", startTime + " call fast php server " + (startTime - LiveRoomImpl.time));
            LPHubbleManager.stepMap.put("step11", String.valueOf(startTime));
            onStepEvent();
            //备用接口
            handler.postDelayed(runnable, enterInfoBackupTime);
            // The backup is already scheduled, so a primary that neither succeeds nor fails within
            // the delay leaves both requests in flight. A fast primary failure only counts 1 and
            // waits for the backup's result.
            requestEnterInfo(false);


            // The expression list is requested alongside entry with room id 1.
            requestExpression(partnerId, 1);
        }

        private void requestEnterInfo(boolean backup) {
            Log.d("lly", "requestEnterInfo:" + backup + " " + System.currentTimeMillis());
            // firstDCDNRequest true: the primary uses the DNS endpoint and the backup the plain
            // one. false: the primary uses the plain endpoint and the backup the DNS one. Exactly
            // one branch runs per call.
            if ((firstDCDNRequest && !backup) || (!firstDCDNRequest && backup)) {
                subscriptionOfRequestDNS = getWebServer().requestEnterRoomQuickDNS(mRoomInfo.roomId, mCurrentUser.number,
                        mCurrentUser.name, mCurrentUser.type, mCurrentUser.avatar, teamworkId, mEnterRoomSign, roomParam.bigRoomNumber, iLivefeature, roomParam.liveExtInfo, grayParams)
                        .subscribe(lpEnterRoomNative -> {
                            handler.removeCallbacks(runnable);
                            LPRxUtils.dispose(subscriptionOfRequest);
                            LPRxUtils.dispose(subscriptionOfRequestDNS);
                            execute(lpEnterRoomNative);
                        }, throwable -> {
                            markFailCount++;
                            LPFileLog.d(LPSDKContextImpl.class, "requestNewEnterRoomQuick failed count : " + markFailCount);
                            // The count reaches 2 only after both requests have failed, so a
                            // single failure is logged and ignored.
                            if (markFailCount >= 2) {
                                setError(LPError.getNewError(throwable));
                                if (lpLaunchListener != null) {
                                    LPFileLog.d(LPSDKContextImpl.class, "requestNewEnterRoomQuick failed reason : " + throwable.getMessage());
                                    lpLaunchListener.onLaunchError(LPError.getNewError(throwable), msg);
                                }
                            }
                        });
            } else {
                subscriptionOfRequest = getWebServer().requestEnterRoomQuick(mRoomInfo.roomId, mCurrentUser.number,
                        mCurrentUser.name, mCurrentUser.type, mCurrentUser.avatar, teamworkId, mEnterRoomSign, roomParam.bigRoomNumber, iLivefeature, roomParam.liveExtInfo, grayParams)
                        .subscribe(lpEnterRoomNative -> {
                            handler.removeCallbacks(runnable);
                            LPRxUtils.dispose(subscriptionOfRequest);
                            LPRxUtils.dispose(subscriptionOfRequestDNS);
                            execute(lpEnterRoomNative);
                        }, throwable -> {
                            markFailCount++;
                            LPFileLog.d(LPSDKContextImpl.class, "requestNewEnterRoomQuick failed count : " + markFailCount);
                            if (markFailCount >= 2) {
                                setError(LPError.getNewError(throwable));
                                if (lpLaunchListener != null) {
                                    LPFileLog.d(LPSDKContextImpl.class, "requestNewEnterRoomQuick failed reason : " + throwable.getMessage());
                                    lpLaunchListener.onLaunchError(LPError.getNewError(throwable), msg);
                                }
                            }
                        });
            }

        }

        private void execute(LPEnterRoomNative lpEnterRoomNative) {
            // A late second success is logged and dropped, so entry is processed only once per
            // run.
            if (markSuccess) {
                LPFileLog.d(LPSDKContextImpl.class, "requestNewEnterRoomQuick repeat");
                return;
            }
            markSuccess = true;

            long endTime = System.currentTimeMillis();
            LPFileLog.d(LPSDKContextImpl.class, "requestNewEnterRoomQuick success");
            LPLogger.e("play_ana", endTime + " php fast server back " + (endTime - LiveRoomImpl.time));
            processRoomEnterFromHttpServer(lpEnterRoomNative);
            LPMediaServerInfoModel mediaInfo = new LPMediaServerInfoModel();
            List<LPResRoomActiveUserModel> list;
            String enterRoomType = lpEnterRoomNative.enterRoomType;
            // An enterRoomType of "1" with parent info present takes master info, room id and
            // active users from the parent. On that path a non-empty list with a stream position
            // also sets the global view model's StreamPosition.
            if ((enterRoomType.equals("1") && roomNative.parentRoomInfo != null)) {
                masterLoginModel = roomNative.parentRoomInfo.masterLoginInfo;
                mediaInfo.roomId = roomNative.parentRoomInfo.parentRoomInfo.roomId;
                list = roomNative.parentRoomInfo.quickActiveUser.user_list;
                if (!list.isEmpty() && roomNative.parentRoomInfo.quickActiveUser.streamPosition != null) {
                    globalViewModel.StreamPosition = roomNative.parentRoomInfo.quickActiveUser.streamPosition;
                }
            } else {
                masterLoginModel = roomNative.masterLoginInfo;
                mediaInfo.roomId = mRoomInfo.roomId;
                list = roomNative.quickActiveUser.user_list;
            }
            // The response's token is copied onto whichever master model was chosen, and the user
            // id is taken from that master model.
            masterLoginModel.xStreamToken = lpEnterRoomNative.xStreamToken;
            mCurrentUser.userId = String.valueOf(masterLoginModel.userId);
            mediaInfo.cdnDomains = masterLoginModel.cdnDomains;

            //设置上下行都为UDP
            mediaInfo.upLinkType = mediaInfo.downLinkType = LPConstants.LPLinkType.UDP;
            // Both directions are fixed to UDP here, and the server lists come from the chosen
            // master info.
            mediaInfo.downLinkServerList = masterLoginModel.downlinkServerList;
            mediaInfo.upLinkServerList = masterLoginModel.uplinkServerList;
            // The master user id is narrowed to int for the AV manager.
            getAVManager().init((int) masterLoginModel.userId, mediaInfo);
            LPFileLog.d(LPSDKContextImpl.class, "PHP avManager init");

            // Each first frame publishes the video size and triggers a log upload. Only the first
            // one stamps firstFrameTime, which the report timer uses.
            disposableOfVideoSizeChange = getAVManager().getPlayer().getObservableOfFirstFrame()
                    .subscribe(new Consumer<LPVideoSizeModel>() {
                        @Override
                        public void accept(LPVideoSizeModel lpVideoSizeModel) throws Exception {
                            getVideoSizeChangePublishSubject().onNext(lpVideoSizeModel);
                            ZenbeRixFileLogger.getInstance().checkAndUpload();
                            if (null != timerReportModel && timerReportModel.firstFrameTime <= 0) {
                                timerReportModel.firstFrameTime = System.currentTimeMillis();
                            }
                        }
                    });
            //小班课视频初始化时的串流处理
            LPHubbleManager.enterInfo_teacher_in = false;
            // The teacher flag is cleared first and set again only if a teacher is in the list;
            // every user, teacher or not, is given to the media view model.
            for (LPResRoomActiveUserModel user : list) {
                if (user.getType() == LPConstants.LPUserType.Teacher) {
                    setTeacherUser(user);
                    LPHubbleManager.enterInfo_teacher_in = true;
                    WZLXStreamReportManager.getInstance().setReportTeacherInOrOut(true, user.userId, mRoomInfo.roomEngineType == LPPlayerType.XStream_SDK);
                }
                getMediaVM().setFastVideoUser(user.getMediaModel());
                streamingFromQuickInfo = true;
            }

            // step12 uses the time the response arrived. endAPITime below is stamped after
            // processing, so it includes the AV setup.
            LPHubbleManager.stepMap.put("step12", String.valueOf(endTime));
            onStepEvent();
            onFirstFrameEvent("12");
            if (null != timerReportModel) {
                timerReportModel.endAPITime = System.currentTimeMillis();
                timerReportModel.teacherInClass = LPHubbleManager.enterInfo_teacher_in ? "1" : "0";
            }
            WZLXStreamReportManager.getInstance().setReportEnterInfoEnd();
            setResult(lpEnterRoomNative);
        }
    }

    /**
     * Sequential plan: the DNS endpoint first and the plain endpoint only after it fails. The item
     * errors only when both fail, so there is no need for the duplicate guard of the new plan.
     */
    class TaskItemRoomQuickEnter extends LPSDKTaskQueue.TaskItem<LPEnterRoomNative> {
        private Disposable subscriptionOfRequest;
        private Disposable subscriptionOfRequestDNS;

        TaskItemRoomQuickEnter(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
            msg = "获取课程信息";
            tag = "php";
            if (timerReportModel != null) {
                timerReportModel.startAPITime = System.currentTimeMillis();
            }
            WZLXStreamReportManager.getInstance().setReportEnterInfoStart(getHubbleManager());
        }

        @Override
        public void onCancel() {
            LPRxUtils.unSubscribe(subscriptionOfRequest);
            LPRxUtils.unSubscribe(subscriptionOfRequestDNS);
        }

        @Override
        public void run() {

            long startTime = System.currentTimeMillis();
            LPLogger.e("play_ana", startTime + " call fast php server " + (startTime - LiveRoomImpl.time));
            LPHubbleManager.stepMap.put("step11", String.valueOf(startTime));
            onStepEvent();
            // The plain request is created inside the DNS error handler, so at most one request is
            // in flight at a time.
            subscriptionOfRequestDNS = getWebServer().requestEnterRoomQuickDNS(mRoomInfo.roomId, mCurrentUser.number,
                    mCurrentUser.name, mCurrentUser.type, mCurrentUser.avatar, teamworkId, mEnterRoomSign, roomParam.bigRoomNumber, iLivefeature, roomParam.liveExtInfo, grayParams)
                    .subscribe(lpEnterRoomNative -> {
                        LPRxUtils.dispose(subscriptionOfRequestDNS);
                        execute(lpEnterRoomNative);
                    }, throwable -> {
                        // 失败后改用备用接口
                        subscriptionOfRequest = getWebServer().requestEnterRoomQuick(mRoomInfo.roomId, mCurrentUser.number,
                                mCurrentUser.name, mCurrentUser.type, mCurrentUser.avatar, teamworkId, mEnterRoomSign, roomParam.bigRoomNumber, iLivefeature, roomParam.liveExtInfo, grayParams)
                                .subscribe(lpEnterRoomNative1 -> {
                                    LPRxUtils.dispose(subscriptionOfRequest);
                                    execute(lpEnterRoomNative1);
                                }, throwable1 -> {
                                    setError(LPError.getNewError(throwable1));
                                    if (lpLaunchListener != null) {
                                        LPFileLog.d(LPSDKContextImpl.class, "requestEnterRoomQuick failed reason : " + throwable1.getMessage());
                                        lpLaunchListener.onLaunchError(LPError.getNewError(throwable1), msg);
                                    }
                                });
                    });
            requestExpression(partnerId, 1);
        }

        private void execute(LPEnterRoomNative lpEnterRoomNative) {

            LPFileLog.d(LPSDKContextImpl.class, "requestEnterRoomQuick success");

            long endTime = System.currentTimeMillis();
            LPLogger.e("play_ana", endTime + " php fast server back " + (endTime - LiveRoomImpl.time));
            processRoomEnterFromHttpServer(lpEnterRoomNative);
            LPMediaServerInfoModel mediaInfo = new LPMediaServerInfoModel();
            List<LPResRoomActiveUserModel> list;
            String enterRoomType = lpEnterRoomNative.enterRoomType;
            // Same parent/own selection as the new plan, without the stream-position step.
            if ((enterRoomType.equals("1") && roomNative.parentRoomInfo != null)) {
                masterLoginModel = roomNative.parentRoomInfo.masterLoginInfo;
                mediaInfo.roomId = roomNative.parentRoomInfo.parentRoomInfo.roomId;
                list = roomNative.parentRoomInfo.quickActiveUser.user_list;
            } else {
                masterLoginModel = roomNative.masterLoginInfo;
                mediaInfo.roomId = mRoomInfo.roomId;
                list = roomNative.quickActiveUser.user_list;
            }
            masterLoginModel.xStreamToken = lpEnterRoomNative.xStreamToken;
            mCurrentUser.userId = String.valueOf(masterLoginModel.userId);
            mediaInfo.cdnDomains = masterLoginModel.cdnDomains;

            //设置上下行都为UDP
            mediaInfo.upLinkType = mediaInfo.downLinkType = LPConstants.LPLinkType.UDP;
            mediaInfo.downLinkServerList = masterLoginModel.downlinkServerList;
            mediaInfo.upLinkServerList = masterLoginModel.uplinkServerList;
            getAVManager().init((int) masterLoginModel.userId, mediaInfo);
            LPFileLog.d(LPSDKContextImpl.class, "PHP avManager init");

            disposableOfVideoSizeChange = getAVManager().getPlayer().getObservableOfFirstFrame()
                    .subscribe(new Consumer<LPVideoSizeModel>() {
                        @Override
                        public void accept(LPVideoSizeModel lpVideoSizeModel) throws Exception {
                            getVideoSizeChangePublishSubject().onNext(lpVideoSizeModel);
                            ZenbeRixFileLogger.getInstance().checkAndUpload();
                            if (null != timerReportModel && timerReportModel.firstFrameTime <= 0) {
                                timerReportModel.firstFrameTime = System.currentTimeMillis();
                            }
                        }
                    });
            //小班课视频初始化时的串流处理
            LPHubbleManager.enterInfo_teacher_in = false;
            for (LPResRoomActiveUserModel user : list) {
                if (user.getType() == LPConstants.LPUserType.Teacher) {
                    setTeacherUser(user);
                    LPHubbleManager.enterInfo_teacher_in = true;
                    WZLXStreamReportManager.getInstance().setReportTeacherInOrOut(true, user.userId, mRoomInfo.roomEngineType == LPPlayerType.XStream_SDK);
                }
                getMediaVM().setFastVideoUser(user.getMediaModel());
                streamingFromQuickInfo = true;
            }

            LPHubbleManager.stepMap.put("step12", String.valueOf(endTime));
            onStepEvent();
            onFirstFrameEvent("12");

            if (null != timerReportModel) {
                timerReportModel.endAPITime = System.currentTimeMillis();
                timerReportModel.teacherInClass = LPHubbleManager.enterInfo_teacher_in ? "1" : "0";

            }
            WZLXStreamReportManager.getInstance().setReportEnterInfoEnd();
            setResult(lpEnterRoomNative);
        }

        private String getFreeFlow() {
            String isFreeFlow = "0";
            try {
                if (NetUtil.getOperatorType(context) == NetUtil.OperatorType.UNICOM
                        && NetUtil.getNetworkState(context) != 1) {
                    isFreeFlow = "1";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isFreeFlow;
        }

    }

    /**
     * Deep-link entry: the same DNS-then-plain fallback with a shorter parameter list. It does not
     * touch the timing model, the stream report manager or the expression list.
     */
    class TaskItemRoomQuickEnterDeepLink extends LPSDKTaskQueue.TaskItem<LPEnterRoomNative> {
        private Disposable subscriptionOfRequest;
        private Disposable subscriptionOfRequestDNS;

        TaskItemRoomQuickEnterDeepLink(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
            msg = "获取课程信息";
            tag = "php";
        }

        @Override
        public void onCancel() {
            LPRxUtils.unSubscribe(subscriptionOfRequest);
            LPRxUtils.unSubscribe(subscriptionOfRequestDNS);
        }

        @Override
        public void run() {

            long startTime = System.currentTimeMillis();
            LPLogger.e("play_ana", startTime + " call fast php server " + (startTime - LiveRoomImpl.time));
            LPHubbleManager.stepMap.put("step11", String.valueOf(startTime));
            onStepEvent();
            subscriptionOfRequestDNS = getWebServer().requestEnterRoomQuickDNSDeepLink(mRoomInfo.roomId, mCurrentUser.number,
                    mCurrentUser.name, mCurrentUser.type, mCurrentUser.avatar, mEnterRoomSign)
                    .subscribe(lpEnterRoomNative -> {
                        LPRxUtils.dispose(subscriptionOfRequestDNS);
                        execute(lpEnterRoomNative);
                    }, throwable -> {
                        subscriptionOfRequest = getWebServer().requestEnterRoomQuickDeepLink(mRoomInfo.roomId, mCurrentUser.number,
                                mCurrentUser.name, mCurrentUser.type, mCurrentUser.avatar, mEnterRoomSign)
                                .subscribe(lpEnterRoomNative1 -> {
                                    LPRxUtils.dispose(subscriptionOfRequest);
                                    execute(lpEnterRoomNative1);
                                }, throwable1 -> {
                                    setError(LPError.getNewError(throwable1));
                                    if (lpLaunchListener != null) {
                                        LPFileLog.d(LPSDKContextImpl.class, "requestEnterRoomQuick failed reason : " + throwable1.getMessage());
                                        lpLaunchListener.onLaunchError(LPError.getNewError(throwable1), msg);
                                    }
                                });
                    });

        }

        private void execute(LPEnterRoomNative lpEnterRoomNative) {
            LPFileLog.d(LPSDKContextImpl.class, "requestEnterRoomQuick success");

            long endTime = System.currentTimeMillis();
            LPLogger.e("play_ana", endTime + " php fast server back " + (endTime - LiveRoomImpl.time));
            processRoomEnterFromHttpServer(lpEnterRoomNative);
            LPMediaServerInfoModel mediaInfo = new LPMediaServerInfoModel();
            List<LPResRoomActiveUserModel> list;
            if (lpEnterRoomNative.enterRoomType.equals("1") && roomNative.parentRoomInfo != null) {
                masterLoginModel = roomNative.parentRoomInfo.masterLoginInfo;
                mediaInfo.roomId = roomNative.parentRoomInfo.parentRoomInfo.roomId;
                list = roomNative.parentRoomInfo.quickActiveUser.user_list;
            } else {
                masterLoginModel = roomNative.masterLoginInfo;
                mediaInfo.roomId = mRoomInfo.roomId;
                list = roomNative.quickActiveUser.user_list;
            }
            masterLoginModel.xStreamToken = lpEnterRoomNative.xStreamToken;
            mCurrentUser.userId = String.valueOf(masterLoginModel.userId);
            mediaInfo.cdnDomains = masterLoginModel.cdnDomains;

            //设置上下行都为UDP
            mediaInfo.upLinkType = mediaInfo.downLinkType = LPConstants.LPLinkType.UDP;
            mediaInfo.downLinkServerList = masterLoginModel.downlinkServerList;
            mediaInfo.upLinkServerList = masterLoginModel.uplinkServerList;
            getAVManager().init((int) masterLoginModel.userId, mediaInfo);
            LPFileLog.d(LPSDKContextImpl.class, "deepLinkPHP avManager init");

            // Forwards sizes and triggers log upload but records no first-frame time, since this
            // path does not use the report timer's fields.
            disposableOfVideoSizeChange = getAVManager().getPlayer().getObservableOfFirstFrame()
                    .subscribe(new Consumer<LPVideoSizeModel>() {
                        @Override
                        public void accept(LPVideoSizeModel lpVideoSizeModel) throws Exception {
                            getVideoSizeChangePublishSubject().onNext(lpVideoSizeModel);
                            ZenbeRixFileLogger.getInstance().checkAndUpload();
                        }
                    });
            //小班课视频初始化时的串流处理
            LPHubbleManager.enterInfo_teacher_in = false;
            for (LPResRoomActiveUserModel user : list) {
                if (user.getType() == LPConstants.LPUserType.Teacher) {
                    setTeacherUser(user);
                    LPHubbleManager.enterInfo_teacher_in = true;
                }
                getMediaVM().setFastVideoUser(user.getMediaModel());
                streamingFromQuickInfo = true;
            }

            LPHubbleManager.stepMap.put("step12", String.valueOf(endTime));
            onStepEvent();
            onFirstFrameEvent("12");
            setResult(lpEnterRoomNative);
        }

    }

    /**
     * Called only after addLifecycleObserver has registered this context on an AppCompatActivity
     * lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        updateBGState(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        updateBGState(false);
    }

    private boolean isBackground;

    /**
     * Going to the background after media publishing but before the first frame closes the
     * first-frame step as "61" and marks it done, so it is reported once. Resuming only clears the
     * flag.
     */
    public void updateBGState(boolean b) {
        isBackground = b;
        if (b) {
            if (LaunchQueueExecuteProxy.getInstance().isExecuted("mediaPublish") && !LaunchQueueExecuteProxy.getInstance().isExecuted("firstFrame")) {
                LaunchQueueExecuteProxy.getInstance().execute("firstFrame");
                firstFrameReport("61");
            }
        }
    }

    @Override
    public void onFirstFrameEvent(String step) {
        firstFrameReport(step);

        // A step "51" arriving while in the background is also closed at once as "61", after "51"
        // itself has been reported.
        if (!TextUtils.isEmpty(step)) {
            if (step.equals("51") && isBackground) {
                LaunchQueueExecuteProxy.getInstance().execute("firstFrame");
                firstFrameReport("61");
            }
        }
    }

    private void firstFrameReport(String step) {
        // Only the first "61" after quick-info streaming becomes "71"; the flag is then cleared,
        // so later "61" steps stay as they are.
        if("61".equals(step) && streamingFromQuickInfo){
            step = "71";
            streamingFromQuickInfo = false;
        }

        String ip = "";
        LPConstants.LPLinkType linkType = null;
        try {
            String userId = getTeacherUser() != null ? getTeacherUser().userId : "";
            // With no teacher the id is "", Integer.parseInt throws, and the report goes out with
            // an empty ip and a null link type. A missing stream entry gives the same result.
            LPAVMediaModel avMediaModel = avManager != null ? (LPAVMediaModel) avManager.getPlayer().getChmUserStream().get(Integer.parseInt(userId)) : null;
            if (avMediaModel != null) {
                linkType = avMediaModel.userLinkType;
                ip = new LPIpAddress(avMediaModel.userIpAddr, avMediaModel.userPort).getAll();
            }

        } catch (Exception e) {
            // 获取失败时不带ip上报
        } finally {
            // The finally block always reports and emits the step, even when the ip lookup failed.
            getHubbleManager().onFirstFrameEvent(step, reportIndex, ip, linkType);

            if (lpLaunchStepsEmitter != null) {
                lpLaunchStepsEmitter.onNext(step);
            }
            LPLogger.e("_hub", step + " " + System.currentTimeMillis());
        }
    }

    @Override
    public void onStepEvent() {
        // Same rule as the status report, but the hop goes through the single-thread pool, which
        // keeps step reports in call order.
        if (InjectControl.INSTANCE.isReportInSubThread() && (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId())) {
            touchSingleThreadPool().execute(() -> realStepEvent());
        } else {
            realStepEvent();
        }
    }

    private void realStepEvent() {

        String ls = "";
        LPConstants.LPLinkType linkType = null;
        int codec = 0;
        try {
            linkType = avManager != null && avManager.getPlayer() !=null ? avManager.getPlayer().getLinkType() : null;
            ls = avManager != null && avManager.getPlayer() !=null ? avManager.getPlayer().getReportInfo().ls : "";
            // The codec is read only for the AV_SDK engine with a known teacher. Any failure
            // prints and still reports the link type and ls gathered so far, with codec 0.
            if (this.getRoomInfo().roomEngineType == LPPlayerType.AV_SDK) {
                int teacherUserId = Integer.parseInt(getTeacherUser().userId);
                LPMediaModel avMediaModel = avManager.getPlayer() !=null ? (LPMediaModel) avManager.getPlayer().getChmUserMediaModel().get(teacherUserId):null;
                if (avMediaModel != null) {
                    codec = avMediaModel.getVideoCodec().getLPVideoCodec();
                }
            }
        }  catch (Exception e) {
            e.printStackTrace();
        } finally {
            getHubbleManager().onStepEvent(reportIndex, ls, linkType, String.valueOf(codec));
        }
    }

    /**
     * Not synchronized. Its callers reach it only when running on the main thread, so it is never
     * raced.
     */
    private ExecutorService touchSingleThreadPool() {
        if (singleThreadPool == null) {
            singleThreadPool = Executors.newSingleThreadExecutor();
        }
        return singleThreadPool;
    }


    @Override
    public LPHubbleManager getHubbleManager() {
        // The choice is made once per instance. The constructor's first call sees the default
        // listener, whose isGsx returns false, so GTLPHubbleManager is picked then. The other
        // branch can only be taken after onDestroy has cleared the field and a custom listener is
        // set.
        if (hubbleManager == null) {
            if (getRoomListener().isGsx()) {
                hubbleManager = new HKLPHubbleManager(context, this);
            } else {
                hubbleManager = new GTLPHubbleManager(context, this);
            }
        }
        return hubbleManager;
    }

    @Override
    public void requestExpression(String partnerId, int roomId) {

        // A request still in flight blocks a new one; once it has finished, the next call fetches
        // again.
        if (disposeOfRequestExpression != null && !disposeOfRequestExpression.isDisposed()) {
            return;
        }
        disposeOfRequestExpression = getWebServer().getExpression(partnerId, roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<LPExpressionListModel>() {
                    @Override
                    public void accept(LPExpressionListModel lpExpressionListModel) throws Exception {
                        // After any reply the list is at least empty, and it is replaced only when
                        // the reply carries a list. The callback runs on an io thread.
                        if (quickReplyExpressionList == null) {
                            quickReplyExpressionList = new ArrayList<>();
                        }
                        if (lpExpressionListModel != null && lpExpressionListModel.expression_list != null) {
                            quickReplyExpressionList = lpExpressionListModel.expression_list;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public boolean isCommentAvailable() {
        return isCommentAvailable;
    }

    public void setCommentAvailable(boolean commentAvailable) {
        isCommentAvailable = commentAvailable;
    }

    @Override
    @Nullable
    public WZLRoomParam getRoomParam() {
        return roomParam;
    }

    @Override
    public void setLaunchListener(LPLaunchListener listener) {
        lpLaunchListener = listener;
    }

    @Override
    public void notifyFirstFrame() {
        // Clearing the listener stops all later onLaunchError and onItemStart calls, which all
        // check it for null.
        lpLaunchListener = null;
    }

    @Override
    public Observable<String> getLpLaunchStepObservable() {
        return lpLaunchStepsObservable;
    }

    public void releaseLpLaunchStepsEmitter() {
        lpLaunchStepsEmitter = null;
    }

    public void setOnFindUserIdCallback(OnFindUserIdCallback onFindUserIdCallback) {
        this.onFindUserIdCallback = onFindUserIdCallback;
    }


    @Override
    public void onXStreamPullReport(HashMap<String, String> params, String reason) {
        // Same threading rule as step events. The report itself always sends UDP and "0" and
        // ignores any exception.
        if (InjectControl.INSTANCE.isReportInSubThread() && (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId())) {
            touchSingleThreadPool().execute(() -> realXStreamPullReport(params, reason));
        } else {
            realXStreamPullReport(params, reason);
        }
    }

    private void realXStreamPullReport(HashMap<String, String> params, String reason) {
        try {
            String ls = "";
            if (avManager != null && avManager.getPlayer() != null) {
                LPXStreamReportInfo reportInfo = avManager.getPlayer().getReportInfo();
                if (reportInfo != null) {
                    ls = reportInfo.ls;
                }
            }
            getHubbleManager().onXStreamPullReport(params, getPlayIndex(), ls, LPConstants.LPLinkType.UDP, "0", reason);
        } catch (Exception e) {
            // 上报失败忽略
        }
    }

    @Override
    public void initXStreamSystemUtil() {
        // Logs go to an xstream folder under the logger's base directory, and the config is kept
        // in the app files directory. A failed mkdirs is only logged.
        Context applicationContext = getContext().getApplicationContext();
        String xstreamLogDir = ZenbeRixFileLogger.getInstance().getLogBaseDir() + File.separator + "xstream";
        String xstreamConfigPath = applicationContext.getFilesDir().getAbsolutePath() + File.separator + "xstream_config";
        File logDir = new File(xstreamLogDir);
        if (!logDir.exists() && !logDir.mkdirs()) {
            Log.e("XStreamLog", "mkdir failed");
        }
        JsonObject xstreamSetting = null;
        if (mEnterRoomResult != null && mEnterRoomResult.grayHit != null) {
            xstreamSetting = mEnterRoomResult.grayHit.xstreamSetting;
        }
        if (xstreamSetting == null) {
            xstreamSetting = new JsonObject();
        }
        //灰度配置优先
        if (mEnterRoomResult != null && mEnterRoomResult.grayHit != null && mEnterRoomResult.grayHit.xstreamSettingGray != null) {
            // The gray setting wins over the normal one, and an empty JsonObject is used when the
            // enter result has neither.
            xstreamSetting = mEnterRoomResult.grayHit.xstreamSettingGray;
        }
        SystemUtil.Init(applicationContext, null, 4003, xstreamLogDir, xstreamConfigPath, LPJsonUtils.toString(xstreamSetting));
    }

    /**
     * Logs in to the chat server described by master info; masterLoginModel, mCurrentUser,
     * mRoomInfo and, for a parent-side login, roomParam must all be set.
     */
    private class TaskItemChatServer extends LPSDKTaskQueue.TaskItem<LPResChatLoginModel> {
        private Disposable loginSuccessSubscription;

        private TaskItemChatServer(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
        }

        @Override
        public void onCancel() {
            LPRxUtils.unSubscribe(loginSuccessSubscription);
        }

        @Override
        public void run() {
            chatServer = getChatServer();
            // A connection left open by an earlier run is closed before the address and backup IPs
            // are replaced.
            if (chatServer.getWSConnectionState() == BJWebSocketClient.State.Connected) {
                chatServer.disconnect();
            }
            chatServer.setAddress(masterLoginModel.chatServer.url);
            Log.i("chatServer", masterLoginModel.chatServer.url);
            chatServer.setBackupIpAddrs(masterLoginModel.chatServerProxyList);
            LPFileLog.d(LPSDKContextImpl.class, "chat server connect");
            chatServer.connect();
            // The chat login model is stored before setResult runs, so any reader of
            // getChatLoginModel sees it by the time the task completes. A failure is logged and
            // set as the task's error.
            loginSuccessSubscription = chatServer.getObservableOfLogin().map(new Function<LPResChatLoginModel, LPResChatLoginModel>() {
                @Override
                public LPResChatLoginModel apply(@NonNull LPResChatLoginModel lpResChatLoginModel) throws Exception {
                    mChatLoginModel = lpResChatLoginModel;
                    return lpResChatLoginModel;
                }
            }).subscribe(new Consumer<LPResChatLoginModel>() {
                @Override
                public void accept(final LPResChatLoginModel lpLoginChatModel) throws Exception {
                    LPFileLog.d(LPSDKContextImpl.class, "chat server login success");
                    setResult(lpLoginChatModel);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    LPFileLog.d(LPSDKContextImpl.class, "chat server login failed reason : " + throwable.getMessage());
                    setError(LPError.getNewError(throwable));
                }
            });
            // The group fields are set just before login: subGroupId comes from roomParam only
            // when isParentRoom is true and is null otherwise.
            mCurrentUser.appGroupId = getRoomListener().getAppGroupId();
            mCurrentUser.subGroupId = isParentRoom ? roomParam.subGroupId : null;
            chatServer.login(String.valueOf(mRoomInfo.roomId), mCurrentUser, teamworkGroupId, mRoomToken);
        }
    }

    private class TaskItemGetMasterInfo extends LPSDKTaskQueue.TaskItem<LPLoginModel> {
        private Disposable subscription;
        private Disposable subscriptionDNS;

        private TaskItemGetMasterInfo(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
            msg = "连接教室";
            tag = "ms";
        }

        @Override
        public void onCancel() {
            LPRxUtils.unSubscribe(subscription);
            LPRxUtils.unSubscribe(subscriptionDNS);
        }

        @Override
        public void run() {
            // Sends "2" when isParentRoom is true and "1" otherwise, always with the enter
            // result's own room id. On failure the plain endpoint is tried, and the item errors
            // only when both fail.
            String roomType = isParentRoom ? "2" : "1";
            subscriptionDNS = getWebServer().requestMasterInfoDNS(roomType, String.valueOf(getEnterRoomConfig().roomInfo.roomId),
                    mCurrentUser.avatar, mCurrentUser.getName(), mCurrentUser.getNumber(), partnerId, mCurrentUser.type, mEnterRoomSign)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lpLoginModel -> {
                        LPRxUtils.dispose(subscriptionDNS);
                        execute(lpLoginModel);
                    }, throwable -> {//backup interface
                        subscription = getWebServer().requestMasterInfo(roomType, String.valueOf(getEnterRoomConfig().roomInfo.roomId),
                                mCurrentUser.avatar, mCurrentUser.getName(), mCurrentUser.getNumber(), partnerId, mCurrentUser.type, mEnterRoomSign)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(lpLoginModel -> {
                                    LPRxUtils.dispose(subscription);
                                    execute(lpLoginModel);
                                }, throwable1 -> {
                                    setError(LPError.getNewError(throwable1));
                                    if (lpLaunchListener != null) {
                                        lpLaunchListener.onLaunchError(LPError.getNewError(throwable1), msg);
                                    }
                                });
                    });
            // Runs right after the requests are issued, so a missing room type is already Multi
            // when the room-server login reads it.
            if (mRoomInfo.roomType == null) {
                mRoomInfo.roomType = LPConstants.LPRoomType.Multi;
            }
        }

        /**
         * Replaces master info and the user id, copies the server timestamp into roomNative, and
         * copies the trtcConfig token and appId only when both configs exist. If the active list
         * holds several teachers, the last one becomes the teacher user.
         */
        private void execute(LPLoginModel lpLoginModel) {
            masterLoginModel = lpLoginModel;
            mCurrentUser.userId = String.valueOf(lpLoginModel.userId);
            roomNative.timestamp = lpLoginModel.timestamp;
            if(mEnterRoomResult.trtcConfig != null&& lpLoginModel.trtcConfig != null){
                mEnterRoomResult.trtcConfig.token = lpLoginModel.trtcConfig.token;
                mEnterRoomResult.trtcConfig.appId = lpLoginModel.trtcConfig.appId;
            }
            LPResRoomActiveUserListModel activeUser = lpLoginModel.activeUser;
            if (activeUser != null && activeUser.user_list != null) {
                for (LPResRoomActiveUserModel user : activeUser.user_list) {
                    if (user.getType() == LPConstants.LPUserType.Teacher) {
                        setTeacherUser(user);
                    }
                }
            }
            setResult(lpLoginModel);
        }
    }

    /**
     * Deep-link master info: the same fallback and teacher scan, without the timestamp or config
     * copy.
     */
    private class TaskItemGetMasterInfoDeepLink extends LPSDKTaskQueue.TaskItem<LPLoginModel> {
        private Disposable subscription;
        private Disposable subscriptionDNS;

        private TaskItemGetMasterInfoDeepLink(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
            msg = "连接教室";
            tag = "ms";
        }

        @Override
        public void onCancel() {
            LPRxUtils.unSubscribe(subscription);
            LPRxUtils.unSubscribe(subscriptionDNS);
        }

        @Override
        public void run() {
            String roomType = isParentRoom ? "2" : "1";
            subscriptionDNS = getWebServer().requestMasterInfoDNSDeepLink(roomType,
                    String.valueOf(getEnterRoomConfig().roomInfo.roomId),
                    mCurrentUser.avatar, mCurrentUser.getName(), mCurrentUser.getNumber(), partnerId, mCurrentUser.type, mEnterRoomSign)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lpLoginModel -> {
                        LPRxUtils.dispose(subscriptionDNS);
                        execute(lpLoginModel);
                    }, throwable -> {//backup interface
                        subscription = getWebServer().requestMasterInfoDeepLink(roomType,
                                String.valueOf(getEnterRoomConfig().roomInfo.roomId),
                                mCurrentUser.avatar, mCurrentUser.getName(), mCurrentUser.getNumber(), partnerId, mCurrentUser.type, mEnterRoomSign)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(lpLoginModel -> {
                                    LPRxUtils.dispose(subscription);
                                    execute(lpLoginModel);
                                }, throwable1 -> {
                                    setError(LPError.getNewError(throwable1));
                                    if (lpLaunchListener != null) {
                                        lpLaunchListener.onLaunchError(LPError.getNewError(throwable1), msg);
                                    }
                                });
                    });
            if (mRoomInfo.roomType == null) {
                mRoomInfo.roomType = LPConstants.LPRoomType.Multi;
            }
        }

        private void execute(LPLoginModel lpLoginModel) {
            masterLoginModel = lpLoginModel;
            mCurrentUser.userId = String.valueOf(lpLoginModel.userId);
            LPResRoomActiveUserListModel activeUser = lpLoginModel.activeUser;
            if (activeUser != null && activeUser.user_list != null) {
                for (LPResRoomActiveUserModel user : activeUser.user_list) {
                    if (user.getType() == LPConstants.LPUserType.Teacher) {
                        setTeacherUser(user);
                    }
                }
            }
            setResult(lpLoginModel);
        }
    }

    /**
     * 检测网络状况
     */
    private class TaskItemNetCheck extends LPSDKTaskQueue.TaskItem<Boolean> {
        private Disposable connectivitySubscription;

        private TaskItemNetCheck(LPSDKTaskQueue.LPTaskItemListener listener) {
            super(listener);
            msg = "检测网络";
            tag = "checkNet";
        }

        @Override
        public void onCancel() {
            LPRxUtils.unSubscribe(connectivitySubscription);
        }

        @Override
        public void run() {
            // Only the first connectivity event is used; the subscription is dropped as soon as it
            // arrives.
            connectivitySubscription = ReactiveNetwork
                    .observeNetworkConnectivity(getContext().getApplicationContext())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Connectivity connectivity) -> {
                        LPLogger.i("network is : " + connectivity.typeName());
                        NetworkInfo.State state = connectivity.state();
                        LPRxUtils.unSubscribe(connectivitySubscription);
                        // Disconnected, unknown and disconnecting states fail with -1 and flag a
                        // re-entry. Any other state, CONNECTING included, passes.
                        if (state == NetworkInfo.State.DISCONNECTED ||
                                state == NetworkInfo.State.UNKNOWN ||
                                state == NetworkInfo.State.DISCONNECTING) {
                            setError(LPError.getNewError(-1L, "网络错误，当前网络为 " + connectivity.typeName()));
                            LPHubbleManager.isReEnterRoom=true;
                        } else {
                            setResult(true);
                        }
                        // The monitor gets 5 only for CONNECTED, so a CONNECTING state passes the
                        // check but is reported as 0.
                        if (connectionMetricsMonitor != null) {
                            connectionMetricsMonitor.onNetworkQualityChanged(state == NetworkInfo.State.CONNECTED ? 5 : 0);
                        }
                    });
        }
    }

    private LPConstants.LPDeployType deployType;

    @Override
    public LPConstants.LPDeployType getDeployType() {
        return deployType;
    }

    @Override
    public LPFeatureConfig getFeatureConfig() {
        return this.mEnterRoomResult.featureConfig;
    }


    @Override
    public void setXStreamToast(int url) {
        // Only codes 0 and 1 produce a message, and only while a launch listener is set.
        switch (url) {
            case 0:
                if (lpLaunchListener != null) {
                    lpLaunchListener.onItemStart("正在连接老师音视频xmpp连接成功...");
                }
                break;
            case 1:
                if (lpLaunchListener != null) {
                    lpLaunchListener.onItemStart("正在连接老师音视频sfu连接成功...");
                }
                break;

        }
    }

    @Override
    public void stopRSCheck() {
        // Stops the reconnect queue and clears it, so the next room-server failure builds a fresh
        // one.
        LPRxUtils.unSubscribe(disposeOfCheckRsConnectState);
        if (reconnectQueue != null) {
            reconnectQueue.stop();
            reconnectQueue = null;
        }
    }

    void switchRoom() {
        LPFileLog.d(LPSDKContextImpl.class, "switchRoom");
        stopReportTimer();
        // The old player's link type is saved before the AV manager is destroyed, so the next room
        // reuses it.
        if (avManager != null && avManager.getPlayer() != null) {
            downLinkType = avManager.getPlayer().getLinkType();
        }
        LPRxUtils.unSubscribe(subscriptionOfRoomServerFailure);
        LPRxUtils.unSubscribe(subscriptionOfRoomServerStateChange);
        LPRxUtils.unSubscribe(subscriptionOfRoomServerErrorInfo);
        LPRxUtils.unSubscribe(subscriptionOfRoomServerOnMessageErrorInfo);
        LPRxUtils.unSubscribe(subscriptionOfChatServerOnMessageErrorInfo);
        LPRxUtils.unSubscribe(disposeOfCheckRsConnectState);
        LPRxUtils.unSubscribe(subscriptionOfHttpDnsSmallFlow);
        LPRxUtils.unSubscribe(subscriptionOfRoomServerREQError);
        LPRxUtils.unSubscribe(subscriptionOfRoomServerREQSend);
        if (mediaViewModel != null) {
            mediaViewModel.stop();
            mediaViewModel = null;
        }
        if (globalViewModel != null) {
            globalViewModel.onDestroy();
            globalViewModel = null;
        }
        if (mRoomServer != null) {
            mRoomServer.release();
            mRoomServer = null;
        }
        if (chatServer != null) {
            chatServer.release();
            chatServer = null;
        }
        // Read before destroy, because the player type is gone afterwards. For VOD_SDK the file
        // logger is started again once the manager is destroyed.
        boolean useAvSdk = avManager != null && avManager.getPlayerType() == LPPlayerType.VOD_SDK;
        if (avManager != null) {
            avManager.destroy();
            avManager = null;
        }
        if (useAvSdk) {
            ZenbeRixFileLogger.getInstance().start();
        }
        // Master info, the enter result and the reporting manager survive the switch; the teacher
        // is cleared so the next room sets its own.
        mTeacherUser = null;
    }

    @Override
    public void onDestroy() {
        LPFileLog.d(LPSDKContextImpl.class, "onDestroy");
        ZenbeRixFileLogger.getInstance().checkAndUpload();
        stopReportTimer();
        WZLXStreamReportManager.getInstance().resetManager();
        LPRxUtils.unSubscribe(disposeOfCheckRsConnectState);
        LPRxUtils.unSubscribe(subscriptionOfHttpDnsSmallFlow);
        LPRxUtils.dispose(subscriptionOfPauseTimer);
        // A queue never started is left alone; only a started queue is stopped.
        if (initiateTaskQueue != null&& initiateTaskQueue.getState()!=LPSDKTaskQueue.TaskQueueState.Initial) {
            initiateTaskQueue.stop();
        }
        if (reconnectQueue != null) {
            reconnectQueue.stop();
        }
        if (mediaViewModel != null) {
            mediaViewModel.stop();
            mediaViewModel = null;
        }
        if (mRoomServer != null) {
            // The disconnect is reported before the reporting manager is destroyed further down,
            // which is why the servers are released first.
            onRSConnectStatusReport("6", "");
            mRoomServer.release();
            mRoomServer = null;
        }
        LPRxUtils.unSubscribe(subscriptionOfRoomServerFailure);
        LPRxUtils.unSubscribe(subscriptionOfRoomServerStateChange);
        LPRxUtils.unSubscribe(subscriptionOfRoomServerErrorInfo);
        LPRxUtils.unSubscribe(subscriptionOfRoomServerOnMessageErrorInfo);
        LPRxUtils.unSubscribe(subscriptionOfChatServerOnMessageErrorInfo);
        LPRxUtils.unSubscribe(disposableOfVideoSizeChange);
        LPRxUtils.unSubscribe(disposableOfGlobalNetStatus);
        LPRxUtils.unSubscribe(subscriptionOfRoomServerREQError);
        LPRxUtils.unSubscribe(subscriptionOfRoomServerREQSend);
        if (chatServer != null) {
            chatServer.release();
            chatServer = null;
        }
        if (avManager != null) {
            avManager.destroy();
            avManager = null;
        }
        if (globalViewModel != null){
            globalViewModel.onDestroy();
            globalViewModel = null;
        }
        masterLoginModel = null;
        mRoomLoginModel = null;
        if (hubbleManager != null) {
            hubbleManager.onDestroy();
            hubbleManager = null;
        }
        if (debugViewModel != null) {
            debugViewModel.destory();
            debugViewModel = null;
        }
        // The step observable's emitter is cleared last, so firstFrameReport emits nothing after
        // destroy.
        systemInfoUtil.release();
        if (singleThreadPool != null) {
            singleThreadPool.shutdown();
            singleThreadPool = null;
        }
        lpLaunchStepsEmitter = null;
    }

    @Override
    public boolean isParentRoom() {
        return isParentRoom;
    }

    /**
     * Builds once a queue holding only a room-server login and starts it. Later calls restart it
     * unless it is already running.
     */
    private void autoReconnectRS() {
        if (reconnectQueue == null) {
            reconnectQueue = new LPSDKTaskQueue(new LPSDKTaskQueue.LPTaskQueueListener() {
                @Override
                public void onItemStart(LPSDKTaskQueue taskQueue, LPSDKTaskQueue.TaskItem item) {

                }

                @Override
                public void onTaskQueueShouldStart(LPSDKTaskQueue taskQueue) {

                }

                @Override
                public boolean areYouNeedPauseTheTaskQueue(LPSDKTaskQueue taskQueue, LPSDKTaskQueue.TaskItem handlingTaskItem) {

                    // An item error pauses the queue and restarts it one second later on the main
                    // thread, so reconnect attempts repeat until one succeeds or stopRSCheck stops
                    // the queue.
                    if (handlingTaskItem.getError() != null) {
                        subscriptionOfPauseTimer = Observable.timer(1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> {
                                    LPRxUtils.dispose(subscriptionOfPauseTimer);
                                    taskQueue.restart();
                                });
                        return true;
                    }
                    return false;
                }

                @Override
                public void onTaskQueueFinished(LPSDKTaskQueue taskQueue) {
                    // A finished reconnect is announced through onError with code -1.
                    getRoomListener().onError(new LPError(-1L, "重连成功"));
                    Log.d("LPContextImpl", "auto reconnect success");
                }
            });
            reconnectQueue.addTaskItem(new TaskItemRoomServer(null));
            reconnectQueue.start();
        } else {
            if (reconnectQueue != null && reconnectQueue.getState() != LPSDKTaskQueue.TaskQueueState.Started) {
                reconnectQueue.restart();
            }
        }
        Log.e("reconnectTask", "reconnecting RS...");
    }


    private void doReConnect() {
        // Only the MENTORING template reconnects on its own. Other templates tell the listener
        // with error -11 and record a refresh count.
        if (LiveSDK.templateType == LPConstants.ClassTemplateType.MENTORING) {
            LPFileLog.d(LPSDKContextImpl.class, "reconnect  type : autoReconnectRS");
            autoReconnectRS();
        } else {
            LPFileLog.d(LPSDKContextImpl.class, "reconnect type : reEnterRoom");
            getRoomListener().onError(new LPError(-11L, "服务已断开，请确认网络连接，并尝试重连"));
            if (connectionMetricsMonitor != null) {
                connectionMetricsMonitor.recordConnectUseRefreshCount();
            }
        }
    }

    private void resetRoomServerFailure() {
        LPRxUtils.dispose(subscriptionOfRoomServerFailure);
        // nextInt(19) gives 0 to 18, so the delay is 1 to 19 seconds; a draw of 4 waits 5 seconds.
        // Each call replaces the earlier failure subscription.
        reconnectDelayTime = new Random().nextInt(19) + 1;
        LPFileLog.d(LPSDKContextImpl.class, "reset reconnect time = " + reconnectDelayTime);
        // Failures are dropped while a reconnect queue is running; the rest are delayed on an io
        // thread and then handled on the main thread.
        subscriptionOfRoomServerFailure = mRoomServer.getSubjectOfFailure()
                .filter(response -> reconnectQueue == null || reconnectQueue.getState() != LPSDKTaskQueue.TaskQueueState.Started)
                .delay(reconnectDelayTime, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    doReConnect();
                }, Throwable::printStackTrace);
    }

    /**
     * Stores the response as both roomNative and the enter result. The partner config is parsed
     * twice: into a JSONObject passed to LivePlayer for the AV_SDK engine only, and into
     * LPPartnerConfig. A parse failure of the first only drops the LivePlayer step. The room and
     * token come from the parent when enterRoomType is "1" and parent info exists.
     */
    private void processRoomEnterFromHttpServer(LPEnterRoomNative lpEnterRoomNative) {
        roomNative = lpEnterRoomNative;
        String partnerConfigJson = lpEnterRoomNative.partnerConfig.toString();
        Log.i("LPEnterRoomNative", "webServerPaint:response" + partnerConfigJson);
        JSONObject partnerConfigObject;
        try {
            partnerConfigObject = new JSONObject(partnerConfigJson);
        } catch (JSONException e) {
            e.printStackTrace();
            partnerConfigObject = null;
        }
        lpPartnerConfig = LPJsonUtils.parseJsonObject(lpEnterRoomNative.partnerConfig, LPEnterRoomNative.LPPartnerConfig.class);
        if (!TextUtils.isEmpty(lpPartnerConfig.studyRoomConfigs)) {
            lpPartnerConfig.lpStudyLiveDefinition = LPJsonUtils.parseString(lpPartnerConfig.studyRoomConfigs, LPStudyLiveDefinition.class);
        }
        lpPartnerConfig.expressions = getRoomListener().getEmoji();
        mEnterRoomResult = lpEnterRoomNative;
        if (lpEnterRoomNative.enterRoomType.equals("1") && lpEnterRoomNative.parentRoomInfo != null) {
            mRoomInfo = lpEnterRoomNative.parentRoomInfo.parentRoomInfo;
            mRoomToken = lpEnterRoomNative.parentRoomInfo.enterRoomParentUser.token;
        } else {
            mRoomInfo = lpEnterRoomNative.roomInfo;
            mRoomToken = lpEnterRoomNative.token;
        }
        if (partnerConfigObject != null && mRoomInfo.roomEngineType == LPPlayerType.AV_SDK) {
            LivePlayer.setParameter(partnerConfigObject);
        }
        partnerId = lpEnterRoomNative.partnerId;
        mCurrentUser.avatar = lpEnterRoomNative.userData.avatar;
        mCurrentUser.number = checkUserNumber(lpEnterRoomNative.userData.number);
        mCurrentUser.teamId = teamworkId;
        int groupId = 0;
        try {
            // Any missing link in the parent chain throws and leaves the group at 0.
            groupId = getEnterRoomConfig().parentRoomInfo.enterRoomParentUser.groupId;
        } catch (Exception e) {
            // 没有父房间时分组为0
        }
        mCurrentUser.groupId = groupId;
        if (lpPartnerConfig != null && lpPartnerConfig.ms != null && !TextUtils.isEmpty(lpPartnerConfig.ms.wssIp)) {
            lpIpAddressMS = new LPIpAddress();
            lpIpAddressMS.url = lpPartnerConfig.ms.url;
        }
    }

    public void setUser(String number, String name, String actualName, String avatar, LPConstants.LPUserType type) {
        // Replaces the whole user model. The ids, groups and tokens set by earlier tasks are lost,
        // so it belongs before the queues.
        mCurrentUser = new LPSignalUserLoginModel();
        mCurrentUser.name = name;
        mCurrentUser.number = number;
        mCurrentUser.avatar = avatar;
        mCurrentUser.endType = LPConstants.LPEndType.Android;
        mCurrentUser.status = LiveSDK.lpUserState;
        mCurrentUser.type = type;
        mCurrentUser.actualName = actualName;
    }

    @Nullable
    private ConnectionMetricsMonitor connectionMetricsMonitor;

    @Override
    public @Nullable
    ConnectionMetricsMonitor getConnectionMetricsMonitor() {
        // Created only when the monitor flag is on and the context is a FragmentActivity. The
        // monitor lives in an activity-scoped ViewModel, so contexts on the same activity share
        // it. Each context starts it once, and all other callers get null and must check.
        if (connectionMetricsMonitor == null && InjectControl.INSTANCE.isOpenConnectionMonitor() && context instanceof FragmentActivity) {
            LiveCoreViewModel liveCoreViewModel = ViewModelProviders.of((FragmentActivity) context).get(LiveCoreViewModel.class);
            if (liveCoreViewModel.getConnectionMetricsMonitor() == null) {
                liveCoreViewModel.setupConnectionMetricsMonitor(new ConnectionMetricsMonitor(this));
            }
            connectionMetricsMonitor = liveCoreViewModel.getConnectionMetricsMonitor();
            connectionMetricsMonitor.startMonitoring();
        }
        return connectionMetricsMonitor;
    }

    public void onLightningEvent(String event, HashMap<String, String> params) {
        // An empty event name or null params is dropped silently.
        if (!TextUtils.isEmpty(event)&&params!=null) {
            getHubbleManager().onEvent(event,params);
        }
    }

    private String checkUserNumber(String userNumber) {
        //入参不是空的 不是0  直接返回
        if (!TextUtils.isEmpty(userNumber) && !userNumber.equals("0")) {
            // A real number is returned unchanged; only an empty value or "0" uses the cache.
            return userNumber;
        }
        //入参是空的或是0 去本地查找
        SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(context, "liveplayer_sp_usernumber");
        long lastTime = sharePreferenceUtil.getLongValue("timeStamp", 0);
        String lastNumber = sharePreferenceUtil.getStringValue("userNumber", "");
        long currentTime = System.currentTimeMillis();
        //距离上一次缓存超过24小时 或上一次number为空 重新生成缓存
        if ((currentTime - lastTime) >= 24 * 60 * 60 * 1000 || lastTime == 0) {
            // When the cache is at least 86,400,000 ms old or was never written, a new number is
            // made and stored. With time 1234 and a random draw of 56 it becomes "123456". A
            // fresher cache returns the stored number, so every context on the device shares one
            // number for a day.
            String newUserNumber = String.valueOf(currentTime * 100 + new Random().nextInt(100));
            sharePreferenceUtil.putLong("timeStamp", currentTime);
            sharePreferenceUtil.putString("userNumber", newUserNumber);
            return newUserNumber;
        }
        //距离上一次缓存没超过24小时 继续复用缓存
        return lastNumber;

    }

    public void switchRoomData() {
        Log.i("LPEnterRoomNative", "--------------->teacher switch    " + (isParentRoom ? "switch to child" : "switch to parent"));
        // Same swap as the class-switch path of the login handler, without touching any server. It
        // reads isParentRoom but does not change it; the next room-server login recomputes it.
        if (isParentRoom) {
            mCurrentUser.groupId = 0;
            mCurrentUser.number = checkUserNumber(getEnterRoomConfig().userData.number);
            mCurrentUser.avatar = getEnterRoomConfig().userData.avatar;
            mCurrentUser.type = getEnterRoomConfig().userData.type;
            mRoomInfo = getEnterRoomConfig().roomInfo;
            mRoomToken = getEnterRoomConfig().token;
        } else {
            mCurrentUser.groupId = getEnterRoomConfig().parentRoomInfo.enterRoomParentUser.groupId;
            mCurrentUser.number = checkUserNumber(getEnterRoomConfig().parentRoomInfo.enterRoomParentUser.number);
            mCurrentUser.avatar = getEnterRoomConfig().parentRoomInfo.enterRoomParentUser.avatar;
            mCurrentUser.type = getEnterRoomConfig().parentRoomInfo.enterRoomParentUser.type;
            mRoomInfo = getEnterRoomConfig().parentRoomInfo.parentRoomInfo;
            mRoomToken = getEnterRoomConfig().parentRoomInfo.enterRoomParentUser.token;
        }
    }

}
