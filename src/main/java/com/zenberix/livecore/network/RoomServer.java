/*
 * Declares the contract between client code and a live room connection. Every request, send and
 * response method returns void, so replies and broadcasts reach callers only through the
 * getObservableOf accessors, each typed to one parsed model. Several requests take the very model
 * type a stream emits, such as shape add and delete, media control and brush authorisation. Some
 * streams, such as user join and leave, media, documents and page changes, are Flowable so
 * subscribers can pick a backpressure strategy; the rest are Observable. getObservableOfAllNotify
 * exposes each incoming message as its raw JSON string.
 */
package com.zenberix.livecore.network;

import com.google.gson.JsonObject;
import com.zenberix.livecore.graffiti.shape.Shape;
import com.zenberix.livecore.logic.ChantInviteOnType;
import com.zenberix.livecore.logic.StudentStatusUpdateStatus;
import com.zenberix.livecore.models.LPDocumentModel;
import com.zenberix.livecore.models.LPGraffitiShapeModel;
import com.zenberix.livecore.models.LPJsonModel;
import com.zenberix.livecore.models.LPMediaModel;
import com.zenberix.livecore.models.LPMicrollRequestParam;
import com.zenberix.livecore.models.LPSpeakInviteModel;
import com.zenberix.livecore.models.LPSurveyAnswerModel;
import com.zenberix.livecore.models.LPUserModel;
import com.zenberix.livecore.models.responsedebug.LPResRoomDebugModel;
import com.zenberix.livecore.models.roomresponse.LPMockClearCacheModel;
import com.zenberix.livecore.models.roomresponse.LPResHandsUpModel;
import com.zenberix.livecore.models.roomresponse.LPResMuteAllModel;
import com.zenberix.livecore.models.roomresponse.LPResMuteCacheModel;
import com.zenberix.livecore.models.roomresponse.LPResMuteUserModel;
import com.zenberix.livecore.models.roomresponse.LPResQuizListModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomActiveUserListModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomBrushAuthInfo;
import com.zenberix.livecore.models.roomresponse.LPResRoomChatDisplayModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomClassEndModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomClassStartModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomClassSwitchByFeature;
import com.zenberix.livecore.models.roomresponse.LPResRoomDocAddModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomDocAllModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomDocDelModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomLinkTypeChangeModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollApplyModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollOrderUpdate;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollPickModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollStartModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMiniRoomMuteRes;
import com.zenberix.livecore.models.roomresponse.LPResRoomMiniRoomMuteStatusRes;
import com.zenberix.livecore.models.roomresponse.LPResRoomModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomNoticeModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomOnlineTimeModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomPageChangeModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomPhotoDisplayModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomPhotoDisplayUpdateModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomPreviousSurveyModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomRandomUserReceiveModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomStageListModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomStudentLikeChangeModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomSurveyReceiveModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomSurveyStatisticWrapModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomTeamworkBroadcastResult;
import com.zenberix.livecore.models.roomresponse.LPResRoomTeamworkMediaInvite;
import com.zenberix.livecore.models.roomresponse.LPResRoomTeamworkUserList;
import com.zenberix.livecore.models.roomresponse.LPResRoomUserCountModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomUserInModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomUserMoreModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomUserStateModel;
import com.zenberix.livecore.models.roomresponse.LPResTimelineModel;
import com.zenberix.livecore.models.roomresponse.LPRoomChatDisplayModel;
import com.zenberix.livecore.models.roomresponse.LPRoomForbidChatModel;
import com.zenberix.livecore.models.roomresponse.LPSetNextStageModel;
import com.zenberix.livecore.models.roomresponse.LPStopStreamModel;
import com.zenberix.livecore.network.param.LikeMessageReqType;
import com.zenberix.livecore.network.param.MessageTypeReq;
import com.zenberix.livecore.wrapper.LPPlayerType;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;
import java.util.HashMap;

public interface RoomServer {

    void requestLikeByType(final String changeType, final String sender, final LikeMessageReqType likeMessageReqType);

    /**
     * Both arguments are plain strings; LPResRoomOnlineTimeModel, the reply type, is emitted only
     * by getObservableOfOnlineTimeRes.
     */
    void requestOnlineTime(String userNumber, final String type);

    /**
     * Takes no arguments; LPResRoomStageListModel is emitted by two streams below,
     * getObservableOfUserStage and getObservableOfUserStageChange.
     */
    void requestStageUserList();

    /**
     * LPResRoomUserStateModel is emitted only by getObservableOfUserState.
     */
    void requestUserState(final String userNumber);

    /**
     * Its counterpart is getObservableOfUserActive, the only stream of
     * LPResRoomActiveUserListModel.
     */
    void requestUserActive();

    /**
     * Four Flowable streams below emit LPMediaModel; since the payload type is the same, a
     * subscriber tells publish, republish, teamwork and common media apart only by the stream it
     * subscribes to.
     */
    void requestMediaPublish(final LPMediaModel mediaModel, final LPPlayerType playerType, final boolean selfPublish);

    /**
     * Unlike requestMediaPublish it takes a target string and no player type.
     */
    void requestTeamworkMediaPublish(final LPMediaModel mediaModel, final String target);

    void requestStartTalkMediaPublish(final LPMediaModel lpMediaModel, final LPPlayerType playerType);

    /**
     * Takes the whole LPUserModel rather than a user number, with the new camera state as a
     * boolean.
     */
    void requestCameraOn(LPUserModel user, final boolean isCameraOn);

    /**
     * Same parameters as requestMediaPublish without the selfPublish flag.
     */
    void requestMediaRepublish(final LPMediaModel mediaModel, final LPPlayerType playerType);

    void requestMessageType(final String roomId, final MessageTypeReq type);

    /**
     * Variant of requestMessageType that drops the room id and adds a map of arbitrary Object
     * values.
     */
    void requestMessageTypeCustom(final MessageTypeReq type, final HashMap<String, Object> params);

    /**
     * Batch form of requestBroadcastCache keyed by a list of strings; results are emitted as
     * LPJsonModel on getObservableOfBroadcastCacheBatch rather than getObservableOfBroadcastCache.
     */
    void requestBroadcastCacheBatch(ArrayList<String> keysToQuery);

    void requestBroadcastCache(final String key);

    void requestPhotoDisplay();

    void requestSubgroupMemberChange();

    void requestSubgroupMemberControl(JsonObject object);

    /**
     * The page is an int paired with a document id; page changes arrive as
     * LPResRoomPageChangeModel on the Flowable getObservableOfPageChange.
     */
    void requestPageChange(final String docId, final int page);

    /**
     * Document list, add and delete each have a matching Flowable below with its own response
     * model.
     */
    void requestDocAll();

    /**
     * Takes the full LPDocumentModel, whereas requestDocDel needs only the id.
     */
    void requestDocAdd(LPDocumentModel document);

    void requestDocDel(final String docId);

    // 上下麦相关
    void requestHangOn(final String userNumber);

    /**
     * Counterpart of requestHangOn; both identify the user by number only.
     */
    void requestHangOff(final String userNumber);

    void requestPreviousSurvey(final String userId);

    void requestNotice();

    /**
     * The only method here prefixed response: it takes no arguments and answers the room rather
     * than asking it.
     */
    void responseRollCall();

    void requestChatDisplay();

    /**
     * containerWidth is a String while pageId is an int; the matching getObservableOfShapeAll is
     * an Observable of LPResRoomShapeMultipleModel, unlike the Flowable shape add, delete and
     * laser streams.
     */
    void requestShapeAll(final String containerWidth, final int pageId);

    /**
     * Takes the same model type that getObservableOfShapeAdd and getObservableOfShapeLaser emit,
     * so a received single shape can be passed back without conversion.
     */
    void requestShapeAdd(LPResRoomShapeSingleModel laserPointerModel);

    /**
     * Shares LPResRoomShapeDelModel with the Flowable getObservableOfShapeDel.
     */
    void requestShapeDel(LPResRoomShapeDelModel shapeDelModel);

    /**
     * The image travels as an already-encoded string together with the sender's number, name and
     * role and a quality string.
     */
    void sendPhotoDisplay(String encodedImg, String userNumber, String userName, String userRole, String quality);

    /**
     * Authorisation state arrives as LPResRoomBrushAuthInfo, which both
     * getObservableOfBrushAuthInfo and getObservableOfBrushAuth emit.
     */
    void requestBrushAuthInfo(final String userNumber, final String userRole);

    /**
     * Add takes a graffiti shape model, update takes a Shape object, and delete takes an array of
     * shape ids plus the user role instead of any shape.
     */
    void requestBrushAuthAdd(final String shapeId, final String userNumber, final LPGraffitiShapeModel shapeModel);

    void requestBrushAuthUpdate(final String shapeId, final String userNumber, final Shape shape);

    void requestBrushAuthDelete(final String userNumber, final String userRole, final String[] shapeIds);

    /**
     * Apply carries an LPMicrollRequestParam, cancel only the user, and pick adds two ints, mode
     * and index.
     */
    void requestStuMicrollApply(final LPUserModel lpUserModel, final LPMicrollRequestParam microllRequestParam);

    void requestStuMicrollApplyCancel(final LPUserModel lpUserModel);

    void requestStuMicrollPick(final LPUserModel lpUserModel, int mode, int index);

    /**
     * StudentStatusUpdateStatus selects which status change is sent for the given user.
     */
    void requestStudentStatusUpdate(final StudentStatusUpdateStatus updateStatus, final LPUserModel lpUserModel);

    /**
     * @param cmd
     * @param single
     * @param isTablet 是否ipad端
     */
    void sendRemoteControl(String cmd, boolean single, boolean isTablet);

    /**
     * LPResRoomMiniRoomMuteStatusRes is emitted only by getObservableOfMiniRoomMuteStatus.
     */
    void requestMiniRoomMuteStatus();

    /**
     * Accepts the same LPResRoomMediaControlModel that getObservableOfMediaRemoteControl emits, so
     * a received control message can be re-sent as is.
     */
    void requestMediaRemoteControlTrigger(final LPResRoomMediaControlModel model);

    /**
     * Paged query taking a page number and a reverse flag; LPResRoomUserMoreModel comes back on
     * getObservableOfUserMore.
     */
    void requestUserMore(int pageNumber, boolean reverse);

    /**
     * Raising and cancelling are separate calls keyed by user number; LPResHandsUpModel comes back
     * on two streams, getObservableOfUserHandsUpReq and getObservableOfUserHandsUpCancel.
     */
    void requestUserHandsUp(String userNumber);

    void requestUserHandsUpCancel(String userNumber);

    /**
     * Request and submit both identify the quiz by its number string only.
     */
    void sendQuizReq(String quizNumber);

    void sendQuizSubmit(String quizNumber);

    /**
     * hubble数据相关
     */
    void sendClassTime(long from, long to); // 向Hubble发送课程时间数据

    /**
     * 场景切换相关
     */
    void sendSwitchToBackgroundEvent();

    /**
     * type is an int code and media a boolean, while name and reason are free text.
     */
    void sendMiniRoomPublishReply(int type, boolean media, String name, String reason);

    /**
     * The whole answer travels in one LPSurveyAnswerModel; survey content arrives separately on
     * getObservableOfSurveyReceived.
     */
    void sendSurveyAnswer(LPSurveyAnswerModel surveyAnswerModel);

    /**
     * 发送连麦通知结果
     *
     * @param status
     */
    void sendSpeakInviteRes(int status);

    /**
     * onlineStatus is an int code sent with explicit room and user ids, unlike most requests here,
     * which take no room id.
     */
    void requestOnlineScreenStatusUpdate(String roomId, String userId, int onlineStatus);

    /**
     * ChantInviteOnType picks the invite action for the given user.
     */
    void requestChantInviteOn(ChantInviteOnType type, final LPUserModel lpUserModel);

    /**
     * The payload is a raw Gson JsonObject paired with the channeling string, so no model class
     * constrains its shape.
     */
    void requestTeamworkSend(final String channeling, JsonObject js);

    /**
     * LPResRoomTeamworkUserList is shared by getObservableOfTeamworkUserList and
     * getObservableOfTeamworkUserListChange.
     */
    void requestTeamworkUserList(final String roomId);

    /**
     * Takes explicit room and user ids as strings.
     */
    void requestAudioMuteCache(String roomId, String userId);

    /***
     * 各种事件
     ***/
    Flowable<LPResRoomUserInModel> getObservableOfUserIn();

    /**
     * Pairs with getObservableOfUserIn; both are Flowable.
     */
    Flowable<LPResRoomUserOutModel> getObservableOfUserOut();

    /**
     * 统计更新，兼容r9，也可用于分组讨论改变人数
     */
    Flowable<LPResRoomUserCountModel> getObservableOfUserCountChange();

    /**
     * 角色切换
     */
    Observable<LPResRoomModel> getObservableOfPresenterClear();

    /**
     * 视频连麦列表
     */
    Observable<LPResRoomStageListModel> getObservableOfUserStage();

    /**
     * 互动成员变化
     */
    Observable<LPResRoomStageListModel> getObservableOfUserStageChange();

    /**
     * userstate
     */
    Observable<LPResRoomUserStateModel> getObservableOfUserState();

    /**
     * addActive
     */
    Observable<LPResRoomActiveUserListModel> getObservableOfUserActive();

    Flowable<LPMediaModel> getObservableOfMedia();

    Flowable<LPMediaModel> getObservableOfMediaRepublish();

    Flowable<LPMediaModel> getObservableOfTeamworkMediaPublish();

    Flowable<LPMediaModel> getObservableOfCommonMediaPublish();

    /**
     * onTimeline users
     */
    Observable<LPResTimelineModel> getObservableOfAttendanceTimelineRes();

    /**
     * camera on/off timeline
     */
    Observable<LPResTimelineModel> getObservableOfCameraTimelineRes();

    /**
     * 大并发 举手超时
     */
    Observable<LPResHandsUpModel> getObservableOfUserHandsUpCancel();

    /**
     * Same model type as the hands-up cancel stream above, so subscribers must tell the two apart
     * by stream, not by payload type.
     */
    Observable<LPResHandsUpModel> getObservableOfUserHandsUpReq();

    Observable<LPSpeakInviteModel> getObservableOfSpeakInvite();  // 连麦邀请通知

    Observable<LPResRoomTeamworkUserList> getObservableOfTeamworkUserList();

    Observable<LPResRoomTeamworkUserList> getObservableOfTeamworkUserListChange();

    /**
     * Invite and invite-close share LPResRoomTeamworkMediaInvite.
     */
    Observable<LPResRoomTeamworkMediaInvite> getObservableOfTeamworkMediaInvite();

    Observable<LPResRoomTeamworkMediaInvite> getObservableOfTeamworkMediaInviteClose();

    Observable<LPResRoomTeamworkBroadcastResult> getObservableOfTeamworkQuizResult();

    /**
     * online time,answer,random
     */
    Observable<LPResRoomOnlineTimeModel> getObservableOfOnlineTimeRes();

    /**
     * 课程管理相关
     */
    // 预先开启课程
    Observable<LPResRoomClassStartModel> getObservableOfClassStart();

    // 课程结束
    Observable<LPResRoomClassEndModel> getObservableOfClassEnd();

    // R9转换为R8直播间
    Observable<LPResRoomClassSwitchByFeature> getObservableOfClassSwitchByFeature();

    // 不同模式的直播间切换
    Observable<LPResRoomModel> getObservableOfClassSwitch();

    // 模式变化通知
    Observable<LPResRoomLinkTypeChangeModel> getObservableOfLinkTypeChange();

    Observable<LPSetNextStageModel> getObservableOfSetNextStage();

    Observable<LPStopStreamModel> getObservableOfStopStream();

    /**
     * 公告相关
     */
    Observable<LPResRoomNoticeModel> getObservableOfNotice();

    Observable<LPResRoomNoticeModel> getObservableOfNoticeChange();

    /**
     * 用户属性更新
     */
    Observable<LPResRoomUserMoreModel> getObservableOfUserMore();

    Observable<LPRoomForbidChatModel> getObservableOfForbidChat();

    /**
     * Emits plain strings rather than a parsed model.
     */
    Observable<String> getObservableOfHubbleEvent();

    Observable<LPResRoomLoginConflictModel> getObservableOfLoginConfict();

    // 分组讨论
    Observable<LPJsonModel> getObservableOfSubgroupStart();

    /**
     * Subgroup start, end, member change and member-control streams all emit the untyped
     * LPJsonModel, so each subscriber parses the payload it expects.
     */
    Observable<LPJsonModel> getObservableOfSubgroupEnd();

    Observable<LPJsonModel> getObservableOfSubgroupMemberChange();

    Observable<LPJsonModel> getObservableOfSubgroupMemberControlNotice();

    /**
     * 聊天相关
     */
    Observable<LPResRoomChatDisplayModel> getObservableOfChatDisplayRes();

    /**
     * Emits LPRoomChatDisplayModel, a different type from the LPResRoomChatDisplayModel of the
     * response stream above.
     */
    Observable<LPRoomChatDisplayModel> getObservableOfChatDisplay();

    /**
     * 文档
     */
    Flowable<LPResRoomDocAllModel> getObservableOfDocAll();

    Flowable<LPResRoomDocAddModel> getObservableOfDocAdd();

    Flowable<LPResRoomDocDelModel> getObservableOfDocDel();

    Observable<LPResRoomPhotoDisplayModel> getObservableOfPhotoDisplayRes();

    Observable<LPResRoomStudentLikeChangeModel> getObservableOfStudentLikeChange(); // 点赞全量广播

    /**
     * Four streams share LPResRoomStudentLikeChangeModel: student and photo like changes, each
     * with a separate response stream.
     */
    Observable<LPResRoomStudentLikeChangeModel> getObservableOfStudentLikeChangeRes();

    Observable<LPResRoomStudentLikeChangeModel> getObservableOfPhotoLikeChange(); // 点赞变化广播

    Observable<LPResRoomStudentLikeChangeModel> getObservableOfPhotoLikeChangeRes();

    Observable<LPResRoomPhotoDisplayUpdateModel> getObservableOfPhotoDisplayUpdateRes();

    /**
     * 命令接收
     */
    Observable<LPResRoomDebugModel> getObservableOfCommandReceive();

    Flowable<LPJsonModel> getObservableOfBroadcastCacheBatch();


    Flowable<LPJsonModel> getObservableOfBroadcastCache();

    /**
     * 收到广播
     * 普通类型收到广播
     *
     * @return
     */
    Observable<LPJsonModel> getObservableOfBroadcastReceive();

    /**
     * 混合类型收到通知消息
     *
     * @return
     */
    Observable<LPJsonModel> getObservableOfMultiCastReceive();

    /**
     * 混合类型收到点名消息
     *
     * @return
     */
    Observable<LPResRoomRandomUserReceiveModel> getObservableOfRandomUserReceive();

    /**
     * 接收服务器发来的问卷
     *
     * @return
     */
    Observable<LPResRoomSurveyReceiveModel> getObservableOfSurveyReceived();

    /**
     * 接收服务器发来的问卷统计情况
     *
     * @return
     */
    Observable<LPResRoomSurveyStatisticWrapModel> getObservableOfSurveyStatistic();

    /**
     * 接收服务器发来的前三道问卷
     *
     * @return
     */
    Observable<LPResRoomPreviousSurveyModel> getObservableOfPreviousSurvey();

    // 白板授权
    /**
     * 主动获取授权
     *
     * @return
     */
    Observable<LPResRoomBrushAuthInfo> getObservableOfBrushAuthInfo();

    /**
     * 普通人请求权限回调
     *
     * @return
     */
    Observable<LPResRoomBrushAuthInfo> getObservableOfBrushAuth();

    /**
     * 接收到服务器返回的激光笔数据
     *
     * @return
     */
    Flowable<LPResRoomShapeSingleModel> getObservableOfShapeLaser();

    /**
     * 接收到服务器返回的激光笔删除数据
     *
     * @return
     */
    Flowable<LPResRoomShapeDelModel> getObservableOfShapeDel();

    /**
     * 接收到服务器返回的所有图形数据
     *
     * @return
     */
    Observable<LPResRoomShapeMultipleModel> getObservableOfShapeAll();

    /**
     * 接收到服务器返回的新增图形数据
     *
     * @return
     */
    Flowable<LPResRoomShapeSingleModel> getObservableOfShapeAdd();

    /**
     * 接收到服务器返回的更新图形数据
     *
     * @return
     */
    Flowable<LPResRoomShapeMultipleModel> getObservableOfShapeUpdate();

    /**
     * 作答的数据的显示push
     *
     * @return
     */
    Observable<LPJsonModel> getObservableOfQuizRes();

    /**
     * Quiz start, end and solution emit untyped LPJsonModel, while the quiz list reply has its own
     * LPResQuizListModel.
     */
    Observable<LPJsonModel> getObservableOfQuizStart();

    Observable<LPJsonModel> getObservableOfQuizEnd();

    Observable<LPJsonModel> getObservableOfQuizSolution();

    Flowable<LPMockClearCacheModel> getObservableOfMockClearCache();

    Observable<LPResQuizListModel> getObservableOfQuizListRes();

    Observable<LPResMuteAllModel> getObservableOfMuteAll();   // t1全员禁言

    Observable<LPResMuteUserModel> getObservableOfMuteUser();   // t1点名禁言

    Observable<LPResMuteCacheModel> getObservableOfMuteCache();   // 禁言列表 / 打开聊天

    Observable<LPResRoomMiniRoomMuteRes> getObservableOfMiniRoomMute();

    Observable<LPResRoomMiniRoomMuteStatusRes> getObservableOfMiniRoomMuteStatus();

    Observable<LPResRoomMediaControlModel> getObservableOfMediaRemoteControl();

    Flowable<LPResRoomPageChangeModel> getObservableOfPageChange();

    /**
     * 直播间socket连接成功，进行ip上报
     *
     * @return
     */
    String getCurrentIpAddress();

    Observable<LPResRoomMicrollOrderUpdate> getObservableOfMicrollOrderUpdate();

    /**
     * Shares LPResRoomMicrollPickModel with getObservableOfMicrollPickNotice, so the stream
     * subscribed to decides which event a payload belongs to.
     */
    Observable<LPResRoomMicrollPickModel> getObservableOfMicrollPick(); // 抽选

    Observable<LPResRoomMicrollPickModel> getObservableOfMicrollPickNotice(); // 被抽选

    Observable<LPResRoomMicrollApplyModel> getObservableOfMicrollApplyRes();

    Observable<LPResRoomMicrollStartModel> getObservableOfMicrollStart();

    /**
     * 获取socket收到消息的总的observable，发射的是消息的json串
     */
    ReplaySubject<String> getObservableOfAllNotify();

}
