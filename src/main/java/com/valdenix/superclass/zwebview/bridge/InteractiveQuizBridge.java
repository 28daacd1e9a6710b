/*
 * Connects a web page to native device features through JavaScript-callable methods in four
 * groups: audio recording through a routed SpeechAudioService, voice evaluation through
 * EvaluateManager and the two voice-evaluation managers, Bluetooth and WiFi operations through the
 * BleBridge singleton, and a network relay that a remote toggle can switch off. Results go back to
 * the page through callJs, which hands a callback name and a string to the ProxyManager; many
 * replies are first posted to the main thread. Voice evaluation needs a call order:
 * supportVoiceEvaluationV2 must set the quiz holder first, then prepareInteractiveVoiceQuiz
 * creates and connects an evaluator, and startInteractiveVoiceQuiz acts only once that evaluator
 * is connected. Attaching the view records a timestamp and resumes Bluetooth, while detaching or
 * reloading tears the evaluator down.
 */
package com.valdenix.superclass.zwebview.bridge;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.rock.http.pojo.Toggle;
import com.valdenix.superclass.zwebview.log.ZWebViewLog;
import com.valdenix.superclass.zwebview.log.hubble.HubbleReporter;
import com.valdenix.superclass.zwebview.manager.VoiceEvaluationV1Manager;
import com.valdenix.superclass.zwebview.manager.VoiceEvaluationV2Manage;
import com.valdenix.superclass.zwebview.model.InteractiveQuizHolder;
import com.valdenix.superclass.zwebview.proxy.ProxyManager;
import com.valdenix.superclass.zwebview.util.InteractiveNetRequester;
import com.valdenix.superclass.zwebview.util.NetCallback;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.permission.RuntimePermissionUtils;
import com.callaria.superclass.base.rock.RockToggleName;
import com.callaria.superclass.base.rock.RockUtils;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.bluetooth.BleBridge;
import com.callaria.superclass.evaluate.EvaluateManager;
import com.callaria.superclass.router.callback.RecordVoiceListener;
import com.callaria.superclass.router.service.SpeechAudioService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractiveQuizBridge extends BaseBridge {

    /**
     * Used as the log tag for the voice-quiz methods' MyLogger calls.
     */
    private static final String TAG2 = "InteractiveQuizBridge";

    /**
     * Null until recordingAudio runs, and replaced on every such call, so stopRecordingAudio
     * always reaches the most recently created manager.
     */
    private VoiceEvaluationV1Manager voiceV1Manager;
    /**
     * Both prepareInteractiveVoiceQuiz and requestRecordPermission assign a new instance here, so
     * whichever ran last owns the field; release recycles it but leaves the reference set.
     */
    private VoiceEvaluationV2Manage voiceV2Manager;

    /**
     * Gates the voice-evaluation entry points: while this is null, prepareInteractiveVoiceQuiz and
     * requestRecordPermission return without doing anything.
     */
    private InteractiveQuizHolder quizHolder;

    /**
     * Bound to the main looper. JavaScript interface methods are invoked on a WebView background
     * thread, so replies and view work are posted here to run on the UI thread.
     */
    private final Handler mainHandler2 = new Handler(Looper.getMainLooper());

    // 互动题评测器
    private EvaluateManager evaluateManager;


    /**
     * Every new bridge passes its context to the shared BleBridge singleton, so the Bluetooth
     * methods below have a context before the page calls initBluetooth.
     */
    public InteractiveQuizBridge(Context context) {
        super(context);
        BleBridge.INSTANCE.initContext(context);
    }

    /**
     * The field is copied to a local so the null check and the call see the same value; when no
     * proxy is set, the result is dropped and the page is never called back.
     */
    private void callJs(@NonNull String callbackMethodName, @NonNull String result) {
        ProxyManager proxyManager = this.proxyManager;
        if (proxyManager != null) {
            proxyManager.handleCallJs(callbackMethodName, result);
        }
    }


    /**
     * 构建录音结果json
     *
     * @param url       URL
     * @param duration  duration
     * @param errorType errorType
     * @return json
     */
    private String buildRecordResultJson(String url, int duration, int errorType) {
        // Example: url "a.mp3", duration 3 and errorType 0 produce
        // {"url":"a.mp3","duration":3,"errorType":0}; duration and errorType are written as bare
        // numbers.
        return "{\"url\":\"" + url + "\"," +
                "\"duration\":" + duration + "," +
                "\"errorType\":" + errorType +
                "}";
    }

    /**
     * 在主线程调用js的onRecordResult方法，并传递录音结果
     *
     * @param url       URL
     * @param duration  duration
     * @param errorType errorType
     */
    private void postRecordResult(String url, int duration, int errorType) {
        // Posting makes the onRecordResult callback run on the main thread whatever thread the
        // record listener reports from.
        mainHandler2.post(new Runnable() {
            @Override
            public void run() {
                callJs("onRecordResult", buildRecordResultJson(url, duration, errorType));
            }
        });
    }

    /**
     * 断开并释放评测器
     */
    private void stopEvaluation() {
        // Works on a local copy. It disconnects only when connected, then cancels, then clears the
        // callback so no later event reaches the old voice manager. Nulling the field makes the
        // start and stop voice-quiz calls no-ops until prepareInteractiveVoiceQuiz runs again.
        EvaluateManager evaluateManager = this.evaluateManager;
        if (evaluateManager != null) {
            if (evaluateManager.isConnect()) {
                evaluateManager.disconnect();
            }
            evaluateManager.cancel();
            evaluateManager.setIEvaluateCallback(null);
            this.evaluateManager = null;
        }
    }

    /**
     * 开始/停止录音, 通过service方式
     *
     * @param jsonStr JSON参数, 含audioType(0开始, 1停止)和maxRecordDuration
     */
    @JavascriptInterface
    public void codePracticeAudioRecord(String jsonStr) {
        try {
            Log.d("SpeechAudioManager", "codePracticeAudioRecord");
            // optInt returns 0 for a missing key, so {"maxRecordDuration":60} starts a 60-limit
            // recording. A missing maxRecordDuration passes 0 to startRecord.
            JSONObject jsonObject = new JSONObject(jsonStr);
            final int audioType = jsonObject.optInt("audioType");
            final int maxRecordDuration = jsonObject.optInt("maxRecordDuration");
            Tracker.d("端能力录音开始").withString("jsonStr", jsonStr).track();
            // The service is looked up by route on each call. When the route gives null, the
            // method returns without calling the page back.
            SpeechAudioService service = (SpeechAudioService) ARouter.getInstance().build("/homework/speech_audil/service").navigation();
            if (service == null) {
                Tracker.d("service 初始化失败，检测是否集成").withString("jsonStr", jsonStr).track();
                return;
            }
            // Any audioType other than 0 or 1 is ignored.
            if (audioType == 0) {
                // Starting is posted to the main thread, and the listener's results are posted
                // again through postRecordResult.
                mainHandler2.post(() ->
                        service.startRecord(this.context, maxRecordDuration, new RecordVoiceListener() {
                            @Override
                            public void onFinish(int code) {
                                Tracker.d("端能力录音失败").withInt("type", audioType).track();
                                postRecordResult("", 0, code);
                            }

                            @Override
                            public void onSuccess(String url, int duration) {
                                Tracker.d("端能力录音成功").withInt("duration", duration).withString("url", url).track();
                                postRecordResult(url, duration, 0);
                            }
                        })
                );
            } else if (audioType == 1) {
                // Stopping sends nothing to the page from here; only the listener registered at
                // start reports results.
                mainHandler2.post(() -> service.stopRecord(this.context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Web端 调用原生端 连接蓝牙设备
     *
     * @param deviceId           蓝牙设备id
     * @param callbackMethodName js方法名
     */
    @JavascriptInterface
    public void connectBluetooth(String deviceId, String callbackMethodName) {
        Tracker.d("connectBluetooth").withString("deviceId", deviceId).withString("callbackMethodName", callbackMethodName).track();
        // The BleBridge result string is forwarded unchanged. callJs runs on whatever thread
        // BleBridge uses for the callback, because nothing is posted to the main handler.
        BleBridge.INSTANCE.connect(deviceId, result -> {
            Tracker.d("connect").withString("result", result).track();
            callJs(callbackMethodName, result);
        });
    }

    /**
     * Web端 调用原生端 连接WiFi
     *
     * @param ssid               ssid
     * @param password           密码
     * @param security           安全类型
     * @param callbackMethodName js方法名
     */
    @JavascriptInterface
    public void connectWifi(String ssid, String password, String security, String callbackMethodName) {
        // Only ssid and security are tracked; the password goes to BleBridge but is left out of
        // the tracking event.
        Tracker.d("connectWifi")
                .withString("ssid", ssid)
                .withString("security", security)
                .withString("callbackMethodName", callbackMethodName)
                .track();
        BleBridge.INSTANCE.connectWifi(ssid, password, security, result -> {
            callJs(callbackMethodName, result);
            Tracker.d("connectWifi").withString("result", result).track();
        });
    }

    /**
     * Web端 调用原生端 断开蓝牙连接
     *
     * @param callbackMethodName js方法名
     */
    @JavascriptInterface
    public void disconnectBluetooth(String callbackMethodName) {
        Tracker.d("disconnectBluetooth").withString("callbackMethodName", callbackMethodName).track();
        BleBridge.INSTANCE.disconnect(result -> {
            callJs(callbackMethodName, result);
            Tracker.d("disconnect").withString("result", result).track();
        });
    }

    /**
     * 读取设备信息
     *
     * @param deviceId           蓝牙设备id
     * @param callbackMethodName js方法名
     */
    @JavascriptInterface
    public void getBluetoothDeviceInfo(String deviceId, String callbackMethodName) {
        Tracker.d("getBluetoothDeviceInfo").withString("deviceId", deviceId).withString("callbackMethodName", callbackMethodName).track();
        BleBridge.INSTANCE.getDeviceInfo(deviceId, result -> {
            callJs(callbackMethodName, result);
            Tracker.d("getBluetoothDeviceInfo").withString("result", result).track();
        });
    }

    /**
     * Web端 调用原生端 获取连接状态
     *
     * @param deviceId           蓝牙设备id
     * @param callbackMethodName js方法名
     */
    @JavascriptInterface
    public void getConnectionStatus(String deviceId, String callbackMethodName) {
        // Synchronous: the status is fetched and sent to the page before this method returns,
        // unlike the other Bluetooth calls, which reply through callbacks.
        String s = BleBridge.INSTANCE.getConnectionStatus(deviceId);
        callJs(callbackMethodName, s);
        Tracker.d("getConnectionStatus")
                .withString("deviceId", deviceId)
                .withString("result", s)
                .withString("callbackMethodName", callbackMethodName)
                .track();
    }

    /**
     * Web端 调用原生端 初始化蓝牙模块
     *
     * @param callbackMethodName js方法名
     */
    @JavascriptInterface
    public void initBluetooth(String callbackMethodName) {
        Tracker.d("initBluetooth").withString("callbackMethodName", callbackMethodName).track();
        // 初始化权限相关
        Activity currentActivity = Env.getCurrentActivity();
        // The permission flow needs a FragmentActivity. Any other current activity, including
        // null, gets an immediate code -1 JSON reply on the same callback.
        if (currentActivity instanceof FragmentActivity) {
            BleBridge.INSTANCE.initializeBluetoothPermissions((FragmentActivity) currentActivity, s -> {
                Tracker.d("initBluetooth").withString("result", s).track();
                callJs(callbackMethodName, s);
            });
        } else {
            String result = "{\"code\": -1, \"msg\": \"必须在 FragmentActivity 中才能初始化蓝牙桥接模块\"}";
            Tracker.d("initBluetooth").withString("result", result).track();
            callJs(callbackMethodName, result);
        }
    }


    /**
     * Milliseconds since the epoch from the last attach to a window; 0 until the view has been
     * attached once.
     */
    private long webViewInitTime;

    /**
     * Web端 调用原生端 获取WebView挂载到窗口的时间
     */
    @JavascriptInterface
    public long interWebViewInitTime() {
        return webViewInitTime;
    }


    /**
     * Web端 调用原生端 获取本地图片资源列表
     *
     * @return 资源列表, 失败时为空串
     */
    @JavascriptInterface
    public String interactiveQuizImageResource(String cocosId) {
        MyLogger.d("互动题本地化: 前端调用获取图片资源方法 cocosId " + cocosId);
        // With a proxy, its file list is returned and reported as a success; without one, an empty
        // string is returned and reported as a failure. Both paths send the outcome to
        // HubbleReporter and ZWebViewLog.
        ProxyManager proxyManager = this.proxyManager;
        if (proxyManager != null) {
            String fileList = proxyManager.getInteractiveLocalImageResPath(cocosId);
            MyLogger.d("互动题本地化: 返回图片和Json列表" + fileList);
            HubbleReporter.interactieQuizResourcesList(Env.getApplicationContext(), cocosId, fileList, true);
            ZWebViewLog.record("IQResList", "端能力：interactiveQuizImageResource获取本地资源文件列表，cocosId " + cocosId + "fileList " + fileList + "--成功");
            return fileList;
        }
        HubbleReporter.interactieQuizResourcesList(Env.getApplicationContext(), cocosId, "", false);
        ZWebViewLog.record("IQResList", "端能力：interactiveQuizImageResource获取本地资源文件列表，cocosId " + cocosId + "--失败");
        return "";
    }

    /**
     * Web端 调用原生端 监听异常情况
     *
     * @param callbackMethodName js方法名
     */
    @JavascriptInterface
    public void onBluetoothError(String callbackMethodName) {
        Tracker.d("onBluetoothError").withString("callbackMethodName", callbackMethodName).track();
        // The listener forwards each error result that BleBridge reports to the named page
        // callback, so one registration can produce many callbacks.
        BleBridge.INSTANCE.setOnErrorListener(result -> {
            callJs(callbackMethodName, result);
            Tracker.d("setOnErrorListener").withString("result", result).track();
        });
    }

    @Override
    public void onReloaded() {
        super.onReloaded();
        // A reloaded page starts without the previous evaluator. voiceV2Manager and quizHolder are
        // kept.
        stopEvaluation();
    }

    /**
     * Web端 调用原生端 监听需要接收的数据
     *
     * @param deviceId           设备ID
     * @param serviceUUID        服务UUID
     * @param characteristicUUID 特征UUID
     * @param callbackMethodName js方法名
     */
    @JavascriptInterface
    public void onStartBluetoothData(String deviceId, String serviceUUID, String characteristicUUID, String callbackMethodName) {
        Tracker.d("onStartBluetoothData")
                .withString("deviceId", deviceId)
                .withString("serviceUUID", serviceUUID)
                .withString("characteristicUUID", characteristicUUID)
                .withString("callbackMethodName", callbackMethodName)
                .track();
        BleBridge.INSTANCE.startListening(deviceId, serviceUUID, characteristicUUID, result -> {
            // One fixed result value is not tracked, but the page receives every result, including
            // that one.
            if (!"VtMAASS=".equals(result)) {
                Tracker.d("startListening").withString("result", result).track();
            }
            callJs(callbackMethodName, result);
        });
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        super.onViewAttachedToWindow(v);
        // The timestamp is refreshed on each attach, so interWebViewInitTime reports the most
        // recent attach time.
        webViewInitTime = System.currentTimeMillis();
        BleBridge.INSTANCE.onPageResume();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        super.onViewDetachedFromWindow(v);
        MyLogger.d("互动题预加载: onViewDetachedFromWindow");
        // Detaching runs the full release, so the evaluator, the V2 manager and the recording
        // service are freed whenever the view leaves its window.
        release();
    }

    /**
     * Web端 调用原生端 准备语音评测
     *
     * @param data 题目id
     */
    @JavascriptInterface
    public void prepareInteractiveVoiceQuiz(String data) {
        MyLogger.d(TAG2, "prepareInteractiveVoiceQuiz");
        // Without quiz data set through supportVoiceEvaluationV2, preparation silently does
        // nothing and the page gets no reply.
        if (quizHolder == null) {
            return;
        }

        // Any existing evaluator is torn down first, so at most one evaluator is held at a time.
        if (evaluateManager != null) {
            stopEvaluation();
        }

        ZWebViewLog.record("RecordingAudio", "端能力：prepareInteractiveVoiceQuiz-准备语音评测");

        evaluateManager = new EvaluateManager();
        // A new V2 manager is built for each preparation and replaces any instance created by
        // requestRecordPermission.
        voiceV2Manager = new VoiceEvaluationV2Manage(context, quizHolder);
        voiceV2Manager.setProxyManager(proxyManager);
        voiceV2Manager.setEvaluateManager(evaluateManager);
        voiceV2Manager.updateItemId(data);
        // The callback is registered before connectToServer so that events raised by connecting
        // reach the V2 manager.
        evaluateManager.setIEvaluateCallback(voiceV2Manager);
        evaluateManager.connectToServer(voiceV2Manager.getEvaluateConfig());
    }

    /**
     * Web端 调用原生端 开始录音
     */
    @JavascriptInterface
    public void recordingAudio() {
        ZWebViewLog.record("RecordingAudio", "开始录音：");
        // A new V1 manager is created on every call and replaces the field; the previous instance
        // is no longer reachable from this bridge.
        voiceV1Manager = new VoiceEvaluationV1Manager(context);
        voiceV1Manager.setProxyManager(proxyManager);
        voiceV1Manager.startRecord();
    }

    /**
     * Called on detach and open to outside callers. When the recording service route gives null,
     * it tracks the failure and returns, so the final log line is skipped, but the evaluator and
     * V2 manager have already been released.
     */
    public void release() {
        this.stopEvaluation();
        if (voiceV2Manager != null) {
            voiceV2Manager.recycle();
        }
        SpeechAudioService service = (SpeechAudioService) ARouter.getInstance().build("/homework/speech_audil/service").navigation();
        if (service == null) {
            Tracker.d("service 初始化失败，检测是否集成").track();
            return;
        }
        service.releaseRecord();
        MyLogger.d("互动题预加载: 释放语音题资源");
    }

    /**
     * Web端 调用原生端 语音评测申请权限
     *
     * @param data 暂未使用
     */
    @JavascriptInterface
    public void requestRecordPermission(String data) {
        MyLogger.d(TAG2, "requestRecordPermission");
        if (quizHolder == null) {
            MyLogger.d(TAG2, "requestRecordPermission is null");
            return;
        }

        ZWebViewLog.record("RecordingAudio", "端能力：requestRecordPermission-请求录音权限");

        // Uses its own new V2 manager; a later prepareInteractiveVoiceQuiz replaces it with
        // another one.
        voiceV2Manager = new VoiceEvaluationV2Manage(context, quizHolder);
        voiceV2Manager.setProxyManager(proxyManager);
        voiceV2Manager.requestRecordPermission();
    }

    /**
     * Web端 调用原生端 统一RPC服务
     *
     * @param requestType   请求类型
     * @param requestData   请求数据
     * @param requestUrl    请求URL
     * @param requestHeader 请求头
     */
    @JavascriptInterface
    public void requestService(int requestType, String requestData, String requestUrl, String requestHeader) {
        // The toggle is named as a disable switch: when it exists and allows, requests are
        // blocked. The page then gets code "-1" as a string and a message on
        // nativeRequestCallback, and no network call is made.
        Toggle syncToggle = RockUtils.getSyncToggle(RockToggleName.InteractiveRequestDisable);
        if (syncToggle != null && syncToggle.isAllow()) {
            if (mainHandler2 != null) {
                mainHandler2.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject();
                            jsonObject.put("code", "-1");
                            jsonObject.put("data", "网络端能力开关-关闭");
                            callJs("nativeRequestCallback", jsonObject.toString());
                        } catch (JSONException e) {
                            ZWebViewLog.record("RequestService", "端能力: requestService 开关=关闭, 回调结果 json异常");
                        }
                    }
                });
            }

            ZWebViewLog.record("RequestService", "端能力: requestService 开关=关闭");

            return;
        }

        // Null arguments become empty strings before they reach the requester.
        String data = requestData == null ? "" : requestData;
        String url = requestUrl == null ? "" : requestUrl;
        String header = requestHeader == null ? "" : requestHeader;

        // The handler is held weakly across the asynchronous request. If it has been collected by
        // the time the result arrives, the result is only logged and the page is not called back.
        WeakReference<Handler> handlerRef = new WeakReference<>(mainHandler2);
        InteractiveNetRequester.INSTANCE.requestDataAsync(requestType, data, url, header, new NetCallback() {
            @Override
            public void onResult(@NonNull String result) {
                if (handlerRef.get() == null) {
                    ZWebViewLog.record("RequestService", "端能力: requestService handler为空，结果回调失败, result=" + result);
                    return;
                }

                // The result is posted to the main thread before it is sent to the page on the
                // same nativeRequestCallback name the blocked path uses.
                handlerRef.get().post(new Runnable() {
                    @Override
                    public void run() {
                        callJs("nativeRequestCallback", result);

                        ZWebViewLog.record("RequestService", "端能力: requestService 结果回调, result=" + result);
                    }
                });
            }
        });
    }

    /**
     * Web端 调用原生端 请求WebView焦点
     *
     * @param data 暂未使用
     */
    @JavascriptInterface
    public void requestWebViewFocus(String data) {
        MyLogger.d(TAG2, "requestWebViewFocus");
        if (mainHandler2 != null) {
            // The focus request runs on the main thread, and the proxy is read when the posted
            // task runs, not when it is posted.
            mainHandler2.post(new Runnable() {
                @Override
                public void run() {
                    ProxyManager proxyManager = InteractiveQuizBridge.this.proxyManager;
                    if (proxyManager != null) {
                        proxyManager.requestWebViewFocus();
                    }
                }
            });
        }
    }

    /**
     * Web端 调用原生端 将数据发送到蓝牙设备
     *
     * @param deviceId           蓝牙设备id
     * @param serviceUUID        蓝牙服务id
     * @param characteristicUUID 蓝牙特征值
     * @param data               需要传输的数据
     * @param callbackMethodName js方法名
     */
    @JavascriptInterface
    public void sendDataToBlueTooth(String deviceId, String serviceUUID, String characteristicUUID, String data, String callbackMethodName) {
        // One fixed payload value is left out of tracking for both the request and the write
        // result, but it is still converted and written to the device like any other value.
        boolean shouldLog = !"WylweDU1liwiMHhkMyIsljB4MDAILCIweDAxliwiMHgwMCIsIjB4MDE".equals(data);
        if (shouldLog) {
            Tracker.d("sendDataToBluetooth")
                    .withString("deviceId", deviceId)
                    .withString("serviceUUID", serviceUUID)
                    .withString("characteristicUUID", characteristicUUID)
                    .withString("data", data)
                    .withString("callbackMethodName", callbackMethodName)
                    .track();
        }
        // The page's string is converted to bytes by BleBridge before the write; the callback
        // result is passed back to the page unchanged.
        byte[] bleBytes = BleBridge.INSTANCE.convertServerStringToBleBytes(data);
        BleBridge.INSTANCE.writeCharacteristic(deviceId, serviceUUID, characteristicUUID, bleBytes, result -> {
                    if (shouldLog) {
                        Tracker.d("writeCharacteristic").withString("result", result).track();
                    }
                    callJs(callbackMethodName, result);
                }
        );
    }

    @SuppressLint("MissingPermission")
    public void startInteractiveEvaluation() {
        // Does nothing unless both the evaluator and the V2 manager exist and RECORD_AUDIO has
        // been granted; none of these cases notifies the page.
        if (evaluateManager != null && voiceV2Manager != null) {
            if (RuntimePermissionUtils.isPermissionGranted(context, Manifest.permission.RECORD_AUDIO)) {
                evaluateManager.startVoiceEvaluate(voiceV2Manager.getEvaluateConfig());
            }
        }
    }

    /**
     * Web端 调用原生端 开始语音评测
     *
     * @param data 暂未使用
     */
    @JavascriptInterface
    public void startInteractiveVoiceQuiz(String data) {
        MyLogger.d(TAG2, "startInteractiveVoiceQuiz");
        EvaluateManager evaluateManager = this.evaluateManager;
        // Evaluation starts only after prepareInteractiveVoiceQuiz has created the evaluator and
        // it reports a connection; calls made earlier are dropped.
        if (evaluateManager != null && evaluateManager.isConnect()) {
            ZWebViewLog.record("RecordingAudio", "端能力：startInteractiveVoiceQuiz-开始语音评测");
            startInteractiveEvaluation();
        }
    }

    /**
     * Web端 调用原生端 扫描蓝牙设备
     *
     * @param time               扫描时长
     * @param serviceUUIDs       需要扫描的serviceUUID列表, JSON数组
     * @param callbackMethodName js方法名
     */
    @JavascriptInterface
    public void startScanBluetoothDeviceList(int time, String serviceUUIDs, String callbackMethodName) {
        Tracker.d("startScanBluetoothDeviceList")
                .withInt("time", time)
                .withString("filter", serviceUUIDs)
                .withString("callbackMethodName", callbackMethodName)
                .track();
        // 定义 List<String> 类型
        Type listType = new TypeToken<List<String>>() {}.getType();

        // 解析 JSON 字符串为 List<String>
        List<String> list = new Gson().fromJson(serviceUUIDs, listType);

        BleBridge.INSTANCE.startScan(time, list, result -> {
            Tracker.d("startScan").withString("result", result).track();
            callJs(callbackMethodName, result);
        });
    }


    /**
     * Web端 调用原生端 结束语音评测
     *
     * @param data 暂未使用
     */
    @JavascriptInterface
    public void stopInteractiveVoiceQuiz(String data) {
        MyLogger.d(TAG2, "stopInteractiveVoiceQuiz");
        // Stopping leaves the evaluator connected and in the field; only stopEvaluation, through
        // reload or release, disconnects and clears it.
        if (evaluateManager != null) {
            ZWebViewLog.record("RecordingAudio", "端能力：stopInteractiveVoiceQuiz-结束语音评测");
            evaluateManager.stop();
        }
    }

    /**
     * Web端 调用原生端 停止蓝牙设备扫描
     *
     * @param callbackMethodName js方法名
     */
    @JavascriptInterface
    public void stopScanBluetoothDeviceList(String callbackMethodName) {
        Tracker.d("stopScanBluetoothDeviceList")
                .withString("callbackMethodName", callbackMethodName)
                .track();
        BleBridge.INSTANCE.stopScan(result -> {
            Tracker.d("stopScan").withString("result", result).track();
            callJs(callbackMethodName, result);
        });
    }

    /**
     * Web端 调用原生端 结束录音
     */
    @JavascriptInterface
    public void stopRecordingAudio() {
        // A no-op until recordingAudio has created a V1 manager.
        if (voiceV1Manager != null) {
            ZWebViewLog.record("RecordingAudio", "结束录音：");
            voiceV1Manager.stopRecord();
        }
    }

    /**
     * 设置互动题数据, 支持语音评测v2
     */
    public void supportVoiceEvaluationV2(InteractiveQuizHolder quizHolder) {
        // Must be called before prepareInteractiveVoiceQuiz or requestRecordPermission. Those
        // methods read this holder when they build a V2 manager.
        this.quizHolder = quizHolder;
    }
}
