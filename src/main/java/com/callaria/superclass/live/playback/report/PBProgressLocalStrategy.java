/*
 * Keeps playback progress reports that failed to send in a JSON-array file under the app's files
 * directory, and resends them later. saveDataToLocal merges a failed report into an entry with the
 * same lesson_id and info_type, or appends a new entry. Each entry records its database message
 * ids in db_ids and each id's play_detail in id_map_play_detail. uploadPBProgressPublic reads the
 * file, drops play_detail items whose ids are gone from the instant-message table, and sends each
 * remaining entry as its own request. On success that entry's text is cut from the file and its
 * matching table rows are deleted; on failure both stay for a later retry.
 */
package com.callaria.superclass.live.playback.report;

import android.content.Context;
import android.text.TextUtils;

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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兜底上报：将上报失败的播放进度数据保存到本地文件（一个json数组），之后再逐条重新上报。
 * 每条数据除普通key:value外，还有db_ids（对应的数据库消息id）和id_map_play_detail（数据库id与play_detail的对应关系）。
 * lessonId和infoType相同且play_detail总长度不超过MAX_PLAY_DETAILS_LENGTH时，合并到同一条数据，否则新增一条。
 * 上传前反查数据库，id已不存在时，从play_detail中删除该id对应的数据。
 */
public class PBProgressLocalStrategy {


    private static final String TAG = "PBProgressLocalStrategy";
    /**
     * Upper bound on the comma-separated play_detail items two entries may hold together for a
     * merge; for example 4 saved items plus 6 new ones (10) still merge, while 4 plus 7 do not.
     */
    private static final int MAX_PLAY_DETAILS_LENGTH = 10;

    /**
     * The params come from the uploaded entry and include its lesson_id and db_ids; the raw
     * HashMap is handed on unchecked as a map of strings.
     */
    static void cleanUpDbData(Context context, HashMap param) {
        dbDataCheckToDelete(context, param);
    }

    /**
     * Loads every instant message once and, for each of the first length entries, prunes
     * play_detail items tied to db ids no longer in the table. It then builds a new array holding
     * only entries whose play_detail is non-empty and contains a '-'. Entries are edited in place,
     * so the input array also carries the pruned play_detail. Any Throwable is reported through
     * Tracker, and the input array is returned unfiltered.
     */
    private static JSONArray checkDBBeforeUpload(Context context, JSONArray jsonArray, int length) {
        try {
            logInfo("checkDBBeforeUpload start");
            DBManager.getInstance().init(context);
            List<InstantMessage> instantMessages = DBManager.getInstance().loadAllInstantMessage();
            logInfo("checkDBBeforeUpload loadAllInstantMessage");


            // 循环遍历 JSONArray 中的每个 JSON 对象
            for (int i = 0; i < length; i++) {
                // 获取对应的 JSON 对象
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                // 从 JSON 对象中提取 play_detail 和 id_map_play_detail 的值
                String playDetailStr = jsonObject.optString("play_detail");
                // id_map_play_detail is kept as a JSON object serialised into a string, so it is
                // parsed from text into a JSONObject and then copied into a map.
                String idMapPlayDetailStr = jsonObject.optString("id_map_play_detail");
                if (!TextUtils.isEmpty(idMapPlayDetailStr)) {
                    JSONObject idMapJsonObject = new JSONObject(idMapPlayDetailStr);
                    HashMap<String, String> idMapPlayDetail = jsonToHashMap(idMapJsonObject);
                    String dbIdsStr = jsonObject.optString("db_ids");
                    if (!TextUtils.isEmpty(dbIdsStr)) {
                        String[] dbIdsSplit = dbIdsStr.split(",");
                        if (dbIdsSplit != null && dbIdsSplit.length != 0) {
                            // Each id in db_ids is compared as text against every loaded message
                            // id, so the scan costs ids times rows.
                            for (String dbId : dbIdsSplit) {
                                boolean found = false;
                                for (InstantMessage message : instantMessages) {
                                    if (TextUtils.equals(dbId, "" + message.getId())) {
                                        found = true;
                                        break;
                                    }
                                }
                                if (!found) {
                                    // A db id missing from the table has its play_detail items
                                    // removed, except items still used by another id. For example,
                                    // "a-1,b-2" with map {"7":"b-2"} and id 7 gone becomes "a-1".
                                    String pbDetail = idMapPlayDetail.remove(dbId);
                                    // An id that is listed in db_ids but absent from the map gives
                                    // null and leaves play_detail unchanged.
                                    if (pbDetail != null) {
                                        // dbId is already out of the map here, so only ids still
                                        // mapped count as sharing items. Only play_detail is
                                        // written back to the entry; the pruned map is not.
                                        playDetailStr = removeDetailItems(playDetailStr, pbDetail, idMapPlayDetail);
                                        jsonObject.put("play_detail", playDetailStr);
                                    }
                                }
                            }
                        }
                    }

                }


            }

            // Second pass: an entry whose play_detail became empty, or never had an item with '-',
            // is left out of the upload, so it is never removed from the file either.
            JSONArray resultJsonArray = new JSONArray();


            // 过滤空数据，拼接新的 JSONArray 返回
            for (int i = 0; i < length; i++) {
                // 获取对应的 JSON 对象
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                // 从 JSON 对象中提取 play_detail 的值
                String playDetailStr = jsonObject.optString("play_detail");
                // 判断播放详情字段
                if (!TextUtils.isEmpty(playDetailStr) && playDetailStr.contains("-")) {
                    //将JsonObject添加到resultJson中
                    resultJsonArray.put(jsonObject);
                }
            }

            logInfo("checkDBBeforeUpload end");
            return resultJsonArray;


        } catch (Throwable throwable) {
            //上报异常
            Tracker.e(throwable).trackToBizTable();
            logInfo("checkDBBeforeUpload error:" + throwable.getMessage());
        }
        // Reached only after a Throwable; the caller then uploads every entry, including ones that
        // pruning may have partly edited.
        return jsonArray;
    }

    /**
     * Splits play_detail on commas and removes each item of pbDetail that no other mapped detail
     * contains. List.remove drops only the first equal item, so "a-1,a-1" minus "a-1" leaves
     * "a-1". An empty result joins to "", which the filter in checkDBBeforeUpload discards.
     */
    private static String removeDetailItems(String playDetailStr, String pbDetail, HashMap<String, String> others) {
        List<String> items = new ArrayList<>(Arrays.asList(playDetailStr.split(",")));
        Set<String> shared = new HashSet<>();
        for (String other : others.values()) {
            if (other != null) {
                shared.addAll(Arrays.asList(other.split(",")));
            }
        }
        for (String item : pbDetail.split(",")) {
            if (!shared.contains(item)) {
                items.remove(item);
            }
        }
        return TextUtils.join(",", items);
    }

    /**
     * data is the uploaded entry's text exactly as JSONObject.toString() produced it in
     * uploadPBProgressInner.
     */
    static void cleanUpLocalFileData(String data, Context context) {
        localFileDataCheckToDelete(data, context);
    }

    // 兜底上报成功后，删除数据库中同一lessonId下、id在db_ids内的消息
    private static void dbDataCheckToDelete(Context context, HashMap<String, String> param) {
        try {
            String lessonId = param.get("lesson_id");
            String dbIdsStr = param.get("db_ids");
            // Without db_ids no table row is tied to this entry, and the database is not even
            // opened.
            if (TextUtils.isEmpty(dbIdsStr)) {
                return;
            }
            DBManager.getInstance().init(context);
            List<InstantMessage> allInstantMessage = DBManager.getInstance().loadAllInstantMessage();
            if (allInstantMessage == null || allInstantMessage.size() == 0) {
                //为空或没有数据，不做比较
                logInfo("dbDataCheckToDelete allInstantMessage null");
                return;
            }
            logInfo("dbDataCheckToDelete allInstantMessage size:" + allInstantMessage.size());
            String[] dbIds = dbIdsStr.split(",");
            for (String dbIdStr : dbIds) {
                for (InstantMessage instantMessage : allInstantMessage) {
                    String customParamStr = instantMessage.getCustomParam();
                    // A custom param that is not valid JSON throws here, and the catch ends the
                    // whole pass, leaving the later ids undeleted.
                    JSONObject customParamJson = new JSONObject(customParamStr);
                    String lessonIdInner = customParamJson.optString("lesson_id", "");
                    if (TextUtils.equals(lessonId, lessonIdInner)) {
                        //同一个lessonId
                        if (TextUtils.equals(dbIdStr, "" + instantMessage.getId())) {
                            //在数据库表内找到了
                            logInfo("dbDataCheckToDelete delete message:" + instantMessage.getId());
                            DBManager.getInstance().deleteInstantMessage(instantMessage);
                            // Stops at the first matching row, so each id deletes at most one row
                            // before the next id is tried.
                            break;
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            //上报异常
            Tracker.e(throwable).trackToBizTable();
            logInfo("dbDataCheckToDelete error:" + throwable.getMessage());
        }
    }

    // 打印兜底上报结果
    static void logUploadResult(String content) {
        logInfo(content);
    }

    //生成本地存储文件，内存路径下
    private static String generateLocalFile(Context context) throws IOException {
        // Uses the same name and directory as the upload and cleanup paths, so all three work on
        // one file.
        String dirName = PBProgressReporterUtils.getPBProgressLocalFileName();
        String path = context.getFilesDir() + "/" + dirName;
        File file = new File(path);
        if (!file.exists()) {
            // The new file is empty; saveDataToLocalInner treats empty content as "[]".
            file.createNewFile();
            logInfo("文件不存在，创建文件：" + path);
        }
        return path;
    }


    /**
     * 处理数据库标识，目标格式是"2000,1001"
     */
    private static void handleDBData(InstantMessage instantMessage, JSONObject data) {
        if (instantMessage == null || data == null) {
            return;
        }
        try {
            //1. 处理db_ids字段
            String dbIdsStr = data.optString("db_ids");
            // A missing db_ids yields "", and "".split gives one empty element, so the length test
            // alone never fires for it; the isEmpty test catches that case.
            String[] dbIdsSplit = dbIdsStr.split(",");

            logInfo("handleDBData dbIds start:" + instantMessage.getId() + ",db_ids=" + dbIdsStr);
            String resultDbIdsStr = "";
            if (dbIdsSplit.length == 0 || TextUtils.isEmpty(dbIdsStr)) {
                //没有或者字段被清空
                resultDbIdsStr = "" + instantMessage.getId();
            } else {
                //查看id是否已经在当前缓存字段内，如果没有，则拼接到后面
                Boolean alreadyContainsTheId = false;
                // Ids are compared as text, so id 1001 is appended only once: "2000" becomes
                // "2000,1001", while "2000,1001" stays as it is.
                for (String dbId : dbIdsSplit) {
                    if (TextUtils.equals(dbId, "" + instantMessage.getId())) {
                        //数据库ID已经在缓存区里了
                        alreadyContainsTheId = true;
                        break;
                    }
                }
                if (alreadyContainsTheId) {
                    //已经在缓存区里了，直接使用当前
                    resultDbIdsStr = dbIdsStr;
                } else {
                    //没有在缓存区里，拼上
                    resultDbIdsStr = dbIdsStr + "," + instantMessage.getId();
                }
            }
            logInfo("handleDBData dbIds result:" + resultDbIdsStr);


            //更新db_ids的字段
            data.put("db_ids", resultDbIdsStr);

            //2，处理id_map_play_detail(id对应当次的播放详情)
            String idMapPlayDetailStr = data.optString("id_map_play_detail", "");
            HashMap<String, String> idMapPlayDetail = null;
            if (TextUtils.isEmpty(idMapPlayDetailStr)) {
                idMapPlayDetail = new HashMap<>();
            } else {
                JSONObject idMapPlayDetailJson = new JSONObject(idMapPlayDetailStr);
                //执行到这里说明不是空串，可以转为hashmap
                idMapPlayDetail = jsonToHashMap(idMapPlayDetailJson);
            }
            String customParam = instantMessage.getCustomParam();
            // The message's custom param is itself JSON; its play_detail becomes the map value for
            // this id, or "" if it has none.
            JSONObject customParamJson = new JSONObject(customParam);
            //同一个id只覆盖，不增加长度
            String playDetail = customParamJson.optString("play_detail", "");
            // put replaces any earlier value for the same id, so a repeat message overwrites
            // rather than grows the map; for example {"2000":"a-1"} plus id 1001 with "b-2" gives
            // {"2000":"a-1","1001":"b-2"}.
            idMapPlayDetail.put("" + instantMessage.getId(), playDetail);
            // Stored as a JSON string rather than a nested object, which is the form
            // checkDBBeforeUpload parses back.
            data.put("id_map_play_detail", new JSONObject(idMapPlayDetail).toString());
        } catch (Exception e) {
            logInfo("handleDBData error:" + e.getMessage());
        }

    }

    /**
     * Merges the new play_detail into every entry with equal lesson_id and info_type whose
     * combined item count fits, and appends paramsMap as a new entry only if none fit. Returns the
     * whole array as text for writing back. The loop does not stop at the first match, so several
     * matching entries can each take the same report.
     */
    private static String handleDataSave(HashMap<String, String> paramsMap, InstantMessage instantMessage, String dataFromLocal, String infoType, String lessonId, String newPlayDetailStr) throws JSONException {
        //上层保证该字符串合法
        JSONArray jsonArray = new JSONArray(dataFromLocal);
        int length = jsonArray.length();
        boolean found = false;
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            String infoTypeInner = jsonObject.optString("info_type");
            String playDetailInner = jsonObject.optString("play_detail");
            String lessonIdInner = jsonObject.optString("lesson_id");

            //1. 先判断是否已经在本地保存过该条数据
            if (TextUtils.equals(lessonId, lessonIdInner) && TextUtils.equals(infoType, infoTypeInner)) {
                //lessonId和infoType都相同，即可以认定是同一条HashMap，判断playDetail的总长度即可
                if (playDetailLengthLegal(newPlayDetailStr, playDetailInner)) {
                    //总长度合法，进行更新。不超过maxlength的长度
                    if (!playDetailInner.contains(newPlayDetailStr)) {
                        playDetailInner = playDetailInner + "," + newPlayDetailStr;
                    }
                    jsonObject.put("play_detail", playDetailInner);
                    //更新db_ids和id_map_play_detail
                    handleDBData(instantMessage, jsonObject);
                    found = true;
                }
            }
        }
        //没有可以叠加的数据，直接新建
        if (!found) {
            //本次没有找到可以叠加的，将paramsMap转为JSONObject添加
            JSONObject jsonObject = new JSONObject(paramsMap);
            //这一条是新增的，拼接db_ids字段和id_map_play_detail字段
            handleDBData(instantMessage, jsonObject);
            jsonArray.put(jsonObject);
        }
        return jsonArray.toString();
    }

    /**
     * Copies each key with its getString value. On any exception the keys copied so far are
     * returned, so callers get a map that may be partial but is never null.
     */
    private static HashMap<String, String> jsonToHashMap(JSONObject jsonObject) {
        HashMap<String, String> result = new HashMap<>();
        try {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.getString(key);
                result.put(key, value);
            }
        } catch (Exception e) {
            logInfo("jsonToHashMap error:" + e.getMessage());
        }
        return result;
    }

    /**
     * Removes an uploaded entry by plain text replacement on the file contents, then rewrites the
     * file. It holds the class lock shared with saveDataToLocalInner, so a save and a removal
     * never interleave their read and write.
     */
    private synchronized static void localFileDataCheckToDelete(String uploadJsonStr, Context context) {
        try {
            // 本地文件删除已上报数据
            logInfo("本次上传的数据是：" + uploadJsonStr);
            String dirName = PBProgressReporterUtils.getPBProgressLocalFileName();
            String path = context.getFilesDir() + "/" + dirName;
            String dataFromLocal = FileUtil.readStringFromFile(path);
            logInfo("原来的数据是：" + dataFromLocal);

            // 直接删字符串即可
            String newDataStr = "";
            // Trying "text," first and ",text" second keeps the array's commas valid. With [A,B],
            // removing A matches "A," and gives [B]; removing B matches ",B" and gives [A]; [A]
            // alone falls to the last branch and gives []. replace removes every occurrence, and
            // text that is absent leaves the content unchanged.
            if (dataFromLocal.contains(uploadJsonStr + ",")) {
                //优先尝试删除带,的一条
                newDataStr = dataFromLocal.replace(uploadJsonStr + ",", "");
            } else if (dataFromLocal.contains("," + uploadJsonStr)) {
                //本次删除的数据在缓存的结尾，删除前面带,的一条
                newDataStr = dataFromLocal.replace("," + uploadJsonStr, "");
            } else {
                //只有这一条或文本未匹配
                newDataStr = dataFromLocal.replace(uploadJsonStr, "");
            }
            logInfo("更新后的数据是：" + newDataStr);
            FileUtil.writeStringToFile(path, newDataStr, false);
        } catch (Exception e) {
            logInfo("localFileDataCheckToDelete error:" + e.getMessage());
        }
    }

    // 日志打印方法
    private static void logInfo(String content) {
        MyLogger.d(TAG, content);
    }

    //本次保存的数据和之前保存的数据是否能够叠加，只判断长度
    private static boolean playDetailLengthLegal(String newPlayDetailStr, String playDetailInner) {
        if (newPlayDetailStr == null || playDetailInner == null) {
            return false;
        }
        int newLength = newPlayDetailStr.split(",").length;
        int savedLength = playDetailInner.split(",").length;
        return (newLength + savedLength) <= MAX_PLAY_DETAILS_LENGTH;
    }


    /**
     * 保存上报失败的原始参数到本地json文件中
     * paramsMap是为了取出key，从而取出playDetail
     * instantMessage是为了取出自增主键id
     */

    public static void saveDataToLocal(Context context, HashMap<String, String> paramsMap, InstantMessage instantMessage) {
        // Each call starts its own thread; the synchronized inner method makes concurrent saves
        // take turns on the file.
        new Thread(() -> saveDataToLocalInner(context, paramsMap, instantMessage)).start();
    }

    private synchronized static void saveDataToLocalInner(Context context, HashMap<String, String> paramsMap, InstantMessage instantMessage) {
        try {
            logInfo("保存兜底上报失败数据到本地开始");
            //本地文件是一个json数组字符串
            String path = generateLocalFile(context);
            String dataFromLocal = FileUtil.readStringFromFile(path);

            // A new or emptied file becomes an empty array so handleDataSave can parse it.
            if (TextUtils.isEmpty(dataFromLocal)) {
                dataFromLocal = "[]";
            }

            String infoType = paramsMap.get("info_type");
            String lessonId = paramsMap.get("lesson_id");
            String newPlayDetailStr = paramsMap.get("play_detail");
            // Reports without play_detail are dropped, since merging and pruning both work on its
            // items.
            if (newPlayDetailStr == null) {
                //没有播放详情，不保存
                return;
            }
            logInfo("保存兜底上报失败数据到本地，infoType:" + infoType + ",lessonId:" + lessonId + ",playDetail:" + newPlayDetailStr);
            String newDataStr = handleDataSave(paramsMap, instantMessage, dataFromLocal, infoType, lessonId, newPlayDetailStr);
            // The written text holds the full array, old entries included.
            FileUtil.writeStringToFile(path, newDataStr, false);
            logInfo("保存兜底上报失败数据到本地成功");
        } catch (Exception e) {
            logInfo("saveDataToLocal error:" + e.getMessage());
        }
    }

    /**
     * Sends one stored entry as a single-message instant request built from the entry's params. On
     * success it removes that entry from the file through uploadJsonText and its rows from the
     * table through the merged params.
     */
    private static void uploadPBProgress(Context context, HashMap<String, String> param, String uploadJsonText) {
        // Counted on every attempt, before the outcome is known; the success and fail counts
        // follow in the callback.
        PBProgressReporterUtils.updateSupplementCount(context, "supplementUploadCount");
        if (param == null) {
            param = new HashMap<>();
        }
        // putAll lets a common param replace a stored key of the same name. db_ids and
        // id_map_play_detail stay in the params and are sent as well.
        param.putAll(MessageFactory.getCustomCommonParams());
        //初始化
        InstallIdManager.getInstance().init(context);
        UuidManager.getInstance().init(context);
        UrlConstants.initApiHost();

        //构造消息体
        Message message = new Message();
        message.setAppInfo(HubbleStatisticsSDK.getAppInfo("default_tag"));
        message.setEventType(null);
        // 添加当前时间戳
        message.setMTime(System.currentTimeMillis());
        message.setEventId(null);
        message.setParam(param);
        // 添加额外的追踪信息
        message.addTrace("net:" + NetworkUtil.isConnected() + "_" + NetworkUtil.getCurrentNetwork());

        //上报额外参数设置
        HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("sdk_version", "2.7.2");
        extraParams.put("habo_session_id", String.valueOf(SessionIdManager.getSessionId()));
        message.setExtraParam(extraParams);

        // 创建消息封装类
        List<InstantMessage> messages = new ArrayList<>();
        messages.add(new InstantMessageWrapper(message));
        // 将消息集合转换为 JSON 数组字符串
        JSONArray jsonArray = new JSONArray();
        // The callback can only capture an effectively final variable, and param was reassigned
        // above, so a final copy is taken.
        HashMap<String, String> finalParam = param;
        for (InstantMessage instantMessage : messages) {
            // 添加消息追踪信息
            instantMessage.addTrace("requestAPI");
            JSONObject jsonObject = instantMessage.parser2JSONObject();
            jsonObject.remove("req_idx");
            jsonArray.put(jsonObject);
        }
        RequestManager.sendInstantMsg(jsonArray.toString(), new IAPIService.UploadCallbackImpl(new IAPIService.IAPICallback() {
            @Override
            public void onSuccess(Call call, BJResponse response) {
                PBProgressLocalStrategy.logUploadResult("兜底上报成功，删除待上报数据:");
                // The file removal succeeds only if this text is identical to the entry's stored
                // text.
                PBProgressLocalStrategy.cleanUpLocalFileData(uploadJsonText, context);
                // finalParam holds the entry's lesson_id and db_ids, which select the table rows
                // to delete.
                PBProgressLocalStrategy.cleanUpDbData(context, finalParam);
                PBProgressReporterUtils.updateSupplementCount(context, "supplementLocalSuccessCount");
            }

            @Override
            public void onFailure(String message, Exception e) {
                // 上报失败，不做删除处理，等待下次重试
                PBProgressLocalStrategy.logUploadResult("兜底上报失败");
                PBProgressReporterUtils.updateSupplementCount(context, "supplementLocalFailCount");
            }
        }));
    }


    /**
     * Reads the file, prunes and filters entries against the table, then sends each remaining
     * entry in its own request so that each success removes only that entry. The file is not
     * changed here; removal happens in the success callback.
     */
    private static void uploadPBProgressInner(Context context) {
        if (context == null) {
            return;
        }
        // 逐条上传本地存储的数据，上报成功后删除本地数据
        try {
            logInfo("开始兜底上报失败数据到服务器");
            String dirName = PBProgressReporterUtils.getPBProgressLocalFileName();
            String path = context.getFilesDir() + "/" + dirName;
            File file = new File(path);
            if (!file.exists()) {
                //文件都不存在，不需要上报
                logInfo("文件不存在，不需要上报");
                return;
            }
            String dataFromLocal = FileUtil.readStringFromFile(path); //上次缓存

            if (TextUtils.isEmpty(dataFromLocal)) {
                //没有数据可以上报
                logInfo("文件内容为空，不需要上报");
                return;
            }
            logInfo("文件内容：" + dataFromLocal);
            // Malformed content throws here and is caught below, so nothing is sent.
            JSONArray jsonArray = new JSONArray(dataFromLocal);
            int length = jsonArray.length();
            logInfo("要上传的本地数据jsonarray长度：" + length);


            //反查数据库，删除已不存在的id对应的play_detail，并过滤掉空数据
            jsonArray = checkDBBeforeUpload(context, jsonArray, length);
            // The pass may have dropped entries, so the count is taken again from the returned
            // array.
            length = jsonArray.length();
            logInfo("处理数据库数据反查之后，要上传的本地数据jsonarray长度：" + length);


            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);


                //逐条上传，可以标识出哪些成功上传了
                uploadPBProgress(context, jsonToHashMap(jsonObject), jsonObject.toString());
            }
        } catch (Exception e) {
            logInfo("uploadPBProgress error:" + e.getMessage());
        }
        // 在服务器通知上报成功之后进行文件删除处理
    }

    /**
     * 上传保存到本地的上报失败数据
     */
    public static void uploadPBProgressPublic(Context context) {
        // Each call starts a new thread; this path takes no lock, so it can run alongside a save
        // or a removal.
        new Thread(() -> uploadPBProgressInner(context)).start();
    }


}
