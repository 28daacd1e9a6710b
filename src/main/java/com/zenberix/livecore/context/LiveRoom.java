/*
 * Defines the room facade that UI code works with once a room is entered. Most members are RxJava
 * Observables that deliver server pushes such as announcements, login conflicts, class state,
 * photo display, chat display, mute status and subgroup changes. Paired request methods send
 * commands back to the server. It also exposes the view models, players, recorders, reporting
 * hooks and statistics. Default bodies cover the optional features: most return null,
 * touchVodCurrentPositionMilli returns -1 and touchVodPlayRate returns 1.0F. Callers must
 * null-check the nullable results before subscribing or reading.
 */
package com.zenberix.livecore.context;

import androidx.annotation.Nullable;

import com.valravia.android.zenberix_basesdk.base.WZLVideoFrameParamsModel;
import com.google.gson.JsonObject;
import com.zenberix.livecore.launch.LPEnterRoomNative;
import com.zenberix.livecore.launch.LPLaunchListener;
import com.zenberix.livecore.listener.OnRoomTypeChangeListener;
import com.zenberix.livecore.logic.CountStatisticsModel;
import com.zenberix.livecore.logic.InteractiveStatistics;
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
import com.zenberix.livecore.models.LPVideoSizeModel;
import com.zenberix.livecore.models.chatresponse.LPRoomMicrollEndModel;
import com.zenberix.livecore.models.imodels.IAnnouncementModel;
import com.zenberix.livecore.models.imodels.ILoginConflictModel;
import com.zenberix.livecore.models.imodels.IMediaModel;
import com.zenberix.livecore.models.imodels.IUserModel;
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
import com.zenberix.livecore.viewmodels.BrushVM;
import com.zenberix.livecore.viewmodels.ChatVM;
import com.zenberix.livecore.viewmodels.LogicVM;
import com.zenberix.livecore.viewmodels.OnlineUserVM;
import com.zenberix.livecore.viewmodels.SpeakQueueVM;
import com.zenberix.livecore.viewmodels.TeamworkVM;
import com.zenberix.livecore.wrapper.LPPlayer;
import com.zenberix.livecore.wrapper.LPPlayerType;
import com.zenberix.livecore.wrapper.LPRecorder;
import com.zenberix.livecore.wrapper.impl.WZWBPaint;
import com.zenberix.wzzbvideoplayer.render.VideoCropType;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Almost every stream is typed as Observable, even the ones named getPublishSubjectOf..., so
 * consumers can only subscribe. getPublishSubjectOfQuiz is the only member that returns a subject
 * callers can emit into.
 */
public interface LiveRoom {

    // region 聊天扩展相关

    LPChatExtension getChatExtension();

    void changeExtension(LPChatExtension newExtension);

    /**
     * 设置聊天皮肤
     */
    void setupChatSkinId(String chatSkinId);

    void clearChatSkin();

    LPGroupMapModel getGroupMap();

    /**
     * changeGroupMap installs a model the caller already holds. requestGroupMap below fetches one
     * by group id and delivers it through the returned Observable.
     */
    void changeGroupMap(LPGroupMapModel groupMap);

    Observable<LPGroupMapModel> requestGroupMap(String groupId);

    /**
     * Returns a plain array, not a list, so the caller gets fixed-size shortcut replies.
     */
    String[] getShortcutReply();

    ArrayList<LPExpressionModel> getQuickReplyExpression();

    // endregion

    // region 房间与模块

    void quitRoom();

    void setOnRoomTypeChangeListener(OnRoomTypeChangeListener onRoomTypeChangeListener);

    LPEnterRoomNative getEnterRoomConfig();

    LPSignalUserLoginModel getCurrentUser();

    IUserModel getTeacherUser();

    void setOnLiveRoomListener(OnLiveRoomListener roomListener);

    LPPlayerType getRoomEngineType();

    /**
     * The parameter is a boxed Boolean, so callers may pass null. Java auto-unboxing would throw
     * if that null were used as a primitive.
     */
    LPPlayerType getRoomPlayerTypeWithIsSubRoom(Boolean isSubRoom);

    LPRoomInfoData getRoomInfoData();

    boolean isParentRoom();

    LogicVM getLogicVM();

    ChatVM getChatVM();

    OnlineUserVM getOnlineUserVM();

    SpeakQueueVM getSpeakQueueVM();

    BrushVM getBrushVM();

    TeamworkVM getTeamworkVM();

    /**
     * Nullable because a room may have no whiteboard paint, so drawing code must check the result
     * first.
     */
    @Nullable
    WZWBPaint getPaint();

    LPHubbleManager getHubbleManager();

    String getAVVersion();

    // endregion

    // region 监听相关

    void stopRSCheck();

    /**
     * Each getObservableOf... stream emits only after subscription through RxJava, so UI code
     * should subscribe before the matching request is sent.
     */
    Observable<IAnnouncementModel> getObservableOfAnnouncementChange();

    /**
     * 登录冲突
     */
    Observable<ILoginConflictModel> getObservableOfLoginConflict();

    Observable<String> getObservableOfLaunchSteps();

    Observable<Integer> getObservableOfAutoSwitchRoom();

    //region 小房间

    Observable<Integer> getObservableOfMiniRoomPublishApply();

    /**
     * Carries the mini-room user list model. The mute streams below use separate response and
     * status models.
     */
    Observable<LPResRoomMiniRoomUserListModel> getPublishSubjectOfMiniRoomUserList();

    Observable<LPResRoomMiniRoomMuteRes> getObserverOfMiniRoomMute();

    Observable<LPResRoomMiniRoomMuteStatusRes> getObserverOfMiniRoomMuteStatus();

    //endregion

    Observable<LPRoomStateModel> getPublishSubjectOfClazzStatus();

    Observable<LPRoomStateModel> getPublishSubjectOfEndClazz();

    Observable<LPRoomStateModel> getPublishSubjectOfEnergySettlement();

    // region 图片展示相关

    Observable<LPResRoomPhotoDisplayModel> getObservableOfPhotoDisplayRes();

    void requestPhotoDisplay();

    /**
     * Replies to a photo display request identified by id. The second argument is named forbit and
     * passed as a string.
     */
    void requestPhotoDisplayReply(String id, String forbit);

    Observable<LPResRoomStudentLikeChangeModel> getObservableOfPhotoLikeChange();

    /**
     * Uses the same model type as getObservableOfPhotoLikeChange, but as a separate stream, so a
     * subscriber to one does not see the other's emissions.
     */
    Observable<LPResRoomStudentLikeChangeModel> getObservableOfPhotoLikeChangeRes();

    Observable<LPResRoomPhotoDisplayUpdateModel> getObservableOfPhotoDisplayUpdateRes();

    Observable<LPRoomPhotoDisplayModel> getPublishSubjectOfPhotoDisplay();

    Observable<LPRoomPhotoDisplayCurModel> getPublishSubjectOfPhotoDisplayCur();

    // endregion

    Observable<LPResTimelineModel> getObservableOfAttendanceTimelineRes();

    /**
     * Both timeline streams carry LPResTimelineModel, so subscribers tell attendance from camera
     * data by which stream they chose.
     */
    Observable<LPResTimelineModel> getObservableOfCameraTimelineRes();

    // region 直播IM
    Observable<LPKVModel> getObservableOfBroadcast();

    Observable<LPResRoomChatDisplayModel> getObservableOfChatDisplayRes();

    Observable<LPRoomChatDisplayModel> getObservableOfChatDisplay();

    /**
     * 全员禁言状态
     */
    Observable<Boolean> getObservableOfForbidAllChatStatus();

    /**
     * 被老师禁言
     */
    Observable<Boolean> getObservableOfForbidByTeacher();
    // endregion

    // region 直播状态更新

    Observable<String> getObservableOfClassSwitch();

    Observable<String> getObservableOfClassStart();

    Observable<String> getObservableOfClassEnd();

    /**
     * 云录制状态
     */
    Observable<Boolean> getObservableOfCloudRecordStatus();

    /**
     * 云录制状态通知广播
     */
    Observable<Boolean> getObservableOfCloudRecordStatusBroadcast();

    Observable<LPJsonModel> getObservableOfClassBell();

    Observable<LPResRoomTimerSync> getObservableOfTimerSync();

    Observable<LPSetNextStageModel> getObservableOfSetNextStage();

    Observable<LPStageWindowMoveModel> getStageWindowMoveOption();

    // endregion

    // region 直播音视频

    Observable<Boolean> getObservableOfPlayMedia();

    Observable<Boolean> getObservableOfShareDesktop();

    Observable<Boolean> getObservableOfStreamStatus();

    Observable<IMediaModel> getObservableOfFastVideoUser();

    Observable<LPVideoSizeModel> getObservableOfVideoSizeChange();

    Observable<LPResRoomMicrollStartModel> getObservableOfMicrollStart();

    Observable<LPRoomMicrollEndModel> getObservableOfMicrollEnd();

    //endregion

    // region iframe
    Observable<LPJsonModel> getObservableOfIFrameOperation();

    Observable<LPJsonModel> getObservableOfIFrameCacheOperation();
    // endregion

    Observable<LPResQuizListModel> getObservableOfQuizListRes();

    Observable<LPRoomRandomSelectStudentModel> getPublishSubjectOfRandomSelectStudent();

    Observable<LPResRoomRandomUserReceiveModel> getObservableOfRandomUserReceive();

    Observable<LPRoomAddCoinNoticeModel> getPublishSubjectOfAddCoinNotice();

    /**
     * Nullable and returned as a PublishSubject, so callers must check for null and can push quiz
     * events into it as well as observe them.
     */
    @Nullable PublishSubject<Integer> getPublishSubjectOfQuiz();

    Observable<LPResRoomOnlineTimeModel> getObservableOfOnlineTimeRes();

    // endregion

    // region 视频播放器

    LPPlayer getPlayer();

    /**
     * The default returns null, so a caller without an override gets no network status map instead
     * of an empty one.
     */
    @Nullable
    default Map<String, Long> touchRoomNetWorkStatus() {
        return null;
    }

    /**
     * 使用RxJava获取房间网络状态信息
     */
    @Nullable
    default Observable<Map<String, Long>> getObservableOfRoomNetStatus() {
        return null;
    }

    /**
     * A second player for teamwork, kept apart from getPlayer so the two streams can be handled
     * separately.
     */
    LPPlayer getTeamworkPlayer();

    // endregion

    // region 推流

    LPRecorder getRecorder();

    /**
     * Mirrors getTeamworkPlayer on the publishing side, separate from getRecorder.
     */
    LPRecorder getTeamworkRecorder();

    void handleBeauty(boolean enable);

    // endregion

    void switchRoom(LPLaunchListener listener);

    // region 请求相关

    void requestAnnouncement();

    /**
     * 请求举手
     */
    void requestUserHandsUp(String id);

    /**
     * 请求取消举手
     */
    void requestUserHandsUpCancel(String id);

    /**
     * Sends a typed message to a target id. requestMessageTypeCustom below sends no id and passes
     * an extras map instead.
     */
    void requestMessageType(String id, MessageTypeReq type);

    void requestMessageTypeCustom(MessageTypeReq type, HashMap<String, Object> extras);

    /**
     * 用户点赞请求
     */
    void requestLikeByType(String userid, String number, LikeMessageReqType type);

    void requestOnlineTime(String userId);

    void requestMiniRoomMuteStatus();

    /**
     * The int id identifies the publish request being answered, and agree carries the accept or
     * reject decision.
     */
    void requestMiniRoomPublishReply(int id, boolean agree);

    void requestUpdateOnlineScreenStatus(LPConstants.OnlineScreenStatus status);
    // endregion

    // region 课程数据统计

    @Nullable
    default CountStatisticsModel touchCountStatisticsModel() {
        // Returns null by default, so statistics are available only from implementers that
        // override it. touchInteractiveStatistics follows the same rule.
        return null;
    }

    @Nullable
    default InteractiveStatistics touchInteractiveStatistics() {
        return null;
    }

    /**
     * 默认返回-1
     */
    default int touchVodCurrentPositionMilli() {
        // A negative value cannot be mistaken for a real position at the very start, which would
        // read as 0.
        return -1;
    }

    default float touchVodPlayRate() {
        // 1.0F is the neutral multiplier, so a position scaled by this default stays unchanged,
        // for example 5000 ms × 1.0 = 5000 ms.
        return 1.0F;
    }

    @Nullable
    default VodSignalHolder touchVodSignalHolder() {
        return null;
    }

    // endregion

    @Nullable
    default LPStageWindowMoveModel findVodLastWindowSync(int posMil, int period) {
        return null;
    }

    @Nullable
    default Observable<LPShortResult> queryLabelInfo(String roomId, String userNumber, String labelType) {
        return null;
    }

    // region 禁言状态

    boolean getForbidStatus();

    boolean getSelfForbidStatus();

    // endregion

    // region 埋点相关

    void commonReport(String key);

    void commonClickReport(HashMap<String, String> params);

    void iFrameLinkReport(HashMap<String, String> params);

    void markDotEvent();

    void markDotTypeRepeatEvent();

    // endregion

    // region 逻辑工具

    boolean getCloudRecordStatus();

    /**
     * Audio type and auto-start cloud record status come back as raw ints, so callers compare
     * against values the implementer defines.
     */
    int getAudioType();

    int getAutoStartCloudRecordStatus();

    /**
     * Class start and end times are returned as strings, so any arithmetic on them needs parsing
     * first.
     */
    String getClassEndTime();

    String getClazzStartTime();

    // endregion

    // region 小组讨论

    Observable<LPJsonModel> getObservableOfSubgroupStart();

    Observable<LPJsonModel> getObservableOfSubgroupEnd();

    Observable<LPJsonModel> getObservableOfSubgroupMemberChange();

    Observable<LPJsonModel> getObservableOfSubgroupMemberControlNotice();

    Observable<LPJsonModel> getObservableOfStudyRoomTypeChange();

    void requestStudentStatusUpdate(StudentStatusUpdateStatus status);

    void requestSubgroupMemberChange();

    /**
     * Takes a raw Gson JsonObject, so the caller builds the control payload itself.
     */
    void requestSubgroupMemberControl(JsonObject jsonObject);
    //endregion

    // region 上行上报

    void closeStudentUpLinkReport();

    void startStudentUpLinkReport();

    // endregion

    // region 渲染
    void updateTeacherStreamLayoutType(LPConstants.TeacherStreamLayoutType layoutType, WZLVideoFrameParamsModel model,
            VideoCropType type);
    // endregion

    Observable<LPShortResult> setLiveDotInfo(LPDotInfo dotInfo);

    /**
     * Like setLiveDotInfo, returns an LPShortResult Observable, so the result is known only once
     * the caller subscribes.
     */
    Observable<LPShortResult> submitFeedback(LPFeedbackInfo info);

    /**
     * Has the same signature as LPSDKContext.requestExpression(String, int), here with the int
     * named channel.
     */
    void requestExpression(String group, int channel);

}
