/*
 * Sends the log-state check and multipart log uploads through OkCore. URLs come from the Constants
 * tables, indexed by the current deploy type's ordinal. init() stores the app, partner id and user
 * number and initializes OkCore. Until both ids are non-empty, checkLogState and upload return
 * silently without any callback. upload removes the zip after the request ends in either outcome.
 * uploadPlayerErrorLogs posts a form to a fixed URL without checking the ids.
 */
package com.zenberix.log;

import android.app.Application;
import android.text.TextUtils;

import com.valravia.android.zenberix_network.OkCore;
import com.valravia.android.zenberix_network.callback.OkResSubscribe;
import com.valravia.android.zenberix_network.convert.JsonConvert;
import com.valravia.android.zenberix_network.model.OkRequestBody;
import com.valravia.android.zenberix_network.request.PostRequest;

import java.io.File;
import java.util.HashMap;

/**
 * 用来处理日志上传逻辑
 */
class ZenbeRixFileUploader {
    private static final ZenbeRixFileUploader ourInstance = new ZenbeRixFileUploader();
    private String partnerId;
    private Application application;
    private static String TAG = ZenbeRixFileUploader.class.getSimpleName();
    private String userNumber;
    public boolean isinit = false;
    /**
     * ordinal() indexes Constants.SERVER and SERVER_FAST, so its position must match the three
     * entries there.
     */
    private DeployType deployType = DeployType.PROD;

    private ZenbeRixFileUploader() {
    }

    /**
     * 删除zip日志
     */
    private void deleteZipFile(String path) {
        try {
            File zipPath = new File(path);
            boolean flag = zipPath.delete();
            if (!flag) {
                LogWrapper.e(TAG, "delete log file failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static ZenbeRixFileUploader getInstance() {
        return ourInstance;
    }

    private void initOKCore() {
        OkCore.getInstance().init(application);
    }

    private boolean unavailable() {
        // TextUtils.isEmpty treats null and "" the same, so either value makes both requests
        // no-ops.
        return TextUtils.isEmpty(userNumber) || TextUtils.isEmpty(partnerId);
    }

    void checkLogState(final OnLogCheckCallback callback) {

        if (unavailable()) {
            return;
        }

        // The state query goes to the fast host for the current deploy type. It sends only the
        // partner id and user number.
        HashMap<String, String> params = new HashMap<>();
        params.put("partner_id", partnerId);
        params.put("user_number", userNumber);
        ((PostRequest) ((PostRequest) OkCore.post(Constants.SERVER_FAST[deployType.ordinal()] + Constants.CHECK_LOG_STATUS)
                .param(params))
                .converter(new JsonConvert<>(LogStateModel.class)))
                .execute(new OkResSubscribe<LogStateModel>() {
                    @Override
                    public void onFailed(long code, String msg) {
                        LogWrapper.e(TAG, msg);
                        if (callback != null) {
                            callback.onAutoUploadLogCheck(false);
                        }
                    }

                    @Override
                    public void onSuccess(LogStateModel logStateModel) {
                        if (callback != null) {
                            // Only a state of exactly 1 asks for an upload. Any other value is
                            // reported as false.
                            callback.onAutoUploadLogCheck(logStateModel.state == 1);
                        }
                    }
                });
    }

    void init(Application application, String userNumber, String partnerId) {
        this.isinit = true;
        this.userNumber = userNumber;
        this.partnerId = partnerId;
        this.application = application;

        initOKCore();
    }

    void setDeployType(DeployType environment) {
        deployType = environment;
    }

    void upload(final String path, final OnLogUploadCallback callback, boolean isPlayback) {

        if (unavailable()) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("partner_id", partnerId);
        params.put("user_number", userNumber);
        // Marks the archive as the DOVLog bundle. The other archive is sent without report_type.
        if (isPlayback) {
            params.put("report_type", "playback");
        }
        // The file is sent as a stream under the form field "Filedata". Progress values are passed
        // straight to the callback.
        File file = new File(path);
        OkRequestBody requestBodys = OkRequestBody.createWithMultiForm(params, "Filedata", file, OkRequestBody.MEDIA_TYPE_STREAM, progress -> {
            if (callback != null) {
                callback.onProgress(progress);
            }
        });
        ((PostRequest) ((PostRequest) OkCore.post(Constants.SERVER[deployType.ordinal()] + Constants.UPLOAD_LOG_FILE)
                .upRequestBody(requestBodys))
                .converter(new JsonConvert<>(LogUploadModel.class)))
                .execute(new OkResSubscribe<LogUploadModel>() {
                    @Override
                    public void onFailed(long code, String msg) {
                        LogWrapper.e(TAG, msg);

                        if (callback != null) {
                            callback.onFailure();
                        }
                        // The zip is deleted even on failure, so a retry must build a new archive
                        // first.
                        deleteZipFile(path);
                    }

                    @Override
                    public void onSuccess(LogUploadModel logUploadModel) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        // The zip is removed after a successful upload as well, so the path is not
                        // valid once callbacks have fired.
                        deleteZipFile(path);
                    }
                });
    }

    /**
     * 上传错误日志
     */
    void uploadPlayerErrorLogs(HashMap<String, String> params, final OnLogUploadCallback callback) {
        // A null map is the only input checked. The callback is used without a null check, so it
        // must be provided.
        if (params == null) {
            return;
        }
        OkRequestBody requestBodys = OkRequestBody.createWithMultiForm(params);
        ((PostRequest) ((PostRequest) OkCore.post(Constants.UPLOAD_PLAYER_ERROR_LOG_URL)
                .upRequestBody(requestBodys))
                .converter(new JsonConvert<>(Object.class)))
                .execute(new OkResSubscribe<Object>() {
                    @Override
                    public void onFailed(long code, String msg) {
                        callback.onFailure();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        callback.onSuccess();
                    }
                });
    }
}
