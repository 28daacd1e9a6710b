/*
 * Streams an evaluation session over an OkHttp WebSocket: connect opens the socket, sentBeginText
 * sends the begin request and marks the session started, audio chunks are queued and flushed as
 * binary frames, and end queues a text end request. Audio and the end request pass through the
 * synchronized pendingData queue, which is only drained once the session has started, so bytes
 * added before the begin text are kept and sent in order afterwards. Socket events from OkHttp's
 * threads update the volatile connected and sessionStarted flags and are forwarded to the result
 * callback, with code 101 for failures and 102 for an unexpected close.
 */
package com.callaria.superclass.evaluate.upload;

import android.text.TextUtils;
import android.util.Log;

import com.callaria.superclass.evaluate.EvaluateConfig;
import com.callaria.superclass.evaluate.recorder.UploadDataWrapper;

import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

class WebSocketUploader extends WebSocketListener implements IUploader {

    private static final String LOG_TAG = "WsUploader";
    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
    private static final boolean DEBUG = false;


    OkHttpClient client;
    WebSocketListener socketListener;

    WebSocket webSocket;

    IUploadResultCallBack resultCallBack;
    String defaultUrl =
            "wss://api.example/interactive_courseware/realTime/markVoiceQuestion";

    EvaluateConfig config;

    /**
     * connected follows the socket being open; sessionStarted is set only by sentBeginText and
     * cleared on connect, failure, closing or close; ended marks that the end request was queued.
     */
    private volatile boolean connected,sessionStarted,ended;

    private long lastHeartbeatTime = 0;


    private List<UploadDataWrapper> pendingData = new LinkedList<>();

    /**
     * Counts connect calls, including the reconnects UploadTask makes before sending data.
     */
    private volatile int connectTimes = 0;

    private String beginRequestType = "41";
    private String endRequestType = "43";
    private String heartbeatRequestType = "20";


    private long heartbeatIntervalMs = 15000;


    public WebSocketUploader(EvaluateConfig config) {
        this.config = config;
    }

    /**
     * Queuing before sending keeps payloads that arrive while no session is started, in their
     * arrival order.
     */
    private synchronized void enqueueData(byte[] bytes, boolean isTxt) {
        UploadDataWrapper uploadData = new UploadDataWrapper();
        uploadData.setBytes(bytes);
        uploadData.setTextMsg(isTxt);
        pendingData.add(uploadData);
        //一有新的数据加入就把旧数据一起发送出去
        flushPendingData();
    }

    private synchronized void flushPendingData() {
        // Before the begin text nothing is sent, so the queue keeps growing until sentBeginText
        // flushes it.
        if (!sessionStarted) {
            return;
        }
        //满足以下情况时发送数据：
        //1、已经发了compareBegin
        //2、有可发送的数据
        while (pendingData.size() > 0) {
            // Removing from the head keeps send order equal to arrival order.
            UploadDataWrapper uploadData = pendingData.remove(0);

            byte[] bytes = uploadData.getBytes();
            if (uploadData.isTextMsg()) {
                // Text payloads are decoded as UTF-8 so the end request goes out as a text frame.
                String s = new String(bytes,UTF8_CHARSET);
                webSocket.send(s);

            } else {
                webSocket.send(ByteString.of(bytes, 0, bytes.length));
            }
            // Heartbeats only go out while data is flowing: with the begin text at t=0, a chunk
            // sent at t=15001 ms triggers one, and the next is due after t=30001 ms.
            if (System.currentTimeMillis() - lastHeartbeatTime > heartbeatIntervalMs) {
                lastHeartbeatTime = System.currentTimeMillis();
                sendHeartbeat();
            }
        }
    }

    private void sendHeartbeat() {
        if (!sessionStarted) {
            return;
        }
        // Any exception, from building the JSON or from sending, is swallowed so a heartbeat never
        // interrupts the flush loop.
        try {
            JSONObject json = new JSONObject();
            json.put("requestType", heartbeatRequestType);
            webSocket.send(json.toString());
        } catch (Exception e) {
        }
    }


    @Override
    public void addDataWrapper(byte[] bytes) {
        enqueueData(bytes, false);
    }

    @Override
    public void connect() {
        // Clearing sessionStarted here holds all queued data until sentBeginText runs again on the
        // new connection.
        connected = false;
        sessionStarted = false;
        connectTimes++;

        String evaluateWsUrl = config.getEvaluateUrl();
        if (TextUtils.isEmpty(evaluateWsUrl)) {
            evaluateWsUrl = defaultUrl;
        }
        // Adds the user number when the URL lacks it, so a URL ending in /markVoiceQuestion with
        // user 7 becomes .../markVoiceQuestion?userNumber=7.
        if (evaluateWsUrl.indexOf("userNumber") == -1) {
            if (TextUtils.isEmpty(config.getUserNumber())) {
                new Exception("useId must not be null");
            }
            evaluateWsUrl += ("?userNumber=" + config.getUserNumber());
        }
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder
                .connectTimeout(120 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(120 * 1000, TimeUnit.MILLISECONDS);
        client = builder.build();
        Request request = new Request.Builder().url(evaluateWsUrl).build();
        Log.d(LOG_TAG, "connect: " + evaluateWsUrl);
        // Callbacks run on OkHttp's threads; they set the volatile flags and forward events to the
        // result callback.
        socketListener = new WebSocketListener() {

            @Override
            public void onOpen(WebSocket webSocket1, Response response) {
                super.onOpen(webSocket1, response);
                connected = true;
                if (resultCallBack != null) {
                    resultCallBack.onConnected();
                }

            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                if (resultCallBack != null) {
                    resultCallBack.onReceiveData(text);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                if (resultCallBack != null) {
                    resultCallBack.onReceiveData(bytes.utf8());
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                connected = false;
                sessionStarted = false;

                if (resultCallBack != null) {
                    // Code 101 reports a failed connect or broken socket, with the stack trace in
                    // the message.
                    resultCallBack.onError(
                            101,
                            "websocket connect error：" + Log.getStackTraceString(t));
                }

            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                // Clearing sessionStarted here stops further flushes once the server starts
                // closing.
                sessionStarted = false;
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                connected = false;
                // Code 102 is raised only when the session had started and end was never called.
                if (sessionStarted && !ended && resultCallBack != null) {
                    resultCallBack.onError(
                            102,
                            "websocket connect closed : " + reason);
                }
                sessionStarted = false;
            }

        };
        flushPendingData();

        //发起webSocket连接
        webSocket = client.newWebSocket(request, socketListener);
        client.dispatcher().executorService().shutdown();
    }


    @Override
    public void disconnect() {
        if (webSocket != null) {
            try{
                // Status 1000 is the normal-closure code; any exception from close is logged and
                // ignored.
                webSocket.close(1000, "page destroy");
            }catch (Exception exception){
                Log.d(LOG_TAG, exception.getMessage());
            }

        }

    }

    @Override
    public void end() {
        JSONObject json = new JSONObject();
        try {
            json.put("requestType", endRequestType);
        } catch (Exception e) {
        }
        // Goes through the queue, so if the session has not started the end request waits behind
        // earlier audio.
        enqueueData(json.toString().getBytes(UTF8_CHARSET), true);
        // Once set, onClosed no longer reports the close as error 102.
        ended = true;
    }

    public IUploadResultCallBack getResultCallBack() {
        return resultCallBack;
    }

    @Override
    public int getConnectTimes(){
        return connectTimes;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void sentBeginText() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestType", beginRequestType);
            jsonObject.put("audioType", config.getAudioType());
            jsonObject.put("userNumber", config.getUserNumber());
            jsonObject.put("roomNumber", config.getRoomNumber());
            jsonObject.put("subRoomNumber", config.getSubRoomNumber());
            jsonObject.put("openRecordNumber", config.getOpenRecordNumber());
            jsonObject.put("voiceItemId", config.getVoiceItemId());
            jsonObject.put("playBack", config.getPlayBack());
            jsonObject.put("questionSource", config.getQuestionSource());
            jsonObject.put("userRole", config.getUserRole());
            jsonObject.put("clientTag", "Android");
            // Extra parameters are put last, so a key matching a field above replaces that field's
            // value.
            Map<String, Object> extraParams = config.getExtraParams();
            if (extraParams != null) {
                Set<String> extraParamsKeySet = extraParams.keySet();
                for (String extraParamKey : extraParamsKeySet) {
                    jsonObject.put(extraParamKey, extraParams.get(extraParamKey));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent directly rather than queued, so it precedes all pending data; webSocket must
        // already exist, so connect has to be called first.
        webSocket.send(jsonObject.toString());
        // Starting the session and resetting the heartbeat clock before flushing lets the queued
        // audio follow the begin request at once.
        sessionStarted = true;
        lastHeartbeatTime = System.currentTimeMillis();

        flushPendingData();
    }

    @Override
    public void setResultCallBack(IUploadResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
    }
}
