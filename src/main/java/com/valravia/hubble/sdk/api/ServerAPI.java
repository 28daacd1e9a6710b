/*
 * Wraps the network library behind static helpers. A single request manager with 50-second
 * timeouts is created lazily and shared by the async GET, sync GET and async JSON POST helpers.
 * Each helper reports an empty url or body through the callback instead of sending. getSign builds
 * an MD5 signature from a parameter map, and release cancels pending calls.
 */
package com.valravia.hubble.sdk.api;

import android.text.TextUtils;

import com.baijiahulian.common.networkv2.BJNetCall;
import com.baijiahulian.common.networkv2.BJNetCallbackV2;
import com.baijiahulian.common.networkv2.BJNetRequestManager;
import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiahulian.common.networkv2.BJRequestBody;
import com.baijiahulian.common.networkv2.HttpException;
import com.valravia.hubble.sdk.utils.BuglyUtil;
import com.valravia.hubble.sdk.utils.Logger;
import com.valravia.hubble.sdk.utils.MD5;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ServerAPI {

    private static final String TAG = ServerAPI.class.getSimpleName();

    private static final String SECRET_KEY = "YOUR_SIGN_SECRET_KEY";

    /**
     * Shared by every request. It is created on first use in getNetRequestManager, and release
     * does not clear it.
     */
    private static BJNetRequestManager sNetRequestManager = null;

    /**
     * synchronized so that concurrent first calls create only one manager.
     */
    public static synchronized BJNetRequestManager getNetRequestManager() {
        if (sNetRequestManager == null) {
            BJNetworkClient clientV2 = new BJNetworkClient.Builder()
                    .setEnableLog(false)
                    .setConnectTimeoutAtSeconds(50)
                    .setReadTimeoutAtSeconds(50)
                    .setWriteTimeoutAtSeconds(50)
                    .build();
            sNetRequestManager = new BJNetRequestManager(clientV2);
        }
        return sNetRequestManager;
    }

    /**
     * For a null or empty url it logs, calls cb.onFailure with a null call and an HttpException
     * wrapping IllegalArgumentException, and returns null.
     */
    public static BJNetCall requestGet(String url, BJNetCallbackV2 cb) {
        if (TextUtils.isEmpty(url)) {
            Logger.e("requestGet-> Error, url is null");
            if (cb != null) {
                cb.onFailure(null, new HttpException(new IllegalArgumentException()));
            }
            return null;
        }
        BJNetCall call = getNetRequestManager().newGetCall(url);
        call.executeAsync(null, cb);
        return call;
    }

    /**
     * get请求同步执行
     *
     * @param url url
     * @param cb  response回调
     * @return BJNetCall
     */
    public static BJNetCall requestGetSync(String url, BJNetCallbackV2 cb) {
        if (TextUtils.isEmpty(url)) {
            Logger.e("requestGet-> Error, url is null");
            if (cb != null) {
                cb.onFailure(null, new HttpException(new IllegalArgumentException()));
            }
            return null;
        }
        // The response from executeSync is not passed to cb. cb is only called when an IOException
        // is thrown.
        BJNetCall call = getNetRequestManager().newGetCall(url);
        try {
            call.executeSync(null);
        } catch (IOException e) {
            e.printStackTrace();
            if (cb != null) {
                cb.onFailure(null, new HttpException(e));
            }
        }
        return call;
    }

    /**
     * @param url       请求url
     * @param postParam post参数，json格式
     * @param cb        response回调
     * @return BJNetCall
     */
    public static BJNetCall requestPost(String url, String postParam, BJNetCallbackV2 cb) {
        if (TextUtils.isEmpty(url)) {
            Logger.e("requestPost-> Error, url is null!");
            if (cb != null) {
                cb.onFailure(null, new HttpException(new IllegalArgumentException()));
            }
            return null;
        }
        // An empty body is rejected in the same way as an empty url.
        if (TextUtils.isEmpty(postParam)) {
            Logger.e("requestPost-> Error, postParam is null!");
            if (cb != null) {
                cb.onFailure(null, new HttpException(new IllegalArgumentException()));
            }
            return null;
        }

        Map<String, String> header = new HashMap<>();
        // Every POST carries this fixed User-Agent header.
        header.put("User-Agent", "hubble/2.7.2(Android)");
        BJNetCall call = getNetRequestManager().newPostCall(url, BJRequestBody.createWithJson(postParam), header);
        call.executeAsync(null, cb);
        return call;
    }

    /**
     * For each entry in iteration order it appends the key and then the value, appends SECRET_KEY,
     * then MD5-hashes, hex-encodes and upper-cases the result. Example: {time:"5"} hashes "time5"
     * followed by the key. If hashing fails, it reports the exception and returns an empty string.
     */
    public static String getSign(Map<String, String> para) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : para.entrySet()) {
            sb.append(entry.getKey());
            sb.append(entry.getValue());
        }
        sb.append(SECRET_KEY);
        String sign = "";
        try {
            sign = MD5.bytesToHex(MD5.getMD5Bytes(sb.toString()));
        } catch (Exception e) {
            BuglyUtil.postExceptionReport(e);
            Logger.e(TAG, "生成签名错误");
        }
        return sign.toUpperCase();
    }

    /**
     * Cancels outstanding calls but keeps the manager, so later requests still go through.
     */
    public static void release() {
        if (sNetRequestManager != null) {
            sNetRequestManager.cancelCalls(null);
        }
    }
}
