/*
 * Builds parameter maps for live-classroom analytics events and hands each one, under a fixed
 * event key, to LiveHubbleReporter. Every method is static, and most follow the same path: gather
 * ids, add the event's own fields, then send. Room, user and lesson ids come from one of several
 * sources, depending on the method: a LiveFlavourHolder, a LiveRoomInfoModel, a QuizReportHolder,
 * or the LiveVerifyInformation and SignInUser singletons. A few static fields keep state across
 * calls: the background, room-server and big-room flags read by the common-parameter builders, the
 * layout type, and two start timestamps that pair a begin call with a later duration report.
 * Question ids are pulled from the holder's JSON data by key-specific parsers, and the
 * device-performance report runs its probes as a posted background task.
 */
package com.callaria.superclass.hubble;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baijiahulian.live.ui.logic.LiveParamHolder;
import com.valravia.android.zenberix_basesdk.util.TimeStampManager;
import com.valdenix.superclass.zwebview.resource.InteractiveLocalRes;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.base.utils.StringUtils;
import com.callaria.superclass.commonlog.MultipleLog;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.interactive.InteractiveQuizHelper;
import com.callaria.superclass.live.answersheet.SelectCardInfo;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.model.LiveRoomInfoModel;
import com.callaria.superclass.live.model.LiveVerifyInformation;
import com.callaria.superclass.live.model.PlaybackDetail;
import com.callaria.superclass.live.model.QuizDetail;
import com.callaria.superclass.live.network.netcheck.LiveNetChecker;
import com.callaria.superclass.live.network.netcheck.bean.NetCheckResult;
import com.callaria.superclass.live.report.LiveHubbleReporter;
import com.callaria.superclass.live.report.ReportParamsHolder;
import com.callaria.superclass.liveutils.CommonParser;
import com.callaria.superclass.liveutils.PerformanceUtil;
import com.callaria.superclass.quiz.QuizWrapper;
import com.callaria.superclass.quiz.model.AllQuizzes;
import com.callaria.superclass.quiz.model.QuizInfo;
import com.callaria.superclass.quiz.model.QuizReportHolder;
import com.callaria.superclass.quiz.model.SurveyQuiz;
import com.callaria.superclass.quiz.resource.PreQuizCacheHelper;
import com.google.gson.Gson;
import com.zenberix.livecore.models.imodels.IUserModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播hubble上报辅助类。
 */
public class LiveReportHelper {
    /**
     * reportLivePerformance compares its int event argument with COCOS_EVENT_ON_LOAD_TIMEOUT. Any
     * other code is sent unchanged as its decimal string, so 6 goes out as "6".
     */
    public static final int COCOS_EVENT_INIT_SUCCESS = 1;
    public static final int COCOS_EVENT_ON_LOAD_CALLBACK = 2;
    public static final int COCOS_EVENT_ON_LOAD_COMPLETED = 3;
    public static final int COCOS_EVENT_ON_LOAD_TIMEOUT = 4;
    public static final int COCOS_EVENT_ON_CLOSE = 5;
    public static final int COCOS_EVENT_ON_OPEN = 6;
    /**
     * These split timeout event 4 by resource location, local and online. reportLivePerformance
     * sends one of them in place of event 4.
     */
    public static final String COCOS_EVENT_ON_LOAD_TIMEOUT_LOCAL = "41";
    public static final String COCOS_EVENT_ON_LOAD_TIMEOUT_ONLINE = "42";

    public static final String LOCATION_NATIVE = "1";
    public static final String LOCATION_WEB = "2";
    public static final String LOAD_SUCCESS = "1";
    public static final String LOAD_FAIL = "2";
    // 打点类型：打开直播
    private static final String KEY_PLAY_LIVE = "5865029008779264";
    // 打点类型：预初始化webview
    private static final String KEY_PREINIT_WEBVIEW = "7330499511937024";
    // 打点类型：webview重新加载
    private static final String KEY_WEBVIEW_REALLOAD = "7330501861074944";
    // 直播间实例PV
    private static final String KEY_ROOM_INSTANCE = "13196471615580160";

    /**
     * Event keys like these are opaque ids; each report method passes one as the key argument of
     * LiveHubbleReporter.onEvent. Methods that share a key tell their events apart by a field such
     * as event, status or report_type.
     */
    private static final String KEY_VOICE_ENABLED_DO_COUNT = "5321861267482624";
    private static final String KEY_VOICE_FINISHED_COUNT = "5321862901098496";
    private static final String KEY_RECOMMEND_SHOW_DURATION = "6339626339952640";
    public static final String KEY_HUBBLE_COMMON = "6182011583293440";
    public static final String KEY_CLICK_PRAISE_REPLY_EMOJI = "6396235013580800";

    // 切换教室
    private static final String KEY_LIVE_SWITCH_ROOM = "6346977949607936";

    public static final String KEY_ROOM_SERVER_CONNECT_STATE = "9030771271428096";

    // 自动切换
    private static final String KEY_AUTO_SWITCH_ROOM_SUCCESS = "7257726476642304";

    /**
     * 互动题-加载网页
     */
    public static final String KEY_INTERACTIVE_LOAD_URL = "5430238548944896";

    /**
     * 互动题-加载网页结果
     */
    private static final String KEY_INTERACTIVE_LOADED_STATE = "5039742937294848";

    /**
     * KEY_IFRAME_RECEIVED and KEY_RECEIVE_IFRAME are separate events. The first is sent by
     * reportIframeReceived with a flat string map, the second by reportReceiveIframe with a
     * JSONObject that nests the holder data.
     */
    private static final String KEY_IFRAME_RECEIVED = "5563767981828096";
    private static final String KEY_RECEIVE_IFRAME = "4799255472662528";
    private static final String KEY_QUIZ_LOADED = "4771358552451072";
    private static final String KEY_QUIZ_ENTER = "4766430250100736";
    private static final String KEY_INTERACTIVE_ENTER = "5039734700861440";
    private static final String KEY_QUIZ_LOADED_STATE = "5039722958645248";
    private static final String KEY_LOAD_IFRAME = "10916282768910336";
    private static final String KEY_QUIZ_LATEX_ERROR_CONTENT = "6612194123278336";

    /**
     * Upload, receive-flavour and load-audio are sent with the voice-evaluation parameter set.
     * Load-detail and KEY_VOICE_CONNECT_RESULT below use the live common set plus the voiceItemId.
     */
    private static final String KEY_VOICE_UPLOAD_RESULT = "5124429006923776";
    private static final String KEY_VOICE_RECEIVE_FLAVOUR = "5067845458356224";
    private static final String KEY_VOICE_LOAD_DETAIL_SUCCESS = "5067851268057088";
    private static final String KEY_VOICE_LOAD_AUDIO = "5067868722456576";
    // voice v2数据埋点
    private static final String KEY_VOICE_V2_STATISTIC = "12880438304794624";
    private static final String KEY_VOICE_CONNECT_RESULT = "5067855767037952";

    // 页面启动开始
    private final static String KEY_PRELOAD_INTERACTIVE = "5903856028772352";
    // 接收到触发重新初始化
    private final static String KEY_PRELOAD_INTERACTIVE_ACCEPT = "5903860362209280";
    // 首次触发初始化
    private final static String KEY_PRELOAD_INTERACTIVE_FIRST = "5903819400112128";

    // 预设测试卷预加载耗时
    private final static String KEY_PRELOAD_PREQUIZ = "6889577380210688";

    /**
     * 打点类型：点击签到
     */
    public final static String KEY_CLICK_CHECK_IN = "5207394304747520";

    /**
     * 签到时长
     */
    private static final String KEY_CHECK_IN_TIME_REPORT = "6339606564005888";

    /**
     * 打点类型：领取学习币观测
     */
    public final static String KEY_GAINED_PRAISE = "5207442804992000";

    /**
     * 打点类型：领取连麦学习币
     */
    public final static String KEY_CONNECT_REQUEST_MIC = "5207444452501504";

    /**
     * 打点类型：学习币发放成功观测
     */
    public final static String KEY_CONNECTED_MIC = "5225949079300096";

    /**
     * Values of reportConnectMicPraise's type argument that choose which of the two mic keys is
     * sent; any other value sends nothing.
     */
    private static final int STATUS_CONNECT_MIC_REQUEST = 1;
    private static final int STATUS_CONNECT_MIC_SUCCESS = 2;

    /**
     * 互动题-加载资源包成功或失败结果
     */
    public final static String KEY_INTERACTIVE_DOWNLOAD_LESSON_RES = "5343625813911552";

    /**
     * 互动题-加载通用资源包成功或失败结果
     */
    public final static String KEY_INTERACTIVE_DOWNLOAD_COMMON_RES = "5343643713759232";

    /**
     * 语音评测结束结果统计
     */
    public final static String KEY_VOICE_EVALUATION_CONNECT = "connect";

    /**
     * 语音评测开放打开卡片
     */
    public final static String KEY_VOICE_EVALUATION_SHOW = "open";
    public final static String KEY_VOICE_EVALUATION_LOAD_SUCCESS = "1";
    public final static String KEY_VOICE_EVALUATION_LOAD_FAIL = "0";

    /**
     * 关闭签到卡片
     */
    public static final String KEY_CLICK_CHECK_IN_CLOSE = "6029289651726336";
    /**
     * 点击签到
     */
    public static final String KEY_CLICK_SIGN_IN = "11928380508956672";
    /**
     * 互动题-cocos引擎上报
     */
    public static final String KEY_INTERACTIVE_COCOS_LOAD_INFO = "6425558809339904";
    /**
     * Sent by reportCocosEngineEvent, while the key above goes with
     * reportInteractiveCocosLoadInfo.
     */
    public static final String KEY_INTERACTIVE_COCOS_ACTION = "6463843517687808";

    // 打点类型：进教室
    private static final String KEY_ENTRY_ROOM = "5039710864697344";
    // 离开教室
    private static final String KEY_EXIT_ROOM = "5039716475496448";
    // 直播首帧
    private static final String KEY_LIVE_FIRST_FRAME = "6339580915705856";
    // 课程数据加载完成
    private static final String KEY_LIVE_LOAD_FINISHED = "6339591182903296";
    //教案版本更新提示弹窗展示
    private static final String KEY_LIVE_UPGRADE_SHOW = "6339569700988928";
    //教案版本更新 点击更新
    private static final String KEY_LIVE_UPGRADE_CLICK = "6339637063280640";
    //点击关闭
    private static final String KEY_LIVE_UPGRADE_UPDATE_CLICK_CLOSE = "6339639070058496";
    //点击安装
    private static final String KEY_LIVE_UPGRADE_UPDATE_CLICK_INSTALL = "6339642226731008";
    //点击关闭按钮
    private static final String KEY_LIVE_UPGRADE_UPDATE_CLICK_INSTALL_CLOSE = "6339645620119552";
    //强制更新点击返回
    private static final String KEY_LIVE_UPGRADE_RFORCEUPDATE_CLICK_BACK = "6339648622979072";
    // 设备性能(内存,存储)
    private static final String KEY_LIVE_PERFORMANCE = "6634907634722816";

    // 群分享
    private static final String KEY_GROUP_SHARE_SAVE_SUCCESS = "5383949915285504";
    private static final String KEY_GROUP_TOUCH_SHARE = "5028389620901888";

    /**
     * 红包 - 点击
     */
    public static final String KEY_CLICK_RED_PACKET = "5207397629192192";
    /**
     * KEY_CLICK_RED_SHOW is sent by reportRedPacketShow and KEY_CLICK_RED_PACKET_CLOSE by
     * reportClickRedPacketClose.
     */
    public static final String KEY_CLICK_RED_SHOW = "6810007187384320";
    public static final String KEY_CLICK_RED_PACKET_CLOSE = "6029285300398080";

    /**
     * 签到浮层展示
     */
    public static final String KEY_SIGN_IN_SHOW = "4454206891255808";

    /**
     * 红包-加载
     */
    public static final String KEY_RED_PACKET_CLICK = "click";
    /**
     * Sent by reportRedPacketTime; unlike the short word and digit constants around it, this one
     * is an event key.
     */
    private static final String KEY_RED_PACKET_OPEN_TIME_REPORT = "6339594353666048";
    public static final String KEY_RED_PACKET_SHOW = "open";
    public static final String KEY_RED_PACKET_LOAD_SUCCESS = "1";
    public static final String KEY_RED_PACKET_LOAD_FAIL = "0";

    // LCS断开连接
    public static final String KEY_LCS_DISCONNECT = "5561028659406848";

    public static final String KEY_RESUME_ANSWER_STATUS = "5561049882519552";

    // 提交
    public static final String KEY_PRE_QUIZ_SUBMIT = "5209365339727872";
    public static final String KEY_SURVEY_SUBMIT = "5207414096947200";
    public static final String KEY_READ_EVALUATION_SUBMIT = "5207417431812096";

    /**
     * These two submit-click keys are shorter than the others but are passed to onEvent the same
     * way, by reportPreQuizClickSubmit and reportSurveyClickSubmit.
     */
    private static final String KEY_PRE_QUIZ_CLICK_SUBMIT = "54068698";
    private static final String KEY_PRE_QUIZ_LOAD_FINISHED = "5563872415016960";
    private static final String KEY_SURVEY_CLICK_SUBMIT = "54068645";
    private static final String KEY_SURVEY_LOAD_FINISHED = "5563826706737152";
    private static final String KEY_SURVEY_LOAD_RESULT = "5638490927228928";
    private static final String KEY_SURVEY_RES_REQUEST_RESULT = "5638509221210112";

    private static final String KEY_SELECT_CARD_DURATION = "6340560650332160";

    /**
     * Duration keys for quiz open time, voice evaluation open time and preload quiz open time,
     * sent by reportQuizOpenTime, reportVoiceEvaluationTime and reportPreloadQuizOpenTime
     * respectively.
     */
    private final static String KEY_QUIZ_OPEN_TIME_REPORT = "6057230493509632";
    private final static String KEY_VOICE_EVALUATION_OPEN_TIME_REPORT = "6340564678043648";
    private final static String KEY_PRELOAD_QUIZ_OPEN_TIME_REPORT = "6080703789164544";

    /**
     * These are map keys, not event ids. TYPE_KET_EVENT holds the topic or info type and
     * TYPE_KET_TIME the send time in epoch milliseconds. createReportParams, reportLivingTime and
     * reportPlaybackTime use them.
     */
    private static final String TYPE_KET_TIME = "time";
    private static final String TYPE_KET_EVENT = "info_type";
    /**
     * A single map reused by every createReportParams call. It is cleared each time, so a map
     * returned earlier is emptied and refilled by the next call; a caller must finish with it
     * before calling again.
     */
    private static HashMap<String, String> REPORT_PARAMS = new HashMap<>();
    /**
     * Flags shared by all reports, defaulting to foreground, room server connected and big room.
     * setBackground, setRoomServerConnect and reportSwitchRoom set them. The common-parameter
     * builders read them into is_background, is_room_server_connect, room_type and
     * cur_room_number.
     */
    private static boolean isBackground = false;
    private static boolean isRoomServerConnect = true;
    private static boolean isBigRoom = true;
    /**
     * Set by setLayoutType and read only by reportRoomServerState, which adds it when non-empty;
     * generateCommonParams takes layout_type from LiveVerifyInformation instead.
     */
    private static String layoutType = "";
    /**
     * Start time of the interactive common resource download.
     * reportInteractiveCommonResDownloadBegin sets it and reportInteractiveCommonResPrepareSuccess
     * subtracts it; it stays -1 until a begin call.
     */
    private static long interactiveQuizDownloadTimestamp = -1;
    /**
     * Start time used by reportPreloadQuizOpenTime, set by startPreloadTiming.
     */
    private static long preloadTimestamp = -1;
    /**
     * Starts true, so reportPreloadQuizOpenTime sends nothing until startPreloadTiming clears it.
     * The report sets it back to true, which allows at most one report per start.
     */
    private static boolean hasReport = true;

    /**
     * Maps the caller's praise type to the reported one: 1, 3, 4 and 5 pass through, 8 becomes 2,
     * and any other value, including 2, becomes -1.
     */
    private static int getReportPraiseType(int praiseType) {
        int type;
        switch (praiseType) {
            case 1:
                type = 1;
                break;
            case 3:
                type = 3;
                break;
            case 4:
                type = 4;
                break;
            case 5:
                type = 5;
                break;
            case 8:
                type = 2;
                break;
            default:
                type = -1;
        }

        return type;
    }

    /**
     * 直播 - 点击签到
     */
    public static void reportClickSignIn(Context context, LiveFlavourHolder holder) {
        // Sends nothing when either argument is null; otherwise the event carries only the
        // getBaseParams fields.
        if (holder == null || context == null) {
            return;
        }
        LiveHubbleReporter.onEvent(context, KEY_CLICK_SIGN_IN, getBaseParams(holder));
    }

    /**
     * 直播 - 签到浮层展示
     */
    public static void reportClickSignInShow(Context context, LiveFlavourHolder holder) {
        // Same guard and parameters as reportClickSignIn; only the key differs.
        if (holder == null || context == null) {
            return;
        }
        LiveHubbleReporter.onEvent(context, KEY_SIGN_IN_SHOW, getBaseParams(holder));
    }

    /**
     * 直播 - 接收到iframe
     */
    public static void reportIframeReceived(Context context, LiveFlavourHolder holder) {
        // holder must not be null, since createLiveReportCommonParams reads it before any check.
        // The common params take the room numbers from LiveVerifyInformation, not from the holder.
        HashMap<String, String> params = createLiveReportCommonParams(holder);
        params.put("question_type", holder.getKey());
        params.put("action", holder.getOperation());
        params.put("trace_id", holder.getTraceId());
        // getIframeId chooses the id by holder key; it is an empty string when the data cannot be
        // parsed or the key is not recognised.
        params.put("biz_question_id", getIframeId(holder));
        String iframeType = getSelectCardType(holder);
        // data and selType are added only when non-empty, so a holder without data yields an event
        // with just the common, trace and id fields.
        if (!TextUtils.isEmpty(holder.getData())) {
            params.put("data", holder.getData());
        }
        if (!TextUtils.isEmpty(iframeType)) {
            params.put("selType", getSelectCardType(holder));
        }
        LiveHubbleReporter.onEvent(context, KEY_IFRAME_RECEIVED, params);
    }

    /**
     * 互动题-页面进入时上报
     */
    public static void reportEnterInteractiveQuiz(Context context, LiveFlavourHolder holder) {
        // Builds a QuizReportHolder with the enter report type from the holder's data.
        // record_number is the courseware open record number parsed from that data, and
        // reportQuizBase merges it over the shared quiz fields.
        QuizReportHolder quizReportHolder = createQuizReportHolderByEnter(holder, null);
        HashMap<String, String> params = new HashMap<>();
        if (holder != null) {
            params.put("record_number", quizReportHolder.getCoursewareOpenRecordNumber());
        }
        reportQuizBase(context, quizReportHolder, params, KEY_INTERACTIVE_ENTER);
    }

    /**
     * 互动题-页面加载结果
     */
    public static void reportInteractiveState(Context context, LiveFlavourHolder holder, String  duration, String state) {
        // duration and state are passed through as given, with state sent as result_type. These
        // extras are added only for a non-null holder. reportQuizBase copies them after its base
        // fields, so they override any base field of the same name.
        QuizReportHolder quizReportHolder = createQuizReportHolderByEnter(holder, null);
        HashMap<String, String> params = new HashMap<>();
        if (holder != null) {
            params.put("result_type", state);
            params.put("duration", duration);
            params.put("record_number", quizReportHolder.getCoursewareOpenRecordNumber());
        }
        reportQuizBase(context, quizReportHolder, params, KEY_INTERACTIVE_LOADED_STATE);
    }

    /**
     * 直播 - 加载iframe
     */
    public static void reportLoadIframe(Context context, LiveFlavourHolder holder) {
        // Returns without sending for a null holder, because every field is read from it.
        if (holder == null) {
            return;
        }

        // Built as a JSONObject so the holder data can be nested as an object rather than a
        // string. All puts share one try: if the data is not valid JSON, new JSONObject throws and
        // the error is logged. The event is still sent with every field set before that point, but
        // without data or selType.
        JSONObject json = new JSONObject();
        try {
            json.put("question_type", holder.getKey());
            json.put("trace_id", holder.getTraceId());
            json.put("action", holder.getOperation());
            json.put("room_number", holder.getRoomNum());
            json.put("sub_room_number", holder.getSubRoomNum());
            json.put("upload_time", System.currentTimeMillis() + "");
            json.put("user_number", holder.getUserNumber());
            json.put("device_type", "Android");
            json.put("app_version", Env.getVersion());
            json.put("clazzlesson_number", holder.getLessonId());
            json.put("clazz_number", holder.getClassId());
            // is_live here is 1 for live and 3 otherwise, the same values play_type uses
            // elsewhere; getBaseParams uses 1 and 2 under the same name.
            json.put("is_live", holder.isLive() ? "1" : "3");
            json.put("biz_question_id", getIframeId(holder));
            if (holder.getData() != null) {
                JSONObject data = new JSONObject(holder.getData());
                json.put("data", data);
                String iframeType = getSelectCardType(holder);
                if (!TextUtils.isEmpty(iframeType)) {
                    json.put("selType", iframeType);
                }
            }
        } catch (Exception e) {
            MultipleLog.error("report iframe loaded json error:" + e);
        }

        LiveHubbleReporter.onEvent(context, KEY_LOAD_IFRAME, json);
    }

    /**
     * Returns the business id of the question the holder describes, or an empty string. The data
     * is first parsed as QuizInfo only to check that it parses. A parse error or a null result, as
     * Gson gives for null data, returns empty before the key is looked at.
     */
    public static String getIframeId(LiveFlavourHolder holder) {
        QuizInfo quizInfo = null;
        try {
            quizInfo = new Gson().fromJson(holder.getData(), QuizInfo.class);
        } catch (Exception e) {
            MultipleLog.error("getIframeId resolve holder data error:" + e.toString());
        }
        if (quizInfo == null) {
            return "";
        }
        try {
            int state = -1;
            // Two switches run in turn: the first turns the holder key into a small index, the
            // second picks the parser. For example, key iframe_operation_survey gives index 2, so
            // getSurveyId returns the QuizInfo quizItemId. An unknown key keeps -1 and returns
            // empty, and a null key throws inside the try, which also yields empty.
            switch (holder.getKey()) {
                case "iframe_operation_selectionCard":
                    state = 0;
                    break;
                case "iframe_operation_cardCollection":
                    state = 1;
                    break;
                case "iframe_operation_survey":
                    state = 2;
                    break;
                case "iframe_operation_preClassQuiz":
                    state = 3;
                    break;
                case "iframe_operation_interactiveQuiz":
                    state = 4;
                    break;
                case "iframe_operation_voiceQuiz":
                    state = 5;
                    break;
                default:
                    break;
            }

            // Selection card and card collection share one parser. The survey, pre-class quiz and
            // interactive quiz parsers read different QuizInfo fields from the same JSON, and the
            // voice quiz reads voiceItemId with org.json.
            switch (state) {
                case 0:
                case 1:
                    return getSelectCardId(holder);
                case 2:
                    return getSurveyId(holder);
                case 3:
                    return getPreQuizId(holder);
                case 4:
                    return getInteractiveQuizId(holder);
                case 5:
                    return getVoiceEvaluationId(holder);
                default:
                    return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            MultipleLog.error("report iframe received get id error:" + e.toString());
            return "";
        }
    }


    /**
     * Returns the selType of the data parsed as SelectCardInfo; a null parse result or any
     * exception during parsing gives an empty string.
     */
    private static String getSelectCardType(LiveFlavourHolder holder) {

        try {
            SelectCardInfo selectCardInfo = new Gson().fromJson(holder.getData(), SelectCardInfo.class);
            if (selectCardInfo == null) {
                return "";
            }
            return selectCardInfo.getSelType();
        } catch (Exception e) {
            LiveLog.recordWarn("HubbleReport", "getSelectCardType exception", e);
        }
        return "";
    }

    /**
     * Unlike getSelectCardType, this does not catch parse errors; its only caller, getIframeId,
     * wraps it in a try.
     */
    private static String getSelectCardId(LiveFlavourHolder holder) {
        SelectCardInfo selectCardInfo = new Gson().fromJson(holder.getData(), SelectCardInfo.class);
        if (selectCardInfo == null) {
            return "";
        }
        return selectCardInfo.getId();
    }

    /**
     * Survey questions are identified by quizItemId. Parse errors reach the caller: getIframeId
     * catches them, while reportSurveyLoadFinished and reportSurveyClickSubmit call this directly.
     */
    private static String getSurveyId(LiveFlavourHolder holder) {
        QuizInfo quizInfo = new Gson().fromJson(holder.getData(), QuizInfo.class);
        if (quizInfo == null) {
            return "";
        }
        return quizInfo.getQuizItemId();
    }

    /**
     * Pre-class quizzes are identified by quizId rather than quizItemId. Besides getIframeId, the
     * pre-quiz load and submit reports call it directly.
     */
    private static String getPreQuizId(LiveFlavourHolder holder) {
        QuizInfo quizInfo = new Gson().fromJson(holder.getData(), QuizInfo.class);
        if (quizInfo == null) {
            return "";
        }
        return quizInfo.getQuizId();
    }

    /**
     * Interactive quizzes use the courseware open record number from the data as their id.
     */
    private static String getInteractiveQuizId(LiveFlavourHolder holder) {
        QuizInfo mQuizInfo = new Gson().fromJson(holder.getData(), QuizInfo.class);
        if (mQuizInfo == null) {
            return "";
        }
        return mQuizInfo.getCoursewareOpenRecordNumber();
    }

    /**
     * Reads voiceItemId with org.json rather than Gson. optString gives an empty string when the
     * field is absent, and JSON that fails to parse is logged and also gives empty.
     */
    private static String getVoiceEvaluationId(LiveFlavourHolder holder) {
        try {
            JSONObject json = new JSONObject(holder.getData());
            return json.optString("voiceItemId");
        } catch (JSONException e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
            return "";
        }
    }

    /**
     * Shared base for the iframe, voice and quiz-load events. User and lesson come from the
     * holder, room and sub-room from LiveVerifyInformation, and play_type is 1 for live and 3
     * otherwise. A new map is returned on each call, so callers may add to it freely; holder must
     * not be null.
     */
    public static HashMap<String, String> createLiveReportCommonParams(LiveFlavourHolder holder) {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_number", holder.getUserNumber());
        param.put("room_number", LiveVerifyInformation.getInstance().getRoomNumber());
        param.put("sub_room_number", LiveVerifyInformation.getInstance().getSubRoomNumber());
        param.put("clazz_lesson_number", holder.getLessonId());
        param.put("play_type", holder.isLive() ? "1" : "3");
        return param;
    }

    /**
     * Parameter set for the voice evaluation events. Unlike createLiveReportCommonParams, it takes
     * both room numbers from the holder, stamps the time itself, and uses live_type with 0 for
     * live and 1 otherwise.
     */
    private static HashMap<String, String> createVoiceEvaluationReportCommonParams(LiveFlavourHolder holder) {
        HashMap<String, String> param = new HashMap();
        param.put("user_number", holder.getUserNumber());
        param.put("big_room_number", holder.getBigRoomNum());
        param.put("sub_room_number", holder.getSubRoomNum());
        param.put("lesson_id", holder.getLessonId());
        param.put("time", String.valueOf(System.currentTimeMillis()));
        param.put("role_type", "student");
        param.put("live_type", holder.isLive() ? "0" : "1");
        return param;
    }

    /**
     * Flattens a QuizReportHolder for the quiz enter and loaded events; a null holder gives an
     * empty map. quiz_item_id_list is the list's toString text, or empty when the list is null.
     */
    private static HashMap<String, String> createQuizReportParams(QuizReportHolder quizReportHolder) {
        HashMap<String, String> params = new HashMap<>();
        if (quizReportHolder != null) {
            params.put("quiz_id", quizReportHolder.getQuizId());
            params.put("user_number", quizReportHolder.getUserNumber());
            params.put("room_number", quizReportHolder.getRoomNumber());
            params.put("upload_time", String.valueOf(quizReportHolder.getTime()));
            params.put("sub_room_number", quizReportHolder.getSubRoomNumber());
            params.put("device_type", quizReportHolder.getDevice());
            params.put("clazzlesson_number", quizReportHolder.getLessonId());
            params.put("quiz_item_id", quizReportHolder.getQuizItemId());
            params.put("quiz_item_id_list", quizReportHolder.getQuizItemIds() == null ? "" : quizReportHolder.getQuizItemIds().toString());
            params.put("isLive", "1");
            params.put("app_version", Env.getVersion());
        }
        return params;
    }

    /**
     * Empties and returns the shared static map rather than making a new one.
     */
    private static HashMap<String, String> getReportParams() {
        REPORT_PARAMS.clear();
        return REPORT_PARAMS;
    }

    /**
     * Returns the shared REPORT_PARAMS map holding only the topic under info_type and the current
     * millis under time; any keys from an earlier call are gone.
     */
    public static HashMap<String, String> createReportParams(String topic) {
        HashMap<String, String> params = getReportParams();
        params.put(TYPE_KET_EVENT, topic);
        params.put(TYPE_KET_TIME, System.currentTimeMillis() + "");
        return params;
    }

    /**
     * 进教室
     */
    public static void reportEnterRoomState(Context context, int type, String reason) {
        // type 0 is recorded as success and every other value as failure. The raw type also goes
        // into state and reason into message, and the tracker's take() result is what onEvent
        // sends.
        Tracker tracker = Tracker.obtain();
        tracker.withInt("state", type);
        tracker.withString("message", reason);
        if (type == 0) {
            tracker.withDetailAction("【进教室】成功");
        } else {
            tracker.withDetailAction("【进教室】 失败");
        }
        LiveHubbleReporter.onEvent(context, KEY_ENTRY_ROOM, tracker.take());
    }

    /**
     * 直播 - 接收到主动推送iframe
     */
    public static void reportReceiveIframe(Context context, LiveFlavourHolder holder) {
        // Returns without sending for a null holder, because every field is read from it.
        if (holder == null) {
            return;
        }
        // Same JSON shape as reportLoadIframe, except the question key goes under iframe_key,
        // isLive is fixed at 1, and no class number or is_live is added. The same partial-send
        // rule applies when the data is not valid JSON.
        JSONObject json = new JSONObject();
        try {
            json.put("iframe_key", holder.getKey());
            json.put("trace_id", holder.getTraceId());
            json.put("action", holder.getOperation());
            json.put("room_number", holder.getRoomNum());
            json.put("sub_room_number", holder.getSubRoomNum());
            json.put("upload_time", System.currentTimeMillis() + "");
            json.put("user_number", holder.getUserNumber());
            json.put("device_type", "Android");
            json.put("app_version", Env.getVersion());
            json.put("clazzlesson_number", holder.getLessonId());
            json.put("isLive", "1");
            json.put("biz_question_id", getIframeId(holder));
            if (holder.getData() != null) {
                JSONObject data = new JSONObject(holder.getData());
                json.put("data", data);
                String iframeType = getSelectCardType(holder);
                if (!TextUtils.isEmpty(iframeType)) {
                    json.put("selType", iframeType);
                }
            }
        } catch (Exception e) {
            MultipleLog.error("report iframe json error:" + e.toString());
        }
        LiveHubbleReporter.onEvent(context, KEY_RECEIVE_IFRAME, json);
    }

    /**
     * 预初始化webview
     */
    public static void reportPreInit(LiveRoomInfoModel roomInfo, HashMap<String, String> data) {
        // Room fields are written before the caller's data, so an entry in data with the same
        // name, such as room_number, replaces them. The event is sent with the application
        // context, so no caller context is needed.
        ReportParamsHolder reportParamsHolder = ReportParamsHolder.getReportHolder();
        if (roomInfo != null) {
            updateLiveInfo(roomInfo, reportParamsHolder);
        }
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                reportParamsHolder.put(entry.getKey(), entry.getValue());
            }
        }
        LiveHubbleReporter.onEvent(Env.getApplicationContext(), KEY_PREINIT_WEBVIEW, reportParamsHolder);
    }

    /**
     * Same steps as reportPreInit, sent under the webview reload key.
     */
    public static void reportRealLoad(LiveRoomInfoModel roomInfo, HashMap<String, String> data) {
        ReportParamsHolder reportParamsHolder = ReportParamsHolder.getReportHolder();
        if (roomInfo != null) {
            updateLiveInfo(roomInfo, reportParamsHolder);
        }
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                reportParamsHolder.put(entry.getKey(), entry.getValue());
            }
        }
        LiveHubbleReporter.onEvent(Env.getApplicationContext(), KEY_WEBVIEW_REALLOAD, reportParamsHolder);
    }

    public static void reportLiveFirstFrame(Context context, LiveRoomInfoModel roomInfo) {
        // Skips the event unless the model and both nested info objects exist, since
        // updateLiveInfo reads all three. duration is the offset TimeStampManager returns for the
        // live_enter_time key, as a decimal string.
        if (roomInfo != null && roomInfo.login_info != null && roomInfo.live_lesson_info != null) {
            ReportParamsHolder reportParamsHolder = ReportParamsHolder.getReportHolder();
            updateLiveInfo(roomInfo, reportParamsHolder);
            long result = TimeStampManager.getInstance().getTimeMillisOffset("live_enter_time");
            reportParamsHolder.put("duration", "" + result);
            LiveHubbleReporter.onEvent(context, KEY_LIVE_FIRST_FRAME, reportParamsHolder);
        }
    }

    /**
     * room_number is the big room id and sub_room_number the room id. The caller must ensure
     * login_info and live_lesson_info are non-null.
     */
    private static void updateLiveInfo(LiveRoomInfoModel roomInfo, ReportParamsHolder reportParamsHolder) {
        reportParamsHolder.put("room_number", roomInfo.login_info.big_room_id);
        reportParamsHolder.put("sub_room_number", roomInfo.login_info.room_id);
        reportParamsHolder.put("user_number", roomInfo.login_info.user_number);
        reportParamsHolder.put("clazz_lesson_number", roomInfo.live_lesson_info.lesson_number);
    }

    public static boolean isBackground() {
        return isBackground;
    }

    public static boolean isRoomServerConnect() {
        return isRoomServerConnect;
    }

    public static boolean isBigRoom() {
        return isBigRoom;
    }

    /**
     * 语音评测-加载详情成功
     */
    public static void reportLoadVoiceV2Detail(Context context, LiveFlavourHolder holder) {
        // Uses the live common params plus the voiceItemId as biz_question_id, not the voice
        // evaluation set used by the audio load report.
        HashMap<String, String> params = createLiveReportCommonParams(holder);
        params.put("biz_question_id", getVoiceEvaluationId(holder));
        LiveHubbleReporter.onEvent(context, KEY_VOICE_LOAD_DETAIL_SUCCESS, params);
    }

    /**
     * 语音评测-加载音频
     */
    public static void reportLoadVoiceV2Audio(Context context, LiveFlavourHolder holder) {
        // This report and the upload and open reports below send only
        // createVoiceEvaluationReportCommonParams, so they differ only by key.
        HashMap<String, String> params = createVoiceEvaluationReportCommonParams(holder);
        LiveHubbleReporter.onEvent(context, KEY_VOICE_LOAD_AUDIO, params);
    }

    /**
     * 语音评测-开始上传结果
     */
    public static void reportUploadVoiceV2Result(Context context, LiveFlavourHolder holder) {
        HashMap<String, String> publishParams = createVoiceEvaluationReportCommonParams(holder);
        LiveHubbleReporter.onEvent(context, KEY_VOICE_UPLOAD_RESULT, publishParams);
    }

    /**
     * 语音评测-接收到推送流程
     */
    public static void reportOpenVoiceV2(Context context, LiveFlavourHolder holder) {
        HashMap<String, String> flavourParams = createVoiceEvaluationReportCommonParams(holder);
        LiveHubbleReporter.onEvent(context, KEY_VOICE_RECEIVE_FLAVOUR, flavourParams);
    }

    /**
     * 语音评测 - 可作答上报
     */
    public static void reportVoiceEvaluationEnabledDoCount(Context context, LiveFlavourHolder holder) {
        // Returns without sending when either argument is null, since the voice parameter set
        // reads every field from the holder.
        if (context == null || holder == null) {
            return;
        }
        HashMap<String, String> params = createVoiceEvaluationReportCommonParams(holder);
        LiveHubbleReporter.onEvent(context, KEY_VOICE_ENABLED_DO_COUNT, params);
    }

    /**
     * 语音评测 - 完成上报
     */
    public static void reportVoiceEvaluationFinishedCount(Context context, LiveFlavourHolder holder) {
        HashMap<String, String> params = createVoiceEvaluationReportCommonParams(holder);
        LiveHubbleReporter.onEvent(context, KEY_VOICE_FINISHED_COUNT, params);
    }

    /**
     * 语音评测结果埋点
     */
    public static void reportVoiceV2Result(Context context, LiveFlavourHolder holder, int score) {
        // score is the caller's int as text, so 87 becomes "87". The question id is the
        // voiceItemId parsed from the holder data, empty if missing.
        HashMap<String, String> params = createLiveReportCommonParams(holder);
        params.put("score", String.valueOf(score));
        params.put("biz_question_id", getVoiceEvaluationId(holder));
        LiveHubbleReporter.onEvent(context, KEY_VOICE_CONNECT_RESULT, params);
    }

    /**
     * 弹层加载完停留时间
     */
    public static void reportRecommendLoadingTime(Context context, LiveFlavourHolder holder, String durationTime) {
        // getCommonParams supplies the room, class and connection fields; event is fixed at show
        // and duration is the caller's text unchanged.
        HashMap<String, String> report = getCommonParams(holder);
        report.put("duration", durationTime);
        report.put("event", "show");
        LiveHubbleReporter.onEvent(context, KEY_RECOMMEND_SHOW_DURATION, report);
    }

    /**
     * 通用公参，故名思意，通用，不管匹配那种需求点，都可以拿这个
     */
    public static HashMap<String, String> generateCommonParams() {
        // Everything here comes from LiveVerifyInformation, LiveParamHolder and the static flags,
        // so the result reflects the room the app is in now, not any holder. Numeric getters are
        // turned into text by string concatenation.
        HashMap<String, String> params = new HashMap<>();
        params.put("room_number", LiveVerifyInformation.getInstance().getRoomNumber());
        params.put("source", LiveVerifyInformation.getInstance().getSource());
        params.put("user_number", LiveVerifyInformation.getInstance().getUserNumber());
        params.put("sub_room_number", LiveVerifyInformation.getInstance().getSubRoomNumber());
        params.put("clazz_lesson_number", LiveVerifyInformation.getInstance().getLessonId());
        params.put("class_room_type", "" + LiveVerifyInformation.getInstance().getRoomType());
        params.put("play_type", "" + LiveVerifyInformation.getInstance().getPlayType());
        params.put("clazz_number", "" + LiveVerifyInformation.getInstance().getClazzNumber());
        params.put("sub_clazz_number", "" + LiveVerifyInformation.getInstance().getSubClazzNumber());
        params.put("is_background", isBackground() ? "1" : "0");
        params.put("is_room_server_connect", isRoomServerConnect() ? "1" : "0");
        params.put("newSmallClassFlag", LiveVerifyInformation.getInstance().isNewSmallClassFlag() ? "1" : "0");
        // 直播教室类型：1.大班 2.小班
        params.put("room_type", isBigRoom ? "1" : "2");
        params.put("class_category", LiveVerifyInformation.getInstance().isNewSmallClassFlag() ? "2" : "1");
        params.put("layout_type", LiveVerifyInformation.getInstance().getLayoutType());
        //1 融合 2分离
        params.put("teaching_process", LiveVerifyInformation.getInstance().isTeachIntegration() ? "1" : "2");
        // Teacher fields are added only once LiveParamHolder knows the teacher user; before that
        // the keys are absent rather than empty.
        IUserModel teacherModel = LiveParamHolder.INSTANCE.getTeacherUser();
        if (teacherModel != null) {

            params.put("teacher_number", teacherModel.getNumber());
            params.put("teacher_role", String.valueOf(teacherModel.getType().getType()));
        }
        // When the big-room flag is false, cur_room_number is the sub room number and
        // cur_class_type is 2. For example, after reportSwitchRoom(ctx, false, true) both point at
        // the sub room, as room_type above does.
        params.put("cur_room_number", isBigRoom ? LiveVerifyInformation.getInstance().getRoomNumber() : LiveVerifyInformation.getInstance().getSubRoomNumber());
        params.put("cur_class_type", isBigRoom ? "1" : "2");
        return params;
    }

    /**
     * 基础公参
     */
    public static HashMap<String, String> getBaseParams(LiveFlavourHolder holder) {
        // With a null holder, user_number falls back to the signed-in user and the lesson, live,
        // class-type and session fields are left out. Room numbers always come from
        // LiveVerifyInformation and the class numbers from HermesReportHelper.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_number", holder == null ? SignInUser.getInstance().getUserId() : holder.getUserNumber());
        params.put("room_number", LiveVerifyInformation.getInstance().getRoomNumber());
        params.put("sub_room_number", LiveVerifyInformation.getInstance().getSubRoomNumber());
        if (holder != null) {
            params.put("is_live", holder.isLive() ? "1" : "2");
            params.put("clazz_lesson_number", holder.getLessonId());
            params.put("cur_class_type", holder.isParentRoom() ? "1" : "2");
            params.put("session_id", holder.getSessionId());
        }
        params.put("clazz_number", HermesReportHelper.getClazzNumber());
        params.put("sub_clazz_number", HermesReportHelper.getSubClazzNumber());
        params.put("live_room_type", HermesReportHelper.getLiveRoomType());
        return params;
    }

    public static HashMap<String, String> getCommonParams(LiveFlavourHolder holder) {
        // Starts from generateCommonParams. When a holder is given, room_type and play_type are
        // replaced with the holder's own values, so holder.isParentRoom wins over the big-room
        // flag. The background state is then written twice, as true/false under isBackground and
        // 1/0 under is_background, and isRoomServerConnect is added as 1/0.
        HashMap<String, String> params = generateCommonParams();
        if (holder != null) {
            params.put("room_type", holder.isParentRoom() ? "1" : "2");
            params.put("play_type", holder.isLive() ? "1" : "3");
            params.put("biz_question_id", getIframeId(holder));
        }
        params.put("isBackground", isBackground() + "");
        params.put("is_background", isBackground() ? "1" : "0");
        params.put("isRoomServerConnect", isRoomServerConnect() ? "1" : "0");
        return params;
    }

    /**
     * 公参，hubble测试模板可以直接套用
     */
    public static HashMap<String, String> getCommonParams4Tracker(LiveFlavourHolder holder) {
        // Like getCommonParams, but the id comes from getIFrameId, so close operations use the id
        // parsed from the holder JSON, and the same id fills both biz_question_id and target_id.
        // The class numbers are replaced with HermesReportHelper values and cur_room_number with
        // the holder's.
        HashMap<String, String> params = generateCommonParams();
        if (holder != null) {
            String id = getIFrameId(holder);
            params.put("room_type", holder.isParentRoom() ? "1" : "2"); // 这个直播间的业务类型（班大小）
            params.put("play_type", holder.isLive() ? "1" : "3");
            params.put("biz_question_id", id);
            params.put("target_id", id);
            params.put("partner_id", holder.getPartnerId());
            params.put("sub_clazz_number", HermesReportHelper.getSubClazzNumber());
            params.put("clazz_number", HermesReportHelper.getClazzNumber());
            params.put("cur_room_number", holder.getCurRoomNumber());
        }
        params.put("is_background", isBackground() ? "1" : "0");
        params.put("is_room_server_connect", isRoomServerConnect() ? "1" : "0");

        return params;
    }

    public static String getIFrameId(LiveFlavourHolder holder) {
        // For a close operation the question id is read from the holder's raw JSON by
        // CommonParser. Any other operation, including a null one, goes through getIframeId on the
        // holder data.
        if ("close".equals(holder.getOperation())) {
            return CommonParser.getQuestionIdByLiveDot(holder.getJson());
        } else {
            return getIframeId(holder);
        }
    }

    public static void setBackground(boolean background) {
        LiveReportHelper.isBackground = background;
    }

    /**
     * Only changes the flag read by later reports; reportRoomServerState does not call it.
     */
    public static void setRoomServerConnect(boolean roomServerConnect) {
        LiveReportHelper.isRoomServerConnect = roomServerConnect;
    }

    /**
     * 直播间时长
     */
    public static void reportLivingTime(Context context, LiveRoomInfoModel mLiveInfoModel) {
        // Needs login_info for every id and returns otherwise. The event map carries its own
        // info_type and time and is sent through the onEvent overload that takes no key.
        if (mLiveInfoModel == null || mLiveInfoModel.login_info == null) {
            return;
        }
        long timeStamp = System.currentTimeMillis();
        // play_index is the same instant as time, formatted as fourteen digits from year to second
        // in the device's default locale and time zone.
        DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        HashMap<String, String> baseEvent = new HashMap<>();
        new HashMap<String, String>().put("topic", "video_info");

        // Empty strings are sent for the player and CDN fields rather than leaving them out, so
        // every key is present.
        baseEvent.put(TYPE_KET_EVENT, "85");
        baseEvent.put("partner_id", mLiveInfoModel.login_info.partner_id);
        baseEvent.put("user_number", mLiveInfoModel.login_info.user_number);
        baseEvent.put("client_type", "4");
        baseEvent.put(TYPE_KET_TIME, String.valueOf(timeStamp));
        baseEvent.put("device_id", DeviceUtils.getDeviceId(context));
        baseEvent.put("pc_version", "");
        baseEvent.put("app_version", Env.getVersion());
        baseEvent.put("sdk_version", "5.17.8");

        // type and the room fields differ between live and playback: here type is 1, room_number
        // is the room id and big_room_number the big room id.
        baseEvent.put("type", "1");
        baseEvent.put("room_number", mLiveInfoModel.login_info.room_id);
        baseEvent.put("big_room_number", mLiveInfoModel.login_info.big_room_id);
        baseEvent.put("fid", "");
        baseEvent.put("user_id", "");
        baseEvent.put("watch_number", "");
        baseEvent.put("use_udp", "");
        baseEvent.put("ls", "");
        baseEvent.put("cdn", "");
        baseEvent.put("cdn_tag", "");
        baseEvent.put("step", "0");
        String playIndex = format.format(new Date(timeStamp));
        baseEvent.put("play_index", playIndex);
        LiveHubbleReporter.onEvent(context, baseEvent);
    }

    /**
     * 回放上报
     */
    public static void reportPlaybackTime(Context context, PlaybackDetail playbackDetail) {
        // Same event layout as reportLivingTime, but the ids come from PlaybackDetail. partner_id
        // is converted with String.valueOf, type is 3, room_number is empty and big_room_number is
        // the playback room id.
        if (playbackDetail == null) {
            return;
        }
        long timeStamp = System.currentTimeMillis();
        DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        HashMap<String, String> baseEvent = new HashMap<>();
        new HashMap<String, String>().put("topic", "video_info");

        baseEvent.put(TYPE_KET_EVENT, "85");
        baseEvent.put("partner_id", String.valueOf(playbackDetail.partnerId));
        baseEvent.put("user_number", playbackDetail.userNumber);
        baseEvent.put("client_type", "4");
        baseEvent.put(TYPE_KET_TIME, String.valueOf(timeStamp));
        baseEvent.put("device_id", DeviceUtils.getDeviceId(context));
        baseEvent.put("pc_version", "");
        baseEvent.put("app_version", Env.getVersion());
        baseEvent.put("sdk_version", "5.16.0");

        baseEvent.put("type", "3");
        baseEvent.put("room_number", "");
        baseEvent.put("big_room_number", playbackDetail.roomId);
        baseEvent.put("fid", "");
        baseEvent.put("user_id", "");
        baseEvent.put("watch_number", "");
        baseEvent.put("use_udp", "");
        baseEvent.put("ls", "");
        baseEvent.put("cdn", "");
        baseEvent.put("cdn_tag", "");
        baseEvent.put("step", "0");
        String playIndex = format.format(new Date(timeStamp));
        baseEvent.put("play_index", playIndex);
        LiveHubbleReporter.onEvent(context, baseEvent);
    }

    /**
     * Sends the failing LaTeX text and the error message as given, with no room or user fields.
     */
    public static void reportLaTeXErrorInfo(Context context, String errorLatex, String errorMessage) {
        HashMap<String, String> params = new HashMap<>();
        params.put("errorLatex", errorLatex);
        params.put("errorInfo", errorMessage);
        LiveHubbleReporter.onEvent(context, KEY_QUIZ_LATEX_ERROR_CONTENT, params);
    }

    public static void reportLiveLoadFinished(Context context, LiveRoomInfoModel roomInfo) {
        // Same guard and fields as reportLiveFirstFrame, but sent through onEventPerformanceSafe
        // under the load-finished key.
        if (roomInfo == null || roomInfo.login_info == null || roomInfo.live_lesson_info == null) {
            return;
        }
        ReportParamsHolder reportParamsHolder = ReportParamsHolder.getReportHolder();
        updateLiveInfo(roomInfo, reportParamsHolder);
        long result = TimeStampManager.getInstance().getTimeMillisOffset("live_enter_time");
        reportParamsHolder.put("duration", "" + result);
        LiveHubbleReporter.onEventPerformanceSafe(context, KEY_LIVE_LOAD_FINISHED, reportParamsHolder);
    }

    public static void reportGainedPraise(Context context, int praiseType, LiveFlavourHolder holder) {
        // praise_type is the value mapped by getReportPraiseType, so 8 is reported as 2 and 7 as
        // -1. subclazz_team_number is added only for tiny-team holders.
        HashMap<String, String> params = getBaseParams(holder);
        int reportType = getReportPraiseType(praiseType);
        params.put("praise_type", String.valueOf(reportType));
        if (holder.getIsTinyTeam()) {
            params.put("subclazz_team_number", String.valueOf(holder.getSubClazzTeamNumber()));
        }
        LiveHubbleReporter.onEvent(context, KEY_GAINED_PRAISE, params);
    }

    public static void reportResumeAnswerStatus(Context context, String lessonId, String status) {
        // Takes the user from SignInUser and the rooms from LiveVerifyInformation; status is sent
        // as type and lessonId as clazzlesson_number.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_number", SignInUser.getInstance().getUserId());
        params.put("room_number", LiveVerifyInformation.getInstance().getRoomNumber());
        params.put("sub_room_number", LiveVerifyInformation.getInstance().getSubRoomNumber());
        params.put("upload_time", System.currentTimeMillis() + "");
        params.put("app_version", Env.getVersion());
        params.put("clazzlesson_number", lessonId);
        params.put("type", status);
        LiveHubbleReporter.onEvent(context, KEY_RESUME_ANSWER_STATUS, params);
    }

    public static void reportLCSDisconnect(Context context) {
        // Uses only global state, the signed-in user, the current rooms and the app version, and
        // is sent through onEventPerformanceSafe.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_number", SignInUser.getInstance().getUserId());
        params.put("room_number", LiveVerifyInformation.getInstance().getRoomNumber());
        params.put("sub_room_number", LiveVerifyInformation.getInstance().getSubRoomNumber());
        params.put("upload_time", String.valueOf(System.currentTimeMillis()));
        params.put("app_version", Env.getVersion());
        LiveHubbleReporter.onEventPerformanceSafe(context, KEY_LCS_DISCONNECT, params);
    }

    /**
     * 点击表扬回复表情
     */
    public static void reportClickPraiseReplyEmoji(Context context, LiveFlavourHolder holder) {
        // A null holder still sends the event, with the signed-in user and no lesson number.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_number", holder == null ? SignInUser.getInstance().getUserId() : holder.getUserNumber());
        if (holder != null) {
            params.put("clazz_lesson_number", holder.getLessonId());
        }
        params.put("room_number", LiveVerifyInformation.getInstance().getRoomNumber());
        params.put("sub_room_number", LiveVerifyInformation.getInstance().getSubRoomNumber());
        params.put("live_room_type", HermesReportHelper.getLiveRoomType());
        LiveHubbleReporter.onEvent(context, KEY_CLICK_PRAISE_REPLY_EMOJI, params);
    }

    /**
     * type picks the key: 1 sends the mic request event, 2 the connected event, and any other
     * value builds the map but sends nothing.
     */
    public static void reportConnectMicPraise(Context context, int type, String clazzLessonNumber) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_number", SignInUser.getInstance().getUserId());
        params.put("room_number", LiveVerifyInformation.getInstance().getRoomNumber());
        params.put("sub_room_number", LiveVerifyInformation.getInstance().getSubRoomNumber());
        params.put("is_live", "1");
        params.put("clazz_lesson_number", clazzLessonNumber);
        if (type == STATUS_CONNECT_MIC_REQUEST) {
            LiveHubbleReporter.onEvent(context, KEY_CONNECT_REQUEST_MIC, params);
        } else if (type == STATUS_CONNECT_MIC_SUCCESS) {
            LiveHubbleReporter.onEvent(context, KEY_CONNECTED_MIC, params);
        }
    }

    /**
     * Requires all three parts of the model. As in updateLiveInfo, room_number is the big room id
     * and sub_room_number the room id.
     */
    public static void reportExitRoom(Context context, LiveRoomInfoModel roomInfo) {
        if (roomInfo == null || roomInfo.login_info == null || roomInfo.live_lesson_info == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("room_number", roomInfo.login_info.big_room_id);
        params.put("sub_room_number", roomInfo.login_info.room_id);
        params.put("upload_time", "" + System.currentTimeMillis());
        params.put("user_number", roomInfo.login_info.user_number);
        params.put("device_type", "Android");
        params.put("app_version", Env.getVersion());
        params.put("report_origin", "1");
        params.put("clazzlesson_number", roomInfo.live_lesson_info.lesson_number);
        params.put("isLive", "1");
        LiveHubbleReporter.onEvent(context, KEY_EXIT_ROOM, params);
    }

    /**
     * Generic sender for a caller-chosen key. Base room, user and version fields come from the
     * holder, then every entry of data is copied over them, so a data key such as isLive replaces
     * the fixed 1. A failure while copying is logged, and the event is still sent with whatever
     * was copied.
     */
    public static void reportParamsBase(Context context, LiveFlavourHolder holder, Map<String, String> data, String key) {
        if (holder == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("room_number", holder.getRoomNum());
        params.put("sub_room_number", holder.getSubRoomNum());
        params.put("upload_time", "" + System.currentTimeMillis());
        params.put("user_number", holder.getUserNumber());
        params.put("device_type", "Android");
        params.put("app_version", Env.getVersion());
        params.put("report_origin", "1");
        params.put("clazzlesson_number", holder.getLessonId());
        params.put("isLive", "1");
        if (data != null) {
            try {
                for (String item : data.keySet()) {
                    params.put(item, data.get(item));
                }
            } catch (Exception e) {
                e.printStackTrace();
                MultipleLog.error(e.toString());
            }
        }
        LiveHubbleReporter.onEvent(context, key, params);
    }

    /**
     * Sent with no parameters, through the onEvent overload that takes only the key.
     */
    public static void reportLiveGroupSaveSuccess(Context context) {
        LiveHubbleReporter.onEvent(context, KEY_GROUP_SHARE_SAVE_SUCCESS);
    }

    public static void reportLiveGroupTouchSaveShare(Context context) {
        LiveHubbleReporter.onEvent(context, KEY_GROUP_TOUCH_SHARE);
    }

    /**
     * All nine voice v2 statistic reports send the same key with the live common params.
     * report_type alone tells them apart, from 1 for the container load to 9 for a missing
     * permission; here it is 4.
     */
    public static void reportRequestVoiceDetailStart(Context context, LiveFlavourHolder liveFlavourHolder) {
        if (context == null || liveFlavourHolder == null) {
            return;
        }
        HashMap<String, String> params = createLiveReportCommonParams(liveFlavourHolder);
        params.put("report_type", "4");
        LiveHubbleReporter.onEvent(context, KEY_VOICE_V2_STATISTIC, params);
    }

    /**
     * report_type 5 marks the voice start stage under the shared statistic key; null arguments
     * send nothing.
     */
    public static void reportVoiceStart(Context context, LiveFlavourHolder liveFlavourData) {
        if (context == null || liveFlavourData == null) {
            return;
        }
        HashMap<String, String> params = createLiveReportCommonParams(liveFlavourData);
        params.put("report_type", "5");
        LiveHubbleReporter.onEvent(context, KEY_VOICE_V2_STATISTIC, params);
    }

    /**
     * report_type 6 marks receipt of the AI result.
     */
    public static void reportVoiceGetAIResult(Context context, LiveFlavourHolder flavourHolder) {
        if (context == null || flavourHolder == null) {
            return;
        }
        HashMap<String, String> params = createLiveReportCommonParams(flavourHolder);
        params.put("report_type", "6");
        LiveHubbleReporter.onEvent(context, KEY_VOICE_V2_STATISTIC, params);
    }

    /**
     * Adds the error code as text next to report_type 7, so code 500 is sent as "500".
     */
    public static void reportVoiceRequestError(Context context, int errorCode, LiveFlavourHolder flavourHolder) {
        if (context == null || flavourHolder == null) {
            return;
        }
        HashMap<String, String> params = createLiveReportCommonParams(flavourHolder);
        params.put("report_type", "7");
        params.put("code", String.valueOf(errorCode));
        LiveHubbleReporter.onEvent(context, KEY_VOICE_V2_STATISTIC, params);
    }

    /**
     * report_type 8 marks receipt of the result.
     */
    public static void reportVoiceGetResult(Context context, LiveFlavourHolder flavourHolder) {
        if (context == null || flavourHolder == null) {
            return;
        }
        HashMap<String, String> params = createLiveReportCommonParams(flavourHolder);
        params.put("report_type", "8");
        LiveHubbleReporter.onEvent(context, KEY_VOICE_V2_STATISTIC, params);
    }

    /**
     * report_type 9 marks that the needed permission was not granted.
     */
    public static void reportVoicePermissionNotGrant(Context context, LiveFlavourHolder flavourHolder) {
        if (context == null || flavourHolder == null) {
            return;
        }
        HashMap<String, String> params = createLiveReportCommonParams(flavourHolder);
        params.put("report_type", "9");
        LiveHubbleReporter.onEvent(context, KEY_VOICE_V2_STATISTIC, params);
    }

    /**
     * 语音测评 - 开始连接socket
     */
    public static void reportVoiceSocketConnectStart(Context context, LiveFlavourHolder liveFlavourData) {
        // report_type 2 marks the start of the socket connection and 3 in the next method its
        // success.
        if (context == null || liveFlavourData == null) {
            return;
        }
        HashMap<String, String> params = createLiveReportCommonParams(liveFlavourData);
        params.put("report_type", "2");
        LiveHubbleReporter.onEvent(context, KEY_VOICE_V2_STATISTIC, params);
    }

    public static void reportVoiceSocketConnectSuccess(Context context, LiveFlavourHolder liveFlavourData) {
        if (context == null || liveFlavourData == null) {
            return;
        }
        HashMap<String, String> params = createLiveReportCommonParams(liveFlavourData);
        params.put("report_type", "3");
        LiveHubbleReporter.onEvent(context, KEY_VOICE_V2_STATISTIC, params);
    }

    /**
     * report_type 1 marks that the container finished loading.
     */
    public static void reportVoiceV2ContainerLoadSuccess(Context context, LiveFlavourHolder holderData) {
        if (context == null || holderData == null) {
            return;
        }
        HashMap<String, String> params = createLiveReportCommonParams(holderData);
        params.put("report_type", "1");
        LiveHubbleReporter.onEvent(context, KEY_VOICE_V2_STATISTIC, params);
    }

    /**
     * Looks the name up in the map StringUtils builds from the URL and returns an empty string,
     * not null, when the parameter is absent.
     */
    public static String getParamFromUrl(String name, String url) {
        Map<String, String> uriParamMap = StringUtils.getInteractiveQuizParamMap(url);
        String value = "";
        if (uriParamMap.get(name) != null) {
            value = uriParamMap.get(name);
        }

        return value;
    }

    /**
     * Sends only report_type 0; no room or user fields are attached here.
     */
    public static void reportRoomInstancePV(Context context) {
        if (context == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("report_type", "0");
        LiveHubbleReporter.onEvent(context, KEY_ROOM_INSTANCE, params);
    }

    /**
     * Kept for reportRoomServerState only; the common parameter builders do not read it.
     */
    public static void setLayoutType(String type) {
        layoutType = type;
    }

    public static void reportSwitchRoom(Context context, boolean isBig, boolean isLive) {
        // Updates the big-room flag before building the params, so this event and every later
        // common-param report use the new room; room_type and play_type are then set from the
        // arguments.
        isBigRoom = isBig;
        HashMap<String, String> params = generateCommonParams();
        params.put("room_type", isBig ? "1" : "2");
        params.put("play_type", isLive ? "1" : "3");
        LiveHubbleReporter.onEvent(context, KEY_LIVE_SWITCH_ROOM, params);
    }

    public static void reportRoomServerState(Context context, boolean connect) {
        // state is 0 when connected and 1 otherwise, the reverse of the 1/0 used for
        // is_room_server_connect. This method does not update isRoomServerConnect.
        Tracker tracker = Tracker.obtain();
        tracker.withInt("state", connect ? 0 : 1);
        if (connect) {
            tracker.withDetailAction("【RoomServer】 连接成功");
        } else {
            tracker.withDetailAction("【RoomServer】 连接失败");
        }

        if (!TextUtils.isEmpty(layoutType)) {
            tracker.withString("layout_type", layoutType);
        }
        LiveHubbleReporter.onEvent(context, KEY_ROOM_SERVER_CONNECT_STATE, tracker.take());
    }

    public static void reportSurveyResRequestResult(Context context, AllQuizzes allQuizzes, String quizType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_number", SignInUser.getInstance().getUserId());
        params.put("room_number", LiveVerifyInformation.getInstance().getRoomNumber());
        params.put("sub_room_number", LiveVerifyInformation.getInstance().getSubRoomNumber());
        params.put("time_stamp", String.valueOf(System.currentTimeMillis()));
        params.put("quiz_type", quizType);
        // is_success is true when the result's delay time is zero or less, so delay 0 gives true
        // and 3 gives false. A null result is reported as false with no page or item fields, and
        // quiz_item_ids is the details list's text, or a null value when the list is missing.
        if (allQuizzes != null) {
            params.put("is_success", String.valueOf(allQuizzes.getDelayTime() <= 0));
            params.put("page_number", String.valueOf(allQuizzes.getPageNo()));
            if (allQuizzes.getQuizDetails() != null) {
                params.put("quiz_item_ids", allQuizzes.getQuizDetails().toString());
            } else {
                params.put("quiz_item_ids", null);
            }
        } else {
            params.put("is_success", String.valueOf(false));
        }

        LiveHubbleReporter.onEvent(context, KEY_SURVEY_RES_REQUEST_RESULT, params);
        // The debug log is written when the result is non-null and quizType is 1, or when the
        // result is null; other cases log nothing.
        if (allQuizzes != null && TextUtils.equals(quizType, "1")) {
            MyLogger.d("测试卷预加载: reportSurveyResRequestResult：hasMore" + allQuizzes.isHasMore() + "--" + params.toString());
        } else if (allQuizzes == null) {
            //加载失败
            MyLogger.d("测试卷预加载: reportSurveyResRequestResult fail");
        }
    }

    public static void reportQuizEnter(Context context, QuizReportHolder quizReportHolder) {
        // Sent with onEventPageResponse rather than onEvent; a null holder sends nothing.
        if (quizReportHolder == null) {
            return;
        }
        HashMap<String, String> params = createQuizReportParams(quizReportHolder);
        LiveHubbleReporter.onEventPageResponse(context, KEY_QUIZ_ENTER, params);
    }

    public static void reportQuizLoadedSuccess(Context context, QuizReportHolder quizReportHolder) {
        // Same fields and sender as reportQuizEnter, under the quiz loaded key.
        if (quizReportHolder == null) {
            return;
        }

        HashMap<String, String> params = createQuizReportParams(quizReportHolder);
        LiveHubbleReporter.onEventPageResponse(context, KEY_QUIZ_LOADED, params);
    }

    public static void reportQuizOpenState(Context context, QuizReportHolder quizReportHolder, String duration, String state, String location) {
        // Overload for an existing QuizReportHolder. result_type, duration and location are added
        // only when it is non-null, and reportQuizBase drops the event otherwise.
        HashMap<String, String> params = new HashMap<>();
        if (quizReportHolder != null) {
            params.put("result_type", state);
            params.put("duration", duration);
            params.put("location", location);
        }
        reportQuizBase(context, quizReportHolder, params, KEY_QUIZ_LOADED_STATE);

    }

    public static void reportQuizOpenState(Context context, LiveFlavourHolder holder, String duration, String state, String location) {
        // Overload that first builds the QuizReportHolder from the flavour holder with the enter
        // report type, then adds the same three fields.
        QuizReportHolder quizReportHolder = createQuizReportHolderByEnter(holder, null);
        HashMap<String, String> params = new HashMap<>();
        if (holder != null) {
            params.put("result_type", state);
            params.put("duration", duration);
            params.put("location", location);
        }
        reportQuizBase(context, quizReportHolder, params, KEY_QUIZ_LOADED_STATE);
    }

    public static void reportQuizBase(Context context, QuizReportHolder quizReportHolder, Map<String, String> data, String key) {
        // Common sender for quiz events. Quiz and room ids come from the QuizReportHolder and
        // isLive is fixed at 1. Each entry of data is copied afterwards so it can override a base
        // field; copy failures are logged and the event still goes out.
        if (quizReportHolder == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("upload_time", String.valueOf(quizReportHolder.getTime()));
        params.put("room_number", quizReportHolder.getRoomNumber());
        params.put("sub_room_number", quizReportHolder.getSubRoomNumber());
        params.put("user_number", quizReportHolder.getUserNumber());
        params.put("device_type", quizReportHolder.getDevice());
        params.put("app_version", Env.getVersion());
        params.put("report_origin", "1");
        params.put("quiz_item_id", quizReportHolder.getQuizItemId());
        params.put("clazzlesson_number", quizReportHolder.getLessonId());
        params.put("quiz_id", quizReportHolder.getQuizId());
        params.put("quiz_item_id_list", quizReportHolder.getQuizItemIds() == null ? "" : quizReportHolder.getQuizItemIds().toString());
        params.put("isLive", "1");
        try {
            if (data != null) {
                Set<String> keys = data.keySet();
                for (String item : keys) {
                    params.put(item, data.get(item));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        }
        LiveHubbleReporter.onEvent(context, key, params);
    }

    public static QuizReportHolder createQuizReportHolderByInit(LiveFlavourHolder liveFlavourHolder, QuizWrapper quizAllInfo) {
        // The three createQuizReportHolderBy methods differ only in the report type passed on: 2
        // for init, 8 for enter, 3 for answer.
        return createQuizReportHolder(liveFlavourHolder, quizAllInfo, 2);
    }

    private static QuizReportHolder createQuizReportHolder(LiveFlavourHolder liveFlavourHolder, QuizWrapper quizAllInfo, int type) {
        // Ids come from the holder data parsed as QuizInfo. When quizAllInfo is given, its
        // details' quizItemIds are set after the QuizInfo list, so they are the last list set on
        // the builder. Room, user and lesson always come from the holder, which must not be null.
        QuizReportHolder.Builder builder = new QuizReportHolder.Builder();
        QuizInfo quizInfo = new Gson().fromJson(liveFlavourHolder.getData(), QuizInfo.class);
        if (quizInfo != null) {
            builder.setQuizId(quizInfo.getQuizId());
            builder.setQuizItemId(quizInfo.getQuizItemId());
            builder.setQuizItemIds(quizInfo.getItemIds());
            builder.setCoursewareOpenRecordNumber(quizInfo.getCoursewareOpenRecordNumber());
        }
        if (quizAllInfo != null) {
            List<QuizDetail> quizDetails = quizAllInfo.getQuizDetails();
            List<String> itemIds = new ArrayList<>();
            // quizDetails is iterated directly, so quizAllInfo must carry a non-null list.
            for (QuizDetail quizDetail : quizDetails) {
                itemIds.add(quizDetail.quizItemId);
            }
            builder.setQuizItemIds(itemIds);
        }
        builder.setRoomNumber(liveFlavourHolder.getRoomNum());
        builder.setSubRoomNumber(liveFlavourHolder.getSubRoomNum());
        builder.setUserNumber(liveFlavourHolder.getUserNumber());
        builder.setReportType(type);
        builder.setLessonId(liveFlavourHolder.getLessonId());
        return builder.build();
    }

    public static QuizReportHolder createQuizReportHolderByEnter(LiveFlavourHolder liveFlavourHolder, QuizWrapper quizAllInfo) {
        return createQuizReportHolder(liveFlavourHolder, quizAllInfo, 8);
    }

    public static QuizReportHolder createQuizReportHolderByAnswer(LiveFlavourHolder liveFlavourHolder, QuizWrapper quizAllInfo) {
        return createQuizReportHolder(liveFlavourHolder, quizAllInfo, 3);
    }

    public static void startPreloadTiming() {
        // Arms reportPreloadQuizOpenTime by recording the start time and clearing hasReport, so
        // exactly one duration report can follow.
        preloadTimestamp = System.currentTimeMillis();
        hasReport = false;
    }

    public static void reportInteractiveCommonResDownloadBegin(Map<String, String> data) {
        // Must run before reportInteractiveCommonResPrepareSuccess, which measures download_time
        // from the timestamp set here. status is 1, and the caller's data is merged after the
        // common fields.
        interactiveQuizDownloadTimestamp = System.currentTimeMillis();
        HashMap<String, String> reportData = getInteractiveUpdateStatusCommonParams(STATUS_INTERACTIVE_DOWNLOAD_RES_BEGIN);
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                reportData.put(entry.getKey(), entry.getValue());
            }
        }
        LiveHubbleReporter.onEvent(Env.getApplicationContext(), KEY_INTERACTIVE_DOWNLOAD_COMMON_RES, reportData);
    }

    /**
     * Values for the status field of the common resource event; begin, prepare success and prepare
     * fail share one key and differ only here.
     */
    public static final String STATUS_INTERACTIVE_DOWNLOAD_RES_BEGIN = "1";
    public static final String STATUS_INTERACTIVE_PREPARE_RES_SUCCESS = "2";
    public static final String STATUS_INTERACTIVE_PREPARE_RES_FAIL = "3";

    /**
     * The load-URL and cocos engine reports also use this, putting their local or online flag into
     * status, so what status means depends on the event key.
     */
    @NonNull
    private static HashMap<String, String> getInteractiveUpdateStatusCommonParams(String status) {
        HashMap<String, String> reportData = new HashMap<>();
        reportData.put("user_number", SignInUser.getInstance().getUserId());
        reportData.put("status", status);
        reportData.put("device_type", "Android");
        reportData.put("upload_time", String.valueOf(System.currentTimeMillis()));
        return reportData;
    }

    public static void reportInteractiveCommonResDownloadFail(Map<String, String> data) {
        // Does not read the begin timestamp; it only sends status 3 with the caller's data.
        HashMap<String, String> reportData = getInteractiveUpdateStatusCommonParams(STATUS_INTERACTIVE_PREPARE_RES_FAIL);
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                reportData.put(entry.getKey(), entry.getValue());
            }
        }
        LiveHubbleReporter.onEvent(Env.getApplicationContext(), KEY_INTERACTIVE_DOWNLOAD_COMMON_RES, reportData);
    }

    public static void reportInteractiveCommonResPrepareSuccess(String resVersion, Map<String, String> data) {
        // download_time is now minus the begin timestamp, so a begin at 10000 and a success at
        // 12500 give "2500".
        long spend = System.currentTimeMillis() - interactiveQuizDownloadTimestamp;
        String timeSpend = String.valueOf(spend);

        HashMap<String, String> reportData = getInteractiveUpdateStatusCommonParams(STATUS_INTERACTIVE_PREPARE_RES_SUCCESS);
        reportData.put("module_version", resVersion);
        reportData.put("download_time", timeSpend);
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                reportData.put(entry.getKey(), entry.getValue());
            }
        }

        LiveHubbleReporter.onEvent(Env.getApplicationContext(), KEY_INTERACTIVE_DOWNLOAD_COMMON_RES, reportData);
        MyLogger.d("互动题时长 资源包下载时长上报:" + timeSpend);
    }


    public static void reportInteractiveLoadUrl(Context context, LiveFlavourHolder holder, String url, boolean isCocos) {
        // Defaults isSoloReport to false.
        reportInteractiveLoadUrl(context, holder, url, isCocos, false);
    }


    public static void reportInteractiveLoadUrl(Context context, LiveFlavourHolder holder, String url, boolean isCocos, boolean isSoloReport) {
        // holder must not be null. res_version is added only for local pages and comes from the
        // version file beside the local template. The question ids are read from the URL's cocosId
        // and coursewareOpenRecordNumber parameters, and isPreload is always false here.
        final boolean loadLocalHtml = InteractiveLocalRes.getInstance().isLoadLocalHtml(url);
        // 状态：1-本地资源 2-线上资源
        final String loadUrlInfo = loadLocalHtml ? "1" : "2";
        HashMap<String, String> navigationParams = getInteractiveUpdateStatusCommonParams(loadUrlInfo);
        if (loadLocalHtml) {
            navigationParams.put("res_version", getResVersion(url));
        }
        navigationParams.put("isBackground", isBackground() + "");
        navigationParams.put("is_background", isBackground() ? "1" : "0");
        navigationParams.put("room_number", holder.getBigRoomNum());
        navigationParams.put("sub_room_number", holder.getSubRoomNum());
        navigationParams.put("quiz_item_id", getParamFromUrl("cocosId", url));
        navigationParams.put("biz_question_id", getParamFromUrl("coursewareOpenRecordNumber", url));
        navigationParams.put("url", url);
        navigationParams.put("clazz_lesson_number", holder.getLessonId());
        navigationParams.put("play_type", holder.isLive() ? "1" : "3");
        navigationParams.put("isPreload", "false");
        navigationParams.put("isCocos", String.valueOf(isCocos));
        navigationParams.put("isSolo", String.valueOf(isSoloReport));
        LiveHubbleReporter.onEvent(context, KEY_INTERACTIVE_LOAD_URL, navigationParams);
    }

    public static void reportQuizOpenTime(Context context, LiveFlavourHolder holder, String duration, String localDuration, String cocosType) {
        // Rooms come from LiveVerifyInformation, while play_type and the question id need a
        // non-null holder; duration, localDuration and the quiz type are the caller's strings.
        HashMap<String, String> navigationParams = new HashMap<>();
        navigationParams.put("room_number", LiveVerifyInformation.getInstance().getRoomNumber());
        navigationParams.put("sub_room_number", LiveVerifyInformation.getInstance().getSubRoomNumber());
        navigationParams.put("play_type", holder.isLive() ? "1" : "3");
        navigationParams.put("biz_question_id", getIframeId(holder));
        navigationParams.put("app_version", Env.getVersion());
        navigationParams.put("duration", duration);
        navigationParams.put("localDuration", localDuration);
        navigationParams.put("quizType", cocosType);
        LiveHubbleReporter.onEvent(context, KEY_QUIZ_OPEN_TIME_REPORT, navigationParams);
    }

    public static void reportPreloadQuizOpenTime(Context context, LiveFlavourHolder holder, boolean isPreload) {
        // Runs at most once per startPreloadTiming call. hasReport is set before anything else, so
        // a second call returns early, and so does any call made before the first start.
        if (hasReport) {
            return;
        }
        hasReport = true;
        // Elapsed time since startPreloadTiming: started at 20000 and reported at 20850 gives
        // duration "850". isExperiment comes from the holder's iframe URL and is left out for a
        // null holder.
        long spend = System.currentTimeMillis() - preloadTimestamp;
        String timeSpend = String.valueOf(spend);

        HashMap<String, String> params = new HashMap<>();
        params.put("room_number", LiveVerifyInformation.getInstance().getRoomNumber());
        params.put("sub_room_number", LiveVerifyInformation.getInstance().getSubRoomNumber());
        if (holder != null) {
            params.put("play_type", holder.isLive() ? "1" : "3");
            params.put("biz_question_id", getIframeId(holder));
            params.put("isExperiment", String.valueOf(InteractiveQuizHelper.isExperimentQuiz(holder.getIFrameUrl())));
        }
        params.put("app_version", Env.getVersion());
        params.put("duration", timeSpend);
        params.put("isPreload", String.valueOf(isPreload));
        LiveHubbleReporter.onEvent(context, KEY_PRELOAD_QUIZ_OPEN_TIME_REPORT, params);
        MyLogger.d("互动题时长 加载时长上报:" + timeSpend);
    }

    public static void reportVoiceEvaluationTime(Context context, LiveFlavourHolder holder, long durationTime, String voiceItemId, String event, String status) {
        // duration is the long converted to text; event, voice_item_id and status are passed
        // through, and the full map is then written to the debug log.
        HashMap<String, String> report = getCommonParams(holder);
        report.put("duration", String.valueOf(durationTime));
        report.put("event", event);
        report.put("voice_item_id", voiceItemId);
        report.put("status", status);
        LiveHubbleReporter.onEvent(context, KEY_VOICE_EVALUATION_OPEN_TIME_REPORT, report);
        MyLogger.d("语音评测 加载时长上报:" + report);
    }

    public static void reportSelectCardLoadingTime(Context context, LiveFlavourHolder holder, String durationTime) {
        // event is fixed at show and duration is the caller's text unchanged, on top of
        // getCommonParams.
        HashMap<String, String> report = getCommonParams(holder);
        report.put("duration", durationTime);
        report.put("event", "show");
        LiveHubbleReporter.onEvent(context, KEY_SELECT_CARD_DURATION, report);
    }

    public static void reportRedPacketTime(Context context, LiveFlavourHolder holder, long durationTime, String redPacketId, String event, String status) {
        // A null holder leaves red_packet_type empty, and getCommonParams skips its holder fields
        // in that case.
        HashMap<String, String> report = getCommonParams(holder);
        report.put("duration", String.valueOf(durationTime));
        report.put("event", event);
        report.put("red_packet_id", redPacketId);
        report.put("status", status);
        report.put("red_packet_type", holder == null ? "" : holder.getRedPacketType());
        LiveHubbleReporter.onEvent(context, KEY_RED_PACKET_OPEN_TIME_REPORT, report);
        MyLogger.d("红包 加载时长上报:" + report);
    }

    public static void reportCheckClickTime(Context context, LiveFlavourHolder holder, String duration) {
        // reportCheckClickTime and reportCheckInOpenTime share one key and differ only in event:
        // click_open here, show below.
        HashMap<String, String> hashMap = getCommonParams(holder);
        hashMap.put("duration", duration);
        hashMap.put("event", "click_open");
        LiveHubbleReporter.onEvent(context, KEY_CHECK_IN_TIME_REPORT, hashMap);
    }

    public static void reportCheckInOpenTime(Context context, LiveFlavourHolder holder, String duration) {
        HashMap<String, String> hashMap = getCommonParams(holder);
        hashMap.put("duration", duration);
        hashMap.put("event", "show");
        LiveHubbleReporter.onEvent(context, KEY_CHECK_IN_TIME_REPORT, hashMap);
    }

    public static void reportClickCheckIn(Context context, LiveFlavourHolder holder) {
        // A null holder still sends, since getBaseParams falls back to the signed-in user id; the
        // key differs from reportClickSignIn.
        LiveHubbleReporter.onEvent(context, KEY_CLICK_CHECK_IN, getBaseParams(holder));
    }

    public static void reportClickRedPacketClose(Context context, String redPacketId, LiveFlavourHolder holder) {
        // Built field by field rather than from getBaseParams. For a holder it also adds
        // play_type, is_live and is_live_app, and related_id holds the red packet id.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_number", holder == null ? SignInUser.getInstance().getUserId() : holder.getUserNumber());
        params.put("room_number", LiveVerifyInformation.getInstance().getRoomNumber());
        params.put("sub_room_number", LiveVerifyInformation.getInstance().getSubRoomNumber());
        if (holder != null) {
            params.put("play_type", holder.isLive() ? "1" : "3"); // 播放模式，1-直播，3-回放
            params.put("is_live", holder.isLive() ? "1" : "2");
            params.put("is_live_app", holder.isLive() ? "1" : "2");
            params.put("clazz_lesson_number", holder.getLessonId());
            params.put("cur_class_type", holder.isParentRoom() ? "1" : "2");
            params.put("session_id", holder.getSessionId());
            params.put("red_packet_type", holder.getRedPacketType());

        }
        params.put("clazz_number", HermesReportHelper.getClazzNumber());
        params.put("sub_clazz_number", HermesReportHelper.getSubClazzNumber());
        params.put("live_room_type", HermesReportHelper.getLiveRoomType());
        params.put("related_id", redPacketId);
        LiveHubbleReporter.onEvent(context, KEY_CLICK_RED_PACKET_CLOSE, params);
    }


    public static void reportSubmitPreQuiz(Context context, QuizInfo quizInfo, LiveFlavourHolder holder) {
        // A null quizInfo sends nothing. related_id is the quiz's item id string here, but the
        // single quiz item id in reportSubmitSurvey.
        if (quizInfo == null) return;
        HashMap<String, String> params = getBaseParams(holder);
        params.put("related_id", quizInfo.getItemIdsStr());
        LiveHubbleReporter.onEvent(context, KEY_PRE_QUIZ_SUBMIT, params);
    }

    public static void reportSubmitSurvey(Context context, QuizInfo quizInfo, LiveFlavourHolder holder) {
        if (quizInfo == null) return;
        HashMap<String, String> params = getBaseParams(holder);
        params.put("related_id", quizInfo.getQuizItemId());
        LiveHubbleReporter.onEvent(context, KEY_SURVEY_SUBMIT, params);
    }

    public static void reportSubmitReadEvaluation(Context context, String id, LiveFlavourHolder holder) {
        // id is sent as related_id unchanged.
        HashMap<String, String> params = getBaseParams(holder);
        params.put("related_id", id);
        LiveHubbleReporter.onEvent(context, KEY_READ_EVALUATION_SUBMIT, params);
    }

    public static void reportClickRedPacket(Context context, String redPacketId, LiveFlavourHolder holder) {
        // Works with a null holder: red_packet_type becomes empty and the team and is_live_app
        // fields are skipped.
        HashMap<String, String> params = getBaseParams(holder);
        params.put("related_id", redPacketId);
        params.put("red_packet_type", holder == null ? "" : holder.getRedPacketType());

        if (holder != null && holder.getIsTinyTeam()) {
            params.put("subclazz_team_number", String.valueOf(holder.getSubClazzTeamNumber()));
        }
        if (holder != null) {
            params.put("is_live_app", holder.isLive() ? "1" : "2");
        }
        LiveHubbleReporter.onEvent(context, KEY_CLICK_RED_PACKET, params);
    }

    public static void reportRedPacketShow(Context context, String redPacketId, LiveFlavourHolder holder) {
        // Same fields as reportClickRedPacket, but a null holder or context sends nothing.
        if (holder == null || context == null) {
            return;
        }
        HashMap<String, String> params = getBaseParams(holder);
        params.put("related_id", redPacketId);
        params.put("red_packet_type", holder.getRedPacketType());

        if (holder.getIsTinyTeam()) {
            params.put("subclazz_team_number", String.valueOf(holder.getSubClazzTeamNumber()));
        }
        params.put("is_live_app", holder.isLive() ? "1" : "2");
        LiveHubbleReporter.onEvent(context, KEY_CLICK_RED_SHOW, params);
    }

    public static void reportInteractiveCocosLoadInfo(Context context, LiveFlavourHolder holder, String msg, String failResult) {
        // Defaults isSoloReport to false.
        reportInteractiveCocosLoadInfo(context, holder, msg, failResult, false);
    }

    public static void reportInteractiveCocosLoadInfo(Context context, LiveFlavourHolder holder, String msg, String failResult, boolean isSoloReport) {
        // holder must not be null, since the URL is its iframe URL. status is 0 when msg is null
        // or empty and 1 otherwise. cocosFiledId and quiz_item_id are read from the URL's
        // cocosFileId and cocosId parameters and are empty when absent.
        String url = holder.getIFrameUrl();
        HashMap<String, String> params = getCommonParams(holder);
        params.put("url", url);
        params.put("status", TextUtils.isEmpty(msg) ? "0" : "1");
        params.put("cocosFiledId", getParamFromUrl("cocosFileId", url));
        params.put("quiz_item_id", getParamFromUrl("cocosId", url));
        params.put("failResult", failResult);
        params.put("isSolo", String.valueOf(isSoloReport));
        LiveHubbleReporter.onEvent(context, KEY_INTERACTIVE_COCOS_LOAD_INFO, params);
    }

    public static void reportCocosEngineEvent(Context context, LiveFlavourHolder holder, String url, int event) {
        // Defaults isSoloReport to false.
        reportCocosEngineEvent(context, holder, url, event, false);
    }

    public static void reportCocosEngineEvent(Context context, LiveFlavourHolder holder, String url, int event, boolean isSoloReport) {
        // 状态：1-本地资源 2-线上资源
        final String loadUrlInfo = InteractiveLocalRes.getInstance().isLoadLocalHtml(url) ? "1" : "2";
        HashMap<String, String> params = getInteractiveUpdateStatusCommonParams(loadUrlInfo);
        params.put("event", String.valueOf(event));
        params.put("isBackground", isBackground() + "");
        params.put("is_background", isBackground() ? "1" : "0");
        params.put("isSolo", String.valueOf(isSoloReport));
        if (holder != null) {
            params.put("room_type", holder.isParentRoom() ? "1" : "2");
            params.put("play_type", holder.isLive() ? "1" : "3");
            params.put("clazz_lesson_number", holder.getLessonId());
            params.put("biz_question_id", getIframeId(holder));
            params.put("room_number", holder.getBigRoomNum());
            params.put("sub_room_number", holder.getSubRoomNum());
        }
        if (url != null) {
            params.put("url", url);
        }
        LiveHubbleReporter.onEvent(context, KEY_INTERACTIVE_COCOS_ACTION, params);
    }

    /**
     * 从本地资源包路径读取同级的version文件
     */
    @NonNull
    private static String getResVersion(String url) {
        // Returns an empty string unless the URL is a file URL that contains cw-template.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String shortKey = "cw-template";
        int start = url.indexOf(shortKey);
        String resVersionFilePrefix = "file://";
        if (start > 0 && url.startsWith(resVersionFilePrefix)) {
            try {
                String resVersion = FileUtil.readFile(url.substring(resVersionFilePrefix.length(), start) + "version");
                if (TextUtils.isDigitsOnly(resVersion)) {
                    LiveLog.record("", "获取本地资源包version：" + resVersion);
                    return resVersion;
                }
            } catch (Exception e) {
                LiveLog.record("", e.getMessage());
            }
        }

        return "";
    }

    /**
     * 签到弹窗关闭打点
     */
    public static void reportClickCheckInClose(Context context, LiveFlavourHolder holder) {
        // A null holder still sends, using the signed-in user and leaving out the lesson and play
        // type.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_number", holder == null ? SignInUser.getInstance().getUserId() : holder.getUserNumber());
        params.put("room_number", LiveVerifyInformation.getInstance().getRoomNumber());
        params.put("sub_room_number", LiveVerifyInformation.getInstance().getSubRoomNumber());
        if (holder != null) {
            params.put("clazz_lesson_number", holder.getLessonId());
            params.put("play_type", holder.isLive() ? "1" : "3"); // 播放模式，1-直播，3-回放
        }
        LiveHubbleReporter.onEvent(context, KEY_CLICK_CHECK_IN_CLOSE, params);
    }

    public static void reportLivePerformance(Context context, @NonNull LiveFlavourHolder holder, String url, int event) {
        // The report is built and sent by a task on ThreadManager's BACKGROUND thread, so it
        // happens after this method returns, and holder, url and context are read there.
        if (context == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = getCommonParams(holder);
                // Memory figures are formatted sizes from DeviceUtils and Formatter. ROM figures
                // come from PerformanceUtil.getROMInfo, whose first element is taken as available
                // and second as total.
                String[] infos = PerformanceUtil.getROMInfo(context);
                String romAvailable = infos[0];
                String romTotal = infos[1];
                String reportedEvent = String.valueOf(event);
                // The load timeout is split by where the page came from: a local resource or an
                // online one. All other events are sent as their plain number.
                if (event == COCOS_EVENT_ON_LOAD_TIMEOUT) {
                    reportedEvent = InteractiveLocalRes.getInstance().isLoadLocalHtml(url) ? COCOS_EVENT_ON_LOAD_TIMEOUT_LOCAL : COCOS_EVENT_ON_LOAD_TIMEOUT_ONLINE;
                }
                params.put("event", reportedEvent);
                params.put("ram_total", DeviceUtils.getRamTotalMemoryFormatter(context));
                params.put("ram_avl", DeviceUtils.getRamAvailableMemoryFormatter(context));
                params.put("ram_pid_max", Formatter.formatFileSize(context, DeviceUtils.getVMMaxMemory()));
                params.put("ram_pid_used", DeviceUtils.getRamUsedMemoryFormatter(context));
                params.put("ram_pid_heap_total", Formatter.formatFileSize(context, DeviceUtils.getVMHeapTotalMemory()));
                params.put("ram_pid_heap_free", Formatter.formatFileSize(context, DeviceUtils.getVMHeapFreeMemory()));
                params.put("rom_total", "" + romTotal);
                params.put("rom_avl", "" + romAvailable);
                params.put("isSolo", "false");
                // Only a load timeout adds network diagnosis. The host comes from the holder's
                // iframe URL, not the url argument; PerformanceUtil resolves its remote IP, and
                // LiveNetChecker runs a ping and DNS check on port 443. Diagnosis fields are added
                // only when a result comes back, but network_remote_ip is always added for
                // timeouts.
                if (event == COCOS_EVENT_ON_LOAD_TIMEOUT) {
                    Uri u = Uri.parse(holder.getIFrameUrl());
                    String host = u.getHost();
                    String ip = PerformanceUtil.getRemoteIpByHost(context, host);
                    NetCheckResult netCheckResult = LiveNetChecker.checkPingAndDNS(host, "", 443);
                    if (netCheckResult != null) {
                        params.put("network_diagnosis_msg", netCheckResult.resultInfo);
                        params.put("network_diagnosis_code", netCheckResult.resultCode);
                    }
                    params.put("network_remote_ip", ip);
                }
                LiveHubbleReporter.onEvent(context, KEY_LIVE_PERFORMANCE, params);

                // The same params are also written to the live log as JSON; if building the
                // JSONObject fails, the empty object created first is logged instead.
                JSONObject log = new JSONObject();
                try {
                    log = new JSONObject(params);
                } catch (Exception e) {
                    MyLogger.w("LiveReportHelper", Log.getStackTraceString(e));
                }

                LiveLog.record("Live", "当前设备性能状态：", log.toString());
            }
        };
        ThreadManager.getInstance().post(ThreadManager.ThreadType.BACKGROUND, task);
    }

    public static void reportLiveUpgradeShow(Context context, String forceUpdate, String grade) {
        // is_mandatory carries the caller's forceUpdate string and grade is passed as given; the
        // show and click events differ only by key.
        HashMap<String, String> params = new HashMap<>();
        params.put("is_mandatory", forceUpdate);
        params.put("grade", grade);
        LiveHubbleReporter.onEvent(context, KEY_LIVE_UPGRADE_SHOW, params);
    }

    public static void reportLiveUpgradeClick(Context context, String forceUpdate, String grade) {
        HashMap<String, String> params = new HashMap<>();
        params.put("is_mandatory", forceUpdate);
        params.put("grade", grade);
        LiveHubbleReporter.onEvent(context, KEY_LIVE_UPGRADE_CLICK, params);
    }

    public static void reportLiveUpgradeClickClose(Context context, String grade) {
        // The close, install, install-close and back events each send only grade.
        HashMap<String, String> params = new HashMap<>();
        params.put("grade", grade);
        LiveHubbleReporter.onEvent(context, KEY_LIVE_UPGRADE_UPDATE_CLICK_CLOSE, params);
    }

    public static void reportLiveUpgradeClickInstall(Context context, String grade) {
        HashMap<String, String> params = new HashMap<>();
        params.put("grade", grade);
        LiveHubbleReporter.onEvent(context, KEY_LIVE_UPGRADE_UPDATE_CLICK_INSTALL, params);
    }

    public static void reportLiveUpgradeInstallClose(Context context, String grade) {
        HashMap<String, String> params = new HashMap<>();
        params.put("grade", grade);
        LiveHubbleReporter.onEvent(context, KEY_LIVE_UPGRADE_UPDATE_CLICK_INSTALL_CLOSE, params);
    }

    public static void reportLiveUpgradeClickBack(Context context, String grade) {
        HashMap<String, String> params = new HashMap<>();
        params.put("grade", grade);
        LiveHubbleReporter.onEvent(context, KEY_LIVE_UPGRADE_RFORCEUPDATE_CLICK_BACK, params);
    }

    public static void reportPlayLive(Context context, LiveRoomInfoModel liveInfo) {
        // Sends even when the model is incomplete, with an empty map. Here room_number is the room
        // id, not the big room id that updateLiveInfo uses, and play_type is fixed at 1.
        HashMap<String, String> param = new HashMap<>();
        if (liveInfo != null && liveInfo.live_lesson_info != null && liveInfo.login_info != null) {
            param.put("clazz_lesson_number", liveInfo.live_lesson_info.lesson_number);
            param.put("room_number", liveInfo.login_info.room_id);
            param.put("play_type", "1");
            param.put("user_number", liveInfo.login_info.user_number);
        }
        LiveHubbleReporter.onEvent(context, KEY_PLAY_LIVE, param);
    }

    public static void reportAutoSwitchRoom(LiveRoomInfoModel model, Context context) {
        // No null checks here: the model, its login info and its lesson info must all be present.
        // The fields match updateLiveInfo.
        HashMap<String, String> params = new HashMap<>();
        params.put("room_number", model.login_info.big_room_id);
        params.put("sub_room_number", model.login_info.room_id);
        params.put("clazz_lesson_number", model.live_lesson_info.lesson_number);
        params.put("user_number", model.login_info.user_number);
        LiveHubbleReporter.onEvent(context, KEY_AUTO_SWITCH_ROOM_SUCCESS, params);
    }

    public static void reportLivePreloadPrequiz(Context context, boolean isPreload, String id, boolean dataError) {
        // Records whether the current quiz came from preload and whether preloading is allowed.
        // The ids of quizzes held by PreQuizCacheHelper are sent as their key set's text, and the
        // map is then written to the debug log.
        HashMap<String, String> params = new HashMap<>();
        params.put("isPreload", String.valueOf(isPreload));
        params.put("allowPreload", String.valueOf(PreQuizCacheHelper.isAllowPreload()));
        params.put("curQuizId", id);
        params.put("dataError", String.valueOf(dataError));
        params.put("localQuizIds", PreQuizCacheHelper.getMapKeySet().toString());
        LiveHubbleReporter.onEvent(context, KEY_PRELOAD_PREQUIZ, params);

        MyLogger.d("测试卷预加载: reportLivePreloadPrequiz：" + params.toString());
    }

    public static void reportPreQuizLoadFinished(Context context, LiveFlavourHolder holder) {
        // The id is the QuizInfo quizId parsed directly, without getIframeId's error handling.
        HashMap<String, String> params = createLiveReportCommonParams(holder);
        params.put("biz_question_id", getPreQuizId(holder));
        LiveHubbleReporter.onEvent(context, KEY_PRE_QUIZ_LOAD_FINISHED, params);
    }

    public static void reportPreQuizClickSubmit(Context context, LiveFlavourHolder holder) {
        // Adds the class-type, session and class-number fields that getBaseParams would give on
        // top of the live common params; holder must not be null.
        HashMap<String, String> params = createLiveReportCommonParams(holder);
        params.put("biz_question_id", getPreQuizId(holder));
        params.put("cur_class_type", holder.isParentRoom() ? "1" : "2");
        params.put("session_id", holder.getSessionId());
        params.put("clazz_number", HermesReportHelper.getClazzNumber());
        params.put("sub_clazz_number", HermesReportHelper.getSubClazzNumber());
        params.put("live_room_type", HermesReportHelper.getLiveRoomType());
        LiveHubbleReporter.onEvent(context, KEY_PRE_QUIZ_CLICK_SUBMIT, params);
    }

    public static void reportSurveyLoadFinished(Context context, LiveFlavourHolder holder) {
        // The id is the QuizInfo quizItemId parsed directly, as in getIframeId's survey case.
        HashMap<String, String> params = createLiveReportCommonParams(holder);
        params.put("biz_question_id", getSurveyId(holder));
        LiveHubbleReporter.onEvent(context, KEY_SURVEY_LOAD_FINISHED, params);
    }

    public static void reportSurveyClickSubmit(Context context, LiveFlavourHolder holder) {
        // Same extra fields as reportPreQuizClickSubmit, with the survey's quizItemId as the
        // question id.
        HashMap<String, String> params = createLiveReportCommonParams(holder);
        params.put("biz_question_id", getSurveyId(holder));
        params.put("cur_class_type", holder.isParentRoom() ? "1" : "2");
        params.put("session_id", holder.getSessionId());
        params.put("clazz_number", HermesReportHelper.getClazzNumber());
        params.put("sub_clazz_number", HermesReportHelper.getSubClazzNumber());
        params.put("live_room_type", HermesReportHelper.getLiveRoomType());
        LiveHubbleReporter.onEvent(context, KEY_SURVEY_CLICK_SUBMIT, params);

    }

    public static void reportSurveyLoadResult(Context context, LiveFlavourHolder holder, SurveyQuiz data) {
        // quiz_item_id is added only when data and its summary exist, and isLocalData is always
        // false in this method; holder must not be null.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_number", holder.getUserNumber());
        if (data != null && data.mSummary != null) {
            params.put("quiz_item_id", data.mSummary.quizItemId);
        }

        params.put("room_number", LiveVerifyInformation.getInstance().getRoomNumber());
        params.put("sub_room_number", LiveVerifyInformation.getInstance().getSubRoomNumber());
        params.put("isLocalData", String.valueOf(false));
        LiveHubbleReporter.onEvent(context, KEY_SURVEY_LOAD_RESULT, params);
    }
}
