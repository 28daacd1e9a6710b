/*
 * Wraps the live-room HTTP API as RxJava Observables that share one network client. init picks a
 * host set for the deploy type. On its first call it also builds the client, with the custom DNS
 * resolver, a hubble error listener and 30-second timeouts, so init must run before any request
 * method. Most request methods fill a parameter map and pass it as a form, JSON or multipart body
 * to an rxDo helper. That helper sends the call, turns a null response or a nonzero errNo into
 * onError, and the method then maps the data field into a model. Most Observables subscribe on the
 * io scheduler and deliver on the Android main thread; the methods that differ are marked where
 * they occur.
 */
package com.zenberix.livecore.network;

import android.content.Context;
import android.text.TextUtils;

import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiahulian.common.networkv2.BJProgressCallback;
import com.baijiahulian.common.networkv2.BJRequestBody;
import com.baijiahulian.common.networkv2.NetworkHubbleListener;
import com.baijiahulian.networkv2_rx.BJRxNetRequestManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zenberix.livecore.LiveSDK;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.context.LPException;
import com.zenberix.livecore.launch.LPEnterRoom;
import com.zenberix.livecore.launch.LPEnterRoomNative;
import com.zenberix.livecore.launch.LPFeatureConfig;
import com.zenberix.livecore.launch.LPRoomInfo;
import com.zenberix.livecore.manager.LPHubbleManager;
import com.zenberix.livecore.models.LPDotInfo;
import com.zenberix.livecore.models.LPExpressionListModel;
import com.zenberix.livecore.models.LPExpressionModel;
import com.zenberix.livecore.models.LPFeedbackInfo;
import com.zenberix.livecore.models.LPGroupMapModel;
import com.zenberix.livecore.models.LPLoginModel;
import com.zenberix.livecore.models.LPShortResult;
import com.zenberix.livecore.models.LPStreamInfoResult;
import com.zenberix.livecore.models.LPUploadDocModel;
import com.zenberix.livecore.models.LPUploadTempFileModel;
import com.zenberix.livecore.models.LPWhisperMessageModelList;
import com.zenberix.livecore.models.LPWhisperTeacherListModel;
import com.zenberix.livecore.network.param.UploadTempFileParam;
import com.zenberix.livecore.utils.DeviceInfoUtil;
import com.zenberix.livecore.utils.LPJsonUtils;
import com.zenberix.livecore.utils.UAUtil;
import com.zenberix.livecore.wrapper.LPPlayerType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Only init and setOnHttpDnsCallback assign the fields. Every request reads the hosts, version and
 * userAgent as they stand at the moment it is called.
 */
public class LPWebServer {

    /**
     * Built only on the first init call. Its non-null value is what makes later init calls skip
     * the build.
     */
    private BJNetworkClient client;
    /**
     * Until the first init this is null, so calling any request method before init throws a
     * NullPointerException when the call is made.
     */
    private BJRxNetRequestManager mRxNetRequestManager;

    /**
     * Resolver passed to the client through setDns. It is created in the first init and returned
     * by getDns.
     */
    private ZenberixDNS dns;
    /**
     * Read only during the first init, when it is copied into the resolver. Setting it after that
     * does not reach the resolver already built.
     */
    private ZenberixDNS.OnHttpDnsCallback onHttpDnsCallback;

    private LPHubbleManager hubbleManager;
    /**
     * Sent as the version header by rxDoPostRequest, rxDoGetRequest and the first progress upload.
     * It is reassigned on every init.
     */
    private String version;
    /**
     * The host fields are chosen per deploy type in init. Request paths are appended to them by
     * plain string concatenation.
     */
    private String endPoint;
    private String fileEndPoint;
    private String userAgent;
    private String quickEndPoint;
    /**
     * quickEndPoint and quickDNSEndPoint receive the same paths. The DNS-named request variants
     * use quickDNSEndPoint, and they also add a 5-second timeout.
     */
    private String quickDNSEndPoint;

    /**
     * Selects the four hosts by indexing the constant host arrays with type.getType(), and stores
     * version and hubbleManager on every call. The resolver, client and request manager are built
     * only once. The hubble listener keeps the manager from that first call, so a later init with
     * a different manager changes the field but not where errors are reported.
     */
    public LPWebServer init(Context appContext, LPConstants.LPDeployType type, String version, LPHubbleManager hubbleManager) {
        endPoint = LPConstants.HOSTS_WEB[type.getType()];
        fileEndPoint =LPConstants.FILE_HOSTS_WEB[type.getType()];
        quickEndPoint = LPConstants.QUICK_HOST_WEB[type.getType()];
        quickDNSEndPoint = LPConstants.QUICK_DNS_HOST_WEB[type.getType()];
        this.version = version;
        this.hubbleManager = hubbleManager;

        // This early return keeps the existing client, so a repeated init only switches hosts,
        // version and the hubbleManager field. The cache directory, timeouts, user agent and DNS
        // callback from the first call stay in force.
        if (client != null) return this;
        // Computed once from the first context and then sent as a header by the helpers that add
        // headers.
        userAgent = UAUtil.getUserAgent(appContext);

        this.dns = new ZenberixDNS();
        this.dns.init(appContext);
        // Copies the callback field as it is now, which is null unless setOnHttpDnsCallback ran
        // first.
        this.dns.setOnHttpDnsCallback(onHttpDnsCallback);

        HubbleErrorCallBack errorCallBack = new HubbleErrorCallBack(this.hubbleManager);

        // HTTP/2 is disabled, logging is off, net monitoring is on and the uncheck-certificate
        // option is false. Connect, read and write each time out after 30 seconds, and the cache
        // directory is the app cache dir.
        client = new BJNetworkClient.Builder()
                .setCacheDir(appContext.getCacheDir())
                .setEnableHttp2x(false)
                .setEnableHubble(errorCallBack)
                .setEnableLog(false)
                .setDns(this.dns)
                .setEnableNetMonitor(true)
                .setConnectTimeoutAtSeconds(30)
                .setReadTimeoutAtSeconds(30)
                .setWriteTimeoutAtSeconds(30)
                .setUnCheckCertificate(false)
                .build();

        // Every response is deserialized into LPShortResult through the custom type adapter. The
        // rxDo helpers then inspect that result for errNo.
        mRxNetRequestManager = new BJRxNetRequestManager(client, new LPJsonUtils.LPShortResultTypeAdapter());

        return this;

    }

    /**
     * Forwards each network event from the client to the hubble manager. Only the ext map is
     * passed on; eventType and eventName are dropped.
     */
    static class HubbleErrorCallBack implements NetworkHubbleListener {
        private final LPHubbleManager hubbleManager;

        /**
         * Holds the manager given on the first init, fixed for the life of the client.
         */
        public HubbleErrorCallBack(LPHubbleManager hubbleManager) {
            this.hubbleManager = hubbleManager;
        }

        @Override
        public void onEvent(String eventType, String eventName, HashMap<String, String> ext) {
            // With a null manager the event is dropped.
            if(hubbleManager != null)
                hubbleManager.onWebApiErrorReport(ext);
        }
    }

    /**
     * Returns null until the first init has run.
     */
    public ZenberixDNS getDns() {
        return dns;
    }

    /**************************************内部辅助方法*****************************************/

    private RuntimeException analyticsResponse(LPShortResult response) {
        // Returns the error rather than throwing it, so each filter can throw it. A null response
        // gives a NullPointerException, errNo 0 gives null (success), and any other code gives an
        // LPException; for example errNo 1 with message m gives LPException(1, m).
        if (response == null)
            return new NullPointerException("response is null.");

        if (response.errNo != 0)
            return new LPException(response.errNo, response.message);

        return null;
    }

    /**
     * Posts with the version and User-Agent headers, then passes each result through a filter. The
     * filter either throws the analyticsResponse error or keeps the item; it never drops anything.
     */
    private Observable<LPShortResult> rxDoPostRequest(String path, BJRequestBody requestBody) {
        Map<String, String> headers = new HashMap<>();
        headers.put("version", version);
        headers.put("User-Agent", userAgent);

        // An exception thrown inside the filter predicate becomes onError of the returned
        // Observable. This is how a server errNo reaches subscribers.
        return mRxNetRequestManager.rx_newPostCall(path, requestBody, headers, LPShortResult.class)
                .filter(new Predicate<LPShortResult>() {
                    @Override
                    public boolean test(@NonNull LPShortResult response) throws Exception {
                        RuntimeException rex = analyticsResponse(response);
                        if (rex != null)
                            throw rex;
                        return true;
                    }
                });
    }
    /**
     * Same error handling as rxDoPostRequest. It uses the manager overload without a header map,
     * so neither version nor User-Agent is added here.
     */
    private Observable<LPShortResult> rxDoPostRequestNoBody(String path, BJRequestBody requestBody) {
        return mRxNetRequestManager.rx_newPostCall(path, requestBody, LPShortResult.class)
                .filter(new Predicate<LPShortResult>() {
                    @Override
                    public boolean test(@NonNull LPShortResult response) throws Exception {
                        RuntimeException rex = analyticsResponse(response);
                        if (rex != null)
                            throw rex;
                        return true;
                    }
                });
    }

    /**
     * Issues a GET whose extra params go into the header map, not the URL, so any query values
     * must already be part of path.
     */
    private Observable<LPShortResult> rxDoGetRequest(Map<String, String> params, String path) {
        Map<String, String> headers = new HashMap<>();
        headers.put("version", version);
        headers.put("User-Agent", userAgent);
        // Null or empty params leave only the two default headers. Because putAll runs last, a
        // param named version or User-Agent replaces the default header.
        if(params != null && params.size()>0) {
            headers.putAll(params);
        }

        // Same errNo filter as the POST helpers, so a failed GET also surfaces as onError.
        return mRxNetRequestManager.rx_newGetCall(path, headers, LPShortResult.class)
                .filter(new Predicate<LPShortResult>() {
                    @Override
                    public boolean test(@NonNull LPShortResult response) throws Exception {
                        RuntimeException rex = analyticsResponse(response);
                        if (rex != null)
                            throw rex;
                        return true;
                    }
                });
    }

    /**
     * Sends a JSON body to the quick host; timestamp is the current time in epoch milliseconds.
     */
    public Observable<LPStreamInfoResult> getStreamInfo(String roomId, String userNumber, String token) {
        Map<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("user_number", userNumber);
        params.put("token", token);
        params.put("timestamp", System.currentTimeMillis());
        // The data field must be a JSON object. Any other shape makes the cast throw inside map,
        // and the subscriber gets onError.
        return rxDoPostRequest(quickEndPoint + "web/slive/getStreamInfo", BJRequestBody.createWithJson(LPJsonUtils.toString(params)))
                .map(httpResponse -> LPJsonUtils.parseJsonObject((JsonObject) httpResponse.data, LPStreamInfoResult.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Form-posts the login fields, with the role sent as its numeric type code. There is no
     * observeOn, so the model arrives on an io thread.
     */
    public Observable<LPLoginModel> requestMasterInfo(String roomEnterType, String roomId, String userAvatar, String userName, String userNumber, String partnerId, LPConstants.LPUserType userRole, String sign) {
        Map<String,String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("room_enter_type", roomEnterType);
        params.put("user_avatar", userAvatar);
        params.put("user_name", userName);
        params.put("user_number", userNumber);
        params.put("partner_id", partnerId);
        params.put("user_role", String.valueOf(userRole.getType()));
        params.put("sign", sign);
        return rxDoPostRequest(quickEndPoint+ "web/getMasterInfo", BJRequestBody.createWithFormEncode(params))
                .map(httpResponse -> LPJsonUtils.parseJsonObject((JsonObject) httpResponse.data, LPLoginModel.class))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same form as requestMasterInfo but sent to quickDNSEndPoint. It fails with a
     * TimeoutException if no item arrives within 5 seconds.
     */
    public Observable<LPLoginModel> requestMasterInfoDNS(String roomEnterType, String roomId, String userAvatar, String userName, String userNumber, String partnerId, LPConstants.LPUserType userRole, String sign) {
        Map<String,String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("room_enter_type", roomEnterType);
        params.put("user_avatar", userAvatar);
        params.put("user_name", userName);
        params.put("user_number", userNumber);
        params.put("partner_id", partnerId);
        params.put("user_role", String.valueOf(userRole.getType()));
        params.put("sign", sign);
        return rxDoPostRequest(quickDNSEndPoint+ "web/getMasterInfo", BJRequestBody.createWithFormEncode(params))
                .map(httpResponse -> LPJsonUtils.parseJsonObject((JsonObject) httpResponse.data, LPLoginModel.class))
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS);
    }

    /**
     * Same form as requestMasterInfo, sent to the V2 path on the quick host with no timeout.
     */
    public Observable<LPLoginModel> requestMasterInfoDeepLink(String roomEnterType, String roomId, String userAvatar, String userName, String userNumber, String partnerId, LPConstants.LPUserType userRole, String sign) {
        Map<String,String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("room_enter_type", roomEnterType);
        params.put("user_avatar", userAvatar);
        params.put("user_name", userName);
        params.put("user_number", userNumber);
        params.put("partner_id", partnerId);
        params.put("user_role", String.valueOf(userRole.getType()));
        params.put("sign", sign);
        return rxDoPostRequest(quickEndPoint+ "web/getMasterInfoV2", BJRequestBody.createWithFormEncode(params))
                .map(httpResponse -> LPJsonUtils.parseJsonObject((JsonObject) httpResponse.data, LPLoginModel.class))
                .subscribeOn(Schedulers.io());
    }

    /**
     * V2 path on the DNS host, with the same 5-second timeout as requestMasterInfoDNS.
     */
    public Observable<LPLoginModel> requestMasterInfoDNSDeepLink(String roomEnterType, String roomId, String userAvatar, String userName, String userNumber, String partnerId, LPConstants.LPUserType userRole, String sign) {
        Map<String,String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("room_enter_type", roomEnterType);
        params.put("user_avatar", userAvatar);
        params.put("user_name", userName);
        params.put("user_number", userNumber);
        params.put("partner_id", partnerId);
        params.put("user_role", String.valueOf(userRole.getType()));
        params.put("sign", sign);
        return rxDoPostRequest(quickDNSEndPoint+ "web/getMasterInfoV2", BJRequestBody.createWithFormEncode(params))
                .map(httpResponse -> LPJsonUtils.parseJsonObject((JsonObject) httpResponse.data, LPLoginModel.class))
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS);
    }

    /**************************************外部网络接口*****************************************/
    public Observable<LPEnterRoom> requestEnterRoomUrl(long roomId,
                                                       String userNumber,
                                                       String userName,
                                                       LPConstants.LPUserType userType,
                                                       String userAvatar,
                                                       String sign) {
        // The long roomId and the role code are turned into strings for the form. The data object
        // is mapped to LPEnterRoom and delivered on the main thread.
        Map<String, String> params = new HashMap<>();
        params.put("room_id", String.valueOf(roomId));
        params.put("user_number", userNumber);
        params.put("user_name", userName);
        params.put("user_role", String.valueOf(userType.getType()));
        params.put("user_avatar", userAvatar);
        params.put("sign", sign);

        return rxDoPostRequest(endPoint + "room/getEnterUrl", BJRequestBody.createWithFormEncode(params))
                .map(new Function<LPShortResult, LPEnterRoom>() {
                    @Override
                    public LPEnterRoom apply(@NonNull LPShortResult score) throws Exception {
                        return LPJsonUtils.parseJsonObject((JsonObject) score.data, LPEnterRoom.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LPEnterRoom> requestQuickEnterRoomUrl(String roomId, String userName) {
        // The roomId argument is sent under the key code, not room_id.
        Map<String, String> params = new HashMap<>();
        params.put("code", roomId);
        params.put("user_name", userName);

        return rxDoPostRequest(endPoint + "room/getQuickEnterUrl", BJRequestBody.createWithFormEncode(params))
                .map(new Function<LPShortResult, LPEnterRoom>() {
                    @Override
                    public LPEnterRoom apply(@NonNull LPShortResult score) throws Exception {
                        return LPJsonUtils.parseJsonObject((JsonObject) score.data, LPEnterRoom.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LPEnterRoomNative> requestEnterRoom(long roomId,
                                                          String userNumber,
                                                          String userName,
                                                          LPConstants.LPUserType userType,
                                                          String userAvatar,
                                                          String sign) {
        // Adds pure_video=1 on top of the basic identity fields and posts to the main endPoint
        // host rather than the quick host.
        Map<String, String> params = new HashMap<>();
        params.put("room_id", String.valueOf(roomId));
        params.put("user_number", userNumber);
        params.put("user_name", userName);
        params.put("user_role", String.valueOf(userType.getType()));
        params.put("user_avatar", userAvatar);
        params.put("sign", sign);
        params.put("pure_video", "1");

        return rxDoPostRequest(endPoint + "web/room/enterinfo", BJRequestBody.createWithFormEncode(params))
                .map(new Function<LPShortResult, LPEnterRoomNative>() {
                    @Override
                    public LPEnterRoomNative apply(@NonNull LPShortResult score) throws Exception {
                        LPEnterRoomNative lpern = LPJsonUtils.parseJsonObject((JsonObject) score.data, LPEnterRoomNative.class);
                        return LPJsonUtils.parseJsonObject((JsonObject) score.data, LPEnterRoomNative.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the full enter-info form for the quick host in this order: fixed flags, optional
     * fields that are added only when non-empty, then device model and brand, and finally the
     * caller's params. Because the caller's params go in last they can override any earlier key;
     * for example, passing end_type=5 replaces the fixed 4.
     */
    public Observable<LPEnterRoomNative> requestEnterRoomQuick(long roomId,
                                                               String userNumber,
                                                               String userName,
                                                               LPConstants.LPUserType userType,
                                                               String userAvatar,
                                                               String avatarId,
                                                               String sign,
                                                               String bigRoomNumber, String feature, String liveRxtInfo, Map<String, String> params) {
        Map<String, String> params1 = new HashMap<>();
        params1.put("room_id", String.valueOf(roomId));
        params1.put("user_number", userNumber);
        params1.put("user_name", userName);
        params1.put("user_role", String.valueOf(userType.getType()));
        params1.put("user_avatar", userAvatar);
        // Fixed flags sent on every quick enter are app_sdk=1, pure_video=1 and expression=0.
        params1.put("app_sdk", "1");
        params1.put("sign", sign);
        params1.put("pure_video", "1");
        params1.put("expression","0");

        // avatar_id, big_room_number, feature and live_rxt_info are left out when null or empty,
        // so the server sees them as absent rather than blank.
        if(!TextUtils.isEmpty(avatarId)) {
            params1.put("avatar_id", avatarId);
        }
        if(!TextUtils.isEmpty(bigRoomNumber)) {
            params1.put("big_room_number", bigRoomNumber);
        }
        if(!TextUtils.isEmpty(feature)) {
            params1.put("feature", feature);
        }
        if (!TextUtils.isEmpty(liveRxtInfo)) {
            params1.put("live_rxt_info", liveRxtInfo);
        }
        // end_type is fixed at 4 before the device fields, so only the caller map can change it.
        params1.put("end_type", "4");
        /**
         * 上报用户机型信息 && 品牌信息
         */
        if(!TextUtils.isEmpty(DeviceInfoUtil.getDeviceModel())) {
            params1.put("device_model",DeviceInfoUtil.getDeviceModel());
        }
        // Brand and model are each sent only when non-empty.
        String deviceBrand = DeviceInfoUtil.getDeviceBrand();
        if(!TextUtils.isEmpty(deviceBrand)) {
            params1.put("device_brand",deviceBrand);
        }
        // A null map adds nothing. Otherwise its entries overwrite any key set above.
        if(params != null) {
            params1.putAll(params);
        }

        // Posts to enterinfo on the quick host. There is no timeout here, unlike the DNS variant.
        return rxDoPostRequest(quickEndPoint + "enterinfo", BJRequestBody.createWithFormEncode(params1))
                .map(new Function<LPShortResult, LPEnterRoomNative>() {
                    @Override
                    public LPEnterRoomNative apply(@NonNull LPShortResult score) throws Exception {
                        // The static flag is reset before parsing on every response, so it
                        // reflects only the latest call. It also stays false if parsing fails.
                        LiveSDK.XstreamForcedTRTC =false;
                        LPEnterRoomNative lpern = LPJsonUtils.parseJsonObject((JsonObject) score.data, LPEnterRoomNative.class);
                        // Xstream 降级 TRTC
                        if (LiveSDK.templateType == LPConstants.ClassTemplateType.STANDARD) {
                            // The engine swap happens only when all of these hold: standard
                            // template, grayHit present with crossRtc and androidForceTrtc both
                            // true, trtcConfig and parentRoomInfo non-null, and the nested engine
                            // type currently XStream_SDK. When they do, the type becomes TRTC_SDK
                            // and the flag is set to true.
                            if(lpern.grayHit != null && lpern.grayHit.crossRtc && lpern.grayHit.androidForceTrtc) {
                                if(lpern.trtcConfig != null) {
                                    if(lpern.parentRoomInfo != null) {
                                        if (lpern.parentRoomInfo.parentRoomInfo.roomEngineType == LPPlayerType.XStream_SDK) {
                                            lpern.parentRoomInfo.parentRoomInfo.roomEngineType = LPPlayerType.TRTC_SDK;
                                            LiveSDK.XstreamForcedTRTC = true;
                                        }
                                    }
                                }
                            }
                        }
                        // Returns the parsed model, changed in place if the swap applied.
                        return lpern;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same form and engine-swap logic as requestEnterRoomQuick, sent to the DNS host with a
     * 5-second timeout.
     */
    public Observable<LPEnterRoomNative> requestEnterRoomQuickDNS(long roomId,
                                                               String userNumber,
                                                               String userName,
                                                               LPConstants.LPUserType userType,
                                                               String userAvatar,
                                                               String avatarId,
                                                               String sign,
                                                               String bigRoomNumber, String feature, String liveRxtInfo, Map<String, String> params) {
        Map<String, String> params1 = new HashMap<>();
        params1.put("room_id", String.valueOf(roomId));
        params1.put("user_number", userNumber);
        params1.put("user_name", userName);
        params1.put("user_role", String.valueOf(userType.getType()));
        params1.put("user_avatar", userAvatar);
        params1.put("app_sdk", "1");
        params1.put("sign", sign);
        params1.put("pure_video", "1");
        params1.put("expression","0");

        if(!TextUtils.isEmpty(avatarId)) {
            params1.put("avatar_id", avatarId);
        }
        if(!TextUtils.isEmpty(bigRoomNumber)) {
            params1.put("big_room_number", bigRoomNumber);
        }
        if(!TextUtils.isEmpty(feature)) {
            params1.put("feature", feature);
        }
        if (!TextUtils.isEmpty(liveRxtInfo)) {
            params1.put("live_rxt_info", liveRxtInfo);
        }
        // As in requestEnterRoomQuick, the caller's params are merged after end_type and the
        // device fields, so they win on any shared key.
        params1.put("end_type", "4");
        /**
         * 上报用户机型信息 && 品牌信息
         */
        if(!TextUtils.isEmpty(DeviceInfoUtil.getDeviceModel())) {
            params1.put("device_model",DeviceInfoUtil.getDeviceModel());
        }
        String deviceBrand = DeviceInfoUtil.getDeviceBrand();
        if(!TextUtils.isEmpty(deviceBrand)) {
            params1.put("device_brand",deviceBrand);
        }
        if(params != null) {
            params1.putAll(params);
        }


        // timeout comes after observeOn, and RxJava's timeout without a scheduler argument signals
        // its TimeoutException on the computation scheduler. That error may therefore not arrive
        // on the main thread.
        return rxDoPostRequest(quickDNSEndPoint + "enterinfo", BJRequestBody.createWithFormEncode(params1))
                .map(new Function<LPShortResult, LPEnterRoomNative>() {
                    @Override
                    public LPEnterRoomNative apply(@NonNull LPShortResult score) throws Exception {
                        LPEnterRoomNative lpern = LPJsonUtils.parseJsonObject((JsonObject) score.data, LPEnterRoomNative.class);
                        // Here the flag is reset after parsing. If parsing fails, the previous
                        // value stays, whereas requestEnterRoomQuick resets it first.
                        LiveSDK.XstreamForcedTRTC =false;
                        // Xstream 降级 TRTC
                        if (LiveSDK.templateType == LPConstants.ClassTemplateType.STANDARD) {
                            if(lpern.grayHit != null && lpern.grayHit.crossRtc && lpern.grayHit.androidForceTrtc) {
                                if(lpern.trtcConfig != null) {
                                    if(lpern.parentRoomInfo != null) {
                                        if (lpern.parentRoomInfo.parentRoomInfo.roomEngineType == LPPlayerType.XStream_SDK) {
                                            lpern.parentRoomInfo.parentRoomInfo.roomEngineType = LPPlayerType.TRTC_SDK;
                                            LiveSDK.XstreamForcedTRTC = true;
                                        }
                                    }
                                }
                            }
                        }
                        return lpern;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(5, TimeUnit.SECONDS);
    }

    /**
     * Minimal V2 enter form with the fixed flags only. It has no optional fields, device info,
     * caller overrides or engine swap. Although it uses quickEndPoint, it still has the 5-second
     * timeout.
     */
    public Observable<LPEnterRoomNative> requestEnterRoomQuickDeepLink(long roomId,
                                                                String userNumber,
                                                                String userName,
                                                                LPConstants.LPUserType userType,
                                                                String userAvatar,
                                                                String sign) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", String.valueOf(roomId));
        params.put("user_number", userNumber);
        params.put("user_name", userName);
        params.put("user_role", String.valueOf(userType.getType()));
        params.put("user_avatar", userAvatar);
        params.put("app_sdk", "1");
        params.put("sign", sign);
        params.put("pure_video", "1");
        params.put("expression","0");

        // Posts to enterinfoV2, and the data object is parsed straight into the model.
        return rxDoPostRequest(quickEndPoint + "enterinfoV2", BJRequestBody.createWithFormEncode(params))
                .map(new Function<LPShortResult, LPEnterRoomNative>() {
                    @Override
                    public LPEnterRoomNative apply(@NonNull LPShortResult score) throws Exception {
                        return LPJsonUtils.parseJsonObject((JsonObject) score.data, LPEnterRoomNative.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(5, TimeUnit.SECONDS);
    }

    /**
     * V2 enter form on the DNS host; otherwise identical to requestEnterRoomQuickDeepLink.
     */
    public Observable<LPEnterRoomNative> requestEnterRoomQuickDNSDeepLink(long roomId,
                                                                   String userNumber,
                                                                   String userName,
                                                                   LPConstants.LPUserType userType,
                                                                   String userAvatar,
                                                                   String sign) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", String.valueOf(roomId));
        params.put("user_number", userNumber);
        params.put("user_name", userName);
        params.put("user_role", String.valueOf(userType.getType()));
        params.put("user_avatar", userAvatar);
        params.put("app_sdk", "1");
        params.put("sign", sign);
        params.put("pure_video", "1");
        params.put("expression","0");

        return rxDoPostRequest(quickDNSEndPoint + "enterinfoV2", BJRequestBody.createWithFormEncode(params))
                .map(new Function<LPShortResult, LPEnterRoomNative>() {
                    @Override
                    public LPEnterRoomNative apply(@NonNull LPShortResult score) throws Exception {
                        return LPJsonUtils.parseJsonObject((JsonObject) score.data, LPEnterRoomNative.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(5, TimeUnit.SECONDS);
    }

    /**
     * 快速加载网络调度接口
     */
    public Observable<LPShortResult> requestLowFlow(long partnerRoomId, String resource) {
        // Returns the raw LPShortResult for the caller to read. With no observeOn it emits on an
        // io thread.
        Map<String, String> params = new HashMap<>();

        params.put("room_id", String.valueOf(partnerRoomId));
        params.put("resource", resource);

        // A nonzero errNo still becomes onError through rxDoPostRequest, even though the data
        // field is not mapped.
        return rxDoPostRequest(quickEndPoint + "openapi/data/lowflow", BJRequestBody.createWithFormEncode(params))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Emits true only when data is a JSON primitive whose getAsBoolean is true; any other shape
     * gives false. Gson converts a non-boolean primitive through its string form, so a number 1
     * gives false, not true.
     */
    public Observable<Boolean> requestEnterRoomSmallFlowControl(String partnerRoomId) {
        Map<String, String> params = new HashMap<>();
        params.put("entity_number", partnerRoomId);
        params.put("resource", "wenzaizhibo_live_quick_enter_room_id");

        // Sent to the main endPoint host with a fixed resource key. The room id goes under
        // entity_number.
        return rxDoPostRequest(endPoint + "openapi/room_data/getXiaoliuliangList", BJRequestBody.createWithFormEncode(params))
                .map(new Function<LPShortResult, Boolean>() {
                    @Override
                    public Boolean apply(LPShortResult shortResult) throws Exception {
                        if (shortResult.data instanceof JsonPrimitive) {
                            boolean showSmallFlow;
                            try {
                                showSmallFlow = ((JsonPrimitive) shortResult.data).getAsBoolean();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                showSmallFlow = false;
                            }
                            return showSmallFlow;
                        } else {
                            return false;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Enters by code. user_avatar is sent only when non-empty, while userName is always put, even
     * when null.
     */
    public Observable<LPEnterRoomNative> requestEnterRoomQuick(String code, String userName, String userAvatar) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("user_name", userName);
        if(!TextUtils.isEmpty(userAvatar)) {
            params.put("user_avatar", userAvatar);
        }
        return rxDoPostRequest(endPoint + "room/quickenter", BJRequestBody.createWithFormEncode(params))
                .map(new Function<LPShortResult, LPEnterRoomNative>() {
                    @Override
                    public LPEnterRoomNative apply(@NonNull LPShortResult score) throws Exception {
                        return LPJsonUtils.parseJsonObject((JsonObject) score.data, LPEnterRoomNative.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * partner_id comes from the lpId argument. Both ids are sent as decimal strings.
     */
    public Observable<LPRoomInfo> requestRoomInfo(long lpId, long roomId, String sign) {
        Map<String, String> params = new HashMap<>();
        params.put("partner_id", String.valueOf(lpId));
        params.put("room_id", String.valueOf(roomId));
        params.put("sign", sign);

        return rxDoPostRequest(endPoint + "room/info", BJRequestBody.createWithFormEncode(params))
                .map(new Function<LPShortResult, LPRoomInfo>() {
                    @Override
                    public LPRoomInfo apply(@NonNull LPShortResult score) throws Exception {
                        return LPJsonUtils.parseJsonObject((JsonObject) score.data, LPRoomInfo.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts the token, room id and role code together with the sign, and maps the data object into
     * the feature config.
     */
    public Observable<LPFeatureConfig> requestFeatureConfig(String token, long partnerRoomId, LPConstants.LPUserType userType, String sign) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("room_id", String.valueOf(partnerRoomId));
        params.put("user_role", String.valueOf(userType.getType()));
        params.put("sign", sign);

        return rxDoPostRequest(endPoint + "room/featureConfig", BJRequestBody.createWithFormEncode(params))
                .map(new Function<LPShortResult, LPFeatureConfig>() {
                    @Override
                    public LPFeatureConfig apply(@NonNull LPShortResult score) throws Exception {
                        return LPJsonUtils.parseJsonObject((JsonObject) score.data, LPFeatureConfig.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * is_web goes into the URL query as type, while partnerID travels as a header through
     * rxDoGetRequest; for example, is_web 1 requests openapi/getExpression?type=1. Results are
     * delivered on io, not the main thread.
     */
    public Observable<LPExpressionListModel> getExpression(String partnerIdD, int is_web) {
        Map<String, String> params = new HashMap<>();
        params.put("partnerID", String.valueOf(partnerIdD));

        return rxDoGetRequest(params, quickEndPoint+"openapi/getExpression?type=" + String.valueOf(is_web))
                .map(new Function<LPShortResult, LPExpressionListModel>() {
                    @Override
                    public LPExpressionListModel apply(@NonNull LPShortResult response) throws Exception {
                        // data is read as an array. Each element must be a JSON object, otherwise
                        // getAsJsonObject throws IllegalStateException, which becomes onError.
                        JsonArray array = LPJsonUtils.toJsonArray(response.data);

                        LPExpressionListModel model = new LPExpressionListModel();
                        // The list is always created, so an empty array gives an empty list rather
                        // than null.
                        model.expression_list = new ArrayList<>();
                        for (JsonElement element : array) {
                            model.expression_list.add(LPJsonUtils.parseJsonObject(element.getAsJsonObject(), LPExpressionModel.class));
                        }
                        return model;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Builds a one-entry op list (op 1) with a nested dotLog map. That list is turned into a JSON
     * string, and the string is embedded as the dotLog field of the outer JSON body.
     */
    public Observable<LPShortResult> addDovDot(LPDotInfo lpDotInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("entityNumber", String.valueOf(lpDotInfo.roomId));
        params.put("userNumber", lpDotInfo.userNumber);
        params.put("entityType", "1");
        params.put("sessionId", lpDotInfo.sessionId);

        List<Map<String,Object>> paramsList = new ArrayList<>();
        Map<String,Object> params1 = new HashMap<>();
        params1.put("op", 1);
        Map<String,Object> dotLog = new HashMap<>();
        dotLog.put("title", lpDotInfo.title);
        dotLog.put("second",lpDotInfo.dovSecond);
        dotLog.put("type", "0");
        dotLog.put("titleType", lpDotInfo.titleType);
        dotLog.put("dotType", "0");
        params1.put("dotLog", dotLog);
        // labels is sent in its toString form. Both labels and content are added only when
        // non-null.
        if (lpDotInfo.labels != null) {
            params1.put("labels",lpDotInfo.labels.toString());
        }
        if (lpDotInfo.content != null) {
            params1.put("content",lpDotInfo.content);
        }

        paramsList.add(params1);
        // Because this value is already a string, the outer toString escapes it, so the server
        // receives JSON text inside a JSON string field.
        params.put("dotLog", LPJsonUtils.toString(paramsList));

        // The URL comes from an LPConstants getter, not from the host fields set in init.
        return rxDoPostRequest(LPConstants.getUpdateDovDotInfoUrl(), BJRequestBody.createWithJson(LPJsonUtils.toString(params)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Flat JSON body. labels and content are included only when non-null, and dis only when
     * positive; for example, dis 0 or -1 is left out.
     */
    public Observable<LPShortResult> setLiveDotInfo(LPDotInfo setLiveDotInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("partnerId", setLiveDotInfo.partnerId);
        params.put("roomId", String.valueOf(setLiveDotInfo.roomId));
        params.put("userNumber", setLiveDotInfo.userNumber);
        params.put("title", setLiveDotInfo.title);
        params.put("sessionId", setLiveDotInfo.sessionId);
        params.put("titleType", setLiveDotInfo.titleType);
        if (setLiveDotInfo.labels != null) {
            params.put("labels", setLiveDotInfo.labels);
        }
        if (setLiveDotInfo.content != null) {
            params.put("content", setLiveDotInfo.content);
        }
        if (setLiveDotInfo.dis > 0) {
            params.put("dis", String.valueOf(setLiveDotInfo.dis));
        }

        // Like addDovDot, the URL comes from an LPConstants getter, and the raw result is returned
        // unmapped.
        return rxDoPostRequest(LPConstants.getSetLiveDotInfoUrl(), BJRequestBody.createWithJson(LPJsonUtils.toString(params)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * content has the user number appended with no separator; for example, content lag and user 42
     * give laguserNumber:42. clientType 4 and type 1 are fixed.
     */
    public Observable<LPShortResult> submitFeedback(LPFeedbackInfo feedbackInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("partnerId", feedbackInfo.partnerId);
        params.put("content", feedbackInfo.content + "userNumber:"+feedbackInfo.userNumber);
        params.put("telephone", feedbackInfo.telephone);
        params.put("roomId", feedbackInfo.roomId);
        params.put("classInfo", feedbackInfo.clazzInfo);
        params.put("deviceVersion", feedbackInfo.deviceVersion);
        params.put("clientType", "4");
        params.put("type", "1");
        params.put("appVersion", feedbackInfo.appVersion);
        params.put("userNumber", feedbackInfo.userNumber);

        return rxDoPostRequest(LPConstants.getFeedbackSubmitUrl(), BJRequestBody.createWithJson(LPJsonUtils.toString(params)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LPGroupMapModel> requestGroupMap(String roomId, boolean shouldPkSwitch) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("flexibly_switch_grey_flag", shouldPkSwitch ? "1" : "0");

        // The flag is sent as 1 for true and 0 for false, and the data object is mapped into the
        // group id map model.
        return rxDoPostRequest(endPoint + "/web/room/getGroupIdMap", BJRequestBody.createWithFormEncode(params))
                .map(new Function<LPShortResult, LPGroupMapModel>() {
                    @Override
                    public LPGroupMapModel apply(@NonNull LPShortResult score) throws Exception {
                        return LPJsonUtils.parseJsonObject((JsonObject) score.data, LPGroupMapModel.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only labelInfo is URL-encoded, using UTF-8 form encoding where a space becomes a plus sign,
     * so a b becomes a+b. userNumber and entityNumber are appended as given. If encoding throws,
     * the unencoded labelInfo is used.
     */
    public Observable<LPShortResult> queryLabelInfo(String userNumber, String labelInfo, String entityNumber) {
        try {
            labelInfo = URLEncoder.encode(labelInfo, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String path = LPConstants.getQueryLabelInfo() + "?userNumber=" + userNumber
                + "&labelInfo=" + labelInfo + "&entityNumber=" + entityNumber;


        // Passes null params, so only the version and User-Agent headers go with the GET.
        return rxDoGetRequest(null, path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * startWspId is left out only when null, so an empty string is still sent. userType is fixed
     * at 0, and limit is always sent, even when 0.
     */
    public Observable<LPWhisperTeacherListModel> requestWhisperTeacherList(String userNumber, String courseNumber, String subClassNumber, int limit, String startWSPID) {
        String url = quickEndPoint+"web/chat/getUserList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("number", userNumber);
        params.put("courseNumber", courseNumber);
        params.put("cellSubClazzNumber", subClassNumber);
        if (startWSPID != null) {
            params.put("startWspId", startWSPID);
        }
        params.put("userType",0);
        params.put("limit",limit);

        // The map is turned into a JSON body and posted to the quick host. The data object becomes
        // the teacher list model.
        return rxDoPostRequest(url, BJRequestBody.createWithJson(LPJsonUtils.toString(params)))
                .map(new Function<LPShortResult, LPWhisperTeacherListModel>() {
                    @Override
                    public LPWhisperTeacherListModel apply(@NonNull LPShortResult response) throws Exception {
                        return LPJsonUtils.parseJsonObject((JsonObject) response.data, LPWhisperTeacherListModel.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LPWhisperMessageModelList> requestWhisperMessageList(String userNumber, String toNumber, String courseNumber, String startWspId, int limit) {
        String url = quickEndPoint+"web/chat/getRecord";
        Map<String, Object> params = new HashMap<>();
        params.put("fromNumber", userNumber);
        params.put("toNumber", toNumber);
        params.put("courseNumber", courseNumber);

        // startWspId is left out only when it is the empty string, so a null value still goes into
        // the map.
        if (!"".equals(startWspId)) {
            params.put("startWspId", startWspId);
        }
        // A limit of 0 is not sent, which leaves the page size to the server.
        if (limit != 0) {
            params.put("limit", limit);
        }

        return rxDoPostRequest(url, BJRequestBody.createWithJson(LPJsonUtils.toString(params)))
                .map(new Function<LPShortResult, LPWhisperMessageModelList>() {
                    @Override
                    public LPWhisperMessageModelList apply(@NonNull LPShortResult response) throws Exception {
                        return LPJsonUtils.parseJsonObject((JsonObject) response.data, LPWhisperMessageModelList.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts status 1 together with the message time, wspid and both user numbers for the record,
     * and returns the raw result unmapped.
     */
    public Observable<LPShortResult> updateWhisperUnreadState(String userNumber, String teacherNumber, String wspId, long msgTime, String roomId, String courseNumber) {
        String url = quickEndPoint+"web/chat/updateRecordStatus";
        HashMap<String, Object> params = new HashMap<>();
        params.put("fromUserNumber", userNumber);
        params.put("toUserNumber", teacherNumber);
        params.put("wspid", wspId);
        params.put("time",msgTime);
        params.put("courseNumber", courseNumber);
        params.put("status",1);
        params.put("roomId", roomId);

        return rxDoPostRequest(url, BJRequestBody.createWithJson(LPJsonUtils.toString(params)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**************************************图片上传*****************************************/
    public Observable<LPUploadDocModel> requestUploadImage(String token, String filePath) {
        // The file is sent as the multipart part Filedata with the image media type, next to the
        // token field.
        File file = new File(filePath);

        String url = endPoint + "doc/upload";

        Map<String, String> params = new HashMap<>();
        params.put("token", token);

        // Posts to doc/upload on the main host, while the headered progress variant posts to
        // web/doc/upload.
        Observable<LPUploadDocModel> rxobe = rxDoPostRequest(url, BJRequestBody.createWithMultiForm(params, "Filedata", file, BJRequestBody.MEDIA_TYPE_IMAGE))
                .map(new Function<LPShortResult, LPUploadDocModel>() {
                    @Override
                    public LPUploadDocModel apply(@NonNull LPShortResult score) throws Exception {
                        return LPJsonUtils.parseJsonObject((JsonObject) score.data, LPUploadDocModel.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return rxobe;
    }

    /**
     * Callback-based upload that skips the errNo filter. The call runs through executeAsync,
     * requestTag is passed along with it, and progress and results go to callback as the manager
     * reports them.
     */
    public void requestUploadImageWithProgress(String token, String filePath, Object requestTag, BJProgressCallback callback) {
        File file = new File(filePath);

        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        BJRequestBody requestBody = BJRequestBody.createWithMultiForm(params, "Filedata", file, BJRequestBody.MEDIA_TYPE_IMAGE);

        Map<String, String> headers = new HashMap<>();
        headers.put("version", version);
        headers.put("User-Agent", userAgent);

        String url = endPoint + "web/doc/upload";

        // The response is not checked by analyticsResponse here, so the callback itself must
        // handle a server errNo.
        mRxNetRequestManager.newPostCall(url, requestBody, headers).executeAsync(requestTag, callback);
    }

    /**
     * Builds an OkHttp multipart form directly from in-memory bytes. The file part is named image.
     * plus the extension, so ext png gives image.png.
     */
    public Observable<LPUploadTempFileModel> uploadUserFile(UploadTempFileParam fileParam){

        String url = fileEndPoint+"/openapi/doc/uploadUserFile";

        MultipartBody requestBody = new MultipartBody
                .Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file_data","image."+fileParam.getExt(),RequestBody.create(BJRequestBody.MEDIA_TYPE_IMAGE,fileParam.getByteArr()))
                .addFormDataPart("room_id",fileParam.getRoomId())
                .addFormDataPart("user_id",fileParam.getUserId())
                .addFormDataPart("user_number",fileParam.getUserNumber())
                .addFormDataPart("file_key",String.valueOf(System.currentTimeMillis()))
                .addFormDataPart("token",fileParam.getToken())
                .addFormDataPart("app", String.valueOf(fileParam.getAppType().getType()))
                .addFormDataPart("ext",fileParam.getExt())
                .build();
        // Wrapping the MultipartBody in BJRequestBody lets it go through rxDoPostRequest, so it
        // gets the headers and the errNo check like the other calls.
        return rxDoPostRequest(url,new BJRequestBody(requestBody))
                .map(httpResponse -> LPJsonUtils.parseJsonObject((JsonObject) httpResponse.data, LPUploadTempFileModel.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Chat-file variant. It adds room_id to the form and posts to appapi/doc/uploadChatFile
     * without the version and User-Agent headers.
     */
    public void requestUploadImageWithProgress(String token, String filePath, long roomId, Object requestTag, BJProgressCallback callback) {
        File file = new File(filePath);

        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("room_id", String.valueOf(roomId));
        BJRequestBody requestBody = BJRequestBody.createWithMultiForm(params, "Filedata", file, BJRequestBody.MEDIA_TYPE_IMAGE);

        String url = endPoint + "/appapi/doc/uploadChatFile";

        // Like the other progress upload, results go to callback, bypassing the errNo filter.
        mRxNetRequestManager.newPostCall(url, requestBody).executeAsync(requestTag, callback);
    }

    /**************************************外部实用方法*****************************************/
    public void setOnHttpDnsCallback(ZenberixDNS.OnHttpDnsCallback onHttpDnsCallback){
        // Only stores the callback. init reads it when building the resolver, so this has effect
        // only when called before the first init.
        this.onHttpDnsCallback = onHttpDnsCallback;
    }
}
