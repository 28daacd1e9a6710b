/*
 * Uploads the device's push id to the server along with the session id, device id, channel, model,
 * app version and OS level. It builds a form map, logs a copy without the session id, and posts
 * the map through PushApiService. The outcome is only logged.
 */
package com.callaria.superclass.common.account.push;

import android.content.Context;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.util.HashMap;
import java.util.Map;

public class PushIDUploadHelper {

    /**
     * Sent as the platform field of every upload.
     */
    public static final int PLATFORM_ANDROID = 3;

    /**
     * vendor is sent as its decimal string, so 5 becomes "5".
     */
    public static void uploadPushId(Context context, String pushID, int vendor) {
        String sid = SignInUser.getInstance().getSessionId();
        String deviceId = DeviceUtils.getAndroidDeviceId(context);
        String channelId = Env.getChannel();
        String model = DeviceUtils.getModel();
        int osVersion = DeviceUtils.getSDKVersion();
        String version = DeviceUtils.getPackageVersion(context);

        Map<String, String> params = new HashMap<>(8);
        params.put("sid", sid);
        params.put("pushid", pushID);
        params.put("did", deviceId);
        params.put("vendor", String.valueOf(vendor));
        params.put("channel", channelId);
        params.put("phoneModel", model);
        params.put("version", version);
        // The same pushID value is sent under both pushid and pushCid.
        params.put("pushCid", pushID);
        params.put("platform", String.valueOf(PLATFORM_ANDROID));
        params.put("os", String.valueOf(osVersion));
        // The session id is kept out of the log.
        Map<String, String> loggedParams = new HashMap<>(params);
        loggedParams.remove("sid");
        MyLogger.d("PushIDUploadHelper", "param==" + loggedParams.toString());
        // The request starts on subscribe, after the Observable is composed with TransformHelper's
        // transformer for this context.
        APIFactory.Companion.getApiService(PushApiService.class)
                .updatePushId2(params)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<Object>() {
                    // A failure is only logged: nothing retries the upload, and the caller is
                    // never told the result.
                    @Override
                    public boolean onFailure(@NonNull Throwable throwable, @NonNull String msg, int code) {
                        MyLogger.d("PushIDUploadHelper", "pushId upload failed!,error:" + msg);
                        return false;
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The base class handling runs before the success is logged.
                        super.onSuccess(data);
                        MyLogger.d("PushIDUploadHelper", "pushId upload success!");
                    }
                });
    }
}
