/*
 * Routes SDK network calls onto TaskDispatcher's background thread and hands them to the net
 * engine from AutoTrackContext. The engine is looked up when each task runs, not stored. request
 * builds a full URL from a relative path, choosing the host by path prefix and by the debug
 * option. upload first writes the bitmap to a JPEG file through BitmapUtils and then passes that
 * file path on. When no engine is set, both methods report failure to the listener with code -1
 * instead of calling the engine.
 */
package com.valravia.hubble.sdk.autotrack.net;

import android.content.Context;
import android.graphics.Bitmap;

import com.valravia.hubble.sdk.autotrack.AutoTrackContext;
import com.valravia.hubble.sdk.autotrack.util.BitmapUtils;
import com.valravia.hubble.sdk.autotrack.util.Logger;

import org.json.JSONObject;

public class NetworkRequestClient implements INetworkRequestClient {
    private static final String TAG = "NetworkRequestClient";
    String BASE_URL_COMPASS_CONFIG_ONLINE = "https://compass-api.example/";
    String BASE_URL_COMPASS_CONFIG_TEST = "http://test-compass-api.example/";

    String BASE_URL_INTERNAL_CONFIG_ONLINE = "https://compass.example/";
    String BASE_URL_INTERNAL_CONFIG_TEST = "http://test-compass.example/";

    /**
     * Debug mode selects the test host over the online one; getInternalBaseUrl follows the same
     * rule.
     */
    String getCompassBaseUrl() {
        return AutoTrackContext.getOptions().debug ? BASE_URL_COMPASS_CONFIG_TEST : BASE_URL_COMPASS_CONFIG_ONLINE;
    }

    String getInternalBaseUrl() {
        return AutoTrackContext.getOptions().debug ? BASE_URL_INTERNAL_CONFIG_TEST : BASE_URL_INTERNAL_CONFIG_ONLINE;
    }

    @Override
    public void request(String path, JSONObject params, final INetworkCallback listener) {
        TaskDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                INetEngine engine = AutoTrackContext.getNetEngine();
                if (engine == null) {
                    Logger.e(TAG, "NetEngine is null");
                    listener.onFailed(-1, "接口请求失败");
                    return;
                }
                String url;
                // Paths beginning with "compass-api" go to the compass host and all others to the
                // internal host, with the path appended as is, e.g. "compass-api/x" becomes the
                // compass base followed by "compass-api/x".
                if (path.startsWith("compass-api")) {
                    url = getCompassBaseUrl() + path;
                } else {
                    url = getInternalBaseUrl() + path;
                }
                engine.request(url, params, listener);
                Logger.i(TAG, "fetch auto track config");
            }
        });
    }

    @Override
    public void upload(final Context context, Bitmap bitmap, final INetworkCallback listener) {
        // A null bitmap fails at once on the caller's thread, before anything is queued.
        if (bitmap == null) {
            listener.onFailed(-1, "配置上传失败，请重试");
            return;
        }
        TaskDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                INetEngine engine = AutoTrackContext.getNetEngine();
                if (engine == null) {
                    Logger.e(TAG, "NetEngine is null");
                    listener.onFailed(-1, "配置上传失败，请重试");
                    return;
                }
                String filePath = BitmapUtils.save2File(context, bitmap, "screenShort" + System.currentTimeMillis());
                Logger.e("TrackConfigNetworkApi", "filePath=" + filePath);
                engine.upload(context, listener, filePath);
            }
        });

    }
}
