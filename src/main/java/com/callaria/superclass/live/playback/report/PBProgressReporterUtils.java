/*
 * Keeps per-user daily counters for playback progress reporting in a JSON array file under the
 * app's files directory, with one object per date string, and sends entries from earlier dates to
 * crash and statistics reporting. updateTotalUploadCount is the only method that creates the file,
 * so updateSupplementCount and reportStatisticDataBeforeToday do nothing until it has run once for
 * the current user. Each method reads the whole file, treats empty content as an empty array,
 * edits the objects in memory and rewrites the file in full. Any exception, including malformed
 * JSON or a non-object element, is caught and logged, and the file is then left as it was.
 */
package com.callaria.superclass.live.playback.report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valravia.hubble.sdk.utils.FileUtil;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.base.utils.DateTimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回放进度相关上报工具类
 */
public class PBProgressReporterUtils {
    public static final String TAG = "PBProgressReporterUtils";

    /**
     * Prefix of the counter file; getPBUploadInfoStatisticsFileName appends the user id and .txt,
     * so user 42 gets pb_upload_info_statistics_42.txt.
     */
    private static final String FILE_NAME_PB_PROGRESS_PRE = "pb_upload_info_statistics";
    /**
     * Prefix for the local progress file name; this class only builds the name and never reads or
     * writes that file.
     */
    private static final String FILE_NAME_PB_PROGRESS_LOCAL_PRE = "pb_progress_local_pre";

    /** 补底上报相关统计点 **/
    public static final String KEY_SUPPLEMENT_UPLOAD_COUNT = "supplementUploadCount";                   // 补底上报被触发次数
    public static final String KEY_SUPPLEMENT_UPLOAD_HSA_DB_DATA_COUNT = "supplementUploadHasDBDataCount";        // 补底上报并且有数据库数据被触发次数
    public static final String KEY_SUPPLEMENT_UPLOAD_SUCCESS_COUNT = "supplementUploadSuccessCount";           // 补底上报成功次数
    public static final String KEY_SUPPLEMENT_UPLOAD_FAIL_COUNT = "supplementUploadFailCount";                // 补底上报失败次数
    public static final String KEY_SUPPLEMENT_REMOVE_REPEAT_DATA_COUNT = "removeDbRepeatDataCount";           // 清理重复数据触发次数
    public static final String KEY_SUPPLEMENT_LOCAL_SUCCESS_COUNT = "supplementLocalSuccessCount";           // 补底本地上报成功次数
    public static final String KEY_SUPPLEMENT_LOCAL_FAIL_COUNT = "supplementLocalFailCount";                 // 补底本地上报失败次数

    private static void logInfo(String msg) {
        MyLogger.d(TAG, msg);
    }

    /**
     * 获得补底时间上报信息统计文件名称
     *
     * @return 当前用户的统计文件名称
     */
    private static String getPBUploadInfoStatisticsFileName() {
        return FILE_NAME_PB_PROGRESS_PRE + "_" + getUserId() + ".txt";
    }

    /**
     * Same per-user naming as the counter file but with the local prefix, so signed-out users all
     * share the name ending in _null.txt.
     */
    public static String getPBProgressLocalFileName() {
        return FILE_NAME_PB_PROGRESS_LOCAL_PRE + "_" + getUserId() + ".txt";
    }

    private static String getUserId() {
        // A signed-out user maps to the literal string "null", so every signed-out session reads
        // and writes the same file.
        return SignInUser.getInstance().isSignIn() ? SignInUser.getInstance().getUserId() : "null";
    }

    /**
     * Builds a fresh day entry with every supplement counter at 0 and totalCount 1, which counts
     * the upload that created it; updateSupplementCount overrides totalCount to 0 when it creates
     * an entry.
     */
    private static JSONObject generateInitData(String time) throws JSONException {
        JSONObject jsonLast = new JSONObject();
        jsonLast.put("userId", getUserId());
        jsonLast.put("date", time);
        jsonLast.put("totalCount", 1);
        jsonLast.put(KEY_SUPPLEMENT_UPLOAD_COUNT, 0);
        jsonLast.put(KEY_SUPPLEMENT_UPLOAD_HSA_DB_DATA_COUNT, 0);
        jsonLast.put(KEY_SUPPLEMENT_UPLOAD_SUCCESS_COUNT, 0);
        jsonLast.put(KEY_SUPPLEMENT_UPLOAD_FAIL_COUNT, 0);
        jsonLast.put(KEY_SUPPLEMENT_REMOVE_REPEAT_DATA_COUNT, 0);
        jsonLast.put(KEY_SUPPLEMENT_LOCAL_SUCCESS_COUNT, 0);
        jsonLast.put(KEY_SUPPLEMENT_LOCAL_FAIL_COUNT, 0);
        return jsonLast;
    }

    /**
     * 上报回放进度兜底上报统计数据（今天以前的）
     */
    public static void reportStatisticDataBeforeToday(Context context) {
        try {
            logInfo("准备上报回放进度兜底上报统计数据(今天以前的)");
            // 1.创建File实例
            String fileName = getPBUploadInfoStatisticsFileName();
            String path = context.getFilesDir() + "/" + fileName;

            // Date string for the current time in seconds; an entry whose date is not exactly
            // equal to this string is treated as belonging to an earlier day.
            String currentTime = DateTimeUtils.formatDateForCoupon(System.currentTimeMillis() / 1000);
            File file = new File(path);

            // 2.判断文件是否存在
            if (!file.exists()) {
                logInfo("reportStatisticDataBeforeToday:文件不存在，不处理");
                return;
            }

            // 3.文件内容为空，初始化[]
            String contentStr = FileUtil.readStringFromFile(path);
            if (TextUtils.isEmpty(contentStr)) {
                contentStr = "[]";
            }
            JSONArray jsonArray = new JSONArray(contentStr);
            int length = jsonArray.length();
            if (length == 0) {
                logInfo("reportStatisticDataBeforeToday:文件没有数据，不处理");
                return;
            }

            List<Integer> removeIndexList = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                // A non-object element throws here, and the catch then ends the whole run, so
                // nothing is reported, removed or rewritten.
                JSONObject jsonLast = (JSONObject) jsonArray.get(i);
                String dateItem = jsonLast.optString("date");
                if (!TextUtils.equals(currentTime, dateItem)) { // 如果不是今天的数据，上报、清除
                    logInfo("reportStatisticDataBeforeToday:检测到有今天以外的数据，上报");
                    // Each earlier entry goes out twice, as a caught exception whose message is
                    // the JSON text and as a statistics event carrying the same text under
                    // dataJson.
                    BuglyUtil.postCatchedException(new VideoPBProgressException(jsonLast.toString()));
                    HashMap<String, String> params = new HashMap<>();
                    params.put("dataJson", jsonLast.toString());
                    HubbleStatisticsUtils.onEvent(context, "12574026092668928", params);
                    removeIndexList.add(i);
                }
            }
            // 从后往前删除，避免删除后下标错位
            for (int i = removeIndexList.size() - 1; i >= 0; i--) {
                jsonArray.remove(removeIndexList.get(i));
            }
            String resultStr = jsonArray.toString();

            // 4.更新文件内容
            FileUtil.writeStringToFile(path, resultStr, false);
            logInfo("上报回放进度兜底上报统计数据(今天以前的)成功:" + resultStr);
        } catch (Exception e) {
            // Failures are only logged, so callers get no signal and the file keeps its previous
            // content.
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * 更新回放进度监听到触发兜底的次数
     *
     * @param type 需要更新的字段名称
     */
    public static synchronized void updateSupplementCount(Context context, String type) {
        // The method is synchronized on the class, so concurrent calls to it cannot interleave
        // their read-modify-write of the file.
        try {
            logInfo("准备更新兜底逻辑相关触发次数:" + type);
            // 1.创建File实例
            String fieldName = getPBUploadInfoStatisticsFileName();
            String path = context.getFilesDir() + "/" + fieldName;
            String currentTime = DateTimeUtils.formatDateForCoupon(System.currentTimeMillis() / 1000);
            File file = new File(path);

            // 2.判断文件是否存在
            if (!file.exists()) {
                logInfo("文件不存在，不处理");
                return;
            }


            // 3.文件内容为空，初始化[]
            String contentStr = FileUtil.readStringFromFile(path);
            if (TextUtils.isEmpty(contentStr)) {
                contentStr = "[]";
            }
            JSONArray jsonArray = new JSONArray(contentStr);
            int length = jsonArray.length();
            if (length == 0) {
                logInfo("文件内容为空，初始化数据");
                JSONObject initData = generateInitData(currentTime);
                // An entry created here records a supplement event rather than an upload, so its
                // totalCount starts at 0 instead of the default 1.
                initData.put("totalCount", 0);
                jsonArray.put(initData);
                length = jsonArray.length();
            }
            for (int i = 0; i < length; i++) {
                JSONObject jsonLast = (JSONObject) jsonArray.get(i);
                String dateItem = jsonLast.optString("date");
                if (TextUtils.equals(currentTime, dateItem)) {
                    // optInt returns 0 for a missing key, so an unknown field name is added with
                    // the value 1; for example, supplementUploadCount 2 becomes 3.
                    int count = jsonLast.optInt(type);
                    logInfo("更新前" + type + "：" + count);
                    // 4.更新字段
                    jsonLast.put(type, count + 1);
                    // Only the first entry with the current date is updated; if no such entry
                    // exists, the file is rewritten unchanged, because this method appends a day
                    // only when the array is empty.
                    break;
                }
            }

            String resultStr = jsonArray.toString();

            // 5.更新文件内容
            FileUtil.writeStringToFile(path, resultStr, false);
            logInfo("更新兜底逻辑相关触发次数成功:" + "key=" + type + "," + resultStr);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * 更新回放进度上报次数
     */
    public static void updateTotalUploadCount(Context context) {
        try {
            logInfo("准备更新本地文件存储的回放进度上报次数");
            // 1.创建File实例
            String fileName = getPBUploadInfoStatisticsFileName();
            String path = context.getFilesDir() + "/" + fileName;
            String currentTime = DateTimeUtils.formatDateForCoupon(System.currentTimeMillis() / 1000);
            logInfo("文件信息：" + path + " ，当前时间是： " + currentTime);
            File file = new File(path);

            // 2.判断文件是否存在，创建和初始化
            if (!file.exists()) {
                // This is the only place the file is created, and creating it lets the other two
                // methods act for this user.
                file.createNewFile();
                logInfo("文件不存在，创建文件：" + path);
            }

            // 3.文件内容为空，初始化[]
            String contentStr = FileUtil.readStringFromFile(path);
            if (TextUtils.isEmpty(contentStr)) {
                contentStr = "[]";
            }
            JSONArray jsonArray = new JSONArray(contentStr);
            int length = jsonArray.length();
            if (length == 0) {
                logInfo("文件内容为空，初始化数据");
                // The new entry already carries totalCount 1, so this call is counted without a
                // further increment.
                jsonArray.put(generateInitData(currentTime));
            } else {
                // 遍历数组，找到今天的数据，更新totalCount
                boolean hasCurrentTimeCountData = false;
                for (int i = 0; i < length; i++) {
                    JSONObject jsonLast = (JSONObject) jsonArray.get(i);
                    String dateItem = jsonLast.optString("date");
                    if (TextUtils.equals(currentTime, dateItem)) {
                        hasCurrentTimeCountData = true;
                        // Example: a stored totalCount of 5 becomes 6, and a missing key reads as
                        // 0 and becomes 1.
                        int count = jsonLast.optInt("totalCount");
                        logInfo("更新前totalCount：" + count);
                        // 4.更新字段
                        jsonLast.put("totalCount", count + 1);
                        break;
                    }
                }

                // 没有当日的数据时，手动生成一份
                if (!hasCurrentTimeCountData) {
                    logInfo("没有今天的数据，手动创建一份总次数为1的数据：" + currentTime);
                    // The new day is appended at the end, so earlier days stay in the file until
                    // reportStatisticDataBeforeToday reports and removes them.
                    jsonArray.put(generateInitData(currentTime));
                }
            }

            String resultStr = jsonArray.toString();

            // 5.更新文件内容
            FileUtil.writeStringToFile(path, resultStr, false);
            logInfo("更新本地文件存储的回放进度上报次数成功:" + resultStr);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

}
