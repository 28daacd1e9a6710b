/*
 * Runs a speech-evaluation session through the SpeechAPI library, configured by SpeechData parsed
 * from JSON. A caller chains setJson and build. build starts evaluation when speakType is 1 and
 * the microphone is allowed, asks for permission first when it is not, and stops any session for
 * other speak types. startCheck sets up the SDK once, stops the previous evaluator, then builds
 * parameters from speechData and hands results to EvaluatorListenerImpl. The init flag and the
 * evaluator are static, so all instances from getInstance share and stop the same session.
 */
package com.callaria.superclass.homework.common.speecheval;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.ixtavan.lib.speech.SpeechAPI;
import com.ixtavan.lib.speech.SpeechEvaluator;
import com.ixtavan.lib.speech.params.SpeechEvalParams;
import com.ixtavan.lib.utils.Logger;
import com.callaria.superclass.base.permission.IPermissionRequestCallBack;
import com.callaria.superclass.base.permission.PermissionsEntity;
import com.callaria.superclass.base.permission.RuntimePermissionManager;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.common.speecheval.event.SpeechAudioEvent;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.homework.common.speecheval.data.SpeechData;
import com.callaria.superclass.homework.common.speecheval.event.AudioPermissionEvent;
import com.callaria.superclass.homework.common.speecheval.impl.EvaluatorListenerImpl;
import com.callaria.superclass.ui.toast.ToastManager;

import org.greenrobot.eventbus.EventBus;

public class SpeechEvalManager {

    private static final String TAG = "SpeechEval";
    private static final String APP_ID = "YOUR_SPEECH_APP_ID";

    /**
     * Shared by every instance and holds the most recent evaluator, so stopCheck on any instance
     * stops it.
     */
    private static SpeechEvaluator speechEvaluator;
    /**
     * Set after the first init so SpeechAPI setup and logger installation happen once for the
     * class.
     */
    private static boolean haveInit = false;
    private SpeechData speechData;

    /**
     * Static bridge that the permission callback uses to run startCheck on the instance that
     * asked.
     */
    static void startCheckAfterPermission(SpeechEvalManager manager, Context context) {
        manager.startCheck(context);
    }

    /**
     * Returns a new object on each call, so speechData belongs to one instance while the evaluator
     * and init flag stay shared.
     */
    public static SpeechEvalManager getInstance() {
        return new SpeechEvalManager();
    }


    /**
     * Reads speechData, so it needs a non-null value, which startCheck ensures before calling it.
     */
    private SpeechEvalParams getParams() {
        SpeechEvalParams.Builder builder = SpeechEvalParams.newBuilder()
                .audioType(speechData.audioType)
                .lang(speechData.lang)
                .questionType(speechData.questionType)
                .enableSaveAudio(speechData.saveAudio)
                .suppressNoise(speechData.suppressNoise)
                .detectReadingCompleted(speechData.detectCompleted)
                .timeoutInSecond(speechData.timeOut)
                .timeToWaitAfterRecording(speechData.timeToWaitAfterRecording)
                .requireRealTimeResult(speechData.realTime)
                .socketUrl(speechData.socketUrl);

        // Zero means unset here, so the builder keeps its own default; for example,
        // silenceInSecond 0 leaves tolerable silence unconfigured.
        if (speechData.silenceInSecond != 0) {
            builder.tolerableSilenceInSecond(speechData.silenceInSecond);
        }

        if (speechData.targetUser != 0) {
            builder.targetUser(speechData.targetUser);
        }

        return builder.build();
    }

    private void init() {
        if (!haveInit) {
            SpeechAPI.init(Env.getApplicationContext(), APP_ID);
            SpeechAPI.setTestEnv(Env.isDebug);
            // Forwards every SDK log level to Log under this class's tag, with the SDK's tag
            // placed inside the message.
            SpeechAPI.setLogger(new Logger() {
                @Override
                public void d(String tag, String msg) {
                    Log.d(TAG, "d: s = " + tag + " s1 = " + msg);
                }

                @Override
                public void e(String tag, String msg) {
                    Log.e(TAG, "e: s = " + tag + " s1 = " + msg);
                }

                @Override
                public void i(String tag, String msg) {
                    Log.i(TAG, "i: s = " + tag + " s1 = " + msg);
                }

                @Override
                public void v(String tag, String msg) {
                    Log.v(TAG, "v: s = " + tag + " s1 = " + msg);
                }

                @Override
                public void w(String tag, String msg) {
                    Log.w(TAG, "w: s = " + tag + " s1 = " + msg);
                }
            });
            haveInit = true;
        }
    }

    private void startCheck(Context context) {
        init();
        // The previous evaluator is stopped before its static reference is overwritten below.
        stopCheck();
        // Null data is only possible when requestAudioPermission is called directly before
        // setJson, since build returns early on null; default SpeechData values are used then.
        if (speechData == null) {
            speechData = new SpeechData();
        }

        try {
            speechEvaluator = SpeechAPI.newEvaluator(getParams());

            int errorCode = speechEvaluator.evaluate(speechData.content, speechData.stopAfterSeconds, new EvaluatorListenerImpl(context));
            // A non-zero code from evaluate only shows a toast, and the statistics event below is
            // still recorded; an exception skips both and is only logged.
            if (errorCode != 0) {
                ToastManager.getInstance().showToastCenter(Env.getApplicationContext(), "评测失败!");
            }

            HubbleStatisticsUtils.onEvent(context, "7292261889632256");
        } catch (Exception ex) {
            Log.d(TAG, "startCheck appear exception: " + ex.toString());
            ex.printStackTrace();
        }
    }

    public void build(Context context) {
        // Without parsed data nothing happens. speakType 1 starts an evaluation, and any other
        // value stops the running session.
        if (speechData == null) {
            return;
        }

        if (speechData.speakType == 1) {
            int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
            Log.d(TAG, "checkPermission : " + (permission == PackageManager.PERMISSION_GRANTED));

            boolean permissionGranted = permission == PackageManager.PERMISSION_GRANTED;
            if (permissionGranted) {
                startCheck(context);
            } else {
                // Before asking, an event with result code 3 is posted so subscribers learn that
                // permission is missing.
                SpeechAudioEvent audioEvent = new SpeechAudioEvent();
                audioEvent.setResultCode(3, 0);
                EventBus.getDefault().post(audioEvent);
                // fromWeb false makes a grant start evaluation right away.
                requestAudioPermission(context, false);
            }
        } else {
            stopCheck();
        }
    }

    /**
     * With fromWeb true the outcome is only posted as an AudioPermissionEvent and no evaluation
     * starts; with false a grant starts evaluation and a denial does nothing.
     */
    public void requestAudioPermission(Context context, boolean fromWeb) {
        RuntimePermissionManager.requestPermission(new PermissionsEntity.PermissionBuild(new String[]{Manifest.permission.RECORD_AUDIO},
                100)
                .necessary(true).addRequestCallBack(new IPermissionRequestCallBack() {
            @Override
            public void onPermissionGainedSuccess(int grantResult) {
                if (fromWeb) {
                    EventBus.getDefault().post(new AudioPermissionEvent(true));
                } else {
                    startCheckAfterPermission(SpeechEvalManager.this, context);
                }
            }

            @Override
            public void onPermissionGainedFailed(int grantResult) {
                if (fromWeb) {
                    EventBus.getDefault().post(new AudioPermissionEvent(false));
                }
            }
        }).build(), context);
    }


    public SpeechEvalManager setJson(String json) {
        // A parse result that is not a SpeechData leaves the previous data in place; returns this
        // so that build can be chained.
        Object object = CommonDataUtils.getObjectByJsonString(json, SpeechData.class);
        if (object instanceof SpeechData) {
            this.speechData = (SpeechData) object;
        }
        Log.d(TAG, "setJson: " + json);
        return this;
    }

    public void stopCheck() {
        // Acts on the shared evaluator, and only while it is evaluating.
        if (speechEvaluator != null && speechEvaluator.isEvaluating()) {
            speechEvaluator.stopEvaluating();
        }
    }

}
