/*
 * Runs a speech evaluation in one of two ways: evaluate streams microphone audio over a WebSocket,
 * and evaluateFile uploads a finished file over HTTP. In the streaming path, evaluate checks the
 * permission and validates the params, then opens the socket and sends the meta JSON. It then
 * wraps the listener so it is called on the main thread, arms an auto-stop timer and starts the
 * recorder. As the RecorderListener, this service forwards each audio chunk as a binary frame and
 * sends a stop action when recording ends. The socket client is given a ConnectionListener built
 * around this service, and results, errors and the end of evaluation come back through the
 * SpeechEvalCallback methods here. Every finishing path ends in clearState, which removes all
 * pending handler tasks, closes the socket, drops the listener and clears the evaluating flag.
 */
package com.ixtavan.lib.speech;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.ixtavan.lib.audiorecorder.Mp3Recorder;
import com.ixtavan.lib.audiorecorder.RecException;
import com.ixtavan.lib.audiorecorder.Recorder;
import com.ixtavan.lib.audiorecorder.RecorderListener;
import com.ixtavan.lib.audiorecorder.WavRecorder;
import com.ixtavan.lib.speech.executor.MainThreadExecutor;
import com.ixtavan.lib.speech.http.HttpCallback;
import com.ixtavan.lib.speech.http.HttpClient;
import com.ixtavan.lib.speech.http.HttpException;
import com.ixtavan.lib.speech.listener.ConnectionListener;
import com.ixtavan.lib.speech.listener.EvaluatorListener;
import com.ixtavan.lib.speech.listener.InternalEvalListener;
import com.ixtavan.lib.speech.listener.SpeechEvalCallback;
import com.ixtavan.lib.speech.params.ParamValidator;
import com.ixtavan.lib.speech.params.SpeechEvalParams;
import com.ixtavan.lib.speech.request.Meta;
import com.ixtavan.lib.speech.request.MetaRequest;
import com.ixtavan.lib.speech.request.MetaRequestBuilder;
import com.ixtavan.lib.speech.response.EvaluatorResponse;
import com.ixtavan.lib.speech.response.EvaluatorResult;
import com.ixtavan.lib.speech.websocket.BinaryRequest;
import com.ixtavan.lib.speech.websocket.TextRequest;
import com.ixtavan.lib.speech.websocket.WebSocketClient;
import com.ixtavan.lib.utils.XLog;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;

public class EvaluateService implements RecorderListener, SpeechEvalCallback {

    /**
     * Upper bound for the auto-stop timer, also used when the caller passes zero or less.
     */
    private static final int MAX_LENGTH = 300;  //seconds
    /**
     * Default wait, used when the params give no positive value, between stopping the recorder and
     * reporting a timeout error.
     */
    private static final int TIME_TO_WAIT_AFTER_RECORDING = 3; //seconds

    private Context context;

    private String appId;
    private Recorder recorder;
    private Handler handler;
    private WebSocketClient client;
    private SpeechEvalParams speechEvalParams;
    private EvaluatorListener evaluatorListener;
    /**
     * Set only by evaluate. It feeds onStatusChanged, which calls the listener directly instead of
     * through the main-thread wrapper.
     */
    private WeakReference<EvaluatorListener> weakListener;
    private final Gson gson = new Gson();
    private AtomicBoolean isEvaluating = new AtomicBoolean(false);

    /**
     * Last volume passed to the listener, so onVolumeChanged fires only when the level changes.
     */
    private int volume;
    private ParamValidator validator;

    EvaluateService(Context context, String appId, SpeechEvalParams speechEvalParams) {
        this.handler = new Handler(Looper.getMainLooper());
        this.validator = new ParamValidator();
        this.context = context;
        this.appId = appId;
        this.speechEvalParams = speechEvalParams;
    }

    synchronized SpeechEvalParams getSpeechEvalParams() {
        return this.speechEvalParams;
    }

    void pause() {
        if (recorder != null) {
            recorder.pause();
        }
    }

    void resume() {
        if (recorder != null) {
            recorder.resume();
        }
    }

    boolean isPause() {
        return recorder != null && recorder.isPaused();
    }

    /**
     * Any previous client is closed before it is replaced, so only one socket is live at a time.
     * The timeout is applied only when it is positive; otherwise the client keeps its own setting.
     */
    private void connectSocket() {
        XLog.d("startConnect");
        if (client != null) {
            client.close();
        }
        client = new WebSocketClient(appId, speechEvalParams.getSocketUrl(), new ConnectionListener(this));
        double connectSocketTimeoutInSecond = speechEvalParams.getTimeoutInSecond();
        if (connectSocketTimeoutInSecond > 0) {
            client.setTimeoutInSecond(connectSocketTimeoutInSecond);
        }
        client.connect();
    }

    private boolean recordPermissionIsGranted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Out-of-range values are clamped, so 0 or 500 become 300 seconds, while 12.5 stays and is
     * posted as 12500 ms. The task is posted on the main handler, so clearState and
     * postErrorAfterTimeout cancel it by removing all callbacks.
     */
    private void stopAfter(double timeoutInSecond) {
        if(timeoutInSecond <= 0 || timeoutInSecond > MAX_LENGTH) {
            timeoutInSecond = MAX_LENGTH;
        }
        final double finalTimeoutInSecond = timeoutInSecond;
        Runnable stopTask = new Runnable() {
            @Override
            public void run() {
                XLog.d("stopAfter " + finalTimeoutInSecond);
                stop();
            }
        };
        handler.postDelayed(stopTask, (long) (timeoutInSecond * 1000));
    }

    /**
     * Removing all callbacks first drops the pending auto-stop. A wait of 0 in the params becomes
     * 3 s, or 3000 ms. The client is told to stop retrying at the same moment the 3002 error
     * fires. If the end or an error from the server clears state first, the removal in clearState
     * cancels this task.
     */
    private void postErrorAfterTimeout() {
        handler.removeCallbacksAndMessages(null);
        double timeToWaitAfterRecording = speechEvalParams.getTimeToWaitAfterRecording();
        timeToWaitAfterRecording = timeToWaitAfterRecording > 0 ? timeToWaitAfterRecording : (double)TIME_TO_WAIT_AFTER_RECORDING;
        final long timeMillis = (long) (timeToWaitAfterRecording * 1000);
        if (client != null) {
            client.setStopRetryTime(System.currentTimeMillis() + timeMillis);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onErrorOfEval(ErrorUtils.create(3002));
                XLog.d("postErrorAfter " + timeMillis);
            }
        }, timeMillis);
    }

    /**
     * Returns the validator status without uploading when it is non-zero, and 0 once the upload is
     * issued. The listener is assigned before the request is enqueued. The HTTP callbacks read the
     * field when they fire, so a clearState before the response drops the result.
     */
    synchronized int evaluateFile(String spokenText,
                                  File file,
                                  Integer lexiconType,
                                  Map<String, String> lexicon,
                                  EvaluatorListener listener) {
        int status = validator.validate(speechEvalParams);
        if (status != 0) {
            XLog.e("startEvaluating: validate result = " + status + " return ");
            return status;
        }
        MetaRequest metaRequest = buildMetaRequest(spokenText, lexiconType, lexicon);
        Meta meta = metaRequest.getMeta();
        String requestId = meta.getRequestId();
        // Unlike evaluate, this path never touches the socket or the recorder. onBeginOfSpeech is
        // sent through the main-thread wrapper before the upload starts.
        evaluatorListener = new InternalEvalListener(listener, new MainThreadExecutor());
        evaluatorListener.onBeginOfSpeech(requestId);
        isEvaluating.set(true);
        HttpClient.getInstance()
                .evaluateFile(file, new Gson().toJson(meta), appId,
                        new HttpCallback() {
                            @Override
                            public void onSuccess(Call call, EvaluatorResponse evaluatorResponse) {
                                EvaluatorListener temp = evaluatorListener;
                                if (temp != null) {
                                    EvaluatorResult result = evaluatorResponse.getEvaluatorResult();
                                    if (result != null) {
                                        temp.onResult(result, result.isLastResponse());
                                    } else {
                                        temp.onError(ErrorUtils.create(3004));
                                    }
                                }
                                // Only the flag is cleared here; the listener field stays set
                                // until a later clearState.
                                isEvaluating.set(false);
                            }

                            @Override
                            public void onError(Call call, Exception e) {
                                EvaluatorListener temp = evaluatorListener;
                                if (temp != null) {
                                    // 3001 is the fallback code; an HttpException supplies its own
                                    // code instead.
                                    int code = 3001;
                                    if(e instanceof HttpException) {
                                        code = ((HttpException) e).code;
                                    }
                                    temp.onError(ErrorUtils.create(code, e));
                                }
                                isEvaluating.set(false);
                            }
                        });
        return 0;
    }

    synchronized int evaluate(String spokenText, Integer lexiconType, Map<String, String> lexicon,
                              double timeoutInSecond, EvaluatorListener listener) {
        // Set before anything else, so status events from the socket reach this listener.
        // STATUS_INIT is sent even when a later check fails. The permission check returns 2001 and
        // a validation failure returns the validator's code, and neither opens a socket.
        weakListener = new WeakReference<>(listener);
        listener.onStatusChanged(new SpeechStatus(SpeechStatus.Status.STATUS_INIT));
        if (!recordPermissionIsGranted()) {
            XLog.e("RECORD_PERMISSION_NOT_GRANTED");
            return 2001;
        }
        listener.onStatusChanged(new SpeechStatus(SpeechStatus.Status.STATUS_PERMISSION_GRANTED));

        int status = validator.validate(speechEvalParams);
        if (status != 0) {
            XLog.e("startEvaluating: validate result = " + status + " return ");
            return status;
        }
        listener.onStatusChanged(new SpeechStatus(SpeechStatus.Status.STATUS_PARAMS_VALIDATED));

        // The socket is opened before the meta is sent, and sendMeta sends nothing when client is
        // null.
        connectSocket();
        listener.onStatusChanged(new SpeechStatus(SpeechStatus.Status.STATUS_INIT_CONNECT_SOCKET));

        String requestId = sendMeta(spokenText, lexiconType, lexicon);

        //set state
        evaluatorListener = new InternalEvalListener(listener, new MainThreadExecutor());
        isEvaluating.set(true);

        //wait to stop
        stopAfter(timeoutInSecond);

        //start record
        try {
            startRecord(requestId);
            listener.onStatusChanged(new SpeechStatus(SpeechStatus.Status.STATUS_START_RECORD));
            return 0;
        } catch (Throwable t) {
            XLog.e(t);
            clearState();
            return 2003;
        }
    }

    /**
     * MP3 is used only for AUDIO_TYPE_MP3, and any other audio type records WAV. The output file
     * is named after the recorder's file type, and onBeginOfSpeech follows only a successful
     * start.
     */
    private void startRecord(String requestId) throws RecException {
        XLog.d("onBeginOfEval: requestId=" + requestId);
        EvaluatorListener temp = evaluatorListener;
        int audioType = speechEvalParams.getAudioType();
        boolean suppressNoise = speechEvalParams.isSuppressNoise();
        if(audioType == SpeechConstants.AUDIO_TYPE_MP3) {
            recorder = new Mp3Recorder();
        } else {
            recorder = new WavRecorder();
        }
        recorder.start(getAudioFile(recorder.getFileType()), suppressNoise, this);
        if (temp != null) {
            temp.onBeginOfSpeech(requestId);
        }
    }

    /**
     * The boolean argument is ignored, and the result's own isLastResponse flag is passed on.
     * State is not cleared here; that waits for onEndOfEval or an error.
     */
    @Override
    public void onResultOfEval(EvaluatorResult result, boolean ignored) {
        XLog.d("onResultOfEval");
        EvaluatorListener temp = evaluatorListener;
        if (temp != null) {
            temp.onResult(result, result.isLastResponse());
        }
    }

    /**
     * The listener is read before cancelEval, because clearState nulls it.
     */
    @Override
    public void onErrorOfEval(SpeechError error) {
        XLog.d("onErrorOfEval");
        XLog.e(error);
        EvaluatorListener temp = evaluatorListener;
        if (temp != null) {
            temp.onError(error);
        }
        cancelEval();
    }

    @Override
    public void onEndOfEval() {
        XLog.d("onEndOfEval");
        cancelEval();
    }

    /**
     * Only state is cleared, and the recorder is not told to stop, unlike cancelEval.
     */
    @Override
    public void onRecordError(Throwable t) {
        XLog.d("onRecordError: ");
        XLog.e(t);
        EvaluatorListener temp = evaluatorListener;
        if (temp != null) {
            temp.onError(ErrorUtils.create(t));
        }
        clearState();
    }

    /**
     * Copies only the first length bytes into a fresh array sized to length, which is both sent
     * and given to the listener. A volume of -1 is skipped, and repeats are suppressed: 40, 40, 55
     * reports 40 and then 55.
     */
    @Override
    public void onRecordProgress(byte[] data, int length, int volume) {
        final byte[] bytes = new byte[length];
        System.arraycopy(data, 0, bytes, 0, length);
        sendAudio(bytes);
        EvaluatorListener temp = evaluatorListener;
        if (temp != null && this.volume != volume && volume != -1) {
            temp.onVolumeChanged(volume, bytes);
            this.volume = volume;
        }
    }

    @Override
    public void onRecordEnd(boolean canceled) {
        XLog.d("onRecordEnd");
        if (client != null && !canceled) {
            client.send(new TextRequest("{\"action\": \"stop\"}"));
        }
        EvaluatorListener temp = evaluatorListener;
        if (temp != null) {
            temp.onEndOfSpeech();
        }
    }

    synchronized boolean isEvaluating() {
        return isEvaluating.get();
    }

    /**
     * When a recorder exists, recording is stopped normally and the fallback timeout is armed
     * while the server finishes. Otherwise state is cleared at once.
     */
    synchronized void stop() {
        XLog.d("stop: ");
        Recorder temp = recorder;
        if (temp != null) {
            temp.stop(false);
            postErrorAfterTimeout();
        } else {
            clearState();
        }
    }

    /**
     * Removes every pending task on the handler, including the auto-stop and the fallback error.
     * It is not synchronized itself; it is reached from synchronized methods and from the recorder
     * and socket callbacks.
     */
    private void clearState() {
        XLog.d("clearState");
        handler.removeCallbacksAndMessages(null);
        if (client != null) {
            client.close();
        }
        evaluatorListener = null;
        isEvaluating.set(false);
    }

    /**
     * Stops the recorder with true, the cancel flag, before clearing state.
     */
    synchronized void cancelEval() {
        XLog.d("cancelEval");
        Recorder temp = recorder;
        if (temp != null) {
            temp.stop(true);
        }
        clearState();
    }

    /**
     * A non-empty path in the params wins. Otherwise the file is speech_eval followed directly by
     * the recorder's file type, in the external cache directory when there is one and in the
     * internal cache when there is not.
     */
    private File getAudioFile(String extension) {
        String audioFile = speechEvalParams.getAudioFile();
        if(audioFile != null && audioFile.length() > 0) {
            return new File(audioFile);
        }
        File file;
        if(context.getExternalCacheDir() != null) {
            file = new File(context.getExternalCacheDir(),
                    "speech_eval" + extension);
        } else {
            file = new File(context.getCacheDir(),
                    "speech_eval" + extension);
        }
        XLog.d("file path = " + file.getAbsolutePath());
        return file;
    }

    /**
     * Returns the request id so that startRecord can pass it to onBeginOfSpeech.
     */
    private String sendMeta(String spokenText, Integer lexiconType, Map<String, String> lexicon) {
        MetaRequest metaRequest = buildMetaRequest(spokenText, lexiconType, lexicon);
        sendMeta(metaRequest);
        return metaRequest.getMeta().getRequestId();
    }

    private MetaRequest buildMetaRequest(String spokenText, Integer lexiconType, Map<String, String> lexicon) {
        return new MetaRequestBuilder()
                .setAppId(appId)
                .setSpokenText(spokenText)
                .setLexiconType(lexiconType)
                .setLexicon(lexicon)
                .setSpeechEvalParams(speechEvalParams)
                .build();
    }

    /**
     * Serializes the whole MetaRequest, whereas evaluateFile serializes only its Meta.
     */
    private void sendMeta(MetaRequest metaRequest) {
        String meta = gson.toJson(metaRequest);
        if (client != null) {
            client.send(new TextRequest(meta));
        }
    }

    /**
     * Audio is dropped without error when there is no client.
     */
    private void sendAudio(byte[] data) {
        if (client != null) {
            client.send(new BinaryRequest(data));
        }
    }

    @Override
    public void onStatusChanged(SpeechStatus status) {
        EvaluatorListener temp = weakListener.get();
        if(temp != null) {
            temp.onStatusChanged(status);
        }
    }
}
