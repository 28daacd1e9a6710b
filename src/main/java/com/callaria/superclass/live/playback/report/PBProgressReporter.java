/*
 * Runs a delayed fallback upload for playback-progress data: when the playback engine reports that
 * it has handed a progress map to the statistics SDK, the map is queued and, after delayCheckTime,
 * checked on one worker thread. The check looks for the map's play_detail in two text files in the
 * app's files directory and among pending SDK database messages whose info_type is "81". It then
 * either drops the entry or sends the entry itself through RequestManager. The queue, the delete
 * list, the skip counter and the options are static state shared by every call, and setPBCallback
 * with options resets the files and options before it registers the engine callback.
 */
package com.callaria.superclass.live.playback.report;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.baijiahulian.common.networkv2.BJResponse;
import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.IAPIService;
import com.valravia.hubble.sdk.api.RequestManager;
import com.valravia.hubble.sdk.api.UrlConstants;
import com.valravia.hubble.sdk.instant.InstantMessage;
import com.valravia.hubble.sdk.instant.InstantMessageWrapper;
import com.valravia.hubble.sdk.mananger.DBManager;
import com.valravia.hubble.sdk.mananger.InstallIdManager;
import com.valravia.hubble.sdk.mananger.SessionIdManager;
import com.valravia.hubble.sdk.mananger.UuidManager;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.utils.FileUtil;
import com.valravia.hubble.sdk.utils.MessageFactory;
import com.valravia.hubble.sdk.utils.NetworkUtil;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.zenberix.pbvm.ZenbeRixPlayBackEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 回放进度兜底上报
 */
public class PBProgressReporter {

    /**
     * Milliseconds between the engine callback and the check; the Java default of 0 holds until
     * setOptionParams runs, and resetOptionParams sets 4000.
     */
    private static long delayCheckTime;
    private static boolean isSkip;
    private static int canSkipCounts;
    /**
     * Consecutive checks skipped so far, compared against canSkipCounts.
     */
    private static int haveSkipCounts;
    private static boolean supportPBProgressLocalStrategy;

    @Nullable
    private static Handler reportHandler;

    @Nullable
    private static ExecutorService singleExecutor;

    /**
     * 待上传的数据
     */
    private static ArrayList<HashMap<String, String>> readyUploadData = new ArrayList<>();

    /**
     * 待删除的数据
     */
    private static ArrayList<HashMap<String, String>> readyDeleteData = new ArrayList<>();

    /**
     * Queues a copy of the new map, then, unless this pass is skipped, loads the pending database
     * messages once and runs the per-entry check over every queued entry.
     */
    private static void checkPBProgressInfo(Context context, HashMap<String, String> paramHashMap) {

        if (paramHashMap == null) {
            return;
        }

        boolean networkEnabled = NetworkUtils.isNetWorkEnabled(context);
        if (!networkEnabled) {
            //没网的情况下，不保存任何数据
            return;
        }

        // Entries marked in the previous pass leave the queue here; HashMap equality compares
        // contents, so any queued map with the same entries is removed too.
        readyUploadData.removeAll(readyDeleteData);
        readyDeleteData.clear();
        //复制一份数据出来处理
        readyUploadData.add(new HashMap<>(paramHashMap));

        List<InstantMessage> pbProgressMessage = new ArrayList<>();
        // With canSkipCounts 2 the checks go skip, skip, run, skip, skip, run, because the counter
        // resets to 0 whenever a pass runs; a skipped map stays queued and is handled in a later
        // pass.
        if (isSkip && haveSkipCounts < canSkipCounts) {
            haveSkipCounts++;
            MyLogger.d(TAG, "忽略本次兜底上报，给hubble sdk一个补报机会,当前已经忽略的次数：" + haveSkipCounts);
            return;
        } else {
            haveSkipCounts = 0;
            //true ，跳过上一次的上报结果
            //false : 不管上一次的上报是否成功，每次数据都直接上传
            try {

                // The DB manager is initialised before loading; any throwable ends the whole pass,
                // and the queue is kept for the next one.
                DBManager.getInstance().init(context);
                List<InstantMessage> messages = DBManager.getInstance().loadAllInstantMessage();
                pbProgressMessage = getPBProgressMessage(messages);

            } catch (Throwable e) {
                Tracker.e(e).trackToBizTable();
                e.printStackTrace();
                return;
            }
        }

        // Each queued entry, including ones left over from earlier passes, is checked against the
        // same filtered message list.
        for (HashMap<String, String> hashMap : readyUploadData) {
            try {
                checkUploadForeach(context, hashMap, pbProgressMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Decides per entry: an invalid play_detail is dropped, play_detail missing from the callback
     * record means a direct upload, an empty database drops everything, and otherwise the upload
     * record or a database match decides.
     */
    private static void checkUploadForeach(Context context, HashMap<String, String> hashMap, List<InstantMessage> messages) {
        String lessonId = hashMap.get("lesson_id");
        String playDetail = hashMap.get("play_detail");
        String infoType = hashMap.get("info_type");
        if (!playDetailIsLegal(playDetail)) {
            readyDeleteData.add(hashMap);
            return;
        }
        //没问题就先去找record记录，根据记录中是否有该条记录，就判定是否dump了
        String callbackRecordPath = context.getFilesDir() + "/video_pb_progress_upload_callback_record.txt";
        String recordContent = FileUtil.readStringFromFile(callbackRecordPath);

        // A direct upload happens even when no database message matches; the message is then null
        // and no database copy is removed on success.
        if (!recordContent.contains(playDetail)) {
            // 哈勃sdk崩溃了，或者delayCheckTime时间内没有触发上报,直接补报
            MyLogger.d(TAG, "哈勃sdk崩溃了，或者delayCheckTime时间内没有触发上报，直接补报");
            InstantMessage messageInDB = getMessageInDB(messages, lessonId, playDetail, infoType);
            uploadPBProgress(context, hashMap, messageInDB);
            return;
        }

        //找到后，移除record中的记录
        recordContent =  recordContent.replace(playDetail, "");
        // Every occurrence of play_detail is stripped, so if this entry stays queued, a later pass
        // finds it missing and takes the direct-upload branch above.
        FileUtil.writeStringToFile(callbackRecordPath, recordContent, false);

        // An empty list means the database holds no pending messages. Every queued entry is then
        // marked for deletion, not just the current one, and the upload record file is emptied.
        if (messages == null || messages.size() == 0) {
            //哈勃数据库已经没有要上传的数据了
            // 所以这种情况下，删除record中的记录后，不需要再上传了
            readyDeleteData.addAll(readyUploadData);

            //清空文件
            String fileNamePath = context.getFilesDir() + "/file_name_pb_progress.txt";
            FileUtil.writeStringToFile(fileNamePath, "", false);

            MyLogger.d(TAG, "哈勃SDK数据库当前没有要上传的数据，所以不需要兜底上报:");
            return;
        }

        //遍历file，来处理上传情况
        String fileNamePath = context.getFilesDir() + "/file_name_pb_progress.txt";
        String fileNameContent = FileUtil.readStringFromFile(fileNamePath);
        // Example: info_type "81", lesson_id "123", play_detail "10-20" give the key "8112310-20",
        // matched by substring and stripped once found.
        String key = infoType + lessonId + playDetail;
        boolean containsKey = fileNameContent.contains(key);
        if (containsKey) {
            FileUtil.writeStringToFile(fileNamePath, fileNameContent.replace(key, ""), false);
            readyDeleteData.add(hashMap);
            MyLogger.d(TAG, "哈勃sdk上传成功了，不需要再上传:");
        } else {
            //没有上传成功，检查数据库，如果有则补报
            InstantMessage messageInDB = getMessageInDB(messages, lessonId, playDetail, infoType);
            // An entry with no database match is neither uploaded nor marked for deletion, so it
            // stays queued.
            if (messageInDB == null) {
                MyLogger.d(TAG, "哈勃SDK数据库不包含要上传的数据，所以不需要兜底上报:");
            } else {
                uploadPBProgress(context, hashMap, messageInDB);
            }
        }
    }

    /**
     * Returns the live list, not a copy; the upload success callback adds to it.
     */
    static ArrayList getReadyDeleteData() {
        return readyDeleteData;
    }

    static boolean isSupportPBProgressLocalStrategy() {
        return supportPBProgressLocalStrategy;
    }

    /**
     * Returns the first message whose custom-param JSON matches all three fields exactly, skips
     * messages whose JSON fails to parse, and returns null when nothing matches.
     */
    private static InstantMessage getMessageInDB(List<InstantMessage> messages, String lessonId, String playDetail, String infoType) {
        InstantMessage messageInDB = null;
        for (InstantMessage message : messages) {
            String customParam = message.getCustomParam();
            try {
                JSONObject jsonObject = new JSONObject(customParam);
                String dbInfoType = jsonObject.optString("info_type", "");
                String dbLessonId = jsonObject.optString("lesson_id", "");
                String dbPlayDetail = jsonObject.optString("play_detail", "");
                boolean equals = TextUtils.equals(infoType, dbInfoType);
                boolean equals1 = TextUtils.equals(lessonId, dbLessonId);
                if (equals && equals1 && TextUtils.equals(playDetail, dbPlayDetail)) {
                    messageInDB = message;
                    MyLogger.d(TAG, "哈勃SDK数据库包含要上传的数据，需要兜底上报:");
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return messageInDB;
    }

    /**
     * Keeps, in order, the messages whose info_type is exactly "81"; the result is never null and
     * is empty when nothing matches.
     */
    private static List<InstantMessage> getPBProgressMessage(List<InstantMessage> messages) {
        ArrayList<InstantMessage> pbProgressMessages = new ArrayList<>();
        for (InstantMessage message : messages) {
            String customParam = message.getCustomParam();
            try {
                JSONObject jsonObject = new JSONObject(customParam);
                String info_type = jsonObject.optString("info_type", "");
                if (TextUtils.equals(info_type, "81")) {
                    pbProgressMessages.add(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pbProgressMessages;
    }

    /**
     * Swallows exceptions so that the executor task always ends normally.
     */
    private static void cleanUpDelayedCheck(Context context, HashMap paramHashMap) {
        try {
            checkPBProgressInfo(context, paramHashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This shuts the executor down and drops the references. Checks already posted still fire,
     * and they create a new executor when they run.
     */
    public static void releaseReporter() {
        reportHandler = null;
        if (singleExecutor != null) {
            singleExecutor.shutdown();
        }
        singleExecutor = null;
    }

    /**
     * Examples: "" and "1020" are rejected, "10-10" is rejected as equal parts, and "10-20"
     * passes; "1-2-3" splits into three parts and "5-" into one, since split drops trailing empty
     * strings, so both pass.
     */
    private static boolean playDetailIsLegal(String key) {
        if (TextUtils.isEmpty(key)) { //无数据
            return false;
        }
        if (!key.contains("-")) { //数据格式错误
            return false;
        }
        String[] strArr = key.split("-");
        if (strArr == null || strArr.length != 2) {
            return true;
        }
        if(TextUtils.equals(strArr[0],strArr[1])){ //进度一样的数据,暂无意义
            return false;
        }
        return true;
    }

    // ================云控开关================

    /**
     * @param delayCheckTime        延期检查时间；default 4000ms
     * @param isSkip                true ，跳过上一次的上报结果；
     *                              false : 不管上一次的上报是否成功，每次数据都直接上传；default:false
     * @param canSkipCounts         如果启动跳过，最多可以跳过几次; default:0
     * @param dumpPBProgressDataSwitch                      兜底上报失败时是否本地存储
     */
    private static void setOptionParams(long delayCheckTime,
                                        boolean isSkip,
                                        int canSkipCounts,
                                        boolean dumpPBProgressDataSwitch) {
        PBProgressReporter.delayCheckTime = delayCheckTime;
        PBProgressReporter.isSkip = isSkip;
        PBProgressReporter.canSkipCounts = canSkipCounts;
        PBProgressReporter.supportPBProgressLocalStrategy = dumpPBProgressDataSwitch;
        MyLogger.d(TAG, "设置回放进度兜底上报云控参数：" +
                "delayCheckTime=" + PBProgressReporter.delayCheckTime +
                ",isSkip=" + PBProgressReporter.isSkip +
                ",canSkipCounts=" + PBProgressReporter.canSkipCounts + ","+
                "supportPBProgressLocalStrategy="+PBProgressReporter.supportPBProgressLocalStrategy);
    }

    /**
     * Restores the default options and clears the upload queue, but not the delete list. It also
     * empties both record files so that lines from earlier sessions cannot match new entries.
     */
    private static void resetOptionParams(Context context){
        PBProgressReporter.delayCheckTime = 4000L;
        PBProgressReporter.isSkip = false;
        PBProgressReporter.canSkipCounts = 0;
        PBProgressReporter.haveSkipCounts = 0;
        PBProgressReporter.supportPBProgressLocalStrategy = false;

        PBProgressReporter.readyUploadData.clear();

        // 清空上传记录文件
        String customFileName = context.getFilesDir() + "/file_name_pb_progress.txt";
        FileUtil.writeStringToFile(customFileName, "", false);

        // 清空回调记录文件
        String callbackFileName = context.getFilesDir() + "/video_pb_progress_upload_callback_record.txt";
        FileUtil.writeStringToFile(callbackFileName, "", false);
    }

    /**
     * 设置云控参数
     */
    public static void setPBCallback(Context context, long delayCheckTime,
                                     boolean isSkip, int canSkipCounts, boolean dumpPBProgressDataSwitch) {
        // Reset runs before set so the given values replace the defaults, and registration comes
        // last so that the first callback sees the new options.
        resetOptionParams(context);
        setOptionParams(delayCheckTime, isSkip, canSkipCounts, dumpPBProgressDataSwitch);
        setPBCallback(context);
    }

    /**
     * Builds a single-message JSON array around the entry's map and sends it directly. Success
     * marks the entry for deletion and removes any matching database copy; failure leaves it
     * queued.
     */
    private static void uploadPBProgress(Context context, HashMap<String, String> paramHashMap, InstantMessage instantMessage) {
        PBProgressReporterUtils.updateSupplementCount(context, "supplementUploadCount");
        String sessionId;
        HashMap<String, String> param;
        boolean hasDBData = instantMessage != null;
        if (hasDBData) {
            PBProgressReporterUtils.updateSupplementCount(context, "supplementUploadHasDBDataCount");
        }

        if (paramHashMap == null) {
            paramHashMap = new HashMap<>();
        }

        // param is the same object as the queued entry, so the common parameters are merged into
        // the queued map itself. The map added to the delete list on success is that same object,
        // so removeAll still finds it.
        param = paramHashMap;
        param.putAll(MessageFactory.getCustomCommonParams());

        //初始化
        InstallIdManager.getInstance().init(context);
        UuidManager.getInstance().init(context);
        UrlConstants.initApiHost();
        Message message = new Message();
        message.setAppInfo(HubbleStatisticsSDK.getAppInfo("default_tag"));
        message.setEventType(null);
        message.setMTime(System.currentTimeMillis());
        message.setEventId(null);
        message.setParam(param);
        message.addTrace("net:" + NetworkUtil.isConnected() + "_" + NetworkUtil.getCurrentNetwork());
        HashMap<String, String> extraParam = new HashMap<>();
        extraParam.put("sdk_version", "2.7.2");
        // The current SDK session id travels in the extra params, next to a fixed SDK version
        // string.
        sessionId = String.valueOf(SessionIdManager.getSessionId());
        extraParam.put("habo_session_id", sessionId);
        message.setExtraParam(extraParam);
        List<InstantMessage> instantMessages = new ArrayList<>();
        instantMessages.add(new InstantMessageWrapper(message));
        JSONArray jsonArray = new JSONArray();
        for (InstantMessage instantMessage1 : instantMessages) {
            instantMessage1.addTrace("requestAPI");
            JSONObject instantMessageJSON = instantMessage1.parser2JSONObject();
            // req_idx is removed from each serialised message before it is added to the array.
            instantMessageJSON.remove("req_idx");
            jsonArray.put(instantMessageJSON);
        }

        HashMap finalParam = param;
        RequestManager.sendInstantMsg(jsonArray.toString(), new IAPIService.UploadCallbackImpl(new IAPIService.IAPICallback() {

            @Override
            public void onSuccess(Call call, BJResponse response) {
                MyLogger.d(TAG, "兜底上报成功，删除待上报数据:");
                try {
                    // Deleting the database and in-memory copies keeps the SDK from sending the
                    // same progress again after this upload succeeded.
                    getReadyDeleteData().add(finalParam);
                    if (instantMessage != null) {
                        HubbleStatisticsSDK.removeMemoryInstantMessageById(instantMessage.getId());
                        DBManager.getInstance().deleteInstantMessage(instantMessage);
                        PBProgressReporterUtils.updateSupplementCount(context, "removeDbRepeatDataCount");
                    }
                } catch (Exception e) {
                    MyLogger.d(TAG, "删除数据库数据失败");
                    e.printStackTrace();
                }
                PBProgressReporterUtils.updateSupplementCount(context, "supplementUploadSuccessCount");
            }

            @Override
            public void onFailure(String message, Exception exception) {
                PBProgressReporterUtils.updateSupplementCount(context, "supplementUploadFailCount");
                // On failure the entry is not marked for deletion, so the next pass checks it
                // again; a local save happens only when the cloud switch is on.
                if (isSupportPBProgressLocalStrategy()) { // 是否开启了回放进度本地存储策略
                    PBProgressLocalStrategy.saveDataToLocal(context, finalParam, instantMessage);
                }
            }
        }));
    }

    private static final String TAG = "PBProgressReporterUtils";

    /**
     * Registers the engine callback with whatever options are current; if no option setter has
     * run, delayCheckTime is still 0 and each check is posted with no delay.
     */
    public static void setPBCallback( Context context) {
        //  设置回放进度上报回调
        ZenbeRixPlayBackEngine.getInstance().setPBProgressUploadCallback(map -> {
            MyLogger.d(TAG, "哈勃sdk开始上传数据，4s后检测是否成功:");

            // With a null context nothing is counted or scheduled.
            if (context == null) { // 不上报了
                return;
            }

            PBProgressReporterUtils.reportStatisticDataBeforeToday(context);

            // 每上报一次数据，更新一次总上报数量
            PBProgressReporterUtils.updateTotalUploadCount(context);

            // The handler is created once on the main looper and is used only for the delay; the
            // work itself moves to the executor.
            if (reportHandler == null) {
                reportHandler = new Handler(Looper.getMainLooper());
            }

            // 延迟delayCheckTime后再检查
            reportHandler.postDelayed(() -> {
                // 保证线程唯一
                if (singleExecutor == null) {
                    // One single-thread executor runs the checks one at a time in posting order.
                    singleExecutor = Executors.newSingleThreadExecutor();
                }
                singleExecutor.execute(() -> {
                    cleanUpDelayedCheck(context, map);
                });
            }, delayCheckTime);
        });
    }
}
