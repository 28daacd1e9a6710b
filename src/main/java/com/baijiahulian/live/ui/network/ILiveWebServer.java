/*
 * Wraps the live-class web API as RxJava calls, and init must run before any request. init picks
 * two base hosts for the deploy type, builds one network client with a custom DNS resolver and
 * error reporting, and wraps it in the request manager that every call uses. Each POST method
 * packs its arguments into a JSON map and sends it through rxDoPostRequest, which turns a non-zero
 * result code into a stream error, then maps the result's data field to a model; requestRoomType
 * takes the GET path instead. Every returned Observable runs its request on the IO scheduler and
 * delivers on the Android main thread.
 */
package com.baijiahulian.live.ui.network;

import android.content.Context;
import android.text.TextUtils;

import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiahulian.common.networkv2.BJRequestBody;
import com.baijiahulian.common.networkv2.NetworkHubbleListener;
import com.baijiahulian.live.ui.teamwork.notification.model.AnswerResultModel;
import com.baijiahulian.live.ui.teamwork.notification.model.ClassAchievementModel;
import com.baijiahulian.live.ui.teamwork.notification.model.PkResultMode;
import com.baijiahulian.live.ui.teamwork.tutorial.model.AvatarCheckInModel;
import com.baijiahulian.live.ui.teamwork.tutorial.model.AvatarCheckInfoModel;
import com.baijiahulian.live.ui.teamwork.tutorial.model.AvatarRoomTypeInfo;
import com.baijiahulian.live.ui.teamwork.tutorial.model.AvatarTeamInfoModel;
import com.baijiahulian.live.ui.teamwork.tutorial.model.TeamworkBestStudentModel;
import com.baijiahulian.live.ui.teamwork.tutorial.model.TeamworkGroupMemberInfo;
import com.baijiahulian.networkv2_rx.BJRxNetRequestManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.context.LPException;
import com.zenberix.livecore.manager.LPHubbleManager;
import com.zenberix.livecore.models.ILiveResult;
import com.zenberix.livecore.models.LPParentMeetingCoinsModel;
import com.zenberix.livecore.models.LPShortResult;
import com.zenberix.livecore.network.ZenberixDNS;
import com.zenberix.livecore.utils.LPJsonUtils;
import com.zenberix.livecore.utils.UAUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ILiveWebServer {
    /**
     * Null until init runs; every request goes through it, so calling a request method before init
     * throws NullPointerException right away instead of returning a failing Observable.
     */
    private BJRxNetRequestManager mRxNetRequestManager;
    /**
     * Base for the GET room-type lookup only; iLiveEndPoint is the base for all POST quiz
     * endpoints.
     */
    private String endPoint;
    private String iLiveEndPoint;
    /**
     * Sent as the User-Agent header on POST requests; the GET path sends no headers.
     */
    private String userAgent;
    private String version;
    private BJNetworkClient client;
    private LPHubbleManager hubbleManager;
    /**
     * Read only inside init, so a value set after init never reaches the resolver that init
     * already built.
     */
    private ZenberixDNS.OnHttpDnsCallback httpDnsCallback;

    public String getiLiveEndPoint() {
        return iLiveEndPoint;
    }

    /**
     * deployType.getType() indexes both host arrays, so it must be a valid index into each.
     * version and hubbleManager may be null; HubbleErrorCallBack checks for a null manager before
     * reporting.
     */
    public void init(Context context, LPConstants.LPDeployType deployType, String version, LPHubbleManager hubbleManager) {
        iLiveEndPoint = LPConstants.ILIVE_HOST_WEB[deployType.getType()];
        endPoint = LPConstants.QUICK_HOST_WEB[deployType.getType()];
        this.userAgent = UAUtil.getUserAgent(context);
        this.version = version;
        this.hubbleManager = hubbleManager;

        // The resolver gets whatever callback is stored at this moment, which is why
        // setHttpDnsCallback has to be called before init.
        LiveDNS livedns = new LiveDNS();
        livedns.init(context);
        livedns.setOnHttpDnsCallback(httpDnsCallback);
        HubbleErrorCallBack hubbleErrorCallBack = new HubbleErrorCallBack(this.hubbleManager);

        // Connect, read and write timeouts are 30 seconds each, HTTP/2 is off, certificate
        // checking is not disabled, and host lookups go through the LiveDNS instance above.
        client = new BJNetworkClient.Builder()
                .setCacheDir(context.getCacheDir())
                .setEnableHttp2x(false)
                .setEnableHubble(hubbleErrorCallBack)
                .setEnableLog(false)
                .setDns(livedns)
                .setConnectTimeoutAtSeconds(30)
                .setReadTimeoutAtSeconds(30)
                .setWriteTimeoutAtSeconds(30)
                .setEnableNetMonitor(true).setUnCheckCertificate(false)
                .build();

        mRxNetRequestManager = new BJRxNetRequestManager(client, new LPJsonUtils.LPShortResultTypeAdapter());
    }

    /**
     * Passes null for version and hubbleManager, so web API errors from this client are dropped
     * instead of reported.
     */
    public void init(Context context, LPConstants.LPDeployType deployType) {
        init(context, deployType, null, null);
    }

    /**
     * Returns the error rather than throwing it, so the stream lambda decides when to throw. Null
     * response gives NullPointerException; a non-zero code gives LPException with that code and
     * error_info, e.g. code 1001 becomes LPException(1001, error_info); code 0 gives null, meaning
     * success.
     */
    private RuntimeException analyticsResponse(ILiveResult response) {
        if (response == null) {
            return new NullPointerException("response is null.");
        }
        long code = response.code;
        if (code != 0) {
            return new LPException(code, response.error_info);
        }
        return null;
    }

    /**
     * Same check as the ILiveResult overload, but reads errNo and message from the short result
     * format that the GET path returns.
     */
    private RuntimeException analyticsResponse(LPShortResult response) {
        if (response == null) {
            return new NullPointerException("response is null.");
        }
        long errNo = response.errNo;
        if (errNo != 0) {
            return new LPException(errNo, response.message);
        }
        return null;
    }

    /**
     * The filter never drops an item. It either passes the response on or throws, and a throw
     * inside filter ends the stream with onError, so map steps downstream only see successful
     * responses. A fresh header map is built on each call.
     */
    private Observable<ILiveResult> rxDoPostRequest(String url, BJRequestBody body) {
        Map<String, String> headMap = new HashMap<String, String>();
        headMap.put("User-Agent", userAgent);
        return mRxNetRequestManager.rx_newPostCall(url,
                body, headMap, ILiveResult.class)
                .filter(response -> {
                    RuntimeException e = analyticsResponse(response);
                    if (e != null) throw e;
                    return true;
                });
    }

    /**
     * An empty parameter map is passed because the query string is already part of url, built by
     * buildUrl.
     */
    private Observable<LPShortResult> rxDoGetRequest(String url) {
        HashMap<String, String> params = new HashMap<>();
        return mRxNetRequestManager.rx_newGetCall(url, params, LPShortResult.class)
                .filter(response -> {
                    RuntimeException e = analyticsResponse(response);
                    if (e != null) throw e;
                    return true;
                });
    }


    /**
     * Appends "?" only if the base has none, then "key=value&" for each entry. Values are not
     * URL-encoded, a null value is appended as the text null, and entry order follows HashMap
     * iteration rather than insertion. Example: {roomId=12} on "host/api" gives
     * "host/api?roomId=12&".
     */
    private String buildUrl(HashMap<String, String> params, String baseUrl) {
        StringBuilder sb = new StringBuilder(baseUrl);
        if (sb.indexOf("?") == -1) {
            sb.append("?");
        }
        for (String key : params.keySet()) {
            String value = params.get(key);
            sb.append(key).append("=").append(value).append("&");
        }
        return sb.toString();
    }

    //新版超级回答问题
    public Observable<AnswerResultModel> requestAnswerResultInfo(long answerDuration, Object answerSubmitClazzGroupDTO, boolean isAnswerCorrect,
                                                                 int oid,String sign,
                                                                 String curClassType, String avatarLegionNumber, String avatarTeamNumber,
                                                                 String subRoomNumber, String roomNumber, String userNumber,
                                                                 boolean isSupplementAnswer) {
        // Values are kept as Objects so booleans and longs go into the JSON body as whatever
        // LPJsonUtils.toString makes of their types, not as pre-formatted strings.
        Map<String, Object> params = new HashMap();
        String url = iLiveEndPoint + "/live/quiz/live/avatar/uploadQuizItemResult";
        params.put("answerDuration", answerDuration);
        // Put in as given and serialized along with the rest of the map.
        params.put("answerSubmitClazzGroupDTO", answerSubmitClazzGroupDTO);
        params.put("isCorrect", isAnswerCorrect);
        // The server keys differ from the parameter names here: oid is sent as respondent,
        // isAnswerCorrect as isCorrect, and isSupplementAnswer as supplementAnswerFlag.
        params.put("respondent", oid);
        params.put("sign",sign);
        params.put("curClassType",curClassType);
        params.put("avatarLegionNumber",avatarLegionNumber);
        params.put("avatarTeamNumber",avatarTeamNumber);
        params.put("subRoomNumber",subRoomNumber);
        params.put("roomNumber",roomNumber);
        params.put("userNumber",userNumber);
        params.put("supplementAnswerFlag",isSupplementAnswer);

        return rxDoPostRequest(url, BJRequestBody.createWithJson(LPJsonUtils.toString(params)))
                .map(new Function<ILiveResult, AnswerResultModel>() {
                    @Override
                    public AnswerResultModel apply(@io.reactivex.annotations.NonNull ILiveResult liveResult) throws Exception {
                        // data must be a JSON object; any other JSON shape makes the cast throw
                        // ClassCastException, which map turns into onError for the subscriber.
                        return LPJsonUtils.parseJsonObject((JsonObject) liveResult.data, AnswerResultModel.class);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //课程完成全班完成率
    public Observable<ClassAchievementModel> requestClassAchievementInfo(String avatarLegionNumber, String avatarTeamNumber,
                                                                         String clazzLessonNumber, String roomNumber,
                                                                         String userNumber) {

        Map<String, Object> params = new HashMap();
        String url = iLiveEndPoint + "/live/quiz/live/avatar/getClassRoomAchievement";
        params.put("avatarLegionNumber", avatarLegionNumber);
        params.put("avatarTeamNumber", avatarTeamNumber);
        params.put("clazzLessonNumber", clazzLessonNumber);
        params.put("roomNumber", roomNumber);
        params.put("userNumber", userNumber);


        // Same POST, check and map pipeline as requestAnswerResultInfo, with the class achievement
        // model as the target type.
        return rxDoPostRequest(url, BJRequestBody.createWithJson(LPJsonUtils.toString(params)))
                .map(new Function<ILiveResult, ClassAchievementModel>() {
                    @Override
                    public ClassAchievementModel apply(@io.reactivex.annotations.NonNull ILiveResult liveResult) throws Exception {
                        return LPJsonUtils.parseJsonObject((JsonObject) liveResult.data, ClassAchievementModel.class);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    //PK多人组回答情况
    public Observable<List<PkResultMode>> requestPkResultInfo(String avatarLegionNumber, String avatarTeamNumber,
                                                              String clazzLessonNumber, String quizId, String roomNumber,
                                                              String userNumber) {

        Map<String, Object> params = new HashMap();
        String url = iLiveEndPoint + "/live/quiz/live/avatar/pkRankList";
        params.put("avatarLegionNumber", avatarLegionNumber);
        params.put("avatarTeamNumber", avatarTeamNumber);
        params.put("clazzLessonNumber", clazzLessonNumber);
        params.put("quizId", quizId);
        params.put("roomNumber", roomNumber);
        params.put("userNumber", userNumber);


        // Here data is treated as an array instead of a single object.
        return rxDoPostRequest(url, BJRequestBody.createWithJson(LPJsonUtils.toString(params)))
                .map(new Function<ILiveResult, List<PkResultMode>>() {
                    @Override
                    public List<PkResultMode> apply(@io.reactivex.annotations.NonNull ILiveResult liveResult) throws Exception {
                        // Converts element by element; each element must be a JSON object or the
                        // cast fails, and an empty array yields an empty list rather than an
                        // error.
                        List<PkResultMode> modeList = new ArrayList<>();
                        JsonArray jsonArray = LPJsonUtils.toJsonArray(liveResult.data);
                        for (int i = 0; i < jsonArray.size(); i++) {
                            modeList.add(LPJsonUtils.parseJsonObject((JsonObject) jsonArray.get(i), PkResultMode.class));
                        }
                        return modeList;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    //拿到课程教学分组信息
    public Observable<AvatarTeamInfoModel> requestAvatarTeamInfo(String clazzLessonNumber, String roomNumber,
                                                                 String userNumber) {
        Map<String, Object> params = new HashMap();
        String url = iLiveEndPoint + "live/quiz/live/avatar/studentGrouping";
        params.put("clazzLessonNumber", clazzLessonNumber);
        params.put("roomNumber", roomNumber);
        params.put("userNumber", userNumber);

        // Data is parsed into the team grouping model with the same cast rule as the other
        // single-object calls.
        return rxDoPostRequest(url, BJRequestBody.createWithJson(LPJsonUtils.toString(params)))
                .map(new Function<ILiveResult, AvatarTeamInfoModel>() {
                    @Override
                    public AvatarTeamInfoModel apply(@io.reactivex.annotations.NonNull ILiveResult liveResult) throws Exception {
                        return LPJsonUtils.parseJsonObject((JsonObject) liveResult.data, AvatarTeamInfoModel.class);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //签到
    public Observable<AvatarCheckInModel> requestCheckIn(String clazzLessonNumber, String roomNumber,
                                                         String userNumber, String iconNumber) {
        Map<String, Object> params = new HashMap();
        String url = iLiveEndPoint + "live/quiz/live/avatar/checkIn";
        params.put("clazzLessonNumber", clazzLessonNumber);
        params.put("roomNumber", roomNumber);
        params.put("userNumber", userNumber);
        params.put("iconNumber", iconNumber);
        // curClassType is fixed to "1" and sessionId to "0" as strings, so callers cannot change
        // them for check-in.
        params.put("curClassType", "1");
        params.put("sessionId", "0");

        return rxDoPostRequest(url, BJRequestBody.createWithJson(LPJsonUtils.toString(params)))
                .map(new Function<ILiveResult, AvatarCheckInModel>() {
                    @Override
                    public AvatarCheckInModel apply(@io.reactivex.annotations.NonNull ILiveResult liveResult) throws Exception {
                        return LPJsonUtils.parseJsonObject((JsonObject) liveResult.data, AvatarCheckInModel.class);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //签到信息
    public Observable<AvatarCheckInfoModel> requestCheckInInfo(String clazzLessonNumber,
                                                               String roomNumber,
                                                               String userNumber) {
        Map<String, Object> params = new HashMap();
        String url = iLiveEndPoint + "live/quiz/live/avatar/checkInfo";
        params.put("clazzLessonNumber", clazzLessonNumber);
        params.put("roomNumber", roomNumber);
        params.put("userNumber", userNumber);

        // Same three identifying keys as requestAvatarTeamInfo, but the result is parsed into the
        // check-in info model.
        return rxDoPostRequest(url, BJRequestBody.createWithJson(LPJsonUtils.toString(params)))
                .map(new Function<ILiveResult, AvatarCheckInfoModel>() {
                    @Override
                    public AvatarCheckInfoModel apply(@io.reactivex.annotations.NonNull ILiveResult liveResult) throws Exception {
                        return LPJsonUtils.parseJsonObject((JsonObject) liveResult.data, AvatarCheckInfoModel.class);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 兔拉助教分组协作模式 分组信息
     */
    public Observable<TeamworkGroupMemberInfo> requestGroupMemberInfo(String avatarLegionNumber,
                                                                     String avatarTeamNumber,
                                                                     String clazzLessonNumber,
                                                                     String roomNumber,
                                                                     String userNumber,
                                                                     String subroomNumber) {

        Map<String, Object> params = new HashMap();
        String url = iLiveEndPoint + "live/quiz/live/avatar/groupMemberInfo";
        params.put("avatarLegionNumber", avatarLegionNumber);
        params.put("avatarTeamNumber", avatarTeamNumber);
        params.put("clazzLessonNumber", clazzLessonNumber);
        params.put("roomNumber", roomNumber);
        params.put("userNumber", userNumber);
        // The key is subroomNumber with a lower-case r, as in requestTeamworkBestStudent, while
        // requestAnswerResultInfo and requestParentMeetingSendCoin send subRoomNumber.
        params.put("subroomNumber", subroomNumber);


        // Lambda form of the same map-to-model step the other methods write as an anonymous
        // Function.
        return rxDoPostRequest(url, BJRequestBody.createWithJson(LPJsonUtils.toString(params)))
                .map(liveResult -> LPJsonUtils.parseJsonObject((JsonObject) liveResult.data, TeamworkGroupMemberInfo.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 兔拉助教分组状态家长会送喵币
     *
     */
    public Observable<LPParentMeetingCoinsModel> requestParentMeetingSendCoin(String clazzLessonNumber,
                                                                              String roomNumber,
                                                                              int sessionId,
                                                                              int status,
                                                                              String subRoomNumber,
                                                                              String userNumber,
                                                                              int currClassType) {

        Map<String, Object> params = new HashMap();
        String url = iLiveEndPoint + "live/quiz/live/parentmeeting/sendCoin";
        params.put("clazzLessonNumber", clazzLessonNumber);
        params.put("roomNumber", roomNumber);
        // The int arguments are concatenated with "" so they go out as JSON strings, e.g.
        // sessionId 5 is sent as "5", unlike the numeric answerDuration in
        // requestAnswerResultInfo.
        params.put("sessionId", sessionId + "");
        params.put("status", status + "");
        params.put("subRoomNumber", subRoomNumber);
        params.put("userNumber", userNumber);
        params.put("curClassType", currClassType + "");

        return rxDoPostRequest(url, BJRequestBody.createWithJson(LPJsonUtils.toString(params)))
                .map(new Function<ILiveResult, LPParentMeetingCoinsModel>() {
                    @io.reactivex.annotations.NonNull
                    @Override
                    public LPParentMeetingCoinsModel apply(@io.reactivex.annotations.NonNull ILiveResult liveResult) throws Exception {
                        // The parsed model type is LPParentMeetingCoinsModel; the same object-cast
                        // rule applies to data.
                        return LPJsonUtils.parseJsonObject((JsonObject) liveResult.data, LPParentMeetingCoinsModel.class);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }



    public Observable<TeamworkBestStudentModel> requestTeamworkBestStudent(String avatarTeamNumber,
                                                                           String clazzLessonNumber,
                                                                           String quizId,
                                                                           String userNumber,
                                                                           String roomNumber,
                                                                           String subroomNumber) {

        Map<String, Object> params = new HashMap();
        String url = iLiveEndPoint + "live/quiz/live/avatar/bestStudent";
        // quizId is passed through as a string, unlike the numeric and boolean fields of the
        // answer upload.
        params.put("quizId", quizId);
        params.put("avatarTeamNumber", avatarTeamNumber);
        params.put("clazzLessonNumber", clazzLessonNumber);
        params.put("roomNumber", roomNumber);
        params.put("userNumber", userNumber);
        params.put("subroomNumber", subroomNumber);

        return rxDoPostRequest(url, BJRequestBody.createWithJson(LPJsonUtils.toString(params)))
                .map(liveResult -> LPJsonUtils.parseJsonObject((JsonObject) liveResult.data, TeamworkBestStudentModel.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * The only GET call, sent to endPoint rather than iLiveEndPoint. feature_id is left out when
     * null or empty, so roomId "7" with no feature gives the query "?roomId=7&".
     */
    public Observable<AvatarRoomTypeInfo> requestRoomType(String roomId, String feature_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        if (!TextUtils.isEmpty(feature_id)) {
            params.put("feature_id", feature_id);
        }

        // Its response is checked through the short result overload, so errNo, not code, decides
        // success.
        return rxDoGetRequest(buildUrl(params, endPoint + "openapi/room/getEnterType"))
                .map(new Function<LPShortResult, AvatarRoomTypeInfo>() {
                    @Override
                    public AvatarRoomTypeInfo apply(LPShortResult liveResult) throws Exception {
                        return LPJsonUtils.parseJsonObject((JsonObject) liveResult.data, AvatarRoomTypeInfo.class);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Bridges network error events to hubbleManager. Only the detail map is forwarded; eventType
     * and path are ignored, and nothing happens when the manager is null.
     */
    static class HubbleErrorCallBack implements NetworkHubbleListener {

        private final LPHubbleManager hubbleManager;

        public HubbleErrorCallBack(LPHubbleManager hubbleManager) {
            this.hubbleManager = hubbleManager;
        }

        @Override
        public void onEvent(String eventType, String path, HashMap<String, String> map) {
            if (hubbleManager != null) {
                hubbleManager.onWebApiErrorReport(map);
            }
        }
    }

    /**
     * Must be called before init, which is the only place this field is read.
     */
    public void setHttpDnsCallback(ZenberixDNS.OnHttpDnsCallback httpDnsCallback) {
        this.httpDnsCallback = httpDnsCallback;
    }
}
