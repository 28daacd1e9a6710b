/*
 * Connects the app to the live room's signalling server over a WebSocket and turns each JSON
 * message it receives into a typed model for whoever subscribed to that message type. onMessage
 * parses the text, finds the inherited listener registered under its message_type, and passes it
 * the parsed model. Every copy of incoming and outgoing text is also pushed into one replay
 * stream. Outgoing requests are built as JsonObjects and go through sendRequest(JsonObject), which
 * adds the shared common params, then through sendRequest(String), which picks one of two socket
 * clients. A 10-second heartbeat runs while connected; a 30-second silence checker sends an echo
 * request and, if no echo comes back within 5 seconds, treats the link as failed.
 */
package com.zenberix.livecore.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.baijiahulian.common.networkv2_ws.BJMessageBody;
import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenberix.livecore.LiveSDK;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.graffiti.shape.Shape;
import com.zenberix.livecore.logic.ChantInviteOnType;
import com.zenberix.livecore.logic.StudentStatusUpdateStatus;
import com.zenberix.livecore.models.ConnectionMetricsModelType;
import com.zenberix.livecore.models.LPDataModel;
import com.zenberix.livecore.models.LPDocumentModel;
import com.zenberix.livecore.models.LPGraffitiShapeModel;
import com.zenberix.livecore.models.LPJsonModel;
import com.zenberix.livecore.models.LPMediaModel;
import com.zenberix.livecore.models.LPMicrollRequestParam;
import com.zenberix.livecore.models.LPSignalUserLoginModel;
import com.zenberix.livecore.models.LPSpeakInviteModel;
import com.zenberix.livecore.models.LPSurveyAnswerModel;
import com.zenberix.livecore.models.LPUserModel;
import com.zenberix.livecore.models.chatresponse.LPRoomMicrollEndModel;
import com.zenberix.livecore.models.responsedebug.LPResRoomDebugModel;
import com.zenberix.livecore.models.responsedebug.LPRoomDebugDataLinkInfoModel;
import com.zenberix.livecore.models.responsedebug.LPRoomDebugDataRuntimeInfoModel;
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
import com.zenberix.livecore.models.roomresponse.LPResRoomCodeOnlyModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomDocAddModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomDocAllModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomDocAttachModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomDocDelModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomDocDetachModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomDocLibraryListModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomGiftReceiveModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomLinkTypeChangeModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomLoginModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollApplyModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollOrderUpdate;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollPickModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollStartModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMiniRoomMuteRes;
import com.zenberix.livecore.models.roomresponse.LPResRoomMiniRoomMuteStatusRes;
import com.zenberix.livecore.models.roomresponse.LPResRoomModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMyGiftModel;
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
import com.zenberix.livecore.models.roomresponse.LPRoomRollCallModel;
import com.zenberix.livecore.models.roomresponse.LPSetNextStageModel;
import com.zenberix.livecore.models.roomresponse.LPStopStreamModel;
import com.zenberix.livecore.network.param.LikeMessageReqType;
import com.zenberix.livecore.network.param.MessageTypeReq;
import com.zenberix.livecore.utils.LPFileLog;
import com.zenberix.livecore.utils.LPJsonUtils;
import com.zenberix.livecore.utils.LPLogger;
import com.zenberix.livecore.utils.LPRxUtils;
import com.zenberix.livecore.utils.LPWSResponseBackPressureOnSubscribe;
import com.zenberix.livecore.utils.LPWSResponseOnSubscribe;
import com.zenberix.livecore.utils.MsgTracker;
import com.zenberix.livecore.wrapper.LPPlayerType;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class LPRoomServer extends LPWSServer implements RoomServer {

    /**
     * Holds the 10-second heartbeat timer. It is created again on every Connected state and
     * disposed on any other state, so heartbeats are sent only while the socket reports Connected.
     */
    private Disposable heartSubscription;

    /**
     * The constants are wire values for message_type. By convention, names ending in _REQ or
     * _TRIGGER are sent by this client and names ending in _RES, or plain event names, are
     * received. For example, page_change_trigger goes out through requestPageChange and
     * page_change comes back to getObservableOfPageChange. Changing any value changes the
     * protocol, so it must match the server exactly.
     */
    private static final String LP_ROOM_SERVER_LOGIN_REQ = "login_req";
    private static final String LP_ROOM_SERVER_LOGIN_RES = "login_res";
    private static final String LP_ROOM_SERVER_LOGIN_CONFLICT = "login_conflict";

    private static final String LP_ROOM_SERVER_CLASS_SWITCH = "class_switch";
    private static final String LP_ROOM_SERVER_CLASS_START_REQ = "class_start_trigger";
    private static final String LP_ROOM_SERVER_CLASS_START_RES = "class_start";
    private static final String LP_ROOM_SERVER_CLASS_END_REQ = "class_end_trigger";
    private static final String LP_ROOM_SERVER_CLASS_END_RES = "class_end";
    // 学生云台启动！！！
    private static final String LP_ROOM_SERVER_CLASS_MICROLL_START = "microll_start";
    // 学生云台结束
    private static final String LP_ROOM_SERVER_CLASS_MICROLL_END = "microll_end";
    // 上报老师点名的学生
    private static final String LP_ROOM_SERVER_CLASS_MICROLL_PICK_REQ = "microll_pick_req";
    // 通知云台老师点名了某个学生
    private static final String LP_ROOM_SERVER_CLASS_MICROLL_PICK = "microll_pick";
    private static final String LP_ROOM_SERVER_CLASS_MICROLL_ORDER_UPDATE = "microll_order_update";

    // 老师 云台点名 某个学生
    private static final String LP_ROOM_SERVER_MICROLL_PICK_RES = "microll_pick_res";
    // 学生 申请发起云台直播连麦
    private static final String LP_ROOM_SERVER_MICROLL_APPLY_REQ = "microll_apply_req";
    // 老师同意学生云台直播连麦
    private static final String LP_ROOM_SERVER_MICROLL_APPLY_RES = "microll_apply_res";
    // 同意连麦，将流信息广播给房间推流拉流
    private static final String LP_ROOM_SERVER_COMMON_MEDIA_PUBLISH_BROADCAST = "common_media_publish";
    // 学生 取消发起云台直播连麦
    private static final String LP_ROOM_SERVER_CALL_MICROLL_CANCEL_REQ = "microll_cancel_req";
    // 老师叫发学生 请求举手发言
    private static final String LP_ROOM_SERVER_MINIROOM_PUBLISH_APPLY = "miniRoom_publish_apply";
    // 回复举手发言请求
    private static final String LP_ROOM_SERVER_MINIROOM_PUBLISH_REPLY = "miniRoom_publish_reply";

    private static final String LP_ROOM_SERVER_USER_IN = "user_in";
    private static final String LP_ROOM_SERVER_USER_OUT = "user_out";
    private static final String LP_ROOM_SERVER_CALL_SERVICE_REQ = "call_service_req";
    private static final String LP_ROOM_SERVER_CALL_SERVICE_RES = "call_service_res";
    private static final String LP_ROOM_SERVER_PAGE_CHANGE_REQ = "page_change_trigger";
    private static final String LP_ROOM_SERVER_PAGE_CHANGE_RES = "page_change";
    private static final String LP_ROOM_SERVER_USER_LINK_SWITCH_REQ = "user_link_switch_trigger";
    private static final String LP_ROOM_SERVER_DOWNLINK_LINK_TYPE_CHANGE_REQ = "downlink_link_type_change_trigger";
    private static final String LP_ROOM_SERVER_UPLINK_LINK_TYPE_CHANGE_REQ = "uplink_link_type_change_trigger";
    private static final String LP_ROOM_SERVER_UDP_DOWNLINK_SERVER_SWITCH_REQ = "udp_downlink_server_switch_trigger";
    private static final String LP_ROOM_SERVER_UDP_UPLINK_SERVER_SWITCH_REQ = "udp_uplink_server_switch_trigger";
    /**
     * Despite the _REQ suffix, this is the message_type the client sends when it replies to a
     * command. requestUserLinkFeedback, responseCommandSendLinkInfo,
     * responseCommandSendRuntimeInfo and sendMiniRoomPublishReply all use it, with the command's
     * own type placed in data.command_type.
     */
    private static final String LP_ROOM_SERVER_COMMAND_SEND_REQ = "command_send_result";
    private static final String LP_ROOM_SERVER_COMMAND_SEND_RES = "command_receive";
    private static final String LP_ROOM_SERVER_COMMAND_TYPE = "command_type";

    private static final String LP_ROOM_SERVER_LINK_INFO_REQ = "link_info_req";
    private static final String LP_ROOM_SERVER_LINK_INFO_RES = "link_info_res";
    private static final String LP_ROOM_SERVER_RUNTIME_INFO_REQ = "runtime_info_req";
    private static final String LP_ROOM_SERVER_RUNTIME_INFO_RES = "runtime_info_res";
    private static final String LP_ROOM_SERVER_NOTICE_REQ = "notice_req";
    private static final String LP_ROOM_SERVER_NOTICE_RES = "notice_res";
    private static final String LP_ROOM_SERVER_NOTICE_CHANGE_REQ = "notice_change_trigger";
    private static final String LP_ROOM_SERVER_NOTICE_CHANGE_RES = "notice_change";
    private static final String LP_ROOM_SERVER_MOCK_CLEAR_CACHE = "mock_clear_cache";
    private static final String LP_ROOM_SERVER_MULTICAST_RECEIVE = "multicast_receive";
    private static final String LP_ROOM_SERVER_BROADCAST_RECEIVE = "broadcast_receive";
    /**
     * requestHeart sends plain heart_beat every 10 seconds. requestHeartBeatWithEcho sends
     * heart_beat with echo set to 1, and checkHeartbeatEcho waits for the heart_beat_echo reply.
     */
    private static final String LP_ROOM_SERVER_HEART_BEAT = "heart_beat";
    private static final String LP_ROOM_SERVER_HEART_BEAT_ECHO = "heart_beat_echo";
    private static final String LP_ROOM_SERVER_ROLL_CALL_RES = "roll_call_res";
    private static final String LP_ROOM_SERVER_ROLL_CALL = "roll_call";
    private static final String LP_ROOM_SERVER_USER_ACTIVE_REQ = "user_active_req";
    private static final String LP_ROOM_SERVER_USER_ACTIVE_RES = "user_active_res";
    /**
     * onMessage still dispatches messages of this type to their listener, but it does not copy
     * them into the all-notify replay stream.
     */
    private static final String LP_ROOM_SERVER_USER_COUNT_CHANGE = "user_count_change";
    private static final String LP_ROOM_SERVER_USER_MORE_REQ = "user_more_req";
    private static final String LP_ROOM_SERVER_USER_MORE_RES = "user_more_res";
    private static final String LP_ROOM_SERVER_USER_STATE_REQ = "user_state_req";
    private static final String LP_ROOM_SERVER_USER_STATE_RES = "user_state_res";
    private static final String LP_ROOM_SERVER_SET_NEXT_STAGE = "set_next_stage";
    private static final String LP_ROOM_SERVER_FORBID_CHAT_TRIGGER = "message_send_forbid_trigger";
    private static final String LP_ROOM_SERVER_FORBID_CHAT = "message_send_forbid";
    private static final String LP_ROOM_SEVER_AUDIO_MUTE = "audio_mute";
    private static final String LP_ROOM_QUIZ_REQ = "quiz_req";
    private static final String LP_ROOM_QUIZ_RES = "quiz_res";
    private static final String LP_ROOM_QUIZ_START = "quiz_start";
    private static final String LP_ROOM_QUIZ_END = "quiz_end";
    private static final String LP_ROOM_QUIZ_SOLUTION = "quiz_solution";
    private static final String LP_ROOM_QUIZ_SUBMIT = "quiz_submit";
    private static final String LP_ROOM_PRESENTER_CHANGE = "presenter_change";
    private static final String LP_ROOM_PRESENTER_CLEAR = "presenter_clear";
    private static final String LP_ROOM_SERVER_SPEAK_APPLY_REQ = "speak_apply_req";
    private static final String LP_ROOM_SERVER_SPEAK_APPLY_RES = "speak_apply_res";
    private static final String LP_ROOM_SERVER_SPEAK_INVITE_REQ = "speak_invite_req";
    private static final String LP_ROOM_SERVER_SPEAK_INVITE_RES = "speak_invite_res";
    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH_TRIGGER = "media_publish_trigger";
    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH_BROADCAST = "media_publish";
    private static final String LP_ROOM_SERVER_MEDIA_REPUBLISH_TRIGGER = "media_republish_trigger";
    private static final String LP_ROOM_SERVER_MEDIA_REPUBLISH_BROADCAST = "media_republish";
    private static final String LP_ROOM_SERVER_COMMON_MEDIA_PUBLISH_TRIGGER = "common_media_publish_trigger";
    private static final String LP_ROOM_SERVER_MEDIA_REMOTE_CONTROL = "media_remote_control";
    private static final String LP_ROOM_SERVER_SHAPE_ALL_REQ = "shape_all_req";
    private static final String LP_ROOM_SERVER_SHAPE_ALL_RES = "shape_all_res";
    private static final String LP_ROOM_SERVER_SHAPE_ADD_TRIGGER = "shape_add_trigger";
    private static final String LP_ROOM_SERVER_SHAPE_ADD = "shape_add";
    private static final String LP_ROOM_SERVER_SHAPE_DEL_TRIGGER = "shape_del_trigger";
    private static final String LP_ROOM_SERVER_SHAPE_DEL = "shape_del";
    private static final String LP_ROOM_SERVER_SHAPE_LASER_TRIGGER = "shape_laser_trigger";
    private static final String LP_ROOM_SERVER_SHAPE_LASER = "shape_laser";
    private static final String LP_ROOM_SERVER_SHAPE_UPDATE_TRIGGER = "shape_update_trigger";
    private static final String LP_ROOM_SERVER_SHAPE_UPDATE = "shape_update";
    private static final String LP_ROOM_SERVER_BROADCAST_CACHE_REQ = "broadcast_cache_req";
    private static final String LP_ROOM_SERVER_BROADCAST_CACHE_RES = "broadcast_cache_res";
    private static final String LP_ROOM_SERVER_BROADCAST_CACHE_BATCH_REQ = "broadcast_cache_batch_req";
    private static final String LP_ROOM_SERVER_BROADCAST_CACHE_BATCH_RES = "broadcast_cache_batch_res";
    private static final String LP_ROOM_SERVER_BROADCAST_SEND = "broadcast_send";
    private static final String LP_ROOM_SERVER_DOC_ALL_REQ = "doc_all_req";
    private static final String LP_ROOM_SERVER_DOC_ALL_RES = "doc_all_res";
    private static final String LP_ROOM_SERVER_DOC_ADD_REQ = "doc_add_trigger";
    private static final String LP_ROOM_SERVER_DOC_ADD_RES = "doc_add";
    private static final String LP_ROOM_SERVER_DOC_DEL_REQ = "doc_del_trigger";
    private static final String LP_ROOM_SERVER_DOC_DEL_RES = "doc_del";
    private static final String LP_ROOM_SERVER_AV_PLAY_BUFFER_ADD_REQ = "av_play_buffer_add_trigger";
    private static final String LP_ROOM_SERVER_USER_MEDIA_CONTROL_REQ = "user_media_control_trigger";
    private static final String LP_ROOM_SERVER_STUDENT_STATUS_UPDATE_REQ = "student_status_update";

    private static final String LP_CHAT_SERVER_DISPLAY_REQ = "chat_display_req";
    private static final String LP_CHAT_SERVER_CLASS_CHAT_DISPLAY = "chat_display";
    private static final String LP_CHAT_SERVER_CLASS_CHAT_DISPLAY_RES = "chat_display_res";
    private static final String LP_CHAT_SERVER_STUDENT_LIKE_CHANGE_RES = "student_like_change_res";
    private static final String LP_CHAT_SERVER_STUDENT_LIKE_CHANGE = "student_like_change";
    private static final String LP_CHAT_SERVER_PHOTO_LIKE_CHANGE_RES = "photo_like_change_res";
    private static final String LP_CHAT_SERVER_PHOTO_LIKE_CHANGE = "photo_like_change";
    private static final String LP_CHAT_SERVER_RANDOM_USER_RECEIVE = "random_user_receive";
    private static final String LP_CHAT_SERVER_CLASS_PHOTO_DISPLAY_RES = "photo_display_res";
    private static final String LP_CHAT_SERVER_CLASS_PHOTO_DISPLAY_UPDATE_RES = "photo_display_update_res";

    private static final String LP_ROOM_AVATAR_LIST_REQ = "avatar_list_req";
    private static final String LP_ROOM_AVATAR_LIST_CHANGE = "avatar_list_change";
    private static final String LP_ROOM_AVATAR_LIST_RES = "avatar_list_res";
    private static final String LP_ROOM_AVATAR_RECEIVE = "avatar_receive";
    private static final String LP_ROOM_AVATAR_SEND = "avatar_send";
    private static final String LP_ROOM_SERVER_AVATAR_MEDIA_PUBLISH_TRIGGER = "avatar_media_publish_trigger";
    private static final String LP_ROOM_SERVER_AVATAR_MEDIA_PUBLISH = "avatar_media_publish";
    private static final String LP_ROOM_SERVER_DOC_DETACH_REQ = "doc_detach_req";
    private static final String LP_ROOM_SERVER_DOC_DETACH_RES = "doc_detach_res";
    private static final String LP_ROOM_SERVER_DOC_ATTACH_REQ = "doc_attach_req";
    private static final String LP_ROOM_SERVER_DOC_ATTACH_RES = "doc_attach_res";
    private static final String LP_ROOM_SERVER_DOC_LIBRARY_LIST_REQ = "doc_library_list_req";
    private static final String LP_ROOM_SERVER_DOC_LIBRARY_LIST_RES = "doc_library_list_res";

    private static final String LP_ROOM_SERVER_PHOTO_DISPLAY_UPDATE_REQ = "photo_display_update_req";

    private static final String LP_ROOM_SERVER_GIFT_SEND_REQ = "gift_send";
    private static final String LP_ROOM_SERVER_GIFT_RECEIVE_RES = "gift_receive";

    private static final String LP_ROOM_SERVER_MY_GIFT_REQ = "my_gift_req";
    private static final String LP_ROOM_SERVER_MY_GIFT_RES = "my_gift_res";

    private static final String LP_ROOM_SURVEY_PREVIOUS_REQ = "survey_prev_req";
    private static final String LP_ROOM_SURVEY_SEND_ANSWER = "survey_answer_send";

    private static final String LP_ROOM_SURVEY_RECEIVE = "survey_receive";
    private static final String LP_ROOM_SURVEY_STATISTIC_REVEIVE = "survey_answer_count";

    private static final String LP_ROOM_AVATAR_MEDIA_PUBLISH_INVITE = "avatar_media_publish_invite";
    private static final String LP_ROOM_AVATAR_MEDIA_PUBLISH_CLOSE = "avatar_media_publish_close";
    private static final String LP_ROOM_SURVEY_PREVIOUS_RES = "survey_prev_res";

    // 老师开始切屏
    private static final String LP_ROOM_SWITCH_TO_BACKGROUND = "switch_to_background";

    // 获取禁言状态
    private static final String LP_ROOM_SEVER_AUDIO_MUTE_REQ = "audio_mute_req";
    // 获取禁言状态 结果
    private static final String LP_ROOM_SEVER_AUDIO_MUTE_RES = "audio_mute_res";
    // 新加 学生申请举手
    private static final String LP_ROOM_SEVER_HANDS_UP_REQ = "hands_up_req";
    // 老师选择了当前学生音视频授权
    private static final String LP_ROOM_SERVER_MEDIA_REMOTE_RES = "media_remote_control_res";
    // 老师选择了当前学生音视频授权
    private static final String LP_ROOM_SERVER_MEDIA_REMOTE_CONTROL_TRIGGER = "media_remote_control_trigger";
    // 全员禁言状态 通知 新版
    private static final String LP_ROOM_SEVER_MUTE_ALL_STUDENT = "mute_all_student";
    // 新加 学生申请举手取消
    private static final String LP_ROOM_SEVER_HANDS_UP_CANCEL = "hands_up_cancel";
    private static final String LP_ROOM_SEVER_PHOTO_DISPLAY_REQ = "photo_display_req";
    // 新加 老师通知学生不再授权
    private static final String LP_ROOM_STOP_STREAM = "stop_stream";
    // 老师选择学生座位排序
    private static final String LP_ROOM_SEVER_STAGE_LIST_REQ = "stage_list_req";
    // 老师选择学生座位排序 缓存
    private static final String LP_ROOM_SEVER_STAGE_LIST_RES = "stage_list_res";
    // 老师选择学生座位排序 通知
    private static final String LP_ROOM_SEVER_STAGE_LIST_CHANGE = "stage_list_change";
    // 课程相关信息 请求
    private static final String LP_ROOM_ONLINE_TIME_REQ = "online_time_req";
    // 课程相关信息 响应
    private static final String LP_CHAT_SERVER_CLASS_ONLINE_TIME_RES = "online_time_res";
    // mini课程 mute 老师开启
    private static final String LP_ROOM_MINIROOM_MUTE_RES = "mute_res";
    // mini课程 mute 请求mute 全局状态
    private static final String LP_ROOM_MINIROOM_MUTE_STATUS_REQ = "mute_status_req";
    // mini课程 mute 请求mute 全局状态 响应
    private static final String LP_ROOM_MINIROOM_MUTE_STATUS_RES = "mute_status_res";

    private static final String LP_ROOM_SERVER_CLASS_SWITCH_BY_FEATURE = "class_switch_by_feature";

    private static final String LP_ROOM_BRUSH_AUTH = "brush_auth";
    private static final String LP_ROOM_BRUSH_AUTH_INFO_REQ = "brush_auth_info_req";
    private static final String LP_ROOM_BRUSH_AUTH_INFO_RES = "brush_auth_info_res";
    private static final String LP_ROOM_HANG_OFF = "hang_off";
    private static final String LP_ROOM_HANG_ON = "hang_on";
    private static final String LP_ROOM_LINK_TYPE_CHANGE = "link_type_change";

    // 桌面共享开关状态同步
    private static final String LP_ROOM_ONLINE_SCREEN_STATUS_UPDATE = "online_screen_status_update";
    // 学生屏幕授权名单
    private static final String LP_ROOM_STU_SHAPE_ADD_TRIGGER = "stu_shape_add_trigger";
    // 学生屏幕授权名单
    private static final String LP_ROOM_STU_SHAPE_DELETE_TRIGGER = "stu_shape_delete_trigger";
    // 学生屏幕授权名单
    private static final String LP_ROOM_STU_SHAPE_UPDATE_TRIGGER = "stu_shape_update_trigger";


    private static final String LP_ROOM_SUBGROUP_START = "subgroup_start";
    private static final String LP_ROOM_SUBGROUP_END = "subgroup_end";
    private static final String LP_ROOM_SUBGROUP_MEMBER_CHANGE = "subgroup_member_change";
    private static final String LP_ROOM_SUBGROUP_MEMBER_CHANGE_REQ = "subgroup_member_change_req";
    private static final String LP_ROOM_SUBGROUP_MEMBER_CONTROL = "subgroup_member_control";
    private static final String LP_ROOM_SUBGROUP_MEMBER_CONTROL_NOTICE = "subgroup_member_control_notice";

    /**
     * Receives the fixed string "EMITTER_NULL" on every onFailure call, whatever the cause. It
     * exists only after getSubjectOfFailure() has been called, and release() completes it.
     */
    private PublishSubject<String> subjectOfFailure; // 连接失败、断开等事件

    /**
     * Receives a text report (exception, stack trace, raw message and target class) whenever a
     * listener's model cannot be built or the listener throws. It is public and is also created
     * lazily by getSubjectOfOnMessageErrorInfo().
     */
    public PublishSubject<String> subjectOfOnMessageErrorInfo;

    /**
     * Receives the failure's stack trace text from onFailure. When onFailure is called with a null
     * throwable, as the echo-timeout path does, it receives an empty string.
     */
    private PublishSubject<String> subjectOfRoomErrorInfo;

    /**
     * Carries CONNECTING from connect(), CONNECT_SUCCESS on the Connected state, and
     * CONNECT_FAILURE from onFailure. Each emit is skipped while the subject is still null, so a
     * caller must call getSubjectOfRoomStateChange() before connect() to see CONNECTING.
     */
    private PublishSubject<LPConstants.RoomConnectState> subjectOfRoomStateChange;
    /**
     * Both subjects only carry traffic for messages whose text contains login_req.
     * subjectOfREQSend gets the full sent text, and subjectOfREQError gets the transport's error
     * string when sending that text fails.
     */
    private PublishSubject<String> subjectOfREQSend;
    private PublishSubject<String> subjectOfREQError;

    /**
     * Gets System.currentTimeMillis() right after each heartbeat is sent. It is created only by
     * getmSubjectOfHeartbeat(), so ticks that happen before that call are not recorded anywhere.
     */
    private PublishSubject<Long> mSubjectOfHeartbeat;//心跳订阅

    /**
     * Key/value pairs added to every JsonObject request in sendRequest(JsonObject), and used for
     * class_id and user_id in sendRequestOrigin. It stays null until setInitCommonParams is
     * called, and until then nothing is added.
     */
    private HashMap<String, Object> mCommonParams;

    /**
     * Each of these fields caches one stream built on first use by its getter, so every call
     * returns the same instance. Because Observable.create and Flowable.create run their
     * on-subscribe object once per subscriber, the cached stream is a shared definition, not one
     * shared subscription.
     */
    private Observable<LPResRoomActiveUserListModel> observableOfActiveUser;
    private Observable<LPResTimelineModel> observableOfAttendanceTimelineRes;
    private Flowable<LPMediaModel> observableOfAvatarMedia;
    private Observable<LPResRoomTeamworkUserList> observableOfAvatarUserList;
    private Observable<LPResRoomTeamworkUserList> observableOfAvatarUserListChange;
    private Flowable<LPJsonModel> observableOfBroadcastCache;
    private Flowable<LPJsonModel> observableOfBroadcastCacheBatch;
    private Observable<LPJsonModel> observableOfBroadcastReceive;
    private Observable<LPResRoomBrushAuthInfo> observableOfBrushAuth;
    private Observable<LPResRoomBrushAuthInfo> observableOfBrushAuthInfo;
    private Observable<LPResRoomCodeOnlyModel> observableOfCallServiceRes;
    private Observable<LPResTimelineModel> observableOfCameraTimelineRes;
    private Observable<LPRoomChatDisplayModel> observableOfChatDisplay;
    private Observable<LPResRoomChatDisplayModel> observableOfChatDisplayRes;
    private Observable<LPResRoomClassEndModel> observableOfClassEnd;
    private Observable<LPResRoomClassStartModel> observableOfClassStart;
    private Observable<LPResRoomModel> observableOfClassSwitch;
    private Observable<LPResRoomClassSwitchByFeature> observableOfClassSwitchByFeature;
    private Observable<LPResRoomDebugModel> observableOfCommandReceive;
    private Flowable<LPMediaModel> observableOfCommonMediaPublish;
    private Flowable<LPResRoomDocAddModel> observableOfDocAdd;
    private Flowable<LPResRoomDocAllModel> observableOfDocAll;
    private Observable<LPResRoomDocAttachModel> observableOfDocAttach;
    private Flowable<LPResRoomDocDelModel> observableOfDocDel;
    private Observable<LPResRoomDocDetachModel> observableOfDocDetach;
    private Observable<LPResRoomDocLibraryListModel> observableOfDocLibraryList;
    private Observable<LPRoomForbidChatModel> observableOfForbidChat;
    private Observable<LPResRoomGiftReceiveModel> observableOfGiftReceive;
    private Observable<LPResHandsUpModel> observableOfHandsUpCancel;
    private Observable<LPResHandsUpModel> observableOfHandsUpReq;
    private Observable<LPResRoomLinkTypeChangeModel> observableOfLinkTypeChange;
    private Observable<LPResRoomLoginModel> observableOfLogin;
    private Observable<LPResRoomLoginConflictModel> observableOfLoginConfict;
    private Flowable<LPMediaModel> observableOfMedia;
    private Observable<LPResRoomMediaControlModel> observableOfMediaRemoteControl;
    private Flowable<LPMediaModel> observableOfMediaRepublish;
    private Observable<LPResRoomMicrollApplyModel> observableOfMicrollApply;
    private Observable<LPRoomMicrollEndModel> observableOfMicrollEnd;
    private Observable<LPResRoomMicrollOrderUpdate> observableOfMicrollOrderUpdate;
    private Observable<LPResRoomMicrollPickModel> observableOfMicrollPick;
    private Observable<LPResRoomMicrollPickModel> observableOfMicrollPickNotice;
    private Observable<LPResRoomMicrollStartModel> observableOfMicrollStart;
    private Observable<LPResRoomMiniRoomMuteRes> observableOfMiniRoomMute;
    private Observable<LPResRoomMiniRoomMuteStatusRes> observableOfMiniRoomMuteStatus;
    private Flowable<LPMockClearCacheModel> observableOfMockClearCache;
    private Observable<LPResRoomUserMoreModel> observableOfMoreUser;
    private Observable<LPJsonModel> observableOfMultiCastReceive;
    private Observable<LPResMuteAllModel> observableOfMuteAll;
    private Observable<LPResMuteCacheModel> observableOfMuteCache;
    private Observable<LPResMuteUserModel> observableOfMuteUser;
    private Observable<LPResRoomMyGiftModel> observableOfMyGift;
    private Observable<LPResRoomNoticeModel> observableOfNotice;
    private Observable<LPResRoomNoticeModel> observableOfNoticeChange;
    private Observable<LPResRoomOnlineTimeModel> observableOfOnlineTimeRes;
    private Flowable<LPResRoomPageChangeModel> observableOfPageChange;
    private Observable<LPResRoomPhotoDisplayModel> observableOfPhotoDisplayRes;
    private Observable<LPResRoomPhotoDisplayUpdateModel> observableOfPhotoDisplayUpdateRes;
    private Observable<LPResRoomStudentLikeChangeModel> observableOfPhotoLikeChange;
    private Observable<LPResRoomStudentLikeChangeModel> observableOfPhotoLikeChangeRes;
    private Observable<LPResRoomModel> observableOfPresenterClear;
    private Observable<LPResRoomPreviousSurveyModel> observableOfPreviousSurvey;
    private Observable<LPJsonModel> observableOfQuizEnd;
    private Observable<LPResQuizListModel> observableOfQuizListRes;
    private Observable<LPJsonModel> observableOfQuizRes;
    private Observable<LPJsonModel> observableOfQuizSolution;
    private Observable<LPJsonModel> observableOfQuizStart;
    private Observable<LPResRoomRandomUserReceiveModel> observableOfRandomUserReceive;
    private Observable<LPRoomRollCallModel> observableOfRollCall;
    private Observable<LPSetNextStageModel> observableOfSetNextStage;
    private Flowable<LPResRoomShapeSingleModel> observableOfShapeAdd;
    private Observable<LPResRoomShapeMultipleModel> observableOfShapeAll;
    private Flowable<LPResRoomShapeDelModel> observableOfShapeDel;
    private Flowable<LPResRoomShapeSingleModel> observableOfShapeLaser;
    private Flowable<LPResRoomShapeMultipleModel> observableOfShapeUpdate;
    private Observable<LPResRoomMediaControlModel> observableOfSpeakApplyRes;
    private Observable<LPSpeakInviteModel> observableOfSpeakInvite;
    private Observable<LPResRoomStageListModel> observableOfStageListCache;
    private Observable<LPResRoomStageListModel> observableOfStageListChange;
    private Observable<LPStopStreamModel> observableOfStopStream;
    private Observable<LPResRoomStudentLikeChangeModel> observableOfStudentLikeChange;
    private Observable<LPResRoomStudentLikeChangeModel> observableOfStudentLikeChangeRes;
    private Observable<LPJsonModel> observableOfSubgroupEnd;
    private Observable<LPJsonModel> observableOfSubgroupMemberChange;
    private Observable<LPJsonModel> observableOfSubgroupMemberControl;
    private Observable<LPJsonModel> observableOfSubgroupStart;
    private Observable<LPResRoomSurveyReceiveModel> observableOfSurveyReceived;
    private Observable<LPResRoomSurveyStatisticWrapModel> observableOfSurveyStatistic;
    private Observable<LPResRoomTeamworkMediaInvite> observableOfTeamworkInvite;
    private Observable<LPResRoomTeamworkMediaInvite> observableOfTeamworkInviteClose;
    private Observable<LPResRoomTeamworkBroadcastResult> observableOfTeamworkQuiz;
    private Flowable<LPResRoomUserCountModel> observableOfUserCount;
    private Flowable<LPResRoomUserInModel> observableOfUserIn;
    private Flowable<LPResRoomUserOutModel> observableOfUserOut;
    private Observable<LPResRoomUserStateModel> observableOfUserState;

    /**
     * Creates the subject on first call. The heartbeat tick only emits when this has already been
     * called, so callers who want heartbeat times must call it before or while connected.
     */
    public PublishSubject<Long> getmSubjectOfHeartbeat() {
        if (mSubjectOfHeartbeat == null) {
            mSubjectOfHeartbeat = PublishSubject.create();
        }
        return mSubjectOfHeartbeat;
    }

    /**
     * Keeps the last 100 texts passed to publishToAllNotify, whether received or sent, so a
     * subscriber that joins late first gets up to 100 earlier messages.
     */
    private ReplaySubject<String> replaySubjectOfAllNotify;
    /**
     * A three-state cache: null means not read yet. isUseGTWebSocket fills it once and it is never
     * reset afterwards.
     */
    private Boolean mUseGTWebSocket = null;

    /**
     * Receives "success" when a heartbeat echo arrives in time, or the timeout throwable's text
     * when it does not. It is created in the constructor, so unlike the other subjects it is never
     * null.
     */
    private PublishSubject<String> publishSubjectOfHubbleEvent;
    /**
     * Counts 30-second checker ticks since the last received message. onMessage sets it back to 0
     * on every message; it stays null until the first Connected state.
     */
    private AtomicInteger messageReceiveSemaphore;
    /**
     * disposableOfMessageChecker guards createMessageChecker: while it is non-null, later
     * Connected states do not start a second checker. disposableOfHeartbeatEcho holds the single
     * pending echo wait.
     */
    private Disposable disposableOfMessageChecker, disposableOfHeartbeatEcho;

    /**
     * Checks that the link is alive after a silence. The 5-second timeout starts as soon as the
     * subscription is made. A heart_beat_echo before then counts as success; otherwise the timeout
     * error makes the connection be treated as failed.
     */
    private void checkHeartbeatEcho() {
        // The listener is subscribed before the echo request is sent, so a reply that comes back
        // very quickly is not lost because nobody was listening yet.
        disposableOfHeartbeatEcho = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomModel.class, LP_ROOM_SERVER_HEART_BEAT_ECHO))
                .timeout(5, TimeUnit.SECONDS)
                .subscribe(model -> {//收到心跳echo
                    publishSubjectOfHubbleEvent.onNext("success");
                    LPRxUtils.unSubscribe(disposableOfHeartbeatEcho);
                }, throwable -> {
                    // Disposing first stops this one-shot wait from firing again before the
                    // failure is reported and the reconnect logic runs.
                    LPRxUtils.unSubscribe(disposableOfHeartbeatEcho);
                    publishSubjectOfHubbleEvent.onNext(String.valueOf(throwable));
                    // onFailure is passed no client and no throwable. Its subscribers therefore
                    // get CONNECT_FAILURE, "EMITTER_NULL" and an empty error text, with no stack
                    // trace.
                    onFailure(null, null);//断开连接，使用reconnectTask处理重连操作
                });

        // The echo request goes through sendRequest, so it gets the common params and is also
        // copied into the all-notify stream like any other request.
        requestHeartBeatWithEcho();//发送心跳echo请求
    }

    /**
     * Starts a timer that first fires after 30 seconds and then every 30 seconds; each tick counts
     * one silent period. The check only runs when the count reaches exactly 2. Example: the last
     * message arrives at t=25, the tick at 30 makes the count 1 and the tick at 60 makes it 2, so
     * the echo check starts after about 35 seconds of silence.
     */
    private void createMessageChecker() {
        // Only the first Connected state creates the checker. release() sets the field back to
        // null so the next connection can create a fresh one.
        if (disposableOfMessageChecker == null) {
            messageReceiveSemaphore = new AtomicInteger(0);
            disposableOfMessageChecker = Observable.interval(30, 30, TimeUnit.SECONDS).subscribe(count -> {
                // The check compares for equality, so counts of 3, 4 and so on do not start more
                // echo checks. Another check can only happen after some message resets the counter
                // to 0.
                if (messageReceiveSemaphore.incrementAndGet() == 2) {
                    checkHeartbeatEcho();
                }
            });
        }
    }

    /**
     * Every 10 seconds, and not at time zero, sends a plain heartbeat and then publishes the tick
     * time. The returned Disposable is stored in heartSubscription by onStateChanged.
     */
    private Disposable subscribeHeartBeat() {
        return Observable.interval(10, TimeUnit.SECONDS).subscribe(count -> {
            requestHeart();
            // The subject is only created by its getter, so this check avoids a
            // NullPointerException when nobody has asked for heartbeat ticks.
            if (mSubjectOfHeartbeat != null) {
                mSubjectOfHeartbeat.onNext(System.currentTimeMillis());
            }
        });
    }

    /**
     * Sets the client name and the headers built from the context, and creates the two subjects
     * that are never null: the 100-entry replay stream and the echo-result subject. The other
     * subjects are created lazily by their getters.
     */
    public LPRoomServer(Context context) {
        super(context);
        this.setClientName(LPRoomServer.class.getSimpleName());
        this.setCustomerHeaders(this.getHeaders(context));
        // Fixes the replay buffer at 100 messages; older texts are dropped and late subscribers
        // never see them.
        this.replaySubjectOfAllNotify = ReplaySubject.createWithSize(100);
        publishSubjectOfHubbleEvent = PublishSubject.create();
    }

    /**
     * Reports CONNECTING before handing over to the base class, so subscribers see it before any
     * state callback that super.connect() may cause.
     */
    @Override
    public void connect() {
        // 状态
        if(subjectOfRoomStateChange != null){
            subjectOfRoomStateChange.onNext(LPConstants.RoomConnectState.CONNECTING);
        }
        super.connect();
    }
    /**
     * Calls the base handling first, then starts the heartbeat and the silence checker on
     * Connected. Any other state only disposes the heartbeat; the silence checker keeps running
     * across states until release().
     */
    @Override
    public void onStateChanged(BJWebSocketClient requester, BJWebSocketClient.State state) {
        super.onStateChanged(requester, state);
        Log.e("reconnectTask", "onStateChanged: " + state.name());
        if (state == BJWebSocketClient.State.Connected) {
            // A new 10-second heartbeat timer is stored here on each Connected state.
            this.heartSubscription = subscribeHeartBeat();
            // Creates the checker only if none exists yet, as guarded inside createMessageChecker.
            createMessageChecker();
            // 状态
            if(subjectOfRoomStateChange != null){
                subjectOfRoomStateChange.onNext(LPConstants.RoomConnectState.CONNECT_SUCCESS);
            }
        } else {
            // Stops heartbeats when the socket leaves the Connected state, so no heartbeat
            // requests are sent while it is down.
            LPRxUtils.dispose(this.heartSubscription);
        }
    }

    /**
     * Dispatches one incoming text frame. Text that is not valid JSON is logged and dropped.
     * Messages with no registered listener, or whose listener has no class, are dropped before the
     * all-notify and monitor steps. A message that fails during model building or in its listener
     * is reported on subjectOfOnMessageErrorInfo but still goes on to the all-notify and monitor
     * steps.
     */
    @Override
    public void onMessage(BJWebSocketClient webSocket, String text) {
        // Message tracking only runs on the non-GT client path.
        if (!isUseGTWebSocket()) {
            MsgTracker.trackMSG(mContext, text);
        }
        // Any received message, even one later dropped, counts as proof the link is alive and
        // restarts the silence count used by createMessageChecker.
        if (messageReceiveSemaphore != null) {
            messageReceiveSemaphore.set(0);
        }

        LPWSServer.ResponseListener responseListener;
        JsonObject jsonObject;
        // Parse failures log both the error and the raw text to the file log, then return without
        // notifying any subscriber.
        try {
            jsonObject = LPJsonUtils.toJsonObject(text);
        } catch (Exception e) {
            e.printStackTrace();
            LPFileLog.e(LPRoomServer.class, e.getMessage());
            LPFileLog.e(LPRoomServer.class, text);
            return;
        }

        // Used both for logging and as the key into responseListeners, so a listener receives a
        // message only when its registered type string equals this field exactly.
        String messageType = jsonObject.get("message_type").getAsString();
        // The log suffix names the cache key or the command. When both "key" and data.command_type
        // are present, the command_type suffix replaces the key suffix.
        String hint = "";
        if (jsonObject.has("key")) {
            hint = "--key:" + jsonObject.get("key").getAsString();
        }
        if (jsonObject.has("data")) {
            JsonObject dataObj = jsonObject.getAsJsonObject("data");
            if (dataObj.has("command_type")) {
                hint = "--command_type:" + dataObj.get("command_type").getAsString();
            }
        }

        LPFileLog.d(LPRoomServer.class, messageType + hint);

        // Looks up the listener registered in the inherited map under this message type. The
        // getters in this class pass each on-subscribe helper the type string their stream is for.
        responseListener = responseListeners.get(messageType);

        // A null listener means nobody is subscribed to this type at the moment. The whole JSON is
        // logged as unsubscribed and nothing else happens, including no all-notify copy.
        if (responseListener == null) {
            LPLogger.w("已被取消订阅:" + LPJsonUtils.toString(jsonObject));
            LPFileLog.d(LPRoomServer.class, "已被取消订阅:" + LPJsonUtils.toString(jsonObject));
            return;
        }

        try {
            Class clazz = responseListener.clazz;
            // A listener without a target class gets neither a model nor the all-notify and
            // monitor steps.
            if (clazz == null) {
                return;
            }
            LPDataModel model;
            // LPJsonModel listeners get the whole parsed object unchanged as jsonModel.data, with
            // no mapping by field. This is why generic events such as quiz_start and
            // broadcast_receive use LPJsonModel.
            if (LPJsonModel.class.equals(clazz)) {
                LPJsonModel jsonModel = new LPJsonModel();
                jsonModel.data = jsonObject;
                model = jsonModel;
            } else {
                model = (LPDataModel) LPJsonUtils.parseJsonObject(jsonObject, clazz);
            }
            // The model goes to the listener on this callback's thread. Streams whose getters add
            // observeOn(mainThread) move it to the Android main thread later; streams without it
            // run their subscribers right here.
            if (responseListener.listener != null) {
                responseListener.listener.onResponseModel(model);
            } else {
                LPFileLog.d(LPRoomServer.class, "OnResponseModelListener==null:");
            }
        } catch (Exception e) {
            LPFileLog.d(LPRoomServer.class, "------------------------------->");
            LPFileLog.d(LPRoomServer.class, e.toString());
            StringBuilder sb = new StringBuilder();
            sb.append(e.toString()).append("\r\n");
            for (StackTraceElement t : e.getStackTrace()) {
                LPFileLog.d(LPRoomServer.class, t.toString());
                sb.append(t.toString()).append("\r\n");
            }
            sb.append(text).append("\r\n").append(responseListener.clazz);
            LPFileLog.d(LPRoomServer.class, text + " responseListener = " + responseListener.clazz);
            LPFileLog.d(LPRoomServer.class, "<-------------------------------");
            if(subjectOfOnMessageErrorInfo != null){
                subjectOfOnMessageErrorInfo.onNext(sb.toString());
            }
            e.printStackTrace();
        }
        // user_count_change messages are left out of the replay stream and not copied there; every
        // other dispatched message is copied, including ones whose listener threw.
        if (!messageType.equals(LP_ROOM_SERVER_USER_COUNT_CHANGE)) {
            // 所有消息通知
            publishToAllNotify(text);
        }
        // Reached only by messages that had both a listener and a class, after the all-notify
        // step.
        notifyMonitorMessage();
    }

    // login requests carry the room token, so only their type is logged
    private static String toLogText(String text) {
        // Example: a heart_beat request passes through unchanged, while any text containing the
        // substring login_req anywhere is logged as just that word.
        return text.contains(LP_ROOM_SERVER_LOGIN_REQ) ? LP_ROOM_SERVER_LOGIN_REQ : text;
    }

    /**
     * Called by the transport for each text it sends. Only texts containing login_req are
     * forwarded, unchanged, to subjectOfREQSend; other sends are only logged.
     */
    @Override
    public void onSendMessage(BJWebSocketClient webSocket, String text) {
        LPLogger.e("onSendMessage:" + toLogText(text));
        // 只关注登录请求
        if (text.contains(LP_ROOM_SERVER_LOGIN_REQ)) {
            if (this.subjectOfREQSend != null) {
                this.subjectOfREQSend.onNext(text);
            }
        }
    }

    /**
     * Picks which transport sendRequest uses and whether onMessage tracks messages. The setting is
     * read once from SharedPreferences "Live_Long_Connection_Config": the key "isUse" equal to "1"
     * means true, and any other value or a missing key (default "0") means false.
     */
    @Override
    boolean isUseGTWebSocket() {
        if (mUseGTWebSocket == null && mContext != null) {
            // Mode 0 is Context.MODE_PRIVATE. The application context is used, so the same
            // preferences file is read whichever Context was passed in.
            SharedPreferences preferences = mContext.getApplicationContext().getSharedPreferences("Live_Long_Connection_Config", 0);
            mUseGTWebSocket = preferences.getString("isUse", "0").equals("1");
        }
        // Without a context the result is fixed to false and cached, so the preference is not read
        // on later calls even if a context appears.
        if (mUseGTWebSocket == null) {
            mUseGTWebSocket = false;
        }
        return mUseGTWebSocket;
    }

    /**
     * Like onSendMessage, only a failed text containing login_req is reported, and
     * subjectOfREQError receives the transport's error string, not the text.
     */
    @Override
    public void onSentMessageFailure(BJWebSocketClient webSocket, BJMessageBody content, String error) {
        LPLogger.e("onSentMessageFailure:" + toLogText(content.getContent()) + " error:" + error);
        // 只关注登录请求
        if (content.getContent().contains(LP_ROOM_SERVER_LOGIN_REQ)) {
            if (this.subjectOfREQError != null) {
                this.subjectOfREQError.onNext(error);
            }
        }
    }


    @Override
    protected void onMessageErrorReport(String result) {
        super.onMessageErrorReport(result);
    }

    /**
     * Runs the base failure handling, logs the throwable's trace to the file log, then emits in a
     * fixed order: CONNECT_FAILURE on the state subject, "EMITTER_NULL" on the failure subject,
     * then the trace text on the room error subject. Each subject is skipped while it is null.
     */
    @Override
    public void onFailure(BJWebSocketClient requester, Throwable t) {
        super.onFailure(requester, t);
        Log.e("reconnectTask", "onFailure");
        LPFileLog.d(LPRoomServer.class, "room server connect state onFailure");

        // The trace text is the throwable's string followed by one CRLF-ended line per stack
        // frame; it stays empty when t is null.
        StringBuilder sb = new StringBuilder();
        if (t != null) {
            sb.append(t.toString()).append("\r\n");
            LPFileLog.d(LPRoomServer.class, t.toString());
            for (StackTraceElement t2 : t.getStackTrace()) {
                LPFileLog.d(LPRoomServer.class, t2.toString());
                sb.append(t2.toString()).append("\r\n");
            }
        }
        if (this.subjectOfRoomStateChange != null) {
            this.subjectOfRoomStateChange.onNext(LPConstants.RoomConnectState.CONNECT_FAILURE);
        }
        if (this.subjectOfFailure != null) {
            this.subjectOfFailure.onNext("EMITTER_NULL");
        }
        if(subjectOfRoomErrorInfo != null){
            subjectOfRoomErrorInfo.onNext(sb.toString());
        }
    }

    /**
     * Runs the base reconnect handling first and then calls disconnect() on this server.
     */
    @Override
    public void onReconnect(BJWebSocketClient requester) {
        super.onReconnect(requester);
        this.disconnect();
        LPFileLog.d(LPRoomServer.class, "room server reconnect");
    }

    @Override
    public void onClose(BJWebSocketClient requester) {
        super.onClose(requester);
    }

    /**
     * Ends the connection and completes every subject that exists, so subscribers get onComplete
     * and later onNext calls do nothing. It then disposes the echo wait and the silence checker.
     * After release, getters return the same completed subjects, so a reused instance would not
     * deliver events on them.
     */
    public void release() {
        disconnect();
        if (subjectOfFailure != null) {
            subjectOfFailure.onComplete();
        }
        if (subjectOfRoomErrorInfo != null) {
            subjectOfRoomErrorInfo.onComplete();
        }
        if (subjectOfOnMessageErrorInfo != null) {
            subjectOfOnMessageErrorInfo.onComplete();
        }
        if (replaySubjectOfAllNotify != null) {
            replaySubjectOfAllNotify.onComplete();
        }
        if (subjectOfREQSend != null) {
            subjectOfREQSend.onComplete();
        }
        if (subjectOfREQError != null) {
            subjectOfREQError.onComplete();
        }
        // Completed without a null check because the constructor always creates it.
        publishSubjectOfHubbleEvent.onComplete();
        LPRxUtils.dispose(disposableOfHeartbeatEcho);
        LPRxUtils.dispose(disposableOfMessageChecker);
        // Clearing the field lets createMessageChecker start a new checker on a later Connected
        // state.
        disposableOfMessageChecker = null;
    }

    /**
     * Returns the shared replay subject itself, not a copy, so new subscribers immediately get up
     * to the last 100 texts.
     */
    @Override
    public ReplaySubject<String> getObservableOfAllNotify() {
        return this.replaySubjectOfAllNotify;
    }

    /**
     * The response type comes from MessageTypeReq.ATTENDANCE_TIMELINE_REQ.getResType(), so this
     * stream answers a request sent with that enum through requestMessageType or
     * requestMessageTypeCustom. Results arrive on the main thread.
     */
    @Override
    public Observable<LPResTimelineModel> getObservableOfAttendanceTimelineRes() {
        if (observableOfAttendanceTimelineRes == null) {
            observableOfAttendanceTimelineRes = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResTimelineModel.class, MessageTypeReq.ATTENDANCE_TIMELINE_REQ.getResType()))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfAttendanceTimelineRes;
    }

    /**
     * Answers requestBroadcastCache. The BUFFER strategy keeps every cache reply in an unbounded
     * queue when the subscriber is slower than the socket, rather than dropping or failing.
     */
    @Override
    public Flowable<LPJsonModel> getObservableOfBroadcastCache() {
        if (observableOfBroadcastCache == null) {
            observableOfBroadcastCache = Flowable.create(new LPWSResponseBackPressureOnSubscribe<>(this, LPJsonModel.class, LP_ROOM_SERVER_BROADCAST_CACHE_RES), BackpressureStrategy.BUFFER)
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfBroadcastCache;
    }

    /**
     * Answers requestBroadcastCacheBatch with the whole reply as raw JSON, buffered without limit
     * and delivered on the main thread.
     */
    @Override
    public Flowable<LPJsonModel> getObservableOfBroadcastCacheBatch() {
        if (observableOfBroadcastCacheBatch == null) {
            observableOfBroadcastCacheBatch = Flowable.create(new LPWSResponseBackPressureOnSubscribe<>(this, LPJsonModel.class, LP_ROOM_SERVER_BROADCAST_CACHE_BATCH_RES), BackpressureStrategy.BUFFER)
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfBroadcastCacheBatch;
    }

    /**
     * Broadcasts come as raw LPJsonModel, so subscribers read the fields themselves from data.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfBroadcastReceive() {
        if (observableOfBroadcastReceive == null) {
            observableOfBroadcastReceive = Observable.create(new LPWSResponseOnSubscribe<>(this, LPJsonModel.class, LP_ROOM_SERVER_BROADCAST_RECEIVE))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfBroadcastReceive;
    }

    /**
     * brush_auth pushes and brush_auth_info_res replies, the answer to requestBrushAuthInfo, share
     * the model type LPResRoomBrushAuthInfo but are separate streams.
     */
    @Override
    public Observable<LPResRoomBrushAuthInfo> getObservableOfBrushAuth() {
        if (observableOfBrushAuth == null) {
            observableOfBrushAuth = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomBrushAuthInfo.class, LP_ROOM_BRUSH_AUTH))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfBrushAuth;
    }

    @Override
    public Observable<LPResRoomBrushAuthInfo> getObservableOfBrushAuthInfo() {
        if (observableOfBrushAuthInfo == null) {
            observableOfBrushAuthInfo = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomBrushAuthInfo.class, LP_ROOM_BRUSH_AUTH_INFO_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfBrushAuthInfo;
    }

    /**
     * Like the attendance timeline, the type is the response paired with
     * MessageTypeReq.CAMERA_TIMELINE_REQ.
     */
    @Override
    public Observable<LPResTimelineModel> getObservableOfCameraTimelineRes() {
        if (observableOfCameraTimelineRes == null) {
            observableOfCameraTimelineRes = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResTimelineModel.class, MessageTypeReq.CAMERA_TIMELINE_REQ.getResType()))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfCameraTimelineRes;
    }

    @Override
    public Observable<LPRoomChatDisplayModel> getObservableOfChatDisplay() {
        if (observableOfChatDisplay == null) {
            observableOfChatDisplay = Observable.create(new LPWSResponseOnSubscribe<>(this, LPRoomChatDisplayModel.class, LP_CHAT_SERVER_CLASS_CHAT_DISPLAY))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfChatDisplay;
    }

    /**
     * The _res counterpart of the chat_display_req sent by requestChatDisplay; chat_display pushes
     * go to getObservableOfChatDisplay instead.
     */
    @Override
    public Observable<LPResRoomChatDisplayModel> getObservableOfChatDisplayRes() {
        if (observableOfChatDisplayRes == null) {
            observableOfChatDisplayRes = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomChatDisplayModel.class, LP_CHAT_SERVER_CLASS_CHAT_DISPLAY_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfChatDisplayRes;
    }

    @Override
    public Observable<LPResRoomClassEndModel> getObservableOfClassEnd() {
        if (observableOfClassEnd == null) {
            observableOfClassEnd = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomClassEndModel.class, LP_ROOM_SERVER_CLASS_END_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfClassEnd;
    }

    @Override
    public Observable<LPResRoomClassStartModel> getObservableOfClassStart() {
        if (observableOfClassStart == null) {
            observableOfClassStart = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomClassStartModel.class, LP_ROOM_SERVER_CLASS_START_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfClassStart;
    }

    /**
     * Unlike most getters this one has no observeOn, so subscribers run on the socket callback
     * thread that called the listener.
     */
    @Override
    public Observable<LPResRoomModel> getObservableOfClassSwitch() {
        if (observableOfClassSwitch == null) {
            observableOfClassSwitch = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomModel.class, LP_ROOM_SERVER_CLASS_SWITCH));
        }
        return observableOfClassSwitch;
    }

    @Override
    public Observable<LPResRoomClassSwitchByFeature> getObservableOfClassSwitchByFeature() {
        if (observableOfClassSwitchByFeature == null) {
            observableOfClassSwitchByFeature = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomClassSwitchByFeature.class, LP_ROOM_SERVER_CLASS_SWITCH_BY_FEATURE));
        }
        return observableOfClassSwitchByFeature;
    }

    /**
     * command_receive messages map to LPResRoomDebugModel. Replies go back through
     * responseCommandSendLinkInfo or responseCommandSendRuntimeInfo, which send
     * command_send_result with the sender swapped into "to".
     */
    @Override
    public Observable<LPResRoomDebugModel> getObservableOfCommandReceive() {
        if (observableOfCommandReceive == null) {
            observableOfCommandReceive = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomDebugModel.class, LP_ROOM_SERVER_COMMAND_SEND_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfCommandReceive;
    }

    /**
     * Carries common_media_publish broadcasts. It has no observeOn, so buffered items are
     * delivered on the socket thread.
     */
    @Override
    public Flowable<LPMediaModel> getObservableOfCommonMediaPublish() {
        if (observableOfCommonMediaPublish == null) {
            observableOfCommonMediaPublish = Flowable.create(new LPWSResponseBackPressureOnSubscribe<>(this, LPMediaModel.class, LP_ROOM_SERVER_COMMON_MEDIA_PUBLISH_BROADCAST), BackpressureStrategy.BUFFER);
        }
        return observableOfCommonMediaPublish;
    }

    /**
     * Doc add, all and delete pushes use buffered Flowables moved to the main thread, so a burst
     * of document events is queued, not lost. requestDocAll's answer arrives on
     * getObservableOfDocAll.
     */
    @Override
    public Flowable<LPResRoomDocAddModel> getObservableOfDocAdd() {
        if (observableOfDocAdd == null) {
            observableOfDocAdd = Flowable.create(new LPWSResponseBackPressureOnSubscribe<>(this, LPResRoomDocAddModel.class, LP_ROOM_SERVER_DOC_ADD_RES), BackpressureStrategy.BUFFER)
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfDocAdd;
    }

    @Override
    public Flowable<LPResRoomDocAllModel> getObservableOfDocAll() {
        if (observableOfDocAll == null) {
            observableOfDocAll = Flowable.create(new LPWSResponseBackPressureOnSubscribe<>(this, LPResRoomDocAllModel.class, LP_ROOM_SERVER_DOC_ALL_RES), BackpressureStrategy.BUFFER)
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfDocAll;
    }

    /**
     * Answers requestDocAttach. This method, like the detach and library-list getters, is not an
     * interface override.
     */
    public Observable<LPResRoomDocAttachModel> getObservableOfDocAttach() {
        if (observableOfDocAttach == null) {
            observableOfDocAttach = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomDocAttachModel.class, LP_ROOM_SERVER_DOC_ATTACH_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfDocAttach;
    }

    @Override
    public Flowable<LPResRoomDocDelModel> getObservableOfDocDel() {
        if (observableOfDocDel == null) {
            observableOfDocDel = Flowable.create(new LPWSResponseBackPressureOnSubscribe<>(this, LPResRoomDocDelModel.class, LP_ROOM_SERVER_DOC_DEL_RES), BackpressureStrategy.BUFFER)
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfDocDel;
    }

    public Observable<LPResRoomDocDetachModel> getObservableOfDocDetach() {
        if (observableOfDocDetach == null) {
            observableOfDocDetach = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomDocDetachModel.class, LP_ROOM_SERVER_DOC_DETACH_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfDocDetach;
    }

    /**
     * Answers requestDocLibraryList with doc_library_list_res on the main thread.
     */
    public Observable<LPResRoomDocLibraryListModel> getObservableOfDocLibraryList() {
        if (observableOfDocLibraryList == null) {
            observableOfDocLibraryList = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomDocLibraryListModel.class, LP_ROOM_SERVER_DOC_LIBRARY_LIST_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfDocLibraryList;
    }

    /**
     * No observeOn, so forbid-chat events reach subscribers on the socket thread.
     */
    @Override
    public Observable<LPRoomForbidChatModel> getObservableOfForbidChat() {
        if (observableOfForbidChat == null) {
            observableOfForbidChat = Observable.create(new LPWSResponseOnSubscribe<>(this, LPRoomForbidChatModel.class, LP_ROOM_SERVER_FORBID_CHAT));
        }
        return observableOfForbidChat;
    }

    /**
     * Exposes the echo-check results: "success" or the timeout throwable's text.
     */
    @Override
    public Observable<String> getObservableOfHubbleEvent() {
        return publishSubjectOfHubbleEvent;
    }

    @Override
    public Observable<LPResRoomLinkTypeChangeModel> getObservableOfLinkTypeChange() {
        if (observableOfLinkTypeChange == null) {
            observableOfLinkTypeChange = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomLinkTypeChangeModel.class, LP_ROOM_LINK_TYPE_CHANGE));
        }
        return observableOfLinkTypeChange;
    }

    /**
     * Carries login_res, the answer to login(). With no observeOn, subscribers run on the socket
     * thread.
     */
    public Observable<LPResRoomLoginModel> getObservableOfLogin() {
        if (observableOfLogin == null) {
            observableOfLogin = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomLoginModel.class, LP_ROOM_SERVER_LOGIN_RES));
        }
        return observableOfLogin;
    }

    @Override
    public Observable<LPResRoomLoginConflictModel> getObservableOfLoginConfict() {
        if (observableOfLoginConfict == null) {
            observableOfLoginConfict = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomLoginConflictModel.class, LP_ROOM_SERVER_LOGIN_CONFLICT))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfLoginConfict;
    }

    /**
     * media_publish, media_republish and avatar_media_publish are buffered Flowables without
     * observeOn; subscribers that touch views must switch threads themselves.
     */
    @Override
    public Flowable<LPMediaModel> getObservableOfMedia() {
        if (observableOfMedia == null) {
            observableOfMedia = Flowable.create(new LPWSResponseBackPressureOnSubscribe<>(this, LPMediaModel.class, LP_ROOM_SERVER_MEDIA_PUBLISH_BROADCAST), BackpressureStrategy.BUFFER);
        }
        return observableOfMedia;
    }

    @Override
    public Observable<LPResRoomMediaControlModel> getObservableOfMediaRemoteControl() {
        if (observableOfMediaRemoteControl == null) {
            observableOfMediaRemoteControl = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomMediaControlModel.class, LP_ROOM_SERVER_MEDIA_REMOTE_CONTROL));
        }
        return observableOfMediaRemoteControl;
    }

    @Override
    public Flowable<LPMediaModel> getObservableOfMediaRepublish() {
        if (observableOfMediaRepublish == null) {
            observableOfMediaRepublish = Flowable.create(new LPWSResponseBackPressureOnSubscribe<>(this, LPMediaModel.class, LP_ROOM_SERVER_MEDIA_REPUBLISH_BROADCAST), BackpressureStrategy.BUFFER);
        }
        return observableOfMediaRepublish;
    }

    /**
     * Answers requestStuMicrollApply (microll_apply_req) with microll_apply_res on the main
     * thread.
     */
    @Override
    public Observable<LPResRoomMicrollApplyModel> getObservableOfMicrollApplyRes() {
        if (observableOfMicrollApply == null) {
            observableOfMicrollApply = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomMicrollApplyModel.class, LP_ROOM_SERVER_MICROLL_APPLY_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfMicrollApply;
    }

    public Observable<LPRoomMicrollEndModel> getObservableOfMicrollEnd() {
        if (observableOfMicrollEnd == null) {
            observableOfMicrollEnd = Observable.create(new LPWSResponseOnSubscribe<>(this, LPRoomMicrollEndModel.class, LP_ROOM_SERVER_CLASS_MICROLL_END));
        }
        return observableOfMicrollEnd;
    }

    @Override
    public Observable<LPResRoomMicrollOrderUpdate> getObservableOfMicrollOrderUpdate() {
        if (observableOfMicrollOrderUpdate == null) {
            observableOfMicrollOrderUpdate = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomMicrollOrderUpdate.class, LP_ROOM_SERVER_CLASS_MICROLL_ORDER_UPDATE));
        }
        return observableOfMicrollOrderUpdate;
    }

    /**
     * Listens for messages whose type is microll_pick_req, while getObservableOfMicrollPickNotice
     * below listens for microll_pick; both map to LPResRoomMicrollPickModel.
     */
    @Override
    public Observable<LPResRoomMicrollPickModel> getObservableOfMicrollPick() {
        if (observableOfMicrollPick == null) {
            observableOfMicrollPick = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomMicrollPickModel.class, LP_ROOM_SERVER_CLASS_MICROLL_PICK_REQ))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfMicrollPick;
    }

    @Override
    public Observable<LPResRoomMicrollPickModel> getObservableOfMicrollPickNotice() {
        if (observableOfMicrollPickNotice == null) {
            observableOfMicrollPickNotice = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomMicrollPickModel.class, LP_ROOM_SERVER_CLASS_MICROLL_PICK))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfMicrollPickNotice;
    }

    @Override
    public Observable<LPResRoomMicrollStartModel> getObservableOfMicrollStart() {
        if (observableOfMicrollStart == null) {
            observableOfMicrollStart = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomMicrollStartModel.class, LP_ROOM_SERVER_CLASS_MICROLL_START));
        }
        return observableOfMicrollStart;
    }

    @Override
    public Observable<LPResRoomMiniRoomMuteRes> getObservableOfMiniRoomMute() {
        if (observableOfMiniRoomMute == null) {
            observableOfMiniRoomMute = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomMiniRoomMuteRes.class, LP_ROOM_MINIROOM_MUTE_RES));
        }
        return observableOfMiniRoomMute;
    }

    /**
     * Answers requestMiniRoomMuteStatus; mute_res pushes go to getObservableOfMiniRoomMute
     * instead.
     */
    @Override
    public Observable<LPResRoomMiniRoomMuteStatusRes> getObservableOfMiniRoomMuteStatus() {
        if (observableOfMiniRoomMuteStatus == null) {
            observableOfMiniRoomMuteStatus = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomMiniRoomMuteStatusRes.class, LP_ROOM_MINIROOM_MUTE_STATUS_RES));
        }
        return observableOfMiniRoomMuteStatus;
    }

    @Override
    public Flowable<LPMockClearCacheModel> getObservableOfMockClearCache() {
        if (observableOfMockClearCache == null) {
            observableOfMockClearCache = Flowable.create(new LPWSResponseBackPressureOnSubscribe<>(this, LPMockClearCacheModel.class, LP_ROOM_SERVER_MOCK_CLEAR_CACHE), BackpressureStrategy.BUFFER)
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfMockClearCache;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfMultiCastReceive() {
        if (observableOfMultiCastReceive == null) {
            observableOfMultiCastReceive = Observable.create(new LPWSResponseOnSubscribe<>(this, LPJsonModel.class, LP_ROOM_SERVER_MULTICAST_RECEIVE))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfMultiCastReceive;
    }

    @Override
    public Observable<LPResMuteAllModel> getObservableOfMuteAll() {
        if (observableOfMuteAll == null) {
            observableOfMuteAll = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResMuteAllModel.class, LP_ROOM_SEVER_MUTE_ALL_STUDENT))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfMuteAll;
    }

    /**
     * Answers requestAudioMuteCache with audio_mute_res, while single-user audio_mute pushes go to
     * getObservableOfMuteUser.
     */
    @Override
    public Observable<LPResMuteCacheModel> getObservableOfMuteCache() {
        if (observableOfMuteCache == null) {
            observableOfMuteCache = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResMuteCacheModel.class, LP_ROOM_SEVER_AUDIO_MUTE_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfMuteCache;
    }

    @Override
    public Observable<LPResMuteUserModel> getObservableOfMuteUser() {
        if (observableOfMuteUser == null) {
            observableOfMuteUser = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResMuteUserModel.class, LP_ROOM_SEVER_AUDIO_MUTE))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfMuteUser;
    }

    /**
     * Answers requestMyGift with my_gift_res on the main thread.
     */
    public Observable<LPResRoomMyGiftModel> getObservableOfMyGift() {
        if (observableOfMyGift == null) {
            observableOfMyGift = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomMyGiftModel.class, LP_ROOM_SERVER_MY_GIFT_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfMyGift;
    }

    /**
     * notice_res, the answer to requestNotice, and notice_change pushes share LPResRoomNoticeModel
     * but arrive on separate streams.
     */
    @Override
    public Observable<LPResRoomNoticeModel> getObservableOfNotice() {
        if (observableOfNotice == null) {
            observableOfNotice = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomNoticeModel.class, LP_ROOM_SERVER_NOTICE_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfNotice;
    }

    @Override
    public Observable<LPResRoomNoticeModel> getObservableOfNoticeChange() {
        if (observableOfNoticeChange == null) {
            observableOfNoticeChange = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomNoticeModel.class, LP_ROOM_SERVER_NOTICE_CHANGE_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfNoticeChange;
    }

    /**
     * Answers requestOnlineTime with online_time_res on the main thread.
     */
    @Override
    public Observable<LPResRoomOnlineTimeModel> getObservableOfOnlineTimeRes() {
        if (observableOfOnlineTimeRes == null) {
            observableOfOnlineTimeRes = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomOnlineTimeModel.class, LP_CHAT_SERVER_CLASS_ONLINE_TIME_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfOnlineTimeRes;
    }

    /**
     * Page changes are buffered without limit and moved to the main thread; requestPageChange
     * sends the matching page_change_trigger.
     */
    @Override
    public Flowable<LPResRoomPageChangeModel> getObservableOfPageChange() {
        if (observableOfPageChange == null) {
            observableOfPageChange = Flowable.create(new LPWSResponseBackPressureOnSubscribe<>(this, LPResRoomPageChangeModel.class, LP_ROOM_SERVER_PAGE_CHANGE_RES), BackpressureStrategy.BUFFER)
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfPageChange;
    }

    /**
     * photo_display_res answers requestPhotoDisplay, and photo_display_update_res answers
     * sendPhotoDisplay.
     */
    @Override
    public Observable<LPResRoomPhotoDisplayModel> getObservableOfPhotoDisplayRes() {
        if (observableOfPhotoDisplayRes == null) {
            observableOfPhotoDisplayRes = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomPhotoDisplayModel.class, LP_CHAT_SERVER_CLASS_PHOTO_DISPLAY_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfPhotoDisplayRes;
    }

    @Override
    public Observable<LPResRoomPhotoDisplayUpdateModel> getObservableOfPhotoDisplayUpdateRes() {
        if (observableOfPhotoDisplayUpdateRes == null) {
            observableOfPhotoDisplayUpdateRes = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomPhotoDisplayUpdateModel.class, LP_CHAT_SERVER_CLASS_PHOTO_DISPLAY_UPDATE_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfPhotoDisplayUpdateRes;
    }

    @Override
    public Observable<LPResRoomStudentLikeChangeModel> getObservableOfPhotoLikeChange() {
        if (observableOfPhotoLikeChange == null) {
            observableOfPhotoLikeChange = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomStudentLikeChangeModel.class, LP_CHAT_SERVER_PHOTO_LIKE_CHANGE))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfPhotoLikeChange;
    }

    @Override
    public Observable<LPResRoomStudentLikeChangeModel> getObservableOfPhotoLikeChangeRes() {
        if (observableOfPhotoLikeChangeRes == null) {
            observableOfPhotoLikeChangeRes = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomStudentLikeChangeModel.class, LP_CHAT_SERVER_PHOTO_LIKE_CHANGE_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfPhotoLikeChangeRes;
    }

    @Override
    public Observable<LPResRoomModel> getObservableOfPresenterClear() {
        if (observableOfPresenterClear == null) {
            observableOfPresenterClear = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomModel.class, LP_ROOM_PRESENTER_CLEAR));
        }
        return observableOfPresenterClear;
    }

    /**
     * Answers requestPreviousSurvey (survey_prev_req) with survey_prev_res on the socket thread.
     */
    @Override
    public Observable<LPResRoomPreviousSurveyModel> getObservableOfPreviousSurvey() {
        if (observableOfPreviousSurvey == null) {
            observableOfPreviousSurvey = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomPreviousSurveyModel.class, LP_ROOM_SURVEY_PREVIOUS_RES));
        }
        return observableOfPreviousSurvey;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizEnd() {
        if (observableOfQuizEnd == null) {
            observableOfQuizEnd = Observable.create(new LPWSResponseOnSubscribe<>(this, LPJsonModel.class, LP_ROOM_QUIZ_END));
        }
        return observableOfQuizEnd;
    }

    /**
     * The response type is the one paired with MessageTypeReq.QUIZ_LIST_REQ, so the request goes
     * through requestMessageType with that enum.
     */
    @Override
    public Observable<LPResQuizListModel> getObservableOfQuizListRes() {
        if (observableOfQuizListRes == null) {
            observableOfQuizListRes = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResQuizListModel.class, MessageTypeReq.QUIZ_LIST_REQ.getResType()))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfQuizListRes;
    }

    /**
     * quiz_res answers sendQuizReq. The quiz streams are raw LPJsonModel with no observeOn.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfQuizRes() {
        if (observableOfQuizRes == null) {
            observableOfQuizRes = Observable.create(new LPWSResponseOnSubscribe<>(this, LPJsonModel.class, LP_ROOM_QUIZ_RES));
        }
        return observableOfQuizRes;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizSolution() {
        if (observableOfQuizSolution == null) {
            observableOfQuizSolution = Observable.create(new LPWSResponseOnSubscribe<>(this, LPJsonModel.class, LP_ROOM_QUIZ_SOLUTION));
        }
        return observableOfQuizSolution;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizStart() {
        if (observableOfQuizStart == null) {
            observableOfQuizStart = Observable.create(new LPWSResponseOnSubscribe<>(this, LPJsonModel.class, LP_ROOM_QUIZ_START));
        }
        return observableOfQuizStart;
    }

    @Override
    public Observable<LPResRoomRandomUserReceiveModel> getObservableOfRandomUserReceive() {
        if (observableOfRandomUserReceive == null) {
            observableOfRandomUserReceive = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomRandomUserReceiveModel.class, LP_CHAT_SERVER_RANDOM_USER_RECEIVE))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfRandomUserReceive;
    }

    @Override
    public Observable<LPSetNextStageModel> getObservableOfSetNextStage() {
        if (observableOfSetNextStage == null) {
            observableOfSetNextStage = Observable.create(new LPWSResponseOnSubscribe<>(this, LPSetNextStageModel.class, LP_ROOM_SERVER_SET_NEXT_STAGE))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfSetNextStage;
    }

    /**
     * Shape add, delete, laser and update pushes are buffered Flowables without observeOn.
     * shape_all_res, the answer to requestShapeAll, is a plain Observable.
     */
    @Override
    public Flowable<LPResRoomShapeSingleModel> getObservableOfShapeAdd() {
        if (observableOfShapeAdd == null) {
            observableOfShapeAdd = Flowable.create(new LPWSResponseBackPressureOnSubscribe<>(this, LPResRoomShapeSingleModel.class, LP_ROOM_SERVER_SHAPE_ADD), BackpressureStrategy.BUFFER);
        }
        return observableOfShapeAdd;
    }

    @Override
    public Observable<LPResRoomShapeMultipleModel> getObservableOfShapeAll() {
        if (observableOfShapeAll == null) {
            observableOfShapeAll = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomShapeMultipleModel.class, LP_ROOM_SERVER_SHAPE_ALL_RES));
        }
        return observableOfShapeAll;
    }

    @Override
    public Flowable<LPResRoomShapeDelModel> getObservableOfShapeDel() {
        if (observableOfShapeDel == null) {
            observableOfShapeDel = Flowable.create(new LPWSResponseBackPressureOnSubscribe<>(this, LPResRoomShapeDelModel.class, LP_ROOM_SERVER_SHAPE_DEL), BackpressureStrategy.BUFFER);
        }
        return observableOfShapeDel;
    }

    @Override
    public Flowable<LPResRoomShapeSingleModel> getObservableOfShapeLaser() {
        if (observableOfShapeLaser == null) {
            observableOfShapeLaser = Flowable.create(new LPWSResponseBackPressureOnSubscribe<>(this, LPResRoomShapeSingleModel.class, LP_ROOM_SERVER_SHAPE_LASER), BackpressureStrategy.BUFFER);
        }
        return observableOfShapeLaser;
    }

    @Override
    public Flowable<LPResRoomShapeMultipleModel> getObservableOfShapeUpdate() {
        if (observableOfShapeUpdate == null) {
            observableOfShapeUpdate = Flowable.create(new LPWSResponseBackPressureOnSubscribe<>(this, LPResRoomShapeMultipleModel.class, LP_ROOM_SERVER_SHAPE_UPDATE), BackpressureStrategy.BUFFER);
        }
        return observableOfShapeUpdate;
    }

    /**
     * Listens for speak_invite_req arriving from the server; the client answers with
     * sendSpeakInviteRes, which sends speak_invite_res.
     */
    @Override
    public Observable<LPSpeakInviteModel> getObservableOfSpeakInvite() {
        if (observableOfSpeakInvite == null) {
            observableOfSpeakInvite = Observable.create(new LPWSResponseOnSubscribe<>(this, LPSpeakInviteModel.class, LP_ROOM_SERVER_SPEAK_INVITE_REQ));
        }
        return observableOfSpeakInvite;
    }

    @Override
    public Observable<LPStopStreamModel> getObservableOfStopStream() {
        if (observableOfStopStream == null) {
            observableOfStopStream = Observable.create(new LPWSResponseOnSubscribe<>(this, LPStopStreamModel.class, LP_ROOM_STOP_STREAM))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfStopStream;
    }

    @Override
    public Observable<LPResRoomStudentLikeChangeModel> getObservableOfStudentLikeChange() {
        if (observableOfStudentLikeChange == null) {
            observableOfStudentLikeChange = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomStudentLikeChangeModel.class, LP_CHAT_SERVER_STUDENT_LIKE_CHANGE))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfStudentLikeChange;
    }

    @Override
    public Observable<LPResRoomStudentLikeChangeModel> getObservableOfStudentLikeChangeRes() {
        if (observableOfStudentLikeChangeRes == null) {
            observableOfStudentLikeChangeRes = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomStudentLikeChangeModel.class, LP_CHAT_SERVER_STUDENT_LIKE_CHANGE_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfStudentLikeChangeRes;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfSubgroupEnd() {
        if (observableOfSubgroupEnd == null) {
            observableOfSubgroupEnd = Observable.create(new LPWSResponseOnSubscribe<>(this, LPJsonModel.class, LP_ROOM_SUBGROUP_END));
        }
        return observableOfSubgroupEnd;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfSubgroupMemberChange() {
        if (observableOfSubgroupMemberChange == null) {
            observableOfSubgroupMemberChange = Observable.create(new LPWSResponseOnSubscribe<>(this, LPJsonModel.class, LP_ROOM_SUBGROUP_MEMBER_CHANGE));
        }
        return observableOfSubgroupMemberChange;
    }

    /**
     * The field is named observableOfSubgroupMemberControl but holds
     * subgroup_member_control_notice messages; requestSubgroupMemberControl sends
     * subgroup_member_control.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfSubgroupMemberControlNotice() {
        if (observableOfSubgroupMemberControl == null) {
            observableOfSubgroupMemberControl = Observable.create(new LPWSResponseOnSubscribe<>(this, LPJsonModel.class, LP_ROOM_SUBGROUP_MEMBER_CONTROL_NOTICE));
        }
        return observableOfSubgroupMemberControl;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfSubgroupStart() {
        if (observableOfSubgroupStart == null) {
            observableOfSubgroupStart = Observable.create(new LPWSResponseOnSubscribe<>(this, LPJsonModel.class, LP_ROOM_SUBGROUP_START));
        }
        return observableOfSubgroupStart;
    }

    @Override
    public Observable<LPResRoomSurveyReceiveModel> getObservableOfSurveyReceived() {
        if (observableOfSurveyReceived == null) {
            observableOfSurveyReceived = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomSurveyReceiveModel.class, LP_ROOM_SURVEY_RECEIVE));
        }
        return observableOfSurveyReceived;
    }

    @Override
    public Observable<LPResRoomSurveyStatisticWrapModel> getObservableOfSurveyStatistic() {
        if (observableOfSurveyStatistic == null) {
            observableOfSurveyStatistic = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomSurveyStatisticWrapModel.class, LP_ROOM_SURVEY_STATISTIC_REVEIVE));
        }
        return observableOfSurveyStatistic;
    }

    @Override
    public Observable<LPResRoomTeamworkMediaInvite> getObservableOfTeamworkMediaInvite() {
        if (observableOfTeamworkInvite == null) {
            observableOfTeamworkInvite = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomTeamworkMediaInvite.class, LP_ROOM_AVATAR_MEDIA_PUBLISH_INVITE))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfTeamworkInvite;
    }

    @Override
    public Observable<LPResRoomTeamworkMediaInvite> getObservableOfTeamworkMediaInviteClose() {
        if (observableOfTeamworkInviteClose == null) {
            observableOfTeamworkInviteClose = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomTeamworkMediaInvite.class, LP_ROOM_AVATAR_MEDIA_PUBLISH_CLOSE))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfTeamworkInviteClose;
    }

    @Override
    public Flowable<LPMediaModel> getObservableOfTeamworkMediaPublish() {
        if (observableOfAvatarMedia == null) {
            observableOfAvatarMedia = Flowable.create(new LPWSResponseBackPressureOnSubscribe<>(this, LPMediaModel.class, LP_ROOM_SERVER_AVATAR_MEDIA_PUBLISH), BackpressureStrategy.BUFFER);
        }
        return observableOfAvatarMedia;
    }

    /**
     * Carries avatar_receive messages, mapped to LPResRoomTeamworkBroadcastResult;
     * requestTeamworkSend sends the avatar_send counterpart.
     */
    @Override
    public Observable<LPResRoomTeamworkBroadcastResult> getObservableOfTeamworkQuizResult() {
        if (observableOfTeamworkQuiz == null) {
            observableOfTeamworkQuiz = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomTeamworkBroadcastResult.class, LP_ROOM_AVATAR_RECEIVE))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfTeamworkQuiz;
    }

    /**
     * Answers requestTeamworkUserList (avatar_list_req) with avatar_list_res, while
     * avatar_list_change pushes use the next getter.
     */
    @Override
    public Observable<LPResRoomTeamworkUserList> getObservableOfTeamworkUserList() {
        if (observableOfAvatarUserList == null) {
            observableOfAvatarUserList = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomTeamworkUserList.class, LP_ROOM_AVATAR_LIST_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfAvatarUserList;
    }

    @Override
    public Observable<LPResRoomTeamworkUserList> getObservableOfTeamworkUserListChange() {
        if (observableOfAvatarUserListChange == null) {
            observableOfAvatarUserListChange = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomTeamworkUserList.class, LP_ROOM_AVATAR_LIST_CHANGE))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfAvatarUserListChange;
    }

    /**
     * Answers requestUserActive with user_active_res on the socket thread.
     */
    @Override
    public Observable<LPResRoomActiveUserListModel> getObservableOfUserActive() {
        if (observableOfActiveUser == null) {
            observableOfActiveUser = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomActiveUserListModel.class, LP_ROOM_SERVER_USER_ACTIVE_RES));
        }
        return observableOfActiveUser;
    }

    /**
     * user_count_change is the one type left out of the all-notify stream; here it is still
     * delivered, buffered, on the socket thread.
     */
    @Override
    public Flowable<LPResRoomUserCountModel> getObservableOfUserCountChange() {
        if (observableOfUserCount == null) {
            observableOfUserCount = Flowable.create(new LPWSResponseBackPressureOnSubscribe<>(this, LPResRoomUserCountModel.class, LP_ROOM_SERVER_USER_COUNT_CHANGE), BackpressureStrategy.BUFFER);
        }
        return observableOfUserCount;
    }

    @Override
    public Observable<LPResHandsUpModel> getObservableOfUserHandsUpCancel() {
        if (observableOfHandsUpCancel == null) {
            observableOfHandsUpCancel = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResHandsUpModel.class, LP_ROOM_SEVER_HANDS_UP_CANCEL))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfHandsUpCancel;
    }

    @Override
    public Observable<LPResHandsUpModel> getObservableOfUserHandsUpReq() {
        if (observableOfHandsUpReq == null) {
            observableOfHandsUpReq = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResHandsUpModel.class, LP_ROOM_SEVER_HANDS_UP_REQ))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfHandsUpReq;
    }

    @Override
    public Flowable<LPResRoomUserInModel> getObservableOfUserIn() {
        if (observableOfUserIn == null) {
            observableOfUserIn = Flowable.create(new LPWSResponseBackPressureOnSubscribe<>(this, LPResRoomUserInModel.class, LP_ROOM_SERVER_USER_IN), BackpressureStrategy.BUFFER);
        }
        return observableOfUserIn;
    }

    /**
     * Answers requestUserMore with user_more_res on the main thread.
     */
    @Override
    public Observable<LPResRoomUserMoreModel> getObservableOfUserMore() {
        if (observableOfMoreUser == null) {
            observableOfMoreUser = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomUserMoreModel.class, LP_ROOM_SERVER_USER_MORE_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfMoreUser;
    }

    @Override
    public Flowable<LPResRoomUserOutModel> getObservableOfUserOut() {
        if (observableOfUserOut == null) {
            observableOfUserOut = Flowable.create(new LPWSResponseBackPressureOnSubscribe<>(this, LPResRoomUserOutModel.class, LP_ROOM_SERVER_USER_OUT), BackpressureStrategy.BUFFER)
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfUserOut;
    }

    /**
     * stage_list_res answers requestStageUserList, and stage_list_change pushes go to
     * getObservableOfUserStageChange.
     */
    @Override
    public Observable<LPResRoomStageListModel> getObservableOfUserStage() {
        if (observableOfStageListCache == null) {
            observableOfStageListCache = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomStageListModel.class, LP_ROOM_SEVER_STAGE_LIST_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfStageListCache;
    }

    @Override
    public Observable<LPResRoomStageListModel> getObservableOfUserStageChange() {
        if (observableOfStageListChange == null) {
            observableOfStageListChange = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomStageListModel.class, LP_ROOM_SEVER_STAGE_LIST_CHANGE))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfStageListChange;
    }

    /**
     * Answers requestUserState with user_state_res on the main thread.
     */
    @Override
    public Observable<LPResRoomUserStateModel> getObservableOfUserState() {
        if (observableOfUserState == null) {
            observableOfUserState = Observable.create(new LPWSResponseOnSubscribe<>(this, LPResRoomUserStateModel.class, LP_ROOM_SERVER_USER_STATE_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfUserState;
    }

    /**
     * These subject getters create their subject on first call. The event methods emit only into
     * subjects that already exist, so events before a subscriber calls the getter are dropped, not
     * saved.
     */
    public PublishSubject<String> getSubjectOfFailure() {
        if (subjectOfFailure == null) {
            subjectOfFailure = PublishSubject.create();
        }
        return subjectOfFailure;
    }

    public PublishSubject<String> getSubjectOfOnMessageErrorInfo() {
        if (subjectOfOnMessageErrorInfo == null) {
            subjectOfOnMessageErrorInfo = PublishSubject.create();
        }
        return subjectOfOnMessageErrorInfo;
    }

    public PublishSubject<String> getSubjectOfREQError() {
        if (subjectOfREQError == null) {
            subjectOfREQError = PublishSubject.create();
        }
        return subjectOfREQError;
    }

    public PublishSubject<String> getSubjectOfREQSend() {
        if (subjectOfREQSend == null) {
            subjectOfREQSend = PublishSubject.create();
        }
        return subjectOfREQSend;
    }

    public PublishSubject<String> getSubjectOfRoomErrorInfo() {
        if (subjectOfRoomErrorInfo == null) {
            subjectOfRoomErrorInfo = PublishSubject.create();
        }
        return subjectOfRoomErrorInfo;
    }

    public PublishSubject<LPConstants.RoomConnectState> getSubjectOfRoomStateChange() {
        if (subjectOfRoomStateChange == null) {
            subjectOfRoomStateChange = PublishSubject.create();
        }
        return subjectOfRoomStateChange;
    }

    /**
     * Tags this connection's metrics as room metrics for the inherited monitor.
     */
    @Override
    public ConnectionMetricsModelType touchMetricsMonitorType() {
        return ConnectionMetricsModelType.RoomMetrics;
    }

    /**
     * Stores the caller's map itself, not a copy, so later changes to that map show up in every
     * following request. Passing null installs an empty map, which makes sendRequestOrigin add
     * empty class_id and user_id values.
     */
    public void setInitCommonParams(HashMap<String, Object> mCommonParams) {
        if (mCommonParams == null) {
            this.mCommonParams = new HashMap<>();
        } else {
            this.mCommonParams = mCommonParams;
        }
    }

    /**
     * Incoming texts arrive on the socket thread and outgoing ones on the caller's thread. Rx
     * subjects need onNext calls one at a time, so the lock serializes them.
     */
    private void publishToAllNotify(String text) {
        synchronized (replaySubjectOfAllNotify) {
            replaySubjectOfAllNotify.onNext(text);
        }
    }

    /**
     * Sends raw text on the transport chosen by isUseGTWebSocket, then copies it into the
     * all-notify stream. For login requests it first removes any identical copy still waiting in
     * the client's request queue, so the same login is not queued twice; other requests are never
     * removed.
     */
    public void sendRequest(String request) {
        if (isUseGTWebSocket()) {
            CopyOnWriteArrayList<String> queue = webSocketClient.getRequestQueue();
            // CopyOnWriteArrayList iterates over a snapshot, so removing an entry during this loop
            // does not throw.
            for (String message : queue) {
                if (request.equals(message) && request.contains(LP_ROOM_SERVER_LOGIN_REQ)) {
                    queue.remove(message);
                }
            }
            webSocketClient.sendMessage(request);
            publishToAllNotify(request);
        } else {
            // The other transport's queue holds BJMessageBody items, compared through
            // getContent(); removal goes through the iterator.
            Iterator<BJMessageBody> iterator = wsClient.getRequestQueue().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getContent().equals(request) && request.contains(LP_ROOM_SERVER_LOGIN_REQ)) {
                    iterator.remove();
                }
            }
            // Through toLogText, a login request is logged only as its type.
            LPLogger.i("signal" + toLogText(request));
            wsClient.sendMessage(request);
            publishToAllNotify(request);
        }
    }

    /**
     * Adds every common param to the message, overwriting any field with the same name, then
     * serializes it and sends it. Only String, Boolean, Integer and Long values are copied; values
     * of other types are skipped. Example: params {class_id:"c9", user_id:"u1"} turn
     * {"message_type":"notice_req"} into
     * {"message_type":"notice_req","class_id":"c9","user_id":"u1"}.
     */
    public void sendRequest(JsonObject message) {
        try {
            // The caller's JsonObject is changed in place, so a caller that reuses it will also
            // see the added common fields.
            if (mCommonParams != null) {
                for (String key : mCommonParams.keySet()) {
                    Object obj = mCommonParams.get(key);
                    if (obj instanceof String) {
                        message.addProperty(key, String.valueOf(obj));
                    } else if (obj instanceof Boolean) {
                        message.addProperty(key, (Boolean) obj);
                    } else if (obj instanceof Integer) {
                        message.addProperty(key, (Integer) obj);
                    } else if (obj instanceof Long) {
                        message.addProperty(key, (Long) obj);
                    }
                }
            }
            sendRequest(LPJsonUtils.toString(message));
            Log.i("LPRoomSever", "--------------->" + toLogText(LPJsonUtils.toString(message)) + "---ok---");
            // The type is logged only after sending; a message without message_type is sent but
            // logged only by the line above.
            if (message.has("message_type")) {
                String messageType = message.get("message_type").getAsString();
                LPFileLog.d(LPRoomServer.class, "send:" + messageType);
            }
        } catch (Exception e) {
            LPLogger.e(e);
        }
    }

    /**
     * A plain heartbeat with only message_type plus the common params.
     */
    private void requestHeart() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_HEART_BEAT);
        sendRequest(jsonObject);
    }

    /**
     * echo set to 1 asks for a heart_beat_echo, which checkHeartbeatEcho waits up to 5 seconds
     * for.
     */
    private void requestHeartBeatWithEcho() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_HEART_BEAT);
        jsonObject.addProperty("echo", 1);
        sendRequest(jsonObject);
    }

    /**
     * Builds a request for any MessageTypeReq with extra top-level fields. Entries with an empty
     * key or a null value are skipped. Booleans and Numbers keep their JSON types and everything
     * else is sent as toString(). Example: {"page":2,"force":true} becomes
     * {"message_type":<type>,"page":2,"force":true}. A map key "message_type" would overwrite the
     * type.
     */
    @Override
    public void requestMessageTypeCustom(MessageTypeReq messageTypeReq, HashMap<String, Object> map) {
        if (messageTypeReq == null) return;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", messageTypeReq.getType());
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, Object> kv : map.entrySet()) {
                String key = kv.getKey();
                Object value = kv.getValue();
                if (TextUtils.isEmpty(key) || value == null) continue;
                if (value instanceof Boolean) {
                    jsonObject.addProperty(key, (Boolean) value);
                } else if (value instanceof Number) {
                    Number number = (Number) value;
                    jsonObject.addProperty(key, number);
                } else {
                    jsonObject.addProperty(key, value.toString());
                }
            }
        }
        sendRequest(jsonObject);
    }

    /**
     * The payload is just the enum's type string; the reply arrives on the stream whose message
     * type matches that enum's response type.
     */
    @Override
    public void requestMessageType(String message, MessageTypeReq messageTypeReq) {
        if (messageTypeReq == null) return;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", messageTypeReq.getType());
        sendRequest(jsonObject);
    }

    /**
     * Sends student_status_update with the serialized user as "from" and a one-entry status object
     * whose key comes from the enum. Example: a type key "chant_on" gives status
     * {"chant_on":true}; the value sent is always true.
     */
    @Override
    public void requestChantInviteOn(ChantInviteOnType chantInviteOnType, LPUserModel user) {
        JsonObject jsonObject = new JsonObject();

        // The user is serialized to a string and parsed back, so "from" carries the same fields
        // Gson writes for LPUserModel.
        JsonElement item = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(user));

        jsonObject.add("from", item);

        JsonObject status = new JsonObject();

        status.addProperty(chantInviteOnType.getTypeKey(), true);

        jsonObject.add("status", status);

        jsonObject.addProperty("message_type", LP_ROOM_SERVER_STUDENT_STATUS_UPDATE_REQ);

        sendRequest(jsonObject);
    }

    /**
     * Sends online_screen_status_update with the user number, the user id and the integer status.
     */
    @Override
    public void requestOnlineScreenStatusUpdate(String number, String user_id, int status) {

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("message_type", LP_ROOM_ONLINE_SCREEN_STATUS_UPDATE);
        jsonObject.addProperty("user_number", number);
        jsonObject.addProperty("user_id", user_id);
        jsonObject.addProperty("online_screen_status", status);
        sendRequest(jsonObject);
    }


    /**
     * Same shape as requestChantInviteOn, but the status value comes from the enum's
     * getTypeValue() and is not fixed to true.
     */
    @Override
    public void requestStudentStatusUpdate(StudentStatusUpdateStatus studentStatusUpdateStatus, LPUserModel user) {

        JsonObject jsonObject = new JsonObject();

        JsonElement item = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(user));

        jsonObject.add("from", item);

        JsonObject status = new JsonObject();

        status.addProperty(studentStatusUpdateStatus.getTypeKey(), studentStatusUpdateStatus.getTypeValue());

        jsonObject.add("status", status);

        jsonObject.addProperty("message_type", LP_ROOM_SERVER_STUDENT_STATUS_UPDATE_REQ);

        sendRequest(jsonObject);
    }

    @Override
    public void requestSubgroupMemberChange() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SUBGROUP_MEMBER_CHANGE_REQ);
        sendRequest(jsonObject);
    }

    /**
     * Stamps message_type onto the caller's object and sends it, so the object is changed in
     * place. A null object sends nothing.
     */
    @Override
    public void requestSubgroupMemberControl(JsonObject jsonObject) {
        if (jsonObject == null) return;
        jsonObject.addProperty("message_type", LP_ROOM_SUBGROUP_MEMBER_CONTROL);
        sendRequest(jsonObject);
    }

    /**
     * Sends the like type as message_type with like_count always the string "1", so each call asks
     * for one more like. The id field is added only when it is non-empty; a null type sends
     * nothing.
     */
    @Override
    public void requestLikeByType(String number, String id, LikeMessageReqType type) {
        if (type == null) return;
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("like_number", number);
        // 总给点赞增加 1
        jsonObject.addProperty("like_count", "1");
        if (!TextUtils.isEmpty(id)) {
            jsonObject.addProperty("id", id);
        }
        jsonObject.addProperty("message_type", type.getLikeType());
        sendRequest(jsonObject);
    }

    @Override
    public void requestUserState(String number) {

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("message_type", LP_ROOM_SERVER_USER_STATE_REQ);
        jsonObject.addProperty("user_number", number);
        sendRequest(jsonObject);
    }

    @Override
    public void requestUserActive() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_USER_ACTIVE_REQ);
        sendRequest(jsonObject);
    }

    /**
     * Sends user_more_req with count and flag; the page of users arrives on
     * getObservableOfUserMore.
     */
    @Override
    public void requestUserMore(int count, boolean flag) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_USER_MORE_REQ);
        jsonObject.addProperty("count", count);
        jsonObject.addProperty("flag", flag);
        sendRequest(jsonObject);
    }

    /**
     * Hands-up raise and cancel each send only the user id; the server's hands_up_req and
     * hands_up_cancel messages come back on the two hands-up streams.
     */
    @Override
    public void requestUserHandsUp(String uid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SEVER_HANDS_UP_REQ);
        jsonObject.addProperty("user_id", uid);
        sendRequest(jsonObject);
    }

    @Override
    public void requestUserHandsUpCancel(String uid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SEVER_HANDS_UP_CANCEL);
        jsonObject.addProperty("user_id", uid);
        sendRequest(jsonObject);
    }

    /**
     * The key selects one cached broadcast; the reply comes back as broadcast_cache_res on
     * getObservableOfBroadcastCache.
     */
    @Override
    public void requestBroadcastCache(String key) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_BROADCAST_CACHE_REQ);
        jsonObject.addProperty("key", key);
        sendRequest(jsonObject);
    }

    /**
     * Sends all keys as one key_list array in a single request, rather than calling
     * requestBroadcastCache once per key.
     */
    @Override
    public void requestBroadcastCacheBatch(ArrayList<String> keys) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_BROADCAST_CACHE_BATCH_REQ);
        jsonObject.add("key_list", LPJsonUtils.toJsonArray(keys));
        sendRequest(jsonObject);
    }

    @Override
    public void requestDocDel(String docId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_DOC_DEL_REQ);
        jsonObject.addProperty("doc_id", docId);
        sendRequest(jsonObject);
    }

    /**
     * The document is serialized and its "id" field removed before sending, so the doc_add_trigger
     * carries every field except id.
     */
    @Override
    public void requestDocAdd(LPDocumentModel doc) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_DOC_ADD_REQ);
        JsonObject docObj = LPJsonUtils.toJsonObject(doc);
        docObj.remove("id");
        jsonObject.add("doc", docObj);
        sendRequest(jsonObject);
    }

    @Override
    public void requestDocAll() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_DOC_ALL_REQ);
        sendRequest(jsonObject);
    }

    /**
     * doc_detach_req  从课件中心中卸载课件
     */
    public void requestDocDetach(LPResRoomDocLibraryListModel.LPAttachDocModel model) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_DOC_DETACH_REQ);
        jsonObject.add("doc", LPJsonUtils.toJsonObject(model));
        sendRequest(jsonObject);
    }

    /**
     * doc_library_list_req 获取课件中心列表数据
     */
    public void requestDocLibraryList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_DOC_LIBRARY_LIST_REQ);
        sendRequest(jsonObject);
    }

    /**
     * doc_attach_req 将课件中心的某个课件挂载到该节课中来
     */
    public void requestDocAttach(LPResRoomDocLibraryListModel.LPAttachDocModel model) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_DOC_ATTACH_REQ);
        jsonObject.add("doc", LPJsonUtils.toJsonObject(model));
        sendRequest(jsonObject);
    }

    @Override
    public void requestNotice() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_NOTICE_REQ);
        sendRequest(jsonObject);
    }

    /**
     * The literal "hang_on" equals LP_ROOM_HANG_ON and "hang_off" below equals LP_ROOM_HANG_OFF,
     * so editing a constant does not change these requests.
     */
    @Override
    public void requestHangOn(String number) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("message_type", "hang_on");
        jsonObject.addProperty("user_number", number);
        sendRequest(jsonObject);
    }

    @Override
    public void requestHangOff(String number) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "hang_off");
        jsonObject.addProperty("user_number", number);
        sendRequest(jsonObject);
    }

    /**
     * Sends page_change_trigger with the document id and page number; page_change comes back on
     * getObservableOfPageChange.
     */
    @Override
    public void requestPageChange(String docId, int page) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_PAGE_CHANGE_REQ);
        jsonObject.addProperty("doc_id", docId);
        jsonObject.addProperty("page", page);
        sendRequest(jsonObject);
    }

    /**
     * Builds and sends login_req. Its text contains login_req, so sendRequest drops identical
     * queued logins, the send and send-failure callbacks report it, and logs show only its type.
     * The reply is login_res on getObservableOfLogin. An exception from building the payload, such
     * as a feature string the parser rejects, escapes this method before anything is sent.
     */
    public void login(String number, LPConstants.LPSpeakState state, LPSignalUserLoginModel user, String roomToken,
                      int teacher_preferred_link_type, int link_type_consistency, String partner_id, String lesson_id, String avatar_id, String feature, boolean subgroupStart) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("message_type", LP_ROOM_SERVER_LOGIN_REQ);
        jsonObject.addProperty("speak_state", state.getType());

        jsonObject.addProperty("token", roomToken);
        jsonObject.addProperty("class_name", number);
        jsonObject.addProperty("partner_id", partner_id);
        jsonObject.addProperty("lesson_id", lesson_id);
        // The support object sends the fixed points_decoder value together with the two link-type
        // settings from the caller.
        JsonObject supportObj = new JsonObject();
        supportObj.addProperty("points_decoder", 2);
        supportObj.addProperty("teacher_preferred_link_type", teacher_preferred_link_type);
        supportObj.addProperty("link_type_consistency", link_type_consistency);
        jsonObject.add("support", supportObj);
        JsonElement item = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(user));
        // subgroup_start is added inside the user object, not at the top level, and only when
        // true.
        if (subgroupStart) {
            item.getAsJsonObject().addProperty("subgroup_start", true);
        }
        jsonObject.add("user", item);
        // room_type 1 is added only for the mini-room template; other templates send no room_type.
        if (LiveSDK.templateType.getIsMiniRoom()) {
            jsonObject.addProperty("room_type", 1);
        }
        // avatar_id and feature are left out when empty. feature is parsed as JSON text and sent
        // as a nested value, not as a string.
        if (!TextUtils.isEmpty(avatar_id)) {
            jsonObject.addProperty("avatar_id", avatar_id);
        }
        if (!TextUtils.isEmpty(feature)) {
            jsonObject.add("feature", LPJsonUtils.jsonParser.parse(feature));
        }
        sendRequest(jsonObject);
    }

    /**
     * Sends microll_cancel_req with the serialized user as "from".
     */
    @Override
    public void requestStuMicrollApplyCancel(LPUserModel user) {
        JsonObject jsonObject = new JsonObject();
        JsonElement item = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(user));
        jsonObject.add("from", item);
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_CALL_MICROLL_CANCEL_REQ);
        sendRequest(jsonObject);
    }

    /**
     * Sends the student's number with code and mode under the message type microll_pick_res.
     */
    @Override
    public void requestStuMicrollPick(LPUserModel user, int code, int mode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("student_num", user.getNumber());
        jsonObject.addProperty("code", code);
        jsonObject.addProperty("mode", mode);
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_MICROLL_PICK_RES);
        sendRequest(jsonObject);
    }

    /**
     * A null param sends nothing. Otherwise "from" is the serialized user, and continuation, title
     * and label are copied from param.
     */
    @Override
    public void requestStuMicrollApply(LPUserModel user, LPMicrollRequestParam param) {
        if (param == null) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        JsonElement item = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(user));
        jsonObject.add("from", item);
        jsonObject.addProperty("continuation", param.isContinueStudent);
        jsonObject.addProperty("title", param.title);
        jsonObject.addProperty("label", param.label);
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_MICROLL_APPLY_REQ);
        sendRequest(jsonObject);
    }


    /**
     * Sets the caller's media.messageType to media_publish_trigger before serializing, so the
     * model object stays changed after the call. useNewMicRoll is added only when true, and
     * room_engine_type is taken from the player type.
     */
    @Override
    public void requestMediaPublish(LPMediaModel media, LPPlayerType lpPlayerType, boolean useNewMicRoll) {
        media.messageType = LP_ROOM_SERVER_MEDIA_PUBLISH_TRIGGER;
        JsonObject jsonObject = LPJsonUtils.toJsonObject(media);
        if (useNewMicRoll) {
            jsonObject.addProperty("useNewMicRoll", true);
        }
        jsonObject.addProperty("room_engine_type", lpPlayerType.getType());
        sendRequest(jsonObject);
    }

    /**
     * Sends common_media_publish_trigger with type fixed to "chant". It also sets the caller's
     * media.messageType in place.
     */
    @Override
    public void requestStartTalkMediaPublish(LPMediaModel media, LPPlayerType lpPlayerType) {
        media.messageType = LP_ROOM_SERVER_COMMON_MEDIA_PUBLISH_TRIGGER;
        JsonObject jsonObject = LPJsonUtils.toJsonObject(media);
        jsonObject.addProperty("room_engine_type", lpPlayerType.getType());

        jsonObject.addProperty("type", "chant");

        sendRequest(jsonObject);
    }

    /**
     * Same as requestMediaPublish but with media_republish_trigger and no useNewMicRoll flag.
     */
    @Override
    public void requestMediaRepublish(LPMediaModel media, LPPlayerType lpPlayerType) {
        media.messageType = LP_ROOM_SERVER_MEDIA_REPUBLISH_TRIGGER;
        JsonObject jsonObject = LPJsonUtils.toJsonObject(media);
        jsonObject.addProperty("room_engine_type", lpPlayerType.getType());
        sendRequest(jsonObject);
    }

    @Override
    public void requestPhotoDisplay() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SEVER_PHOTO_DISPLAY_REQ);
        sendRequest(jsonObject);
    }

    @Override
    public void requestChatDisplay() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_CHAT_SERVER_DISPLAY_REQ);
        sendRequest(jsonObject);
    }

    @Override
    public void requestTeamworkUserList(String avatarId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_AVATAR_LIST_REQ);
        jsonObject.addProperty("avatar_id", avatarId);
        sendRequest(jsonObject);
    }

    /**
     * Adds avatar_id inside the serialized "user" object. If "user" is missing or not an object,
     * the exception is printed and the request is still sent without avatar_id.
     */
    @Override
    public void requestTeamworkMediaPublish(LPMediaModel media, String avatarId) {
        media.messageType = LP_ROOM_SERVER_AVATAR_MEDIA_PUBLISH_TRIGGER;
        JsonObject jsonObject = LPJsonUtils.toJsonObject(media);
        try {
            jsonObject.get("user").getAsJsonObject().addProperty("avatar_id", avatarId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(jsonObject);
    }

    /**
     * Wraps the caller's object under "data" next to avatar_id; the caller's object itself is not
     * changed here.
     */
    @Override
    public void requestTeamworkSend(String avartaId, JsonObject jsonObject) {
        JsonObject request = new JsonObject();
        request.addProperty("message_type", LP_ROOM_AVATAR_SEND);
        request.addProperty("avatar_id", avartaId);
        request.add("data", jsonObject);
        sendRequest(request);
    }

    @Override
    public void requestShapeAll(String docId, int page) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_SHAPE_ALL_REQ);
        jsonObject.addProperty("doc_id", docId);
        jsonObject.addProperty("page", page);
        sendRequest(jsonObject);
    }

    /**
     * Serializes the delete model and stamps shape_del_trigger onto it; the result returns as
     * shape_del on getObservableOfShapeDel.
     */
    @Override
    public void requestShapeDel(LPResRoomShapeDelModel shapeModel) {
        JsonObject jsonObject = LPJsonUtils.toJsonObject(shapeModel);
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_SHAPE_DEL_TRIGGER);
        sendRequest(jsonObject);
    }

    /**
     * Serializes the single-shape model and stamps shape_add_trigger onto it.
     */
    @Override
    public void requestShapeAdd(LPResRoomShapeSingleModel shapeModel) {
        JsonObject jsonObject = LPJsonUtils.toJsonObject(shapeModel);
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_SHAPE_ADD_TRIGGER);
        sendRequest(jsonObject);
    }


    @Override
    public void requestBrushAuthInfo(String classId, String userId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("class_id", classId);
        jsonObject.addProperty("user_id", userId);
        jsonObject.addProperty("message_type", LP_ROOM_BRUSH_AUTH_INFO_REQ);
        sendRequest(jsonObject);
    }

    /**
     * The three student-shape requests share class_id and user_id. Add sends one serialized shape,
     * delete sends an array of shape ids as shape_numbers, and update sends one serialized Shape.
     */
    @Override
    public void requestBrushAuthAdd(String classId, String userId, LPGraffitiShapeModel shapeModel) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("class_id", classId);
        jsonObject.addProperty("user_id", userId);
        jsonObject.add("shape", LPJsonUtils.toJsonObject(shapeModel));
        jsonObject.addProperty("message_type", LP_ROOM_STU_SHAPE_ADD_TRIGGER);
        sendRequest(jsonObject);
    }

    @Override
    public void requestBrushAuthDelete(String classId, String userId, String[] shapeIds) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("class_id", classId);
        jsonObject.addProperty("user_id", userId);
        jsonObject.add("shape_numbers", LPJsonUtils.toJsonArray(shapeIds));
        jsonObject.addProperty("message_type", LP_ROOM_STU_SHAPE_DELETE_TRIGGER);
        sendRequest(jsonObject);
    }

    @Override
    public void requestBrushAuthUpdate(String classId, String userId, Shape updateShape) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("class_id", classId);
        jsonObject.addProperty("user_id", userId);
        jsonObject.add("shape", LPJsonUtils.toJsonObject(updateShape));
        jsonObject.addProperty("message_type", LP_ROOM_STU_SHAPE_UPDATE_TRIGGER);
        sendRequest(jsonObject);
    }

    /**
     * The control model is serialized as is and sent as media_remote_control_trigger.
     */
    @Override
    public void requestMediaRemoteControlTrigger(LPResRoomMediaControlModel medieControlModel) {
        JsonObject jsonObject = LPJsonUtils.toJsonObject(medieControlModel);
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_MEDIA_REMOTE_CONTROL_TRIGGER);
        sendRequest(jsonObject);
    }

    /**
     * Uses the same student_status_update message as requestStudentStatusUpdate, with the single
     * status field camera_on.
     */
    @Override
    public void requestCameraOn(LPUserModel user, boolean cameraOn) {
        JsonObject jsonObject = new JsonObject();
        JsonElement item = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(user));
        jsonObject.add("from", item);
        JsonObject status = new JsonObject();
        status.addProperty("camera_on", cameraOn);
        jsonObject.add("status", status);
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_STUDENT_STATUS_UPDATE_REQ);
        sendRequest(jsonObject);
    }

    @Override
    public void requestStageUserList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SEVER_STAGE_LIST_REQ);
        sendRequest(jsonObject);
    }


    /**
     * Sends call_service_req with the user number, class id and user id.
     */
    public void requestServiceCall(String userNumber, String userId, String classId ) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_CALL_SERVICE_REQ);
        jsonObject.addProperty("user_number", userNumber);
        jsonObject.addProperty("class_id", classId );
        jsonObject.addProperty("user_id", userId );
        sendRequest(jsonObject);
    }


    @Override
    public void requestOnlineTime(String userId, String classId ) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_ONLINE_TIME_REQ);
        jsonObject.addProperty("class_id", classId );
        jsonObject.addProperty("user_id", userId);
        sendRequest(jsonObject);
    }

    /**
     * Adds command_type "link_feedback" to the caller's object in place and wraps it under "data".
     * The "from" field takes the number argument and "to" takes the from argument. Example: number
     * "s1" and from "t1" send {"from":"s1","to":"t1",...}, sending the feedback back to whoever
     * asked.
     */
    public void requestUserLinkFeedback(String number, String from, JsonObject linkFeedback) {
        JsonObject jsonObject = new JsonObject();

        linkFeedback.addProperty("command_type", "link_feedback");

        jsonObject.add("data", linkFeedback);

        jsonObject.addProperty("message_type", LP_ROOM_SERVER_COMMAND_SEND_REQ);

        jsonObject.addProperty("from", number);
        jsonObject.addProperty("to", from);

        sendRequest(jsonObject);
    }

    @Override
    public void requestMiniRoomMuteStatus() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_MINIROOM_MUTE_STATUS_REQ);
        sendRequest(jsonObject);
    }

    /**
     * The payload is only audio_mute_req; number and senderId are not put into it. The answer
     * comes as audio_mute_res on getObservableOfMuteCache.
     */
    @Override
    public void requestAudioMuteCache(String number, String senderId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SEVER_AUDIO_MUTE_REQ);
        sendRequest(jsonObject);
    }

    /**
     * Arguments are mapped to photo keys by position: pic_id to url, tip to subClazzName, name_url
     * to avatarUrl. not_broadcast is always true, and the result comes back on
     * getObservableOfPhotoDisplayUpdateRes.
     */
    @Override
    public void sendPhotoDisplay(String id, String pic_id, String name, String name_url, String tip) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_PHOTO_DISPLAY_UPDATE_REQ);
        jsonObject.addProperty("user_number", id);
        jsonObject.addProperty("not_broadcast", true);
        HashMap<String, String> mapD = new HashMap<>();
        mapD.put("url", pic_id);
        mapD.put("name", name);
        mapD.put("subClazzName", tip);
        mapD.put("avatarUrl", name_url);
        jsonObject.add("photo", LPJsonUtils.toJsonObject(mapD));
        sendRequest(jsonObject);
    }

    /**
     * Stamps link_info_res as the command type on the caller's model, then sends it under data as
     * a command_send_result addressed back to "from".
     */
    public void responseCommandSendLinkInfo(LPRoomDebugDataLinkInfoModel linkInfo, String number, String from) {
        linkInfo.setCommand_type(LP_ROOM_SERVER_LINK_INFO_RES);
        JsonObject jsonObject = new JsonObject();
        JsonElement item = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(linkInfo));
        jsonObject.add("data", item);
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_COMMAND_SEND_REQ);
        jsonObject.addProperty("from", number);
        jsonObject.addProperty("to", from);
        sendRequest(jsonObject);
    }

    /**
     * Same as the link-info reply, with runtime_info_res as the command type.
     */
    public void responseCommandSendRuntimeInfo(LPRoomDebugDataRuntimeInfoModel runtimeInfo, String number, String from) {
        runtimeInfo.setCommand_type(LP_ROOM_SERVER_RUNTIME_INFO_RES);
        JsonObject jsonObject = new JsonObject();
        JsonElement item = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(runtimeInfo));
        jsonObject.add("data", item);
        jsonObject.addProperty("from", number);
        jsonObject.addProperty("to", from);
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_COMMAND_SEND_REQ);
        sendRequest(jsonObject);
    }

    @Override
    public void responseRollCall() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_ROLL_CALL_RES);
        sendRequest(jsonObject);
    }

    /**
     * Builds the value with unquoted keys, which Gson's lenient parser accepts. Example: start
     * 1000 and end 5000 give value {"start":1000,"end":5000} under key class_time in a
     * broadcast_send.
     */
    @Override
    public void sendClassTime(long start, long end) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_BROADCAST_SEND);
        jsonObject.addProperty("key", "class_time");
        jsonObject.add("value", LPJsonUtils.jsonParser.parse("{start: " + start + ", end: " + end + "}"));
        sendRequest(jsonObject);
    }

    @Override
    public void requestPreviousSurvey(String number
    ) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SURVEY_PREVIOUS_REQ);
        jsonObject.addProperty("number", number);
        sendRequest(jsonObject);
    }

    @Override
    public void sendQuizReq(String number
    ) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_QUIZ_REQ);
        jsonObject.addProperty("user_number", number);
        sendRequest(jsonObject);
    }

    /**
     * Quiz submissions arrive as ready JSON text, so they skip the JsonObject path and go through
     * sendRequestOrigin's text splicing.
     */
    @Override
    public void sendQuizSubmit(String message) {
        sendRequestOrigin(message);
    }

    // appends class_id and user_id to a raw JSON object string before its closing character
    private void sendRequestOrigin(String message) {
        try {
            String params = "";
            if (mCommonParams != null) {
                String user = "", classs = "";
                if (mCommonParams.containsKey("user_id")) {
                    user = mCommonParams.get("user_id").toString();
                }

                if (mCommonParams.containsKey("class_id")) {
                    classs = mCommonParams.get("class_id").toString();
                }

                String clazz = ",\"class_id\":" + "\"" + classs + "\"";
                String user_id = ",\"user_id\":" + "\"" + user + "\"";

                params = clazz + user_id + "}";
            }

            // An empty message makes substring throw; the catch below logs it and nothing is sent.
            sendRequest(message.substring(0, message.length() - 1) + params);
        } catch (Exception e) {
            LPLogger.e(e);
        }
    }

    /**
     * Sends media_remote_control_res; audio_on carries the close argument as given and video_on
     * carries isCameraOn.
     */
    @Override
    public void sendRemoteControl(String uid, boolean close, boolean isCameraOn) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_MEDIA_REMOTE_RES);
        jsonObject.addProperty("user_id", uid);
        jsonObject.addProperty("audio_on", close);
        jsonObject.addProperty("video_on", isCameraOn);
        sendRequest(jsonObject);
    }

    /**
     * The reply to a speak_invite_req from getObservableOfSpeakInvite; confirm is sent as an
     * integer.
     */
    @Override
    public void sendSpeakInviteRes(int confirm) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_SPEAK_INVITE_RES);
        jsonObject.addProperty("confirm", confirm);
        sendRequest(jsonObject);
    }

    /**
     * Wrapped as a command reply: the outer message is command_send_result addressed by "to" and
     * user_id, and data holds type, publish and command_type miniRoom_publish_reply.
     */
    @Override
    public void sendMiniRoomPublishReply(int type, boolean success, String user_id, String to) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_COMMAND_SEND_REQ);
        jsonObject.addProperty("to", to);
        jsonObject.addProperty("user_id", user_id);
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("publish", success);
        map.put("command_type", LP_ROOM_SERVER_MINIROOM_PUBLISH_REPLY);
        jsonObject.add("data", LPJsonUtils.toJsonObject(map));
        sendRequest(jsonObject);
    }


    /**
     * Sends switch_to_background with clear_stage always true.
     */
    @Override
    public void sendSwitchToBackgroundEvent() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SWITCH_TO_BACKGROUND);
        jsonObject.addProperty("clear_stage", true);
        sendRequest(jsonObject);
    }

    /**
     * The whole answer model is serialized under survey_list.
     */
    @Override
    public void sendSurveyAnswer(LPSurveyAnswerModel answerModel) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SURVEY_SEND_ANSWER);
        jsonObject.add("survey_list", LPJsonUtils.toJsonObject(answerModel));
        sendRequest(jsonObject);
    }

    /**
     * Sends my_gift_req; the answer arrives on getObservableOfMyGift.
     */
    public void requestMyGift() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", LP_ROOM_SERVER_MY_GIFT_REQ);
        sendRequest(jsonObject);
    }

}
