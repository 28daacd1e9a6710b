/*
 * Builds JSON request bodies for the tracking-config backend and passes them, with the caller's
 * callback, to a NetworkRequestClient. It can open a connection for a uuid, fetch the auto-track
 * config by version, upload a bitmap, and send one page's parameters. Results and failures reach
 * the caller only through INetworkCallback. When building a body throws a JSONException, the stack
 * trace is printed and the request is still sent with the fields added before the failure.
 */
package com.valravia.hubble.sdk.autotrack.config.repository;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.valravia.hubble.sdk.autotrack.config.AutoTrackConfigManager;
import com.valravia.hubble.sdk.autotrack.config.util.PropertyParser;
import com.valravia.hubble.sdk.autotrack.net.INetworkCallback;
import com.valravia.hubble.sdk.autotrack.net.INetworkRequestClient;
import com.valravia.hubble.sdk.autotrack.net.NetworkRequestClient;
import com.valravia.hubble.sdk.autotrack.util.PageInfoUtils;
import com.valravia.hubble.sdk.autotrack.util.ReflectUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackConfigNetworkApi {
    private static final String TAG = "TrackConfigNetworkApi";
    private static final String API_BP_BUILD_CONNECT = "compass/api/extApi/bpBuildConnect";
    private static final String API_COMPASS_CONFIG = "compass-api/ext/api/getCompassBPConfig";
    private static final String API_BP_APP_DATA_UPLOAD = "compass/api/extApi/bpAppDataUpload";
    private static final String CONFIG_VERSION = "configVersion";
    private static final String PAGE_TYPE = "pageType";

    private final INetworkRequestClient client = new NetworkRequestClient();

    /**
     * Status codes seen by callbacks; CODE_CONNECT_LOSE is reported locally when connect gets no
     * uuid.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_CONNECT_LOSE = -2;

    public void connect(String uuid, INetworkCallback callback) {
        // A null or empty uuid fails at once through the callback, and no request is made.
        if (TextUtils.isEmpty(uuid)) {
            callback.onFailed(CODE_CONNECT_LOSE, "连接建立失败，请重新扫码");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", uuid);
            // Sends the invalid-page value that PropertyParser derives from the currently held
            // track config.
            jsonObject.put("invalidPage", PropertyParser.getInvalidPage(AutoTrackConfigManager.getInstance().getTrackConfig()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.request(API_BP_BUILD_CONNECT, jsonObject, callback);
    }



    /**
     * Body is {"configVersion": version, "pageType": 1}; the version is passed through unchanged.
     */
    public void requestAutoTrackConfig(int version, INetworkCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(CONFIG_VERSION, version);
            jsonObject.put(PAGE_TYPE, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.request(API_COMPASS_CONFIG, jsonObject, callback);
    }

    public void uploadBitmap(Context context, Bitmap bitmap, INetworkCallback callback) {
        if (null == context && null == bitmap) {
            callback.onFailed(-1, "图片上传失败,请重新尝试");
            return;
        }
        client.upload(context, bitmap, callback);
    }

    /**
     * Body shape: {"uuid": uuid, "data": {"clientPagePath", "imgUrl", "dynamicProperty",
     * "pageType": 1}}. codeUrl is sent as imgUrl, and dynamicProperty holds what ReflectUtil reads
     * from the page object's member fields.
     */
    public void uploadPageParams(String uuid, Object page, String codeUrl, INetworkCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            //uuid
            jsonObject.put("uuid", uuid);

            //data

            JSONObject data = new JSONObject();
            //pagePath
            data.put("clientPagePath", PageInfoUtils.getPagePath(page));
            //imgUrl
            data.put("imgUrl", codeUrl);
            //dynamicProperty
            data.put("dynamicProperty", ReflectUtil.getClassMemberField(page));
            //pageType
            data.put(PAGE_TYPE, 1);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.request(API_BP_APP_DATA_UPLOAD, jsonObject, callback);
    }

}
