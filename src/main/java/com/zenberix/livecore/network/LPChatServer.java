/*
 * Acts as the chat WebSocket client on top of LPWSServer. Every outgoing request is a JSON object
 * whose "message_type" names the operation (login, heartbeat, public, interact, whisper or
 * broadcast). Each one goes through sendRequest, which drops an identical queued login and records
 * the request in a 100-entry replay buffer. Incoming traffic is exposed as cached Observables and
 * Flowables, one per message type, each delivered on the Android main thread. Connection state
 * drives the rest: reaching Connected resets the reconnect delay and starts a 30-second heartbeat,
 * and a failure schedules one timed reconnect that repeats login with the stored parameters, so
 * login must have been called first.
 */
package com.zenberix.livecore.network;

import android.content.Context;
import android.text.TextUtils;

import com.baijiahulian.common.networkv2_ws.BJMessageBody;
import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenberix.livecore.models.ConnectionMetricsModelType;
import com.zenberix.livecore.models.LPChatExtension;
import com.zenberix.livecore.models.LPDeleteMessageModel;
import com.zenberix.livecore.models.LPIpAddress;
import com.zenberix.livecore.models.LPJsonModel;
import com.zenberix.livecore.models.LPMessageBannedModel;
import com.zenberix.livecore.models.LPMessageDataModel;
import com.zenberix.livecore.models.LPMessageModel;
import com.zenberix.livecore.models.LPQuickStatsUpdateModel;
import com.zenberix.livecore.models.LPUserModel;
import com.zenberix.livecore.models.LPWhisperMessageModel;
import com.zenberix.livecore.models.chatresponse.LPResChatLoginModel;
import com.zenberix.livecore.utils.LPJsonUtils;
import com.zenberix.livecore.utils.LPRxUtils;
import com.zenberix.livecore.utils.LPWSResponseBackPressureOnSubscribe;
import com.zenberix.livecore.utils.LPWSResponseOnSubscribe;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LPChatServer extends LPWSServer implements ChatServer {

    /**
     * These strings are the values of the "message_type" field. The send and request ones are
     * written into outgoing bodies, and the receive ones select which incoming frames feed each
     * stream below.
     */
    private final static String LP_CHAT_SERVER_LOGIN_REQ = "login_req";
    private final static String LP_CHAT_SERVER_LOGIN_RES = "login_res";
    private final static String LP_CHAT_SERVER_HEART_BEAT = "heart_beat";
    private final static String LP_CHAT_SERVER_MESSAGE_SEND = "message_send";
    private final static String LP_CHAT_SERVER_INTERACT_MESSAGE_SEND = "interact_message_send";
    private final static String LP_CHAT_SERVER_MESSAGE_RECEIVE = "message_receive";
    private final static String LP_CHAT_SERVER_NOTICE_MESSAGE_RECEIVE= "notice_message_receive";
    private final static String LP_CHAT_SERVER_INTERACT_MESSAGE_RECEIVE = "interact_message_receive";
    private final static String LP_CHAT_SERVER_MESSAGE_WHISPER_SEND = "message_whisper_send";
    private final static String LP_CHAT_SERVER_MESSAGE_WHISPER_RECEIVE = "message_whisper_receive";
    private final static String LP_CHAT_SERVER_MESSAGE_BANNED = "message_banned";
    private final static String LP_CHAT_SERVER_UPDATE_APP_GROUP_ID = "update_app_group_id";
    private final static String LP_ROOM_SERVER_UNRELIABLE_BROADCAST_SEND = "unreliable_broadcast_send";
    private final static String LP_ROOM_SERVER_UNRELIABLE_BROADCAST_RECEIVE = "unreliable_broadcast_receive";
    private final static String LP_CHAT_SERVER_MESSAGE_DELETE = "message_delete";
    private final static String LP_CHAT_SERVER_MESSAGE_DELETE_TRIGGER = "message_delete_trigger";
    private final static String LP_QUICK_STATS_UPDATE = "quick_stats_update";

    /**
     * Set when the state becomes Connected and disposed on any other state change, so heartbeats
     * run only while connected.
     */
    private Disposable heartSubscription;
    /**
     * Guards against stacking reconnect timers. onFailure schedules a new timer only while this is
     * null or already disposed, and release disposes it to cancel a pending reconnect.
     */
    private Disposable disposableOfReconnect;
    /**
     * Each stream is built on the first getter call and cached, so later calls return the same
     * instance with the same main-thread delivery.
     */
    private Observable<LPResChatLoginModel> observableOfLogin;
    private Observable<LPMessageBannedModel> observableOfMessageBanned;
    private Flowable<LPMessageModel> observableOfReceiveMessage;
    private Flowable<LPMessageModel> observableOfNoticeReceiveMessage;
    private Flowable<LPMessageModel> observableOfReceiveInteractMessage;
    private Observable<LPWhisperMessageModel> observableOfReceiveWhisperMessage;
    private Observable<LPJsonModel> observableOfUnreliableBroadcastReceive;
    private Observable<LPDeleteMessageModel> observableOfDeleteMessage;
    private Observable<LPDeleteMessageModel> observableOfDeleteMessageTrigger;
    private Observable<LPQuickStatsUpdateModel> observableOfQuickStatsUpdate;
    /**
     * Created only by getSubjectOfReconnect. Until then onReconnect has nobody to notify and skips
     * the emit.
     */
    private PublishSubject<BJWebSocketClient> subjectOfReconnect;
    /**
     * Every request passed to sendRequest is pushed here, heartbeats included.
     */
    private ReplaySubject<String> replaySubjectOfAllControlData;
    /**
     * Null until getSubjectOfOnMessageErrorInfo is called. onMessageErrorReport forwards only
     * after that, and release completes it.
     */
    public PublishSubject<String> subjectOfOnMessageErrorInfo;

    /**
     * login stores these four values before sending, so the reconnect in onFailure can log in
     * again with the same class, user, group id and token.
     */
    private String classId;
    private LPUserModel loginUser;
    private String token;
    /**
     * Reconnect delay in seconds. It starts at 1, doubles each time the reconnect timer fires and
     * is capped at 128, giving 1, 2, 4, 8, 16, 32, 64, 128, 128 and so on. It goes back to 1 once
     * the connection reaches the Connected state.
     */
    private int reconnectStartInterval = 1;
    private Context context;
    private String teamworkGroupId;

    /**
     * Sets the client name and custom headers from the context before any connection is made.
     */
    public LPChatServer(Context context) {
        super(context);
        setClientName(LPChatServer.class.getSimpleName());
        setCustomerHeaders(getHeaders(context));
        // A size-bounded ReplaySubject replays at most the 100 most recent requests to each new
        // subscriber. Older entries are evicted as new ones arrive.
        replaySubjectOfAllControlData = ReplaySubject.createWithSize(100);
    }

    /**
     * Passes the URL, app id and address list to the superclass. Apart from that it only creates
     * the 100-entry replay buffer; unlike the other constructor it sets no client name or headers.
     */
    public LPChatServer(Context context, String url, int appId, ArrayList<LPIpAddress> listIpAddrs) {
        super(context, url, appId, listIpAddrs);
        replaySubjectOfAllControlData = ReplaySubject.createWithSize(100);
    }

    /**
     * Observable.interval first emits after 30 seconds and then every 30 seconds on RxJava's
     * computation scheduler, so requestHeart runs off the main thread. The returned Disposable is
     * the only handle for stopping it.
     */
    private Disposable subscribeHeartBeat(){
        return Observable.interval(30, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                requestHeart();
            }
        });
    }

    /**
     * Each subscription to the cached Observable runs the LPWSResponseOnSubscribe for the
     * "message_delete" type and LPDeleteMessageModel class. Results are then handed to the main
     * thread.
     */
    @Override
    public Observable<LPDeleteMessageModel> getObservableOfDeleteMessage() {
        if(observableOfDeleteMessage == null) {
            observableOfDeleteMessage = Observable.create(
                    new LPWSResponseOnSubscribe<LPDeleteMessageModel>(this, LPDeleteMessageModel.class, LP_CHAT_SERVER_MESSAGE_DELETE))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfDeleteMessage;
    }

    /**
     * Same pattern as the delete stream, keyed on the "message_delete_trigger" type instead.
     */
    @Override
    public Observable<LPDeleteMessageModel> getObservableOfDeleteMessageTrigger() {
        if(observableOfDeleteMessageTrigger == null) {
            observableOfDeleteMessageTrigger = Observable.create(
                    new LPWSResponseOnSubscribe<LPDeleteMessageModel>(this, LPDeleteMessageModel.class, LP_CHAT_SERVER_MESSAGE_DELETE_TRIGGER))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfDeleteMessageTrigger;
    }

    /**
     * Emits LPResChatLoginModel for "login_res" frames. Unlike the other streams it is not
     * declared by ChatServer, so only callers holding an LPChatServer can reach it.
     */
    public Observable<LPResChatLoginModel> getObservableOfLogin() {
        if(observableOfLogin == null) {
            observableOfLogin = Observable.create(
                    new LPWSResponseOnSubscribe<LPResChatLoginModel>(this, LPResChatLoginModel.class, LP_CHAT_SERVER_LOGIN_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfLogin;
    }

    /**
     * Delivers "message_banned" frames as LPMessageBannedModel on the main thread.
     */
    @Override
    public Observable<LPMessageBannedModel> getObservableOfMessageBanned() {
        if(observableOfMessageBanned == null) {
            observableOfMessageBanned = Observable.create(
                    new LPWSResponseOnSubscribe<LPMessageBannedModel>(this, LPMessageBannedModel.class, LP_CHAT_SERVER_MESSAGE_BANNED))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfMessageBanned;
    }

    /**
     * BackpressureStrategy.BUFFER keeps every received chat message in an unbounded buffer when
     * the subscriber falls behind. None are dropped, at the cost of memory during bursts.
     */
    @Override
    public Flowable<LPMessageModel> getObservableOfReceiveMessage() {
        if(observableOfReceiveMessage == null) {
            observableOfReceiveMessage = Flowable.create(
                    new LPWSResponseBackPressureOnSubscribe<>(
                            this, LPMessageModel.class, LP_CHAT_SERVER_MESSAGE_RECEIVE), BackpressureStrategy.BUFFER)
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfReceiveMessage;
    }

    /**
     * 通知类的消息
     */
    @Override
    public Flowable<LPMessageModel> getObservableOfNoticeReceiveMessage() {
        // Same buffered Flowable setup as ordinary messages, keyed on "notice_message_receive".
        if (observableOfNoticeReceiveMessage == null) {
            observableOfNoticeReceiveMessage = Flowable.create(
                    new LPWSResponseBackPressureOnSubscribe<>(
                            this, LPMessageModel.class, LP_CHAT_SERVER_NOTICE_MESSAGE_RECEIVE), BackpressureStrategy.BUFFER)
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfNoticeReceiveMessage;
    }

    /**
     * Whisper frames use a plain Observable, so they are delivered without backpressure handling.
     */
    @Override
    public Observable<LPWhisperMessageModel> getObservableOfReceiveWhisperMessage() {
        if(observableOfReceiveWhisperMessage == null) {
            observableOfReceiveWhisperMessage = Observable.create(
                    new LPWSResponseOnSubscribe<LPWhisperMessageModel>(this, LPWhisperMessageModel.class, LP_CHAT_SERVER_MESSAGE_WHISPER_RECEIVE))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfReceiveWhisperMessage;
    }

    /**
     * Broadcast payloads are mapped to LPJsonModel, keyed on "unreliable_broadcast_receive".
     */
    @Override
    public Observable<LPJsonModel> getObservableOfUnreliableBroadcastReceive() {
        if(observableOfUnreliableBroadcastReceive == null) {
            observableOfUnreliableBroadcastReceive = Observable.create(
                    new LPWSResponseOnSubscribe<LPJsonModel>(this, LPJsonModel.class, LP_ROOM_SERVER_UNRELIABLE_BROADCAST_RECEIVE))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfUnreliableBroadcastReceive;
    }

    /**
     * Maps "quick_stats_update" frames to LPQuickStatsUpdateModel on the main thread.
     */
    @Override
    public Observable<LPQuickStatsUpdateModel> getObservableQuickStatsUpdate() {
        if (observableOfQuickStatsUpdate == null) {
            observableOfQuickStatsUpdate = Observable.create(
                    new LPWSResponseOnSubscribe<LPQuickStatsUpdateModel>(this, LPQuickStatsUpdateModel.class, LP_QUICK_STATS_UPDATE))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfQuickStatsUpdate;
    }

    /**
     * Interact messages use the buffered Flowable setup, keyed on "interact_message_receive".
     */
    @Override
    public Flowable<LPMessageModel> getObservableOfReceiveInteractMessage() {
        if(observableOfReceiveInteractMessage == null) {
            observableOfReceiveInteractMessage = Flowable.create(
                    new LPWSResponseBackPressureOnSubscribe<>(
                            this, LPMessageModel.class, LP_CHAT_SERVER_INTERACT_MESSAGE_RECEIVE), BackpressureStrategy.BUFFER)
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfReceiveInteractMessage;
    }

    /**
     * Returns the single buffer created in the constructor, so each subscriber first sees up to
     * the last 100 requests and then new ones.
     */
    @Override
    public ReplaySubject<String> getReplaysubjectAllNotify() {
        return replaySubjectOfAllControlData;
    }

    /**
     * Lazily created and not synchronized. Error reports that arrive before the first call are not
     * forwarded anywhere.
     */
    public PublishSubject<String> getSubjectOfOnMessageErrorInfo() {
        if(subjectOfOnMessageErrorInfo == null){
            subjectOfOnMessageErrorInfo = PublishSubject.create();
        }
        return subjectOfOnMessageErrorInfo;
    }

    /**
     * Lazily created. Reconnect notifications that arrive before the first call are not emitted.
     */
    public PublishSubject<BJWebSocketClient> getSubjectOfReconnect() {
        if (subjectOfReconnect == null) {
            subjectOfReconnect = PublishSubject.create();
        }
        return subjectOfReconnect;
    }

    /**
     * Tags this connection's metrics as chat metrics for the monitoring done by the superclass.
     */
    @Override
    public ConnectionMetricsModelType touchMetricsMonitorType() {
        return ConnectionMetricsModelType.ChatMetrics;
    }

    /**
     * Example body: {"message_type":"login_req","class_id":classId,"token":token,"user":{...user
     * fields...,"legion_id":teamworkGroupId}}. "legion_id" is added only when teamworkGroupId is
     * neither null nor empty.
     */
    public void login(String classId, LPUserModel loginUser, String teamworkGroupId, String token) {
        this.classId = classId;
        this.loginUser = loginUser;
        this.token = token;
        this.teamworkGroupId = teamworkGroupId;
        JsonObject body = new JsonObject();
        body.addProperty("message_type", LP_CHAT_SERVER_LOGIN_REQ);
        body.addProperty("class_id", classId);
        body.addProperty("token", token);
        // The user is serialized and parsed back into a Gson tree so that "legion_id" can be
        // inserted into it. getAsJsonObject requires the result to be a JSON object.
        JsonElement user = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(loginUser));
        if (!TextUtils.isEmpty(teamworkGroupId)) {
            user.getAsJsonObject().addProperty("legion_id", teamworkGroupId);
        }
        body.add("user", user);
        sendRequest(LPJsonUtils.toString(body));
    }

    @Override
    public void onFailure(BJWebSocketClient webSocket, Throwable t) {
        super.onFailure(webSocket, t);

        // Only one reconnect timer is pending at a time. Once the timer has fired and completed,
        // its observer reports disposed, so the next failure can schedule another one.
        if (disposableOfReconnect == null || disposableOfReconnect.isDisposed()) {
            disposableOfReconnect = Observable.timer(reconnectStartInterval, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        // The delay doubles only after the timer fires, so the wait just used was
                        // the old value. After seven reconnects without reaching Connected the
                        // delay stays at 128 seconds.
                        reconnectStartInterval *= 2;
                        reconnectStartInterval = Math.min(reconnectStartInterval, 128);
                        // Closing the old connection before connect avoids two live sockets. login
                        // then re-sends the stored credentials through sendRequest, which replaces
                        // an identical login still waiting in the queue.
                        disconnect();
                        connect();
                        login(classId, loginUser, teamworkGroupId,token);
                    });
        }
    }

    /**
     * Keeps the superclass handling and then mirrors the info to the error subject, but only if a
     * caller has created it.
     */
    @Override
    protected void onMessageErrorReport(String info) {
        super.onMessageErrorReport(info);
        if (null != subjectOfOnMessageErrorInfo) {
            subjectOfOnMessageErrorInfo.onNext(info);
        }
    }

    /**
     * Disconnects and tells subscribers which client triggered the reconnect. The method schedules
     * no connection itself; that is left to the subscribers.
     */
    @Override
    public void onReconnect(BJWebSocketClient webSocket) {
        super.onReconnect(webSocket);
        disconnect();
        if(null != subjectOfReconnect){
            subjectOfReconnect.onNext(webSocket);
        }
    }

    /**
     * Overrides without calling super, so a sent-message callback has no effect here.
     */
    @Override
    public void onSendMessage(BJWebSocketClient webSocket, String message) {

    }

    /**
     * Example: a connection that fails three times waits 1, 2 and 4 seconds. When it reaches
     * Connected the delay returns to 1 and a fresh heartbeat starts. Any other state stops the
     * current heartbeat.
     */
    @Override
    public void onStateChanged(BJWebSocketClient webSocket, BJWebSocketClient.State newState) {
        super.onStateChanged(webSocket, newState);
        if(newState == BJWebSocketClient.State.Connected){
            reconnectStartInterval = 1;
            heartSubscription = subscribeHeartBeat();
        }else {
            if(heartSubscription != null){
                heartSubscription.dispose();
            }
        }
    }

    /**
     * Cancels a pending reconnect timer so it cannot reconnect and log in after release.
     * Completing the error subject signals onComplete to its subscribers.
     */
    public void release() {
        disconnect();
        LPRxUtils.dispose(disposableOfReconnect);
        if(null != subjectOfOnMessageErrorInfo){
            subjectOfOnMessageErrorInfo.onComplete();
        }
    }

    /**
     * Sends {"message_type":"heart_beat"}. Because it goes through sendRequest, each beat also
     * lands in the replay buffer; with no other traffic, 100 beats spaced 30 seconds apart fill it
     * in 50 minutes.
     */
    protected void requestHeart() {
        JsonObject body = new JsonObject();
        body.addProperty("message_type", LP_CHAT_SERVER_HEART_BEAT);
        sendRequest(LPJsonUtils.toString(body));
    }

    /**
     * Structured whisper: the content is the data key in brackets, e.g. key "image" becomes
     * "[image]". data must not be null, since data.key would throw NullPointerException.
     */
    @Override
    public void sendMessage(LPMessageDataModel data, LPUserModel to, LPUserModel from) {
        JsonObject body = new JsonObject();
        body.addProperty("message_type", LP_CHAT_SERVER_MESSAGE_WHISPER_SEND);
        JsonParser jsonParser = LPJsonUtils.jsonParser;
        body.add("from", jsonParser.parse(LPJsonUtils.toString(from)));
        body.addProperty("content", "["+ data.key+"]");
        body.add("to", jsonParser.parse(LPJsonUtils.toString(to)));
        body.add("data", jsonParser.parse(LPJsonUtils.toString(data)));
        sendRequest(LPJsonUtils.toString(body));
    }

    /**
     * @param content 内容
     * @param to 接收者
     * @param from 发送者
     */
    @Override
    public void sendMessage(String content, LPUserModel to, LPUserModel from) {
        JsonObject body = new JsonObject();
        body.addProperty("message_type", LP_CHAT_SERVER_MESSAGE_WHISPER_SEND);
        body.addProperty("content", content);
        JsonParser jsonParser = LPJsonUtils.jsonParser;
        body.add("from", jsonParser.parse(LPJsonUtils.toString(from)));
        body.add("to", jsonParser.parse(LPJsonUtils.toString(to)));
        sendRequest(LPJsonUtils.toString(body));
    }

    @Override
    public void sendMessage(String content, LPMessageDataModel data, LPUserModel to, LPUserModel from) {
        JsonObject body = new JsonObject();
        body.addProperty("message_type", LP_CHAT_SERVER_MESSAGE_WHISPER_SEND);
        JsonParser jsonParser = LPJsonUtils.jsonParser;
        body.add("from", jsonParser.parse(LPJsonUtils.toString(from)));
        body.addProperty("content", content);
        body.add("to", jsonParser.parse(LPJsonUtils.toString(to)));
        body.add("data", jsonParser.parse(LPJsonUtils.toString(data)));
        sendRequest(LPJsonUtils.toString(body));
    }

    /**
     * Delegates to the String-recipient overload with "-1", the same "to" value the data overload
     * writes.
     */
    @Override
    public void sendMessage(String content, int index, LPUserModel from, LPChatExtension extension, String channel) {
        sendMessage(content, index, "-1", from, extension, channel);
    }

    /**
     * Example with channel "c1":
     * {"message_type":"message_send","content":...,"message_index":index,"channel":"c1","to":to,"from":{...},"extension":{...}}.
     * A null or empty channel omits the "channel" key.
     */
    public void sendMessage(String content, int index, String to, LPUserModel from, LPChatExtension extension, String channel) {
        JsonObject body = new JsonObject();
        body.addProperty("message_type", LP_CHAT_SERVER_MESSAGE_SEND);
        body.addProperty("content", content);
        body.addProperty("message_index", index);
        if (!TextUtils.isEmpty(channel)) {
            body.addProperty("channel", channel);
        }
        body.addProperty("to", to);
        JsonParser jsonParser = LPJsonUtils.jsonParser;
        body.add("from", jsonParser.parse(LPJsonUtils.toString(from)));
        body.add("extension", jsonParser.parse(LPJsonUtils.toString(extension)));
        sendRequest(LPJsonUtils.toString(body));
    }

    @Override
    public void sendMessage(String content, int index, LPMessageDataModel data, LPUserModel from, LPChatExtension extension, String channel) {
        if (data == null) {
            sendMessage(content,index,from,extension,channel);
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("message_type", LP_CHAT_SERVER_MESSAGE_SEND);
        body.addProperty("content", content);
        body.addProperty("message_index", index);
        if (!TextUtils.isEmpty(channel)) {
            body.addProperty("channel", channel);
        }
        body.addProperty("to", "-1");
        JsonParser jsonParser = LPJsonUtils.jsonParser;
        body.add("from", jsonParser.parse(LPJsonUtils.toString(from)));
        body.add("data", jsonParser.parse(LPJsonUtils.toString(data)));
        body.add("extension", jsonParser.parse(LPJsonUtils.toString(extension)));
        sendRequest(LPJsonUtils.toString(body));
    }

    /**
     * A null content returns without sending anything. Otherwise the body holds content, sender
     * and extension under "interact_message_send".
     */
    @Override
    public void sendInteractMessage(String content, LPUserModel from, LPChatExtension extension, int index) {
        if(content == null){
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("message_type", LP_CHAT_SERVER_INTERACT_MESSAGE_SEND);
        body.addProperty("content", content);
        JsonParser jsonParser = LPJsonUtils.jsonParser;
        body.add("from", jsonParser.parse(LPJsonUtils.toString(from)));
        body.add("extension", jsonParser.parse(LPJsonUtils.toString(extension)));
        sendRequest(LPJsonUtils.toString(body));
    }

    /**
     * A null data falls back to the content-only overload. Otherwise it adds "to" = "-1" and the
     * serialized data to the interact body.
     */
    @Override
    public void sendInteractMessage(String content, LPMessageDataModel data, LPUserModel from, LPChatExtension extension, int index) {
        if(data == null){
            sendInteractMessage(content, from, extension, index);
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("message_type", LP_CHAT_SERVER_INTERACT_MESSAGE_SEND);
        body.addProperty("content", content);
        body.addProperty("to", "-1");
        JsonParser jsonParser = LPJsonUtils.jsonParser;
        body.add("from", jsonParser.parse(LPJsonUtils.toString(from)));
        body.add("data", jsonParser.parse(LPJsonUtils.toString(data)));
        body.add("extension", jsonParser.parse(LPJsonUtils.toString(extension)));
        sendRequest(LPJsonUtils.toString(body));
    }

    /**
     * jsonValue must parse to a JSON object. Malformed text makes the parser throw, and a valid
     * non-object such as "[1,2]" makes getAsJsonObject throw IllegalStateException, so nothing is
     * sent.
     */
    @Override
    public void sendUnreliableBroadcastMessage(String classID, String jsonValue, LPUserModel loginUser, String key) {
        JsonObject body = new JsonObject();
        JsonParser jsonParser = LPJsonUtils.jsonParser;
        body.add("from", jsonParser.parse(LPJsonUtils.toString(loginUser)));
        body.addProperty("class_id", classID);
        body.addProperty("message_type", LP_ROOM_SERVER_UNRELIABLE_BROADCAST_SEND);
        body.addProperty("key", key);
        JsonObject value = jsonParser.parse(jsonValue).getAsJsonObject();
        body.add("value", value);
        sendRequest(body.toString());
    }

    /**
     * Synchronized because callers run on different threads: heartbeats on the computation
     * scheduler and reconnect logins on the main thread. Queue cleanup and send therefore do not
     * interleave.
     */
    public synchronized void sendRequest(String request) {
        // drop an identical pending login request so it is not sent twice
        List<BJMessageBody> listMsg = wsClient.getRequestQueue();
        Iterator<BJMessageBody> iterator = listMsg.iterator();
        while (iterator.hasNext()) {
            BJMessageBody body = iterator.next();
            // The login test is a substring check on the new request. Any request whose text
            // contains "login_req" removes exact copies of itself from the queue before being sent
            // again. Removal goes through the iterator so the loop avoids
            // ConcurrentModificationException.
            if (body.getContent().equals(request) && request.contains(LP_CHAT_SERVER_LOGIN_REQ)) {
                iterator.remove();
            }
        }
        wsClient.sendMessage(request);
        // The request is recorded after it is handed to the client, so the replay buffer reflects
        // what sendRequest passed on, in that order.
        replaySubjectOfAllControlData.onNext(request);
    }
}
