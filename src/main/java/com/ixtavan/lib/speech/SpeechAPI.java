package com.ixtavan.lib.speech;

import android.content.Context;

import com.ixtavan.lib.speech.http.HttpClient;
import com.ixtavan.lib.speech.params.SpeechEvalParams;
import com.ixtavan.lib.speech.websocket.WebSocketClient;
import com.ixtavan.lib.utils.Logger;
import com.ixtavan.lib.utils.XLog;

/**
 * A {@code SpeechAPI} is creating instances of {@link SpeechEvaluator}.
 * It must be initialized before creating any instance of {@code SpeechEvaluator}.
 */
public class SpeechAPI {

    /**
     * Process-wide state that init must set before newEvaluator is called.
     */
    private static Context context;
    private static String appId;

    /**
     * Initialize SpeechAPI with application context
     *
     * @param appContext  android application context
     * @param appId  application id
     */
    public static void init(Context appContext, String appId) {
        // Keeps the application context rather than the one passed in, so an Activity is not
        // retained.
        SpeechAPI.context = appContext.getApplicationContext();
        SpeechAPI.appId = appId;
    }

    /**
     * Create an evaluator instance to evaluate
     *
     * @param speechEvalParams parameters for evaluating language
     * @return {@link SpeechEvaluator} object.
     */
    public static SpeechEvaluator newEvaluator(SpeechEvalParams speechEvalParams) {
        // Both values are required, and missing either throws IllegalStateException.
        if (context == null || appId == null) {
            throw new IllegalStateException("must init first");
        }
        return new SpeechEvaluator(context, appId, speechEvalParams);
    }

    /**
     * Sets the logger that receives the log output.
     * @param logger Interface to receive a new log
     */
    public static void setLogger(Logger logger) {
        XLog.setLogger(logger);
    }

    /**
     * Sets the test environment of the HTTP client only, for callers that give the socket address in
     * the evaluation params (SpeechEvalParams.Builder.socketUrl).
     */
    public static void setTestEnv(boolean testEnv) {
        HttpClient.setTestEnv(testEnv);
    }

    /**
     * To set the environment for this system.
     * @param testEnv whether it is a test environment
     */
    public static void setTestEnv(boolean testEnv, boolean testSocketEnv) {
        // The socket and HTTP environments are set separately, and testSocketEnv affects only the
        // socket client.
        WebSocketClient.setTestEnv(testEnv, testSocketEnv);
        HttpClient.setTestEnv(testEnv);
    }
}
