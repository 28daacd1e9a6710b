/*
 * Wraps one of two websocket clients behind a single abstract server: the constructor builds
 * either the GT client or the BJ client depending on isUseGTWebSocket, and later calls branch the
 * same way. Incoming text frames are parsed to JSON, routed by their message_type field to a
 * listener registered under that name, converted to that listener's model class and handed over.
 * Reconnect callbacks advance a rotating index into a copy of the backup address list and count
 * attempts, and once that count reaches five getCurrentIpAddress, read by connect, returns a
 * backup URL. Connection events go to an optional metrics monitor, tagged with
 * touchMetricsMonitorType.
 */
package com.zenberix.livecore.network;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiahulian.common.networkv2_ws.BJMessageBody;
import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.baijiahulian.common.networkv2_ws.BJWebSocketListener;
import com.callaria.network.helpers.log.IConnectLogPlugin;
import com.callaria.network.session.IDnsResolver;
import com.google.gson.JsonObject;
import com.zenberix.livecore.manager.ConnectionMetricsMonitor;
import com.zenberix.livecore.models.ConnectionMetricsModelType;
import com.zenberix.livecore.models.LPDataModel;
import com.zenberix.livecore.models.LPIpAddress;
import com.zenberix.livecore.models.LPJsonModel;
import com.zenberix.livecore.network.gtwebsocket.GTWebSocketClient;
import com.zenberix.livecore.network.gtwebsocket.IWebSocket;
import com.zenberix.livecore.utils.LPFileLog;
import com.zenberix.livecore.utils.LPJsonUtils;
import com.zenberix.livecore.utils.LPLogger;
import com.zenberix.livecore.utils.UAUtil;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okio.ByteString;

/**
 * websocket相关的方法和回调的封装
 */

public abstract class LPWSServer implements BJWebSocketListener, IDnsResolver {

    /**
     * Receives the model built from one incoming message whose type matches the key it was
     * registered under.
     */
    public interface OnResponseModelListener<T> {

        void onResponseModel(T model);
    }

    public Context mContext;
    /**
     * Created and initialised once per server; it resolves hosts for the BJ network client and
     * backs lookup for the GT client.
     */
    private final ZenberixDNS dns;

    /**
     * Private copy of the backup addresses; after construction it is never null, because
     * setBackupIpAddrs substitutes an empty list.
     */
    private List<LPIpAddress> backupIpAddrs;
    /**
     * -1 means no backup has been chosen yet; onReconnect moves it to 0 first, then wraps it
     * modulo the list size.
     */
    private int backupIndex = -1;
    /**
     * Only onReconnect changes it and nothing in this class resets it, so once it reaches five,
     * every later connect uses a backup address whenever one is selected.
     */
    private int reconnectCount = 0; // 重连次数

    /**
     * Keyed by message type, so a second registration under the same key replaces the first.
     */
    protected ConcurrentHashMap<String, ResponseListener> responseListeners = new ConcurrentHashMap<>();

    /**
     * The constructor creates only one of these two clients and leaves the other null, so every
     * use must sit behind the same isUseGTWebSocket branch.
     */
    protected BJWebSocketClient wsClient;
    protected IWebSocket webSocketClient;

    /**
     * Binds a message type to the model class to parse into and the callback to invoke; a null
     * clazz makes onMessage drop the message without logging the type.
     */
    public static class ResponseListener {
        public String responseKey;
        public Class clazz;
        public OnResponseModelListener listener;
    }

    /**
     * JSON field whose string value selects the listener in onMessage.
     */
    protected static final String LP_WS_KEY_MESSAGE_TYPE = "message_type";

    @Nullable
    private ConnectionMetricsMonitor metricsMonitor;

    public LPWSServer(Context context) {
        this(context, null);
    }

    public LPWSServer(Context context, String address) {
        this(context, address, 0);
    }

    public LPWSServer(Context context, String address, int port) {
        this(context, address, port, null);
    }

    public LPWSServer(Context context, String address, int port, List<LPIpAddress> backupIpAddrs) {
        this.mContext = context;
        this.dns = new ZenberixDNS();
        this.dns.init(context);

        setBackupIpAddrs(backupIpAddrs);
        if (isUseGTWebSocket()) {
            createGTWebSocket(address, port, backupIpAddrs);
        } else {
            // Logging is off, certificate checking stays on, and the shared dns instance resolves
            // host names for this client.
            BJNetworkClient networkClient = new BJNetworkClient.Builder().setEnableLog(false).setDns(dns).setUnCheckCertificate(false).build();
            wsClient = new BJWebSocketClient(address, networkClient);
            wsClient.setListener(this);
            if (port == 0) { // 0代表没有提供端口，则直接使用wss+域名
                wsClient.setAddress("wss://" + address);
            } else {
                wsClient.setAddress("wss://" + address + ":" + port);
            }
        }
    }

    /**
     * Mirrors the BJ branch of the constructor for the GT client and registers this object as its
     * resolver, so its host lookups go through lookup below.
     */
    private void createGTWebSocket(String address, int port, List<LPIpAddress> backupIpAddrs) {
        webSocketClient = new GTWebSocketClient(address);
        webSocketClient.setListener(this);
        if (port == 0) { // 0代表没有提供端口，则直接使用wss+域名
            webSocketClient.setAddress("wss://" + address);
        } else {
            webSocketClient.setAddress("wss://" + address + ":" + port);
        }
        webSocketClient.setDnsResolver(this);

        Log.d("createGTWebSocket", "createGTWebSocket");
    }

    /**
     * In this class it returns false, so the BJ client path is taken unless a subclass overrides
     * it.
     */
    boolean isUseGTWebSocket() {
        return false;
    }

    /**
     * Re-applies the address from getCurrentIpAddress before each connect; this is how a backup
     * URL chosen after repeated reconnects takes effect.
     */
    public void connect() {
        if (isUseGTWebSocket()) {
            webSocketClient.setAddress(getCurrentIpAddress());
            webSocketClient.connect();
        } else {
            wsClient.setAddress(getCurrentIpAddress());
            wsClient.connect();
        }
    }

    public void disconnect() {
        if (isUseGTWebSocket()) {
            webSocketClient.disconnect();
        } else {
            wsClient.disconnect();
        }
    }


    /**
     * Example: with two backups, six onReconnect calls move backupIndex -1→0→1→0→1→0→1 and
     * reconnectCount to 6, so the second backup's url is returned; after only four calls the count
     * is below five and the client's current address is kept.
     */
    public String getCurrentIpAddress() {
        if (isUseGTWebSocket()) {
            return getGTCurrentIpAddress();
        }
        if ((backupIpAddrs.size() != 0) && (backupIndex >= 0)) {
            if (reconnectCount < 5) {
                return wsClient.getAddress();
            } else {
                return backupIpAddrs.get(backupIndex).url;
            }
        } else {
            return wsClient.getAddress();
        }
    }

    public ZenberixDNS getDns() {
        return dns;
    }

    /**
     * Same selection as getCurrentIpAddress, but it reads the GT client's address.
     */
    public String getGTCurrentIpAddress() {
        if ((backupIpAddrs.size() != 0) && (backupIndex >= 0)) {
            if (reconnectCount < 5) {
                return webSocketClient.getAddress();
            } else {
                return backupIpAddrs.get(backupIndex).url;
            }
        } else {
            return webSocketClient.getAddress();
        }
    }

    /**
     * Returns a new map on each call holding only User-Agent; subclasses can add entries before
     * passing it to setCustomerHeaders.
     */
    protected HashMap<String, String> getHeaders(Context context) {
        HashMap<String, String> httpHeaders = new HashMap<>();
        httpHeaders.put("User-Agent", UAUtil.getUserAgent(context));
        return httpHeaders;
    }

    public BJWebSocketClient.State getWSConnectionState() {
        if (isUseGTWebSocket()) {
            return webSocketClient.getState();
        } else {
            return wsClient.getState();
        }
    }

    /**
     * Rotates to the next backup and raises the count that getCurrentIpAddress compares against
     * five; with an empty list the index stays -1, so no backup is ever chosen.
     */
    @Override
    public void onReconnect(BJWebSocketClient client) {
        if (backupIpAddrs.size() > 0) {
            backupIndex++;
            backupIndex %= backupIpAddrs.size();
        }
        reconnectCount ++;
        if (metricsMonitor != null){
            metricsMonitor.onReconnect(touchMetricsMonitorType());
        }
    }

    @Override
    public void onClose(BJWebSocketClient client) {
    }

    /**
     * Only Connected and Offline reach the monitor; other states are ignored.
     */
    @Override
    public void onStateChanged(BJWebSocketClient client, BJWebSocketClient.State state) {
        if (metricsMonitor != null){
            if (state == BJWebSocketClient.State.Connected){
                metricsMonitor.onConnected(touchMetricsMonitorType());
            } else if (state == BJWebSocketClient.State.Offline){
                metricsMonitor.onDisconnected(touchMetricsMonitorType());
            }
        }

    }

    /**
     * cmdName must equal the message_type value of the frames to receive; it replaces any listener
     * already under that name.
     */
    public <T> void registerResponseListenerAndModel(Class<T> clazz, OnResponseModelListener<T> responseListener, String cmdName) {
        ResponseListener listener = new ResponseListener();
        listener.responseKey = cmdName;
        listener.clazz = clazz;
        listener.listener = responseListener;
        responseListeners.put(cmdName, listener);
    }

    /**
     * 取消接收消息
     *
     * @param cmdName
     */
    public <T> void unregisterResponseListener(String cmdName) {
        // Messages of this type then find no listener and are only logged as a warning in
        // onMessage.
        responseListeners.remove(cmdName);
    }

    /**
     * 发送login请求
     */
    protected void sendLoginRequest(String body) {
        wsClient.sendMessage(body);
    }

    /**
     * 设置WebSocket地址
     */
    public void setAddress(String server) {
        if (isUseGTWebSocket()) {
            webSocketClient.setAddress(server);
        } else {
            wsClient.setAddress(server);
        }
    }

    public void setAddress(String server, int port) {
        // A server that already contains a colon is used as given, and the port argument is
        // ignored. This path configures whichever client is in use.
        if (server.contains(":")) { // 直接传递ipv6的地址，可能包含port
            setAddress("wss://" + server);
        } else {
            setAddress("wss://" + server + ":" + port);
        }
    }

    /**
     * The copy keeps later changes by the caller out, and resetting backupIndex to -1 makes the
     * next reconnect start from the first backup; until then getCurrentIpAddress returns the
     * client's own address even if the count is already five or more.
     */
    public void setBackupIpAddrs(List<LPIpAddress> newIpAddr) {
        if (newIpAddr != null) {
            backupIpAddrs = new ArrayList<>(newIpAddr);
        } else {
            backupIpAddrs = new ArrayList<>();
        }
        backupIndex = -1;
    }

    /**
     * 设置客户端名称
     *
     * @param clientName
     */
    public void setClientName(String clientName) {
        // The GT branch is empty, so the name is not applied in that mode.
        if (isUseGTWebSocket()) {

        } else {
            wsClient.setClientName(clientName);
        }
    }

    /**
     * 设置自定义头
     *
     * @param httpHeaders
     */
    protected void setCustomerHeaders(HashMap<String, String> httpHeaders) {
        if (isUseGTWebSocket()) {
            webSocketClient.setCustomHeaders(httpHeaders);
        } else {
            wsClient.setCustomHeaders(httpHeaders);
        }
    }

    /**
     * The plugin is passed to the GT client only; when that client was not created, nothing
     * happens.
     */
    public void setLightningLogPlugin(IConnectLogPlugin plugin) {
        if (webSocketClient != null) {
            webSocketClient.setConnectLogPlugin(plugin);
        }
    }

    public void setOnHttpDnsCallback(ZenberixDNS.OnHttpDnsCallback callback) {
        dns.setOnHttpDnsCallback(callback);
    }

    /**
     * Passing null turns off metrics reporting, since every callback checks for it.
     */
    public void setupMetricsMonitor(ConnectionMetricsMonitor metricsMonitor){
        this.metricsMonitor = metricsMonitor;
    }

    @Override
    public void onMessage(BJWebSocketClient client, String text) {
        //接收消息
        //解析消息
        JsonObject jsonObject = LPJsonUtils.toJsonObject(text);
        // This lookup sits outside the try block, so a frame without message_type throws to the
        // caller instead of reaching onMessageErrorReport.
        String type = jsonObject.get(LP_WS_KEY_MESSAGE_TYPE).getAsString();
        ResponseListener responseListener = responseListeners.get(type);
        if (responseListener == null) {
            //已被取消订阅
            LPLogger.w("已被取消订阅:" + LPJsonUtils.toString(jsonObject));
            return;
        }
        try {
            if (responseListener.clazz == null) {
                return;
            }
            LPDataModel model;
            // LPJsonModel listeners get the raw JsonObject without field mapping; any other class
            // is parsed from the JSON and must extend LPDataModel, or the cast throws into the
            // catch below.
            if (LPJsonModel.class.equals(responseListener.clazz)) {
                model = new LPJsonModel();
                ((LPJsonModel)model).data = jsonObject;
            } else {
                model = (LPDataModel) LPJsonUtils.parseJsonObject(jsonObject, responseListener.clazz);
            }
            if (responseListener.listener != null) {
                responseListener.listener.onResponseModel(model);
            }
        } catch (Exception e) {
            LPFileLog.d(LPWSServer.class, "------------------------------->");
            LPFileLog.d(LPWSServer.class, e.toString());
            // Builds one report from the exception, its stack frames, the raw text and the target
            // class, while writing the same parts to the file log line by line.
            StringBuilder errorMsg = new StringBuilder(e.toString() + "\r\n");
            for (StackTraceElement ste : e.getStackTrace()) {
                LPFileLog.d(LPWSServer.class, ste.toString());
                errorMsg.append(ste.toString()).append("\r\n");
            }
            errorMsg = errorMsg.append(text).append("\r\n");
            errorMsg.append(responseListener.clazz);
            LPFileLog.d(LPWSServer.class, text + " responseListener = " + responseListener.clazz);
            LPFileLog.d(LPWSServer.class, "<-------------------------------");

            // A hook that subclasses can override; here it only notifies the monitor and ignores
            // the text.
            onMessageErrorReport(errorMsg.toString());

            e.printStackTrace();
        }
        // Reached for handled and failed messages alike, but not for unregistered or class-less
        // ones, which return earlier.
        LPFileLog.d(LPWSServer.class, type);
    }

    @Override
    public void onMessage(BJWebSocketClient client, ByteString bytes) {

    }

    @Override
    public void onSentMessageFailure(BJWebSocketClient client, BJMessageBody body, String error) {
        // The failure is only logged; nothing here resends the body.
        LPLogger.e("onSentMessageFailure:" + body.getContent() + " error:" + error);
    }

    @Override
    public void onFailure(BJWebSocketClient client, Throwable t) {
        if (metricsMonitor != null){
            metricsMonitor.onConnectionError(touchMetricsMonitorType());
        }
    }

    /**
     * 验证消息异常上报
     *
     * @param message
     */
    protected void onMessageErrorReport(String message) {
        if (metricsMonitor != null){
            metricsMonitor.onMessageErrorReport(touchMetricsMonitorType());
        }
    }

    public void notifyMonitorMessage(){
        if (metricsMonitor != null){
            metricsMonitor.notifyMonitorMessage(touchMetricsMonitorType());
        }
    }


    /**
     * Subclasses override this to tag their monitor events; each monitor call in this class goes
     * through it.
     */
    public ConnectionMetricsModelType touchMetricsMonitorType(){
        return ConnectionMetricsModelType.DefaultMetrics;
    }

    @Override
    public List<InetAddress> lookup(String hostname) {
        try {
            return dns.lookup(hostname);
        }catch (Throwable e){
            return null;
        }
    }
}
