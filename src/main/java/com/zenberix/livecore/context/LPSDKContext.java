/*
 * Declares the context that live-room components share for services and room state. It covers the
 * chat, room and web server connections, the audio/video manager, view models, login results,
 * launch configuration, stream-pull reporting hooks, task-queue factories and device metrics. Only
 * getRoomParam and getConnectionMetricsMonitor have default bodies, and both return null. Callers
 * must null-check those two unless the implementer overrides them. Every other member is abstract,
 * so ordering, threading and lifetime rules come from the implementing class.
 */
package com.zenberix.livecore.context;

import android.content.Context;

import androidx.annotation.Nullable;

import com.zenberix.livecore.WZLRoomParam;
import com.zenberix.livecore.launch.LPEnterRoomNative;
import com.zenberix.livecore.launch.LPFeatureConfig;
import com.zenberix.livecore.launch.LPLaunchListener;
import com.zenberix.livecore.launch.LPRoomInfo;
import com.zenberix.livecore.launch.WZLTimerReportModel;
import com.zenberix.livecore.manager.ConnectionMetricsMonitor;
import com.zenberix.livecore.manager.LPHubbleManager;
import com.zenberix.livecore.models.LPChatExtension;
import com.zenberix.livecore.models.LPExpressionModel;
import com.zenberix.livecore.models.LPGroupMapModel;
import com.zenberix.livecore.models.LPLoginModel;
import com.zenberix.livecore.models.LPMediaModel;
import com.zenberix.livecore.models.LPSignalUserLoginModel;
import com.zenberix.livecore.models.LPUserModel;
import com.zenberix.livecore.models.chatresponse.LPResChatLoginModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomLoginModel;
import com.zenberix.livecore.network.ChatServer;
import com.zenberix.livecore.network.LPWebServer;
import com.zenberix.livecore.network.RoomServer;
import com.zenberix.livecore.utils.LPSDKTaskQueue;
import com.zenberix.livecore.viewmodels.impl.LPDebugViewModel;
import com.zenberix.livecore.viewmodels.impl.LPGlobalViewModel;
import com.zenberix.livecore.viewmodels.impl.LPMediaViewModel;
import com.zenberix.livecore.wrapper.LPAVManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Components depend on this interface instead of a concrete class, so one implementer supplies
 * every server, view model and piece of room state listed below.
 */
public interface LPSDKContext {

    // region 房间相关
    String getAppVersion();

    String getVersion();

    // region 核心服务
    ChatServer getChatServer();

    RoomServer getRoomServer();

    LPWebServer getWebServer();
    // endregion

    LPAVManager getAVManager();

    // region ViewModel
    LPGlobalViewModel getGlobalVM();

    LPMediaViewModel getMediaVM();

    LPDebugViewModel getDebugVM();
    // endregion

    // region ChatExtension
    void changeChatExtension(LPChatExtension extension);

    LPChatExtension getChatExtension();
    // endregion

    void setTeacherUser(LPUserModel user);

    LPUserModel getTeacherUser();
    // endregion

    // region Context中保存房间数据
    LPResChatLoginModel getChatLoginModel();

    LPResRoomLoginModel getRoomLoginModel();

    LPLoginModel getMasterInfo();

    LPGroupMapModel getGroupMap();

    List<LPExpressionModel> getExpressions();

    String[] getShortcutReply();

    LPMediaModel getMediaInfo();

    String getSession();

    String getRoomToken();
    //endregion

    // region 临时房间相关
    boolean hasRestSession();

    /**
     * Takes the new session string as its argument. hasRestSession above is the matching boolean
     * query.
     */
    void resetSession(String session);

    LPFeatureConfig getFeatureConfig();

    /**
     * The audio mode is passed as a raw int, not an enum, so the caller must supply a value the
     * implementer recognises.
     */
    void setAudioModel(int model);
    // endregion

    // 快捷回复列表
    ArrayList<LPExpressionModel> getQuickReplyExpression();

    // 请求表情
    void requestExpression(String group, int expressionChannel);

    // region Launch相关
    void setLiveRoomListener(OnLiveRoomListener listener);

    OnLiveRoomListener getRoomListener();

    boolean getStreamingFromQuickInfo();

    String getRoomId();

    LPEnterRoomNative getEnterRoomConfig();

    LPConstants.LPUserType getRole();
    // endregion

    // region 房间信息
    String getPlayIndex();

    String getPartnerId();

    LPRoomInfo getRoomInfo();

    void setIsOpenCastScreenMode(boolean isOpen);
    // endregion

    LPEnterRoomNative.LPPartnerConfig getPartnerConfig();

    LPSignalUserLoginModel getCurrentUser();

    // region 拉流上报相关
    void onRSConnectStatusReport(String connectStatus, String reason);

    void onFirstFrameEvent(String pts);

    /**
     * Receives the origin URLs as a String-to-String map next to a single proxy URL, so several
     * origins can be reported against one proxy.
     */
    void onXStreamPullReport(HashMap<String, String> originUrl, String proxyUrl);

    void stopRSCheck();

    void setXStreamToast(int status);

    void onStepEvent();

    void notifyFirstFrame();

    void initXStreamSystemUtil();
    // endregion

    LPEnterRoomNative getNativeInfo();

    // 自定义聊天皮肤
    void setupChatSkinId(String id);

    void clearChatSkin();

    boolean isParentRoom();

    boolean isCommentAvailable();

    @Nullable
    default WZLRoomParam getRoomParam() {
        return null;
    }

    /**
     * Typed as a read-only Observable, so subscribers can follow launch steps but cannot emit
     * them.
     */
    Observable<String> getLpLaunchStepObservable();

    /**
     * Exposed as a PublishSubject, so holders can both emit and subscribe. A PublishSubject
     * delivers only items emitted after a subscription, so late subscribers miss earlier re-login
     * signals.
     */
    PublishSubject<Integer> getReLoginPublishSubject();

    @Nullable
    default ConnectionMetricsMonitor getConnectionMetricsMonitor() {
        return null;
    }

    // region 任务队列
    LPSDKTaskQueue createInitialTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener);

    /**
     * Each of the three queue factories takes its LPTaskQueueListener at creation, so the callback
     * is bound before any task runs.
     */
    LPSDKTaskQueue createRoomTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener);

    LPSDKTaskQueue createChatTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener);
    // endregion

    Context getContext();

    String getTeamworkId();

    String getTeamworkGroupId();

    void setLaunchListener(LPLaunchListener listener);

    void onDestroy();

    String getCPUUsage();

    String getCPUUsageSys();

    String getCPUUsageApp();

    String getMemoryInfo();

    String getSystemModel();

    String getSystemVersion();

    LPHubbleManager getHubbleManager();

    String getDeviceBrand();

    @Nullable
    WZLTimerReportModel getTimerReportModel();

    // region 用户Id、userNumber互相转换
    String getUserId(String userNumber);

    /**
     * The inverse lookup of getUserId, mapping a userId back to its userNumber.
     */
    String getUserNumber(String userId);
    // endregion

    LPConstants.LPDeployType getDeployType();
}
