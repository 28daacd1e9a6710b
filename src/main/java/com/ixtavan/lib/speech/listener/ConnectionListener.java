/*
 * Turns events from the evaluation WebSocket into SpeechEvalCallback calls. Each text message is
 * parsed with Gson into an EvaluatorResponse. A non-zero code becomes an error, a present result
 * is forwarded, and a result marked last also triggers onEndOfEval. The isMessageArrived flag
 * records whether any message has come in, and it changes how close and failure are reported: a
 * close before any message reports end plus a closed status, while an EOF failure after a message
 * is ignored. With a null callback, every event does nothing beyond the base-class calls.
 */
package com.ixtavan.lib.speech.listener;

import com.ixtavan.lib.speech.ErrorUtils;
import com.ixtavan.lib.speech.SpeechStatus;
import com.ixtavan.lib.speech.response.EvaluatorResponse;
import com.ixtavan.lib.speech.response.EvaluatorResult;
import com.ixtavan.lib.utils.XLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.EOFException;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * @Description: 来自服务端的通知
 */
public class ConnectionListener extends WebSocketListener {

    private final SpeechEvalCallback speechEvalCallback;

    /**
     * Set on the first message and never reset, so one listener instance serves one connection.
     */
    private boolean isMessageArrived = false;
    private Gson gson = new Gson();

    public ConnectionListener(SpeechEvalCallback speechEvalCallback) {
        this.speechEvalCallback = speechEvalCallback;
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        if (speechEvalCallback == null) {
            return;
        }
        isMessageArrived = true;
        try {
            // Example: code 0 with a result whose isLastResponse is true gives
            // onResultOfEval(result, true) and then onEndOfEval; if false, only onResultOfEval is
            // called.
            EvaluatorResponse response = gson.fromJson(text, EvaluatorResponse.class);
            // A non-zero server code goes to ErrorUtils unchanged, and no result is read from that
            // response.
            if (response.getCode() != 0) {
                speechEvalCallback.onErrorOfEval(ErrorUtils.create(response.getCode()));
            } else {
                EvaluatorResult result = response.getEvaluatorResult();
                if (result != null) {
                    speechEvalCallback.onResultOfEval(result, result.isLastResponse());
                    if (result.isLastResponse()) {
                        speechEvalCallback.onEndOfEval();
                    }
                } else {
                    // A success code with no result body is still reported as an error, using a
                    // fixed code.
                    speechEvalCallback.onErrorOfEval(ErrorUtils.create(3004));
                }
            }
        } catch (JsonSyntaxException e) {
            XLog.e(e);
            speechEvalCallback.onErrorOfEval(ErrorUtils.create(3003, e));
        }
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        // After any message has arrived, a close reports nothing here; the end of evaluation then
        // comes only from a message whose result is marked last.
        if (!isMessageArrived && speechEvalCallback != null) {
            speechEvalCallback.onEndOfEval();
            speechEvalCallback.onStatusChanged(new SpeechStatus("status_connect_socket_closed"));
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        // An EOF after at least one message counts as the normal end of the stream and is dropped.
        // Any other failure, or an EOF before any message, is reported as an error followed by the
        // failure status.
        if ((isMessageArrived && t instanceof EOFException) || speechEvalCallback == null) {
            return;
        }
        speechEvalCallback.onErrorOfEval(ErrorUtils.create(3002, t));
        speechEvalCallback.onStatusChanged(new SpeechStatus("status_connect_socket_failure"));
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        if (speechEvalCallback != null) {
            speechEvalCallback.onStatusChanged(new SpeechStatus("status_connect_socket_open"));
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        if (speechEvalCallback != null) {
            speechEvalCallback.onStatusChanged(new SpeechStatus("status_connect_socket_closing"));
        }
    }

}
