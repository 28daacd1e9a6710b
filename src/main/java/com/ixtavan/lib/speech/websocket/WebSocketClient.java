/*
 * Wraps an OkHttp WebSocket so callers can send before the connection is up and get retries on
 * failure. connect() starts one attempt at a time, guarded by isConnecting. send() writes straight
 * to the open socket or queues the request, and onOpen flushes that queue before passing the open
 * event on. A failed attempt waits a second and reconnects until stopRetryTime, after which the
 * failure reaches the caller's listener. close() either closes the open socket or sets
 * closeRequested, so a pending attempt is shut when it opens and no retry follows.
 */
package com.ixtavan.lib.speech.websocket;

import com.ixtavan.lib.utils.XLog;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * WebSocket 客户端
 */
public class WebSocketClient {

    public static final String TEST_EVALUATE = "https://test-speech-eval.example/speech-ws/ws";

    public static final String ONLINE_EVALUATE = "https://speech-eval.example/speech-ws/ws";

    private static final String TEST = "ws://test-speech-ws.example/speech-ws/ws";
    private static final String ONLINE = "wss://speech-ws.example/speech-ws/ws";

    /**
     * Static and shared by every instance. The constructors read it once, so setTestEnv only
     * affects clients built after it runs.
     */
    private static String DOMAIN = ONLINE;

    private static final String CLOSE_MESSAGE = "client close connect";

    private static final int CLOSE_CODE = 4000;

    /**
     * A plain LinkedList, touched only under this instance's monitor in send() and onOpen.
     */
    private final Queue<WSRequest> mPendingRequest = new LinkedList<>();

    private String websocketUrl;

    /**
     * True from the start of an attempt until it opens or fails, so a second connect() in between
     * does nothing.
     */
    private AtomicBoolean isConnecting = new AtomicBoolean(false);

    /**
     * Set by close() while no socket is open, so that a pending attempt is closed when it opens
     * and no retry follows.
     * Guarded by this instance's monitor.
     */
    private boolean closeRequested = false;

    private WebSocket mWebSocket;

    private WebSocketListener webSocketListener;

    private long timeout = 3000L;

    /**
     * An absolute wall-clock time in milliseconds, compared with System.currentTimeMillis(); the
     * default Long.MAX_VALUE means retrying never stops.
     */
    private long stopRetryTime = Long.MAX_VALUE;

    public WebSocketClient(String appId, WebSocketListener l) {
        this.webSocketListener = l;
        this.websocketUrl = DOMAIN + "?app_id=" + appId;
    }

    /**
     * Connects to the given socket address instead of the SDK's own; a null or empty address keeps
     * the SDK's own.
     */
    public WebSocketClient(String appId, String socketUrl, WebSocketListener l) {
        this.webSocketListener = l;
        this.websocketUrl = (socketUrl == null || socketUrl.isEmpty() ? DOMAIN : socketUrl) + "?app_id=" + appId;
    }

    public void setStopRetryTime(long stopRetryTime) {
        this.stopRetryTime = stopRetryTime;
    }

    /**
     * 2.5 seconds becomes 2500 ms. The value is read when connect() builds its client, so it
     * applies to the next attempt only.
     */
    public void setTimeoutInSecond(double timeoutInSecond) {
        this.timeout = (long) (timeoutInSecond * 1000);
    }

    private synchronized void setWebSocket(WebSocket webSocket) {
        this.mWebSocket = webSocket;
    }

    public static void setTestEnv(boolean isTestEnv, boolean needEvaluateResult) {
        if (needEvaluateResult) {
            DOMAIN = isTestEnv ? TEST_EVALUATE : ONLINE_EVALUATE;
        } else {
            DOMAIN = isTestEnv ? TEST : ONLINE;
        }
    }

    public synchronized void connect() {
        XLog.d("start connect, isConnecting = " + isConnecting.get());
        if (!isConnecting.get()) {
            isConnecting.set(true);
            closeRequested = false;
            // A new client is built for each attempt, with the current timeout and a 10-second
            // ping interval.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .pingInterval(10, TimeUnit.SECONDS)
                    .build();

            Request request = new Request.Builder().url(websocketUrl).build();

            client.newWebSocket(request, new WebSocketListener() {
                @Override
                public void onOpen(final WebSocket webSocket, final Response response) {
                    super.onOpen(webSocket, response);
                    XLog.d("onOpen: " + response);
                    // Holding the monitor here makes send() wait until the queue is flushed, so
                    // queued requests go out before any new ones.
                    synchronized (WebSocketClient.this) {
                        if (closeRequested) {
                            isConnecting.set(false);
                            // The listener is dropped so that the close of this unwanted socket is
                            // not reported to the caller.
                            webSocketListener = null;
                            webSocket.close(CLOSE_CODE, CLOSE_MESSAGE);
                            return;
                        }
                        setWebSocket(webSocket);
                        // flush requests queued while the connection was pending
                        for (WSRequest message : mPendingRequest) {
                            message.send(webSocket);
                        }
                        mPendingRequest.clear();
                        isConnecting.set(false);
                        if (webSocketListener != null) {
                            webSocketListener.onOpen(webSocket, response);
                        }
                    }
                }

                @Override
                public void onMessage(final WebSocket webSocket, final String text) {
                    super.onMessage(webSocket, text);
                    XLog.d("onMessage() text = [" + text + "]");
                    if (webSocketListener != null) {
                        webSocketListener.onMessage(webSocket, text);
                    }
                }

                @Override
                public void onClosing(final WebSocket webSocket, final int code, final String reason) {
                    super.onClosing(webSocket, code, reason);
                    XLog.d("onClosing() called with:code = [" + code + "], reason = [" + reason + "]");
                }

                @Override
                public void onClosed(final WebSocket webSocket, final int code, final String reason) {
                    super.onClosed(webSocket, code, reason);
                    XLog.d("onClosed() called with: code = [" + code + "], reason = [" + reason + "]");
                    setWebSocket(null);
                    if (webSocketListener != null) {
                        webSocketListener.onClosed(webSocket, code, reason);
                    }
                }

                @Override
                public void onFailure(final WebSocket webSocket, final Throwable t, final Response response) {
                    super.onFailure(webSocket, t, response);
                    XLog.d("onFailure() called with: t = [" + t + "], response = [" + response + "]");
                    // Clearing the socket makes later send() calls queue again, and clearing
                    // isConnecting lets the retry below start a new attempt. This also runs when
                    // an already open connection fails.
                    setWebSocket(null);
                    isConnecting.set(false);
                    // the listener is only told once the retry window has passed
                    if (System.currentTimeMillis() < stopRetryTime) {
                        try {
                            // The one-second wait blocks the OkHttp callback thread that delivered
                            // the failure.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // then tries again, unless close() was called meanwhile
                        synchronized (WebSocketClient.this) {
                            if (!closeRequested) {
                                connect();
                            }
                        }
                    } else {
                        if (webSocketListener != null) {
                            webSocketListener.onFailure(webSocket, t, response);
                        }
                    }
                }
            });
        }
    }

    /**
     * Queued requests are sent only from onOpen, in the order they were added.
     */
    public final synchronized void send(WSRequest message) {
        if (mWebSocket != null) {
            message.send(mWebSocket);
            XLog.v("send: message == " + message);
        } else {
            mPendingRequest.add(message);
            XLog.v("send after connect: " + message);
        }
    }

    /**
     * When no socket is open, a pending attempt is closed as soon as it opens and a pending retry
     * is not made; the listener is then kept.
     */
    public final synchronized void close() {
        XLog.d("close " + mWebSocket);
        if (mWebSocket != null) {
            try {
                mWebSocket.close(CLOSE_CODE, CLOSE_MESSAGE);
                // Clearing the listener means the onClosed for this close is not forwarded. The
                // socket itself stays set until onClosed clears it.
                webSocketListener = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The flag is cleared again by the next connect().
            closeRequested = true;
        }
    }
}
