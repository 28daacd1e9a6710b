/*
 * Starts a check of interactive quiz resources for one class and turns the checker's callbacks
 * into log lines, tracker records and failure reports. check() builds an
 * InteractiveLocalResChecker for a single room ID, gives it an InteractiveResLoadListener, then
 * runs the coding-question check on the lesson ID. The listener holds no state of its own, and
 * every listener reports with the same static group name.
 */
package com.callaria.superclass.interactive.resource;

import android.content.Context;
import android.text.TextUtils;

import com.valdenix.superclass.zwebview.resource.InteractiveLocalResChecker;
import com.valdenix.superclass.zwebview.resource.InteractiveResLoadCallback;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.interactive.program.InteractiveCodingResChecker;

import java.util.HashMap;
import java.util.Map;

public class InteractiveResManager {
    private static final String TAG = "InteractiveResManager";

    /**
     * 资源检查统计时上报的分组名
     */
    private static String mABGroupDisplay = "互动题新方案";

    public InteractiveResManager() {
        LiveLog.record(TAG, "初始化InteractiveResManager");
    }

    /**
     * Package-private, so only code in this package can read the group name; the listener passes
     * it with each download-check record.
     */
    static String getABGroupDisplay() {
        return mABGroupDisplay;
    }

    /**
     * 配置互动题资源，包括检查资源是否存在，从远端下载资源，下载失败的统计
     *
     * @param lessonId   大班课ID
     * @param subRoomId  小班课ID
     * @param isBigClass 是否为大班课
     */
    public void check(Context context, String lessonId, String subRoomId, boolean isBigClass) {
        LiveLog.record("Interactive",
                "准备检查互动题资源: 是否为大班？=" + isBigClass + ", 课节ID:" + lessonId + "，小班ID:" + subRoomId);
        // The lesson ID is used for a big class and the sub-room ID otherwise, so with
        // isBigClass=false, lessonId "A" and subRoomId "B" the checker gets "B". The coding check
        // below still uses lessonId in both cases.
        new InteractiveLocalResChecker(isBigClass ? lessonId : subRoomId, isBigClass)
                .check(new InteractiveResLoadListener(context));
        // 互动题代码题目资源检查
        InteractiveCodingResChecker.INSTANCE.check(lessonId, null, false);
    }

    public static class InteractiveResLoadListener implements InteractiveResLoadCallback {

        /**
         * The context is accepted but neither stored nor used.
         */
        public InteractiveResLoadListener(Context context) {
        }

        @Override
        public void IQDownloadFail(String msg) {
            LiveLog.record("Interactive", msg);
        }

        @Override
        public void IQDownloadRequest(String msg) {
            LiveLog.record("Interactive", msg);
        }

        @Override
        public void IQDownloadSuccess(String msg) {
            LiveLog.record("Interactive", msg);
        }

        @Override
        public void IQListRequest(String msg) {
            LiveLog.record("Interactive_PreLoad", msg);
        }

        @Override
        public void IQNeedDownload(String msg) {
            LiveLog.record("Interactive", msg);
        }

        @Override
        public void onDownloadCommonResSuccess() {

        }

        @Override
        public void onResDownloadCheck(boolean isStart) {
            // Both the start and the end of a check are recorded, and both are tagged with the
            // shared group name.
            LiveLog.getLiveTracker().recordInteractiveQuizResDownloadCheck(isStart, getABGroupDisplay());
        }

        @Override
        public void onResDownloadCompleted(boolean isSuccess, String msg, Map<String, String> params) {
            // Every completion goes to the tracker, but only a failure is also sent to
            // LiveReportHelper.
            LiveLog.getLiveTracker().recordInteractiveQuizResDownload(isSuccess, msg);
            if (!isSuccess) {
                if (params == null) {
                    // A null map is replaced so the message can still be attached. A non-null map
                    // belongs to the caller and is changed in place by the put below.
                    params = new HashMap<>();
                }
                if (!TextUtils.isEmpty(msg)) {
                    params.put("msg", msg);
                }
                LiveReportHelper.reportInteractiveCommonResDownloadFail(params);
            }
        }

        @Override
        public void onResDownloadStart(Map<String, String> params) {
            LiveReportHelper.reportInteractiveCommonResDownloadBegin(params);
        }

        @Override
        public void onResUnzipCompleted(String resPath, Map<String, String> params, boolean isSuccess) {
            // tryCountStr stays null when params is null or has no try_time entry, and the tracker
            // receives it as that string or null.
            String tryCountStr = null;
            if (params != null) {
                tryCountStr = params.get("try_time");
            }
            // Only a successful unzip is reported with its path, while the tracker below records
            // both outcomes.
            if (isSuccess) {
                LiveReportHelper.reportInteractiveCommonResPrepareSuccess(resPath, params);
            }
            LiveLog.getLiveTracker().recordInteractiveQuizResUnzip(isSuccess, tryCountStr);
        }

        @Override
        public void onStartRequestCommonRes() {

        }

    }
}
