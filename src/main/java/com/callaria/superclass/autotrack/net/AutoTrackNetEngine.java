/*
 * Implements the SDK's network interface. request posts a JSON body over the shared OkHttp client
 * and maps the response's code and data onto INetworkCallback. upload sends a file through
 * UploadFileUtils and reports the uploaded URL. The common fields pOs, pClient and pVersion are
 * written into the caller's params object before it is posted. Bad arguments and transport errors
 * report -1, an unparsable response reports -2, and any server code other than 0 is passed
 * through.
 */
package com.callaria.superclass.autotrack.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valravia.hubble.sdk.autotrack.net.INetEngine;
import com.valravia.hubble.sdk.autotrack.net.INetworkCallback;
import com.valravia.hubble.sdk.autotrack.util.Logger;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.bean.UploadAliyunResult;
import com.callaria.superclass.bean.UploadFileData;
import com.callaria.superclass.network.retrofit.okhttp.OkHttpClientFactory;
import com.callaria.superclass.network.utils.ParamsUtil;
import com.callaria.superclass.utils.UploadCallback;
import com.callaria.superclass.utils.UploadFileUtils;
import com.callaria.superclass.utils.UploadType;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AutoTrack 网络引擎
 */
public class AutoTrackNetEngine implements INetEngine {

    private static final String TAG = "AutoTrackNetEngine";

    /**
     * Business type passed to UploadFileUtils to tag uploads made by upload().
     */
    private static final String UPLOAD_BIZ_TYPE = "hubble_autotrack";

    private static final String OS_NAME = "Android";
    /**
     * -1 covers bad arguments, transport errors and a response with no code field; -2 marks a
     * response body that is not valid JSON.
     */
    private static final int ERROR_CODE_FAILED = -1;
    private static final int ERROR_CODE_INVALID = -2;

    private static final int CODE_SUCCESS = 0;

    /**
     * Taken once from OkHttpClientFactory in the constructor and used for every request.
     */
    private OkHttpClient httpClient = null;

    public AutoTrackNetEngine() {
        httpClient = OkHttpClientFactory.Companion.getInstance().getOkHttp();
    }

    @Override
    public void request(String url, JSONObject params, final INetworkCallback listener) {

        // A null or empty url is rejected synchronously with -1 before params is touched.
        if (TextUtils.isEmpty(url)) {
            MyLogger.w(TAG, "request: url is empty");
            if (null != listener) {
                listener.onFailed(ERROR_CODE_FAILED, "url is empty");
            }

            return;
        }

        try {
            // Writes into the caller's JSONObject, replacing any same-named keys it already had.
            params.put("pOs", OS_NAME);
            // pClient goes out as a number parsed from the string that ParamsUtil returns.
            params.put("pClient", Integer.parseInt(ParamsUtil.getPClient()));
            params.put("pVersion", DeviceUtils.getPackageVersionWithoutSuffix(IAppContext.Companion.getApplication()));
        } catch (JSONException e) {
            // A failed put is only printed; the request still goes out with whatever fields were
            // added.
            e.printStackTrace();
        }

        MyLogger.w(TAG, "request: params=" + params.toString());

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, params.toString());
        final Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // enqueue returns at once; both callbacks run later on an OkHttp worker thread, so
        // listener methods are not called on the caller's thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                if (null != listener) {
                    listener.onFailed(ERROR_CODE_FAILED, e.getMessage());
                }

                MyLogger.e(TAG, "request failed: code=" + ERROR_CODE_FAILED + " msg=" + e.getMessage() + ", exp=" + Log.getStackTraceString(e));
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                ResponseBody body = response.body();
                if (body == null) {
                    // Without a body the listener receives no callback at all.
                    return;
                }

                if (null != listener) {
                    JSONObject jsonResponse = null;
                    try {
                        // Unparsable JSON leaves jsonResponse null and is reported as
                        // ERROR_CODE_INVALID.
                        jsonResponse = new JSONObject(body.string());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onFailed(ERROR_CODE_INVALID, e.getMessage());
                    }

                    if (null != jsonResponse) {
                        // A missing code reads as -1. For example, {"code":0,"data":{...}} calls
                        // onSuccess with that data, while {"code":5} calls onFailed(5, "").
                        int code = jsonResponse.optInt("code", ERROR_CODE_FAILED);
                        JSONObject data = jsonResponse.optJSONObject("data");
                        if (CODE_SUCCESS == code) {
                            // data may be null when the response has no data object.
                            listener.onSuccess(data);
                        } else {
                            listener.onFailed(code, data != null ? data.toString() : "");
                        }
                    }
                }

                // Closed also when the listener is null and the body was never read.
                body.close();
            }
        });
    }

    @Override
    public void upload(Context context, final INetworkCallback listener, String filePath) {
        if (filePath == null) {
            if (null != listener) {
                listener.onFailed(ERROR_CODE_FAILED, "filePath  is null");
            }
            return;
        }

        // A non-Activity context ends the call with no callback, since asyncUploadFile is given an
        // Activity.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return;
        }

        UploadFileData uploadData = new UploadFileData();
        uploadData.filePath = filePath;
        uploadData.fileType = 1;

        UploadFileUtils.getInstance().asyncUploadFile(activity, UPLOAD_BIZ_TYPE, uploadData,
                new UploadCallback() {
                    @Override
                    public void onSwitchUploadType(UploadType uploadType) {
                        Logger.d("onSwitchUploadType" + uploadType);
                    }

                    @Override
                    public void onProgress(long progress, long total) {

                    }

                    @Override
                    public void onSuccess(UploadType uploadType, UploadFileData fileData, UploadAliyunResult response) {
                        if (null != listener) {
                            // An empty object is delivered when fileData is null; otherwise
                            // image_url and image_path both hold the uploaded URL.
                            JSONObject json = new JSONObject();

                            if (null != fileData) {
                                try {
                                    json.put("image_url", fileData.uploadedUrl);
                                    json.put("image_path", fileData.uploadedUrl);
                                } catch (JSONException e) {
                                    // A failed put leaves a partial object, which is still
                                    // delivered.
                                    e.printStackTrace();
                                }
                            }

                            listener.onSuccess(json);
                        }
                    }

                    @Override
                    public void onFailed(UploadFileData response, int code) {
                        if (null != listener) {

                            // The upload's own code is passed through with a fixed message.
                            listener.onFailed(code, "upload failed");
                        }
                    }
                });
    }
}
