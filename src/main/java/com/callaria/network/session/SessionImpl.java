/*
 * Manages one WebSocket connection and the tasks that share it. Every connection state change goes
 * through setConnectState. That method starts or stops timers from a shared StrategyTimerHelper
 * that ticks about once a second: a connect timeout, a repeating ping, a pong timeout armed by
 * each ping, and a reconnect delay. A failure other than a close schedules up to five reconnects
 * with doubling delays, switching to backup URLs from the third, and starts a weak-network probe
 * on a worker thread. A close, or running out of retries, is reported to the session listener and
 * to every task. Incoming text is passed to all tasks, and tasks send through this session.
 */
package com.callaria.network.session;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.callaria.network.connection.ConnectState;
import com.callaria.network.connection.IWebSocket;
import com.callaria.network.connection.IWebSocketListener;
import com.callaria.network.connection.JavaWebSocket;
import com.callaria.network.helpers.ConnectionError;
import com.callaria.network.helpers.abnormal.AbnormalMonitor;
import com.callaria.network.helpers.abnormal.IAbnormalListener;
import com.callaria.network.helpers.log.ConnectLogHelper;
import com.callaria.network.helpers.log.IConnectLogPlugin;
import com.callaria.network.helpers.timer.IStrategyTimer;
import com.callaria.network.helpers.timer.IStrategyTimerListener;
import com.callaria.network.helpers.timer.StrategyTimerHelper;
import com.callaria.network.probe.NetCheckResult;
import com.callaria.network.probe.WeakNetChecker;
import com.callaria.network.task.ITask;
import com.callaria.network.task.ITaskListener;
import com.callaria.network.task.TaskImpl;

import java.net.InetAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.java_websocket.enums.Opcode;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionImpl implements ISession, IWebSocketListener, ISessionInternal, IAbnormalListener, ISessionLogHelper {
    // 连接地址
    private String url = "";

    /*
     *  一个长连接只有一个 websocket 实现类
     *
     *  内部建立 websocket，websocket回调，内部可以分发给各 task 做处理
     *  内部维护 心跳的发送以及 recv-pong 超时的处理 暴露切换 前后台的方法
     *  内部维护 重连的处理机制和次数计数
     *  提供给外侧的接口和 task 使用，各 task 独立使用，但是可以通过 session 对状态进行监听，做统一处理
     *
     * */
    public IWebSocket mWebSocket = new JavaWebSocket(URI.create(""));
    /**
     * Copy-on-write lists let tasks cancel themselves during a callback without breaking the loops
     * that iterate them.
     */
    private CopyOnWriteArrayList<TaskImpl> tasks = new CopyOnWriteArrayList<>(); // 用于保存建立的 task
    /**
     * tags runs in parallel to tasks and may hold duplicates; cancel removes only the first equal
     * tag.
     */
    private CopyOnWriteArrayList<String> tags = new CopyOnWriteArrayList<>();
    private SessionImpl(Builder builder) {
        this.url = builder.appUrl;
        this.pingInterval = builder.pingInterval;
        this.listener = builder.listener;
        this.logPlugin = builder.logPlugin;
        this.pingLossTime = builder.pingLossTime;
        this.connectTimeout = builder.timeoutInterval;
        this.dnsResolver = builder.dnsResolver;
        this.couldReConnect = builder.couldReConnect;
        // The main-looper Handler is used only to bring weak-network results back from the probe
        // thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public ITask requestTask(ITaskListener taskListener, String tag) {
        TaskImpl task = new TaskImpl(taskListener, this, tag);

        tasks.add(task);
        tags.add(tag);
        return task;
    }

    @Override
    public void cancel(TaskImpl task) {
        if (task == null) { // 防止空任务
            return;
        }
        tags.remove(task.getTag());
        tasks.remove(task);
    }

    // region ISession

    @Override
    public void addHeader(String key, String value) {
        mWebSocket.addHeader(key, value);
    }

    @Override
    public void cancel() { // 断开长连接
        // Any resulting state change arrives through the socket listener callbacks rather than
        // being set here.
        mWebSocket.close();
    }

    @Override
    public void connect(String urlString) {
        if (urlString == null || urlString.isEmpty()) {
            return;
        }
        // A direct connect counts as a first connection, so the next success is reported with
        // reconnecting false.
        reconnecting = false;
        mWebSocket.bindWebSocketListener(this);
        // Ignored while a state at or before CONNECT_SUCCESS in showState order is current. A
        // session with no state yet may always connect.
        if (!canReconnect()) {
            return;
        }
        try {
            error.clean();

            url = urlString;
            // Setting CONNECT before ownConnect starts the connect timeout and records connectTime
            // for the duration log.
            setConnectState(ConnectState.CONNECT);
            mWebSocket.ownConnect(URI.create(urlString));
        } catch (Exception ex) {
            StringBuilder sb = new StringBuilder();
            sb.append("mConnectState=").append(connectState);
            sb.append(", webSocketRealState is ").append(mWebSocket.getRealState());
            getLogHelper().onEventException("connect", sb.toString(), ex);
        }
    }

    @Override
    public void setBackupURL(ArrayList<String> backupURLs) {
        this.backupUrls = backupURLs;
    }

    // endregion

    // region IWebSocketListener

    @Override
    public void onMessage(String text) {
        for (TaskImpl task : tasks) {
            task.onMessage(text);
        }

        // Tasks get the message before the arrival of broadcast messages is logged.
        trackMSG(text);
    }

    private void trackMSG(String text) {
        try {
            JSONObject jsonObject = new JSONObject(text);

            String messageType = jsonObject.optString("message_type");
            if ("broadcast_receive".equals(messageType)) { // 仅统计广播消息的到达
                String key = jsonObject.optString("key");
                String traceId = jsonObject.optString("trace_id");
                getLogHelper().onEventReceiveMessage(Opcode.TEXT, key, traceId);
            }
        } catch (JSONException e) {
            // Text that is not a JSON object is still delivered to tasks; only this tracking step
            // logs the parse error.
            getLogHelper().onEventException("trackMSG", text, e);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // The throwable is stored in the shared error so the failure log and any retry-exhausted
        // callbacks can report it.
        error.mT = t;
        onConnectState(ConnectState.CONNECT_FAIL);
    }

    @Override
    public void onClosed(Integer code, String reason, boolean remote) {
        error.mCode = code;
        error.mReason = reason;
        onConnectState(ConnectState.CONNECT_FAIL_CLOSE);
        if (remote) {
            getLogHelper().onEventRemoteClose(Opcode.CLOSING, reason);
        }
    }

    @Override
    public void onConnectState(ConnectState connectState) {
        setConnectState(connectState);
    }

    @Override
    public void onPong() {
        Log.d("SessionImpl", "onPong");
        // A pong cancels the pending pong timeout, so CONNECT_FAIL_PONG_TIMEOUT is only raised
        // when no pong arrives within pingLossTime ticks.
        cancelPongTimeout();
    }

    // endregion

    // region ISessionInternal
    @Override
    public void send(TaskImpl task, String message) {
        try {
            // A null or empty message is reported as a send failure to the sending task instead of
            // reaching the socket.
            if (mWebSocket == null || message == null || message.isEmpty()) {
                Exception ex = new Exception("mWebSocket or message is null");
                onSendFailure(task, message, ex);

                return;
            }

            mWebSocket.send(message);

            getLogHelper().onEventSendMessage(Opcode.TEXT, message);

        } catch (Exception ex) {
            onSendFailure(task, message, ex);
        }
    }

    @Override
    public void send(ByteBuffer message) {
        try {
            if (mWebSocket == null) {
                return;
            }
            // Binary sends are logged before the send, while text sends are logged only after send
            // returns.
            getLogHelper().onEventSendMessage(Opcode.BINARY);

            mWebSocket.send(message);

        } catch (Exception ex) {
            // ByteBuffer.toString describes position, limit and capacity, not the contents.
            getLogHelper().onEventException("send bytes", message.toString(), ex);
        }
    }

    @Override
    public InetAddress getNetAddressIP(URI url) {
        return resolveAddress(url);
    }

    @Override
    public String getTags() {
        return tags.toString();
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    /**
     * Pinging right away and then restarting the ping count puts the next periodic ping a full
     * pingInterval after this one.
     */
    @Override
    public void leaveAbnormalState() {
        // 离开异常状态时立即发送心跳，并重置心跳计数
        sendPing();

        resetPingCount();
    }
    // endregion

    ConnectLogHelper getLogHelper() {
        // Created lazily so the helper can receive this fully built session.
        if (logHelper == null) {
            logHelper = new ConnectLogHelper(this, logPlugin);
        }
        return logHelper;
    }

    // region File 内部

    private void sendPing() {
        // Pings are only sent in CONNECT_SUCCESS; in any other state the call does nothing.
        if (!isConnected()) {
            return;
        }

        Log.d("SessionImpl", "sendPing");

        try {
            if (mWebSocket != null) {
                mWebSocket.sendPing();

                getLogHelper().onEventSendMessage(Opcode.PING);

                // The pong timer is one-shot, so each ping restarts its countdown from zero.
                startPongTimeout();

                connectStartTime = System.currentTimeMillis();

            } else {
                getLogHelper().onEventException("sendPing", new Exception("mWebSocket is null"));
            }
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("mConnectState=").append(connectState);
            sb.append(", webSocketRealState is ").append(mWebSocket.getRealState());
            getLogHelper().onEventException("sendPing", sb.toString(), e);
        }
    }

    private void onSendFailure(TaskImpl task, String message, Exception error) {
        if (error == null) {
            error = new Exception("error is null");
        }
        getLogHelper().onEventException("send msg", message, error);
        if (task == null) {
            return;
        }
        task.sendMessageFailure(message, error.getMessage());
    }

    private StrategyTimerHelper timerHelper = null;
    /**
     * The helper is created and started on first use; its Handler binds to the looper of that
     * calling thread, and every timer callback of this session runs there.
     */
    StrategyTimerHelper getTimerHelper() {
        if (timerHelper == null) {
            timerHelper = new StrategyTimerHelper();
            timerHelper.start();
        }
        return timerHelper;
    }

    /**
     * The timer is created once and reused; start() on a one-shot timer always restarts its count.
     */
    private void startConnectTimeout() {
        if (connectTimeoutTimer == null) {
            connectTimeoutTimer = getTimerHelper().getStrategyDelayTimerWithListen(this.connectTimeout, new IStrategyTimerListener() {
                @Override
                public void timeAction() {
                    // Fires after connectTimeout ticks without a success or failure cancelling it,
                    // and goes through the normal failure path.
                    onConnectState(ConnectState.CONNECT_FAIL_TIMEOUT);
                }
            });
        }

        connectTimeoutTimer.start();
    }

    private void cancelConnectTimeout() {
        // Requires connectTimeoutTimer to exist; it is created by the first CONNECT or RECONNECT
        // state through onConnectStart.
        connectTimeoutTimer.cancel();
    }

    private void startPingTimer() {
        if (pingTimer == null) {
            // A repeating timer, so a ping goes out every pingInterval ticks while connected.
            pingTimer = getTimerHelper().getStrategyTimerWithListen(this.pingInterval, new IStrategyTimerListener() {
                @Override
                public void timeAction() {
                    sendPing();
                }
            });
        }

        pingTimer.start();
    }

    private void cancelPingTimer() {
        if (pingTimer != null) {
            pingTimer.cancel();
        }
    }

    private void startPongTimeout() {
        if (pongTimeoutTimer == null) {
            pongTimeoutTimer = getTimerHelper().getStrategyDelayTimerWithListen(this.pingLossTime, new IStrategyTimerListener() {
                @Override
                public void timeAction() {
                    onConnectState(ConnectState.CONNECT_FAIL_PONG_TIMEOUT);
                }
            });
        }

        pongTimeoutTimer.start();
    }

    private void cancelPongTimeout() {
        if (pongTimeoutTimer != null) {
            pongTimeoutTimer.cancel();
        }
    }

    private void resetPingCount() {
        if (pingTimer != null) {
            pingTimer.resetTime();
        }
    }

    private void unregisterAbnormalListener() {
        AbnormalMonitor.getInstance().unRegisterListener(this);
    }

    private void registerAbnormalListener() {
        AbnormalMonitor.getInstance().registerListener(this);
    }

    /**
     * Stops the connect countdown, starts the pings and registers for foreground/background
     * changes. It then logs the connect duration, resets retry state and notifies the listener and
     * then each task.
     */
    private void onConnectSuccess() {
        // region 停止倒计时
        cancelConnectTimeout();
        // endregion

        // region 启动心跳开关
        startPingTimer();
        // endregion

        // region 追踪前后台切换
        registerAbnormalListener();
        // endregion

        long connectComplete = System.currentTimeMillis();
        // The time in milliseconds since onConnectStart last stamped connectTime, for either the
        // first connect or a reconnect.
        String reconnectTimes = String.valueOf(connectComplete - connectTime);
        getLogHelper().onEventConnectTime(reconnecting, reconnectTimes);

        {   // 重置重连次数和重连间隔
            // After this reset the next failure schedules the first retry again: count 1, delay 2
            // ticks.
            retryCount = 0;
            retryInterval = 1;
        }

        if (listener != null) {
            listener.onSuccess(reconnecting);
        }

        for (TaskImpl task : tasks) {
            task.onSuccess(reconnecting);
        }
    }

    /**
     * 处理连接状态变更接口
     * @param state 连接状态
     */
    private void setConnectState(ConnectState state) {
        // Handles every state change: it runs the side effects for the state, then notifies the
        // listener and tasks, then logs.
        connectState = state;

        boolean complete = false;
        switch (state) {
            case CONNECT:
            case RECONNECT:{
                onConnectStart();

                break;
            }
            case CONNECT_SUCCESS:{
                onConnectSuccess();

                break;
            }
            case CONNECT_FAIL:
            case CONNECT_FAIL_CLOSE:
            case CONNECT_FAIL_TIMEOUT:
            case CONNECT_FAIL_PONG_TIMEOUT:{
                // region 日志
                getLogHelper().onEventSessionConnectFailed(state, error);
                // endregion

                complete = true;

                // A close never reconnects; it tears down the timers and notifies the listener and
                // tasks.
                if (state == ConnectState.CONNECT_FAIL_CLOSE) {
                    onConnectClosed();
                    break;
                }

                // Fail, timeout and pong timeout all go on to the retry path.
                handleReconnectFlow();
                break;
            }
            default:
                break;
        }

        Log.d("SessionImpl", "connectState: " + state);
        notifyStateChanged(state);

        // Failure states were already logged as failures above, so only the other states are
        // logged here.
        if (!complete) {
            getLogHelper().onEventSessionConnect(state);
        }
    }

    /**
     * Cancels every timer the session owns, along with the abnormal-state registration.
     */
    private void onConnectClosed() {
        cancelPingTimer();
        unregisterAbnormalListener();

        cancelConnectTimeout();
        cancelPongTimeout();
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
        }

        if (listener != null) {
            listener.onClose();
        }

        for (TaskImpl task : tasks) {
            task.onClose();
        }
    }

    private void onConnectStart() {
        startConnectTimeout();

        connectTime = System.currentTimeMillis();
    }

    /**
     * Stops both countdowns so a late timeout cannot raise a second failure, then schedules the
     * retry and probes the network.
     */
    private void handleReconnectFlow() {
        // region 停止倒计时
        cancelConnectTimeout();
        // endregion

        // region 停止心跳倒计时
        cancelPongTimeout();
        // endregion

        // region 重连
        scheduleReconnect();

        probeWeakNetwork();
        // endregion
    }

    /**
     * The same ConnectionError instance is cleaned right after the callbacks return.
     */
    private void onRetryExhausted() {
        if (listener != null) {
            listener.onError(error);
        }

        for (TaskImpl task : tasks) {
            task.onError(error);
        }

        error.clean();
    }

    private void scheduleReconnect() {
        // The count is raised before the check. With couldReConnect true, failures 1 to 5 schedule
        // a retry and the sixth reports exhaustion; the count is only reset on success.
        retryCount++;
        if (!shouldRetry()) {
            // 通知 client ，不再主动连接，交由 client 进行重连操作
            onRetryExhausted();
            return;
        }

        if (reconnectTimer == null) {
            // The delay timer calls realReConnect on the looper thread of the timer helper.
            reconnectTimer = getTimerHelper().getStrategyDelayTimerWithListen(nextRetryInterval(), () -> realReConnect());
        } else {
            // 实时更新 TimerImpl 的 Interval，外部继续 start
            reconnectTimer.resetInterval(nextRetryInterval());
        }

        // The reconnect timer is one-shot, so start() works even after the cancel inside
        // resetInterval.
        reconnectTimer.start();
    }

    private void realReConnect() {
        try {
            if (canReconnect()) {
                error.clean();

                // Marks this attempt as a reconnect for the success callback and the duration log.
                reconnecting = true;
                setConnectState(ConnectState.RECONNECT);
                mWebSocket.ownConnect(getReconnectUri());
            }
        } catch (Exception ex) {
            getLogHelper().onEventException("realReConnect", ex);
        }
    }

    /**
     * Retries 3, 4 and 5 use backupUrls entries 0, 1 and 2 when they exist and are non-empty. The
     * chosen entry is written back to url, so later retries and weak-network probes use it.
     */
    private URI getReconnectUri() {
        URI reconnectUri = URI.create(url);

        if (!hasBackupUrl()) {
            return reconnectUri;
        }

        if (backupUrls == null) {
            return reconnectUri;
        }
        // Keeps the index in range: with two backups, retry 5 would need index 2, so it falls back
        // to url.
        if (backupUrls.size() <= retryCount - 3) {
            return reconnectUri;
        }

        String newUrl = backupUrls.get(retryCount - 3);
        if (newUrl == null || newUrl.isEmpty()) {
            return reconnectUri;
        }

        url = newUrl;

        return URI.create(newUrl);
    }

    private InetAddress resolveAddress(URI uri) {
        if (uri == null) {
            return null;
        }
        // 抽象 Dns 接口，外部传入进行解析处理
        if (dnsResolver == null) {
            return null;
        }

        List<InetAddress> addressList = dnsResolver.lookup(uri.getHost());
        if (addressList == null || addressList.isEmpty()) {
            return null;
        }

        // Only the first address returned by the external resolver is used.
        return addressList.get(0);
    }

    private Boolean hasBackupUrl() {
        return retryCount < 3 ? false : true;
    }

    private Boolean shouldRetry() {
        if (!couldReConnect) {
            return false;
        }
        return retryCount <= 5;
    }

    // 指数重连的实现
    private Integer nextRetryInterval() {
        if (retryCount == 0) {
            retryInterval = 1;
        } else {
            retryInterval *= 2;
        }
        return retryInterval;
    }

    private void notifyStateChanged(ConnectState connectState) {
        // Failure states, and any state not listed, map to Offline.
        SessionState state = SessionState.Offline;
        switch (connectState) {
            case CONNECT_SUCCESS:{
                state = SessionState.Connected;
                break;
            }
            case CONNECT:
            case RECONNECT:
            case SOCKET_CONNECT:
            case HANDSHAKE_REQUEST:
            case HANDSHAKE_RESPONSE: {
                state = SessionState.Connecting;
                break;
            }
        }

        if (listener != null) {
            listener.onStateChanged(state);
        }

        for (TaskImpl task : tasks) {
            task.onSessionStateChanged(state);
        }
    }

    private Boolean canReconnect() {
        if (connectState == null) {
            return true;
        }
        // Only states whose showState value ranks above CONNECT_SUCCESS permit a new connection
        // attempt.
        return connectState.showState() > ConnectState.CONNECT_SUCCESS.showState();
    }

    private Boolean isConnected() {
        return connectState == ConnectState.CONNECT_SUCCESS;
    }

    private Boolean isConnectTimedOut() {
        // pingLossTime is in seconds and is scaled to milliseconds to compare with the time of the
        // last ping.
        boolean timeout = (System.currentTimeMillis() - connectStartTime) > (pingLossTime * 1000);
        return timeout;
    }

    /**
     * 异步执行弱网检测，并在主线程通过日志回调结果
     */
    private void probeWeakNetwork() {
        // Each probe gets its own single-thread executor; shutdown lets the submitted job finish
        // before the thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable);
            thread.setName("LightningWeakNet");
            return thread;
        });
        executor.submit(() -> {
            NetCheckResult r =
                    WeakNetChecker.checkPingAndDNS(url, null, 443);
            // The result is posted to the main thread so the log helper is called there rather
            // than on the probe thread.
            mainHandler.post(() -> {
                getLogHelper().onEventWeakNetwork(r.resultCode, r.resultInfo);
            });
        });
        executor.shutdown();
    }

    private final ISessionListener listener;
    /**
     * These values count timer ticks, and the helper ticks about once a second.
     */
    private final Integer pingInterval;   // 心跳间隔 / s
    private final Integer pingLossTime;   // 心跳丢包时间 / s
    private final Integer connectTimeout;

    private final IConnectLogPlugin logPlugin;
    private final IDnsResolver dnsResolver;

    private ConnectState connectState;
    private IStrategyTimer connectTimeoutTimer;
    private IStrategyTimer pingTimer;           // 心跳定时器
    private IStrategyTimer pongTimeoutTimer;    // 超时定时器
    private IStrategyTimer reconnectTimer;     // 重连定时器

    private final ConnectionError error = new ConnectionError();
    /**
     * Stamped on each ping.
     */
    private long connectStartTime = System.currentTimeMillis();
    private long connectTime = 0;
    private final Handler mainHandler;
    private boolean reconnecting = false;

    /**
     * Counts failures since the last success; it drives both the backup URL index and the retry
     * limit.
     */
    private Integer retryCount = 0;
    private Integer retryInterval = 1;
    private ArrayList<String> backupUrls;

    private ConnectLogHelper logHelper;

    private boolean couldReConnect;

    public static class Builder {
        public Builder(String appUrl) {
            this.appUrl = appUrl;
        }

        public SessionImpl build() {
            return new SessionImpl(this);
        }

        public Builder setSessionListener(ISessionListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Defaults to false, and then no automatic retry is scheduled: the first failure goes
         * straight to onError.
         */
        public Builder setCouldReConnect(boolean couldReConnect) {
            this.couldReConnect = couldReConnect;
            return this;
        }

        public Builder setPingInterval(Integer pingInterval) {
            this.pingInterval = pingInterval;
            return this;
        }

        public Builder setTimeoutInterval(Integer timeoutInterval) {
            this.timeoutInterval = timeoutInterval;
            return this;
        }

        public Builder setDnsResolver(IDnsResolver dnsResolver) {
            this.dnsResolver = dnsResolver;
            return this;
        }

        public Builder setPingLossTime(Integer pingLossTime) {
            this.pingLossTime = pingLossTime;
            return this;
        }

        public Builder setLogPlugin(IConnectLogPlugin logPlugin) {
            this.logPlugin = logPlugin;
            return this;
        }

        // region 内部

        private boolean couldReConnect;

        private final String appUrl;
        private ISessionListener listener;
        private IConnectLogPlugin logPlugin;
        private IDnsResolver dnsResolver;
        private Integer pingInterval = 15;   // 心跳间隔 / s
        /**
         * Copied from the default pingInterval when the builder is created, so it stays 15 even if
         * setPingInterval changes the interval later.
         */
        private Integer pingLossTime = pingInterval;   // 心跳丢包时间 / s
        /**
         * Counts ticks of the one-second timer helper.
         */
        private Integer timeoutInterval = 10;    // 连接超时 / s
        // endregion
    }
}
