/*
 * Drives real-time voice evaluation for an interactive quiz and reports its events to page script
 * through a proxy. The constructor turns the quiz holder's ids and iframe JSON into an
 * EvaluateConfig that callers fetch with getEvaluateConfig. The EvaluateManager set later is used
 * here only to read the microphone volume. Evaluation callbacks pass connection state, results and
 * errors to page methods named by string resources, and each recorded chunk drives a debounced
 * low-volume check whose changes are pushed to the page. Nothing reaches the page until
 * setProxyManager is called.
 */
package com.valdenix.superclass.zwebview.manager;

import android.Manifest;
import android.content.Context;

import com.valdenix.superclass.zwebview.log.ZWebViewHelper;
import com.valdenix.superclass.zwebview.log.ZWebViewLog;
import com.valdenix.superclass.zwebview.model.InteractiveQuizHolder;
import com.valdenix.superclass.zwebview.model.QuizDetail;
import com.valdenix.superclass.zwebview.proxy.ProxyManager;
import com.valdenix.zwebview.R;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.permission.IPermissionRequestCallBack;
import com.callaria.superclass.base.permission.PermissionsEntity;
import com.callaria.superclass.base.permission.RuntimePermissionManager;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.evaluate.EvaluateConfig;
import com.callaria.superclass.evaluate.EvaluateManager;
import com.callaria.superclass.evaluate.IEvaluateCallback;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.File;

public class VoiceEvaluationV2Manage implements IEvaluateCallback {

    private Context context;
    private ProxyManager proxyManager;

    // 麦克风当前状态（0 初始、-1 音量低于阈值、1 音量正常）
    private int lowVoiceState = 0;

    private EvaluateConfig evaluateConfig;
    private static final String LOG_TAG = "InteractiveEvaluation";

    private static final String ROLE_STUDENT = "student";

    /**
     * 是否是低音量
     */
    private static final int VOLUME_LOW = -1;

    /**
     * 音量正常
     */
    private static final int VOLUME_HIGH = 1;

    /**
     * 录音权限code
     */
    private static final int REQUEST_CODE_RECORD_PERMISSION = 17;

    /**
     * 重新检查麦克风状态的最小间隔时间(防抖处理)
     */
    private static final long MIN_INTERVAL_MS = 300;

    /**
     * 低音量检查持续时间
     */
    private static final long LOW_VOICE_TIMEOUT_MS = 5000;

    /**
     * 低音量阈值
     */
    private static final int LOW_VOLUME_THRESHOLD = 500;

    /**
     * 上次检查时间
     */
    private long lastCheckTime;
    /**
     * Read only by getCurrentVolume; until it is set, volume counts as 0, which is below the low
     * threshold.
     */
    private EvaluateManager evaluateManager;

    public VoiceEvaluationV2Manage(Context context, InteractiveQuizHolder interactiveQuizHolder) {
        this.context = context;

        Gson gson = new Gson();

        // Gson returns null for null or empty iframe data, and then the open record number is left
        // unset; malformed JSON throws out of the constructor.
        QuizDetail quizDetail =
                gson.fromJson(interactiveQuizHolder.getIframeData(), QuizDetail.class);

        evaluateConfig = new EvaluateConfig();
        evaluateConfig.setUserNumber(interactiveQuizHolder.getUserNumber());
        evaluateConfig.setRoomNumber(interactiveQuizHolder.getBigRoomNumber());
        evaluateConfig.setSubRoomNumber(interactiveQuizHolder.getSubRoomNumber());

        if (quizDetail != null) {
            evaluateConfig.setOpenRecordNumber(quizDetail.getCourseWareOpenRecordNumber());
        }
        // Live sessions send "1" and all others send "2".
        evaluateConfig.setPlayBack(interactiveQuizHolder.isLive() ? "1" : "2");
        // The path is appended to the Env websocket url with no separator added.
        evaluateConfig.setEvaluateUrl(Env.getWebSocketUrl() + "websocket/realTime/markVoiceQuestion");
        evaluateConfig.setQuestionSource("2");
        evaluateConfig.setUserRole(ROLE_STUDENT);
        // Every instance uses the same fixed file name in the app files directory, so all
        // instances share one recording path.
        evaluateConfig.setRecordFile(createRecordFile());

        MyLogger.d("互动题预加载: wss连接参数 VoiceEvaluationV2Manage\n" +
                "getBigRoomNumber" + interactiveQuizHolder.getBigRoomNumber() + "---" +
                "getSubRoomNumber" + interactiveQuizHolder.getSubRoomNumber() + "---" +
                "getUserNumber" + interactiveQuizHolder.getUserNumber() + "---" +
                "getIframeData" + interactiveQuizHolder.getIframeData());
    }

    private File createRecordFile() {
        File dir = Env.getApplicationContext().getFilesDir();
        return new File(dir, "voiceEvalRecord.mp3");
    }

    private int getCurrentVolume() {
        if (evaluateManager == null) {
            return 0;
        }

        return evaluateManager.getVolume();
    }

    public EvaluateConfig getEvaluateConfig() {
        return evaluateConfig;
    }

    @Override
    public void onCancel() {
        MyLogger.d(LOG_TAG, "onCancel");
    }

    @Override
    public void onConnectSuccess() {
        MyLogger.d(LOG_TAG, "onConnectSuccess");
        if (proxyManager != null) {
            proxyManager.handleCallJs(context.getString(R.string.interactive_web_socket_connected),
                    String.valueOf(true));
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        MyLogger.d(LOG_TAG, "onError : " + errorCode + "--msg: " + msg);
        if (proxyManager == null) {
            return;
        }

        // Code 101 is reported through the connection method as false, not as an evaluation
        // result.
        if (errorCode == 101) {
            proxyManager.handleCallJs(context.getString(R.string.interactive_web_socket_connected), String.valueOf(false));
        } else {
            Gson gson = new Gson();
            // For example, onError(3, "timeout") sends {"code":3,"msg":"timeout"} to the result
            // method, the same page method that onResult uses.
            String errorResult = gson.toJson(new EvaluateError(errorCode, msg));
            this.proxyManager.handleCallJs(context.getString(R.string.interactive_evaluation_result), errorResult);
        }
    }

    /**
     * Returns true only when the stored state changes. The first call after a reset only records
     * the time, and calls within 300 ms of that time return without reading volume. A sample of
     * 500 or more records the time again and sets state 1. A lower sample leaves the time alone
     * until more than 5000 ms have passed, then records it and sets -1. Example: time recorded at
     * 0; volume 800 at 350 changes 0 to 1; volume 100 at 700 returns false; volume 100 at 5400,
     * 5050 ms later, changes the state to -1.
     */
    private boolean detectVolumeChange() {
        if (lastCheckTime == 0) {
            lastCheckTime = System.currentTimeMillis();
            return false;
        }

        long diffTime = System.currentTimeMillis() - lastCheckTime;

        if (diffTime <= MIN_INTERVAL_MS) {
            return false;
        }

        int currentVolume = getCurrentVolume();
        MyLogger.d(LOG_TAG, "volume: " + currentVolume);

        // Any sample of 500 or more taken over 300 ms after the recorded time moves that time,
        // which restarts the 5 s low window.
        if (currentVolume < LOW_VOLUME_THRESHOLD) {
            if (diffTime <= LOW_VOICE_TIMEOUT_MS) {
                return false;
            }
            // 5S重新检查麦克风状态
            lastCheckTime = System.currentTimeMillis();
            return updateLowVoiceState(VOLUME_LOW);
        }

        lastCheckTime = System.currentTimeMillis();
        return updateLowVoiceState(VOLUME_HIGH);
    }

    @Override
    public void onRecordStreamData(byte[] data) {
        // Runs for every recorded chunk; the audio bytes are not used here, and only the chunk's
        // arrival drives the volume check.
        MyLogger.d(LOG_TAG, "onRecordStreamData");

        ZWebViewLog.record(ZWebViewHelper.KEY_RECORDING_AUDIO,
                "当前麦克风音量：" + getCurrentVolume());

        boolean isVolumeChange = detectVolumeChange();

        if (proxyManager != null) {
            if (isVolumeChange) {
                MyLogger.d(LOG_TAG, "notify is low voice volume changed: " + lowVoiceState);
                // The page gets true for low and false for normal; the initial state 0 is never
                // sent, because updateLowVoiceState is only given -1 or 1.
                boolean isLowVolume = lowVoiceState == VOLUME_LOW;
                proxyManager.handleCallJs(context.getString(R.string.interactive_evaluation_low_voice),
                        String.valueOf(isLowVolume));
            }
        }
    }

    @Override
    public void onResult(String result) {
        MyLogger.d(LOG_TAG, "onResult: " + result);
        if (proxyManager != null) {
            proxyManager.handleCallJs(context.getString(R.string.interactive_evaluation_result),
                    result);
        }
    }

    private boolean updateLowVoiceState(int state) {
        if (lowVoiceState == state) {
            return false;
        } else {
            lowVoiceState = state;
            return true;
        }
    }

    @Override
    public void onStart() {
        MyLogger.d(LOG_TAG, "onStart");
        // Only the timestamp resets; lowVoiceState keeps its last value, so a new session notifies
        // the page only if its first level differs from the previous one.
        resetCheckTime();
    }

    @Override
    public void onStop() {
        MyLogger.d(LOG_TAG, "onStop");
    }

    private void resetCheckTime() {
        lastCheckTime = 0;
    }

    public void recycle() {
        // The field is set by a task posted to the UI thread, so if recycle runs before that task,
        // nothing is released.
        if (permissionManager != null) {
            permissionManager.recycle(context);
        }
    }

    /**
     * volatile because the UI-thread task in requestRecordPermission writes it and recycle, which
     * may run on another thread, reads it.
     */
    private volatile RuntimePermissionManager permissionManager;

    public void requestRecordPermission() {
        // Asks for RECORD_AUDIO under request code 17, marked necessary; both callbacks ignore the
        // code and pass on only success or failure.
        PermissionsEntity permissionsEntity =
                new PermissionsEntity.PermissionBuild(new String[]{Manifest.permission.RECORD_AUDIO},
                        REQUEST_CODE_RECORD_PERMISSION).necessary(true).addRequestCallBack(new IPermissionRequestCallBack() {
                    @Override
                    public void onPermissionGainedFailed(int requestCode) {
                        notifyPermissionResult(false);
                    }

                    @Override
                    public void onPermissionGainedSuccess(int requestCode) {
                        notifyPermissionResult(true);
                    }
                }).build();

        // The request itself is always made on the UI thread, whichever thread calls this method.
        ThreadManager.getInstance().post(ThreadManager.ThreadType.UI, () -> {
            permissionManager = RuntimePermissionManager.requestPermission(permissionsEntity, context);
        });
    }

    private void notifyPermissionResult(boolean isSuccess) {
        if (proxyManager == null) {
            return;
        }

        ZWebViewLog.record(ZWebViewHelper.KEY_RECORDING_AUDIO,
                "获取录音权限：通知前端结果，是否成功=" + isSuccess);
        // Sent as the text true or false; without a proxy the outcome is dropped before it is
        // logged.
        proxyManager.handleCallJs(context.getString(R.string.record_permission_granted),
                String.valueOf(isSuccess));
    }

    public void setEvaluateManager(EvaluateManager evaluateManager) {
        this.evaluateManager = evaluateManager;
    }

    public void setProxyManager(ProxyManager proxyManager) {
        this.proxyManager = proxyManager;
    }

    public void updateItemId(String itemId) {
        // Changes the same config object that getEvaluateConfig returns, so anyone holding it sees
        // the new item id.
        evaluateConfig.setVoiceItemId(itemId);
    }

    private final static class EvaluateError {

        @SerializedName("code")
        private int code;

        @SerializedName("msg")
        private String message;

        public EvaluateError(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
